package cn.syvatec.estateplat.boot.part;

import cn.syvatec.estateplat.ret.common.core.support.freemarker.FreeMarkerViewResolver;
import cn.syvatec.estateplat.ret.common.core.support.freemarker.directive.ImgDirective;
import cn.syvatec.estateplat.ret.common.core.support.freemarker.directive.JsDirective;

import org.springframework.boot.autoconfigure.freemarker.FreeMarkerProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.Ordered;
import org.springframework.web.servlet.view.freemarker.FreeMarkerConfigurer;

/**
 * Joins 020_common to the root context: its services (cn.syvatec.estateplat.ret.common), its FreeMarker
 * view resolver in place of Spring Boot's (each part's child context has one more of its own, see
 * PartMvcConfig) and its directives as the FreeMarker configuration's shared variables {@code js} and
 * {@code img}. Tables: 020_common/src/main/resources/db/020_common.sql.
 */
@Configuration
@ComponentScan("cn.syvatec.estateplat.ret.common")
public class CommonJoin {

    @Bean(name = "freeMarkerViewResolver")
    public FreeMarkerViewResolver freeMarkerViewResolver(FreeMarkerProperties properties) {
        FreeMarkerViewResolver resolver = new FreeMarkerViewResolver();
        properties.applyToMvcViewResolver(resolver);
        resolver.setOrder(Ordered.LOWEST_PRECEDENCE - 5);
        return resolver;
    }

    @Bean
    public JsDirective jsDirective(FreeMarkerConfigurer configurer) {
        JsDirective directive = new JsDirective();
        configurer.getConfiguration().setSharedVariable("js", directive);
        return directive;
    }

    @Bean
    public ImgDirective imgDirective(FreeMarkerConfigurer configurer) {
        ImgDirective directive = new ImgDirective();
        configurer.getConfiguration().setSharedVariable("img", directive);
        return directive;
    }
}
