/*
 * Declares a list query by example record, an insert and an update of GxYySqxxJkxx records.
 */
package cn.syvatec.estateplat.olcommon.dao;

import cn.syvatec.estateplat.olcommon.entity.GxYySqxxJkxx;
import java.util.*;

public interface GxYySqxxJkxxDao {

    List<GxYySqxxJkxx> selectGxYySqxxJkxxList(GxYySqxxJkxx arg0);

    int insertGxYySqxxJkxx(GxYySqxxJkxx arg0);

    int updateGxYySqxxJkxx(GxYySqxxJkxx arg0);

}
