package cn.syvatec.estateplat.register.common.util;

import java.nio.charset.Charset;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * MD5 signatures: the lower-case hex MD5 of the text (with the key appended) in the charset.
 */
public class MD5 {

    private MD5() {
    }

    /** The signature of the text with the key appended. */
    public static String sign(String text, String key, String charset) {
        return signNoKey(text + key, charset);
    }

    /** The upper-case hex MD5 of the text's UTF-8 bytes. */
    public static String MD5Sign(String text) {
        return DigestUtils.md5Hex(text.getBytes(java.nio.charset.StandardCharsets.UTF_8)).toUpperCase();
    }

    /** The signature of the text alone. */
    public static String signNoKey(String text, String charset) {
        Charset cs = StringUtils.isBlank(charset) ? Charset.defaultCharset() : Charset.forName(charset);
        return DigestUtils.md5Hex(text.getBytes(cs));
    }
}
