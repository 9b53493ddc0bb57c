// Stand-in for the province's sharing platform of the registration's information (省不动产登记信息共享, the
// jssbdcdjxxgx.* settings) that 003_estateplat's BdcXmQlrBjCheckImpl asks at the settings wwsq.query.gabrkkjzxxcx.url,
// wwsq.query.mzbhyxx.url, wwsq.query.qyjbxx.url and wwsq.query.police.identity.url, and QueryGnServiceImpl.hjxxcx at
// the interface wwsq.query.jtcyxx.url (the admin's row); an outside server that no part of this checkout holds. Every
// query is the form field gxData, {"head": {...}, "data": {"cxywlb": <kind>, "cxywcs": [...]}}, and is answered from the
// provincial platform's households and marriages kept in this database (st_hjxx, st_hyxx of db/010_currency.sql): the
// population base (zw_police_baseinfo) a person of that ID number, born and of the sex its number tells; the identity
// check (police_identity_check) 000 where the name is the one of that number, 001 where it is another, 002 where no one
// has it; the marriages (civil_marriage_query) in which a person asked is the man or the woman; the household's members
// (police_household_members, and /jtcy in the JSON form of the interface's other caller) of the household of that
// number. The enterprise register (zw_samr_enterprise_query) is not kept here: no enterprise is found. An unknown kind
// or a query without gxData is refused.
// The same households and marriages as the interfaces wwsq.query.jtcyxx.url and wwsq.query.poxx.url
// answer 003_estateplat's QueryServiceImpl (JSON {head, data {qlrmc, qlrzjh, xzqydm, sqid}}): /czrkjtcy the members of the
// household of the person of that number (and name, where given) as {qlrmc, qlrzjh, yhzgx}, /poxx the marriage records in
// which that person is the man or the woman, the other as the spouse {qlrmc, qlrzjh, peioumc, peiouzjh, hyztmc: the
// record's kind}; answered {head {statusCode 0000}, data [...]}, none without a number.
package cn.syvatec.estateplat.jssxxgx.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class JssXxgxStandIn {

    private static final Pattern GMSFHM = Pattern.compile("gmsfhm='([^']*)'");

    @Autowired
    private NamedParameterJdbcTemplate jdbc;

    @PostMapping(value = "/query", produces = "application/json;charset=UTF-8")
    public String query(@RequestParam(value = "gxData", required = false) String gxData) {
        JSONObject data = StringUtils.isBlank(gxData) ? null : JSON.parseObject(gxData).getJSONObject("data");
        JSONArray cxywcs = data == null ? null : data.getJSONArray("cxywcs");
        if (cxywcs == null) {
            return answer(new JSONObject().fluentPut("status", "-1").fluentPut("code", "1001").fluentPut("msg", "缺少查询参数"), null);
        }
        switch (StringUtils.defaultString(data.getString("cxywlb"))) {
            case "zw_police_baseinfo":
                return populationBase(cxywcs);
            case "police_identity_check":
                return identityCheck(cxywcs);
            case "civil_marriage_query":
                return marriages(cxywcs);
            case "police_household_members":
                return householdMembers(cxywcs);
            case "zw_samr_enterprise_query":
                return answer(new JSONObject().fluentPut("status", "0").fluentPut("msg", "查询成功"), new JSONObject().fluentPut("cxjg", new JSONArray()));
            default:
                return answer(new JSONObject().fluentPut("status", "-1").fluentPut("code", "1002").fluentPut("msg", "未知的查询业务类别"), null);
        }
    }

    private String populationBase(JSONArray cxywcs) {
        JSONArray cxjg = new JSONArray();
        for (int i = 0; i < cxywcs.size(); i++) {
            for (Map<String, Object> person : persons(cxywcs.getJSONObject(i).getString("sfzh"))) {
                String zjhm = (String) person.get("zjhm");
                cxjg.add(new JSONObject(true).fluentPut("xm", person.get("xm")).fluentPut("gmsfzh", zjhm).fluentPut("csrq", birth(zjhm))
                        .fluentPut("xbdm", sex(zjhm)).fluentPut("mzdm", "").fluentPut("csd_gjdqm", "").fluentPut("csd_ssxdqm", "")
                        .fluentPut("swbs", "0").fluentPut("xm_ppddm", "1").fluentPut("gmsfzh_ppddm", "1"));
            }
        }
        JSONObject found = new JSONObject().fluentPut("cxjg", cxjg);
        if (cxjg.isEmpty()) {
            found.put("count", "0");
        }
        return answer(new JSONObject().fluentPut("status", "0").fluentPut("msg", "查询成功"), found);
    }

    private String identityCheck(JSONArray cxywcs) {
        JSONArray returnInfos = new JSONArray();
        for (int i = 0; i < cxywcs.size(); i++) {
            JSONObject requestParam = cxywcs.getJSONObject(i).getJSONObject("RequestParam");
            JSONArray conditions = requestParam == null ? new JSONArray() : requestParam.getJSONArray("Conditions");
            for (int c = 0; conditions != null && c < conditions.size(); c++) {
                JSONObject condition = conditions.getJSONObject(c);
                JSONObject checked = condition.getJSONObject("CheckCondition");
                String xm = checked == null ? null : checked.getString("xm");
                Matcher number = GMSFHM.matcher(StringUtils.defaultString(condition.getString("QueryCondition")));
                List<Map<String, Object>> persons = persons(number.find() ? number.group(1) : null);
                String checkCode = persons.isEmpty() ? "002" : StringUtils.equals(xm, (String) persons.get(0).get("xm")) ? "000" : "001";
                returnInfos.add(new JSONObject(true).fluentPut("CheckCode", checkCode)
                        .fluentPut("CheckCodeDesc", "000".equals(checkCode) ? "核查一致" : "001".equals(checkCode) ? "姓名不一致" : "公民身份号码不存在")
                        .fluentPut("CheckSourceInfos", new JSONObject().fluentPut("xm", xm)).fluentPut("DataInfo", new JSONArray()));
            }
        }
        JSONObject resource = new JSONObject(true).fluentPut("ResourceName", "居民身份核查").fluentPut("DataItems", new JSONArray())
                .fluentPut("ReturnInfos", returnInfos);
        return answer(new JSONObject().fluentPut("status", "0200").fluentPut("msg", "正常"),
                new JSONObject().fluentPut("ResourceInfos", new JSONArray().fluentAdd(resource)));
    }

    private String marriages(JSONArray cxywcs) {
        List<String> numbers = new ArrayList<>();
        for (int i = 0; i < cxywcs.size(); i++) {
            if (StringUtils.isNotBlank(cxywcs.getJSONObject(i).getString("cert_num"))) {
                numbers.add(cxywcs.getJSONObject(i).getString("cert_num"));
            }
        }
        JSONArray rows = new JSONArray();
        if (!numbers.isEmpty()) {
            for (Map<String, Object> record : jdbc.queryForList("select nfxm, nfzjhm, nvfxm, nvfzjhm, djlb, djrq, djjg from st_hyxx"
                    + " where nfzjhm in (:zjhm) or nvfzjhm in (:zjhm) order by djrq", new MapSqlParameterSource("zjhm", numbers))) {
                rows.add(new JSONObject(true).fluentPut("name_man", record.get("nfxm")).fluentPut("cert_num_man", record.get("nfzjhm"))
                        .fluentPut("birth_man", time(birth((String) record.get("nfzjhm")))).fluentPut("nation_man", "156")
                        .fluentPut("name_woman", record.get("nvfxm")).fluentPut("cert_num_woman", record.get("nvfzjhm"))
                        .fluentPut("birth_woman", time(birth((String) record.get("nvfzjhm")))).fluentPut("nation_woman", "156")
                        .fluentPut("op_type", record.get("djlb")).fluentPut("op_date", time((String) record.get("djrq"))).fluentPut("dept_name", record.get("djjg")));
            }
        }
        return answer(new JSONObject().fluentPut("status", "1").fluentPut("msg", "成功"),
                new JSONObject().fluentPut("count", rows.size()).fluentPut("rows", rows));
    }

    private String householdMembers(JSONArray cxywcs) {
        JSONArray results = new JSONArray();
        for (int i = 0; i < cxywcs.size(); i++) {
            String sfzh = StringUtils.strip(cxywcs.getJSONObject(i).getString("sfzh"), "'");
            for (Map<String, Object> member : jdbc.queryForList("select m.hkbh, m.xm, m.zjhm, m.yhzgx, m.hjdz from st_hjxx m where m.hkbh in"
                    + " (select p.hkbh from st_hjxx p where p.zjhm = :zjhm) order by m.zjhm", new MapSqlParameterSource("zjhm", sfzh))) {
                String zjhm = (String) member.get("zjhm");
                results.add(new JSONObject(true).fluentPut("xm", member.get("xm")).fluentPut("gmsfhm", zjhm).fluentPut("hh", String.valueOf(member.get("hkbh")))
                        .fluentPut("yhzgx", member.get("yhzgx")).fluentPut("hjdz", member.get("hjdz")).fluentPut("csrq", birth(zjhm))
                        .fluentPut("xb", sex(zjhm)).fluentPut("xb_zw", "1".equals(sex(zjhm)) ? "男" : "2".equals(sex(zjhm)) ? "女" : ""));
            }
        }
        return answer(new JSONObject().fluentPut("code", "0000").fluentPut("msg", "成功"),
                new JSONObject().fluentPut("hcy_xx", new JSONObject().fluentPut("results", results).fluentPut("total", results.size())));
    }

    /**
     * The household's members as the interface wwsq.query.jtcyxx.url answers ApplyQueryDjServiceImpl.queryJtcyxxList (a
     * JSON body {xm, gmsfhm}): the members of the household of the person of that number and, where given, name.
     */
    @PostMapping(value = "/jtcy", produces = "application/json;charset=UTF-8")
    public String jtcy(@RequestBody(required = false) String body) {
        JSONObject person = body == null ? new JSONObject() : JSON.parseObject(body);
        JSONArray members = new JSONArray();
        if (StringUtils.isNotBlank(person.getString("gmsfhm"))) {
            for (Map<String, Object> member : household(person.getString("gmsfhm"), person.getString("xm"))) {
                String zjhm = (String) member.get("zjhm");
                members.add(new JSONObject(true).fluentPut("cxrq", "").fluentPut("gmsfhm", zjhm).fluentPut("hh", String.valueOf(member.get("hkbh")))
                        .fluentPut("xb", sex(zjhm)).fluentPut("xbzw", "1".equals(sex(zjhm)) ? "男" : "2".equals(sex(zjhm)) ? "女" : "")
                        .fluentPut("xm", member.get("xm")).fluentPut("yhzgx", member.get("yhzgx")).fluentPut("yhzgxZw", ""));
            }
        }
        return new JSONObject(true).fluentPut("responseDataDTOList", members).fluentPut("total", String.valueOf(members.size())).toJSONString();
    }

    // QueryServiceImpl's household (getAcceptanceCzrkxxbJtcy) and spouse (getAcceptanceBdcMdJhxxLhxxPoxx) queries
    @PostMapping(value = "/czrkjtcy", produces = "application/json;charset=UTF-8")
    public String czrkjtcy(@RequestBody(required = false) String body) {
        JSONObject person = person(body);
        JSONArray members = new JSONArray();
        if (StringUtils.isNotBlank(person.getString("qlrzjh"))) {
            for (Map<String, Object> member : household(person.getString("qlrzjh"), person.getString("qlrmc"))) {
                members.add(new JSONObject(true).fluentPut("qlrmc", member.get("xm")).fluentPut("qlrzjh", member.get("zjhm")).fluentPut("yhzgx", member.get("yhzgx")));
            }
        }
        return answer(new JSONObject().fluentPut("statusCode", "0000").fluentPut("msg", "成功"), members);
    }

    @PostMapping(value = "/poxx", produces = "application/json;charset=UTF-8")
    public String poxx(@RequestBody(required = false) String body) {
        JSONObject person = person(body);
        JSONArray spouses = new JSONArray();
        String zjhm = person.getString("qlrzjh");
        if (StringUtils.isNotBlank(zjhm)) {
            for (Map<String, Object> record : jdbc.queryForList("select nfxm, nfzjhm, nvfxm, nvfzjhm, djlb from st_hyxx where (nfzjhm = :zjhm and (:xm is null"
                    + " or nfxm = :xm)) or (nvfzjhm = :zjhm and (:xm is null or nvfxm = :xm)) order by djrq", new MapSqlParameterSource("zjhm", zjhm)
                    .addValue("xm", StringUtils.trimToNull(person.getString("qlrmc"))))) {
                boolean man = zjhm.equals(record.get("nfzjhm"));
                spouses.add(new JSONObject(true).fluentPut("qlrmc", record.get(man ? "nfxm" : "nvfxm")).fluentPut("qlrzjh", zjhm)
                        .fluentPut("peioumc", record.get(man ? "nvfxm" : "nfxm")).fluentPut("peiouzjh", record.get(man ? "nvfzjhm" : "nfzjhm"))
                        .fluentPut("hyztmc", record.get("djlb")));
            }
        }
        return answer(new JSONObject().fluentPut("statusCode", "0000").fluentPut("msg", "成功"), spouses);
    }

    /** The members of the household of the person of that number and, where given, name (by household, then number). */
    private List<Map<String, Object>> household(String zjhm, String xm) {
        return jdbc.queryForList("select m.hkbh, m.xm, m.zjhm, m.yhzgx from st_hjxx m where m.hkbh in (select p.hkbh from st_hjxx p"
                + " where p.zjhm = :zjhm and (:xm is null or p.xm = :xm)) order by m.hkbh, m.zjhm",
                new MapSqlParameterSource("zjhm", zjhm).addValue("xm", StringUtils.trimToNull(xm)));
    }

    /** The request's person: its data, {qlrmc, qlrzjh}. */
    private static JSONObject person(String body) {
        JSONObject request = body == null ? null : JSON.parseObject(body);
        return request == null || request.getJSONObject("data") == null ? new JSONObject() : request.getJSONObject("data");
    }

    /** The register's persons of an ID number (none without one). */
    private List<Map<String, Object>> persons(String zjhm) {
        if (StringUtils.isBlank(zjhm)) {
            return new ArrayList<>();
        }
        return jdbc.queryForList("select distinct xm, zjhm from st_hjxx where zjhm = :zjhm", new MapSqlParameterSource("zjhm", zjhm));
    }

    /** The birth date that an 18-digit ID number tells (yyyy-MM-dd), else "". */
    private static String birth(String zjhm) {
        return zjhm != null && zjhm.length() == 18 ? zjhm.substring(6, 10) + "-" + zjhm.substring(10, 12) + "-" + zjhm.substring(12, 14) : "";
    }

    /** A date as the registry's time of that day (yyyy-MM-dd 00:00:00). */
    private static String time(String date) {
        return date != null && date.length() == 10 ? date + " 00:00:00" : StringUtils.defaultString(date);
    }

    /** The sex that an 18-digit ID number tells: 1 man (odd 17th digit), 2 woman, else "". */
    private static String sex(String zjhm) {
        return zjhm != null && zjhm.length() == 18 && Character.isDigit(zjhm.charAt(16)) ? ((zjhm.charAt(16) - '0') % 2 == 1 ? "1" : "2") : "";
    }

    private static String answer(JSONObject head, Object data) {
        JSONObject answer = new JSONObject(true).fluentPut("head", head);
        if (data != null) {
            answer.put("data", data);
        }
        return answer.toJSONString();
    }
}
