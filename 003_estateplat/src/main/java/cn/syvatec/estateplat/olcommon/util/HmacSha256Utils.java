/*
 * Computes an HMAC-SHA256 signature of a text with a secret, both taken as UTF-8 bytes, and
 * renders the 32-byte result as 64 lower-case hex characters.
 */
package cn.syvatec.estateplat.olcommon.util;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Hex;

public class HmacSha256Utils implements Serializable {

    /** The HMAC-SHA256 of the text's UTF-8 bytes with the secret's, in lower-case hex. */
    public static String hmacSha256(String data, String secret) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return Hex.encodeHexString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            // The checked JCA failure (an unknown algorithm or a rejected key) is wrapped so that
            // callers need not declare it.
            throw new IllegalStateException(e);
        }
    }
}
