package cn.syvatec.estateplat.boot.part;

import java.util.Arrays;

import cn.syvatec.estateplat.olcommon.util.DozerUtils;
import cn.syvatec.estateplat.olcommon.util.HttpsClientFactoryBean;

import org.mybatis.spring.mapper.ClassPathMapperScanner;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.beans.factory.support.BeanDefinitionRegistryPostProcessor;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.FilterType;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.FullyQualifiedAnnotationBeanNameGenerator;
import org.springframework.context.annotation.Import;
import org.springframework.util.ClassUtils;
import org.springframework.web.client.RestTemplate;

/**
 * Joins 003_estateplat's /api/v2 business layer to the root context, so that the part's controllers find its
 * services: the services of cn.syvatec.estateplat.reconstruction.olcommon.service (appointments, applications,
 * dictionaries, users, ...), the managers of reconstruction.olcommon.manager (the appointment and rule checks,
 * events, repositories) and the data-access classes of reconstruction.olcommon.dao (over EntityMapper and Repo) that
 * they call, with its MyBatis mappers (below). Beans are named by their full class names, as the part's classes repeat simple names. Only
 * what compiles is scanned (pom.xml's excludes); a service of 003 injected into them that has no bean yet is resolved when
 * first called (EstateplatQuartz's candidate resolver). Left out of the scan: the routers whose implementations do not compile
 * yet (their maps of GaxxService, MzxxService would be empty). Also joined here: the shared HTTPS client
 * (olcommon.util.HttpsClientFactoryBean), DozerUtils and the RestTemplate of olcommon.service.business.impl.PublicModelServiceImpl.
 */
@Configuration
@ComponentScan(basePackages = {"cn.syvatec.estateplat.reconstruction.olcommon.service",
        "cn.syvatec.estateplat.reconstruction.olcommon.manager", "cn.syvatec.estateplat.reconstruction.olcommon.dao"},
        nameGenerator = FullyQualifiedAnnotationBeanNameGenerator.class,
        excludeFilters = @ComponentScan.Filter(type = FilterType.REGEX, pattern = {
                "cn\\.syvatec\\.estateplat\\.reconstruction\\.olcommon\\.service\\.resident\\.impl\\.(Gaxx|Mzxx)ServiceImpl"}))
@Import({HttpsClientFactoryBean.class, DozerUtils.class})
public class EstateplatReconstructionServices {

    /** The RestTemplate that olcommon.service.business.impl.PublicModelServiceImpl posts JSON with (its restTemplate). */
    @Bean
    public RestTemplate restTemplate() {
        return new RestTemplate();
    }

    /**
     * The mapper interfaces of reconstruction.olcommon.dao: those that no impl.&lt;Name&gt;Impl implements, and those
     * whose implementation hands on to the mapper (holds a field of its own interface). Such an implementation is the
     * primary bean of its interface, and its own field gets the mapper.
     */
    @Bean
    public static BeanDefinitionRegistryPostProcessor reconstructionMappers() {
        return new BeanDefinitionRegistryPostProcessor() {
            @Override
            public void postProcessBeanDefinitionRegistry(BeanDefinitionRegistry registry) {
                ClassPathMapperScanner scanner = new ClassPathMapperScanner(registry);
                scanner.setBeanNameGenerator(new FullyQualifiedAnnotationBeanNameGenerator());
                scanner.registerFilters();
                scanner.addExcludeFilter((reader, factory) -> {
                    String name = reader.getClassMetadata().getClassName();
                    Class<?> impl = implementation(name);
                    return impl != null && Arrays.stream(impl.getDeclaredFields()).noneMatch(f -> f.getType().getName().equals(name));
                });
                scanner.scan(DAO);
            }

            @Override
            public void postProcessBeanFactory(ConfigurableListableBeanFactory beanFactory) {
                for (String name : beanFactory.getBeanDefinitionNames()) {
                    BeanDefinition definition = beanFactory.getBeanDefinition(name);
                    String type = definition.getBeanClassName();
                    if (type != null && type.startsWith(DAO + ".") && type.endsWith("DaoImpl")) {
                        definition.setPrimary(true);
                    }
                }
            }
        };
    }

    private static final String DAO = "cn.syvatec.estateplat.reconstruction.olcommon.dao";

    private static Class<?> implementation(String name) {
        int dot = name.lastIndexOf('.');
        String impl = name.substring(0, dot) + ".impl" + name.substring(dot) + "Impl";
        ClassLoader loader = EstateplatReconstructionServices.class.getClassLoader();
        return ClassUtils.isPresent(impl, loader) ? ClassUtils.resolveClassName(impl, loader) : null;
    }
}
