package com.iflytek.uccp.auth.sdk.enums;

/** Stand-in for the iFlytek UCCP auth SDK (com.iflytek.uccp.auth.sdk), which no open registry serves: the request methods. */
public enum HttpMethod {
    GET, POST_FORM
}
