package cn.syvatec.estateplat.olcommon.service.jzzwfw;

import com.alnerex.config.AppConfig;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The Triple DES (DESede/ECB/PKCS5Padding, Base64) by which the name and ID number go to the Harbin government
 * service's face-check page (FaceIdcardLivedetectController.toHebZwfwFaceUrl); the key is the setting
 * heb.zwfw.face.des3.key (its UTF-8 bytes, 24 used).
 */
public final class FaceDes3Tools {

    private FaceDes3Tools() {
    }

    public static String encode(String text) {
        try {
            byte[] key = Arrays.copyOf(AppConfig.getProperty("heb.zwfw.face.des3.key").getBytes(StandardCharsets.UTF_8), 24);
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DESede"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException("DESede encryption failed", e);
        }
    }
}
