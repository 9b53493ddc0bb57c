package cn.syvatec.estateplat.boot.part;

import java.util.Arrays;

import org.mybatis.spring.mapper.ClassPathMapperScanner;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.beans.factory.support.BeanDefinitionRegistryPostProcessor;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.FilterType;
import org.springframework.context.annotation.FullyQualifiedAnnotationBeanNameGenerator;
import org.springframework.util.ClassUtils;

/**
 * Joins 003_estateplat's /api/v2 business layer to the root context, so that the part's controllers find its
 * services: the services of cn.syvatec.estateplat.reconstruction.olcommon.service (appointments, applications,
 * dictionaries, users, ...), the managers of reconstruction.olcommon.manager (the appointment and rule checks,
 * events, repositories) and the data-access classes of reconstruction.olcommon.dao (over EntityMapper and Repo) that
 * they call, with its MyBatis mappers (below). Beans are named by their full class names, as the part's classes repeat simple names. Only
 * what compiles is scanned (pom.xml's excludes); left out of the scan are the classes whose collaborators are not
 * beans yet: olcommon.service.core's ZdService and core.olcommon.dao.service's GxYyZdSqlxService (another folder
 * group's), GxYyZdTypeV3Service and SftgEventManager, which do not compile yet, and the routers whose implementations
 * (GaxxService, MzxxService, QueryThirdFwtcService, QueryThirdXzqlService, GzAssembleManager, GzCheckManager, TokenEventManager) do not compile yet, with GxYyJkglManagerImpl,
 * which calls one; and the invoice services DzfpKp(Haerbin)ServiceImpl, compiled only because QuartzTaskUtils names one
 * (their PublicModelService is not a bean yet).
 */
@Configuration
@ComponentScan(basePackages = {"cn.syvatec.estateplat.reconstruction.olcommon.service",
        "cn.syvatec.estateplat.reconstruction.olcommon.manager", "cn.syvatec.estateplat.reconstruction.olcommon.dao"},
        nameGenerator = FullyQualifiedAnnotationBeanNameGenerator.class,
        excludeFilters = @ComponentScan.Filter(type = FilterType.REGEX, pattern = {
                "cn\\.syvatec\\.estateplat\\.reconstruction\\.olcommon\\.service\\.apoint\\.convert\\.GxYyDjzxConvert",
                "cn\\.syvatec\\.estateplat\\.reconstruction\\.olcommon\\.service\\.apoint\\.convert\\.GxYyDjzxZdRelConvert",
                "cn\\.syvatec\\.estateplat\\.reconstruction\\.olcommon\\.service\\.apoint\\.impl\\.GxYyDjzxServiceImpl",
                "cn\\.syvatec\\.estateplat\\.reconstruction\\.olcommon\\.service\\.exchange\\.impl\\.(DbbdcdjApi|Dbbdcdj|Dzzz|Dzzzxt|Exchange|Hlwcurrency|Ykq)TokenServiceImpl",
                "cn\\.syvatec\\.estateplat\\.reconstruction\\.olcommon\\.service\\.third\\.querythirdfwtc\\.impl\\.QueryThirdFwtcCurrencyServiceImpl",
                "cn\\.syvatec\\.estateplat\\.reconstruction\\.olcommon\\.service\\.apply\\.impl\\.CheckServiceImpl",
                "cn\\.syvatec\\.estateplat\\.reconstruction\\.olcommon\\.service\\.third\\.impl\\.YyxxQueryServiceImpl",
                "cn\\.syvatec\\.estateplat\\.reconstruction\\.olcommon\\.service\\.third\\.kdxfyq\\.impl\\.Kdxfyq(GetSignInfo|SaveSign)ServiceImpl",
                "cn\\.syvatec\\.estateplat\\.reconstruction\\.olcommon\\.service\\.map\\.impl\\.YztDjt(YanCheng)?ServiceImpl",
                "cn\\.syvatec\\.estateplat\\.reconstruction\\.olcommon\\.service\\.property\\.impl\\.(GzwxxQuery|QueryThirdTz|TdxxQuery)ServiceImpl",
                "cn\\.syvatec\\.estateplat\\.reconstruction\\.olcommon\\.service\\.third\\.push\\.impl\\.PushSdqGhxx(Dbdj2)?ServiceImpl",
                "cn\\.syvatec\\.estateplat\\.reconstruction\\.olcommon\\.manager\\.event\\.token\\.impl\\.TokenDj3EventManagerImpl",
                "cn\\.syvatec\\.estateplat\\.reconstruction\\.olcommon\\.service\\.apply\\.impl\\.HlwPzTyymServiceImpl",
                "cn\\.syvatec\\.estateplat\\.reconstruction\\.olcommon\\.service\\.sftg\\.impl\\.SftgServiceImpl",
                "cn\\.syvatec\\.estateplat\\.reconstruction\\.olcommon\\.service\\.resident\\.impl\\.(Gaxx|Mzxx)ServiceImpl",
                "cn\\.syvatec\\.estateplat\\.reconstruction\\.olcommon\\.service\\.third\\.querythird(fwtc|xzql)\\.impl\\.QueryThird(Fwtc|Xzql)ServiceImpl",
                "cn\\.syvatec\\.estateplat\\.reconstruction\\.olcommon\\.manager\\.repository\\.gz\\.impl\\.GzAssembleRouteManager",
                "cn\\.syvatec\\.estateplat\\.reconstruction\\.olcommon\\.manager\\.repository\\.gz\\.impl\\.GzCheckRouteManagerImpl",
                "cn\\.syvatec\\.estateplat\\.reconstruction\\.olcommon\\.manager\\.event\\.token\\.impl\\.TokenEventManagerImpl",
                "cn\\.syvatec\\.estateplat\\.reconstruction\\.olcommon\\.manager\\.repository\\.jkgl\\.impl\\.GxYyJkglManagerImpl",
                "cn\\.syvatec\\.estateplat\\.reconstruction\\.olcommon\\.service\\.pay\\.impl\\.DzfpKp(Haerbin)?ServiceImpl"}))
public class EstateplatReconstructionServices {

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
