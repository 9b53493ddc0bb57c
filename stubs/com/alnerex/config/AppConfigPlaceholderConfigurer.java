package com.alnerex.config;

import java.util.Properties;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.beans.factory.config.PropertyPlaceholderConfigurer;

/**
 * Stand-in for the maker's com.alnerex.config.AppConfigPlaceholderConfigurer: Spring's placeholder
 * configurer that also publishes the properties it loaded to {@link AppConfig}.
 */
@SuppressWarnings("deprecation")
public class AppConfigPlaceholderConfigurer extends PropertyPlaceholderConfigurer {

    @Override
    protected void processProperties(ConfigurableListableBeanFactory beanFactoryToProcess, Properties props)
            throws BeansException {
        AppConfig.setConfiguration(props);
        super.processProperties(beanFactoryToProcess, props);
    }
}
