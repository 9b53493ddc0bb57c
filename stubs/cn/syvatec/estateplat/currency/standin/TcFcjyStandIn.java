package cn.syvatec.estateplat.currency.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for Taicang's house transaction system (太仓房产交易, setting tc.fcjy.htxxxx.url), an outside server that
 * 010_currency's contract query (jyht/getJyhtxx, jyht/importJyxx) asks and that no part of this checkout holds. A
 * request {"head": {account, token, ...}, "data": {"htbh": ...}} without an account or token is refused
 * ({"head": {"msg": ...}}); else it answers the contract of that number from this program's tables tc_fcjy_ht, its
 * houses tc_fcjy_fw and its parties tc_fcjy_qlr: {"data": {the contract's columns, "fwlist": [...], "qlrlist": [...]}};
 * a number it does not hold gets {} (no data). The transaction notice (交易告知书, tc.fcjy.jygzs.url) of a contract is
 * its column jygzs (the file as Base64): {"data": {"jygzs": ...}}.
 */
@RestController
public class TcFcjyStandIn {

    @Autowired
    private NamedParameterJdbcTemplate jdbc;

    @PostMapping(value = "/htxxxx", produces = "application/json;charset=UTF-8")
    public String htxxxx(@RequestBody String body) {
        return answer(body, (contract, key) -> contract
                .fluentPut("fwlist", jdbc.queryForList("select fwbm, fh, sjyt, jzmj from tc_fcjy_fw where htbh = :htbh", key))
                .fluentPut("qlrlist", jdbc.queryForList("select qlrmc, zjzl, zjh, qlrlb from tc_fcjy_qlr where htbh = :htbh", key)));
    }

    @PostMapping(value = "/jygzs", produces = "application/json;charset=UTF-8")
    public String jygzs(@RequestBody String body) {
        return answer(body, (contract, key) -> new JSONObject().fluentPut("jygzs", contract.get("jygzs")));
    }

    private String answer(String body, BiFunction<JSONObject, MapSqlParameterSource, JSONObject> data) {
        JSONObject request = JSON.parseObject(body);
        JSONObject head = request.getJSONObject("head");
        JSONObject response = new JSONObject();
        if (head == null || StringUtils.isAnyBlank(head.getString("username"), head.getString("token"))) {
            response.put("head", new JSONObject().fluentPut("msg", "用户名或令牌为空"));
            return JSON.toJSONString(response);
        }
        String htbh = request.getJSONObject("data") == null ? null : request.getJSONObject("data").getString("htbh");
        if (StringUtils.isNotBlank(htbh)) {
            MapSqlParameterSource key = new MapSqlParameterSource("htbh", htbh);
            List<Map<String, Object>> rows = jdbc.queryForList("select * from tc_fcjy_ht where htbh = :htbh", key);
            if (!rows.isEmpty()) {
                response.put("data", data.apply(new JSONObject(rows.get(0)), key));
            }
        }
        return JSON.toJSONString(response);
    }
}
