/*
 * Builds a signed request URL for a blockchain service API. handleApiUrl makes a fresh request id
 * and timestamp and joins them with the app id and token into a query string. It appends the JSON
 * body and the key to form the string to sign, then adds the resulting signature as a final sign
 * parameter. The signature from sign is an MD5 over either an HMAC-SHA256 (when a key is given) or
 * a plain SHA-256 of that string, written as 32 uppercase hex characters.
 */
package cn.syvatec.estateplat.supervise.core.utils.thirdparty.gdfxqkl;

import cn.syvatec.estateplat.supervise.core.enums.thirdparty.gdqkl.GdQklErrorEnum;
import cn.syvatec.estateplat.supervise.core.exception.BizException;
import cn.syvatec.estateplat.supervise.core.utils.date.TimeUtils;
import cn.syvatec.estateplat.supervise.core.utils.string.UUIDGenerator;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GdFxQklUtil {

    private static final Logger log = LoggerFactory.getLogger(GdFxQklUtil.class);


    /**
     * 处理广东方欣区块链接口url
     */
    public static String handleApiUrl(String apiUrl, String appId, String accessToken, String signKey, String paramJson){
        String finalApiUrl = apiUrl;
        // Each call gets a new request id and timestamp, so the signature differs even when the
        // parameters and body are identical.
        String requestId = UUIDGenerator.generate32();
        String timestamp = String.valueOf(TimeUtils.getCurrentTimestamp());
        // 拼接accessToken、appId、requestId、timestamp参数
        String urlParam = getUrlParam(appId, accessToken, requestId, timestamp);
        String needSignStr = getNeedSignStr(signKey, paramJson, urlParam);
        //签名字段(urlParam + paramJson + secret)，日志中隐藏密钥
        log.info("广东方欣区块链,调用接口:{},待签名字符串:{}", apiUrl, getNeedSignStr("***", paramJson, urlParam));
        String sign = sign(needSignStr, signKey);
        // The query string appended here is exactly the one that was signed, so it must not be
        // rebuilt or reordered after signing; the hex sign value needs no URL encoding.
        finalApiUrl += "?" + urlParam + "&sign=" + sign;
        log.info("广东方欣区块链,调用接口:{},最终url:{}", apiUrl, finalApiUrl);
        return finalApiUrl;
    }


    private static String getNeedSignStr(String signKey, String paramJson, String urlParam) {
        // Layout is urlParam, "&", the JSON body, then the key wrapped in braces; e.g.
        // "accessToken=t&appId=a&requestId=r&timestamp=1" + "&" + "{}" + "{k}".
        return urlParam + "&" + paramJson + "{" + signKey + "}";
    }


    /**
     * 获取调用携带的token,appId,requestId,timestamp等参数
     */
    private static String getUrlParam(String appId, String accessToken, String requestId, String timestamp) {
        StringBuilder urlParamBuilder = new StringBuilder();
        urlParamBuilder.append("accessToken=");
        // A blank token still leaves the key in place, giving an empty value such as
        // accessToken=&appId=a; appId, requestId and timestamp are appended with no blank check.
        if (StringUtils.isNotBlank(accessToken)){
            urlParamBuilder.append(accessToken);
        }
        urlParamBuilder.append("&appId=").append(appId).append("&requestId=").append(requestId).append("&timestamp=").append(timestamp);
        return urlParamBuilder.toString();
    }



    /**
     * @param needSignStr 待加密字符串
     *                    广东区块链-签名加密
     */
    public static String sign(String needSignStr, String signKey) {
        String sign = null;
        try {
            byte[] sha256Hash = null;
            // 签名
            if (StringUtils.isNotBlank(signKey)){
                Mac sha256Hmac = Mac.getInstance("HmacSHA256");
                // Key and payload are encoded as UTF-8, independent of the JVM default charset.
                SecretKeySpec  secretKeySpec = new SecretKeySpec(signKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256");
                sha256Hmac.init(secretKeySpec);
                sha256Hash = sha256Hmac.doFinal(needSignStr.getBytes(StandardCharsets.UTF_8));
            }else {
                MessageDigest sha256Digest = MessageDigest.getInstance("SHA-256");
                sha256Hash = sha256Digest.digest(needSignStr.getBytes(StandardCharsets.UTF_8));
            }
            // sign结果是大写的16进制
            // 全是16进制字符
            MessageDigest md5Digest = MessageDigest.getInstance("MD5");
            byte[] md5Hash = md5Digest.digest(sha256Hash);
            StringBuilder hexString = new StringBuilder();
            for (byte b : md5Hash) {
                // Masking with 0xff turns the signed byte into 0-255, e.g. -1 becomes ff and 10
                // becomes a, which the next check pads to 0a so every byte yields two characters.
                String hex = Integer.toHexString(0xff & b);
                if (hex.length() == 1) {
                    hexString.append('0');
                }
                hexString.append(hex);
            }
            // 最终md5的16进制值转成大写
            sign = hexString.toString().toUpperCase();
        } catch (Exception e) {
            // Any failure, including an unavailable algorithm or a null input string, surfaces as
            // a BizException carrying the sign-error code rather than a checked exception.
            throw new BizException(GdQklErrorEnum.GDQKL_SIGN_ERROR, e);
        }
        return sign;
    }

}
