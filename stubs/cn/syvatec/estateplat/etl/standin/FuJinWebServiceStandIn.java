// Stand-in for the FuJin (富锦市) housing-transaction system's web service, an outside server that 012_etl's
// FuJinWebServiceImpl calls by SOAP (Axis RPC: one operation with string parameters, a JSON string back) at the
// setting service.url; joined by boot.part.EtlPart at /fujin/service. Each operation answers
// {"<data set>": [records]} with the records of the table fujin_data (db/012_etl.sql) whose data set is the
// operation's and whose key is the value of its parameter; CompleteNotice first records the notice there. An
// operation the service doesn't have gets a SOAP fault.
package cn.syvatec.estateplat.etl.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

@RequestMapping("/fujin")
public class FuJinWebServiceStandIn {

    /** Each operation: the data set it answers and the parameter that names the records. */
    private static final Map<String, String[]> OPERATIONS = new HashMap<>();

    static {
        OPERATIONS.put("QueryOwnerData", new String[]{"OwnerData", "regnum"});
        OPERATIONS.put("QueryShareData", new String[]{"ShareData", "ownerid"});
        OPERATIONS.put("QueryOtherData", new String[]{"OtherData", "regnum"});
        OPERATIONS.put("QueryYgOwnerData", new String[]{"YgOwnerData", "regnum"});
        OPERATIONS.put("QueryNewFwData", new String[]{"NewFwData", "regnum"});
        OPERATIONS.put("QueryRecvData", new String[]{"i_recvs", "regnum"});
        OPERATIONS.put("QueryImageData", new String[]{"i_recvimgs", "recvid"});
        OPERATIONS.put("QueryHouseData", new String[]{"HouseData", "regnum"});
        OPERATIONS.put("QueryFloorData", new String[]{"FloorData", "regnum"});
        OPERATIONS.put("QueryRoomData", new String[]{"RoomData", "regnum"});
        OPERATIONS.put("CompleteNotice", new String[]{"CompleteNotice", "regnum"});
    }

    private final NamedParameterJdbcTemplate jdbc;

    public FuJinWebServiceStandIn(NamedParameterJdbcTemplate jdbc) {
        this.jdbc = jdbc;
    }

    @PostMapping(value = "/service", produces = "text/xml;charset=UTF-8")
    public ResponseEntity<String> call(@RequestBody String request) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Element body = child(factory.newDocumentBuilder().parse(new InputSource(new StringReader(request)))
                .getDocumentElement(), "Body");
        Element operation = body == null ? null : child(body, null);
        String[] answered = operation == null ? null : OPERATIONS.get(operation.getLocalName());
        if (answered == null) {
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(envelope("<soap:Fault><faultcode>soap:Client"
                    + "</faultcode><faultstring>no such operation</faultstring></soap:Fault>"));
        }
        Map<String, String> params = new HashMap<>();
        for (Node node = operation.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element) {
                params.put(node.getLocalName(), node.getTextContent());
            }
        }
        MapSqlParameterSource args = new MapSqlParameterSource("dataSet", answered[0]).addValue("key", params.get(answered[1]));
        if ("CompleteNotice".equals(operation.getLocalName())) {
            JSONObject notice = new JSONObject();
            notice.put("YWH", params.get("ywh"));
            notice.put("REGNUM", params.get("regnum"));
            jdbc.update("insert into fujin_data (data_set, key_value, record) values (:dataSet, :key, :record)",
                    args.addValue("record", notice.toJSONString()));
        }
        JSONArray records = new JSONArray();
        for (String record : jdbc.queryForList("select record from fujin_data where data_set = :dataSet"
                + " and key_value = :key order by id", args, String.class)) {
            records.add(JSON.parse(record));
        }
        JSONObject answer = new JSONObject();
        answer.put(answered[0], records);
        String name = operation.getLocalName();
        return ResponseEntity.ok(envelope("<" + name + "Response xmlns=\"" + operation.getNamespaceURI() + "\"><" + name
                + "Result xsi:type=\"xsd:string\">" + answer.toJSONString().replace("&", "&amp;").replace("<", "&lt;")
                .replace(">", "&gt;") + "</" + name + "Result></" + name + "Response>"));
    }

    private static Element child(Element parent, String localName) {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && (localName == null || localName.equals(node.getLocalName()))) {
                return (Element) node;
            }
        }
        return null;
    }

    private static String envelope(String body) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\""
                + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">"
                + "<soap:Body>" + body + "</soap:Body></soap:Envelope>";
    }
}
