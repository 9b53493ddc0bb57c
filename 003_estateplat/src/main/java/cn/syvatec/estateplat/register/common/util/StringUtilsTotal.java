package cn.syvatec.estateplat.register.common.util;

import java.io.Serializable;

public class StringUtilsTotal implements Serializable {
    /** Whether the value is null or its text blank. */
    public static boolean isBlank(Object value) {
        return value == null || value.toString().trim().isEmpty();
    }
}
