/*
 * Holds a shared constant for the character-set name used when encoding text.
 */
package cn.syvatec.estateplat.subsidy.util;

public class Constants {

    /**
     * 默认字符集
     */
    public static final String DEFAULT_CHARSET = "UTF-8";
}
