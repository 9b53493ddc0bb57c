package cn.syvatec.egovplat.core.env;

import com.alnerex.config.AppConfig;

/**
 * Stand-in for the maker's platform environment (cn.syvatec.egovplat.core.env.Env): a setting of the running
 * program (application.properties), read through the platform's AppConfig stand-in; null when unset.
 */
public final class Env {

    private Env() {
    }

    public static String get(String key) {
        return AppConfig.getProperty(key);
    }
}
