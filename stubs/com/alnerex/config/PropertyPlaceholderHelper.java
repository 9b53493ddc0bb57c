package com.alnerex.config;

/**
 * Stand-in for the maker's com.alnerex.config.PropertyPlaceholderHelper: replaces ${name} placeholders
 * (with an optional default after the separator) from properties or a resolver; Spring's class of the same name does the
 * work, and its PlaceholderResolver is this type's resolver.
 */
public class PropertyPlaceholderHelper extends org.springframework.util.PropertyPlaceholderHelper {

    public PropertyPlaceholderHelper(String placeholderPrefix, String placeholderSuffix) {
        super(placeholderPrefix, placeholderSuffix);
    }

    public PropertyPlaceholderHelper(String placeholderPrefix, String placeholderSuffix, String valueSeparator,
                                     boolean ignoreUnresolvablePlaceholders) {
        super(placeholderPrefix, placeholderSuffix, valueSeparator, ignoreUnresolvablePlaceholders);
    }
}
