package cn.syvatec.estateplat.olcommon.service.jzzwfw;

import java.nio.charset.StandardCharsets;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * The MD5 signature of the government service platform's (jzzwfw) requests: the hex MD5 digest of the text (UTF-8).
 */
public class Md5Tools {

    private Md5Tools() {
    }

    /** The hex MD5 digest of the text. */
    public static String encode(String text) {
        return DigestUtils.md5Hex(text.getBytes(StandardCharsets.UTF_8));
    }
}
