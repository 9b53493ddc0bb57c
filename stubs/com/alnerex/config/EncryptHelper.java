package com.alnerex.config;

/**
 * Stand-in for the maker's com.alnerex.config.EncryptHelper, which decrypted settings written as "!!..."
 * with the maker's own cipher. That cipher is not reproduced: an encrypted setting is refused, so a
 * setting must be written in plain text.
 */
public final class EncryptHelper {

    private EncryptHelper() {
    }

    public static String decrypt(String value) {
        throw new IllegalStateException("encrypted setting values (\"!!...\") are not supported; write the plain value");
    }
}
