/*
 * Command-line test client for the ds service. It chooses a WSDL location, builds
 * DsConvertDataService from it and obtains the typed port proxy. It then calls all four operations
 * once, in interface order, with empty-string arguments, prints each result and exits.
 */
package cn.syvatec.estateplat.exchange.wsdl2java;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;

//接口客户端实现类
public final class DsConvertDataHandle_DsConvertDataPort_Client {

    /**
     * This QName must equal the service name in the WSDL, the same value as
     * DsConvertDataService.SERVICE.
     */
    private static final QName SERVICE_NAME = new QName("http://ds.service.webService.ckw.tdh/", "DsConvertDataService");

    /**
     * The class holds only a static main, so no instances are made.
     */
    private DsConvertDataHandle_DsConvertDataPort_Client() {
    }

    public static void main(String args[]) throws java.lang.Exception {
        // The default comes from the class's static initializer and is null if the property-based
        // address was malformed.
        URL wsdlURL = DsConvertDataService.WSDL_LOCATION;
        if (args.length > 0 && args[0] != null && !"".equals(args[0])) {
            File wsdlFile = new File(args[0]);
            try {
                if (wsdlFile.exists()) {
                    wsdlURL = wsdlFile.toURI().toURL();
                } else {
                    wsdlURL = new URL(args[0]);
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
      
        // JAX-WS reads the WSDL when the Service is constructed, so an unreachable location fails
        // here, before any operation is called.
        DsConvertDataService ss = new DsConvertDataService(wsdlURL, SERVICE_NAME);
        DsConvertDataHandle port = ss.getDsConvertDataPort();  
        
        {
        System.out.println("Invoking wsInfo...");
        String _wsInfo_arg0 = "";
        String _wsInfo_arg1 = "";
        // Each call sends its own SOAP request and blocks until the reply arrives or an exception
        // is thrown.
        String _wsInfo__return = port.wsInfo(_wsInfo_arg0, _wsInfo_arg1);
        System.out.println("wsInfo.result=" + _wsInfo__return);


        }
        {
        System.out.println("Invoking getXzcxList...");
        String _getXzcxList_arg0 = "";
        String _getXzcxList__return = port.getXzcxList(_getXzcxList_arg0);
        System.out.println("getXzcxList.result=" + _getXzcxList__return);


        }
        {
        System.out.println("Invoking zjInfo...");
        String _zjInfo_arg0 = "";
        String _zjInfo_arg1 = "";
        String _zjInfo__return = port.zjInfo(_zjInfo_arg0, _zjInfo_arg1);
        System.out.println("zjInfo.result=" + _zjInfo__return);


        }
       
        {
        System.out.println("Invoking dsfeedXzcxInfo...");
        String _dsfeedXzcxInfo_arg0 = "";
        String _dsfeedXzcxInfo_arg1 = "";
        String _dsfeedXzcxInfo__return = port.dsfeedXzcxInfo(_dsfeedXzcxInfo_arg0, _dsfeedXzcxInfo_arg1);
        System.out.println("dsfeedXzcxInfo.result=" + _dsfeedXzcxInfo__return);


        }

        // Exiting explicitly ends the JVM even if the web service runtime has left non-daemon
        // threads running.
        System.exit(0);
    }

}
