package cn.syvatec.estateplat.supervise.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for the supervision exchange (监管互换) that 021_server's SuperviseExchangeService asks: its token server
 * (supervise_exchange_token_url) and its query server (supervise_exchange_hy_query_url) for the civil (marriage),
 * social-organisation and enterprise registries. Both take the form field gxData, {"head": {...}, "data": {...}}, and
 * answer {"head": {"code": ...}, "data": {...}}. The token server hands a new token for the user and password of the
 * settings supervise_exchange_token_username/password (code 0000), else code 1001. The query server checks the head's
 * token (code 1002 for one it did not hand, 1003 without gxData) and answers the page asked for; those registries are
 * outside servers not rebuilt here, so no record is found (total 0, cxjg []).
 * The exchange's household register as 003_estateplat's OtherSystemApplyQueryServiceImpl asks it
 * (supervise.exchange.url: bdc/token as /token, bdc/hjxx with data {qlrzjhs}): the households kept in this database
 * (st_hjxx, the households of the other household stand-ins), a household issued into it by /bdc/hjxx/issue
 * ({results: [{XM, GMSFHM}]}, kept under a new household number); it answers the members of the households of the
 * numbers asked, data {results: [{XM, GMSFHM}]} (none: results []).
 */
@RestController
public class SuperviseExchangeStandIn {

    private final Set<String> tokens = ConcurrentHashMap.newKeySet();

    @Value("${supervise_exchange_token_username}")
    private String username;
    @Value("${supervise_exchange_token_password}")
    private String password;

    @PostMapping(value = "/token", produces = "application/json;charset=UTF-8")
    public String token(@RequestParam(value = "gxData", required = false) String gxData) {
        JSONObject data = StringUtils.isBlank(gxData) ? null : JSON.parseObject(gxData).getJSONObject("data");
        if (data == null || !StringUtils.equals(username, data.getString("username"))
                || !StringUtils.equals(password, data.getString("password"))) {
            return answer("1001", "用户名或密码错误", null);
        }
        String token = UUID.randomUUID().toString();
        tokens.add(token);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("token", token);
        return answer("0000", "成功", answer);
    }

    @PostMapping(value = "/query", produces = "application/json;charset=UTF-8")
    public String query(@RequestParam(value = "gxData", required = false) String gxData) {
        if (StringUtils.isBlank(gxData)) {
            return answer("1003", "缺少查询参数", null);
        }
        JSONObject head = JSON.parseObject(gxData).getJSONObject("head");
        if (head == null || !tokens.contains(head.getString("token"))) {
            return answer("1002", "token无效", null);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("cxjg", new ArrayList<>());
        JSONObject answer = JSON.parseObject(answer("0000", "成功", data));
        answer.getJSONObject("head").put("page", head.getIntValue("page"));
        answer.getJSONObject("head").put("total", 0);
        answer.getJSONObject("head").put("records", 0);
        return answer.toJSONString();
    }

    // the household register (bdc/token, bdc/hjxx, bdc/hjxx/issue)
    @Autowired
    private NamedParameterJdbcTemplate jdbc;

    @PostMapping(value = "/bdc/token", produces = "application/json;charset=UTF-8")
    public String bdcToken(@RequestParam(value = "gxData", required = false) String gxData) {
        return token(gxData);
    }

    @PostMapping(value = "/bdc/hjxx", produces = "application/json;charset=UTF-8")
    public String hjxx(@RequestParam(value = "gxData", required = false) String gxData) {
        JSONObject query = StringUtils.isBlank(gxData) ? null : JSON.parseObject(gxData);
        JSONArray numbers = query == null || query.getJSONObject("data") == null ? null : query.getJSONObject("data").getJSONArray("qlrzjhs");
        if (numbers == null) {
            return answer("1003", "缺少查询参数", null);
        }
        if (query.getJSONObject("head") == null || !tokens.contains(query.getJSONObject("head").getString("token"))) {
            return answer("1002", "token无效", null);
        }
        JSONArray results = new JSONArray();
        if (!numbers.isEmpty()) {
            for (Map<String, Object> member : jdbc.queryForList("select xm, zjhm from st_hjxx where hkbh in (select hkbh from st_hjxx where zjhm in (:zjhm))"
                    + " order by hkbh, zjhm", new MapSqlParameterSource("zjhm", numbers))) {
                results.add(new JSONObject(true).fluentPut("XM", member.get("xm")).fluentPut("GMSFHM", member.get("zjhm")));
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("results", results);
        return answer("0000", "成功", data);
    }

    /** A household put into the register: its members {results: [{XM, GMSFHM}]}, kept under a new household number. */
    @PostMapping(value = "/bdc/hjxx/issue", produces = "application/json;charset=UTF-8")
    public synchronized String issueHousehold(@RequestBody String body) {
        JSONArray members = JSON.parseObject(body).getJSONArray("results");
        if (members == null || members.isEmpty() || members.stream().anyMatch(m -> StringUtils.isAnyBlank(((JSONObject) m).getString("XM"),
                ((JSONObject) m).getString("GMSFHM")))) {
            return answer("1003", "缺少户成员的姓名或公民身份号码", null);
        }
        Integer hkbh = jdbc.queryForObject("select coalesce(max(hkbh), 0) + 1 from st_hjxx", new MapSqlParameterSource(), Integer.class);
        for (Object member : members) {
            jdbc.update("insert into st_hjxx (hjxxid, hkbh, xm, zjhm) values (:id, :hkbh, :xm, :zjhm)", new MapSqlParameterSource("id",
                    UUID.randomUUID().toString()).addValue("hkbh", hkbh).addValue("xm", ((JSONObject) member).getString("XM"))
                    .addValue("zjhm", ((JSONObject) member).getString("GMSFHM")));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("hh", hkbh);
        return answer("0000", "成功", data);
    }

    private static String answer(String code, String msg, Map<String, Object> data) {
        Map<String, Object> head = new LinkedHashMap<>();
        head.put("code", code);
        head.put("msg", msg);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("head", head);
        answer.put("data", data);
        return JSON.toJSONString(answer);
    }
}
