/*
 * Sends an SMS through a configured HTTP gateway. sendSms fills a message template from the
 * caller's map, URL-encodes the text, and sends one GET carrying the account, password,
 * comma-joined recipients and fixed action fields. Gateway settings are read once from AppConfig
 * into static fields. getEncoding guesses a charset, and that guess decides whether the template's
 * bytes are decoded again as UTF-8 before substitution.
 */
package cn.syvatec.estateplat.olcommon.service.sms.impl;

import cn.syvatec.estateplat.olcommon.entity.Sms;
import cn.syvatec.estateplat.olcommon.service.business.impl.PublicModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.sms.SmsService;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SmgwSmsServiceImpl implements SmsService {
    Logger logger=Logger.getLogger(TxSmsServiceImpl.class);
    /**
     * Read once when the class loads and shared by every instance, so later changes in AppConfig
     * don't reach these fields.
     */
    private static String account = AppConfig.getProperty("changzhou.dx.account");
    private static String password = AppConfig.getProperty("changzhou.dx.password");
    private static String url = AppConfig.getProperty("changzhou.dx.url");
    private static String extno = AppConfig.getProperty("changzhou.dx.extno");
    @Autowired
    PublicModelServiceImpl publicService;

    @Override
    public Sms changeParam(Sms sms) {
        return sms;
    }

    @Override
    public String sendSms(HashMap smsMap, String duanxinMode, List<String> params, String sign) {
        String code = "";
        // Nothing is sent unless there is a non-blank template and at least one recipient;
        // otherwise the initial empty code comes back.
        if(StringUtils.isNotBlank(duanxinMode) && CollectionUtils.isNotEmpty(params)){
            HashMap paramMap = new HashMap<>();
            // All recipients go in one request, e.g. [A, B] becomes "A,B".
            paramMap.put("mobile",StringUtils.join(params, ","));
            paramMap.put("account",account);
            paramMap.put("password",password);
            String encode = getEncoding(duanxinMode);
            // Pure ASCII, or any text GB2312 can hold, gives GB2312 and is left alone, as is
            // UTF-8. For other results the text's bytes in that charset are decoded again as
            // UTF-8.
            if (!"UTF-8".equals(encode) && !"GB2312".equals(encode)) {
                try {
                    duanxinMode = new String(duanxinMode.getBytes(encode), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            // The map's keys choose the template family: yzm wins, else yysj together with bldd,
            // else the branch that expects slbh and slztmc to be present.
            if (smsMap != null) {
                if (smsMap.containsKey("yzm")) {
                    duanxinMode = duanxinMode.replace("${yzm}", smsMap.get("yzm").toString());
                }else if(smsMap.containsKey("yysj") && smsMap.containsKey("bldd")){
                    duanxinMode = duanxinMode.replace("${yysj}", smsMap.get("yysj").toString());
                    duanxinMode = duanxinMode.replace("${bldd}", smsMap.get("bldd").toString());
                } else{
                    duanxinMode = duanxinMode.replace("${slbh}", smsMap.get("slbh").toString());
                    duanxinMode = duanxinMode.replace("${slztmc}", smsMap.get("slztmc").toString());
                    //添加不通过原因
                    if (duanxinMode.indexOf("${reason}") > -1) {
                        duanxinMode = duanxinMode.replace("${reason}", smsMap.get("reason").toString());
                    }
                }
            }
            if(StringUtils.isNotBlank(duanxinMode)){
                try {
                    // Encoding comes after substitution so the filled-in values are
                    // percent-encoded too; if it fails, the raw text is still sent.
                    duanxinMode = URLEncoder.encode(duanxinMode,"UTF-8");
                }catch (UnsupportedEncodingException e){
                    logger.error("短信发送 encode编码出错 model："+duanxinMode);
                }
            }
            paramMap.put("content",duanxinMode);
            paramMap.put("extno",extno);
            paramMap.put("rt","json");
            paramMap.put("action","send");
            logger.info("短信发送地址："+ url);
            // 日志中隐藏密码
            HashMap logMap = new HashMap<>(paramMap);
            logMap.put("password", "******");
            logger.info("短信发送入参："+ logMap.toString());
            String result = publicService.httpGet(url, null, paramMap);
            logger.info("短信发送出参："+ result);
            // Success needs a JSON reply whose status is the string "0"; any other reply,
            // including non-JSON, leaves the empty initial code.
            if (PublicUtil.isJson(result) && StringUtils.equals("0", JSON.parseObject(result).getString("status"))) {
                code="0000";
            }
        }
        return code;
    }

    /**
     * Tries GB2312, ISO-8859-1, UTF-8 and GBK in turn and returns the first whose encode/decode
     * round trip gives back str, because characters a charset can't map come back altered. GBK and
     * the final empty result are reached only when even UTF-8 fails, e.g. for unpaired surrogates;
     * a null str fails every try.
     */
    public static String getEncoding(String str) {
        String encode = "GB2312";
        try {
            if (str.equals(new String(str.getBytes(encode), encode))) { //判断是不是GB2312
                return encode; //是的话，返回“GB2312“，以下代码同理
            }
        } catch (Exception exception) {
        }
        encode = "ISO-8859-1";
        try {
            if (str.equals(new String(str.getBytes(encode), encode))) { //判断是不是ISO-8859-1
                return encode;
            }
        } catch (Exception exception1) {
        }
        encode = "UTF-8";
        try {
            if (str.equals(new String(str.getBytes(encode), encode))) { //判断是不是UTF-8
                return encode;
            }
        } catch (Exception exception2) {
        }
        encode = "GBK";
        try {
            if (str.equals(new String(str.getBytes(encode), encode))) { //判断是不是GBK
                return encode;
            }
        } catch (Exception exception3) {
        }
        return "";
    }
}
