/*
 * Turns null into an empty string and any other value into its String.valueOf text.
 */
package cn.syvatec.estateplat.supervise.core.utils;

/**
 * 通用工具类
 */
public class CommonUtil {

    /**
     * 空值转为空字符串
     */
    public static String formatEmptyValue(Object value) {
        return value == null ? "" : String.valueOf(value);
    }
}
