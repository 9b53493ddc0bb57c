/*
 * Stub server implementation of GtConvertDataHandle. Each of the nine operations logs its name
 * through a shared java.util.logging logger, prints each argument to standard output and returns
 * an empty string. No state is kept between calls.
 */
package cn.syvatec.estateplat.exchange.wsdl2java;

import java.util.logging.Logger;

import javax.jws.WebService;

/**
 * Endpoint implementation; the runtime builds the service's WSDL from serviceName, portName and
 * targetNamespace when it publishes the service.
 */
@WebService(serviceName = "GtConvertDataService", portName = "GtConvertDataPort", targetNamespace = "http://gt.service.webService.ckw.tdh/", endpointInterface = "cn.syvatec.estateplat.exchange.wsdl2java.GtConvertDataHandle")
public class GtConvertDataHandleImpl implements GtConvertDataHandle {

    /**
     * One logger for the class, shared by all operations and requests.
     */
    private static final Logger LOG = Logger.getLogger(GtConvertDataHandleImpl.class.getName());

    @Override
    public String getXzkzgtList(String arg0) {
        LOG.info("Executing operation getXzkzgtList");
        // A null argument prints as null rather than throwing.
        System.out.println(arg0);
        // Empty string rather than null, so the method never returns null.
        String _return = "";
		return _return;
    }

    @Override
    public String fkjzfeedInfo(String arg0,String arg1) {
        LOG.info("Executing operation fkjzfeedInfo");
        // Arguments print in order, arg0 then arg1, one per line.
        System.out.println(arg0);
        System.out.println(arg1);
        String _return = "";
		return _return;
    }

    @Override
    public String zjInfo(String arg0,String arg1) {
        LOG.info("Executing operation zjInfo");
        System.out.println(arg0);
        System.out.println(arg1);
        String _return = "";
		return _return;
    }

    @Override
    public String getXzcxGtList(String arg0) {
        LOG.info("Executing operation getXzcxGtList");
        System.out.println(arg0);
        String _return = "";
		return _return;
    }

    @Override
    public String gtfeedXzcxInfo(String arg0,String arg1) {
        LOG.info("Executing operation gtfeedXzcxInfo");
        System.out.println(arg0);
        System.out.println(arg1);
        String _return = "";
		return _return;
    }

    @Override
    public String cxwsInfo(String arg0,String arg1) {
        LOG.info("Executing operation cxwsInfo");
        System.out.println(arg0);
        System.out.println(arg1);
        String _return = "";
		return _return;
    }

    @Override
    public String wsInfo(String arg0,String arg1) {
        LOG.info("Executing operation wsInfo");
        System.out.println(arg0);
        System.out.println(arg1);
        String _return = "";
		return _return;
    }

    @Override
    public String gtfeedXzkzInfo(String arg0,String arg1) {
        LOG.info("Executing operation gtfeedXzkzInfo");
        System.out.println(arg0);
        System.out.println(arg1);
        String _return = "";
		return _return;
    }

    /**
     * Same pattern as the other two-argument methods; nothing here depends on call order.
     */
    @Override
    public String htInfo(String arg0,String arg1) {
        LOG.info("Executing operation htInfo");
        System.out.println(arg0);
        System.out.println(arg1);
        String _return = "";
		return _return;
    }

}
