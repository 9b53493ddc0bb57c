package com.gsafety.heihe.auth.sdk;

/**
 * Stand-in for the gsafety Heihe sign-in SDK's exception of a token whose signature does not check (the SDK is not on
 * an open registry).
 */
public class TokenSignatureException extends Exception {

    public TokenSignatureException(String message) {
        super(message);
    }
}
