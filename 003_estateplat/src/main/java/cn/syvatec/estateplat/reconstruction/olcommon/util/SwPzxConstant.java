/*
 * Holds two dotted key strings shared as constants instead of literals.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.util;

public class SwPzxConstant {

    public static final String JSSW_XXYZSFJS_FJLXDM="jssw.xxyzsfjs.fjlxdm";

    public static final String JSSW_XXBJ_SQLXDM="jssw.xxbj.sqlxdm";
}
