package cn.syvatec.estateplat.boot.part;

import cn.syvatec.estateplat.boot.Parts;

import javax.servlet.MultipartConfigElement;

import org.apache.cxf.transport.http.DestinationRegistry;
import org.apache.cxf.transport.http.DestinationRegistryImpl;
import org.apache.cxf.transport.servlet.CXFNonSpringServlet;
import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.web.servlet.ServletRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.FullyQualifiedAnnotationBeanNameGenerator;
import org.springframework.web.servlet.DispatcherServlet;

/**
 * Joins 004_analysis: its controllers in a servlet of their own at /analysis/* (its context {@link AnalysisPartContext}), its MyBatis mappers
 * (cn.syvatec.estateplat.analysis.dao.mapper, statements in mapper/analysis/*.xml) in the root context, the
 * DAO interfaces that no class of the part implements as MyBatis mappers of its context (statements in the
 * same files), and its JAX-RS services (searchFc, search) on the CXF bus at /services/analysis/* and in a CXF
 * servlet of their own at /analysis/syvatec/syvatec-api/* (analysis.url + /syvatec/syvatec-api, where 015_form calls
 * them), their JSON by fastjson. Tables: 004_analysis/src/main/resources/db/004_analysis.sql; pages: templates/analysis/.
 */
@Configuration
@MapperScan(basePackages = "cn.syvatec.estateplat.analysis.dao.mapper", nameGenerator = FullyQualifiedAnnotationBeanNameGenerator.class)
public class AnalysisPart {

    @Bean
    public ServletRegistrationBean<DispatcherServlet> analysisServlet(MultipartConfigElement multipartConfig) {
        ServletRegistrationBean<DispatcherServlet> registration = Parts.part("analysis",
                new Class<?>[]{AnalysisPartContext.class});
        registration.setMultipartConfig(multipartConfig);
        return registration;
    }

    /** The destinations of the CXF servlet at /analysis/syvatec/syvatec-api/* ({@link AnalysisPartContext} publishes in it). */
    @Bean
    public DestinationRegistry analysisApiDestinations() {
        return new DestinationRegistryImpl();
    }

    @Bean
    public ServletRegistrationBean<CXFNonSpringServlet> analysisApiServlet(DestinationRegistry analysisApiDestinations) {
        ServletRegistrationBean<CXFNonSpringServlet> registration = new ServletRegistrationBean<>(
                new CXFNonSpringServlet(analysisApiDestinations, false), "/analysis/syvatec/syvatec-api/*");
        registration.setName("analysisApi");
        registration.setLoadOnStartup(1);
        return registration;
    }
}
