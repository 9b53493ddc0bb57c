/*
 * Declares batch save, map query and single-record update of GxYySqxxDyxx records.
 */
package cn.syvatec.estateplat.olcommon.dao;

import cn.syvatec.estateplat.register.common.entity.GxYySqxxDyxx;
import java.util.*;

public interface GxYySqxxDyxxDao {

    int saveSqxxDyxxBatch(List<GxYySqxxDyxx> arg0);

    List<GxYySqxxDyxx> querySqxxDyxxByMap(Map arg0);

    int updateSqxxDyxx(GxYySqxxDyxx arg0);

}
