package cn.syvatec.estateplat.djtj.standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for the registration system's sharing of its mortgage registrations (the interfaces dydjxxcx, 地籍登记数据共享,
 * and dydjfcx, its registration fees; settings cz.statistics.dydjxxcx.url and cz.statistics.dydjfcx.url), an outside server
 * that 003_estateplat's ApplyStatisticsServiceImpl asks with {head, pageInfo: {pageNumber (from 0), pageSize}, data: {the
 * application's number wwslbh or slbh, the days sqksrq to sqjsrq, the type sqlxdm, the fee's state sfzt, dyqrList: the
 * mortgagees' names dyqrmc}}. Answered from this program's registration tables: the mortgages (bdc_dyaq) of the projects
 * (bdc_xm, made on cjsj), their kinds' names (bdc_zd_djlx, bdc_zd_dyfs) and their fees (bdc_sfxx); data.records is the
 * number of mortgages found, data.bjsl that of their projects, data.dydjfxx the page of them. Also the banks' counts of
 * their mortgages (public.query.txDyaqxxForBank, ExcelServiceImpl.getDyxxTj).
 */
@RestController
public class MortgageStatisticsStandIn {

    @Autowired
    private NamedParameterJdbcTemplate jdbc;

    @PostMapping({"/dydjxxcx", "/dydjfcx"})
    public Map<String, Object> mortgages(@RequestBody Map<String, Object> request) {
        Map<String, Object> data = part(request, "data");
        Map<String, Object> pageInfo = part(request, "pageInfo");
        MapSqlParameterSource params = new MapSqlParameterSource();
        StringBuilder where = new StringBuilder(" FROM bdc_xm x JOIN bdc_dyaq d ON d.proid = x.proid"
                + " LEFT JOIN (SELECT proid, SUM(hj) AS hj, MAX(sfzt) AS sfzt, MAX(fph) AS fph FROM bdc_sfxx GROUP BY proid) s"
                + " ON s.proid = x.proid WHERE 1 = 1");
        Object slbh = data.get("wwslbh") != null && !"".equals(data.get("wwslbh")) ? data.get("wwslbh") : data.get("slbh");
        condition(where, params, slbh, " AND x.wwslbh = :slbh", "slbh");
        condition(where, params, data.get("sqksrq"), " AND DATE(x.cjsj) >= DATE(:sqksrq)", "sqksrq");
        condition(where, params, data.get("sqjsrq"), " AND DATE(x.cjsj) <= DATE(:sqjsrq)", "sqjsrq");
        condition(where, params, data.get("sqlxdm"), " AND x.sqlx = :sqlxdm", "sqlxdm");
        condition(where, params, data.get("sfzt"), " AND s.sfzt = :sfzt", "sfzt");
        List<Object> mortgagees = new ArrayList<>();
        if (data.get("dyqrList") instanceof List) {
            for (Object mortgagee : (List<?>) data.get("dyqrList")) {
                Object name = mortgagee instanceof Map ? ((Map<?, ?>) mortgagee).get("dyqrmc") : null;
                if (name != null && !"".equals(name)) {
                    mortgagees.add(name);
                }
            }
        }
        if (!mortgagees.isEmpty()) {
            where.append(" AND d.dyqr IN (:dyqr)");
            params.addValue("dyqr", mortgagees);
        }
        int size = number(pageInfo.get("pageSize"), 10);
        params.addValue("size", size).addValue("offset", number(pageInfo.get("pageNumber"), 0) * size);
        List<Map<String, Object>> rows = jdbc.queryForList("SELECT x.dwdm AS \"qxdm\", x.bh AS \"nwslbh\", x.wwslbh AS \"wwslbh\","
                + " DATE_FORMAT(x.cjsj, '%Y-%m-%d %H:%i:%s') AS \"sqsj\", x.cjr AS \"slrmc\", (SELECT mc FROM bdc_zd_djlx WHERE dm = x.djlx) AS \"djlxmc\","
                + " (SELECT mc FROM bdc_zd_dyfs WHERE dm = d.dyfs) AS \"dyfsmc\", DATE_FORMAT(d.djsj, '%Y-%m-%d %H:%i:%s') AS \"dbsj\", DATE_FORMAT(d.zwlxksqx, '%Y-%m-%d') AS \"dykssj\","
                + " DATE_FORMAT(d.zwlxjsqx, '%Y-%m-%d') AS \"dyjssj\", d.dyr AS \"dyrmc\", d.dyrzjh AS \"dyrzjh\", d.dyqr AS \"dyqrmc\", d.bdcqzmh AS \"dyzmhjc\","
                + " COALESCE(d.bdbzzqse, d.zgzqqdse) AS \"zqse\", d.fwpgjg AS \"dywjz\", d.zl AS \"zl\", d.qszt AS \"qszt\","
                + " s.hj AS \"djf\", s.sfzt AS \"jfzt\", s.fph AS \"fphm\"" + where
                + " ORDER BY x.cjsj DESC, x.proid LIMIT :size OFFSET :offset", params);
        Map<String, Object> counts = jdbc.queryForMap("SELECT COUNT(*) AS records, COUNT(DISTINCT x.proid) AS bjsl" + where, params);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("records", counts.get("records"));
        answer.put("bjsl", counts.get("bjsl"));
        answer.put("dydjfxx", rows);
        Map<String, Object> head = new LinkedHashMap<>();
        head.put("statusCode", "0000");
        head.put("returncode", "0000");
        head.put("msg", "");
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("head", head);
        response.put("data", answer);
        return response;
    }

    /**
     * The mortgages of the mortgagees data.qlrmcList registered (djsj) from the day data.cxkssj to the day data.cxjssj
     * (public.query.txDyaqxxForBank): for each mortgagee qlrmc, their number dyzjs and the sum zje of their secured debts (as text, as the caller reads them).
     */
    @PostMapping("/txDyaqxxForBank")
    public Map<String, Object> mortgagesOfBanks(@RequestBody Map<String, Object> request) {
        Map<String, Object> data = part(request, "data");
        MapSqlParameterSource params = new MapSqlParameterSource();
        StringBuilder where = new StringBuilder(" FROM bdc_dyaq d WHERE d.dyqr IN (:qlrmc)");
        List<?> banks = data.get("qlrmcList") instanceof List ? (List<?>) data.get("qlrmcList") : new ArrayList<>();
        params.addValue("qlrmc", banks.isEmpty() ? Collections.singletonList("") : banks);
        condition(where, params, data.get("cxkssj"), " AND DATE(d.djsj) >= DATE(:cxkssj)", "cxkssj");
        condition(where, params, data.get("cxjssj"), " AND DATE(d.djsj) <= DATE(:cxjssj)", "cxjssj");
        List<Map<String, Object>> rows = jdbc.queryForList("SELECT d.dyqr AS \"qlrmc\", CAST(COUNT(*) AS CHAR) AS \"dyzjs\","
                + " CAST(SUM(COALESCE(d.bdbzzqse, d.zgzqqdse, 0)) AS CHAR) AS \"zje\"" + where + " GROUP BY d.dyqr ORDER BY d.dyqr", params);
        Map<String, Object> head = new LinkedHashMap<>();
        head.put("returncode", "0000");
        head.put("msg", "");
        head.put("records", rows.size());
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("head", head);
        response.put("data", rows);
        return response;
    }

    /**
     * The registration system's counts of its projects (interface rows djlxtj.url, blhjtj.url of
     * ApplyStatisticsServiceImpl's statistics by registration kind and by stage): asked with data {the days slksrq to sljsrq,
     * the region xzqdm, the source slly ("3": applied online, the projects that carry an online number wwslbh)}; answers
     * data: [{sqlxdm: the kind (bdc_xm.djlx), sl}] (djlxtj) or [{bjztdm: the project's state (bdc_xm.xmzt), sl}] (blhjtj).
     */
    @PostMapping({"/djlxtj", "/blhjtj"})
    public Map<String, Object> projectCounts(@RequestBody Map<String, Object> request, javax.servlet.http.HttpServletRequest asked) {
        Map<String, Object> data = part(request, "data");
        MapSqlParameterSource params = new MapSqlParameterSource();
        StringBuilder where = new StringBuilder(" FROM bdc_xm x WHERE 1 = 1");
        condition(where, params, data.get("slksrq"), " AND DATE(x.cjsj) >= DATE(:slksrq)", "slksrq");
        condition(where, params, data.get("sljsrq"), " AND DATE(x.cjsj) <= DATE(:sljsrq)", "sljsrq");
        condition(where, params, data.get("xzqdm"), " AND x.dwdm = :xzqdm", "xzqdm");
        if ("3".equals(String.valueOf(data.get("slly")))) {
            where.append(" AND x.wwslbh IS NOT NULL");
        }
        String group = asked.getRequestURI().endsWith("/blhjtj") ? "bjztdm" : "sqlxdm";
        String column = "bjztdm".equals(group) ? "x.xmzt" : "x.djlx";
        List<Map<String, Object>> rows = jdbc.queryForList("SELECT CAST(" + column + " AS CHAR) AS \"" + group + "\", COUNT(*) AS \"sl\"" + where
                + " GROUP BY " + column + " ORDER BY " + column, params);
        Map<String, Object> head = new LinkedHashMap<>();
        head.put("returncode", "0000");
        head.put("msg", "");
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("head", head);
        response.put("data", rows);
        return response;
    }

    /**
     * The registration system's mortgages of a bank billed monthly (setting wwsq.query.yjjfcx.url,
     * SfssServiceImpl.yjjfcx): asked with {pageInfo, data: {the mortgagee yhmc, the days registered dbqssj to dbjssj, the
     * fee's state jfzt, the region qxdm}}; answers data.records and data.yjjfxxList, each mortgage with its fee (bdc_sfxx).
     */
    @PostMapping("/yjjfcx")
    public Map<String, Object> monthlyFees(@RequestBody Map<String, Object> request) {
        Map<String, Object> data = part(request, "data");
        Map<String, Object> pageInfo = part(request, "pageInfo");
        MapSqlParameterSource params = new MapSqlParameterSource();
        StringBuilder where = new StringBuilder(" FROM bdc_xm x JOIN bdc_dyaq d ON d.proid = x.proid"
                + " LEFT JOIN (SELECT proid, SUM(hj) AS hj, MAX(sfzt) AS sfzt FROM bdc_sfxx GROUP BY proid) s ON s.proid = x.proid WHERE 1 = 1");
        condition(where, params, data.get("yhmc"), " AND d.dyqr = :yhmc", "yhmc");
        condition(where, params, data.get("dbqssj"), " AND DATE(d.djsj) >= DATE(:dbqssj)", "dbqssj");
        condition(where, params, data.get("dbjssj"), " AND DATE(d.djsj) <= DATE(:dbjssj)", "dbjssj");
        condition(where, params, data.get("jfzt"), " AND s.sfzt = :jfzt", "jfzt");
        condition(where, params, data.get("qxdm"), " AND x.dwdm = :qxdm", "qxdm");
        int size = number(pageInfo.get("pageSize"), 10);
        // pages from 1 as the query sends them (PublicUtil.filterPage); the export asks for page 0 (all): the first
        params.addValue("size", size).addValue("offset", Math.max(number(pageInfo.get("pageNumber"), 1) - 1, 0) * size);
        List<Map<String, Object>> rows = jdbc.queryForList("SELECT x.bh AS \"nwslbh\", x.wwslbh AS \"slbh\", DATE_FORMAT(x.cjsj, '%Y-%m-%d %H:%i:%s') AS \"cjsj\", d.bdcqzmh AS \"bdcqzh\","
                + " (SELECT mc FROM bdc_zd_djlx WHERE dm = x.djlx) AS \"lcmc\", x.htbh AS \"jyhth\", d.dyr AS \"ywr\", d.dyrzjh AS \"ywrzjh\", d.zl AS \"zl\","
                + " s.hj AS \"dj\", 1 AS \"sl\", s.hj AS \"hj\", d.dyqr AS \"qlr\"" + where + " ORDER BY d.djsj, x.proid LIMIT :size OFFSET :offset", params);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("records", jdbc.queryForObject("SELECT COUNT(*)" + where, params, Long.class));
        answer.put("yjjfxxList", rows);
        Map<String, Object> head = new LinkedHashMap<>();
        head.put("statusCode", "0000");
        head.put("msg", "");
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("head", head);
        response.put("data", answer);
        return response;
    }

    private static void condition(StringBuilder where, MapSqlParameterSource params, Object value, String sql, String name) {
        if (value != null && !"".equals(value.toString())) {
            where.append(sql);
            params.addValue(name, value.toString());
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> part(Map<String, Object> request, String name) {
        Object part = request == null ? null : request.get(name);
        return part instanceof Map ? (Map<String, Object>) part : new LinkedHashMap<>();
    }

    private static int number(Object value, int otherwise) {
        try {
            return value == null ? otherwise : Integer.parseInt(value.toString());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
