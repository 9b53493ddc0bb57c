/*
 * A command-line client that builds a proxy for the GtConvertData port and calls each of its nine
 * operations once, in a fixed order, printing each result. The WSDL location comes from the first
 * argument if one is given: an existing local file is tried first, then the text is parsed as a
 * URL. With no argument it uses GtConvertDataService.WSDL_LOCATION, which depends on the
 * ckwWebService.address system property. The calls are blocking and made in sequence, so an
 * exception from any call leaves main and skips the calls after it.
 */
package cn.syvatec.estateplat.exchange.wsdl2java;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;

/**
 *  GtConvertDataPort 服务调用 客户端
 */
public final class GtConvertDataHandle_GtConvertDataPort_Client {

    /**
     * This must name a service element in the loaded WSDL, or the Service constructor fails; it
     * matches GtConvertDataService.SERVICE.
     */
    private static final QName SERVICE_NAME = new QName("http://gt.service.webService.ckw.tdh/", "GtConvertDataService");

    /**
     * The private constructor keeps the class from being instantiated, so main is its only entry
     * point.
     */
    private GtConvertDataHandle_GtConvertDataPort_Client() {
    }

    public static void main(String args[]) throws java.lang.Exception {
        // This default can be null if the property value did not form a valid URL when
        // GtConvertDataService was loaded.
        URL wsdlURL = GtConvertDataService.WSDL_LOCATION;
        // 参数可指定本地 wsdl 文件或 wsdl 地址
        if (args.length > 0 && args[0] != null && !"".equals(args[0])) {
            // The file check comes first, so a path that exists is always read as a local file
            // even if it would also parse as a URL.
            File wsdlFile = new File(args[0]);
            try {
                if (wsdlFile.exists()) {
                    // Going through toURI escapes the path into a proper file: URL, for example
                    // when it contains spaces.
                    wsdlURL = wsdlFile.toURI().toURL();
                } else {
                    // A path that does not exist must carry a URL scheme, or the constructor
                    // throws MalformedURLException.
                    wsdlURL = new URL(args[0]);
                }
            } catch (MalformedURLException e) {
                // When the argument parses as neither, the error is printed and wsdlURL keeps its
                // default, so the run goes on.
                e.printStackTrace();
            }
        }

        // The WSDL is fetched and parsed here, so a location that cannot be reached fails before
        // any operation is called.
        GtConvertDataService ss = new GtConvertDataService(wsdlURL, SERVICE_NAME);
        // Each method on this proxy sends a remote request and blocks until the reply arrives.
        GtConvertDataHandle port = ss.getGtConvertDataPort();

        {
            System.out.println("Invoking getXzkzgtList...");
            String _getXzkzgtList_arg0 = "";
            // Each block follows the same pattern: call the operation, then print its string
            // result.
            String _getXzkzgtList__return = port.getXzkzgtList(_getXzkzgtList_arg0);
            System.out.println("getXzkzgtList.result=" + _getXzkzgtList__return);
        }
        {
            System.out.println("Invoking fkjzfeedInfo...");
            String _fkjzfeedInfo_arg0 = "";
            String _fkjzfeedInfo_arg1 = "";
            String _fkjzfeedInfo__return = port.fkjzfeedInfo(_fkjzfeedInfo_arg0, _fkjzfeedInfo_arg1);
            System.out.println("fkjzfeedInfo.result=" + _fkjzfeedInfo__return);
        }
        {
            System.out.println("Invoking zjInfo...");
            String _zjInfo_arg0 = "";
            String _zjInfo_arg1 = "";
            String _zjInfo__return = port.zjInfo(_zjInfo_arg0, _zjInfo_arg1);
            System.out.println("zjInfo.result=" + _zjInfo__return);
        }
        {
            System.out.println("Invoking getXzcxGtList...");
            String _getXzcxGtList_arg0 = "";
            String _getXzcxGtList__return = port.getXzcxGtList(_getXzcxGtList_arg0);
            System.out.println("getXzcxGtList.result=" + _getXzcxGtList__return);
        }
        {
            System.out.println("Invoking gtfeedXzcxInfo...");
            String _gtfeedXzcxInfo_arg0 = "";
            String _gtfeedXzcxInfo_arg1 = "";
            String _gtfeedXzcxInfo__return = port.gtfeedXzcxInfo(_gtfeedXzcxInfo_arg0, _gtfeedXzcxInfo_arg1);
            System.out.println("gtfeedXzcxInfo.result=" + _gtfeedXzcxInfo__return);
        }
        {
            System.out.println("Invoking cxwsInfo...");
            String _cxwsInfo_arg0 = "";
            String _cxwsInfo_arg1 = "";
            String _cxwsInfo__return = port.cxwsInfo(_cxwsInfo_arg0, _cxwsInfo_arg1);
            System.out.println("cxwsInfo.result=" + _cxwsInfo__return);
        }
        {
            System.out.println("Invoking wsInfo...");
            String _wsInfo_arg0 = "";
            String _wsInfo_arg1 = "";
            String _wsInfo__return = port.wsInfo(_wsInfo_arg0, _wsInfo_arg1);
            System.out.println("wsInfo.result=" + _wsInfo__return);
        }
        {
            System.out.println("Invoking gtfeedXzkzInfo...");
            String _gtfeedXzkzInfo_arg0 = "";
            String _gtfeedXzkzInfo_arg1 = "";
            String _gtfeedXzkzInfo__return = port.gtfeedXzkzInfo(_gtfeedXzkzInfo_arg0, _gtfeedXzkzInfo_arg1);
            System.out.println("gtfeedXzkzInfo.result=" + _gtfeedXzkzInfo__return);
        }
        {
            System.out.println("Invoking htInfo...");
            String _htInfo_arg0 = "";
            String _htInfo_arg1 = "";
            String _htInfo__return = port.htInfo(_htInfo_arg0, _htInfo_arg1);
            System.out.println("htInfo.result=" + _htInfo__return);
        }

        // An explicit exit ends the JVM even if the web service runtime has left non-daemon
        // threads running.
        System.exit(0);
    }

}
