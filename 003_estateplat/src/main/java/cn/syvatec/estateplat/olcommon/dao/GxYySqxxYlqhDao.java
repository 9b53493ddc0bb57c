/*
 * Declares one batch save of GxYySqxxYlqh records.
 */
package cn.syvatec.estateplat.olcommon.dao;

import cn.syvatec.estateplat.register.common.entity.GxYySqxxYlqh;
import java.util.*;

public interface GxYySqxxYlqhDao {

    int saveGxYySqxxYlqhBatch(List<GxYySqxxYlqh> arg0);

}
