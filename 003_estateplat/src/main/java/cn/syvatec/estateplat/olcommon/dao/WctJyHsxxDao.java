/*
 * Keeps WctJyHsxx records: single and batch saves, list queries by Map or by sfssxxid, Map-driven
 * updates and deletes, and batch removal by a list of ids. querySfssxxByMap returns WctJySfssxx,
 * the same type that WctJySfssxxDao reads.
 */
package cn.syvatec.estateplat.olcommon.dao;

import cn.syvatec.estateplat.olcommon.entity.ykq.bengbu.WctJySfssxx;
import cn.syvatec.estateplat.register.common.entity.WctJyHsxx;
import java.util.*;

public interface WctJyHsxxDao {

    int saveHsxx(WctJyHsxx arg0);

    List<WctJyHsxx> getWctJyHsxxByMap(Map arg0);

    int deleteHsxx(Map arg0);

    int updateSfsys(Map arg0);

    List<WctJyHsxx> getWctJyHsxxBySfssxxid(String arg0);

    int saveHsxxBatch(List<WctJyHsxx> arg0);

    int updateHsxx(Map arg0);

    /**
     * Returns void, so no count tells the caller how many of the given ids matched.
     */
    void removeBatchById(List<String> arg0);

    List<WctJySfssxx> querySfssxxByMap(Map arg0);

    int updateHsxxWszt(WctJyHsxx arg0);

}
