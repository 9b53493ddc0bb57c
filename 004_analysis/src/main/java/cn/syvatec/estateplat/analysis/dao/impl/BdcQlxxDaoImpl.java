package cn.syvatec.estateplat.analysis.dao.impl;

import cn.syvatec.estateplat.analysis.common.constants.Constants;
import cn.syvatec.estateplat.analysis.common.dao.BaseDao;
import cn.syvatec.estateplat.analysis.dao.BdcQlxxDao;
import cn.syvatec.estateplat.analysis.service.impl.BdcLsBhStrategyServiceImpl;
import cn.syvatec.estateplat.analysis.service.impl.GdFwLsBhStrategyServiceImpl;
import cn.syvatec.estateplat.analysis.service.impl.GdTdLsBhStrategyServiceImpl;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.GdFw;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Repository;

/**
 * Read-only DAO that builds the right-change history for one unit. It combines the new
 * registration chain (bdc_ls_ql_bh) with the older land and house chains (gd_ls_td_ql_bh and
 * gd_ls_fw_ql_bh) using Oracle hierarchical queries.
 */
@Repository
public class BdcQlxxDaoImpl extends BaseDao implements BdcQlxxDao {
    private Logger logger = Logger.getLogger(this.getClass());

    @Autowired
    protected NamedParameterJdbcTemplate namedParameterJdbcTemplate;
    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private BdcLsBhStrategyServiceImpl bdcLsBhStrategyServiceImpl;
    @Autowired
    private GdFwLsBhStrategyServiceImpl gdFwLsBhStrategyServiceImpl;
    @Autowired
    private GdTdLsBhStrategyServiceImpl gdTdLsBhStrategyServiceImpl;


    /**
     * 权利信息历史变更
     */
    @Override
    public List<Map<String, Object>> getQlxxList(HashMap<String, Object> map) {
        StringBuilder sql = new StringBuilder();
        // A missing key becomes "", which matches no row, so an absent bdcdyid leads to empty
        // lookups rather than an exception.
        String bdcdyid = map.get("bdcdyid") != null ? map.get("bdcdyid").toString() : "";
        String currentQlid = map.get("currentQlid") != null ? map.get("currentQlid").toString() : "";
        String isLsbLjQuery = map.get("isLsbLjQuery") != null ? map.get("isLsbLjQuery").toString() : "";
        String bdclxTemp = "";
        String lyTemp = "";
        Example example = new Example(BdcXm.class);
        example.createCriteria().andEqualTo("bdcdyid", bdcdyid);
        // This lookup sets the source flag lyTemp: "1" when a bdc_xm row exists, else "3" when a
        // gd_fw row has this id as fwid, else "2". Only the "false" branch reads lyTemp. The
        // "true" branch recomputes the source from lySql.
        List<BdcXm> bdcXmList = entityMapper.selectByExample(BdcXm.class, example);
        if (CollectionUtils.isNotEmpty(bdcXmList)) {
            // With several projects on one unit, only the first row's bdclx is used. It later
            // decides whether the older chain is followed.
            bdclxTemp = bdcXmList.get(0).getBdclx();
            lyTemp = "1";
        } else if (CollectionUtils.isEmpty(bdcXmList)) {
            Example example1 = new Example(GdFw.class);
            example1.createCriteria().andEqualTo("fwid", bdcdyid);
            List<GdFw> gdfwList = entityMapper.selectByExample(GdFw.class, example1);
            if (CollectionUtils.isNotEmpty(gdfwList)) {
                lyTemp = "3";
            } else {
                lyTemp = "2";
            }
        }
        // "false" path: history is resolved through the strategy helpers, not the inline SQL
        // below.
        if (StringUtils.isNotBlank(isLsbLjQuery) && StringUtils.equals(isLsbLjQuery, "false")) {
            List<Map<String, Object>> result = null;
            List<Map<String, Object>> tdidList = null;
            List<Map<String, Object>> fwidList = null;
            // currentQlid takes precedence over bdcdyid here, but only when the configured area
            // code equals "340221". In other areas a present currentQlid is ignored and bdcdyid is
            // used.
            if (StringUtils.isNotBlank(currentQlid) && StringUtils.equals("340221", Constants.PROPERTIES_AREAR_CODE)) {
                lyTemp = getLyByMap(map);
                result = getLsBhByXmRelQlid(lyTemp, bdclxTemp, map);
            } else if (StringUtils.isNotBlank(bdcdyid)) {
                tdidList = getTdidByBdcdyid(bdcdyid);
                fwidList = getFwidByBdcdyid(bdcdyid);
                result = getLsBhByXmRelBdcdyid(lyTemp,bdclxTemp,map,tdidList,fwidList);
            }
            // Stays null when neither currentQlid (under that area code) nor bdcdyid is present.
            return result;
        } else if (StringUtils.isNotBlank(isLsbLjQuery) && StringUtils.equals(isLsbLjQuery, "true")) {
            List<Map<String, Object>> historyList = new ArrayList<>();
            List<Map<String, Object>> gdTdHistoryList = null;
            // lySql decides which source owns bdcdyid. The comment below lists the ly codes. bdclx
            // comes from character 20 of bdcdyh ('W' gives TD, 'F' gives TDFW) or is fixed per old
            // table.
            StringBuilder lySql = new StringBuilder();
            if (StringUtils.isNotBlank(bdcdyid)) {
                // ly: 1 = bdc_bdcdy, 2 = gd_td, 3 = gd_fw
                lySql.append(" select distinct t.ly, bdclx  from (select '1' ly,               d.bdcdyid,               case                 when substr(d.bdcdyh, 20, 1) = 'W' then                  'TD'                 when substr(d.bdcdyh, 20, 1) = 'F' then                  'TDFW'               end bdclx          from bdc_bdcdy d        union all        select '2' ly, t.tdid bdcdyid, 'TD' bdclx          from gd_td t        union all        select '3' ly, f.fwid bdcdyid, 'TDFW' bdclx from gd_fw f) t where t.bdcdyid =:bdcdyid ");
                // queryForList binds named parameters from the whole map, so every :name used in
                // later SQL must already be a map key when that SQL runs.
                List<Map<String, Object>> lyList = queryForList(lySql.toString(), map);
                if (CollectionUtils.isNotEmpty(lyList)) {
                    // This opens an outer wrapper. The statement at 202 must close it, and both
                    // run only when currentQlid is blank. Change one and you must change the
                    // other, or the SQL is unbalanced. Every inner select feeding it must expose
                    // the columns named here (sqlx, czr, qszt, djsj, yproid, zsid, ly, qlid).
                    if(StringUtils.isBlank(currentQlid)){
                        // Status text mapping: qszt 2 gives '历史', '1' gives '现势', and any other
                        // value or null also gives '历史'.
                        sql.append(" select distinct t.sqlx,                  t.czr,                  case                    when t.qszt = 2 then                     '历史'                    when t.qszt = '1' then                     '现势'                    else                     '历史'                  end qszt,                  t.djsj,                  t.yproid,                  t.zsid,                  t.ly,                  t.qlid    from (");
                    }
                    // Only the first lySql row counts. If the same id appears in more than one
                    // source, which one wins depends on row order.
                    String ly = lyList.get(0).get("ly") != null ? lyList.get(0).get("ly").toString() : "";
                    String bdclx = lyList.get(0).get("bdclx") != null ? lyList.get(0).get("bdclx").toString() : "";
                    if (StringUtils.isNotBlank(ly) && StringUtils.equals(ly, "1")) {
                        StringBuilder bdcTempSql = new StringBuilder();
                        StringBuilder bdcSql = new StringBuilder();
                        // For a new-registration unit, the older predecessor chain is followed
                        // unless the unit's bdclx is "HY" or "TDSL". A blank bdclxTemp also
                        // follows it.
                        if (StringUtils.isBlank(bdclxTemp) ||
                                (StringUtils.isNotBlank(bdclxTemp) && !StringUtils.equals(bdclxTemp, "HY") && !StringUtils.equals(bdclxTemp, "TDSL"))) {
                            String yqlid = "";
                            // Walks backwards from the unit (qlid = prior yqlid). Ordered by dbsj
                            // ascending, the first row's yqlid is the link from the earliest new
                            // record into the older chain.
                            bdcTempSql.append(" select b.yqlid    from bdc_ls_ql_bh b   inner join bdc_bdcdy d      on b.bdcdyh = d.bdcdyh   start with d.bdcdyid = :bdcdyid  connect by b.qlid =prior  b.yqlid   order by b.dbsj asc  ");
                            List<Map<String, Object>> bdcList = queryForList(bdcTempSql.toString(), map);
                            if (CollectionUtils.isNotEmpty(bdcList)) {
                                Map bdcMap = bdcList.get(0);
                                yqlid = bdcMap.get("yqlid") != null ? bdcMap.get("yqlid").toString() : "";
                            }
                            if (StringUtils.isNotBlank(yqlid)) {
                                // Stored so the old-chain SQL can bind :yqlid. This stays in the
                                // caller's map after return.
                                map.put("yqlid", yqlid);
                                // "TDFW" already matches this test, so both TD and TDFW units read
                                // the land chain here.
                                if (StringUtils.isNotBlank(bdclx) && (StringUtils.equals(bdclx, "TD") || StringUtils.equals(bdclx, "TDFW"))) {
                                    StringBuilder gdTdSql = new StringBuilder();
                                    // LEVEL is 1 for the start row and grows by one per step back.
                                    // Ordering level1 descending puts the oldest record first, for
                                    // example levels 3,2,1 become oldest, older, start. Status
                                    // text joins bdc_zd_qszt on iszx+1, so a null iszx counts as 0
                                    // and joins dm 1.
                                    gdTdSql.append(" select distinct s.djlx sqlx,       b1.qlid,       b1.qlr czr,       qs.mc qszt,       nvl(to_char(b1.dbsj, 'yyyy-mm-dd'), 0) djsj,       s.qlid zsid,       '2' ly,       s.proid yproid,       b1.level1   from gd_tdsyq s inner join  ( select t.qlid, t.qlr, t.dbsj, level level1                       from gd_ls_td_ql_bh t                      start with t.qlid =:yqlid                     connect by t.qlid = prior t.yqlid                      ) b1    on s.qlid = b1.qlid    left join bdc_zd_qszt qs   on (nvl(s.iszx, 0) + 1)=qs.dm where 1=1  order by b1.level1 desc");
                                    gdTdHistoryList = queryForList(gdTdSql.toString(), map);
                                    // Old-chain rows are added before new-chain rows, so the list
                                    // reads oldest source first.
                                    historyList.addAll(gdTdHistoryList);
                                } else if (StringUtils.isNotBlank(bdclx) && StringUtils.equals(bdclx, "TDFW")) {
                                    StringBuilder gdFwSql = new StringBuilder();
                                    gdFwSql.append(" select distinct q.mc sqlx,       b1.qlid,       b1.qlr czr,       qs.mc qszt,       nvl(to_char(b1.dbsj, 'yyyy-mm-dd'), 0) djsj,       s.qlid zsid,       '3' ly,       s.proid yproid,       b1.level1   from gd_fwsyq s inner join (select t.qlid, t.qlr, t.dbsj,level  level1               from gd_ls_fw_ql_bh t              start with t.qlid = :yqlid             connect by t.qlid = prior t.yqlid              ) b1    on s.qlid = b1.qlid  left join GD_ZD_FCXT_DJLX q    on s.djlx = q.dm   left join bdc_zd_qszt qs   on nvl(s.iszx, 0) + 1=qs.dm  where 1=1  order by b1.level1 desc ");
                                    List<Map<String, Object>> gdfwHistoryList = queryForList(gdFwSql.toString(), map);
                                    historyList.addAll(gdfwHistoryList);
                                }
                            }
                        }
                        // Runs two walks from the unit's bdcdyh, one backwards (qlid = prior
                        // yqlid) and one forwards (yqlid = prior qlid). The UNION ALL repeats the
                        // start row, and the distinct removes it. Rows whose project qllx is 17–21
                        // are excluded. The final result is ordered by the formatted date string.
                        bdcSql.append(" select distinct s.mc sqlx,                 b.qlid,                 z.czr,                 qs.mc qszt,                 to_char(b.dbsj, 'yyyy-mm-dd') djsj,                 z.zsid,                 '1' ly ,                 x.proid yproid            from (select distinct t.yqlid,                                  t.qlr,                                  t.qszt,                                  t.dbsj,                                  t.bdcdyh,                                  t.cqzh,                                  t.qlid                    from (select b.yqlid,                                 b.qlr,                                 b.qszt,                                 b.dbsj,                                 b.bdcdyh,                                 b.cqzh,                                 b.qlid                            from bdc_ls_ql_bh b                           inner join bdc_bdcdy d                              on b.bdcdyh = d.bdcdyh                           start with d.bdcdyid = :bdcdyid                          connect by b.qlid = prior b.yqlid                          union all                          select b.yqlid,                                 b.qlr,                                 b.qszt,                                 b.dbsj,                                 b.bdcdyh,                                 b.cqzh,                                 b.qlid                            from bdc_ls_ql_bh b                           inner join bdc_bdcdy d                              on b.bdcdyh = d.bdcdyh                           start with d.bdcdyid = :bdcdyid                          connect by b.yqlid = prior b.qlid) t                   order by t.dbsj asc) b           inner join bdc_bdcdy d              on d.bdcdyh = b.bdcdyh           inner join bdc_xm x              on d.bdcdyid = x.bdcdyid           inner join bdc_xmzs_rel re              on x.proid = re.proid           inner join bdc_zs z              on re.zsid = z.zsid            left join bdc_zd_sqlx s              on x.sqlx = s.dm            left join bdc_zd_qszt qs          on b.qszt=qs.dm          where x.qllx not in ('17', '18', '19', '20', '21')  order by djsj  ");
                        List<Map<String, Object>> bdcHistoryList = queryForList(bdcSql.toString(), map);
                        historyList.addAll(bdcHistoryList);
                        // The ly "1" path returns its own list. The wrapper text opened at 92 is
                        // never run.
                        return historyList;

                    } else if (StringUtils.isNotBlank(ly) && StringUtils.equals(ly, "2")) {
                        if(StringUtils.isBlank(currentQlid)){
                            // Inner part of the wrapper for a land-sourced unit. The walk starts
                            // from the gd_bdc_ql_rel row whose bdcid is the unit, in both
                            // directions. qszt is the raw iszx+1 code as text, and the wrapper at
                            // 92 turns it into a label.
                            sql.append(" select s.djlx sqlx,        b1.qlid,        b1.qlr czr,        to_char(nvl(s.iszx, 0) + 1) qszt,        nvl(to_char(b1.dbsj, 'yyyy-mm-dd'), 0) djsj,        s.qlid zsid,        '2' ly,        s.proid yproid   from gd_tdsyq s  inner join (select distinct t.qlid, t.qlr, t.dbsj                from (select t.qlid, t.qlr, t.dbsj                        from gd_ls_td_ql_bh t                       inner join gd_bdc_ql_rel re                          on t.qlid = re.qlid                       start with re.bdcid = :bdcdyid                      connect by t.qlid = prior t.yqlid                      union all                      select t.qlid, t.qlr, t.dbsj                        from gd_ls_td_ql_bh t                       inner join gd_bdc_ql_rel re                          on t.qlid = re.qlid                       start with re.bdcid = :bdcdyid                      connect by t.yqlid = prior t.qlid) t               order by t.dbsj asc) b1     on s.qlid = b1.qlid  where 1 = 1 ");
                            StringBuilder tdSql = new StringBuilder();
                            String yqlid = "";
                            // Walks backwards from the unit. With dbsj descending, the first row's
                            // qlid is the most recent land record, and it becomes the :yqlid that
                            // links into the new chain.
                            tdSql.append(" select b1.qlid     from gd_ls_td_ql_bh b1    inner join gd_bdc_ql_rel r       on b1.qlid = r.qlid    start with r.bdcid = :bdcdyid   connect by b1.qlid =prior b1.yqlid    order by b1.dbsj desc   ");
                            List<Map<String, Object>> tdList = queryForList(tdSql.toString(), map);
                            if (CollectionUtils.isNotEmpty(tdList)) {
                                Map tdMap = tdList.get(0);
                                yqlid = tdMap.get("qlid") != null ? tdMap.get("qlid").toString() : "";
                            }
                            if (StringUtils.isNotBlank(yqlid)) {
                                map.put("yqlid", yqlid);
                                // This UNION ALL follows new-chain records whose yqlid is that
                                // land record, in both directions. Its column count and names must
                                // match the select above it.
                                sql.append(" union all  select s.mc sqlx,          b.qlid,          z.czr,          b.qszt,          to_char(b.dbsj, 'yyyy-mm-dd') djsj,          z.zsid,          '1' ly,          x.proid yproid     from (select distinct t.yqlid,                           t.qlr,                           t.qszt,                           t.dbsj,                           t.bdcdyh,                           t.cqzh,                           t.qlid             from (select b.yqlid,                          b.qlr,                          b.qszt,                          b.dbsj,                          b.bdcdyh,                          b.cqzh,                          b.qlid                     from bdc_ls_ql_bh b                    start with b.yqlid =:yqlid                   connect by b.qlid =prior b.yqlid                   union all                   select b.yqlid,                          b.qlr,                          b.qszt,                          b.dbsj,                          b.bdcdyh,                          b.cqzh,                          b.qlid                     from bdc_ls_ql_bh b                    start with b.yqlid = :yqlid                   connect by b.yqlid = prior b.qlid) t            order by t.dbsj asc) b    inner join bdc_bdcdy d       on d.bdcdyh = b.bdcdyh    inner join bdc_xm x       on d.bdcdyid = x.bdcdyid    inner join bdc_xmzs_rel re       on x.proid = re.proid    inner join bdc_zs z       on re.zsid = z.zsid     left join bdc_zd_sqlx s       on x.sqlx = s.dm    where x.qllx not in ('17', '18', '19', '20', '21')    ");
                            }
                        }else if(StringUtils.isNotBlank(currentQlid)){
                            // The value is written back unchanged. This keeps :currentQlid
                            // bindable even if the key held a non-String before.
                            map.put("currentQlid", currentQlid);
                            StringBuilder gdTdSql = new StringBuilder();
                            StringBuilder bdcSql = new StringBuilder();
                            StringBuilder gdTdTempSql = new StringBuilder();
                            // Backward walk from currentQlid, oldest first (level1 descending, as
                            // explained at 112).
                            gdTdSql.append(" select s.djlx sqlx,       b1.qlid,       b1.qlr czr,       qs.mc qszt,       nvl(to_char(b1.dbsj, 'yyyy-mm-dd'), 0) djsj,       s.qlid zsid,       '2' ly,       s.proid yproid,       b1.level1   from gd_tdsyq s inner join (select t.qlid, t.yqlid, t.qlr, t.dbsj, level level1               from gd_ls_td_ql_bh t              start with t.qlid = :currentQlid             connect by t.qlid = prior t.yqlid              ) b1    on s.qlid = b1.qlid  left join bdc_zd_qszt qs    on nvl(s.iszx, 0) + 1 = qs.dm where 1 = 1 order by b1.level1 desc ");
                            gdTdHistoryList = queryForList(gdTdSql.toString(), map);
                            // Forward walk from the same record, nearest successor first (level1
                            // ascending). Appending it after the backward list gives one
                            // chronological sequence.
                            gdTdTempSql.append(" select s.djlx sqlx,       b1.qlid,       b1.qlr czr,       qs.mc qszt,       nvl(to_char(b1.dbsj, 'yyyy-mm-dd'), 0) djsj,       s.qlid zsid,       '2' ly,       s.proid yproid,       b1.level1   from gd_tdsyq s inner join (select t.qlid, t.yqlid, t.qlr, t.dbsj, level level1               from gd_ls_td_ql_bh t              start with t.qlid = :currentQlid             connect by t.yqlid = prior t.qlid              ) b1    on s.qlid = b1.qlid  left join bdc_zd_qszt qs    on nvl(s.iszx, 0) + 1 = qs.dm where 1 = 1 order by b1.level1 asc ");
                            List<Map<String, Object>> gdTdTempHistoryList = queryForList(gdTdTempSql.toString(), map);
                            if(CollectionUtils.isNotEmpty(gdTdTempHistoryList)){
                                for(int i=0;i<gdTdTempHistoryList.size();i++){
                                    // The maps compare by value, level1 included. The start row
                                    // has level1 = 1 in both walks, so it is dropped once here.
                                    // Other rows have different levels and are kept. The check
                                    // scans the list for each row, so cost grows with the product
                                    // of the two list sizes.
                                    if(!gdTdHistoryList.contains(gdTdTempHistoryList.get(i))){
                                        gdTdHistoryList.add(gdTdTempHistoryList.get(i));
                                    }
                                }
                            }
                            bdcSql.append(" select distinct s.mc sqlx,                 b.qlid,                 z.czr,                 qs.mc qszt,                 to_char(b.dbsj, 'yyyy-mm-dd') djsj,                 z.zsid,                 '1' ly ,                 x.proid yproid            from (select distinct t.yqlid,                                  t.qlr,                                  t.qszt,                                  t.dbsj,                                  t.bdcdyh,                                  t.cqzh,                                  t.qlid                    from (select b.yqlid,                                 b.qlr,                                 b.qszt,                                 b.dbsj,                                 b.bdcdyh,                                 b.cqzh,                                 b.qlid                            from bdc_ls_ql_bh b                           inner join bdc_bdcdy d                              on b.bdcdyh = d.bdcdyh                           start with d.bdcdyid = :bdcdyid                          connect by b.qlid = prior b.yqlid                          union all                          select b.yqlid,                                 b.qlr,                                 b.qszt,                                 b.dbsj,                                 b.bdcdyh,                                 b.cqzh,                                 b.qlid                            from bdc_ls_ql_bh b                           inner join bdc_bdcdy d                              on b.bdcdyh = d.bdcdyh                           start with d.bdcdyid = :bdcdyid                          connect by b.yqlid = prior b.qlid) t                   order by t.dbsj asc) b           inner join bdc_bdcdy d              on d.bdcdyh = b.bdcdyh           inner join bdc_xm x              on d.bdcdyid = x.bdcdyid           inner join bdc_xmzs_rel re              on x.proid = re.proid           inner join bdc_zs z              on re.zsid = z.zsid            left join bdc_zd_sqlx s              on x.sqlx = s.dm            left join bdc_zd_qszt qs          on b.qszt=qs.dm          where x.qllx not in ('17', '18', '19', '20', '21')   order by djsj ");
                            List<Map<String, Object>> bdcHistoryList = queryForList(bdcSql.toString(), map);
                            // New-chain rows found from bdcdyid follow the land rows. They are not
                            // linked to currentQlid.
                            gdTdHistoryList.addAll(bdcHistoryList);
                            return gdTdHistoryList;
                        }
                    } else if (StringUtils.isNotBlank(ly) && StringUtils.equals(ly, "3")) {
                        if(StringUtils.isBlank(currentQlid)){
                            // Same shape as the land case, for house rights. Registration type
                            // names come from GD_ZD_FCXT_DJLX. The forward half of this union
                            // reads gd_ls_td_ql_bh, not the house table.
                            sql.append(" select q.mc sqlx,       b1.qlid,       b1.qlr czr,       to_char(nvl(s.iszx, 0) + 1) qszt,       nvl(to_char(b1.dbsj, 'yyyy-mm-dd'), 0) djsj,       s.qlid zsid,       '3' ly,       s.proid yproid  from gd_fwsyq s inner join (select distinct t.qlid, t.qlr, t.dbsj               from (select t.qlid, t.qlr, t.dbsj                       from gd_ls_fw_ql_bh t                      inner join gd_bdc_ql_rel re                         on t.qlid = re.qlid                      start with re.bdcid = :bdcdyid                     connect by t.qlid = prior t.yqlid                     union all                     select t.qlid, t.qlr, t.dbsj                       from gd_ls_td_ql_bh t                      inner join gd_bdc_ql_rel re                         on t.qlid = re.qlid                      start with re.bdcid = :bdcdyid                     connect by t.yqlid = prior t.qlid) t              order by t.dbsj asc) b1    on s.qlid = b1.qlid  left join GD_ZD_FCXT_DJLX q    on s.djlx = q.dm where 1 = 1");
                            StringBuilder fwSql = new StringBuilder();
                            String yqlid = "";
                            // Most recent house record in the backward walk. It becomes the :yqlid
                            // that links into the new chain.
                            fwSql.append(" select b1.qlid     from gd_ls_fw_ql_bh b1    inner join gd_bdc_ql_rel r       on b1.qlid = r.qlid    start with r.bdcid = :bdcdyid   connect by b1.qlid =prior b1.yqlid    order by b1.dbsj desc   ");
                            List<Map<String, Object>> fwList = queryForList(fwSql.toString(), map);
                            if (CollectionUtils.isNotEmpty(fwList)) {
                                Map tdMap = fwList.get(0);
                                yqlid = tdMap.get("qlid") != null ? tdMap.get("qlid").toString() : "";
                            }
                            if (StringUtils.isNotBlank(yqlid)) {
                                map.put("yqlid", yqlid);
                                // Must keep the same column list as the select it is unioned with.
                                sql.append(" union all  select s.mc sqlx,          b.qlid,          z.czr,          b.qszt,          to_char(b.dbsj, 'yyyy-mm-dd') djsj,          z.zsid,          '1' ly,          x.proid yproid     from (select distinct t.yqlid,                           t.qlr,                           t.qszt,                           t.dbsj,                           t.bdcdyh,                           t.cqzh,                           t.qlid             from (select b.yqlid,                          b.qlr,                          b.qszt,                          b.dbsj,                          b.bdcdyh,                          b.cqzh,                          b.qlid                     from bdc_ls_ql_bh b                    start with b.yqlid =:yqlid                   connect by b.qlid =prior b.yqlid                   union all                   select b.yqlid,                          b.qlr,                          b.qszt,                          b.dbsj,                          b.bdcdyh,                          b.cqzh,                          b.qlid                     from bdc_ls_ql_bh b                    start with b.yqlid = :yqlid                   connect by b.yqlid =prior b.qlid) t            order by t.dbsj asc) b    inner join bdc_bdcdy d       on d.bdcdyh = b.bdcdyh    inner join bdc_xm x       on d.bdcdyid = x.bdcdyid    inner join bdc_xmzs_rel re       on x.proid = re.proid    inner join bdc_zs z       on re.zsid = z.zsid     left join bdc_zd_sqlx s       on x.sqlx = s.dm    where x.qllx not in ('17', '18', '19', '20', '21')  ");
                            }
                        }else if (StringUtils.isNotBlank(currentQlid)){
                            map.put("currentQlid", currentQlid);
                            StringBuilder gdFwSql = new StringBuilder();
                            StringBuilder bdcSql = new StringBuilder();
                            StringBuilder gdFwTempSql = new StringBuilder();
                            // Backward house walk from currentQlid, oldest first.
                            gdFwSql.append(" select distinct q.mc sqlx,                b1.qlid,                b1.qlr czr,                qs.mc qszt,                nvl(to_char(b1.dbsj, 'yyyy-mm-dd'), 0) djsj,                s.qlid zsid,                '3' ly,                s.proid yproid,                b1.level1  from (select t.qlid, t.yqlid, t.qlr, t.dbsj, level level1          from gd_ls_fw_ql_bh t         start with t.qlid = :currentQlid        connect by t.qlid = prior t.yqlid) b1 inner join gd_fwsyq s    on s.qlid = b1.qlid  left join GD_ZD_FCXT_DJLX q    on s.djlx = q.dm  left join bdc_zd_qszt qs    on nvl(s.iszx, 0) + 1 = qs.dm where 1 = 1 order by b1.level1 desc");
                            List<Map<String, Object>> gdfwHistoryList = queryForList(gdFwSql.toString(), map);
                            // Forward house walk, nearest successor first. It is merged after the
                            // backward list using the same value-equality de-duplication as the
                            // land case.
                            gdFwTempSql.append(" select distinct q.mc sqlx,                b1.qlid,                b1.qlr czr,                qs.mc qszt,                nvl(to_char(b1.dbsj, 'yyyy-mm-dd'), 0) djsj,                s.qlid zsid,                '3' ly,                s.proid yproid,                b1.level1  from gd_fwsyq s inner join (select t.qlid, t.yqlid, t.qlr, t.dbsj, level level1               from gd_ls_fw_ql_bh t              start with t.qlid = :currentQlid             connect by t.yqlid = prior t.qlid) b1    on s.qlid = b1.qlid  left join GD_ZD_FCXT_DJLX q    on s.djlx = q.dm  left join bdc_zd_qszt qs    on nvl(s.iszx, 0) + 1 = qs.dm order by b1.level1 asc");
                            List<Map<String, Object>> gdfwTempHistoryList = queryForList(gdFwTempSql.toString(), map);
                            // An empty forward list simply adds nothing, so no emptiness check is
                            // needed.
                            for(int i=0;i<gdfwTempHistoryList.size();i++){
                                if(!gdfwHistoryList.contains(gdfwTempHistoryList.get(i))){
                                    gdfwHistoryList.add(gdfwTempHistoryList.get(i));
                                }
                            }
                            bdcSql.append(" select distinct s.mc sqlx,                 b.qlid,                 z.czr,                 qs.mc qszt,                 to_char(b.dbsj, 'yyyy-mm-dd') djsj,                 z.zsid,                 '1' ly ,                 x.proid yproid            from (select distinct t.yqlid,                                  t.qlr,                                  t.qszt,                                  t.dbsj,                                  t.bdcdyh,                                  t.cqzh,                                  t.qlid                    from (select b.yqlid,                                 b.qlr,                                 b.qszt,                                 b.dbsj,                                 b.bdcdyh,                                 b.cqzh,                                 b.qlid                            from bdc_ls_ql_bh b                           inner join bdc_bdcdy d                              on b.bdcdyh = d.bdcdyh                           start with d.bdcdyid = :bdcdyid                          connect by b.qlid = prior b.yqlid                          union all                          select b.yqlid,                                 b.qlr,                                 b.qszt,                                 b.dbsj,                                 b.bdcdyh,                                 b.cqzh,                                 b.qlid                            from bdc_ls_ql_bh b                           inner join bdc_bdcdy d                              on b.bdcdyh = d.bdcdyh                           start with d.bdcdyid = :bdcdyid                          connect by b.yqlid = prior b.qlid) t                   order by t.dbsj asc) b           inner join bdc_bdcdy d              on d.bdcdyh = b.bdcdyh           inner join bdc_xm x              on d.bdcdyid = x.bdcdyid           inner join bdc_xmzs_rel re              on x.proid = re.proid           inner join bdc_zs z              on re.zsid = z.zsid            left join bdc_zd_sqlx s              on x.sqlx = s.dm            left join bdc_zd_qszt qs          on b.qszt=qs.dm          where x.qllx not in ('17', '18', '19', '20', '21')   order by djsj ");
                            List<Map<String, Object>> bdcHistoryList = queryForList(bdcSql.toString(), map);
                            // House rows first, then new-chain rows from bdcdyid.
                            gdfwHistoryList.addAll(bdcHistoryList);
                            return gdfwHistoryList;
                        }

                    }
                }
                if(StringUtils.isBlank(currentQlid)){
                    // Closes the wrapper opened at 92. The outer order is by the djsj text, which
                    // sorts correctly because dates are formatted yyyy-mm-dd. Rows with no date
                    // become 0 through nvl.
                    sql.append(" ) t where 1=1 order by t.djsj ");
                }
            }
            // Reached for sources "2" and "3" without currentQlid, where sql holds the full
            // wrapped union.
            return queryForList(sql.toString(), map);
        }
        return null;
    }


}
