package cn.syvatec.estateplat.reconstruction.olcommon.util;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import javax.crypto.Cipher;

/**
 * RSA of the face check's notices (苏小登): keys as Base64 (public X.509, private PKCS#8), the text in blocks, the
 * cipher text as Base64.
 */
public class SxdRsaUtils implements Serializable {

    /** The text encrypted with the public key, as Base64. */
    public static String encryptByPublicKey(String publicKey, String data) throws Exception {
        Key key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getMimeDecoder().decode(publicKey)));
        return Base64.getEncoder().encodeToString(crypt(key, Cipher.ENCRYPT_MODE, data.getBytes(StandardCharsets.UTF_8)));
    }

    /** The Base64 cipher text decrypted with the private key; null when it cannot be (no key, not its cipher text). */
    public static String privateDecrypt(String data, String privateKey) {
        try {
            Key key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(privateKey)));
            return new String(crypt(key, Cipher.DECRYPT_MODE, Base64.getMimeDecoder().decode(data)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] crypt(Key key, int mode, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(mode, key);
        int bits = ((java.security.interfaces.RSAKey) key).getModulus().bitLength();
        int block = mode == Cipher.ENCRYPT_MODE ? bits / 8 - 11 : bits / 8;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < data.length; i += block) {
            out.write(cipher.doFinal(data, i, Math.min(block, data.length - i)));
        }
        return out.toByteArray();
    }
}
