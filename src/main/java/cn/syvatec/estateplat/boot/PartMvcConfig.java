package cn.syvatec.estateplat.boot;

import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.EnableAspectJAutoProxy;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.transaction.annotation.EnableTransactionManagement;
import org.springframework.web.servlet.config.annotation.EnableWebMvc;

/**
 * What every part's child context holds besides the part's own beans: Spring MVC, transactions over the
 * root data source, aspects and the part's scheduled tasks.
 */
@Configuration
@EnableWebMvc
@EnableScheduling
@EnableAspectJAutoProxy
@EnableTransactionManagement
public class PartMvcConfig {
}
