package cn.syvatec.estateplat.currency.util;

import com.alnerex.config.AppConfig;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import org.apache.commons.lang3.StringUtils;

/**
 * 数字签名: signs a national access message. The signature (SHA1withRSA, Base64) of the message's text as it was
 * serialized is added to its head as DigitalSign; the key is the setting nationalAccess.rsa.privateKey (PKCS#8,
 * Base64).
 */
public class RsaUtil {

    private RsaUtil() {
    }

    /** The message xml with its digital signature added to its head. */
    public static String setRsaSign(String xml) {
        if (StringUtils.isBlank(xml)) {
            return xml;
        }
        String privateKeyText = AppConfig.getProperty("nationalAccess.rsa.privateKey");
        if (StringUtils.isBlank(privateKeyText)) {
            throw new IllegalStateException("未配置报文签名私钥 nationalAccess.rsa.privateKey");
        }
        try {
            byte[] key = Base64.getMimeDecoder().decode(privateKeyText);
            PrivateKey privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(key));
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initSign(privateKey);
            signature.update(xml.getBytes(StandardCharsets.UTF_8));
            String sign = Base64.getEncoder().encodeToString(signature.sign());
            return StringUtils.replaceOnce(xml, "<Head>", "<Head>\n        <DigitalSign>" + sign + "</DigitalSign>");
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new IllegalStateException("报文数字签名失败", e);
        }
    }
}
