/*
 * Each call builds a fresh Cipher through cipher, so no state is shared between calls. A text
 * encrypted here decrypts with a key text whose first eight UTF-8 bytes are the same.
 */
package cn.syvatec.estateplat.utils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES (ECB, PKCS5 padding) of texts, the ciphertext in Base64; the key is the first eight bytes of the
 * key text (UTF-8).
 */
public final class DESUtils {

    private DESUtils() {
    }

    public static String encrypt(String content, String key) throws GeneralSecurityException {
        return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(content.getBytes(StandardCharsets.UTF_8)));
    }

    public static String decrypt(String content, String key) throws GeneralSecurityException {
        // Text that is not Base64 fails in the decoder with IllegalArgumentException, before any
        // GeneralSecurityException can arise.
        return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.getDecoder().decode(content)), StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        // DESKeySpec throws InvalidKeyException when the key text has fewer than eight UTF-8
        // bytes, and it ignores every byte after the eighth.
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
        return cipher;
    }
}
