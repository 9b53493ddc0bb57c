package cn.syvatec.estateplat.currency.util;

import java.util.Base64;

/**
 * Base64 of files sent to and received from the outside systems.
 */
public final class Base64Util {

    private Base64Util() {
    }

    public static byte[] decodeBase64StrToByte(String base64) {
        return base64 == null ? null : Base64.getMimeDecoder().decode(base64);
    }

    public static String encodeByteToBase64Str(byte[] bytes) {
        return bytes == null ? null : Base64.getEncoder().encodeToString(bytes);
    }
}
