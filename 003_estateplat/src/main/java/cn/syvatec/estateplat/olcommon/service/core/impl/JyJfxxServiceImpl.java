package cn.syvatec.estateplat.olcommon.service.core.impl;

import cn.syvatec.estateplat.olcommon.dao.WctJyJfxxDao;
import cn.syvatec.estateplat.olcommon.service.core.JyJfxxService;
import cn.syvatec.estateplat.register.common.entity.WctJyDjxx;
import cn.syvatec.estateplat.register.common.entity.WctJyJfxx;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fee entries of an application's fee items (wct_jy_jfxx) over WctJyJfxxDao, with their totals. The paged and the
 * invoicing lists, the entries made from a fee item and the refunds are not written yet: they refuse.
 */
@Service
public class JyJfxxServiceImpl implements JyJfxxService {

    @Autowired
    WctJyJfxxDao wctJyJfxxDao;

    @Override
    public WctJyJfxx getWctJfxxBYJfxxid(String jfxxid) {
        if (StringUtils.isBlank(jfxxid)) {
            return null;
        }
        Map map = new HashMap();
        map.put("jfxxid", jfxxid);
        List<WctJyJfxx> list = wctJyJfxxDao.getWctJyJfxxByMap(map);
        return CollectionUtils.isNotEmpty(list) ? list.get(0) : null;
    }

    @Override
    public List<WctJyJfxx> getWctJyJfxxByMap(Map map) {
        return wctJyJfxxDao.getWctJyJfxxByMap(map);
    }

    @Override
    public List<WctJyJfxx> getWctJyJfxxByYwh(String ywh) {
        Map map = new HashMap();
        map.put("ywh", ywh);
        return wctJyJfxxDao.getWctJyJfxxByMap(map);
    }

    @Override
    public Map getWctJyJfxxByMapTj(Map map) {
        // the entries the look-up finds: their count and the sums of their amounts
        List<WctJyJfxx> list = wctJyJfxxDao.getWctJyJfxxByMap(map);
        double ysje = 0, sfje = 0, hsje = 0, jmje = 0;
        for (WctJyJfxx wctJyJfxx : list) {
            ysje += wctJyJfxx.getYsje() != null ? wctJyJfxx.getYsje() : 0;
            sfje += wctJyJfxx.getSfje() != null ? wctJyJfxx.getSfje() : 0;
            hsje += wctJyJfxx.getHsje() != null ? wctJyJfxx.getHsje() : 0;
            jmje += wctJyJfxx.getJmje() != null ? wctJyJfxx.getJmje() : 0;
        }
        Map tj = new HashMap();
        tj.put("count", list.size());
        tj.put("ysje", ysje);
        tj.put("sfje", sfje);
        tj.put("hsje", hsje);
        tj.put("jmje", jmje);
        return tj;
    }

    @Override
    public List<Map> getWctJyJfxxByPage(Map map) {
        throw new UnsupportedOperationException("getWctJyJfxxByPage");
    }

    @Override
    public List<Map> getWctJyJfxxForHaerbinKp(Map map) {
        throw new UnsupportedOperationException("getWctJyJfxxForHaerbinKp");
    }

    @Override
    public void insertJfxx(WctJyDjxx wctJyDjxx) {
        throw new UnsupportedOperationException("insertJfxx");
    }

    @Override
    public void saveNewJfxx(WctJyJfxx wctJyJfxx) {
        wctJyJfxxDao.saveJfxx(wctJyJfxx);
    }

    @Override
    public void saveJfxxBatch(List<WctJyJfxx> wctJyJfxxList) {
        if (CollectionUtils.isNotEmpty(wctJyJfxxList)) {
            for (WctJyJfxx wctJyJfxx : wctJyJfxxList) {
                wctJyJfxxDao.saveJfxx(wctJyJfxx);
            }
        }
    }

    @Override
    public void updateWctJfxx(WctJyJfxx wctJyJfxx) {
        wctJyJfxxDao.updateJfxx(wctJyJfxx);
    }

    @Override
    public void delByMap(Map map) {
        wctJyJfxxDao.deleteJfxxByMap(map);
    }

    @Override
    public HashMap refund(HashMap map) {
        throw new UnsupportedOperationException("refund");
    }

    @Override
    public HashMap confirmRefund(HashMap map) {
        throw new UnsupportedOperationException("confirmRefund");
    }
}
