/*
 * Two Map-driven updates and one query that returns a single raw Map.
 */
package cn.syvatec.estateplat.olcommon.dao;

import java.util.*;

public interface YgxxDao {

    int updateYgxx(Map arg0);

    int updateHsxx(Map arg0);

    Map getYgxxs(Map arg0);

}
