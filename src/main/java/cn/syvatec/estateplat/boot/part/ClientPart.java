package cn.syvatec.estateplat.boot.part;

import cn.syvatec.estateplat.boot.Parts;

import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.servlet.MultipartConfigElement;

import org.dozer.DozerBeanMapper;
import org.springframework.boot.web.servlet.ServletRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.servlet.DispatcherServlet;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * Joins 007_client (新建商品房 developers' client) at /client/*: its controllers, page services and its async
 * configuration (AsyncConfig) in a servlet of their own (the child context scans cn.syvatec.estateplat.chpc.client,
 * with {@link ClientContext}); the 020_common services it calls stand in the root context (CommonJoin). Tables:
 * 007_client/src/main/resources/db/007_client.sql; pages: templates/client/; print templates: templates/views/.
 */
@Configuration
public class ClientPart {

    /** The client's servlet, which also reads uploads (the houses' Excel import, attachments). */
    @Bean
    public ServletRegistrationBean<DispatcherServlet> clientServlet(MultipartConfigElement multipartConfig) {
        ServletRegistrationBean<DispatcherServlet> registration = Parts.part("client", new Class<?>[]{ClientContext.class},
                "cn.syvatec.estateplat.chpc.client");
        registration.setMultipartConfig(multipartConfig);
        return registration;
    }
}

/**
 * The part's own context (neither a component nor a member class of ClientPart, so the root does not take it up):
 * the RestTemplate and the Dozer mapper (dozerMapper) its controllers and page services inject, and their String
 * answers in UTF-8.
 */
class ClientContext implements WebMvcConfigurer {

    @Override
    public void extendMessageConverters(List<HttpMessageConverter<?>> converters) {
        converters.stream().filter(StringHttpMessageConverter.class::isInstance)
                .forEach(converter -> ((StringHttpMessageConverter) converter).setDefaultCharset(StandardCharsets.UTF_8));
    }

    @Bean
    public RestTemplate restTemplate() {
        return new RestTemplate();
    }

    @Bean
    public DozerBeanMapper dozerMapper() {
        return new DozerBeanMapper();
    }
}
