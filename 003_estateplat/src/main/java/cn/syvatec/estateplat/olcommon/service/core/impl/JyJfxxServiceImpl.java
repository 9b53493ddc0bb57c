package cn.syvatec.estateplat.olcommon.service.core.impl;

import cn.syvatec.estateplat.olcommon.dao.WctJyDdxxDao;
import cn.syvatec.estateplat.olcommon.dao.WctJyJfxxDao;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.JyJfxxService;
import cn.syvatec.estateplat.olcommon.service.core.JyTkxxService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.WctJyDdxx;
import cn.syvatec.estateplat.register.common.entity.WctJyDjxx;
import cn.syvatec.estateplat.register.common.entity.WctJyJfxx;
import cn.syvatec.estateplat.register.common.entity.WctJyTkxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fee entries of an application's fee items (wct_jy_jfxx) over WctJyJfxxDao, with their totals; the entries saved
 * under a fee item; a paid order's refund prepared and asked of the payment platform (payment.platform.url). The paged
 * list (no caller) and Harbin's invoicing list (a scheduled task's, whose columns are told nowhere) refuse.
 */
@Service
public class JyJfxxServiceImpl implements JyJfxxService {

    @Autowired
    WctJyJfxxDao wctJyJfxxDao;

    @Autowired
    WctJyDdxxDao wctJyDdxxDao;

    @Autowired
    JyTkxxService jyTkxxService;

    @Autowired
    PublicModelService publicModelService;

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

    /** The entries of a fee item (its jfxxList) saved under it: each its id (new where none), the item's numbers. */
    @Override
    public void insertJfxx(WctJyDjxx wctJyDjxx) {
        if (wctJyDjxx == null || CollectionUtils.isEmpty(wctJyDjxx.getJfxxList())) {
            return;
        }
        for (WctJyJfxx wctJyJfxx : wctJyDjxx.getJfxxList()) {
            wctJyJfxx.setJfxxid(StringUtils.defaultIfBlank(wctJyJfxx.getJfxxid(), PublicUtil.hex32()));
            wctJyJfxx.setSfxxid(wctJyDjxx.getSfxxid());
            wctJyJfxx.setSlbh(StringUtils.defaultIfBlank(wctJyJfxx.getSlbh(), wctJyDjxx.getSlbh()));
            wctJyJfxx.setYwxtslbh(StringUtils.defaultIfBlank(wctJyJfxx.getYwxtslbh(), wctJyDjxx.getYwxtslbh()));
            wctJyJfxx.setYwh(StringUtils.defaultIfBlank(wctJyJfxx.getYwh(), wctJyDjxx.getYwh()));
            wctJyJfxx.setJfzt(StringUtils.defaultIfBlank(wctJyJfxx.getJfzt(), StringUtils.defaultIfBlank(wctJyDjxx.getJfzt(), Constants.jfzt_wjf)));
            wctJyJfxxDao.saveJfxx(wctJyJfxx);
        }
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

    /**
     * A refund of a paid order (ddbh) prepared for its confirmation: the order's fee entries (jfxxid), the amount (tkje)
     * and a new refund number (tkdh); an order not kept or not paid: none.
     */
    @Override
    public HashMap refund(HashMap map) {
        HashMap result = new HashMap();
        WctJyDdxx wctJyDdxx = StringUtils.isBlank(MapUtils.getString(map, "ddbh")) ? null : wctJyDdxxDao.getDdxxByBh(MapUtils.getString(map, "ddbh"));
        if (wctJyDdxx != null && StringUtils.equals(Constants.jfzt_yjf, wctJyDdxx.getJfzt())) {
            result.put("ddbh", wctJyDdxx.getDdbh());
            result.put("jfxxid", wctJyDdxx.getJfxxid());
            result.put("tkje", wctJyDdxx.getDdje());
            result.put("tkdh", PublicUtil.getBusinessOrder());
            result.put("slbh", wctJyDdxx.getSlbh());
        }
        return result;
    }

    /**
     * A prepared refund (ddbh, tkdh, tkje, jfxxid) asked of the payment platform (payment.platform.url /refund): taken,
     * the refund is kept (wct_jy_tkxx, 退款中) and the order and its entries are 退款中: success "success", else "fail"
     * (an order not kept or not paid, or refused by the platform).
     */
    @Override
    public HashMap confirmRefund(HashMap map) {
        HashMap result = new HashMap();
        result.put("success", "fail");
        WctJyDdxx wctJyDdxx = StringUtils.isBlank(MapUtils.getString(map, "ddbh")) ? null : wctJyDdxxDao.getDdxxByBh(MapUtils.getString(map, "ddbh"));
        if (wctJyDdxx == null || !StringUtils.equals(Constants.jfzt_yjf, wctJyDdxx.getJfzt())) {
            return result;
        }
        Map request = new HashMap();
        request.put("ddbh", wctJyDdxx.getDdbh());
        request.put("dsfddbh", wctJyDdxx.getDsfddbh());
        request.put("tkdh", MapUtils.getString(map, "tkdh"));
        request.put("tkje", MapUtils.getString(map, "tkje"));
        String answer = publicModelService.httpClientPost(JSON.toJSONString(request), null,
                AppConfig.getProperty("payment.platform.url") + "/refund", "payment.platform.url", null);
        if (!PublicUtil.isJson(answer) || !StringUtils.equals("0000", JSON.parseObject(answer).getString("code"))) {
            return result;
        }
        WctJyTkxx wctJyTkxx = new WctJyTkxx();
        wctJyTkxx.setTkid(PublicUtil.hex32());
        wctJyTkxx.setTkzt(Constants.tkzt_tkz);
        wctJyTkxx.setTkdh(MapUtils.getString(map, "tkdh"));
        wctJyTkxx.setDdbh(wctJyDdxx.getDdbh());
        wctJyTkxx.setTkje(MapUtils.getDouble(map, "tkje"));
        wctJyTkxx.setTksj(new Date());
        wctJyTkxx.setSlbh(wctJyDdxx.getSlbh());
        wctJyTkxx.setYwxtslbh(wctJyDdxx.getYwxtslbh());
        jyTkxxService.saveTkxx(wctJyTkxx);
        WctJyDdxx update = new WctJyDdxx();
        update.setDdbh(wctJyDdxx.getDdbh());
        update.setJfzt(Constants.jfzt_tkz);
        wctJyDdxxDao.updateDdxx(update);
        for (String jfxxid : StringUtils.split(StringUtils.defaultString(wctJyDdxx.getJfxxid()), ",")) {
            WctJyJfxx wctJyJfxx = new WctJyJfxx();
            wctJyJfxx.setJfxxid(jfxxid.trim());
            wctJyJfxx.setJfzt(Constants.jfzt_tkz);
            wctJyJfxxDao.updateJfxx(wctJyJfxx);
        }
        result.put("success", "success");
        return result;
    }
}
