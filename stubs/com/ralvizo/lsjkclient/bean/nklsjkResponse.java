package com.ralvizo.lsjkclient.bean;

import lombok.Data;

/** Stand-in for the ralvizo tax data client (com.ralvizo.lsjkclient), which no open registry serves: a call's method, request and answer. */
@Data
public class nklsjkResponse {
    private String serviceMethod;
    private String requestData;
    private String responseData;
    private int responseCode;
    private String responseMessage;

    public void clear() {
        serviceMethod = null;
        requestData = null;
        responseData = null;
        responseCode = 0;
        responseMessage = null;
    }
}
