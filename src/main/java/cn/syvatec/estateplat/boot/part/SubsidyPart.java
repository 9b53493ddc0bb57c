package cn.syvatec.estateplat.boot.part;

import cn.syvatec.estateplat.boot.Parts;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.web.servlet.ServletRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.FullyQualifiedAnnotationBeanNameGenerator;
import org.springframework.web.servlet.DispatcherServlet;
import org.springframework.web.servlet.config.annotation.ResourceHandlerRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * Joins 022_subsidy: its controllers and its Swagger configuration (springfox, API at /subsidy/v2/api-docs) in a
 * servlet of their own at /subsidy/* (the child context scans cn.syvatec.estateplat.subsidy, with
 * {@link SubsidyWeb}), its MyBatis mappers (statements in mapper/subsidy/*.xml) in the root context. Tables:
 * 022_subsidy/src/main/resources/db/022_subsidy.sql; pages: templates/subsidy/.
 */
@Configuration
@MapperScan(basePackages = "cn.syvatec.estateplat.subsidy.mapper", nameGenerator = FullyQualifiedAnnotationBeanNameGenerator.class)
public class SubsidyPart {

    @Bean
    public ServletRegistrationBean<DispatcherServlet> subsidyServlet() {
        return Parts.part("subsidy", new Class<?>[]{SubsidyWeb.class}, "cn.syvatec.estateplat.subsidy");
    }

    /**
     * Springfox's page /subsidy/swagger-ui.html and its scripts, from the springfox-swagger-ui jar.
     */
    static class SubsidyWeb implements WebMvcConfigurer {

        @Override
        public void addResourceHandlers(ResourceHandlerRegistry registry) {
            registry.addResourceHandler("/swagger-ui.html").addResourceLocations("classpath:/META-INF/resources/");
            registry.addResourceHandler("/webjars/**").addResourceLocations("classpath:/META-INF/resources/webjars/");
        }
    }
}
