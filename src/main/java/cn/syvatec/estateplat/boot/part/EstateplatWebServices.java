package cn.syvatec.estateplat.boot.part;

import cn.syvatec.estateplat.jssw.standin.LandTaxDataServiceStandIn;
import cn.syvatec.estateplat.olcommon.service.apply.impl.ApplyApprovalServiceImpl;
import cn.syvatec.estateplat.olcommon.service.query.impl.QueryJsswFcjyServiceImpl;
import cn.syvatec.estateplat.olcommon.service.taxation.impl.TaxationServiceImpl;
import cn.syvatec.estateplat.olcommon.webservice.impl.JsswFcjyWebServiceImpl;

import org.apache.cxf.Bus;
import org.apache.cxf.jaxws.EndpointImpl;
import org.springframework.aop.TargetSource;
import org.springframework.aop.framework.ProxyFactory;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.util.ReflectionUtils;

import java.lang.reflect.Field;

import javax.annotation.Resource;

/**
 * Joins 003_estateplat's web service JsswFcjyWebService (the tax system pushes the tax states of the applications,
 * RWZTTS) to the root context and publishes it at /services/jsswFcjyWebService, with the services behind it that no
 * other folder group brings (the tax requests QueryJsswFcjyService, the tax records TaxationService, the approval
 * records ApplyApprovalService), and the stand-in of the tax system it calls (setting wwsq.query.rwps.url) at
 * /services/landTaxData. The services it holds are looked up at each call, as some of their implementations (their
 * folder groups' issues) are not in the build yet: a call that reaches one of those answers a SOAP fault until it is in.
 */
@Configuration
@Import({QueryJsswFcjyServiceImpl.class, TaxationServiceImpl.class, ApplyApprovalServiceImpl.class})
public class EstateplatWebServices {

    @Bean
    public EndpointImpl jsswFcjyWebServiceEndpoint(Bus bus, BeanFactory beans) {
        return CurrencyPart.publish(bus, withServices(new JsswFcjyWebServiceImpl(), beans), "/jsswFcjyWebService");
    }

    @Bean
    public EndpointImpl landTaxDataStandInEndpoint(Bus bus, NamedParameterJdbcTemplate jdbc) {
        return CurrencyPart.publish(bus, new LandTaxDataServiceStandIn(jdbc), "/landTaxData");
    }

    /** Sets each service the object holds to a proxy of its bean, looked up at each call. */
    static <T> T withServices(T target, BeanFactory beans) {
        for (Field field : target.getClass().getDeclaredFields()) {
            if (field.isAnnotationPresent(Autowired.class) || field.isAnnotationPresent(Resource.class)) {
                Class<?> type = field.getType();
                ProxyFactory proxy = new ProxyFactory();
                proxy.addInterface(type);
                proxy.setTargetSource(new TargetSource() {
                    @Override
                    public Class<?> getTargetClass() {
                        return type;
                    }

                    @Override
                    public boolean isStatic() {
                        return false;
                    }

                    @Override
                    public Object getTarget() {
                        return beans.getBean(type);
                    }

                    @Override
                    public void releaseTarget(Object target) {
                    }
                });
                ReflectionUtils.makeAccessible(field);
                ReflectionUtils.setField(field, target, proxy.getProxy(type.getClassLoader()));
            }
        }
        return target;
    }
}
