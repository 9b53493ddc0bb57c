/*
 * Reads land-right history chains and the business timeline built on them. The chain table
 * gd_ls_td_ql_bh is walked with Oracle hierarchical queries over its qlid and yqlid columns, and
 * each qlid it reaches is joined to gd_tdsyq. getBdcLsBhList walks one way from a start id, and
 * getBdcLsBhListTwo walks both ways. getBdcYwlsylbList and getBdcYwlsylbListTwo pick between
 * getGdTdYwls, which uses the chain, and getGdTdYwlsNoBh, which reads a single right. Both of
 * those look up seizures and mortgages for each right they return. Every query binds named
 * parameters from the caller's map, and some methods add keys to that map before later queries
 * read them.
 */
package cn.syvatec.estateplat.analysis.dao.impl;

import cn.syvatec.estateplat.analysis.common.dao.BaseDao;
import cn.syvatec.estateplat.analysis.dao.GdTdLsBhStrategyDao;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Repository;

/**
 * Repository bean whose queries all run through the inherited queryForList with named parameters
 * taken from a map.
 */
@Repository
public class GdTdLsBhStrategyDaoImpl extends BaseDao implements GdTdLsBhStrategyDao {

    /**
     * Walks the chain from yqlidConnectBdcAndGd and returns one row per land right, with holders,
     * current or history status and registration date, ordered by djsj. If the chain holds no row
     * for the start id, it returns just the start right itself.
     */
    @Override
    public List<Map<String,Object>> getBdcLsBhList(Map<String, Object> params){
        StringBuilder sql = new StringBuilder();
        // Each step goes to the row whose qlid equals the previous row's yqlid, and level counts
        // from 1 at the start row.
        sql.append("select t.qlid,level ")
                .append("              from gd_ls_td_ql_bh t  ")
                .append("         start with t.qlid = :yqlidConnectBdcAndGd" )
                .append("         connect by t.qlid = prior t.yqlid  " )
                .append("         order by level ");
        // The rows are used only to test for emptiness; the second query repeats the same walk
        // inside its own join.
        List<Map<String,Object>> list = this.queryForList(sql.toString(), params);
        // Clears the walk SQL so the builder holds exactly one statement, whichever branch
        // appends.
        sql.setLength(0);
        if(CollectionUtils.isNotEmpty(list)){
            // An iszx of null or 0 gives qszt '现势', 1 gives '历史', and any other value gives null;
            // a missing djsj comes back as 0 instead of a date string.
            sql.append(" select s.djlx, " +
                    "      strcat(q.qlr) czr," +
                    "      case when nvl(s.iszx, 0)='0' then '现势' " +
                    "      when  nvl(s.iszx, 0)='1' then '历史' end qszt, " +
                    "      nvl(to_char(s.djsj, 'yyyy-mm-dd'), 0) djsj, " +
                    "      s.proid  yproid, " +
                    "      s.qlid zsid, " +
                    "      '2' ly, " +
                    "      s.qlid  " +
                    " from gd_tdsyq s " +
                    " inner join (select t.qlid,level " +
                    "              from gd_ls_td_ql_bh t  " +
                    "              start with t.qlid = :yqlidConnectBdcAndGd" +
                    "              connect by t.qlid = prior t.yqlid " +
                    "              order by level " +
                    "            )t  " +
                    "   on s.qlid = t.qlid " +
                    " left join gd_qlr q " +
                    "   on s.qlid = q.qlid " +
                    "group by s.djlx, s.iszx ,s.djsj ,s.proid, s.qlid  order by s.djsj " +
                    " ");
        }
        // Without a chain, the start id is looked up directly, so a start id missing from gd_tdsyq
        // gives an empty list.
        if(CollectionUtils.isEmpty(list)){
            sql.append("select s.djlx, " +
                    "      strcat(q.qlr) czr," +
                    "      case when nvl(s.iszx, 0)='0' then '现势' " +
                    "      when  nvl(s.iszx, 0)='1' then '历史' end qszt, " +
                    "      nvl(to_char(s.djsj, 'yyyy-mm-dd'), 0) djsj, " +
                    "      s.proid yproid, " +
                    "      s.qlid zsid, " +
                    "      '2' ly, " +
                    "      s.qlid  " +
                    " from gd_tdsyq s " +
                    " left join gd_qlr q " +
                    "   on s.qlid = q.qlid " +
                    "where s.qlid = :yqlidConnectBdcAndGd" +
                    " group by s.djlx, s.iszx, s.djsj, s.proid, s.qlid order by s.djsj " +
                    " ");
        }
        // Both branches bind the same yqlidConnectBdcAndGd key, so params must hold it.
        return this.queryForList(sql.toString(), params);
    }
    /**
     * Same row shape as getBdcLsBhList, but centred on currentQlid. The list1 argument only
     * chooses between the chain query and the single-right query; its contents are never read.
     */
    @Override
    public List<Map<String,Object>> getBdcLsBhListTwo(Map<String, Object> params,List<Map<String,Object>> list1){
        StringBuilder sql = new StringBuilder();
        if(CollectionUtils.isNotEmpty(list1)){
            // The union joins two walks from currentQlid: one follows yqlid back, and the other
            // finds the rows whose yqlid points at the current row. Both include the start row.
            sql.append(" select s.djlx, " +
                    "      strcat(q.qlr) czr," +
                    "      case when nvl(s.iszx, 0)='0' then '现势' " +
                    "      when  nvl(s.iszx, 0)='1' then '历史' end qszt, " +
                    "      nvl(to_char(s.djsj, 'yyyy-mm-dd'), 0) djsj, " +
                    "      s.proid yproid, " +
                    "      s.qlid zsid, " +
                    "      '2' ly, " +
                    "      s.qlid  " +
                    " from gd_tdsyq s " +
                    "inner join (select t.qlid " +
                    "              from gd_ls_td_ql_bh t  " +
                    "             start with t.qlid = :currentQlid" +
                    "            connect by t.qlid = prior t.yqlid " +
                    "            union all" +
                    "            select t.qlid " +
                    "              from gd_ls_td_ql_bh t  " +
                    "             start with t.qlid = :currentQlid" +
                    "           connect by prior t.qlid = t.yqlid) t " +
                    "   on s.qlid = t.qlid " +
                    " left join gd_qlr q " +
                    "   on s.qlid = q.qlid " +
                    "group by s.djlx, s.iszx, s.djsj, s.proid, s.qlid order by s.djsj " +
                    " ");
        }
        // An empty or null list1 limits the result to the gd_tdsyq row whose qlid equals
        // currentQlid.
        if(CollectionUtils.isEmpty(list1)){
            sql.append("select s.djlx, " +
                    "      strcat(q.qlr) czr," +
                    "      case when nvl(s.iszx, 0)='0' then '现势' " +
                    "      when  nvl(s.iszx, 0)='1' then '历史' end qszt, " +
                    "      nvl(to_char(s.djsj, 'yyyy-mm-dd'), 0) djsj, " +
                    "      s.proid yproid, " +
                    "      s.qlid zsid, " +
                    "      '2' ly, " +
                    "      s.qlid  " +
                    " from gd_tdsyq s " +
                    " left join gd_qlr q " +
                    "   on s.qlid = q.qlid " +
                    "where s.qlid = :currentQlid" +
                    " group by s.djlx, s.iszx, s.djsj, s.proid, s.qlid order by s.djsj " +
                    " ");
        }
        return this.queryForList(sql.toString(), params);
    }
    /**
     * Maps a registration right id (bdcConnectGdQlid) to a land right through two hops over
     * gd_bdc_ql_rel on a shared bdcid. It then returns the timeline with or without the chain,
     * depending on whether the forward walk from that land right finds rows.
     */
    @Override
    public List<Map<String, Object>> getBdcYwlsylbList(Map<String, Object> map) {
        StringBuilder sql = new StringBuilder();
        List<Map<String, Object>> existLsFwList = null;
        String qlid = "";

        // 根据不动产权利id获取关联的国土权利id
        sql.append(" select s.qlid ")
                .append(" from gd_bdc_ql_rel r ")
                .append("inner join gd_bdc_ql_rel re ")
                .append("   on r.bdcid = re.bdcid ")
                .append("inner join gd_tdsyq s ")
                .append("   on re.qlid = s.qlid ")
                .append("where r.qlid =:bdcConnectGdQlid");

        // Any qlid of the same bdcid that exists in gd_tdsyq can match here, including ones other
        // than the given id.
        List<Map<String, Object>> result = this.queryForList(sql.toString(), map);
        if (CollectionUtils.isNotEmpty(result)) {
            // Only the first matching row is used, and the SQL gives no order, so with several
            // matches the chosen land right is whichever the database returns first.
            Map<String, Object> map1 = result.get(0);
            qlid = CommonUtil.ternaryOperator(map1.get("qlid"));
        }

        // 获取该土地权利对应的历史关系变化链条
        if (StringUtils.isNotBlank(qlid)) {
            // Writes fwQlid into the caller's map. getGdTdYwls and getGdTdYwlsNoBh read it later,
            // so this put must come before the branch below.
            map.put("fwQlid", qlid);
            sql.setLength(0);
            // Walks forward, the opposite way to getBdcLsBhList: each step takes the row whose
            // yqlid equals the previous row's qlid.
            sql.append(" select b.qlr, ")
                    .append("       b.yqlr ywr, ")
                    .append("       b.qlid, ")
                    .append("       level ")
                    .append("  from gd_ls_td_ql_bh b ")
                    .append(" start with b.qlid = :fwQlid ")
                    .append("connect by b.yqlid = prior b.qlid ");

            //土地权利对应的历史关系表
            existLsFwList = this.queryForList(sql.toString(), map);
        }

        // 根据土地权利是否存在历史权利表，处理逻辑
        if (CollectionUtils.isNotEmpty(existLsFwList)) {
            // When no land right was found, existLsFwList stays null and the code takes the
            // no-chain path, which binds the fwQlid key that was never put.
            return this.getGdTdYwls(map);
        } else if (CollectionUtils.isEmpty(existLsFwList)) {
            return this.getGdTdYwlsNoBh(map);
        }
        return null;
    }

    /**
     * Returns the mortgage records linked to the land right in map key qlid through
     * gd_ls_ql_dy_rel. Each row is tagged qllx '18' and ly '3', and ywr holds the holders of that
     * land right.
     */
    private List<Map<String, Object>> getGdFwDyByQlid(HashMap<String, Object> map) {
        //判断权利id
        String qlid = map.get("qlid") != null ? map.get("qlid").toString() : "";

        StringBuilder sql = new StringBuilder();
        // 根据国土权利id,获取抵押及其权利人、义务人
        if (StringUtils.isNotBlank(qlid)) {
            // lcmc takes the name from GD_ZD_FCXT_DJLX when djlx matches a dm there and otherwise
            // falls back to the raw djlx, and distinct removes rows repeated by the joins.
            sql.append(" select distinct '18'qllx,'3'ly,x.proid, ")
                    .append("               s.dyid qlid, ")
                    .append("               x.slbh, ")
                    .append("               nvl(d.mc, s.djlx) lcmc, ")
                    .append("               b1.qlr, ")
                    .append("               b1.ywr, ")
                    .append("               '办结' xmzt, ")
                    .append("               to_char(x.cjsj, 'yyyy-mm-dd') sqsj, ")
                    .append("               to_char(x.bjsj, 'yyyy-mm-dd') bjsj ")
                    .append("  from gd_xm x ")
                    .append("inner join gd_dy s ")
                    .append("   on x.proid = s.proid ")
                    .append("inner join (select t.qlr, ")
                    .append("                      h.ywr, ")
                    .append("                      t.dyid qlid ")
                    .append("                 from gd_ls_dy_bh t ")
                    .append("                inner join gd_ls_ql_dy_rel r ")
                    .append("                   on t.dyid = r.dyid ")
                    .append("                inner join gd_tdsyq s ")
                    .append("                   on r.qlid = s.qlid ")
                    .append("                 left join (select strcat(qlr) ywr, qlid ")
                    .append("                             from gd_qlr ")
                    .append("                            where qlrlx = 'qlr' ")
                    .append("                            group by qlid ")
                    .append("                            order by min(sxh)) h ")
                    .append("                   on r.qlid = h.qlid ")
                    .append("                where r.qlid = :qlid) b1 ")
                    .append("   on s.dyid = b1.qlid ")
                    .append(" left join GD_ZD_FCXT_DJLX d ")
                    .append("    on s.djlx = d.dm");
        }
        // The query binds :qlid from the same map that supplied the check above.
        List<Map<String, Object>> resultList = queryForList(sql.toString(), map);
        return resultList;
    }

    /**
     * Same shape as getGdFwDyByQlid, but for seizure records from gd_cf through gd_ls_ql_cf_rel,
     * tagged qllx '21'.
     */
    private List<Map<String, Object>> getGdFWCfByQlid(HashMap<String, Object> map) {
        //判断国土权利id
        String qlid = map.get("qlid") != null ? map.get("qlid").toString() : "";

        StringBuilder sql = new StringBuilder();
        // 根据国土权利id,获取查封及其权利人、义务人
        if (StringUtils.isNotBlank(qlid)) {
            // Date columns come back as 'yyyy-mm-dd' strings; xmzt is the fixed text '办结' on every
            // row.
            sql.append(" select distinct '21'qllx,'3' ly,x.proid, ")
                    .append("               s.cfid qlid, ")
                    .append("               x.slbh, ")
                    .append("               nvl(d.mc, s.djlx) lcmc, ")
                    .append("               b1.qlr, ")
                    .append("               b1.ywr, ")
                    .append("               '办结' xmzt, ")
                    .append("               to_char(x.cjsj, 'yyyy-mm-dd') sqsj, ")
                    .append("               to_char(x.bjsj, 'yyyy-mm-dd') bjsj ")
                    .append("  from gd_xm x ")
                    .append("inner join gd_cf s ")
                    .append("   on x.proid = s.proid ")
                    .append("inner join (select t.qlr, ")
                    .append("                      h.ywr, ")
                    .append("                      t.cfid qlid ")
                    .append("                 from gd_ls_cf_bh t ")
                    .append("                inner join gd_ls_ql_cf_rel r ")
                    .append("                   on t.cfid = r.cfid ")
                    .append("                inner join gd_tdsyq s ")
                    .append("                   on r.qlid = s.qlid ")
                    .append("                 left join (select strcat(qlr) ywr, qlid ")
                    .append("                             from gd_qlr ")
                    .append("                            where qlrlx = 'qlr' ")
                    .append("                            group by qlid ")
                    .append("                            order by min(sxh)) h ")
                    .append("                   on r.qlid = h.qlid ")
                    .append("                where r.qlid = :qlid) b1 ")
                    .append("   on s.cfid = b1.qlid ")
                    .append(" left join GD_ZD_FCXT_DJLX d ")
                    .append("    on s.djlx = d.dm");

        }
        List<Map<String, Object>> resultList = queryForList(sql.toString(), map);
        return resultList;
    }

    /**
     * Builds the timeline from the chain. It joins the forward walk from fwQlid with the backward
     * walk from qlid and keeps each distinct row once. For each right it adds that right's
     * seizures, then its mortgages, then the right row itself.
     */
    private List<Map<String, Object>> getGdTdYwls(Map<String, Object> map) {
        StringBuilder sql = new StringBuilder();

        List<Map<String, Object>> resultList = new ArrayList<>();
        // The forward walk binds fwQlid, so the caller must have put it in the map.
        sql.append(" select '3' qllx, ")
                .append("       '2' ly, ")
                .append("       x.proid, ")
                .append("       s.qlid, ")
                .append("       x.slbh, ")
                .append("       s.djlx  lcmc, ")
                .append("       b1.qlr, ")
                .append("       b1.ywr, ")
                .append("       '办结' xmzt, ")
                .append("       to_char(x.cjsj, 'yyyy-mm-dd') sqsj, ")
                .append("       to_char(x.bjsj, 'yyyy-mm-dd') bjsj ")
                .append("  from gd_xm x ")
                .append("inner join gd_tdsyq s ")
                .append("   on x.proid = s.proid ")
                .append("inner join (select b.qlr, ")
                .append("                      b.yqlr ywr, ")
                .append("                      b.qlid, ")
                .append("                      level ")
                .append("                 from gd_ls_td_ql_bh b ")
                .append("                start with b.qlid = :fwQlid ")
                .append("               connect by b.yqlid = prior b.qlid ")
                .append("                order by level desc) b1 ")
                .append("   on s.qlid = b1.qlid ");
        //现势权利、正向权利集合
        List<Map<String, Object>> tdsyqList = this.queryForList(sql.toString(), map);

        sql.setLength(0);

        // The backward walk binds :qlid straight from the caller's map rather than fwQlid, so the
        // map must also carry qlid.
        sql.append(" select '3'qllx,'2'ly,x.proid, ")
                .append("       s.qlid, ")
                .append("       x.slbh, ")
                .append("       s.djlx  lcmc, ")
                .append("       b1.qlr, ")
                .append("       b1.ywr, ")
                .append("       '办结' xmzt, ")
                .append("       to_char(x.cjsj, 'yyyy-mm-dd') sqsj, ")
                .append("       to_char(x.bjsj, 'yyyy-mm-dd') bjsj ")
                .append("  from gd_xm x ")
                .append("inner join gd_tdsyq s ")
                .append("   on x.proid = s.proid ")
                .append("inner join (select b.qlr, ")
                .append("                      b.yqlr ywr, ")
                .append("                      b.qlid, ")
                .append("                      level ")
                .append("                 from gd_ls_td_ql_bh b ")
                .append("                start with b.qlid = :qlid ")
                .append("               connect by b.qlid = prior b.yqlid ")
                .append("                order by level asc) b1 ")
                .append("   on s.qlid = b1.qlid ");
        //反向权利
        List<Map<String, Object>> tdsyqTempList = this.queryForList(sql.toString(), map);

        sql.setLength(0);

        // 反向权利中尚未包含的添加到 tdsyqList 里
        if (CollectionUtils.isNotEmpty(tdsyqTempList)) {
            for (int i = 0; i < tdsyqTempList.size(); i++) {
                // contains compares whole row maps by value. A backward row is skipped only if
                // every column matches a forward row; the start right, found by both walks, is
                // therefore kept once.
                if (!tdsyqList.contains(tdsyqTempList.get(i))) {
                    tdsyqList.add(tdsyqTempList.get(i));
                }
            }
        }

        //统一处理逻辑
        HashMap<String,Object> mapTemp = new HashMap<>(); // 临时变量，循环避免重复new
        if (CollectionUtils.isNotEmpty(tdsyqList)) {
            for (int i = 0; i < tdsyqList.size(); i++) {
                Map<String, Object> map1 = tdsyqList.get(i);
                // Rows without a qlid are dropped whole; none of their seizures, mortgages or the
                // row itself reach the result.
                String qlid = CommonUtil.ternaryOperator(map1.get("qlid"));
                if (StringUtils.isNotBlank(qlid)) {
                    mapTemp.put("qlid",qlid);
                    //根据权利id获取抵押
                    List<Map<String, Object>> GdDyList = this.getGdFwDyByQlid(mapTemp);
                    //根据权利id获取查封
                    List<Map<String, Object>> GdCfList = this.getGdFWCfByQlid(mapTemp);
                    //查封不为空,合并到resultList里
                    if (CollectionUtils.isNotEmpty(GdCfList)) {
                        // Example: rights A and B, where A has one seizure and two mortgages and B
                        // has none, give [A-seizure, A-mortgage, A-mortgage, A, B].
                        resultList.addAll(GdCfList);
                    }
                    //抵押不为空,合并到resultList里
                    if (CollectionUtils.isNotEmpty(GdDyList)) {
                        resultList.addAll(GdDyList);
                    }
                    //添加权利
                    resultList.add(tdsyqList.get(i));
                }
            }
        }

        return resultList;
    }

    /**
     * Timeline for a land right with no chain: reads only the right whose qlid equals fwQlid and
     * adds its seizures and mortgages in the same order as getGdTdYwls.
     */
    private List<Map<String, Object>> getGdTdYwlsNoBh(Map<String, Object> map) {
        List<Map<String, Object>> resultList = new ArrayList<>();
        StringBuilder sql = new StringBuilder();
        // 无历史变化记录时，仅查询当前土地权利
        sql.append(" select '3' qllx, ")
                .append("       '2' ly, ")
                .append("       x.proid, ")
                .append("       s.qlid, ")
                .append("       x.slbh, ")
                .append("        s.djlx lcmc, ")
                .append("       t.qlr, ")
                .append("       t1.ywr, ")
                .append("       '办结' xmzt, ")
                .append("       to_char(x.cjsj, 'yyyy-mm-dd') sqsj, ")
                .append("       to_char(x.bjsj, 'yyyy-mm-dd') bjsj ")
                .append("  from gd_xm x ")
                .append("inner join gd_tdsyq s ")
                .append("   on x.proid = s.proid ")
                .append(" left join (select strcat(q.qlr) qlr, q.proid ")
                .append("              from gd_qlr q ")
                .append("             where q.qlrlx = 'qlr' ")
                .append("             group by q.proid) t ")
                .append("   on s.proid = t.proid ")
                .append(" left join (select strcat(q.qlr) ywr, q.proid ")
                .append("              from gd_qlr q ")
                .append("             where q.qlrlx = 'ywr' ")
                .append("             group by q.proid) t1 ")
                .append("   on s.proid = t1.proid")
                .append(" where s.qlid = :fwQlid ");
        // Normally one row at most, because the filter is on the right's own qlid, though the
        // proid joins could repeat it.
        List<Map<String, Object>> tdsyqList = this.queryForList(sql.toString(), map);
        HashMap<String,Object> mapTemp = new HashMap<>(); // 临时变量，循环避免重复new
        if (CollectionUtils.isNotEmpty(tdsyqList)) {
            for (int i = 0; i < tdsyqList.size(); i++) {
                Map<String, Object> map1 = tdsyqList.get(i);
                String qlid = CommonUtil.ternaryOperator(map1.get("qlid"));
                if (StringUtils.isNotBlank(qlid)) {
                    mapTemp.put("qlid",qlid);
                    //根据权利id获取抵押
                    List<Map<String, Object>> GdDyList = this.getGdFwDyByQlid(mapTemp);
                    //根据权利id获取查封
                    List<Map<String, Object>> GdCfList = this.getGdFWCfByQlid(mapTemp);
                    //查封不为空,合并到resultList里
                    if (CollectionUtils.isNotEmpty(GdCfList)) {
                        resultList.addAll(GdCfList);
                    }
                    //抵押不为空,合并到resultList里
                    if (CollectionUtils.isNotEmpty(GdDyList)) {
                        resultList.addAll(GdDyList);
                    }
                    //添加权利
                    resultList.add(tdsyqList.get(i));
                }
            }
        }
        return resultList;
    }


    /**
     * Uses currentQlid as fwQlid when it is not blank and otherwise leaves any existing fwQlid. A
     * non-empty list selects the chain timeline; only its emptiness is checked.
     */
    @Override
    public List<Map<String, Object>> getBdcYwlsylbListTwo(Map<String, Object> map,List<Map<String,Object>> list) {
        String currentQlid = CommonUtil.ternaryOperator(map.get("currentQlid"));
        if (StringUtils.isNotBlank(currentQlid)) {
            map.put("fwQlid",currentQlid);
        }
        if (CollectionUtils.isNotEmpty(list)) {
            return this.getGdTdYwls(map);
        } else if(CollectionUtils.isEmpty(list)){
            return this.getGdTdYwlsNoBh(map);
        }
        return null;
    }


}
