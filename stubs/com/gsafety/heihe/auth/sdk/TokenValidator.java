package com.gsafety.heihe.auth.sdk;

/**
 * Stand-in for the gsafety Heihe sign-in SDK's token check (the SDK is not on an open registry): the sign-in server
 * is not rebuilt and holds no key, so no token's signature checks.
 */
public class TokenValidator {

    public static UserInfo validate(String token) throws TokenExpiredException, TokenSignatureException {
        throw new TokenSignatureException("the Heihe sign-in server is not rebuilt here: no token is accepted");
    }
}
