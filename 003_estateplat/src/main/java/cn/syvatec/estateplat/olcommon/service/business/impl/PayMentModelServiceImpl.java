package cn.syvatec.estateplat.olcommon.service.business.impl;

import cn.syvatec.estateplat.olcommon.dao.GxYyYhkBinDao;
import cn.syvatec.estateplat.olcommon.dao.WctJyDdxxDao;
import cn.syvatec.estateplat.olcommon.entity.GxYyYhk;
import cn.syvatec.estateplat.olcommon.entity.GxYyYhkBin;
import cn.syvatec.estateplat.olcommon.service.business.PayMentModelService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Jf.ResponseJfDataEntity;
import cn.syvatec.estateplat.register.common.entity.WctJyDdxx;
import com.alibaba.fastjson.JSON;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The payments of the applications (PayMentController's /v1 and /v2 payMentModel jobs): the members that the tables and
 * statements of the checkout tell, a bank card's BIN (gx_yy_yhk_bin), the orders (wct_jy_ddxx) listed and closed. The
 * others are told nowhere in the checkout (the bank cards' entity GxYyYhk and the fees' answer ResponseJfDataEntity hold
 * no fields, the payment platform's requests, notices and transfers no address or form): they refuse.
 */
@Service
public class PayMentModelServiceImpl implements PayMentModelService {

    @Autowired
    GxYyYhkBinDao gxYyYhkBinDao;

    @Autowired
    WctJyDdxxDao wctJyDdxxDao;

    /** The BIN (the card number's first digits, card_no) and its account kind; null for a BIN not kept. */
    @Override
    public GxYyYhkBin getYhkBin(Map<String, Object> map) {
        if (StringUtils.isBlank(MapUtils.getString(map, "card_no"))) {
            return null;
        }
        List<GxYyYhkBin> list = gxYyYhkBinDao.getYhkBin(map);
        return CollectionUtils.isNotEmpty(list) ? list.get(0) : null;
    }

    /** The orders by their number, the fee entry, the application, the payer (jfrdm), ..., newest first. */
    @Override
    public List<HashMap> getWctJyDdxx(HashMap hashMap) {
        return JSON.parseArray(JSON.toJSONString(wctJyDdxxDao.getWctJyDdxxByMap((Map) hashMap)), HashMap.class);
    }

    /** The order (ddbh) closed (ddzt 关闭): 0000; without its number 0001, an order not kept 2001. */
    @Override
    public String closeDdxx(HashMap hashMap) {
        String ddbh = MapUtils.getString(hashMap, "ddbh");
        if (StringUtils.isBlank(ddbh)) {
            return "0001";
        }
        if (wctJyDdxxDao.getDdxxByBh(ddbh) == null) {
            return "2001";
        }
        WctJyDdxx wctJyDdxx = new WctJyDdxx();
        wctJyDdxx.setDdbh(ddbh);
        wctJyDdxx.setDdzt(Constants.ddzt_gb);
        wctJyDdxxDao.updateDdxx(wctJyDdxx);
        return "0000";
    }

    @Override
    public HashMap bindGxYyYhk(HashMap hashMap, String str) {
        throw new UnsupportedOperationException("bindGxYyYhk");
    }

    @Override
    public HashMap checkRefundProgress(HashMap hashMap) {
        throw new UnsupportedOperationException("checkRefundProgress");
    }

    @Override
    public String chekcDdxx(String str) {
        throw new UnsupportedOperationException("chekcDdxx");
    }

    @Override
    public String delGxYyYhk(HashMap hashMap) {
        throw new UnsupportedOperationException("delGxYyYhk");
    }

    @Override
    public List<GxYyYhk> getGxYyYhk(HashMap hashMap, String str) {
        throw new UnsupportedOperationException("getGxYyYhk");
    }

    @Override
    public List<ResponseJfDataEntity> getResponseJfDataEntity(HashMap hashMap) {
        throw new UnsupportedOperationException("getResponseJfDataEntity");
    }

    @Override
    public Map getSecJfxx(String str) {
        throw new UnsupportedOperationException("getSecJfxx");
    }

    @Override
    public Map organizePayParam(HashMap hashMap) {
        throw new UnsupportedOperationException("organizePayParam");
    }

    @Override
    public void payAffirm(Map map) {
        throw new UnsupportedOperationException("payAffirm");
    }

    @Override
    public void payAffirmCqplsf(Map map) {
        throw new UnsupportedOperationException("payAffirmCqplsf");
    }

    @Override
    public String payCallBack(HashMap hashMap) {
        throw new UnsupportedOperationException("payCallBack");
    }

    @Override
    public void payCancelCqplsf(Map map) {
        throw new UnsupportedOperationException("payCancelCqplsf");
    }

    @Override
    public void payHandleCqplsf(Map map) {
        throw new UnsupportedOperationException("payHandleCqplsf");
    }

    @Override
    public HashMap payRequest(HashMap hashMap) {
        throw new UnsupportedOperationException("payRequest");
    }

    @Override
    public String saveGxYyYhk(GxYyYhk gxYyYhk, String str) {
        throw new UnsupportedOperationException("saveGxYyYhk");
    }

    @Override
    public WctJyDdxx saveWctJyDdxx(HashMap hashMap) {
        throw new UnsupportedOperationException("saveWctJyDdxx");
    }

    @Override
    public Map selectJfDdxxtzDetail(HashMap hashMap) {
        throw new UnsupportedOperationException("selectJfDdxxtzDetail");
    }

    @Override
    public Map selectJfDdxxtzList(HashMap<String, String> hashMap) {
        throw new UnsupportedOperationException("selectJfDdxxtzList");
    }

    @Override
    public Map selectQrcodeSfssDetail(Map map) {
        throw new UnsupportedOperationException("selectQrcodeSfssDetail");
    }

    @Override
    public String tranDjxx(String str1, String str2, String str3) {
        throw new UnsupportedOperationException("tranDjxx");
    }
}
