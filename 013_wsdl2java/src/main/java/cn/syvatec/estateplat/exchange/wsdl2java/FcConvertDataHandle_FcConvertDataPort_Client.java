/*
 * Command-line test client that resolves a WSDL location, builds an FcConvertDataService and its
 * FcConvertDataHandle proxy, then calls ten remote operations in turn, each with empty-string
 * arguments, and prints every result before ending the JVM. The WSDL comes from
 * FcConvertDataService.WSDL_LOCATION unless the first argument names an existing file or a
 * parseable URL. The calls run strictly in the order written and share the one proxy. A call that
 * throws leaves main, so the calls after it never run.
 */
package cn.syvatec.estateplat.exchange.wsdl2java;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;

public final class FcConvertDataHandle_FcConvertDataPort_Client {

    /**
     * Same namespace and local name as FcConvertDataService.SERVICE; passing it explicitly lets
     * the two-argument constructor take the chosen WSDL URL.
     */
    private static final QName SERVICE_NAME = new QName("http://fc.service.webService.ckw.tdh/", "FcConvertDataService");

    /**
     * Private and empty, so the class is used only through its static main.
     */
    private FcConvertDataHandle_FcConvertDataPort_Client() {
    }

    public static void main(String args[]) throws Exception
    {
        // This default is null when FcConvertDataService's static initializer could not parse its
        // address.
        URL wsdlURL = FcConvertDataService.WSDL_LOCATION;
        // A missing, null or empty first argument keeps the default.
        if (args.length > 0 && args[0] != null && !"".equals(args[0])) { 
            File wsdlFile = new File(args[0]);
            try {
                // An existing path wins over URL parsing: an argument naming a local .wsdl file
                // becomes a file: URL, while text that is not an existing file is parsed as a URL.
                if (wsdlFile.exists()) {
                    wsdlURL = wsdlFile.toURI().toURL();
                } else {
                    wsdlURL = new URL(args[0]);
                }
            } catch (MalformedURLException e) {
              // The stack trace is printed and wsdlURL still holds the default, so the run goes on
              // with it.
              e.printStackTrace();
            }
        }
      
        FcConvertDataService ss = new FcConvertDataService(wsdlURL, SERVICE_NAME);
        FcConvertDataHandle port = ss.getFcConvertDataPort();  
        
        {
        // Each brace block scopes its own locals; the arguments are empty placeholders.
        System.out.println("Invoking getXzkzFcList...");
        java.lang.String _getXzkzFcList_arg0 = "";
        java.lang.String _getXzkzFcList__return = port.getXzkzFcList(_getXzkzFcList_arg0);
        System.out.println("getXzkzFcList.result=" + _getXzkzFcList__return);


        }
        {
        System.out.println("Invoking htInfo...");
        java.lang.String _htInfo_arg0 = "";
        java.lang.String _htInfo_arg1 = "";
        java.lang.String _htInfo__return = port.htInfo(_htInfo_arg0, _htInfo_arg1);
        System.out.println("htInfo.result=" + _htInfo__return);


        }
        {
        System.out.println("Invoking fcfeedXzcxInfo...");
        java.lang.String _fcfeedXzcxInfo_arg0 = "";
        java.lang.String _fcfeedXzcxInfo_arg1 = "";
        java.lang.String _fcfeedXzcxInfo__return = port.fcfeedXzcxInfo(_fcfeedXzcxInfo_arg0, _fcfeedXzcxInfo_arg1);
        System.out.println("fcfeedXzcxInfo.result=" + _fcfeedXzcxInfo__return);


        }
        {
        System.out.println("Invoking cxwsInfo...");
        java.lang.String _cxwsInfo_arg0 = "";
        java.lang.String _cxwsInfo_arg1 = "";
        java.lang.String _cxwsInfo__return = port.cxwsInfo(_cxwsInfo_arg0, _cxwsInfo_arg1);
        System.out.println("cxwsInfo.result=" + _cxwsInfo__return);


        }
        {
        System.out.println("Invoking getXzcxFcList...");
        java.lang.String _getXzcxFcList_arg0 = "";
        java.lang.String _getXzcxFcList__return = port.getXzcxFcList(_getXzcxFcList_arg0);
        System.out.println("getXzcxFcList.result=" + _getXzcxFcList__return);


        }
        {
        System.out.println("Invoking zjInfo...");
        java.lang.String _zjInfo_arg0 = "";
        java.lang.String _zjInfo_arg1 = "";
        java.lang.String _zjInfo__return = port.zjInfo(_zjInfo_arg0, _zjInfo_arg1);
        System.out.println("zjInfo.result=" + _zjInfo__return);


        }
        {
        System.out.println("Invoking fkjzfeedInfo...");
        java.lang.String _fkjzfeedInfo_arg0 = "";
        java.lang.String _fkjzfeedInfo_arg1 = "";
        java.lang.String _fkjzfeedInfo__return = port.fkjzfeedInfo(_fkjzfeedInfo_arg0, _fkjzfeedInfo_arg1);
        System.out.println("fkjzfeedInfo.result=" + _fkjzfeedInfo__return);


        }
        {
        System.out.println("Invoking fcfeedXzkzInfo...");
        java.lang.String _fcfeedXzkzInfo_arg0 = "";
        java.lang.String _fcfeedXzkzInfo_arg1 = "";
        java.lang.String _fcfeedXzkzInfo__return = port.fcfeedXzkzInfo(_fcfeedXzkzInfo_arg0, _fcfeedXzkzInfo_arg1);
        System.out.println("fcfeedXzkzInfo.result=" + _fcfeedXzkzInfo__return);


        }
        {
        System.out.println("Invoking fcInfoResult...");
        java.lang.String _fcInfoResult_arg0 = "";
        java.lang.String _fcInfoResult_arg1 = "";
        java.lang.String _fcInfoResult__return = port.fcInfoResult(_fcInfoResult_arg0, _fcInfoResult_arg1);
        System.out.println("fcInfoResult.result=" + _fcInfoResult__return);


        }
        {
        System.out.println("Invoking wsInfo...");
        java.lang.String _wsInfo_arg0 = "";
        java.lang.String _wsInfo_arg1 = "";
        java.lang.String _wsInfo__return = port.wsInfo(_wsInfo_arg0, _wsInfo_arg1);
        System.out.println("wsInfo.result=" + _wsInfo__return);


        }

        // Ends the JVM explicitly once all calls have returned.
        System.exit(0);
    }

}
