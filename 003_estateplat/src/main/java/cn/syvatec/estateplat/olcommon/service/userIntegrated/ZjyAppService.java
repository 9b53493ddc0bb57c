/*
 * Declares fetching a sign and logging in from a string info map.
 */
package cn.syvatec.estateplat.olcommon.service.userIntegrated;

import java.util.Map;

/*智家云app对接*/
public interface ZjyAppService {
    Map getSign();
    Map zjylogin(Map<String, String> infoMap);
}
