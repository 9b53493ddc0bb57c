package com.iflytek.uccp.auth.sdk.model;

import lombok.Data;

/** Stand-in for the iFlytek UCCP auth SDK (com.iflytek.uccp.auth.sdk), which no open registry serves: an answer's code, message and data. */
@Data
public class RespData<T> {
    private String errCode;
    private String errMsg;
    private T data;
}
