/*
 * Builds the property-ownership history lists by running Oracle SQL through BaseDao.queryForList,
 * with the caller's map supplying the named parameters. The two history-change methods first
 * decide whether the ownership id has a chain in gd_ls_fw_ql_bh, then either join the whole chain
 * to gd_fwsyq or look up the single gd_fwsyq row. The business-history methods choose between
 * getGdFwYwls (with a chain) and getGdFwYwlsNoBh (without one) in the same way. Both helpers then
 * place each ownership row after the seizure and mortgage rows fetched for its qlid. The public
 * methods write fwQlid into the caller's map, and the later queries bind that key from the same
 * map.
 */
package cn.syvatec.estateplat.analysis.dao.impl;

import cn.syvatec.estateplat.analysis.common.dao.BaseDao;
import cn.syvatec.estateplat.analysis.dao.GdFwLsBhStrategyDao;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Repository;

/**
 * 房屋历史变化策略实现类
 */
@Repository
public class GdFwLsBhStrategyDaoImpl extends BaseDao implements GdFwLsBhStrategyDao {

    /**
     * 查询历史变化
     */
    @Override
    public List<Map<String, Object>> getBdcLsBhList(Map<String, Object> map) {
        // The first query only tells the two cases apart: its rows are tested for emptiness, and
        // their levels and order are never read.
        StringBuilder sql = new StringBuilder();
        // The hierarchical walk starts at :yqlidConnectBdcAndGd and at each step follows to the
        // row whose qlid equals the current row's yqlid, so it climbs through the predecessors.
        // Level 1 is the start row.
        sql.append("select t.qlid,level " +
        		                "from gd_ls_fw_ql_bh t " +
        		                "start with t.qlid = :yqlidConnectBdcAndGd " +
                                "connect by t.qlid = prior t.yqlid " +
                                "order by level ");
        List<Map<String, Object>> list = queryForList(sql.toString(), map);

        // Clearing the builder lets the second query replace the first in the same buffer; exactly
        // one of the two following branches appends, because their conditions are complementary.
        sql.setLength(0);
        // With a chain, the same predecessor walk is joined to gd_fwsyq. The order by level inside
        // the subquery does not fix the output order; the outer order by djsj does. qszt maps a
        // null or '0' iszx to 现势 and '1' to 历史; any other value gives null. A null djsj comes back
        // as 0.
        if (CollectionUtils.isNotEmpty(list)) {
            sql.append(" select s.djlx, " +
                    "      strcat(q.qlr) czr, " +
                    "      case when nvl(s.iszx, 0)='0' then '现势' " +
                    "      when  nvl(s.iszx, 0)='1' then '历史' end qszt, " +
                    "      nvl(to_char(s.djsj, 'yyyy-mm-dd'), 0) djsj, " +
            		        "      s.proid  yproid," +
                    "      s.qlid zsid, " +
                    "      '3' ly, " +
                    "      s.qlid  " +
                    " from gd_fwsyq s " +
                    " inner join (select t.qlid," +
                    "              level " +
                    "              from gd_ls_fw_ql_bh t " +
                    "              start with t.qlid = :yqlidConnectBdcAndGd " +
                    "              connect by t.qlid = prior t.yqlid " +
                    "              order by level " +
                    "            )t " +
                    "   on s.qlid = t.qlid " +
                    " left join gd_qlr q " +
                    "   on s.qlid = q.qlid " +
                    "group by s.djlx, s.iszx ,s.djsj ,s.proid, s.qlid " +
                    " order by s.djsj " +
                    " ");
        }
        // Without a chain, for example a qlid that has never been transferred and so has no
        // gd_ls_fw_ql_bh row, only that qlid's own gd_fwsyq row is returned, with the same columns
        // as the chained query.
        if (CollectionUtils.isEmpty(list)) {
            sql.append("select s.djlx, " +
                    "      strcat(q.qlr) czr, " +
                    "      case when nvl(s.iszx, 0)='0' then '现势' " +
                    "      when  nvl(s.iszx, 0)='1' then '历史' end qszt, " +
                    "      nvl(to_char(s.djsj, 'yyyy-mm-dd'), 0) djsj, " +
                    "      s.proid yproid, " +
                    "      s.qlid zsid, " +
                    "      '3' ly, " +
                    "      s.qlid " +
                    " from gd_fwsyq s " +
                    " left join gd_qlr q " +
                    "   on s.qlid = q.qlid " +
                    "where s.qlid = :yqlidConnectBdcAndGd " +
                    " group by s.djlx, s.iszx, s.djsj, s.proid, s.qlid order by s.djsj " +
                    " ");
        }
        return queryForList(sql.toString(), map);
    }

    /**
     * 按当前权利向前和向后查询历史变化
     */
    @Override
    public List<Map<String, Object>> getBdcLsBhListTwo(Map<String, Object> map, List<Map<String, Object>> list) {
        // The list argument is only checked for emptiness to pick the query; its contents are not
        // read.
        StringBuilder sql = new StringBuilder();
        if (CollectionUtils.isNotEmpty(list)) {
            // The subquery joins two walks from :currentQlid with union all: the first follows
            // yqlid back to predecessors and the second follows rows whose yqlid is the current
            // qlid forward to successors. The start qlid comes out of both halves, and the group
            // by still yields one row per gd_fwsyq group key.
            sql.append(" select s.djlx, " +
                    "      strcat(q.qlr) czr, " +
                    "      case when nvl(s.iszx, 0)='0' then '现势' " +
                    "      when  nvl(s.iszx, 0)='1' then '历史' end qszt, " +
                    "      nvl(to_char(s.djsj, 'yyyy-mm-dd'), 0) djsj, " +
                    "      s.proid yproid, " +
                    "      s.qlid zsid, " +
                    "      '3' ly, " +
                    "      s.qlid " +
                    " from gd_fwsyq s " +
                    "inner join (select t.qlid " +
                    "              from gd_ls_fw_ql_bh t " +
                    "             start with t.qlid = :currentQlid" +
                    "            connect by t.qlid = prior t.yqlid " +
                    "            union all " +
                    "            select t.qlid " +
                    "              from gd_ls_fw_ql_bh t " +
                    "             start with t.qlid = :currentQlid " +
                    "            connect by prior t.qlid = t.yqlid) t " +
                    "   on s.qlid = t.qlid " +
                    " left join gd_qlr q " +
                    "   on s.qlid = q.qlid " +
                    " group by s.djlx, s.iszx, s.djsj, s.proid, s.qlid order by s.djsj " +
                    " ");
        }
        // With an empty list, only the row for :currentQlid itself is fetched from gd_fwsyq.
        if (CollectionUtils.isEmpty(list)) {
            sql.append("select s.djlx, " +
                    "      strcat(q.qlr) czr, " +
                    "      case when nvl(s.iszx, 0)='0' then '现势' " +
                    "      when  nvl(s.iszx, 0)='1' then '历史' end qszt, " +
                    "      nvl(to_char(s.djsj, 'yyyy-mm-dd'), 0) djsj, " +
                    "      s.proid yproid, " +
                    "      s.qlid zsid, " +
                    "      '3' ly, " +
                    "      s.qlid " +
                    " from gd_fwsyq s " +
                    " left join gd_qlr q " +
                    "   on s.qlid = q.qlid " +
                    "where s.qlid = :currentQlid" +
                    " group by s.djlx, s.iszx, s.djsj, s.proid, s.qlid order by s.djsj " +
                    " ");
        }
        return queryForList(sql.toString(), map);

    }

    /**
     * 查询业务历史一览
     */
    @Override
    public List<Map<String, Object>> getBdcYwlsylbList(Map<String, Object> map) {
        StringBuilder sql = new StringBuilder();
        List<Map<String, Object>> existLsFwList = null;
        String qlid = "";
        // Two gd_bdc_ql_rel rows are paired on bdcid to find the gd_fwsyq ownership rights that
        // share a bdcid with :bdcConnectGdQlid.
        sql.append(" select s.qlid " +
                " from gd_bdc_ql_rel r" +
                " inner join gd_bdc_ql_rel re " +
                "   on r.bdcid = re.bdcid " +
                " inner join gd_fwsyq s " +
                "   on re.qlid = s.qlid where r.qlid =:bdcConnectGdQlid");
        List<Map<String, Object>> result = queryForList(sql.toString(), map);
        // Only the first returned row is used. The query has no order by, so when several rows
        // match, the database decides which qlid is taken.
        if(CollectionUtils.isNotEmpty(result)){
            Map<String,Object> map1 = result.get(0);
            qlid = CommonUtil.ternaryOperator(map1.get("qlid"));
        }
        if(StringUtils.isNotBlank(qlid)){
            // fwQlid is written into the caller's map. The chain query below and both helper
            // queries bind :fwQlid from this map.
            map.put("fwQlid",qlid);
            sql.setLength(0);
            // This walk goes forward: each next row has yqlid equal to the previous row's qlid, so
            // it lists the successors of fwQlid, including fwQlid itself.
            sql.append(" select b.qlr, b.yqlr ywr, b.qlid, level " +
                    "              from gd_ls_fw_ql_bh b " +
                    "             start with b.qlid = :fwQlid" +
                    "            connect by b.yqlid = prior b.qlid ");
            existLsFwList = queryForList(sql.toString(),map);
        }
        // When no qlid was found, existLsFwList stays null, and CollectionUtils.isEmpty treats
        // null as empty, so control goes to getGdFwYwlsNoBh.
        if(CollectionUtils.isNotEmpty(existLsFwList)){
            return getGdFwYwls(map);
        } else if(CollectionUtils.isEmpty(existLsFwList)){
            return getGdFwYwlsNoBh(map);
        }
        return null;
    }

    /**
     * Gathers every ownership record in the chain through fwQlid, then adds the seizure and
     * mortgage records of each one.
     */
    private List<Map<String, Object>> getGdFwYwls(Map<String, Object> map) {
        StringBuilder sql = new StringBuilder();
        List<Map<String, Object>> resultList = new ArrayList<>();
        // Successors of :fwQlid are joined to their gd_xm project through proid. lcmc takes the
        // GD_ZD_FCXT_DJLX name for the djlx code and falls back to the raw code when there is no
        // match.
        sql.append(" select '4' qllx, " +
                "      '3' ly, " +
                "      x.proid, " +
                "      s.qlid, " +
                "      x.slbh, " +
                "      nvl(d.mc, s.djlx) lcmc, " +
                "      b1.qlr, " +
                "      b1.ywr, " +
                "      '办结' xmzt, " +
                "      to_char(x.cjsj, 'yyyy-mm-dd') sqsj, " +
                "      to_char(x.bjsj, 'yyyy-mm-dd') bjsj " +
                " from gd_xm x " +
                "inner join gd_fwsyq s " +
                "   on x.proid = s.proid " +
                "inner join (select b.qlr, b.yqlr ywr, b.qlid, level " +
                "               from gd_ls_fw_ql_bh b " +
                "              start with b.qlid = :fwQlid" +
                "             connect by b.yqlid = prior b.qlid " +
                "             order by level desc) b1 " +
                "   on s.qlid = b1.qlid " +
                " left join GD_ZD_FCXT_DJLX d " +
                "   on s.djlx = d.dm ");
        List<Map<String, Object>> fwsyqList = queryForList(sql.toString(),map);
        // 按 qlid 向前追溯上手权利
        sql.setLength(0);
        // This second walk starts at :qlid, read from the map as given by the caller, and follows
        // yqlid back to predecessors.
        sql.append( " select '4'qllx,'3'ly,x.proid,  " +
                "      s.qlid,  " +
                "      x.slbh,  " +
                "      nvl(d.mc,s.djlx) lcmc,  " +
                "      b1.qlr,  " +
                "      b1.ywr,  " +
                "      '办结' xmzt,  " +
                "      to_char(x.cjsj, 'yyyy-mm-dd') sqsj,  " +
                "      to_char(x.bjsj, 'yyyy-mm-dd') bjsj  " +
                " from gd_xm x " +
                "inner join gd_fwsyq s " +
                "   on x.proid = s.proid " +
                "inner join (select b.qlr, b.yqlr ywr, b.qlid, level " +
                "               from gd_ls_fw_ql_bh b " +
                "              start with b.qlid = :qlid " +
                "             connect by b.qlid = prior b.yqlid " +
                "              order by level asc) b1 " +
                "   on s.qlid = b1.qlid " +
                " left join GD_ZD_FCXT_DJLX d " +
                "   on s.djlx = d.dm ");
        List<Map<String, Object>> fwsyqTempList = queryForList(sql.toString(),map);
        sql.setLength(0);
        if(CollectionUtils.isNotEmpty(fwsyqTempList)){
            for(int i=0; i<fwsyqTempList.size();i++){
                // Map equality compares every column, so a row present in both lists is added only
                // once. If both walks start at A, with successor B and predecessor C, [A,B] and
                // [A,C] merge into [A,B,C]. The start row matches across lists because level is
                // not selected in the outer query.
                if(!fwsyqList.contains(fwsyqTempList.get(i))){
                    fwsyqList.add(fwsyqTempList.get(i));
                }
            }

        }
        // A single parameter map is reused, and its qlid entry is overwritten on each pass.
        HashMap<String, Object> mapTemp = new HashMap<String, Object>();
        if(CollectionUtils.isNotEmpty(fwsyqList)){
            for(int i=0; i< fwsyqList.size();i++){
                Map<String, Object> map1 = fwsyqList.get(i);
                String qlid = CommonUtil.ternaryOperator(map1.get("qlid"));
                // Rows with a blank qlid are dropped from the result entirely, including their own
                // ownership row.
                if(StringUtils.isNotBlank(qlid)){
                    mapTemp.put("qlid",qlid);
                    List<Map<String, Object>> GdDyList = getGdFwDyByQlid(mapTemp);
                    List<Map<String, Object>> GdCfList = getGdFWCfByQlid(mapTemp);
                    if(CollectionUtils.isNotEmpty(GdCfList)){
                        // For each qlid the output order is seizures, then mortgages, then the
                        // ownership row itself.
                        resultList.addAll(GdCfList);
                    }
                    if(CollectionUtils.isNotEmpty(GdDyList)){
                        resultList.addAll(GdDyList);
                    }
                    resultList.add(fwsyqList.get(i));
                }
            }
        }
        return resultList ;
    }


    /**
     * Used when fwQlid has no successor chain. It returns fwQlid's own ownership record, plus its
     * seizures and mortgages, in the same column layout as getGdFwYwls.
     */
    private List<Map<String, Object>> getGdFwYwlsNoBh(Map<String, Object> map) {
        List<Map<String, Object>> resultList = new ArrayList<>();
        StringBuilder sql = new StringBuilder();
        // Within each proid, owner names come from gd_qlr rows with qlrlx 'qlr', and obligor names
        // from rows with qlrlx 'ywr'. The left joins keep the record when either group has no
        // names. lcmc here is the raw djlx code, with no dictionary lookup.
        sql.append(" select '4' qllx, " +
                "      '3' ly, " +
                "      x.proid, " +
                "      s.qlid, " +
                "      x.slbh, " +
                "       s.djlx lcmc, " +
                "      t.qlr, " +
                "      t1.ywr, " +
                "      '办结' xmzt, " +
                "      to_char(x.cjsj, 'yyyy-mm-dd') sqsj, " +
                "      to_char(x.bjsj, 'yyyy-mm-dd') bjsj " +
                " from gd_xm x " +
                "inner join gd_fwsyq s " +
                "   on x.proid = s.proid " +
                " left join (select strcat(q.qlr) qlr, q.proid " +
                "              from gd_qlr q " +
                "             where q.qlrlx = 'qlr' " +
                "             group by q.proid) t " +
                "   on s.proid = t.proid " +
                " left join (select strcat(q.qlr) ywr, q.proid " +
                "              from gd_qlr q " +
                "             where q.qlrlx = 'ywr' " +
                "             group by q.proid) t1 " +
                "   on s.proid = t1.proid " +
                "where s.qlid = :fwQlid ");
        List<Map<String, Object>> fwsyqList = queryForList(sql.toString(),map);
        // The appending here works as in getGdFwYwls: for each non-blank qlid, seizures come
        // first, then mortgages, then the ownership row.
        HashMap<String, Object> mapTemp = new HashMap<String, Object>();
        if(CollectionUtils.isNotEmpty(fwsyqList)){
            for(int i=0; i<fwsyqList.size(); i++){
                Map<String, Object> map1 = fwsyqList.get(i);
                String qlid = CommonUtil.ternaryOperator(map1.get("qlid"));
                if(StringUtils.isNotBlank(qlid)){
                    mapTemp.put("qlid",qlid);
                    List<Map<String, Object>> GdDyList = getGdFwDyByQlid(mapTemp);
                    List<Map<String, Object>> GdCfList = getGdFWCfByQlid(mapTemp);
                    if(CollectionUtils.isNotEmpty(GdCfList)){
                        resultList.addAll(GdCfList);
                    }
                    if(CollectionUtils.isNotEmpty(GdDyList)){
                        resultList.addAll(GdDyList);
                    }
                    resultList.add(fwsyqList.get(i));
                }
            }
        }
        return resultList ;
    }

    /**
     * 查询抵押
     */
    private  List<Map<String, Object>> getGdFwDyByQlid(HashMap<String, Object> map){
        // Both callers in this class call this only after checking that qlid is not blank.
        String qlid = map.get("qlid") != null  ? map.get("qlid").toString() : "" ;
        StringBuilder sql = new StringBuilder();
        if(StringUtils.isNotBlank(qlid)){
            // 查询抵押
            sql.append(" select distinct '18'qllx,'3'ly,x.proid, " +
                    "               s.dyid qlid, " +
                    "               x.slbh, " +
                    "               nvl(d.mc, s.djlx) lcmc, " +
                    "               b1.qlr, " +
                    "               b1.ywr, " +
                    "               '办结' xmzt, " +
                    "               to_char(x.cjsj, 'yyyy-mm-dd') sqsj, " +
                    "               to_char(x.bjsj, 'yyyy-mm-dd') bjsj " +
                    " from gd_xm x " +
                    "inner join gd_dy s " +
                    "   on x.proid = s.proid " +
                    "inner join (select t.qlr, h.ywr, t.dyid qlid " +
                    "              from gd_ls_dy_bh t " +
                    "             inner join gd_ls_ql_dy_rel r " +
                    "                on t.dyid = r.dyid " +
                    "             inner join gd_fwsyq s " +
                    "                on r.qlid = s.qlid " +
                    "              left join (select strcat(qlr) ywr, qlid " +
                    "                          from gd_qlr " +
                    "                         where qlrlx = 'qlr' " +
                    "                         group by qlid " +
                    "                         order by min(sxh)) h " +
                    "                on r.qlid = h.qlid " +
                    "             where r.qlid = :qlid) b1 " +
                    "   on s.dyid = b1.qlid  "+
                    " left join GD_ZD_FCXT_DJLX d " +
                    "   on s.djlx = d.dm ");
        }
        return queryForList(sql.toString(),map);
    }

    /**
     * 查询查封
     */
    private  List<Map<String, Object>> getGdFWCfByQlid(HashMap<String, Object> map){
        String qlid = map.get("qlid") != null  ? map.get("qlid").toString() : "" ;
        StringBuilder sql = new StringBuilder();
        if(StringUtils.isNotBlank(qlid)){
            // 查询查封
            sql.append(" select distinct '21'qllx,'3' ly,x.proid, " +
                    "               s.cfid qlid, " +
                    "               x.slbh, " +
                    "               nvl(d.mc, s.djlx) lcmc, " +
                    "               b1.qlr, " +
                    "               b1.ywr, " +
                    "               '办结' xmzt, " +
                    "               to_char(x.cjsj, 'yyyy-mm-dd') sqsj, " +
                    "               to_char(x.bjsj, 'yyyy-mm-dd') bjsj " +
                    " from gd_xm x " +
                    "inner join gd_cf s " +
                    "   on x.proid = s.proid " +
                    "inner join (select t.qlr, h.ywr, t.cfid qlid " +
                    "              from gd_ls_cf_bh t " +
                    "             inner join gd_ls_ql_cf_rel r " +
                    "                on t.cfid = r.cfid " +
                    "             inner join gd_fwsyq s " +
                    "                on r.qlid = s.qlid " +
                    "              left join (select strcat(qlr) ywr, qlid " +
                    "                          from gd_qlr " +
                    "                         where qlrlx = 'qlr' " +
                    "                         group by qlid " +
                    "                         order by min(sxh)) h " +
                    "                on r.qlid = h.qlid " +
                    "             where r.qlid = :qlid) b1 " +
                    "   on s.cfid = b1.qlid  "+
                    " left join GD_ZD_FCXT_DJLX d " +
                    "   on s.djlx = d.dm ");
        }
        return queryForList(sql.toString(),map);
    }

    /**
     * 按当前权利查询业务历史一览
     */
    @Override
    public List<Map<String, Object>> getBdcYwlsylbListTwo(Map<String, Object> map, List<Map<String, Object>> list) {
        // When currentQlid is present it overwrites fwQlid in the caller's map. Otherwise fwQlid
        // keeps whatever value the map already had, and the helpers bind that value.
        String currentQlid = CommonUtil.ternaryOperator(map.get("currentQlid"));
        if(StringUtils.isNotBlank(currentQlid)){
            map.put("fwQlid",currentQlid);
        }
        // The list is only tested for emptiness: a non-empty list selects the chained history, and
        // an empty or null one selects the single-record history.
        if(CollectionUtils.isNotEmpty(list)){
            return getGdFwYwls(map) ;
        } else if(CollectionUtils.isEmpty(list)){
            return getGdFwYwlsNoBh(map) ;
        }
        return null ;
    }
}
