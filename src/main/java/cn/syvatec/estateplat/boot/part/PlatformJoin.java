package cn.syvatec.estateplat.boot.part;

import cn.syvatec.estateplat.boot.Parts;
import com.alnerex.config.AppConfig;
import com.alnerex.fileCenter.service.FileService;
import com.alnerex.fileCenter.service.NodeService;
import com.alnerex.fileCenter.standin.FileCenterStandIn;
import com.alnerex.plat.service.SysAuthorService;
import com.alnerex.plat.service.SysDynamicSignService;
import com.alnerex.plat.service.SysSignService;
import com.alnerex.plat.service.SysTaskService;
import com.alnerex.plat.service.SysUserService;
import com.alnerex.plat.service.SysWorkFlowDefineService;
import com.alnerex.plat.service.SysWorkFlowInstanceService;
import com.alnerex.plat.service.WorkFlowCoreService;
import com.alnerex.spring.Container;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.beans.factory.config.BeanFactoryPostProcessor;
import org.springframework.boot.web.servlet.ServletRegistrationBean;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationListener;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.web.servlet.DispatcherServlet;

/**
 * Joins the stand-ins of the maker's platform (com.alnerex.*, in stubs/) to the root context: AppConfig
 * reads this program's settings and Container its beans (the parts' contexts too) from the start; the
 * platform's services answer from the platform's tables (db/000_platform.sql), under the bean names the
 * parts look them up by.
 */
@Configuration
public class PlatformJoin {

    /**
     * Static, so Spring can make this post-processor without first building a PlatformJoin
     * instance, which would then be created before the processors that inject into it.
     */
    @Bean
    public static BeanFactoryPostProcessor platformContext(ApplicationContext context) {
        return beanFactory -> {
            // This runs once the bean definitions are loaded and before singletons are made, so
            // any bean that reads AppConfig or Container while it is built already finds them set.
            AppConfig.use(context.getEnvironment());
            Container.use(context);
        };
    }

    @Bean
    public ApplicationListener<ContextRefreshedEvent> partContexts() {
        return event -> {
            // The root's own refresh has a null parent and was already handed over at
            // post-processing, so only the parts' contexts pass here. Their refresh events reach
            // this root listener because Spring also publishes a child's events to its parent.
            if (event.getApplicationContext().getParent() != null) {
                Container.use(event.getApplicationContext());
            }
        };
    }

    /**
     * Both names resolve to the one singleton, so a lookup by either name gets the same service.
     */
    @Bean({"SysUserServiceImpl", "sysUserService"})
    public SysUserService sysUserService(NamedParameterJdbcTemplate jdbc) {
        return new SysUserService(jdbc);
    }

    @Bean
    public SysAuthorService sysAuthorService(NamedParameterJdbcTemplate jdbc) {
        return new SysAuthorService(jdbc);
    }

    @Bean
    public SysWorkFlowDefineService sysWorkFlowDefineService(NamedParameterJdbcTemplate jdbc) {
        return new SysWorkFlowDefineService(jdbc);
    }

    @Bean({"SysWorkFlowInstanceService", "sysWorkFlowInstanceService"})
    public SysWorkFlowInstanceService sysWorkFlowInstanceService(NamedParameterJdbcTemplate jdbc) {
        return new SysWorkFlowInstanceService(jdbc);
    }

    @Bean({"TaskService", "sysTaskService"})
    public SysTaskService sysTaskService(NamedParameterJdbcTemplate jdbc) {
        return new SysTaskService(jdbc);
    }

    @Bean
    public WorkFlowCoreService workFlowCoreService(NamedParameterJdbcTemplate jdbc, SysTaskService sysTaskService) {
        // Gets the same SysTaskService singleton that is registered as "TaskService" and
        // "sysTaskService".
        return new WorkFlowCoreService(jdbc, sysTaskService);
    }

    @Bean({"sysSignService", "GxSysSignService"})
    public SysSignService sysSignService(NamedParameterJdbcTemplate jdbc) {
        return new SysSignService(jdbc);
    }

    @Bean
    public SysDynamicSignService sysDynamicSignService(NamedParameterJdbcTemplate jdbc) {
        return new SysDynamicSignService(jdbc);
    }

    /** One file store under the names of the platform's file centres (its own, the registration's, the bank's). */
    @Bean({"nodeService", "FileCenterNodeServiceImpl", "BdcdjFileCenterNodeServiceImpl", "BankFileCenterNodeServiceImpl"})
    public NodeService nodeService(NamedParameterJdbcTemplate jdbc, @Value("${fileCenter.store.path}") String storePath) {
        // The path comes from fileCenter.store.path, which has no default, so startup fails if
        // that setting is absent. Every file-centre name shares this store.
        return new NodeService(jdbc, storePath);
    }

    @Bean({"fileService", "bdcdjfileService"})
    public FileService fileService(NamedParameterJdbcTemplate jdbc, NodeService nodeService) {
        // Built on the shared NodeService, so both file service names read and write the one
        // store.
        return new FileService(jdbc, nodeService);
    }

    /** The stand-in of the file centre's server whose downloads the parts ask (fileCenter.url, bdcdj.fileCenter.url), at /fileCenter/*. */
    @Bean
    public ServletRegistrationBean<DispatcherServlet> fileCenterStandInServlet() {
        return Parts.part("fileCenter", new Class<?>[]{FileCenterStandIn.class});
    }
}
