package com.iflytek.fsp.shield.java.sdk.enums;

/** Stand-in for the iFlytek shield API gateway SDK (com.iflytek.fsp.shield), which no open registry serves: the HTTP methods. */
public enum Method {
    GET, POST
}
