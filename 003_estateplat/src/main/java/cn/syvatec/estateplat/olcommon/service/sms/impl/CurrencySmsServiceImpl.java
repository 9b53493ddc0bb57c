/*
 * Sends SMS through an integration platform. sendSms builds a request from a channel code (from
 * getCsdm), the template and the joined phone numbers. It looks up the endpoint registered under
 * hlw.sendmsg.currency.url, posts the JSON and maps the reply to a status. "0000" means at least
 * one phone was reported successful, and "20082" means a failed send or any exception. An empty
 * string means there was no endpoint, a non-JSON reply or a reply without data. changeParam does
 * no template substitution here.
 */
package cn.syvatec.estateplat.olcommon.service.sms.impl;

import cn.syvatec.estateplat.olcommon.entity.Sms;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.sms.SmsService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description 调用集成管理平台，实现短信发送服务功能。
 */
@Service("currencySmsServiceImpl")
public class CurrencySmsServiceImpl implements SmsService {
    private static final Logger log =  LoggerFactory.getLogger(CurrencySmsServiceImpl.class);

    @Autowired
    PublicModelService publicModelService;

    @Autowired
    JkglModelService jkglModelService;
    @Override
    public Sms changeParam(Sms sms) {
        return sms;
    }

    @Override
    public String sendSms(HashMap hashMap, String model, List<String> phoneList, String type) {
        String result = "";
        Map smsSendDTO = new HashMap<>();
        smsSendDTO.put("csdm", getCsdm(type));
        // The same model string fills both the template id and the content fields.
        smsSendDTO.put("contentTemplateId", model);
        smsSendDTO.put("content", model);

        String phones = "";
        // Numbers are joined with commas, so ["a","b"] becomes "a,b". While the joined text is
        // still blank, a new number replaces it, and an empty or null list sends "".
        if(CollectionUtils.isNotEmpty(phoneList)){
            for(String phone : phoneList){
                if(StringUtils.isNotBlank(phones)){
                    phones = phones + "," + phone;
                }else{
                    phones = phone;
                }
            }
        }
        smsSendDTO.put("phones", phones);

        JkglModel jkglModel = jkglModelService.getJkglModel(Constants.register_dwdm, "hlw.sendmsg.currency.url");
        try {
            if (jkglModel != null && StringUtils.isNotBlank(jkglModel.getJkdz())) {
                // The full address is the endpoint's jkdz with its jktoken appended directly, with
                // no separator added.
                String sendResult = publicModelService.httpClientPost(JSON.toJSONString(smsSendDTO), null, jkglModel.getJkdz() + jkglModel.getJktoken(), null, null);
                if (PublicUtil.isJson(sendResult)) {
                    Map map = PublicUtil.getBeanByJsonObj(sendResult, Map.class);
                    if (map.containsKey("data") && map.get("data") != null) {
                        Map data = (Map) map.get("data");
                        // Success needs a non-blank successPhones value inside data; a data block
                        // without it counts as a failure.
                        if (data.containsKey("successPhones") && StringUtils.isNotBlank((CharSequence) data.get("successPhones"))) {
                            result = "0000";
                        }else{
                            result = "20082";
                            log.info("短信发送失败!");
                        }
                    }
                }
            }
        } catch (Exception e) {
            result = "20082";
            log.info("短信发送失败:"+e);
        }

        return result;
    }

    /**
     * Maps a provider name to the platform's channel code, for example "aliyun" to SMS_ALIYUN;
     * names are compared case-sensitively.
     */
    private String getCsdm(String type) {
        // A blank type falls back to the sms.choose setting.
        if(StringUtils.isBlank(type)){
            type = AppConfig.getProperty("sms.choose");
        }
        if (StringUtils.equals(type, "mobileInfo")) {
            return "SMS_AHYDBGZL";
        }else if (StringUtils.equals(type, "aliyun")) {
            return "SMS_ALIYUN";
        }else if (StringUtils.equals(type, "cmcc")) {
            return "SMS_CMCC";
        }else if (StringUtils.equals(type, "gn")) {
            return "SMS_GNSMS";
        }else if (StringUtils.equals(type, "dxqxt")) {
            return "SMS_JSDXQXT";
        }else if (StringUtils.equals(type, "lingkai")) {
            return "SMS_LINGKAI";
        }else if (StringUtils.equals(type, "rhyx")) {
            return "SMS_RHYX";
        }else if (StringUtils.equals(type, "smgw")) {
            return "SMS_SMGW";
        }else if (StringUtils.equals(type, "tx")) {
            return "SMS_TXSMS";
        }else if (StringUtils.equals(type, "tz")) {
            return "SMS_TZSMS";
        }else if (StringUtils.equals(type, "ums")) {
            return "SMS_UMS";
        }else if (StringUtils.equals(type, "yunMas")) {
            return "SMS_YUNMAS";
        }else if (StringUtils.equals(type, "ksbl")) {
            return "SMS_BLDX";
        }else if (StringUtils.equals(type, "")) {
            return "SMS_CZSMS";
        }else{
            return null;
        }
    }
}
