package cn.syvatec.estateplat.boot.part;

import cn.syvatec.bh.LshServer;
import cn.syvatec.config.service.PfRoleService;
import cn.syvatec.config.service.PfUserOrganRelService;
import cn.syvatec.config.service.PfUserRoleRelService;
import cn.syvatec.config.service.PfUserService;
import cn.syvatec.estateplat.boot.Parts;

import org.dozer.DozerBeanMapper;
import org.mybatis.spring.annotation.MapperScan;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.beans.factory.support.AbstractBeanDefinition;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.beans.factory.support.BeanDefinitionRegistryPostProcessor;
import org.springframework.beans.factory.support.RootBeanDefinition;
import org.springframework.boot.web.servlet.ServletRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.FullyQualifiedAnnotationBeanNameGenerator;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.servlet.DispatcherServlet;

/**
 * Joins 011_subject (the market subjects: companies and persons of the estate trade) at /subject/*: its
 * controllers and services in a servlet of their own (the child context scans cn.syvatec.estateplat.employment.subject,
 * with the beans of {@link SubjectBeans}), its MyBatis mappers (statements in mapper/subject/*.xml) in the root
 * context, and the stand-in of the numbering service that numbers its new companies ({@link LshServer}, at
 * /bh/lsh, where the settings bh.url and bh.datainterface point). Tables: 011_subject/src/main/resources/db;
 * pages: templates/subject/.
 */
@Configuration
@MapperScan(basePackages = "cn.syvatec.estateplat.employment.subject.mapper",
        nameGenerator = FullyQualifiedAnnotationBeanNameGenerator.class)
public class SubjectPart {

    @Bean
    public ServletRegistrationBean<DispatcherServlet> subjectServlet() {
        return Parts.part("subject", new Class<?>[]{SubjectBeans.class}, "cn.syvatec.estateplat.employment.subject");
    }

    @Bean
    public LshServer lshServer(NamedParameterJdbcTemplate jdbc) {
        return new LshServer(jdbc);
    }

    /**
     * What the subject's classes inject besides the root's beans, registered in its servlet's context only: the
     * Dozer mapper (dozerMapper), the RestTemplate of its numbering, and the stand-ins of the platform
     * configuration's user services (cn.syvatec.config.service, stubs/) under the names they are looked up by.
     */
    static class SubjectBeans implements BeanDefinitionRegistryPostProcessor {

        @Override
        public void postProcessBeanDefinitionRegistry(BeanDefinitionRegistry registry) {
            registry.registerBeanDefinition("dozerMapper", new RootBeanDefinition(DozerBeanMapper.class));
            registry.registerBeanDefinition("restTemplate", new RootBeanDefinition(RestTemplate.class));
            register(registry, "pfUserService", PfUserService.class);
            register(registry, "pfRoleService", PfRoleService.class);
            register(registry, "pfUserRoleRelService", PfUserRoleRelService.class);
            register(registry, "pfUserOrganRelService", PfUserOrganRelService.class);
        }

        private static void register(BeanDefinitionRegistry registry, String name, Class<?> type) {
            RootBeanDefinition definition = new RootBeanDefinition(type);
            definition.setAutowireMode(AbstractBeanDefinition.AUTOWIRE_CONSTRUCTOR);
            registry.registerBeanDefinition(name, definition);
        }

        @Override
        public void postProcessBeanFactory(ConfigurableListableBeanFactory beanFactory) {
        }
    }
}
