/*
 * Declares reads of WctJyJfxx by id, map, ywh or page, along with saves, updates and the refund
 * steps. Of the queries, getWctJyJfxxByMapTj alone answers a single Map.
 */
package cn.syvatec.estateplat.olcommon.service.core;

import cn.syvatec.estateplat.register.common.entity.WctJyDjxx;
import cn.syvatec.estateplat.register.common.entity.WctJyJfxx;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The payments (wct_jy_jfxx): the service its callers use (its methods as they call them).
 */
public interface JyJfxxService {

    WctJyJfxx getWctJfxxBYJfxxid(String jfxxid);

    List<WctJyJfxx> getWctJyJfxxByMap(Map map);

    List<WctJyJfxx> getWctJyJfxxByYwh(String ywh);

    Map getWctJyJfxxByMapTj(Map map);

    List<Map> getWctJyJfxxByPage(Map map);

    List<Map> getWctJyJfxxForHaerbinKp(Map map);

    /**
     * Takes a WctJyDjxx, not a WctJyJfxx, unlike saveNewJfxx.
     */
    void insertJfxx(WctJyDjxx wctJyDjxx);

    void saveNewJfxx(WctJyJfxx wctJyJfxx);

    void saveJfxxBatch(List<WctJyJfxx> wctJyJfxxList);

    void updateWctJfxx(WctJyJfxx wctJyJfxx);

    void delByMap(Map map);

    /**
     * refund and confirmRefund both take and answer a raw HashMap.
     */
    HashMap refund(HashMap map);

    HashMap confirmRefund(HashMap map);
}
