/*
 * Declares saving, reading, updating and deleting of WctJyHsxx rows, plus a query returning
 * WctJySfssxx rows. getWctJyHsxxBySfssxxid links the two by reading WctJyHsxx rows through a
 * sfssxxid key.
 */
package cn.syvatec.estateplat.olcommon.service.core;

import cn.syvatec.estateplat.olcommon.entity.ykq.bengbu.WctJySfssxx;
import cn.syvatec.estateplat.register.common.entity.WctJyHsxx;
import java.util.List;
import java.util.Map;

/**
 * The service that WctJyHsxxServiceImpl implements (its methods as the implementation has them).
 */
public interface WctJyHsxxService {

    void saveHsxx(WctJyHsxx wctJyHsxx);

    List<WctJyHsxx> getWctJyHsxxByMap(Map map);

    void deleteHsxx(Map map);

    void updateSfsys(Map map);

    List<WctJyHsxx> getWctJyHsxxBySfssxxid(String sfssxxid);

    void saveHsxxBatch(List<WctJyHsxx> wctJyHsxxList);

    void updateHsxx(Map map);

    void removeBatchById(List<String> hsxxIdList);

    List<WctJySfssxx> querySfssxxByMap(Map searchSfssxxMap);

    void updateHsxxWszt(WctJyHsxx wctJyHsxx);

}
