package cn.syvatec.estateplat.olcommon.service.payment.impl;

import cn.syvatec.estateplat.ret.common.core.ex.AppException;
import cn.syvatec.estateplat.olcommon.dao.WctJyDdxxDao;
import cn.syvatec.estateplat.olcommon.model.HfJfPos;
import cn.syvatec.estateplat.olcommon.model.HfSfsys;
import cn.syvatec.estateplat.olcommon.model.HfSfsysDetail;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.TokenModelService;
import cn.syvatec.estateplat.olcommon.service.core.JyDdxxService;
import cn.syvatec.estateplat.olcommon.service.core.JyJfxxService;
import cn.syvatec.estateplat.olcommon.service.core.JyTkxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.WctJyHsxxService;
import cn.syvatec.estateplat.olcommon.service.payment.SfssService;
import cn.syvatec.estateplat.olcommon.util.Sha256withRsa;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.WctJyDdxx;
import cn.syvatec.estateplat.register.common.entity.WctJyJfxx;
import cn.syvatec.estateplat.register.common.entity.WctJyTkxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SfssServiceImpl implements SfssService {

    Logger logger = Logger.getLogger(SfssServiceImpl.class);

    /**
     * Both values are read once, when the class loads. Changing them in configuration takes effect
     * only after a restart.
     */
    static final String privateKey = AppConfig.getProperty("ccb.taxes.privatekey");

    static final String taxesUrl = AppConfig.getProperty("ccb.taxes.url");


    @Autowired
    TokenModelService tokenModelService;

    @Autowired
    PublicModelService publicModelService;

    @Autowired
    SqxxService sqxxService;

    @Autowired
    JyJfxxService jyJfxxService;

    @Autowired
    WctJyHsxxService wctJyHsxxService;

    @Autowired
    JyDdxxService jyDdxxService;

    @Autowired
    JyTkxxService jyTkxxService;

    @Resource
    WctJyDdxxDao ddxxDao;

    /**
     * 建行查询退款结果
     *
     * @param tkdh
     * @return
     */
    @Override
    public Map queryRefundResult(String tkdh) {

        // The code stays 0000 unless tkdh is blank (0001) or no refund record matches (200732). A
        // non-JSON reply leaves it at 0000 and updates nothing.
        String code = "0000";
        Map recall = new HashMap();

        if (StringUtils.isNotBlank(tkdh)) {
            Map queryMap = new HashMap();
            queryMap.put("tkdh", tkdh);

            List<WctJyTkxx> wctJyTkxxList = jyTkxxService.queryTkxx(queryMap);

            if (CollectionUtils.isNotEmpty(wctJyTkxxList)) {
                Map param = new HashMap();
                param.put("VNo", "3");
                param.put("Sgn_Algr", "SHA256withRSA");
                param.put("Rfnd_TrcNo", tkdh);
                // The signing string is built before SIGN_INF is added, so the signature covers
                // every request field except SIGN_INF itself. Any new field must be put into param
                // before this line.
                String signStr = createSign(JSON.toJSONString(param), new HashSet<>());
                param.put("SIGN_INF", Sha256withRsa.sign(privateKey, signStr));
                String responseContent = publicModelService.httpClientPost(JSON.toJSONString(param), null, taxesUrl + "/online/refundinquiry", null, null);
                logger.info("建行查询退款进度的返回结果：" + responseContent);
                if (PublicUtil.isJson(responseContent)) {
                    JSONObject backObject = JSON.parseObject(responseContent);
                    // A reply without a Rfnd_StCd value throws, so no refund or order status is
                    // changed.
                    if (backObject.containsKey("Rfnd_StCd") && StringUtils.isNotBlank(backObject.getString("Rfnd_StCd"))) {
                        String tkzt = backObject.getString("Rfnd_StCd");
                        // The caller gets the bank's raw Rfnd_StCd. The remapped local value is
                        // only written to the refund record at updateTkzt.
                        recall.put("tkzt", tkzt);
                        // Bank codes map to local codes as 1 to 0, 2 to 1, 3 to 3 and 4 to 2. Any
                        // other code is stored unchanged.
                        if (StringUtils.equals("1", tkzt)) {
                            //处理中
                            tkzt = "0";
                        } else if (StringUtils.equals("2", tkzt)) {
                            //退款成功
                            tkzt = "1";
                        } else if (StringUtils.equals("3", tkzt)) {
                            //退款失败
                            //建行退款失败，则订单缴费状态更新为已缴费
                            tkzt = "3";
                            WctJyDdxx update = new WctJyDdxx();
                            update.setJfzt("1");
                            // Only the first refund row with this tkdh decides which order is
                            // updated.
                            update.setDdbh(wctJyTkxxList.get(0).getDdbh());
                            jyDdxxService.updateWctJyDdxxDdzt(update);
                        } else if (StringUtils.equals("4", tkzt)) {
                            //撤销交易成功
                            tkzt = "2";
                            WctJyDdxx update = new WctJyDdxx();
                            update.setJfzt("2");
                            update.setDdbh(wctJyTkxxList.get(0).getDdbh());
                            jyDdxxService.updateWctJyDdxxDdzt(update);
                        }
                        jyTkxxService.updateTkzt(tkdh, tkzt);
                    } else {
                        logger.error("请求建行查询退款接口发生错误");
                        throw new WwException("请求建行查询退款接口发生错误");
                    }
                }
            } else {
                code = "200732";
            }
        } else {
            code = "0001";
        }

        recall.put("code", code);

        return recall;
    }

    //建行更新税费返回结果
    @Override
    public Map updateSfsys(HfSfsys hfSfsys) {
        Map recall = new HashMap();
        String code = null;
        boolean flag = true;
        // A null request, a blank slbh or an empty sysxx list all give code 0001.
        if (hfSfsys != null && StringUtils.isNotBlank(hfSfsys.getSlbh()) && CollectionUtils.isNotEmpty(hfSfsys.getSysxx())) {
            for (HfSfsysDetail hfSfsysDetail : hfSfsys.getSysxx()) {
                // Every detail is checked before any update. One blank field rejects the whole
                // batch, and nothing is written.
                if (StringUtils.isAnyBlank(hfSfsysDetail.getNsrsbh(), hfSfsysDetail.getSphm(), hfSfsysDetail.getSwjgdm())) {
                    code = "0001";
                    flag = false;
                    break;
                }
            }
            if (flag) {
                //更新缴费信息
                for (HfSfsysDetail hfSfsysDetail : hfSfsys.getSysxx()) {
                    Map updateMap = new HashMap();
                    updateMap.put("swjgdm", hfSfsysDetail.getSwjgdm());
                    updateMap.put("nsrsbh", hfSfsysDetail.getNsrsbh());
                    updateMap.put("sphm", hfSfsysDetail.getSphm());
                    updateMap.put("ywxtslbh", hfSfsys.getSlbh());
                    wctJyHsxxService.updateSfsys(updateMap);
                }
                code = "0000";
            }
        } else {
            code = "0001";
        }
        recall.put("code", code);
        return recall;
    }

    /**
     * POS机缴费线上申请
     *
     * @param hfJfPos
     * @return
     */
    @Override
    public Map payForPos(HfJfPos hfJfPos) {
        Map recall = new HashMap();
        String code = null;
        // All four POS fields must be non-blank. Otherwise only code 0001 is returned, with no
        // data.
        if (hfJfPos != null && StringUtils.isNoneBlank(hfJfPos.getTmnl_No(), hfJfPos.getRef_No(), hfJfPos.getMrchCd(), hfJfPos.getDdbh())) {
            //根据第三方订单编号查询订单
            Map query = new HashMap();
            query.put("dsfddbh", hfJfPos.getDdbh());
            List<WctJyDdxx> wctJyDdxxList = jyDdxxService.getWctJyDdxxByMap((HashMap) query);
            if (CollectionUtils.isNotEmpty(wctJyDdxxList)) {
                WctJyDdxx wctJyDdxx1 = wctJyDdxxList.get(0);
                // A missing ywxtslbh throws, because the applications to update are found by it.
                if (wctJyDdxx1 != null && StringUtils.isNotBlank(wctJyDdxx1.getYwxtslbh())) {
                    //POS机通知政融平台缴费结果
                    Map result = transPos(hfJfPos);
                    code = CommonUtil.formatEmptyValue(result.get("code"));
                    // The order and application rows are changed only when the notice reports
                    // success. On failure the order is left as it was.
                    if (StringUtils.equals("0000", code)) {
                        //更改缴费状态为已缴费
                        WctJyDdxx update = new WctJyDdxx();
                        update.setDdbh(wctJyDdxx1.getDdbh());
                        update.setDdzt("0");
                        update.setJfzt("1");
                        jyDdxxService.updateWctJyDdxxDdzt(update);
                        //受理状态保持不变,更改缴费状态为已缴费
                        Map queryMap = new HashMap();
                        queryMap.put("ywxtslbh", wctJyDdxx1.getYwxtslbh());
                        List<Sqxx> sqxxList = sqxxService.selectSqxxForZhdj(queryMap);
                        if (CollectionUtils.isNotEmpty(sqxxList)) {
                            for (Sqxx sqxx : sqxxList) {
                                Sqxx updateSqxx = new Sqxx();
                                updateSqxx.setJfzt("1");
                                updateSqxx.setSqid(sqxx.getSqid());
                                updateSqxx.setSlzt(sqxx.getSlzt());
                                sqxxService.updateSqxx(updateSqxx);
                            }
                        }
                    }
                    // Data is passed back whatever the code, so callers also see the bank's error
                    // details.
                    recall.put("data", result.get("data"));
                } else {
                    logger.info("订单不存在或者业务系统受理编号不存在");
                    throw new AppException("订单不存在或者业务系统受理编号不存在");
                }
            } else {
                logger.info("第三方订单编号不存在");
                throw new WwException("第三方订单编号不存在");
            }
        } else {
            code = "0001";
        }
        recall.put("code", code);
        return recall;
    }
    /**
     * 传递缴费信息接口，POS机
     */
    public Map transPos (HfJfPos hfJfPos) {
        //返回信息
        Map recall = new HashMap();
        // This is the failure code returned unless the bank reports success.
        String code = "200724";
        JSONObject data;
        if (null != hfJfPos && StringUtils.isNoneBlank(hfJfPos.getDdbh(), hfJfPos.getMrchCd(), hfJfPos.getRef_No(), hfJfPos.getTmnl_No())) {
            //查询对应订单的编号
            Map query = new HashMap();
            query.put("dsfddbh", hfJfPos.getDdbh());
            List<WctJyDdxx> wctJyDdxxList = jyDdxxService.getWctJyDdxxByMap((HashMap) query);
            if (CollectionUtils.isNotEmpty(wctJyDdxxList)) {
                WctJyDdxx wctJyDdxx = wctJyDdxxList.get(0);
                if (wctJyDdxx != null && StringUtils.isNotBlank(wctJyDdxx.getDsfddbh())) {
                    Map param = new HashMap();
                    param.put("VNo", "2");
                    param.put("Sgn_Algr", "SHA256withRSA");
                    //交易流水号
                    param.put("IttParty_Jrnl_No", PublicUtil.hex32());
                    //第三方订单编号
                    param.put("Py_Ordr_No", wctJyDdxx.getDsfddbh());
                    //渠道编号
                    param.put("Py_Chnl_Cd", "7");
                    // The amount comes from the stored order, not from the POS request.
                    param.put("TAmt", wctJyDdxx.getDdje());
                    param.put("Ref_No", hfJfPos.getRef_No());
                    param.put("MrchCd", hfJfPos.getMrchCd());
                    param.put("Tmnl_No", hfJfPos.getTmnl_No());
                    // This signs the same way as the refund query. SIGN_INF must be added after
                    // the signing string is built.
                    String signStr = createSign(JSON.toJSONString(param), new HashSet<>());
                    param.put("SIGN_INF", Sha256withRsa.sign(privateKey, signStr));
                    String responseContent = publicModelService.httpClientPost(JSON.toJSONString(param), null,
                            taxesUrl + "/online/paymentnotice", null, null);
                    logger.info("POS机通知政融平台缴费成功的返回结果：" + responseContent);
                    if (PublicUtil.isJson(responseContent)) {
                        JSONObject backObject = JSON.parseObject(responseContent);
                        //返回结果无需再次判断sign信息
                        if (backObject.containsKey("PsRlt_Cd") && StringUtils.equals("1", backObject.getString("PsRlt_Cd"))
                                && backObject.containsKey("Py_StCd") && StringUtils.equals("2", backObject.getString("Py_StCd"))) {
                            code = "0000";
                        }
                        data = backObject;
                    } else {
                        //原始返回内容作为错误信息返回
                        data = new JSONObject();
                        // A non-JSON reply is returned to the caller as the error text.
                        data.put("Err_Pcsg_Inf", responseContent);
                    }
                } else {
                    data = JSON.parseObject("{\"Err_Pcsg_Inf\":\"订单不存在或者第三方订单号为空\"}");
                }
            } else {
                data = JSON.parseObject("{\"Err_Pcsg_Inf\":\"第三方订单号为空\"}");
            }
        } else {
            data = JSON.parseObject("{\"Err_Pcsg_Inf\":\"订单不存在或者订单编号,参考号,商户代码,终端号为空\"}");
        }
        recall.put("data", data);
        recall.put("code", code);
        return recall;
    }


    /**
     * 聚合支付
     * 获取图审缴费最终的支付页面二维码
     *
     * @param map
     * @return
     */
    @Override
    public Map tsjfxxForSc(Map map) {
        logger.info("/v2/sfssPayModel/tsjfxxForSc-->map=" + JSON.toJSONString(map));

        Map returnMap = Maps.newHashMap();
        String code = "0000";
        String result = null;
        String proid = CommonUtil.formatEmptyValue(map.get("proid"));
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));

        List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
        // An unknown slbh gives 2002. An application without ywxtslbh gives 0001.
        if (CollectionUtils.isEmpty(sqxxList)) {
            throw new WwException("2002");
        }
        String ywxtslbh = sqxxList.get(0).getYwxtslbh();
        if (StringUtils.isBlank(ywxtslbh)) {
            throw new WwException("0001");
        }

        // An order already saved with a URL is returned as it is. No remote request is made, so
        // repeated calls give the same code and bill number.
        WctJyDdxx wctJyDdxx = ddxxDao.getDdxxByBh(proid);
        if (wctJyDdxx != null && StringUtils.isNotBlank(wctJyDdxx.getUrl())) {
            returnMap.put("pinCode", wctJyDdxx.getUrl());
            //第三方订单编号
            returnMap.put("billNo", wctJyDdxx.getDsfddbh());
        } else {
            //测试数据
            if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                // With whole.test.data set to true, a fixed reply with pinCode and billNo of 1 is
                // used in place of any remote call.
                result = "{\"data\": {\"pinCode\": \"1\",\"billNo\": \"1\"}}";
            } else {
                String queryUrl = AppConfig.getProperty("wwsq.ts.importPrePayNew.url");
                String tokenKey = AppConfig.getProperty("wwsq.ts.importPrePayNew.token.key");
                String tsdjfxxUrl = AppConfig.getProperty("wwsq.jfpt.tsdjfxx.url");
                String tsdjfxxTokenKey = AppConfig.getProperty("wwsq.jfpt.tsdjfxx.token.key");

                Map requestParam = Maps.newHashMap();
                requestParam.put("proid", proid);
                requestParam.put("qqly", "hlw");
                logger.info("/v2/sfssPayModel/tsjfxxForSc-->queryUrl=" + queryUrl);
                logger.info("/v2/sfssPayModel/tsjfxxForSc-->tokenKey=" + tokenKey);
                // The importPrePayNew pair takes precedence. The tsdjfxx pair is used only when
                // either value of the first pair is blank.
                if (StringUtils.isNoneBlank(queryUrl, tokenKey)) {
                    queryUrl = AppConfig.getPlaceholderValue(queryUrl);
                    tokenKey = AppConfig.getPlaceholderValue(tokenKey);
                    String accessToken = tokenModelService.getRealestateAccessToken(tokenKey);
                    // The access token is appended straight to the trimmed URL. The configured URL
                    // must therefore end exactly where the token value belongs.
                    result = publicModelService.httpClientPost(JSON.toJSONString(requestParam), null, queryUrl.trim() + accessToken, null, null);
                    logger.info("/v2/sfssPayModel/tsjfxxForSc-->result=" + result);
                } else if (StringUtils.isNoneBlank(tsdjfxxUrl, tsdjfxxTokenKey)) {
                    tsdjfxxUrl = AppConfig.getPlaceholderValue(tsdjfxxUrl);
                    tsdjfxxTokenKey = AppConfig.getPlaceholderValue(tsdjfxxTokenKey);
                    Map searchSfxxmxMap = Maps.newHashMap();
                    searchSfxxmxMap.put("ywxtslbh", ywxtslbh);
                    List<WctJyJfxx> sfxxmxList = jyJfxxService.getWctJyJfxxByMap(searchSfxxmxMap);
                    // With no fee record for ywxtslbh, result stays null and the method returns
                    // code 2001.
                    if (CollectionUtils.isNotEmpty(sfxxmxList)) {
                        Map tsdjfxxMap = Maps.newHashMap();
                        tsdjfxxMap.put("sfxxid", sfxxmxList.get(0).getSfxxid());
                        String accessToken = tokenModelService.getRealestateAccessToken(tsdjfxxTokenKey);
                        result = publicModelService.httpClientPost(JSON.toJSONString(tsdjfxxMap), null, tsdjfxxUrl.trim() + accessToken, tsdjfxxUrl, null);
                    }
                    logger.info("/v2/sfssPayModel/tsjfxxForSc-->result=" + result);
                } else {
                    // When neither pair is configured, result stays null and code 2001 is
                    // returned.
                    logger.error("tsjfxxForSc  wwsq.ts.importPrePayNew.url或者wwsq.ts.importPrePayNew.token.key 配置为空");
                }
            }
            if (StringUtils.isNotBlank(result)) {
                if (PublicUtil.isJson(result)) {
                    String pinCode = StringUtils.EMPTY;
                    String billNo = StringUtils.EMPTY;
                    Map resultMap = (Map) PublicUtil.getBeanByJsonObj(result, Map.class);
                    // Two reply shapes are accepted. One is a data object holding pinCode and
                    // billNo; the other is flat jfsewmurl and jfsbm fields. Any other JSON gives
                    // 200213.
                    if (resultMap.containsKey("data")) {
                        // returnMap is replaced by the reply's data map, so any extra keys in it
                        // are returned too.
                        returnMap = (Map) PublicUtil.getBeanByJsonObj(resultMap.get("data"), Map.class);
                        //二维码的地址
                        pinCode = CommonUtil.formatEmptyValue(returnMap.get("pinCode"));
                        billNo = CommonUtil.formatEmptyValue(returnMap.get("billNo"));
                    } else if (resultMap.containsKey("jfsewmurl")) {
                        pinCode = CommonUtil.formatEmptyValue(resultMap.get("jfsewmurl"));
                        billNo = CommonUtil.formatEmptyValue(resultMap.get("jfsbm"));
                        returnMap.put("pinCode", pinCode);
                        returnMap.put("billNo", billNo);
                    } else {
                        throw new WwException("200213");
                    }
                    //保存订单信息
                    if (!StringUtils.isAnyBlank(pinCode, billNo)) {
                        WctJyDdxx newWctJyDdxx = new WctJyDdxx();
                        // The order is keyed by proid, so the next call finds it at getDdxxByBh
                        // and skips the remote request.
                        newWctJyDdxx.setDdbh(proid);
                        newWctJyDdxx.setSlbh(slbh);
                        newWctJyDdxx.setYwxtslbh(ywxtslbh);
                        newWctJyDdxx.setJfzt("0");
                        newWctJyDdxx.setUrl(pinCode);
                        newWctJyDdxx.setDsfddbh(billNo);

                        newWctJyDdxx.setDdsj(new Date());
                        ddxxDao.saveDdxx(newWctJyDdxx);
                    }
                } else {
                    throw new WwException("200213");
                }
            } else {
                // A blank result means no remote reply was obtained.
                code = "2001";
            }
        }
        returnMap.put("code", code);
        return returnMap;
    }


}
