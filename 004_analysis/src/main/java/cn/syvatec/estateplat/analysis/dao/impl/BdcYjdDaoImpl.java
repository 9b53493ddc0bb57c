/*
 * Lists the projects of hand-over sheets and keeps their numbers. yjdSql builds one grouped query
 * from the caller's terms; getBdcYjdList pages it and getBdcYjdListForPrint reads it whole.
 * getYjdList lists projects by receipt numbers or sheet number, getSzyjdbh works out today's next
 * sequence number, and updateJjdbh writes a sheet number onto the listed receipt numbers. The
 * helpers term and times add the shared conditions, and every query runs through the base class
 * with the caller's map.
 */
package cn.syvatec.estateplat.analysis.dao.impl;

import cn.syvatec.estateplat.analysis.common.dao.BaseDao;
import cn.syvatec.estateplat.analysis.dao.BdcYjdDao;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Repository;

/**
 * 不动产移交单: the projects (bdc_xm) of the receipt numbers (bh) handed over, their hand-over number jjdbh
 * (yyyyMMdd and a sequence number of the day).
 */
@Repository
public class BdcYjdDaoImpl extends BaseDao implements BdcYjdDao {

    /**
     * One row a receipt number: its location, holder (name##ID number) and certificate number joined by "@@@" in
     * BDCXX ("@@", "qlrmc", "qlrzjh" where none), with the numbers of locations, holders and certificates; terms
     * exactly with cxtype "sure", else in part.
     */
    private String yjdSql(Map<String, Object> ps) {
        // Read once and passed to term, so the receipt number, holder, ID number and location
        // terms all match the same way; sqlx and djlx are always exact.
        boolean sure = StringUtils.equalsIgnoreCase("sure", CommonUtil.ternaryOperator(ps.get("cxtype")));
        // The inner query left-joins holders of type qlr and certificates, so a project with
        // neither still appears. The joins can repeat a project once per holder-certificate pair,
        // which is why the counts use DISTINCT. Example of BDCXX: location A, no holder and
        // certificate C give A@@@qlrmc##qlrzjh@@@C.
        StringBuilder sql = new StringBuilder("select t.bh as \"BH\", min(t.proid) as \"PROID\", min(t.wiid) as \"WIID\","
                + " min(t.jjdbh) as \"JJDBH\", min(t.sqlx) as \"SQLX\", min(t.djlx) as \"DJLX\", min(t.cjsj) as \"CJSJ\","
                + " min(t.bjrq) as \"BJRQ\", min(t.zl) as \"ZL\", min(t.qlrmc) as \"QLRMC\", min(t.qlrzjh) as \"QLRZJH\","
                + " min(t.bdcqzh) as \"CQZH\", count(distinct t.zl) as \"ZLNUM\", count(distinct t.qlrid) as \"QLRIDNUM\","
                + " count(distinct t.zsid) as \"ZSNUM\", nvl(min(t.zl), '@@') || '@@@' || nvl(min(t.qlrmc), 'qlrmc') || '##'"
                + " || nvl(min(t.qlrzjh), 'qlrzjh') || '@@@' || nvl(min(t.bdcqzh), '@@') as \"BDCXX\""
                + " from (select x.bh, x.proid, x.wiid, x.jjdbh, x.sqlx, x.djlx, x.cjsj, x.bjrq, x.zl, q.qlrid, q.qlrmc,"
                + " q.qlrzjh, z.zsid, z.bdcqzh from bdc_xm x left join bdc_qlr q on q.proid = x.proid and q.qlrlx = 'qlr'"
                + " left join bdc_xmzs_rel r on r.proid = x.proid left join bdc_zs z on z.zsid = r.zsid"
                + " where x.bh is not null");
        term(sql, ps, "bh", "x.bh", sure);
        term(sql, ps, "qlr", "q.qlrmc", sure);
        term(sql, ps, "qlrzjh", "q.qlrzjh", sure);
        term(sql, ps, "zl", "x.zl", sure);
        term(sql, ps, "sqlx", "x.sqlx", true);
        term(sql, ps, "djlx", "x.djlx", true);
        times(sql, ps);
        // Only true or 1 and false or 0 (case ignored) filter. A null xmzt counts as not finished,
        // and any other value adds no condition.
        String isFinished = CommonUtil.ternaryOperator(ps.get("isFinished"));
        if (StringUtils.equalsAnyIgnoreCase(isFinished, "true", "1")) {
            sql.append(" and x.xmzt = '1'");
        } else if (StringUtils.equalsAnyIgnoreCase(isFinished, "false", "0")) {
            sql.append(" and nvl(x.xmzt, '0') <> '1'");
        }
        // Any activity of the project's workflow ever assigned to the user is enough, whether
        // finished or not.
        if (StringUtils.isNotBlank(CommonUtil.ternaryOperator(ps.get("pfUser")))) {
            sql.append(" and exists (select 1 from pf_activity a join pf_assignment s on s.activity_id = a.activity_id"
                    + " where a.workflow_instance_id = x.wiid and s.user_id = :pfUser)");
        }
        // Here the named activity must still be open, with finish_time null.
        if (StringUtils.isNotBlank(CommonUtil.ternaryOperator(ps.get("activityName")))) {
            sql.append(" and exists (select 1 from pf_activity a where a.workflow_instance_id = x.wiid"
                    + " and a.activity_name = :activityName and a.finish_time is null)");
        }
        // Every condition above sits inside the inner query, so it filters project rows before
        // they are grouped by receipt number.
        return sql.append(") t group by t.bh order by t.bh").toString();
    }

    /**
     * With sure true, this gives column = :key; with sure false, a LIKE on both sides. A blank
     * value adds nothing.
     */
    private static void term(StringBuilder sql, Map<String, Object> ps, String key, String column, boolean sure) {
        if (StringUtils.isNotBlank(CommonUtil.ternaryOperator(ps.get(key)))) {
            sql.append(sure ? " and " + column + " = :" + key : " and " + column + " like '%' || :" + key + " || '%'");
        }
    }

    /** Created from day kssj to day jssj (yyyy-MM-dd), each where given. */
    private static void times(StringBuilder sql, Map<String, Object> ps) {
        // Both days are inclusive and compared as yyyy-mm-dd text. The condition reads x.cjsj, so
        // each caller's SQL needs the alias x for bdc_xm.
        if (StringUtils.isNotBlank(CommonUtil.ternaryOperator(ps.get("kssj")))) {
            sql.append(" and to_char(x.cjsj, 'yyyy-mm-dd') >= :kssj");
        }
        if (StringUtils.isNotBlank(CommonUtil.ternaryOperator(ps.get("jssj")))) {
            sql.append(" and to_char(x.cjsj, 'yyyy-mm-dd') <= :jssj");
        }
    }

    /** The rows as HashMaps, which the service reads them as. */
    private static List<Map<String, Object>> hashMaps(Object rows) {
        // A null rows value yields an empty list; any other value must be a List of Maps, or the
        // casts throw ClassCastException.
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        if (rows != null) {
            for (Object row : (List<?>) rows) {
                list.add(new HashMap<String, Object>((Map<String, Object>) row));
            }
        }
        return list;
    }

    @Override
    public Map<String, Object> getBdcYjdList(Map<String, Object> ps) {
        Map<String, Object> result = queryForListBypage(yjdSql(ps), ps);
        // Only the rows entry is replaced; the rest of the paging result stays as the base class
        // built it.
        if (result.containsKey("rows")) {
            result.put("rows", hashMaps(result.get("rows")));
        }
        return result;
    }

    @Override
    public List<Map<String, Object>> getBdcYjdListForPrint(Map<String, Object> ps) {
        // Uses the same SQL and terms as the paged list, but reads all rows at once.
        return queryForList(yjdSql(ps), ps);
    }

    /** The projects of the receipt numbers bhList, or of the hand-over number tbh, created from kssj to jssj. */
    @Override
    public Map<String, Object> getYjdList(Map<String, Object> ps) {
        StringBuilder sql = new StringBuilder("select x.bh as \"BH\", x.proid as \"PROID\", x.wiid as \"WIID\", x.jjdbh as \"JJDBH\","
                + " x.sqlx as \"SQLX\", x.djlx as \"DJLX\", x.zl as \"ZL\", x.cjsj as \"CJSJ\", x.bjrq as \"BJRQ\" from bdc_xm x where 1 = 1");
        Object bhList = ps.get("bhList");
        // Only a non-empty List is used, since IN () is not valid SQL; any other value adds no
        // receipt number condition.
        if (bhList instanceof List && !((List<?>) bhList).isEmpty()) {
            sql.append(" and x.bh in (:bhList)");
        }
        if (StringUtils.isNotBlank(CommonUtil.ternaryOperator(ps.get("tbh")))) {
            sql.append(StringUtils.equalsIgnoreCase("sure", CommonUtil.ternaryOperator(ps.get("cxtype")))
                    ? " and x.jjdbh = :tbh" : " and x.jjdbh like '%' || :tbh || '%'");
        }
        times(sql, ps);
        return queryForListBypage(sql.append(" order by x.bh").toString(), ps);
    }

    /** The sequence number (lsh) of the next hand-over number of today. */
    @Override
    public List<Map<String, Object>> getSzyjdbh(Map<String, Object> ps) {
        // Today's sheet numbers start with the day as yyyymmdd, so substr from the ninth character
        // is the sequence and + 0 makes it a number. For example, today's 3 and 7 give lsh 8; with
        // no sheet today, nvl gives 0, plus 1 makes 1.
        return queryForList("select cast(nvl(max(substr(jjdbh, 9) + 0), 0) + 1 as integer) as \"lsh\" from bdc_xm"
                + " where jjdbh like to_char(sysdate, 'yyyymmdd') || '%'", ps);
    }

    @Override
    public int updateJjdbh(List<String> bhList, String jjdbh) {
        // A null or empty list returns 0 before any SQL runs, which also keeps the IN list from
        // being empty.
        if (bhList == null || bhList.isEmpty()) {
            return 0;
        }
        Map<String, Object> ps = new HashMap<String, Object>();
        ps.put("bhList", bhList);
        ps.put("jjdbh", jjdbh);
        // Every project of each listed receipt number gets the same sheet number, replacing any it
        // had.
        return update("update bdc_xm set jjdbh = :jjdbh where bh in (:bhList)", ps);
    }
}
