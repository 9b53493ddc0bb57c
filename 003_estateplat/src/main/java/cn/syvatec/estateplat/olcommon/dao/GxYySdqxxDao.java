/*
 * Declares an insert of GxYySdq records, and batch save, update and slbh-keyed deletes of
 * GxYySqxxGhxx entries and their gdxx.
 */
package cn.syvatec.estateplat.olcommon.dao;

import cn.syvatec.estateplat.olcommon.entity.GxYySdq;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxGhxx;
import java.util.*;

public interface GxYySdqxxDao {

    int insertSdqxx(GxYySdq arg0);

    int saveSqxxGhBatch(List<GxYySqxxGhxx> arg0);

    int updateSqxxGh(GxYySqxxGhxx arg0);

    int deleteGhxxBySlbh(String arg0);

    int deleteGxYySqxxGhxxGdxxBySlbh(String arg0);

}
