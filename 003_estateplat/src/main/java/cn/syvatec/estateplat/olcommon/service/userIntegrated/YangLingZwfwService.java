/*
 * Declares exchanging a third-party token for an access token and then saving and logging in the
 * user.
 */
package cn.syvatec.estateplat.olcommon.service.userIntegrated;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/*杨凌政务服务网*/
public interface YangLingZwfwService {


    String getAccessToken(String thirdToken);


    /**
     * Takes the user info as a single string together with the servlet request and response.
     */
    Map<String,String> saveCcUserAndLogin(HttpServletRequest request, HttpServletResponse response, String userInfo);
}
