package cn.syvatec.estateplat.olcommon.service.core;

import cn.syvatec.estateplat.register.common.entity.WctJyDdxx;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The payment orders (wct_jy_ddxx): the service its callers use (its methods as they call them).
 */
public interface JyDdxxService {

    List<WctJyDdxx> getWctJyDdxxByMap(Map map);

    WctJyDdxx getWctJyDdxxByDdbh(String ddbh);

    void saveWctJyDdxx(WctJyDdxx wctJyDdxx);

    void updateWctJyDdxxDdzt(WctJyDdxx wctJyDdxx);

    void updateDdjeByMap(Map map);

    void deleteByDdbh(String ddbh);

    int getTodayYjdd(Map map);

    List<HashMap> queryDdxxByPageCz(Map map);

    String checkQrcodePayBeforeGenerate(String ywxtslbh);
}
