/*
 * Publishes four SOAP services on the CXF bus that Spring supplies, one Spring bean per service.
 * Each bean method builds its implementation object and passes it, with a relative address, to
 * publish. publish creates the JAX-WS endpoint, starts it and returns it, so the context holds
 * each endpoint already started.
 */
package cn.syvatec.estateplat.boot.part;

import cn.syvatec.estateplat.exchange.wsdl2java.DsConvertDataHandleImpl;
import cn.syvatec.estateplat.exchange.wsdl2java.FcConvertDataHandleImpl;
import cn.syvatec.estateplat.exchange.wsdl2java.GtConvertDataHandleImpl;
import cn.syvatec.estateplat.exchange.wsdl2java.accessLog.RegistrationLogDataExchangeImpl;

import org.apache.cxf.Bus;
import org.apache.cxf.jaxws.EndpointImpl;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Joins 013_wsdl2java: each {@code @WebService} implementation is published on the CXF bus, at
 * /services/GtConvertData, /services/FcConvertData, /services/DsConvertData and (its stand-in)
 * /services/registrationLog.dataExchange. The *_Server and *_Client mains stay programs of their own.
 */
@Configuration
public class Wsdl2javaPart {

    /**
     * Spring injects the Bus parameter from the context, and the endpoint is published as soon as
     * Spring creates this bean.
     */
    @Bean
    public EndpointImpl gtConvertDataEndpoint(Bus bus) {
        return publish(bus, new GtConvertDataHandleImpl(), "/GtConvertData");
    }

    @Bean
    public EndpointImpl fcConvertDataEndpoint(Bus bus) {
        return publish(bus, new FcConvertDataHandleImpl(), "/FcConvertData");
    }

    @Bean
    public EndpointImpl dsConvertDataEndpoint(Bus bus) {
        return publish(bus, new DsConvertDataHandleImpl(), "/DsConvertData");
    }

    @Bean
    public EndpointImpl registrationLogDataExchangeEndpoint(Bus bus) {
        return publish(bus, new RegistrationLogDataExchangeImpl(), "/registrationLog.dataExchange");
    }

    /**
     * Publishing runs inside bean creation, so an exception thrown by publish propagates out of
     * the bean method and stops the context from starting.
     */
    private static EndpointImpl publish(Bus bus, Object implementor, String address) {
        EndpointImpl endpoint = new EndpointImpl(bus, implementor);
        // The address is relative, so the endpoint is reached under the path where the bus's
        // servlet is mounted.
        endpoint.publish(address);
        return endpoint;
    }
}
