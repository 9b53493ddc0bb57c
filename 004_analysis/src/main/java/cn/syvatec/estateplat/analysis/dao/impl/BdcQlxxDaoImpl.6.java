package cn.syvatec.estateplat.analysis.dao.impl;
import cn.syvatec.estateplat.analysis.common.dao.BaseDao;
import cn.syvatec.estateplat.analysis.dao.BdcQlxxDao;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Repository;

/**
 * 权利信息查询
 */
@Repository
public class BdcQlxxDaoImpl extends BaseDao implements BdcQlxxDao{
   
    /**
     * Returns the advance-notice (预告) rights linked to one unit. isLsbLjQuery must be exactly
     * "false" or "true". Any other value, or a missing key, returns null rather than an empty
     * list. Every query binds its named parameters from this same map.
     */
    @Override
    public List<Map<String, Object>> getYgQlxxList(HashMap<String, Object> map) {
        StringBuilder sql=new StringBuilder();
        // A missing key becomes "", which matches neither branch below and so falls through to the
        // null return.
        String isLsbLjQuery = map.get("isLsbLjQuery") != null ? map.get("isLsbLjQuery").toString() : "";
        String bdcdyid = map.get("bdcdyid") != null ? map.get("bdcdyid").toString() : "";
        // The "false" branch reads current project links directly. The "true" branch instead walks
        // the right-change history chains in both directions.
        if(StringUtils.isNotBlank(isLsbLjQuery)&&StringUtils.equals(isLsbLjQuery,"false")){
            // DISTINCT is needed because the inner UNION ALL arms can return the same legacy row
            // more than once. This happens when one gd_yg row is reached both through bdc_bdcdy
            // and through gd_bdc_ql_rel.
            sql.append(" select distinct t.sqlx,");
            sql.append("                t.czr,");
            sql.append("                case");
            // In the gd arms, qszt is nvl(iszx,0)+1. An unset or 0 iszx gives 1 (现势), and iszx = 1
            // gives 2 (历史). Any other value, such as a bdc_yg qszt of 0 or 3, falls to '临时'.
            sql.append("                  when t.qszt = 2 then ");
            sql.append("                   '历史'");
            sql.append("                  when t.qszt = 1 then ");
            sql.append("                   '现势'");
            sql.append("                  else ");
            sql.append("                   '临时'");
            sql.append("                end qszt,");
            sql.append("                t.djsj,");
            sql.append("                t.yproid,");
            sql.append("                t.zsid,");
            sql.append("                t.ly,");
            sql.append("                t.qlid");
            sql.append("  from (");
            if(StringUtils.isNotBlank(bdcdyid)){
                sql.append(" select s.mc sqlx,");
                sql.append("                z.czr,");
                sql.append("               y.qszt,");
                sql.append("               to_char(y.djsj, 'yyyy-mm-dd') djsj,");
                sql.append("               x.proid yproid,");
                sql.append("               z.zsid, ");
                // The ly column tags the row source. '1' is a bdc_yg record, and '2' is a legacy
                // gd_yg record, which uses its certificate number ygdjzmh as zsid.
                sql.append("               '1' ly,");
                sql.append("               y.qlid");
                sql.append("          from bdc_yg y");
                sql.append("          inner join bdc_xm x");
                sql.append("            on x.proid = y.proid");
                sql.append("          inner join bdc_xm_rel e");
                sql.append("            on x.proid = e.proid");
                sql.append("          inner join bdc_zd_sqlx s");
                sql.append("            on x.sqlx = s.dm");
                sql.append("          inner join bdc_xmzs_rel r");
                sql.append("            on x.proid = r.proid");
                sql.append("          inner join bdc_zs z");
                sql.append("            on r.zsid = z.zsid  ");
                // All three arms bind the same :bdcdyid. In the first two arms it is a bdc_bdcdy
                // id, and in the last arm it is compared with gd_bdc_ql_rel.bdcid.
                sql.append("            where 1=1 and y.bdcdyid=:bdcdyid");
                sql.append("  union all");
                sql.append("        select f.djlx ,");
                // strcat aggregates all 'qlr' holders of one notice into a single czr value. For
                // that reason, every other selected column is repeated in the GROUP BY below.
                sql.append("                strcat(q.qlr) czr,");
                sql.append("               nvl(f.iszx, 0) + 1 qszt,");
                sql.append("                to_char(f.djsj, 'yyyy-mm-dd') djsj,");
                sql.append("               m.proid yproid,");
                sql.append("               f.ygdjzmh zsid, ");
                sql.append("                '2' ly,");
                sql.append("               f.ygid qlid");
                sql.append("          from gd_yg f");
                sql.append("         inner join gd_bdc_ql_rel r");
                sql.append("            on f.ygid = r.qlid");
                sql.append("         inner join gd_dyh_rel f1");
                sql.append("            on r.bdcid = f1.gdid");
                sql.append("         inner join bdc_bdcdy h");
                sql.append("            on f1.bdcdyh = h.bdcdyh");
                sql.append("         inner join gd_xm m");
                sql.append("            on m.proid = f.proid");
                sql.append("          left join gd_qlr q");
                sql.append("            on f.ygid = q.qlid");
                // This arm only returns legacy notices whose project has already been carried into
                // a bdc_xm through bdc_xm_rel. The qlrlx filter in WHERE also drops notices that
                // have no 'qlr' holder row.
                sql.append("          inner join bdc_xm_rel e");
                sql.append("            on m.proid = e.yproid");
                sql.append("          inner join bdc_xm x");
                sql.append("            on e.proid = x.proid");
                sql.append("         where q.qlrlx = 'qlr' and h.bdcdyid=:bdcdyid");
                sql.append("         group by f.djlx,");
                sql.append("                   nvl(f.iszx, 0) + 1,");
                sql.append("                  x.proid,");
                sql.append("                  m.proid,");
                sql.append("                  f.ygdjzmh, ");
                sql.append("                   f.ygid,f.djsj");
                // This arm keeps the qlrlx condition inside the LEFT JOIN. Notices without a 'qlr'
                // holder therefore still appear, with a null czr, and migration through bdc_xm_rel
                // is not required.
                sql.append(" union all select f.djlx sqlx,");
                sql.append("                strcat(q.qlr) czr,");
                sql.append("               nvl(f.iszx, 0) + 1 qszt,");
                sql.append("                to_char(f.djsj, 'yyyy-mm-dd') djsj,");
                sql.append("               m.proid yproid,");
                sql.append("               f.ygdjzmh zsid, ");
                sql.append("                '2' ly,");
                sql.append("               f.ygid qlid");
                sql.append("          from gd_yg f");
                sql.append("         inner join gd_bdc_ql_rel r");
                sql.append("            on f.ygid = r.qlid");
                sql.append("         inner join gd_dyh_rel f1");
                sql.append("            on r.bdcid = f1.gdid");
                sql.append("         inner join bdc_bdcdy h");
                sql.append("            on f1.bdcdyh = h.bdcdyh");
                sql.append("         inner join gd_xm m");
                sql.append("            on m.proid = f.proid");
                sql.append("          left join gd_qlr q");
                sql.append("            on f.ygid = q.qlid and q.qlrlx = 'qlr'");
                sql.append("         where  h.bdcdyid=:bdcdyid");
                sql.append("         group by f.djlx,");
                sql.append("                   nvl(f.iszx, 0) + 1,");
                sql.append("                   m.proid,");
                sql.append("                  f.ygdjzmh, ");
                sql.append("                  f.ygid,f.djsj ");
                // This arm matches a legacy land/house id passed directly as :bdcdyid through
                // gd_bdc_ql_rel. It has no bdc_bdcdy join, so it covers units that exist only in
                // the gd tables.
                sql.append(" union all select f.djlx sqlx,");
                sql.append("               strcat(q.qlr) czr,");
                sql.append("               nvl(f.iszx, 0) + 1 qszt,");
                sql.append("               to_char(f.djsj, 'yyyy-mm-dd') djsj,");
                sql.append("               f.proid yproid,");
                sql.append("               f.ygdjzmh zsid,");
                sql.append("               '2' ly,");
                sql.append("               f.ygid qlid");
                sql.append("          from gd_yg f");
                sql.append("         inner join gd_bdc_ql_rel r");
                sql.append("            on f.ygid = r.qlid");
                sql.append("          left join gd_qlr q");
                sql.append("            on f.ygid = q.qlid");
                sql.append(" and q.qlrlx = 'qlr'");
                sql.append("         where r.bdcid = :bdcdyid");
                sql.append("         group by f.djlx,");
                sql.append("                  nvl(f.iszx, 0) + 1,");
                sql.append("                  f.proid,");
                sql.append("                  f.ygdjzmh, ");
                sql.append("                  f.ygid, ");
                sql.append("                  f.djsj ");
            }
            // Rows whose project id is null are removed here. djsj is a 'yyyy-mm-dd' string, so
            // the ascending text sort is also chronological.
            sql.append(" ) t where t.yproid is not null");
            sql.append(" order by t.djsj asc");
            return queryForList(sql.toString(), map);
        }else if(StringUtils.isNotBlank(isLsbLjQuery)&&StringUtils.equals(isLsbLjQuery,"true")){
            StringBuilder lySql=new StringBuilder();
            String ly = "";
            // Without a bdcdyid no source can be detected, and the SQL builder stays empty.
            if(StringUtils.isNotBlank(bdcdyid)) {
                // 判断来源：1 bdc_bdcdy，2 gd_td，3 gd_fw
                lySql.append(" select distinct t.ly ");
                lySql.append(" from (select '1' ly, d.bdcdyid");
                lySql.append("          from bdc_bdcdy d");
                lySql.append("        union all");
                lySql.append("        select '2' ly, t.tdid bdcdyid");
                lySql.append("          from gd_td t");
                lySql.append("        union all");
                lySql.append("        select '3' ly, f.fwid bdcdyid from gd_fw f) t where t.bdcdyid =:bdcdyid ");

                List<Map<String, Object>> lyList = queryForList(lySql.toString(), map);
                if(CollectionUtils.isNotEmpty(lyList)){
                    sql.append(" select distinct t.sqlx,");
                    sql.append("                t.czr,");
                    sql.append("                case");
                    sql.append("                  when t.qszt = 2 then ");
                    sql.append("                   '历史'");
                    // The legacy arms below produce qszt through to_char, so they yield '1' or '2'
                    // as text. bdc rows carry their own qszt. Any value that is neither 2 nor '1'
                    // is shown as '历史' here, unlike the "false" branch, which shows '临时'.
                    sql.append("                  when t.qszt = '1' then ");
                    sql.append("                   '现势'");
                    sql.append("                  else ");
                    sql.append("                   '历史'");
                    sql.append("                end qszt,");
                    sql.append("                t.djsj,");
                    sql.append("                t.yproid,");
                    sql.append("                t.zsid,");
                    sql.append("                t.ly,");
                    sql.append("                t.qlid");
                    sql.append("  from ( ");
                    // The ly value selects which system the chain walk starts in. The union then
                    // appends the linked history from the other system, as long as a bridging qlid
                    // is found.
                    ly = lyList.get(0).get("ly") != null ? lyList.get(0).get("ly").toString() : "";
                    if(StringUtils.isNotBlank(ly)&&StringUtils.equals(ly,"1")){
                        sql.append(" select s.mc sqlx,");
                        sql.append("       b.qlr czr,");
                        sql.append("       b.qszt,");
                        sql.append("        to_char(b.dbsj, 'yyyy-mm-dd') djsj,");
                        sql.append("       x.proid yproid,");
                        sql.append("       z.zsid, ");
                        sql.append("       '1' ly,");
                        sql.append("       b.qlid");
                        sql.append("  from bdc_yg y");
                        sql.append(" inner join (select t1.qlr, t1.qszt, t1.dbsj, t1.qlid");
                        sql.append("               from (select h.qlr, h.qszt, h.dbsj, h.qlid");
                        sql.append("                       from bdc_ls_ql_bh h");
                        sql.append("                      inner join bdc_bdcdy c");
                        sql.append("                         on h.bdcdyh = c.bdcdyh");
                        // The two CONNECT BY walks start from the same unit's history rows. The
                        // first walk goes toward predecessors (qlid = prior yqlid) and the second
                        // toward successors. The start rows appear in both walks and are collapsed
                        // by the outer DISTINCT.
                        sql.append("                      start with c.bdcdyid = :bdcdyid");
                        sql.append("                     connect by h.qlid = prior h.yqlid");
                        sql.append("                     union all");
                        sql.append("                     select h.qlr, h.qszt, h.dbsj, h.qlid");
                        sql.append("                       from bdc_ls_ql_bh h");
                        sql.append("                      inner join bdc_bdcdy c");
                        sql.append("                         on h.bdcdyh = c.bdcdyh");
                        sql.append("                      start with c.bdcdyid = :bdcdyid");
                        sql.append("                     connect by h.yqlid = prior h.qlid) t1");
                        sql.append("                          ) b");
                        // Only history rows that are themselves advance-notice rights
                        // (bdc_yg.qlid) survive this join.
                        sql.append("    on y.qlid = b.qlid");
                        sql.append(" inner join bdc_xm x");
                        sql.append("    on x.proid = y.proid");
                        sql.append(" inner join bdc_xmzs_rel re");
                        sql.append("    on x.proid = re.proid");
                        sql.append(" inner join bdc_zs z");
                        sql.append("    on re.zsid = z.zsid ");
                        sql.append("  left join bdc_zd_sqlx s");
                        sql.append("    on x.sqlx = s.dm");
                        sql.append(" where 1 = 1");
                        StringBuilder ygSql=new StringBuilder();
                        String yqlid = "";
                        // The predecessor chain is walked back and sorted by dbsj ascending. The
                        // first row's yqlid is then taken as the link into the legacy gd history.
                        // If that earliest row has a null yqlid, no legacy arm is added.
                        ygSql.append(" select b.yqlid ");
                        ygSql.append("  from bdc_yg y");
                        ygSql.append(" inner join bdc_ls_ql_bh b");
                        ygSql.append("    on y.qlid = b.qlid ");
                        ygSql.append(" inner join bdc_bdcdy d");
                        ygSql.append("    on b.bdcdyh = d.bdcdyh");
                        ygSql.append(" start with d.bdcdyid = :bdcdyid connect by b.qlid = prior b.yqlid");
                        ygSql.append(" order by b.dbsj asc  ");
                        List<Map<String, Object>> ygList = queryForList(ygSql.toString(), map);
                        if (CollectionUtils.isNotEmpty(ygList)) {
                            Map bdcMap = ygList.get(0);
                            yqlid = bdcMap.get("yqlid") != null ? bdcMap.get("yqlid").toString() : "";
                        }
                        if(StringUtils.isNotBlank(yqlid)){
                            // This writes yqlid into the caller's map. The key is therefore
                            // visible to the caller after return, and it is bound by the final
                            // query.
                            map.put("yqlid",yqlid);
                            sql.append(" union all select q.djlx sqlx,");
                            sql.append("       b.qlr czr,");
                            // The legacy rows in this branch use b.dbsj from the history table
                            // rather than gd_yg.djsj. When dbsj is null, the date becomes '0',
                            // which sorts before every 'yyyy-mm-dd' value.
                            sql.append("       to_char(nvl(q.iszx, 0) + 1) qszt,");
                            sql.append("       nvl(to_char(b.dbsj, 'yyyy-mm-dd'), 0) djsj,");
                            sql.append("       q.proid yproid,");
                            sql.append("       b.cqzh zsid, ");
                            sql.append("       '2' ly,");
                            sql.append("       b.qlid");
                            // The land (td) and house (fw) history tables are both walked from the
                            // same :yqlid. The resulting rows are tagged '2' and '3' respectively,
                            // and only rows whose qlid is a gd_yg.ygid are kept.
                            sql.append("  from gd_yg q");
                            sql.append(" inner join (select t.qlr, t.dbsj, t.cqzh, t.qlid");
                            sql.append("               from (select b1.qlr, b1.dbsj, b1.cqzh, b1.qlid");
                            sql.append("                       from gd_ls_td_ql_bh b1");
                            sql.append("                      start with b1.qlid = :yqlid");
                            sql.append("                     connect by b1.yqlid = prior b1.qlid");
                            sql.append("                     union all");
                            sql.append("                     select b1.qlr, b1.dbsj, b1.cqzh, b1.qlid");
                            sql.append("                       from gd_ls_td_ql_bh b1");
                            sql.append("                      start with b1.qlid = :yqlid");
                            sql.append("                     connect by b1.qlid = prior b1.yqlid) t");
                            sql.append("              order by t.dbsj asc) b");
                            sql.append("    on b.qlid = q.ygid ");
                            sql.append(" union all select q.djlx sqlx,");
                            sql.append("      b.qlr czr,");
                            sql.append("      to_char(nvl(q.iszx, 0) + 1) qszt,");
                            sql.append("      nvl(to_char(b.dbsj, 'yyyy-mm-dd'), 0) djsj,");
                            sql.append("      q.proid yproid,");
                            sql.append("      b.cqzh zsid, ");
                            sql.append("      '3' ly,");
                            sql.append("      b.qlid");
                            sql.append(" from gd_yg q inner join (select t.qlr, t.dbsj, t.cqzh, t.qlid");
                            sql.append("               from (select b1.qlr, b1.dbsj, b1.cqzh, b1.qlid");
                            sql.append("                       from gd_ls_fw_ql_bh b1");
                            sql.append("                      start with b1.qlid = :yqlid");
                            sql.append("                     connect by b1.yqlid = prior b1.qlid");
                            sql.append("                     union all");
                            sql.append("                     select b1.qlr, b1.dbsj, b1.cqzh, b1.qlid");
                            sql.append("                       from gd_ls_fw_ql_bh b1");
                            sql.append("                      start with b1.qlid = :yqlid");
                            sql.append("                     connect by b1.qlid = prior b1.yqlid) t");
                            sql.append("              order by t.dbsj asc) b");
                            sql.append("    on b.qlid = q.ygid");
                        }
                    }else if(StringUtils.isNotBlank(ly)&&StringUtils.equals(ly,"2")){
                        // A legacy land unit: the :bdcdyid value here is a gd_td.tdid matched
                        // through gd_bdc_ql_rel.bdcid, and it is not a bdc_bdcdy id.
                        sql.append(" select q.djlx sqlx,");
                        sql.append("       b.qlr czr,");
                        sql.append("       to_char(nvl(q.iszx, 0) + 1) qszt,");
                        sql.append("       nvl(to_char(b.dbsj, 'yyyy-mm-dd'), 0) djsj,");
                        sql.append("       q.proid yproid,");
                        sql.append("       b.cqzh zsid, ");
                        sql.append("       '2' ly,");
                        sql.append("       b.qlid");
                        sql.append("  from gd_yg q");
                        sql.append(" inner join (select t.qlr, t.dbsj, t.cqzh, t.qlid");
                        sql.append("               from (select b1.qlr, b1.dbsj, b1.cqzh, b1.qlid");
                        sql.append("                       from gd_ls_td_ql_bh b1");
                        sql.append("                      inner join gd_bdc_ql_rel r");
                        sql.append("                         on b1.qlid = r.qlid");
                        sql.append("                      start with r.bdcid = :bdcdyid");
                        sql.append("                     connect by b1.yqlid = prior b1.qlid");
                        sql.append("                     union all");
                        sql.append("                     select b1.qlr, b1.dbsj, b1.cqzh, b1.qlid");
                        sql.append("                       from gd_ls_td_ql_bh b1");
                        sql.append("                      inner join gd_bdc_ql_rel r");
                        sql.append("                         on b1.qlid = r.qlid");
                        sql.append("                      start with r.bdcid = :bdcdyid");
                        sql.append("                     connect by b1.qlid = prior b1.yqlid) t");
                        sql.append("              order by t.dbsj asc) b");
                        sql.append("     on b.qlid = q.ygid ");
                        StringBuilder ygSql=new StringBuilder();
                        String yqlid = "";
                        // The chain is walked forward from the unit's land rights and sorted by
                        // dbsj descending. The first qlid is therefore the most recently
                        // registered right, and it is used below to find bdc records whose yqlid
                        // points back to it.
                        ygSql.append("  select b1.qlid");
                        ygSql.append("   from gd_ls_td_ql_bh b1");
                        ygSql.append("  inner join gd_bdc_ql_rel r");
                        ygSql.append("     on b1.qlid = r.qlid");
                        ygSql.append("  start with r.bdcid = :bdcdyid connect by b1.yqlid = prior b1.qlid");
                        // Rows with a null dbsj sort first under Oracle's default DESC ordering,
                        // so such a row would be picked as the latest.
                        ygSql.append("  order by b1.dbsj desc  ");
                        List<Map<String, Object>> ygList = queryForList(ygSql.toString(), map);
                        if (CollectionUtils.isNotEmpty(ygList)) {
                            Map bdcMap = ygList.get(0);
                            yqlid = bdcMap.get("qlid") != null ? bdcMap.get("qlid").toString() : "";
                        }
                        if (StringUtils.isNotBlank(yqlid)){
                            map.put("yqlid",yqlid);
                            sql.append(" union all select s.mc sqlx,");
                            sql.append("        b.qlr czr,");
                            sql.append("        b.qszt,");
                            sql.append("        to_char(b.dbsj, 'yyyy-mm-dd') djsj,");
                            sql.append("        x.proid yproid,");
                            sql.append("        z.zsid, ");
                            sql.append("        '1' ly,");
                            sql.append("        b.qlid");
                            sql.append("   from bdc_yg y");
                            sql.append("  inner join (select t1.qlr, t1.qszt, t1.dbsj, t1.qlid");
                            sql.append("                from (select h.qlr, h.qszt, h.dbsj, h.qlid");
                            sql.append("                        from bdc_ls_ql_bh h");
                            // Here the walk starts at bdc history rows whose yqlid is the latest
                            // legacy qlid. These are the rights created from that legacy right.
                            sql.append("                       start with h.yqlid = :yqlid");
                            sql.append("                      connect by h.qlid = prior h.yqlid");
                            sql.append("                      union all");
                            sql.append("                      select h.qlr, h.qszt, h.dbsj, h.qlid");
                            sql.append("                        from bdc_ls_ql_bh h");
                            sql.append("                       start with h.yqlid = :yqlid");
                            sql.append("                     connect by h.yqlid = prior h.qlid) t1");
                            sql.append("               order by t1.dbsj asc) b");
                            sql.append("     on y.qlid = b.qlid");
                            sql.append("  inner join bdc_xm x");
                            sql.append("     on x.proid = y.proid");
                            sql.append("  inner join bdc_xmzs_rel re");
                            sql.append("     on x.proid = re.proid");
                            sql.append("  inner join bdc_zs z");
                            sql.append("     on re.zsid = z.zsid ");
                            sql.append("   left join bdc_zd_sqlx s");
                            sql.append("     on x.sqlx = s.dm");
                            sql.append("  where 1 = 1 ");

                        }
                    }else if(StringUtils.isNotBlank(ly)&&StringUtils.equals(ly,"3")){
                        // This is the same flow as the land branch, run against the house history
                        // table gd_ls_fw_ql_bh, with legacy rows tagged '3'.
                        sql.append(" select q.djlx sqlx,");
                        sql.append("       b.qlr czr,");
                        sql.append("       to_char(nvl(q.iszx, 0) + 1) qszt,");
                        sql.append("       nvl(to_char(b.dbsj, 'yyyy-mm-dd'), 0) djsj,");
                        sql.append("       q.proid yproid,");
                        sql.append("       b.cqzh zsid, ");
                        sql.append("       '3' ly,");
                        sql.append("       b.qlid");
                        sql.append("  from gd_yg q inner join (select t.qlr, t.dbsj, t.cqzh, t.qlid");
                        sql.append("               from (select b1.qlr, b1.dbsj, b1.cqzh, b1.qlid");
                        sql.append("                       from gd_ls_fw_ql_bh b1");
                        sql.append("                      inner join gd_bdc_ql_rel r");
                        sql.append("                         on b1.qlid = r.qlid");
                        sql.append("                      start with r.bdcid = :bdcdyid");
                        sql.append("                     connect by b1.yqlid = prior b1.qlid");
                        sql.append("                     union all");
                        sql.append("                     select b1.qlr, b1.dbsj, b1.cqzh, b1.qlid");
                        sql.append("                       from gd_ls_fw_ql_bh b1");
                        sql.append("                      inner join gd_bdc_ql_rel r");
                        sql.append("                         on b1.qlid = r.qlid");
                        sql.append("                      start with r.bdcid = :bdcdyid");
                        sql.append("                     connect by b1.qlid = prior b1.yqlid) t");
                        sql.append("              order by t.dbsj asc) b");
                        sql.append("    on b.qlid = q.ygid");
                        StringBuilder ygSql=new StringBuilder();
                        String yqlid = "";
                        // This picks the most recently registered house right in the chain, the
                        // first row by dbsj descending, as the bridge into bdc_ls_ql_bh.
                        ygSql.append(" select b1.qlid ");
                        ygSql.append("  from gd_ls_fw_ql_bh b1 ");
                        ygSql.append(" inner join gd_bdc_ql_rel r");
                        ygSql.append("    on b1.qlid = r.qlid");
                        ygSql.append(" start with r.bdcid = :bdcdyid connect by b1.yqlid = prior b1.qlid");
                        ygSql.append(" order by b1.dbsj desc   ");
                        List<Map<String, Object>> ygList = queryForList(ygSql.toString(), map);
                        if (CollectionUtils.isNotEmpty(ygList)) {
                            Map bdcMap = ygList.get(0);
                            yqlid = bdcMap.get("qlid") != null ? bdcMap.get("qlid").toString() : "";
                        }
                        if (StringUtils.isNotBlank(yqlid)) {
                            map.put("yqlid",yqlid);
                            sql.append(" union all select s.mc sqlx,");
                            sql.append("       b.qlr czr,");
                            sql.append("       b.qszt,");
                            sql.append("       to_char(b.dbsj, 'yyyy-mm-dd') djsj,");
                            sql.append("       x.proid yproid,");
                            sql.append("       z.zsid, ");
                            sql.append("       '1' ly,");
                            sql.append("       b.qlid");
                            sql.append(" from bdc_yg y  inner join (select t1.qlr, t1.qszt, t1.dbsj, t1.qlid ");
                            sql.append("               from (select h.qlr, h.qszt, h.dbsj, h.qlid");
                            sql.append("                       from bdc_ls_ql_bh h");
                            sql.append("                      start with h.yqlid = :yqlid");
                            sql.append("                     connect by h.qlid = prior h.yqlid");
                            sql.append("                     union all");
                            sql.append("                     select h.qlr, h.qszt, h.dbsj, h.qlid");
                            sql.append("                       from bdc_ls_ql_bh h");
                            sql.append("                      start with h.yqlid = :yqlid");
                            sql.append("                     connect by h.yqlid = prior h.qlid) t1");
                            sql.append("               order by t1.dbsj asc) b");
                            sql.append("    on y.qlid = b.qlid");
                            sql.append(" inner join bdc_xm x");
                            sql.append("    on x.proid = y.proid");
                            sql.append(" inner join bdc_xmzs_rel re");
                            sql.append("    on x.proid = re.proid");
                            sql.append(" inner join bdc_zs z");
                            sql.append("    on re.zsid = z.zsid ");
                            sql.append("  left join bdc_zd_sqlx s");
                            sql.append("    on x.sqlx = s.dm");
                            sql.append(" where 1 = 1 ");
                        }
                    }
                    // This wraps whichever arms were appended. djsj is a 'yyyy-mm-dd' text value,
                    // or '0' for legacy rows with no dbsj, so this ordering is chronological with
                    // the undated rows first.
                    sql.append(" ) t  where 1=1");
                    sql.append(" order by t.djsj");
                }
            }
            // If the ly lookup returned no rows, or if ly is not 1, 2 or 3, nothing was appended
            // to sql before this call.
            return queryForList(sql.toString(), map);
        }
        return null;
    }

    /**
     * Finds the legacy land or house ids whose rights were carried into bdc projects of the given
     * bdclx. The result rows carry an ly of '2' (gd_td) or '3' (gd_fw), matching the source codes
     * used by getYgQlxxList. Any bdclx other than "TD" or "TDFW" returns null.
     */
    @Override
    public List<Map<String, Object>> getBdcdyidList(HashMap<String, Object> map) {
        StringBuilder sql=new StringBuilder();
        String proid = map.get("proid") != null ? map.get("proid").toString() : "";
        String bdclx = map.get("bdclx") != null ? map.get("bdclx").toString() : "";
        // bdclx is used both to choose the branch and as a bound filter on bdc_xm.bdclx. Only
        // projects whose bdclx is literally "TD" or "TDFW" can therefore be returned.
        if(StringUtils.isNotBlank(bdclx)&&StringUtils.equals(bdclx,"TD")){
            // A land id reached through several rights arms, such as ownership, mortgage and
            // seizure, or through several projects is collapsed to a single row by DISTINCT.
            sql.append("select distinct t.bdcdyid,'2'ly");
            // Each arm links a legacy right (tdsyq, dy or cf) to a bdc project through
            // bdc_xm_rel.yproid. Land with no migrated project never appears in the result.
            sql.append("   from (select t.tdid bdcdyid, x1.proid, x1.bdclx");
            sql.append("          from gd_td t");
            sql.append("         inner join gd_bdc_ql_rel t2");
            sql.append("            on t.tdid = t2.bdcid");
            sql.append("         inner join gd_tdsyq t3");
            sql.append("            on t2.qlid = t3.qlid");
            sql.append("         inner join bdc_xm_rel x");
            sql.append("            on t3.proid = x.yproid");
            sql.append("         inner join bdc_xm x1");
            sql.append("            on x.proid = x1.proid");
            sql.append("        union all");
            sql.append("        select t.tdid bdcdyid, x1.proid, x1.bdclx");
            sql.append("          from gd_td t");
            sql.append("         inner join gd_bdc_ql_rel t2");
            sql.append("            on t.tdid = t2.bdcid");
            sql.append("         inner join gd_dy t3");
            sql.append("            on t2.qlid = t3.dyid");
            sql.append("         inner join bdc_xm_rel x");
            sql.append("            on t3.proid = x.yproid");
            sql.append("         inner join bdc_xm x1");
            sql.append("            on x.proid = x1.proid");
            sql.append("        union all");
            sql.append("        select t.tdid bdcdyid, x1.proid,x1.bdclx");
            sql.append("          from gd_td t");
            sql.append("         inner join gd_bdc_ql_rel t2");
            sql.append("            on t.tdid = t2.bdcid");
            sql.append("         inner join gd_cf t3");
            sql.append("            on t2.qlid = t3.cfid");
            sql.append("         inner join bdc_xm_rel x");
            sql.append("            on t3.proid = x.yproid");
            sql.append("         inner join bdc_xm x1");
            sql.append("            on x.proid = x1.proid) t where 1 = 1");
            sql.append(" and t.bdclx=:bdclx");
            // proid is optional. When it is absent, every matching unit across all projects of
            // this bdclx is returned.
            if(StringUtils.isNotBlank(proid)) {
                sql.append(" and t.proid=:proid");
            }
            return queryForList(sql.toString(),map);
        }else if(StringUtils.isNotBlank(bdclx)&&StringUtils.equals(bdclx,"TDFW")){
            // This branch has no DISTINCT. A house id linked through both a gd_fwsyq right and a
            // gd_cf right, or through several projects, appears once per match.
            sql.append("select t.bdcdyid,'3'ly   from (select t.fwid bdcdyid, x1.proid, x1.bdclx");
            sql.append("          from gd_fw t");
            sql.append("         inner join gd_bdc_ql_rel t1");
            sql.append("            on t.fwid = t1.bdcid");
            // Only ownership (fwsyq) and seizure (cf) rights are joined for houses. Mortgages are
            // not included here, unlike the land branch.
            sql.append("         inner join gd_fwsyq t2");
            sql.append("            on t1.qlid = t2.qlid");
            sql.append("         inner join bdc_xm_rel x");
            sql.append("            on x.yproid = t2.proid");
            sql.append("         inner join bdc_xm x1");
            sql.append("            on x.proid = x1.proid");
            sql.append("        union all");
            sql.append("        select t.fwid bdcdyid, x1.proid, x1.bdclx");
            sql.append("          from gd_fw t");
            sql.append("         inner join gd_bdc_ql_rel t1");
            sql.append("            on t.fwid = t1.bdcid");
            sql.append("         inner join gd_cf t2");
            sql.append("            on t1.qlid = t2.cfid");
            sql.append("         inner join bdc_xm_rel x");
            sql.append("            on x.yproid = t2.proid");
            sql.append("         inner join bdc_xm x1");
            sql.append("            on x.proid = x1.proid) t where 1 = 1");
            sql.append(" and t.bdclx=:bdclx");
            // When a proid is given, the result is limited to units of that single bdc project.
            if(StringUtils.isNotBlank(proid)) {
                sql.append(" and t.proid=:proid");
            }
            return queryForList(sql.toString(),map);
        }
        return null;
    }

}
