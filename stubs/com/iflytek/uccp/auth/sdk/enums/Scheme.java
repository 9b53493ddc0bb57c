package com.iflytek.uccp.auth.sdk.enums;

/** Stand-in for the iFlytek UCCP auth SDK (com.iflytek.uccp.auth.sdk), which no open registry serves: the URL schemes. */
public enum Scheme {
    HTTP, HTTPS
}
