/*
 * A key is parsed once by getPrivateKey and can then be passed to encrypt or sign for any number
 * of calls.
 */
package cn.syvatec.estateplat.olcommon.util;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * RSA with a private key (PKCS#8, Base64): a text encrypted (RSA/ECB/PKCS1Padding, Base64) or signed (SHA256withRSA,
 * Base64) for the face-comparison service.
 */
public class RsaUtils implements Serializable {

    public static PrivateKey getPrivateKey(String key) throws GeneralSecurityException {
        // Bad Base64 throws IllegalArgumentException, not GeneralSecurityException; the MIME
        // decoder accepts a key broken over lines.
        return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(key)));
    }

    public static String encrypt(String text, PrivateKey key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // The text goes through one doFinal, so it must fit one RSA block: with a 2048-bit key at
        // most 245 UTF-8 bytes, else IllegalBlockSizeException is thrown.
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    public static String sign(String text, PrivateKey key) throws GeneralSecurityException {
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(key);
        signature.update(text.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(signature.sign());
    }
}
