package cn.syvatec.estateplat.boot.part;

import cn.syvatec.estateplat.boot.Parts;
import cn.syvatec.estateplat.building.contract.web.quartz.FgbaImpBdcQuartz;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.web.servlet.ServletRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.FullyQualifiedAnnotationBeanNameGenerator;
import org.springframework.data.web.config.EnableSpringDataWebSupport;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.scheduling.annotation.SchedulingConfigurer;
import org.springframework.web.servlet.DispatcherServlet;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * Joins 006_contract (新建商品房合同备案): its controllers (htbaSpf, htbaServerClient, hsxx, lpb) as a
 * DispatcherServlet of their own at /contract/*, its mapper interfaces in the root context (statements in
 * mapper/contract/*.xml, named by their full names since other parts repeat them), its tables
 * (db/006_contract.sql) and, in the part's context, its Quartz task FgbaImpBdcQuartz.fgbaQuartz on the cron
 * that the setting building-contract.fgba.cron names.
 */
@Configuration
@MapperScan(basePackages = "cn.syvatec.estateplat.building.contract.core.mapper",
        nameGenerator = FullyQualifiedAnnotationBeanNameGenerator.class)
public class ContractPart {

    @Bean
    public ServletRegistrationBean<DispatcherServlet> contractServlet() {
        return Parts.part("contract", new Class<?>[]{ContractContext.class}, "cn.syvatec.estateplat.building.contract");
    }
}

/**
 * The part's own context (neither a component nor a member class of ContractPart, so the root does not take it
 * up): the Pageable arguments of its controllers, their String answers (JSON of names) in UTF-8 and its
 * scheduled task.
 */
@EnableSpringDataWebSupport
class ContractContext implements WebMvcConfigurer {

    @Override
    public void extendMessageConverters(List<HttpMessageConverter<?>> converters) {
        converters.stream().filter(StringHttpMessageConverter.class::isInstance)
                .forEach(converter -> ((StringHttpMessageConverter) converter).setDefaultCharset(StandardCharsets.UTF_8));
    }

    @Bean
    public FgbaImpBdcQuartz fgbaImpBdcQuartz() {
        return new FgbaImpBdcQuartz();
    }

    @Bean
    public SchedulingConfigurer fgbaImpBdcSchedule(FgbaImpBdcQuartz quartz,
                                                   @Value("${building-contract.fgba.cron}") String cron) {
        return registrar -> registrar.addCronTask(quartz::fgbaQuartz, cron);
    }
}
