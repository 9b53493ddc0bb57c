package cn.syvatec.estateplat.olcommon.util.dtsw;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * SM4 (ECB, PKCS5 padding) encryption of the Dangtu tax payment's request data with the key secretKey (16 characters,
 * or 32 hex digits when hexString is set); the cipher text is hex when hexString is set, else Base64.
 */
public class Sm4Utils implements Serializable {

    public String secretKey = "";
    public boolean hexString = false;

    /** The SM4 cipher of the text (UTF-8). */
    public String encryptData_ECB(String plainText) {
        try {
            byte[] key = hexString ? Utils.hexStringToBytes(secretKey) : secretKey.getBytes(StandardCharsets.UTF_8);
            Cipher cipher = Cipher.getInstance("SM4/ECB/PKCS5Padding", new BouncyCastleProvider());
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "SM4"));
            byte[] encrypted = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
            return hexString ? Utils.byteToHex(encrypted) : Base64.getEncoder().encodeToString(encrypted);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
