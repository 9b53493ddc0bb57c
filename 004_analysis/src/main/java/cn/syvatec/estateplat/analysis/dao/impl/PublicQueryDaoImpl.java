/*
 * Searches certificates across the register and the former house and land records. The ZS union
 * puts all three sources into one row shape: selectFcAndTdxxList filters, sorts and pages it, and
 * queryBdcInfoByZsid reads holders, units and locations for chosen certificates. bdcAndGdList runs
 * a mapper statement together with its Count statement and turns page, rows and export into offset
 * and limit or a full read. The remaining methods call the mapper statement with their own name
 * through the injected SqlSessionTemplate.
 */
package cn.syvatec.estateplat.analysis.dao.impl;

import cn.syvatec.estateplat.analysis.common.dao.BaseDao;
import cn.syvatec.estateplat.analysis.common.entity.ResponseEntity;
import cn.syvatec.estateplat.analysis.dao.PublicQueryDao;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * 综合查询: the certificates of the register (LY 不动产) and the former house and land certificates (原房产, 原土地)
 * a page at a time, and their holders, units and locations by certificate, here; each other member answered by the
 * part's statement of its name (namespace PublicQueryDao, mapper/analysis/PublicQueryDao.xml).
 */
@Repository
public class PublicQueryDaoImpl extends BaseDao implements PublicQueryDao {

    /**
     * Namespace prefix: the full name of PublicQueryDao and a dot, put before each statement id.
     */
    private static final String STATEMENT = PublicQueryDao.class.getName() + ".";

    /** The certificates with their holders, units, locations and state (QSZT 1 in force, 2 not). */
    private static final String ZS = "select '不动产' ly, z.zsid, z.bdcqzh, z.zstype, x.zl, null fjh, q.qlrmc qlr, q.qlrzjh,"
            + " b.bdcdyh, case when exists (select 1 from bdc_qlxxlist l where l.proid = x.proid and l.qszt = 1) then 1 else 2 end qszt"
            + " from bdc_zs z join bdc_xmzs_rel r on r.zsid = z.zsid join bdc_xm x on x.proid = r.proid"
            + " left join bdc_qlr q on q.proid = x.proid and q.qlrlx = 'qlr' left join bdc_bdcdy b on b.bdcdyid = x.bdcdyid"
            + " union all select '原房产', s.qlid, s.fczh, '房产证', nvl(s.zl, w.fwzl), w.fjh, g.qlr, g.qlrzjh, null, nvl(s.iszx, 0) + 1"
            + " from gd_fwsyq s left join gd_qlr g on g.qlid = s.qlid and g.qlrlx = 'qlr' left join gd_bdc_ql_rel l on l.qlid = s.qlid"
            + " left join gd_fw w on w.fwid = l.bdcid"
            + " union all select '原土地', t.qlid, t.tdzh, '土地证', t.zl, null, nvl(g.qlr, t.qlr), nvl(g.qlrzjh, t.qlrzjh), null,"
            + " nvl(t.iszx, 0) + 1 from gd_tdsyq t left join gd_qlr g on g.qlid = t.qlid and g.qlrlx = 'qlr'";

    /**
     * The aliases the list may be sorted on; a sidx outside this list is never written into the
     * SQL.
     */
    private static final List<String> COLUMNS = Arrays.asList("ZSID", "LY", "BDCQZH", "ZSTYPE", "ZL", "QSZT");

    @Autowired
    private SqlSessionTemplate sqlSession;

    /**
     * Every optional condition below rests on this not-blank test.
     */
    private static boolean given(Map<String, Object> ps, String key) {
        return StringUtils.isNotBlank(CommonUtil.ternaryOperator(ps.get(key)));
    }

    /** Exactly with type "sure", else in part. */
    private static void term(StringBuilder sql, Map<String, Object> ps, String key, String column) {
        if (given(ps, key)) {
            // Example: key zl with type sure gives " and h.zl = :zl"; any other type gives " and
            // h.zl like '%' || :zl || '%'".
            sql.append(StringUtils.equalsIgnoreCase("sure", CommonUtil.ternaryOperator(ps.get("type")))
                    ? " and " + column + " = :" + key : " and " + column + " like '%' || :" + key + " || '%'");
        }
    }

    /**
     * The certificates by holder, ID number (or its other length qlrzjh2), certificate number, location, room,
     * unit and kind, of the sources asked for (notExcludeDJ, notExcludeFW, notExcludeTD), those in force unless
     * iscxLs is true; in the order sidx, sord where sidx names a column of the list.
     */
    @Override
    public ResponseEntity selectFcAndTdxxList(int page, int rows, Map<String, Object> ps) {
        // The quoted aliases match COLUMNS so the sort below can name them. Grouping by zsid and
        // ly keeps one row per certificate of each source, even when it has several holders.
        StringBuilder sql = new StringBuilder("select h.zsid as \"ZSID\", h.ly as \"LY\", min(h.bdcqzh) as \"BDCQZH\","
                + " min(h.zstype) as \"ZSTYPE\", min(h.zl) as \"ZL\", min(h.qszt) as \"QSZT\" from (" + ZS + ") h where h.ly in ('-'");
        // A source is added only when its flag is exactly yes. The leading '-' keeps the IN list
        // valid, so with no flag set no row matches. Example: notExcludeFW yes alone gives h.ly in
        // ('-', '原房产').
        String[][] sources = {{"notExcludeDJ", "不动产"}, {"notExcludeFW", "原房产"}, {"notExcludeTD", "原土地"}};
        for (String[] source : sources) {
            if ("yes".equals(CommonUtil.ternaryOperator(ps.get(source[0])))) {
                sql.append(", '").append(source[1]).append("'");
            }
        }
        sql.append(")");
        // Unless iscxLs is true (case ignored), only qszt 1 remains. For the former records qszt
        // is iszx plus 1, so iszx null or 0 gives 1 and iszx 1 gives 2.
        if (!"true".equalsIgnoreCase(CommonUtil.ternaryOperator(ps.get("iscxLs")))) {
            sql.append(" and h.qszt = 1");
        }
        term(sql, ps, "qlr", "h.qlr");
        // The ID number is always exact and is tried in both forms, so the map should also hold
        // qlrzjh2, which the SQL names.
        if (given(ps, "qlrzjh")) {
            sql.append(" and (h.qlrzjh = :qlrzjh or h.qlrzjh = :qlrzjh2)");
        }
        term(sql, ps, "cqzh", "h.bdcqzh");
        term(sql, ps, "zl", "h.zl");
        // The room term matches either the room column, which only the former house rows fill, or
        // any part of the location.
        if (given(ps, "fjh")) {
            sql.append(" and (h.fjh = :fjh or h.zl like '%' || :fjh || '%')");
        }
        if (given(ps, "bdcdyh")) {
            sql.append(" and h.bdcdyh = :bdcdyh");
        }
        if (given(ps, "zstype")) {
            sql.append(" and h.zstype = :zstype");
        }
        sql.append(" group by h.zsid, h.ly order by ");
        // Example: sidx zl and sord DESC give order by "ZL" desc, h.ly, h.zsid. A null or unknown
        // sidx leaves just h.ly, h.zsid, which still gives pages a fixed order.
        String sidx = StringUtils.upperCase(CommonUtil.ternaryOperator(ps.get("sidx")));
        if (COLUMNS.contains(sidx)) {
            sql.append("\"").append(sidx).append("\"").append("desc".equalsIgnoreCase(CommonUtil.ternaryOperator(ps.get("sord"))) ? " desc" : "").append(", ");
        }
        // The base class pages with page and rows. Its rows must be a List of Maps, and they are
        // copied into HashMaps in the same order.
        ResponseEntity result = queryListByPage(page, rows, sql.append("h.ly, h.zsid").toString(), ps);
        List<Map<String, Object>> hashRows = new ArrayList<Map<String, Object>>();
        for (Object row : (List<?>) result.getRows()) {
            hashRows.add(new HashMap<String, Object>((Map<String, Object>) row));
        }
        result.setRows(hashRows);
        return result;
    }

    /** The holders, units and locations of the certificates of the lists fdcq, fdcqdz, jsydzjdsyq (the register), gdfw and gdtd. */
    @Override
    public List<Map<String, Object>> queryBdcInfoByZsid(Map<String, Object> ps) {
        // Starting from 1 = 2 makes each list an OR branch, so when every list is empty no row
        // comes back. Example: gdtd [a, b] alone gives where 1 = 2 or (h.ly = '原土地' and h.zsid in
        // (:gdtd)).
        StringBuilder sql = new StringBuilder("select distinct h.zsid as \"ZSID\", h.qlr as \"QLR\", h.qlrzjh as \"QLRZJH\","
                + " h.bdcdyh as \"BDCDYH\", h.zl as \"ZL\" from (" + ZS + ") h where 1 = 2");
        // The three register lists all select from the 不动产 part, and each list's key is also the
        // name of its IN parameter.
        String[][] lists = {{"fdcq", "不动产"}, {"fdcqdz", "不动产"}, {"jsydzjdsyq", "不动产"}, {"gdfw", "原房产"}, {"gdtd", "原土地"}};
        for (String[] list : lists) {
            Object ids = ps.get(list[0]);
            if (ids instanceof List && !((List<?>) ids).isEmpty()) {
                sql.append(" or (h.ly = '").append(list[1]).append("' and h.zsid in (:").append(list[0]).append("))");
            }
        }
        return queryForList(sql.toString(), ps);
    }

    @Override
    public ResponseEntity selectFcTdxxList(int page, int rows, Map<String, Object> ps) {
        // A copy of the caller's map gets page and rows, so the caller's map is not changed.
        Map<String, Object> map = new HashMap<String, Object>(ps);
        map.put("page", page);
        map.put("rows", rows);
        return sqlSession.selectOne(STATEMENT + "selectFcTdxxList", map);
    }

    @Override
    public List<Map<String, Object>> queryBdcInfoByQlid(Map<String, Object> ps) {
        return sqlSession.selectList(STATEMENT + "queryBdcInfoByQlid", ps);
    }

    @Override
    public List<Map<String, Object>> queryBdcAndGdInfoByZsid(Map<String, Object> ps) {
        return sqlSession.selectList(STATEMENT + "queryBdcAndGdInfoByZsid", ps);
    }

    @Override
    public List<Map<String, Object>> getDjsjForLs(Object ps) {
        return sqlSession.selectList(STATEMENT + "getDjsjForLs", ps);
    }

    @Override
    public String getFccxBhSixLsh() {
        return sqlSession.selectOne(STATEMENT + "getFccxBhSixLsh");
    }

    @Override
    public Map<String, Object> selectBdcAndGdList(Map<String, Object> ps) {
        return bdcAndGdList("selectBdcAndGdList", ps);
    }

    @Override
    public Map<String, Object> selectBdcAndGdListByExcel(Map<String, Object> ps) {
        return bdcAndGdList("selectBdcAndGdListByExcel", ps);
    }

    /**
     * The statement's rows a page at a time (page, rows: 1 and 10 unless given) with their count (records) and pages
     * (total), and the holder asked for (qlr, qlrzjh); with export, all its rows as bdcAndGdXxList. The caller's
     * condition Builder is handed on as text, "false" (an empty sheet) as no row.
     */
    private Map<String, Object> bdcAndGdList(String statement, Map<String, Object> ps) {
        Map<String, Object> map = new HashMap<String, Object>(ps);
        // A Builder of exactly false becomes and 1 = 2, so both statements find nothing; any other
        // value goes on as text.
        String builder = CommonUtil.ternaryOperator(ps.get("Builder"));
        map.put("Builder", "false".equals(builder) ? " and 1 = 2" : builder);
        Map<String, Object> result = new HashMap<String, Object>();
        result.put("qlr", ps.get("qlr"));
        result.put("qlrzjh", ps.get("qlrzjh"));
        // The count runs first on the same map, before offset and limit are added.
        long records = sqlSession.<Long>selectOne(STATEMENT + statement + "Count", map);
        // A page below 1 or not a number becomes 1; rows that are not a number, zero or negative
        // become 10.
        int page = Math.max(1, NumberUtils.toInt(CommonUtil.ternaryOperator(ps.get("page")), 1));
        int rows = NumberUtils.toInt(CommonUtil.ternaryOperator(ps.get("rows")), 10);
        rows = rows > 0 ? rows : 10;
        // Only a Boolean true exports; the string true does not. Export reads every row and sets
        // no rows entry. Paging sets offset from page and rows: page 3 with rows 10 gives offset
        // 20 and limit 10.
        if (Boolean.TRUE.equals(ps.get("export"))) {
            result.put("bdcAndGdXxList", sqlSession.selectList(STATEMENT + statement, map));
        } else {
            map.put("offset", (page - 1) * rows);
            map.put("limit", rows);
            result.put("rows", sqlSession.selectList(STATEMENT + statement, map));
        }
        result.put("records", records);
        // Ceiling division: 25 records at 10 rows give (25 + 9) / 10 = 3 pages, and 0 records give
        // 0.
        result.put("total", (records + rows - 1) / rows);
        return result;
    }

    @Override
    public Map<String, Object> queryBdcDyxxListByPage(Map<String, Object> ps) {
        return bdcAndGdList("queryBdcDyxxListByPage", ps);
    }

    @Override
    public List<Map<String, Object>> queryBdcQlxxByBdcdyid(Map<String, Object> ps) {
        return sqlSession.selectList(STATEMENT + "queryBdcQlxxByBdcdyid", ps);
    }

    @Override
    public List<Map<String, Object>> getYqlxxListByQlid(Map<String, Object> ps) {
        return sqlSession.selectList(STATEMENT + "getYqlxxListByQlid", ps);
    }

    @Override
    public List<Map<String, Object>> getBdcdyhByBdcdyidAndFwid(Map<String, Object> ps) {
        return sqlSession.selectList(STATEMENT + "getBdcdyhByBdcdyidAndFwid", ps);
    }

    @Override
    public List<Map<String, Object>> xxgkcxList(Map<String, Object> ps) {
        return sqlSession.selectList(STATEMENT + "xxgkcxList", ps);
    }

    @Override
    public List<Map<String, Object>> getQueryZdData(String sql) {
        return sqlSession.selectList(STATEMENT + "getQueryZdData", sql);
    }

    @Override
    public Map<String, Object> queryBdcQlxxListByPage(Map<String, Object> ps) {
        return bdcAndGdList("queryBdcQlxxListByPage", ps);
    }

    @Override
    public List<Map<String, Object>> queryBdcQlxxByQlid(Map<String, Object> ps) {
        return sqlSession.selectList(STATEMENT + "queryBdcQlxxByQlid", ps);
    }

    @Override
    public List<Map<String, Object>> queryBdcxxByQlid(Map<String, Object> ps) {
        return sqlSession.selectList(STATEMENT + "queryBdcxxByQlid", ps);
    }

    @Override
    public List<Map<String, Object>> xxgkcxListByQlid(Map<String, Object> ps) {
        return sqlSession.selectList(STATEMENT + "xxgkcxListByQlid", ps);
    }

    @Override
    public List<Map<String, Object>> getBdcXxcxJg(Map<String, Object> ps) {
        return sqlSession.selectList(STATEMENT + "getBdcXxcxJg", ps);
    }

    @Override
    public List<Map<String, Object>> getBdcJgwjlj(Map<String, Object> ps) {
        return sqlSession.selectList(STATEMENT + "getBdcJgwjlj", ps);
    }

    @Override
    public List<Map<String, Object>> getBdcdyNumListByFile(Map<String, Object> ps) {
        return sqlSession.selectList(STATEMENT + "getBdcdyNumListByFile", ps);
    }

    @Override
    public List<Map<String, Object>> getBdcxxByBdcdyid(Map<String, Object> ps) {
        return sqlSession.selectList(STATEMENT + "getBdcxxByBdcdyid", ps);
    }
}
