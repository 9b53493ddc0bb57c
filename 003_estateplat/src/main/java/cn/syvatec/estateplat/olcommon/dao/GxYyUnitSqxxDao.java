/*
 * Declares one query that takes a raw Map of filters and returns matching rows as raw Maps.
 */
package cn.syvatec.estateplat.olcommon.dao;

import java.util.*;

public interface GxYyUnitSqxxDao {

    List<Map> querUnitApplyOrgList(Map arg0);

}
