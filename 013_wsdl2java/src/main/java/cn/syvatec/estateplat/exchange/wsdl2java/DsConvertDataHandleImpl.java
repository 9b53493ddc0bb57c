/*
 * Server-side implementation of the ds interface. Each operation logs its own name through
 * java.util.logging, prints its arguments to standard output in order, and returns an empty
 * string. The @WebService attributes fix the service name, port name and namespace under which
 * Endpoint.publish exposes it.
 */
package cn.syvatec.estateplat.exchange.wsdl2java;

import java.util.logging.Logger;

import javax.jws.WebService;

//服务实现类
@WebService(serviceName = "DsConvertDataService",
portName = "DsConvertDataPort",
targetNamespace = "http://ds.service.webService.ckw.tdh/",
endpointInterface = "cn.syvatec.estateplat.exchange.wsdl2java.DsConvertDataHandle")
public class DsConvertDataHandleImpl implements DsConvertDataHandle {

    /**
     * A single static logger serves every operation of this class.
     */
    private static final Logger LOG = Logger.getLogger(DsConvertDataHandleImpl.class.getName());

    /**
     * A null argument prints as "null", because println(String) writes that text for a null
     * reference.
     */
    public String wsInfo(String arg0,String arg1) {
        LOG.info("Executing operation wsInfo");
        System.out.println(arg0);
        System.out.println(arg1);
        String _return = "";
        return _return;
    }

    /**
     * This method prints one line because the operation carries only arg0.
     */
    public String getXzcxList(String arg0) {
        LOG.info("Executing operation getXzcxList");
        System.out.println(arg0);
        String _return = "";
        return _return;
    }


    public String zjInfo(String arg0, String arg1) {
        LOG.info("Executing operation zjInfo");
        System.out.println(arg0);
        System.out.println(arg1);
        String _return = "";
        return _return;
    }

    public String dsfeedXzcxInfo(String arg0, String arg1) {
        LOG.info("Executing operation dsfeedXzcxInfo");
        System.out.println(arg0);
        System.out.println(arg1);
        String _return = "";
        return _return;
    }


}
