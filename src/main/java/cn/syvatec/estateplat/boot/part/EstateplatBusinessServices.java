package cn.syvatec.estateplat.boot.part;

import cn.syvatec.estateplat.olcommon.util.qz.AhCaComponentUtil;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

/**
 * Joins 003_estateplat's business services (cn.syvatec.estateplat.olcommon.service.business) to the root
 * context, so that the part's controllers find them; only the classes that compile are in the build (the rest
 * are named in pom.xml's 003 excludes). The services they hold that are not in the build yet are looked up when first
 * called (EstateplatQuartz's candidate resolver). The e-signing services' utility (olcommon.util.qz.AhCaComponentUtil) is
 * joined beside them.
 */
@Configuration
@ComponentScan(basePackages = "cn.syvatec.estateplat.olcommon.service.business")
@Import(AhCaComponentUtil.class)
public class EstateplatBusinessServices {
}
