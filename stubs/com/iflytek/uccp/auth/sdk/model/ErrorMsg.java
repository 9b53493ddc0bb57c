package com.iflytek.uccp.auth.sdk.model;

/** Stand-in for the iFlytek UCCP auth SDK (com.iflytek.uccp.auth.sdk), which no open registry serves: the answer codes (errCode). */
public enum ErrorMsg {
    SUCCESS("0");

    private final String code;

    ErrorMsg(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
