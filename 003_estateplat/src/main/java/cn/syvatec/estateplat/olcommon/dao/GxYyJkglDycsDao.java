/*
 * Declares one query returning the GxYyJkglDycs records that match a map of criteria.
 */
package cn.syvatec.estateplat.olcommon.dao;

import cn.syvatec.estateplat.olcommon.entity.GxYyJkglDycs;
import java.util.*;

public interface GxYyJkglDycsDao {

    List<GxYyJkglDycs> selectGxYyJkglDycs(Map arg0);

}
