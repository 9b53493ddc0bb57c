package cn.syvatec.estateplat.boot.part;

import cn.syvatec.estateplat.boot.Parts;
import cn.syvatec.estateplat.exchange.service.impl.national.NationalAccessXmlJsydsyqImpl;
import cn.syvatec.estateplat.exchange.service.impl.national.data.NationalAccessDataJsydsyqImpl;
import cn.syvatec.estateplat.server.core.mapper.BdcBdcQzMapper;
import cn.syvatec.estateplat.server.service.impl.SysBdcDoStateServiceImpl;
import cn.syvatec.estateplat.server.service.impl.SysBdcqzServiceImpl;

import java.util.Collections;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.web.servlet.ServletRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.DispatcherServlet;

/**
 * Joins 002_syvatec: its public queries (cn.syvatec.exchange: queryBdczs, queryBdcDoState) as a
 * DispatcherServlet of their own at /syvatec/*. In the root context, for 002_syvatec and 018_pub (see
 * {@link PubPart}) alike, the registration services those queries read: SysBdcqzService (the certificates,
 * through BdcBdcQzMapper, mapper/server/BdcBdcQzMapper.xml) and SysBdcDoStateService (the projects and
 * the platform's workflow); their tables: db/002_syvatec.sql. Also 002's national access message of a
 * land-use right (RT110), built from the one data source it is handed: the project's bdc_jsydzjdsyq.
 */
@Configuration
@MapperScan(basePackageClasses = BdcBdcQzMapper.class)
public class SyvatecPart {

    @Bean
    public SysBdcqzServiceImpl sysBdcqzService() {
        return new SysBdcqzServiceImpl();
    }

    @Bean
    public SysBdcDoStateServiceImpl sysBdcDoStateService() {
        return new SysBdcDoStateServiceImpl();
    }

    @Bean
    public NationalAccessDataJsydsyqImpl nationalAccessDataJsydsyq() {
        return new NationalAccessDataJsydsyqImpl();
    }

    @Bean
    public NationalAccessXmlJsydsyqImpl nationalAccessXmlJsydsyq(NationalAccessDataJsydsyqImpl nationalAccessDataJsydsyq) {
        NationalAccessXmlJsydsyqImpl nationalAccessXml = new NationalAccessXmlJsydsyqImpl();
        nationalAccessXml.setNationalAccessDataServiceSet(Collections.singleton(nationalAccessDataJsydsyq));
        return nationalAccessXml;
    }

    @Bean
    public ServletRegistrationBean<DispatcherServlet> syvatecServlet() {
        return Parts.part("syvatec", "cn.syvatec.exchange");
    }
}
