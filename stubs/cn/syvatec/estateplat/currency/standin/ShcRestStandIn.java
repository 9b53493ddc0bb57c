package cn.syvatec.estateplat.currency.standin;

import cn.syvatec.estateplat.sfm.standin.SfmStandIn;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for the second-hand house contract system's REST API (estateplat-shc, shc.url + /rest/dt-v1/mmhtxx and
 * /rest/dt-v1/mmhtxxAndQlrxx), an outside server that 010_currency's transaction query (jy/getJyxx) asks first and
 * that no part of this checkout holds. It answers the second-hand sales contract of the number given (data.htbh) from
 * this program's table fcjy_clf_mmht: {"data": {the contract's columns, "ztxx": []}} (its parties are kept in no table
 * here), and for the materials {"data": {"urlList": []}} (none kept); a number it does not hold gets {} (no data).
 * At /rest/v1/clfmmht (003_estateplat's clfjyht.url) it answers the contract of the number given in the
 * form 003 reads: {"head": {"returncode": "0000"}, "data": {"fcjyClfMmht": {...}, "fcjyClfMmhtztList": [],
 * "fcjyClfMmhtFwgkList": [its houses, fcjy_clf_mmht_fwqsgk]}}; a number it does not hold: returncode 2001, no contract.
 * At /rest/v1/dzmmht (wwsq.query.dzmmht.url) the contract's print: {"head": {"returncode": "0000"}, "data": {"mmhtBase64":
 * a PDF of its number and state}}; a number it does not hold: returncode 2001.
 * At /rest/v1/bahtzt (the interface row jyxt.jyhtxx.clfbzzt.url) the filing state of the contract of a record
 * number: {"result": {"contractState": its state}}; a number it does not hold: no result.
 */
@RestController
public class ShcRestStandIn {

    @Autowired
    private NamedParameterJdbcTemplate jdbc;

    @PostMapping(value = "/rest/dt-v1/mmhtxx", produces = "application/json;charset=UTF-8")
    public String mmhtxx(@RequestBody String body) {
        Map<String, Object> contract = contract(body);
        JSONObject response = new JSONObject();
        if (contract != null) {
            response.put("data", new JSONObject(contract).fluentPut("ztxx", new ArrayList<>()));
        }
        return JSON.toJSONString(response);
    }

    @PostMapping(value = "/rest/dt-v1/mmhtxxAndQlrxx", produces = "application/json;charset=UTF-8")
    public String mmhtxxAndQlrxx(@RequestBody String body) {
        JSONObject response = new JSONObject();
        if (contract(body) != null) {
            response.put("data", new JSONObject().fluentPut("urlList", new ArrayList<>()));
        }
        return JSON.toJSONString(response);
    }

    private Map<String, Object> contract(String body) {
        JSONObject request = JSON.parseObject(body);
        JSONObject data = request.getJSONObject("data") != null ? request.getJSONObject("data") : request;
        if (StringUtils.isBlank(data.getString("htbh"))) {
            return null;
        }
        List<Map<String, Object>> rows = jdbc.queryForList("select * from fcjy_clf_mmht where htbh = :htbh",
                new MapSqlParameterSource("htbh", data.getString("htbh")));
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The contract and its houses, as 003_estateplat's getJyhtClf and ShcJyhtServiceImpl read them. */
    @PostMapping(value = "/rest/v1/clfmmht", produces = "application/json;charset=UTF-8")
    public String clfmmht(@RequestBody String body) {
        Map<String, Object> contract = contract(body);
        JSONObject data = new JSONObject().fluentPut("fcjyClfMmhtztList", new ArrayList<>());
        if (contract != null) {
            data.put("fcjyClfMmht", contract);
            data.put("fcjyClfMmhtFwgkList", jdbc.queryForList("select * from fcjy_clf_mmht_fwqsgk where htid = :htid",
                    new MapSqlParameterSource("htid", contract.get("htid"))));
        }
        JSONObject head = new JSONObject().fluentPut("returncode", contract != null ? "0000" : "2001");
        return JSON.toJSONString(new JSONObject().fluentPut("head", head).fluentPut("data", data));
    }

    /** The contract's print, as 003_estateplat's getYcDzMmhtByhtbh reads it. */
    @PostMapping(value = "/rest/v1/dzmmht", produces = "application/json;charset=UTF-8")
    public String dzmmht(@RequestBody String body) {
        Map<String, Object> contract = contract(body);
        JSONObject response = new JSONObject().fluentPut("head", new JSONObject().fluentPut("returncode", contract != null ? "0000" : "2001"));
        if (contract != null) {
            response.put("data", new JSONObject().fluentPut("mmhtBase64", SfmStandIn.pdf("contract " + contract.get("htbh") + " state " + contract.get("htzt"))));
        }
        return JSON.toJSONString(response);
    }

    /**
     * The filing state of a contract (003_estateplat's getbahtzt, interface row jyxt.jyhtxx.clfbzzt.url): the
     * contract of the record number given (contractRecordsNumber; its parties, applyName, are kept in no table here) with its
     * number and state, {"result": {"contractRecordsNumber", "contractState": htzt}, "message": "OK"}; a number it does not
     * hold: {"message": "无此合同"}, no result.
     */
    @PostMapping(value = "/rest/v1/bahtzt", produces = "application/json;charset=UTF-8")
    public String bahtzt(@RequestBody String body) {
        String number = JSON.parseObject(body).getString("contractRecordsNumber");
        List<Map<String, Object>> rows = StringUtils.isBlank(number) ? new ArrayList<>()
                : jdbc.queryForList("select htbh, htzt from fcjy_clf_mmht where htbh = :htbh", new MapSqlParameterSource("htbh", number));
        JSONObject response = new JSONObject().fluentPut("message", rows.isEmpty() ? "无此合同" : "OK");
        if (!rows.isEmpty()) {
            response.put("result", new JSONObject().fluentPut("contractRecordsNumber", rows.get(0).get("htbh"))
                    .fluentPut("contractState", rows.get(0).get("htzt")));
        }
        return JSON.toJSONString(response);
    }
}
