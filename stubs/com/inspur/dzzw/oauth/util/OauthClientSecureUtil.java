package com.inspur.dzzw.oauth.util;

import java.util.Map;

/**
 * Stand-in for the Inspur government-service sign-in SDK's client (the Mengsuban sign-in; the SDK is not on an open
 * registry): the sign-in server is not rebuilt and holds no key, so no assertion's user is read.
 */
public class OauthClientSecureUtil {

    public Map<String, String> buildUserInfo(String assertion, String clientSecret, String key) throws Exception {
        throw new Exception("the Mengsuban sign-in server is not rebuilt here: no assertion is accepted");
    }
}
