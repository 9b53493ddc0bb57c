package cn.syvatec.estateplat.reconstruction.olcommon.service.exchange;

import java.util.Map;

/**
 * Implementations differ in which arguments they read; unused arguments are ignored.
 */
public interface XtjrTokenService {

    /**
     * 重点方法，系统接入中获取token
     *
     * @param url     Token的获取地址
     * @param xtjrmc  token的账号
     * @param xtjrmm  token的密码
     * @param jrqtcsMap  其他的参数，也可以支持非必要参数传递
     * @return token
     */
    String getXtjrToken(String url, String xtjrmc, String xtjrmm,Map jrqtcsMap);
}
