package cn.syvatec.estateplat.analysis.utils;

import com.google.gson.Gson;

/**
 * An object as JSON text (Gson, which also writes the Gson trees that the callers build).
 */
public final class JsonUtil {

    private static final Gson GSON = new Gson();

    private JsonUtil() {
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
