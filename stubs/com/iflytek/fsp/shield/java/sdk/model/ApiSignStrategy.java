package com.iflytek.fsp.shield.java.sdk.model;

import lombok.Data;

/** Stand-in for the iFlytek shield API gateway SDK (com.iflytek.fsp.shield), which no open registry serves: the gateway's signing strategy of an API path. */
@Data
public class ApiSignStrategy {
    private String signType;
}
