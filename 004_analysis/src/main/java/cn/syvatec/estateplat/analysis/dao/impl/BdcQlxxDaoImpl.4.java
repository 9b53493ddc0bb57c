package cn.syvatec.estateplat.analysis.dao.impl;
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
     * 预查封登记简要列表
     */
    @Override
    public List<Map<String, Object>> getYcfQlxxList(HashMap<String,Object> map) {
        StringBuilder sql=new StringBuilder();
        // Distinct runs over the whole selected column list, ly included. A record reached through
        // more than one branch still appears once per distinct ly, and branches '3' in the third
        // and fourth subqueries can collapse into one row when every column matches.
        sql.append("select distinct t.cfjg,");
        sql.append("                t.cfwj,");
        sql.append("                case");
        sql.append("                  when t.qszt = 1 then");
        sql.append("                   '现势'");
        sql.append("                  when t.qszt = 2 then");
        sql.append("                   '历史'");
        sql.append("                  else");
        sql.append("                   '临时'");
        sql.append("                end qszt,");
        sql.append("                t.qlid,");
        // zsid repeats qlid so callers that read a zsid key get the same id as qlid.
        sql.append("                t.qlid zsid,");
        sql.append("                t.djsj,");
        sql.append("                t.yproid,");
        sql.append("                t.cflx,");
        sql.append("                t.bdcdyid,");
        sql.append("                t.ly");
        sql.append("  from (select a.cfjg,");
        sql.append("               a.cfwj,");
        // A null qszt becomes 0 here, so the outer case reports it as '临时' rather than dropping or
        // mislabelling the row.
        sql.append("               nvl(a.qszt, 0) qszt,");
        sql.append("               a.qlid,");
        sql.append("               to_char(a.djsj, 'yyyy-mm-dd') djsj,");
        sql.append("               x.proid yproid,");
        sql.append("               a.bdcdyid,");
        sql.append("               a.cflx,");
        sql.append("               '1' ly");
        sql.append("          from bdc_cf a");
        sql.append("         inner join bdc_xm x");
        sql.append("            on x.proid = a.proid");
        sql.append("         inner join bdc_xm_rel r");
        sql.append("            on x.proid = r.proid");
        sql.append("         where x.qllx = '21'");
        sql.append("           and a.cflx = '3'");
        sql.append("        union all");
        sql.append("        select f.cfjg,");
        // to_char on cfwj gives this column a character type, so the union with branch '1' does
        // not mix column types.
        sql.append("               to_char(f.cfwj)cfwj,");
        // isjf is mapped to qszt by adding one, so 0 or null gives 1 ('现势') and 1 gives 2 ('历史');
        // any other value falls to the else branch ('临时') of the outer case.
        sql.append("               nvl(f.isjf, 0) + 1 qszt,");
        sql.append("               f.cfid qlid,");
        // The format 'yyyy-mm-dd hh:MM:ss' makes these djsj values longer than the 'yyyy-mm-dd'
        // strings of branch '1', and a null cfksrq becomes the text 0. Since the outer query sorts
        // on djsj as a string, the 0 rows sort first and mixed formats interleave by text order,
        // not by date.
        sql.append("               nvl(to_char(f.cfksrq, 'yyyy-mm-dd hh:MM:ss'),0) djsj,");
        sql.append("               f.proid yproid,");
        sql.append("               re.tdid bdcdyid,");
        sql.append("               f.cflx,");
        sql.append("               '2' ly");
        sql.append("          from gd_cf f");
        sql.append("         inner join gd_bdc_ql_rel l");
        sql.append("            on f.cfid = l.qlid ");
        sql.append("          inner join gd_dyh_rel re ");
        sql.append("            on l.bdcid= re.tdid");
        sql.append("         where f.cflx = '预查封'");
        sql.append("        union all");
        sql.append("        select f.cfjg,");
        sql.append("               to_char(f.cfwj)cfwj,");
        sql.append("               nvl(f.isjf, 0) + 1 qszt,");
        sql.append("               f.cfid qlid,");
        sql.append("               nvl(to_char(f.cfksrq, 'yyyy-mm-dd hh:MM:ss'),0) djsj,");
        sql.append("               f.proid yproid,");
        sql.append("               l.bdcid bdcdyid,");
        sql.append("               f.cflx,");
        sql.append("               '3' ly");
        sql.append("          from gd_cf f");
        sql.append("         inner join gd_bdc_ql_rel l");
        sql.append("            on l.qlid = f.cfid");
        sql.append("         where f.cflx = '预查封'");
        sql.append("        union all ");
        sql.append("        select f.cfjg,");
        sql.append("               to_char(f.cfwj)cfwj,");
        sql.append("               nvl(f.isjf, 0) + 1 qszt,");
        sql.append("               f.cfid qlid,");
        sql.append("               nvl(to_char(f.cfksrq, 'yyyy-mm-dd hh:MM:ss'), 0) djsj,");
        sql.append("               f.proid yproid,");
        sql.append("               d.bdcdyid bdcdyid,");
        sql.append("               f.cflx,");
        sql.append("               '3' ly");
        sql.append("          from gd_cf f");
        sql.append("         inner join gd_bdc_ql_rel l");
        sql.append("            on l.qlid = f.cfid");
        sql.append("         inner join gd_dyh_rel r");
        sql.append("            on l.bdcid = r.gdid");
        sql.append("         inner join bdc_bdcdy d");
        sql.append("            on r.bdcdyh = d.bdcdyh");
        sql.append("         where f.cflx = '预查封') t");
        sql.append(" where 1 = 1");
        // Appends the bdcdyid filter only when the map value exists and is not blank; otherwise
        // every pre-seizure row from all four branches is returned. The value is bound by name, so
        // the map must keep the key "bdcdyid" for the placeholder.
        if(StringUtils.isNotBlank(map.get("bdcdyid")!=null?map.get("bdcdyid").toString():"")) {
            sql.append(" and t.bdcdyid=:bdcdyid");
        }
        // Sorting uses the formatted djsj string from the inner query, not the original date.
        sql.append("  order by djsj");
        return queryForList(sql.toString(),map);
    }

    /**
     * 查封简要列表
     */
    @Override
    public List<Map<String, Object>> getSdQlxxList(HashMap<String, Object> map) {
        StringBuilder sql=new StringBuilder();
        sql.append("select distinct t.cfjg,");
        sql.append("                t.cfwj,");
        sql.append("                case");
        sql.append("                  when t.qszt = 1 then");
        sql.append("                   '现势'");
        sql.append("                  when t.qszt = 2 then");
        sql.append("                   '历史'");
        sql.append("                  else");
        sql.append("                   '临时'");
        sql.append("                end qszt,");
        sql.append("                t.qlid,");
        sql.append("                t.qlid zsid,");
        sql.append("                t.djsj,");
        sql.append("                t.yproid,");
        sql.append("                t.cflx,");
        sql.append("                t.bdcdyid,");
        sql.append("                t.ly");
        sql.append("  from (select a.cfjg,");
        sql.append("               a.cfwj,");
        sql.append("               nvl(a.qszt, 0) qszt,");
        sql.append("               a.qlid,");
        sql.append("               to_char(a.djsj, 'yyyy-mm-dd') djsj,");
        sql.append("               x.proid yproid,");
        sql.append("               a.bdcdyid,");
        sql.append("               a.cflx,");
        sql.append("               '1' ly");
        sql.append("          from bdc_cf a");
        sql.append("         inner join bdc_xm x");
        sql.append("            on x.proid = a.proid");
        sql.append("         inner join bdc_xm_rel r");
        sql.append("            on x.proid = r.proid");
        sql.append("         where x.qllx = '21'");
        sql.append("           and a.cflx = '3'");
        sql.append("        union all");
        sql.append("        select f.cfjg,");
        // Unlike the pre-seizure query, cfwj is selected here without to_char, so its column type
        // must already be compatible with bdc_cf.cfwj for the union all to run.
        sql.append("               f.cfwj,");
        sql.append("               nvl(f.isjf, 0) + 1 qszt,");
        sql.append("               f.cfid qlid,");
        sql.append("               nvl(to_char(f.cfksrq, 'yyyy-mm-dd hh:MM:ss'),0) djsj,");
        sql.append("               f.proid yproid,");
        sql.append("               re.tdid bdcdyid,");
        sql.append("               f.cflx,");
        sql.append("               '2' ly");
        sql.append("          from gd_cf f");
        sql.append("         inner join gd_bdc_ql_rel l");
        sql.append("            on f.cfid = l.qlid");
        sql.append("          inner join gd_dyh_rel re");
        sql.append("            on l.bdcid= re.tdid");
        sql.append("         where f.cflx = '预查封'");
        sql.append("        union all");
        sql.append("        select f.cfjg,");
        sql.append("               f.cfwj,");
        sql.append("               nvl(f.isjf, 0) + 1 qszt,");
        sql.append("               f.cfid qlid,");
        sql.append("               nvl(to_char(f.cfksrq, 'yyyy-mm-dd hh:MM:ss'),0) djsj,");
        sql.append("               f.proid yproid,");
        sql.append("               l.bdcid bdcdyid,");
        sql.append("               f.cflx,");
        sql.append("               '3' ly");
        sql.append("          from gd_cf f");
        sql.append("         inner join gd_bdc_ql_rel l");
        sql.append("            on l.qlid = f.cfid");
        sql.append("         where f.cflx = '预查封'");
        sql.append("        union all");
        sql.append("        select f.cfjg,");
        sql.append("               f.cfwj,");
        sql.append("               nvl(f.isjf, 0) + 1 qszt,");
        sql.append("               f.cfid qlid,");
        sql.append("               nvl(to_char(f.cfksrq, 'yyyy-mm-dd hh:MM:ss'), 0) djsj,");
        sql.append("               f.proid yproid,");
        sql.append("               d.bdcdyid bdcdyid,");
        sql.append("               f.cflx,");
        sql.append("               '3' ly");
        sql.append("          from gd_cf f");
        sql.append("         inner join gd_bdc_ql_rel l");
        sql.append("            on l.qlid = f.cfid");
        sql.append("         inner join gd_dyh_rel r");
        sql.append("            on l.bdcid = r.gdid");
        sql.append("         inner join bdc_bdcdy d");
        sql.append("            on r.bdcdyh = d.bdcdyh");
        sql.append("         where f.cflx = '预查封') t");
        sql.append(" where 1 = 1");
        // Same rule as the pre-seizure list: the bdcdyid filter is added only for a non-blank
        // value, and the map must carry that key for the named parameter.
        if(StringUtils.isNotBlank(map.get("bdcdyid")!=null?map.get("bdcdyid").toString():"")) {
            sql.append(" and t.bdcdyid=:bdcdyid");
        }
        sql.append("  order by djsj");
        return queryForList(sql.toString(),map);
    }

    /**
     * 历史查询预告登记简要列表
     */
    @Override
    public List<Map<String, Object>> getAllYgQlxxList(HashMap<String,Object> map) {
        // Every parameter is read as a string, with a missing key turned into an empty string, so
        // the checks below only need blank or equality tests.
        String ly=map.get("ly")!=null?map.get("ly").toString():"";
        String bdcdyid=map.get("bdcdyid")!=null?map.get("bdcdyid").toString():"";
        String qlid=map.get("qlid") != null ? map.get("qlid").toString() : "";
        String zsid = map.get("zsid")!=null?map.get("zsid").toString():"";
        String isLsbLjQuery = map.get("isLsbLjQuery")!=null?map.get("isLsbLjQuery").toString():"";

        StringBuilder sql=new StringBuilder();
        // Only the exact strings "false" and "true" pick a query; any other value, or a missing
        // key, falls through to the null return at the end.
        if(StringUtils.isNotBlank(isLsbLjQuery)&&StringUtils.equals(isLsbLjQuery,"false")) {
            sql.append("select distinct t.sqlx,");
            sql.append("                t.yqlid,");
            sql.append("                t.czr,");
            sql.append("                case");
            sql.append("                  when t.qszt = 2 then");
            sql.append("                   '历史'");
            sql.append("                  when t.qszt = 1 then");
            sql.append("                   '现势'");
            sql.append("                  else");
            sql.append("                   '临时'");
            sql.append("                end qszt,");
            sql.append("                t.cjsj,");
            sql.append("                t.djsj,");
            sql.append("                t.proid,");
            sql.append("                t.yproid,");
            sql.append("                t.zsid,");
            sql.append("                t.ly,");
            sql.append("                t.qlid");
            sql.append("  from (select s.mc sqlx,");
            sql.append("               e.yqlid,");
            sql.append("               z.czr,");
            sql.append("               y.qszt,");
            sql.append("               to_char(x.cjsj, 'yyyy-mm-dd') cjsj,");
            sql.append("               to_char(y.djsj, 'yyyy-mm-dd') djsj,");
            sql.append("               x.proid,");
            sql.append("               x.proid yproid,");
            sql.append("               z.zsid,");
            sql.append("               x.bdcdyid,");
            sql.append("               '1' ly,");
            sql.append("               y.qlid");
            sql.append("          from bdc_yg y");
            sql.append("          left join bdc_xm x");
            sql.append("            on x.proid = y.proid");
            sql.append("          left join bdc_xm_rel e");
            sql.append("            on x.proid = e.proid");
            sql.append("          left join bdc_zd_sqlx s");
            sql.append("            on x.sqlx = s.dm");
            sql.append("          left join bdc_xmzs_rel r");
            sql.append("            on x.proid = r.proid");
            sql.append("          left join bdc_zs z");
            sql.append("            on r.zsid = z.zsid");
            // This condition is appended to the on clause of the bdc_zs left join, not to a where
            // clause. A non-matching zsid therefore blanks the certificate columns instead of
            // removing the row.
            if (StringUtils.isNotBlank(ly) && StringUtils.equals(ly, "1") && StringUtils.isNotBlank(zsid)) {
                sql.append(" and z.zsid=:zsid");
            }
            // The old-data branch is added only when ly is "2" or "3". For ly "1" or an empty ly,
            // only the bdc_yg rows are returned.
            if(StringUtils.isNotBlank(ly)&&(StringUtils.equals(ly,"2")||StringUtils.equals(ly,"3"))) {
                sql.append("  union all");
                sql.append("        select s.mc         sqlx,");
                sql.append("               e.yqlid,");
                // strcat merges the names of all qlr holders into one czr value. The group by
                // below keeps one row per notice instead of one row per holder.
                sql.append("               strcat(q.qlr) czr,");
                sql.append("               nvl(f.iszx, 0) + 1 qszt,");
                sql.append("               '0' cjsj, ");
                // This djsj is empty, so the final ordering by djsj cannot sort these rows against
                // the dated ones from the first branch.
                sql.append("               '' djsj,");  //此处djsj置空，使用时djsj不能作为去重的字段
                sql.append("               x.proid,");
                sql.append("               m.proid yproid,");
                sql.append("               f.ygdjzmh zsid,");
                sql.append("               h.bdcdyid,");
                sql.append("               '2' ly,");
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
                sql.append("          left join GD_ZD_FCXT_DJLX s");
                sql.append("            on f.djlx = s.dm");
                sql.append("          left join bdc_xm_rel e");
                sql.append("            on m.proid = e.yproid");
                sql.append("          left join bdc_xm x");
                sql.append("            on e.proid = x.proid");
                // Filtering on q.qlrlx in where turns the left join on gd_qlr into an effective
                // inner join, so notices without a holder of type 'qlr' are dropped.
                sql.append("         where q.qlrlx = 'qlr'");
                if (StringUtils.isNotBlank(qlid)) {
                    sql.append(" and f.ygid =:qlid");
                }
                // The group by lists every non-aggregated select expression; adding a column to
                // the select above requires adding it here as well.
                sql.append(" group by s.mc, ");
                sql.append("                 e.yqlid, ");
                sql.append("                 nvl(f.iszx, 0) + 1, ");
                sql.append("                 x.proid, ");
                sql.append("                 m.proid, ");
                sql.append("                 f.ygdjzmh, ");
                sql.append("                 h.bdcdyid, ");
                sql.append("                 f.ygid ");
            }
            // The closing parenthesis ends the derived table whether or not the union branch was
            // added.
            sql.append(") t where 1=1");
            if (StringUtils.isNotBlank(bdcdyid)) {
                sql.append(" and t.bdcdyid=:bdcdyid");
            }
            sql.append(" order by djsj");
            return queryForList(sql.toString(), map);
        }else if(StringUtils.isNotBlank(isLsbLjQuery)&&StringUtils.equals(isLsbLjQuery,"true")){
            // Here the status mapping differs from the other queries: 1 is '现势', 0 is '临时' and
            // every other value, including 2, is '历史'.
            sql.append("select distinct case");
            sql.append("                  when t.qszt = 1 then");
            sql.append("                   '现势'");
            sql.append("                                                                                                                                                                                                                                              when t.qszt = 0 then");
            sql.append("                   '临时'");
            sql.append("                  else");
            sql.append("                   '历史'");
            sql.append("                end qszt,");
            sql.append("                t.yproid,");
            sql.append("                t.qlrmc,");
            sql.append("                t.djsj,");
            sql.append("                t.ly,");
            sql.append("                t.qlid");
            sql.append("  from ( ");
            // In this mode exactly one inner select is built, chosen by ly. Any other ly leaves
            // the derived table empty, which gives invalid SQL.
            if(StringUtils.isNotBlank(ly)&& StringUtils.equals(ly,"1")){
                sql.append(" select nvl(d.qszt, 0) qszt,");
                sql.append("       d.proid yproid,");
                sql.append("       b.qlr qlrmc,");
                sql.append("       to_char(d.djsj, 'yyyy-mm-dd') djsj,");
                // cjsj is selected here but not in the outer list, so it does not take part in
                // distinct or ordering.
                sql.append("       to_char(x.cjsj, 'yyyy-mm-dd') cjsj,");
                sql.append("       '1' ly,");
                sql.append("       d.qlid");
                sql.append("  from bdc_yg d");
                sql.append(" inner join bdc_xm x");
                sql.append("    on d.proid = x.proid");
                sql.append(" inner join bdc_ls_ql_dy_rel r");
                sql.append("    on d.qlid = r.dyid");
                sql.append(" inner join bdc_ls_ql_bh b");
                sql.append("    on r.qlid = b.qlid");
                // Each branch binds :qlid without a blank check, so the map must contain a qlid
                // entry whenever this mode is used.
                sql.append(" where b.qlid = :qlid ");
            }else if(StringUtils.isNotBlank(ly)&& StringUtils.equals(ly,"2")){
                sql.append(" select nvl(f.iszx, 0) + 1 qszt,");
                sql.append("        f.proid yproid,");
                sql.append("        s.qlr qlrmc,");
                sql.append("       to_char(f.djsj, 'yyyy-mm-dd') djsj,");
                sql.append("         '2' ly,");
                sql.append("       f.ygid qlid");
                sql.append("  from gd_yg f");
                sql.append(" inner join gd_ls_ql_dy_rel rw");
                sql.append("    on f.ygid = rw.dyid");
                sql.append(" inner join gd_ls_td_ql_bh s");
                sql.append("    on rw.qlid = s.qlid");
                sql.append(" inner join gd_bdc_ql_rel re");
                sql.append("    on s.qlid = re.qlid");
                sql.append(" where s.qlid = :qlid ");
            }else if(StringUtils.isNotBlank(ly)&& StringUtils.equals(ly,"3")){
                sql.append(" select nvl(f.iszx, 0) + 1 qszt,");
                sql.append("       f.proid yproid,");
                sql.append("       s.qlr qlrmc,");
                sql.append("       to_char(f.djsj, 'yyyy-mm-dd') djsj,");
                sql.append("       '3' ly,");
                sql.append("       f.ygid qlid");
                sql.append("  from gd_yg f");
                sql.append(" inner join gd_ls_ql_dy_rel rw");
                sql.append("    on f.ygid = rw.dyid");
                sql.append(" inner join gd_ls_fw_ql_bh s");
                sql.append("    on rw.qlid = s.qlid");
                sql.append(" inner join gd_bdc_ql_rel re");
                sql.append("    on s.qlid = re.qlid");
                sql.append(" where s.qlid = :qlid ");
            }
            sql.append(" ) t order by t.djsj ");
            return queryForList(sql.toString(), map);
        }
        // Returns null rather than an empty list when isLsbLjQuery is neither "true" nor "false",
        // so callers must check for null.
        return null;
    }


}
