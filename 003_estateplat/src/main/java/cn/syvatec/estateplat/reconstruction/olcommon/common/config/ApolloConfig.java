/*
 * Placeholder configurer that merges the Apollo application namespace into the local properties
 * before placeholders are resolved. On success, the parent processing runs twice: first on the
 * local properties, then again after every Apollo key is copied in, overwriting local keys of the
 * same name. If anything in the try fails, a message is logged and only the final pass runs.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.common.config;

import com.ctrip.framework.apollo.Config;
import com.ctrip.framework.apollo.ConfigService;
import com.alnerex.config.AppConfigPlaceholderConfigurer;

import java.util.Properties;
import java.util.Set;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;

public class ApolloConfig extends AppConfigPlaceholderConfigurer {

    @Override
    protected void processProperties(ConfigurableListableBeanFactory beanFactoryToProcess, Properties props) throws BeansException {
        try {
            super.processProperties(beanFactoryToProcess, props);

            Config config = ConfigService.getAppConfig(); //默认为application的namespace的配置
            Set<String> fieldnames = config.getPropertyNames();
            for (String fieldname : fieldnames) {
                String attributeName = fieldname;
                // A key with no value is stored as an empty string rather than skipped.
                String attributeValue = config.getProperty(fieldname, "");
                //将apollo上的属性加入到系统属性中，使后面的替换能够用到该属性
                props.setProperty(attributeName, attributeValue);
            }
        }catch (Exception e){
            // Only a message is logged; the exception itself is not recorded.
            logger.info("获取apollo配置失败");
        }

        // Runs on both paths, so placeholders are resolved even when Apollo is unreachable.
        super.processProperties(beanFactoryToProcess, props);
    }
}
