/*
 * Holds two public string constants, shared instead of repeating the literals.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.util;

public class GzConstant {
    public static final String GZLX_THXG_ZXGZ = "thxgxzgz";

    public static final String GZLX_MYAPPLY = "myapply";
}
