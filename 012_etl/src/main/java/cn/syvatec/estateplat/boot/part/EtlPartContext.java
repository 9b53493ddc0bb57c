/*
 * Configures the servlet context of 012_etl. Spring MVC calls extendMessageConverters once its
 * default converters exist. The three import services are built by hand, and each gets the shared
 * Repo, the EntityMapper and an ordered set of extractors drawn from the injected beans: the GD
 * service takes every EtlDataService, and the two share services split the EtlGxDataService beans
 * by class-name prefix. The advisor reaches BdcXmAspect through the bean factory by the name
 * bdcXmAspect, so it depends on that bean method's name.
 */
package cn.syvatec.estateplat.boot.part;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.etl.aop.BdcXmAspect;
import cn.syvatec.estateplat.etl.service.impl.share.EtlGxJyDataToBdcServiceImpl;
import cn.syvatec.estateplat.etl.service.impl.share.EtlGxLqDataToBdcServiceImpl;
import cn.syvatec.estateplat.etl.service.impl.transition.EtlDataToBdcGdServiceImpl;
import cn.syvatec.estateplat.etl.service.share.EtlGxDataService;
import cn.syvatec.estateplat.etl.service.transition.EtlDataService;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.sql.DataSource;

import org.aspectj.lang.ProceedingJoinPoint;
import org.springframework.aop.Advisor;
import org.springframework.aop.aspectj.AspectJAroundAdvice;
import org.springframework.aop.aspectj.AspectJExpressionPointcut;
import org.springframework.aop.aspectj.AspectJPointcutAdvisor;
import org.springframework.aop.config.SimpleBeanFactoryAwareAspectInstanceFactory;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.context.annotation.Bean;
import org.springframework.data.web.config.EnableSpringDataWebSupport;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * 012_etl's own context, its servlet's (see EtlPart; neither a component nor a member of one, so the root doesn't
 * load it): the Pageable arguments of its controllers, its text answers in UTF-8, the import services that its
 * controllers name (each over the extractors of its kind), the transaction managers that its services name (bdcdj
 * for the registration tables, etlFc for the FuJin exchange tables, both in this program's one database) and
 * BdcXmAspect around the making of a project.
 */
@EnableSpringDataWebSupport
class EtlPartContext implements WebMvcConfigurer {

    /** Its text answers (Chinese names among them) in UTF-8. */
    @Override
    public void extendMessageConverters(List<HttpMessageConverter<?>> converters) {
        // Edits the StringHttpMessageConverters already in the list rather than adding one;
        // otherwise their default charset is ISO-8859-1, which cannot encode Chinese characters.
        // If the list holds no such converter, nothing changes.
        converters.stream().filter(StringHttpMessageConverter.class::isInstance)
                .forEach(converter -> ((StringHttpMessageConverter) converter).setDefaultCharset(StandardCharsets.UTF_8));
    }

    @Bean
    public EtlDataToBdcGdServiceImpl etlDataToBdcGdService(Repo repository, List<EtlDataService> services,
                                                           EntityMapper entityMapper) {
        EtlDataToBdcGdServiceImpl service = new EtlDataToBdcGdServiceImpl();
        service.setRepository(repository);
        // The LinkedHashSet keeps the order in which the beans were injected and drops any later
        // entry equal to an earlier one.
        service.setEtlDataServiceSet(new LinkedHashSet<>(services));
        service.setEntityMapper(entityMapper);
        return service;
    }

    @Bean
    public EtlGxJyDataToBdcServiceImpl etlGxJyDataToBdcService(Repo repository, List<EtlGxDataService> services,
                                                               EntityMapper entityMapper) {
        EtlGxJyDataToBdcServiceImpl service = new EtlGxJyDataToBdcServiceImpl();
        service.setRepository(repository);
        // Takes only beans whose class simple name starts with EtlGxJy; the Lq service takes
        // EtlGxLq, so a bean matching neither prefix reaches no service.
        service.setEtlDataServiceSet(extractors(services, "EtlGxJy"));
        service.setEntityMapper(entityMapper);
        return service;
    }

    @Bean
    public EtlGxLqDataToBdcServiceImpl etlGxLqDataToBdcService(Repo repository, List<EtlGxDataService> services,
                                                               EntityMapper entityMapper) {
        EtlGxLqDataToBdcServiceImpl service = new EtlGxLqDataToBdcServiceImpl();
        service.setRepository(repository);
        service.setEtlDataServiceSet(extractors(services, "EtlGxLq"));
        service.setEntityMapper(entityMapper);
        return service;
    }

    private static Set<EtlGxDataService> extractors(List<EtlGxDataService> services, String prefix) {
        // Tests each bean's runtime class, so a subclass proxy named EtlGxJyAbc$$... still matches
        // EtlGxJy. The set keeps list order, and it is empty, never null, when nothing matches.
        return services.stream().filter(service -> service.getClass().getSimpleName().startsWith(prefix))
                .collect(Collectors.toCollection(LinkedHashSet::new));
    }

    /**
     * Both names resolve to this one instance over the single DataSource, so with the default
     * propagation a call under etlFc joins a transaction already open under bdcdj.
     */
    @Bean({"bdcdj", "etlFc"})
    public DataSourceTransactionManager etlTransactionManager(DataSource dataSource) {
        return new DataSourceTransactionManager(dataSource);
    }

    /**
     * Spring names this bean bdcXmAspect after the method, and the advisor below looks it up by
     * that name.
     */
    @Bean
    public BdcXmAspect bdcXmAspect() {
        return new BdcXmAspect();
    }

    @Bean
    public Advisor bdcXmAdvisor(BeanFactory beanFactory) throws NoSuchMethodException {
        AspectJExpressionPointcut pointcut = new AspectJExpressionPointcut();
        // Matches each execution of createBdcXm on BdcXmCoreService, with any arguments and any
        // return type.
        pointcut.setExpression("execution(* cn.syvatec.estateplat.etl.service.standard.BdcXmCoreService.createBdcXm(..))");
        SimpleBeanFactoryAwareAspectInstanceFactory aspect = new SimpleBeanFactoryAwareAspectInstanceFactory();
        aspect.setAspectBeanName("bdcXmAspect");
        aspect.setBeanFactory(beanFactory);
        // getMethod throws NoSuchMethodException, so creating this bean fails if BdcXmAspect lacks
        // a public createBdcXmAdvice(ProceedingJoinPoint). The aspect instance is fetched from the
        // bean factory when the advice runs.
        return new AspectJPointcutAdvisor(new AspectJAroundAdvice(
                BdcXmAspect.class.getMethod("createBdcXmAdvice", ProceedingJoinPoint.class), pointcut, aspect));
    }
}
