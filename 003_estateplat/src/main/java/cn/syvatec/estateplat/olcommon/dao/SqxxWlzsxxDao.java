/*
 * Reads the same kind of filter map into two result types, WlzsxxEntity and GxYySqxxWlzsxx. It
 * batch-saves GxYySqxxWlzsxx lists and updates them one at a time.
 */
package cn.syvatec.estateplat.olcommon.dao;

import cn.syvatec.estateplat.olcommon.entity.GxYySqxxWlzsxx;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.WlzsxxEntity;
import java.util.*;

public interface SqxxWlzsxxDao {

    List<WlzsxxEntity> selectSqxxWlzsxx(Map arg0);

    List<GxYySqxxWlzsxx> selectGxYySqxxWlzsxx(Map arg0);

    int saveSqxxWlzsxxBatch(List<GxYySqxxWlzsxx> arg0);

    int updateSqxxWlzsxx(GxYySqxxWlzsxx arg0);

}
