package com.alnerex.config;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import org.springframework.core.env.ConfigurableEnvironment;
import org.springframework.core.env.EnumerablePropertySource;
import org.springframework.core.env.Environment;
import org.springframework.core.env.PropertySource;

/**
 * Stand-in for the maker's platform settings (com.alnerex.config.AppConfig): reads the settings of the
 * running program, its Spring Environment; before the context is up, application.properties on the class
 * path with the JVM's system properties. Values published by {@link #setConfiguration} come first.
 */
public final class AppConfig {

    private static final PropertyPlaceholderHelper HELPER = new PropertyPlaceholderHelper("${", "}", ":", true);
    private static final Properties published = new Properties();
    private static volatile Environment environment;
    private static volatile Properties classPathSettings;

    private AppConfig() {
    }

    /** Joins the settings to the running program (called by the program's join, PlatformJoin). */
    public static void use(Environment env) {
        environment = env;
    }

    public static void setConfiguration(Properties props) {
        published.putAll(props);
    }

    public static String getProperty(String key) {
        if (key == null) {
            return null;
        }
        String value = published.getProperty(key);
        if (value != null) {
            return value;
        }
        Environment env = environment;
        if (env != null) {
            return env.getProperty(key);
        }
        value = System.getProperty(key, classPathSettings().getProperty(key));
        return value == null ? null : getPlaceholderValue(value);
    }

    public static boolean getBooleanProperty(String key) {
        return getBooleanProperty(key, false);
    }

    public static boolean getBooleanProperty(String key, boolean defaultValue) {
        String value = getProperty(key);
        return value == null || value.trim().isEmpty() ? defaultValue : Boolean.parseBoolean(value.trim());
    }

    public static int getIntProperty(String key) {
        return getIntProperty(key, 0);
    }

    public static int getIntProperty(String key, int defaultValue) {
        String value = getProperty(key);
        return value == null || value.trim().isEmpty() ? defaultValue : Integer.parseInt(value.trim());
    }

    /** Replaces each ${key} (or ${key:default}) in the text by its setting; unknown keys stay as written. */
    public static String getPlaceholderValue(String text) {
        if (text == null) {
            return null;
        }
        return HELPER.replacePlaceholders(text, AppConfig::getProperty);
    }

    /** Every setting of the program, key to value. */
    public static Map<String, Object> getProperties() {
        Map<String, Object> all = new LinkedHashMap<>();
        Environment env = environment;
        if (env instanceof ConfigurableEnvironment) {
            for (PropertySource<?> source : ((ConfigurableEnvironment) env).getPropertySources()) {
                if (source instanceof EnumerablePropertySource) {
                    for (String name : ((EnumerablePropertySource<?>) source).getPropertyNames()) {
                        Object value = source.getProperty(name);
                        all.putIfAbsent(name, value instanceof String ? env.resolvePlaceholders((String) value) : value);
                    }
                }
            }
        } else {
            classPathSettings().forEach((k, v) -> all.put((String) k, getProperty((String) k)));
        }
        published.forEach((k, v) -> all.put((String) k, v));
        return all;
    }

    public static String getEgovHome() {
        return getProperty("egov.home");
    }

    public static String getFileCenterUrl() {
        return getProperty("fileCenter.url");
    }

    public static String getPlatFormUrl() {
        return getProperty("platform.url");
    }

    public static String getCasUrl() {
        return getProperty("cas.url");
    }

    private static Properties classPathSettings() {
        Properties settings = classPathSettings;
        if (settings == null) {
            settings = new Properties();
            try (InputStream in = AppConfig.class.getClassLoader().getResourceAsStream("application.properties")) {
                if (in != null) {
                    settings.load(in);
                }
            } catch (IOException e) {
                throw new IllegalStateException("application.properties cannot be read", e);
            }
            classPathSettings = settings;
        }
        return settings;
    }
}
