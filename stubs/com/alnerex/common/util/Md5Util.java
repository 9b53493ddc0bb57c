package com.alnerex.common.util;

import java.nio.charset.StandardCharsets;

import org.springframework.util.DigestUtils;

/** Stand-in for the maker's com.alnerex.common.util.Md5Util: the MD5 digest of a text (UTF-8), in hex. */
public final class Md5Util {

    private Md5Util() {
    }

    public static String Build(String text) {
        return DigestUtils.md5DigestAsHex(text.getBytes(StandardCharsets.UTF_8));
    }
}
