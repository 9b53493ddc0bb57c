package cn.syvatec.estateplat.olcommon.service.payment.impl;

import cn.syvatec.estateplat.ret.common.core.ex.AppException;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.request.RequestCcbFsmx;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.request.RequestCcbJk;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.request.RequestCcbJsmx;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.JyDdxxService;
import cn.syvatec.estateplat.olcommon.service.core.JyDjxxService;
import cn.syvatec.estateplat.olcommon.service.core.JyTkxxService;
import cn.syvatec.estateplat.olcommon.service.core.WctJySqrxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.payment.SfssService;
import cn.syvatec.estateplat.olcommon.util.Sha256withRsa;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.entity.WctJyDdxx;
import cn.syvatec.estateplat.register.common.entity.WctJyDjxx;
import cn.syvatec.estateplat.register.common.entity.WctJyHsxx;
import cn.syvatec.estateplat.register.common.entity.WctJyJfxx;
import cn.syvatec.estateplat.register.common.entity.WctJySqrxx;
import cn.syvatec.estateplat.register.common.entity.WctJyTkxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SfssServiceImpl implements SfssService {

    Logger logger = Logger.getLogger(SfssServiceImpl.class);

    final static String privateKey = AppConfig.getProperty("ccb.taxes.privatekey");   // 私钥
    final static String taxesUrl = AppConfig.getProperty("ccb.taxes.url");   // 地址前缀

    DecimalFormat decimalFormat = new DecimalFormat("##0.00");

    @Autowired
    PublicModelService publicModelService;

    @Autowired
    LoginModelServiceImpl loginModelService;

    @Autowired
    JyDjxxService jyDjxxService;

    @Autowired
    JyDdxxService jyDdxxService;

    @Autowired
    WctJySqrxxService wctJySqrxxService;

    @Autowired
    ZdService zdService;

    @Autowired
    JyTkxxService jyTkxxService;

    public Map jk(Map map) {
        try {
            logger.info("缴库方法map的数据:" + JSON.toJSONString(map));
            Map result = new HashMap();
            String code = "200725";
            Map djxxMap = (Map) map.get("djxx");
            List jfxxList = (List) map.get("jfrxx");
            String slbh = CommonUtil.formatEmptyValue(djxxMap.get("slbh"));
            String ywxtslbh = CommonUtil.formatEmptyValue(djxxMap.get("ywxtslbh"));
            Map queryMap = new HashMap();
            queryMap.put("slbh", slbh);
            queryMap.put("ywxtslbh", ywxtslbh);
            // Only orders with jfzt 1 are used.
            queryMap.put("jfzt", "1");
            List<WctJyDdxx> wctJyDdxxList = jyDdxxService.getWctJyDdxxByMap((HashMap) queryMap);
            // The request is built only when ywxtslbh is set, payer info is present and a paid
            // order exists; otherwise code stays 200725 and nothing is sent.
            if (StringUtils.isNoneBlank(ywxtslbh) && CollectionUtils.isNotEmpty(jfxxList) && CollectionUtils.isNotEmpty(wctJyDdxxList)) {

                //requestBody
                RequestCcbJk requestCCBJK = new RequestCcbJk();
                requestCCBJK.setYwbz("2200");
                requestCCBJK.setJrdwdm(AppConfig.getProperty("ccb.taxes.jrdwdm"));
                requestCCBJK.setYwbh(ywxtslbh);
                // Only the first paid order supplies the order number and the total.
                requestCCBJK.setSpddh(wctJyDdxxList.get(0).getDdbh());
                requestCCBJK.setJkze(decimalFormat.format(wctJyDdxxList.get(0).getDdje()));
                //JSMX
                List<RequestCcbJsmx> requestCCBJSMXList = new ArrayList<RequestCcbJsmx>();
                List<Map> jsmxList = new ArrayList<Map>();
                for (int i = 0; i < jfxxList.size(); i++) {
                    Map jfxxMap = (Map) jfxxList.get(i);
                    List hsxxList = (List) jfxxMap.get("hsxxList");
                    if (CollectionUtils.isNotEmpty(hsxxList)) {
                        for (int k = 0; k < hsxxList.size(); k++) {
                            WctJyHsxx wctJyHsxx = (WctJyHsxx) hsxxList.get(k);
                            // Only tax rows with a positive sjyzhj are sent; null rows and zero
                            // amounts are skipped.
                            if (wctJyHsxx != null && wctJyHsxx.getSjyzhj() > 0) {
                                RequestCcbJsmx requestCCBJSMX = new RequestCcbJsmx();
                                requestCCBJSMX.setQc(CommonUtil.formatEmptyValue(jfxxMap.get("jfrmc")));
                                requestCCBJSMX.setZjhm(CommonUtil.formatEmptyValue(jfxxMap.get("jfrzjh")));
                                requestCCBJSMX.setNsrsbh(wctJyHsxx.getNsrsbh());
                                requestCCBJSMX.setSphm(wctJyHsxx.getSphm());
                                requestCCBJSMX.setSwjgbm(wctJyHsxx.getSwjgdm());
                                // "##0.00" always gives two decimals, e.g. 1234.5 becomes
                                // "1234.50" and 0.5 becomes "0.50".
                                requestCCBJSMX.setJkje(decimalFormat.format(wctJyHsxx.getSjyzhj()));
                                requestCCBJSMXList.add(requestCCBJSMX);

                                // Kept alongside the request so the bank's jsmx rows can be
                                // matched back to hsxxid, which is not sent.
                                Map jsmxMap = new HashMap();
                                jsmxMap.put("nsrsbh", wctJyHsxx.getNsrsbh());
                                jsmxMap.put("sphm", wctJyHsxx.getSphm());
                                jsmxMap.put("swjgbm", wctJyHsxx.getSwjgdm());
                                jsmxMap.put("hsxxid", wctJyHsxx.getHsxxid());
                                jsmxList.add(jsmxMap);
                            }
                        }
                    }
                }
                logger.info("交税明细组织完成：" + JSON.toJSONString(requestCCBJSMXList));
                requestCCBJK.setJsmx(requestCCBJSMXList);
                //FSMX
                List<RequestCcbFsmx> requestCCBFSMXList = new ArrayList<RequestCcbFsmx>();
                HashMap jfrMap = new HashMap();
                jfrMap.put("ywxtslbh", ywxtslbh);
                jfrMap.put("qlrlb", "1");
                List<WctJySqrxx> qlrSqrxxList = wctJySqrxxService.getWctJySqrxxByMap(jfrMap);
                // The same map is reused, so this second query runs with qlrlb 2 in place of 1.
                jfrMap.put("qlrlb", "2");
                List<WctJySqrxx> ywrSqrxxList = wctJySqrxxService.getWctJySqrxxByMap(jfrMap);

                RequestCcbFsmx requestCCBFSMX = assembleFsmx(qlrSqrxxList, ywxtslbh, jfxxList);
                RequestCcbFsmx requestCCBFSMX2 = assembleFsmx(ywrSqrxxList, ywxtslbh, jfxxList);
                // A fee detail is sent only if its jkze is present and not zero; assembleFsmx
                // returns an empty object when no applicant or djxx is found, and that object
                // drops out here. compareTo ignores scale, so "0.00" counts as zero.
                BigDecimal data2 = BigDecimal.valueOf(0);
                if (null != requestCCBFSMX && StringUtils.isNotBlank(requestCCBFSMX.getJkze())) {
                    BigDecimal data1 = new BigDecimal(requestCCBFSMX.getJkze());
                    int lpd = data1.compareTo(data2);
                    if (lpd != 0) {
                        requestCCBFSMXList.add(requestCCBFSMX);
                    }
                }

                if (null != requestCCBFSMX2 && StringUtils.isNotBlank(requestCCBFSMX2.getJkze())) {
                    BigDecimal data1 = new BigDecimal(requestCCBFSMX2.getJkze());
                    int lpd = data1.compareTo(data2);
                    if (lpd != 0) {
                        requestCCBFSMXList.add(requestCCBFSMX2);
                    }
                }
                requestCCBJK.setFsmx(requestCCBFSMXList);
                logger.info("建行缴库接口的json:" + JSON.toJSONString(requestCCBJK));
                String responseContent = publicModelService.httpClientPost(JSON.toJSONString(requestCCBJK), null, AppConfig.getProperty("ccb.taxes.jk"),null,null);
                logger.info("建行缴库返回结果："+ responseContent);
                if (PublicUtil.isJson(responseContent)) {
                    JSONObject jsonObject = JSON.parseObject(responseContent);
                    if (CollectionUtils.isNotEmpty(jsmxList) && jsonObject.get("jsmx") != null) {
                        List<Map> jsmxNewList = new ArrayList<Map>();
                        for (Object object : JSON.parseArray(jsonObject.get("jsmx").toString())) {
                            JSONObject midObject = (JSONObject) object;
                            String nsrsbh = "";
                            String sphm = "";
                            String swjgbm = "";
                            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(midObject.get("nsrsbh")))) {
                                nsrsbh = midObject.get("nsrsbh").toString();
                            }
                            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(midObject.get("sphm")))) {
                                sphm = midObject.get("sphm").toString();
                            }
                            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(midObject.get("swjgbm")))) {
                                swjgbm = midObject.get("swjgbm").toString();
                            }
                            // Each returned row is tagged with the hsxxid of the sent row with the
                            // same nsrsbh, sphm and swjgbm; if several match, the last one wins,
                            // and a row with no match gets no hsxxid.
                            for (Map<String, String> mapyz : jsmxList) {
                                if (StringUtils.equals(nsrsbh, mapyz.get("nsrsbh")) && StringUtils.equals(sphm, mapyz.get("sphm")) && StringUtils.equals(swjgbm, mapyz.get("swjgbm"))) {
                                    midObject.put("hsxxid", mapyz.get("hsxxid"));
                                }
                            }
                            jsmxNewList.add(midObject);
                        }
                        jsonObject.put("jsmx", jsmxNewList);
                    }
                    result.put("data", jsonObject);
                    // Any JSON reply sets 0000, whatever the bank's own code; only a bank code of
                    // "0" triggers the status update below.
                    code = "0000";
                    if (jsonObject.containsKey("code") && StringUtils.equals("0", jsonObject.getString("code"))) {
                        // handleJk reads ywxtslbh from this object, and the same object is also
                        // returned under data, so callers see the key too.
                        jsonObject.put("ywxtslbh", ywxtslbh);
                        // Handling runs on a one-thread pool made for this call, which shuts
                        // itself down after the task, so jk may return before yhtszt is written;
                        // an exception inside handleJk leaves yhtszt as it was.
                        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 10,
                                TimeUnit.SECONDS, new ArrayBlockingQueue<>(1), new ThreadPoolExecutor.DiscardOldestPolicy());
                        threadPoolExecutor.execute(() -> {
                            try {
                                handleJk(jsonObject);
                            } catch (Exception e) {
                            } finally {
                                threadPoolExecutor.shutdown();
                            }
                        });
                    }
                }
            }
            result.put("code", code);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception ends here with a null return, so callers must handle null as well as a
        // code.
        return null;

    }

    /**
     * Never returns null; fields stay unset unless the list has applicants, ywxtslbh is set and a
     * djxx row exists for the first applicant's qlrlb.
     */
    private RequestCcbFsmx assembleFsmx(List<WctJySqrxx> wctJySqrxxList, String ywxtslbh, List jfxxList) {
        RequestCcbFsmx requestCCBFSMX = new RequestCcbFsmx();
        if (CollectionUtils.isNotEmpty(wctJySqrxxList)) {
            String qlrlb = wctJySqrxxList.get(0).getQlrlb();
            if (StringUtils.isNotBlank(ywxtslbh)) {
                Map resultMap = new HashMap<>();
                resultMap.put("ywxtslbh", ywxtslbh);
                resultMap.put("qlrlx", qlrlb);
                // The djxx lookup key is qlrlx, filled from the first applicant's qlrlb.
                List<WctJyDjxx> wctJyDjxxes = jyDjxxService.getWctJyDjxxByMap(resultMap);
                if (CollectionUtils.isNotEmpty(wctJyDjxxes)) {
                    requestCCBFSMX.setQhdm(AppConfig.getProperty("ccb.taxes.qhdm"));
                    requestCCBFSMX.setZsdwbm(wctJyDjxxes.get(0).getZsdwdm());
                    requestCCBFSMX.setZsdwmc(wctJyDjxxes.get(0).getZsdwmc());
                    requestCCBFSMX.setWybh(wctJyDjxxes.get(0).getSfxxid());
                    String xm = null;
                    String zjh = null;
                    if (CollectionUtils.isNotEmpty(wctJySqrxxList)) {
                        StringBuilder xmsb = new StringBuilder();
                        StringBuilder zjhsb = new StringBuilder();
                        for (WctJySqrxx wctJySqrxx : wctJySqrxxList) {
                            // Applicants are joined with "/", e.g. two names A and B give "A/B";
                            // the list is non-empty here, so cutting the last character only drops
                            // the trailing slash. A null name is appended as "null".
                            xmsb.append(wctJySqrxx.getSqrmc()).append("/");
                            zjhsb.append(wctJySqrxx.getZjh()).append("/");
                        }
                        xm = xmsb.substring(0, xmsb.length() - 1);
                        zjh = zjhsb.substring(0, zjhsb.length() - 1);
                    }
                    //jkr
                    requestCCBFSMX.setJkrxm(xm);
                    requestCCBFSMX.setZjhm(zjh);
                    //zje
                    double zje = 0;
                    //jkxx
                    StringBuilder jkxxSb = new StringBuilder();
                    for (int i = 0; i < jfxxList.size(); i++) {
                        Map jfxxMap = (Map) jfxxList.get(i);
                        List djsfxxList = (List) jfxxMap.get("djsfxxList");
                        if (CollectionUtils.isNotEmpty(djsfxxList)) {
                            for (int k = 0; k < djsfxxList.size(); k++) {
                                WctJyDjxx wctJyDjxx = (WctJyDjxx) djsfxxList.get(k);
                                // Only djxx rows with the first applicant's qlrlb count; zje sums
                                // their hj as a double.
                                if (StringUtils.equals(qlrlb, wctJyDjxx.getQlrlb())) {
                                    zje += wctJyDjxx.getHj();
                                    List<WctJyJfxx> wctJyJfxxList = wctJyDjxx.getJfxxList();
                                    if (CollectionUtils.isNotEmpty(wctJyJfxxList)) {
                                        for (WctJyJfxx wctJyJfxx : wctJyJfxxList) {
                                            // Fee items need a sfxmbz and a positive ysje; an item
                                            // with no dictionary entry is left out of jkxx but is
                                            // still in zje through hj.
                                            if (wctJyJfxx != null &&  StringUtils.isNotBlank(wctJyJfxx.getSfxmbz()) && wctJyJfxx.getYsje() > 0) {
                                                Map zdMap = new HashMap();
                                                zdMap.put("mc", wctJyJfxx.getSfxmbz());
                                                List<GxYyZdDz> gxYyZdDzList = zdService.queryZdDzByMap(zdMap);
                                                if (CollectionUtils.isNotEmpty(gxYyZdDzList)) {
                                                    // Going through String.valueOf keeps the short form,
                                                    // e.g. 0.1 becomes "0.1" rather than its long binary
                                                    // expansion.
                                                    BigDecimal ysje = new BigDecimal(String.valueOf(wctJyJfxx.getYsje()));
                                                    // Each item is added as sjdm|sjmc|ysje#, so jkxx
                                                    // ends with a "#".
                                                    jkxxSb.append(gxYyZdDzList.get(0).getSjdm() + "|" + gxYyZdDzList.get(0).getSjmc() + "|" + ysje + "#");
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    requestCCBFSMX.setJkze(decimalFormat.format(zje));
                    requestCCBFSMX.setZnj("0.00");
                    requestCCBFSMX.setJkxx(jkxxSb.toString());
                    requestCCBFSMX.setBzxx(ywxtslbh);
                }
            }
        }
        return requestCCBFSMX;
    }

    /**
     * The push counts as failed if any jsmx row has a jsjg other than "0" or any fsmx row has a
     * fsjg other than "0"; rows without the key, or missing arrays, count as success.
     */
    public void handleJk(JSONObject jsonObject) {
        String ywxtslbh = CommonUtil.formatEmptyValue(jsonObject.get("ywxtslbh"));
        if (StringUtils.isNotBlank(ywxtslbh)) {
            boolean flag = true;
            //jsjg
            JSONArray jsmxArray = jsonObject.getJSONArray("jsmx");
            if (jsmxArray != null && !jsmxArray.isEmpty()) {
                for (int p = 0; p < jsmxArray.size(); p++) {
                    JSONObject jsjgObject = (JSONObject) jsmxArray.get(p);
                    if (jsjgObject.containsKey("jsjg") && !StringUtils.equals("0", jsjgObject.getString("jsjg"))) {
                        flag = false;
                        break;
                    }
                }
            }
            //fsjg
            JSONArray fsmxArray = jsonObject.getJSONArray("fsmx");
            if (fsmxArray != null && !fsmxArray.isEmpty()) {
                for (int m = 0; m < fsmxArray.size(); m++) {
                    JSONObject fsjgObject = (JSONObject) fsmxArray.get(m);
                    if (fsjgObject.containsKey("fsjg") && !StringUtils.equals("0", fsjgObject.getString("fsjg"))) {
                        flag = false;
                        break;
                    }
                }
            }
            //订单信息
            Map queryMap = new HashMap();
            queryMap.put("jfzt", "1");
            queryMap.put("ywxtslbh", ywxtslbh);
            // Unlike the query in jk, this lookup has no slbh filter; only the first paid order
            // for ywxtslbh is updated.
            List<WctJyDdxx> wctJyDdxxList = jyDdxxService.getWctJyDdxxByMap((HashMap) queryMap);
            //按推送结果修改银行推送状态
            if (flag) {
                logger.info("银行缴库推送成功");
                if (CollectionUtils.isNotEmpty(wctJyDdxxList)) {
                    WctJyDdxx wctJyDdxx = wctJyDdxxList.get(0);
                    // yhtszt 1 marks a successful push and 2 a failed one.
                    wctJyDdxx.setYhtszt("1");
                    jyDdxxService.updateWctJyDdxxDdzt(wctJyDdxx);
                }

            } else {
                logger.info("银行缴库推送失败");
                if (CollectionUtils.isNotEmpty(wctJyDdxxList)) {
                    WctJyDdxx wctJyDdxx = wctJyDdxxList.get(0);
                    wctJyDdxx.setYhtszt("2");
                    jyDdxxService.updateWctJyDdxxDdzt(wctJyDdxx);
                }
            }


        }

    }

    @Override
    public Map refund(String ddbh) {
        Map recall = new HashMap();
        String code = "200730";
        if (StringUtils.isNotBlank(ddbh)) {
            //先查询退款信息表里面是否有，避免重复退款情况
            Map tkMap = new HashMap();
            tkMap.put("ddbh", ddbh);
            List<WctJyTkxx> wctJyTkxxList = jyTkxxService.queryTkxx(tkMap);
            //如果退款信息表里面已经有，则就以退款信息表为准
            if (CollectionUtils.isNotEmpty(wctJyTkxxList)) {
                String tkdh = wctJyTkxxList.get(0).getTkdh();
                recall = queryRefundResult(tkdh);
                recall.put("tkdh",tkdh);
                return recall;
            }
            //查询订单信息是否存在，订单是否缴费成功
            WctJyDdxx wctJyDdxx = jyDdxxService.getWctJyDdxxByDdbh(ddbh);
            // The order must exist, have jfzt 1 and carry a dsfddbh; otherwise AppException is
            // thrown. A blank ddbh instead returns code 200730 without an exception.
            if (null != wctJyDdxx && StringUtils.equals("1", wctJyDdxx.getJfzt()) && StringUtils.isNotBlank(wctJyDdxx.getDsfddbh())) {
                //组织退款信息
                Map param = new HashMap();
                param.put("VNo", "3");
                param.put("Sgn_Algr", "SHA256withRSA");
                param.put("IttParty_Jrnl_No", PublicUtil.hex32());
                param.put("Py_Ordr_No", wctJyDdxx.getDsfddbh());
                // The refund amount is always the full order amount.
                param.put("Rfnd_Amt", wctJyDdxx.getDdje());
                param.put("Rfnd_RDsc", "退款");
                // The signature covers the JSON of param before SIGN_INF is added, so SIGN_INF
                // must stay the last entry put into param and nothing may be added after signing.
                String signStr = createSign(JSON.toJSONString(param), new HashSet<>());
                param.put("SIGN_INF", Sha256withRsa.sign(privateKey, signStr));
                String responseContent = publicModelService.httpClientPost(JSON.toJSONString(param), null, taxesUrl + "/online/refundapply",null,null);
                logger.info("建行申请退款的返回结果："+ responseContent);
                if (PublicUtil.isJson(responseContent)) {
                    JSONObject backObject = JSON.parseObject(responseContent);
                    // Both the status code and the trace number must be present; otherwise
                    // AppException is thrown. A non-JSON reply throws nothing and leaves code
                    // 200730.
                    if (backObject.containsKey("Rfnd_StCd") && StringUtils.isNotBlank(backObject.getString("Rfnd_StCd")) && backObject.containsKey("Rfnd_TrcNo") && StringUtils.isNotBlank(backObject.getString("Rfnd_TrcNo"))) {
                        String tkzt = backObject.getString("Rfnd_StCd");
                        String tkdh = backObject.getString("Rfnd_TrcNo");
                        // The reply carries the bank's raw Rfnd_StCd; only the saved record gets
                        // the mapped value (1 to 0, 2 to 1, 3 to 3, 4 to 2), and any other code is
                        // saved unchanged.
                        recall.put("tkzt",tkzt);
                        recall.put("tkdh",tkdh);
                        WctJyTkxx wctJyTkxx = new WctJyTkxx();
                        wctJyTkxx.setTkid(PublicUtil.hex32());
                        if(StringUtils.equals("1",tkzt)){
                            tkzt = "0";
                        }else if(StringUtils.equals("2",tkzt)){
                            tkzt = "1";
                        }else if(StringUtils.equals("3",tkzt)){
                            tkzt = "3";
                        }else if(StringUtils.equals("4",tkzt)){
                            tkzt = "2";
                        }
                        wctJyTkxx.setTkzt(tkzt);
                        wctJyTkxx.setTkdh(tkdh);
                        wctJyTkxx.setDdbh(ddbh);
                        wctJyTkxx.setTkje(wctJyDdxx.getDdje());
                        // The operator comes from the session if there is one; otherwise a
                        // placeholder text is stored.
                        User user = loginModelService.getSessionFromRedis();
                        if (null != user && StringUtils.isNotBlank(user.getUserGuid())) {
                            wctJyTkxx.setCzr(user.getUserGuid());
                        }else {
                            wctJyTkxx.setCzr("无操作人");
                        }
                        wctJyTkxx.setTksj(new Date());
                        wctJyTkxx.setSlbh(wctJyDdxx.getSlbh());
                        wctJyTkxx.setYwxtslbh(wctJyDdxx.getYwxtslbh());
                        // The refund record is saved before the order is set to jfzt 3; once it
                        // exists, later calls for the same ddbh take the early return above.
                        jyTkxxService.saveTkxx(wctJyTkxx);
                        // A new object carrying only ddbh and jfzt 3 is passed to the update.
                        WctJyDdxx update = new WctJyDdxx();
                        update.setJfzt("3");
                        update.setDdbh(ddbh);
                        jyDdxxService.updateWctJyDdxxDdzt(update);
                        code = "0000";
                    } else {
                        logger.error("请求建行退款接口发生错误");
                        throw new AppException("请求建行退款接口发生错误");
                    }
                }
            } else {
                throw new AppException("不存在该订单或订单未支付成功");
            }

        }
        recall.put("code",code);
        return recall;
    }

}
