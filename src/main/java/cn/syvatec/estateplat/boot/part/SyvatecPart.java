package cn.syvatec.estateplat.boot.part;

import cn.syvatec.estateplat.boot.Parts;
import cn.syvatec.estateplat.server.core.mapper.BdcBdcQzMapper;
import cn.syvatec.estateplat.server.service.impl.SysBdcDoStateServiceImpl;
import cn.syvatec.estateplat.server.service.impl.SysBdcqzServiceImpl;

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
 * the platform's workflow); their tables: db/002_syvatec.sql.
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
    public ServletRegistrationBean<DispatcherServlet> syvatecServlet() {
        return Parts.part("syvatec", "cn.syvatec.exchange");
    }
}
