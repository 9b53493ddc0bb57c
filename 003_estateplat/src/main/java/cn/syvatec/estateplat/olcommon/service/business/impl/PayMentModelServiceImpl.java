package cn.syvatec.estateplat.olcommon.service.business.impl;

import cn.syvatec.estateplat.olcommon.dao.GxYyYhkBinDao;
import cn.syvatec.estateplat.olcommon.dao.GxYyYhkDao;
import cn.syvatec.estateplat.olcommon.dao.WctJyDdxxDao;
import cn.syvatec.estateplat.olcommon.entity.GxYyYhk;
import cn.syvatec.estateplat.olcommon.entity.GxYyYhkBin;
import cn.syvatec.estateplat.olcommon.service.business.PayMentModelService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Jf.ResponseJfDataEntity;
import cn.syvatec.estateplat.register.common.entity.WctJyDdxx;
import cn.syvatec.estateplat.olcommon.dao.WctJyJfxxDao;
import cn.syvatec.estateplat.olcommon.service.core.JyDjxxService;
import cn.syvatec.estateplat.olcommon.service.core.JyTkxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.WctJyHsxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.WctJyDjxx;
import cn.syvatec.estateplat.register.common.entity.WctJyJfxx;
import cn.syvatec.estateplat.register.common.entity.WctJyTkxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The payments of the applications (PayMentController's /v1 and /v2 payMentModel jobs, the fee services' details, the
 * batch fees of RybCqplsfServiceImpl): a bank card's BIN (gx_yy_yhk_bin); the orders (wct_jy_ddxx) of the fee entries
 * (wct_jy_jfxx) made, listed and closed; their payment asked of, and confirmed only by, the payment platform (setting
 * payment.platform.url; here its stand-in, which answers unpaid); the fees of an application with their payers; the users'
 * bank cards (gx_yy_yhk) kept, bound and deleted. The fees' answer ResponseJfDataEntity (no fields) and the push to the
 * registration system's intranet (tranDjxx: no address or form) are told nowhere in the checkout: they refuse.
 */
@Service
public class PayMentModelServiceImpl implements PayMentModelService {

    @Autowired
    GxYyYhkBinDao gxYyYhkBinDao;

    @Autowired
    GxYyYhkDao gxYyYhkDao;

    @Autowired
    WctJyDdxxDao wctJyDdxxDao;

    @Autowired
    WctJyJfxxDao wctJyJfxxDao;

    @Autowired
    JyDjxxService jyDjxxService;

    @Autowired
    JyTkxxService jyTkxxService;

    @Autowired
    WctJyHsxxService wctJyHsxxService;

    @Autowired
    SqxxService sqxxService;

    @Autowired
    ZdService zdService;

    @Autowired
    PublicModelService publicModelService;

    @Autowired
    Repo repo;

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

    /** The fee entries (缴费信息) of an order's jfxxid: a comma list; each one kept, none paid, none in an open order. */
    @Override
    public String chekcDdxx(String jfxxid) {
        List<WctJyJfxx> jfxxList = getJfxxList(jfxxid);
        if (CollectionUtils.isEmpty(jfxxList)) {
            return "20071";
        }
        for (WctJyJfxx wctJyJfxx : jfxxList) {
            if (StringUtils.equals(Constants.jfzt_yjf, wctJyJfxx.getJfzt())) {
                return "20072";
            }
        }
        Map queryMap = new HashMap();
        queryMap.put("jfxxid", jfxxid);
        queryMap.put("ddzt", Constants.ddzt_jh);
        queryMap.put("jfzt", Constants.jfzt_wjf);
        if (CollectionUtils.isNotEmpty(wctJyDdxxDao.getWctJyDdxxByMap(queryMap))) {
            return "200723";
        }
        return "0000";
    }

    /**
     * A new order (ddzt 激活, jfzt 未缴费) of the fee entries jfxxid, its amount their sum: the order number given (ddbh),
     * else a new one; the payer the user (userid). None for entries not kept.
     */
    @Override
    public WctJyDdxx saveWctJyDdxx(HashMap hashMap) {
        String jfxxid = MapUtils.getString(hashMap, "jfxxid");
        List<WctJyJfxx> jfxxList = getJfxxList(jfxxid);
        if (CollectionUtils.isEmpty(jfxxList)) {
            return null;
        }
        WctJyDdxx wctJyDdxx = new WctJyDdxx();
        wctJyDdxx.setDdbh(StringUtils.defaultIfBlank(MapUtils.getString(hashMap, "ddbh"), PublicUtil.getBusinessOrder()));
        wctJyDdxx.setJfxxid(jfxxid);
        wctJyDdxx.setDdje(sumSfje(jfxxList).doubleValue());
        wctJyDdxx.setJfzt(Constants.jfzt_wjf);
        wctJyDdxx.setDdzt(Constants.ddzt_jh);
        wctJyDdxx.setDdsj(new Date());
        wctJyDdxx.setDdly(MapUtils.getString(hashMap, "ddly"));
        wctJyDdxx.setJffs(MapUtils.getString(hashMap, "jffs"));
        wctJyDdxx.setJfrdm(MapUtils.getString(hashMap, "userid"));
        wctJyDdxx.setSqid(MapUtils.getString(hashMap, "sqid"));
        wctJyDdxx.setSlbh(jfxxList.get(0).getSlbh());
        wctJyDdxx.setYwxtslbh(jfxxList.get(0).getYwxtslbh());
        wctJyDdxxDao.saveDdxx(wctJyDdxx);
        return wctJyDdxx;
    }

    /** The parameters of an order's payment at the platform's cashier (webPayment): its number, fee entries and amount. */
    @Override
    public Map organizePayParam(HashMap hashMap) {
        String jfxxid = MapUtils.getString(hashMap, "jfxxid");
        Map paramMap = new HashMap();
        paramMap.put("payUrl", AppConfig.getProperty("payment.platform.url") + "/order");
        paramMap.put("ddbh", MapUtils.getString(hashMap, "ddbh"));
        paramMap.put("jfxxid", jfxxid);
        paramMap.put("ddje", sumSfje(getJfxxList(jfxxid)));
        paramMap.put("fffs", MapUtils.getString(hashMap, "jffs"));
        return paramMap;
    }

    /**
     * The payment of an open order (ddbh) asked of the platform by the way fffs: its platform number (dsfddbh) and cashier
     * address (url) kept on the order and answered; an order not kept or closed 200713, paid 20072, refused 20073.
     */
    @Override
    public HashMap payRequest(HashMap hashMap) {
        HashMap result = new HashMap();
        String ddbh = MapUtils.getString(hashMap, "ddbh");
        WctJyDdxx wctJyDdxx = StringUtils.isBlank(ddbh) ? null : wctJyDdxxDao.getDdxxByBh(ddbh);
        if (wctJyDdxx == null || StringUtils.equals(Constants.ddzt_gb, wctJyDdxx.getDdzt())) {
            result.put("code", "200713");
            return result;
        }
        if (StringUtils.equals(Constants.jfzt_yjf, wctJyDdxx.getJfzt())) {
            result.put("code", "20072");
            return result;
        }
        Map request = new HashMap();
        request.put("ddbh", ddbh);
        request.put("ddje", wctJyDdxx.getDdje());
        request.put("fffs", MapUtils.getString(hashMap, "fffs"));
        request.put("jfxxid", wctJyDdxx.getJfxxid());
        request.put("slbh", wctJyDdxx.getSlbh());
        Map answer = askPlatform("/order", request);
        if (!StringUtils.equals("0000", MapUtils.getString(answer, "code")) || StringUtils.isBlank(MapUtils.getString(answer, "url"))) {
            result.put("code", "20073");
            return result;
        }
        WctJyDdxx update = new WctJyDdxx();
        update.setDdbh(ddbh);
        update.setJffs(MapUtils.getString(hashMap, "fffs"));
        update.setDsfddbh(MapUtils.getString(answer, "dsfddbh"));
        update.setUrl(MapUtils.getString(answer, "url"));
        wctJyDdxxDao.updateDdxx(update);
        result.put("code", "0000");
        result.put("ddbh", ddbh);
        result.put("ddje", wctJyDdxx.getDdje());
        result.put("dsfddbh", update.getDsfddbh());
        result.put("url", update.getUrl());
        return result;
    }

    /**
     * The notice of an order's payment (ddbh): believed only as the platform answers it; paid, the order and its fee
     * entries are marked paid: 0000; not paid 200724; an order not kept 200713; without its number 0001.
     */
    @Override
    public String payCallBack(HashMap hashMap) {
        String ddbh = MapUtils.getString(hashMap, "ddbh");
        if (StringUtils.isBlank(ddbh)) {
            return "0001";
        }
        WctJyDdxx wctJyDdxx = wctJyDdxxDao.getDdxxByBh(ddbh);
        if (wctJyDdxx == null) {
            return "200713";
        }
        return affirm(wctJyDdxx) ? "0000" : "200724";
    }

    /** An order's payment (business_id: its number) confirmed with the platform, as payCallBack does. */
    @Override
    public void payAffirm(Map map) {
        WctJyDdxx wctJyDdxx = getDdxx(map);
        if (wctJyDdxx != null) {
            affirm(wctJyDdxx);
        }
    }

    /** The batch fees' order (business_id) confirmed with the platform. */
    @Override
    public void payAffirmCqplsf(Map map) {
        payAffirm(map);
    }

    /** The batch fees' order (business_id) closed at the platform and here, unless paid. */
    @Override
    public void payCancelCqplsf(Map map) {
        WctJyDdxx wctJyDdxx = getDdxx(map);
        if (wctJyDdxx == null || StringUtils.equals(Constants.jfzt_yjf, wctJyDdxx.getJfzt())) {
            return;
        }
        Map request = new HashMap();
        request.put("ddbh", wctJyDdxx.getDdbh());
        request.put("dsfddbh", wctJyDdxx.getDsfddbh());
        if (StringUtils.equals("0000", MapUtils.getString(askPlatform("/close", request), "code"))) {
            WctJyDdxx update = new WctJyDdxx();
            update.setDdbh(wctJyDdxx.getDdbh());
            update.setDdzt(Constants.ddzt_gb);
            wctJyDdxxDao.updateDdxx(update);
        }
    }

    /**
     * The batch fees' order of an application (sqid, slbh; the amount orderamount, the way jffs, the payer payname and
     * user userGuid) made at the platform over its unpaid fee entries and kept with the platform's number and address.
     */
    @Override
    public void payHandleCqplsf(Map map) {
        Map queryMap = new HashMap();
        queryMap.put("slbh", MapUtils.getString(map, "slbh"));
        queryMap.put("jfzt", Constants.jfzt_wjf);
        List<WctJyJfxx> jfxxList = StringUtils.isBlank(MapUtils.getString(map, "slbh")) ? null : wctJyJfxxDao.getWctJyJfxxByMap(queryMap);
        if (CollectionUtils.isEmpty(jfxxList)) {
            return;
        }
        List<String> jfxxids = new ArrayList<>();
        for (WctJyJfxx wctJyJfxx : jfxxList) {
            jfxxids.add(wctJyJfxx.getJfxxid());
        }
        WctJyDdxx wctJyDdxx = new WctJyDdxx();
        wctJyDdxx.setDdbh(PublicUtil.getBusinessOrder());
        wctJyDdxx.setJfxxid(StringUtils.join(jfxxids, ","));
        wctJyDdxx.setDdje(StringUtils.isNotBlank(MapUtils.getString(map, "orderamount"))
                ? Double.valueOf(MapUtils.getString(map, "orderamount")) : sumSfje(jfxxList).doubleValue());
        Map request = new HashMap();
        request.put("ddbh", wctJyDdxx.getDdbh());
        request.put("ddje", wctJyDdxx.getDdje());
        request.put("fffs", MapUtils.getString(map, "jffs"));
        request.put("jfxxid", wctJyDdxx.getJfxxid());
        request.put("slbh", MapUtils.getString(map, "slbh"));
        request.put("payname", MapUtils.getString(map, "payname"));
        request.put("sfxmmc", MapUtils.getString(map, "sfxmmc"));
        Map answer = askPlatform("/order", request);
        if (!StringUtils.equals("0000", MapUtils.getString(answer, "code"))) {
            return;
        }
        wctJyDdxx.setDsfddbh(MapUtils.getString(answer, "dsfddbh"));
        wctJyDdxx.setUrl(MapUtils.getString(answer, "url"));
        wctJyDdxx.setJfzt(Constants.jfzt_wjf);
        wctJyDdxx.setDdzt(Constants.ddzt_jh);
        wctJyDdxx.setDdsj(new Date());
        wctJyDdxx.setJffs(MapUtils.getString(map, "jffs"));
        wctJyDdxx.setJfrdm(MapUtils.getString(map, "userGuid"));
        wctJyDdxx.setJfrmc(MapUtils.getString(map, "payname"));
        wctJyDdxx.setSqid(MapUtils.getString(map, "sqid"));
        wctJyDdxx.setSlbh(MapUtils.getString(map, "slbh"));
        wctJyDdxx.setYwxtslbh(jfxxList.get(0).getYwxtslbh());
        wctJyDdxxDao.saveDdxx(wctJyDdxx);
    }

    /**
     * The progress of an order's refund (ddbh): its latest refund (wct_jy_tkxx), its state as the platform answers it
     * (kept), with the order's state there; an order not kept 200713, one without a refund 200732, no answer 200733.
     */
    @Override
    public HashMap checkRefundProgress(HashMap hashMap) {
        HashMap result = new HashMap();
        String ddbh = MapUtils.getString(hashMap, "ddbh");
        if (StringUtils.isBlank(ddbh) || wctJyDdxxDao.getDdxxByBh(ddbh) == null) {
            result.put("code", "200713");
            return result;
        }
        Map queryMap = new HashMap();
        queryMap.put("ddbh", ddbh);
        List<WctJyTkxx> tkxxList = jyTkxxService.queryTkxx(queryMap);
        if (CollectionUtils.isEmpty(tkxxList)) {
            result.put("code", "200732");
            return result;
        }
        WctJyTkxx wctJyTkxx = tkxxList.get(0);
        Map request = new HashMap();
        request.put("ddbh", ddbh);
        request.put("tkdh", wctJyTkxx.getTkdh());
        Map answer = askPlatform("/refund/query", request);
        if (!StringUtils.equals("0000", MapUtils.getString(answer, "code"))) {
            result.put("code", "200733");
            return result;
        }
        String tkzt = StringUtils.defaultIfBlank(MapUtils.getString(answer, "tkzt"), wctJyTkxx.getTkzt());
        if (!StringUtils.equals(tkzt, wctJyTkxx.getTkzt())) {
            jyTkxxService.updateTkzt(wctJyTkxx.getTkdh(), tkzt);
        }
        result.put("code", "0000");
        result.put("ddbh", ddbh);
        result.put("tkdh", wctJyTkxx.getTkdh());
        result.put("tkje", wctJyTkxx.getTkje());
        result.put("tkzt", tkzt);
        result.put("jfzt", MapUtils.getString(answer, "jfzt"));
        return result;
    }

    /** The open unpaid orders of an application (slbh) confirmed with the platform (缴费异常，同步): the orders then. */
    @Override
    public Map getSecJfxx(String slbh) {
        Map queryMap = new HashMap();
        queryMap.put("slbh", slbh);
        queryMap.put("ddzt", Constants.ddzt_jh);
        queryMap.put("jfzt", Constants.jfzt_wjf);
        for (WctJyDdxx wctJyDdxx : wctJyDdxxDao.getWctJyDdxxByMap(queryMap)) {
            affirm(wctJyDdxx);
        }
        queryMap.remove("ddzt");
        queryMap.remove("jfzt");
        Map result = new HashMap();
        result.put("ddxxList", wctJyDdxxDao.getWctJyDdxxByMap(queryMap));
        return result;
    }

    /**
     * A page (page, size) of the orders by the payment state, 受理编号, order number, the payer (jfrdm), the payer's
     * organization (orgId): ddxxList with each state's name (jfztMc) and totalNum.
     */
    @Override
    public Map selectJfDdxxtzList(HashMap<String, String> hashMap) {
        Page<Map> page = repo.selectPaging("getWctJyDdxxByPage", hashMap, PublicUtil.getPageable(hashMap));
        for (Map row : page.getRows()) {
            row.put("jfztMc", zdService.getRedisUtilsDictMcByDm(Constants.redisutils_table_jfzt, MapUtils.getString(row, "jfzt")));
        }
        Map result = new HashMap();
        result.put("totalNum", page.getRecords());
        result.put("ddxxList", page.getRows());
        return result;
    }

    /** The fees of an application by its 受理编号 (slbh; narrowed to an order's entries by ddbh); none: null. */
    @Override
    public Map selectJfDdxxtzDetail(HashMap hashMap) {
        return jfDetail("slbh", MapUtils.getString(hashMap, "slbh"), MapUtils.getString(hashMap, "ddbh"));
    }

    /** The fees of an application by its business system's 受理编号 (ywxtslbh); none: null. */
    @Override
    public Map selectQrcodeSfssDetail(Map map) {
        return jfDetail("ywxtslbh", MapUtils.getString(map, "ywxtslbh"), MapUtils.getString(map, "ddbh"));
    }

    /**
     * The fees (djxx: the application, its payment state and the sum still to pay, jnhj) and their payers (jfrxx: by
     * name and category, their fee items with their entries, djsfxxList, and tax records, hsxxList).
     */
    private Map jfDetail(String key, String value, String ddbh) {
        if (StringUtils.isBlank(value)) {
            return null;
        }
        Map queryMap = new HashMap();
        queryMap.put(key, value);
        List<WctJyDjxx> djxxList = jyDjxxService.getWctJyDjxxByMap(queryMap);
        if (CollectionUtils.isEmpty(djxxList)) {
            return null;
        }
        WctJyDdxx wctJyDdxx = StringUtils.isBlank(ddbh) ? null : wctJyDdxxDao.getDdxxByBh(ddbh);
        List<String> ddJfxxids = wctJyDdxx == null || wctJyDdxx.getJfxxid() == null ? null : Arrays.asList(wctJyDdxx.getJfxxid().split(","));
        BigDecimal jnhj = BigDecimal.ZERO;
        int paid = 0;
        int entries = 0;
        Map<String, Map> jfrxx = new LinkedHashMap<>();
        for (WctJyDjxx wctJyDjxx : djxxList) {
            Map jfxxQuery = new HashMap();
            jfxxQuery.put("sfxxid", wctJyDjxx.getSfxxid());
            List<WctJyJfxx> jfxxList = new ArrayList<>();
            for (WctJyJfxx wctJyJfxx : wctJyJfxxDao.getWctJyJfxxByMap(jfxxQuery)) {
                if (ddJfxxids == null || ddJfxxids.contains(wctJyJfxx.getJfxxid())) {
                    jfxxList.add(wctJyJfxx);
                    entries++;
                    if (StringUtils.equals(Constants.jfzt_yjf, wctJyJfxx.getJfzt())) {
                        paid++;
                    } else if (wctJyJfxx.getSfje() != null) {
                        jnhj = jnhj.add(BigDecimal.valueOf(wctJyJfxx.getSfje()));
                    }
                }
            }
            wctJyDjxx.setJfxxList(jfxxList);
            Map jfr = jfrxx.computeIfAbsent(wctJyDjxx.getQlrmc() + "|" + wctJyDjxx.getQlrlb(), k -> {
                Map m = new HashMap();
                m.put("jfrmc", wctJyDjxx.getQlrmc());
                m.put("qlrlb", wctJyDjxx.getQlrlb());
                m.put("djsfxxList", new ArrayList());
                m.put("hsxxList", new ArrayList());
                return m;
            });
            ((List) jfr.get("djsfxxList")).add(wctJyDjxx);
            if (StringUtils.isNotBlank(wctJyDjxx.getSfssxxid())) {
                ((List) jfr.get("hsxxList")).addAll(wctJyHsxxService.getWctJyHsxxBySfssxxid(wctJyDjxx.getSfssxxid()));
            }
        }
        WctJyDjxx first = djxxList.get(0);
        List<Sqxx> sqxxList = StringUtils.isBlank(first.getSlbh()) ? null : sqxxService.getSqxxSlbh(first.getSlbh());
        Sqxx sqxx = CollectionUtils.isNotEmpty(sqxxList) ? sqxxList.get(0) : new Sqxx();
        String jfzt = paid == 0 ? Constants.jfzt_wjf : paid == entries ? Constants.jfzt_yjf : Constants.jfzt_bfjf;
        Map djxx = new HashMap();
        djxx.put("slbh", StringUtils.defaultIfBlank(first.getSlbh(), sqxx.getSlbh()));
        djxx.put("ywxtslbh", StringUtils.defaultIfBlank(first.getYwxtslbh(), sqxx.getYwxtslbh()));
        djxx.put("qlrmc", StringUtils.defaultIfBlank(sqxx.getQlrmc(), first.getQlrmc()));
        djxx.put("sqlx", sqxx.getSqdjlx());
        djxx.put("sqlxMc", StringUtils.defaultIfBlank(sqxx.getSqlxmc(), first.getSqlxmc()));
        djxx.put("jfzt", jfzt);
        djxx.put("jfztMc", zdService.getRedisUtilsDictMcByDm(Constants.redisutils_table_jfzt, jfzt));
        djxx.put("jnhj", jnhj);
        Map result = new HashMap();
        result.put("djxx", djxx);
        result.put("jfrxx", new ArrayList<>(jfrxx.values()));
        return result;
    }

    /** The platform's state of the order; paid, the order and its fee entries are marked paid here. */
    private boolean affirm(WctJyDdxx wctJyDdxx) {
        if (StringUtils.equals(Constants.jfzt_yjf, wctJyDdxx.getJfzt())) {
            return true;
        }
        Map request = new HashMap();
        request.put("ddbh", wctJyDdxx.getDdbh());
        request.put("dsfddbh", wctJyDdxx.getDsfddbh());
        Map answer = askPlatform("/query", request);
        if (!StringUtils.equals("0000", MapUtils.getString(answer, "code"))
                || !StringUtils.equals(Constants.jfzt_yjf, MapUtils.getString(answer, "jfzt"))) {
            return false;
        }
        WctJyDdxx update = new WctJyDdxx();
        update.setDdbh(wctJyDdxx.getDdbh());
        update.setJfzt(Constants.jfzt_yjf);
        wctJyDdxxDao.updateDdxx(update);
        for (WctJyJfxx wctJyJfxx : getJfxxList(wctJyDdxx.getJfxxid())) {
            WctJyJfxx paid = new WctJyJfxx();
            paid.setJfxxid(wctJyJfxx.getJfxxid());
            paid.setJfzt(Constants.jfzt_yjf);
            wctJyJfxxDao.updateJfxx(paid);
        }
        return true;
    }

    /** A request to the payment platform (setting payment.platform.url) at its path; its JSON answer, else empty. */
    private Map askPlatform(String path, Map request) {
        String answer = publicModelService.httpClientPost(JSON.toJSONString(request), null,
                AppConfig.getProperty("payment.platform.url") + path, "payment.platform.url", null);
        return PublicUtil.isJson(answer) ? JSON.parseObject(answer, HashMap.class) : new HashMap();
    }

    /** The order of business_id (its number), else none. */
    private WctJyDdxx getDdxx(Map map) {
        String ddbh = MapUtils.getString(map, "business_id");
        return StringUtils.isBlank(ddbh) ? null : wctJyDdxxDao.getDdxxByBh(ddbh);
    }

    /** The fee entries of a comma list of their ids, in its order; none kept of one: an empty list. */
    private List<WctJyJfxx> getJfxxList(String jfxxids) {
        List<WctJyJfxx> jfxxList = new ArrayList<>();
        if (StringUtils.isBlank(jfxxids)) {
            return jfxxList;
        }
        for (String jfxxid : jfxxids.split(",")) {
            Map queryMap = new HashMap();
            queryMap.put("jfxxid", jfxxid.trim());
            List<WctJyJfxx> found = StringUtils.isBlank(jfxxid) ? null : wctJyJfxxDao.getWctJyJfxxByMap(queryMap);
            if (CollectionUtils.isEmpty(found)) {
                return new ArrayList<>();
            }
            jfxxList.add(found.get(0));
        }
        return jfxxList;
    }

    private static BigDecimal sumSfje(List<WctJyJfxx> jfxxList) {
        BigDecimal sum = BigDecimal.ZERO;
        for (WctJyJfxx wctJyJfxx : jfxxList) {
            if (wctJyJfxx.getSfje() != null) {
                sum = sum.add(BigDecimal.valueOf(wctJyJfxx.getSfje()));
            }
        }
        return sum;
    }

    /** The user's (userid) kept card (yhkid) bound: code 0000; without either 0001, a card not kept 200715. */
    @Override
    public HashMap bindGxYyYhk(HashMap hashMap, String token) {
        HashMap result = new HashMap();
        if (hashMap == null || StringUtils.isAnyBlank(MapUtils.getString(hashMap, "yhkid"), MapUtils.getString(hashMap, "userid"))) {
            result.put("code", "0001");
        } else {
            result.put("code", gxYyYhkDao.bindGxYyYhk(hashMap) > 0 ? "0000" : "200715");
            result.put("yhkid", hashMap.get("yhkid"));
        }
        return result;
    }

    /** The user's (userid) card (yhkid) deleted: 0000; without either 0001, a card not kept 200715. */
    @Override
    public String delGxYyYhk(HashMap hashMap) {
        if (StringUtils.isAnyBlank(MapUtils.getString(hashMap, "yhkid"), MapUtils.getString(hashMap, "userid"))) {
            return "0001";
        }
        return gxYyYhkDao.delGxYyYhk(hashMap) > 0 ? "0000" : "200715";
    }

    /** The user's (userid) cards, newest first; none without a user. */
    @Override
    public List<GxYyYhk> getGxYyYhk(HashMap hashMap, String token) {
        return StringUtils.isBlank(MapUtils.getString(hashMap, "userid")) ? new ArrayList<>() : gxYyYhkDao.getGxYyYhk(hashMap);
    }

    /** The user's (userid) card (yhkh) kept unbound (bdzt 0) with its BIN's account kind: 0000; without either 0001. */
    @Override
    public String saveGxYyYhk(GxYyYhk gxYyYhk, String token) {
        if (gxYyYhk == null || StringUtils.isAnyBlank(gxYyYhk.getUserid(), gxYyYhk.getYhkh())) {
            return "0001";
        }
        Map<String, Object> query = new HashMap<>();
        for (int i = 6; i < 11 && StringUtils.isBlank(gxYyYhk.getZhlx()) && i <= gxYyYhk.getYhkh().length(); i++) {
            query.put("card_no", gxYyYhk.getYhkh().substring(0, i));
            GxYyYhkBin bin = getYhkBin(query);
            gxYyYhk.setZhlx(bin == null ? null : bin.getZhlx());
        }
        gxYyYhk.setYhkid(PublicUtil.hex32());
        gxYyYhk.setBdzt("0");
        gxYyYhk.setCjsj(new Date());
        gxYyYhkDao.saveGxYyYhk(gxYyYhk);
        return "0000";
    }

    @Override
    public List<ResponseJfDataEntity> getResponseJfDataEntity(HashMap hashMap) {
        throw new UnsupportedOperationException("getResponseJfDataEntity");
    }

    @Override
    public String tranDjxx(String jfxxid, String str2, String ddbh) {
        throw new UnsupportedOperationException("tranDjxx");
    }
}
