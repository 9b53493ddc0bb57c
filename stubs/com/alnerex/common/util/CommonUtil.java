package com.alnerex.common.util;

import java.util.Date;

/** Stand-in for the maker's com.alnerex.common.util.CommonUtil: the current date. */
public final class CommonUtil {

    private CommonUtil() {
    }

    public static Date getCurrDate() {
        return new Date();
    }
}
