/*
 * Declares fetching authentication parameters and logging in by username.
 */
package cn.syvatec.estateplat.olcommon.service.userIntegrated;

import java.util.Map;

/*黑龙江app对接*/
public interface HljQssAppService {
    Map<String,String> GetAuthenticationParam();
    Map getQsslogin(String username);
}
