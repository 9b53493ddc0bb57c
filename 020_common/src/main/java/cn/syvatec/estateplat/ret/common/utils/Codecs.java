package cn.syvatec.estateplat.ret.common.utils;

/**
 * 编码工具: short text forms of numbers, as used for the version stamps of web resources.
 */
public final class Codecs {

    private Codecs() {
    }

    /**
     * The value's 32 bits as unsigned hexadecimal, e.g. -1 gives "ffffffff".
     */
    public static String encode(int value) {
        return Integer.toHexString(value);
    }
}
