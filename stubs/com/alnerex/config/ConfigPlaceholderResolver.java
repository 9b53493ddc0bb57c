package com.alnerex.config;

import java.util.Properties;

/**
 * Stand-in for the maker's com.alnerex.config.ConfigPlaceholderResolver: resolves a placeholder from the
 * properties of the file being loaded, then from the program's settings ({@link AppConfig}).
 */
public class ConfigPlaceholderResolver implements PropertyPlaceholderHelper.PlaceholderResolver {

    private final Properties props;

    public ConfigPlaceholderResolver(Properties props) {
        this.props = props;
    }

    @Override
    public String resolvePlaceholder(String placeholderName) {
        String value = props.getProperty(placeholderName);
        return value != null ? value : AppConfig.getProperty(placeholderName);
    }
}
