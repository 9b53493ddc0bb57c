package cn.syvatec.estateplat.analysis.dao.impl;

import cn.syvatec.estateplat.analysis.common.constants.Constants;
import cn.syvatec.estateplat.analysis.common.dao.BaseDao;
import cn.syvatec.estateplat.analysis.dao.BdcQlxxDao;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Repository;

/**
 * Read-only DAO that assembles the objection (yy) record list query as a string and runs it with
 * the caller's map as named parameters.
 */
@Repository
public class BdcQlxxDaoImpl extends BaseDao implements BdcQlxxDao {

    /**
     * Builds one query from the map keys "isLsbLjQuery", "ly", "bdcdyid", "qlid" and "zsid", and
     * returns its rows. A missing key is read as "", so it counts as blank.
     */
    @Override
    public List<Map<String, Object>> getAllYyQlxxList(HashMap<String, Object> map) {
        // The SQL text is only appended to inside the two isLsbLjQuery branches. If that flag is
        // neither "false" nor "true", this builder is still empty when it reaches queryForList.
        StringBuilder sql = new StringBuilder();
        // Missing values become "" rather than null, so the StringUtils blank checks below never
        // meet null.
        String ly=map.get("ly")!=null?map.get("ly").toString():"";
        String bdcdyid=map.get("bdcdyid")!=null?map.get("bdcdyid").toString():"";
        String qlid=map.get("qlid")!=null?map.get("qlid").toString():"";
        String zsid=map.get("zsid")!=null?map.get("zsid").toString():"";
        String isLsbLjQuery=map.get("isLsbLjQuery")!=null?map.get("isLsbLjQuery").toString():"";
        // "false" selects the current-relation query, keyed by unit (bdcdyid) and sometimes by
        // certificate or right. "true" selects the history-chain query, keyed by qlid alone.
        if(StringUtils.isNotBlank(isLsbLjQuery)&&StringUtils.equals(isLsbLjQuery,"false")) {
            // Outer wrapper shared by every source below. Each inner select must yield the columns
            // qszt, yproid, qlrmc, djsj, ly and qlid, because the outer select reads them through
            // alias t. qszt 1 is shown as current, 0 as temporary, and any other value as
            // historical.
            sql.append("select distinct case                  when t.qszt = 1 then                   '现势'" +
                    "                 when t.qszt = 0 then                   '临时'" +
                    "                  else                   '历史'" +
                    "                end qszt," +
                    "                t.yproid," +
                    "                t.qlrmc," +
                    "                t.djsj," +
                    "                t.ly," +
                    "                t.qlid" +
                    "  from (" +
                    " ");
            // ly picks which family of tables the rows come from. In every branch the appended
            // fragments are joined with "union all", so each fragment must keep the same column
            // order and count.
            if (StringUtils.isNotBlank(ly) && StringUtils.equals(ly, "1")) {
                //利用证书id锁定信息
                if(StringUtils.isNotBlank(zsid)&&StringUtils.isNotBlank(bdcdyid)){
                    // Area 320900 also pulls in gd_yy objections that hang off cancelled gd house
                    // (fwsyq) and land (tdsyq) rights for the same unit and certificate.
                    if (StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "320900")) {
                        // nvl(d.iszx, 0)+1 maps iszx 0 or null to 1, which displays as current,
                        // and iszx 1 to 2, which displays as historical. So a gd row can never
                        // show as temporary.
                        sql.append(" select nvl(d.iszx, 0)+1 qszt," +
                                "        d.proid yproid ," +
                                "        q.qlr qlrmc ," +
                                "       to_char(d.djsj, 'yyyy-mm-dd') djsj," +
                                "       '3' ly," +
                                "       d.yyid qlid" +
                                "   from gd_yy d" +
                                " inner join gd_bdc_ql_rel r" +
                                "    on d.yyid = r.qlid" +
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
                                "    on x.proid = rel1.proid " +
                                " left join (select proid, strcat(qlr)qlr from gd_qlr " +
                                " where qlrlx = 'ywr' group by proid ) q" +
                                "    on d.proid = q.proid" +
                                " where rel1.qszt = '1'" +
                                "   and nvl(s.iszx, 0) = 1" +
                                "   and x.bdcdyid =:bdcdyid and zz.zsid=:zsid ");
                        // This fragment ends in "union all", so the bdc_yy select appended after
                        // the if is required to complete the statement whenever this branch runs.
                        sql.append(" union all select nvl(d.iszx, 0)+1 qszt," +
                                "        d.proid yproid ," +
                                "        q.qlr qlrmc ," +
                                "       to_char(d.djsj, 'yyyy-mm-dd') djsj," +
                                "       '2' ly," +
                                "       d.yyid qlid" +
                                "   from gd_yy d" +
                                " inner join gd_bdc_ql_rel r" +
                                "    on d.yyid = r.qlid" +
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
                                "    on x.proid = rel1.proid " +
                                " left join (select proid, strcat(qlr)qlr from gd_qlr " +
                                " where qlrlx = 'ywr' group by proid ) q" +
                                "    on d.proid = q.proid" +
                                " where rel1.qszt = '1'" +
                                "   and nvl(s.iszx, 0) = 1" +
                                "   and x.bdcdyid =:bdcdyid and zz.zsid=:zsid union all  ");
                    }
                    // Here both :zsid and :bdcdyid are bound, so the map must carry both keys.
                    // This is guaranteed by the isNotBlank check above. The rows are limited to
                    // qllx '20' and exclude the one sqlx value named in the filter.
                    sql.append(" select nvl(a.qszt, 0) qszt,               a.proid yproid,               strcat(q.qlrmc) qlrmc,               to_char(a.djsj, 'yyyy-mm-dd') djsj,               '1' ly,               a.qlid          from bdc_yy a          inner join bdc_xm x            on a.proid = x.proid         inner join bdc_xm_rel r         on x.proid=r.proid          inner join bdc_xmzs_rel re         on r.yproid=re.proid         inner join bdc_zs z         on re.zsid=z.zsid          left join bdc_qlr q            on a.proid = q.proid and q.qlrlx = 'qlr'          where z.zsid =:zsid and x.bdcdyid=:bdcdyid           and x.qllx = '20'           and x.sqlx != '6009901' group by nvl(a.qszt, 0),          x.proid,          a.proid,          a.djsj,          x.cjsj,          x.bdcdyid,          a.qlid");
                }
            } else if (StringUtils.isNotBlank(ly) && StringUtils.equals(ly, "2")) {
                // The subquery walks bdc_xm_rel from projects whose yqlid is a gd land right
                // (gd_tdsyq) down through successor projects, using connect by r.yproid = prior
                // r.proid. This reaches every later bdc project in that chain.
                sql.append(" select  nvl(a.qszt, 0) qszt," +
                        "       x.proid yproid," +
                        "       strcat(q.qlrmc) qlrmc," +
                        "       to_char(a.djsj, 'yyyy-mm-dd') djsj," +
                        "       '1' ly," +
                        "       a.qlid  from bdc_yy a inner join bdc_xm x    on x.proid = a.proid inner join (" +
                        "select r.proid," +
                        "               r.yqlid" +
                        "          from bdc_xm_rel r" +
                        "         start with r.proid in" +
                        "                    (select z.proid" +
                        "                       from bdc_xm_rel z" +
                        "                      inner join gd_tdsyq s" +
                        "                         on z.yqlid = s.qlid" +
                        "                      where 1 = 1 "+" ");

                // Without qlid, the start-with set is every project linked to any gd_tdsyq row.
                // The chain is then narrowed only by x.bdcdyid further down.
                if (StringUtils.isNotBlank(qlid)) {
                    sql.append(" and z.yqlid =:qlid ");
                }
                // :bdcdyid is always bound here, so the map must contain "bdcdyid" even though
                // this branch never checks it for blank.
                sql.append( " ) connect by r.yproid = prior r.proid) r" +
                        "    on x.proid = r.proid" +
                        "   left join bdc_qlr q" +
                        "    on a.proid = q.proid and q.qlrlx = 'qlr'" +
                        "  where 1=1 " +
                        "   and x.qllx = '18' and x.bdcdyid=:bdcdyid" +
                        "  group by  nvl(a.qszt, 0),          r.yqlid,          x.proid,          a.djsj,          x.cjsj,          x.bdcdyid,          a.qlid");
                // The first gd branch finds the unit through gd_dyh_rel to bdc_bdcdy. Its left
                // join to bdc_xm keeps objections that have no later bdc project.
                sql.append(" union all select nvl(y.iszx, 0) + 1 qszt," +
                        "       y.proid yproid," +
                        "       strcat(r.qlr) qlrmc," +
                        "       to_char(y.djsj, 'yyyy-mm-dd') djsj," +
                        "       '2' ly," +
                        "       y.yyid qlid" +
                        "  from gd_yy y inner join gd_bdc_ql_rel r1" +
                        "    on y.yyid = r1.qlid inner join gd_td f1" +
                        "    on r1.bdcid = f1.tdid inner join gd_bdc_ql_rel re" +
                        "    on re.bdcid = f1.tdid inner join gd_tdsyq f2" +
                        "    on re.qlid = f2.qlid inner join gd_dyh_rel r2" +
                        "    on r1.bdcid = r2.gdid inner join bdc_bdcdy d1" +
                        "    on r2.bdcdyh = d1.bdcdyh" +
                        "  left join gd_qlr r" +
                        "    on y.yyid = r.qlid and r.qlrlx = 'qlr'" +
                        "  inner join gd_xm m" +
                        "    on y.proid = m.proid inner join bdc_xm_rel l" +
                        "    on m.proid = l.yproid" +
                        "  left join bdc_xm x" +
                        "    on l.proid = x.proid where  d1.bdcdyid=:bdcdyid ");
                // The same optional qlid filter is repeated in each gd fragment, so the rows stay
                // limited to the same land right across the whole union.
                if (org.apache.commons.lang3.StringUtils.isNotBlank(qlid)) {
                    sql.append(" and f2.qlid=:qlid");
                }
                sql.append("  group by nvl(y.iszx, 0),          l.yqlid,          y.proid,          x.proid,          d1.bdcdyid,          y.yyid,          y.djsj");
                // The second gd branch matches the land parcel id itself against :bdcdyid
                // (f1.tdid). This covers callers that pass a gd land id in place of a unit id.
                sql.append(" union all select nvl(y.iszx, 0) + 1 qszt," +
                        "       y.proid yproid," +
                        "       strcat(r.qlr) qlrmc," +
                        "       to_char(y.djsj, 'yyyy-mm-dd') djsj," +
                        "       '2' ly," +
                        "       y.yyid qlid" +
                        "  from gd_yy y inner join gd_bdc_ql_rel r1" +
                        "    on y.yyid = r1.qlid inner join gd_td f1" +
                        "    on r1.bdcid = f1.tdid inner join gd_tdsyq f2" +
                        "    on f1.tdid = f2.tdid" +
                        "  left join gd_qlr r" +
                        "    on y.yyid = r.qlid and r.qlrlx = 'qlr'" +
                        "  inner join gd_xm m" +
                        "    on y.proid = m.proid inner join bdc_xm_rel l" +
                        "    on m.proid = l.yproid" +
                        "  left join bdc_xm x" +
                        "    on l.proid = x.proid where  f1.tdid=:bdcdyid ");
                if (org.apache.commons.lang3.StringUtils.isNotBlank(qlid)) {
                    sql.append(" and f2.qlid=:qlid");
                }
                // This group by uses nvl(y.iszx, 0) + 1, which is the selected expression, unlike
                // the plain nvl(y.iszx, 0) in the fragment above. Both group identically because
                // the +1 is a fixed shift.
                sql.append("   group by nvl(y.iszx, 0) + 1,          l.yqlid,          y.proid,          x.proid,          f1.tdid,          y.yyid,          y.djsj ");
                // The third gd branch links the unit through the parcel's own gd_dyh_rel row
                // rather than the objection's bdc relation. Its left joins to gd_xm keep rows that
                // have no project link.
                sql.append("   union all select nvl(y.iszx, 0) + 1 qszt," +
                        "       y.proid yproid," +
                        "       strcat(r.qlr) qlrmc," +
                        "       to_char(y.djsj, 'yyyy-mm-dd') djsj," +
                        "       '2' ly," +
                        "       y.yyid qlid" +
                        "  from gd_yy y inner join gd_bdc_ql_rel r1" +
                        "    on y.yyid = r1.qlid inner join gd_td f1" +
                        "    on r1.bdcid = f1.tdid inner join gd_dyh_rel r2" +
                        "    on f1.tdid = r2.gdid inner join bdc_bdcdy d" +
                        "    on r2.bdcdyh = d.bdcdyh inner join gd_tdsyq f2" +
                        "    on f1.tdid = f2.tdid" +
                        "  left join gd_qlr r" +
                        "    on y.yyid = r.qlid and r.qlrlx = 'qlr'" +
                        "     left join gd_xm m" +
                        "    on y.proid = m.proid" +
                        "  left join bdc_xm_rel l" +
                        "    on m.proid = l.yproid" +
                        "  left join bdc_xm x" +
                        "    on l.proid = x.proid where d.bdcdyid=:bdcdyid ");
                if (org.apache.commons.lang3.StringUtils.isNotBlank(qlid)) {
                    sql.append(" and f2.qlid=:qlid");
                }
                sql.append( "  group by nvl(y.iszx, 0) + 1,          l.yqlid,          y.proid,          x.proid,          d.bdcdyid,          y.yyid,          y.djsj ");
            } else if (StringUtils.isNotBlank(ly) && StringUtils.equals(ly, "3")) {
                // This is the house (fwsyq) counterpart of the ly "2" chain walk. Unlike that
                // branch, qllx is '20' here.
                sql.append(" select  nvl(a.qszt, 0) qszt," +
                        "       x.proid yproid," +
                        "       strcat(q.qlrmc) qlrmc," +
                        "       to_char(a.djsj, 'yyyy-mm-dd') djsj," +
                        "       '1' ly," +
                        "       a.qlid  from bdc_yy a inner join bdc_xm x    on x.proid = a.proid inner join (" +
                        "select r.proid," +
                        "               r.yqlid" +
                        "          from bdc_xm_rel r" +
                        "         start with r.proid in" +
                        "                    (select z.proid" +
                        "                       from bdc_xm_rel z" +
                        "                      inner join gd_fwsyq s" +
                        "                         on z.yqlid = s.qlid" +
                        "                      where 1 = 1"+" ");
                if (StringUtils.isNotBlank(qlid)) {
                    sql.append(" and z.yqlid =:qlid ");
                }
                // The qlrlx test sits in the WHERE clause, not in the ON clause. As a result,
                // objections with no 'qlr' person row drop out instead of coming back with a null
                // qlrmc.
                sql.append(" ) connect by r.yproid = prior r.proid) r" +
                        "    on x.proid = r.proid" +
                        "   left join bdc_qlr q" +
                        "    on a.proid = q.proid where q.qlrlx = 'qlr' " +
                        "  and x.qllx = '20' and x.bdcdyid=:bdcdyid group by  nvl(a.qszt, 0),          r.yqlid,          x.proid, " +
                        "  a.djsj,          x.cjsj,          x.bdcdyid,          a.qlid");
                // The gd house branch returns ly '3'. The unit is found through gd_dyh_rel, and
                // the project is reached through the house right's proid (f2.proid).
                sql.append(" union all  select nvl(y.iszx, 0)+1 qszt," +
                        "        y.proid yproid," +
                        "        strcat(r.qlr) qlrmc," +
                        "        to_char(y.djsj, 'yyyy-mm-dd') djsj," +
                        "        '3' ly," +
                        "        y.yyid qlid" +
                        "   from gd_yy y  inner join gd_bdc_ql_rel r1" +
                        "     on y.yyid = r1.qlid  inner join gd_fw f1" +
                        "     on r1.bdcid = f1.fwid  inner join gd_bdc_ql_rel re" +
                        "     on re.bdcid = f1.fwid  inner join gd_fwsyq f2" +
                        "     on re.qlid = f2.qlid  inner join gd_dyh_rel r2     on r1.bdcid = r2.gdid  inner join bdc_bdcdy d1" +
                        "     on r2.bdcdyh = d1.bdcdyh" +
                        "    left join gd_qlr r" +
                        "     on y.yyid = r.qlid and r.qlrlx = 'qlr'" +
                        "     inner join gd_xm m" +
                        "     on f2.proid = m.proid  inner join bdc_xm_rel l     on m.proid = l.yproid" +
                        "   left join bdc_xm x" +
                        "     on l.proid = x.proid  where  d1.bdcdyid=:bdcdyid ");
                if (org.apache.commons.lang3.StringUtils.isNotBlank(qlid)) {
                    sql.append(" and f2.qlid=:qlid");
                }
                sql.append( "  group by nvl(y.iszx, 0) + 1,          l.yqlid,          y.proid,          x.proid,          d1.bdcdyid,          y.yyid,          y.djsj");
                // This gd house branch has no unit link. :bdcdyid is compared to re.bdcid, the gd
                // house id, and that test is added only when bdcdyid is non-blank. With both qlid
                // and bdcdyid blank, the branch is unfiltered.
                sql.append(" union all select nvl(y.iszx, 0) + 1 qszt," +
                        "       y.proid yproid," +
                        "       strcat(r.qlr) qlrmc," +
                        "       to_char(y.djsj, 'yyyy-mm-dd') djsj," +
                        "        '3' ly," +
                        "       y.yyid qlid" +
                        "  from gd_yy y inner join gd_bdc_ql_rel r1" +
                        "    on y.yyid = r1.qlid inner join gd_fw f1" +
                        "    on r1.bdcid = f1.fwid inner join gd_bdc_ql_rel re" +
                        "    on re.bdcid = f1.fwid inner join gd_fwsyq f2" +
                        "    on re.qlid = f2.qlid" +
                        "  left join gd_qlr r" +
                        "    on y.yyid = r.qlid and r.qlrlx = 'qlr'" +
                        "  inner join gd_xm m" +
                        "    on f2.proid = m.proid where 1=1 ");
                if (StringUtils.isNotBlank(qlid)) {
                    sql.append(" and f2.qlid=:qlid");
                }
                if (StringUtils.isNotBlank(bdcdyid)) {
                    sql.append(" and re.bdcid = :bdcdyid ");
                }
                sql.append(  "  group by nvl(y.iszx, 0) + 1," +
                        "          y.proid," +
                        "          r1.bdcid," +
                        "          y.yyid," +
                        "          y.djsj");
            }
            // "where 1 = 1" closes the wrapper and leaves room for further conditions. Sorting is
            // by the formatted yyyy-mm-dd string, and because that format is fixed-width it sorts
            // in date order.
            sql.append( ") t " +
                    "where 1 = 1");
            sql.append(" order by djsj");
        }else if(StringUtils.isNotBlank(isLsbLjQuery)&&StringUtils.equals(isLsbLjQuery,"true")){
            // This is the same outer wrapper as the "false" branch, and the same column contract
            // applies to each fragment.
            sql.append("select distinct case                  when t.qszt = 1 then                   '现势'" +
                    "                 when t.qszt = 0 then                   '临时'" +
                    "                  else                   '历史'" +
                    "                end qszt," +
                    "                t.yproid," +
                    "                t.qlrmc," +
                    "                t.djsj," +
                    "                t.ly," +
                    "                t.qlid" +
                    "  from (" +
                    " ");
            // Every history fragment below binds :qlid unconditionally, so "qlid" must be present
            // in the map.
            if(StringUtils.isNotBlank(ly)&&StringUtils.equals(ly,"1")) {
                // This fragment also selects cjsj. The extra column is harmless because the outer
                // select reads only the named t columns, but this branch has no union partner that
                // would have to match it.
                sql.append(" select nvl(d.qszt, 0) qszt," +
                        "       d.proid yproid," +
                        "       b.qlr qlrmc," +
                        "       to_char(d.djsj, 'yyyy-mm-dd') djsj," +
                        "       to_char(x.cjsj, 'yyyy-mm-dd') cjsj," +
                        "       '1' ly," +
                        "       d.qlid" +
                        "  from bdc_yy d" +
                        " inner join bdc_xm x" +
                        "    on d.proid = x.proid" +
                        " inner join bdc_ls_ql_cf_rel r" +
                        "    on d.qlid = r.qlid" +
                        " inner join bdc_ls_ql_bh b" +
                        "    on r.qlid = b.qlid" +
                        " where b.qlid = :qlid ");
            }else if(StringUtils.isNotBlank(ly)&&StringUtils.equals(ly,"2")) {
                // gd land history: objections linked through gd_ls_ql_cf_rel to a gd_ls_td_ql_bh
                // right.
                sql.append(" select nvl(f.iszx, 0) + 1 qszt," +
                        "        f.proid yproid," +
                        "        s.qlr qlrmc," +
                        "       to_char(f.djsj, 'yyyy-mm-dd') djsj," +
                        "         '2' ly," +
                        "       f.yyid qlid" +
                        "  from gd_yy f" +
                        " inner join gd_ls_ql_cf_rel rw" +
                        "    on f.yyid = rw.cfid" +
                        " inner join gd_ls_td_ql_bh s" +
                        "    on rw.qlid = s.qlid" +
                        " inner join gd_bdc_ql_rel re" +
                        "    on s.qlid = re.qlid" +
                        " where s.qlid = :qlid ");
                // Unlike the other fragments, d.qszt is taken without nvl, and the date comes from
                // b.dbsj rather than the objection's djsj.
                sql.append(" union all select d.qszt," +
                        "         d.proid yproid," +
                        "         b.qlr qlrmc," +
                        "         to_char(b.dbsj, 'yyyy-mm-dd') djsj," +
                        "         '1' ly," +
                        "         d.qlid" +
                        "    from bdc_yy d" +
                        "   inner join bdc_ls_cf_bh b" +
                        "      on d.qlid = b.cfid" +
                        "   inner join bdc_ls_ql_cf_rel r" +
                        "      on b.cfid = r.cfid" +
                        "   where 1 = 1  and r.qlid=:qlid   ");
            }else if(StringUtils.isNotBlank(ly)&&StringUtils.equals(ly,"3")) {
                // gd house history. It mirrors the ly "2" branch but uses gd_ls_fw_ql_bh and
                // returns ly '3'.
                sql.append(" select nvl(f.iszx, 0) + 1 qszt," +
                        "       f.proid yproid," +
                        "       s.qlr qlrmc," +
                        "       to_char(f.djsj, 'yyyy-mm-dd') djsj," +
                        "       '3' ly," +
                        "       f.yyid qlid" +
                        "  from gd_yy f" +
                        " inner join gd_ls_ql_cf_rel rw" +
                        "    on f.yyid = rw.cfid" +
                        " inner join gd_ls_fw_ql_bh s" +
                        "    on rw.qlid = s.qlid" +
                        " inner join gd_bdc_ql_rel re" +
                        "    on s.qlid = re.qlid" +
                        " where s.qlid = :qlid ");
                // This is the same bdc history fragment as the one in the ly "2" branch, so its
                // columns must stay in step with the gd select above it.
                sql.append(" union all select d.qszt," +
                        "         d.proid yproid," +
                        "         b.qlr qlrmc," +
                        "         to_char(b.dbsj, 'yyyy-mm-dd') djsj," +
                        "         '1' ly," +
                        "         d.qlid" +
                        "    from bdc_yy d" +
                        "   inner join bdc_ls_cf_bh b" +
                        "      on d.qlid = b.cfid" +
                        "   inner join bdc_ls_ql_cf_rel r" +
                        "      on b.cfid = r.cfid" +
                        "   where 1 = 1  and r.qlid=:qlid   ");
            }
            // The order by t.djsj sorts by the formatted yyyy-mm-dd string, which follows date
            // order.
            sql.append(" ) t order by t.djsj ");
        }

        // The whole map is passed as named parameters. Keys that the chosen SQL does not reference
        // are expected to be ignored by BaseDao.
        return this.queryForList(sql.toString(),map);
    }

}
