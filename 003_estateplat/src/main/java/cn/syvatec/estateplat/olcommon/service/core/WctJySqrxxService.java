package cn.syvatec.estateplat.olcommon.service.core;

import cn.syvatec.estateplat.register.common.entity.WctJySqrxx;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The payers of an application's fees (wct_jy_sqrxx): the service its callers use (its methods as they call them).
 */
public interface WctJySqrxxService {

    List<WctJySqrxx> getWctJySqrxxByMap(Map map);

    void saveSqrxx(WctJySqrxx wctJySqrxx);

    void deleteSqrxx(Map map);
}
