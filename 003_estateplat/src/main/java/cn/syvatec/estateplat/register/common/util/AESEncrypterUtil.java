package cn.syvatec.estateplat.register.common.util;

import cn.syvatec.estateplat.utils.AESEncrypter;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption of the online service's stored and exchanged values, the same scheme as 009's
 * {@link AESEncrypter}: a 128-bit key seeded (SHA1PRNG) by the password, AES/ECB/PKCS5Padding, upper-case hex.
 */
public class AESEncrypterUtil {

    private AESEncrypterUtil() {
    }

    /** Encrypts the text with the key: the hex of the cipher bytes; a null text stays null. */
    public static String Encrypt(String content, String key) {
        if (content == null) {
            return null;
        }
        return AESEncrypter.parseByte2HexStr(AESEncrypter.encrypt(content, key));
    }

    /** Decrypts the hex text with the key; null when it is no cipher of that key. */
    public static String Decrypt(String content, String key) {
        if (content == null || content.isEmpty()) {
            return null;
        }
        byte[] bytes = parseHexStr2Byte(content);
        byte[] plain = bytes == null ? null : decrypt(bytes, key);
        return plain == null ? null : new String(plain, StandardCharsets.UTF_8);
    }

    /** Encrypts the text with the key; an empty or null text stays as it is. */
    public static String EncryptNull(String content, String key) {
        return content == null || content.isEmpty() ? content : Encrypt(content, key);
    }

    /** Decrypts the hex text with the key; the text itself when it is no cipher of that key. */
    public static String DecryptNull(String content, String key) {
        String plain = Decrypt(content, key);
        return plain == null ? content : plain;
    }

    /** The cipher bytes decrypted with the password; null when they are no cipher of it. */
    public static byte[] decrypt(byte[] content, String password) {
        try {
            SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
            random.setSeed(password.getBytes(StandardCharsets.UTF_8));
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
            keyGenerator.init(128, random);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyGenerator.generateKey().getEncoded(), "AES"));
            return cipher.doFinal(content);
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    /** The bytes of a hex text; null when it is not hex. */
    public static byte[] parseHexStr2Byte(String hexStr) {
        if (hexStr == null || hexStr.isEmpty() || hexStr.length() % 2 != 0) {
            return null;
        }
        byte[] result = new byte[hexStr.length() / 2];
        for (int i = 0; i < result.length; i++) {
            int high = Character.digit(hexStr.charAt(i * 2), 16);
            int low = Character.digit(hexStr.charAt(i * 2 + 1), 16);
            if (high < 0 || low < 0) {
                return null;
            }
            result[i] = (byte) (high * 16 + low);
        }
        return result;
    }

    /**
     * The government portal's exchange cipher: AES/ECB/PKCS5Padding with the key's UTF-8 bytes as the key, the cipher
     * as Base64; null when the key is no AES key.
     */
    public static String encryptHh(String content, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(content.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    /** {@link #encryptHh} undone; null when the text is no cipher of that key. */
    public static String decryptHh(String content, String key) {
        try {
            return decryptHh(Base64.getDecoder().decode(content), key);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** {@link #encryptHh} undone on the cipher's bytes (Base64 already decoded); null when they are no cipher of that key. */
    public static String decryptHh(byte[] content, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(cipher.doFinal(content), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }
}
