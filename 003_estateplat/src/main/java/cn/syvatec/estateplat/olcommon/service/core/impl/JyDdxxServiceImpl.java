/*
 * Every method except checkQrcodePayBeforeGenerate forwards its argument to a single WctJyDdxxDao
 * call with no checks. The check reuses getWctJyDdxxByMap with a map it builds itself, so it
 * filters only as far as that DAO query honours the ywxtslbh and ddzt keys.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl;

import cn.syvatec.estateplat.olcommon.dao.WctJyDdxxDao;
import cn.syvatec.estateplat.olcommon.service.core.JyDdxxService;
import cn.syvatec.estateplat.register.common.entity.WctJyDdxx;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The payment orders (wct_jy_ddxx), over WctJyDdxxDao.
 */
@Service
public class JyDdxxServiceImpl implements JyDdxxService {

    @Autowired
    WctJyDdxxDao wctJyDdxxDao;

    @Override
    public List<WctJyDdxx> getWctJyDdxxByMap(Map map) {
        return wctJyDdxxDao.getWctJyDdxxByMap(map);
    }

    @Override
    public WctJyDdxx getWctJyDdxxByDdbh(String ddbh) {
        return wctJyDdxxDao.getDdxxByBh(ddbh);
    }

    @Override
    public void saveWctJyDdxx(WctJyDdxx wctJyDdxx) {
        wctJyDdxxDao.saveDdxx(wctJyDdxx);
    }

    @Override
    public void updateWctJyDdxxDdzt(WctJyDdxx wctJyDdxx) {
        wctJyDdxxDao.updateDdxx(wctJyDdxx);
    }

    @Override
    public void updateDdjeByMap(Map map) {
        wctJyDdxxDao.updateDdjeByMap(map);
    }

    @Override
    public void deleteByDdbh(String ddbh) {
        wctJyDdxxDao.deleteByDdbh(ddbh);
    }

    @Override
    public int getTodayYjdd(Map map) {
        return wctJyDdxxDao.getTodayYjdd(map);
    }

    @Override
    public List<HashMap> queryDdxxByPageCz(Map map) {
        return wctJyDdxxDao.queryDdxxByPageCz(map);
    }

    /** "200723" when the 业务系统受理编号 has an active (ddzt 1) order, else "0000". */
    @Override
    public String checkQrcodePayBeforeGenerate(String ywxtslbh) {
        // Example: ywxtslbh X with one order in ddzt 1 gives 200723, and with none it gives 0000;
        // a null ywxtslbh is still put into the map.
        Map queryMap = new HashMap();
        queryMap.put("ywxtslbh", ywxtslbh);
        queryMap.put("ddzt", "1");
        return CollectionUtils.isNotEmpty(wctJyDdxxDao.getWctJyDdxxByMap(queryMap)) ? "200723" : "0000";
    }
}
