/*
 * Declares getting an access token from parameters, fetching user info with it, and saving and
 * logging in the user.
 */
package cn.syvatec.estateplat.olcommon.service.userIntegrated;

import com.gsafety.heihe.auth.sdk.UserInfo;

import java.util.Map;

/*myheihe对接*/
public interface MyHeiheAppService {

    Map saveUserAndLogin(UserInfo userInfo);

    String getAccessToken(Map params);

    Map getUserInfoByAccessToken(String accessToken);
}
