package cn.syvatec.estateplat.bdcdjrest.standin;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for the registration server's REST API (/rest/v2/...), an outside server that 005_bank's
 * RestRequestService calls (setting server.rest.url) and that no part of this checkout holds; read from this
 * program's registration tables. The building-table calls carry {"head": {...}, "data": {...}}: the households
 * of a logical building (djsj_fwhs) with the building (djsj_fw_ljz), and the mortgages and seizures in force on
 * units. The bank's other calls carry their parameters as a plain JSON object: certificates of property rights
 * (bdc_fdcq, holders in bdc_qlr), mortgages (bdc_dyaq: the certificate bdcqzh it is on, its proof bdcqzmh, the
 * mortgagee dyqr, the mortgagor dyr), seizures (bdc_cf, on the unit bdcdyid), advance notices (bdc_yg) and their
 * materials (bdc_sjcl), objections (bdc_yy), locks (bdc_bdcdysd), certificates (bdc_zs), the running
 * workflow step of a project (pf_activity of bdc_xm.wiid) and the projects of a bank application (bdc_xm.yhsqywh);
 * the old (transition) rights gd_* (gd_fwsyq, gd_tdsyq, gd_dy, gd_cf, gd_yg, holders gd_qlr) on the units that
 * gd_bdc_ql_rel and gd_dyh_rel give them, the land rights bdc_jsydzjdsyq, the bank's reminders and what it declined
 * (bdc_yhtx_bwyd).
 * A right is in force while its qszt is empty or 1. Column names are upper case, dates yyyy-MM-dd.
 */
@RestController
public class BdcdjRestStandIn {

    @Autowired
    private NamedParameterJdbcTemplate jdbc;

    /**
     * The building ("lpbxx") and its households ("hsxx", with their floor WLCS and unit DYH) of the logical
     * building data.ljzid.
     */
    @PostMapping("/rest/v2/djsj/getScAndYcFwhs")
    public Map<String, Object> getScAndYcFwhs(@RequestBody Map<String, Object> request) {
        Object ljzid = data(request).get("ljzid");
        Map<String, Object> params = Collections.singletonMap("ljzid", ljzid);
        List<Map<String, Object>> buildings = jdbc.queryForList("SELECT l.FW_DCB_INDEX, l.DH, l.FWMC, l.ZLDZ, l.FWCS"
                + " FROM djsj_fw_ljz l WHERE l.fw_dcb_index = :ljzid", params);
        List<Map<String, Object>> households = jdbc.queryForList("SELECT h.FW_HS_INDEX, h.FW_DCB_INDEX, h.BDCDYH, h.FWBM,"
                + " h.FJH, h.DYH, h.WLCS, h.DYCS, h.ZL, h.LSZD, h.SCJZMJ, h.GHYT, h.FWLX AS \"fwlx\""
                + " FROM djsj_fwhs h WHERE h.fw_dcb_index = :ljzid ORDER BY h.wlcs, h.dyh, h.fjh", params);
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("lpbxx", buildings.isEmpty() ? null : buildings.get(0));
        response.put("hsxx", households);
        return response;
    }

    /**
     * For each unit of data.bdcdyhList, the rights in force on it: "dyaq" for a mortgage, "cf" for a seizure.
     */
    @PostMapping("/rest/v2/getQlInfoForLpbForAll")
    public Map<String, Object> getQlInfoForLpbForAll(@RequestBody Map<String, Object> request) {
        Object units = data(request).get("bdcdyhList");
        Map<String, Object> result = new LinkedHashMap<>();
        if (!(units instanceof List) || ((List<?>) units).isEmpty()) {
            return result;
        }
        Map<String, Object> params = Collections.singletonMap("units", units);
        for (Object unit : (List<?>) units) {
            result.put(String.valueOf(unit), new ArrayList<String>());
        }
        add(result, "dyaq", jdbc.queryForList("SELECT d.bdcdyh FROM bdc_dyaq d WHERE d.bdcdyh IN (:units)"
                + " AND (d.qszt IS NULL OR d.qszt = 1)", params, String.class));
        add(result, "cf", jdbc.queryForList("SELECT u.bdcdyh FROM bdc_cf c JOIN bdc_bdcdy u ON u.bdcdyid = c.bdcdyid WHERE u.bdcdyh IN (:units)"
                + " AND (c.qszt IS NULL OR c.qszt = 1)", params, String.class));
        return result;
    }

    private static final String CURRENT = " AND (%1$s.qszt IS NULL OR %1$s.qszt = 1)";

    private static final String FDCQ = "SELECT f.PROID, f.QLID, f.BDCQZH, f.BDCDYH, f.BDCDYID, f.ZL, f.QSZT, f.GHYT, f.JZMJ, x.DWDM,"
            // the unit's kind by its name (bdc_zd_bdclx), which the bank's print of a right reads
            + " (SELECT l.mc FROM bdc_zd_bdclx l WHERE l.dm = x.bdclx) AS BDCLXMC,"
            + " (SELECT z.zsid FROM bdc_xmzs_rel r JOIN bdc_zs z ON z.zsid = r.zsid WHERE r.proid = f.proid LIMIT 1) AS ZSID,"
            + " DATE_FORMAT(f.djsj, '%Y-%m-%d') AS DJSJ,"
            + " (SELECT GROUP_CONCAT(q.qlrmc ORDER BY q.sxh SEPARATOR ',') FROM bdc_qlr q WHERE q.proid = f.proid AND q.qlrlx = 'qlr') AS QLRMC,"
            + " (SELECT GROUP_CONCAT(q.qlrzjh ORDER BY q.sxh SEPARATOR ',') FROM bdc_qlr q WHERE q.proid = f.proid AND q.qlrlx = 'qlr') AS QLRZJH"
            + " FROM bdc_fdcq f LEFT JOIN bdc_xm x ON x.proid = f.proid";

    private static final String DYAQ = "SELECT d.PROID, d.QLID, d.BDCQZH, d.BDCQZMH, d.BDCQZMH AS BDCDJZMH, d.DYQR, d.DYQR AS QLR,"
            + " d.DYQRZJH AS QLRZJH, d.DYR, d.DYR AS YWR, d.DYRZJH, d.BDCDYH, d.ZL, d.BDBZZQSE, d.BDBZZQSESUM, d.DYFS, d.QSZT,"
            + " DATE_FORMAT(d.zwlxksqx, '%Y-%m-%d') AS ZWLXKSQX, DATE_FORMAT(d.zwlxjsqx, '%Y-%m-%d') AS ZWLXJSQX,"
            + " DATE_FORMAT(d.djsj, '%Y-%m-%d') AS DJSJ, f.QLID AS YCQQLID, f.PROID AS YCQPROID,"
            // the mortgagee and term under the names the bank's print of rights (BankDyServiceImpl.queryQlxx) reads
            + " d.DYQR AS QLRMC, DATE_FORMAT(d.zwlxksqx, '%Y-%m-%d') AS DYKSRQ, DATE_FORMAT(d.zwlxjsqx, '%Y-%m-%d') AS DYJSRQ FROM bdc_dyaq d"
            + " LEFT JOIN bdc_fdcq f ON f.bdcqzh = d.bdcqzh AND (f.qszt IS NULL OR f.qszt = 1)";

    private static final String CF = "SELECT c.QLID, c.PROID AS CFPROID, f.PROID, f.BDCQZH, u.BDCDYH, f.ZL, c.CFWH, c.CFJG, c.CFLX, c.CFFW, c.QSZT,"
            + " DATE_FORMAT(c.cfksqx, '%Y-%m-%d') AS CFKSQX, DATE_FORMAT(c.cfjsqx, '%Y-%m-%d') AS CFJSQX, DATE_FORMAT(c.djsj, '%Y-%m-%d') AS DJSJ"
            + " FROM bdc_cf c LEFT JOIN bdc_bdcdy u ON u.bdcdyid = c.bdcdyid"
            + " LEFT JOIN bdc_fdcq f ON f.bdcdyid = c.bdcdyid AND (f.qszt IS NULL OR f.qszt = 1)";

    /**
     * Certificates of property rights by certificate number (exact, or in part with fuzzyMatch "true"), holder,
     * holder's id number, location, certificate id, or a list of numbers; in force unless sfcxzx is "true". No
     * criterion: no certificate.
     */
    @PostMapping({"/rest/v2/getBdcqzxx", "/rest/v2/getCurrentBdcqz", "/rest/v2/getCurrentBdcqzByBdcdyh", "/rest/v2/getBdcFwCqxxByBdcqzh"})
    public List<Map<String, Object>> getBdcqzxx(@RequestBody Map<String, Object> param) {
        Map<String, Object> values = new HashMap<>();
        StringBuilder where = new StringBuilder();
        boolean fuzzy = "true".equals(String.valueOf(param.get("fuzzyMatch")));
        criterion(where, values, param, "bdcqzh", fuzzy ? "f.bdcqzh LIKE CONCAT('%', :bdcqzh, '%')" : "f.bdcqzh = :bdcqzh");
        criterion(where, values, param, "qlr", "EXISTS (SELECT 1 FROM bdc_qlr q WHERE q.proid = f.proid AND q.qlrlx = 'qlr' AND q.qlrmc = :qlr)");
        criterion(where, values, param, "qlrzjhm", "EXISTS (SELECT 1 FROM bdc_qlr q WHERE q.proid = f.proid AND q.qlrlx = 'qlr' AND q.qlrzjh = :qlrzjhm)");
        criterion(where, values, param, "zl", "f.zl LIKE CONCAT('%', :zl, '%')");
        criterion(where, values, param, "tdzl", "f.zl LIKE CONCAT('%', :tdzl, '%')");
        criterion(where, values, param, "bdcdyh", "f.bdcdyh = :bdcdyh");
        criterion(where, values, param, "zsid", "EXISTS (SELECT 1 FROM bdc_xmzs_rel r WHERE r.proid = f.proid AND r.zsid = :zsid)");
        criterion(where, values, param, "bdcqzhList", "f.bdcqzh IN (:bdcqzhList)");
        criterion(where, values, param, "gjjQlrList", "EXISTS (SELECT 1 FROM bdc_qlr q WHERE q.proid = f.proid AND q.qlrlx = 'qlr' AND q.qlrmc IN (:gjjQlrList))");
        if (where.length() == 0) {
            return new ArrayList<>();
        }
        String current = "true".equals(String.valueOf(param.get("sfcxzx"))) ? "" : String.format(CURRENT, "f");
        return jdbc.queryForList(FDCQ + " WHERE " + where + current + " ORDER BY f.bdcqzh", values);
    }

    /** The house property rights in force that the mortgage of the project proid is on. */
    @PostMapping("/rest/v2/getBdcFwCqxxByBdcDy")
    public List<Map<String, Object>> getBdcFwCqxxByBdcDy(@RequestBody Map<String, Object> param) {
        Map<String, Object> values = new HashMap<>();
        StringBuilder where = new StringBuilder();
        criterion(where, values, param, "proid", "f.bdcqzh IN (SELECT d.bdcqzh FROM bdc_dyaq d WHERE d.proid = :proid)");
        return where.length() == 0 ? new ArrayList<>() : jdbc.queryForList(FDCQ + " WHERE " + where + String.format(CURRENT, "f"), values);
    }

    /** The mortgages in force on the certificates bdcqzhs (or bdcqzh), on the property rights qlids, or on the unit bdcdyh. */
    @PostMapping("/rest/v2/dyaq")
    public List<Map<String, Object>> dyaq(@RequestBody Map<String, Object> param) {
        Map<String, Object> values = new HashMap<>();
        StringBuilder where = new StringBuilder();
        criterion(where, values, param, "bdcqzh", "d.bdcqzh = :bdcqzh");
        criterion(where, values, param, "bdcqzhs", "d.bdcqzh IN (:bdcqzhs)");
        criterion(where, values, param, "qlids", "f.qlid IN (:qlids)");
        criterion(where, values, param, "bdcdyh", "d.bdcdyh = :bdcdyh");
        return where.length() == 0 ? new ArrayList<>()
                : jdbc.queryForList(DYAQ + " WHERE (" + where.toString().replace(" AND ", " OR ") + ")" + String.format(CURRENT, "d")
                        + " ORDER BY d.djsj", values);
    }

    /** The seizures in force on the units of the property rights of the projects proids, of the certificates bdcqzhs (or bdcqzh), or on the unit bdcdyh. */
    @PostMapping("/rest/v2/cf")
    public List<Map<String, Object>> cf(@RequestBody Map<String, Object> param) {
        Map<String, Object> values = new HashMap<>();
        StringBuilder where = new StringBuilder();
        criterion(where, values, param, "bdcqzh", "f.bdcqzh = :bdcqzh");
        criterion(where, values, param, "bdcqzhs", "f.bdcqzh IN (:bdcqzhs)");
        criterion(where, values, param, "proids", "f.proid IN (:proids)");
        criterion(where, values, param, "bdcdyh", "u.bdcdyh = :bdcdyh");
        return where.length() == 0 ? new ArrayList<>()
                : jdbc.queryForList(CF + " WHERE (" + where.toString().replace(" AND ", " OR ") + ")" + String.format(CURRENT, "c")
                        + " ORDER BY c.djsj", values);
    }

    /** The mortgages of the mortgagees qlrList (else qlr), with the bank's criteria; all of them. */
    @PostMapping({"/rest/v2/queryZmhList", "/rest/v2/bdcqzmh", "/rest/v2/dyaq/expBdcqzmh"})
    public List<Map<String, Object>> queryZmhList(@RequestBody Map<String, Object> param) {
        Map<String, Object> values = new HashMap<>();
        String where = zmhWhere(param, values);
        return where == null ? new ArrayList<>() : jdbc.queryForList(DYAQ + " WHERE " + where + " ORDER BY d.djsj DESC, d.qlid", values);
    }

    /** One page (page from 0, size) of {@link #queryZmhList}: {"rows", "page" (from 1), "records", "pageSize"}. */
    @PostMapping("/rest/v2/bdcqzmhByPage")
    public Map<String, Object> bdcqzmhByPage(@RequestBody Map<String, Object> param) {
        Map<String, Object> values = new HashMap<>();
        String where = zmhWhere(param, values);
        return page(param, values, where == null ? null : DYAQ + " WHERE " + where + " ORDER BY d.djsj DESC, d.qlid");
    }

    /** One page of the seizures in force on the units that the mortgagees qlrList (else qlr) hold a mortgage on. */
    @PostMapping("/rest/v2/queryAllCfByPage")
    public Map<String, Object> queryAllCfByPage(@RequestBody Map<String, Object> param) {
        Map<String, Object> values = new HashMap<>();
        String where = zmhWhere(param, values);
        return page(param, values, where == null ? null : CF + " WHERE u.bdcdyh IN (SELECT d.bdcdyh FROM bdc_dyaq d WHERE " + where + ")"
                + String.format(CURRENT, "c") + " ORDER BY c.djsj DESC, c.qlid");
    }

    /** The mortgagees (QLRMC, QLRZJH) and mortgagors (YWRMC, YWRZJH) of the mortgage projects proids. */
    @PostMapping("/rest/v2/qlrAndYwrList")
    public List<Map<String, Object>> qlrAndYwrList(@RequestBody Map<String, Object> param) {
        return byProids(param, "SELECT d.PROID, d.DYQR AS QLRMC, d.DYQRZJH AS QLRZJH, d.DYR AS YWRMC, d.DYRZJH AS YWRZJH FROM bdc_dyaq d"
                + " WHERE d.proid IN (:proids)");
    }

    /**
     * The units (bdcdyh) of the old (transition) rights gd_*: a right's house or land (gd_bdc_ql_rel.bdcid) and its
     * unit in gd_dyh_rel (gdid, or tdid for the land), as the parts' queries join them.
     */
    private static final String GD_UNITS = "SELECT h.bdcdyh FROM gd_bdc_ql_rel b JOIN gd_dyh_rel h ON b.bdcid IN (h.gdid, h.tdid) WHERE b.qlid IN (%s)";

    /** The units of the certificate number bdcqzh: of a house or land right (bdc_fdcq, bdc_jsydzjdsyq), or an old one (gd_fwsyq.fczh, gd_tdsyq.tdzh). */
    private static final String ZH_UNITS = "SELECT f.bdcdyh FROM bdc_fdcq f WHERE f.bdcqzh = :bdcqzh UNION SELECT j.bdcdyh FROM bdc_jsydzjdsyq j"
            + " JOIN bdc_xm x ON x.proid = j.proid WHERE x.bdcqzh = :bdcqzh UNION " + String.format(GD_UNITS,
            "SELECT q.qlid FROM gd_fwsyq q WHERE q.fczh = :bdcqzh UNION SELECT t.qlid FROM gd_tdsyq t WHERE t.tdzh = :bdcqzh");

    /** The units of the mortgage of the project proid: registered (bdc_dyaq) or old (gd_dy). */
    private static final String BDC_DY_UNITS = "SELECT d.bdcdyh FROM bdc_dyaq d WHERE d.proid = :proid";
    private static final String GD_DY_UNITS = String.format(GD_UNITS, "SELECT d.dyid FROM gd_dy d WHERE d.proid = :proid");

    private static final String GD_QLR = "(SELECT GROUP_CONCAT(p.qlr SEPARATOR ',') FROM gd_qlr p WHERE p.qlid = %s AND p.qlrlx = '%s')";

    /** Old house rights in force on the units %s (BDCQZH: the house certificate fczh). */
    private static final String GD_FW = "SELECT q.QLID, q.PROID, q.FCZH AS BDCQZH, q.FCZH, q.ZL, q.TDYT, DATE_FORMAT(q.djsj, '%%Y-%%m-%%d') AS DJSJ, "
            + String.format(GD_QLR, "q.qlid", "qlr") + " AS QLR FROM gd_fwsyq q WHERE (q.iszx IS NULL OR q.iszx = 0)"
            + " AND q.qlid IN (SELECT b.qlid FROM gd_bdc_ql_rel b JOIN gd_dyh_rel h ON b.bdcid IN (h.gdid, h.tdid) WHERE h.bdcdyh IN (%s)) ORDER BY q.fczh";

    /** Old land rights in force on the parcels (a unit's first 19 characters) of the units %s (TDZH, also as BDCQZH). */
    private static final String GD_TD = "SELECT t.QLID, t.PROID, t.TDZH, t.TDZH AS BDCQZH, t.ZL, t.SYQMJ, t.SYQMJ AS TDMJ, t.QLLX, DATE_FORMAT(t.qsrq, '%%Y-%%m-%%d') AS QSRQ,"
            + " DATE_FORMAT(t.zzrq, '%%Y-%%m-%%d') AS ZZRQ, COALESCE(t.qlr, " + String.format(GD_QLR, "t.qlid", "qlr") + ") AS QLR, t.QLRZJH"
            + " FROM gd_tdsyq t WHERE (t.iszx IS NULL OR t.iszx = 0) AND t.qlid IN (SELECT b.qlid FROM gd_bdc_ql_rel b JOIN gd_dyh_rel h"
            + " ON b.bdcid IN (h.gdid, h.tdid) WHERE EXISTS (SELECT 1 FROM (%s) u WHERE LEFT(u.bdcdyh, 19) = LEFT(h.bdcdyh, 19))) ORDER BY t.tdzh";

    /** Registered land rights in force (bdc_jsydzjdsyq; the certificate of their project) on the parcels of the units %s. */
    private static final String BDC_TD = "SELECT j.QLID, j.PROID, x.BDCQZH, j.BDCDYH, j.ZL, DATE_FORMAT(j.syksqx, '%%Y-%%m-%%d') AS SYKSQX,"
            + " DATE_FORMAT(j.syjsqx, '%%Y-%%m-%%d') AS SYJSQX, DATE_FORMAT(j.djsj, '%%Y-%%m-%%d') AS DJSJ,"
            + " (SELECT GROUP_CONCAT(q.qlrmc ORDER BY q.sxh SEPARATOR ',') FROM bdc_qlr q WHERE q.proid = j.proid AND q.qlrlx = 'qlr') AS QLRMC"
            + " FROM bdc_jsydzjdsyq j LEFT JOIN bdc_xm x ON x.proid = j.proid WHERE (j.qszt IS NULL OR j.qszt = 1)"
            + " AND EXISTS (SELECT 1 FROM (%s) u WHERE LEFT(u.bdcdyh, 19) = LEFT(j.bdcdyh, 19)) ORDER BY x.bdcqzh";

    /**
     * The house and land rights, registered (Bdc) and old (Gd), of the property that a mortgage (the project proid:
     * ...ByBdcDy a registered one, ...ByGdDy and getgdDy... an old one) or a certificate (bdcqzh) is on: the
     * path names the list (GdFw, GdTd or Tdsyq, BdcFw, BdcTd).
     */
    @PostMapping({"/rest/v2/getGdFwCqxxByGdDy", "/rest/v2/getGdTdCqxxByGdDy", "/rest/v2/getgdDyBdcFwCqxxList", "/rest/v2/getgdDyBdcTdCqxxList",
            "/rest/v2/getBdcTdCqxxByBdcDy", "/rest/v2/getGdFwCqxxByBdcDy", "/rest/v2/getGdTdCqxxByBdcDy", "/rest/v2/getGdFwCqxxByBdcqzh",
            "/rest/v2/queryGdFwCqxxByBdcqzh", "/rest/v2/getGdTdCqxxByBdcqzh", "/rest/v2/getBdcTdCqxxByBdcqzh", "/rest/v2/getTdsyqByGdDy"})
    public List<Map<String, Object>> cqxx(@RequestBody Map<String, Object> param, HttpServletRequest request) {
        String path = request.getRequestURI().toLowerCase();
        Map<String, Object> values = new HashMap<>();
        criterion(new StringBuilder(), values, param, "proid", "");
        String units = values.isEmpty() ? ZH_UNITS : path.contains("gddy") ? GD_DY_UNITS : BDC_DY_UNITS;
        criterion(new StringBuilder(), values, param, "bdcqzh", "");
        if (values.isEmpty()) {
            return new ArrayList<>();
        }
        if (path.contains("bdcfw")) {
            return jdbc.queryForList(FDCQ + " WHERE f.bdcdyh IN (" + units + ")" + String.format(CURRENT, "f") + " ORDER BY f.bdcqzh", values);
        }
        return withDetails(path, jdbc.queryForList(String.format(path.contains("gdfw") ? GD_FW : path.contains("bdctd") ? BDC_TD : GD_TD, units), values));
    }

    /** The mortgages in force, registered ({@link #dyaq}) and old (gd_dy, isjy 0), on the certificate bdcqzh or the unit bdcdyh. */
    @PostMapping({"/rest/v2/getBdcGdDyxx", "/rest/v2/getBdcGdDyxxByBdcdyh"})
    public List<Map<String, Object>> getBdcGdDyxx(@RequestBody Map<String, Object> param) {
        List<Map<String, Object>> rows = dyaq(param);
        rows.addAll(gd(param, "SELECT d.DYID AS QLID, d.PROID, d.DYDJZMH AS BDCQZMH, d.DYDJZMH AS BDCDJZMH, d.DYQR, d.DYQR AS QLR, "
                + String.format(GD_QLR, "d.dyid", "ywr") + " AS DYR, d.BDBZZQSE, d.DYFS, DATE_FORMAT(d.dyksrq, '%%Y-%%m-%%d') AS ZWLXKSQX,"
                + " DATE_FORMAT(d.dyjsrq, '%%Y-%%m-%%d') AS ZWLXJSQX, DATE_FORMAT(d.djsj, '%%Y-%%m-%%d') AS DJSJ FROM gd_dy d"
                + " WHERE (d.isjy IS NULL OR d.isjy = 0) AND d.dyid IN (%s) ORDER BY d.djsj"));
        return rows;
    }

    /** The seizures in force, registered ({@link #cf}) and old (gd_cf, isjf 0), on the certificate bdcqzh or the unit bdcdyh. */
    @PostMapping({"/rest/v2/getBdcGdCfxx", "/rest/v2/getBdcGdCfxxByBdcdyh"})
    public List<Map<String, Object>> getBdcGdCfxx(@RequestBody Map<String, Object> param) {
        List<Map<String, Object>> rows = cf(param);
        rows.addAll(gd(param, "SELECT c.CFID AS QLID, c.PROID AS CFPROID, c.CFWH, c.CFJG, c.CFLX, c.CFFW, DATE_FORMAT(c.cfksrq, '%%Y-%%m-%%d') AS CFKSQX,"
                + " DATE_FORMAT(c.cfjsrq, '%%Y-%%m-%%d') AS CFJSQX, DATE_FORMAT(c.djsj, '%%Y-%%m-%%d') AS DJSJ FROM gd_cf c"
                + " WHERE (c.isjf IS NULL OR c.isjf = 0) AND c.cfid IN (%s) ORDER BY c.djsj"));
        return rows;
    }

    /** The old rights (sql, its %s: the ids of the old rights) on the units of the certificate bdcqzh, else on the unit bdcdyh. */
    private List<Map<String, Object>> gd(Map<String, Object> param, String sql) {
        Map<String, Object> values = new HashMap<>();
        criterion(new StringBuilder(), values, param, "bdcqzh", "");
        String units = values.isEmpty() ? ":bdcdyh" : ZH_UNITS;
        criterion(new StringBuilder(), values, param, "bdcdyh", "");
        return values.isEmpty() ? new ArrayList<>() : jdbc.queryForList(String.format(sql,
                "SELECT b.qlid FROM gd_bdc_ql_rel b JOIN gd_dyh_rel h ON b.bdcid IN (h.gdid, h.tdid) WHERE h.bdcdyh IN (" + units + ")"), values);
    }

    /**
     * The holders (qlrList) of the property projects proids, else of the certificate bdcqzh: registered (bdc_qlr)
     * and old (gd_qlr of the house or land right of that number).
     */
    @PostMapping("/rest/v2/zsxxAndQlr")
    public Map<String, Object> zsxxAndQlr(@RequestBody Map<String, Object> param) {
        Map<String, Object> values = new HashMap<>();
        StringBuilder where = new StringBuilder();
        criterion(where, values, param, "proids", "q.proid IN (:proids)");
        if (where.length() == 0) {
            criterion(where, values, param, "bdcqzh", "q.proid IN (SELECT f.proid FROM bdc_fdcq f WHERE f.bdcqzh = :bdcqzh"
                    + " UNION SELECT x.proid FROM bdc_xm x WHERE x.bdcqzh = :bdcqzh)");
        }
        List<Map<String, Object>> holders = new ArrayList<>();
        if (where.length() > 0) {
            holders.addAll(jdbc.queryForList("SELECT q.QLRID, q.PROID, q.QLRMC, q.QLRZJH, q.QLRSFZJZL, q.GYFS, q.QLBL, q.QLRLX FROM bdc_qlr q"
                    + " WHERE q.qlrlx = 'qlr' AND " + where + " ORDER BY q.sxh", values));
        }
        if (!values.containsKey("proids") && values.containsKey("bdcqzh")) {
            holders.addAll(jdbc.queryForList("SELECT p.QLRID, p.PROID, p.QLR AS QLRMC, p.QLRZJH, p.QLRSFZJZL, p.GYFS, p.QLBL, p.QLRLX FROM gd_qlr p"
                    + " WHERE p.qlrlx = 'qlr' AND p.qlid IN (SELECT q.qlid FROM gd_fwsyq q WHERE q.fczh = :bdcqzh"
                    + " UNION SELECT t.qlid FROM gd_tdsyq t WHERE t.tdzh = :bdcqzh)", values));
        }
        return Collections.singletonMap("qlrList", holders);
    }

    /** The house property rights in force that the mortgage projects proids are on (BDCQZH, PROID: the property's project). */
    @PostMapping("/rest/v2/bdcqz")
    public List<Map<String, Object>> bdcqz(@RequestBody Map<String, Object> param) {
        return byProids(param, FDCQ + " WHERE f.bdcqzh IN (SELECT d.bdcqzh FROM bdc_dyaq d WHERE d.proid IN (:proids))" + String.format(CURRENT, "f"));
    }

    /** The certificates (zsxxList: bdc_zs) of the property projects proids, or the land rights on their parcels (tdZsxxList). */
    @PostMapping({"/rest/v2/zsxx", "/rest/v2/tdZsxx"})
    public Map<String, Object> zsxx(@RequestBody Map<String, Object> param, HttpServletRequest request) {
        boolean land = request.getRequestURI().endsWith("/tdZsxx");
        return Collections.singletonMap(land ? "tdZsxxList" : "zsxxList", byProids(param, land
                ? String.format(BDC_TD, "SELECT f.bdcdyh FROM bdc_fdcq f WHERE f.proid IN (:proids)")
                : "SELECT r.PROID, z.ZSID, z.BDCQZH, z.ZSBH, z.BDCDYH, z.ZL, z.QLLX, z.QLXZ, z.YT, z.MJ, z.SYQX, DATE_FORMAT(z.fzrq, '%Y-%m-%d') AS FZRQ"
                + " FROM bdc_xmzs_rel r JOIN bdc_zs z ON z.zsid = r.zsid WHERE r.proid IN (:proids) ORDER BY z.bdcqzh"));
    }

    /** The bank's (bankname, or one of its sub-banks in bdc_zd_yhdz) mortgages in force, but those it declined ({@link #bwyd}). */
    private static final String MINE = "SELECT d.PROID FROM bdc_dyaq d WHERE (d.dyqr = :bankname OR d.dyqr IN (SELECT y.subbankname FROM bdc_zd_yhdz y"
            + " WHERE y.bankname = :bankname))" + String.format(CURRENT, "d") + " AND NOT EXISTS (SELECT 1 FROM bdc_yhtx_bwyd w WHERE w.proid = d.proid"
            + " AND w.bankname = :bankname) AND ";

    /**
     * The bank's reminders: its mortgages whose certificate is no longer in force (dyaProids) and those whose unit
     * is seized (cfProids), with their numbers.
     */
    @PostMapping("/rest/v2/yhtx")
    public Map<String, Object> yhtx(@RequestBody Map<String, Object> param) {
        Map<String, Object> values = new HashMap<>();
        criterion(new StringBuilder(), values, param, "bankname", "");
        List<String> dya = values.isEmpty() ? new ArrayList<>() : jdbc.queryForList(MINE + "NOT EXISTS (SELECT 1 FROM bdc_fdcq f WHERE f.bdcqzh = d.bdcqzh"
                + String.format(CURRENT, "f") + ") ORDER BY d.djsj", values, String.class);
        List<String> cf = values.isEmpty() ? new ArrayList<>() : jdbc.queryForList(MINE + "EXISTS (SELECT 1 FROM bdc_cf c JOIN bdc_bdcdy u"
                + " ON u.bdcdyid = c.bdcdyid WHERE u.bdcdyh = d.bdcdyh" + String.format(CURRENT, "c") + ") ORDER BY d.djsj", values, String.class);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("dyaProids", dya);
        answer.put("cfProids", cf);
        answer.put("dyaNumber", dya.size());
        answer.put("cfNumber", cf.size());
        return answer;
    }

    /**
     * The bank (bankname) declines the service for the mortgages proids of a reminder (txlx): kept in bdc_yhtx_bwyd,
     * they are no longer reminded. Answers the JSON text "success", or "" without a bank or a mortgage.
     */
    @PostMapping(value = "/rest/v2/bwyd", produces = "application/json")
    public String bwyd(@RequestBody Map<String, Object> param) {
        Map<String, Object> values = new HashMap<>();
        criterion(new StringBuilder(), values, param, "bankname", "");
        criterion(new StringBuilder(), values, param, "proids", "");
        if (values.size() < 2) {
            return JSON.toJSONString("");
        }
        for (Object proid : (List<?>) values.get("proids")) {
            Map<String, Object> row = new HashMap<>();
            row.put("id", java.util.UUID.randomUUID().toString().replace("-", ""));
            row.put("proid", proid);
            row.put("txlx", param.get("txlx") == null ? null : String.valueOf(param.get("txlx")));
            row.put("bankname", values.get("bankname"));
            jdbc.update("INSERT INTO bdc_yhtx_bwyd (id, proid, txlx, bankname, cjsj) VALUES (:id, :proid, :txlx, :bankname, NOW())", row);
        }
        return JSON.toJSONString("success");
    }

    /**
     * The certificates (v3) of data.bdcqzh, data.qlrmc or data.qlrzjh: registered ({@link #getBdcqzxx}) and old
     * (gd_fwsyq, gd_tdsyq in force, their holders in gd_qlr): {"head": {"returncode"}, "data": [...]}.
     */
    @PostMapping("/rest/cqxx/v3/cqzxx")
    public Map<String, Object> cqzxx(@RequestBody Map<String, Object> request) {
        Map<String, Object> data = data(request);
        Map<String, Object> query = new HashMap<>();
        query.put("bdcqzh", data.get("bdcqzh"));
        query.put("qlr", data.get("qlrmc"));
        query.put("qlrzjhm", data.get("qlrzjh"));
        List<Map<String, Object>> rows = new ArrayList<>(getBdcqzxx(query));
        Map<String, Object> values = new HashMap<>();
        StringBuilder where = new StringBuilder();
        String holder = "EXISTS (SELECT 1 FROM gd_qlr p WHERE p.qlid = z.qlid AND p.qlrlx = 'qlr' AND ";
        criterion(where, values, data, "bdcqzh", "z.bdcqzh = :bdcqzh");
        criterion(where, values, data, "qlrmc", holder + "p.qlr = :qlrmc)");
        criterion(where, values, data, "qlrzjh", holder + "p.qlrzjh = :qlrzjh)");
        if (where.length() > 0) {
            rows.addAll(jdbc.queryForList("SELECT z.*, " + String.format(GD_QLR, "z.qlid", "qlr") + " AS QLRMC FROM (SELECT q.QLID, q.PROID, q.FCZH AS BDCQZH,"
                    + " q.ZL FROM gd_fwsyq q WHERE q.iszx IS NULL OR q.iszx = 0 UNION ALL SELECT t.QLID, t.PROID, t.TDZH, t.ZL FROM gd_tdsyq t"
                    + " WHERE t.iszx IS NULL OR t.iszx = 0) z WHERE " + where + " ORDER BY z.bdcqzh", values));
        }
        return v3(rows);
    }

    /**
     * The advance notices in force (v3: YGDJZLDM the kind) of data.bdcdyh, bdcqzh, zl (in part), qlrmc, qlrzjh, all
     * given ones: registered (bdc_yg) and old (gd_yg, their unit through gd_bdc_ql_rel and gd_dyh_rel).
     */
    @PostMapping("/rest/ygxx/v3/ygxxforyh")
    public Map<String, Object> ygxxforyh(@RequestBody Map<String, Object> request) {
        Map<String, Object> data = data(request);
        Map<String, Object> values = new HashMap<>();
        StringBuilder where = new StringBuilder();
        StringBuilder gdWhere = new StringBuilder();
        criterion(where, values, data, "bdcdyh", "g.bdcdyh = :bdcdyh");
        criterion(gdWhere, values, data, "bdcdyh", "y.ygid IN (SELECT b.qlid FROM gd_bdc_ql_rel b"
                + " JOIN gd_dyh_rel h ON b.bdcid IN (h.gdid, h.tdid) WHERE h.bdcdyh = :bdcdyh)");
        criterion(where, values, data, "bdcqzh", "g.bdcqzh = :bdcqzh");
        criterion(gdWhere, values, data, "bdcqzh", "y.ycqzh = :bdcqzh");
        criterion(where, values, data, "zl", "g.zl LIKE CONCAT('%', :zl, '%')");
        criterion(gdWhere, values, data, "zl", "y.zl LIKE CONCAT('%', :zl, '%')");
        criterion(where, values, data, "qlrmc", "EXISTS (SELECT 1 FROM bdc_qlr q WHERE q.proid = g.proid AND q.qlrlx = 'qlr' AND q.qlrmc = :qlrmc)");
        criterion(gdWhere, values, data, "qlrmc", "y.qlr = :qlrmc");
        criterion(where, values, data, "qlrzjh", "g.qlrzjh = :qlrzjh");
        criterion(gdWhere, values, data, "qlrzjh", "y.qlrzjh = :qlrzjh");
        List<Map<String, Object>> rows = new ArrayList<>();
        if (where.length() > 0) {
            rows.addAll(jdbc.queryForList("SELECT g.QLID, g.PROID, g.BDCDYH, g.BDCQZH, g.BDCQZMH, g.ZL, g.YGDJZL AS YGDJZLDM, g.QDJG, g.JYJE,"
                    + " DATE_FORMAT(g.djsj, '%Y-%m-%d') AS DJSJ FROM bdc_yg g WHERE " + where + String.format(CURRENT, "g") + " ORDER BY g.djsj", values));
            rows.addAll(jdbc.queryForList("SELECT y.YGID AS QLID, y.PROID, y.YCQZH AS BDCQZH, y.YGDJZMH AS BDCQZMH, y.ZL, y.YGDJZL AS YGDJZLDM, y.QDJG,"
                    + " y.QLR, y.YWR, DATE_FORMAT(y.djsj, '%Y-%m-%d') AS DJSJ FROM gd_yg y WHERE " + gdWhere
                    + " AND (y.iszx IS NULL OR y.iszx = 0) ORDER BY y.djsj", values));
        }
        return v3(rows);
    }

    private static Map<String, Object> v3(List<Map<String, Object>> rows) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("head", Collections.singletonMap("returncode", "0000"));
        answer.put("data", rows);
        return answer;
    }

    /** The mortgagees and mortgagor, the location or the states of one mortgage project proid (the first row of the list's answer). */
    @PostMapping({"/rest/v2/qlrAndYwr", "/rest/v2/zl", "/rest/v2/qlzt"})
    public Map<String, Object> ofProject(@RequestBody Map<String, Object> param, HttpServletRequest request) {
        Map<String, Object> listParam = new HashMap<>(param);
        listParam.put("proids", Collections.singletonList(param.get("proid")));
        String path = request.getRequestURI();
        List<Map<String, Object>> rows = path.endsWith("/zl") ? zlList(listParam) : path.endsWith("/qlzt") ? qlztList(listParam) : qlrAndYwrList(listParam);
        return rows.isEmpty() ? new LinkedHashMap<>() : rows.get(0);
    }

    /** The mortgages of the mortgage projects proids. */
    @PostMapping("/rest/v2/queryDyaxxAndYwr")
    public List<Map<String, Object>> queryDyaxxAndYwr(@RequestBody Map<String, Object> param) {
        return byProids(param, DYAQ + " WHERE d.proid IN (:proids)");
    }

    /** The running workflow step (JDMC) of the projects proids. */
    @PostMapping("/rest/v2/bdcbjjd/getBjjdV2")
    public List<Map<String, Object>> getBjjdV2(@RequestBody Map<String, Object> param) {
        return byProids(param, "SELECT x.PROID, a.ACTIVITY_NAME AS JDMC FROM bdc_xm x JOIN pf_activity a ON a.workflow_instance_id = x.wiid"
                + " WHERE x.proid IN (:proids) AND a.activity_state = 1");
    }

    /** The registration projects of the bank's application yhbh (bdc_xm.yhsqywh): number, state, certificate. */
    @PostMapping("/rest/v2/getBdcqk")
    public List<Map<String, Object>> getBdcqk(@RequestBody Map<String, Object> param) {
        Map<String, Object> values = new HashMap<>();
        StringBuilder where = new StringBuilder();
        criterion(where, values, param, "yhbh", "x.yhsqywh = :yhbh");
        return where.length() == 0 ? new ArrayList<>() : jdbc.queryForList("SELECT x.PROID, x.BH AS SLBH, x.XMZT, x.BDCQZH,"
                + " DATE_FORMAT(x.cjsj, '%Y-%m-%d') AS SLSJ, DATE_FORMAT(x.djsj, '%Y-%m-%d') AS DJSJ FROM bdc_xm x WHERE " + where
                + " ORDER BY x.cjsj", values);
    }

    /** The locations (ZL) of the mortgage projects proids. */
    @PostMapping("/rest/v2/zlList")
    public List<Map<String, Object>> zlList(@RequestBody Map<String, Object> param) {
        return byProids(param, "SELECT d.PROID, d.ZL FROM bdc_dyaq d WHERE d.proid IN (:proids)");
    }

    /**
     * The states of the mortgage projects proids: DYZT 现势/历史 (qszt 2), CQZX "1" when the certificate it is on is
     * no longer in force, ISCF "1" with a seizure in force on its unit, ISYDY "1" with an advance notice in force.
     */
    @PostMapping("/rest/v2/qlztList")
    public List<Map<String, Object>> qlztList(@RequestBody Map<String, Object> param) {
        return byProids(param, "SELECT d.PROID, CASE WHEN d.qszt = 2 THEN '历史' ELSE '现势' END AS DYZT,"
                + " CASE WHEN EXISTS (SELECT 1 FROM bdc_fdcq f WHERE f.bdcqzh = d.bdcqzh" + String.format(CURRENT, "f") + ") THEN '0' ELSE '1' END AS CQZX,"
                + " CASE WHEN EXISTS (SELECT 1 FROM bdc_cf c JOIN bdc_bdcdy u ON u.bdcdyid = c.bdcdyid WHERE u.bdcdyh = d.bdcdyh"
                + String.format(CURRENT, "c") + ") THEN '1' ELSE '0' END AS ISCF,"
                + " CASE WHEN EXISTS (SELECT 1 FROM bdc_yg g WHERE g.bdcdyh = d.bdcdyh" + String.format(CURRENT, "g") + ") THEN '1' ELSE '0' END AS ISYDY"
                + " FROM bdc_dyaq d WHERE d.proid IN (:proids)");
    }

    /** The advance notices in force on the unit bdcdyh, of the project proid, or of the certificate bdcqzh. */
    @PostMapping({"/rest/v2/dj/queryBdcYgxxByBdcdyh", "/rest/v2/dj/getBdcYgxxByBdcdyh", "/rest/v2/dj/getBdcYgxx"})
    public List<Map<String, Object>> queryBdcYgxxByBdcdyh(@RequestBody Map<String, Object> param) {
        Map<String, Object> values = new HashMap<>();
        StringBuilder where = new StringBuilder();
        criterion(where, values, param, "bdcdyh", "g.bdcdyh = :bdcdyh");
        criterion(where, values, param, "proid", "g.proid = :proid");
        criterion(where, values, param, "bdcqzh", "g.bdcqzh = :bdcqzh");
        return where.length() == 0 ? new ArrayList<>() : jdbc.queryForList("SELECT g.PROID, g.QLID, g.BDCDYH, g.BDCQZH, g.BDCQZMH,"
                + " g.BDCQZMH AS BDCDJZMH, g.ZL, g.YGDJZL, g.QLRZJH, g.YWRZJH, g.JYJE, g.QSZT, DATE_FORMAT(g.djsj, '%Y-%m-%d') AS DJSJ,"
                + " DATE_FORMAT(g.zwlxksqx, '%Y-%m-%d') AS ZWLXKSQX, DATE_FORMAT(g.zwlxjsqx, '%Y-%m-%d') AS ZWLXJSQX FROM bdc_yg g WHERE ("
                + where.toString().replace(" AND ", " OR ") + ")" + String.format(CURRENT, "g") + " ORDER BY g.djsj", values);
    }

    /**
     * The materials (bdc_sjcl of bdc_sjxx) kept in the file center of the advance notices in force of the certificate
     * bdcqzh: {"name": the material, "fjcl": [{"parentid": its file center folder}]}.
     */
    @PostMapping("/rest/v2/dj/queryBdcYgClxxByBdcqzh")
    public List<Map<String, Object>> queryBdcYgClxxByBdcqzh(@RequestBody Map<String, Object> param) {
        Map<String, Object> values = new HashMap<>();
        StringBuilder where = new StringBuilder();
        criterion(where, values, param, "bdcqzh", "g.bdcqzh = :bdcqzh");
        List<Map<String, Object>> materials = new ArrayList<>();
        for (Map<String, Object> row : where.length() == 0 ? new ArrayList<Map<String, Object>>() : jdbc.queryForList("SELECT c.CLMC, c.WJZXID"
                + " FROM bdc_yg g JOIN bdc_sjxx s ON s.proid = g.proid JOIN bdc_sjcl c ON c.sjxxid = s.sjxxid WHERE " + where
                + " AND c.wjzxid IS NOT NULL" + String.format(CURRENT, "g") + " ORDER BY c.xh", values)) {
            Map<String, Object> material = new LinkedHashMap<>();
            material.put("name", row.get("CLMC"));
            material.put("fjcl", Collections.singletonList(Collections.singletonMap("parentid", row.get("WJZXID"))));
            materials.add(material);
        }
        return materials;
    }

    /** The objections in force (bdc_yy) on the unit bdcdyh (or bdcdyid), or on the unit of the property right of the project proid or of the certificate bdcqzh. */
    @PostMapping({"/rest/v2/dj/queryBdcYyxxByBdcdyh", "/rest/v2/dj/getBdcYyxxByBdcdyh", "/rest/v2/dj/getBdcYyxx"})
    public List<Map<String, Object>> queryBdcYyxxByBdcdyh(@RequestBody Map<String, Object> param) {
        Map<String, Object> values = new HashMap<>();
        StringBuilder where = new StringBuilder();
        criterion(where, values, param, "bdcdyh", "u.bdcdyh = :bdcdyh");
        criterion(where, values, param, "proid", "y.bdcdyid IN (SELECT f.bdcdyid FROM bdc_fdcq f WHERE f.proid = :proid)");
        criterion(where, values, param, "bdcqzh", "y.bdcdyid IN (SELECT f.bdcdyid FROM bdc_fdcq f WHERE f.bdcqzh = :bdcqzh)");
        // the unit by its id, as the bank's objection query (BankDyServiceImpl.queryYyxx) sends it
        criterion(where, values, param, "bdcdyid", "y.bdcdyid = :bdcdyid");
        return where.length() == 0 ? new ArrayList<>() : jdbc.queryForList("SELECT y.QLID, y.PROID, u.BDCDYH, x.BDCQZH, y.YWH, y.YYSX, y.DBR,"
                + " y.QSZT, DATE_FORMAT(y.djsj, '%Y-%m-%d') AS DJSJ FROM bdc_yy y LEFT JOIN bdc_bdcdy u ON u.bdcdyid = y.bdcdyid"
                + " LEFT JOIN bdc_xm x ON x.proid = y.proid WHERE (" + where.toString().replace(" AND ", " OR ") + ")" + String.format(CURRENT, "y")
                + " ORDER BY y.djsj", values);
    }

    /** The locks in force (bdc_bdcdysd, xzzt 1) on the unit bdcdyh or on the unit of the certificate bdcqzh. */
    @PostMapping({"/rest/v2/dj/queryBdcSdByBdcqzhOrBdcdyh", "/rest/v2/dj/getBdcSdByBdcqzhOrBdcdyh"})
    public List<Map<String, Object>> queryBdcSdByBdcqzhOrBdcdyh(@RequestBody Map<String, Object> param) {
        Map<String, Object> values = new HashMap<>();
        StringBuilder where = new StringBuilder();
        criterion(where, values, param, "bdcdyh", "s.bdcdyh = :bdcdyh");
        criterion(where, values, param, "bdcqzh", "s.bdcdyid IN (SELECT f.bdcdyid FROM bdc_fdcq f WHERE f.bdcqzh = :bdcqzh)");
        return where.length() == 0 ? new ArrayList<>() : jdbc.queryForList("SELECT s.BDCDYID, s.BDCDYH, s.ZL, s.QLR, s.XZZT, s.XZYY, s.SDR,"
                + " DATE_FORMAT(s.sdsj, '%Y-%m-%d') AS SDSJ FROM bdc_bdcdysd s WHERE (" + where.toString().replace(" AND ", " OR ") + ")"
                + " AND s.xzzt = '1' ORDER BY s.sdsj", values);
    }

    /**
     * One page (page, pageSize) of the certificates (bdc_zs) by certificate number (in part), unit, holder or holder's
     * id number: {"head": {"returncode", "page", "total", "pageSize"}, "data": {"cqxx": [...]}}. No criterion: none.
     */
    @PostMapping("/rest/v2/getDzzzXxByPage")
    public Map<String, Object> getDzzzXxByPage(@RequestBody Map<String, Object> param) {
        Map<String, Object> values = new HashMap<>();
        StringBuilder where = new StringBuilder();
        String holder = "EXISTS (SELECT 1 FROM bdc_xmzs_rel r JOIN bdc_qlr q ON q.proid = r.proid WHERE r.zsid = z.zsid AND q.qlrlx = 'qlr' AND ";
        criterion(where, values, param, "bdcqzh", "z.bdcqzh LIKE CONCAT('%', :bdcqzh, '%')");
        criterion(where, values, param, "bdcdyh", "z.bdcdyh = :bdcdyh");
        criterion(where, values, param, "qlr", holder + "q.qlrmc = :qlr)");
        criterion(where, values, param, "qlrzjh", holder + "q.qlrzjh = :qlrzjh)");
        Map<String, Object> query = new HashMap<>(param);
        query.put("size", param.get("pageSize"));
        Map<String, Object> page = page(query, values, where.length() == 0 ? null : "SELECT z.ZSID, z.BDCQZH, z.BDCDYH, z.ZL, z.QLLX, z.YT, z.MJ,"
                + " DATE_FORMAT(z.fzrq, '%Y-%m-%d') AS FZRQ FROM bdc_zs z WHERE " + where + " ORDER BY z.bdcqzh");
        Map<String, Object> head = new LinkedHashMap<>();
        head.put("returncode", "0000");
        head.put("page", page.get("page"));
        head.put("total", page.get("records"));
        head.put("pageSize", page.get("pageSize"));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("head", head);
        answer.put("data", Collections.singletonMap("cqxx", page.get("rows")));
        return answer;
    }

    /** The mortgagees' condition and the bank's criteria of the mortgage queries; null without a mortgagee. */
    private static String zmhWhere(Map<String, Object> param, Map<String, Object> values) {
        StringBuilder where = new StringBuilder();
        criterion(where, values, param, "qlrList", "d.dyqr IN (:qlrList)");
        if (where.length() == 0) {
            criterion(where, values, param, "qlr", "d.dyqr = :qlr");
        }
        if (where.length() == 0) {
            return null;
        }
        criterion(where, values, param, "proidList", "d.proid IN (:proidList)");
        criterion(where, values, param, "bdcqzh", "d.bdcqzh = :bdcqzh");
        criterion(where, values, param, "bdcqzmh", "d.bdcqzmh = :bdcqzmh");
        criterion(where, values, param, "dyr", "d.dyr = :dyr");
        criterion(where, values, param, "dyrzjhm", "d.dyrzjh = :dyrzjhm");
        criterion(where, values, param, "zl", "d.zl LIKE CONCAT('%', :zl, '%')");
        criterion(where, values, param, "beginTime", "d.djsj >= :beginTime");
        criterion(where, values, param, "endTime", "d.djsj < DATE_ADD(:endTime, INTERVAL 1 DAY)");
        return where.toString();
    }

    private Map<String, Object> page(Map<String, Object> param, Map<String, Object> values, String sql) {
        int page = param.get("page") == null ? 0 : Integer.parseInt(String.valueOf(param.get("page")));
        int size = param.get("size") == null ? 10 : Integer.parseInt(String.valueOf(param.get("size")));
        Map<String, Object> answer = new LinkedHashMap<>();
        List<Map<String, Object>> rows = sql == null ? new ArrayList<>() : jdbc.queryForList(sql, values);
        answer.put("rows", rows.subList(Math.min(page * size, rows.size()), Math.min((page + 1) * size, rows.size())));
        answer.put("page", page + 1);
        answer.put("records", rows.size());
        answer.put("pageSize", size);
        return answer;
    }

    private List<Map<String, Object>> byProids(Map<String, Object> param, String sql) {
        Map<String, Object> values = new HashMap<>();
        criterion(new StringBuilder(), values, param, "proids", "");
        return values.isEmpty() ? new ArrayList<>() : jdbc.queryForList(sql, values);
    }

    /** Adds the condition when the parameter is given (a non-blank text, a non-empty list). */
    private static void criterion(StringBuilder where, Map<String, Object> values, Map<String, Object> param, String name, String condition) {
        Object value = param == null ? null : param.get(name);
        if (value instanceof String && ((String) value).startsWith("[")) {
            value = JSON.parseArray((String) value);
        } else if (value instanceof String && name.endsWith("List") && !((String) value).trim().isEmpty()) {
            value = Arrays.asList(((String) value).split(","));
        }
        if (value instanceof List) {
            List<Object> given = new ArrayList<>();
            for (Object item : (List<?>) value) {
                if (item != null && !String.valueOf(item).trim().isEmpty()) {
                    given.add(String.valueOf(item));
                }
            }
            value = given.isEmpty() ? null : given;
        }
        if (value == null || String.valueOf(value).trim().isEmpty()) {
            return;
        }
        values.put(name, value);
        where.append(where.length() == 0 ? "" : " AND ").append(condition);
    }

    @SuppressWarnings("unchecked")
    private static void add(Map<String, Object> result, String right, List<String> units) {
        for (String unit : units) {
            ((List<String>) result.get(unit)).add(right);
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> data(Map<String, Object> request) {
        Object data = request == null ? null : request.get("data");
        return data instanceof Map ? (Map<String, Object>) data : new HashMap<String, Object>();
    }

    // the advance notices behind an advance mortgage that 003_estateplat's PublicQueryServiceImpl asks after
    // the houses' and the land's (getBdcFwCqxxByBdcDy, getBdcTdCqxxByBdcDy): setting public.query.queryBdcYgxxByYgdy

    /** The advance notices in force on the units of the advance mortgage (an advance notice too) of the project proid. */
    @PostMapping("/rest/v2/queryBdcYgxxByYgdy")
    public List<Map<String, Object>> queryBdcYgxxByYgdy(@RequestBody Map<String, Object> param) {
        Map<String, Object> values = new HashMap<>();
        StringBuilder where = new StringBuilder();
        criterion(where, values, param, "proid", "g.bdcdyh IN (SELECT y.bdcdyh FROM bdc_yg y WHERE y.proid = :proid) AND g.proid <> :proid");
        return where.length() == 0 ? new ArrayList<>() : jdbc.queryForList("SELECT g.QLID, g.PROID, g.BDCDYH, g.BDCQZH, g.BDCQZMH, g.ZL,"
                + " g.YGDJZL AS YGDJZLDM, DATE_FORMAT(g.djsj, '%Y-%m-%d') AS DJSJ FROM bdc_yg g WHERE " + where + String.format(CURRENT, "g")
                + " ORDER BY g.djsj", values);
    }

    // the e-certificates of a right that 003_estateplat's DzzzQueryController zzxxCurrencyByCqzh asks of the
    // registration 2.0 system (setting dzzz.ymj.dj2.url)

    /**
     * The e-certificates of the certificate data.cqzh (those the e-certificate system's stand-in keeps in dzzz_zz):
     * {"head": {regionCode, orgid, statusCode "0000"}, "data": [{zzbs, zzmc, zzlxdm, zzqfsj}]}; without cqzh statusCode "0001".
     */
    @SuppressWarnings("unchecked")
    @PostMapping("/rest/v2/dzzz/zzcx")
    public Map<String, Object> dzzzZzcx(@RequestBody Map<String, Object> request) {
        Object cqzh = data(request).get("cqzh");
        Map<String, Object> head = new LinkedHashMap<>(request.get("head") instanceof Map ? (Map<String, Object>) request.get("head") : new HashMap<>());
        head.put("statusCode", cqzh == null || cqzh.toString().trim().isEmpty() ? "0001" : "0000");
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("head", head);
        answer.put("data", "0001".equals(head.get("statusCode")) ? new ArrayList<>() : jdbc.queryForList("SELECT zzbs, COALESCE(JSON_VALUE(zzxx, '$.zstype'),"
                + " '电子证照') AS zzmc, CASE WHEN JSON_VALUE(zzxx, '$.zstype') LIKE '%证明%' THEN '11100000MB03271699022' ELSE '11100000MB03271699001' END AS zzlxdm,"
                + " DATE_FORMAT(cjsj, '%Y-%m-%d %H:%i:%s') AS zzqfsj FROM dzzz_zz WHERE JSON_VALUE(zzxx, '$.bdcqzh') = :cqzh AND zzzt = '正常' ORDER BY cjsj",
                Collections.singletonMap("cqzh", cqzh)));
        return answer;
    }

    // the registration system's form of a person's face-versus-ID comparison that 003_estateplat's
    // MgjController getComparePhotoById asks (settings query.djxt.rzbd.photo.url, query.djxt.rzbd.photo.gw.url)

    /**
     * The latest project of the person idCard (a holder in bdc_qlr) whose face check is recorded (bdc_xm.rlsbyz):
     * {"code": 1, "data": {"comPareFormUrl": its form's picture}}; none: code 0.
     */
    @PostMapping("/rest/v2/rzbd/photo")
    public Map<String, Object> rzbdPhoto(@org.springframework.web.bind.annotation.RequestParam(required = false) String idCard, HttpServletRequest request) {
        List<String> projects = jdbc.queryForList("SELECT x.proid FROM bdc_xm x WHERE x.rlsbyz IS NOT NULL AND x.rlsbyz <> '' AND EXISTS (SELECT 1 FROM"
                + " bdc_qlr q WHERE q.proid = x.proid AND q.qlrzjh = :idCard) ORDER BY x.cjsj DESC, x.proid", Collections.singletonMap("idCard", idCard), String.class);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", projects.isEmpty() ? 0 : 1);
        answer.put("message", projects.isEmpty() ? "无人证比对信息" : "SUCCESS");
        answer.put("data", projects.isEmpty() ? new HashMap<>() : Collections.singletonMap("comPareFormUrl",
                request.getRequestURL().toString().replace("/rest/v2/rzbd/photo", "/rest/v2/rzbd/form/" + projects.get(0) + "/" + idCard)));
        return answer;
    }

    /** The comparison form of the project and person as a JPEG: the project's number, the person, the check and its record; none: 404. */
    @org.springframework.web.bind.annotation.GetMapping(value = "/rest/v2/rzbd/form/{proid}/{idCard}", produces = "image/jpeg")
    public org.springframework.http.ResponseEntity<byte[]> rzbdForm(@org.springframework.web.bind.annotation.PathVariable String proid, @org.springframework.web.bind.annotation.PathVariable String idCard)
            throws java.io.IOException {
        Map<String, Object> values = new HashMap<>();
        values.put("proid", proid);
        values.put("idCard", idCard);
        List<Map<String, Object>> rows = jdbc.queryForList("SELECT x.bh, q.qlrmc, q.qlrzjh, x.rlsbyz, x.rlsbxx FROM bdc_xm x JOIN bdc_qlr q ON q.proid = x.proid"
                + " WHERE x.proid = :proid AND q.qlrzjh = :idCard", values);
        if (rows.isEmpty()) {
            return org.springframework.http.ResponseEntity.notFound().build();
        }
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(800, 240, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D graphics = image.createGraphics();
        graphics.setColor(java.awt.Color.WHITE);
        graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
        graphics.setColor(java.awt.Color.BLACK);
        graphics.setFont(new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 18));
        int y = 35;
        graphics.drawString("人证比对表单 " + proid, 20, y);
        for (Map.Entry<String, Object> field : rows.get(0).entrySet()) {
            graphics.drawString(field.getKey() + ": " + field.getValue(), 20, y += 35);
        }
        graphics.dispose();
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "jpg", jpeg);
        return org.springframework.http.ResponseEntity.ok(jpeg.toByteArray());
    }

    // a bank's detail query of a certificate's right

    /**
     * The property rights in force of the certificate bdcqzh, the project proid or the unit bdcdyh sent in data (the bank's
     * detail query, public.query.bdcqzsByCqzh.url): {"head": {"returncode": "0000"}, "data": [the rights, as getBdcqzxx]}.
     */
    @PostMapping("/rest/v2/bdcqzsByCqzh")
    public Map<String, Object> bdcqzsByCqzh(@RequestBody Map<String, Object> body) {
        Map<String, Object> param = body.get("data") instanceof Map ? (Map<String, Object>) body.get("data") : new HashMap<>();
        Map<String, Object> values = new HashMap<>();
        StringBuilder where = new StringBuilder();
        criterion(where, values, param, "bdcqzh", "f.bdcqzh = :bdcqzh");
        criterion(where, values, param, "proid", "f.proid = :proid");
        criterion(where, values, param, "bdcdyh", "f.bdcdyh = :bdcdyh");
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("head", Collections.singletonMap("returncode", "0000"));
        answer.put("data", where.length() == 0 ? new ArrayList<>()
                : jdbc.queryForList(FDCQ + " WHERE " + where + String.format(CURRENT, "f") + " ORDER BY f.bdcqzh", values));
        return answer;
    }

    // the mortgages of projects, as 003's BankDyServiceImpl (fcDycs, queryQlxx) asks public.query.dyaqlist

    /** The mortgages in force (bdc_dyaq) of the mortgage projects proidList; no project: none. */
    @PostMapping("/rest/v2/dyaqlist")
    public List<Map<String, Object>> dyaqlist(@RequestBody Map<String, Object> param) {
        Map<String, Object> values = new HashMap<>();
        StringBuilder where = new StringBuilder();
        criterion(where, values, param, "proidList", "d.proid IN (:proidList)");
        return where.length() == 0 ? new ArrayList<>()
                : jdbc.queryForList(DYAQ + " WHERE " + where + String.format(CURRENT, "d") + " ORDER BY d.djsj", values);
    }

    // the public query's page of mortgages (003's public.query.bdcqzmhByPage), which pages from 1
    // (PublicUtil.filterPageMapForThirdSystem's first page "1") where 005's bank pages from 0

    /** {@link #bdcqzmhByPage} for a caller whose first page is 1. */
    @PostMapping("/rest/v2/public/bdcqzmhByPage")
    public Map<String, Object> publicBdcqzmhByPage(@RequestBody Map<String, Object> param) {
        Map<String, Object> fromZero = new HashMap<>(param);
        fromZero.put("page", Math.max(0, Integer.parseInt(String.valueOf(param.getOrDefault("page", "1"))) - 1));
        return bdcqzmhByPage(fromZero);
    }

    // the rights' details as 003's BankDyServiceImpl.queryQlxx (pdfQlxxExport) reads them: an old house
    // right's holders' id numbers (QLRZJH), its note (FJ) and its houses (fwList: gd_fw of the right, with their unit);
    // an old land right's registration date (DJSJ), note and parcel (tdList: gd_td of the right, with its end date and
    // unit); a registered land right's holders' id numbers, note, end date (ZZRQ) and its project's parcel area and use
    // (bdc_spxx: ZDZMJ, YT)

    private List<Map<String, Object>> withDetails(String path, List<Map<String, Object>> rows) {
        for (Map<String, Object> row : rows) {
            Map<String, Object> qlid = Map.of("qlid", row.get("QLID"));
            if (path.contains("gdfw")) {
                row.putAll(jdbc.queryForMap("SELECT q.FJ, (SELECT GROUP_CONCAT(p.qlrzjh SEPARATOR ',') FROM gd_qlr p WHERE p.qlid = q.qlid"
                        + " AND p.qlrlx = 'qlr') AS QLRZJH FROM gd_fwsyq q WHERE q.qlid = :qlid", qlid));
                row.put("fwList", jdbc.queryForList("SELECT f.FWZL, f.JZMJ, f.FTJZMJ, f.GHYT, f.FWJG, f.FWXZ, f.ZCS, f.SZC, f.JYJG,"
                        + " (SELECT MIN(h.bdcdyh) FROM gd_dyh_rel h WHERE h.gdid = f.fwid) AS BDCDYH FROM gd_fw f WHERE f.qlid = :qlid ORDER BY f.fwid", qlid));
            } else if (path.contains("bdctd")) {
                row.putAll(jdbc.queryForMap("SELECT j.FJ, DATE_FORMAT(j.syjsqx, '%Y-%m-%d') AS ZZRQ, (SELECT GROUP_CONCAT(q.qlrzjh ORDER BY q.sxh"
                        + " SEPARATOR ',') FROM bdc_qlr q WHERE q.proid = j.proid AND q.qlrlx = 'qlr') AS QLRZJH, (SELECT MAX(s.zdzhmj) FROM bdc_spxx s"
                        + " WHERE s.proid = j.proid) AS ZDZMJ, (SELECT MAX(s.zdzhyt) FROM bdc_spxx s WHERE s.proid = j.proid) AS YT"
                        + " FROM bdc_jsydzjdsyq j WHERE j.qlid = :qlid", qlid));
            } else if (!path.contains("bdcfw")) {
                row.putAll(jdbc.queryForMap("SELECT t.FJ, DATE_FORMAT(t.djsj, '%Y-%m-%d') AS DJSJ FROM gd_tdsyq t WHERE t.qlid = :qlid", qlid));
                row.put("tdList", jdbc.queryForList("SELECT d.ZL, d.ZDMJ, d.YT, DATE_FORMAT(t.zzrq, '%Y-%m-%d') AS ZZRQ, DATE_FORMAT(t.djsj, '%Y-%m-%d')"
                        + " AS DJSJ, (SELECT MIN(h.bdcdyh) FROM gd_dyh_rel h WHERE h.tdid = d.tdid) AS BDCDYH FROM gd_tdsyq t JOIN gd_td d"
                        + " ON d.tdid = t.tdid WHERE t.qlid = :qlid", qlid));
            }
        }
        return rows;
    }
}
