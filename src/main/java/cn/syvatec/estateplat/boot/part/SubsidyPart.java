package cn.syvatec.estateplat.boot.part;

import cn.syvatec.estateplat.boot.Parts;
import cn.syvatec.estateplat.chpc.standin.ChpcRestStandIn;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.web.servlet.ServletRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.FullyQualifiedAnnotationBeanNameGenerator;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.web.servlet.DispatcherServlet;
import org.springframework.web.servlet.config.annotation.ResourceHandlerRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * Joins 022_subsidy: its controllers and its Swagger configuration (springfox, API at /subsidy/v2/api-docs) in a
 * servlet of their own at /subsidy/* (the child context scans cn.syvatec.estateplat.subsidy, with
 * {@link SubsidyWeb}), its MyBatis mappers (statements in mapper/subsidy/*.xml) in the root context, and the stand-in
 * of the contract service that /subsidy/existHome/getContract asks ({@link ChpcRestStandIn}, at /estateplat-chpc/*,
 * where contract.url and chpc.url point). Tables: 022_subsidy/src/main/resources/db/022_subsidy.sql; pages:
 * templates/subsidy/.
 */
@Configuration
@MapperScan(basePackages = "cn.syvatec.estateplat.subsidy.mapper", nameGenerator = FullyQualifiedAnnotationBeanNameGenerator.class)
public class SubsidyPart {

    @Bean
    public ServletRegistrationBean<DispatcherServlet> subsidyServlet() {
        return Parts.part("subsidy", new Class<?>[]{SubsidyWeb.class}, "cn.syvatec.estateplat.subsidy");
    }

    @Bean
    public ServletRegistrationBean<DispatcherServlet> chpcRestStandInServlet() {
        return Parts.part("estateplat-chpc", new Class<?>[]{ChpcRestStandIn.class});
    }

    /**
     * Springfox's page /subsidy/swagger-ui.html and its scripts, from the springfox-swagger-ui jar; String answers
     * (the contract that existHome/getContract hands on) in UTF-8.
     */
    static class SubsidyWeb implements WebMvcConfigurer {

        @Override
        public void extendMessageConverters(List<HttpMessageConverter<?>> converters) {
            converters.stream().filter(StringHttpMessageConverter.class::isInstance)
                    .forEach(converter -> ((StringHttpMessageConverter) converter).setDefaultCharset(StandardCharsets.UTF_8));
        }

        @Override
        public void addResourceHandlers(ResourceHandlerRegistry registry) {
            registry.addResourceHandler("/swagger-ui.html").addResourceLocations("classpath:/META-INF/resources/");
            registry.addResourceHandler("/webjars/**").addResourceLocations("classpath:/META-INF/resources/webjars/");
        }
    }
}
