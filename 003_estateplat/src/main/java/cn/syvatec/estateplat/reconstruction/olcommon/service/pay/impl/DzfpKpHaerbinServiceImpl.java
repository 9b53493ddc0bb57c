/*
 * Issues an electronic invoice for a paid application and stores the result. kp runs the steps in
 * a fixed order: getPayChannel finds the paid order and maps its payment method through a cached
 * dictionary, and it also writes the order number (ddbh) into the caller's request map.
 * getKpxxFromDj posts that map, ddbh included, to the registration system for invoice business
 * data. sendKpxx wraps the data in a signed envelope built by getDzpfParams, posts it to the
 * invoicing endpoint, checks the reply with verifySign and decodes it. insertFpxx then saves the
 * invoice using the reply and the ddbh added earlier.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.pay.impl;

import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.JyDdxxService;
import cn.syvatec.estateplat.olcommon.service.core.JyJfxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.util.Base64Util;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.Md5;
import cn.syvatec.estateplat.olcommon.util.qrcode.FileUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.model.WctJyDzpj;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.pay.DzfpKpService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.pay.WctJyDzpjService;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.WctJyDdxx;
import cn.syvatec.estateplat.register.common.entity.WctJyJfxx;
import cn.syvatec.estateplat.register.common.util.DateUtils;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 哈尔滨发票信息
 */
@Service
public class DzfpKpHaerbinServiceImpl implements DzfpKpService {
    public static Logger logger = LoggerFactory.getLogger(DzfpKpHaerbinServiceImpl.class);
    @Autowired
    PublicModelService publicModelService;

    @Autowired
    JkglModelService jkglModelService;

    @Autowired
    JyDdxxService jyDdxxService;

    @Autowired
    ZdService zdService;

    @Autowired
    JyJfxxService jyJfxxService;

    @Autowired
    WctJyDzpjService wctJyDzpjService;

    @Override
    public Map kp(RequestMainEntity requestData, HttpServletRequest request) {
        // A request with no parsable data, or no nwslbh key at all, is rejected with code 0001
        // before any lookup or remote call.
        Map data = PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);
        if (null == data || !data.containsKey("nwslbh")) {
            throw new WwException("0001");
        }

        // A key that is present but holds a blank value is rejected the same way.
        String nwslbh = CommonUtil.formatEmptyValue(data.get("nwslbh"));
        if (StringUtils.isBlank(nwslbh)) {
            throw new WwException("0001");
        }

        //获取付费信息
        String payChannel = getPayChannel(data);

        //从登记内网获取发票开票信息
        Map kpywxx = getKpxxFromDj(data);
        // The mapped payment code is added to the registration reply, so it is Base64-encoded into
        // the invoicing request along with the other business fields.
        kpywxx.put("payChannel", payChannel);

        //发送开票信息
        Map fpxx = sendKpxx(kpywxx);

        // The remote invoice has already been issued by this point. Any exception from saving is
        // replaced by this message, including the WwException that insertFpxx throws for missing
        // reply fields.
        try {
            //发票信息保存
            insertFpxx(fpxx, data);
        } catch (Exception e) {
            logger.error("开票成功，发票信息保存失败,data={}，fpxx={}", data, fpxx);
            throw new WwException("9999", "开票成功，发票信息保存失败");
        }

        // On success only code 0000 is returned; the invoice fields go to storage, not back to the
        // caller.
        Map returnMap = Maps.newHashMap();
        returnMap.put("code", "0000");
        return returnMap;
    }

    /**
     * fpxx is the map that sendKpxx decoded from the reply message. ddbh is read from data, where
     * getPayChannel placed it, so this method depends on getPayChannel having run on the same map.
     */
    private void insertFpxx(Map fpxx, Map data) {
        String billBatchCode = CommonUtil.formatEmptyValue(fpxx.get("billBatchCode"));
        String billNo = CommonUtil.formatEmptyValue(fpxx.get("billNo"));
        String random = CommonUtil.formatEmptyValue(fpxx.get("random"));
        String createTime = CommonUtil.formatEmptyValue(fpxx.get("createTime"));
        String billQRCode = CommonUtil.formatEmptyValue(fpxx.get("billQRCode"));
        String pictureUrl = CommonUtil.formatEmptyValue(fpxx.get("pictureUrl"));
        String busNo = CommonUtil.formatEmptyValue(fpxx.get("busNo"));
        String ddbh = CommonUtil.formatEmptyValue(data.get("ddbh"));
        String nwslbh = CommonUtil.formatEmptyValue(data.get("nwslbh"));

        // The record is rejected if any of these seven values is blank. pictureUrl and nwslbh are
        // not part of the check.
        if (StringUtils.isAnyBlank(billBatchCode, billNo, random, createTime, billQRCode, busNo, ddbh)) {
            logger.error("开票失败,响应message信息={}", fpxx);
            throw new WwException("9999", "开票失败,开票结果异常");
        }

        // billQRCode is Base64-decoded once. The resulting string is both the stored attachment
        // content and the input for the size calculation below.
        String billQRCodeBase64 = Base64Util.decodeReturnString(billQRCode);

        WctJyDzpj dzpj = new WctJyDzpj();
        dzpj.setDzpjId(PublicUtil.hex32());
        dzpj.setDdbh(ddbh);
        dzpj.setNwslbh(nwslbh);
        // billNo is stored as the invoice number, and busNo names the attachment, for example
        // busNo "B1" gives "B1.png".
        dzpj.setDzpjph(billNo);
        dzpj.setFjlx("png");
        dzpj.setFjmc(busNo+".png");
        dzpj.setFjnr(billQRCodeBase64);

        // The size is measured from the decoded string through base64file_size and then converted
        // to KB.
        String fjdx = FileUtil.bytesToKB(FileUtil.base64file_size(billQRCodeBase64));
        dzpj.setFjdx(fjdx);  //附件大小，单位kb

        // createTime must follow yyyyMMddHHmmssSSS, a 17-digit timestamp down to milliseconds.
        dzpj.setKjrq(DateUtils.StringToDate(createTime, "yyyyMMddHHmmssSSS"));  //开具日期

        // random is kept as the check code and billBatchCode as the invoice code.
        dzpj.setDzjym(random);
        dzpj.setDzpjdm(billBatchCode);

        wctJyDzpjService.insertWctJyDzpj(dzpj);
    }

    private Map sendKpxx(Map kpywxx) {
        Map params = getDzpfParams(kpywxx);

        // The endpoint is looked up by the unit code from the register.dwdm setting and the key
        // dzfp.hkdzpj.url. With one argument, isAnyBlank acts as a plain blank check on the
        // address.
        JkglModel jkglModel = jkglModelService.getJkglModel(AppConfig.getProperty("register.dwdm"), "dzfp.hkdzpj.url");
        if (StringUtils.isAnyBlank(jkglModel.getJkdz())) {
            logger.error("获取开票地址失败:"+JSON.toJSONString(jkglModel));
            throw new WwException("9999", "获取开票地址失败");
        }

        // The whole signed envelope is sent as a JSON body, and the configured address is trimmed
        // first.
        String result = publicModelService.httpClientPost(JSON.toJSONString(params), null, jkglModel.getJkdz().trim(), null, null);
        if (!PublicUtil.isJson(result)) {
            logger.error("开票失败,响应信息={}", result);
            throw new WwException("9999", "开票失败");
        }

        //data解码，组装结果
        Map resultMap = PublicUtil.getBeanByJsonObj(result, Map.class);
        // The reply must carry data, noise and sign. All three are needed to verify the signature
        // before data is trusted.
        if (null == resultMap || !resultMap.containsKey("data") || !resultMap.containsKey("noise") || !resultMap.containsKey("sign")) {
            logger.error("开票失败,响应信息={}", result);
            throw new WwException("9999", "开票失败");
        }

        //验签
        boolean signResult = verifySign(resultMap);
        if (Boolean.FALSE.equals(signResult)) {
            throw new WwException("9999", "开票验签失败，签名非法");
        }

        // The reply data is Base64 text holding JSON, shaped like
        // {"result":"S0000","message":"{...}"}.
        String dataBase64 = CommonUtil.formatEmptyValue(resultMap.get("data"));
        String dataStr = Base64Util.decodeReturnString(dataBase64);

        Map data = PublicUtil.getBeanByJsonObj(dataStr, Map.class);
        if (null != data && data.containsKey("result")) {
            String code = CommonUtil.formatEmptyValue(data.get("result"));
            String message = CommonUtil.formatEmptyValue(data.get("message"));

            // Any result other than S0000 fails. The platform's message becomes the error text
            // when it is not blank.
            if (!StringUtils.equals("S0000", code)) {
                logger.error("开票失败,响应信息={}", dataStr);
                throw new WwException("9999", StringUtils.isBlank(message) ? "开票失败,开票结果异常" : message);
            }

            // On success, message is itself a JSON string of invoice fields. Its parsed map is
            // what insertFpxx reads.
            Map messageMap = PublicUtil.getBeanByJsonObj(message, Map.class);
            if (null == messageMap) {
                logger.error("开票失败,响应信息={}", dataStr);
                throw new WwException("9999", "开票失败,开票结果异常");
            }
            return messageMap;
        } else {
            logger.error("开票失败,响应信息={}", dataStr);
            throw new WwException("9999", "开票失败,开票结果异常");
        }
    }


    /**
     * Payment records are found by application number (slbh = nwslbh) and jfxxid.
     */
    private String getPayChannel(Map data) {
        //缴费方式
        String jffs = "";

        //获取缴费方式和开票云平台对应编号
        String nwslbh = CommonUtil.formatEmptyValue(data.get("nwslbh"));
        String jfxxid = CommonUtil.formatEmptyValue(data.get("jfxxid"));
        Map jfxxQuery = Maps.newHashMap();
        jfxxQuery.put("slbh", nwslbh);
        jfxxQuery.put("jfxxid", jfxxid);
        List<WctJyJfxx> jfxxList = jyJfxxService.getWctJyJfxxByMap(jfxxQuery);
        if (CollectionUtils.isEmpty(jfxxList)) {
            logger.error("哈尔滨开票--获取缴费信息失败,入参={}", data);
            throw new WwException("9999", "获取缴费信息失败");
        }

        Map ddxxQuery;
        List<WctJyDdxx> ddxx;
        // The loop queries paid orders (jfzt 1) only while jffs is still blank. If a record has no
        // paid order, it throws at once instead of trying later records. If the first order's jffs
        // is blank, the next record is queried and ddbh in data is overwritten. Once jffs is set,
        // the remaining records are skipped.
        for (WctJyJfxx sfxx : jfxxList) {
            if (StringUtils.isBlank(jffs)) {
                ddxxQuery = Maps.newHashMap();
                ddxxQuery.put("jfxxid", sfxx.getJfxxid());
                ddxxQuery.put("jfzt", "1"); //获取已付费订单
                ddxx = jyDdxxService.getWctJyDdxxByMap(ddxxQuery);
                if (CollectionUtils.isNotEmpty(ddxx)) {
                    jffs = ddxx.get(0).getJffs();
                    // The order number is written into the caller's map. Both getKpxxFromDj and
                    // insertFpxx later read it from there.
                    data.put("ddbh", ddxx.get(0).getDdbh());
                    continue;
                } else {
                    logger.error("哈尔滨开票--获取待开票订单信息失败,入参={}", ddxxQuery);
                    throw new WwException("9999", "未查询到待开票订单信息");
                }
            }
        }

        // This is reached when every paid order found had a blank payment method.
        if (StringUtils.isBlank(jffs)) {
            logger.error("哈尔滨开票--获取缴费方式失败,入参={}", data);
            throw new WwException("9999", "获取缴费方式失败");
        }

        //从缓存获取缴费方式对照
        GxYyZdDz jfztDz = zdService.getRedisGxYyZdDzByDmMc("DZFP:DDJFFS", jffs, null);
        // The DZFP:DDJFFS dictionary maps the local payment method to the invoicing platform's
        // code (sjdm). A missing entry or a blank sjdm is treated as a failure.
        if (jfztDz != null && !StringUtils.isBlank(jfztDz.getSjdm())) {
            return jfztDz.getSjdm();
        } else {
            logger.error("哈尔滨开票--获取缴费方式对照数据失败,对照条件sjlyZdbm={},jffs={}", "DZFP:DDJFFS", jffs);
            throw new WwException("9999", "获取缴费方式失败");
        }
    }


    private Map getKpxxFromDj(Map data) {
        String wwsqid = CommonUtil.formatEmptyValue(data.get("nwslbh"));

        // The request map is sent unchanged inside a head/data envelope with an empty head. By
        // this point it already contains ddbh.
        Map params = Maps.newHashMap();
        params.put("head", Maps.newHashMap());
        params.put("data", data);

        JkglModel jkglModel = jkglModelService.getJkglModel(AppConfig.getProperty("register.dwdm"), "wwsq.query.dzpjywxxcx.url");
        if (StringUtils.isAnyBlank(jkglModel.getJkdz())) {
            logger.error("获取登记开票信息地址失败:"+JSON.toJSONString(jkglModel));
            throw new WwException("9999", "获取登记开票信息地址失败");
        }

        // The call URL is the trimmed address with the configured jktoken appended directly.
        String result = publicModelService.httpClientPost(JSON.toJSONString(params), null, jkglModel.getJkdz().trim()+jkglModel.getJktoken(), null, null);
        if (!PublicUtil.isJson(result)) {
            logger.error("获取登记开票信息失败,响应信息={}", result);
            throw new WwException("9999", "获取登记开票信息失败");
        }

        Map resultMap = PublicUtil.getBeanByJsonObj(result, Map.class);
        // Success needs both head and data in the reply and statusCode 0000 in head. data must
        // also have all nine listed fields non-blank. The returned map becomes the invoice payload
        // sent in sendKpxx.
        if (null != resultMap && resultMap.containsKey("head") && resultMap.containsKey("data")) {
            Map head = PublicUtil.getBeanByJsonObj(resultMap.get("head"), Map.class);
            if (null != head && StringUtils.equals("0000", CommonUtil.formatEmptyValue(head.get("statusCode")))) {
                Map resultData = PublicUtil.getBeanByJsonObj(resultMap.get("data"), Map.class);
                if (null != resultData && !StringUtils.isAnyBlank(CommonUtil.formatEmptyValue(resultData.get("busNo")),
                        CommonUtil.formatEmptyValue(resultData.get("billCode")),
                        CommonUtil.formatEmptyValue(resultData.get("payerType")),
                        CommonUtil.formatEmptyValue(resultData.get("payer")),
                        CommonUtil.formatEmptyValue(resultData.get("busDateTime")),
                        CommonUtil.formatEmptyValue(resultData.get("placeCode")),
                        CommonUtil.formatEmptyValue(resultData.get("payee")),
                        CommonUtil.formatEmptyValue(resultData.get("author")),
                        CommonUtil.formatEmptyValue(resultData.get("totalAmt")))) {
                    return resultData;
                } else {
                    logger.error("获取登记开票信息失败,响应信息={}", result);
                    throw new WwException("9999", "获取登记开票信息失败,必要参数缺失");
                }
            } else {
                // The error text is head.msg when present, otherwise a generic message.
                logger.error("获取登记开票信息失败,响应信息={}", result);
                String msg = "";
                if (null != head) {
                    msg = CommonUtil.formatEmptyValue(head.get("msg"));
                }
                throw new WwException("9999", StringUtils.isBlank(msg) ? "获取登记开票信息失败" : msg);
            }
        } else {
            logger.error("获取登记开票信息失败,响应信息={}", result);
            throw new WwException("9999", "获取登记开票信息失败");
        }
    }



    /**
     * deptcode, appid and key are read from configuration on each call. All three must be
     * non-blank.
     */
    private Map getDzpfParams(Map data) {
        HashMap params = Maps.newHashMap();
        String deptcode = AppConfig.getProperty("dzfp.common.deptcode");
        String appid = AppConfig.getProperty("dzfp.common.appid");
        String key = AppConfig.getProperty("dzfp.common.key");

        if (StringUtils.isAnyBlank(deptcode, appid, key)) {
            // The key is masked in the log whenever it has a value and is printed only when blank.
            logger.error("哈尔滨开票--组装开票信息失败,配置参数缺失，deptcode={},appid={},key={}", deptcode, appid, StringUtils.isBlank(key) ? key : "******");
            throw new WwException("9999", "开票配置参数缺失");
        }

        // region comes from Constants.register_dwdm, while the endpoint lookup uses the
        // register.dwdm setting. verifySign uses the same constant.
        params.put("region", Constants.register_dwdm);
        params.put("deptcode", deptcode);
        params.put("appid", appid);

        // A fresh random noise is made for each request and is bound into the signature.
        String noise = PublicUtil.hex32();
        params.put("noise", noise);
        params.put("version", "1.0");

        //data需要base64编码
        String dataBase64 = Base64Util.encodeStrToBase64Str(JSON.toJSONString(data));
        // The business map is serialized to JSON and then Base64-encoded. That exact encoded
        // string is what gets signed.
        params.put("data", dataBase64);

        //生成sign  依次拼接region，deptcode，appid，data，noise，key，version后MD5转大写
        StringBuilder signBuilder = new StringBuilder();
        // The text signed has the form
        // region=R&deptcode=D&appid=A&data=B&noise=N&key=K&version=1.0. The key appears only in
        // this text and is never put in params.
        signBuilder.append("region=").append(Constants.register_dwdm).append("&")
                .append("deptcode=").append(deptcode).append("&")
                .append("appid=").append(appid).append("&")
                .append("data=").append(dataBase64).append("&")
                .append("noise=").append(noise).append("&")
                .append("key=").append(key).append("&")
                .append("version=1.0");


        // The digest is upper-cased, so a digest like "ab12…" is sent as "AB12…".
        String sign = Md5.MD5(signBuilder.toString()).toUpperCase();
        params.put("sign", sign);
        return params;
    }


    /**
     * Returns true on a match and throws in every other case, so callers see no false return from
     * the shown paths.
     */
    private boolean verifySign(Map resultMap) {
        String data = CommonUtil.formatEmptyValue(resultMap.get("data"));
        String noise = CommonUtil.formatEmptyValue(resultMap.get("noise"));
        String sign = CommonUtil.formatEmptyValue(resultMap.get("sign"));
        if (StringUtils.isAnyBlank(data, noise, sign)) {
            logger.error("哈尔滨开票--开票响应接口参数缺失,响应数据={}", resultMap);
            throw new WwException("9999", "开票验签失败，响应数据非法");
        }

        // Configuration is reread here because the same three values must be used as when the
        // request was signed.
        String deptcode = AppConfig.getProperty("dzfp.common.deptcode");
        String appid = AppConfig.getProperty("dzfp.common.appid");
        String key = AppConfig.getProperty("dzfp.common.key");

        if (StringUtils.isAnyBlank(deptcode, appid, key)) {
            logger.error("哈尔滨开票--开票验签失败,配置参数缺失，deptcode={},appid={},key={}", deptcode, appid, StringUtils.isBlank(key) ? key : "******");
            throw new WwException("9999", "开票验签配置参数缺失");
        }

        //生成sign  依次拼接region，deptcode，appid，data，noise，key，version后MD5转大写
        StringBuilder signBuilder = new StringBuilder();
        // The string is rebuilt in the same order as getDzpfParams, using the reply's data and
        // noise with local region, deptcode, appid and key. Any region or appid in the reply is
        // ignored.
        signBuilder.append("region=").append(Constants.register_dwdm).append("&")
                .append("deptcode=").append(deptcode).append("&")
                .append("appid=").append(appid).append("&")
                .append("data=").append(data).append("&")
                .append("noise=").append(noise).append("&")
                .append("key=").append(key).append("&")
                .append("version=1.0");

        String oldSign = Md5.MD5(signBuilder.toString()).toUpperCase();
        // The comparison is exact and case-sensitive against the upper-cased local digest.
        if (StringUtils.equals(oldSign, sign)) {
            return true;
        } else {
            logger.error("哈尔滨开票--开票验签失败，签名内容不一致,我方生成签名={},响应签名={},响应参数={}", oldSign, sign, resultMap);
            throw new WwException("9999", "开票验签失败，签名非法");
        }
    }




    @Override
    public Map dzfpxz(HashMap map) {
        return null;
    }
}
