/*
 * Shared constants: a percent sign, a dollar-sign separator, a slash file separator and HTTP
 * status code 200.
 */
package cn.syvatec.estateplat.ret.common.utils;

public class Constants {

    /**
     * 用于Equals的字符串
     */
    public static final String SIGN = "%";

    /**
     * 用于分割的字符串
     */
    public static final String SPLIT_STR = "$";
    /**
     * 文件分隔符
     */
    public static final String SPLIT_FS = "/";

    /**
     * request状态放回成功
     */
    public static final int STATUS_OK = 200;

}
