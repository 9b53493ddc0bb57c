package cn.syvatec.estateplat.boot.part;

import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.FilterType;

/**
 * Joins 003_estateplat's flow core to the root context, so that the part's controllers find its services. The flow
 * (流程工程) services of cn.syvatec.estateplat.core.olcommon.service (the flow built from the application type's
 * model box, its modules and their services, the checks), the services over its configuration tables
 * (core.olcommon.dao.service) and the check aspect core.olcommon.aop.CheckAop (a module's checks before the module)
 * are found by 009_core's scan of cn.syvatec.estateplat.core ({@link CoreJoin}); this adds what they hold, and the
 * application services of cn.syvatec.estateplat.olcommon.service.core (applications, their holders, mail, users,
 * the project checks, found by their bean names as the checks' rules name them). Left out of the scan: the services
 * that need a service not written or not in the build yet (ZdService, RoleService, OrganizeService, SqxxService,
 * QueryService, the reconstruction DAO GxYyGzDaoImpl), among them OrganizeServiceImpl and PushInitParmsServiceImpl.
 */
@Configuration
@ComponentScan(basePackages = "cn.syvatec.estateplat.olcommon.service.core", excludeFilters = @ComponentScan.Filter(
        type = FilterType.REGEX, pattern = "cn\\.syvatec\\.estateplat\\.olcommon\\.service\\.core\\..*\\.(SqxxQlrRoleServiceImpl|SqxxFsssServiceImpl"
        + "|SqxxDyxxServiceImpl|SqxxWlxxServiceImpl|ZdYwServiceImpl|UpdateSlztServiceImpl|BdcXmBdcdycjgzCheckImpl|BdcXmCheckModelServiceImpl"
        + "|OrganizeServiceImpl|PushInitParmsServiceImpl)"))
public class EstateplatCoreServices {

    /** The part's Redis helper that the flow service holds. */
    @Bean
    public RedisUtils redisUtils() {
        return new RedisUtils();
    }
}
