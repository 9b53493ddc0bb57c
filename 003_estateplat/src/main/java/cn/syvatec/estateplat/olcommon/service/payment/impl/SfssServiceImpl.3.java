package cn.syvatec.estateplat.olcommon.service.payment.impl;

import cn.syvatec.estateplat.ret.common.core.ex.AppException;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.request.RequestCcbOrder;
import cn.syvatec.estateplat.olcommon.service.business.PayMentModelService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.JyDdxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.WctJySqrxxService;
import cn.syvatec.estateplat.olcommon.service.payment.SfssService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.Sha256withRsa;
import cn.syvatec.estateplat.olcommon.util.UrlUtils;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.entity.WctJyDdxx;
import cn.syvatec.estateplat.register.common.entity.WctJySqrxx;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.DateUtils;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SfssServiceImpl implements SfssService {

    Logger logger = Logger.getLogger(SfssServiceImpl.class);

    /**
     * Read once when the class loads, so config changes need a restart.
     */
    static final String privateKey = AppConfig.getProperty("ccb.taxes.privatekey");

    static final String taxesUrl = AppConfig.getProperty("ccb.taxes.url");

    @Autowired
    PublicModelService publicModelService;

    @Autowired
    LoginModelServiceImpl loginModelService;

    @Autowired
    UserService userService;

    @Autowired
    SqxxService sqxxService;

    @Autowired
    PayMentModelService payMentModelService;

    @Autowired
    JyDdxxService jyDdxxService;

    @Autowired
    WctJySqrxxService wctJySqrxxService;

    @Override
    public Map generateOrder(Map map) {
        Map recall = new HashMap();
        recall.put("jfxx", map.get("jfxx"));
        String code = null;
        String jffs = CommonUtil.formatEmptyValue(map.get("jffs"));
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        String ywxtslbh = CommonUtil.formatEmptyValue(map.get("ywxtslbh"));
        // When both numbers are given, neither lookup runs. When both are blank, the method
        // returns code null.
        if (StringUtils.isNotBlank(slbh) || StringUtils.isNotBlank(ywxtslbh)) {
            if (StringUtils.isNotBlank(slbh) && StringUtils.isBlank(ywxtslbh)) {
                List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
                if (CollectionUtils.isNotEmpty(sqxxList)) {
                    ywxtslbh = sqxxList.get(0).getYwxtslbh();
                }
            } else if (StringUtils.isNotBlank(ywxtslbh) && StringUtils.isBlank(slbh)) {
                Map queryMap = new HashMap();
                queryMap.put("ywxtslbh", ywxtslbh);
                List<Sqxx> sqxxList = sqxxService.selectSqxxForZhdj(queryMap);
                if (CollectionUtils.isNotEmpty(sqxxList) && StringUtils.isBlank(slbh)) {
                    slbh = sqxxList.get(0).getSlbh();
                }
            }
            //查询该受理编号是否有激活状态订单
            code = jyDdxxService.checkQrcodePayBeforeGenerate(ywxtslbh);
            Map returnMap = handleJhDdxx(code, ywxtslbh, jffs);
            logger.info("处理完激活订单的查询结果：" + JSON.toJSONString(returnMap));
            code = CommonUtil.formatEmptyValue(returnMap.get("code"));
            // A "0000" with a url means an in-progress order is being reused. A "0000" without a
            // url means there is no live order, so a new one is created.
            if (StringUtils.equals("0000", code) && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(returnMap.get("url")))) {
                return returnMap;
            } else {
                //没有激活订单才重新生成订单
                if (StringUtils.equals("0000", code)) {
                    Map result = new HashMap();
                    if (StringUtils.isNotBlank(slbh)) {
                        result = payMentModelService.selectJfDdxxtzDetail((HashMap) map);
                    } else if (StringUtils.isNotBlank(ywxtslbh)) {
                        result = payMentModelService.selectQrcodeSfssDetail(map);

                    }
                    logger.info("准备生成订单前的查询缴费信息：" + JSON.toJSONString(result));
                    // A new order needs both registration data (djxx) and at least one payer entry
                    // (jfrxx); otherwise the code is "2001".
                    if (null != result.get("djxx") && CollectionUtils.isNotEmpty((List) result.get("jfrxx"))) {
                        result.put("jffs", jffs);
                        Map responseMap = assembledSfssxx(result);
                        logger.info("生成订单的银行订单组装结果：" + JSON.toJSONString(responseMap));
                        if (StringUtils.equals("0000", CommonUtil.formatEmptyValue(responseMap.get("code")))) {
                            String responseContent = publicModelService.httpClientPost(CommonUtil.formatEmptyValue(responseMap.get("json")), null, taxesUrl + "/online/multipenpayment", null, null);
                            logger.info("建行生成订单返回结果：" + responseContent);
                            if (PublicUtil.isJson(responseContent)) {
                                JSONObject backObject = JSON.parseObject(responseContent);
                                // POS orders (jffs "4") come back without a payment URL, so they
                                // are keyed on Py_Ordr_No instead of Py_URL.
                                if (StringUtils.equals("4", jffs)) {
                                    if (backObject != null && backObject.containsKey("Py_Ordr_No") && StringUtils.isNotBlank(backObject.getString("Py_Ordr_No"))) {
                                        Map recallMap = lockSavePOSDdxx(slbh, ywxtslbh, backObject);
                                        code = CommonUtil.formatEmptyValue(recallMap.get("code"));
                                        recall.putAll(recallMap);
                                    } else {
                                        code = "20073";
                                    }
                                } else if (backObject != null && backObject.containsKey("Py_URL") && StringUtils.isNotBlank(backObject.getString("Py_URL"))) {
                                    //保存订单信息到数据库
                                    Map recallMap = lockSaveDdxx(slbh, ywxtslbh, backObject);
                                    code = CommonUtil.formatEmptyValue(recallMap.get("code"));
                                    recall.putAll(recallMap);
                                } else {
                                    code = "20073";
                                }
                            }
                        }
                    } else {
                        code = "2001";
                    }
                }
            }
        }
        recall.put("code", code);
        return recall;
    }

    /**
     * synchronized on this singleton bean so the check for an active order and the insert cannot
     * interleave between threads in this process. Returns "200723" when an active order for
     * ywxtslbh already exists, and "0000" after saving.
     */
    private synchronized Map lockSavePOSDdxx(String slbh, String ywxtslbh, JSONObject backObject) {
        Map recall = new HashMap();
        String ddbh = backObject.getString("Cmdty_Ordr_No");
        String dsfddbh = backObject.getString("Py_Ordr_No");
        // Throws if TAmt is missing or not a decimal number.
        BigDecimal ddje = new BigDecimal(backObject.getString("TAmt"));
        WctJyDdxx wctJyDdxx = new WctJyDdxx();
        wctJyDdxx.setSlbh(slbh);
        wctJyDdxx.setJfzt("0");
        wctJyDdxx.setDdzt("1");
        wctJyDdxx.setDdbh(ddbh);
        wctJyDdxx.setDsfddbh(dsfddbh);
        wctJyDdxx.setDdje(ddje.doubleValue());
        wctJyDdxx.setDdly("4");
        wctJyDdxx.setDdsj(new Date());
        User user = loginModelService.getSessionFromRedis();
        if (user != null && StringUtils.isNotBlank(user.getUserGuid())) {
            wctJyDdxx.setJfrdm(user.getUserGuid());
        }
        wctJyDdxx.setShdm(AppConfig.getProperty("ccb.channel.id"));
        wctJyDdxx.setShmc(AppConfig.getProperty("ccb.channel.name"));
        wctJyDdxx.setYwxtslbh(ywxtslbh);
        //保存订单信息到数据库
        String code = "20073";
        if (wctJyDdxx != null && StringUtils.isNoneBlank(wctJyDdxx.getYwxtslbh(), wctJyDdxx.getDdzt())) {
            Map queryMap = new HashMap();
            queryMap.put("ddzt", wctJyDdxx.getDdzt());
            queryMap.put("ywxtslbh", wctJyDdxx.getYwxtslbh());
            List<WctJyDdxx> wctJyDdxxList = jyDdxxService.getWctJyDdxxByMap((HashMap) queryMap);
            if (CollectionUtils.isNotEmpty(wctJyDdxxList)) {
                code = "200723";
            } else {
                jyDdxxService.saveWctJyDdxx(wctJyDdxx);
                // The returned ddbh is the bank's payment order number, not the local
                // Cmdty_Ordr_No.
                recall.put("ddbh", dsfddbh);
                recall.put("ddje", ddje);
                code = "0000";
            }
        }
        recall.put("code", code);
        return recall;
    }

    /**
     * Same check-then-insert rule as lockSavePOSDdxx, and it also stores and returns the payment
     * URL so an unfinished payment can be continued.
     */
    private synchronized Map lockSaveDdxx(String slbh, String ywxtslbh, JSONObject backObject) {
        Map recall = new HashMap();
        String payUrl = backObject.getString("Py_URL");
        String ddbh = backObject.getString("Cmdty_Ordr_No");
        String dsfddbh = backObject.getString("Py_Ordr_No");
        BigDecimal ddje = new BigDecimal(backObject.getString("TAmt"));
        WctJyDdxx wctJyDdxx = new WctJyDdxx();
        wctJyDdxx.setSlbh(slbh);
        wctJyDdxx.setJfzt("0");
        wctJyDdxx.setDdzt("1");
        wctJyDdxx.setDdbh(ddbh);
        wctJyDdxx.setDsfddbh(dsfddbh);
        wctJyDdxx.setDdje(ddje.doubleValue());
        wctJyDdxx.setDdly("2");
        wctJyDdxx.setDdsj(new Date());
        //默认付款人登陆账号
        User user = loginModelService.getSessionFromRedis();
        if (user != null && StringUtils.isNotBlank(user.getUserGuid())) {
            wctJyDdxx.setJfrdm(user.getUserGuid());
        }
        wctJyDdxx.setShdm(AppConfig.getProperty("ccb.channel.id"));
        wctJyDdxx.setShmc(AppConfig.getProperty("ccb.channel.name"));
        wctJyDdxx.setUrl(payUrl);
        wctJyDdxx.setYwxtslbh(ywxtslbh);
        //保存订单信息到数据库
        String code = "20073";
        if (wctJyDdxx != null && StringUtils.isNoneBlank(wctJyDdxx.getYwxtslbh(), wctJyDdxx.getDdzt())) {
            Map queryMap = new HashMap();
            queryMap.put("ddzt", wctJyDdxx.getDdzt());
            queryMap.put("ywxtslbh", wctJyDdxx.getYwxtslbh());
            List<WctJyDdxx> wctJyDdxxList = jyDdxxService.getWctJyDdxxByMap((HashMap) queryMap);
            if (CollectionUtils.isNotEmpty(wctJyDdxxList)) {
                code = "200723";
            } else {
                jyDdxxService.saveWctJyDdxx(wctJyDdxx);
                recall.put("url", payUrl);
                recall.put("ddbh", dsfddbh);
                recall.put("ddje", ddje);
                code = "0000";
            }
        }
        recall.put("code", code);
        return recall;
    }

    /**
     * Decides what to do about an existing active order. "success" becomes "20072" (already paid,
     * no new order). "fail" becomes "0000" with no url, so the caller creates a new order. "doing"
     * becomes "0000" and returns the existing order. A blank or unknown status keeps "200723".
     */
    private Map handleJhDdxx(String code, String ywxtslbh, String jffs) {
        Map recall = new HashMap();
        //如果有激活状态订单，先查询订单在建行的缴费状态
        if (StringUtils.equals("200723", code)) {
            Map queryMap = new HashMap();
            queryMap.put("ywxtslbh", ywxtslbh);
            queryMap.put("ddzt", "1");
            List<WctJyDdxx> wctJyDdxxList = jyDdxxService.getWctJyDdxxByMap((HashMap) queryMap);
            if (CollectionUtils.isNotEmpty(wctJyDdxxList) && StringUtils.isNotBlank(wctJyDdxxList.get(0).getDdbh())) {
                // This call runs before the caller's save step and can set a failed order's ddzt
                // to "0".
                Map responseResult = getCCBPayResult(wctJyDdxxList.get(0).getDdbh());
                String status = CommonUtil.formatEmptyValue(responseResult.get("status"));
                if (StringUtils.isNotBlank(status)) {
                    if (StringUtils.equalsIgnoreCase("success", status)) {
                        code = "20072";
                    } else if (StringUtils.equalsIgnoreCase("fail", status)) {
                        code = "0000";
                    } else if (StringUtils.equalsIgnoreCase("doing", status)) {
                        code = "0000";
                        recall.put("code", code);
                        if (StringUtils.equals("4", jffs)) {
                            // The text "null" is not blank, so generateOrder returns this
                            // in-progress POS order instead of creating another one.
                            recall.put("url", "null");
                        } else {
                            recall.put("url", wctJyDdxxList.get(0).getUrl());
                        }
                        recall.put("ddbh", wctJyDdxxList.get(0).getDsfddbh());
                        recall.put("ddje", wctJyDdxxList.get(0).getDdje());
                        return recall;
                    }
                }
            }
        }
        recall.put("code", code);
        return recall;
    }

    @Override
    public Map continuePay(String ddbh) {
        Map recall = new HashMap();
        String code = null;
        if (StringUtils.isNotBlank(ddbh)) {
            WctJyDdxx wctJyDdxx = jyDdxxService.getWctJyDdxxByDdbh(ddbh);
            if (wctJyDdxx != null && StringUtils.isNotBlank(wctJyDdxx.getUrl())) {
                recall.put("url", wctJyDdxx.getUrl());
                code = "0000";
            } else {
                code = "2001";
            }
        } else {
            code = "0001";
        }
        recall.put("code", code);
        return recall;
    }

    @Override
    public Map getPayResult(Map map) {
        Map result = new HashMap();
        String ddbh = CommonUtil.formatEmptyValue(map.get("ddbh"));
        if (StringUtils.isNotBlank(ddbh)) {
            WctJyDdxx wctJyDdxx = jyDdxxService.getWctJyDdxxByDdbh(ddbh);
            if (wctJyDdxx != null) {
                result = getCCBPayResult(ddbh);
            } else {
                result.put("code", "200713");
            }
            return result;
        } else {
            throw new AppException("查询建行缴费状态时，订单编号为空");
        }
    }

    /**
     * Asks the bank for the state of order ddbh and syncs the local row. Ordr_StCd "2" means paid,
     * "1" means in progress, and any other value means failed. Returns code null with no status
     * when ddbh or the private key is blank, and "200713" when the reply does not echo the same
     * Cmdty_Ordr_No.
     */
    private Map getCCBPayResult(String ddbh) {
        Map result = new HashMap();
        String code = null;
        if (StringUtils.isNoneBlank(ddbh, privateKey)) {
            RequestCcbOrder requestCCBOrder = new RequestCcbOrder();
            requestCCBOrder.setvNo("2");
            requestCCBOrder.setSgn_Algr("SHA256withRSA");
            requestCCBOrder.setCmdty_Ordr_No(ddbh);
            // The signature is taken before sIGN_INF is set, so the signature field is never part
            // of the signed text.
            String signStr = createSign(JSON.toJSONString(requestCCBOrder), new HashSet<>());
            requestCCBOrder.setsIGN_INF(Sha256withRsa.sign(privateKey, signStr));
            String responseContent = publicModelService.httpClientPost(JSON.toJSONString(requestCCBOrder), null, taxesUrl + "/online/QueryPayResult", null, null);
            logger.info("CCB根据订单号的查询结果：" + responseContent);
            JSONObject jsonObject = JSON.parseObject(responseContent);
            if (jsonObject != null && jsonObject.containsKey("Cmdty_Ordr_No") && StringUtils.equals(ddbh, jsonObject.getString("Cmdty_Ordr_No")) && jsonObject.containsKey("Ordr_StCd")) {
                code = "0000";
                WctJyDdxx wctJyDdxx = jyDdxxService.getWctJyDdxxByDdbh(ddbh);
                if (StringUtils.equals("2", jsonObject.getString("Ordr_StCd"))) {
                    result.put("status", "success");
                    result.put("jfzt", "1");
                    // Runs only on the first paid result, so repeated queries do not redo the
                    // status update or the registration push.
                    if (!StringUtils.equals("1", wctJyDdxx.getJfzt())) {
                        wctJyDdxx.setJfzt("1");
                        wctJyDdxx.setDdzt("0");
                        // Clearing the URL means continuePay returns "2001" for a finished order
                        // instead of a stale payment link.
                        wctJyDdxx.setUrl(null);
                        jyDdxxService.updateWctJyDdxxDdzt(wctJyDdxx);
                        String slbh = wctJyDdxx.getSlbh();
                        String ywxtSlbh = wctJyDdxx.getYwxtslbh();
                        Map map = new HashMap();
                        map.put("slbh", slbh);
                        map.put("ywxtslbh", ywxtSlbh);
                        if (StringUtils.isNotBlank(slbh)) {
                            List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
                            if (CollectionUtils.isNotEmpty(sqxxList)) {
                                for (Sqxx sqxx : sqxxList) {
                                    Sqxx updateSqxx = new Sqxx();
                                    updateSqxx.setJfzt("1");
                                    updateSqxx.setSqid(sqxx.getSqid());
                                    updateSqxx.setSlzt(sqxx.getSlzt());
                                    sqxxService.updateSqxx(updateSqxx);
                                    code = "0000";
                                }
                            }
                        }
                        //登记推送
                        Map serverResult = sendJssfsszt(slbh, ywxtSlbh);
                        if (StringUtils.equals("0000", CommonUtil.formatEmptyValue(serverResult.get("code")))) {
                            logger.info("登记3.0推送成功。ywxtslbh:" + ywxtSlbh);
                            wctJyDdxx.setDjtszt("1");
                            jyDdxxService.updateWctJyDdxxDdzt(wctJyDdxx);
                        } else {
                            logger.info("登记3.0推送失败。業務系統受理編號：" + ywxtSlbh);
                            wctJyDdxx.setDjtszt("2");
                            jyDdxxService.updateWctJyDdxxDdzt(wctJyDdxx);
                        }
                    }
                } else if (StringUtils.equals("1", jsonObject.getString("Ordr_StCd"))) {
                    result.put("status", "doing");
                    result.put("jfzt", "0");
                } else {
                    // A failed order is set to inactive (ddzt "0"). Because of this, the new-order
                    // check in lockSaveDdxx/lockSavePOSDdxx no longer sees it as active.
                    wctJyDdxx.setJfzt("0");
                    wctJyDdxx.setDdzt("0");
                    wctJyDdxx.setUrl(null);
                    jyDdxxService.updateWctJyDdxxDdzt(wctJyDdxx);
                    code = "0000";
                    result.put("status", "fail");
                    result.put("jfzt", "0");
                }
            } else {
                code = "200713";
            }
        }
        result.put("code", code);
        return result;
    }

    /**
     * Builds and signs the bank order request from djxx.jnhj and the payer list. Returns "200731"
     * when the amount jnhj is blank.
     */
    private Map assembledSfssxx(Map map) {
        String code = null;
        Map result = new HashMap();
        Map djxxMap = (Map) map.get("djxx");
        String jnhj = CommonUtil.formatEmptyValue(djxxMap.get("jnhj"));
        String ywxtslbh = CommonUtil.formatEmptyValue(djxxMap.get("ywxtslbh"));
        if (StringUtils.isNotBlank(jnhj)) {
            RequestCcbOrder requestCCBOrder = new RequestCcbOrder();
            requestCCBOrder.setvNo("2");
            requestCCBOrder.setSgn_Algr("SHA256withRSA");
            requestCCBOrder.setIttParty_Stm_ID(AppConfig.getProperty("ccb.channel.id"));
            // Timestamp with milliseconds, 17 digits in total.
            requestCCBOrder.setIttParty_Tms(DateUtils.getDateFormat(new Date(), "yyyyMMddHHmmssSSS"));
            // jffs "2" maps to channel 1, online. "4" is POS: channel 4, offline, with an operator
            // number. Any other value maps to channel 3, online.
            if (StringUtils.equals("2", CommonUtil.formatEmptyValue(map.get("jffs")))) {
                requestCCBOrder.setPy_Chnl_Cd("1");
                requestCCBOrder.setOnLn_Ofln_IndCd("1");
            } else if (StringUtils.equals("4", CommonUtil.formatEmptyValue(map.get("jffs")))) {
                //POS
                requestCCBOrder.setPy_Chnl_Cd("4");
                requestCCBOrder.setOnLn_Ofln_IndCd("2");
                requestCCBOrder.setOpr_No(AppConfig.getProperty("ccb.taxes.oprno"));
            } else {
                requestCCBOrder.setPy_Chnl_Cd("3");
                requestCCBOrder.setOnLn_Ofln_IndCd("1");
            }
            requestCCBOrder.setCrdt_Tp("1010");
            requestCCBOrder.setCcy("156");//人民币
            // One generated number is used both as Cmdty_Ordr_No and in the return URL, so the
            // bank callback refers to this exact order.
            String ddbh = PublicUtil.getBusinessOrder();
            requestCCBOrder.setPgFc_Ret_URL_Adr(UrlUtils.OLCOMMON_URL + "/api/v2/sfssPayModel/postjfzt?ddbh=" + ddbh);
            requestCCBOrder.setIttParty_Jrnl_No(PublicUtil.hex32());
            requestCCBOrder.setCmdty_Ordr_No(ddbh);
            requestCCBOrder.settAmt(jnhj);//应缴纳金额
            User user = loginModelService.getSessionFromRedis();
            if (user != null && StringUtils.isNotBlank(user.getUserGuid())) {
                // The user is reloaded by primary key to get the real name and the encrypted ID
                // number, which is decrypted before sending.
                user = userService.selectByPrimaryKey(user.getUserGuid());
                requestCCBOrder.setCst_Nm(user.getRealName());
                requestCCBOrder.setCrdt_No(AESEncrypterUtil.DecryptNull(user.getUserZjid(), Constants.AES_KEY));
            } else {
                //未登录时取权利人类别为1的申请人信息
                Map queryMap = new HashMap();
                // Without a login, the first applicant with qlrlb "1" for this ywxtslbh is used.
                // If there is none, the name and ID stay unset.
                queryMap.put("qlrlb", "1");
                queryMap.put("ywxtslbh", ywxtslbh);
                List<WctJySqrxx> sqrxxList = wctJySqrxxService.getWctJySqrxxByMap((HashMap) queryMap);
                if (CollectionUtils.isNotEmpty(sqrxxList)) {
                    requestCCBOrder.setCst_Nm(sqrxxList.get(0).getSqrmc());
                    requestCCBOrder.setCrdt_No(sqrxxList.get(0).getZjh());
                }
            }
            // Must come after both branches, because it copies whichever ID number was set.
            requestCCBOrder.setUsr_ID(requestCCBOrder.getCrdt_No());
            requestCCBOrder.setfEEGRP(handleFEEGRP((List) map.get("jfrxx"), jnhj));
            Set<String> set = new HashSet<>();
            set.add("FEEGRP");
            set.add("TAXGRP");
            // Signing must come after every field is set. FEEGRP and TAXGRP are passed to
            // createSign separately from the other fields.
            String signStr = createSign(JSON.toJSONString(requestCCBOrder), set);
            requestCCBOrder.setsIGN_INF(Sha256withRsa.sign(privateKey, signStr));
            result.put("json", JSON.toJSONString(requestCCBOrder));
            code = "0000";
        } else {
            code = "200731";
        }
        result.put("code", code);
        return result;
    }

}
