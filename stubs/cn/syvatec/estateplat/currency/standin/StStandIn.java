package cn.syvatec.estateplat.currency.standin;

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
 * Stand-in for the provincial platform's (省厅) marriage and public-security queries that 010_currency's internet side
 * asks (settings st.hyxx.url, st.gnxx.url, st.gnhcyxx.url), outside servers that no part of this checkout holds. It
 * answers from tables of its own in this program's database, by the ID number (zjhm) of the query: /hyxx the marriage
 * records (st_hyxx) in which that person is the man or the woman, {head, data: [...]}; /gnxx the members of that
 * person's household (st_hjxx, by its number hkbh; sfcxr "1" for the person asked), {head, data: {cxjg: [...]}};
 * /gnhcyxx the same members with their address, {head, data: {hcyxx: {results, total}}}. The head is {code: "0000"}, or
 * {code: "1001", msg} for a query without an ID number.
 */
@RestController
public class StStandIn {

    @Autowired
    private NamedParameterJdbcTemplate jdbc;

    @PostMapping(value = "/hyxx", produces = "application/json;charset=UTF-8")
    public String hyxx(@RequestBody String body) {
        String zjhm = zjhm(body);
        if (zjhm == null) {
            return refused();
        }
        List<Map<String, Object>> records = jdbc.queryForList("select nfxm, nfzjhm, nvfxm, nvfzjhm, djlb, djrq, djjg from st_hyxx"
                + " where nfzjhm = :zjhm or nvfzjhm = :zjhm order by djrq", new MapSqlParameterSource("zjhm", zjhm));
        return answer(records);
    }

    @PostMapping(value = "/gnxx", produces = "application/json;charset=UTF-8")
    public String gnxx(@RequestBody String body) {
        String zjhm = zjhm(body);
        if (zjhm == null) {
            return refused();
        }
        List<Map<String, Object>> members = household(zjhm);
        for (Map<String, Object> member : members) {
            member.put("sfcxr", zjhm.equals(member.get("zjhm")) ? "1" : "0");
            member.remove("hjdz");
        }
        return answer(new JSONObject().fluentPut("cxjg", members));
    }

    @PostMapping(value = "/gnhcyxx", produces = "application/json;charset=UTF-8")
    public String gnhcyxx(@RequestBody String body) {
        String zjhm = zjhm(body);
        if (zjhm == null) {
            return refused();
        }
        List<Map<String, Object>> members = household(zjhm);
        JSONObject hcyxx = new JSONObject().fluentPut("results", members).fluentPut("total", String.valueOf(members.size()));
        return answer(new JSONObject().fluentPut("hcyxx", hcyxx));
    }

    private List<Map<String, Object>> household(String zjhm) {
        return new ArrayList<>(jdbc.queryForList("select m.hkbh, m.xm, m.zjhm, m.yhzgx, m.hjdz from st_hjxx m"
                + " where m.hkbh in (select p.hkbh from st_hjxx p where p.zjhm = :zjhm) order by m.zjhm",
                new MapSqlParameterSource("zjhm", zjhm)));
    }

    private static String zjhm(String body) {
        JSONObject query = JSON.parseObject(body);
        return query == null || StringUtils.isBlank(query.getString("zjhm")) ? null : query.getString("zjhm");
    }

    private static String answer(Object data) {
        return JSON.toJSONString(new JSONObject().fluentPut("head", new JSONObject().fluentPut("code", "0000")).fluentPut("data", data));
    }

    private static String refused() {
        return JSON.toJSONString(new JSONObject().fluentPut("head", new JSONObject().fluentPut("code", "1001").fluentPut("msg", "缺少证件号码")));
    }
}
