package com.icbc.api;

/**
 * Stand-in for the ICBC API SDK's answer of a gateway call (the SDK is not on an open registry): its return code (0 when
 * the call went through) and message.
 */
public class IcbcResponse {

    private int returnCode;
    private String returnMsg;

    public int getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public void setReturnMsg(String returnMsg) {
        this.returnMsg = returnMsg;
    }
}
