package cn.syvatec.estateplat.analysis.dao.impl;

import cn.syvatec.estateplat.analysis.common.constants.Constants;
import cn.syvatec.estateplat.analysis.common.dao.BaseDao;
import cn.syvatec.estateplat.analysis.dao.BdcQlxxDao;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Repository;

@Repository
public class BdcQlxxDaoImpl extends BaseDao implements BdcQlxxDao {

    /**
     * Builds the SQL for listing seizure (cf) records, choosing the query shape from the source flag
     * and the historical-query flag, then runs it.
     */
    @Override
    public List<Map<String, Object>> getAllCfQlxxList(HashMap<String, Object> map) {
        // All keys are read as strings, and a missing key becomes an empty string. The blank
        // checks below then treat missing and empty values alike.
        String ly = map.get("ly") != null ? map.get("ly").toString() : "";
        String bdcdyid = map.get("bdcdyid") != null ? map.get("bdcdyid").toString() : "";
        String qlid = map.get("qlid") != null ? map.get("qlid").toString() : "";
        String zsid = map.get("zsid") != null ? map.get("zsid").toString() : "";
        String isLsbLjQuery = map.get("isLsbLjQuery") != null ? map.get("isLsbLjQuery").toString() : "";
        StringBuilder sql = new StringBuilder();
        // Only the exact strings "false" and "true" build a query. Any other value leaves sql
        // empty before it is run.
        if (StringUtils.isNotBlank(isLsbLjQuery) && StringUtils.equals(isLsbLjQuery, "false")) {
            // The outer select turns the numeric qszt into a label. 1 becomes 现势, 2 becomes 历史,
            // and anything else, including 0 from nvl, becomes 临时. Every inner branch must
            // therefore output these eleven columns with the same names, in the same order.
            sql.append("select distinct t.cfjg," +
                    "                t.cfwj," +
                    "                case " +
                    "                  when t.qszt = 1 then " +
                    "                   '现势' " +
                    "                  when t.qszt = 2 then " +
                    "                   '历史' " +
                    "                  else " +
                    "                   '临时' " +
                    "                end qszt," +
                    "                t.qlid," +
                    "                t.djsj," +
                    "                t.yproid," +
                    "                t.cflx," +
                    "                t.bdcdyid," +
                    "                t.ly," +
                    "                t.cfwh " +
                    "  from (");
            // ly selects the origin of the right being queried: "1", "2" or "3". Each branch emits
            // its own ly literal, so callers can tell which origin produced a row.
            if (StringUtils.isNotBlank(ly) && StringUtils.equals(ly, "1")) {
                sql.append(" select a.cfjg, " +
                        "      a.cfwj, " +
                        "      nvl(a.qszt, 0) qszt, " +
                        "      a.qlid, " +
                        "      to_char(a.djsj, 'yyyy-mm-dd') djsj, " +
                        "      x.proid yproid, " +
                        "      x.bdcdyid, " +
                        "      a.cflx, " +
                        "      '1' ly, " +
                        "      a.cfwh " +
                        " from bdc_cf a " +
                        "inner join bdc_xm x " +
                        "   on x.proid = a.proid " +
                        "inner join bdc_xm_rel r " +
                        "   on x.proid = r.proid " +
                        "inner join gd_cf c " +
                        "   on r.yqlid = c.cfid" +
                        "  inner join gd_bdc_ql_rel re" +
                        "  on re.qlid=c.cfid" +
                        " where x.qllx = '21' " +
                        "   and x.sqlx not in ('809', '803', '807', '8009902', '8009904')");
                if (StringUtils.isNotBlank(bdcdyid)) {
                    // Without a bdcdyid, the first select is not narrowed to a unit.
                    sql.append(" and re.bdcid=:bdcdyid");
                }
                //区域代码 320900 追加查询
                boolean isAddSql = StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "320900") ? true : false;
                if (isAddSql) {
                    // This branch and the next bind :bdcdyid and :zsid unconditionally. In this
                    // area, both keys must be in the map even when blank, or binding fails.
                    // "nvl(isjf,0)+1" maps a legacy release flag onto qszt. For example, isjf null
                    // or 0 gives 1 (现势) and isjf 1 gives 2 (历史).
                    sql.append(" union all select d.cfjg,d.cfwj," +
                            "       nvl(d.isjf, 0)+1 qszt," +
                            "       d.cfid qlid ," +
                            "       to_char(d.djsj, 'yyyy-mm-dd') djsj," +
                            "       d.proid yproid," +
                            "       r.bdcid bdcdyid," +
                            "       d.cflx ," +
                            "       '3' ly," +
                            "       d.cfwh" +
                            "   from gd_cf d" +
                            " inner join gd_bdc_ql_rel r" +
                            "    on d.cfid = r.qlid" +
                            " inner join gd_dyh_rel re" +
                            "    on r.bdcid = re.gdid" +
                            " inner join gd_bdc_ql_rel ree" +
                            "    on r.bdcid = ree.bdcid" +
                            " inner join gd_fwsyq s" +
                            "    on ree.qlid = s.qlid" +
                            " inner join bdc_bdcdy dd" +
                            "    on re.bdcdyh = dd.bdcdyh" +
                            " inner join bdc_xm x" +
                            "    on dd.bdcdyid = x.bdcdyid" +
                            " inner join bdc_xmzs_rel rr" +
                            "    on x.proid = rr.proid" +
                            " inner join bdc_zs zz" +
                            "    on rr.zsid = zz.zsid" +
                            " inner join bdc_baseqlxxlist rel1" +
                            "    on x.proid = rel1.proid" +
                            " where rel1.qszt = '1'" +
                            "   and nvl(s.iszx, 0) = 1" +
                            "   and x.bdcdyid =:bdcdyid and zz.zsid=:zsid ");
                    // This is the same shape as the previous union, but it goes through land-use
                    // rights (gd_tdsyq) instead of house rights, and it tags rows with ly 2.
                    sql.append(" union all select d.cfjg,d.cfwj," +
                            "       nvl(d.isjf, 0)+1 qszt," +
                            "       d.cfid qlid ," +
                            "       to_char(d.djsj, 'yyyy-mm-dd') djsj," +
                            "       d.proid yproid," +
                            "       r.bdcid bdcdyid," +
                            "       d.cflx ," +
                            "       '2' ly," +
                            "       d.cfwh" +
                            "   from gd_cf d" +
                            " inner join gd_bdc_ql_rel r" +
                            "    on d.cfid = r.qlid" +
                            " inner join gd_dyh_rel re" +
                            "    on r.bdcid = re.gdid" +
                            " inner join gd_bdc_ql_rel ree" +
                            "    on r.bdcid = ree.bdcid" +
                            " inner join gd_tdsyq s" +
                            "    on ree.qlid = s.qlid" +
                            " inner join bdc_bdcdy dd" +
                            "    on re.bdcdyh = dd.bdcdyh" +
                            " inner join bdc_xm x" +
                            "    on dd.bdcdyid = x.bdcdyid" +
                            " inner join bdc_xmzs_rel rr" +
                            "    on x.proid = rr.proid" +
                            " inner join bdc_zs zz" +
                            "    on rr.zsid = zz.zsid" +
                            " inner join bdc_baseqlxxlist rel1" +
                            "    on x.proid = rel1.proid" +
                            " where rel1.qszt = '1'" +
                            "   and nvl(s.iszx, 0) = 1" +
                            "   and x.bdcdyid =:bdcdyid and zz.zsid=:zsid ");
                }
                // The chained-seizure unions need a certificate id. Without zsid, only the direct
                // select and the area unions remain.
                if (StringUtils.isNotBlank(zsid)) {
                    // This walks the project chain forward from the seizures tied to the
                    // certificate. "connect by r.yproid = prior r.proid" visits every later
                    // project whose previous project is the current one. Each hop adds one level,
                    // so a seizure renewed twice is found two levels down.
                    sql.append(" union all select a.cfjg, " +
                            "      a.cfwj, " +
                            "      nvl(a.qszt, 0) qszt, " +
                            "      a.qlid, " +
                            "      to_char(a.djsj, 'yyyy-mm-dd') djsj, " +
                            "      x.proid yproid, " +
                            "      x.bdcdyid, " +
                            "      a.cflx, " +
                            "      '1' ly, " +
                            "      a.cfwh " +
                            " from bdc_cf a " +
                            "inner join bdc_xm x " +
                            "   on x.proid = a.proid " +
                            "inner join (select r.proid, r.yqlid " +
                            "              from bdc_xm_rel r " +
                            "             start with r.proid in (select c.proid " +
                            "                                      from bdc_cf c " +
                            "                                     inner join bdc_xm_rel rel " +
                            "                                        on c.proid = rel.proid " +
                            "                                     inner join bdc_xmzs_rel re " +
                            "                                        on rel.yproid = re.proid " +
                            "                                     inner join bdc_zs z " +
                            "                                        on re.zsid = z.zsid " +
                            "                                     where z.zsid = :zsid) " +
                            "            connect by r.yproid = prior r.proid) r " +
                            "   on x.proid = r.proid " +
                            "where x.qllx = '21' " +
                            "  and x.sqlx not in ('809', '803', '807', '8009902', '8009904')");
                    // This follows one step from a seizure to the earlier seizure it continues
                    // (cflx '2'). The row is labelled ly 3, while the direct and chain selects use
                    // ly 1.
                    sql.append(" union all select a.cfjg, " +
                            "      a.cfwj, " +
                            "      nvl(a.qszt, 0) qszt, " +
                            "      a.qlid, " +
                            "      to_char(a.djsj, 'yyyy-mm-dd') djsj, " +
                            "      x.proid yproid, " +
                            "      x.bdcdyid, " +
                            "      a.cflx, " +
                            "      '3' ly, " +
                            "      a.cfwh " +
                            " from bdc_cf a " +
                            "inner join bdc_xm_rel r " +
                            "   on a.proid = r.proid " +
                            "inner join bdc_cf c " +
                            "   on r.yproid = c.proid " +
                            "  and c.cflx = '2' " +
                            "inner join bdc_xm x " +
                            "   on c.proid = x.proid " +
                            "inner join bdc_xmzs_rel re " +
                            "   on c.proid = re.proid " +
                            "inner join bdc_zs z " +
                            "   on re.zsid = z.zsid " +
                            "where x.qllx = '21' " +
                            "  and x.sqlx not in ('809', '803', '807', '8009902', '8009904') ");
                    // zsid is already known to be non-blank inside this block, so the filter is
                    // always appended here.
                    if (StringUtils.isNotBlank(zsid)) {
                        sql.append(" and z.zsid=:zsid");
                    }
                }
            } else if (StringUtils.isNotBlank(ly) && StringUtils.equals(ly, "2")) {
                // For ly 2, every union starts from legacy land-use rights (gd_tdsyq), and qlid is
                // its optional filter. When qlid is blank, most branches return all matching rows,
                // except the guarded one below.
                sql.append("        select a.cfjg, " +
                        "              a.cfwj, " +
                        "              nvl(a.qszt, 0) qszt, " +
                        "              a.qlid, " +
                        "              to_char(a.djsj, 'yyyy-mm-dd') djsj, " +
                        "              x.proid yproid, " +
                        "              x.bdcdyid, " +
                        "              a.cflx, " +
                        "              '2' ly, " +
                        "               a.cfwh " +
                        "          from bdc_cf a " +
                        "        inner join bdc_xm x " +
                        "           on x.proid = a.proid " +
                        "        inner join bdc_xm_rel r " +
                        "           on x.proid = r.proid " +
                        "        inner join gd_tdsyq s " +
                        "           on r.yqlid = s.qlid " +
                        "        inner join gd_bdc_ql_rel r1 " +
                        "           on s.qlid = r1.qlid " +
                        "        where x.qllx = '21' and x.sqlx not in('803')");
                if (StringUtils.isNotBlank(qlid)) {
                    sql.append("and s.qlid =:qlid");
                }
                // Legacy seizure rows have no cflx, so an empty literal keeps the column count
                // aligned with the other selects.
                sql.append(" union all " +
                        "       select f.cfjg, " +
                        "              to_char(f.cfwj)cfwj, " +
                        "              nvl(f.isjf, 0) + 1 qszt, " +
                        "              f.cfid qlid,  " +
                        "              to_char(f.cfksrq, 'yyyy-mm-dd hh:MM:ss') djsj, " +
                        "              f.proid yproid, " +
                        "              s.tdid bdcdyid, " +
                        "              '' cflx, " +
                        "              '2' ly,  " +
                        "              f.cfwh " +
                        "          from gd_cf f " +
                        "         left join bdc_xm_rel l " +
                        "           on f.cfid = l.yqlid " +
                        "         left join bdc_xm x " +
                        "           on l.proid = x.proid " +
                        "        inner join gd_bdc_ql_rel r1 " +
                        "           on f.cfid = r1.qlid " +
                        "        inner join gd_td t " +
                        "           on r1.bdcid = t.tdid " +
                        "        inner join gd_tdsyq s " +
                        "           on t.tdid = s.tdid  and x.qllx='21'");
                if (StringUtils.isNotBlank(qlid)) {
                    sql.append(" and s.qlid=:qlid");
                }
                sql.append(" union all " +
                        "      select a.cfjg, " +
                        "      a.cfwj, " +
                        "      nvl(a.qszt, 0) qszt, " +
                        "      a.qlid, " +
                        "      to_char(a.djsj, 'yyyy-mm-dd') djsj, " +
                        "      x.proid yproid, " +
                        "      x.bdcdyid, " +
                        "      a.cflx, " +
                        "      '3' ly, " +
                        "      a.cfwh " +
                        " from bdc_cf a " +
                        "inner join bdc_xm_rel r " +
                        "   on a.proid = r.proid " +
                        "inner join bdc_cf c " +
                        "   on r.yproid = c.proid " +
                        "  and c.cflx = '2' " +
                        "inner join bdc_xm x " +
                        "   on c.proid = x.proid " +
                        "inner join bdc_xm_rel re " +
                        "   on c.proid = re.proid " +
                        "inner join gd_tdsyq s " +
                        "   on re.yqlid = s.qlid " +
                        "inner join gd_bdc_ql_rel r1 " +
                        "   on s.qlid = r1.qlid " +
                        "where x.qllx = '21' " +
                        "  and x.sqlx not in ('803') ");
                if (StringUtils.isNotBlank(qlid)) {
                    sql.append(" and s.qlid=:qlid");
                } else {
                    // Without a qlid, "1=2" keeps this branch in the union but makes it return no
                    // rows. Dropping it would return every chained seizure of the ly 2 kind,
                    // whatever the right.
                    sql.append(" and 1=2 ");
                }
                sql.append("    union all" +
                        "    select a.cfjg, " +
                        "              a.cfwj, " +
                        "              nvl(a.qszt, 0) qszt, " +
                        "              a.qlid, " +
                        "              to_char(a.djsj, 'yyyy-mm-dd') djsj, " +
                        "              x.proid yproid, " +
                        "              re.bdcid bdcdyid, " +
                        "              a.cflx, " +
                        "              '2' ly, " +
                        "               a.cfwh " +
                        "          from bdc_cf a " +
                        "        inner join bdc_xm x " +
                        "           on x.proid = a.proid " +
                        "        inner join bdc_bdcdy d " +
                        "           on x.bdcdyid = d.bdcdyid " +
                        "        inner join gd_dyh_rel r " +
                        "           on d.bdcdyh = r.bdcdyh " +
                        "        inner join gd_bdc_ql_rel re " +
                        "           on r.tdid = re.bdcid " +
                        "        inner join gd_tdsyq s " +
                        "           on re.qlid = s.qlid " +
                        "        where x.qllx = '21' and x.sqlx not in('803')");
                if (StringUtils.isNotBlank(qlid)) {
                    sql.append("and s.qlid =:qlid");
                }
                sql.append("  union all" +
                        "        select f.cfjg," +
                        "               to_char(f.cfwj)cfwj," +
                        "               nvl(f.isjf, 0) + 1 qszt," +
                        "               f.cfid qlid," +
                        "               to_char(f.cfksrq, 'yyyy-mm-dd hh:MM:ss') djsj," +
                        "               f.proid yproid, " +
                        "               r.bdcid bdcdyid, " +
                        "               '' cflx, " +
                        "               '2' ly, " +
                        "               f.cfwh" +
                        "           from gd_cf f  " +
                        "        inner join gd_bdc_ql_rel r  " +
                        "           on f.cfid = r.qlid" +
                        "        inner join gd_bdc_ql_rel re " +
                        "           on r.bdcid = re.bdcid " +
                        "        inner join gd_tdsyq s" +
                        "           on re.qlid = s.qlid");
                if (StringUtils.isNotBlank(qlid)) {
                    sql.append("   and s.qlid =:qlid ");
                }
                sql.append(" union all" +
                        "        select f.cfjg," +
                        "               to_char(f.cfwj) cfwj," +
                        "               nvl(f.isjf, 0) + 1 qszt," +
                        "               f.cfid qlid," +
                        "               to_char(f.cfksrq, 'yyyy-mm-dd hh:MM:ss') djsj," +
                        "               f.proid yproid," +
                        "               s.tdid bdcdyid," +
                        "               '' cflx," +
                        "               '2' ly, " +
                        "               f.cfwh" +
                        "           from gd_cf f" +
                        "        inner join bdc_xm x" +
                        "           on f.proid = x.proid" +
                        "        inner join bdc_xm_rel l" +
                        "           on x.proid = l.proid" +
                        "        inner join gd_tdsyq s" +
                        "           on l.yproid = s.proid");
                if (StringUtils.isNotBlank(qlid)) {
                    sql.append(" and s.qlid=:qlid");
                }
                // This path reaches legacy seizures through the history relation table. It has no
                // unit id, so bdcdyid is output as an empty literal.
                sql.append("  union all " +
                        " select f.cfjg," +
                        "       to_char(f.cfwj) cfwj," +
                        "       nvl(f.isjf, 0) + 1 qszt," +
                        "       f.cfid qlid, " +
                        "       to_char(f.cfksrq, 'yyyy-mm-dd hh:MM:ss') djsj, " +
                        "       f.proid yproid, " +
                        "       '' bdcdyid,  " +
                        "       '' cflx,  " +
                        "       '2' ly, " +
                        "       f.cfwh" +
                        "       " +
                        "    from gd_cf f" +
                        " inner join gd_ls_ql_cf_rel rw" +
                        "   on f.cfid=rw.cfid" +
                        " inner join gd_tdsyq s" +
                        "   on rw.qlid=s.qlid");
                if (StringUtils.isNotBlank(qlid)) {
                    sql.append(" and s.qlid=:qlid");
                }
                sql.append(" union all " +
                        "           select a.cfjg, " +
                        "              a.cfwj, " +
                        "              nvl(a.qszt, 0) qszt, " +
                        "              a.qlid, " +
                        "              to_char(a.djsj, 'yyyy-mm-dd') djsj, " +
                        "              x.proid yproid, " +
                        "              t1.tdid bdcdyid, " +
                        "              a.cflx, " +
                        "              '2' ly, " +
                        "              a.cfwh " +
                        "          from bdc_cf a " +
                        "        inner join bdc_xm x " +
                        "           on x.proid = a.proid " +
                        "        inner join bdc_xm_rel r " +
                        "           on x.proid = r.proid " +
                        "        inner join gd_cf c " +
                        "           on r.yqlid = c.cfid " +
                        "        inner join gd_bdc_ql_rel r1 " +
                        "           on c.cfid = r1.qlid " +
                        "        inner join gd_td t1" +
                        "        on r1.bdcid=t1.tdid" +
                        "        inner join gd_tdsyq s " +
                        "           on t1.tdid = s.tdid " +
                        "        where x.qllx = '21' and x.sqlx not in('803')");
                if (StringUtils.isNotBlank(qlid)) {
                    sql.append(" and s.qlid=:qlid");
                }
                // Unlike the other joins, this one is a plain "union", so duplicates are removed
                // across everything before it. The outer select distinct also removes duplicates,
                // so the final rows do not depend on which union is used.
                sql.append(" union " +
                        "  select a.cfjg, " +
                        "       a.cfwj, " +
                        "       nvl(a.qszt, 0) qszt, " +
                        "       a.qlid, " +
                        "       to_char(a.djsj, 'yyyy-mm-dd') djsj, " +
                        "       x.proid yproid, " +
                        "       x.bdcdyid, " +
                        "       a.cflx, " +
                        "       '2' ly, " +
                        "       a.cfwh " +
                        "  from bdc_cf a " +
                        "  join bdc_xm x on a.proid = x.proid " +
                        " where x.proid in " +
                        "       (select d.proid " +
                        "          from bdc_cf d " +
                        "         inner join bdc_xm_rel z on d.proid = z.proid " +
                        "         inner join gd_tdsyq s on z.yqlid = s.qlid " +
                        "         where 1 = 1 ");
                if (StringUtils.isNotBlank(qlid)) {
                    sql.append(" and s.qlid=:qlid");
                }
                sql.append("        union all " +
                        "        select a.proid " +
                        "          from bdc_cf a " +
                        "         inner join bdc_bdcdy x on a.bdcdyid = x.bdcdyid " +
                        "         inner join gd_dyh_rel re on x.bdcdyh = re.bdcdyh " +
                        "         inner join gd_bdc_ql_rel r on re.gdid = r.bdcid " +
                        "         where 1 = 1 ");
                if (StringUtils.isNotBlank(qlid)) {
                    sql.append(" and r.qlid=:qlid");
                }
                sql.append("        union all " +
                        "        select a.proid " +
                        "          from bdc_cf a " +
                        "         inner join bdc_bdcdy x on a.bdcdyid = x.bdcdyid " +
                        "         inner join gd_dyh_rel re on x.bdcdyh = re.bdcdyh " +
                        "         inner join gd_bdc_ql_rel r on re.tdid = r.bdcid " +
                        "         where 1 = 1 ");
                if (StringUtils.isNotBlank(qlid)) {
                    sql.append(" and r.qlid=:qlid");
                }
                // This closes the "x.proid in (" subquery opened above. The unions of proids
                // before it belong to that IN list, not to the outer union.
                sql.append(")");
            } else if (StringUtils.isNotBlank(ly) && StringUtils.equals(ly, "3")) {
                // For ly 3, legacy house-use rights (gd_fwsyq) take the place of land rights. A
                // count query first decides how the unit id must be matched.
                StringBuilder sqlTemp = new StringBuilder();
                //不动产单元来源：bdc_bdcdy 中存在为 bdc，否则为 gd
                String bdcdyLy = "";
                sqlTemp.append(" select count(1) from bdc_bdcdy d where 1=1 and d.bdcdyid=:bdcdyid");
                // The count decides which unit table the bdcdyid belongs to. A match in bdc_bdcdy
                // selects the "bdc" joins, and zero matches select the "gd" joins. A negative
                // count leaves bdcdyLy empty, so neither extra branch below is appended. The same
                // map is passed, so :bdcdyid binds to the caller's value here too.
                int i = queryCount(sqlTemp.toString(), map);
                if (i > 0) {
                    bdcdyLy = "bdc";
                } else if (i == 0) {
                    bdcdyLy = "gd";
                }
                sql.append("        select a.cfjg, " +
                        "              a.cfwj, " +
                        "              nvl(a.qszt, 0) qszt, " +
                        "              a.qlid, " +
                        "              to_char(a.djsj, 'yyyy-mm-dd') djsj, " +
                        "              x.proid yproid, " +
                        "              x.bdcdyid, " +
                        "              a.cflx, " +
                        "              '3' ly, " +
                        "               a.cfwh " +
                        "          from bdc_cf a " +
                        "        inner join bdc_xm x " +
                        "           on x.proid = a.proid " +
                        "        inner join bdc_xm_rel r " +
                        "           on x.proid = r.proid " +
                        "        inner join gd_fwsyq s " +
                        "           on r.yqlid = s.qlid " +
                        "        inner join gd_bdc_ql_rel r1 " +
                        "           on s.qlid = r1.qlid " +
                        "        where x.qllx = '21' and x.sqlx not in('803')");
                if (StringUtils.isNotBlank(qlid)) {
                    sql.append("and s.qlid =:qlid");
                }
                // Legacy history-relation seizures are added only when the unit is absent from
                // bdc_bdcdy and a bdcdyid was given. With a blank bdcdyid, neither extra block is
                // added.
                if (StringUtils.isNotBlank(bdcdyLy) && StringUtils.equals(bdcdyLy, "gd") && StringUtils.isNotBlank(bdcdyid)) {
                    sql.append("  union all" +
                            "  select f.cfjg," +
                            "       to_char(f.cfwj)cfwj," +
                            "       nvl(f.isjf, 0) + 1 qszt," +
                            "       f.cfid qlid," +
                            "       to_char(f.cfksrq, 'yyyy-mm-dd hh:MM:ss') djsj," +
                            "       f.proid yproid," +
                            "       re.bdcid bdcdyid," +
                            "       '' cflx," +
                            "       '3' ly," +
                            "       f.cfwh" +
                            "" +
                            "    from gd_cf f" +
                            "  inner join gd_ls_ql_cf_rel rw" +
                            " on f.cfid=rw.cfid " +
                            " inner join gd_fwsyq s " +
                            " on rw.qlid=s.qlid " +
                            " inner join gd_bdc_ql_rel re" +
                            " on s.qlid=re.qlid");
                    if (StringUtils.isNotBlank(qlid)) {
                        sql.append(" and s.qlid=:qlid");
                    }
                    if (StringUtils.isNotBlank(bdcdyid)) {
                        sql.append(" and re.bdcid=:bdcdyid ");
                    }
                    sql.append("  union all " +
                            "        select f.cfjg," +
                            "               to_char(f.cfwj)cfwj," +
                            "               nvl(f.isjf, 0) + 1 qszt," +
                            "               f.cfid qlid," +
                            "               to_char(f.cfksrq, 'yyyy-mm-dd hh:MM:ss') djsj," +
                            "               f.proid yproid, " +
                            "               re.bdcid bdcdyid, " +
                            "               '' cflx, " +
                            "               '3' ly, " +
                            "               f.cfwh" +
                            "          from gd_cf f " +
                            "         inner join gd_bdc_ql_rel r " +
                            "         on f.cfid=r.qlid " +
                            "          inner join gd_bdc_ql_rel re" +
                            "         on r.bdcid=re.bdcid" +
                            "         inner join gd_fwsyq s" +
                            "         on re.qlid=s.qlid" +
                            "         where 1=1 ");
                    if (StringUtils.isNotBlank(qlid)) {
                        sql.append(" and s.qlid=:qlid");
                    }
                    if (StringUtils.isNotBlank(bdcdyid)) {
                        sql.append(" and re.bdcid=:bdcdyid ");
                    }
                } else if (StringUtils.isNotBlank(bdcdyLy) && StringUtils.equals(bdcdyLy, "bdc") && StringUtils.isNotBlank(bdcdyid)) {
                    //对bdc_bdcdy 关联
                    sql.append("    union all " +
                            "          select f.cfjg," +
                            "               to_char(f.cfwj)cfwj," +
                            "               nvl(f.isjf, 0) + 1 qszt," +
                            "               f.cfid qlid," +
                            "               to_char(f.cfksrq, 'yyyy-mm-dd hh:MM:ss') djsj," +
                            "               f.proid yproid, " +
                            "               d1.bdcdyid, " +
                            "               '' cflx, " +
                            "               '3' ly, " +
                            "               f.cfwh" +
                            "          from gd_cf f " +
                            "         inner join gd_bdc_ql_rel r " +
                            "            on f.cfid = r.qlid" +
                            "         inner join gd_bdc_ql_rel re " +
                            "            on r.bdcid = re.bdcid " +
                            "         inner join gd_fwsyq s " +
                            "            on re.qlid = s.qlid " +
                            "         inner join gd_dyh_rel rel" +
                            "         on re.bdcid=rel.gdid" +
                            "         inner join bdc_bdcdy d1" +
                            "         on rel.bdcdyh=d1.bdcdyh" +
                            "         where 1 = 1");
                    if (StringUtils.isNotBlank(qlid)) {
                        sql.append(" and s.qlid=:qlid");
                    }
                    if (StringUtils.isNotBlank(bdcdyid)) {
                        sql.append(" and d1.bdcdyid=:bdcdyid ");
                    }
                    sql.append(" union all select a.cfjg, " +
                            "      a.cfwj, " +
                            "      nvl(a.qszt, 0) qszt, " +
                            "      a.qlid, " +
                            "      to_char(a.djsj, 'yyyy-mm-dd') djsj, " +
                            "      x.proid yproid, " +
                            "      x.bdcdyid, " +
                            "      a.cflx, " +
                            "      '3' ly, " +
                            "      a.cfwh " +
                            " from bdc_cf a " +
                            "inner join bdc_xm_rel r " +
                            "   on a.proid = r.proid " +
                            "inner join bdc_cf c " +
                            "   on r.yproid = c.proid " +
                            "  and c.cflx = '2' " +
                            "inner join bdc_xm x " +
                            "   on c.proid = x.proid " +
                            "inner join bdc_xm_rel re " +
                            "   on c.proid = re.proid " +
                            "inner join gd_fwsyq s " +
                            "   on re.yqlid = s.qlid " +
                            "inner join gd_bdc_ql_rel r1 " +
                            "   on s.qlid = r1.qlid " +
                            "where x.qllx = '21' " +
                            "  and x.sqlx not in ('803') ");
                    if (StringUtils.isNotBlank(qlid)) {
                        sql.append(" and s.qlid=:qlid");
                    } else {
                        // Same guard as the ly 2 branch. Without a qlid, this chained-seizure
                        // branch contributes no rows instead of all of them.
                        sql.append(" and 1=2 ");
                    }
                }
                // This select is appended for every ly 3 request, whichever unit source was found.
                // It links registered seizures to legacy houses through gd_fw. It keeps only rows
                // with nvl(s.iszx,0)=0, that is, rights not marked with iszx.
                sql.append(" union all " +
                        "        select a.cfjg, " +
                        "              a.cfwj, " +
                        "              nvl(a.qszt, 0) qszt, " +
                        "              a.qlid, " +
                        "              to_char(a.djsj, 'yyyy-mm-dd') djsj, " +
                        "              x.proid yproid, " +
                        "              x.bdcdyid, " +
                        "              a.cflx, " +
                        "              '2' ly, " +
                        "              a.cfwh " +
                        "         from bdc_cf a " +
                        "        inner join bdc_xm x " +
                        "           on x.proid = a.proid " +
                        "        inner join bdc_xm_rel r " +
                        "           on x.proid = r.proid " +
                        "        inner join gd_cf d " +
                        "         on r.yqlid = d.cfid " +
                        "        inner join gd_bdc_ql_rel re " +
                        "           on d.cfid = re.qlid " +
                        "        inner join gd_fw f " +
                        "           on re.bdcid = f.fwid " +
                        "        inner join gd_bdc_ql_rel re11 " +
                        "           on f.fwid = re11.bdcid " +
                        "        inner join gd_fwsyq s " +
                        "           on re11.qlid = s.proid " +
                        "        where x.qllx = '21' " +
                        "          and x.sqlx not in ('803') and nvl(s.iszx,0)=0 ");
                if (StringUtils.isNotBlank(qlid)) {
                    sql.append(" and s.qlid=:qlid");
                }
                //区域代码 340221 按不动产单元过滤
                if (StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "340221")) {
                    // bdcdyLy chooses the column to compare. Legacy units match on r.qjid, and
                    // registered units match on x.bdcdyid. If bdcdyid is blank, nothing is added.
                    if (StringUtils.isNotBlank(bdcdyLy) && StringUtils.equals(bdcdyLy, "gd") && StringUtils.isNotBlank(bdcdyid)) {
                        // This filter only applies in area 340221. It is appended after the last
                        // branch, so it narrows only that final select, not the whole union.
                        sql.append(" and r.qjid=:bdcdyid ");
                    } else if (StringUtils.isNotBlank(bdcdyLy) && StringUtils.equals(bdcdyLy, "bdc") && StringUtils.isNotBlank(bdcdyid)) {
                        sql.append(" and x.bdcdyid=:bdcdyid ");
                    }
                }

            }
            // This closes the derived table t that the opening append left open. Every ly branch
            // must leave a complete union of selects, so the parentheses balance here.
            sql.append(") t  where 1 = 1");
            sql.append(" order by djsj");
        } else if (StringUtils.isNotBlank(isLsbLjQuery) && StringUtils.equals(isLsbLjQuery, "true")) {
            // The history view drops cfwj and bdcdyid from the outer columns. Its inner selects
            // list the columns in a different order, but the outer select reads them by name.
            sql.append("select distinct t.cfjg," +
                    "                case " +
                    "                  when t.qszt = 1 then " +
                    "                   '现势' " +
                    "                  when t.qszt = 2 then " +
                    "                   '历史' " +
                    "                  else " +
                    "                   '临时' " +
                    "                end qszt," +
                    "                t.qlid," +
                    "                t.djsj," +
                    "                t.yproid," +
                    "                t.cflx," +
                    "                t.ly," +
                    "                t.cfwh " +
                    "  from (");
            if (StringUtils.isNotBlank(ly) && StringUtils.equals(ly, "1")) {
                // This history branch always binds :qlid, so the map needs a qlid even though it
                // may be blank.
                sql.append(" select d.cfjg, " +
                        "       d.cfwh,        " +
                        "       d.qszt, " +
                        "       d.proid yproid, " +
                        "       to_char(b.dbsj, 'yyyy-mm-dd') djsj, " +
                        "       '' cflx, " +
                        "       '1' ly, " +
                        "       d.qlid " +
                        "  from bdc_cf d " +
                        " inner join bdc_ls_cf_bh b " +
                        "    on d.qlid = b.cfid " +
                        " inner join bdc_ls_ql_cf_rel r " +
                        "    on b.cfid = r.cfid " +
                        " inner join bdc_ls_ql_bh b1 " +
                        "    on r.qlid = b1.qlid " +
                        " where 1 = 1 " +
                        "   and b1.qlid = :qlid ");

            } else if (StringUtils.isNotBlank(ly) && StringUtils.equals(ly, "2")) {
                sql.append(" select d.cfjg, " +
                        "       d.cfwh,        " +
                        "       nvl(d.isjf, 0) + 1 qszt, " +
                        "       d.proid yproid, " +
                        "       to_char(b.dbsj, 'yyyy-mm-dd') djsj, " +
                        "       '' cflx, " +
                        "       '2' ly, " +
                        "       d.cfid qlid " +
                        "  from gd_cf d " +
                        " inner join gd_ls_cf_bh b " +
                        "    on d.cfid = b.cfid " +
                        " inner join gd_ls_ql_cf_rel r " +
                        "    on b.cfid = r.cfid " +
                        " inner join gd_ls_td_ql_bh b1 " +
                        "    on r.qlid = b1.qlid " +
                        " where 1 = 1 " +
                        "   and b1.qlid = :qlid");
                // This also adds the registered-side history seizures linked directly by qlid,
                // tagged ly 1.
                sql.append(" union all select d.cfjg,         d.cfwh,         d.qszt qszt,         d.proid yproid,         to_char(b.dbsj, 'yyyy-mm-dd') djsj,         '' cflx,         '1' ly,         d.qlid    from bdc_cf d   inner join bdc_ls_cf_bh b      on d.qlid = b.cfid   inner join bdc_ls_ql_cf_rel r      on b.cfid = r.cfid   where 1 = 1  and r.qlid=:qlid   ");
            } else if (StringUtils.isNotBlank(ly) && StringUtils.equals(ly, "3")) {
                sql.append(" select d.cfjg, " +
                        "       d.cfwh,        " +
                        "       nvl(d.isjf, 0) + 1 qszt, " +
                        "       d.proid yproid, " +
                        "       to_char(b.dbsj, 'yyyy-mm-dd') djsj, " +
                        "       '' cflx, " +
                        "       '3' ly, " +
                        "       d.cfid qlid " +
                        "  from gd_cf d " +
                        " inner join gd_ls_cf_bh b " +
                        "    on d.cfid = b.cfid " +
                        " inner join gd_ls_ql_cf_rel r " +
                        "    on b.cfid = r.cfid " +
                        " inner join gd_ls_fw_ql_bh b1 " +
                        "    on r.qlid = b1.qlid " +
                        " where 1 = 1 and b1.qlid = :qlid ");
                StringBuilder fwSql = new StringBuilder();
                fwSql.append("  select b1.qlid, b1.qlr, b1.dbsj   from gd_ls_fw_ql_bh b1  start with b1.qlid = :qlid connect by b1.qlid =prior  b1.yqlid  order by b1.dbsj desc ");
                // This adds registered history seizures for the same qlid. The fwSql built just
                // above is never appended or run.
                sql.append(" union all select d.cfjg,         d.cfwh,         d.qszt qszt,         d.proid yproid,         to_char(b.dbsj, 'yyyy-mm-dd') djsj,         '' cflx,         '1' ly,         d.qlid    from bdc_cf d   inner join bdc_ls_cf_bh b      on d.qlid = b.cfid   inner join bdc_ls_ql_cf_rel r      on b.cfid = r.cfid   where 1 = 1  and r.qlid=:qlid ");
            }
            // Rows are sorted by the formatted date string. 'yyyy-mm-dd' sorts in date order.
            sql.append(" ) t order by t.djsj ");
        }

        // The same map supplies every named parameter. Keys not referenced by the built SQL are
        // assumed to be ignored by the base query method.
        return queryForList(sql.toString(), map);
    }

}
