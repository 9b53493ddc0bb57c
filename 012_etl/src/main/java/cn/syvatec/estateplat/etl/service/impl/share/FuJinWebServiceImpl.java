/*
 * Calls a SOAP operation with Apache Axis at the endpoint set in service.url, sending each
 * parameter as an xsd:string and reading a string back. It also extracts the first object from a
 * named JSON array. On the handled failures neither method throws. The call returns an empty
 * string when the URL is blank or a caught exception occurs, and the JSON method returns null when
 * its input is blank or the array is missing or empty.
 */
package cn.syvatec.estateplat.etl.service.impl.share;

import cn.syvatec.estateplat.etl.service.share.FuJinWebService;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.namespace.QName;
import javax.xml.rpc.ParameterMode;
import javax.xml.rpc.ServiceException;
import javax.xml.rpc.encoding.XMLType;

import org.apache.axis.client.Call;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class FuJinWebServiceImpl implements FuJinWebService {

    @Override
    public String callWebService(String methodName, String[] paramNameArray, Object[] paramValArray) {
        String result = "";
        String uri = "";
        String url = AppConfig.getProperty("service.url");
        if (StringUtils.isNoneBlank(url)) {

            try {
                URL serviceUrl = new URL(url);
                uri = "http://" + serviceUrl.getHost() + "/";

                org.apache.axis.client.Service service = new org.apache.axis.client.Service();
                Call call = (Call) service.createCall();
                call.setTargetEndpointAddress(url);
                call.setOperationName(new QName(uri, methodName));
                call.setUseSOAPAction(true);


                call.setSOAPActionURI(uri + methodName);
                // Both the connection timeout and the call timeout are 10000 ms.
                call.setProperty("axis.connection.timeout", new Integer(10000));
                call.setTimeout(new Integer(10000));
                // Values are bound to names by position, so paramValArray must list its values in
                // the same order as paramNameArray.
                for (String name : paramNameArray) {
                    call.addParameter(new QName(uri, name), XMLType.XSD_STRING,
                            ParameterMode.IN);
                }
                call.setReturnType(XMLType.XSD_STRING);
                // If the service replies with null, this returns null rather than the empty
                // default.
                result = (String) call.invoke(paramValArray);

            } catch (ServiceException e) {
                // For each of these exceptions the stack trace is printed and the empty string is
                // returned.
                e.printStackTrace();
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public JSONObject dealJson(String json, String key) {
        JSONObject object = null;
        if (StringUtils.isNoneBlank(json)) {
            // Malformed JSON is not caught here, so fastjson's parse exception reaches the caller.
            JSONObject jsonObject = JSONObject.parseObject(json);
            JSONArray jsonArray = jsonObject.getJSONArray(key);
            if (jsonArray != null && jsonArray.size() > 0) {
                // Only element 0 is returned. For example, {"data":[{"a":1},{"a":2}]} with key
                // data gives {"a":1}.
                object = jsonArray.getJSONObject(0);
            }
        }
        return object;
    }
}
