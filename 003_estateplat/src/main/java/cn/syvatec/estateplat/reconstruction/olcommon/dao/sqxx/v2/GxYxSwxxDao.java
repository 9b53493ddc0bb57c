/*
 * Declares one map-parameter query returning a list of GxYySwxx.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v2;

import cn.syvatec.estateplat.reconstruction.olcommon.entity.GxYySwxx;
import java.util.*;

public interface GxYxSwxxDao {

    List<GxYySwxx> getSwxx(Map arg0);

}
