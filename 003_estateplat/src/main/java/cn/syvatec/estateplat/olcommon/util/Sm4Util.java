/*
 * Encrypts text with SM4 through a Bouncy Castle provider handed straight to the call, so no
 * provider needs to be registered.
 */
package cn.syvatec.estateplat.olcommon.util;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.encoders.Hex;

public class Sm4Util implements Serializable {

    /** The text encrypted by SM4/ECB/PKCS5Padding with the key (32 hex digits), as hex. */
    public static String encryptEcb(String hexKey, String text) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("SM4/ECB/PKCS5Padding", new BouncyCastleProvider());
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Hex.decode(hexKey), "SM4"));
        // PKCS5 padding fills whole 16-byte blocks: 5 UTF-8 bytes give 32 hex digits, 16 bytes
        // give 64.
        return Hex.toHexString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }
}
