package cn.syvatec.estateplat.boot.part;

import cn.syvatec.estateplat.bdcdjrest.standin.BdcdjRestStandIn;
import cn.syvatec.estateplat.boot.Parts;
import cn.syvatec.estateplat.moke.standin.MokeDeviceStandIn;

import com.alibaba.druid.support.http.WebStatFilter;

import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.servlet.MultipartConfigElement;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.beans.factory.support.AbstractBeanDefinition;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.beans.factory.support.BeanDefinitionRegistryPostProcessor;
import org.springframework.beans.factory.support.RootBeanDefinition;
import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.springframework.boot.web.servlet.ServletRegistrationBean;
import org.springframework.cache.concurrent.ConcurrentMapCacheManager;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.security.wrapper.SecurityContextHolderAwareRequestFilter;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.servlet.DispatcherServlet;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * Joins 005_bank: its controllers in a servlet of their own at /bank/* (the child context scans
 * cn.syvatec.estateplat.bank, with the beans of {@link BankBeans}), its MyBatis mappers
 * (cn.syvatec.estateplat.bank.mapper, statements in mapper/bank/*.xml) in the root context, and the two
 * filters its handlers expect in front of them: Druid's WebStatFilter (its response wrapper) and Spring
 * Security's SecurityContextHolderAwareRequestFilter (its SavedRequestAwareWrapper request); and the stand-in of the
 * registration server's REST API it calls, at /bdcdjrest/*, and of the evaluation device, at /moke/*. Tables:
 * 005_bank/src/main/resources/db/005_bank.sql.
 */
@Configuration
@MapperScan("cn.syvatec.estateplat.bank.mapper")
public class BankPart {

    /** The bank's servlet, which also reads uploads (its Excel lists, its attachments). */
    @Bean
    public ServletRegistrationBean<DispatcherServlet> bankServlet(MultipartConfigElement multipartConfig) {
        ServletRegistrationBean<DispatcherServlet> registration = Parts.part("bank", new Class<?>[]{BankBeans.class},
                "cn.syvatec.estateplat.bank");
        registration.setMultipartConfig(multipartConfig);
        return registration;
    }

    /** The stand-in of the registration server's REST API that the bank calls (setting server.rest.url). */
    @Bean
    public ServletRegistrationBean<DispatcherServlet> bdcdjRestStandInServlet() {
        return Parts.part("bdcdjrest", new Class<?>[]{BdcdjRestStandIn.class});
    }

    /** The stand-in of the evaluation device that the bank calls (setting mokeNewUrl). */
    @Bean
    public ServletRegistrationBean<DispatcherServlet> mokeDeviceStandInServlet() {
        return Parts.part("moke", new Class<?>[]{MokeDeviceStandIn.class});
    }

    @Bean
    public FilterRegistrationBean<WebStatFilter> bankWebStatFilter() {
        FilterRegistrationBean<WebStatFilter> registration = new FilterRegistrationBean<>(new WebStatFilter());
        registration.addUrlPatterns("/bank/*");
        return registration;
    }

    @Bean
    public FilterRegistrationBean<SecurityContextHolderAwareRequestFilter> bankSavedRequestFilter() {
        FilterRegistrationBean<SecurityContextHolderAwareRequestFilter> registration =
                new FilterRegistrationBean<>(new SecurityContextHolderAwareRequestFilter());
        registration.addUrlPatterns("/bank/*");
        return registration;
    }

    /**
     * What the bank's classes inject besides the root's beans, registered in its servlet's context only:
     * the RestTemplate of its remote services, the cache manager of its query controller, and the
     * transaction managers its @Transactional names ("bank", "server": both over the program's one database), and its
     * String answers in UTF-8.
     */
    static class BankBeans implements BeanDefinitionRegistryPostProcessor {

        @Override
        public void postProcessBeanDefinitionRegistry(BeanDefinitionRegistry registry) {
            registry.registerBeanDefinition("restTemplate", new RootBeanDefinition(RestTemplate.class));
            registry.registerBeanDefinition("cacheManager", new RootBeanDefinition(ConcurrentMapCacheManager.class));
            registry.registerBeanDefinition("bankStrings", new RootBeanDefinition(BankStrings.class));
            for (String name : new String[]{"bank", "server"}) {
                RootBeanDefinition transactionManager = new RootBeanDefinition(DataSourceTransactionManager.class);
                transactionManager.setAutowireMode(AbstractBeanDefinition.AUTOWIRE_CONSTRUCTOR);
                registry.registerBeanDefinition(name, transactionManager);
            }
        }

        @Override
        public void postProcessBeanFactory(ConfigurableListableBeanFactory beanFactory) {
        }
    }

    /** The bank's String answers (JSON its handlers write themselves) in UTF-8. */
    static class BankStrings implements WebMvcConfigurer {

        @Override
        public void extendMessageConverters(List<HttpMessageConverter<?>> converters) {
            converters.stream().filter(StringHttpMessageConverter.class::isInstance)
                    .forEach(converter -> ((StringHttpMessageConverter) converter).setDefaultCharset(StandardCharsets.UTF_8));
        }
    }
}
