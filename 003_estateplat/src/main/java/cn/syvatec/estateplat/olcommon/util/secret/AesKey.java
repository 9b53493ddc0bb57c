/*
 * Symmetric key of a digital envelope, kept as Base64 text and decoded on every call. Byte arrays
 * are encrypted or decrypted directly, while strings go through UTF-8 and Base64 around the same
 * doFinal.
 */
package cn.syvatec.estateplat.olcommon.util.secret;

import cn.syvatec.estateplat.olcommon.util.secret.exception.AesException;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import lombok.Data;

/**
 * 数字信封的对称密钥：AES/ECB/PKCS5Padding，密钥以Base64字符串传递
 */
@Data
public class AesKey implements Serializable {

    private static final String ALGORITHM = "AES/ECB/PKCS5Padding";

    /**
     * Base64 of the raw key bytes; Lombok's setter can replace it.
     */
    private String aesKey;

    /**
     * 生成随机的128位密钥
     */
    public AesKey() {
        // 16 random bytes make a 128-bit key.
        byte[] key = new byte[16];
        new SecureRandom().nextBytes(key);
        this.aesKey = Base64.getEncoder().encodeToString(key);
    }

    public AesKey(String aesKey) {
        this.aesKey = aesKey;
    }

    public byte[] encrypt(byte[] content) {
        return doFinal(Cipher.ENCRYPT_MODE, content);
    }

    /**
     * @return Base64编码的密文
     */
    public String encrypt(String content) {
        return Base64.getEncoder().encodeToString(encrypt(content.getBytes(StandardCharsets.UTF_8)));
    }

    public byte[] decrypt(byte[] content) {
        return doFinal(Cipher.DECRYPT_MODE, content);
    }

    public String decrypt(String content) {
        return new String(decrypt(Base64.getDecoder().decode(content)), StandardCharsets.UTF_8);
    }

    /**
     * A new Cipher per call, so no cipher state is shared between calls.
     */
    private byte[] doFinal(int mode, byte[] content) {
        try {
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(mode, new SecretKeySpec(Base64.getDecoder().decode(aesKey), "AES"));
            return cipher.doFinal(content);
        } catch (Exception e) {
            // Any failure, such as a key of the wrong length or bad padding on decrypt, surfaces
            // unchecked as AesException.
            throw new AesException(e);
        }
    }

}
