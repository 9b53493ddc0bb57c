package com.gsafety.heihe.auth.sdk;

/**
 * Stand-in for the gsafety Heihe sign-in SDK's exception of a token past its time (the SDK is not on an open registry).
 */
public class TokenExpiredException extends Exception {

    public TokenExpiredException(String message) {
        super(message);
    }
}
