package cn.syvatec.estateplat.olcommon.util;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;

import org.apache.commons.codec.digest.DigestUtils;

public class Md5 implements Serializable {

    /** The MD5 digest of the text's UTF-8 bytes, in lower-case hex. */
    public static String MD5(String str) {
        return DigestUtils.md5Hex(str.getBytes(StandardCharsets.UTF_8));
    }

    /** The MD5 digest of the text's bytes in the given charset, in lower-case hex (no key). */
    public static String signNoKey(String text, String charset) {
        try {
            return DigestUtils.md5Hex(text.getBytes(charset));
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The MD5 digest of the text with the key appended (none when null), in the given charset, in lower-case hex. */
    public static String sign(String text, String key, String charset) {
        return signNoKey(key == null ? text : text + key, charset);
    }
}
