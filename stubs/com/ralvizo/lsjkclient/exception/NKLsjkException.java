package com.ralvizo.lsjkclient.exception;

/** Stand-in for the ralvizo tax data client (com.ralvizo.lsjkclient), which no open registry serves: a failed call, with its code and message. */
public class NKLsjkException extends RuntimeException {
    private final int errorCode;
    private final String errorMessage;

    public NKLsjkException(int errorCode, String errorMessage, Exception cause) {
        super(errorMessage, cause);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
