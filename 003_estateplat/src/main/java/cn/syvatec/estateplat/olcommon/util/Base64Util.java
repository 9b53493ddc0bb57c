package cn.syvatec.estateplat.olcommon.util;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class Base64Util implements Serializable {

    /** The text's UTF-8 bytes in Base64. */
    public static String encodeStrToBase64Str(String str) {
        return str == null ? null : Base64.getEncoder().encodeToString(str.getBytes(StandardCharsets.UTF_8));
    }

    /** The UTF-8 text that the Base64 string holds. */
    public static String decodeReturnString(String base64) {
        return base64 == null ? null : new String(Base64.getMimeDecoder().decode(base64), StandardCharsets.UTF_8);
    }

    /** The bytes as Base64 text. */
    public static String encode(byte[] bytes) {
        return bytes == null ? null : Base64.getEncoder().encodeToString(bytes);
    }

    /** The bytes of the Base64 text (line breaks allowed). */
    public static byte[] decode(String base64) {
        return base64 == null ? null : Base64.getMimeDecoder().decode(base64);
    }
}
