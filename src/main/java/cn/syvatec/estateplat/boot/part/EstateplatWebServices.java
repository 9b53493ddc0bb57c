package cn.syvatec.estateplat.boot.part;

import cn.syvatec.estateplat.jssw.standin.LandTaxDataServiceStandIn;
import cn.syvatec.estateplat.olcommon.service.apply.impl.ApplyApprovalServiceImpl;
import cn.syvatec.estateplat.olcommon.service.query.impl.QueryJsswFcjyServiceImpl;
import cn.syvatec.estateplat.olcommon.service.taxation.impl.TaxationServiceImpl;
import cn.syvatec.estateplat.olcommon.webservice.impl.JsswFcjyWebServiceImpl;

import org.apache.cxf.Bus;
import org.apache.cxf.jaxws.EndpointImpl;
import org.springframework.beans.factory.config.BeanFactoryPostProcessor;
import org.springframework.beans.factory.config.DependencyDescriptor;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.ContextAnnotationAutowireCandidateResolver;
import org.springframework.context.annotation.Import;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

/**
 * Joins 003_estateplat's web service JsswFcjyWebService (the tax system pushes the tax states of the applications,
 * RWZTTS) to the root context and publishes it at /services/jsswFcjyWebService, with the services behind it that no
 * other folder group brings (the tax requests QueryJsswFcjyService, the tax records TaxationService, the approval
 * records ApplyApprovalService), and the stand-in of the tax system it calls (setting wwsq.query.rwps.url) at
 * /services/landTaxData. The services it holds whose implementations are not in the build yet (their folder groups'
 * issues) are resolved when first called: a call that reaches one answers a SOAP fault until it is in.
 */
@Configuration
@Import({QueryJsswFcjyServiceImpl.class, TaxationServiceImpl.class, ApplyApprovalServiceImpl.class})
public class EstateplatWebServices {

    @Bean
    public JsswFcjyWebServiceImpl jsswFcjyWebService() {
        return new JsswFcjyWebServiceImpl();
    }

    @Bean
    public EndpointImpl jsswFcjyWebServiceEndpoint(Bus bus, JsswFcjyWebServiceImpl jsswFcjyWebService) {
        return CurrencyPart.publish(bus, jsswFcjyWebService, "/jsswFcjyWebService");
    }

    @Bean
    public EndpointImpl landTaxDataStandInEndpoint(Bus bus, NamedParameterJdbcTemplate jdbc) {
        return CurrencyPart.publish(bus, new LandTaxDataServiceStandIn(jdbc), "/landTaxData");
    }

    /** The web service's services that no bean implements yet are injected as proxies resolved at their first call. */
    @Bean
    public static BeanFactoryPostProcessor jsswFcjyWebServiceLateServices() {
        return factory -> {
            DefaultListableBeanFactory beans = (DefaultListableBeanFactory) factory;
            beans.setAutowireCandidateResolver(new ContextAnnotationAutowireCandidateResolver() {
                @Override
                protected boolean isLazy(DependencyDescriptor descriptor) {
                    return super.isLazy(descriptor) || descriptor.getField() != null
                            && descriptor.getField().getDeclaringClass() == JsswFcjyWebServiceImpl.class
                            && beans.getBeanNamesForType(descriptor.getDependencyType()).length == 0;
                }
            });
        };
    }
}
