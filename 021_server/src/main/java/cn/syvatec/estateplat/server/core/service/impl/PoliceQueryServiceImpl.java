/*
 * Looks up records on a remote SOAP service by up to four search fields, and saves selected
 * records to the database. getCatalogInit and queryDataList both go through getQueryData, which
 * builds the envelope, sends it through a JAX-WS Dispatch and maps the reply into a QueryData
 * bean. The reference id is state shared through ReadXmlProps: checkQueryData gets it from
 * getCatalogInit and stores it, and queryDataList reads it back. So checkQueryData must succeed
 * before queryDataList returns anything but null. saveBdcGaxxList is separate from the SOAP calls
 * and inserts BdcGaxx rows that have no stored match.
 */
package cn.syvatec.estateplat.server.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.server.core.service.PoliceQueryService;
import cn.syvatec.estateplat.server.model.police.BdcGaxx;
import cn.syvatec.estateplat.server.model.police.Item;
import cn.syvatec.estateplat.server.model.police.QueryData;
import cn.syvatec.estateplat.server.model.police.SingleRecord;
import cn.syvatec.estateplat.server.utils.ReadXmlProps;

import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.xml.namespace.QName;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPBodyElement;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPHeader;
import javax.xml.soap.SOAPMessage;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.ws.Dispatch;
import javax.xml.ws.Service;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.impl.builder.StAXOMBuilder;
import org.apache.axis2.databinding.utils.BeanUtil;
import org.apache.axis2.engine.DefaultObjectSupplier;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.dom4j.io.DOMReader;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import org.w3c.dom.Document;

@Repository
public class PoliceQueryServiceImpl implements PoliceQueryService {

    /**
     * Used only by saveBdcGaxxList, for the duplicate lookup and for the insert.
     */
    @Autowired
    private EntityMapper entityMapper;

    /**
     * Sends a catalogInit request with no parameters. It returns the reference id only when the
     * reply's result is exactly the string "true". It returns null when the call fails, when the
     * reply cannot be parsed or when the result is anything else.
     */
    @Override
    public String getCatalogInit() {
        String elementName = "catalogInit";
        String responseName = "catalogInitResponse";
        QueryData queryData = getQueryData(elementName, responseName, null);
        if (queryData != null && "true".equals(queryData.getResult())) {
            return queryData.getReferenceId();
        }
        return null;
    }

    /**
     * Returns null when no reference id is stored. Otherwise it returns a list with one map per
     * returned record, keyed by item name. An empty list means the call failed or matched nothing.
     */
    @Override
    public List<HashMap> queryDataList(String qlrmc, String qlrzjh, String zl, String hh) {
        List<HashMap> returnMap = new ArrayList<HashMap>();
        String elementName = "queryData";
        String responseName = "queryDataResponse";
        // Reads the id stored by checkQueryData; this method never fetches a new one.
        String referenceId = ReadXmlProps.getreferenceId();
        if (StringUtils.isNotBlank(referenceId)) {
            HashMap<String, String> parameters = new HashMap<String, String>();
            parameters.put("qlrmc", qlrmc);
            parameters.put("qlrzjh", qlrzjh);
            parameters.put("zl", zl);
            parameters.put("hh", hh);
            parameters.put("referenceId", referenceId);
            QueryData queryData = getQueryData(elementName, responseName, parameters);
            if (queryData != null && queryData.getRecords() != null && queryData.getRecords().getSingleRecord().length > 0) {
                for (SingleRecord singleRecord : queryData.getRecords().getSingleRecord()) {
                    // Records without items are skipped rather than added as empty maps.
                    if (singleRecord.getItem() != null && singleRecord.getItem().length > 0) {
                        HashMap<String, Object> map = new HashMap<String, Object>();

                        for (Item item : singleRecord.getItem()) {
                            // Items with a null name are dropped. A repeated name keeps the value
                            // of its last item, since HashMap.put replaces the earlier entry.
                            if (item.getItemname() != null) {
                                map.put(item.getItemname(), item.getItemvalue());
                            }
                        }

                        // A record whose items all had null names adds no entry.
                        if (!map.isEmpty()) {
                            returnMap.add(map);
                        }
                    }
                }
            }

            return returnMap;
        }
        return null;
    }

    /**
     * Builds a SOAP 1.1 request for the operation elementName, sends it and maps the first child
     * of the responseName element into QueryData. The method reads parameters only for
     * "queryData"; for "catalogInit" they may be null. Every failure ends in a null return, never
     * a thrown exception.
     */
    private QueryData getQueryData(String elementName, String responseName, HashMap parameters) {
        try {

            //构建服务
            String wsdlUrl = AppConfig.getProperty("czrkcxUrl");
            String subscriptionId = AppConfig.getProperty("subscriptionId");
            String nameSpace = "http://soap.ums.zte.com/";
            String idSpace = "http://org/apache/axis2/jaxws/beas/schema#BeasData";
            String serviceName = "BeasPortType";
            String portName = "BeasPortTypePort";
            String authenticationMc = AppConfig.getProperty("authenticationMc");
            String czrkcxXm = AppConfig.getProperty("czrkcxXm");
            String czrkcxGmsfhm = AppConfig.getProperty("czrkcxGmsfhm");
            String czrkcxHjdz = AppConfig.getProperty("czrkcxHjdz");
            String czrkcxHh = AppConfig.getProperty("czrkcxHh");
            URL url = new URL(wsdlUrl);
            QName sname = new QName(nameSpace, serviceName);
            // Service.create reads the WSDL from the configured address, so an unreachable or bad
            // address fails here and is caught below.
            Service service = Service.create(url, sname);
            // MESSAGE mode makes the dispatch send and return whole SOAPMessage envelopes, so the
            // headers and prefixes set below go out as built.
            Dispatch<SOAPMessage> dispatch = service.createDispatch(new QName(nameSpace, portName), SOAPMessage.class, Service.Mode.MESSAGE);
            SOAPMessage msg = MessageFactory.newInstance("SOAP 1.1 Protocol").createMessage();
            //设置字符编码
            msg.setProperty(SOAPMessage.CHARACTER_SET_ENCODING, "GB2312");

            //获取SOAPEnvelope
            SOAPEnvelope envelope = msg.getSOAPPart().getEnvelope();
            // The envelope, header and body all use the soapenv prefix. The soap and sch prefixes
            // declared here are the ones the QNames below refer to.
            envelope.setPrefix("soapenv");
            envelope.addNamespaceDeclaration("soap", nameSpace);
            envelope.addNamespaceDeclaration("sch", idSpace);
            // Removes the declaration of the factory's default SOAP-ENV prefix, since the
            // envelope, header and body are all given soapenv.
            envelope.removeAttribute("xmlns:SOAP-ENV");

            //SOAPHeader
            SOAPHeader header = envelope.getHeader();
            // Adds an empty header when the factory made none, so the header prefix can be set
            // without a null check.
            if (null == header) {
                header = envelope.addHeader();
            }
            header.setPrefix("soapenv");
            //SOAPBody
            SOAPBody body = envelope.getBody();
            //添加SOAPBodyElement
            body.setPrefix("soapenv");
            // arg0 holds the request fields for both operations.
            SOAPBodyElement clientInfo = body.addBodyElement(new QName(nameSpace, "arg0", "soap"));
            // catalogInit sends only the idAuthentication value from configuration.
            if ("catalogInit".equals(elementName)) {
                clientInfo.addChildElement(new QName(idSpace, "idAuthentication", "sch")).setValue(authenticationMc);
            } else if ("queryData".equals(elementName) && parameters != null) {
                // The referenceId element is written only when a non-blank id is present.
                if (parameters.containsKey("referenceId") && StringUtils.isNotBlank(parameters.get("referenceId").toString())) {
                    clientInfo.addChildElement(new QName(idSpace, "referenceId", "sch")).setValue(parameters.get("referenceId").toString());
                }
                clientInfo.addChildElement(new QName(idSpace, "subscriptionId", "sch")).setValue(subscriptionId);
                clientInfo.addChildElement(new QName(idSpace, "resultStyle", "sch")).setValue("1");
                // The list is created even when none of the four fields is set, so such a request
                // carries an empty inputParamList.
                SOAPBodyElement inputParamList = body.addBodyElement(new QName(idSpace, "inputParamList", "sch"));
                //姓名
                if (parameters.containsKey("qlrmc") && parameters.get("qlrmc") != null && StringUtils.isNotBlank(parameters.get("qlrmc").toString())) {
                    // Each of the four fields is sent only when it is non-blank. Its value is
                    // wrapped in percent signs, so "abc" becomes "%abc%", and it goes under the
                    // item name taken from configuration, with operand 7 and the "and" link. A
                    // call with only zl set sends one inputParam.
                    String qlrmcValue = "%" + parameters.get("qlrmc").toString() + "%";
                    SOAPBodyElement inputParamQlrmc = body.addBodyElement(new QName(idSpace, "inputParam", "sch"));
                    inputParamQlrmc.addChildElement(new QName(idSpace, "itemName", "sch")).setValue(czrkcxXm);
                    inputParamQlrmc.addChildElement(new QName(idSpace, "itemValue", "sch")).setValue(qlrmcValue);
                    inputParamQlrmc.addChildElement(new QName(idSpace, "operand", "sch")).setValue("7");
                    inputParamQlrmc.addChildElement(new QName(idSpace, "linkOperand", "sch")).setValue("and");
                    inputParamList.addChildElement(inputParamQlrmc);
                }
                //身份证号
                if (parameters.containsKey("qlrzjh") && parameters.get("qlrzjh") != null && StringUtils.isNotBlank(parameters.get("qlrzjh").toString())) {
                    String qlrzjhValue = "%" + parameters.get("qlrzjh").toString() + "%";
                    SOAPBodyElement inputParamQlrzjh = body.addBodyElement(new QName(idSpace, "inputParam", "sch"));
                    inputParamQlrzjh.addChildElement(new QName(idSpace, "itemName", "sch")).setValue(czrkcxGmsfhm);
                    inputParamQlrzjh.addChildElement(new QName(idSpace, "itemValue", "sch")).setValue(qlrzjhValue);
                    inputParamQlrzjh.addChildElement(new QName(idSpace, "operand", "sch")).setValue("7");
                    inputParamQlrzjh.addChildElement(new QName(idSpace, "linkOperand", "sch")).setValue("and");
                    inputParamList.addChildElement(inputParamQlrzjh);
                }
                //地址
                if (parameters.containsKey("zl") && parameters.get("zl") != null && StringUtils.isNotBlank(parameters.get("zl").toString())) {
                    String zl = "%" + parameters.get("zl").toString() + "%";
                    SOAPBodyElement inputParamZl = body.addBodyElement(new QName(idSpace, "inputParam", "sch"));
                    inputParamZl.addChildElement(new QName(idSpace, "itemName", "sch")).setValue(czrkcxHjdz);
                    inputParamZl.addChildElement(new QName(idSpace, "itemValue", "sch")).setValue(zl);
                    inputParamZl.addChildElement(new QName(idSpace, "operand", "sch")).setValue("7");
                    inputParamZl.addChildElement(new QName(idSpace, "linkOperand", "sch")).setValue("and");
                    inputParamList.addChildElement(inputParamZl);
                }
                //户号
                if (parameters.containsKey("hh") && parameters.get("hh") != null && StringUtils.isNotBlank(parameters.get("hh").toString())) {
                    String hh = "%" + parameters.get("hh").toString() + "%";
                    SOAPBodyElement inputParamHh = body.addBodyElement(new QName(idSpace, "inputParam", "sch"));
                    inputParamHh.addChildElement(new QName(idSpace, "itemName", "sch")).setValue(czrkcxHh);
                    inputParamHh.addChildElement(new QName(idSpace, "itemValue", "sch")).setValue(hh);
                    inputParamHh.addChildElement(new QName(idSpace, "operand", "sch")).setValue("7");
                    inputParamHh.addChildElement(new QName(idSpace, "linkOperand", "sch")).setValue("and");
                    inputParamList.addChildElement(inputParamHh);
                }

                clientInfo.addChildElement(inputParamList);
            }
            // The operation element is named after elementName, for example catalogInit, and takes
            // arg0 as its child.
            SOAPBodyElement ele = body.addBodyElement(new QName(nameSpace, elementName, "soap"));
            ele.addChildElement(clientInfo);

            //调用服务方法
            SOAPMessage response = dispatch.invoke(msg);

            Document doc = response.getSOAPPart().getEnvelope().getOwnerDocument();

            StringWriter output = new StringWriter();
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(output));

            DOMReader xmlReader = new DOMReader();
            // The response is converted to dom4j, serialized and encoded as UTF-8, then parsed
            // again into an Axiom tree whose root element is the envelope, so BeanUtil can bind
            // from it.
            org.dom4j.Document dom4jdoc = xmlReader.read(doc);
            OMElement omElement = new StAXOMBuilder(new ByteArrayInputStream(dom4jdoc.asXML().getBytes("UTF-8"))).getDocumentElement();
            Iterator iterator = omElement.getChildElements();
            while (iterator.hasNext()) {
                OMElement envelopeChild = (OMElement) iterator.next();
                // Elements are matched by local name, so any prefix the service uses for Body is
                // accepted.
                if ("Body".equals(envelopeChild.getLocalName())) {
                    Iterator bodyIterator = envelopeChild.getChildElements();
                    // Only the first child of Body is examined. An empty Body makes next() throw,
                    // and the catch turns that into null.
                    OMElement responseElement = (OMElement) bodyIterator.next();
                    // A first child not named responseName, such as a fault element, lets the loop
                    // end and return null.
                    if (responseName.equals(responseElement.getLocalName())) {
                        Iterator responseIterator = responseElement.getChildElements();
                        OMElement resultElement = (OMElement) responseIterator.next();
                        // BeanUtil maps the first child of the response element onto QueryData's
                        // properties; only that first child is read.
                        QueryData queryData = (QueryData) BeanUtil.processObject(resultElement,
                                QueryData.class, null, true, new DefaultObjectSupplier(), null);
                        return queryData;
                    }
                }
            }

            return null;
        } catch (Exception e) {
            // Any exception while building, sending or parsing is printed and swallowed, so
            // callers only ever see null.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public HashMap<String, String> checkQueryData() {
        // Stays "fail" unless a non-blank reference id was received and stored. On failure the
        // previously stored id is left in place.
        String msg = "fail";
        HashMap<String, String> returnMap = new HashMap<String, String>();
        try {
            String referenceId = getCatalogInit();
            if (StringUtils.isNotBlank(referenceId)) {
                ReadXmlProps.setreferenceId(referenceId);
                msg = "success";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        returnMap.put("msg", msg);
        return returnMap;

    }

    /**
     * Returns "success" if at least one record was inserted. It returns "fail" for an empty list
     * or when every entry was skipped.
     */
    @Override
    public String saveBdcGaxxList(List<BdcGaxx> bdcGaxxList) {
        String msg = "fail";
        for (BdcGaxx bdcGaxx : bdcGaxxList) {
            // Entries lacking either xm or gmsfhm are skipped without error.
            if (StringUtils.isNotBlank(bdcGaxx.getXm()) && StringUtils.isNotBlank(bdcGaxx.getGmsfhm())) {
                Example example = new Example(BdcGaxx.class);
                example.createCriteria().andEqualTo("xm", bdcGaxx.getXm());
                example.createCriteria().andEqualTo("gmsfhm", bdcGaxx.getGmsfhm());
                List<BdcGaxx> tempList = entityMapper.selectByExample(BdcGaxx.class, example);
                // An entry is inserted only when the lookup finds no stored row; existing rows are
                // never updated.
                if (CollectionUtils.isEmpty(tempList)) {
                    // A newly generated id is set on the entry before the insert, replacing any id
                    // it carried.
                    bdcGaxx.setId(UUIDGenerator.generate18());
                    entityMapper.insertSelective(bdcGaxx);
                    msg = "success";
                }
            }
        }
        return msg;
    }

}
