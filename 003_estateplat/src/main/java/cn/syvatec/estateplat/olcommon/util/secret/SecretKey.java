/*
 * Builds a digital envelope. Each encrypt call creates a new AES key, encrypts the content with
 * it, encrypts the AES key text with the supplied RSA key, and joins the two parts as
 * "rsaPart,base64Content". Decrypt splits at the first comma, recovers the AES key with the RSA
 * key and then opens the content. The byte and String variants encode the content differently, so
 * each output must be decrypted by the matching variant.
 */
package cn.syvatec.estateplat.olcommon.util.secret;

import cn.syvatec.estateplat.olcommon.util.secret.exception.SecretException;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * 数字信封：RSA加密的对称密钥与对称加密的内容以逗号拼接
 */
public class SecretKey {
    private final RsaEncode rsaEncode;

    public SecretKey(RsaEncode rsaEncode) {
        this.rsaEncode = rsaEncode;
    }

    public byte[] encrypt(byte[] encrypt) {
        //生成对称秘钥
        AesKey aesKey = new AesKey();
        //对称秘钥字符串
        String aesKeyStr = aesKey.getAesKey();
        //对称密钥加密的内容密文字符串
        String byteEncrypt = Base64.getEncoder().encodeToString(aesKey.encrypt(encrypt));
        //加密后的对称密钥
        String encryptAesKetText = rsaEncode.encrypt(aesKeyStr);
        return (encryptAesKetText + "," + byteEncrypt).getBytes(StandardCharsets.UTF_8);
    }

    public String encrypt(String encrypt) {
        //生成对称秘钥
        AesKey aesKey = new AesKey();
        //对称秘钥字符串
        String aesKeyStr = aesKey.getAesKey();
        //对称密钥加密的内容密文字符串
        String byteEncrypt = Base64.getEncoder().encodeToString(aesKey.encrypt(encrypt).getBytes(StandardCharsets.UTF_8));
        //加密后的对称密钥
        String encryptAesKetText = rsaEncode.encrypt(aesKeyStr);
        return encryptAesKetText + "," + byteEncrypt;
    }

    public byte[] decrypt(byte[] decrypt) {
        String decrypts = new String(decrypt, StandardCharsets.UTF_8);
        // The shown RsaEncode implementations return Base64, which contains no commas, so the
        // first comma marks the end of the encrypted AES key.
        int index = decrypts.indexOf(",");
        if (index < 0) {
            throw new SecretException("解密失败");
        }
        String kes = decrypts.substring(0, index);
        String content = decrypts.substring(index + 1);
        byte[] contentBytes = Base64.getDecoder().decode(content);
        // Recovers the AES key text with the RSA key; a key that does not match ends in
        // RsaException.
        AesKey aesKey = new AesKey(rsaEncode.decrypt(kes));
        return aesKey.decrypt(contentBytes);
    }

    public String decrypt(String decrypt) {
        int index = decrypt.indexOf(",");
        if (index < 0) {
            throw new SecretException("解密失败");
        }
        String kes = decrypt.substring(0, index);
        String content = decrypt.substring(index + 1);
        String contentStr = new String(Base64.getDecoder().decode(content.getBytes(StandardCharsets.UTF_8)));
        AesKey aesKey = new AesKey(rsaEncode.decrypt(kes));
        return aesKey.decrypt(contentStr);
    }
}
