// Stand-in for the Lanlemex SOA service (lanlemexWebService, http://www.lanlemex.com.cn/soa_service/),
// the tax bureau's outside server, which can't be had here. invokeTask reads the <reqws> request and
// answers a <resws> with the request's tran_id, channel_id and tran_seq, code 1 and a body holding no
// records ("[]"); a request that isn't such XML gets the service's Exception fault. checkHeartBeat
// answers the stand-in's current time.
package com.lanlemex.biz.wbservice.client;

import java.io.StringReader;
import java.io.StringWriter;
import java.time.LocalDateTime;

import javax.jws.WebService;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

@WebService(serviceName = "lanlemexWebService", portName = "lanlemexHttpServicePort", targetNamespace = "http://www.lanlemex.com.cn/soa_service/", endpointInterface = "com.lanlemex.biz.wbservice.client.LanlemexWebService")
public class LanlemexWebServiceImpl implements LanlemexWebService {

    @Override
    public String invokeTask(String arg0) throws Exception_Exception {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            Document request = factory.newDocumentBuilder().parse(new InputSource(new StringReader(arg0)));
            if (!"reqws".equals(request.getDocumentElement().getTagName())) {
                throw new IllegalArgumentException("not a reqws request: " + request.getDocumentElement().getTagName());
            }
            Document response = factory.newDocumentBuilder().newDocument();
            Element resws = response.createElement("resws");
            response.appendChild(resws);
            // A name absent from the request still gets an element in the answer, with empty text.
            // Only the first match anywhere in the request is copied, whatever its parent.
            for (String name : new String[]{"tran_id", "channel_id", "tran_seq"}) {
                NodeList found = request.getElementsByTagName(name);
                append(resws, name, found.getLength() > 0 ? found.item(0).getTextContent() : "");
            }
            Element rtnMsg = append(resws, "rtn_msg", null);
            append(rtnMsg, "Code", "1");
            append(rtnMsg, "Message", "service deal success.");
            append(resws, "body", null).appendChild(response.createCDATASection("[]"));
            StringWriter out = new StringWriter();
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(response), new StreamResult(out));
            return out.toString();
        } catch (java.lang.Exception e) {
            Exception fault = new Exception();
            fault.setMessage(e.getMessage());
            throw new Exception_Exception(e.getMessage(), fault);
        }
    }

    @Override
    public String checkHeartBeat() {
        return LocalDateTime.now().toString();
    }

    private static Element append(Element parent, String name, String text) {
        Element child = parent.getOwnerDocument().createElement(name);
        if (text != null) {
            child.setTextContent(text);
        }
        parent.appendChild(child);
        return child;
    }
}
