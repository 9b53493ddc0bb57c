/*
 * Server-side implementation of the fc interface. Each of its ten operations logs its own name,
 * prints each argument on its own line to standard output, and returns an empty string. Because
 * endpointInterface is set, the binding comes from the annotations on FcConvertDataHandle; this
 * class only supplies the method bodies. The serviceName, portName and targetNamespace given here
 * must match the WSDL's service and port for publishing and for clients that look up those names.
 */
package cn.syvatec.estateplat.exchange.wsdl2java;

import java.util.logging.Logger;

import javax.jws.WebService;

//服务实现类
@WebService(serviceName = "FcConvertDataService",

portName = "FcConvertDataPort",
targetNamespace = "http://fc.service.webService.ckw.tdh/",
endpointInterface = "cn.syvatec.estateplat.exchange.wsdl2java.FcConvertDataHandle")
public class FcConvertDataHandleImpl implements FcConvertDataHandle {

    /**
     * A single static logger serves every operation of this class.
     */
    private static final Logger LOG = Logger.getLogger(FcConvertDataHandleImpl.class.getName());

    /**
     * This method prints one line because the operation has only arg0.
     */
    public String getXzkzFcList(String arg0) {
        LOG.info("Executing operation getXzkzFcList");
        System.out.println(arg0);
        String _return = "";
        return _return;
    }

    /**
     * Two lines are printed in argument order; a null argument prints as "null".
     */
    public String htInfo(String arg0,String arg1) {
        LOG.info("Executing operation htInfo");
        System.out.println(arg0);
        System.out.println(arg1);
        String _return = "";
        return _return;
    }

    public String fcfeedXzcxInfo(String arg0, String arg1) {
        LOG.info("Executing operation fcfeedXzcxInfo");
        System.out.println(arg0);
        System.out.println(arg1);
        String _return = "";
        return _return;
    }

    public String cxwsInfo(String arg0, String arg1) {
        LOG.info("Executing operation cxwsInfo");
        System.out.println(arg0);
        System.out.println(arg1);
        String _return = "";
        return _return;
    }

    /**
     * This is the second single-argument operation, handled the same way as getXzkzFcList.
     */
    public String getXzcxFcList(String arg0) {
        LOG.info("Executing operation getXzcxFcList");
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

    /**
     * This method serves the wire operation "FkjzfeedInfo" through the interface's operationName,
     * while the log shows the lowercase Java name.
     */
    public String fkjzfeedInfo(String arg0, String arg1) {
        LOG.info("Executing operation fkjzfeedInfo");
        System.out.println(arg0);
        System.out.println(arg1);
        String _return = "";
        return _return;
    }

    public String fcfeedXzkzInfo(String arg0, String arg1) {
        LOG.info("Executing operation fcfeedXzkzInfo");
        System.out.println(arg0);
        System.out.println(arg1);
        String _return = "";
        return _return;
    }

    public String fcInfoResult(String arg0, String arg1) {
        LOG.info("Executing operation fcInfoResult");
        System.out.println(arg0);
        System.out.println(arg1);
        String _return = "";
        return _return;
    }

    /**
     * This method shares its Java name with the ds implementation but is reached only through
     * fc-namespace messages.
     */
    public String wsInfo(String arg0,String arg1) {
        LOG.info("Executing operation wsInfo");
        System.out.println(arg0);
        System.out.println(arg1);
        String _return = "";
        return _return;
    }

}
