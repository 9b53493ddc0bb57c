package cn.syvatec.estateplat.boot.part;

import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

/**
 * Joins 003_estateplat's flow core to the root context, so that the part's controllers find its services. The flow
 * (流程工程) services of cn.syvatec.estateplat.core.olcommon.service (the flow built from the application type's
 * model box, its modules and their services, the checks), the services over its configuration tables
 * (core.olcommon.dao.service) and the check aspect core.olcommon.aop.CheckAop (a module's checks before the module)
 * are found by 009_core's scan of cn.syvatec.estateplat.core ({@link CoreJoin}); this adds what they hold, and the
 * application services of cn.syvatec.estateplat.olcommon.service.core (applications, their holders, mail, users,
 * the project checks, found by their bean names as the checks' rules name them) and the PDF exports of
 * cn.syvatec.estateplat.olcommon.service.pdf. The services they hold that are not in the build yet are looked up when
 * first called ({@link EstateplatQuartz#quartzTaskUtilsLazyServices()}).
 */
@Configuration
@ComponentScan(basePackages = {"cn.syvatec.estateplat.olcommon.service.core", "cn.syvatec.estateplat.olcommon.service.pdf"})
public class EstateplatCoreServices {

    /** The part's Redis utility that the flow service holds. */
    @Bean
    public RedisUtils redisUtils() {
        return new RedisUtils();
    }
}
