/*
 * One shared UTF-8 constant, the very object StandardCharsets.UTF_8 holds.
 */
package cn.syvatec.estateplat.utils;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * 字符集常量
 */
public final class Charsets {

    public static final Charset CHARSET_UTF8 = StandardCharsets.UTF_8;

    private Charsets() {
    }
}
