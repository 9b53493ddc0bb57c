// Stand-in for the police's population query SOAP service (service BeasPortType, port BeasPortTypePort) that
// 021_server's PoliceQueryServiceImpl calls at the setting czrkcxUrl; published by boot.part.ServerPart at
// /services/policeQuery. catalogInit opens a session (a new referenceId, result true) for the authentication that the
// setting authenticationMc names, result false for another. queryData answers, for a session opened here, the rows of
// the population register gaxx_czrk (db/021_server.sql) matching every inputParam (itemName as the settings czrkcxXm,
// czrkcxGmsfhm, czrkcxHjdz, czrkcxHh name them, itemValue a LIKE pattern) as records of items; result false for an
// unknown session. Any other request gets a SOAP fault.
package cn.syvatec.estateplat.police.standin;

import com.alnerex.config.AppConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPMessage;
import javax.xml.ws.Provider;
import javax.xml.ws.ServiceMode;
import javax.xml.ws.WebServiceProvider;
import javax.xml.ws.soap.SOAPFaultException;

import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

@WebServiceProvider(serviceName = "BeasPortType", portName = "BeasPortTypePort",
        targetNamespace = "http://soap.ums.zte.com/")
@ServiceMode(javax.xml.ws.Service.Mode.MESSAGE)
public class PoliceQueryStandIn implements Provider<SOAPMessage> {

    private static final String NS = "http://soap.ums.zte.com/";

    private final NamedParameterJdbcTemplate jdbc;
    private final Set<String> sessions = ConcurrentHashMap.newKeySet();

    public PoliceQueryStandIn(NamedParameterJdbcTemplate jdbc) {
        this.jdbc = jdbc;
    }

    @Override
    public SOAPMessage invoke(SOAPMessage request) {
        try {
            Element operation = firstElement(request.getSOAPBody());
            String name = operation == null ? "" : operation.getLocalName();
            SOAPMessage answer = MessageFactory.newInstance().createMessage();
            SOAPBody body = answer.getSOAPBody();
            if ("catalogInit".equals(name)) {
                SOAPElement ret = body.addChildElement("catalogInitResponse", "soap", NS).addChildElement("return");
                boolean known = AppConfig.getProperty("authenticationMc") != null
                        && AppConfig.getProperty("authenticationMc").equals(text(operation, "idAuthentication"));
                String referenceId = UUID.randomUUID().toString();
                if (known) {
                    sessions.add(referenceId);
                    ret.addChildElement("referenceId").setValue(referenceId);
                }
                ret.addChildElement("result").setValue(String.valueOf(known));
            } else if ("queryData".equals(name)) {
                SOAPElement ret = body.addChildElement("queryDataResponse", "soap", NS).addChildElement("return");
                boolean known = sessions.contains(String.valueOf(text(operation, "referenceId")));
                ret.addChildElement("result").setValue(String.valueOf(known));
                if (known) {
                    SOAPElement records = ret.addChildElement("records");
                    for (Map<String, String> row : rows(operation)) {
                        SOAPElement singleRecord = records.addChildElement("singleRecord");
                        for (Map.Entry<String, String> item : row.entrySet()) {
                            SOAPElement element = singleRecord.addChildElement("item");
                            element.addChildElement("itemname").setValue(item.getKey());
                            element.addChildElement("itemvalue").setValue(item.getValue() == null ? "" : item.getValue());
                        }
                    }
                }
            } else {
                body.addFault(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/envelope/", "Client"),
                        "unknown operation: " + name);
            }
            answer.saveChanges();
            return answer;
        } catch (SOAPFaultException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The register's rows matching every inputParam, item name to value; the item names as the settings give them. */
    private List<Map<String, String>> rows(Element operation) {
        Map<String, String> columns = new LinkedHashMap<>();
        columns.put(AppConfig.getProperty("czrkcxXm"), "xm");
        columns.put(AppConfig.getProperty("czrkcxGmsfhm"), "gmsfhm");
        columns.put(AppConfig.getProperty("czrkcxHjdz"), "hjdz");
        columns.put(AppConfig.getProperty("czrkcxHh"), "hh");
        StringBuilder sql = new StringBuilder("select xm, gmsfhm, hjdz, hh from gaxx_czrk where 1 = 1");
        MapSqlParameterSource params = new MapSqlParameterSource();
        NodeList inputs = operation.getElementsByTagNameNS("*", "inputParam");
        for (int i = 0; i < inputs.getLength(); i++) {
            String column = columns.get(text((Element) inputs.item(i), "itemName"));
            if (column == null) {
                return new ArrayList<>();
            }
            sql.append(" and ").append(column).append(" like :v").append(i);
            params.addValue("v" + i, text((Element) inputs.item(i), "itemValue"));
        }
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, Object> row : jdbc.queryForList(sql.append(" order by gmsfhm").toString(), params)) {
            Map<String, String> items = new LinkedHashMap<>();
            for (Map.Entry<String, String> column : columns.entrySet()) {
                Object value = row.get(column.getValue());
                items.put(column.getKey(), value == null ? null : value.toString());
            }
            rows.add(items);
        }
        return rows;
    }

    private static Element firstElement(Node parent) {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element) {
                return (Element) node;
            }
        }
        return null;
    }

    private static String text(Element parent, String localName) {
        NodeList nodes = parent.getElementsByTagNameNS("*", localName);
        return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent();
    }
}
