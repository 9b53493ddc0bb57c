package cn.syvatec.estateplat.boot.part;

import cn.syvatec.estateplat.boot.Parts;
import cn.syvatec.estateplat.olcommon.aop.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.aop.CheckParam;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.common.aop.OtherSystemCheckToken;
import cn.syvatec.estateplat.reconstruction.olcommon.common.exception.handler.GlobalExceptionHandler;
import cn.syvatec.estateplat.reconstruction.olcommon.common.thread.ThreadPoolMdcExecutor;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.springframework.beans.factory.config.BeanFactoryPostProcessor;
import org.springframework.boot.web.servlet.ServletRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.web.servlet.DispatcherServlet;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * Joins 003_estateplat's web layer as a servlet of its own at /estateplat/*, where the setting es.url points: the child
 * context scans its controllers (olcommon.controller, reconstruction.olcommon.controller under /api/v2,
 * core.olcommon.controller), with {@link EstateplatContext}, the checks its controllers are marked with (the aspects
 * CheckAccessToken, CheckParam, OtherSystemCheckToken) and the /api/v2 layer's GlobalExceptionHandler (a WwException
 * answered as its code and message). The users' tokens (JwtUtils) are a bean of the root context. Its services, mappers, web service and scheduled tasks
 * stand in the root context (EstateplatData, Estateplat*Services, EstateplatWebServices, EstateplatQuartz).
 */
@Configuration
public class EstateplatPart {

    @Bean
    public ServletRegistrationBean<DispatcherServlet> estateplatServlet() {
        return Parts.part("estateplat", new Class<?>[]{EstateplatContext.class,
                CheckAccessToken.class, CheckParam.class, OtherSystemCheckToken.class, GlobalExceptionHandler.class},
                "cn.syvatec.estateplat.olcommon.controller", "cn.syvatec.estateplat.reconstruction.olcommon.controller",
                "cn.syvatec.estateplat.core.olcommon.controller");
    }

    /** The users' access tokens, kept in Redis (issued at sign-on, checked by CheckAccessToken). */
    @Bean
    public JwtUtils jwtUtils() {
        return new JwtUtils();
    }
}

/**
 * The part's own context (neither a component nor a member class of EstateplatPart, so the root does not take it up):
 * its String answers in UTF-8.
 */
class EstateplatContext implements WebMvcConfigurer {

    /** The part's services not in the build yet are resolved when first called, as in the root context. */
    @Bean
    static BeanFactoryPostProcessor estateplatLazyServices() {
        return EstateplatQuartz.quartzTaskUtilsLazyServices();
    }

    /** The /api/v2 layer's thread pool (its tasks keep the log context). */
    @Bean
    ThreadPoolMdcExecutor threadPoolMdcExecutor() {
        return new ThreadPoolMdcExecutor();
    }

    @Override
    public void extendMessageConverters(List<HttpMessageConverter<?>> converters) {
        converters.stream().filter(StringHttpMessageConverter.class::isInstance)
                .forEach(converter -> ((StringHttpMessageConverter) converter).setDefaultCharset(StandardCharsets.UTF_8));
    }
}
