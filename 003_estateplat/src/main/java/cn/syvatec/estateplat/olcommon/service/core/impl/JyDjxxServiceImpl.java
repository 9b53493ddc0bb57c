/*
 * A thin service over two DAOs: each method hands its argument, or a small map it builds, to one
 * DAO call and returns what that call returns, sharing no state beyond the injected DAOs. The
 * look-ups by acceptance number (slbh) and by business-system number (ywxtslbh) reuse the generic
 * map query with a single key, so they match exactly what that query does for that key. Writes
 * pass the entity straight through, with two exceptions: the batch save skips the DAO for a null
 * or empty list, and the payment-state update sends a copy holding only sfxxid and jfzt.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl;

import cn.syvatec.estateplat.olcommon.dao.WctJyDjxxDao;
import cn.syvatec.estateplat.olcommon.dao.WctJySfssxxDao;
import cn.syvatec.estateplat.olcommon.service.core.JyDjxxService;
import cn.syvatec.estateplat.register.common.entity.WctJyDjxx;
import cn.syvatec.estateplat.olcommon.entity.ykq.bengbu.WctJySfssxx;
import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fee items of an application (wct_jy_djxx) over WctJyDjxxDao; its fee records over WctJySfssxxDao.
 */
@Service
public class JyDjxxServiceImpl implements JyDjxxService {

    @Autowired
    WctJyDjxxDao wctJyDjxxDao;

    @Autowired
    WctJySfssxxDao wctJySfssxxDao;

    @Override
    public List<WctJyDjxx> getWctJyDjxxByMap(Map map) {
        return wctJyDjxxDao.getWctJyDjxxByMap(map);
    }

    @Override
    public List<WctJyDjxx> getWctJyDjxxBySlbh(String slbh) {
        // A one-key criteria map lets the same DAO query serve this look-up; the key name has to
        // be the one the query reads, or the filter is lost.
        Map map = new HashMap();
        map.put("slbh", slbh);
        return wctJyDjxxDao.getWctJyDjxxByMap(map);
    }

    @Override
    public List<WctJyDjxx> getWctJyDjxxByYwxtSlbh(String ywxtslbh) {
        Map map = new HashMap();
        map.put("ywxtslbh", ywxtslbh);
        return wctJyDjxxDao.getWctJyDjxxByMap(map);
    }

    @Override
    public List<WctJySfssxx> querySfssxxByMap(Map map) {
        return wctJySfssxxDao.querySfssxxByMap(map);
    }

    @Override
    public void saveNewDjxx(WctJyDjxx wctJyDjxx) {
        wctJyDjxxDao.saveDjxx(wctJyDjxx);
    }

    @Override
    public void saveDjxxBatch(List<WctJyDjxx> wctJyDjxxList) {
        // A null or empty list returns without touching the DAO, so no batch insert is ever issued
        // with zero rows.
        if (CollectionUtils.isNotEmpty(wctJyDjxxList)) {
            wctJyDjxxDao.saveDjxxBatch(wctJyDjxxList);
        }
    }

    @Override
    public void updateWctJyDjxx(WctJyDjxx wctJyDjxx) {
        wctJyDjxxDao.updateDjxx(wctJyDjxx);
    }

    @Override
    public void updateWctJyDjxxBySlbh(WctJyDjxx wctJyDjxx) {
        wctJyDjxxDao.updateDjxxBySlbh(wctJyDjxx);
    }

    @Override
    public void updateWctJyDjxxJfzt(WctJyDjxx wctJyDjxx) {
        // Only the row key and the payment state are copied into a fresh entity, so no other value
        // the caller set on the argument reaches updateDjxx.
        WctJyDjxx jfzt = new WctJyDjxx();
        jfzt.setSfxxid(wctJyDjxx.getSfxxid());
        jfzt.setJfzt(wctJyDjxx.getJfzt());
        wctJyDjxxDao.updateDjxx(jfzt);
    }

    @Override
    public void updateWctJyDjxxJfztBySfssxxid(Map map) {
        wctJyDjxxDao.updateDjxxJfztBySfssxxid(map);
    }

    @Override
    public void deleteDjxx(Map map) {
        wctJyDjxxDao.deleteDjxx(map);
    }
}
