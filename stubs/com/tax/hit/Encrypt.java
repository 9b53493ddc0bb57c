package com.tax.hit;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the tax bureau's encryption library (Tieli's online tax payment; a native library, not on an open
 * registry): the text encrypted with AES under a key made from the password (its SHA-256, first 16 bytes), as Base64.
 */
public class Encrypt {

    public static String encrypt(String password, String text) throws Exception {
        byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256")
                .digest(String.valueOf(password).getBytes(StandardCharsets.UTF_8)), 16);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }
}
