package cn.syvatec.estateplat.boot.part;

import com.lanlemex.biz.wbservice.client.LanlemexWebServiceImpl;

import org.apache.cxf.Bus;
import org.apache.cxf.jaxws.EndpointImpl;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Joins 025_client: the Lanlemex service its client calls is served here by its stand-in, at
 * /services/lanlemexWebService, where the client's setting lanlemexWebService.wsdl points by default.
 */
@Configuration
public class LanlemexClientPart {

    @Bean
    public EndpointImpl lanlemexWebServiceEndpoint(Bus bus) {
        EndpointImpl endpoint = new EndpointImpl(bus, new LanlemexWebServiceImpl());
        endpoint.publish("/lanlemexWebService");
        return endpoint;
    }
}
