package com.iflytek.fsp.shield.java.sdk.model;

import lombok.Data;

/** Stand-in for the iFlytek shield API gateway SDK (com.iflytek.fsp.shield), which no open registry serves: an answer: its HTTP status and body. */
@Data
public class ApiResponse {
    private int statusCode;
    private byte[] body;
}
