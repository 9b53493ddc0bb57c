package cn.syvatec.estateplat.boot.part;

import cn.syvatec.estateplat.boot.Parts;
import cn.syvatec.estateplat.building.contract.core.log.AuditLogServiceImpl;
import cn.syvatec.estateplat.ret.common.log.AuditLogService;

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
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * Joins 015_form (the forms of a registration project): its controllers and services in a servlet of their own at
 * /form/* (the child context scans cn.syvatec.estateplat.form, with {@link FormContext}), its MyBatis mappers
 * (cn.syvatec.estateplat.form.core.mapper, statements in mapper/form/*.xml) in the root context. Tables:
 * 015_form/src/main/resources/db/015_form.sql; pages: templates/form/.
 */
@Configuration
@MapperScan(basePackages = "cn.syvatec.estateplat.form.core.mapper", nameGenerator = FullyQualifiedAnnotationBeanNameGenerator.class)
public class FormPart {

    @Bean
    public ServletRegistrationBean<DispatcherServlet> formServlet() {
        return Parts.part("form", new Class<?>[]{FormContext.class}, "cn.syvatec.estateplat.form");
    }
}

/**
 * The part's own beans besides its scan (neither a component nor a member class of FormPart, so the root does not
 * take it up): its String answers in UTF-8 (the check of a form's fields answers its messages so), and the audit
 * log its log controller writes (bdc_xt_log), by 006_contract's AuditLogServiceImpl, the build's one implementation
 * of 020's AuditLogService.
 */
class FormContext implements WebMvcConfigurer {

    @Override
    public void extendMessageConverters(List<HttpMessageConverter<?>> converters) {
        converters.stream().filter(StringHttpMessageConverter.class::isInstance)
                .forEach(converter -> ((StringHttpMessageConverter) converter).setDefaultCharset(StandardCharsets.UTF_8));
    }

    @Bean
    public AuditLogService auditLogService() {
        return new AuditLogServiceImpl();
    }
}
