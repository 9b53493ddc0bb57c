package cn.syvatec.estateplat.boot.part;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.FilterType;

/**
 * Joins 003_estateplat's business services (cn.syvatec.estateplat.olcommon.service.business) to the root
 * context, so that the part's controllers find them; only the classes that compile are in the build (the rest
 * are named in pom.xml's 003 excludes). Left out of the scan: the implementations that hold a service whose implementation
 * is not in the build yet (GxYySdqxxServiceImpl: SqxxService, FjService, ApplyQueryService).
 */
@Configuration
@ComponentScan(basePackages = "cn.syvatec.estateplat.olcommon.service.business", excludeFilters = @ComponentScan.Filter(
        type = FilterType.REGEX, pattern = "cn\\.syvatec\\.estateplat\\.olcommon\\.service\\.business\\.impl\\.(GxYySdqxxServiceImpl)"))
public class EstateplatBusinessServices {
}
