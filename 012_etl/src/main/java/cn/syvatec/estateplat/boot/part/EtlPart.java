package cn.syvatec.estateplat.boot.part;

import cn.syvatec.estateplat.boot.Parts;
import cn.syvatec.estateplat.etl.standin.FuJinWebServiceStandIn;
import cn.syvatec.estateplat.etl.standin.JgDataServerStandIn;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.web.servlet.ServletRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.FullyQualifiedAnnotationBeanNameGenerator;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.web.servlet.DispatcherServlet;

/**
 * Joins 012_etl (数据交换): its controllers (/fw, /gx/fw, /gx/lq, /zjjzw, the FuJin exchanges at /, /index,
 * /pushData) as a DispatcherServlet of their own at /etl/* (its context: EtlPartContext), its mapper interfaces
 * in the root context (statements in mapper/etl/**, named by their full names since other parts repeat them) and
 * its tables (db/012_etl.sql).
 * The stand-ins of the outside servers it calls answer in the root servlet: the FuJin transaction system's web
 * service (service.url) at /fujin/service and the registration server's 界源 data (estateplat-server.url) at
 * /estateplat-server/wfEvent/getJgData.
 */
@Configuration
@MapperScan(basePackages = "cn.syvatec.estateplat.etl.mapper", nameGenerator = FullyQualifiedAnnotationBeanNameGenerator.class)
public class EtlPart {

    @Bean
    public ServletRegistrationBean<DispatcherServlet> etlServlet() {
        return Parts.part("etl", new Class<?>[]{EtlPartContext.class}, "cn.syvatec.estateplat.etl");
    }

    @Bean
    public FuJinWebServiceStandIn fuJinWebServiceStandIn(NamedParameterJdbcTemplate jdbc) {
        return new FuJinWebServiceStandIn(jdbc);
    }

    @Bean
    public JgDataServerStandIn jgDataServerStandIn(NamedParameterJdbcTemplate jdbc) {
        return new JgDataServerStandIn(jdbc);
    }
}
