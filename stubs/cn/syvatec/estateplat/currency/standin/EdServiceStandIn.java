// Stand-in for the judicial platform's (行权网) EdService, the outside SOAP service that 010_currency's
// XqwsjgxServiceImpl calls (by CXF's dynamic client at the sjgxUrl of pz/xqwsjgxConfig.json, and by its EdService
// client at the setting xqw.edService.wsdl); published by boot.part.CurrencyPart at /services/EdService. It keeps the
// projects (办件) registered with it in xqw_do_project and what is sent about them (materials, files, charges, the
// finished step) in xqw_do_project_item (db/010_currency.sql); GetOrg answers the people of an organisation from
// xqw_org_person as JSON. An operation 010 doesn't call gets a SOAP fault.
package cn.syvatec.estateplat.currency.standin;

import cn.syvatec.estateplat.currency.web.rest.xqwgx.webservice.ArrayOfString;
import cn.syvatec.estateplat.currency.web.rest.xqwgx.webservice.EdServiceSoap;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import javax.jws.WebService;
import javax.xml.datatype.XMLGregorianCalendar;

import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

@WebService(serviceName = "EdService", portName = "EdServiceSoap", targetNamespace = "http://tempuri.org/",
        endpointInterface = "cn.syvatec.estateplat.currency.web.rest.xqwgx.webservice.EdServiceSoap")
public class EdServiceStandIn implements EdServiceSoap {

    private final NamedParameterJdbcTemplate jdbc;

    public EdServiceStandIn(NamedParameterJdbcTemplate jdbc) {
        this.jdbc = jdbc;
    }

    /** The people of the organisation: {"data":{"area":{"org":{"number":..,"personList":[{name, userName}]}}}}. */
    @Override
    public String getOrg(String authentication, String orgNumber) {
        List<Map<String, Object>> people = jdbc.queryForList("select name as \"name\", user_name as \"userName\""
                + " from xqw_org_person where org_number = :org order by user_name", new MapSqlParameterSource("org", orgNumber));
        JSONObject org = new JSONObject();
        org.put("number", orgNumber);
        org.put("personList", people);
        JSONObject area = new JSONObject();
        area.put("org", org);
        JSONObject data = new JSONObject();
        data.put("area", area);
        JSONObject answer = new JSONObject();
        answer.put("data", data);
        return answer.toJSONString();
    }

    /** Registers a project; answers its number (the next of xqw_do_project) in doProjectNumber. */
    @Override
    public String regNew(String authentication, String userName, XMLGregorianCalendar operateDate, String rightNo,
                         String applicantType, String applicant, String cardType, String cardNumber, String legalPerson,
                         String legalPersonCardNumber, String itemName, String address, String linkman, String telephone,
                         int count, String remark, String queueNumber, String businessNumber, String reserved) {
        Integer last = jdbc.queryForObject("select max(cast(do_project_number as unsigned)) from xqw_do_project",
                new MapSqlParameterSource(), Integer.class);
        String number = String.valueOf(last == null ? 1 : last + 1);
        jdbc.update("insert into xqw_do_project (do_project_number, user_name, right_no, applicant, card_type, card_number,"
                        + " item_name, address, business_number, item_count) values (:number, :userName, :rightNo, :applicant,"
                        + " :cardType, :cardNumber, :itemName, :address, :businessNumber, :count)",
                new MapSqlParameterSource("number", number).addValue("userName", userName).addValue("rightNo", rightNo)
                        .addValue("applicant", applicant).addValue("cardType", cardType).addValue("cardNumber", cardNumber)
                        .addValue("itemName", itemName).addValue("address", address)
                        .addValue("businessNumber", businessNumber).addValue("count", count));
        return "<Result><Status>true</Status><doProjectNumber>" + number + "</doProjectNumber></Result>";
    }

    @Override
    public String addDeclareBooks(String authentication, String doProjectNumber, String userName, ArrayOfString declareBookNames) {
        for (String name : declareBookNames == null ? java.util.Collections.<String>emptyList() : declareBookNames.getString()) {
            item(doProjectNumber, "declareBook", name, null);
        }
        return status(doProjectNumber);
    }

    @Override
    public String uploadDeclareBookFile(String authentication, String doProjectNumber, String userName,
                                        XMLGregorianCalendar operateDate, String declareBookName, String fileName,
                                        byte[] fileContent) {
        item(doProjectNumber, "declareBookFile", declareBookName, fileName + " (" + (fileContent == null ? 0 : fileContent.length) + " bytes)");
        return status(doProjectNumber);
    }

    @Override
    public String chargeInfo(String authentication, String doProjectNumber, String projectId, String klrXm,
                             String chargeItemNo, String chargeItem, BigDecimal paying, boolean isBill) {
        item(doProjectNumber, "charge", chargeItem, paying == null ? null : paying.toPlainString());
        return status(doProjectNumber);
    }

    @Override
    public String finishStep(String authentication, String stepNo, String userName, String doProjectNumber,
                             XMLGregorianCalendar operateDate, String describe) {
        item(doProjectNumber, "finishStep", stepNo, describe);
        return status(doProjectNumber);
    }

    private void item(String doProjectNumber, String kind, String name, String value) {
        jdbc.update("insert into xqw_do_project_item (do_project_number, kind, name, item_value) values (:number, :kind,"
                + " :name, :value)", new MapSqlParameterSource("number", doProjectNumber).addValue("kind", kind)
                .addValue("name", name).addValue("value", value));
    }

    /** <Status>true</Status> when the project is registered here, else false. */
    private String status(String doProjectNumber) {
        Integer known = jdbc.queryForObject("select count(*) from xqw_do_project where do_project_number = :number",
                new MapSqlParameterSource("number", doProjectNumber), Integer.class);
        return "<Result><Status>" + (known != null && known > 0) + "</Status></Result>";
    }

    private static UnsupportedOperationException notCalled() {
        return new UnsupportedOperationException("not an operation 010_currency calls");
    }

    @Override
    public String returnPreStep(String authentication, String stepNo, String returnStepTypeNo, String userName,
                                String doProjectNumber, XMLGregorianCalendar operateDate, String describe) {
        throw notCalled();
    }

    @Override
    public String alterInfo(String authentication, String doProjectNumber, String userName, String applicant, String itemName, String address, String linkman, String telephone, int count, String remark, String queueNumber, String businessNumber, String reserved) {
        throw notCalled();
    }

    @Override
    public String reg(String authentication, String userName, XMLGregorianCalendar operateDate, String rightNo, String applicant, String itemName, String address, String linkman, String telephone, int count, String remark, String queueNumber, String businessNumber, String reserved) {
        throw notCalled();
    }

    @Override
    public String createDoProjectDoc(String authentication, String doProjectNumber, String userName, String docType) {
        throw notCalled();
    }

    @Override
    public String backDoProject(String authentication, String doProjectNumber, String userName, XMLGregorianCalendar operateDate) {
        throw notCalled();
    }

    @Override
    public String chargeInfoOld(String authentication, String doProjectNumber, String projectId, String chargeItemNo, String chargeItem, BigDecimal paying, boolean isBill) {
        throw notCalled();
    }

    @Override
    public String getDoProjectsByDoneDate(String authentication, String orgNo, XMLGregorianCalendar startDoneDate, XMLGregorianCalendar endDoneDate) {
        throw notCalled();
    }

    @Override
    public String getCurStepNo(String authentication, String doProjectNumber) {
        throw notCalled();
    }

    @Override
    public String delete(String authentication, String doProjectNumber, String userName) {
        throw notCalled();
    }

    @Override
    public String getDoProjectsByAcceptDate(String authentication, String orgNo, XMLGregorianCalendar startAcceptDate, XMLGregorianCalendar endAcceptDate) {
        throw notCalled();
    }

    @Override
    public String uploadDoProjectDoc(String authentication, String doProjectNumber, String docType, String userName, XMLGregorianCalendar operateDate, String fileName, byte[] fileContent) {
        throw notCalled();
    }

    @Override
    public String isFinish(String authentication, String doProjectNumber) {
        throw notCalled();
    }

    @Override
    public String alterInfoNew(String authentication, String doProjectNumber, String userName, String applicantType, String applicant, String cardType, String cardNumber, String legalPerson, String legalPersonCardNumber, String itemName, String address, String linkman, String telephone, int count, String remark, String queueNumber, String businessNumber, String reserved) {
        throw notCalled();
    }
}
