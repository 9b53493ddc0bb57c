/*
 * Calls SOAP web services and returns the response text. Three helpers use an Axis 1 Call with
 * string parameters; fzqz uses an Axis2 RPC client. If url or method is blank, callWebservice,
 * swtsdy and fzqz make no call and return "". On an exception, callWebservice, swtsdy and
 * doSelectRiskReportForm log it and return "". fzqz catches only AxisFault. Every helper builds a
 * new client for each call, so no connection state is shared between calls.
 */
package cn.syvatec.estateplat.olcommon.util;

import java.net.URL;
import java.util.Arrays;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.namespace.QName;
import javax.xml.rpc.ParameterMode;

import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.encoding.XMLType;
import org.apache.axis2.AxisFault;
import org.apache.axis2.addressing.EndpointReference;
import org.apache.axis2.client.Options;
import org.apache.axis2.rpc.client.RPCServiceClient;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @description 公共的webservice服务
 */
public class CallWebServiceUtil {

    private static final Logger logger = LoggerFactory.getLogger(CallWebServiceUtil.class);
    /**
     * Matches a single tab, carriage return or line feed; trim removes every match.
     */
    private static final Pattern PATTERN = Pattern.compile("\\t|\r|\n");

    /**
     * @param url       webservice服务的service接口地址
     * @param namespace webservice服务的命名空间，即：service接口地址的命名空间
     * @param method    webservice调用的方法
     * @param ParamMap  方法的参数
     * @return responseXml
     */
    public static String callWebservice(String url, String namespace, String method, Map<String, String> ParamMap) {
        String responseXml = "";
        logger.info("callWebservice调用入参1：url:{}，namespace：{},method：{}，ParamMap:{}", url, namespace, method, ParamMap);
        if (StringUtils.isNoneBlank(url, method)) {
            try {
                URL serviceUrl = new URL(url);
                Service service = new Service();
                Call call = (Call) service.createCall();
                call.setTargetEndpointAddress(serviceUrl);
                call.setOperationName(new QName(namespace, method));
                call.setUseSOAPAction(true);
                call.setSOAPActionURI(namespace + method);
                call.setProperty("axis.connection.timeout",100000);
                call.setTimeout(100000);
                call.setReturnType(XMLType.XSD_STRING);
                for (String name : ParamMap.keySet()) {
                    call.addParameter(new QName(namespace, name), XMLType.XSD_STRING, ParameterMode.IN);
                }
                // For a map {a=1, b=2} iterated in that order, this gives parameters a and b and
                // the values array {"1","2"}.
                String[] paramValArray = new String[ParamMap.size()];
                int i = 0;
                for (String name : ParamMap.values()) {
                    paramValArray[i] = name;
                    i++;
                }
                logger.info("callWebservice调用入参：{}", paramValArray);
                // A non-string reply causes a ClassCastException, which is caught below, and "" is
                // returned.
                responseXml = (String) call.invoke(paramValArray);
            } catch (Exception e) {
                logger.error("Exception", e);
            }
        }
        return responseXml;
    }

    /**
     * Sends the whole xml as one unqualified parameter named "xmlStr" and returns the reply
     * string, or "" when the call fails.
     */
    public static String swtsdy(String url, String namespace, String method, String xml) {
        logger.info("webservice调用入参1：url:{}，namespace：{},method：{}，xml:{}", url, namespace, method, xml);
        String responseXml = "";
        if (StringUtils.isNoneBlank(url, method)) {
            try {
                URL serviceUrl = new URL(url);
                Service service = new Service();
                Call call = (Call) service.createCall();
                call.setTargetEndpointAddress(serviceUrl);
                call.setOperationName(new QName(namespace, method));
                call.setUseSOAPAction(true);
                if (StringUtils.equals(method, "ZLFRWJS")){
                    call.setSOAPActionURI(namespace+"/JSSW.FCJY."+method);
                }else if (StringUtils.equals(method, "QSWSXXHQ")){
                    call.setSOAPActionURI(namespace+"/JSSW.FCJY."+method);
                }else if (StringUtils.equals(method, "CLFJKXXHQ")){
                    call.setSOAPActionURI(namespace+"/JSSW.FCJY."+method);
                }else if (StringUtils.equals(method, "CLFRWJS")){
                    call.setSOAPActionURI(namespace+"/JSSW.FCJY."+method);
                }else if (StringUtils.equals(method, "ZLFSKXXHQ")){
                    call.setSOAPActionURI(namespace+"/JSSW.FCJY."+method);
                }else if (StringUtils.equals(method, "FCJYSBXXQR")){
                    call.setSOAPActionURI(namespace+"/JSSW.FCJY."+method);
                }else if (StringUtils.equals(method, "FCJYSBXX")){
                    call.setSOAPActionURI(namespace+"/JSSW.FCJY."+method);
                }else if (StringUtils.equals(method, "QSLXDHQ")){
                    call.setSOAPActionURI(namespace+"/JSSW.FCJY."+method);
                }else if (StringUtils.equals(method, "ZLFJKXXHQ")){
                    call.setSOAPActionURI(namespace+"/JSSW.FCJY."+method);
                }else if (StringUtils.equals(method, "QSWSPZHQ")){
                    call.setSOAPActionURI(namespace+"/JSSW.FCJY."+method);
                }
                call.setProperty("axis.connection.timeout", 100000);
                call.setTimeout(100000);
                call.setReturnType(XMLType.XSD_STRING);
                call.addParameter("xmlStr", XMLType.XSD_STRING, ParameterMode.IN);
                responseXml = (String) call.invoke(new String[]{xml});
                if (!StringUtils.equals(method,"QSWSXXHQ")){
                }
            } catch (Exception e) {
                logger.error("Exception", e);
            }
        }
        return responseXml;
    }

    public static String fzqz(String urlAddr, String namespaceURI, String methodName, String xmlStr) {
        logger.info("webservice,fzqz,调用入参1：urlAddr:{}，namespaceURI：{},methodName：{}，xml:{}", urlAddr, namespaceURI, methodName, xmlStr);
        String responseXml = "";
        namespaceURI="http://tempuri.org/";
        if (StringUtils.isNoneBlank(urlAddr, methodName)) {
            urlAddr=urlAddr.replace("?wsdl","");
            String webServiceStr=urlAddr+"?wsdl";
            QName qname = new QName(namespaceURI, methodName);
            RPCServiceClient sender = null;
            try {
                sender=new RPCServiceClient();
                Options options = sender.getOptions();
                // The client timeout is set to 40000 ms, separately from the socket timeout
                // property set on the next line.
                options.setTimeOutInMilliSeconds(40000);
                options.setProperty("SO_TIMEOUT", 10000000);
                EndpointReference targetEPR = new EndpointReference(urlAddr);
                options.setTo(targetEPR);
                Class<?>[] reteTypes = new Class[]{String.class};
                Object[] obj = new Object[]{"",trim(xmlStr),webServiceStr};
                logger.info("fzqz:obj:{}",Arrays.toString(obj));
                Object[] response1=sender.invokeBlocking(qname,obj,reteTypes);
                // Only the first returned element is used, through toString. A null or empty
                // response leaves the result "".
                if (response1 != null && response1.length > 0){
                    logger.info("fzqz:response1:{}",Arrays.toString(response1));
                    responseXml=response1[0].toString();
                }
            } catch (AxisFault e) {
                e.printStackTrace();
                logger.error("webservice,fzqz,调用",e);
            } finally {
                // Runs on success and after a fault, releasing the transport before the client
                // itself.
                if (sender != null) {
                    try {
                        sender.cleanupTransport();
                        sender.cleanup();
                    } catch (AxisFault e) {
                        logger.error("webservice,fzqz,调用",e);
                    }
                }
            }
        }
        return responseXml;
    }

    /**
     * Strips every tab, CR and LF, so "<a>\n\t<b/>\n</a>" becomes "<a><b/></a>". A null param
     * throws NullPointerException from matcher, which fzqz does not catch.
     */
    private static String trim(String param) {
        Matcher m = PATTERN.matcher(param);
        String strRet = m.replaceAll("");
        return strRet;
    }

    /**
     * webservice 调用
     *
     * @param url       服务地址
     * @param namespace 命名空间
     * @param method    方法名
     * @param param     报文
     * @return 报文
     */
    public static String doSelectRiskReportForm(String url, String namespace, String method, String param) {

        String result = "";
        try {
            Service service = new Service();
            Call call = (Call) service.createCall();
            call.setTargetEndpointAddress(url);
            String parametersName = "sjy:XmlParam";
            call.setOperationName(new QName(namespace, method));
            call.addParameter(parametersName, XMLType.XSD_STRING, ParameterMode.IN);
            call.setReturnType(XMLType.XSD_STRING);
            result = (String) call.invoke(new Object[]{param});

            logger.info("result is " + result);
        } catch (Exception e) {
            logger.info(e.getMessage());
        }
        return result;
    }
}
