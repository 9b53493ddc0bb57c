package com.gsafety.heihe.auth.sdk;

/**
 * Stand-in for the gsafety Heihe sign-in SDK's token check (the SDK is not on an open registry): the sign-in server
 * is not rebuilt, so no token is accepted (null: no user).
 */
public class TokenValidator {

    public static UserInfo validate(String token) {
        return null;
    }
}
