package cn.syvatec.estateplat.boot;

import cn.syvatec.estateplat.ret.common.core.support.freemarker.FreeMarkerViewResolver;

import javax.servlet.ServletConfig;

import org.springframework.beans.factory.ObjectProvider;
import org.springframework.boot.autoconfigure.freemarker.FreeMarkerProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.EnableAspectJAutoProxy;
import org.springframework.core.Ordered;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.transaction.annotation.EnableTransactionManagement;
import org.springframework.web.servlet.config.annotation.EnableWebMvc;

/**
 * What every part's child context holds besides the part's own beans: Spring MVC, transactions over the
 * root data source, aspects and the part's scheduled tasks.
 */
@Configuration
@EnableWebMvc
@EnableScheduling
@EnableAspectJAutoProxy
@EnableTransactionManagement
public class PartMvcConfig {

    /**
     * The part's pages: 020_common's FreeMarker view resolver over the root's FreeMarker configuration, with
     * the part's templates under templates/&lt;part's servlet name&gt;/ (parts repeat view names such as
     * "index"). It is asked before the root's resolvers, which stay the fallback. (The root context, whose scan
     * of this package loads this class too, has no servlet of its own: there it reads the shared templates.)
     */
    @Bean
    public FreeMarkerViewResolver partViewResolver(ObjectProvider<ServletConfig> servletConfig,
                                                   FreeMarkerProperties properties) {
        FreeMarkerViewResolver resolver = new FreeMarkerViewResolver();
        properties.applyToMvcViewResolver(resolver);
        ServletConfig part = servletConfig.getIfAvailable();
        if (part != null) {
            resolver.setPrefix(part.getServletName() + "/" + properties.getPrefix());
        }
        resolver.setOrder(Ordered.HIGHEST_PRECEDENCE);
        return resolver;
    }
}
