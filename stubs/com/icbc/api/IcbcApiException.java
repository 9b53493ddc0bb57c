package com.icbc.api;

/**
 * Stand-in for the ICBC API SDK's exception (the SDK is not on an open registry).
 */
public class IcbcApiException extends Exception {

    public IcbcApiException(String message) {
        super(message);
    }
}
