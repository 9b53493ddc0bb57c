/*
 * Wraps a remote CA HTTP service for encryption, decryption, signing, signature verification,
 * combined decrypt-and-verify, and enterprise certificate retrieval. Each public method follows
 * the same path: build a parameter map, POST it to the URL for that operation, parse the JSON
 * reply into GdcaResp, and check its code against GDCA_CODE_SUCCESS. A non-success code becomes a
 * BizException carrying the operation's own GdcaErrorEnum value plus the service's msg. Any other
 * exception becomes HTTP_ERROR. The class keeps no state between calls except the injected URLs.
 */
package cn.syvatec.estateplat.supervise.core.utils.gdca;

import cn.syvatec.estateplat.supervise.core.enums.gdca.GdcaErrorEnum;
import cn.syvatec.estateplat.supervise.core.exception.BizException;
import cn.syvatec.estateplat.supervise.core.utils.CommonUtil;
import cn.syvatec.estateplat.supervise.core.utils.http.HttpUtil;

import com.alibaba.fastjson2.JSON;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * @description 广东CA客户端
 * 广东CA客户端，封装数据加解密、签名验签、证书下载的方法
 */

@Component
public class GdcaClient {

    private static final Logger logger = LoggerFactory.getLogger(GdcaClient.class);

    // 加密数据URL
    @Value("${gdca.encrypt.url:}")
    private String GD_CA_ENCRYPT_DATA_URL;

    // 解密数据URL
    @Value("${gdca.decrypt.url:}")
    private String GD_CA_DECRYPT_DATA_URL;

    // 数据签名URL
    @Value("${gdca.sign.url:}")
    private String GD_CA_SIGN_URL;

    // 验签URL
    @Value("${gdca.verifySign.url:}")
    private String GD_CA_VERIFYSIGN_URL;

    // 解密验签URL
    @Value("${gdca.decryptAndVerify.url:}")
    private String GD_CA_DECRYPTANDVERIFY_URL;

    // 获取企业证书URL
    @Value("${gdca.getEntCert.url:}")
    private String GD_CA_GETENTCERT_URL;

    /**
     * Success marker that every method compares the reply code against. Any other code, including
     * a missing one, counts as failure. The URL fields above use an empty default after the colon,
     * so a missing property injects an empty string instead of stopping startup.
     */
    private static String GDCA_CODE_SUCCESS = "0";

    /**
     * 数据加密
     * @param orgData
     * @param encryptCert
     * @return
     */
    public String gdCaEncryptData(String orgData, String encryptCert) {
        // The two catch blocks below apply to the whole body. A failed POST, a reply that cannot
        // be parsed, or any other runtime error all end up in the generic branch.
        try {
            // The map keys are the request field names the service expects. Here, orgData is the
            // plaintext and encryptCert is the certificate to encrypt with.
            Map<String, Object> params = new HashMap<>();
            params.put("orgData", orgData);
            params.put("encryptCert", encryptCert);
            logger.info("调用广东CA服务加密");
            // 调用广东CA加密接口
            String resp = HttpUtil.doHttpsPost(GD_CA_ENCRYPT_DATA_URL, params);
            // The raw response body is mapped onto GdcaResp, which exposes code, msg and data.
            GdcaResp gdcaResp = JSON.parseObject(resp, GdcaResp.class);

            String code = CommonUtil.formatEmptyValue(gdcaResp.getCode()); // 返回code
            // StringUtils.equals is null-safe, so a reply without a code takes the failure branch
            // instead of throwing.
            if (!StringUtils.equals(code, GDCA_CODE_SUCCESS)) {
                String msg = CommonUtil.formatEmptyValue(gdcaResp.getMsg()); // 加密失败返回msg提示
                // The exception message is the enum's text, a colon, then the service msg. For
                // example, msg "bad cert" yields ENCRYPT_ERROR's text followed by ":bad cert".
                throw new BizException(GdcaErrorEnum.ENCRYPT_ERROR, GdcaErrorEnum.ENCRYPT_ERROR.getMsg() + ":" + msg);
            }
            // On success only the data field is returned. The caller never sees code or msg.
            String data = CommonUtil.formatEmptyValue(gdcaResp.getData());
            return data;
        } catch (BizException e) {
            // Rethrowing BizException first keeps the specific ENCRYPT_ERROR from being swallowed
            // by the generic catch and relabelled as HTTP_ERROR.
            throw e;
        } catch (Exception e) {
            // 调用异常则返回HTTP_ERROR
            throw new BizException(GdcaErrorEnum.HTTP_ERROR, GdcaErrorEnum.HTTP_ERROR.getMsg());
        }
    }

    /**
     * 数据解密
     * @param encryptedData
     * @return
     */
    public String gdCaDecryptData(String encryptedData) {
        try {
            Map<String, Object> params = new HashMap<>();
            // Only the ciphertext is sent. No certificate or key is passed from this side.
            params.put("encryptedData", encryptedData);
            logger.info("调用广东CA服务解密");
            String resp = HttpUtil.doHttpsPost(GD_CA_DECRYPT_DATA_URL, params);
            GdcaResp gdcaResp = JSON.parseObject(resp, GdcaResp.class);

            String code = CommonUtil.formatEmptyValue(gdcaResp.getCode());
            if (!StringUtils.equals(code, GDCA_CODE_SUCCESS)) {
                String msg = CommonUtil.formatEmptyValue(gdcaResp.getMsg());
                // A non-success code on decryption maps to DECRYPT_ERROR. Transport and parsing
                // failures still map to HTTP_ERROR below.
                throw new BizException(GdcaErrorEnum.DECRYPT_ERROR, GdcaErrorEnum.DECRYPT_ERROR.getMsg() + ":" + msg);
            }
            String data = CommonUtil.formatEmptyValue(gdcaResp.getData());
            return data;
        } catch (BizException e) {
            throw e;
        } catch (Exception e) {
            // The original exception is not attached, so the caller only learns that the call
            // failed, not why.
            throw new BizException(GdcaErrorEnum.HTTP_ERROR, GdcaErrorEnum.HTTP_ERROR.getMsg());
        }
    }

    /**
     * 数据签名
     * @param orgData
     * @return
     */
    public String gdCaSignData(String orgData){
        try {
            Map<String, Object> params = new HashMap<>();
            // Signing sends just the data. The returned data field is the service's signed result.
            params.put("orgData", orgData);
            logger.info("调用广东CA服务签名");
            String resp = HttpUtil.doHttpsPost(GD_CA_SIGN_URL, params);
            GdcaResp gdcaResp = JSON.parseObject(resp, GdcaResp.class);

            String code = CommonUtil.formatEmptyValue(gdcaResp.getCode());
            if (!StringUtils.equals(code, GDCA_CODE_SUCCESS)) {
                String msg = CommonUtil.formatEmptyValue(gdcaResp.getMsg());
                throw new BizException(GdcaErrorEnum.SIGN_ERROR, GdcaErrorEnum.SIGN_ERROR.getMsg() + ":" + msg);
            }
            String data = CommonUtil.formatEmptyValue(gdcaResp.getData());
            return data;
        } catch (BizException e) {
            throw e;
        } catch (Exception e) {
            throw new BizException(GdcaErrorEnum.HTTP_ERROR, GdcaErrorEnum.HTTP_ERROR.getMsg());
        }
    }

    /**
     * 验签
     * @param orgData
     * @param signedData
     * @return
     */
    public String gdCaVerifySignData(String orgData, String signedData){
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("orgData", orgData);
            // Verification needs both the original data and the signature produced for it.
            params.put("signedData", signedData);
            logger.info("调用广东CA服务验签");
            String resp = HttpUtil.doHttpsPost(GD_CA_VERIFYSIGN_URL, params);
            GdcaResp gdcaResp = JSON.parseObject(resp, GdcaResp.class);

            String code = CommonUtil.formatEmptyValue(gdcaResp.getCode());
            // A failed verification is signalled only by a non-success code, which throws
            // VERIFYSIGN_ERROR. On success the method returns the data field as a string, not a
            // boolean.
            if (!StringUtils.equals(code, GDCA_CODE_SUCCESS)) {
                String msg = CommonUtil.formatEmptyValue(gdcaResp.getMsg());
                throw new BizException(GdcaErrorEnum.VERIFYSIGN_ERROR, GdcaErrorEnum.VERIFYSIGN_ERROR.getMsg() + ":" + msg);
            }
            String data = CommonUtil.formatEmptyValue(gdcaResp.getData());
            return data;
        } catch (BizException e) {
            throw e;
        } catch (Exception e) {
            throw new BizException(GdcaErrorEnum.HTTP_ERROR, GdcaErrorEnum.HTTP_ERROR.getMsg());
        }
    }

    /**
     * 解密验签
     * @param encryptedData
     * @param encryptCert
     * @return
     */
    public String gdCaDecryptAndVerifyData(String encryptedData,  String encryptCert){
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("encryptedData", encryptedData);
            // Unlike plain decryption, this call also sends encryptCert together with the
            // ciphertext.
            params.put("encryptCert", encryptCert);
            logger.info("调用广东CA服务解密验签");
            String resp = HttpUtil.doHttpsPost(GD_CA_DECRYPTANDVERIFY_URL, params);
            GdcaResp gdcaResp = JSON.parseObject(resp, GdcaResp.class);

            String code = CommonUtil.formatEmptyValue(gdcaResp.getCode());
            if (!StringUtils.equals(code, GDCA_CODE_SUCCESS)) {
                String msg = CommonUtil.formatEmptyValue(gdcaResp.getMsg());
                // Failures here use DECRYPTANDVERIFY_ERROR, so callers can tell them apart from
                // plain decrypt or verify failures.
                throw new BizException(GdcaErrorEnum.DECRYPTANDVERIFY_ERROR, GdcaErrorEnum.DECRYPTANDVERIFY_ERROR.getMsg() + ":" + msg);
            }
            String data = CommonUtil.formatEmptyValue(gdcaResp.getData());
            return data;
        } catch (BizException e) {
            throw e;
        } catch (Exception e) {
            throw new BizException(GdcaErrorEnum.HTTP_ERROR, GdcaErrorEnum.HTTP_ERROR.getMsg());
        }
    }

    /**
     * 获取公钥
     * @return
     */
    public String gdCaGetEntCertData(){
        try {
            // The map is left empty. The POST carries no parameters, and the service chooses which
            // certificate to return.
            Map<String, Object> params = new HashMap<>();

            logger.info("调用广东CA服务获取公钥");
            String resp = HttpUtil.doHttpsPost(GD_CA_GETENTCERT_URL, params);
            GdcaResp gdcaResp = JSON.parseObject(resp, GdcaResp.class);

            String code = CommonUtil.formatEmptyValue(gdcaResp.getCode());
            if (!StringUtils.equals(code, GDCA_CODE_SUCCESS)) {
                String msg = CommonUtil.formatEmptyValue(gdcaResp.getMsg());
                // A non-success code maps to GETENTCERT_ERROR. On success the data field, per the
                // method's doc, holds the public key.
                throw new BizException(GdcaErrorEnum.GETENTCERT_ERROR, GdcaErrorEnum.GETENTCERT_ERROR.getMsg() + ":" + msg);
            }
            String data = CommonUtil.formatEmptyValue(gdcaResp.getData());
            return data;
        } catch (BizException e) {
            throw e;
        } catch (Exception e) {
            throw new BizException(GdcaErrorEnum.HTTP_ERROR, GdcaErrorEnum.HTTP_ERROR.getMsg());
        }
    }
}
