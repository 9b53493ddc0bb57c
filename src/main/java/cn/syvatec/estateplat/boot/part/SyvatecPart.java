package cn.syvatec.estateplat.boot.part;

import cn.syvatec.estateplat.boot.Parts;
import cn.syvatec.estateplat.exchange.service.impl.national.NationalAccessXmlJsydsyqImpl;
import cn.syvatec.estateplat.exchange.service.impl.national.data.NationalAccessDataJsydsyqImpl;

import java.util.Collections;

import org.springframework.boot.web.servlet.ServletRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.DispatcherServlet;

/**
 * Joins 002_syvatec: its public queries (cn.syvatec.exchange: queryBdczs, queryBdcDoState) as a
 * DispatcherServlet of their own at /syvatec/*. The registration services those queries read, for 002_syvatec
 * and 018_pub (see {@link PubPart}) alike, are 021_server's SysBdcqzService (the certificates) and
 * SysBdcDoStateService (the projects and the platform's workflow), joined by {@link ServerPart}; their tables:
 * db/002_syvatec.sql. Also 002's national access message of a
 * land-use right (RT110), built from the one data source it is handed: the project's bdc_jsydzjdsyq.
 */
@Configuration
public class SyvatecPart {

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
