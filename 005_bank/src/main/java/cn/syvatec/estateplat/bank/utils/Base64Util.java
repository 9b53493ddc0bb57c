/*
 * One static helper that strips a data-URI prefix and decodes Base64 with Java's MIME decoder.
 */
package cn.syvatec.estateplat.bank.utils;

import java.util.Base64;

/**
 * Base64 编解码
 */
public class Base64Util {

    private Base64Util() {
    }

    /**
     * Base64 文本(可带 "data:...;base64," 前缀与换行)解为字节
     */
    public static byte[] decodeBase64StrToByte(String base64) {
        String data = base64.contains(",") ? base64.substring(base64.indexOf(',') + 1) : base64;
        // The MIME decoder ignores line breaks, so wrapped input still decodes.
        return Base64.getMimeDecoder().decode(data);
    }
}
