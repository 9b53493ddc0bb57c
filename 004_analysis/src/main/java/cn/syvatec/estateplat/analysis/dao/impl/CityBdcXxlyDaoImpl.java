/*
 * Each method builds a SQL string over gd_ and bdc_ tables and puts its key (fwid, tdid, bdcdyh or
 * a comma list) into a named-parameter map. It then runs the query through the inherited
 * queryForList. Most methods append 1 = 2 when their key is blank, so blank input yields an empty
 * list rather than an unfiltered read; getQlxxListByBdcdyh instead drops the unit filter. Calls
 * share no state except the logger, and each call assembles its SQL from scratch.
 */
package cn.syvatec.estateplat.analysis.dao.impl;

import cn.syvatec.estateplat.analysis.common.dao.BaseDao;
import cn.syvatec.estateplat.analysis.dao.CityBdcXxlyDao;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.stereotype.Repository;

@Repository
public class CityBdcXxlyDaoImpl extends BaseDao implements CityBdcXxlyDao {
    /**
     * Used only by getBdcInfoList, to log the assembled SQL at info level.
     */
    private Logger logger = Logger.getLogger(getClass());

    /**
     * Collects bdcdyh/bdcid pairs from four UNION ALL branches: house rights, land rights, land
     * reached from a house right through gd_dyh_rel, and gd_yg rows. The gd_yg rows must have a
     * gd_bdc_ql_rel row because of the inner join. UNION ALL keeps duplicates, so one bdcid can
     * appear several times. Rows whose left joins found nothing carry a null bdcid, which never
     * equals :fwid.
     */
    @Override
    public List<Map<String,Object>> getGdQlDyhRel(HashMap<String, Object> map){
        StringBuilder sql = new StringBuilder();
        // fwid is read through CommonUtil.ternaryOperator and, when non-blank, written back into
        // the caller's map under the same key. The :fwid placeholder therefore binds to that
        // string rather than the raw map value.
        String fwid = CommonUtil.ternaryOperator(map.get("fwid"));
        sql.append(" select bdcdyh, bdcid " +
                " from (select g.bdcdyh, r1.bdcid " +
                "          from gd_ql_dyh_rel g " +
                "          left join gd_fwsyq f " +
                "            on g.qlid = f.qlid " +
                "          left join gd_bdc_ql_rel r1 " +
                "            on r1.qlid = f.qlid " +
                "         where 1 = 1" +
                "        UNION ALL" +
                "        select g.bdcdyh, r2.bdcid " +
                "          from gd_ql_dyh_rel g " +
                "          left join gd_tdsyq t " +
                "            on g.qlid = t.qlid " +
                "          left join gd_bdc_ql_rel r2 " +
                "            on r2.qlid = t.qlid " +
                "        union all" +
                "        select g.bdcdyh, rel.bdcid " +
                "          from gd_ql_dyh_rel g " +
                "          left join gd_fwsyq s " +
                "            on g.qlid = s.qlid " +
                "          left join gd_bdc_ql_rel r " +
                "            on s.qlid = r.qlid " +
                "          left join gd_dyh_rel re " +
                "            on r.bdcid = re.gdid " +
                "          left join gd_bdc_ql_rel rel " +
                "            on re.tdid = rel.bdcid " +
                "          left join gd_tdsyq t " +
                "            on t.qlid = rel.qlid " +
                "        union all" +
                "        select r.bdcdyh, l.bdcid " +
                "          from gd_ql_dyh_rel r " +
                "          left join gd_yg y " +
                "            on r.qlid = y.ygid " +
                "         inner join gd_bdc_ql_rel l " +
                "            on y.ygid = l.qlid " +
                "          left join gd_fw w " +
                "            on w.fwid = l.bdcid) a" +
                " where 1=1");
        if (StringUtils.isNotBlank(fwid)) {
            map.put("fwid", fwid);
            sql.append(" and a.bdcid = :fwid");
        } else {
            sql.append(" and 1 = 2  ");
        }
        return queryForList(sql.toString(),map);
    }

    /**
     * Each of the three branches keeps only gd_cf rows whose isjf is null or 0, and exposes a
     * different id under the single fwid column: gd_fw.fwid, gd_td.tdid or bdc_bdcdy.bdcdyh. The
     * one argument is thus compared against house ids, land ids and unit numbers alike; a value
     * that is a gd_td tdid is matched only by the second branch.
     */
    @Override
    public List<Map<String,Object>> getGdCfBdcdyh(String bdcdyh){
        StringBuilder sql = new StringBuilder();
        Map<String,Object> map = new HashMap<String, Object>();
        sql.append(" select t.cfid, t.fwid " +
                "  from (select f.cfid, w.fwid " +
                "          from gd_cf f " +
                "          left join gd_bdc_ql_rel l " +
                "            on l.qlid = f.cfid " +
                "          left join gd_fw w " +
                "            on w.fwid = l.bdcid " +
                "         where 1 = 1 " +
                "           and nvl(f.isjf, 0) = 0" +
                "        UNION ALL" +
                "        select f.cfid, t.tdid fwid " +
                "          from gd_cf f " +
                "          left join gd_bdc_ql_rel l " +
                "            on l.qlid = f.cfid " +
                "          left join gd_td t " +
                "            on t.tdid = l.bdcid " +
                "         where 1 = 1 " +
                "           and nvl(f.isjf, 0) = 0" +
                "        union all" +
                "        select f.cfid, c.bdcdyh fwid " +
                "          from gd_cf f " +
                "          left join gd_bdc_ql_rel a " +
                "            on f.cfid = a.qlid " +
                "          left join gd_dyh_rel b " +
                "            on a.bdcid = b.gdid " +
                "          left join bdc_bdcdy c " +
                "            on b.bdcdyh = c.bdcdyh " +
                "         where 1 = 1 " +
                "           and nvl(f.isjf, 0) = 0) t" +
                " where 1=1 ");
        // bdcdyh is bound even when blank. It then goes unused, because the 1 = 2 condition
        // contains no placeholder.
        map.put("bdcdyh", bdcdyh);
        if (StringUtils.isNotBlank(bdcdyh)) {
            sql.append(" and t.fwid = :bdcdyh");
        } else {
            sql.append(" and 1 = 2  ");
        }
        return queryForList(sql.toString(),map);
    }

    /**
     * Same three-branch shape as getGdCfBdcdyh, over gd_dy and its isjy flag, returning dyid with
     * the matched id.
     */
    @Override
    public List<Map<String,Object>> getGdDyBdcdyh(String bdcdyh){
        StringBuilder sql = new StringBuilder();
        Map<String,Object> map = new HashMap<String, Object>();
        sql.append("  select t.dyid,t.fwid" +
                " from(select y.dyid, w.fwid " +
                "  from gd_dy y " +
                "  left join gd_bdc_ql_rel l " +
                "    on l.qlid = y.dyid " +
                "  left join gd_fw w " +
                "    on w.fwid = l.bdcid" +
                " where 1 = 1 " +
                "   and nvl(y.isjy, 0) = 0" +
                " UNION ALL" +
                " select y.dyid, t.tdid fwid " +
                "  from gd_dy y " +
                "  left join gd_bdc_ql_rel l " +
                "    on l.qlid = y.dyid " +
                "  left join gd_td t " +
                "    on t.tdid = l.bdcid " +
                " where 1 = 1 " +
                "   and nvl(y.isjy, 0) = 0" +
                " union all" +
                " select y.dyid, c.bdcdyh fwid " +
                "  from gd_dy y " +
                "  left join gd_bdc_ql_rel a " +
                "    on y.dyid = a.qlid " +
                "  left join gd_dyh_rel b " +
                "    on a.bdcid = b.gdid " +
                "  left join bdc_bdcdy c " +
                "    on b.bdcdyh = c.bdcdyh " +
                " where 1 = 1 " +
                "   and nvl(y.isjy, 0) = 0)t" +
                " where 1=1");
        map.put("bdcdyh", bdcdyh);
        if (StringUtils.isNotBlank(bdcdyh)) {
            sql.append(" and t.fwid = :bdcdyh");
        } else {
            sql.append(" and 1 = 2  ");
        }
        return queryForList(sql.toString(),map);
    }

    /**
     * Single-branch variant over gd_yg, keeping rows whose iszx is null or 0. It matches only
     * against gd_fw.fwid, so land ids or unit numbers find nothing here.
     */
    @Override
    public List<Map<String,Object>> getGdYgBdcdyh(String bdcdyh){
        StringBuilder sql = new StringBuilder();
        Map<String,Object> map = new HashMap<String, Object>();
        sql.append("   select g.ygid " +
                "  from gd_yg g" +
                " left join gd_bdc_ql_rel l " +
                "    on l.qlid = g.ygid " +
                " left join gd_fw w " +
                "   on w.fwid = l.bdcid" +
                " where 1 = 1 " +
                "  and nvl(g.iszx, 0) = 0");
        map.put("bdcdyh", bdcdyh);
        if (StringUtils.isNotBlank(bdcdyh)) {
            sql.append(" and w.fwid  = :bdcdyh");
        } else {
            sql.append(" and 1 = 2  ");
        }
        return queryForList(sql.toString(),map);
    }

    /**
     * Links each bdc_cf record to a house: bdc_cf's project, then a bdc_xm_rel whose yproid equals
     * a gd_fwsyq proid, then that right's gd_fw by qlid. Only qszt 1 passes; a null qszt counts as
     * 0 and is excluded.
     */
    @Override
    public List<Map<String,Object>> getCfByGdFwid(String fwid){
        StringBuilder sql = new StringBuilder();
        Map<String,Object> map = new HashMap<String, Object>();
        sql.append(" select t.qlid " +
                " from bdc_cf t " +
                " left join bdc_xm t1 " +
                "   on t.proid = t1.proid " +
                " left join bdc_xm_rel t2 " +
                "   on t1.proid = t2.proid " +
                " left join gd_fwsyq t3 " +
                "   on t2.yproid = t3.proid " +
                " left join gd_fw t4 " +
                "   on t3.qlid = t4.qlid" +
                " where 1=1   and nvl(t.qszt, 0) = 1");
        map.put("fwid", fwid);
        if (StringUtils.isNotBlank(fwid)) {
            sql.append(" and t4.fwid  = :fwid");
        } else {
            sql.append(" and 1 = 2  ");
        }
        return queryForList(sql.toString(),map);
    }

    /**
     * Land counterpart of getCfByGdFwid, over bdc_dyaq. Here bdc_xm_rel and gd_tdsyq are inner
     * joins, so a bdc_dyaq row without a project link to a gd_tdsyq right is dropped before the
     * tdid filter.
     */
    @Override
    public List<Map<String,Object>> getDyaByGdTdid(String tdid){
        StringBuilder sql = new StringBuilder();
        Map<String,Object> map = new HashMap<String, Object>();
        sql.append(" select t.qlid " +
                " from bdc_dyaq t " +
                " left join bdc_xm x " +
                "   on t.proid = x.proid " +
                "inner join bdc_xm_rel t1 " +
                "   on x.proid = t1.proid " +
                "inner join gd_tdsyq t2 " +
                "   on t2.proid = t1.yproid " +
                " left join gd_td t3 " +
                "   on t3.tdid = t2.tdid" +
                " where  1=1   and nvl(t.qszt, 0) = 1");
        map.put("tdid", tdid);
        if (StringUtils.isNotBlank(tdid)) {
            sql.append(" and t3.tdid  = :tdid");
        } else {
            sql.append(" and 1 = 2  ");
        }
        return queryForList(sql.toString(),map);
    }

    /**
     * Reads bdc_bdcdy_qlzt. Unlike the other lookups, a blank bdcdyh adds no unit filter at all,
     * so only the qszt fragment, if any, limits the rows.
     */
    @Override
    public List<Map<String,Object>> getQlxxListByBdcdyh(String bdcdyh,String qszt){
        StringBuilder sql = new StringBuilder();
        HashMap<String, String> map = new HashMap<String, String>();
        // qszt is also put into the parameter map, but no :qszt placeholder is written; its value
        // is used only as SQL text.
        if(StringUtils.isNotBlank(qszt)){
            map.put("qszt",qszt);
        }

        map.put("bdcdyh",bdcdyh);
        sql.append("   select bdcdyh," +
                "         qlzt," +
                "         proid," +
                "         qlrmc qlr," +
                "         qlrsfzjzl," +
                "         qlrzjh," +
                "         qlrtxdz," +
                "         qlryb," +
                "         qlrfddbr," +
                "         qlrfddbrdh," +
                "         qlrdlr," +
                "         qlrdlrdh," +
                "         qlrdljg" +
                "    from bdc_bdcdy_qlzt where 1=1 ");
        if(StringUtils.isNotBlank(bdcdyh)){
            sql.append(" and  bdcdyh= :bdcdyh");
        }
        // qszt is a ready-made SQL condition
        if(StringUtils.isNotBlank(qszt)){
            // For example, a qszt of qlzt is not null makes the query end with where 1=1 and
            // bdcdyh= :bdcdyh and qlzt is not null.
            sql.append(" and "+qszt);
        }
        return queryForList(sql.toString(),map);
    }

    /**
     * Turns a comma-separated bdcdyhs string into OR-ed proid equality tests over a five-branch
     * UNION ALL of bdc and gd records. It then groups the result to one row per qlid, proid and
     * zslx.
     */
    @Override
    public List<Map<String,Object>> getBdcInfoList(Map<String, Object> ps){
        StringBuilder sql = new StringBuilder();
        String bdcdyhs = CommonUtil.ternaryOperator(ps.get("bdcdyhs"));
        List<String> bdcdyhList = new ArrayList<String>();
        // String.split drops trailing empty strings. a,b gives two items and a, gives one. An
        // empty string gives one empty item, so proid is compared with an empty string. A lone
        // comma gives none, which takes the 1 = 2 branch.
        String[] bdcdyhArray = bdcdyhs.split(",");
        for (int i=0; i < bdcdyhArray.length; i++){
            bdcdyhList.add(bdcdyhArray[i]);
        }
        // Both the whole list and the per-item keys added later are written into the caller's ps
        // map; only the per-item keys appear in the SQL.
        ps.put("bdcdyhList", bdcdyhList);

        // Columns outside the group by are wrapped in the database function strcat so that each
        // group comes back as a single row.
        sql.append(" select strcat(qlr) qlr," +
                "       strcat(qlrzjh) qlrzjh," +
                "       strcat(zl) zl," +
                "       strcat(fczh) fczh," +
                "       strcat(mj) mj," +
                "       qlid," +
                "       strcat(ghyt) ghyt," +
                "       proid," +
                "       zslx " +
                "  from ( ");
        // Branch over bdc_fdcq. Its where clause tests r.qlrlx and q.qszt, so rows whose left
        // joins to bdc_qlr or bdc_fdcq found nothing are dropped. Those joins therefore act as
        // inner joins, and qszt must be the string 1.
        sql.append(
                " select r.qlrmc   qlr," +
                        "                r.qlrzjh," +
                        "                x.zl," +
                        "                s.bdcqzh  fczh," +
                        "                x.mj," +
                        "                m.bdcdyid," +
                        "                q.qlid," +
                        "                yt.mc ghyt," +
                        "                m.proid ," +
                        "               '' zslx" +
                        "           from bdc_xm m" +
                        "          inner join bdc_xmzs_rel l" +
                        "             on l.proid = m.proid" +
                        "           left join bdc_zs s" +
                        "             on l.zsid = s.zsid" +
                        "          inner join bdc_zs_qlr_rel l2" +
                        "             on l2.zsid = s.zsid" +
                        "           left join bdc_qlr r" +
                        "             on r.qlrid = l2.qlrid" +
                        "           left join bdc_spxx x" +
                        "             on x.proid = m.proid" +
                        "           left join bdc_fdcq q" +
                        "             on q.proid = m.proid" +
                        "           left join bdc_zd_fwyt yt" +
                        "             on q.ghyt = yt.dm" +
                        "          where r.qlrlx = 'qlr' and q.qszt='1' ");
        // Same as the first branch but over bdc_fdcq_dz, taking ghyt from bdc_fwfzxx by qlid. A
        // qlid with several fwfzxx rows therefore contributes several rows.
        sql.append(
                " union all select r.qlrmc   qlr," +
                        "                r.qlrzjh," +
                        "                x.zl," +
                        "                s.bdcqzh  fczh," +
                        "                x.mj," +
                        "                m.bdcdyid," +
                        "                q.qlid," +
                        "                yt.mc ghyt ," +
                        "                m.proid ," +
                        "               '' zslx" +
                        "           from bdc_xm m" +
                        "          inner join bdc_xmzs_rel l" +
                        "             on l.proid = m.proid" +
                        "           left join bdc_zs s" +
                        "             on l.zsid = s.zsid" +
                        "          inner join bdc_zs_qlr_rel l2" +
                        "             on l2.zsid = s.zsid" +
                        "                     left join  bdc_qlr r" +
                        "             on r.qlrid = l2.qlrid" +
                        "           left join bdc_spxx x" +
                        "             on x.proid = m.proid" +
                        "           left join bdc_fdcq_dz q" +
                        "             on q.proid = m.proid" +
                        "           left join bdc_fwfzxx fz" +
                        "             on q.qlid = fz.qlid" +
                        "           left join bdc_zd_fwyt yt" +
                        "             on fz.ghyt = yt.dm" +
                        "          where r.qlrlx = 'qlr'  and q.qszt='1' ");
        // bdc_yg branch. It is the only bdc branch that sets zslx to a fixed non-empty label,
        // which keeps its rows in separate groups from the others.
        sql.append(
                " union all select r.qlrmc   qlr," +
                        "                r.qlrzjh," +
                        "                x.zl," +
                        "                s.bdcqzh  fczh," +
                        "                x.mj," +
                        "                m.bdcdyid," +
                        "                q.qlid," +
                        "                yt.mc ghyt," +
                        "                m.proid," +
                        "               '预告' zslx" +
                        "          from bdc_xm m" +
                        "          inner join bdc_xmzs_rel l" +
                        "             on l.proid = m.proid" +
                        "           left join bdc_zs s" +
                        "             on l.zsid = s.zsid" +
                        "          inner join bdc_zs_qlr_rel l2" +
                        "             on l2.zsid = s.zsid" +
                        "           left join bdc_qlr r" +
                        "             on r.qlrid = l2.qlrid" +
                        "           left join bdc_spxx x" +
                        "             on x.proid = m.proid" +
                        "           left join bdc_yg q" +
                        "             on q.proid = m.proid" +
                        "           left join bdc_zd_fwyt yt" +
                        "             on q.ghyt = yt.dm" +
                        "          where r.qlrlx = 'qlr' and q.qszt='1' ");
        // gd branch over gd_fwsyq. fczh, jzmj and fwid fill the fczh, mj and bdcdyid columns, and
        // a null iszx counts as 0.
        sql.append(
                " union all " +
                        " select r.qlr," +
                        "                r.qlrzjh," +
                        "                w.fwzl   zl," +
                        "                q.fczh   fczh," +
                        "                w.jzmj," +
                        "                w.fwid   bdcdyid," +
                        "                q.qlid," +
                        "                w.ghyt," +
                        "                q.proid," +
                        "                '' zslx" +
                        "           from gd_qlr r" +
                        "           left join gd_fwsyq q" +
                        "             on r.qlid = q.qlid" +
                        "          inner join gd_bdc_ql_rel l" +
                        "             on l.qlid = q.qlid" +
                        "           left join gd_fw w" +
                        "             on w.fwid = l.bdcid" +
                        "          where qlrlx = 'qlr'" +
                        "            and nvl(q.iszx, 0) = '0' ");
        // gd_yg branch. ygdjzmh fills fczh and ygid serves as qlid, with the same label as the
        // bdc_yg branch. The final parenthesis closes the derived table.
        sql.append(
                " union all " +
                        " select r.qlr," +
                        "                r.qlrzjh," +
                        "                w.fwzl   zl," +
                        "                q.ygdjzmh   fczh," +
                        "                w.jzmj," +
                        "                w.fwid   bdcdyid," +
                        "                q.ygid qlid," +
                        "                w.ghyt," +
                        "                q.proid," +
                        "               '预告' zslx" +
                        "          from gd_qlr r" +
                        "          left join gd_yg q" +
                        "            on r.qlid = ygid" +
                        "          inner join gd_bdc_ql_rel l" +
                        "            on l.qlid = q.ygid" +
                        "           left join gd_fw w" +
                        "             on w.fwid = l.bdcid" +
                        "          where qlrlx = 'qlr'" +
                        "            and nvl(q.iszx, 0) = '0' ) where 1=1 ");
        // Each item gets its own placeholder (bdcdyh0, bdcdyh1 and so on), and the trailing 1 = 2
        // absorbs the last or. For a,b the clause reads and ( proid=:bdcdyh0 or proid=:bdcdyh1 or
        // 1 = 2 ).
        if (CollectionUtils.isNotEmpty(bdcdyhList)) {
            sql.append(" and (");
            for (int i = 0; i < bdcdyhList.size(); i++) {
                String key = "bdcdyh" + i;
                ps.put(key, bdcdyhList.get(i));
                sql.append(" proid=:" + key + " or");
            }
            sql.append(" 1 = 2 )");
        } else {
            sql.append(" and 1 = 2  ");
        }
        // zslx is a grouping key, so a qlid and proid pair that occurs both with and without the
        // label comes back as two rows.
        sql.append("  group by qlid, proid,zslx ");
        logger.info(sql.toString());
        return queryForList(sql.toString(),ps);
    }
}
