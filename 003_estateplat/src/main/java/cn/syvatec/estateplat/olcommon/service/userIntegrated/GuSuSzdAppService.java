/*
 * Declares exchanging a code for an access token with the Suzhou app.
 */
package cn.syvatec.estateplat.olcommon.service.userIntegrated;

import java.util.Map;

/**
 * 苏州APP对接
 */
public interface GuSuSzdAppService {

    Map getAccessToken(String code);

}
