package com.alnerex.util;

/**
 * Stand-in for the maker's com.alnerex.util.UUIDGenerator, the older name of
 * {@link com.alnerex.common.util.UUIDGenerator}: 18-character unique ids.
 */
public final class UUIDGenerator {

    private UUIDGenerator() {
    }

    public static String generate18() {
        return com.alnerex.common.util.UUIDGenerator.generate18();
    }
}
