package cn.syvatec.estateplat.analysis.dao.impl;

import cn.syvatec.estateplat.analysis.common.constants.Constants;
import cn.syvatec.estateplat.analysis.common.dao.BaseDao;
import cn.syvatec.estateplat.analysis.dao.BdcQlxxDao;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Repository;

@Repository
public class BdcQlxxDaoImpl extends BaseDao implements BdcQlxxDao {

    /**
     * Assembles, for a given property unit, the list of rights records drawn from
     * current and historical tables, then runs it through the inherited query method.
     */
    private List<Map<String, Object>> getLsBhByXmRelBdcdyid(String lyTemp,String bdclxTemp ,Map<String, Object> map,List<Map<String, Object>> tdidList,List<Map<String, Object>> fwidList){
        StringBuilder sql = new StringBuilder();
        // DISTINCT over the whole projected row removes duplicates that the UNION ALL branches and
        // the multi-row joins can produce. Every branch must project the same eight columns in
        // this order: sqlx, czr, qszt, djsj, yproid, zsid, ly, qlid.
        sql.append(" select distinct t.sqlx, t.czr,") ;
        sql.append("                                         case") ;
        // qszt values come from two sources. Current-table rows pass f.qszt through. Historical
        // rows compute nvl(iszx, 0) + 1, so iszx 0 or null gives 1, shown as '现势', and iszx 1
        // gives 2, shown as '历史'. Any other value, e.g. iszx 2 giving 3, falls to '临时'.
        sql.append("                                           when t.qszt = 2 then") ;
        sql.append("                                            '历史'") ;
        sql.append("                                           when t.qszt = 1 then") ;
        sql.append("                                            '现势'") ;
        sql.append("                                           else") ;
        sql.append("                                            '临时'") ;
        sql.append("                                         end qszt,") ;
        sql.append("                                         t.djsj,") ;
        sql.append("                                         t.yproid,") ;
        sql.append("                                         t.zsid,") ;
        sql.append("                                          t.ly,") ;
        sql.append("                                         t.qlid from ( ");
        sql.append(" "
                + " select s.mc sqlx," +
                "       z.czr," +
                "       f.qszt," +
                "       to_char(f.djsj, 'yyyy-mm-dd') djsj," +
                "       x.proid yproid," +
                "       z.zsid," +
                "       '1' ly," +
                "       f.qlid" +
                "  from  bdc_xm  x" +
                " inner join  bdc_baseqlxxlist f" +
                "    on x.proid = f.proid" +
                " inner join bdc_xmzs_rel r" +
                "    on x.proid = r.proid" +
                " inner join bdc_zs z" +
                "    on r.zsid = z.zsid" +
                "  left join bdc_zd_sqlx s" +
                "    on x.sqlx = s.dm" +
                " where x.qllx not in ('17', '18', '19', '20', '21') and x.bdcdyid =:bdcdyid" +
                " ");

            // For any non-blank lyTemp other than "1", :bdcdyid is also matched against
            // gd_dyh_rel.gdid rather than bdc_xm.bdcdyid. The same parameter value is then used as
            // a historical unit id.
            if (StringUtils.isNotBlank(lyTemp) && !StringUtils.equals("1", lyTemp)) {
        sql.append("  union all select s.mc sqlx," +
                 "       z.czr," +
                "       f.qszt," +
                "       to_char(f.djsj, 'yyyy-mm-dd') djsj," +
                "       x.proid yproid," +
                "       z.zsid," +
                "       '1' ly," +
                "       f.qlid" +
                "  from  bdc_xm  x" +
                " inner join  bdc_baseqlxxlist f" +
                "    on x.proid = f.proid" +
                " inner join bdc_xmzs_rel r" +
                "    on x.proid = r.proid" +
                " inner join bdc_zs z" +
                "    on r.zsid = z.zsid" +
                "  left join bdc_zd_sqlx s" +
                "    on x.sqlx = s.dm" +
                "   left join bdc_bdcdy d" +
                "     on d.bdcdyid=x.bdcdyid" +
                "  left join gd_dyh_rel g" +
                "     on g.bdcdyh=d.bdcdyh" +
                " where x.qllx not in ('17', '18', '19', '20', '21') and g.gdid=:bdcdyid");
            }

            // When bdclxTemp is "HY" or "TDSL", everything inside this block is skipped. The
            // result then holds only the current-table rows and, for a non-"1" lyTemp, the
            // gd_dyh_rel rows. A blank bdclxTemp enters the block. A blank lyTemp enters it too
            // but matches none of the inner branches.
            if (StringUtils.isBlank(bdclxTemp) || (StringUtils.isNotBlank(bdclxTemp) && !StringUtils.equals(bdclxTemp,"HY") && !StringUtils.equals(bdclxTemp,"TDSL"))) {

                // projects whose source right lies in the house / land history chain of the unit
                if (StringUtils.isNotBlank(lyTemp) && StringUtils.equals(lyTemp, "3")) {
                    // For lyTemp "3", this finds current projects whose source right
                    // (bdc_xm_rel.yqlid) lies anywhere in the house history chain reached from the
                    // unit's rights in gd_bdc_ql_rel. The chain is walked both forward and
                    // backward. GROUP BY t.qlid leaves one row per chain id, so the join on
                    // e.yqlid does not multiply rows.
                    sql.append(" union all  select s.mc sqlx,       z.czr,       f.qszt,       to_char(f.djsj, 'yyyy-mm-dd') djsj,       x.proid yproid,       z.zsid,       '1' ly,       f.qlid  from bdc_xm x inner join bdc_baseqlxxlist f    on x.proid = f.proid inner join bdc_xmzs_rel r    on x.proid = r.proid inner join bdc_zs z    on r.zsid = z.zsid inner join bdc_xm_rel e    on x.proid = e.proid inner join (select t.qlid               from (select t.qlid                       from gd_ls_fw_ql_bh t                      start with t.qlid in                                 (select t.qlid                                    from gd_bdc_ql_rel t                                   where t.bdcid = :bdcdyid)                     connect by t.qlid = prior t.yqlid                     union all                     select t.qlid                       from gd_ls_fw_ql_bh t                      start with t.qlid in                                 (select t.qlid                                    from gd_bdc_ql_rel t                                   where t.bdcid = :bdcdyid)                     connect by t.yqlid = prior t.qlid) t              group by t.qlid) l    on e.yqlid = l.qlid  left join bdc_zd_sqlx s    on x.sqlx = s.dm where x.qllx not in ('17', '18', '19', '20', '21')");
                } else if (StringUtils.isNotBlank(lyTemp) && StringUtils.equals(lyTemp, "2")) {
                    // Land counterpart of the lyTemp "3" branch. It walks gd_ls_td_ql_bh instead
                    // of the house history table and is otherwise identical.
                    sql.append(" union all select s.mc sqlx,       z.czr,       f.qszt,       to_char(f.djsj, 'yyyy-mm-dd') djsj,       x.proid yproid,       z.zsid,       '1' ly,       f.qlid  from bdc_xm x inner join bdc_baseqlxxlist f    on x.proid = f.proid inner join bdc_xmzs_rel r    on x.proid = r.proid inner join bdc_zs z    on r.zsid = z.zsid inner join bdc_xm_rel e    on x.proid = e.proid inner join (select t.qlid               from (select t.qlid                       from gd_ls_td_ql_bh t                      start with t.qlid in                                 (select t.qlid                                    from gd_bdc_ql_rel t                                   where t.bdcid = :bdcdyid)                     connect by t.qlid = prior t.yqlid                     union all                     select t.qlid                       from gd_ls_td_ql_bh t                      start with t.qlid in                                 (select t.qlid                                    from gd_bdc_ql_rel t                                   where t.bdcid = :bdcdyid)                     connect by t.yqlid = prior t.qlid) t              group by t.qlid) l    on e.yqlid = l.qlid  left join bdc_zd_sqlx s    on x.sqlx = s.dm where x.qllx not in ('17', '18', '19', '20', '21')");
                }

            // Only one of the lyTemp branches "1", "2" and "3" applies. Each adds historical-table
            // rows tagged with ly '2' or '3', alongside the '1' rows from the current tables.
            if (StringUtils.isNotBlank(lyTemp) && StringUtils.equals("1",lyTemp)) {
                // Historical house rights linked to the unit through gd_dyh_rel and bdc_bdcdy. The
                // WHERE on q.qlrlx turns the left join on gd_qlr into a filter, so rights with no
                // 'qlr' owner row are dropped. strcat is applied as an aggregate over the owners,
                // which is why every other selected column appears in GROUP BY. zsid is filled
                // with qlid so the column lines up with the certificate id of the current-table
                // branches.
                sql.append("  union all select f.djlx sqlx,                                 " +
                        " strcat(q.qlr) czr,                                 " +
                        "nvl(f.iszx, 0) + 1 qszt,                                 " +
                        "nvl(to_char(f.djsj, 'yyyy-mm-dd'),0) djsj,                                 " +
                        "f.proid yproid,                                 " +
                        "f.qlid zsid,                                  " +
                        "'3' ly,                                 " +
                        "f.qlid                            from gd_fwsyq f                           inner join gd_bdc_ql_rel rel                              on f.qlid = rel.qlid                           inner join gd_dyh_rel r1                              on rel.bdcid = r1.gdid                           inner join bdc_bdcdy d1                              on r1.bdcdyh = d1.bdcdyh                            left join gd_qlr q                              on f.qlid = q.qlid                           where q.qlrlx = 'qlr'                             and d1.bdcdyid = :bdcdyid                           group by f.djlx,                                    nvl(f.iszx, 0),                                    f.proid,                                    d1.bdcdyid,                                    f.qlid,f.djsj  ");

                // Same house rights, kept only when a seizure record on the same historical unit
                // (gd_cf through rel1) is referenced as a source right by a current project.
                // r.yqlid in GROUP BY keeps one group per referencing source id before the outer
                // DISTINCT.
                sql.append("  union all select f.djlx sqlx,                                  strcat(q.qlr) czr,                                 nvl(f.iszx, 0) + 1 qszt,                                 nvl(to_char(f.djsj, 'yyyy-mm-dd'),0) djsj,                                 f.proid yproid,                                 f.qlid zsid,                                  '3' ly,                                 f.qlid                            from gd_fwsyq f                           inner join gd_bdc_ql_rel rel                              on f.qlid = rel.qlid                           inner join gd_dyh_rel r1                              on rel.bdcid = r1.gdid                           inner join bdc_bdcdy d1                              on r1.bdcdyh = d1.bdcdyh                           inner join gd_bdc_ql_rel rel1                              on rel.bdcid = rel1.bdcid                           inner join gd_cf c                              on rel1.qlid = c.cfid                           inner join bdc_xm_rel r                              on c.cfid = r.yqlid                            left join gd_qlr q                              on f.qlid = q.qlid                           where q.qlrlx = 'qlr'                             and d1.bdcdyid =:bdcdyid                           group by f.djlx,                                    r.yqlid,                                    nvl(f.iszx, 0),                                    f.proid,                                    d1.bdcdyid,                                    f.qlid ,f.djsj ");

                // Historical land rights of the unit whose successor projects have one of the
                // listed qllx values. The WHERE on x.qllx makes the left joins to bdc_xm_rel and
                // bdc_xm act as inner joins.
                sql.append("   union all                                  select f.djlx sqlx,                                          strcat(q.qlr) czr,                                         nvl(f.iszx, 0) + 1 qszt,                                         nvl(to_char(f.djsj, 'yyyy-mm-dd'),0) djsj,                                         f.proid yproid,                                         f.qlid zsid,                                          '2' ly,                                         f.qlid                                    from gd_tdsyq f                                   inner join gd_bdc_ql_rel re                                      on f.qlid = re.qlid                                   inner join gd_dyh_rel f1                                      on re.bdcid = f1.gdid                                   inner join bdc_bdcdy d1                                      on f1.bdcdyh = d1.bdcdyh                                    left join gd_qlr q                                      on f.qlid = q.qlid                                    left join bdc_xm_rel e                                      on f.proid = e.yproid                                    left join bdc_xm x                                      on e.proid = x.proid                                   where q.qlrlx = 'qlr'                                     and x.qllx in('3','7','18','19','20','21') and d1.bdcdyid=:bdcdyid                                    group by f.djlx,                                              nvl(f.iszx, 0),                                            f.proid,                                            d1.bdcdyid,                                            f.qlid,f.djsj ");


                // Historical land rights that are themselves recorded as a mortgage (gd_dy.dyid
                // equals the right's qlid) taken over by a current project through
                // bdc_xm_rel.yproid.
                sql.append("  union all                                  select f.djlx sqlx,                                          strcat(q.qlr) czr,                                         nvl(f.iszx, 0) + 1 qszt,                                         nvl(to_char(f.djsj, 'yyyy-mm-dd'),0) djsj,                                         f.proid yproid,                                         f.qlid zsid,                                          '2' ly,                                         f.qlid                                    from gd_tdsyq f                                   inner join gd_bdc_ql_rel rel                                      on f.qlid = rel.qlid                                   inner join gd_dyh_rel r1                                      on rel.bdcid = r1.gdid                                   inner join bdc_bdcdy d1                                      on r1.bdcdyh = d1.bdcdyh                                   inner join gd_dy c                                      on rel.qlid = c.dyid                                   inner join bdc_xm_rel r                                      on c.proid = r.yproid                                    left join gd_qlr q                                      on f.qlid = q.qlid                                   where q.qlrlx = 'qlr' and d1.bdcdyid=:bdcdyid                                    group by f.djlx,                                            r.yqlid,                                            nvl(f.iszx, 0),                                            f.proid,                                            d1.bdcdyid,                                            f.qlid,f.djsj ");

                // Current rights of the unit whose source project is a historical house right. The
                // house's land (gd_td) carries a historical mortgage that a later project took
                // over. The inner joins after the left joins require x and e to exist.
                sql.append(" union all                                  select s.mc sqlx,                                          z.czr,                                         f.qszt,                                         to_char(f.djsj, 'yyyy-mm-dd') djsj,                                         x.proid yproid,                                         z.zsid,                                          '1' ly,                                         f.qlid                                    from bdc_baseqlxxlist f                                    left join bdc_xm x                                      on x.proid = f.proid                                    left join bdc_xm_rel e                                      on x.proid = e.proid                                    left join bdc_zd_sqlx s                                      on x.sqlx = s.dm                                   inner join bdc_xmzs_rel r                                      on x.proid = r.proid                                   inner join bdc_zs z                                      on r.zsid = z.zsid                                   inner join gd_fwsyq f1                                      on e.yproid = f1.proid                                   inner join gd_fw w1                                      on f1.qlid = w1.qlid                                   inner join gd_dyh_rel r2                                      on w1.fwid = r2.gdid                                   inner join gd_td t1                                      on r2.tdid = t1.tdid                                   inner join gd_bdc_ql_rel r3                                      on t1.tdid = r3.bdcid                                   inner join gd_dy c1                                      on r3.qlid = c1.dyid                                   inner join bdc_xm_rel r4                                      on c1.proid = r4.yproid                                   inner join bdc_xm x2                                      on r4.proid = x2.proid where x.qllx not in('17','18','19','20','21') and x.bdcdyid=:bdcdyid                  ");

                // Same path as the previous branch, with a historical seizure on the land (gd_cf)
                // in place of the mortgage.
                sql.append("  union all                                  select s.mc sqlx,                                          z.czr,                                         f.qszt,                                         to_char(f.djsj, 'yyyy-mm-dd') djsj,                                         x.proid yproid,                                         z.zsid,                                          '1' ly,                                         f.qlid                                    from bdc_baseqlxxlist f                                    left join bdc_xm x                                      on x.proid = f.proid                                    left join bdc_xm_rel e                                      on x.proid = e.proid                                    left join bdc_zd_sqlx s                                      on x.sqlx = s.dm                                   inner join bdc_xmzs_rel r                                      on x.proid = r.proid                                   inner join bdc_zs z                                      on r.zsid = z.zsid                                   inner join gd_fwsyq f1                                      on e.yproid = f1.proid                                   inner join gd_fw w1                                      on f1.qlid = w1.qlid                                   inner join gd_dyh_rel r2                                      on w1.fwid = r2.gdid                                   inner join gd_td t1                                      on r2.tdid = t1.tdid                                   inner join gd_bdc_ql_rel r3                                      on t1.tdid = r3.bdcid                                   inner join gd_cf c1                                      on r3.qlid = c1.cfid                                   inner join bdc_xm_rel r4                                      on c1.proid = r4.yproid                                   inner join bdc_xm x2                                      on r4.proid = x2.proid where x.qllx not in('17','18','19','20','21') and x.bdcdyid=:bdcdyid ");


                // Runs only when house ids were supplied. An empty or null list adds no branch.
                if(CollectionUtils.isNotEmpty(fwidList)){
                    String qlid = "";

                    // The joined derived table l supplies qlr directly as czr. So this branch has
                    // no GROUP BY or strcat, and rows are per chain row.
                    sql.append(" union all select s.djlx sqlx,                                  l.qlr czr,                                 nvl(s.iszx, 0) + 1 qszt,                                 nvl(to_char(s.djsj, 'yyyy-mm-dd'),0) djsj,                                 s.proid yproid,                                 s.qlid zsid,                                  '3' ly,                                 s.qlid                            from gd_fwsyq s                           inner join (");

                    // Each id is read from the "qlid" key of the map entry and pasted into the SQL
                    // text as a string literal, not bound as a parameter.
                    for(Map<String, Object> fwqlid:fwidList){
                        // quotes are doubled so the id cannot end the SQL literal
                        qlid = StringUtils.replace(CommonUtil.ternaryOperator(fwqlid.get("qlid")), "'", "''");
                        // Each house id starts two hierarchical walks over gd_ls_fw_ql_bh. "yqlid
                        // = prior qlid" follows rows that name the current row as their
                        // predecessor. "qlid = prior yqlid" follows the predecessor links back.
                        // Both walks include the starting row, so it comes out twice under UNION
                        // ALL, and the outer DISTINCT collapses the identical output rows.
                        sql.append(" SELECT t.qlid, t.yqlid, t.qlr, t.dbsj                       FROM gd_ls_fw_ql_bh t                      start WITH t.qlid ='").append(qlid).append("'"
                                + "                     connect by t.yqlid = prior t.qlid                     UNION all                     SELECT t.qlid, t.yqlid, t.qlr, t.dbsj                       FROM gd_ls_fw_ql_bh t                      start WITH t.qlid ='").append(qlid).append("'"+ "                     connect by t.qlid = prior t.yqlid");
                    }
                    sql.append(" ) l                              on s.qlid = l.qlid   " 
                    );
                }
                // Runs only when land ids were supplied. An empty or null list adds no branch.
                if(CollectionUtils.isNotEmpty(tdidList)){
                    String tdid;
                    sql.append(" union all select s.djlx sqlx,       strcat(q.qlr) czr,       nvl(s.iszx, 0) + 1 qszt,       nvl(to_char(s.djsj, 'yyyy-mm-dd'),0) djsj,       s.proid yproid,       s.qlid zsid,       '2' ly,       s.qlid  from gd_tdsyq s inner join (");
                    for(Map<String, Object> tdqlid:tdidList){
                        // quotes are doubled so the id cannot end the SQL literal
                        tdid =  StringUtils.replace(CommonUtil.ternaryOperator(tdqlid.get("qlid")), "'", "''");
                        // Same two-direction walk as the house chain, but over gd_ls_td_ql_bh and
                        // selecting only qlid. That fits the single column the join at the end of
                        // this branch uses.
                        sql.append(" SELECT b.qlid                       FROM gd_ls_td_ql_bh b                      start WITH b.qlid ='").append(tdid).append("'                     connect by b.yqlid = prior b.qlid                     UNION all                     SELECT b.qlid                       FROM gd_ls_td_ql_bh b                      start WITH b.qlid ='")
                                .append(tdid).append("'"+ "                     connect by b.qlid = prior b.yqlid");
                    }
                    // Closes the land chain subquery. The owner filter and GROUP BY reduce the
                    // rows to one per right and registration date, with owners combined by strcat.
                    sql.append( "               ) t    on s.qlid = t.qlid  left join gd_qlr q    on s.qlid = q.qlid where q.qlrlx = 'qlr' group by s.djlx, nvl(s.iszx, 0), s.proid,s.qlid,s.djsj ");
                }
            }else if(StringUtils.isNotBlank(lyTemp) && StringUtils.equals("2", lyTemp)) {
                // For lyTemp "2", :bdcdyid is compared with gd_bdc_ql_rel.bdcid directly, not with
                // a bdc_bdcdy id. This branch takes land rights on a historical unit that also
                // carries a seizure referenced as a source project by a current project.
                sql.append("  union all                                  select f.djlx sqlx,                                          strcat(q.qlr) czr,                                         nvl(f.iszx, 0) + 1 qszt,                                         nvl(to_char(f.djsj, 'yyyy-mm-dd'),0) djsj,                                         f.proid yproid,                                         f.qlid zsid,                                          '2' ly,                                         f.qlid                                    from gd_tdsyq f                                   inner join gd_bdc_ql_rel rel                                      on f.qlid = rel.qlid                                   inner join gd_bdc_ql_rel rel1                                      on rel.bdcid = rel1.bdcid                                   inner join gd_cf c                                      on rel1.qlid = c.cfid                                   inner join bdc_xm_rel r                                      on c.proid = r.yproid                                    left join gd_qlr q                                      on f.qlid = q.qlid                                   where q.qlrlx = 'qlr' and rel.bdcid=:bdcdyid                                    group by f.djlx,                                             nvl(f.iszx, 0),                                            f.proid,                                            f.tdid,                                            f.qlid,f.djsj  ");

                // Same as the seizure branch, with a historical mortgage (gd_dy) on the same unit
                // in its place.
                sql.append(" union all                                  select f.djlx sqlx,                                          strcat(q.qlr) czr,                                         nvl(f.iszx, 0) + 1 qszt,                                         nvl(to_char(f.djsj, 'yyyy-mm-dd'),0) djsj,                                        f.proid yproid,                                         f.qlid zsid,                                           '2' ly,                                         f.qlid                                    from gd_tdsyq f                                   inner join gd_bdc_ql_rel rel                                      on f.qlid = rel.qlid                                   inner join gd_bdc_ql_rel rel1                                      on rel.bdcid = rel1.bdcid                                   inner join gd_dy c                                      on rel1.qlid = c.dyid                                   inner join bdc_xm_rel r                                      on c.proid = r.yproid                                    left join gd_qlr q                                      on f.qlid = q.qlid                                   where q.qlrlx = 'qlr' and rel.bdcid=:bdcdyid                                    group by f.djlx,                                             nvl(f.iszx, 0),                                            f.proid,                                            f.tdid,                                            f.qlid,f.djsj ");

                // sqlx here is the dictionary name from GD_ZD_FCXT_DJLX, not the raw djlx code. A
                // missing dictionary entry yields a null sqlx while the row is kept. Only
                // successor projects with qllx '21' that also have a gd_cf row are included.
                sql.append("  union all                                  select s.mc sqlx,                                          strcat(q.qlr) czr,                                         nvl(f.iszx, 0) + 1 qszt,                                         nvl(to_char(f.djsj, 'yyyy-mm-dd'),0) djsj,                                         f.proid yproid,                                         f.qlid zsid,                                           '2' ly,                                         f.qlid                                    from gd_tdsyq f                                   inner join gd_bdc_ql_rel rel1                                      on f.qlid = rel1.qlid                                    left join gd_qlr q                                      on f.qlid = q.qlid                                    left join GD_ZD_FCXT_DJLX s                                      on f.djlx = s.dm                                   inner join bdc_xm_rel r                                      on f.proid = r.yproid                                   inner join bdc_xm x                                      on x.proid = r.proid                                   inner join gd_cf c                                      on x.proid = c.proid                                   where q.qlrlx = 'qlr'                                     and x.qllx = '21' and rel1.bdcid=:bdcdyid                                    group by s.mc,                                            f.qlid,                                            nvl(f.iszx, 0),                                            f.proid,                                            f.tdid,                                            f.qlid,f.djsj  ");
                // The whole land history chain of the unit's land rights, walked in both
                // directions from every gd_tdsyq right bound to the unit.
                sql.append("   union all select s.djlx sqlx,         strcat(q.qlr) czr,         nvl(s.iszx, 0) + 1 qszt,         nvl(to_char(s.djsj, 'yyyy-mm-dd'),0) djsj,         s.proid yproid,         s.qlid zsid,         '2' ly,         s.qlid    from gd_tdsyq s   inner join (select b.qlid                 from gd_ls_td_ql_bh b                start with b.qlid in (select d.qlid                                        from gd_tdsyq d                                       inner join gd_bdc_ql_rel re                                          on d.qlid = re.qlid                                       where re.bdcid = :bdcdyid)               connect by b.yqlid = prior b.qlid               union all               select b.qlid                 from gd_ls_td_ql_bh b                start with b.qlid in (select d.qlid                                        from gd_tdsyq d                                       inner join gd_bdc_ql_rel re                                          on d.qlid = re.qlid                                       where re.bdcid = :bdcdyid)               connect by b.qlid = prior b.yqlid) t      on s.qlid = t.qlid    left join gd_qlr q      on s.qlid = q.qlid   where q.qlrlx = 'qlr'   group by s.djlx, nvl(s.iszx, 0), s.proid,s.qlid,s.djsj  ");
                // The unit's own land rights with no chain walk. Rows repeated by other branches
                // are removed by the outer DISTINCT.
                sql.append("     union all                            select f.djlx sqlx,                                             strcat(q.qlr) czr,                                            nvl(f.iszx, 0) +1 qszt,                                             nvl(to_char(f.djsj, 'yyyy-mm-dd'),0) djsj,                                             f.proid yproid,                                             f.qlid zsid,                                              '2' ly,                                             f.qlid                                        from gd_tdsyq f                                       inner join gd_bdc_ql_rel re                                          on f.qlid = re.qlid                                        left join gd_qlr q                                          on f.qlid = q.qlid                                       where q.qlrlx = 'qlr' and re.bdcid=:bdcdyid                                        group by f.djlx,                                                nvl(f.iszx, 0),                                                f.proid,                                                re.bdcid,                                                f.qlid,f.djsj");

            }else if (StringUtils.isNotBlank(lyTemp) && StringUtils.equals("3", lyTemp)){
            // the house history chain is left out for area code 340221
            if (!StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "340221")) {
                // The whole house history chain of the unit's house rights, with the owner name
                // taken from the chain table rather than gd_qlr.
                sql.append("   union all select s.djlx sqlx,                                  l.qlr czr,                                 nvl(s.iszx, 0) + 1 qszt,                                 nvl(to_char(s.djsj, 'yyyy-mm-dd'),0) djsj,                                 s.proid yproid,                                 s.qlid zsid,                                  '3' ly,                                 s.qlid                            from gd_fwsyq s                           inner join (select t.qlid, t.yqlid, t.qlr, t.dbsj                                         from gd_ls_fw_ql_bh t                                        start with t.qlid in                                                   (select s.qlid                                                      from gd_fwsyq s                                                     inner join gd_bdc_ql_rel re                                                        on s.qlid = re.qlid                                                     where re.bdcid = :bdcdyid)                                       connect by t.yqlid = prior t.qlid                                      union all                                      select t.qlid, t.yqlid, t.qlr, t.dbsj                                         from gd_ls_fw_ql_bh t                                        start with t.qlid in                                                   (select s.qlid                                                      from gd_fwsyq s                                                     inner join gd_bdc_ql_rel re                                                        on s.qlid = re.qlid                                                     where re.bdcid = :bdcdyid)                                       connect by t.qlid = prior t.yqlid                                      ) l                              on s.qlid = l.qlid ");
            }
                // The unit's own house rights. This is added even when the chain branch above is
                // left out.
                sql.append("   union all                                select f.djlx sqlx,                                     strcat(q.qlr) czr,                                    nvl(f.iszx, 0) +1 qszt,                                     nvl(to_char(f.djsj, 'yyyy-mm-dd'),0) djsj,                                    f.proid yproid,                                    f.qlid zsid,                                     '3' ly,                                    f.qlid                               from gd_fwsyq f                              inner join gd_bdc_ql_rel re                                 on f.qlid = re.qlid                               left join gd_qlr q                                 on f.qlid = q.qlid                              where q.qlrlx = 'qlr' and re.bdcid=:bdcdyid                               group by f.djlx,                                       nvl(f.iszx, 0),                                       f.proid,                                       re.bdcid,                                       f.qlid ,                                       f.djsj  ");
            }

            }
            // Closes the derived table t. Rows without a project id are dropped. djsj is text,
            // either 'yyyy-mm-dd' or '0' when the date is null, and sorts as a string. So undated
            // rows come first and dated rows run oldest to newest, e.g. '0' < '2015-03-01' <
            // '2019-11-20'.
            sql.append(" ) t  where t.yproid is not null order by t.djsj asc ");

        // The named parameter :bdcdyid appears in nearly every branch and in the subqueries, so
        // map must supply a value under the key "bdcdyid".
        return queryForList(sql.toString(), map);
    }

}
