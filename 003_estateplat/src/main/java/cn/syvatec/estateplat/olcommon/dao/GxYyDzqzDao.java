/*
 * Declares storage of GxYySqxxDzqm records: queries by map or by an example record, batch save,
 * update, and delete of one record. It also has a GxYyZdQzmb lookup by map.
 */
package cn.syvatec.estateplat.olcommon.dao;

import cn.syvatec.estateplat.register.common.entity.GxYySqxxDzqm;
import cn.syvatec.estateplat.register.common.entity.GxYyZdQzmb;
import java.util.*;

public interface GxYyDzqzDao {

    List<GxYySqxxDzqm> selectDzqm(Map arg0);

    List<GxYySqxxDzqm> selectSqxxDzqmBySlbhAndUserGuid(GxYySqxxDzqm arg0);

    List<GxYySqxxDzqm> selectSqxxDzqmBySlbh(GxYySqxxDzqm arg0);

    int saveSqxxDzqmBatch(List<GxYySqxxDzqm> arg0);

    int delSqxxDzqmById(GxYySqxxDzqm arg0);

    int updateSqxxDzqm(GxYySqxxDzqm arg0);

    GxYyZdQzmb selectGxYyZdQzmbByMap(Map arg0);

}
