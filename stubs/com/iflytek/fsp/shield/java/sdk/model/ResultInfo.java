package com.iflytek.fsp.shield.java.sdk.model;

import lombok.Data;

/** Stand-in for the iFlytek shield API gateway SDK (com.iflytek.fsp.shield), which no open registry serves: the gateway's token answer. */
@Data
public class ResultInfo {
    private String code;
    private TokenData data;

    @Data
    public static class TokenData {
        private String tokenValue;
    }
}
