package cn.syvatec.estateplat.olcommon.util;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class HanAesUtil implements Serializable {

    /**
     * The Base64 text decrypted by AES/ECB/PKCS5Padding with the key's UTF-8 bytes (JszwfwServiceImpl: the encrypted
     * data of the Jiangsu government service's answer, with the application's app word as the key).
     */
    public static String decrypt(String data, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(data)), StandardCharsets.UTF_8);
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException("AES decryption failed", e);
        }
    }
}
