package com.iflytek.fsp.shield.java.sdk.enums;

/** Stand-in for the iFlytek shield API gateway SDK (com.iflytek.fsp.shield), which no open registry serves: where a request parameter goes. */
public enum ParamPosition {
    HEAD, QUERY, FORM, MULTIFORM
}
