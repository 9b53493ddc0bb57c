package cn.syvatec.estateplat.register.common.util;

import cn.syvatec.estateplat.olcommon.util.Constants;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Security;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * SM4 (ECB, PKCS5 padding) encryption of stored values with the program's secret key (setting SECRET_KEY:
 * 16 characters, or 32 hex digits); the cipher text is Base64.
 */
public class SM4Util {

    static {
        if (Security.getProvider(BouncyCastleProvider.PROVIDER_NAME) == null) {
            Security.addProvider(new BouncyCastleProvider());
        }
    }

    private SM4Util() {
    }

    private static Cipher cipher(int mode) throws GeneralSecurityException {
        String key = Constants.SECRET_KEY;
        byte[] keyBytes = key.length() == 32 && key.matches("[0-9a-fA-F]+")
                ? AESEncrypterUtil.parseHexStr2Byte(key) : key.getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("SM4/ECB/PKCS5Padding", BouncyCastleProvider.PROVIDER_NAME);
        cipher.init(mode, new SecretKeySpec(keyBytes, "SM4"));
        return cipher;
    }

    /** The Base64 SM4 cipher of the text; a null text stays null. */
    public static String encryptData_ECB(String plainText) {
        if (plainText == null) {
            return null;
        }
        try {
            return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(plainText.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The text of a Base64 SM4 cipher; null when it is none of this key. */
    public static String decryptData_ECB(String cipherText) {
        if (cipherText == null || cipherText.isEmpty()) {
            return null;
        }
        try {
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(cipherText)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }
}
