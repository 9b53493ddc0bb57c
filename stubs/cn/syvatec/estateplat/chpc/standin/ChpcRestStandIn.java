package cn.syvatec.estateplat.chpc.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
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
 * Stand-in for the back-office contract service's REST API (estateplat-chpc, /rest/v1/qbhtxx), an outside server
 * that 022_subsidy (contract.url), 010_currency (chpc.url) and 021_server call and that no part of this checkout
 * holds. It answers the new-house sales contracts of this program's tables (fcjy_xjspf_mmht, their parties
 * fcjy_xjspf_mmht_zt) with the number (htbh), unit (bdcdyh) and address (zl = htzl) given, in the request's data
 * or at its top: {"head": {"returncode": "0000"}, "data": {"htxxList": [{"fcjyXjspfMmht": {...},
 * "fcjyXjspfMmhtZtList": [...]}]}} (dates in milliseconds). A request that names none of them finds none.
 * At /rest/v1/mmhtxx (021_server's querymmhtxxurl) it answers the contract of the number given, in the contract
 * system's upper-case form: {"data": {"HTBH", "FWZL", "JYJG", "JYBASJ" (yyyy-MM-dd), "ztxx": [{"ZTLB", "ZTMC", "ZTXM",
 * "ZJHM", "ZJLB", "LXDH"}]}}, with no data when none has that number.
 */
@RestController
public class ChpcRestStandIn {

    @Autowired
    private NamedParameterJdbcTemplate jdbc;

    @PostMapping(value = "/rest/v1/qbhtxx", produces = "application/json;charset=UTF-8")
    public String qbhtxx(@RequestBody String body) {
        JSONObject request = JSON.parseObject(body);
        JSONObject data = request.getJSONObject("data") != null ? request.getJSONObject("data") : request;
        StringBuilder sql = new StringBuilder("select * from fcjy_xjspf_mmht where 1 = 1");
        MapSqlParameterSource params = new MapSqlParameterSource();
        String[][] keys = {{"htbh", "htbh"}, {"bdcdyh", "bdcdyh"}, {"zl", "htzl"}};
        for (String[] key : keys) {
            if (StringUtils.isNotBlank(data.getString(key[0]))) {
                sql.append(" and ").append(key[1]).append(" = :").append(key[0]);
                params.addValue(key[0], data.getString(key[0]));
            }
        }
        List<Map<String, Object>> htxxList = new ArrayList<>();
        if (!params.getValues().isEmpty()) {
            for (Map<String, Object> mmht : jdbc.queryForList(sql.toString(), params)) {
                Map<String, Object> htxx = new LinkedHashMap<>();
                htxx.put("fcjyXjspfMmht", mmht);
                htxx.put("fcjyXjspfMmhtZtList", jdbc.queryForList("select * from fcjy_xjspf_mmht_zt where htid = :htid",
                        new MapSqlParameterSource("htid", mmht.get("htid"))));
                htxxList.add(htxx);
            }
        }
        Map<String, Object> head = new LinkedHashMap<>();
        head.put("returncode", "0000");
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("head", head);
        response.put("data", new JSONObject().fluentPut("htxxList", htxxList));
        return JSON.toJSONString(response);
    }

    @PostMapping(value = "/rest/v1/mmhtxx", produces = "application/json;charset=UTF-8")
    public String mmhtxx(@RequestBody String body) {
        JSONObject request = JSON.parseObject(body);
        JSONObject data = request.getJSONObject("data") != null ? request.getJSONObject("data") : request;
        JSONObject response = new JSONObject();
        if (StringUtils.isNotBlank(data.getString("htbh"))) {
            for (Map<String, Object> mmht : jdbc.queryForList("select * from fcjy_xjspf_mmht where htbh = :htbh",
                    new MapSqlParameterSource("htbh", data.getString("htbh")))) {
                List<Map<String, Object>> ztxx = new ArrayList<>();
                for (Map<String, Object> zt : jdbc.queryForList("select * from fcjy_xjspf_mmht_zt where htid = :htid",
                        new MapSqlParameterSource("htid", mmht.get("htid")))) {
                    Map<String, Object> party = new LinkedHashMap<>();
                    party.put("ZTLB", zt.get("ztlb"));
                    party.put("ZTMC", zt.get("ztxm"));
                    party.put("ZTXM", zt.get("ztxm"));
                    party.put("ZJHM", zt.get("ztzjhm"));
                    party.put("ZJLB", zt.get("ztzjlb"));
                    party.put("LXDH", zt.get("lxdh"));
                    ztxx.add(party);
                }
                JSONObject contract = new JSONObject();
                contract.put("HTBH", String.valueOf(mmht.get("htbh")));
                contract.put("FWZL", mmht.get("htzl"));
                contract.put("JYJG", mmht.get("htje"));
                contract.put("JYBASJ", mmht.get("basj") == null ? null : String.valueOf(mmht.get("basj")).substring(0, 10));
                contract.put("ztxx", ztxx);
                response.put("data", contract);
                break;
            }
        }
        return JSON.toJSONString(response);
    }
}
