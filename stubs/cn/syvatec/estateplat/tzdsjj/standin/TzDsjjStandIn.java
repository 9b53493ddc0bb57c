// Stand-in for the city big-data bureau's household register (大数据局, header appKey of the setting tzdsjj.appKey) that
// 003_estateplat's QueryGnServiceImpl.hjxxcxTzdsjj asks, by GET, at the settings wwsq.query.dsjjhjhhqcx.url (the
// household number of an ID number, CZRKGMSFHM) and wwsq.query.dsjjhqhjhxsycyxxcx.url (the members of a household,
// CZRKHH); an outside server that no part of this checkout holds. It answers from the households kept in this database
// (st_hjxx of db/010_currency.sql): {"code": 200, "data": [...], "message": ""}, data empty where none is found; code 401
// for another appKey, 400 without the parameter.
package cn.syvatec.estateplat.tzdsjj.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class TzDsjjStandIn {

    @Autowired
    private NamedParameterJdbcTemplate jdbc;

    @Value("${tzdsjj.appKey}")
    private String appKey;

    /** The household number of a person. */
    @GetMapping(value = "/hjhh", produces = "application/json;charset=UTF-8")
    public String householdNumber(@RequestHeader(value = "appKey", required = false) String key,
                                  @RequestParam(value = "CZRKGMSFHM", required = false) String gmsfhm) {
        if (!StringUtils.equals(appKey, key) || StringUtils.isBlank(gmsfhm)) {
            return refused(key);
        }
        JSONArray data = new JSONArray();
        for (Map<String, Object> row : jdbc.queryForList("select distinct hkbh from st_hjxx where zjhm = :zjhm",
                new MapSqlParameterSource("zjhm", gmsfhm))) {
            data.add(new JSONObject().fluentPut("CZRKHH", String.valueOf(row.get("hkbh"))));
        }
        return answer(data);
    }

    /** The members of a household. */
    @GetMapping(value = "/hjcy", produces = "application/json;charset=UTF-8")
    public String members(@RequestHeader(value = "appKey", required = false) String key,
                          @RequestParam(value = "CZRKHH", required = false) String czrkhh) {
        if (!StringUtils.equals(appKey, key) || !StringUtils.isNumeric(czrkhh)) {
            return refused(key);
        }
        JSONArray data = new JSONArray();
        for (Map<String, Object> row : jdbc.queryForList("select hkbh, xm, zjhm, yhzgx, hjdz from st_hjxx where hkbh = :hkbh order by zjhm",
                new MapSqlParameterSource("hkbh", Long.valueOf(czrkhh)))) {
            String zjhm = (String) row.get("zjhm");
            data.add(new JSONObject(true).fluentPut("CZRKHH", String.valueOf(row.get("hkbh"))).fluentPut("CZRKXM", row.get("xm"))
                    .fluentPut("CZRKGMSFHM", zjhm).fluentPut("YHZGX", row.get("yhzgx")).fluentPut("CZRKQDZ", row.get("hjdz"))
                    .fluentPut("CZRKCSRQ", zjhm != null && zjhm.length() == 18
                            ? zjhm.substring(6, 10) + "-" + zjhm.substring(10, 12) + "-" + zjhm.substring(12, 14) + " 00:00:00" : ""));
        }
        return answer(data);
    }

    private static String answer(JSONArray data) {
        return new JSONObject(true).fluentPut("code", 200).fluentPut("data", data).fluentPut("message", "").toJSONString();
    }

    private String refused(String key) {
        boolean known = StringUtils.equals(appKey, key);
        return new JSONObject(true).fluentPut("code", known ? 400 : 401).fluentPut("data", new JSONArray())
                .fluentPut("message", known ? "缺少查询参数" : "appKey无效").toJSONString();
    }
}
