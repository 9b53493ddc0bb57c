/*
 * String keys "msg", "spfxx", "clfxx", "getspfxx" and "getclfxx"; the private constructor stops
 * the class from being instantiated.
 */
package cn.syvatec.estateplat.currency.util;

/**
 * @Description 参数常量
 */
public class ParamsConstants {

    public static final String MSG_LOWERCASE = "msg";

    public static final String SPFXX_LOWERCAS = "spfxx";//商品房信息

    public static final String CLFXX_LOWERCAS = "clfxx";//存量房信息

    public static final String GETSPFXX_LOWERCAS = "getspfxx";//获取商品房信息

    public static final String GETCLFXX_LOWERCAS = "getclfxx";//获取存量房信息

    private ParamsConstants() {

    }

}
