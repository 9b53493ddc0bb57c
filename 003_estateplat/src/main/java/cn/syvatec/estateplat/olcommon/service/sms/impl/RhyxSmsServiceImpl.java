/*
 * Sends SMS to the gateway configured under rhyx.sms.*. sendSms joins the message values and phone
 * numbers, then signs the request with an MD5 of the concatenated fields plus the key. It posts
 * the parameters as JSON and turns the reply's resultcode into a status. changeParam does no
 * substitution, so the template id in model and the raw values are sent as given.
 */
package cn.syvatec.estateplat.olcommon.service.sms.impl;

import cn.syvatec.estateplat.olcommon.entity.Sms;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.sms.SmsService;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RhyxSmsServiceImpl implements SmsService {
    private static final Logger LOGGER = LoggerFactory.getLogger(RhyxSmsServiceImpl.class);


    /**
     * Read once when the class loads, so later changes to these settings are not picked up by this
     * class.
     */
    private static final String RHYX_SMS_CPCODE = AppConfig.getProperty("rhyx.sms.cpcode");
    private static final String RHYX_SMS_KEY = AppConfig.getProperty("rhyx.sms.key");
    private static final String RHYX_SMS_URL = AppConfig.getProperty("rhyx.sms.url");

    @Autowired
    PublicModelService publicModelService;

    /**
     * @param sms
     * @return Sms
     * @description 不做参数替换，原样返回
     */
    @Override
    public Sms changeParam(Sms sms) {
        return sms;
    }

    @Override
    public String sendSms(HashMap hashMap, String model, List<String> phoneList, String type) {

        // Any missing setting returns "0024" before a request is built.
        if (StringUtils.isAnyBlank(RHYX_SMS_CPCODE, RHYX_SMS_URL, RHYX_SMS_KEY)) {
            LOGGER.info("RhyxSmsServiceImpl缺少配置");
            return "0024";
        }

        String msg = "";
        if (hashMap != null) {
            // Values are joined in the map's iteration order, which for a plain HashMap follows
            // key hashing rather than insertion. For example, values "1234" and "5" may give
            // "1234,5" or "5,1234".
            msg = String.valueOf(hashMap.values().stream().collect(Collectors.joining(",")));
        }

        String mobiles = "";
        if (CollectionUtils.isNotEmpty(phoneList)) {
            mobiles = StringUtils.join(phoneList, ",");
        }

        String excode = "";

        String templetid = model;

        // The signature source is cpcode, msg, mobiles, excode (empty), templetid and then the
        // key, concatenated with no separators. For example, cpcode C, msg m, mobiles 1, template
        // t and key K give "Cm1tK".
        String md5source = RHYX_SMS_CPCODE + msg + mobiles + excode + templetid + RHYX_SMS_KEY;
        String sign = "";
        try {
            sign = makeMD5(new String(md5source.getBytes("UTF-8"), "UTF-8")).toLowerCase();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        HashMap<String, String> queryParams = Maps.newHashMap();
        queryParams.put("cpcode", RHYX_SMS_CPCODE);
        queryParams.put("msg", msg);
        queryParams.put("mobiles", mobiles);
        queryParams.put("excode", "");
        queryParams.put("templetid", templetid);
        queryParams.put("sign", sign);

        String result = publicModelService.httpClientPost(JSON.toJSONString(queryParams), null, RHYX_SMS_URL, null, null);


        // A reply that is not JSON gives "0007". A resultcode of 0 gives "0000", and any other
        // value gives "20082".
        if (!PublicUtil.isJson(result)) {
            LOGGER.info("融合云信发送短信请求接口出错：" + result);
            return "0007";
        }
        JSONObject jsonObject = JSON.parseObject(result);
        if (jsonObject.getInteger("resultcode") == 0) {
            return "0000";
        }

        return "20082";
    }

    /**
     * On either caught exception the empty string is returned.
     */
    public static String makeMD5(String plainText) {
        String re_md5 = new String();
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(plainText.getBytes("UTF-8"));
            byte[] b = md.digest();
            StringBuffer buf = new StringBuffer("");
            for (int offset = 0; offset < b.length; offset++) {
                // Bytes are signed, so negative values are shifted into 0..255 and values below 16
                // get a leading zero. For example, -1 becomes "ff" and 10 becomes "0a", giving 32
                // lowercase hex characters in all.
                int i = b[offset];
                if (i < 0)
                    i += 256;
                if (i < 16)
                    buf.append("0");
                buf.append(Integer.toHexString(i));
            }
            re_md5 = buf.toString();
            re_md5 = re_md5.toLowerCase();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return re_md5;
    }
}
