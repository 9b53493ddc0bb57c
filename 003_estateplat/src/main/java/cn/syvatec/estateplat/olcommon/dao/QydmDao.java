/*
 * Lists Qydm records by raw Map filters in two ways, and maps one code string to a single name
 * string.
 */
package cn.syvatec.estateplat.olcommon.dao;

import cn.syvatec.estateplat.register.common.entity.Qydm;
import java.util.*;

public interface QydmDao {

    List<Qydm> getAllQy(Map arg0);

    List<Qydm> getGxYyZdQyDm(Map arg0);

    String getDjzxMcByDm(String arg0);

}
