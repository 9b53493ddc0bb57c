/*
 * Builds Oracle SQL over three union-all sources, FW, DY and CF, each merging bdc_* register
 * tables and gd_* tables into one column layout tagged by LY. Page methods filter, fold the rows
 * their left joins repeat to one per LY, id and unit, and sort by newest djsj; list methods then
 * return every joined row for ids a caller lists per LY. Filter values are always bound as named
 * parameters, and each page passes through this class's queryListByPage.
 */
package cn.syvatec.estateplat.analysis.dao.impl;

import cn.syvatec.estateplat.analysis.common.dao.BaseDao;
import cn.syvatec.estateplat.analysis.common.entity.ResponseEntity;
import cn.syvatec.estateplat.analysis.dao.BdcFcDacxDao;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Repository;

/**
 * 房产档案查询: the house rights, mortgages and seizures of the register and of the former registrations (gd_*), a
 * page at a time (the keys of a row: LY its source, its right and unit), then the holders, numbers and locations of
 * the rows of a page by their keys.
 */
@Repository
public class BdcFcDacxDaoImpl extends BaseDao implements BdcFcDacxDao {

    /** The house rights (LY fdcq, fdcqdz, bdcyg, gdfw, gdyg) with their holders, certificates and projects. */
    private static final String FW = "select 'fdcq' ly, f.qlid, f.bdcdyid, b.bdcdyh, z.bdcqzh, x.zl fwzl, q.qlrmc, q.qlrzjh,"
            + " x.bh sjdh, x.sqlx, f.djsj, f.qszt from bdc_fdcq f left join bdc_xm x on x.proid = f.proid"
            + " left join bdc_bdcdy b on b.bdcdyid = f.bdcdyid left join bdc_qlr q on q.proid = f.proid and q.qlrlx = 'qlr'"
            + " left join bdc_xmzs_rel r on r.proid = f.proid left join bdc_zs z on z.zsid = r.zsid"
            + " union all select 'fdcqdz', f.qlid, f.bdcdyid, b.bdcdyh, z.bdcqzh, x.zl, q.qlrmc, q.qlrzjh, x.bh, x.sqlx, f.djsj,"
            + " f.qszt from bdc_fdcq_dz f left join bdc_xm x on x.proid = f.proid left join bdc_bdcdy b on b.bdcdyid = f.bdcdyid"
            + " left join bdc_qlr q on q.proid = f.proid and q.qlrlx = 'qlr' left join bdc_xmzs_rel r on r.proid = f.proid"
            + " left join bdc_zs z on z.zsid = r.zsid"
            + " union all select 'bdcyg', f.qlid, f.bdcdyid, b.bdcdyh, nvl(f.bdcqzmh, z.bdcqzh), nvl(f.zl, x.zl), q.qlrmc, q.qlrzjh,"
            + " x.bh, x.sqlx, f.djsj, f.qszt from bdc_yg f left join bdc_xm x on x.proid = f.proid"
            + " left join bdc_bdcdy b on b.bdcdyid = f.bdcdyid left join bdc_qlr q on q.proid = f.proid and q.qlrlx = 'qlr'"
            + " left join bdc_xmzs_rel r on r.proid = f.proid left join bdc_zs z on z.zsid = r.zsid"
            + " union all select 'gdfw', s.qlid, w.fwid, null, s.fczh, nvl(w.fwzl, s.zl), g.qlr, g.qlrzjh, null, null, s.djsj,"
            + " nvl(s.iszx, 0) + 1 from gd_fwsyq s left join gd_qlr g on g.qlid = s.qlid and g.qlrlx = 'qlr'"
            + " left join gd_bdc_ql_rel l on l.qlid = s.qlid left join gd_fw w on w.fwid = l.bdcid"
            + " union all select 'gdyg', y.ygid, w.fwid, null, y.ygdjzmh, nvl(w.fwzl, y.zl), g.qlr, g.qlrzjh, y.slbh, null, y.djsj,"
            + " nvl(y.iszx, 0) + 1 from gd_yg y left join gd_qlr g on g.qlid = y.ygid and g.qlrlx = 'qlr'"
            + " left join gd_bdc_ql_rel l on l.qlid = y.ygid left join gd_fw w on w.fwid = l.bdcid";

    /** The mortgages (LY bdcdyaq, gddy): the mortgagees as holders, the mortgagors as obligors. */
    private static final String DY = "select 'bdcdyaq' ly, d.qlid dyid, d.bdcdyid, b.bdcdyh, nvl(d.bdcqzmh, z.bdcqzh) bdcqzh,"
            + " nvl(d.zl, x.zl) zl, q.qlrmc, q.qlrzjh, y.qlrmc ywrmc, y.qlrzjh ywrzjh, x.sqlx, d.djsj, d.qszt from bdc_dyaq d"
            + " left join bdc_xm x on x.proid = d.proid left join bdc_bdcdy b on b.bdcdyid = d.bdcdyid"
            + " left join bdc_qlr q on q.proid = d.proid and q.qlrlx = 'qlr' left join bdc_qlr y on y.proid = d.proid and y.qlrlx = 'ywr'"
            + " left join bdc_xmzs_rel r on r.proid = d.proid left join bdc_zs z on z.zsid = r.zsid"
            + " union all select 'gddy', d.dyid, w.fwid, null, d.dydjzmh, w.fwzl, g.qlr, g.qlrzjh, o.qlr, o.qlrzjh, null, d.djsj,"
            + " nvl(d.iszx, 0) + 1 from gd_dy d left join gd_qlr g on g.qlid = d.dyid and g.qlrlx = 'qlr'"
            + " left join gd_qlr o on o.qlid = d.dyid and o.qlrlx = 'ywr' left join gd_bdc_ql_rel l on l.qlid = d.dyid"
            + " left join gd_fw w on w.fwid = l.bdcid";

    /** The seizures (LY bdccf, gdcf): the court as holder, the one whose right is seized as obligor. */
    private static final String CF = "select 'bdccf' ly, c.qlid cfid, c.bdcdyid, b.bdcdyh, c.cfwh, c.cflx, c.cfjg qlr,"
            + " q.qlrzjh, nvl(c.bzxr, y.qlrmc) ywr, y.qlrzjh ywrzjh, x.zl, x.sqlx, c.djsj, c.qszt from bdc_cf c"
            + " left join bdc_xm x on x.proid = c.proid left join bdc_bdcdy b on b.bdcdyid = c.bdcdyid"
            + " left join bdc_qlr q on q.proid = c.proid and q.qlrlx = 'qlr' left join bdc_qlr y on y.proid = c.proid and y.qlrlx = 'ywr'"
            + " union all select 'gdcf', c.cfid, w.fwid, null, c.cfwh, c.cflx, c.cfjg, null, g.qlr, g.qlrzjh, w.fwzl, null, c.djsj,"
            + " nvl(c.isjf, 0) + 1 from gd_cf c left join gd_qlr g on g.qlid = c.cfid and g.qlrlx = 'qlr'"
            + " left join gd_bdc_ql_rel l on l.qlid = c.cfid left join gd_fw w on w.fwid = l.bdcid";

    /**
     * False for an absent, empty or whitespace-only value (after CommonUtil.ternaryOperator turns
     * it to text), so that filter adds no condition.
     */
    private static boolean given(Map<String, Object> ps, String key) {
        return StringUtils.isNotBlank(CommonUtil.ternaryOperator(ps.get(key)));
    }

    /**
     * E.g. key fwzl on h.fwzl appends " and h.fwzl like '%' || :fwzl || '%'": the value stays
     * bound and SQL pads it with wildcards.
     */
    private static void like(StringBuilder sql, Map<String, Object> ps, String key, String column) {
        if (given(ps, key)) {
            sql.append(" and ").append(column).append(" like '%' || :").append(key).append(" || '%'");
        }
    }

    /**
     * E.g. qlzt on h.qszt appends " and h.qszt = :qlzt".
     */
    private static void equal(StringBuilder sql, Map<String, Object> ps, String key, String column) {
        if (given(ps, key)) {
            sql.append(" and ").append(column).append(" = :").append(key);
        }
    }

    /** The rows of the sources named by the lists (the right's or the unit's ids); with no list, none. */
    private static String byKeys(String select, Map<String, Object> ps, String key, String... lists) {
        // The false 1 = 2 seed means no row matches until a list adds an OR branch, so absent,
        // non-List or empty lists return nothing.
        StringBuilder sql = new StringBuilder(select).append(" where (1 = 2");
        for (String list : lists) {
            Object ids = ps.get(list);
            // Each non-empty list becomes a branch for its own LY, matching its ids against the
            // key column or bdcdyid, e.g. fdcq = [a] gives " or (h.ly = 'fdcq' and (h.qlid in
            // (:fdcq) or h.bdcdyid in (:fdcq)))".
            if (ids instanceof List && !((List<?>) ids).isEmpty()) {
                sql.append(" or (h.ly = '").append(list).append("' and (h.").append(key).append(" in (:").append(list)
                        .append(") or h.bdcdyid in (:").append(list).append(")))");
            }
        }
        // Closing the OR group first makes the qlzt filter bind every branch, since AND would
        // otherwise join only the last one.
        sql.append(")");
        equal(sql, ps, "qlzt", "h.qszt");
        return sql.toString();
    }

    /**
     * Pages the distinct LY, QLID and BDCDYID keys of FW, with the smallest joined certificate
     * number as BDCQZH. Filters take precedence in order: dcxc, else wdqlr, else a home_xm list,
     * else the field filters.
     */
    @Override
    public ResponseEntity queryFcDaxxBypage(int page, int pageSize, Map<String, Object> ps) {
        // A copy, so the numbered home_* keys added below stay out of the caller's map.
        Map<String, Object> map = new HashMap<String, Object>(ps);
        // FW repeats a right once per joined holder and certificate. Its gd rows carry the gd_fw
        // fwid as bdcdyid, a null bdcdyh, and qszt nvl(iszx, 0) + 1: 1 for iszx 0 or null, 2 for
        // 1.
        StringBuilder sql = new StringBuilder("select h.ly as \"LY\", h.qlid as \"QLID\", h.bdcdyid as \"BDCDYID\","
                + " min(h.bdcqzh) as \"BDCQZH\" from (" + FW + ") h where 1 = 1");
        // Only the exact text yes keeps the bdcyg and gdyg rows.
        if (!"yes".equals(CommonUtil.ternaryOperator(ps.get("yg")))) {
            sql.append(" and h.ly not in ('bdcyg', 'gdyg')");
        }
        equal(sql, ps, "qlzt", "h.qszt");
        // One search value, matched exactly against holder, qlrzjh (also via dcxc2), bdcqzh,
        // bdcdyh and sjdh, or as a substring of fwzl.
        if (given(ps, "dcxc")) {
            sql.append(" and (h.qlrmc = :dcxc or h.qlrzjh = :dcxc or h.qlrzjh = :dcxc2 or h.bdcqzh = :dcxc or h.bdcdyh = :dcxc"
                    + " or h.sjdh = :dcxc or h.fwzl like '%' || :dcxc || '%')");
        } else if (given(ps, "wdqlr")) {
            sql.append(" and h.qlrmc = :wdqlr and (h.qlrzjh = :wdqlrzjh or h.qlrzjh = :wdqlrzjh2)");
        } else if (ps.get("home_xm") instanceof List) {
            List<?> names = (List<?>) ps.get("home_xm");
            List<?> numbers = (List<?>) ps.get("home_sfzh");
            List<?> oldNumbers = (List<?>) ps.get("home_sfzh2");
            sql.append(" and (1 = 2");
            // Stops at the shorter list, e.g. names [A, B] with numbers [1] adds only " or
            // (h.qlrmc = :home_xm0 and (h.qlrzjh = :home_sfzh0 or h.qlrzjh = :home_sfzh20))".
            for (int i = 0; i < names.size() && i < numbers.size(); i++) {
                map.put("home_xm" + i, names.get(i));
                map.put("home_sfzh" + i, numbers.get(i));
                // A missing second number binds null, and = null is never true in SQL, so that
                // person matches on home_sfzh alone.
                map.put("home_sfzh2" + i, i < oldNumbers.size() ? oldNumbers.get(i) : null);
                sql.append(" or (h.qlrmc = :home_xm").append(i).append(" and (h.qlrzjh = :home_sfzh").append(i)
                        .append(" or h.qlrzjh = :home_sfzh2").append(i).append("))");
            }
            sql.append(")");
        } else {
            like(sql, ps, "cqzh", "h.bdcqzh");
            equal(sql, ps, "sqlx", "h.sqlx");
            like(sql, ps, "qlr", "h.qlrmc");
            if (given(ps, "qlrzjh")) {
                sql.append(" and (h.qlrzjh = :qlrzjh or h.qlrzjh = :qlrzjh2)");
            }
            like(sql, ps, "fwzl", "h.fwzl");
        }
        // Grouping folds the join repeats; ordering by newest djsj then qlid keeps one fixed order
        // from page to page.
        sql.append(" group by h.ly, h.qlid, h.bdcdyid order by max(h.djsj) desc, h.qlid");
        return queryListByPage(page, pageSize, sql.toString(), map);
    }

    /**
     * Returns every FW row, unfolded, for ids listed under the five LY keys, matched on qlid or
     * bdcdyid, with DJSJ as yyyy-mm-dd text; a given qlzt limits it to that qszt.
     */
    @Override
    public List<Map<String, Object>> querybdcxxByBdcdyid(Map<String, Object> ps) {
        return queryForList(byKeys("select h.ly as \"LY\", h.qlid as \"QLID\", h.bdcdyid as \"BDCDYID\", h.bdcdyh as \"BDCDYH\","
                + " h.bdcqzh as \"BDCQZH\", h.fwzl as \"FWZL\", h.qlrmc as \"QLRMC\", h.qlrzjh as \"QLRZJH\", h.sjdh as \"SJDH\","
                + " h.sqlx as \"SQLX\", to_char(h.djsj, 'yyyy-mm-dd') as \"DJSJ\", h.qszt as \"QSZT\" from (" + FW + ") h",
                ps, "qlid", "fdcq", "fdcqdz", "bdcyg", "gdfw", "gdyg"), ps);
    }

    /**
     * Pages DY keys like the FW page, but with no yg switch and no copy, as nothing is added to
     * ps.
     */
    @Override
    public ResponseEntity queryFcDyDaxxBypage(int page, int pageSize, Map<String, Object> ps) {
        StringBuilder sql = new StringBuilder("select h.ly as \"LY\", h.dyid as \"DYID\", h.bdcdyid as \"BDCDYID\" from (" + DY
                + ") h where 1 = 1");
        equal(sql, ps, "qlzt", "h.qszt");
        if (given(ps, "dcxc")) {
            sql.append(" and (h.bdcdyh = :dcxc or h.ywrmc = :dcxc or h.ywrzjh = :dcxc or h.bdcqzh = :dcxc"
                    + " or h.zl like '%' || :dcxc || '%')");
        } else {
            // Only bdcdyh is exact here; gd rows have a null bdcdyh, so giving it leaves only
            // register rows.
            equal(sql, ps, "bdcdyh", "h.bdcdyh");
            like(sql, ps, "ywr", "h.ywrmc");
            like(sql, ps, "dyzmh", "h.bdcqzh");
            like(sql, ps, "zl", "h.zl");
        }
        sql.append(" group by h.ly, h.dyid, h.bdcdyid order by max(h.djsj) desc, h.dyid");
        return queryListByPage(page, pageSize, sql.toString(), ps);
    }

    /**
     * Every DY row for ids under bdcdyaq and gddy, matched on dyid or bdcdyid.
     */
    @Override
    public List<Map<String, Object>> querybdcxxByDyid(Map<String, Object> ps) {
        return queryForList(byKeys("select h.ly as \"LY\", h.dyid as \"DYID\", h.bdcdyid as \"BDCDYID\", h.bdcdyh as \"BDCDYH\","
                + " h.bdcqzh as \"BDCQZH\", h.zl as \"ZL\", h.qlrmc as \"QLR\", h.qlrzjh as \"QLRZJH\", h.ywrmc as \"YWR\","
                + " h.ywrzjh as \"YWRZJH\", h.sqlx as \"SQLX\", to_char(h.djsj, 'yyyy-mm-dd') as \"DJSJ\" from (" + DY + ") h",
                ps, "dyid", "bdcdyaq", "gddy"), ps);
    }

    @Override
    public ResponseEntity queryFcCfDaxxBypage(int page, int pageSize, Map<String, Object> ps) {
        StringBuilder sql = new StringBuilder("select h.ly as \"LY\", h.cfid as \"CFID\", h.bdcdyid as \"BDCDYID\" from (" + CF
                + ") h where 1 = 1");
        // Here gd rows carry qszt nvl(isjf, 0) + 1, so qlzt 1 selects gdcf rows whose isjf is 0 or
        // null.
        equal(sql, ps, "qlzt", "h.qszt");
        if (given(ps, "dcxc")) {
            sql.append(" and (h.bdcdyh = :dcxc or h.cfwh = :dcxc or h.ywr = :dcxc or h.ywrzjh = :dcxc"
                    + " or h.zl like '%' || :dcxc || '%')");
        } else {
            // Parameter names differ from columns: cfjg searches h.qlr, which holds cfjg, and qlr
            // searches h.ywr.
            equal(sql, ps, "bdcdyh", "h.bdcdyh");
            like(sql, ps, "zl", "h.zl");
            like(sql, ps, "cfwh", "h.cfwh");
            equal(sql, ps, "cflx", "h.cflx");
            like(sql, ps, "cfjg", "h.qlr");
            like(sql, ps, "qlr", "h.ywr");
        }
        sql.append(" group by h.ly, h.cfid, h.bdcdyid order by max(h.djsj) desc, h.cfid");
        return queryListByPage(page, pageSize, sql.toString(), ps);
    }

    /**
     * Every CF row for ids under bdccf and gdcf, matched on cfid or bdcdyid; no BDCDYH is
     * selected.
     */
    @Override
    public List<Map<String, Object>> querybdcxxByCfid(Map<String, Object> ps) {
        return queryForList(byKeys("select h.ly as \"LY\", h.cfid as \"CFID\", h.bdcdyid as \"BDCDYID\", h.cfwh as \"CFWH\","
                + " h.qlr as \"QLR\", h.qlrzjh as \"QLRZJH\", h.ywr as \"YWR\", h.ywrzjh as \"YWRZJH\", h.zl as \"ZL\","
                + " h.sqlx as \"SQLX\", to_char(h.djsj, 'yyyy-mm-dd') as \"DJSJ\" from (" + CF + ") h",
                ps, "cfid", "bdccf", "gdcf"), ps);
    }

    /** The rows of a page as HashMaps, which the service reads them as. */
    @Override
    public ResponseEntity queryListByPage(int page, int pageSize, String sql, Map<String, Object> ps) {
        ResponseEntity result = super.queryListByPage(page, pageSize, sql, ps);
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        // Each row is copied key for key into a new HashMap; the copy's iteration order is
        // HashMap's, not the select order.
        for (Object row : (List<?>) result.getRows()) {
            rows.add(new HashMap<String, Object>((Map<String, Object>) row));
        }
        result.setRows(rows);
        return result;
    }
}
