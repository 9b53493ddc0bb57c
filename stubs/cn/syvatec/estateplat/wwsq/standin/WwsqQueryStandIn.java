package cn.syvatec.estateplat.wwsq.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for the registration system's queries (不动产登记系统查询接口) that 003_estateplat asks at the settings
 * wwsq.query.*.url, an outside server that no part of this program serves in the form its callers read. It answers
 * from the registration tables of this database (bdc_xm projects, bdc_qlr their holders (qlrlx qlr) and obligors (ywr),
 * bdc_fdcq house rights, bdc_yg pre-notices, bdc_dyaq mortgages, bdc_cf seizures, bdc_yy objections; current ones are
 * qszt 1), in the head the callers check (statusCode/returncode 0000):
 * <ul>
 * <li>/cqxx (wwsq.query.currency.cqxx.url): the house rights of the unit, certificate, address or holder (name, ID)
 * sent in data, {data: {cqxx: [...]}};</li>
 * <li>/ygxx (wwsq.query.ygxx.url, wwsq.query.getWwsqYgxx.url): for each set of criteria in data (bdcdyh, ygzmh, zl, the
 * holder gxrmc/gxrzjh, the obligor dyrmc/dyrzjh, ygzmhmh/zlmh in part) the current pre-notices, grouped by unit with its
 * mortgage/seizure state, each with its holders and obligors;</li>
 * <li>/trqlxx (wwsq.query.trqlxx.url): a house right of the address, unit or certificate sent, with its use, area and
 * whether it is mortgaged, seized or objected to;</li>
 * <li>/bjjd/{slbh_zjh} (BJJD_URL): the state of the project of that number when the ID number is one of its parties';</li>
 * <li>/ghxxcx (wwsq.query.ghxxcx.url): the transfers (a project with buyers and sellers) finished between bjksrq and
 * bjjsrq (yyyy-MM-dd), a page of them (pageInfo);</li>
 * <li>/ztjkzx/ygcx (Taizhou's data center relaying them, the interface tzzzt.query.ygxx.url of gx_yy_jkgl): the current
 * pre-notices of the proof number, unit, address or holder (name, ID) sent (YGZMH, BDCDYH, FWZL, YGQLR, ZJHM), in
 * upper case with their holders (QLR) and the unit's current mortgages (DYXX) and seizures (CFXX), {code: 0, data};</li>
 * <li>/zfxxcx (wwsq.query.zfxxcx.url) and /ryzf (wwsq.query.ryzfxx.url): the houses (current house rights) of each
 * person sent (qlrxx [{qlrmc, zjh}]; ryxx [{xm, zjh}], sfjqcx false: the name in part), zfxxcx as a bare array;</li>
 * <li>/ktxx (wwsq.query.ktxx.url): the house at the address sent (fczl), its areas, floors and whether it is seized,
 * mortgaged or objected to (有/无);</li>
 * <li>/pdjh (wwsq.query.pdjh.url): the halls' queue, a server that commands ticket machines and screens: a plain
 * stand-in that answers an empty queue.</li>
 * </ul>
 * What matches nothing gets the head with no data (trqlxx: the message 未查询到产权证信息), as the callers read it.
 */
@RestController
public class WwsqQueryStandIn {

    private static final String HOLDERS = "select qlrmc, qlrzjh, qlrlx, qlrsfzjzl, qlrlxdh, gyfs, gyqk, qlbl from bdc_qlr"
            + " where proid = :proid order by qlrlx, sxh";

    @Autowired
    private NamedParameterJdbcTemplate jdbc;

    @RequestMapping(value = "/cqxx", produces = "application/json;charset=UTF-8")
    public String cqxx(@RequestBody String body) {
        JSONObject data = data(body);
        MapSqlParameterSource params = new MapSqlParameterSource();
        String where = criteria(data, params, "f", new String[][]{{"bdcdyh", "bdcdyh"}, {"bdcqzh", "bdcqzh"}, {"zl", "zl"}});
        if (where == null) {
            return answer(new JSONObject().fluentPut("cqxx", new ArrayList<>()));
        }
        List<Map<String, Object>> rights = jdbc.queryForList("select f.proid xmid, f.bdcdyh, f.bdcqzh, f.zl, f.ghyt, f.jzmj mj,"
                + " f.fwjg, f.fwxz, f.szc, f.zcs, f.djsj, f.qszt from bdc_fdcq f where f.qszt = 1" + where, params);
        for (Map<String, Object> right : rights) {
            right.put("qlrlist", jdbc.queryForList(HOLDERS, new MapSqlParameterSource("proid", right.get("xmid"))));
            states(right, (String) right.get("bdcdyh"));
        }
        return answer(new JSONObject().fluentPut("cqxx", rights));
    }

    @RequestMapping(value = "/ygxx", produces = "application/json;charset=UTF-8")
    public String ygxx(@RequestBody String body) {
        Object data = JSON.parseObject(body).get("data");
        JSONArray queries = data instanceof JSONArray ? (JSONArray) data : new JSONArray();
        if (data instanceof JSONObject) {
            queries.add(data);
        }
        Map<String, Map<String, Object>> units = new LinkedHashMap<>();
        for (Object query : queries) {
            JSONObject q = (JSONObject) query;
            MapSqlParameterSource params = new MapSqlParameterSource();
            String where = criteria(q, params, "y", new String[][]{{"bdcdyh", "bdcdyh"}, {"ygzmh", "bdcqzmh"}, {"zl", "zl"}});
            if (StringUtils.isNotBlank(q.getString("ygzmhmh"))) {
                where = (where == null ? "" : where) + " and y.bdcqzmh like :ygzmhmh";
                params.addValue("ygzmhmh", "%" + q.getString("ygzmhmh") + "%");
            }
            if (StringUtils.isNotBlank(q.getString("zlmh"))) {
                where = (where == null ? "" : where) + " and y.zl like :zlmh";
                params.addValue("zlmh", "%" + q.getString("zlmh") + "%");
            }
            for (String[] obligor : new String[][]{{"dyrmc", "qlrmc"}, {"dyrzjh", "qlrzjh"}}) {
                if (StringUtils.isNotBlank(q.getString(obligor[0]))) {
                    where = (where == null ? "" : where) + " and exists (select 1 from bdc_qlr r where r.proid = y.proid"
                            + " and r.qlrlx = 'ywr' and r." + obligor[1] + " = :" + obligor[0] + ")";
                    params.addValue(obligor[0], q.getString(obligor[0]));
                }
            }
            if (where == null) {
                continue;
            }
            for (Map<String, Object> yg : jdbc.queryForList("select y.proid xmid, y.bdcdyh, y.bdcqzmh bdcqzh, y.zl, y.qllx,"
                    + " y.ygdjzl, y.qdjg, y.jzmj, y.ghyt, y.fwxz, y.szc, y.zcs, y.djsj, y.dbr, y.zwlxksqx, y.zwlxjsqx,"
                    + " x.dwdm xzqdm from bdc_yg y left join bdc_xm x on x.proid = y.proid where y.qszt = 1" + where, params)) {
                Map<String, Object> unit = units.computeIfAbsent(yg.get("bdcdyh") + "|" + yg.get("zl"), key -> {
                    Map<String, Object> u = new LinkedHashMap<>();
                    u.put("bdcdyh", yg.get("bdcdyh"));
                    u.put("zl", yg.get("zl"));
                    u.put("xzqdm", yg.get("xzqdm"));
                    states(u, (String) yg.get("bdcdyh"));
                    u.put("ygxx", new ArrayList<Map<String, Object>>());
                    return u;
                });
                yg.remove("xzqdm");
                yg.put("qlr", jdbc.queryForList(HOLDERS, new MapSqlParameterSource("proid", yg.get("xmid"))));
                List<Map<String, Object>> ygxx = (List<Map<String, Object>>) unit.get("ygxx");
                if (ygxx.stream().noneMatch(known -> known.get("xmid").equals(yg.get("xmid")))) {
                    ygxx.add(yg);
                }
            }
        }
        return answer(new ArrayList<>(units.values()));
    }

    @RequestMapping(value = "/trqlxx", produces = "application/json;charset=UTF-8")
    public String trqlxx(@RequestBody String body) {
        JSONObject data = data(body);
        MapSqlParameterSource params = new MapSqlParameterSource();
        String where = criteria(data, params, "f", new String[][]{{"zl", "zl"}, {"bdcdyh", "bdcdyh"}, {"bdcqzh", "bdcqzh"}});
        List<Map<String, Object>> rights = where == null ? new ArrayList<>() : jdbc.queryForList("select f.proid, f.zl,"
                + " f.bdcdyh, f.bdcqzh, f.ghyt fwyt, f.jzmj mj, f.gyqk gyqkmc from bdc_fdcq f where f.qszt = 1" + where, params);
        if (rights.isEmpty()) {
            return JSON.toJSONString(new JSONObject().fluentPut("head", head().fluentPut("msg", "未查询到产权证信息")));
        }
        Map<String, Object> right = rights.get(0);
        right.remove("proid");
        Map<String, Object> states = new LinkedHashMap<>();
        states(states, (String) right.get("bdcdyh"));
        right.put("dyqk", states.get("sfdy"));
        right.put("cfqk", states.get("sfcf"));
        right.put("yyqk", states.get("sfyy"));
        return answer(right);
    }

    @RequestMapping(value = "/bjjd/{sjbh}", produces = "application/json;charset=UTF-8")
    public String bjjd(@PathVariable("sjbh") String sjbh) {
        int split = sjbh.lastIndexOf('_');
        JSONObject state = new JSONObject();
        if (split > 0) {
            MapSqlParameterSource params = new MapSqlParameterSource("slbh", sjbh.substring(0, split))
                    .addValue("zjh", sjbh.substring(split + 1));
            List<Map<String, Object>> projects = jdbc.queryForList("select x.bh, x.xmzt, x.cjsj, x.bjsj, x.zl, x.sqlx, x.djlx"
                    + " from bdc_xm x where x.bh = :slbh and exists (select 1 from bdc_qlr r where r.proid = x.proid"
                    + " and r.qlrzjh = :zjh)", params);
            if (!projects.isEmpty()) {
                Map<String, Object> project = projects.get(0);
                state.put("slbh", project.get("bh"));
                state.put("zl", project.get("zl"));
                state.put("sqlx", project.get("sqlx"));
                state.put("djlx", project.get("djlx"));
                state.put("applydate", project.get("cjsj"));
                state.put("bjrq", project.get("bjsj"));
                state.put("applyactivity", "1".equals(String.valueOf(project.get("xmzt"))) ? "已办结" : "办理中");
                return JSON.toJSONStringWithDateFormat(state, "yyyy-MM-dd HH:mm:ss");
            }
        }
        state.put("msg", "未查询到办件信息");
        return JSON.toJSONString(state);
    }

    @RequestMapping(value = "/ghxxcx", produces = "application/json;charset=UTF-8")
    public String ghxxcx(@RequestBody String body) {
        JSONObject request = JSON.parseObject(body);
        JSONObject data = request.getJSONObject("data") == null ? new JSONObject() : request.getJSONObject("data");
        JSONObject pageInfo = request.getJSONObject("pageInfo") == null ? new JSONObject() : request.getJSONObject("pageInfo");
        MapSqlParameterSource params = new MapSqlParameterSource("ks", StringUtils.defaultString(data.getString("bjksrq"), "0000-01-01"))
                .addValue("js", StringUtils.defaultString(data.getString("bjjsrq"), "9999-12-31") + " 23:59:59");
        List<Map<String, Object>> projects = jdbc.queryForList("select x.proid, x.bdcqzh, x.ybdcqzh, x.zl, x.bjsj, f.jzmj"
                + " from bdc_xm x left join bdc_fdcq f on f.proid = x.proid where x.bjsj >= :ks and x.bjsj <= :js"
                + " and exists (select 1 from bdc_qlr r where r.proid = x.proid and r.qlrlx = 'qlr')"
                + " and exists (select 1 from bdc_qlr r where r.proid = x.proid and r.qlrlx = 'ywr') order by x.bjsj, x.proid", params);
        int pageSize = Math.max(1, pageInfo.getIntValue("pageSize") > 0 ? pageInfo.getIntValue("pageSize") : 10);
        int pageNumber = Math.max(1, pageInfo.getIntValue("pageNumber"));
        List<Map<String, Object>> cxnr = new ArrayList<>();
        for (Map<String, Object> project : projects.stream().skip((long) (pageNumber - 1) * pageSize).limit(pageSize)
                .collect(Collectors.toList())) {
            List<Map<String, Object>> parties = jdbc.queryForList(HOLDERS, new MapSqlParameterSource("proid", project.get("proid")));
            Map<String, Object> transfer = new LinkedHashMap<>();
            transfer.put("bdcqzh", StringUtils.defaultString((String) project.get("bdcqzh")));
            transfer.put("ybdcqzh", StringUtils.defaultString((String) project.get("ybdcqzh")));
            transfer.put("zl", StringUtils.defaultString((String) project.get("zl")));
            transfer.put("bjrq", String.valueOf(((Date) project.get("bjsj")).getTime()));
            transfer.put("jzmj", project.get("jzmj") == null ? "" : String.valueOf(project.get("jzmj")));
            transfer.put("hh", "");
            for (String[] side : new String[][]{{"qlr", "buyer"}, {"ywr", "seller"}}) {
                List<Map<String, Object>> of = parties.stream().filter(p -> side[0].equals(p.get("qlrlx"))).collect(Collectors.toList());
                transfer.put(side[1] + "name", join(of, "qlrmc"));
                transfer.put(side[1] + "zjh", join(of, "qlrzjh"));
                transfer.put(side[1] + "lxdh", join(of, "qlrlxdh"));
            }
            cxnr.add(transfer);
        }
        JSONObject page = new JSONObject().fluentPut("page", pageNumber).fluentPut("pageSize", pageSize)
                .fluentPut("total", (projects.size() + pageSize - 1) / pageSize).fluentPut("records", projects.size())
                .fluentPut("itemSize", cxnr.size()).fluentPut("cxnr", cxnr);
        return answer(page);
    }

    @RequestMapping(value = "/ztjkzx/ygcx", produces = "application/json;charset=UTF-8")
    public String tzYgcx(@RequestBody String body) {
        JSONObject query = JSON.parseObject(body);
        JSONObject criteria = new JSONObject().fluentPut("ygzmh", query.getString("YGZMH")).fluentPut("bdcdyh", query.getString("BDCDYH"))
                .fluentPut("zl", query.getString("FWZL")).fluentPut("gxrmc", query.getString("YGQLR")).fluentPut("gxrzjh", query.getString("ZJHM"));
        MapSqlParameterSource params = new MapSqlParameterSource();
        String where = criteria(criteria, params, "y", new String[][]{{"bdcdyh", "bdcdyh"}, {"ygzmh", "bdcqzmh"}, {"zl", "zl"}});
        List<Map<String, Object>> notices = new ArrayList<>();
        if (where != null) {
            notices = jdbc.queryForList("select y.proid, y.bdcdyh BDCDYH, y.bdcqzmh CQZH, y.zl ZL, y.ghyt YT, y.jzmj JZMJ,"
                    + " y.djsj DJSJ, y.ygdjzl YGDJZL, y.qdjg QDJG from bdc_yg y where y.qszt = 1" + where, params);
        }
        notices.forEach(this::tzParties);
        return JSON.toJSONStringWithDateFormat(new JSONObject().fluentPut("code", 0).fluentPut("msg", "查询成功").fluentPut("data", notices),
                "yyyy-MM-dd HH:mm:ss");
    }

    @RequestMapping(value = "/zfxxcx", produces = "application/json;charset=UTF-8")
    public String zfxxcx(@RequestBody String body) {
        List<Map<String, Object>> houses = new ArrayList<>();
        JSONArray persons = JSON.parseObject(body).getJSONArray("qlrxx");
        for (int i = 0; persons != null && i < persons.size(); i++) {
            houses.addAll(houses(persons.getJSONObject(i).getString("qlrmc"), persons.getJSONObject(i).getString("zjh"), true));
        }
        houses.forEach(house -> house.put("ghytdm", house.get("ghyt")));
        return JSON.toJSONString(houses);
    }

    @RequestMapping(value = "/ryzf", produces = "application/json;charset=UTF-8")
    public String ryzf(@RequestBody String body) {
        JSONObject data = data(body);
        List<Map<String, Object>> houses = new ArrayList<>();
        JSONArray persons = data.getJSONArray("ryxx");
        for (int i = 0; persons != null && i < persons.size(); i++) {
            for (Map<String, Object> house : houses(persons.getJSONObject(i).getString("xm"), persons.getJSONObject(i).getString("zjh"),
                    !"false".equals(data.getString("sfjqcx")))) {
                Map<String, Object> person = new LinkedHashMap<>();
                person.put("xm", house.get("qlrmc"));
                person.put("zjh", house.get("qlrzjh"));
                person.put("lxdh", house.get("qlrlxdh"));
                person.put("zl", house.get("zl"));
                person.put("jzmj", house.get("jzmj"));
                person.put("zdmj", "");
                person.put("ssdjs", "");
                houses.add(person);
            }
        }
        return answer(houses);
    }

    @RequestMapping(value = "/ktxx", produces = "application/json;charset=UTF-8")
    public String ktxx(@RequestBody String body) {
        String zl = JSON.parseObject(body).getString("fczl");
        List<Map<String, Object>> houses = StringUtils.isBlank(zl) ? new ArrayList<>() : jdbc.queryForList("select bdcdyh, zl fczl,"
                + " jzmj, jzmj zyjzmj, tnjzmj, ftjzmj, szc, zcs, fwjg from bdc_fdcq where qszt = 1 and zl = :zl", new MapSqlParameterSource("zl", zl));
        if (houses.isEmpty()) {
            return JSON.toJSONString(new JSONObject().fluentPut("head", new JSONObject().fluentPut("message", "未查询到房屋")));
        }
        Map<String, Object> house = houses.get(0);
        Map<String, Object> states = new LinkedHashMap<>();
        states(states, (String) house.get("bdcdyh"));
        house.put("sfcf", "1".equals(states.get("sfcf")) ? "有" : "无");
        house.put("sfdy", "1".equals(states.get("sfdy")) ? "有" : "无");
        house.put("sfyy", "1".equals(states.get("sfyy")) ? "有" : "无");
        return JSON.toJSONString(new JSONObject().fluentPut("head", new JSONObject().fluentPut("message", "响应成功")).fluentPut("data", house));
    }

    /** The current house rights of the person (name, ID number; the name in part unless exact). */
    private List<Map<String, Object>> houses(String name, String id, boolean exact) {
        if (StringUtils.isAllBlank(name, id)) {
            return new ArrayList<>();
        }
        MapSqlParameterSource params = new MapSqlParameterSource("name", exact ? name : "%" + name + "%").addValue("id", id);
        return jdbc.queryForList("select r.qlrmc, r.qlrzjh, r.qlrlxdh, f.zl, f.ghyt, f.jzmj from bdc_fdcq f join bdc_qlr r"
                + " on r.proid = f.proid and r.qlrlx = 'qlr' where f.qszt = 1"
                + (StringUtils.isBlank(name) ? "" : exact ? " and r.qlrmc = :name" : " and r.qlrmc like :name")
                + (StringUtils.isBlank(id) ? "" : " and r.qlrzjh = :id"), params);
    }

    @RequestMapping(value = "/pdjh", produces = "application/json;charset=UTF-8")
    public String pdjh() {
        return answer(new ArrayList<>());
    }

    /** The unit's mortgage, seizure and objection states (1 a current one, 0 none). */
    private void states(Map<String, Object> target, String bdcdyh) {
        MapSqlParameterSource params = new MapSqlParameterSource("bdcdyh", StringUtils.defaultString(bdcdyh));
        target.put("sfdy", count("select count(*) from bdc_dyaq where bdcdyh = :bdcdyh and qszt = 1", params));
        target.put("sfcf", count("select count(*) from bdc_cf c join bdc_bdcdy d on d.bdcdyid = c.bdcdyid"
                + " where d.bdcdyh = :bdcdyh and c.qszt = 1", params));
        target.put("sfyy", count("select count(*) from bdc_yy where bdcdyh = :bdcdyh and qszt = 1", params));
    }

    private String count(String sql, MapSqlParameterSource params) {
        Integer count = jdbc.queryForObject(sql, params, Integer.class);
        return count != null && count > 0 ? "1" : "0";
    }

    /**
     * The conditions of the keys given (key, column of the alias), and of the holder (gxrmc/qlrmc, gxrzjh/qlrzjh:
     * a holder of the project); null when none is given.
     */
    private static String criteria(JSONObject data, MapSqlParameterSource params, String alias, String[][] keys) {
        StringBuilder where = new StringBuilder();
        for (String[] key : keys) {
            if (StringUtils.isNotBlank(data.getString(key[0]))) {
                where.append(" and ").append(alias).append('.').append(key[1]).append(" = :").append(key[0]);
                params.addValue(key[0], data.getString(key[0]));
            }
        }
        String name = StringUtils.defaultIfBlank(data.getString("gxrmc"), data.getString("qlrmc"));
        String id = StringUtils.defaultIfBlank(data.getString("gxrzjh"), data.getString("qlrzjh"));
        if (StringUtils.isNotBlank(name) || StringUtils.isNotBlank(id)) {
            where.append(" and exists (select 1 from bdc_qlr r where r.proid = ").append(alias).append(".proid and r.qlrlx = 'qlr'");
            if (StringUtils.isNotBlank(name)) {
                where.append(" and r.qlrmc = :holdername");
                params.addValue("holdername", name);
            }
            if (StringUtils.isNotBlank(id)) {
                where.append(" and r.qlrzjh = :holderid");
                params.addValue("holderid", id);
            }
            where.append(')');
        }
        return where.length() == 0 ? null : where.toString();
    }

    private static String join(List<Map<String, Object>> parties, String key) {
        return parties.stream().map(p -> StringUtils.defaultString((String) p.get(key))).collect(Collectors.joining(","));
    }

    private static JSONObject data(String body) {
        JSONObject request = JSON.parseObject(body);
        return request.getJSONObject("data") == null ? new JSONObject() : request.getJSONObject("data");
    }

    private static JSONObject head() {
        return new JSONObject().fluentPut("statusCode", "0000").fluentPut("returncode", "0000").fluentPut("msg", "成功");
    }

    private static String answer(Object data) {
        return JSON.toJSONStringWithDateFormat(new JSONObject().fluentPut("head", head()).fluentPut("data", data), "yyyy-MM-dd HH:mm:ss");
    }

    // Taizhou's data center's house rights and applications' states, the contracts filed with the projects, and
    // the registration system's token

    /**
     * Taizhou's data center (its unified interface: the rows wwsq.query.cqzs.url and wwsq.query.djzl.url of gx_yy_jkgl, and
     * the post-loan query wwsq.query.tzdhcx.cqzs.url): the current house rights of the unit, house code, certificate,
     * address or holder (name, ID) sent (BDCDYH, FWDM, CQZH, ZL, QLRMC, QLRZJH), in upper case with their holders (QLR)
     * and the unit's current mortgages (DYXX) and seizures (CFXX), {code: 0, data}; nothing sent: none.
     */
    @RequestMapping(value = "/ztjkzx/cqcx", produces = "application/json;charset=UTF-8")
    public String tzCqcx(@RequestBody String body) {
        JSONObject query = JSON.parseObject(body);
        JSONObject criteria = new JSONObject().fluentPut("bdcdyh", query.getString("BDCDYH")).fluentPut("bdcdybh", query.getString("FWDM"))
                .fluentPut("bdcqzh", query.getString("CQZH")).fluentPut("zl", query.getString("ZL"))
                .fluentPut("qlrmc", query.getString("QLRMC")).fluentPut("qlrzjh", query.getString("QLRZJH"));
        MapSqlParameterSource params = new MapSqlParameterSource();
        String where = criteria(criteria, params, "f", new String[][]{{"bdcdyh", "bdcdyh"}, {"bdcdybh", "bdcdybh"}, {"bdcqzh", "bdcqzh"}, {"zl", "zl"}});
        List<Map<String, Object>> rights = where == null ? new ArrayList<>() : jdbc.queryForList("select f.proid, f.bdcdyh BDCDYH,"
                + " f.bdcdybh FWDM, f.bdcqzh CQZH, f.zl ZL, f.qllx QLLX, f.ghyt YT, f.fwxz FWXZ, f.fwjg FWJG, f.fwlx FWLX, f.jzmj JZMJ,"
                + " f.tnjzmj TNMJ, f.ftjzmj FTMJ, f.szc SJC, f.zcs ZCS, f.qlqssj QLQSSJ, f.qljssj QLJSSJ, f.djsj DJSJ, f.fj FJ"
                + " from bdc_fdcq f where f.qszt = 1" + where + " order by f.bdcqzh", params);
        rights.forEach(this::tzParties);
        return JSON.toJSONStringWithDateFormat(new JSONObject().fluentPut("code", 0).fluentPut("msg", "查询成功").fluentPut("data", rights),
                "yyyy-MM-dd HH:mm:ss");
    }

    /** A right's (or pre-notice's) holders (QLR) of its project (proid, taken out), and its unit's current mortgages and seizures. */
    private void tzParties(Map<String, Object> right) {
        MapSqlParameterSource unit = new MapSqlParameterSource("proid", right.remove("proid")).addValue("bdcdyh", right.get("BDCDYH"));
        right.put("QLR", jdbc.queryForList("select qlrmc QLRMC, qlrsfzjzl QLRZJZL, qlrzjh QLRZJH, gyqk GYFS, qlbl QLBL"
                + " from bdc_qlr where proid = :proid and qlrlx = 'qlr' order by sxh", unit));
        right.put("DYXX", jdbc.queryForList("select bdcdyh BDCDYH, bdcqzmh BDCDJZMH, dyqr DYQR, bdbzzqse DYJE, zwlxksqx DYKSSJ,"
                + " zwlxjsqx DYJSSJ, djsj DJSJ, dyr DYR, dyqrzjh DYQRZJHM from bdc_dyaq where bdcdyh = :bdcdyh and qszt = 1", unit));
        right.put("CFXX", jdbc.queryForList("select d.bdcdyh BDCDYH, c.cfjg CFJG, c.cflx CFLX, c.cfwh CFWH, c.cfksqx CFKSSJ,"
                + " c.cfjsqx CFJSSJ, c.djsj DJSJ from bdc_cf c join bdc_bdcdy d on d.bdcdyid = c.bdcdyid"
                + " where d.bdcdyh = :bdcdyh and c.qszt = 1", unit));
    }

    /**
     * The registration system's token (its sign-in, the token interface of the system dbbdcdj in gx_yy_jkgl, asked by
     * DbbdcdjTokenServiceImpl): a plain stand-in that hands a new token to the account (data.userid) sent, {head:
     * {returncode MSG_70001, msg success}, data: [{token}]}; no account: MSG_70002 and no token.
     */
    @RequestMapping(value = "/token", produces = "application/json;charset=UTF-8")
    public String token(@RequestBody String body) {
        if (StringUtils.isBlank(data(body).getString("userid"))) {
            return JSON.toJSONString(new JSONObject().fluentPut("head", new JSONObject().fluentPut("returncode", "MSG_70002").fluentPut("msg", "无此账号")));
        }
        JSONObject token = new JSONObject().fluentPut("token", UUID.randomUUID().toString().replace("-", ""));
        return JSON.toJSONString(new JSONObject().fluentPut("head", new JSONObject().fluentPut("returncode", "MSG_70001").fluentPut("msg", "success"))
                .fluentPut("data", new JSONArray().fluentAdd(token)));
    }

    /**
     * Huai'an's (Lianshui's) second-hand house contract query (wwsq.query.bahtxx.clfinfobyid.ls.url): the contracts filed
     * with the registration's projects (bdc_jyht) of which the person sent (name, pid: the ID number) is a party, each
     * with the right sold (the project's former certificate, qzCode), its house's use and structure, and its parties
     * (sellers qltype 1, buyers 2, their document's name pid), {code 0000, results}; no one sent: none.
     */
    @RequestMapping(value = "/clfht", produces = "application/json;charset=UTF-8")
    public String clfht(@RequestBody String body) {
        JSONObject query = JSON.parseObject(body);
        List<Map<String, Object>> results = new ArrayList<>();
        if (StringUtils.isNoneBlank(query.getString("name"), query.getString("pid"))) {
            MapSqlParameterSource params = new MapSqlParameterSource("name", query.getString("name")).addValue("pid", query.getString("pid"));
            for (Map<String, Object> contract : jdbc.queryForList("select h.proid, h.htbh caseId, h.htje totalPrice, h.basj batchDate,"
                    + " h.zl location, h.jzmj buildArea, x.ybdcqzh qzCode, f.ghyt yt, f.fwjg structure from bdc_jyht h"
                    + " join bdc_xm x on x.proid = h.proid left join bdc_fdcq f on f.proid = h.proid where exists (select 1 from bdc_qlr r"
                    + " where r.proid = h.proid and r.qlrmc = :name and r.qlrzjh = :pid) order by h.htbh", params)) {
                List<Map<String, Object>> parties = jdbc.queryForList("select r.qlrmc buyer, r.qlrzjh personalId, r.qlrlxdh dhhm,"
                        + " case r.qlrlx when 'ywr' then '1' else '2' end qltype, coalesce(z.mc, r.qlrsfzjzl, '') pid from bdc_qlr r"
                        + " left join bdc_zd_zjlx z on z.dm = r.qlrsfzjzl where r.proid = :proid order by r.qlrlx, r.sxh",
                        new MapSqlParameterSource("proid", contract.remove("proid")));
                contract.put("usage", contract.remove("yt"));
                results.add(new JSONObject().fluentPut("clfwqInfo", contract).fluentPut("clfqlrInfo", parties));
            }
        }
        return JSON.toJSONStringWithDateFormat(new JSONObject().fluentPut("code", "0000").fluentPut("msg", "交易成功").fluentPut("results", results),
                "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * The filed contract of the number sent (data.htbh, or htbh of a plain body; the rows wwsq.query.bahtxx.htbh.url and wwsq.query.bahtxx.spf.url of
     * gx_yy_jkgl, Taizhou's contract query /v2/wwsq/bdcspfbacx): the contract filed with a registration's project (bdc_jyht),
     * its number bah, price, area, address, dates, the right sold (cqzh) and its unit, and its parties (qlr: the buyers
     * qlrlx qlr, the sellers ywr), {head: {statusCode 0000}, data}; a number not filed: the head without data.
     */
    @RequestMapping(value = "/baht", produces = "application/json;charset=UTF-8")
    public String baht(@RequestBody String body) {
        // Changzhou's query (HtxxQueryServiceImpl.getChangZhouBaHtxx) sends a plain body {htbh, lx, name}
        String htbh = StringUtils.defaultIfBlank(data(body).getString("htbh"), JSON.parseObject(body).getString("htbh"));
        List<Map<String, Object>> contracts = StringUtils.isBlank(htbh) ? new ArrayList<>() : jdbc.queryForList("select h.proid, h.htbh bah,"
                + " h.htje, h.htje jyjg, h.jzmj, h.zl, h.basj barq, h.basj htqdrq, x.ybdcqzh cqzh, f.bdcdyh, f.ghyt yt, f.fwjg from bdc_jyht h"
                + " join bdc_xm x on x.proid = h.proid left join bdc_fdcq f on f.proid = h.proid where h.htbh = :htbh",
                new MapSqlParameterSource("htbh", htbh));
        if (contracts.isEmpty()) {
            return JSON.toJSONString(new JSONObject().fluentPut("head", head().fluentPut("msg", "未查询到合同信息")));
        }
        Map<String, Object> contract = contracts.get(0);
        contract.put("qlr", jdbc.queryForList("select qlrmc, qlrsfzjzl qlrzjzl, qlrzjh, qlrlx, qlrlxdh lxdh, qlbl from bdc_qlr"
                + " where proid = :proid order by qlrlx, sxh", new MapSqlParameterSource("proid", contract.remove("proid"))));
        return JSON.toJSONStringWithDateFormat(new JSONObject().fluentPut("head", head()).fluentPut("data", contract), "yyyy-MM-dd");
    }

    /**
     * Taizhou's data center: the state of an online application in the registration (wwsq.query.wwsqslzt.url), by its
     * online number (wwywh: the project's wwslbh): the project's number (ywh) and state (sqjzt 已办结 when finished, else
     * 办理中), {code: 0, data}; a number not received: code 0 without data.
     */
    @RequestMapping(value = "/ztjkzx/slzt", produces = "application/json;charset=UTF-8")
    public String tzSlzt(@RequestBody String body) {
        String wwywh = JSON.parseObject(body).getString("wwywh");
        List<Map<String, Object>> projects = StringUtils.isBlank(wwywh) ? new ArrayList<>() : jdbc.queryForList("select wwslbh wwywh, bh ywh,"
                + " xmzt from bdc_xm where wwslbh = :wwywh order by cjsj desc", new MapSqlParameterSource("wwywh", wwywh));
        JSONObject answer = new JSONObject().fluentPut("code", 0).fluentPut("msg", projects.isEmpty() ? "未查询到办件" : "查询成功");
        if (!projects.isEmpty()) {
            Map<String, Object> project = projects.get(0);
            project.put("sqjzt", "1".equals(String.valueOf(project.remove("xmzt"))) ? "已办结" : "办理中");
            answer.put("data", project);
        }
        return JSON.toJSONString(answer);
    }

    // the proof of houses (有房无房证明) of PDFExportController's pdfYfwfExport* (QueryServiceImpl.getFwzmxx)

    /**
     * The houses of one person (/fwzmxx, the interface wwsq.query.zfxxcx.url of gx_yy_jkgl as QueryServiceImpl.getFwzmxx asks
     * it): the current house rights held under the name and ID sent (data qlrmc, qlrzjh), each with its certificate, unit,
     * address, use and area, {data: {queryId, zfxx: [...]}}; no name or ID: no houses.
     */
    @RequestMapping(value = "/fwzmxx", produces = "application/json;charset=UTF-8")
    public String fwzmxx(@RequestBody String body) {
        JSONObject data = data(body);
        List<Map<String, Object>> houses = StringUtils.isAnyBlank(data.getString("qlrmc"), data.getString("qlrzjh")) ? new ArrayList<>()
                : jdbc.queryForList("select r.qlrmc, f.bdcqzh cqzh, f.bdcdyh, f.zl, f.ghyt fwytmc, f.jzmj, f.proid from bdc_fdcq f join bdc_qlr r"
                + " on r.proid = f.proid and r.qlrlx = 'qlr' where f.qszt = 1 and r.qlrmc = :name and r.qlrzjh = :id",
                new MapSqlParameterSource("name", data.getString("qlrmc")).addValue("id", data.getString("qlrzjh")));
        return answer(new JSONObject().fluentPut("queryId", UUID.randomUUID().toString()).fluentPut("zfxx", houses));
    }

    // the batch query of the houses of a list of persons or units (ExcelExportYcController's exportXjxx)

    /**
     * The houses of each row sent (/yzxjcx, setting wwsq.query.yzxjcx.url, QueryGnServiceImpl.getXjCx; body {data: [{qlrmc,
     * qlrzjh, bdcdyh}]}, as uploadXjcxFj reads them from a workbook): the current house rights held under the name and ID,
     * or on the unit, each with its holder, certificate, unit, address and use, {head, data: [{QLRMC, QLRZJH, ZL, GHYT, CQZH,
     * BDCDYH}]}, every value a text; a row with none of them: no houses.
     */
    @RequestMapping(value = "/yzxjcx", produces = "application/json;charset=UTF-8")
    public String yzxjcx(@RequestBody String body) {
        JSONArray rows = JSON.parseObject(body).getJSONArray("data");
        List<Map<String, Object>> houses = new ArrayList<>();
        for (int i = 0; rows != null && i < rows.size(); i++) {
            JSONObject row = rows.getJSONObject(i);
            if (StringUtils.isAllBlank(row.getString("qlrmc"), row.getString("qlrzjh"), row.getString("bdcdyh"))) {
                continue;
            }
            MapSqlParameterSource params = new MapSqlParameterSource("name", row.getString("qlrmc")).addValue("id", row.getString("qlrzjh"))
                    .addValue("unit", row.getString("bdcdyh"));
            houses.addAll(jdbc.queryForList("select ifnull(r.qlrmc, '') QLRMC, ifnull(r.qlrzjh, '') QLRZJH, ifnull(f.zl, '') ZL,"
                    + " ifnull(f.ghyt, '') GHYT, ifnull(f.bdcqzh, '') CQZH, ifnull(f.bdcdyh, '') BDCDYH from bdc_fdcq f join bdc_qlr r"
                    + " on r.proid = f.proid and r.qlrlx = 'qlr' where f.qszt = 1"
                    + (StringUtils.isBlank(row.getString("qlrmc")) ? "" : " and r.qlrmc = :name")
                    + (StringUtils.isBlank(row.getString("qlrzjh")) ? "" : " and r.qlrzjh = :id")
                    + (StringUtils.isBlank(row.getString("bdcdyh")) ? "" : " and f.bdcdyh = :unit") + " order by f.bdcqzh", params));
        }
        return answer(houses);
    }

    // a person's filed contracts

    /**
     * The contracts filed of one person (the rows wwsq.bahtxx.spf.qlr.url and wwsq.bahtxx.clf.qlr.url of gx_yy_jkgl, a plain
     * body): those (bdc_jyht with its project) of which the buyer qlrmc/qlrzjh is a holder (qlrlx qlr), or the seller
     * ywrmc/ywrzjh an obligor (ywr), each as /baht answers it with its parties, {head, data: [...]}; no one sent: none.
     */
    @RequestMapping(value = "/bahtByQlr", produces = "application/json;charset=UTF-8")
    public String bahtByQlr(@RequestBody String body) {
        JSONObject person = JSON.parseObject(body);
        boolean seller = StringUtils.isNotBlank(person.getString("ywrmc"));
        String name = seller ? person.getString("ywrmc") : person.getString("qlrmc");
        String id = seller ? person.getString("ywrzjh") : person.getString("qlrzjh");
        List<Map<String, Object>> contracts = StringUtils.isAnyBlank(name, id) ? new ArrayList<>() : jdbc.queryForList("select h.proid, h.htbh bah,"
                + " h.htje, h.htje jyjg, h.jzmj, h.zl, h.basj barq, h.basj htqdrq, x.ybdcqzh cqzh, f.bdcdyh, f.ghyt yt, f.fwjg from bdc_jyht h"
                + " join bdc_xm x on x.proid = h.proid left join bdc_fdcq f on f.proid = h.proid where exists (select 1 from bdc_qlr r where r.proid = h.proid"
                + " and r.qlrlx = :lx and r.qlrmc = :name and r.qlrzjh = :id) order by h.htbh",
                new MapSqlParameterSource("lx", seller ? "ywr" : "qlr").addValue("name", name).addValue("id", id));
        for (Map<String, Object> contract : contracts) {
            contract.put("qlr", jdbc.queryForList("select qlrmc, qlrsfzjzl qlrzjzl, qlrzjh, qlrlx, qlrlxdh lxdh, qlbl from bdc_qlr"
                    + " where proid = :proid order by qlrlx, sxh", new MapSqlParameterSource("proid", contract.remove("proid"))));
        }
        return JSON.toJSONStringWithDateFormat(new JSONObject().fluentPut("head", head()).fluentPut("data", contracts), "yyyy-MM-dd");
    }

    /**
     * Nantong's houses of a person (the rows wwsq.query.getFwzmxxNt.url and wwsq.query.getQsxxNt.url of gx_yy_jkgl, body data
     * {qlr, sfzh, selarea; the rights' query also cqzh, zl (in part)}): the current house rights that the name and ID hold,
     * each house with its address fwzl, use fwyt, certificate and holders (qlrxxlist), and a message whether he holds one,
     * {head, data: {fwlist, message}}.
     */
    @RequestMapping(value = "/fwzmNt", produces = "application/json;charset=UTF-8")
    public String fwzmNt(@RequestBody String body) {
        JSONObject person = data(body);
        List<Map<String, Object>> houses = StringUtils.isAnyBlank(person.getString("qlr"), person.getString("sfzh")) ? new ArrayList<>()
                : jdbc.queryForList("select f.proid, f.zl fwzl, f.ghyt fwyt, f.bdcqzh, f.bdcdyh, f.jzmj from bdc_fdcq f where f.qszt = 1 and exists"
                + " (select 1 from bdc_qlr r where r.proid = f.proid and r.qlrlx = 'qlr' and r.qlrmc = :name and r.qlrzjh = :id)"
                + (StringUtils.isBlank(person.getString("cqzh")) ? "" : " and f.bdcqzh = :cqzh")
                + (StringUtils.isBlank(person.getString("zl")) ? "" : " and f.zl like concat('%', :zl, '%')") + " order by f.bdcqzh",
                new MapSqlParameterSource("name", person.getString("qlr")).addValue("id", person.getString("sfzh"))
                        .addValue("cqzh", person.getString("cqzh")).addValue("zl", person.getString("zl")));
        for (Map<String, Object> house : houses) {
            house.put("qlrxxlist", jdbc.queryForList("select r.qlrmc, r.qlrzjh, :bdcqzh bdcqzh from bdc_qlr r where r.proid = :proid and r.qlrlx = 'qlr'"
                    + " order by r.sxh", new MapSqlParameterSource("proid", house.remove("proid")).addValue("bdcqzh", house.get("bdcqzh"))));
        }
        return answer(new JSONObject().fluentPut("fwlist", houses).fluentPut("message", houses.isEmpty() ? "该权利人名下无房" : "该权利人名下有房"));
    }

    // a project's filed contract, as the registration 2.0 answers it

    /**
     * The contract filed for a registration's project (the row wwsq.query.getBaHtxxByXmid.url of gx_yy_jkgl, body data {xmid:
     * the project's proid}): the project's number ywh, the contract's number fcbahth (bdc_jyht) and its parties gxrxx (the
     * project's buyers gxrlx qlr and sellers ywr), {head, data}; a project with no contract: the head without data.
     */
    @RequestMapping(value = "/bahtByXmid", produces = "application/json;charset=UTF-8")
    public String bahtByXmid(@RequestBody String body) {
        String xmid = data(body).getString("xmid");
        List<Map<String, Object>> contracts = StringUtils.isBlank(xmid) ? new ArrayList<>() : jdbc.queryForList("select x.bh ywh, h.htbh fcbahth"
                + " from bdc_jyht h join bdc_xm x on x.proid = h.proid where h.proid = :xmid order by h.basj desc", new MapSqlParameterSource("xmid", xmid));
        if (contracts.isEmpty()) {
            return JSON.toJSONString(new JSONObject().fluentPut("head", head().fluentPut("msg", "未查询到合同信息")));
        }
        Map<String, Object> contract = contracts.get(0);
        contract.put("gxrxx", jdbc.queryForList("select qlrmc gxrmc, qlrlx gxrlx, qlrsfzjzl gxrsfzjzl, qlrzjh gxrzjh from bdc_qlr where proid = :xmid"
                + " order by qlrlx, sxh", new MapSqlParameterSource("xmid", xmid)));
        return answer(contract);
    }

    // an application's state, the filed contracts as QueryController's contract queries read them, and a
    // certificate's mortgages

    /**
     * The state of the applications (wwsq.query.bjjd.url, QueryController.queryBjzt/getAcceptanceWwsqzt; and
     * wwsq.query.getWwsqBjxx.url, getWwsqBjxx), body data {slbh: the project's number, sqrzjh or zjh: a party's ID}: the
     * project (bdc_xm) of that number, when an ID is sent one of whose parties (bdc_qlr) holds it, as {slbh, bjzt, blzt
     * (已办结 when finished, xmzt 1, else 办理中), sqrmc, sqrzjh, sqlxdm, sqlxmc, slrq, bjrq, zl}; without a number, the list
     * of the projects of whom the ID is a party; neither, or none found: statusCode 2001 and no data.
     */
    @RequestMapping(value = "/bjjdcx", produces = "application/json;charset=UTF-8")
    public String bjjdcx(@RequestBody String body) {
        final String none = JSON.toJSONString(new JSONObject().fluentPut("head", head().fluentPut("statusCode", "2001").fluentPut("returncode", "2001")
                .fluentPut("msg", "未查询到办件信息")));
        JSONObject asked = data(body);
        String slbh = asked.getString("slbh");
        String zjh = StringUtils.defaultIfBlank(asked.getString("sqrzjh"), asked.getString("zjh"));
        if (StringUtils.isAllBlank(slbh, zjh)) {
            return none;
        }
        List<Map<String, Object>> states = jdbc.queryForList("select x.bh slbh, case when x.xmzt = '1' then '已办结' else '办理中' end bjzt,"
                + " x.qlr sqrmc, x.qlrzjh sqrzjh, x.sqlx sqlxdm, (select max(l.mc) from bdc_zd_sqlx l where l.dm = x.sqlx) sqlxmc, x.cjsj slrq,"
                + " x.bjsj bjrq, x.zl from bdc_xm x where 1 = 1" + (StringUtils.isBlank(slbh) ? "" : " and x.bh = :slbh")
                + (StringUtils.isBlank(zjh) ? "" : " and exists (select 1 from bdc_qlr r where r.proid = x.proid and r.qlrzjh = :zjh)") + " order by x.bh",
                new MapSqlParameterSource("slbh", slbh).addValue("zjh", zjh));
        states.forEach(state -> state.put("blzt", state.get("bjzt")));
        if (states.isEmpty()) {
            return none;
        }
        return answer(StringUtils.isBlank(slbh) ? states : states.get(0));
    }

    /**
     * A new house's filed contract (wwsq.query.bahtxx.spf.url as QueryController's getSpfBahtxx, getSpfBahtxxAll and
     * getAcceptanceDwBaHtxx read it), body data {htbh, qlrmc, qlrzjh: the buyer}: the contract of that number filed with a
     * project (bdc_jyht) whose buyer (qlrlx qlr) is the person sent, with its parties, {data: {result: the contract,
     * resultList: [it]}}; no number, or not the buyer's: the head with an empty list.
     */
    @RequestMapping(value = "/bahtxx", produces = "application/json;charset=UTF-8")
    public String bahtxx(@RequestBody String body) {
        List<Map<String, Object>> contracts = contracts(data(body), "htbh", "qlrmc", "qlrzjh");
        JSONObject data = new JSONObject().fluentPut("resultList", contracts);
        if (!contracts.isEmpty()) {
            data.put("result", contracts.get(0));
        }
        return answer(data);
    }

    /**
     * Second-hand houses' filed contracts (wwsq.query.clfhtxx.url: QueryController's getClfBahtxx, getBaHtxxByXmid; and
     * wwsq.query.getAcceptanceFcGxrxx.url), body data {htbh or bah: the number, xmid: the project, qlrmc/qlrzjh: the buyer
     * when sent}: the contracts (bdc_jyht) of all keys given, each with its parties as gxrxx (gxrlx qlr the buyers, ywr the
     * sellers) and qlr, {data: [...]}; without a number or project: none.
     */
    @RequestMapping(value = "/clfhtxx", produces = "application/json;charset=UTF-8")
    public String clfhtxx(@RequestBody String body) {
        JSONObject asked = data(body);
        asked.putIfAbsent("htbh", asked.getString("bah"));
        return answer(contracts(asked, StringUtils.isBlank(asked.getString("htbh")) ? "xmid" : "htbh", "qlrmc", "qlrzjh"));
    }

    /** The contracts of the number (or project) sent under key, of whom the name and ID, where sent, are a buyer. */
    private List<Map<String, Object>> contracts(JSONObject asked, String key, String name, String id) {
        if (StringUtils.isBlank(asked.getString(key))) {
            return new ArrayList<>();
        }
        MapSqlParameterSource params = new MapSqlParameterSource("key", asked.getString(key)).addValue("name", asked.getString(name))
                .addValue("id", asked.getString(id));
        List<Map<String, Object>> contracts = jdbc.queryForList("select h.proid, h.htbh bah, h.htbh bahth, h.htbh fcbahth, h.htje, h.htje jyjg,"
                + " h.jzmj, h.jzmj mj, h.zl, date_format(h.basj, '%Y-%m-%d') barq, date_format(h.basj, '%Y-%m-%d') htqdrq, x.ybdcqzh cqzh,"
                + " f.bdcdyh, f.ghyt yt, f.fwjg from bdc_jyht h join bdc_xm x on x.proid = h.proid left join bdc_fdcq f on f.proid = h.proid"
                + " where " + ("xmid".equals(key) ? "h.proid = :key" : "h.htbh = :key")
                + (StringUtils.isAnyBlank(asked.getString(name), asked.getString(id)) ? "" : " and exists (select 1 from bdc_qlr r"
                + " where r.proid = h.proid and r.qlrlx = 'qlr' and r.qlrmc = :name and r.qlrzjh = :id)") + " order by h.htbh", params);
        for (Map<String, Object> contract : contracts) {
            MapSqlParameterSource proid = new MapSqlParameterSource("proid", contract.remove("proid"));
            contract.put("gxrxx", jdbc.queryForList("select qlrmc gxrmc, qlrsfzjzl gxrsfzjzl, qlrzjh gxrzjh, case when qlrlx = 'ywr' then 'ywr'"
                    + " else 'qlr' end gxrlx, qlrlxdh gxrlxdh, gyfs, qlbl from bdc_qlr where proid = :proid order by qlrlx, sxh", proid));
            contract.put("qlr", jdbc.queryForList("select qlrmc, qlrsfzjzl qlrzjzl, qlrzjh, qlrlx, qlrlxdh lxdh, qlbl from bdc_qlr"
                    + " where proid = :proid order by qlrlx, sxh", proid));
        }
        return contracts;
    }

    /**
     * A certificate's mortgages (wwsq.query.getAcceptanceCqzdyxx.url), body data {cqzh, qlrzjh: its holder's ID}: the
     * current mortgages (bdc_dyaq, qszt 1) of the unit of the right of that certificate (bdc_zs of its project) of which the
     * ID is a holder, {data: [{bdcdjzmh, fczh, bdcdyh, zl, dyje, dyfs, dykssj, dyjssj, zmxmid}]}; no certificate or ID: none.
     */
    @RequestMapping(value = "/cqzdyxx", produces = "application/json;charset=UTF-8")
    public String cqzdyxx(@RequestBody String body) {
        JSONObject asked = data(body);
        List<Map<String, Object>> mortgages = StringUtils.isAnyBlank(asked.getString("cqzh"), asked.getString("qlrzjh")) ? new ArrayList<>()
                : jdbc.queryForList("select d.bdcqzmh bdcdjzmh, z.bdcqzh fczh, x.bdcdyh, x.zl, d.bdbzzqse dyje, d.dyfs, date_format(d.zwlxksqx, '%Y-%m-%d')"
                + " dykssj, date_format(d.zwlxjsqx, '%Y-%m-%d') dyjssj, d.proid zmxmid from bdc_zs z join bdc_xmzs_rel r on r.zsid = z.zsid"
                + " join bdc_xm x on x.proid = r.proid join bdc_dyaq d on d.bdcdyid = x.bdcdyid and d.qszt = 1 where z.bdcqzh = :cqzh and exists"
                + " (select 1 from bdc_qlr q where q.proid = x.proid and q.qlrlx = 'qlr' and q.qlrzjh = :qlrzjh) order by d.bdcqzmh",
                new MapSqlParameterSource("cqzh", asked.getString("cqzh")).addValue("qlrzjh", asked.getString("qlrzjh")));
        return answer(mortgages);
    }

    /**
     * Taizhou's data center: a mortgage by its proof's number (the row wwsq.query.dycx.url of gx_yy_jkgl, the converter
     * applyQueryThirdDyZtbdcdjServiceImpl; body {BDCZMH}): the current mortgage (bdc_dyaq) of that number, in upper case,
     * its way DYFS, sums (BDBZZQSE, ZGZQQDSSHSE in 万元), term ZQLXQX (yyyyMMdd至yyyyMMdd), the right's certificate BDCZH,
     * state ZT 现势 and its parties (QLRXX {DYR [{DYR, DYRZJHM}], DYQR [{DYQR, DYQRZJHM}]}), {code: 0, data}; none: code
     * 0 without data.
     */
    @RequestMapping(value = "/ztjkzx/dycx", produces = "application/json;charset=UTF-8")
    public String tzDycx(@RequestBody String body) {
        String bdczmh = JSON.parseObject(body).getString("BDCZMH");
        List<Map<String, Object>> mortgages = StringUtils.isBlank(bdczmh) ? new ArrayList<>() : jdbc.queryForList("select bdcqzmh BDCZMH,"
                + " dyfs DYFS, bdbzzqse BDBZZQSE, zgzqqdse ZGZQQDSSHSE, concat(coalesce(date_format(zwlxksqx, '%Y%m%d'), ''), '至',"
                + " coalesce(date_format(zwlxjsqx, '%Y%m%d'), '')) ZQLXQX, bdcqzh BDCZH, djsj DJSJ, '现势' ZT, dyr, dyrzjh, dyqr, dyqrzjh from bdc_dyaq"
                + " where bdcqzmh = :bdczmh and qszt = 1", new MapSqlParameterSource("bdczmh", bdczmh));
        JSONObject answer = new JSONObject().fluentPut("code", 0).fluentPut("msg", "查询成功");
        if (!mortgages.isEmpty()) {
            Map<String, Object> mortgage = mortgages.get(0);
            JSONObject mortgagor = new JSONObject().fluentPut("DYR", mortgage.remove("dyr")).fluentPut("DYRZJHM", mortgage.remove("dyrzjh"));
            JSONObject mortgagee = new JSONObject().fluentPut("DYQR", mortgage.remove("dyqr")).fluentPut("DYQRZJHM", mortgage.remove("dyqrzjh"));
            mortgage.put("QLRXX", new JSONObject().fluentPut("DYR", new JSONArray().fluentAdd(mortgagor)).fluentPut("DYQR", new JSONArray().fluentAdd(mortgagee)));
            answer.put("data", mortgage);
        }
        return JSON.toJSONStringWithDateFormat(answer, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * The houses of a proof of first registration (证明单) by its certificate's number (realestate.exchange.fwqlxx.url of
     * gx_yy_jkgl, CqxxQueryServiceImpl.queryZmdxx; a plain body {bdcqzh}): the current house rights (bdc_fdcq) of that
     * number, each with its unit, address fwzl, use fwyt, area, floors, whether it is seized, mortgaged, pre-noticed or
     * objected to (iscf/isdy/isyg/isyy "1" when it is) and its holders (qlr [{bdcqzh, qlr, qlrzjh, qlrzjzl}]), as a bare
     * array; no number: none.
     */
    @RequestMapping(value = "/fwqlxx", produces = "application/json;charset=UTF-8")
    public String fwqlxx(@RequestBody String body) {
        String bdcqzh = JSON.parseObject(body).getString("bdcqzh");
        List<Map<String, Object>> houses = StringUtils.isBlank(bdcqzh) ? new ArrayList<>() : jdbc.queryForList("select f.proid, f.bdcdyh, f.bdcqzh,"
                + " f.zl fwzl, f.ghyt fwyt, f.fwxz, f.jzmj, f.szc, f.zcs, f.djsj from bdc_fdcq f where f.bdcqzh = :bdcqzh and f.qszt = 1 order by f.bdcdyh",
                new MapSqlParameterSource("bdcqzh", bdcqzh));
        for (Map<String, Object> house : houses) {
            Map<String, Object> states = new LinkedHashMap<>();
            states(states, (String) house.get("bdcdyh"));
            house.put("iscf", states.get("sfcf"));
            house.put("isdy", states.get("sfdy"));
            house.put("isyy", states.get("sfyy"));
            house.put("isyg", count("select count(*) from bdc_yg where bdcdyh = :bdcdyh and qszt = 1", new MapSqlParameterSource("bdcdyh", house.get("bdcdyh"))));
            house.put("qlr", jdbc.queryForList("select :bdcqzh bdcqzh, qlrmc qlr, qlrzjh, qlrsfzjzl qlrzjzl from bdc_qlr where proid = :proid and qlrlx = 'qlr'"
                    + " order by sxh", new MapSqlParameterSource("proid", house.remove("proid")).addValue("bdcqzh", bdcqzh)));
        }
        return JSON.toJSONStringWithDateFormat(houses, "yyyy-MM-dd HH:mm:ss");
    }

    // the houses' states of QueryGnController's getFwzkQuery

    /**
     * The state of houses (wwsq.query.fwzkcx.url, QueryGnServiceImpl.getFwzk: each criterion of the list sent, a plain body
     * {bdcqzh, bdcdyh or zl}): the current house rights (bdc_fdcq, qszt 1) of all keys given, each as the code's sample
     * answer names it, {bdcqzh, bdcdyh, zl, sfdy, sfcf, sfyy (mortgaged, seized, objected to: "1"), sfsd (a lock in force,
     * bdc_bdcdysd xzzt 1), sfdiy (an easement in force on it, bdc_dyq)}, a bare array; no key: none.
     */
    @RequestMapping(value = "/fwzkcx", produces = "application/json;charset=UTF-8")
    public String fwzkcx(@RequestBody String body) {
        JSONObject asked = JSON.parseObject(body);
        MapSqlParameterSource params = new MapSqlParameterSource();
        StringBuilder where = new StringBuilder();
        for (String key : new String[] {"bdcqzh", "bdcdyh", "zl"}) {
            if (StringUtils.isNotBlank(asked.getString(key))) {
                where.append(" and f.").append(key).append(" = :").append(key);
                params.addValue(key, asked.getString(key));
            }
        }
        List<Map<String, Object>> houses = where.length() == 0 ? new ArrayList<>() : jdbc.queryForList("select f.bdcqzh, f.bdcdyh, f.zl"
                + " from bdc_fdcq f where f.qszt = 1" + where + " order by f.bdcdyh", params);
        for (Map<String, Object> house : houses) {
            states(house, (String) house.get("bdcdyh"));
            MapSqlParameterSource unit = new MapSqlParameterSource("bdcdyh", house.get("bdcdyh"));
            house.put("sfsd", count("select count(*) from bdc_bdcdysd where bdcdyh = :bdcdyh and xzzt = 1", unit));
            house.put("sfdiy", count("select count(*) from bdc_dyq where (gydbdcdyh = :bdcdyh or xydbdcdyh = :bdcdyh) and qszt = 1", unit));
        }
        return JSON.toJSONString(houses);
    }

    // a filing's house, a certificate's filed contracts and a project's right, answered whole to the
    // client (QueryController's getFwbm, getBahtxxByCqzh and cqxx)

    /**
     * The house of a filed contract (the row wwsq.query.getFcxx.url of gx_yy_jkgl, body data {badh: the filing's number, the
     * contract's htbh of bdc_jyht}): the contract's number, price and date, its project's house right (certificate, unit,
     * address, use, structure, area, floors) and the house's code fwbm (djsj_fwhs of the unit), {head, data}; no number, or
     * one not filed: the head without data.
     */
    @RequestMapping(value = "/fcxx", produces = "application/json;charset=UTF-8")
    public String fcxx(@RequestBody String body) {
        String badh = data(body).getString("badh");
        List<Map<String, Object>> houses = StringUtils.isBlank(badh) ? new ArrayList<>() : jdbc.queryForList("select h.htbh badh, h.htje, h.basj,"
                + " f.bdcqzh, coalesce(f.bdcdyh, x.bdcdyh) bdcdyh, h.zl, f.ghyt, f.fwjg, coalesce(f.jzmj, h.jzmj) jzmj, f.szc, f.zcs,"
                + " (select min(w.fwbm) from djsj_fwhs w where w.bdcdyh = coalesce(f.bdcdyh, x.bdcdyh)) fwbm from bdc_jyht h"
                + " left join bdc_xm x on x.proid = h.proid left join bdc_fdcq f on f.proid = h.proid where h.htbh = :badh order by h.basj desc",
                new MapSqlParameterSource("badh", badh));
        if (houses.isEmpty()) {
            return JSON.toJSONString(new JSONObject().fluentPut("head", head().fluentPut("msg", "未查询到房产信息")));
        }
        return answer(houses.get(0));
    }

    /**
     * The contracts filed on a certificate (the rows wwsq.query.getBahtxxByCqzhAndUserZjh.url and ...Subsystem.url, body data
     * {cqzh, qlrzjh: the asker's ID}): the contracts (bdc_jyht) of the projects that transfer the right of that certificate
     * (their former certificate ybdcqzh) of which the ID is a party, each with its parties as gxrxx, {head, data: [...]};
     * without the certificate or the ID: none.
     */
    @RequestMapping(value = "/bahtByCqzh", produces = "application/json;charset=UTF-8")
    public String bahtByCqzh(@RequestBody String body) {
        JSONObject asked = data(body);
        List<Map<String, Object>> contracts = StringUtils.isAnyBlank(asked.getString("cqzh"), asked.getString("qlrzjh")) ? new ArrayList<>()
                : jdbc.queryForList("select h.proid, h.htbh bah, h.htje, h.jzmj, h.zl, date_format(h.basj, '%Y-%m-%d') barq, x.ybdcqzh cqzh, x.bdcdyh"
                + " from bdc_jyht h join bdc_xm x on x.proid = h.proid where x.ybdcqzh = :cqzh and exists (select 1 from bdc_qlr r"
                + " where r.proid = h.proid and r.qlrzjh = :qlrzjh) order by h.htbh",
                new MapSqlParameterSource("cqzh", asked.getString("cqzh")).addValue("qlrzjh", asked.getString("qlrzjh")));
        for (Map<String, Object> contract : contracts) {
            contract.put("gxrxx", jdbc.queryForList("select qlrmc gxrmc, qlrzjh gxrzjh, qlrlx gxrlx from bdc_qlr where proid = :proid order by qlrlx, sxh",
                    new MapSqlParameterSource("proid", contract.remove("proid"))));
        }
        return answer(contracts);
    }

    /**
     * A project's house right (the row wwsq.query.queryCqxx.url, body data {xmid: the project's proid}): the right (bdc_fdcq)
     * with its certificate, unit, address, use, area, structure, floors and state, its holders (qlrlist) and whether the
     * unit is mortgaged, seized or objected to, {head, data}; no project, or one without a house right: the head without data.
     */
    @RequestMapping(value = "/cqxxByXmid", produces = "application/json;charset=UTF-8")
    public String cqxxByXmid(@RequestBody String body) {
        String xmid = data(body).getString("xmid");
        List<Map<String, Object>> rights = StringUtils.isBlank(xmid) ? new ArrayList<>() : jdbc.queryForList("select f.proid xmid, f.bdcdyh, f.bdcqzh,"
                + " f.zl, f.ghyt, f.jzmj mj, f.fwjg, f.fwxz, f.szc, f.zcs, f.djsj, f.qszt from bdc_fdcq f where f.proid = :xmid order by f.djsj desc",
                new MapSqlParameterSource("xmid", xmid));
        if (rights.isEmpty()) {
            return JSON.toJSONString(new JSONObject().fluentPut("head", head().fluentPut("msg", "未查询到产权信息")));
        }
        Map<String, Object> right = rights.get(0);
        right.put("qlrlist", jdbc.queryForList(HOLDERS, new MapSqlParameterSource("proid", xmid)));
        states(right, (String) right.get("bdcdyh"));
        return answer(right);
    }
}
