/*
 * Fetches a single HlwPzPzx using a raw Map that holds its lookup keys.
 */
package cn.syvatec.estateplat.olcommon.dao;

import cn.syvatec.estateplat.register.common.entity.hlwpz.HlwPzPzx;
import java.util.*;

public interface HlwPzPzxDao {

    HlwPzPzx getHlwPzPzxByPzxKey(Map arg0);

}
