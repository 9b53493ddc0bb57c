// Stand-in for Suzhou's tax system of house transactions (苏州税务), the outside server that 003_estateplat's
// SzSwxtServiceImpl posts to at the interface rows of gx_yy_jkgl (service szSwxtServiceImpl), joined by
// boot.part.EstateplatPart at /szswxt/*. Its JSON requests {"serviceMethod", "swjgdm", "swrydm", "data": {...}} are
// answered {"suc", "msg", "data"} (suc 1: done) from the tax system's paid records, the rows of jssw_qswsxx (as
// LandTaxDataServiceStandIn keeps them: an application's number sjbh and a taxpayer nsrsbh, its e-ticket dzsphm and
// amounts), each of the application (gx_yy_sqxx) of that number: getKsDzspPdf (swxt.ksdzsp.url, data.wqbah: the
// contract number mmhth) the buyer's e-ticket {"pzhm", "pdf"}; queryTyWszm (swxt.wszm.url, data.sfzjhm and htbh) the
// taxpayer's tax certificates {"wsxxList": [{"pzhm", "pdf"}]}; queryTyWspzlx (swxt.wspzlx.url) the same records as
// {"result": [...]} with the house (tdfwdz: zl, fcjycjxxuuid: jyid, htbh: mmhth) and the taxpayer's side (zrfcsfbz 1 and
// wspzlx 1 for a holder of qlrlx 1, the buyer; 0 and 2 for the seller, as the code's sample pairs them); nothing paid:
// suc 0 (the first two), an empty result (the third). A file of a house transaction posted as a form (content=<XML>,
// serviceMethod saveCjwjxx, swxt.yxzlxxjs.url) is kept by its contract number or house (HTBH, FWUUID) and answered
// <body><suc>1</suc><msg>保存成功</msg></body>; without either suc 0. Another serviceMethod: suc 0.
package cn.syvatec.estateplat.swxt.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.StringUtils;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class SzSwxtStandIn {

    private final NamedParameterJdbcTemplate jdbc;
    private final Map<String, List<String>> files = new ConcurrentHashMap<>();

    public SzSwxtStandIn(NamedParameterJdbcTemplate jdbc) {
        this.jdbc = jdbc;
    }

    @RequestMapping(value = "/**", consumes = "application/x-www-form-urlencoded", produces = "text/xml;charset=UTF-8")
    public String saveFile(@RequestParam(required = false) String content) {
        String key = StringUtils.defaultIfBlank(StringUtils.substringBetween(content, "<HTBH>", "</HTBH>"),
                StringUtils.substringBetween(content, "<FWUUID>", "</FWUUID>"));
        if (StringUtils.isBlank(key)) {
            return "<body><suc>0</suc><msg>缺少合同编号或房屋编号</msg></body>";
        }
        files.computeIfAbsent(key, kept -> new ArrayList<>()).add(StringUtils.defaultString(StringUtils.substringBetween(content, "<WJMC>", "</WJMC>")));
        return "<body><suc>1</suc><msg>保存成功</msg><formdata></formdata><griddata></griddata></body>";
    }

    @RequestMapping(value = "/**", consumes = "application/json", produces = "application/json;charset=UTF-8")
    public Map<String, Object> answer(@RequestBody(required = false) String body, javax.servlet.http.HttpServletRequest sent) {
        JSONObject request = body == null ? new JSONObject() : JSON.parseObject(body);
        JSONObject data = request.getJSONObject("data") == null ? new JSONObject() : request.getJSONObject("data");
        String method = StringUtils.defaultString(request.getString("serviceMethod"));
        if ("getPayUrl".equals(method)) {
            return payUrl(data, sent.getRequestURL().toString().replace(sent.getRequestURI(), sent.getContextPath() + sent.getServletPath()));
        }
        if ("getKsDzspPdf".equals(method)) {
            List<Map<String, Object>> paid = paid(null, data.getString("wqbah"), "1");
            return paid.isEmpty() ? answered("0", "未查询到电子税票", null)
                    : answered("1", "查询成功", Map.of("pzhm", paid.get(0).get("pzhm"), "pdf", paid.get(0).get("pdf")));
        }
        if ("queryTyWszm".equals(method)) {
            List<Map<String, Object>> certificates = new ArrayList<>();
            for (Map<String, Object> one : paid(data.getString("sfzjhm"), data.getString("htbh"), null)) {
                certificates.add(Map.of("pzhm", one.get("pzhm"), "pdf", one.get("pdf")));
            }
            return certificates.isEmpty() ? answered("0", "未查询到完税证明", null) : answered("1", "获取成功", Map.of("wsxxList", certificates));
        }
        if ("queryTyWspzlx".equals(method)) {
            List<Map<String, Object>> kinds = new ArrayList<>();
            for (Map<String, Object> one : paid(data.getString("sfzjhm"), data.getString("htbh"), null)) {
                boolean buyer = "1".equals(one.get("qlrlx"));
                Map<String, Object> kind = new LinkedHashMap<>();
                kind.put("pzxh", one.get("pzhm"));
                kind.put("wspzlx", buyer ? "1" : "2");
                kind.put("tdfwdz", one.get("zl"));
                kind.put("sfzjhm", one.get("nsrsbh"));
                kind.put("fcjycjxxuuid", one.get("jyid"));
                kind.put("zrfcsfbz", buyer ? "1" : "0");
                kind.put("htbh", one.get("mmhth"));
                kinds.add(kind);
            }
            return answered("1", "查询成功", Map.of("result", kinds));
        }
        return answered("0", "不支持的服务:" + method, null);
    }

    /** The paid records of a taxpayer (when given) and a contract (when given), the buyer's alone when qlrlx is 1. */
    private List<Map<String, Object>> paid(String nsrsbh, String htbh, String qlrlx) {
        MapSqlParameterSource params = new MapSqlParameterSource("nsrsbh", nsrsbh).addValue("htbh", htbh).addValue("qlrlx", qlrlx);
        List<Map<String, Object>> rows = jdbc.queryForList("select w.sjbh, w.nsrsbh, w.dzsphm, w.sjse, s.zl, s.jyid, s.mmhth,"
                + " (select min(q.qlrlx) from gx_yy_qlr q where q.sqid = s.sqid and q.qlrzjh = w.nsrsbh) qlrlx"
                + " from jssw_qswsxx w join gx_yy_sqxx s on s.slbh = w.sjbh where w.dzsphm is not null"
                + (StringUtils.isBlank(nsrsbh) ? "" : " and w.nsrsbh = :nsrsbh") + (StringUtils.isBlank(htbh) ? "" : " and s.mmhth = :htbh")
                + " order by w.sjbh, w.nsrsbh", params);
        List<Map<String, Object>> paid = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            if (qlrlx != null && !qlrlx.equals(row.get("qlrlx")) || paid.stream().anyMatch(one -> one.get("pzhm").equals(row.get("dzsphm")))) {
                continue;
            }
            Map<String, Object> one = new LinkedHashMap<>(row);
            one.put("pzhm", row.get("dzsphm"));
            one.put("pdf", cn.syvatec.estateplat.sfm.standin.SfmStandIn.pdf("Tax payment certificate", "E-ticket: " + row.get("dzsphm"),
                    "Receipt: " + row.get("sjbh"), "Taxpayer: " + row.get("nsrsbh"), "Tax paid: " + row.get("sjse")));
            paid.add(one);
        }
        return paid;
    }

    private static Map<String, Object> answered(String suc, String msg, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("suc", suc);
        answer.put("msg", msg);
        answer.put("data", data);
        return answer;
    }

    // the payment address of a transaction's taxes (serviceMethod getPayUrl, row swxt.pay.url; data.fcjycjxxuuid
    // the transaction, an application's jyid; zrfcsfbz 1 the buyer's side, the holders of qlrlx 1, 0 the seller's, qlrlx 2):
    // the side's taxes as this program keeps their assessment (wct_jy_hsxx of the application's number: their total sjyzhj
    // as skje; the kinds of their details, wct_jy_hsxxmx.mxzlmc, as zsxmmc) answered as one ticket {"dzsphm", "skje",
    // "zsxmmc", "ewmUrl": the address, Base64, of this stand-in's cashier}, which is a billing service's and stays unpaid;
    // an unknown transaction or a side without taxes: suc 0.
    private final Map<String, String> tickets = new ConcurrentHashMap<>();

    private Map<String, Object> payUrl(JSONObject data, String base) {
        String uuid = data.getString("fcjycjxxuuid");
        String qlrlb = "1".equals(data.getString("zrfcsfbz")) ? "1" : "0".equals(data.getString("zrfcsfbz")) ? "2" : null;
        MapSqlParameterSource params = new MapSqlParameterSource("uuid", uuid).addValue("qlrlb", qlrlb);
        Integer known = jdbc.queryForObject("select count(*) from gx_yy_sqxx where jyid = :uuid", params, Integer.class);
        if (StringUtils.isBlank(uuid) || known == null || known == 0) {
            return answered("0", "未找到该交易:" + uuid, null);
        }
        String taxes = " from wct_jy_hsxx h where h.qlrlb = :qlrlb and h.ywxtslbh in (select s.slbh from gx_yy_sqxx s where s.jyid = :uuid)";
        Map<String, Object> owed = jdbc.queryForMap("select count(*) n, sum(h.sjyzhj) skje, (select group_concat(distinct m.mxzlmc"
                + " order by m.mxzlmc separator ',') from wct_jy_hsxxmx m where m.hsxxid in (select h.hsxxid" + taxes + ")) zsxmmc" + taxes, params);
        if (((Number) owed.get("n")).intValue() == 0) {
            return answered("0", "该交易方未核定税款", null);
        }
        String dzsphm = tickets.computeIfAbsent(uuid + ":" + qlrlb, side -> String.format("%d%02d", System.currentTimeMillis(), tickets.size()));
        Map<String, Object> ticket = new LinkedHashMap<>();
        ticket.put("ewmUrl", java.util.Base64.getEncoder().encodeToString((base + "/cashier?dzsphm=" + dzsphm).getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        ticket.put("dzsphm", dzsphm);
        ticket.put("skje", owed.get("skje"));
        ticket.put("zsxmmc", owed.get("zsxmmc"));
        return answered("1", "请求成功", List.of(ticket));
    }

    /** The cashier of a ticket: unpaid. */
    @org.springframework.web.bind.annotation.GetMapping(value = "/cashier", produces = "text/plain;charset=UTF-8")
    public String cashier(@RequestParam(required = false) String dzsphm) {
        return "税票 " + dzsphm + " 未缴款";
    }
}
