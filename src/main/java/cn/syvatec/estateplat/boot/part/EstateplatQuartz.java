package cn.syvatec.estateplat.boot.part;

import cn.syvatec.estateplat.olcommon.util.QuartzTaskUtils;
import cn.syvatec.estateplat.olcommon.util.job.BlhjtjCornExpression;
import cn.syvatec.estateplat.olcommon.util.job.CxsqxxCronExpression;
import cn.syvatec.estateplat.olcommon.util.job.JfljhqCornExpression;
import cn.syvatec.estateplat.olcommon.util.job.JfztCronExpression;
import cn.syvatec.estateplat.olcommon.util.job.JfztJkztCronExpression;
import cn.syvatec.estateplat.olcommon.util.job.OrgAddHmdCornExpression;
import cn.syvatec.estateplat.olcommon.util.job.OrgDeleteHmdCornExpression;
import cn.syvatec.estateplat.olcommon.util.job.SaveSkxxCronExpression;
import cn.syvatec.estateplat.olcommon.util.job.SyThSqCronExpression;
import cn.syvatec.estateplat.olcommon.util.job.TsSqxxAndFjCronExpression;
import cn.syvatec.estateplat.olcommon.util.job.TzSfxmxxCronExpression;
import cn.syvatec.estateplat.olcommon.util.job.TzSfzhxxCronExpression;
import cn.syvatec.estateplat.olcommon.util.job.TzZsdwxxCronExpression;
import cn.syvatec.estateplat.olcommon.util.job.WsxxCronExpression;
import cn.syvatec.estateplat.olcommon.util.job.YqztCronExpression;

import java.util.regex.Pattern;

import org.springframework.beans.factory.ListableBeanFactory;
import org.springframework.beans.factory.config.BeanFactoryPostProcessor;
import org.springframework.beans.factory.config.DependencyDescriptor;
import org.springframework.beans.factory.config.RuntimeBeanReference;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.beans.factory.support.BeanDefinitionRegistryPostProcessor;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.beans.factory.support.RootBeanDefinition;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.ContextAnnotationAutowireCandidateResolver;
import org.springframework.scheduling.quartz.MethodInvokingJobDetailFactoryBean;

/**
 * Joins 003_estateplat's scheduled tasks: each method of {@link QuartzTaskUtils} named below runs on its cron trigger
 * olcommon.util.job.*CronExpression, which takes its quartz.*.time setting (else {@link #DEFAULT_CRON}); the program's
 * Quartz scheduler (Spring Boot's, in this root context) runs the triggers. Each task checks its own switches.
 * QuartzTaskUtils holds some thirty services of 003, of every folder group, not all of which are in the build yet:
 * its collaborators are looked up when a task first calls them (lazily), so that the program starts and the tasks
 * whose services stand run; a task that calls a service not in the build yet fails in the scheduler's log.
 */
@Configuration
public class EstateplatQuartz {

    /** The trigger's own value, kept when its setting is blank. */
    static final String DEFAULT_CRON = "0 0 1 * * ?";

    /** The tasks: trigger bean, its class, the method of QuartzTaskUtils that it runs. */
    static final Object[][] TASKS = {
        {"blhjtjTrigger", BlhjtjCornExpression.class, "blhjtj"},
        {"cxsqxxTrigger", CxsqxxCronExpression.class, "moveHisCxsqxx"},
        {"jfljhqTrigger", JfljhqCornExpression.class, "jfljfs"},
        {"jfztTrigger", JfztCronExpression.class, "getJfzt"},
        {"jfztJkztTrigger", JfztJkztCronExpression.class, "getjfztAndYs"},
        {"orgAddHmdTrigger", OrgAddHmdCornExpression.class, "orgAddHmd"},
        {"orgDeleteHmdTrigger", OrgDeleteHmdCornExpression.class, "orgDeleteHmd"},
        {"saveSkxxTrigger", SaveSkxxCronExpression.class, "saveSkxxBySw"},
        {"syThSqTrigger", SyThSqCronExpression.class, "sythsq"},
        {"tsSqxxAndFjTrigger", TsSqxxAndFjCronExpression.class, "tsSqxxAndFjxx"},
        {"tzSfxmxxTrigger", TzSfxmxxCronExpression.class, "hqsfxmxx"},
        {"tzSfzhxxTrigger", TzSfzhxxCronExpression.class, "hqsfzhxx"},
        {"tzZsdwxxTrigger", TzZsdwxxCronExpression.class, "hqzsdwxx"},
        {"wsxxTrigger", WsxxCronExpression.class, "bengbuGetWsxxAndSys"},
        {"yqztTrigger", YqztCronExpression.class, "sqxxhqgx"},
    };

    @Bean
    public QuartzTaskUtils quartzTaskUtils() {
        return new QuartzTaskUtils();
    }

    /**
     * 003's classes hold services of every folder group, not all in the build yet: the services injected into
     * QuartzTaskUtils and into 003's services (cn.syvatec.estateplat.olcommon.service.*) are resolved when first called,
     * and so is a required service interface of 003 that has no bean yet, wherever in 003 it is injected (a call before its
     * implementation is in fails with NoSuchBeanDefinitionException). So the classes that hold them are beans.
     */
    @Bean
    public static BeanFactoryPostProcessor quartzTaskUtilsLazyServices() {
        return beanFactory -> ((DefaultListableBeanFactory) beanFactory).setAutowireCandidateResolver(
                new ContextAnnotationAutowireCandidateResolver() {
                    @Override
                    protected boolean isLazy(DependencyDescriptor descriptor) {
                        if (descriptor.getMember() == null) {
                            return super.isLazy(descriptor);
                        }
                        Class<?> holder = descriptor.getMember().getDeclaringClass();
                        Class<?> type = descriptor.getDependencyType();
                        return QuartzTaskUtils.class.equals(holder) || holder.getName().startsWith(SERVICES)
                                || PARTS.matcher(holder.getName()).matches() && descriptor.isRequired() && type.isInterface()
                                && PARTS.matcher(type.getName()).matches()
                                && ((ListableBeanFactory) getBeanFactory()).getBeanNamesForType(type, true, false).length == 0
                                || super.isLazy(descriptor);
                    }
                });
    }

    /** The package of 003's services. */
    static final String SERVICES = "cn.syvatec.estateplat.olcommon.service.";

    /** 003's packages. */
    private static final Pattern PARTS = Pattern.compile("cn\\.syvatec\\.estateplat\\.(olcommon|reconstruction\\.olcommon|core\\.olcommon)\\..*");

    /** For each task a job (the method of quartzTaskUtils, one run at a time) and its trigger. */
    @Bean
    public static BeanDefinitionRegistryPostProcessor quartzTaskUtilsJobs() {
        return new BeanDefinitionRegistryPostProcessor() {
            @Override
            public void postProcessBeanDefinitionRegistry(BeanDefinitionRegistry registry) {
                for (Object[] task : TASKS) {
                    String method = (String) task[2];
                    RootBeanDefinition job = new RootBeanDefinition(MethodInvokingJobDetailFactoryBean.class);
                    job.getPropertyValues().add("targetBeanName", "quartzTaskUtils");
                    job.getPropertyValues().add("targetMethod", method);
                    job.getPropertyValues().add("concurrent", false);
                    registry.registerBeanDefinition(method + "Job", job);
                    RootBeanDefinition trigger = new RootBeanDefinition((Class<?>) task[1]);
                    trigger.getPropertyValues().add("jobDetail", new RuntimeBeanReference(method + "Job"));
                    trigger.getPropertyValues().add("cronExpression", DEFAULT_CRON);
                    registry.registerBeanDefinition((String) task[0], trigger);
                }
            }

            @Override
            public void postProcessBeanFactory(org.springframework.beans.factory.config.ConfigurableListableBeanFactory beanFactory) {
            }
        };
    }
}
