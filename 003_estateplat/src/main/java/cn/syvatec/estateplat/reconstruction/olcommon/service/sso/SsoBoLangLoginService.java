/*
 * Declares one operation that takes a user payload string with the current request and response,
 * saves that user and logs them in, and returns a result map.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.sso;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface SsoBoLangLoginService {

    /**
     * 保存伯浪用户信息并登录
     */
    Map saveBoLangUserAndLogin(HttpServletRequest request, HttpServletResponse response, String boLangUser);
}
