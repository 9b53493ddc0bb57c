package com.iflytek.uccp.auth.sdk.enums;

/** Stand-in for the iFlytek UCCP auth SDK (com.iflytek.uccp.auth.sdk), which no open registry serves: where a parameter goes. */
public enum ParamPosition {
    QUERY, BODY
}
