package cn.syvatec.estateplat.boot.part;

import cn.syvatec.estateplat.boot.Parts;

import org.springframework.boot.web.servlet.ServletRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.DispatcherServlet;

/**
 * Joins 018_pub: its public queries (queryBdczs, queryBdcDoState, answers encrypted with the setting
 * {@code password}) as a DispatcherServlet of their own at /pub/*. The registration services they read
 * (service.pub.wechat.SysBdcqzService, SysBdcDoStateService: 021_server's) are joined by {@link ServerPart}, their
 * tables once for 002_syvatec and 018_pub by {@link SyvatecPart}.
 */
@Configuration
public class PubPart {

    @Bean
    public ServletRegistrationBean<DispatcherServlet> pubServlet() {
        return Parts.part("pub", "cn.syvatec.estateplat.pub");
    }
}
