package com.ralvizo.lsjkclient.util;

import com.alnerex.config.AppConfig;

/** Stand-in for the ralvizo tax data client (com.ralvizo.lsjkclient), which no open registry serves: the client's settings, read from the program's settings under the prefix jssw.nklsjk. */
public class TempConfig {

    public static String GetString(String key) {
        return AppConfig.getProperty("jssw.nklsjk." + key);
    }

    public static int GetValue(String key, int defaultValue) {
        String value = GetString(key);
        return value == null || value.trim().isEmpty() ? defaultValue : Integer.parseInt(value.trim());
    }
}
