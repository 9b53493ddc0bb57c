/*
 * Signs a text with an RSA private key; key and signature errors reach the caller as the checked
 * exceptions declared, not as null.
 */
package cn.syvatec.estateplat.olcommon.util;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

public class RsaSignUtil implements Serializable {

    /** The text signed by SHA256withRSA with the private key (PKCS#8, Base64), in Base64. */
    public static String sign(String privateKey, String text)
            throws InvalidKeySpecException, NoSuchAlgorithmException, SignatureException, InvalidKeyException {
        Signature signature = Signature.getInstance("SHA256withRSA");
        // The MIME decoder skips line breaks, so a key pasted over several lines still decodes;
        // bad Base64 throws IllegalArgumentException.
        signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(
                new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(privateKey))));
        // UTF-8 fixes the signed bytes whatever the platform charset, so the verifier must hash
        // the same UTF-8 text.
        signature.update(text.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(signature.sign());
    }
}
