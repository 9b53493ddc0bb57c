package com.alnerex.common.util;

import java.util.UUID;

/**
 * Stand-in for the maker's com.alnerex.common.util.UUIDGenerator: unique ids for new rows, 32 or 18
 * characters long, from random UUIDs.
 */
public final class UUIDGenerator {

    private UUIDGenerator() {
    }

    public static String generate() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String generate18() {
        return generate().substring(0, 18);
    }
}
