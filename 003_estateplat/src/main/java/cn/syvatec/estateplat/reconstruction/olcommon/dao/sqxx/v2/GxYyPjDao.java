/*
 * Declares two map-parameter queries: a list of maps, and one GxYyPj.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v2;

import cn.syvatec.estateplat.reconstruction.olcommon.model.GxYyPj;
import java.util.*;

public interface GxYyPjDao {

    List<Map> querySqxxPjztBySlbhs(Map arg0);

    GxYyPj queryPjDetailById(Map arg0);

}
