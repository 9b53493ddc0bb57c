package cn.syvatec.estateplat.olcommon.service.userIntegrated;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Intended order: code to token, token to user info, then save and log in. Request and response
 * are passed through for the login step.
 */
public interface MengsubanService {
    /**
     * 获取token
     * @param code
     * @return
     */
    String getToken(String code);

    /**
     * 获取用户信息
     * @param token
     * @return
     */
    Map<String,String> getUserInfo(String token);

    /**
     * 保存用户并登陆
     * @param userInfo
     * @return
     */
    Map saveMengsubanUserAndLogin(HttpServletRequest request, HttpServletResponse response,Map<String,String> userInfo);
}
