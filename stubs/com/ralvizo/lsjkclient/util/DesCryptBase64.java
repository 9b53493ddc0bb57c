package com.ralvizo.lsjkclient.util;

import com.ralvizo.lsjkclient.exception.NKLsjkException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** Stand-in for the ralvizo tax data client (com.ralvizo.lsjkclient), which no open registry serves: DES/ECB/PKCS5 with the first 8 bytes of the key (the client id), Base64, by the JDK. */
public class DesCryptBase64 {

    public static String encrypt(String data, String key) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 8), "DES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new NKLsjkException(500, "DES encrypt failed: " + e.getMessage(), e);
        }
    }
}
