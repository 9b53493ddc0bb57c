/*
 * Decrypts protected configuration values, publishes the result to AppConfig and then lets the
 * inherited configurer substitute placeholders in bean definitions. Spring's
 * postProcessBeanFactory calls mergeProperties before processProperties, so values prefixed with
 * "!!" are decrypted by EncryptHelper first, and the DESPlus pass over the database passwords runs
 * on the merged set afterwards. A failure in either step becomes a BeanInitializationException,
 * which stops the application context from starting.
 */
package cn.syvatec.estateplat.analysis.utils;

import com.alnerex.config.AppConfig;
import com.alnerex.config.EncryptHelper;
import com.alnerex.config.PropertyPlaceholderHelper;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.BeanInitializationException;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.beans.factory.config.PropertyPlaceholderConfigurer;

public class AppConfigPlaceholderConfigurer extends PropertyPlaceholderConfigurer {
    private static Logger log = Logger.getLogger(AppConfigPlaceholderConfigurer.class);
    /**
     * Shared by every parseStringValue call; it finds placeholders delimited by "${" and "}".
     */
    private static final PropertyPlaceholderHelper helper = new PropertyPlaceholderHelper("${", "}", ":", true);

    @Override
    protected void processProperties(ConfigurableListableBeanFactory beanFactoryToProcess,
                                     Properties props) {
        try {
            DESPlus des = new DESPlus();
            String password = props.getProperty("bdcanalysis.db.password");
            if (password != null) {
                // Replaces the value in the same Properties object, so everything that reads props
                // after this line gets the decrypted password.
                props.setProperty("bdcanalysis.db.password", des.decrypt(password));
            }
            //区县分库，对密码进行解密
            String dataBaseMc = props.getProperty("dataBaseMc");
            if(StringUtils.isNotBlank(dataBaseMc)){
                String[] dataBaseArray = dataBaseMc.split(",");
                // Starts at 1, so a list of n names covers bdcanalysis1 to bdcanalysis(n-1). With
                // dataBaseMc "a,b,c", only bdcanalysis1.db.password and bdcanalysis2.db.password
                // are decrypted, and a missing key is skipped.
                for (int i = 1; i < dataBaseArray.length; i++) {
                    String basePassword = props.getProperty("bdcanalysis" + i + ".db.password");
                    if (basePassword != null) {
                        props.setProperty("bdcanalysis" + i + ".db.password", des.decrypt(basePassword));
                    }
                }
            }
            // Makes the decrypted set available through AppConfig, which PropertiesUtil reads, as
            // well as to the placeholder substitution below.
            AppConfig.setConfiguration(props);
            super.processProperties(beanFactoryToProcess, props);
        } catch (Exception e) {
            log.info(e);
			log.error("msg",e);
            throw new BeanInitializationException("Could not process properties", e);
        }
    }

    @Override
    protected Properties mergeProperties() {
        Properties props = null;
        try {
            props = super.mergeProperties();
        } catch (IOException e) {
            log.info(e);
			log.error("msg",e);
            throw new BeanInitializationException("Could not load properties", e);
        }
        // If super.mergeProperties threw, the error has been rethrown above, so props is set here.
        for (Map.Entry entry : props.entrySet()) {
            String v = (String) entry.getValue();
            if (v != null && v.startsWith("!!")) {
                // The whole value, prefix included, goes to EncryptHelper.decrypt, and the entry
                // is updated in place in the merged set.
                entry.setValue(EncryptHelper.decrypt(v));
            }
        }
        return props;
    }

    /**
     * Resolves each ${name} in strVal with the inherited lookup in system-properties mode 1, which
     * checks props first and falls back to JVM system properties.
     */
    protected String parseStringValue(String strVal, final Properties props, Set visitedPlaceholders) {
        return helper.replacePlaceholders(strVal, new PropertyPlaceholderHelper.PlaceholderResolver() {
            public String resolvePlaceholder(String placeholderName) {
                return AppConfigPlaceholderConfigurer.this.resolvePlaceholder(placeholderName, props, 1);
            }
        });
    }
}
