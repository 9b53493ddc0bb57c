package com.qiyuesuo.sdk.v2.response;

/**
 * Stand-in for the Qiyuesuo e-signature SDK (the SDK is not on an open registry): written from 003_estateplat's callers: an answer: its code (0 when done), message and result.
 */
public class SdkResponse<T> {
    private int code;
    private String message;
    private T result;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public T getResult() { return result; }
    public void setResult(T result) { this.result = result; }
}
