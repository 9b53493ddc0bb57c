/*
 * Declares exchanging a code for a token and fetching a face-check result with it.
 */
package cn.syvatec.estateplat.olcommon.service.userIntegrated;

import java.util.Map;

public interface ZzlyAppService {
    Map getAccessTokenFromMyly(String code);
    Map getCheckFaceResultFromMyly(String tokenMyly);
}
