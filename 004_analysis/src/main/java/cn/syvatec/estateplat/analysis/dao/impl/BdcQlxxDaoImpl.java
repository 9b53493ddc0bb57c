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
import cn.syvatec.estateplat.analysis.utils.CommonUtil;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.sql.ResultSet;
import java.sql.SQLException;
import org.springframework.jdbc.core.support.AbstractLobStreamingResultSetExtractor;
import org.springframework.jdbc.support.lob.DefaultLobHandler;
import org.springframework.jdbc.support.lob.LobHandler;
import org.springframework.util.FileCopyUtils;
import cn.syvatec.estateplat.analysis.common.context.BdcLsRelStrategyContext;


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

    /**
     * Builds and runs one SQL text for the mortgage records of a unit or right. Only the keys ly,
     * bdcdyid, qlid, zsid and isLsbLjQuery shape the text. The whole map is then passed to
     * queryForList, so the named parameters :bdcdyid, :zsid and :qlid are bound from the same
     * entries.
     */
    @Override
    public List<Map<String, Object>> getAllDyQlxxList(HashMap<String,Object> map) {
        StringBuilder sql = new StringBuilder();
        // A missing key becomes an empty string, and blank values fail every isNotBlank check
        // below. A null entry therefore just leaves out its branch; it does not throw.
        String ly = map.get("ly")!=null?map.get("ly").toString():"";
        String bdcdyid = map.get("bdcdyid")!=null?map.get("bdcdyid").toString():"";
        String qlid = map.get("qlid")!=null?map.get("qlid").toString():"";
        String zsid = map.get("zsid")!=null?map.get("zsid").toString():"";
        String isLsbLjQuery = map.get("isLsbLjQuery")!=null?map.get("isLsbLjQuery").toString():"";
        // Only the exact values "false" and "true" append any SQL. The "false" path reads the
        // current and transitional tables; the "true" path reads the history tables.
        if(StringUtils.isNotBlank(isLsbLjQuery)&&StringUtils.equals(isLsbLjQuery,"false")){
            // The outer select maps the numeric qszt to a label: 1 is 现势, 0 is 临时, and anything
            // else is 历史. Legacy gd_dy rows compute qszt as nvl(isjy,0)+1. So isjy null or 0 gives
            // 1 (现势), and isjy 1 gives 2 (历史). Every inner branch must expose mc, qszt, yproid,
            // ywrmc, djsj, zwlxksqx, ly and qlid under these names. The distinct removes rows that
            // match on every selected column.
            sql.append(" select distinct t.mc," +
                "                case " +
                "                 when t.qszt = 1 then  " +
                "                  '现势' " +
                "                 when t.qszt = 0 then  " +
                "                  '临时' " +
                "                 else  " +
                "                  '历史' " +
                "               end qszt," +
                "               t.yproid," +
                "               t.ywrmc," +
                "               t.djsj," +
                "               t.zwlxksqx," +
                "               t.ly," +
                "               t.qlid " +
                " from ( " );
            // The ly value written into each row marks where it came from. '1' means bdc_dyaq, '2'
            // means gd_dy tied to land rights (gd_tdsyq), and '3' means gd_dy tied to house rights
            // (gd_fwsyq). Branches inside one ly block can still emit rows with other ly labels.
            if(StringUtils.isNotBlank(ly)&&StringUtils.equals(ly,"1")){
                // This middle level groups the union below and concatenates the obligor names with
                // strcat into one ywrmc per group. The union members must therefore all produce
                // the same ten columns in the same order: mc, qszt, yqlid, yproid, qlrmc, djsj,
                // zwlxksqx, ly, bdcdyid, qlid.
                sql.append(" select  t.mc," +
                    "       t.qszt," +
                    "       t.yqlid," +
                    "       t.yproid," +
                    "       t.djsj," +
                    "       t.zwlxksqx," +
                    "       t.ly," +
                    "       t.qlid," +
                    "       strcat(qlrmc) ywrmc,t.bdcdyid " +
                    "    from (");
                //区划320900另查过渡抵押信息
                if(StringUtils.equals(Constants.PROPERTIES_AREAR_CODE,"320900")){
                    // This runs only when the area code is 320900. It adds legacy mortgages
                    // reached through the unit-number link gd_dyh_rel, here via house rights
                    // (gd_fwsyq). It keeps only rows whose new-system project is current
                    // (rel1.qszt = '1') and whose old right has iszx set to 1. These rows are
                    // labelled '3'. Both the :bdcdyid and :zsid parameters are used here.
                    sql.append(" select d.djlx mc, " +
                        "      nvl(d.isjy, 0)+1 qszt, " +
                        "     d.dyid yqlid, " +
                        "      d.proid yproid, " +
                        "      q.qlr qlrmc, " +
                        "      to_char(d.djsj, 'yyyy-mm-dd') djsj, " +
                        "      d.dyksrq zwlxksqx, " +
                        "      '3' ly, " +
                        "      x.bdcdyid, " +
                        "      d.dyid qlid " +
                        " from gd_dy d " +
                        "inner join gd_bdc_ql_rel r " +
                        "   on d.dyid = r.qlid " +
                        "inner join gd_dyh_rel re " +
                        "   on r.bdcid = re.gdid " +
                        "inner join gd_bdc_ql_rel ree " +
                        "   on r.bdcid = ree.bdcid " +
                        "inner join gd_fwsyq s " +
                        "   on ree.qlid = s.qlid " +
                        "inner join bdc_bdcdy dd " +
                        "   on re.bdcdyh = dd.bdcdyh " +
                        "inner join bdc_xm x " +
                        "   on dd.bdcdyid = x.bdcdyid " +
                        "inner join bdc_xmzs_rel rr " +
                        "   on x.proid = rr.proid " +
                        "inner join bdc_zs zz " +
                        "   on rr.zsid = zz.zsid " +
                        "inner join bdc_baseqlxxlist rel1 " +
                        "   on x.proid = rel1.proid " +
                        " left join (select proid, qlr from gd_qlr where qlrlx = 'ywr' order by sxh) q " +
                        "   on d.proid = q.proid " +
                        "where rel1.qszt = '1' " +
                        "  and nvl(s.iszx, 0) = 1 " +
                        "  and x.bdcdyid =:bdcdyid and zz.zsid=:zsid union all ");
                    // This is the same lookup as above, but through land rights (gd_tdsyq), so the
                    // rows are labelled '2'. The text ends with "union all", so the bdc_dyaq
                    // select below must always follow it.
                    sql.append(" select d.djlx mc, " +
                        "      nvl(d.isjy, 0)+1 qszt, " +
                        "      d.dyid yqlid, " +
                        "      d.proid yproid, " +
                        "      q.qlr qlrmc, " +
                        "      to_char(d.djsj, 'yyyy-mm-dd') djsj, " +
                        "      d.dyksrq zwlxksqx, " +
                        "      '2' ly, " +
                        "      x.bdcdyid, " +
                        "      d.dyid qlid " +
                        " from gd_dy d " +
                        "inner join gd_bdc_ql_rel r " +
                        "   on d.dyid = r.qlid " +
                        "inner join gd_dyh_rel re " +
                        "   on r.bdcid = re.gdid " +
                        "inner join gd_bdc_ql_rel ree " +
                        "   on r.bdcid = ree.bdcid " +
                        "inner join gd_tdsyq s " +
                        "   on ree.qlid = s.qlid " +
                        "inner join bdc_bdcdy dd " +
                        "   on re.bdcdyh = dd.bdcdyh " +
                        "inner join bdc_xm x " +
                        "   on dd.bdcdyid = x.bdcdyid " +
                        "inner join bdc_xmzs_rel rr " +
                        "   on x.proid = rr.proid " +
                        "inner join bdc_zs zz " +
                        "   on rr.zsid = zz.zsid " +
                        "inner join bdc_baseqlxxlist rel1 " +
                        "   on x.proid = rel1.proid " +
                        " left join (select proid, qlr from gd_qlr where qlrlx = 'ywr' order by sxh) q " +
                        "   on d.proid = q.proid " +
                        "where rel1.qszt = '1' " +
                        "  and nvl(s.iszx, 0) = 1 " +
                        "  and x.bdcdyid =:bdcdyid and zz.zsid=:zsid union all ");
                }
                // This select is always appended in this branch. It lists new-system mortgages
                // (qllx '18') on the unit, excluding the four sqlx codes. It reaches gd_dy through
                // bdc_xm_rel.yqlid, so only mortgages carried over from a legacy record match
                // here.
                sql.append("  select f.mc, " +
                    "      nvl(a.qszt, 0) qszt, " +
                    "      r.yqlid, " +
                    "      a.proid yproid, " +
                    "      q.qlrmc, " +
                    "      to_char(a.djsj, 'yyyy-mm-dd') djsj, " +
                    "      a.zwlxksqx, " +
                    "      '1' ly, " +
                    "      x.bdcdyid , " +
                    "      a.qlid " +
                    " from bdc_dyaq a " +
                    " inner join bdc_xm x on a.proid = x.proid " +
                    " inner join bdc_xm_rel r on x.proid=r.proid " +
                    " inner join gd_dy d on r.yqlid=d.dyid " +
                    " left join bdc_zd_dyfs f on a.dyfs = f.dm " +
                    " left join (select proid, qlrmc from bdc_qlr where qlrlx = 'ywr' order by sxh) q on a.proid = q.proid " +
                    " where x.qllx = '18' " +
                    " and x.sqlx not in ('1007', '1014', '1018', '1029') " +
                    " and x.bdcdyid = :bdcdyid ");
                // With a certificate id, this adds mortgages whose project chain starts from
                // projects whose predecessor project held that certificate. The connect by follows
                // yproid = prior proid, which walks forward from each start project to its
                // successors.
                if (StringUtils.isNotBlank(zsid)) {
                    sql.append(" " +
                        " union all select f.mc, " +
                        "               nvl(a.qszt, 0) qszt, " +
                        "               r.yqlid, " +
                        "               a.proid yproid, " +
                        "               q.qlrmc, " +
                        "               to_char(a.djsj, 'yyyy-mm-dd') djsj, " +
                        "               a.zwlxksqx, " +
                        "               '1' ly, " +
                        "               a.bdcdyid , " +
                        "               a.qlid " +
                        "          from bdc_dyaq a " +
                        "         inner join (select r.yqlid, proid " +
                        "                      from bdc_xm_rel r " +
                        "                     start with r.proid in " +
                        "                                (select distinct a.proid " +
                        "                                   from bdc_dyaq a " +
                        "                                  inner join bdc_xm x " +
                        "                                     on x.proid = a.proid " +
                        "                                  inner join bdc_xm_rel r " +
                        "                                     on x.proid = r.proid " +
                        "                                   left join bdc_xmzs_rel r1 " +
                        "                                     on r.yproid = r1.proid " +
                        "                                   left join bdc_zs z1 " +
                        "                                     on r1.zsid = z1.zsid " +
                        "                                  where z1.zsid =:zsid) " +
                        "                    connect by r.yproid = prior r.proid) r " +
                        "            on a.proid = r.proid " +
                        "         inner join bdc_xm x " +
                        "            on a.proid = x.proid " +
                        "          left join bdc_zd_dyfs f " +
                        "            on a.dyfs = f.dm " +
                        "          left join (select proid, qlrmc from bdc_qlr where qlrlx = 'ywr' order by sxh) q " +
                        "            on a.proid = q.proid " +
                        "         where x.qllx = '18' " +
                        "           and x.sqlx not in ('1007', '1014', '1018', '1029')");

                }
                // This closes the union and groups it. bdcdyid and ly are part of the key, so the
                // same qlid reached from different sources or units stays as separate rows. The
                // names are merged by the strcat above.
                sql.append(") t " +
                    " group by t.mc," +
                    "           t.qszt," +
                    "           t.yqlid," +
                    "           t.yproid," +
                    "           t.zwlxksqx," +
                    "           t.djsj," +
                    "           t.bdcdyid," +
                    "           t.qlid," +
                    "           t.ly");
            }else if(StringUtils.isNotBlank(ly)&&StringUtils.equals(ly,"2")){
                // The land-right branch only appends SQL when qlid is present. Every union member
                // below filters on :qlid.
                if(StringUtils.isNotBlank(qlid)){
                    // The first member walks successor projects forward from three kinds of start
                    // projects. These are new mortgages whose predecessor right is the land right
                    // :qlid, and mortgages on units linked to that right through gd_dyh_rel by
                    // gdid or by tdid. The members that follow add legacy gd_dy rows. They come in
                    // turn through the history link gd_ls_ql_dy_rel, through the land parcel
                    // gd_td, through the parcel's unit number, and through any gd_bdc_ql_rel
                    // sharing the parcel's bdcid.
                    sql.append(" select f.mc, " +
                        "               nvl(a.qszt, 0) qszt, " +
                        "               r.yqlid, " +
                        "               x.proid yproid, " +
                        "               strcat(q.qlrmc) ywrmc, " +
                        "               to_char(a.djsj, 'yyyy-mm-dd') djsj, " +
                        "               a.zwlxksqx, " +
                        "               '1' ly, " +
                        "                  x.bdcdyid, " +
                        "               a.qlid " +
                        "          from bdc_dyaq a " +
                        "         inner join bdc_xm x " +
                        "            on x.proid = a.proid " +
                        "         inner join (select r.proid, r.yqlid " +
                        "                      from bdc_xm_rel r " +
                        "                     start with r.proid in " +
                        "                                (select d.proid " +
                        "                                   from bdc_dyaq d " +
                        "                                  inner join bdc_xm_rel z " +
                        "                                     on d.proid = z.proid " +
                        "                                  inner join gd_tdsyq s " +
                        "                                     on z.yqlid = s.qlid " +
                        "                                  where 1 = 1 " +
                        "                                    and z.yqlid = :qlid " +
                        "                                     union all select a.proid " +
                        "                                   from bdc_dyaq a " +
                        "                                  inner join bdc_bdcdy x " +
                        "                                     on a.bdcdyid = x.bdcdyid " +
                        "                                  inner join gd_dyh_rel re " +
                        "                                     on x.bdcdyh = re.bdcdyh " +
                        "                                  inner join gd_bdc_ql_rel r " +
                        "                                     on re.gdid = r.bdcid " +
                        "                                  where 1 = 1 " +
                        "                                    and r.qlid =:qlid " +
                        "                                   union all " +
                        "                                     select a.proid " +
                        "                                    from bdc_dyaq a " +
                        "                                   inner join bdc_bdcdy x on a.bdcdyid = " +
                        "                                                             x.bdcdyid " +
                        "                                   inner join gd_dyh_rel re on x.bdcdyh = " +
                        "                                                               re.bdcdyh " +
                        "                                   inner join gd_bdc_ql_rel r on re.tdid = " +
                        "                                                                 r.bdcid " +
                        "                                     where 1=1 " +
                        "                                      and r.qlid=:qlid) " +
                        "                    connect by r.yproid = prior r.proid) r " +
                        "            on x.proid = r.proid " +
                        "          left join bdc_zd_dyfs f " +
                        "            on a.dyfs = f.dm " +
                        "          left join (select proid, qlrmc from bdc_qlr where qlrlx = 'ywr' order by sxh) q " +
                        "            on a.proid = q.proid " +
                        "         where  x.qllx = '18' " +
                        "           and x.sqlx not in ('1007', '1014', '1018', '1029') " +
                        "         group by f.mc, " +
                        "                  nvl(a.qszt, 0), " +
                        "                  r.yqlid, " +
                        "                  x.proid, " +
                        "                  x.proid, " +
                        "                  a.zwlxksqx, " +
                        "                  a.djsj, " +
                        "                  x.bdcdyid, " +
                        "                  a.qlid " +
                        "        union all " +
                        "        select f.mc, " +
                        "               nvl(d.isjy, 0) + 1 qszt, " +
                        "               d.dyid yqlid, " +
                        "               d.proid yproid, " +
                        "               strcat(r1.qlr) ywrmc, " +
                        "               to_char(d.djsj, 'yyyy-mm-dd') djsj, " +
                        "               d.dyksrq zwlxksqx, " +
                        "               '2' ly, " +
                        "               rel.bdcid bdcdyid, " +
                        "               d.dyid qlid " +
                        "          from gd_dy d " +
                        "         inner join gd_ls_ql_dy_rel r " +
                        "            on d.dyid = r.dyid " +
                        "         inner join gd_tdsyq s " +
                        "            on r.qlid = s.qlid " +
                        "         inner join gd_bdc_ql_rel rel " +
                        "             on s.qlid = rel.qlid " +
                        "          left join bdc_zd_dyfs f " +
                        "            on d.dyfs = f.dm " +
                        "          left join gd_qlr r1 " +
                        "            on d.dyid = r1.qlid and r1.qlrlx = 'ywr' " +
                        "         where   s.qlid = :qlid "+
                        "         group by f.mc, nvl(d.isjy, 0), d.dyid, d.proid, d.dyksrq, d.djsj,rel.bdcid " +
                        "        union all " +
                        "        select f.mc, " +
                        "               nvl(y.isjy, 0) + 1 qszt, " +
                        "               l.yqlid, " +
                        "               m.proid yproid, " +
                        "               strcat(r.qlr) ywrmc, " +
                        "               to_char(y.djsj, 'yyyy-mm-dd') djsj, " +
                        "               y.dyksrq zwlxksqx, " +
                        "               '2' ly, " +
                        "                  f1.tdid bdcdyid , " +
                        "               y.dyid qlid " +
                        "          from gd_dy y " +
                        "         inner join gd_bdc_ql_rel r1 " +
                        "            on y.dyid = r1.qlid " +
                        "         inner join gd_td f1 " +
                        "            on r1.bdcid = f1.tdid " +
                        "         inner join gd_tdsyq f2 " +
                        "            on f1.tdid = f2.tdid " +
                        "          left join bdc_zd_dyfs f " +
                        "            on y.dyfs = f.dm " +
                        "          left join gd_qlr r " +
                        "            on y.dyid = r.qlid " +
                        "         inner join gd_xm m " +
                        "            on y.proid = m.proid " +
                        "         inner join bdc_xm_rel l " +
                        "            on m.proid = l.yproid " +
                        "          left join bdc_xm x " +
                        "            on l.proid = x.proid " +
                        "         where r.qlrlx = 'ywr' " +
                        "           and f2.qlid = :qlid " +
                        "         group by f.mc, " +
                        "                  nvl(y.isjy, 0), " +
                        "                  l.yqlid, " +
                        "                  m.proid, " +
                        "                  x.proid, " +
                        "                  y.dyksrq, " +
                        "                  f1.tdid, " +
                        "                  y.dyid, " +
                        "                  y.djsj " +
                        "        union all " +
                        "        select f.mc, " +
                        "               nvl(y.isjy, 0) + 1 qszt, " +
                        "               y.dyid yqlid, " +
                        "               y.proid yproid, " +
                        "               strcat(r.qlr) ywrmc, " +
                        "               to_char(y.djsj, 'yyyy-mm-dd') djsj, " +
                        "               y.dyksrq zwlxksqx, " +
                        "               '2' ly, " +
                        "               d.bdcdyid, " +
                        "               y.dyid qlid " +
                        "          from gd_dy y " +
                        "         inner join gd_bdc_ql_rel r1 " +
                        "            on y.dyid = r1.qlid " +
                        "         inner join gd_td f1 " +
                        "            on r1.bdcid = f1.tdid " +
                        "         inner join gd_dyh_rel r2 " +
                        "            on f1.tdid = r2.gdid " +
                        "         inner join bdc_bdcdy d " +
                        "            on r2.bdcdyh = d.bdcdyh " +
                        "         inner join gd_bdc_ql_rel rel " +
                        "            on f1.tdid = rel.bdcid " +
                        "         inner join gd_tdsyq f2 " +
                        "            on rel.qlid = f2.qlid " +
                        "          left join bdc_zd_dyfs f " +
                        "            on y.dyfs = f.dm " +
                        "          left join gd_qlr r " +
                        "            on y.dyid = r.qlid " +
                        "          left join gd_xm m " +
                        "            on y.proid = m.proid " +
                        "          left join bdc_xm_rel l " +
                        "            on m.proid = l.yproid " +
                        "          left join bdc_xm x " +
                        "            on l.proid = x.proid " +
                        "         where r.qlrlx = 'ywr' " +
                        "           and f2.qlid = :qlid " +
                        "         group by f.mc, " +
                        "                  nvl(y.isjy, 0), " +
                        "                  y.dyid, " +
                        "                  y.proid, " +
                        "                  x.proid, " +
                        "                  y.dyksrq, " +
                        "                  d.bdcdyid, " +
                        "                  y.dyid, " +
                        "                  y.djsj " +
                        "        union all " +
                        "        select f.mc, " +
                        "               nvl(y.isjy, 0) + 1 qszt, " +
                        "               y.dyid yqlid, " +
                        "               y.proid yproid, " +
                        "               strcat(r.qlr) ywrmc, " +
                        "               to_char(y.djsj, 'yyyy-mm-dd') djsj, " +
                        "               y.dyksrq zwlxksqx, " +
                        "               '2' ly, " +
                        "                r1.bdcid bdcdyid , " +
                        "               y.dyid qlid " +
                        "          from gd_dy y " +
                        "         inner join gd_bdc_ql_rel r1 " +
                        "            on y.dyid = r1.qlid " +
                        "         inner join gd_bdc_ql_rel rel " +
                        "            on r1.bdcid = rel.bdcid " +
                        "         inner join gd_tdsyq f2 " +
                        "            on rel.qlid = f2.qlid " +
                        "          left join bdc_zd_dyfs f " +
                        "            on y.dyfs = f.dm " +
                        "          left join gd_qlr r " +
                        "            on y.dyid = r.qlid and r.qlrlx='ywr' " +
                        "          left join gd_xm m " +
                        "            on y.proid = m.proid " +
                        "         where f2.qlid = :qlid " +
                        "         group by f.mc, " +
                        "                  nvl(y.isjy, 0), " +
                        "                  y.dyid, " +
                        "                  y.proid, " +
                        "                  y.dyksrq, " +
                        "                  y.dyid, " +
                        "                  y.djsj, " +
                        "                  r1.bdcid");
                }
            }else if(StringUtils.isNotBlank(ly)&&StringUtils.equals(ly,"3")){
                // The house-right branch also needs qlid. In every date column here, a null
                // registration date is returned as 0 instead of null.
                if(StringUtils.isNotBlank(qlid)){
                    // The first member lists new-system mortgages whose project chain starts at
                    // projects with the house right :qlid as predecessor right. The second member
                    // lists legacy mortgages on the same house. It excludes rows whose successor
                    // project has one of the listed sqlx codes.
                    sql.append("select f.mc, " +
                        "               nvl(a.qszt, 0) qszt, " +
                        "               r.yqlid, " +
                        "               x.proid yproid, " +
                        "               strcat(q.qlrmc) ywrmc, " +
                        "               nvl(to_char(a.djsj, 'yyyy-mm-dd'),0) djsj, " +
                        "               a.zwlxksqx, " +
                        "               '1' ly, " +
                        "                  x.bdcdyid, " +
                        "               a.qlid " +
                        "          from bdc_dyaq a " +
                        "         inner join bdc_xm x " +
                        "            on x.proid = a.proid " +
                        "         inner join (select r.proid, r.yqlid " +
                        "                      from bdc_xm_rel r " +
                        "                     start with r.proid in " +
                        "                                (select a.proid " +
                        "                                   from bdc_dyaq a " +
                        "                                  inner join bdc_xm_rel z " +
                        "                                     on a.proid = z.proid " +
                        "                                  inner join gd_fwsyq s " +
                        "                                     on z.yqlid = s.qlid " +
                        "                                  where 1 = 1 and z.yqlid = :qlid ) " +
                        "                    connect by r.yproid = prior r.proid) r " +
                        "            on x.proid = r.proid " +
                        "          left join bdc_zd_dyfs f " +
                        "            on a.dyfs = f.dm " +
                        "          left join (select proid, qlrmc from bdc_qlr where qlrlx = 'ywr' order by sxh) q " +
                        "            on a.proid = q.proid " +
                        "         where  x.qllx = '18' " +
                        "           and x.sqlx not in ('1007', '1014', '1018', '1029') " +
                        "         group by f.mc, " +
                        "                  nvl(a.qszt, 0), " +
                        "                  r.yqlid, " +
                        "                  x.proid, " +
                        "                  a.zwlxksqx, " +
                        "                  a.djsj, " +
                        "                  x.bdcdyid, " +
                        "                  a.qlid " +
                        "        union all " +
                        "        select f.mc, " +
                        "               nvl(y.isjy, 0) + 1 qszt, " +
                        "               l.yqlid, " +
                        "               m.proid yproid, " +
                        "               strcat(r.qlr) ywrmc, " +
                        "               nvl(to_char(y.djsj, 'yyyy-mm-dd'),0) djsj, " +
                        "               y.dyksrq zwlxksqx, " +
                        "               '3' ly, " +
                        "                 d1.bdcdyid, " +
                        "               y.dyid qlid " +
                        "          from gd_dy y " +
                        "         inner join gd_bdc_ql_rel r1 " +
                        "            on y.dyid = r1.qlid " +
                        "         inner join gd_fw f1 " +
                        "            on r1.bdcid = f1.fwid " +
                        "         inner join gd_bdc_ql_rel re " +
                        "            on re.bdcid = f1.fwid " +
                        "         inner join gd_fwsyq f2 " +
                        "            on re.qlid = f2.qlid " +
                        "         inner join gd_dyh_rel r2 " +
                        "            on r1.bdcid = r2.gdid " +
                        "         inner join bdc_bdcdy d1 " +
                        "            on r2.bdcdyh = d1.bdcdyh " +
                        "          left join bdc_zd_dyfs f " +
                        "            on y.dyfs = f.dm " +
                        "          left join gd_qlr r " +
                        "            on y.dyid = r.qlid " +
                        "         inner join gd_xm m " +
                        "            on y.proid = m.proid " +
                        "         inner join bdc_xm_rel l " +
                        "            on m.proid = l.yproid " +
                        "          left join bdc_xm x " +
                        "            on l.proid = x.proid " +
                        "         where r.qlrlx = 'ywr' " +
                        "           and f2.qlid = :qlid and x.sqlx not in  ('1007', '1010','1012','1014','1016','1017','1018',  '1029','1050','1005','1003','9999906', '9999907','9990702','9990703','9980409', '1042','1042','1043','9991503','9991502') " +
                        "         group by f.mc, " +
                        "                  nvl(y.isjy, 0), " +
                        "                  l.yqlid, " +
                        "                  m.proid, " +
                        "                  x.proid, " +
                        "                  y.dyksrq, " +
                        "                  d1.bdcdyid, " +
                        "                  y.dyid, " +
                        "                  y.djsj " +
                        "        union all " +
                        "        select fs.mc, " +
                        "               nvl(y.isjy, 0) + 1 qszt, " +
                        "               y.dyid yqlid, " +
                        "               y.proid yproid, " +
                        "               strcat(q.qlr) ywrmc, " +
                        "               nvl(to_char(y.djsj, 'yyyy-mm-dd'),0) djsj, " +
                        "               y.dyksrq zwlxksqx, " +
                        "               '3' ly, " +
                        "                r1.bdcid bdcdyid , " +
                        "               y.dyid qlid " +
                        "          from gd_dy y " +
                        "         inner join gd_bdc_ql_rel r1 " +
                        "            on y.dyid = r1.qlid " +
                        "         inner join gd_fw f1 " +
                        "            on r1.bdcid = f1.fwid " +
                        "         inner join gd_bdc_ql_rel re " +
                        "            on re.bdcid = f1.fwid " +
                        "         inner join gd_fwsyq f2 " +
                        "            on re.qlid = f2.qlid " +
                        "          left join gd_qlr q " +
                        "            on f2.qlid = q.qlid " +
                        "          left join bdc_zd_dyfs fs " +
                        "            on y.dyfs = fs.dm " +
                        "         where q.qlrlx = 'qlr' " +
                        "           and f2.qlid = :qlid");
                    // The optional unit filter must land between the where clause above and the
                    // group by appended next. It narrows only this one union member, matching
                    // r1.bdcid, the gd_fw house id.
                    if (StringUtils.isNotBlank(bdcdyid)) {
                        sql.append(" and r1.bdcid=:bdcdyid");
                    }
                    // This closes the member that the unit filter may extend. The member that
                    // follows finds the same legacy mortgages but reports the unit id from
                    // bdc_bdcdy, reached through gd_dyh_rel.
                    sql.append(
                        " group by fs.mc, " +
                            "                  nvl(y.isjy, 0), " +
                            "                  y.dyid, " +
                            "                  y.proid, " +
                            "                  y.dyksrq, " +
                            "                  r1.bdcid, " +
                            "                  y.dyid, " +
                            "                  y.djsj " +
                            "  union all " +
                            "        select fs.mc, " +
                            "               nvl(y.isjy, 0) + 1 qszt, " +
                            "               y.dyid yqlid, " +
                            "               y.proid yproid, " +
                            "               strcat(q.qlr) ywrmc, " +
                            "               nvl(to_char(y.djsj, 'yyyy-mm-dd'),0) djsj, " +
                            "               y.dyksrq zwlxksqx, " +
                            "               '3' ly, " +
                            "                d1.bdcdyid, " +
                            "               y.dyid qlid " +
                            "          from gd_dy y " +
                            "         inner join gd_bdc_ql_rel r1 " +
                            "            on y.dyid = r1.qlid " +
                            "         inner join gd_fw f1 " +
                            "            on r1.bdcid = f1.fwid " +
                            "         inner join gd_bdc_ql_rel re " +
                            "            on re.bdcid = f1.fwid " +
                            "         inner join gd_fwsyq f2 " +
                            "            on re.qlid = f2.qlid " +
                            "         inner join gd_dyh_rel rel " +
                            "         on re.bdcid=rel.gdid " +
                            "         inner join bdc_bdcdy d1 " +
                            "         on rel.bdcdyh=d1.bdcdyh " +
                            "          left join gd_qlr q " +
                            "            on f2.qlid = q.qlid " +
                            "          left join bdc_zd_dyfs fs " +
                            "            on y.dyfs = fs.dm " +
                            "         where q.qlrlx = 'qlr' " +
                            "           and f2.qlid =:qlid " +
                            "          group by fs.mc, " +
                            "                  nvl(y.isjy, 0), " +
                            "                  y.dyid, " +
                            "                  y.proid, " +
                            "                  y.dyksrq, " +
                            "                  d1.bdcdyid, " +
                            "                  y.dyid, " +
                            "                  y.djsj " );
                    //区划340221不查询过渡抵押关系表中的抵押信息
                    if (!StringUtils.equals(Constants.PROPERTIES_AREAR_CODE,"340221")){
                        // This adds mortgages recorded only in the transitional link table
                        // gd_ls_ql_dy_rel. It is skipped when the area code is 340221. The text
                        // starts with "union all", so it can be left out without breaking the
                        // statement.
                        sql.append("        union all " +
                        "        select f.mc, " +
                        "               nvl(d.isjy, 0) + 1 qszt, " +
                        "               d.dyid yqlid, " +
                        "               d.proid yproid, " +
                        "               strcat(r1.qlr) ywrmc, " +
                        "               nvl(to_char(d.djsj, 'yyyy-mm-dd'),0) djsj, " +
                        "               d.dyksrq zwlxksqx, " +
                        "               '3' ly, " +
                        "                re.bdcid bdcdyid, " +
                        "               d.dyid qlid " +
                        "          from gd_dy d " +
                        "         inner join gd_ls_ql_dy_rel r " +
                        "            on d.dyid = r.dyid " +
                        "         inner join gd_fwsyq s " +
                        "            on r.qlid = s.qlid " +
                        "         inner join gd_bdc_ql_rel re " +
                        "             on s.qlid = re.qlid "+
                        "          left join bdc_zd_dyfs f " +
                        "            on d.dyfs = f.dm " +
                        "          left join gd_qlr r1 " +
                        "            on d.dyid = r1.qlid " +
                        "         where r1.qlrlx = 'ywr' " +
                        "           and s.qlid = :qlid " +
                        "         group by f.mc, " +
                        "                  nvl(d.isjy, 0), " +
                        "                  d.dyid, " +
                        "                  d.proid, " +
                        "                  d.dyksrq, " +
                        "                  d.djsj, " +
                        "                  re.bdcid");
                    }
                    // This is always appended last. It lists new-system mortgages converted from
                    // legacy mortgages on a house whose right is :qlid and whose iszx is 0 or
                    // null.
                    sql.append("        union all " +
                        "        select f.mc, " +
                        "               nvl(a.qszt, 0) qszt, " +
                        "               r.yqlid, " +
                        "               x.proid yproid, " +
                        "               strcat(q.qlrmc) ywrmc, " +
                        "               nvl(to_char(a.djsj, 'yyyy-mm-dd'),0) djsj, " +
                        "               a.zwlxksqx, " +
                        "               '1' ly, " +
                        "               x.bdcdyid, " +
                        "               a.qlid " +
                        "          from bdc_dyaq a " +
                        "         inner join bdc_xm x " +
                        "            on a.proid = x.proid " +
                        "         inner join bdc_xm_rel r " +
                        "            on x.proid = r.proid " +
                        "         inner join gd_dy d " +
                        "            on r.yqlid = d.dyid " +
                        "         inner join gd_bdc_ql_rel re " +
                        "            on d.dyid = re.qlid " +
                        "         inner join gd_fw f " +
                        "            on re.bdcid = f.fwid " +
                        "         inner join gd_bdc_ql_rel re11 " +
                        "            on f.fwid = re11.bdcid " +
                        "         inner join gd_fwsyq s1 " +
                        "            on re11.qlid = s1.qlid " +
                        "          left join bdc_zd_dyfs f " +
                        "            on a.dyfs = f.dm " +
                        "          left join (select proid, qlrmc from bdc_qlr where qlrlx = 'ywr' order by sxh) q " +
                        "            on a.proid = q.proid " +
                        "         where  x.qllx = '18' and nvl(s1.iszx,0)=0 " +
                        "           and s1.qlid = :qlid " +
                        "           and x.sqlx not in ('1007', '1014', '1018', '1029') " +
                        "         group by f.mc, " +
                        "                  nvl(a.qszt, 0), " +
                        "                  x.proid, " +
                        "                  a.zwlxksqx, " +
                        "                  a.djsj, " +
                        "                  x.bdcdyid, " +
                        "                  a.qlid,r.yqlid");
                }
            }
            // This closes the derived table t that was opened by the outer select.
            sql.append(") t where 1 = 1");
            // djsj is text in yyyy-mm-dd form, so sorting it as a string gives date order.
            sql.append(" order by djsj ");
        }else if(StringUtils.isNotBlank(isLsbLjQuery)&&StringUtils.equals(isLsbLjQuery,"true")){
            // The history view has no zwlxksqx column. Its inner branches must therefore return
            // exactly mc, qszt, yproid, ywrmc, djsj, ly and qlid. The qszt labels follow the same
            // mapping as above.
            sql.append(" select distinct t.mc, " +
                "                  case " +
                "                    when t.qszt = 1 then " +
                "                     '现势' " +
                "                    when t.qszt = 0 then " +
                "                     '临时' " +
                "                    else " +
                "                     '历史' " +
                "                  end qszt, " +
                "                  t.yproid, " +
                "                  t.ywrmc, " +
                "                  t.djsj, " +
                "                  t.ly, " +
                "                  t.qlid " +
                "    from ( ");
            // Rows come from the change-record tables (bdc_ls_* / gd_ls_*), with the date taken
            // from dbsj. All branches filter on :qlid.
            if(StringUtils.isNotBlank(ly)&&StringUtils.equals(ly,"1")){
                sql.append(" select f.mc, " +
                    "      nvl(d.qszt, 0) qszt, " +
                    "      d.proid yproid, " +
                    "      b1.qlr ywrmc, " +
                    "      to_char(b.dbsj, 'yyyy-mm-dd') djsj, " +
                    "      '1' ly, " +
                    "      d.qlid " +
                    " from bdc_dyaq d " +
                    "inner join bdc_ls_dy_bh b " +
                    "   on d.qlid = b.dyid " +
                    " inner join bdc_ls_ql_dy_rel r " +
                    "   on b.dyid = r.dyid " +
                    "inner join bdc_ls_ql_bh b1 " +
                    "   on r.qlid = b1.qlid " +
                    " left join bdc_zd_dyfs f " +
                    "   on d.dyfs = f.dm " +
                    "where 1 = 1 " +
                    "  and b1.qlid = :qlid ");
            }else if(StringUtils.isNotBlank(ly)&&StringUtils.equals(ly,"2")){
                // Here mc is the raw dyfs code from gd_dy, not a name looked up from bdc_zd_dyfs.
                sql.append(" select d.dyfs mc, " +
                    "      nvl(d.isjy, 0) + 1 qszt, " +
                    "      d.proid yproid, " +
                    "      b1.qlr ywrmc, " +
                    "      to_char(b.dbsj, 'yyyy-mm-dd') djsj, " +
                    "      '2' ly, " +
                    "      d.dyid qlid " +
                    " from gd_dy d " +
                    "inner join gd_ls_dy_bh b " +
                    "   on d.dyid = b.dyid " +
                    " inner join gd_ls_ql_dy_rel r " +
                    "   on b.dyid = r.dyid " +
                    "inner join gd_ls_td_ql_bh b1 " +
                    "   on r.qlid = b1.qlid " +
                    "where 1 = 1 " +
                    "  and b1.qlid = :qlid ");
                // This adds new-system mortgage change records linked to the same right id through
                // bdc_ls_ql_dy_rel.
                sql.append(" union all select f.mc, " +
                    "               nvl(d.qszt, 0) qszt, " +
                    "               d.proid yproid, " +
                    "               b.qlr ywrmc, " +
                    "               to_char(b.dbsj, 'yyyy-mm-dd') djsj, " +
                    "               '1' ly, " +
                    "               d.qlid " +
                    "          from bdc_dyaq d " +
                    "         inner join bdc_ls_dy_bh b " +
                    "            on d.qlid = b.dyid " +
                    "         inner join bdc_ls_ql_dy_rel r " +
                    "            on b.dyid = r.dyid " +
                    "          left join bdc_zd_dyfs f " +
                    "            on d.dyfs = f.dm " +
                    "         where 1 = 1 and r.qlid=:qlid");
            }else if(StringUtils.isNotBlank(ly)&&StringUtils.equals(ly,"3")){
                // This is the house-right variant of the legacy history lookup, reading
                // gd_ls_fw_ql_bh instead of the land table.
                sql.append(" select d.dyfs mc, " +
                    "      nvl(d.isjy, 0) + 1 qszt, " +
                    "      d.proid yproid, " +
                    "      b1.qlr ywrmc, " +
                    "      to_char(b.dbsj, 'yyyy-mm-dd') djsj, " +
                    "      '3' ly, " +
                    "      d.dyid qlid " +
                    " from gd_dy d " +
                    "inner join gd_ls_dy_bh b " +
                    "   on d.dyid = b.dyid " +
                    " inner join gd_ls_ql_dy_rel r " +
                    "   on b.dyid = r.dyid " +
                    "inner join gd_ls_fw_ql_bh b1 " +
                    "   on r.qlid = b1.qlid " +
                    "where 1 = 1 " +
                    "  and b1.qlid = :qlid ");
                // This is the same new-system addition as in the ly 2 branch, keyed on r.qlid.
                sql.append(" union all select f.mc, " +
                    " nvl(d.qszt, 0) qszt, " +
                    " d.proid yproid, " +
                    " b.qlr ywrmc, " +
                    " to_char(b.dbsj, 'yyyy-mm-dd') djsj, " +
                    " '1' ly, " +
                    " d.qlid " +
                    "  from bdc_dyaq d " +
                    " inner join bdc_ls_dy_bh b " +
                    "    on d.qlid = b.dyid " +
                    " inner join bdc_ls_ql_dy_rel r " +
                    "    on b.dyid = r.dyid " +
                    "  left join bdc_zd_dyfs f " +
                    "    on d.dyfs = f.dm " +
                    " where 1 = 1 " +
                    " and r.qlid=:qlid");
            }
            // This closes the derived table and orders by the yyyy-mm-dd text date.
            sql.append(" )t order by t.djsj");
        }
        // The same map supplies the named parameters. Entries not used by the generated SQL are
        // passed along with it.
        return queryForList(sql.toString(), map);
    }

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

    @Override
    public List<Map<String, Object>> getBdcdyidListByBdcdyh(HashMap<String, Object> map) {
        StringBuilder sql = new StringBuilder();
        String djh = "";
        String bdclx = "";
        String bdcdyh = map.get("bdcdyh") != null ? (map.get("bdcdyh").toString()) : "";
        if (StringUtils.isNotBlank(bdcdyh)) {
            // The unit number must be at least 20 characters long. The first 19 are taken as the
            // parcel number (djh) and the 20th as the unit type letter, so a shorter non-blank
            // value throws StringIndexOutOfBoundsException.
            bdclx = bdcdyh.substring(19, 20);
            djh = bdcdyh.substring(0, 19);
            if (StringUtils.isNotBlank(djh)) {
                // djh is written back into the caller's map because the fallback query for type W
                // binds :djh from that same map.
                map.put("djh", djh);
            }
            // Only type letters F and W build a query. For any other letter, or a blank bdcdyh,
            // sql stays empty and is still passed to queryForList.
            if (StringUtils.isNotBlank(bdclx) && StringUtils.equals(bdclx, "F")) {
                sql.append("select f.fwid bdcdyid,s.bdcdyh from djsj_fwhs  s  inner join gd_fw f on s.fwbm=f.dah  where 1=1  and s.bdcdyh=:bdcdyh");
            } else if (StringUtils.isNotBlank(bdclx) && StringUtils.equals(bdclx, "W")) {
                StringBuilder djhSqlTemp = new StringBuilder();
                // 先按不动产单元号查询宗地号及宗地唯一标识
                djhSqlTemp.append("  select d.djh,c.zduniqueid from djsj_zd_dcb d inner join gd_dh_dzb c on d.djh=c.dh where  1=1 and d.bdcdyh=:bdcdyh");
                // This lookup decides which W query runs: a hit with a zduniqueid selects land ids
                // through gd_dh_dzb, and no hit falls back to matching gd_td directly on djh.
                List<Map<String, Object>> zduniqueidList = queryForList(djhSqlTemp.toString(), map);
                if (CollectionUtils.isNotEmpty(zduniqueidList)) {
                    String zduniqueid = zduniqueidList.get(0).get("zduniqueid") != null ? (zduniqueidList.get(0).get("zduniqueid").toString()) : "";
                    // Nothing binds :zduniqueid into map here, so that placeholder is resolved
                    // only if the caller already supplied it. A blank zduniqueid leaves sql empty.
                    if (StringUtils.isNotBlank(zduniqueid)) {
                        sql.append(" select distinct t.tdid from gd_dh_dzb z  inner join gd_td t on z.dh=t.djh  where z.zduniqueid=:zduniqueid ");
                    }
                } else {
                    sql.append(" select t.tdid from gd_td t where t.djh=:djh");
                }
            }
        }
        return queryForList(sql.toString(), map);
    }

    @Override
    public List<Map<String, Object>> getLjzIdByBdcdyid(HashMap<String, Object> map) {
        StringBuilder sql = new StringBuilder();
        StringBuilder sqlTemp = new StringBuilder();
        // Lookups are tried in order: bdc_bdcdy by id, then the gd_dyh_rel/gd_bdc_ql_rel link,
        // then gd_fw by fwid. The first source that returns rows decides the path, even if its
        // value turns out blank.
        String bdcdyid = CommonUtil.ternaryOperator(map.get("bdcdyid"));

        sqlTemp.append(" select t.bdcdyh from bdc_bdcdy t where 1=1 ");
        if (StringUtils.isNotBlank(bdcdyid)) {
            sqlTemp.append(" and t.bdcdyid=:bdcdyid ");
        } else {
            // "1 = 2" makes the query return no rows while keeping the SQL valid, so a blank
            // bdcdyid still falls through the chain without a missing-parameter error.
            sqlTemp.append(" and 1 = 2  ");
        }
        List<Map<String, Object>> dyhList = queryForList(sqlTemp.toString(), map);

        if (CollectionUtils.isNotEmpty(dyhList)) {
            String bdcdyh = dyhList.get(0).get("bdcdyh") != null ? (dyhList.get(0).get("bdcdyh").toString()) : "";
            if (StringUtils.isNotBlank(bdcdyh)) {
                // bdcdyh is stored in the caller's map so the building query below can bind
                // :bdcdyh.
                map.put("bdcdyh", bdcdyh);
                // bdcdyfwlx values 1 and 2 are excluded, and at least one of FWMC, ZLDZ or LSZD
                // must be present for a building to count.
                sql.append(" select distinct t.fw_dcb_index ljzid from djsj_fw_ljz t     inner join djsj_fwhs h     on t.fw_dcb_index = h.fw_dcb_index  where t.bdcdyfwlx != 1 and t.bdcdyfwlx != 2   and (t.FWMC is not null or t.ZLDZ is not null or t.LSZD is not null)   and h.bdcdyh=:bdcdyh");
            }
        } else {
            // The builder is reused, so it is cleared before each fallback query is written.
            sqlTemp.setLength(0);
            // A row matches when either the gdid or the tdid column equals the relation's bdcid.
            sqlTemp.append(" select distinct  bdcdyh from gd_dyh_rel r  inner join gd_bdc_ql_rel re     on (r.gdid = re.bdcid or r.tdid = re.bdcid)  where 1=1");
            if (StringUtils.isNotBlank(bdcdyid)) {
                sqlTemp.append(" and re.bdcid=:bdcdyid");
            } else {
                sqlTemp.append(" and 1 = 2  ");
            }
            dyhList = queryForList(sqlTemp.toString(), map);
            if (CollectionUtils.isNotEmpty(dyhList)) {
                Map<String, Object> mapTemp = dyhList.get(0);
                if (mapTemp != null) {
                    String bdcdyh = CommonUtil.ternaryOperator(mapTemp.get("bdcdyh"));
                    if (StringUtils.isNotBlank(bdcdyh)) {
                        map.put("bdcdyh", bdcdyh);
                        sql.append(" select distinct t.fw_dcb_index ljzid from djsj_fw_ljz t    inner join djsj_fwhs h     on t.fw_dcb_index = h.fw_dcb_index  where t.bdcdyfwlx != 1 and t.bdcdyfwlx != 2   and (t.FWMC is not null or t.ZLDZ is not null or t.LSZD is not null)   and h.bdcdyh=:bdcdyh");
                    }
                }
            } else {
                sqlTemp.setLength(0);
                sqlTemp.append("  select f.dah from gd_fw f where 1=1 ");
                if (StringUtils.isNotBlank(bdcdyid)) {
                    sqlTemp.append(" and f.fwid=:bdcdyid");
                } else {
                    sqlTemp.append(" and 1 = 2  ");
                }
                dyhList = queryForList(sqlTemp.toString(), map);
                if (CollectionUtils.isNotEmpty(dyhList)) {
                    Map<String, Object> mapTemp = dyhList.get(0);
                    if (mapTemp != null) {
                        String fwbm = CommonUtil.ternaryOperator(mapTemp.get("dah"));
                        // In this branch the buildings are matched by house code (fwbm from
                        // gd_fw.dah) instead of by unit number. A blank dah yields "1 = 2" and so
                        // no rows.
                        sql.append(" select distinct t.fw_dcb_index ljzid  from djsj_fw_ljz t inner join djsj_fwhs h    on t.fw_dcb_index = h.fw_dcb_index where t.bdcdyfwlx != 1   and t.bdcdyfwlx != 2   and (t.FWMC is not null or t.ZLDZ is not null or t.LSZD is not null) ");
                        if (StringUtils.isNotBlank(fwbm)) {
                            map.put("fwbm", fwbm);
                            sql.append(" and h.fwbm=:fwbm");
                        } else {
                            sql.append(" and 1 = 2  ");
                        }
                    }

                }
            }
        }
        // If every lookup is empty, sql is still empty when it reaches queryForList.
        return queryForList(sql.toString(), map);
    }

    @Override
    public List<Map<String, Object>> getBdcdyList(HashMap<String, Object> map) {
        StringBuilder sql = new StringBuilder();
        sql.append("select * from bdc_bdcdy where 1=1 ");
        // Each filter is added only when its value is non-blank. With both blank, every row of
        // bdc_bdcdy is returned.
        if (StringUtils.isNotBlank(map.get("bdcdyid") != null ? map.get("bdcdyid").toString() : "")) {
            sql.append(" and bdcdyid=:bdcdyid");
        }
        if (StringUtils.isNotBlank(map.get("bdcdyh") != null ? map.get("bdcdyh").toString() : "")) {
            sql.append(" and bdcdyh=:bdcdyh");
        }
        return queryForList(sql.toString(), map);
    }

    @Override
    public List<Map<String, Object>> getDjbList(HashMap<String, Object> map) {
        StringBuilder sql = new StringBuilder();
        String bdcdyid = CommonUtil.ternaryOperator(map.get("bdcdyid"));
        List<Map<String, Object>> bdcdyList = null;
        // A blank bdcdyid returns null rather than an empty list, so callers must handle null.
        if (StringUtils.isNotBlank(bdcdyid)) {
            sql.append(" select * from bdc_bdcdy where  bdcdyid=:bdcdyid");
            bdcdyList = queryForList(sql.toString(), map);
            sql.setLength(0);
            // When the id is a registry unit id, the register is joined directly. Otherwise the id
            // is treated as a gd_dyh_rel gdid or tdid and resolved through that link.
            if (CollectionUtils.isNotEmpty(bdcdyList)) {
                sql.append("select b.djbid,d.bdcdyh from bdc_bdcdjb b inner join bdc_bdcdy d on d.djbid=b.djbid where 1=1 ");
                if (StringUtils.isNotBlank(map.get("bdcdyid") != null ? map.get("bdcdyid").toString() : "")) {
                    sql.append(" and d.bdcdyid=:bdcdyid");
                }
                return queryForList(sql.toString(), map);
            } else {
                sql.append(" select b.djbid,d.bdcdyh from bdc_bdcdjb b"
                        + "  inner join  bdc_bdcdy d"
                        + "  on d.djbid=b.djbid"
                        + "  inner join gd_dyh_rel r on d.bdcdyh=r.bdcdyh "
                        + " where 1=1 and (r.gdid=:bdcdyid or r.tdid=:bdcdyid)");
                return queryForList(sql.toString(), map);
            }
        }
        return null;

    }

    @Override
    public String getZdtPic(Map<String, Object> params) {
        // proid and bdcdyh are exclusive. A query is chosen only when exactly one of them is
        // non-blank.
        String zdtzm = CommonUtil.ternaryOperator(params.get("zdtzm"));
        String bdcdyh = CommonUtil.ternaryOperator(params.get("bdcdyh"));
        String proid = CommonUtil.ternaryOperator(params.get("proid"));
        String sql = "";
        // zdtzm 为 GH 时取宗海图，否则取宗地图；proid 与 bdcdyh 只能传其中一个
        if (StringUtils.isNotBlank(zdtzm) && StringUtils.equals("GH", zdtzm)) {
            if (StringUtils.isNotBlank(proid) && StringUtils.isBlank(bdcdyh)) {
                sql = "     select t.zht  from bdc_xm x inner join bdc_bdcdy d    on x.bdcdyid = d.bdcdyid  left join djsj_zd_zht t    on substr(d.bdcdyh, 0, 19) = t.zhdm  where x.proid=? ";
            } else if (StringUtils.isNotBlank(bdcdyh) && StringUtils.isBlank(proid)) {
                sql = "    select t.zht from   djsj_zd_zht t  where .bdcdyh=? ";
            }
        } else {
            if (StringUtils.isNotBlank(proid) && StringUtils.isBlank(bdcdyh)) {
                sql = "select t.zdt  from bdc_xm x inner join bdc_bdcdy d    on x.bdcdyid = d.bdcdyid  left join djsj_zd_zdt t    on substr(d.bdcdyh, 0, 19) = t.djh where x.proid=?";
            } else if (StringUtils.isNotBlank(bdcdyh) && StringUtils.isBlank(proid)) {
                sql = "    select t.zdt from  djsj_zd_zdt t  where .bdcdyh=? ";
            }
        }
        // The last character of sql is cut off and a named parameter is appended to get a
        // NamedParameterJdbcTemplate form used only to check that a row exists. The positional sql
        // is kept for streaming below.
        String sqlTemp = sql.substring(0, sql.length() - 1);
        if (StringUtils.isNotBlank(proid) && StringUtils.isBlank(bdcdyh)) {
            sqlTemp = sqlTemp.concat(":proid");
        } else if (StringUtils.isNotBlank(bdcdyh) && StringUtils.isBlank(proid)) {
            sqlTemp = sqlTemp.concat(":bdcdyh");
        }
        List<Map<String, Object>> zdtList = queryForList(sqlTemp, params);
        if (CollectionUtils.isNotEmpty(zdtList)) {
            Map zdtMap = zdtList.get(0);
            byte zdt[] = null;
            if (zdtMap != null) {
                // The row value is read under the key "zdt", so the null check passes only for the
                // zdt queries.
                zdt = zdtMap.get("zdt") != null ? (byte[]) zdtMap.get("zdt") : null;
            }
            if (zdt != null) {
                String fileName = "ZDT.jpg";
                try {
                    final LobHandler lobHandler = new DefaultLobHandler();
                    String path = (String) params.get("path");
                    // The image is written into the caller-supplied directory under the fixed name
                    // ZDT.jpg. Any earlier file of that name is overwritten.
                    path += File.separator + fileName;
                    final OutputStream outputStream = new FileOutputStream(path);
                    // The stream query always binds proid as its single positional argument. The
                    // blob is copied from column 1 of each row into the same output stream.
                    try {
                        namedParameterJdbcTemplate.getJdbcOperations().query(sql,
                                new Object[]{params.get("proid")},
                                new AbstractLobStreamingResultSetExtractor() {
                                    public void streamData(ResultSet rs) throws SQLException, IOException {
                                        FileCopyUtils.copy(lobHandler.getBlobAsBinaryStream(rs, 1),
                                                outputStream);
                                    }
                                }
                        );
                    } finally {
                        outputStream.close();
                    }
                } catch (Exception e) {
                    // Any failure is only logged, and the file name is still returned. The caller
                    // cannot tell a successful write from a failed or partial one.
                    logger.info(e);
                    logger.error("msg", e);
                }
                return fileName;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    @Override
    public String getFcfhtPic(Map<String, Object> params) {

        // ly selects the source. "0" looks up the image by unit number, and "1" and "3" look it up
        // by project id. Any other value leaves sql empty.
        String ly = params.get("ly") != null ? (params.get("ly"). toString()) : "";
        String bdcdyh = CommonUtil.ternaryOperator(params.get("bdcdyh"));
        String proid = CommonUtil.ternaryOperator(params.get("proid"));
        String sql = "";
        if (StringUtils.isNotBlank(ly) && StringUtils.equals(ly, "0")) {
            // The union covers household, project and building records, so a unit number from any
            // of the three tables finds its floor-plan image.
            sql = " select t.hst  from (select t.hst, t1.bdcdyh          from DJSJ_FWHST t         inner join DJSJ_FWHS t1            on t1.fw_hst_index = t.fw_hst_index         where 1 = 1                union all        select t2.hst, t3.bdcdyh          from DJSJ_FWHST t2         inner join djsj_fw_xmxx t3            on t2.fw_hst_index = t3.fw_xmxx_index         where 1 = 1        union all        select t4.hst, t5.bdcdyh          from DJSJ_FWHST t4         inner join djsj_fw_Ljz t5            on t4.fw_hst_index = t5.fw_dcb_index         where 1 = 1) t where t.bdcdyh = ? ";
        } else if (StringUtils.isNotBlank(ly) && StringUtils.equals(ly, "1")) {
            sql =  " select t.hst    from (select t.hst, t5.proid            from DJSJ_FWHST t           inner join DJSJ_FWHS t1              on t1.fw_hst_index = t.fw_hst_index           inner join bdc_bdcdy t4              on t1.bdcdyh = t4.bdcdyh           inner join bdc_xm t5              on t4.bdcdyid = t5.bdcdyid          union all          select t2.hst, t5.proid            from DJSJ_FWHST t2           inner join djsj_fw_Ljz t3              on t2.fw_hst_index = t3.fw_dcb_index           inner join bdc_bdcdy t4              on t3.bdcdyh = t4.bdcdyh           inner join bdc_xm t5              on t4.bdcdyid = t5.bdcdyid          union all          select t2.hst, t5.proid            from DJSJ_FWHST t2           inner join djsj_fw_xmxx t3              on t2.fw_hst_index = t3.fw_xmxx_index           inner join bdc_bdcdy t4              on t3.bdcdyh = t4.bdcdyh           inner join bdc_xm t5              on t4.bdcdyid = t5.bdcdyid) t   where t.proid = ?  ";
        } else if (StringUtils.isNotBlank(ly) && StringUtils.equals(ly, "3")) {
            sql = "select t.hst from DJSJ_FWHST t  inner join DJSJ_FWHS t1     on t1.fw_hst_index = t.fw_hst_index  inner join gd_fw f     on t1.fcdah = f.dah  inner join gd_bdc_ql_rel r     on f.fwid = r.bdcid  inner join gd_fwsyq s     on f.qlid = s.qlid  where s.proid = ? ";
        }
        String fileName = "FCFHT.jpg";
        try {
            final LobHandler lobHandler = new DefaultLobHandler();
            String path = (String) params.get("path");
            path += File.separator + fileName;
            // The output file is opened before the parameter checks. When neither branch below
            // runs, an empty FCFHT.jpg is left behind and the name is still returned.
            final OutputStream outputStream = new FileOutputStream(path);
            // The argument bound must match the placeholder chosen by ly: bdcdyh for ly 0, and
            // proid for ly 1 and 3.
            try {
                if (StringUtils.isNotBlank(bdcdyh) && StringUtils.isBlank(proid)) {
                    namedParameterJdbcTemplate.getJdbcOperations().query(sql,
                            new Object[]{params.get("bdcdyh")},
                            new AbstractLobStreamingResultSetExtractor() {
                                public void streamData(ResultSet rs) throws SQLException, IOException {
                                    FileCopyUtils.copy(lobHandler.getBlobAsBinaryStream(rs, 1),
                                            outputStream);
                                }
                            }
                    );
                } else if (StringUtils.isNotBlank(proid) && StringUtils.isBlank(bdcdyh)) {
                    namedParameterJdbcTemplate.getJdbcOperations().query(sql,
                            new Object[]{params.get("proid")},
                            new AbstractLobStreamingResultSetExtractor() {
                                public void streamData(ResultSet rs) throws SQLException, IOException {
                                    FileCopyUtils.copy(lobHandler.getBlobAsBinaryStream(rs, 1),
                                            outputStream);
                                }
                            }
                    );
                }
            } finally {
                outputStream.close();
            }

        } catch (Exception e) {
            logger.info(e);
            logger.error("msg", e);
        }
        // The file name is returned regardless of whether any image was written.
        return fileName;
    }

    @Override
    public List<Map<String, Object>> getBdcdyYwlsInfo(HashMap<String, Object> map) {
        List<Map<String, Object>> result = null;
        String ly = "";
        String bdclx = "";
        String qlid = "";
        String bdcdyid = map.get("bdcdyid") != null ? (map.get("bdcdyid").toString()) : "";
        String currentQlid = CommonUtil.ternaryOperator(map.get("currentQlid"));

        // The first row of getBdclxByMap supplies ly and bdclx. For area 340221 with a
        // currentQlid, ly is then recomputed by getLyByMap.
        List<Map<String, Object>> lyList = getBdclxByMap(map);
        if (CollectionUtils.isNotEmpty(lyList)) {
            Map map1 = lyList.get(0);
            ly = CommonUtil.ternaryOperator(map1.get("ly"));
            bdclx = CommonUtil.ternaryOperator(map1.get("bdclx"));
        }
        // The area code picks the history lookup. 340221 uses the right id, and every other area
        // uses the unit id. If the required id is blank, the result is null.
        if (StringUtils.isNotBlank(currentQlid) && StringUtils.equals("340221", Constants.PROPERTIES_AREAR_CODE)) {
            ly = getLyByMap(map);
            result = getYwlsylbByQlid(ly, bdclx, map);
        }
        if (StringUtils.isNotBlank(bdcdyid) && !StringUtils.equals("340221", Constants.PROPERTIES_AREAR_CODE)) {
            // qlid is always passed as an empty string here.
            result = getYwlsylbByBdcdyid(ly, bdclx, qlid, map);
        }
        return result;
    }

    @Override
    public List<Map<String, Object>> getBdcqlxxByMap(HashMap<String, Object> map) {
        String daid = CommonUtil.ternaryOperator(map.get("daid"));
        String ywh = CommonUtil.ternaryOperator(map.get("ywh"));
        StringBuilder sql = new StringBuilder();
        List<Map<String, Object>> bdcdyidList = null;
        // Archive id (daid) takes priority. ywh is consulted only when daid is blank or finds
        // nothing.
        if (StringUtils.isNotBlank(daid)) {
            sql.append(" select distinct x.bdcdyid "
                    + " from bdc_gdxx g"
                    + " inner join bdc_xm x"
                    + "    on g.xmid = x.proid "
                    + "where 1 = 1 ");
            sql.append(" and g.daid=:daid");
            bdcdyidList = queryForList(sql.toString(), map);
            sql.setLength(0);
        }
        if (CollectionUtils.isEmpty(bdcdyidList)) {
            if (StringUtils.isNotBlank(ywh)) {
                // The union collects ownership, land-use, mortgage, seizure, objection and
                // advance-notice records, each mapped to a common qlid, so one archive business
                // number matches any right type.
                sql.append(" select distinct r.bdcid bdcdyid" +
                        "   from gd_bdc_ql_rel r" +
                        " inner join (select t.daywh, t.qlid " +
                        "              from gd_fwsyq t " +
                        "            union all " +
                        "            select t.daywh, t.qlid " +
                        "              from gd_tdsyq t " +
                        "            union all " +
                        "            select t.daywh, t.dyid qlid " +
                        "              from gd_dy t " +
                        "            union all " +
                        "            select t.daywh, t.cfid qlid " +
                        "              from gd_cf t " +
                        "            union all " +
                        "            select t.daywh, t.yyid qlid " +
                        "              from gd_yy t " +
                        "            union all " +
                        "            select t.daywh, t.ygid qlid from gd_yg t) d " +
                        "   on r.qlid = d.qlid  where 1=1 ");
                sql.append(" and d.daywh=:ywh");
                bdcdyidList = queryForList(sql.toString(), map);
            }
        }
        // The result is null when both daid and ywh are blank.
        return bdcdyidList;
    }

    /*************************** 图层码、CAD 文件及产权证号查询 ******************************************/


    @Override
    public List<Map<String, Object>> getTcmForNt(Map<String, Object> params) {

        // ly picks the source. "1" resolves the key through bdc_bdcdy, "2" through gd_tdsyq and
        // gd_td, and "3" through the gd_fwsyq to gd_tdsyq chain. Any other value, including blank,
        // makes the method return null rather than an empty list.
        String ly = CommonUtil.ternaryOperator(params.get("ly"));
        StringBuilder sql = new StringBuilder();
        String djh= "";
        if(StringUtils.isNotBlank(ly) && StringUtils.equals(ly,"1")) {
            sql.append("select d.bdcdyh " +
                    " from bdc_bdcdy d " +
                    " inner join bdc_xm x " +
                    "   on d.bdcdyid = x.bdcdyid ");
            sql.append("where x.proid = :proid");
            List<Map<String,Object>> list = queryForList(sql.toString(),params);
            if(CollectionUtils.isNotEmpty(list)) {
                Map<String, Object> map = list.get(0);
                String bdcdyhTemp = CommonUtil.ternaryOperator(map.get("bdcdyh"));
                if(StringUtils.isNotBlank(bdcdyhTemp)) {
                    // The first 19 characters of the unit number serve as the lookup key for
                    // TUXKNR.tumc. A non-blank value shorter than 19 characters throws
                    // StringIndexOutOfBoundsException here.
                    djh = bdcdyhTemp.substring(0, 19);
                    // Writes djh into the caller's map, so the caller sees it after the call
                    // returns and the next query can bind :djh.
                    params.put("djh",djh);
                }
                logger.info("********不动产**********"+djh);
                // The builder is reused only when a row was found. With no row the same djh-less
                // lookup SQL is run a second time and its result is returned.
                sql.setLength(0);
                sql.append(" select distinct TCM,FILEID from TUXKNR t where t.tumc =:djh");
            }
            return queryForList(sql.toString(), params);
        } else if(StringUtils.isNotBlank(ly) && StringUtils.equals(ly,"2")) {
            sql.append(" select d.djh " +
                    " from gd_tdsyq t " +
                    " inner join gd_bdc_ql_rel r " +
                    "   on t.qlid = r.qlid ");
            sql.append(" inner join gd_td d " +
                    "   on r.bdcid = d.tdid " +
                    " where t.proid = :proid");
            List<Map<String,Object>> list = queryForList(sql.toString(),params);
            if(CollectionUtils.isNotEmpty(list)) {
                Map<String, Object> map = list.get(0);
                String tdDjh = CommonUtil.ternaryOperator(map.get("djh"));
                if(StringUtils.isNotBlank(tdDjh) && StringUtils.indexOf(tdDjh,"-")>-1) {
                    int count = CommonUtil.getDisplayTimes(tdDjh,"-");
                    // Strings with one to three '-' lose every '-'. With four or more, the dashes
                    // from the 4th onward are kept.
                    if(count>=4) {
                        // '-' 出现至少4次时，只去掉第4个 '-' 所在位置之前的 '-'
                        int position = CommonUtil.getCharacterPosition(tdDjh,"-",4);
                        // Keeps everything from the 4th '-' onward and strips '-' only from the
                        // part before it. Example: "A-B-C-D-E-F" has five '-', the 4th sits just
                        // before "E", so the result is "ABCD-E-F".
                        tdDjh = tdDjh.substring(0,position).replace("-","").concat(tdDjh.substring(position,tdDjh.length()));
                    } else {
                        tdDjh = tdDjh.replace("-","");
                    }
                }
                logger.info("********原土地**********"+tdDjh);
                // tdDjh is put into params even when it is blank or has no '-', so :djh is always
                // bound once a row exists.
                params.put("djh",tdDjh);
                sql.setLength(0);
                sql.append(" select distinct TCM,FILEID from TUXKNR t where t.tumc =:djh");
            }
            return queryForList(sql.toString(), params);
        } else if(StringUtils.isNotBlank(ly) && StringUtils.equals(ly,"3")) {
            sql.append(" select t.djh" +
                    " from gd_td t  " +
                    " inner join gd_bdc_ql_rel r  " +
                    " on t.tdid=r.bdcid " +
                    "  inner join gd_tdsyq s  " +
                    " on r.qlid=s.qlid " +
                    "  inner join gd_dyh_rel re  " +
                    " on s.tdid = re.tdid " +
                    "  inner join gd_bdc_ql_rel rel  " +
                    " on re.gdid=rel.bdcid " +
                    "  inner join gd_fwsyq ss  " +
                    " on rel.qlid=ss.qlid");
            sql.append(" where ss.proid=:proid");
            List<Map<String,Object>> list = queryForList(sql.toString(),params);
            if(CollectionUtils.isNotEmpty(list)) {
                Map<String, Object> map = list.get(0);
                String tdDjh = CommonUtil.ternaryOperator(map.get("djh"));
                if(StringUtils.isNotBlank(tdDjh) && StringUtils.indexOf(tdDjh,"-")>-1) {
                    int count = CommonUtil.getDisplayTimes(tdDjh,"-");
                    if(count>=4) {
                        // '-' 出现至少4次时，只去掉第4个 '-' 所在位置之前的 '-'
                        int position = CommonUtil.getCharacterPosition(tdDjh,"-",4);
                        // Same rule as the land branch: only '-' before the 4th one are removed,
                        // so "A-B-C-D-E-F" becomes "ABCD-E-F".
                        tdDjh = tdDjh.substring(0,position).replace("-","").concat(tdDjh.substring(position,tdDjh.length()));
                    } else {
                        tdDjh = tdDjh.replace("-","");
                    }
                }
                logger.info("********原房产**********"+tdDjh);
                params.put("djh",tdDjh);
                sql.setLength(0);
                sql.append(" select distinct TCM,FILEID from TUXKNR t where t.tumc =:djh");
            }
            return queryForList(sql.toString(), params);
        }
        return  null;
    }



    /**
     * Writes the TUXKNR drawing for params "tcm" as "<tcm>.dwg" under params "path". It returns
     * that file name, or "" when no row, a null blob or an invalid path is met. Errors are logged,
     * not thrown.
     */
    @Override
    public String getCadFile(Map<String, Object> params) {
        String tcm = CommonUtil.ternaryOperator(params.get("tcm"));
        String fileName = "";
        StringBuilder sqlTemp = new StringBuilder();

        sqlTemp.append("select t.tunr from TUXKNR t where t.tcm =:tcm");
        // This first query loads the whole blob only to test that a non-null tunr exists. The
        // write below streams the blob again through a LobHandler rather than reusing these bytes.
        List<Map<String, Object>> tunrList = queryForList(sqlTemp.toString(), params);
        if (CollectionUtils.isNotEmpty(tunrList)) {
            Map<String, Object> tunr = tunrList.get(0);
            if (tunr != null) {
                byte[] b = null;
                b = tunr.get("tunr") != null ? (byte[]) tunr.get("tunr") : null;
                if (b != null) {
                    // Uses a positional '?' because it goes through the plain JdbcOperations, not
                    // the named-parameter template.
                    String sql = "select t.tunr from TUXKNR t where t.tcm =?";
                    try {
                        final LobHandler lobHandler = new DefaultLobHandler();
                        String cadName = tcm.concat(".dwg");
                        String folder = (String) params.get("path");
                        String path = folder + File.separator + cadName;
                        // Canonical paths are compared, so a tcm containing ".." or a separator
                        // cannot make the file land outside the folder. Such input ends in the
                        // catch block with an empty file name returned.
                        if (!isInsideFolder(folder, path)) {
                            throw new IOException("Invalid file name: " + cadName);
                        }
                        // The name is set before the write, so if streaming fails afterwards the
                        // caller still gets the name of a file that may be partial or empty.
                        fileName = cadName;
                        final OutputStream outputStream = new FileOutputStream(path);
                        try {
                            namedParameterJdbcTemplate.getJdbcOperations().query(
                                    sql.toString(), new Object[]{params.get("tcm")},
                                    new AbstractLobStreamingResultSetExtractor() {
                                        @Override
                                        public void streamData(ResultSet rs) throws SQLException, IOException {
                                            // The extractor streams every row, so if several TUXKNR
                                            // rows share the tcm, their blobs are appended one after
                                            // another to the same file.
                                            FileCopyUtils.copy(lobHandler.getBlobAsBinaryStream(rs, 1), outputStream);

                                        }
                                    }
                            );
                        } finally {
                            outputStream.close();
                        }
                    } catch (Exception e) {
                        logger.info(e);
                        logger.error("msg", e);
                    }
                }
            }
        }
        return fileName;
    }

    /**
     * Rule: the resolved target must start with the resolved base plus a separator. This rejects
     * both escaping paths and sibling folders that share a prefix, such as "/data2" against
     * "/data".
     */
    private static boolean isInsideFolder(String folder, String path) throws IOException {
        String base = new File(folder + File.separator).getCanonicalPath();
        String target = new File(path).getCanonicalPath();
        // The trailing separator is added only when missing, because a root base such as "/"
        // already ends with one.
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.startsWith(prefix);
    }


    /**
     * Returns the "fczh , tdzh" certificate pairs. ly "2" filters by the land-right project and
     * "3" by the house-right project. Any other ly, or a blank proid, applies no filter and
     * returns every pair.
     */
    @Override
    public List<Map<String, Object>> getFcTdcqzh(Map<String, Object> map){
        StringBuilder sql = new StringBuilder();
        String ly = CommonUtil.ternaryOperator(map.get("ly"));
        String proid = CommonUtil.ternaryOperator(map.get("proid"));
        sql.append(" select distinct  s1.fczh || ' , ' || s.tdzh cqzh " +
                "  from gd_dyh_rel r " +
                " inner join gd_bdc_ql_rel re " +
                "    on r.tdid = re.bdcid " +
                " inner join gd_tdsyq s " +
                "    on re.qlid = s.qlid " +
                " inner join gd_bdc_ql_rel rel " +
                "    on r.gdid = rel.bdcid " +
                " inner join gd_fwsyq s1 " +
                "    on rel.qlid = s1.qlid ");

        if(StringUtils.isNotBlank(proid)&&(StringUtils.isNotBlank(ly) && StringUtils.equals(ly,"2"))){
            sql.append(" where s.proid=:proid");
        }else if(StringUtils.isNotBlank(proid)&&(StringUtils.isNotBlank(ly) && StringUtils.equals(ly,"3"))) {
            sql.append(" where s1.proid=:proid");
        }else{
           sql.append(" where 1=1 ");
        }

        return queryForList(sql.toString(),map);

    }

    @Override
    public List<Map<String, Object>> getProidByCqzh(Map<String, Object> map){
        String bdcqzh = CommonUtil.ternaryOperator(map.get("bdcqzh"));
        String fczh = CommonUtil.ternaryOperator(map.get("fczh"));
        String tdzh = CommonUtil.ternaryOperator(map.get("tdzh"));

        StringBuilder sql = new StringBuilder();
        // The three certificate sources are merged into one cqzh column, so each number given is
        // matched against all of them.
        sql.append(" select distinct proid " +
                "  from (select t.proid, s.bdcqzh cqzh " +
                "          from bdc_xm t " +
                "         inner join bdc_xmzs_rel x on t.proid = x.proid " +
                "         inner join bdc_zs s on s.zsid = x.zsid " +
                "        union all " +
                "       select t.proid, t.fczh cqzh " +
                "          from gd_fwsyq t " +
                "       union all " +
                "       select t.proid, t.tdzh cqzh from gd_tdsyq t) " +
                "        where 1=1 ");

        // Each non-blank number adds another equality on the same cqzh column. When two differ,
        // nothing matches. With none given, every proid is returned.
        if (StringUtils.isNotBlank(bdcqzh)) {
            sql.append(" and cqzh=:bdcqzh");
        }
        if (StringUtils.isNotBlank(fczh)) {
            sql.append(" and cqzh=:fczh");
        }
        if (StringUtils.isNotBlank(tdzh)) {
            sql.append(" and cqzh=:tdzh");
        }
        return queryForList(sql.toString(),map);
    }

    /*************************** 锁定信息查询 ******************************************/

    @Override
    public List<Map<String, Object>> getAllSdForGdFw(HashMap<String, Object> map) {
        StringBuilder sql = new StringBuilder();

        String bdcdyid = CommonUtil.ternaryOperator(map.get("bdcdyid"));
        // sdsj1 returns the unformatted timestamp next to the day-only sdsj.
        sql.append(" select distinct t.sdid, " +
                "                t.bdcdyid, " +
                "                t.sdr, " +
                "                to_char(t.sdsj, 'yyyy-mm-dd') sdsj, " +
                "                nvl(t.xzzt,0)xzzt," +
                "                t.sdsj sdsj1 " +
                "  from (select d5.sdid, " +
                "               d6.bdcid bdcdyid, " +
                "               d5.sdr, " +
                "               d5.sdsj, " +
                "               to_char(d5.xzzt) xzzt " +
                "          from gd_bdcsd d5 " +
                "         inner join gd_bdc_ql_rel d6 " +
                "            on d5.qlid = d6.qlid " +
                "         inner join gd_fw d7 " +
                "            on d6.bdcid = d7.fwid) t " +
                " where 1 = 1 ");


            // A blank bdcdyid adds "1=2", so the result is an empty list rather than every lock.
            if(StringUtils.isNotBlank(bdcdyid)){
                sql.append(" and t.bdcdyid=:bdcdyid");
            }else{
                // Ensures an empty result instead of a full-table read when no id is supplied.
                sql.append(" and 1=2 ");
            }
        // Sorts on the raw timestamp, so same-day locks keep their time order, unlike the
        // formatted column.
        sql.append(" order by t.sdsj asc");
        return queryForList(sql.toString(),map);
    }

    @Override
    public List<Map<String, Object>> getAllSdForGdTd(HashMap<String, Object> map) {
        StringBuilder sql = new StringBuilder();

        String bdcdyid = CommonUtil.ternaryOperator(map.get("bdcdyid"));
        sql.append("  select distinct t.sdid, " +
                "                t.bdcdyid, " +
                "                t.sdr, " +
                "                to_char(t.sdsj, 'yyyy-mm-dd') sdsj, " +
                "                nvl(t.xzzt,0)xzzt " +
                "  from (select d5.sdid, " +
                "               d6.bdcid bdcdyid, " +
                "               d5.sdr, " +
                "               d5.sdsj, " +
                "               to_char(d5.xzzt) xzzt " +
                "          from gd_bdcsd d5 " +
                "         inner join gd_bdc_ql_rel d6 " +
                "            on d5.qlid = d6.qlid " +
                "         inner join gd_td d7 " +
                "            on d6.bdcid = d7.tdid) t " +
                " where 1 = 1 ");
        if(StringUtils.isNotBlank(bdcdyid)){
            sql.append(" and t.bdcdyid=:bdcdyid");
        }else{
            // Same guard: no bdcdyid gives no rows.
            sql.append(" and 1=2 ");
        }

        return queryForList(sql.toString(),map);
    }

    @Override
    public List<Map<String, Object>> getAllSdForBdc(HashMap<String, Object> map) {
        StringBuilder sql = new StringBuilder();

        String bdcdyid = CommonUtil.ternaryOperator(map.get("bdcdyid"));
        // Merges locks on the unit, on its certificates and on the linked gd house or land rights,
        // all mapped to one bdcdyid. For unit locks the sdid column carries the unit's bdcdyid.
        sql.append(" select distinct t.sdid, " +
                "                t.bdcdyid, " +
                "                t.sdr, " +
                "                to_char(t.sdsj, 'yyyy-mm-dd') sdsj, " +
                "                nvl(t.xzzt,0) xzzt " +
                "  from (select d.bdcdyid sdid, " +
                "               y.bdcdyid, " +
                "               d.sdr, " +
                "               d.sdsj, " +
                "               to_char(d.xzzt) xzzt " +
                "          from bdc_bdcdysd d " +
                "           inner join bdc_bdcdy y " +
                "           on d.bdcdyh=y.bdcdyh " +
                "        union all " +
                "        select d1.sdid, d4.bdcdyid, d1.sdr, d1.sdsj, to_char(d1.xzzt) xzzt " +
                "          from bdc_bdczssd d1 " +
                "         inner join bdc_zs d2 " +
                "            on d1.zsid = d2.zsid " +
                "         inner join bdc_xmzs_rel d3 " +
                "            on d2.zsid = d3.zsid " +
                "         inner join bdc_xm d4 " +
                "            on d3.proid = d4.proid " +
                "        union all " +
                "        select d5.sdid, d8.bdcdyid, d5.sdr, d5.sdsj, to_char(d5.xzzt) xzzt " +
                "          from gd_bdcsd d5 " +
                "         inner join gd_bdc_ql_rel d6 " +
                "            on d5.qlid = d6.qlid " +
                "         inner join gd_dyh_rel d7 " +
                "            on d6.bdcid = d7.gdid " +
                "            or d6.bdcid = d7.tdid " +
                "         inner join bdc_bdcdy d8 " +
                "            on d7.bdcdyh = d8.bdcdyh) t " +
                " where 1 = 1 ");
        if(StringUtils.isNotBlank(bdcdyid)){
            sql.append(" and t.bdcdyid=:bdcdyid");
        }else{
            // Same guard: no bdcdyid gives no rows.
            sql.append(" and 1=2 ");
        }

        // Sorts by the yyyy-mm-dd text, so locks on the same day have no defined order among
        // themselves.
        sql.append(" order by to_char(t.sdsj, 'yyyy-mm-dd') asc");
        return queryForList(sql.toString(),map);
    }

    /**
     * Mortgage history for a house right. qllx '18' and ly '3' are fixed in each row. A blank qlid
     * leaves the SQL empty, and it is still passed to queryForList.
     */
    private List<Map<String,Object>> getGdFwDyByQlid(HashMap<String, Object> map){
        String qlid = map.get("qlid")!=null?map.get("qlid").toString():"";
        StringBuilder sql = new StringBuilder();
        if(StringUtils.isNotBlank(qlid)){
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
                    "inner join gd_dy s  " +
                    "  on x.proid = s.proid " +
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
                    "  on s.dyid = b1.qlid " +
                    " left join GD_ZD_FCXT_DJLX d" +
                    "   on s.djlx = d.dm");
        }
        return queryForList(sql.toString(),map);
    }


    /**
     * Seizure history for a house right, with qllx '21' and ly '3'. It follows the same empty-SQL
     * behaviour as the mortgage variant when qlid is blank.
     */
    private List<Map<String,Object>> getGdFWCfByQlid(HashMap<String, Object> map){
        String qlid = map.get("qlid")!=null?map.get("qlid").toString():"";
        StringBuilder sql = new StringBuilder();
        if(StringUtils.isNotBlank(qlid)){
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
                    "inner join gd_cf s  " +
                    "  on x.proid = s.proid " +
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
                    "  on s.cfid = b1.qlid " +
                    " left join GD_ZD_FCXT_DJLX d" +
                    "   on s.djlx = d.dm");
        }
        return queryForList(sql.toString(),map);
    }

    /**
     * Land-right counterpart of the house mortgage lookup, with ly '2'.
     */
    private List<Map<String,Object>> getGdTdDyByQlid(HashMap<String, Object> map){
        String qlid = map.get("qlid")!=null?map.get("qlid").toString():"";
        StringBuilder sql = new StringBuilder();
        if(StringUtils.isNotBlank(qlid)){
            sql.append(" select distinct '18'qllx,'2' ly,x.proid, " +
                    "               s.dyid qlid, " +
                    "               x.slbh, " +
                    "               nvl(d.mc, s.djlx) lcmc, " +
                    "               b1.qlr, " +
                    "               b1.ywr, " +
                    "               '办结' xmzt, " +
                    "               to_char(x.cjsj, 'yyyy-mm-dd') sqsj, " +
                    "               to_char(x.bjsj, 'yyyy-mm-dd') bjsj " +
                    " from gd_xm x " +
                    "inner join gd_dy s  " +
                    "  on x.proid = s.proid " +
                    "inner join (select t.qlr, h.ywr, t.dyid qlid " +
                    "              from gd_ls_dy_bh t" +
                    "             inner join gd_ls_ql_dy_rel r" +
                    "                on t.dyid = r.dyid" +
                    "             inner join gd_tdsyq s" +
                    "                on r.qlid = s.qlid" +
                    "              left join (select strcat(qlr) ywr, qlid" +
                    "                          from gd_qlr" +
                    "                         where qlrlx = 'qlr'" +
                    "                         group by qlid" +
                    "                         order by min(sxh)) h" +
                    "                on r.qlid = h.qlid" +
                    "             where r.qlid =  :qlid) b1 " +
                    "  on s.dyid = b1.qlid " +
                    " left join GD_ZD_FCXT_DJLX d" +
                    "   on s.djlx = d.dm");
        }
        return queryForList(sql.toString(),map);
    }


    /**
     * Land-right counterpart of the house seizure lookup, with ly '2'.
     */
    private List<Map<String,Object>> getGdTdCfByQlid(HashMap<String, Object> map){
        String qlid = map.get("qlid")!=null?map.get("qlid").toString():"";
        StringBuilder sql = new StringBuilder();
        if(StringUtils.isNotBlank(qlid)){
            sql.append(" select distinct '21'qllx,'2' ly,x.proid, " +
                    "               s.cfid qlid, " +
                    "               x.slbh, " +
                    "               nvl(d.mc, s.djlx) lcmc, " +
                    "               b1.qlr, " +
                    "               b1.ywr, " +
                    "               '办结' xmzt, " +
                    "               to_char(x.cjsj, 'yyyy-mm-dd') sqsj, " +
                    "               to_char(x.bjsj, 'yyyy-mm-dd') bjsj " +
                    " from gd_xm x " +
                    "inner join gd_cf s  " +
                    "  on x.proid = s.proid " +
                    "inner join (select t.qlr, h.ywr, t.cfid qlid " +
                    "              from gd_ls_cf_bh t " +
                    "             inner join gd_ls_ql_cf_rel r " +
                    "                on t.cfid = r.cfid " +
                    "             inner join gd_tdsyq s " +
                    "                on r.qlid = s.qlid " +
                    "              left join (select strcat(qlr) ywr, qlid " +
                    "                          from gd_qlr " +
                    "                         where qlrlx = 'qlr' " +
                    "                         group by qlid " +
                    "                         order by min(sxh)) h " +
                    "                on r.qlid = h.qlid " +
                    "             where r.qlid = :qlid) b1 " +
                    "  on s.cfid = b1.qlid " +
                    " left join GD_ZD_FCXT_DJLX d" +
                    "   on s.djlx = d.dm");
        }
        return queryForList(sql.toString(),map);
    }


    /**
     * Despite the name, it returns the qlid of land rights linked to the unit through
     * gd_dyh_rel.gdid.
     */
    private List<Map<String,Object>> getTdidByBdcdyid(String bdcdyid){
        StringBuilder sql = new StringBuilder();
        Map<String,Object> map = new HashMap<>();
        map.put("bdcdyid",bdcdyid);
        sql.append(" SELECT d.qlid " +
                "  FROM gd_tdsyq d " +
                " INNER JOIN gd_bdc_ql_rel rel " +
                "    ON d.qlid = rel.qlid " +
                " INNER JOIN gd_dyh_rel r " +
                "    ON rel.bdcid = r.gdid " +
                " INNER JOIN bdc_bdcdy y " +
                "    ON r.bdcdyh = y.bdcdyh " +
                " WHERE y.bdcdyid =:bdcdyid");
        return queryForList(sql.toString(),map);
    }

    /**
     * Returns qlid of house rights that a bdc_xm project of this unit lists as its predecessor
     * (yqlid).
     */
    private List<Map<String,Object>> getFwidByBdcdyid(String bdcdyid){
        StringBuilder sql = new StringBuilder();
        Map<String,Object> map = new HashMap<>();
        map.put("bdcdyid",bdcdyid);
        sql.append(" SELECT s.qlid " +
                "  FROM gd_fwsyq s " +
                " INNER JOIN bdc_xm_rel r " +
                "    ON s.qlid = r.yqlid " +
                " INNER JOIN bdc_xm x " +
                "    ON r.proid = x.proid " +
                " WHERE x.bdcdyid = :bdcdyid");
        return queryForList(sql.toString(),map);
    }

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
                        if (StringUtils.isNotBlank(qlid)) {
                            sql.append(" UNION all ");
                        }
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
                    String tdid = "";
                    sql.append(" union all select s.djlx sqlx,       strcat(q.qlr) czr,       nvl(s.iszx, 0) + 1 qszt,       nvl(to_char(s.djsj, 'yyyy-mm-dd'),0) djsj,       s.proid yproid,       s.qlid zsid,       '2' ly,       s.qlid  from gd_tdsyq s inner join (");
                    for(Map<String, Object> tdqlid:tdidList){
                        if (StringUtils.isNotBlank(tdid)) {
                            sql.append(" UNION all ");
                        }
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

    /**
     * 按权利来源和不动产类型，获取当前权利关联的历史编号列表
     *
     * @param lyTemp 权利来源（1 登簿数据，2 国家土地，3 国家房屋）
     * @param bdclxTemp   不动产类型
     * @param map   查询参数，含当前权利qlid（currentQlid）
     * @return 历史编号列表，来源或类型不匹配时为null
     */
    private List<Map<String, Object>> getLsBhByXmRelQlid(String lyTemp, String bdclxTemp, Map<String, Object> map) {
        // 直接取登簿数据历史编号的不动产类型
        String[] bdcArray = {"TDSL", "HY"};

        // Stays null unless a strategy call fills it, so every merge below checks it with
        // isNotEmpty before using it.
        List<Map<String, Object>> bdcLs = null;
        StringBuilder sql = new StringBuilder();
        String currentQlid = "";
        // A fresh context is made per call and its strategy is swapped before each fetch. Each set
        // call decides which service the next getBdcLsBhList call uses.
        BdcLsRelStrategyContext bdcLsRelStrategyContext = new BdcLsRelStrategyContext();
        // TDSL、HY 类型直接取登簿数据的历史编号
        if (StringUtils.isNotBlank(bdclxTemp) && CommonUtil.indexOfStrs(bdcArray, bdclxTemp)) {
            // TDSL and HY return the registered history only and never look at the national
            // tables, whatever lyTemp is.
            bdcLsRelStrategyContext.setBdcLsRelStrategyService(bdcLsBhStrategyServiceImpl);
            return bdcLsRelStrategyContext.getBdcLsBhList(map);
        }

        // 其他类型按权利来源分别处理
        if (StringUtils.isBlank(bdclxTemp) || (StringUtils.isNotBlank(bdclxTemp) && !CommonUtil.indexOfStrs(bdcArray,
                bdclxTemp))) {
            // 1.来源为bdc（即不动产来源）
            if (StringUtils.isNotBlank(lyTemp) && StringUtils.equals(lyTemp, "1")) {
                bdcLsRelStrategyContext.setBdcLsRelStrategyService(bdcLsBhStrategyServiceImpl);
                // The registered history is fetched before the relation query so it can be
                // appended to the national list later. It is also the fallback result when no
                // national link exists.
                bdcLs = bdcLsRelStrategyContext.getBdcLsBhList(map);
                // Two CONNECT BY walks start from the project of currentQlid. The first goes up
                // through yproid, the second down through proid. UNION ALL plus DISTINCT joins
                // them into one chain, sorted by djsj ascending, so row 0 is the earliest
                // registration.
                sql.append(" select distinct t.qlid, t.djsj, t.yqlid, t.yproid ")
                        .append(" from (select d.qlid, d.djsj, r.yqlid, r.yproid ")
                        .append("         from BDC_BASEQLXXLIST d ")
                        .append("        inner join bdc_xm_rel r ")
                        .append("           on d.proid = r.proid ")
                        .append("        start with r.proid = (select f.proid ")
                        .append("                                from BDC_BASEQLXXLIST f ")
                        .append("                               where f.qlid = :currentQlid) ")
                        .append("       connect by r.proid = prior r.yproid ")
                        .append("       union all ")
                        .append("       select d.qlid, d.djsj, r.yqlid, r.yproid ")
                        .append("         from BDC_QLXXLIST d ")
                        .append("        inner join bdc_xm_rel r ")
                        .append("           on d.proid = r.proid ")
                        .append("        start with r.proid = (select f.proid ")
                        .append("                                from BDC_BASEQLXXLIST f ")
                        .append("                               where f.qlid = :currentQlid) ")
                        .append("       connect by r.yproid = prior r.proid) t ")
                        .append(" order by t.djsj asc ");
                // The named parameter :currentQlid is read from the caller's map, so the map must
                // carry that key.
                List<Map<String, Object>> connectBdcAndGd = queryForList(sql.toString(), map);
                // 2.项目关系链首条记录有原权利qlid时，合并国家数据的历史编号
                if (CollectionUtils.isNotEmpty(connectBdcAndGd)) {
                    // Only the earliest link in the chain is checked for a yqlid pointing back
                    // into national data.
                    Map<String, Object> mapTemp = connectBdcAndGd.get(0);
                    String yqlidConnectBdcAndGd = CommonUtil.ternaryOperator(mapTemp.get("yqlid"));
                    // 2.1 关联为土地的逻辑处理
                    if (StringUtils.isNotBlank(yqlidConnectBdcAndGd) && StringUtils.isNotBlank(bdclxTemp)
                            && StringUtils.equals(bdclxTemp, "TD")) {
                        // This writes into the caller's map, so the key stays visible to the
                        // caller after return. The national strategy reads the link qlid from this
                        // key.
                        map.put("yqlidConnectBdcAndGd", yqlidConnectBdcAndGd);
                        bdcLsRelStrategyContext.setBdcLsRelStrategyService(gdTdLsBhStrategyServiceImpl);
                        List<Map<String, Object>> gdLs = bdcLsRelStrategyContext.getBdcLsBhList(map);
                        if (CollectionUtils.isNotEmpty(bdcLs)) {
                            // National entries come first and registered entries are appended
                            // after them. gdLs must accept additions.
                            gdLs.addAll(bdcLs);
                        }
                        return gdLs;
                    }
                    // 2.2 关联为房屋的逻辑处理
                    else if (StringUtils.isNotBlank(yqlidConnectBdcAndGd) && StringUtils.isNotBlank(bdclxTemp)
                            && StringUtils.equals(bdclxTemp, "TDFW")) {
                        // This is the same flow as the land branch, but it uses the house strategy
                        // for TDFW.
                        map.put("yqlidConnectBdcAndGd", yqlidConnectBdcAndGd);
                        bdcLsRelStrategyContext.setBdcLsRelStrategyService(gdFwLsBhStrategyServiceImpl);
                        List<Map<String, Object>> gdLs = bdcLsRelStrategyContext.getBdcLsBhList(map);
                        if (CollectionUtils.isNotEmpty(bdcLs)) {
                            gdLs.addAll(bdcLs);
                        }
                        return gdLs;
                    }
                    // 2.3 无原权利qlid时直接返回登簿数据
                    else if (StringUtils.isBlank(yqlidConnectBdcAndGd)) {
                        // If yqlid is present but bdclxTemp is neither TD nor TDFW, no branch
                        // matches and the method ends by returning null, not bdcLs.
                        return bdcLs;
                    }
                }
                // 3.无项目关系记录时直接返回登簿数据
                if (CollectionUtils.isEmpty(connectBdcAndGd)) {
                    return bdcLs;
                }
            }
            // 2.来源为gd_tdsyq（即国家土地使用权）情况
            else if (StringUtils.isNotBlank(lyTemp) && StringUtils.equals(lyTemp, "2")) {
                // The builder is reused, so it is cleared before the new statement.
                sql.setLength(0);
                // a.取出历史编号链上的国家土地权利，按登记时间倒序
                sql.append(" select s.qlid ")
                        .append(" from gd_tdsyq s ")
                        .append("inner join (select distinct t.qlid, t.dbsj ")
                        .append("              from (select t.qlid, t.dbsj ")
                        .append("                      from gd_ls_td_ql_bh t ")
                        .append("                     start with t.qlid =:currentQlid ")
                        .append("                    connect by t.qlid = prior t.yqlid ")
                        .append("                    union all ")
                        .append("                    select t.qlid, t.dbsj ")
                        .append("                      from gd_ls_td_ql_bh t ")
                        .append("                     start with t.qlid =:currentQlid ")
                        .append("                     connect by prior t.qlid = t.yqlid) t) t ")
                        .append("   on s.qlid = t.qlid ")
                        .append("order by s.djsj desc ");
                // The chain is walked both ways from currentQlid in the national land history
                // table. Ordering by djsj descending makes row 0 the most recently registered land
                // right.
                List<Map<String, Object>> list = queryForList(sql.toString(), map);

                sql.setLength(0);
                bdcLsRelStrategyContext.setBdcLsRelStrategyService(gdTdLsBhStrategyServiceImpl);
                // The national history is built from the chain before currentQlid is replaced
                // below, so it still reflects the caller's original qlid.
                List<Map<String, Object>> gdLs = bdcLsRelStrategyContext.getBdcLsBhListTwo(map, list);

                // 土地使用权从最近的登记时间取
                if (CollectionUtils.isNotEmpty(list)) {
                    Map<String, Object> mapTemp = list.get(0);
                    // 最近登记的权利qlid
                    currentQlid = CommonUtil.ternaryOperator(mapTemp.get("qlid"));
                    // This overwrites currentQlid in the caller's map with the latest national
                    // qlid. Later calls and the caller then see the new value.
                    map.put("currentQlid", currentQlid);
                    // b.再取该权利对应的登簿数据历史编号
                    if (StringUtils.isNotBlank(currentQlid)) {
                        bdcLsRelStrategyContext.setBdcLsRelStrategyService(bdcLsBhStrategyServiceImpl);
                        bdcLs = bdcLsRelStrategyContext.getBdcLsBhList(map);
                    }
                }
                // 历史编号链上无记录时
                else if (CollectionUtils.isEmpty(list)) {
                    // 通过项目关系取由该国家土地权利转入的登簿权利qlid
                    sql.setLength(0);
                    // If there is no history chain, a registered right is found whose project
                    // lists this national qlid as its yqlid. Only the first match is used when
                    // several exist.
                    sql.append(" select t.qlid ")
                            .append(" from gd_tdsyq s ")
                            .append("inner join bdc_xm_rel r ")
                            .append("   on s.qlid = r.yqlid ")
                            .append("inner join BDC_QLXXLIST t ")
                            .append("   on r.proid = t.proid ")
                            .append("where s.qlid = :currentQlid ");
                    // The map still holds the original national qlid here, because it has not been
                    // overwritten in this branch.
                    list = queryForList(sql.toString(), map);
                    if (CollectionUtils.isNotEmpty(list)) {
                        Map<String, Object> mapTemp = list.get(0);
                        currentQlid = CommonUtil.ternaryOperator(mapTemp.get("qlid"));
                    }
                    // currentQlid is still "" when the lookup found nothing. The map is then left
                    // unchanged and bdcLs stays null.
                    if (StringUtils.isNotBlank(currentQlid)) {
                        map.put("currentQlid", currentQlid);
                        bdcLsRelStrategyContext.setBdcLsRelStrategyService(bdcLsBhStrategyServiceImpl);
                        bdcLs = bdcLsRelStrategyContext.getBdcLsBhList(map);
                    }
                }
                if (CollectionUtils.isNotEmpty(bdcLs)) {
                    gdLs.addAll(bdcLs);
                }
                // The list holds national entries first, then any registered ones. It is never
                // null here, as long as the strategy returns a list.
                return gdLs;
            }
            // 3.来源为gd_fwsyq（即国家房屋使用权）情况
            else if (StringUtils.isNotBlank(lyTemp) && StringUtils.equals(lyTemp, "3")) {
                // This block mirrors the land source above, but uses the gd_fwsyq and
                // gd_ls_fw_ql_bh tables and the house strategy.
                sql.setLength(0);
                // a.取出历史编号链上的国家房屋权利，按登记时间倒序
                sql.append(" select s.qlid ")
                        .append(" from gd_fwsyq s ")
                        .append("inner join (select distinct t.qlid, t.dbsj ")
                        .append("              from (select t.qlid, t.dbsj ")
                        .append("                      from gd_ls_fw_ql_bh t ")
                        .append("                     start with t.qlid =:currentQlid ")
                        .append("                    connect by t.qlid = prior t.yqlid ")
                        .append("                    union all ")
                        .append("                    select t.qlid, t.dbsj ")
                        .append("                      from gd_ls_fw_ql_bh t ")
                        .append("                     start with t.qlid =:currentQlid ")
                        .append("                     connect by prior t.qlid = t.yqlid) t) t ")
                        .append("   on s.qlid = t.qlid ")
                        .append("order by s.djsj desc ");
                List<Map<String, Object>> list = queryForList(sql.toString(), map);
                sql.setLength(0);
                // The national house history is taken before currentQlid in the map is
                // overwritten.
                bdcLsRelStrategyContext.setBdcLsRelStrategyService(gdFwLsBhStrategyServiceImpl);
                List<Map<String, Object>> gdLs = bdcLsRelStrategyContext.getBdcLsBhListTwo(map, list);

                // 房屋使用权从最近的登记时间取
                if (CollectionUtils.isNotEmpty(list)) {
                    Map<String, Object> mapTemp = list.get(0);
                    // 最近登记的权利qlid
                    currentQlid = CommonUtil.ternaryOperator(mapTemp.get("qlid"));
                    // This changes the caller's map, in the same way as in the land branch.
                    map.put("currentQlid", currentQlid);
                    // b.再取该权利对应的登簿数据历史编号
                    if (StringUtils.isNotBlank(currentQlid)) {
                        bdcLsRelStrategyContext.setBdcLsRelStrategyService(bdcLsBhStrategyServiceImpl);
                        bdcLs = bdcLsRelStrategyContext.getBdcLsBhList(map);
                    }
                }
                // 历史编号链上无记录时
                else if (CollectionUtils.isEmpty(list)) {
                    // 通过项目关系取由该国家房屋权利转入的登簿权利qlid
                    sql.setLength(0);
                    // The fallback matches a registered right by bdc_xm_rel.yqlid equal to the
                    // national house qlid.
                    sql.append(" select t.qlid ")
                            .append(" from gd_fwsyq s ")
                            .append("inner join bdc_xm_rel r ")
                            .append("   on s.qlid = r.yqlid ")
                            .append("inner join BDC_QLXXLIST t ")
                            .append("   on r.proid = t.proid ")
                            .append("where s.qlid = :currentQlid ");
                    list = queryForList(sql.toString(), map);
                    if (CollectionUtils.isNotEmpty(list)) {
                        Map<String, Object> mapTemp = list.get(0);
                        currentQlid = CommonUtil.ternaryOperator(mapTemp.get("qlid"));
                    }
                    if (StringUtils.isNotBlank(currentQlid)) {
                        map.put("currentQlid", currentQlid);
                        bdcLsRelStrategyContext.setBdcLsRelStrategyService(bdcLsBhStrategyServiceImpl);
                        bdcLs = bdcLsRelStrategyContext.getBdcLsBhList(map);
                    }
                }
                if (CollectionUtils.isNotEmpty(bdcLs)) {
                    gdLs.addAll(bdcLs);
                }
                return gdLs;
            }
        }
        // The method reaches this point for an unknown lyTemp, and for source 1 when a link exists
        // but the type is not TD or TDFW.
        return null;
    }

    /**
     * 判断当前权利来源：1 登簿数据，2 国家土地，3 国家房屋，都不是时为空串
     */
    private String getLyByMap(Map<String, Object> map) {
        // An empty string means the qlid was found in none of the three tables.
        String lyTemp = "";
        StringBuilder sql = new StringBuilder();
        String currentQlid = CommonUtil.ternaryOperator(map.get("currentQlid"));
        // A separate parameter map is used, so the caller's map is never modified here.
        Map<String, Object> params = new HashMap<>();
        params.put("currentQlid", currentQlid);
        // The checks run in a fixed order: registered, then national house, then national land.
        // The first table that holds the qlid decides the result, even if a later table also holds
        // it.
        sql.append("  select t.qlid from bdc_qlxxlist t where t.qlid = :currentQlid");
        List<Map<String, Object>> resultList = queryForList(sql.toString(), params);
        if (CollectionUtils.isNotEmpty(resultList)) {
            lyTemp = "1";
        }
        sql.setLength(0);
        if (CollectionUtils.isEmpty(resultList)) {
            sql.append(" select s.qlid from gd_fwsyq s where s.qlid = :currentQlid");
            resultList = queryForList(sql.toString(), params);
            if (CollectionUtils.isNotEmpty(resultList)) {
                lyTemp = "3";
            }
            if (CollectionUtils.isEmpty(resultList)) {
                sql.setLength(0);
                sql.append(" select s.qlid from gd_tdsyq s where s.qlid = :currentQlid");
                resultList = queryForList(sql.toString(), params);
                if (CollectionUtils.isNotEmpty(resultList)) {
                    lyTemp = "2";
                }
            }
        }
        return lyTemp;
    }

    /**
     * 根据不动产单元id查询来源ly和不动产类型bdclx
     * @param map bdcdyid
     * @return ly（1 登簿数据，2 国家土地，3 国家房屋）与 bdclx（TD 土地，TDFW 土地房屋）
     */
    private List<Map<String, Object>> getBdclxByMap(Map<String, Object> map) {
        StringBuilder sql = new StringBuilder();
        // Each source is mapped to a common (ly, bdcdyid, bdclx) shape and filtered by bdcdyid.
        // For registered units the type comes from character 20 of bdcdyh (Oracle substr is
        // 1-based): 'W' gives TD and 'F' gives TDFW. Any other character gives a null bdclx. An id
        // present in more than one source yields one row per source.
        sql.append(" select distinct t.ly, bdclx ")
                .append(" from (select '1' ly, ")
                .append("              d.bdcdyid, ")
                .append("              case ")
                .append("                when substr(d.bdcdyh, 20, 1) = 'W' then ")
                .append("                 'TD' ")
                .append("                when substr(d.bdcdyh, 20, 1) = 'F' then ")
                .append("                 'TDFW' ")
                .append("              end bdclx ")
                .append("         from bdc_bdcdy d ")
                .append("       union all ")
                .append("       select '2' ly, t.tdid bdcdyid, 'TD' bdclx ")
                .append("         from gd_td t ")
                .append("       union all ").append("       select '3' ly, f.fwid bdcdyid, 'TDFW' bdclx from gd_fw f) t ")
                .append("where t.bdcdyid =:bdcdyid ");
        return queryForList(sql.toString(), map);
    }

    /**
     * 按权利来源和不动产类型，获取业务历史列表
     */
    private List<Map<String, Object>> getYwlsylbByQlid(String ly, String bdclx, Map<String, Object> map) {
        // 直接取登簿数据的不动产类型
        String[] bdcArray = {"TDSL", "HY"};
        // These start as empty lists, not null, so the national-only paths can return gdYwls
        // directly.
        List<Map<String, Object>> bdcYwls = new ArrayList<>();
        List<Map<String, Object>> gdYwls = new ArrayList<>();
        String bdcConnectGdQlid = "";

        BdcLsRelStrategyContext bdcLsRelStrategyContext = new BdcLsRelStrategyContext();

        // TDSL、HY 类型直接取登簿数据
        if (StringUtils.isNotBlank(bdclx) && CommonUtil.indexOfStrs(bdcArray, bdclx)) {
            bdcLsRelStrategyContext.setBdcLsRelStrategyService(bdcLsBhStrategyServiceImpl);
            // TDSL and HY return registered business history only.
            return bdcLsRelStrategyContext.getBdcYwlsylbList(map);
        }

        // 其他类型按权利来源分别处理
        if (StringUtils.isBlank(bdclx) || (StringUtils.isNotBlank(bdclx) && !CommonUtil.indexOfStrs(bdcArray, bdclx))) {
            // 1.来源为bdc（即不动产来源）
            if (StringUtils.isNotBlank(ly) && StringUtils.equals(ly, "1")) {
                bdcLsRelStrategyContext.setBdcLsRelStrategyService(bdcLsBhStrategyServiceImpl);
                bdcYwls = bdcLsRelStrategyContext.getBdcYwlsylbList(map);
                // The first row's yqlid is taken as the link from the registered right into
                // national data.
                List<Map<String, Object>> connectBdcAndGdList = getConnectBdcToGdQlid(map);
                if (CollectionUtils.isNotEmpty(connectBdcAndGdList)) {
                    Map<String, Object> map1 = connectBdcAndGdList.get(0);
                    bdcConnectGdQlid = CommonUtil.ternaryOperator(map1.get("yqlid"));
                }
                // 无关联的原权利qlid时，直接返回登簿数据
                if (StringUtils.isBlank(bdcConnectGdQlid)) {
                    // With no national link, only the registered history is returned, even if it
                    // is empty.
                    return bdcYwls;
                }
                // 2.1 关联为土地的逻辑处理
                if (StringUtils.isNotBlank(bdcConnectGdQlid) && StringUtils.equals(bdclx, "TD")) {
                    // This uses a different map key from getLsBhByXmRelQlid, and it is also left
                    // in the caller's map.
                    map.put("bdcConnectGdQlid", bdcConnectGdQlid);
                    bdcLsRelStrategyContext.setBdcLsRelStrategyService(gdTdLsBhStrategyServiceImpl);
                    gdYwls = bdcLsRelStrategyContext.getBdcYwlsylbList(map);
                }
                // 2.2 关联为房屋的逻辑处理
                if (StringUtils.isNotBlank(bdcConnectGdQlid) && StringUtils.equals(bdclx, "TDFW")) {
                    map.put("bdcConnectGdQlid", bdcConnectGdQlid);
                    bdcLsRelStrategyContext.setBdcLsRelStrategyService(gdFwLsBhStrategyServiceImpl);
                    gdYwls = bdcLsRelStrategyContext.getBdcYwlsylbList(map);
                }
                // The merged list is returned only when both parts are non-empty. Otherwise, for
                // example when there is a link but bdclx is not TD or TDFW, or one part is empty,
                // execution falls through to return null. Here the order is registered first, then
                // national, which is the reverse of the history-number method.
                if (CollectionUtils.isNotEmpty(bdcYwls) && CollectionUtils.isNotEmpty(gdYwls)) {
                    bdcYwls.addAll(gdYwls);
                    return bdcYwls;
                }
            }
            // 2.来源为gd_tdsyq（即国家土地使用权）情况
            else if (StringUtils.isNotBlank(ly) && StringUtils.equals(ly, "2")) {
                // This is the same bidirectional chain query as in getLsBhByXmRelQlid, and row 0
                // is the most recently registered land right.
                StringBuilder sql = new StringBuilder();
                // a.取出历史编号链上的国家土地权利，按登记时间倒序
                sql.append(" select s.qlid ")
                        .append(" from gd_tdsyq s ")
                        .append("inner join (select distinct t.qlid, t.dbsj ")
                        .append("              from (select t.qlid, t.dbsj ")
                        .append("                      from gd_ls_td_ql_bh t ")
                        .append("                     start with t.qlid =:currentQlid ")
                        .append("                    connect by t.qlid = prior t.yqlid ")
                        .append("                    union all ")
                        .append("                    select t.qlid, t.dbsj ")
                        .append("                      from gd_ls_td_ql_bh t ")
                        .append("                     start with t.qlid =:currentQlid ")
                        .append("                     connect by prior t.qlid = t.yqlid) t) t ")
                        .append("   on s.qlid = t.qlid ")
                        .append("order by s.djsj desc ");
                List<Map<String, Object>> list = queryForList(sql.toString(), map);

                sql.setLength(0);
                bdcLsRelStrategyContext.setBdcLsRelStrategyService(gdTdLsBhStrategyServiceImpl);
                // The chain list is passed on so the strategy builds the national history from it.
                gdYwls = bdcLsRelStrategyContext.getBdcYwlsylbListTwo(map, list);

                // b.以最近登记的权利取最早的登簿数据
                if (CollectionUtils.isNotEmpty(list)) {
                    Map<String, Object> mapTemp = list.get(0);
                    // The land branch stores the latest qlid under the key fwQlid as well, because
                    // getBdcFirstdjQlid reads it under that name.
                    map.put("fwQlid", CommonUtil.ternaryOperator(mapTemp.get("qlid")));
                    // 取最早的一条登簿数据
                    String firstQlid = getBdcFirstdjQlid(map);
                    if (StringUtils.isNotBlank(firstQlid)) {
                        map.put("firstQlid", firstQlid);
                        bdcLsRelStrategyContext.setBdcLsRelStrategyService(bdcLsBhStrategyServiceImpl);
                        // The registered history is built from the first registered qlid, together
                        // with the chain list.
                        bdcYwls = bdcLsRelStrategyContext.getBdcYwlsylbListTwo(map, list);
                    }
                }
                // 历史编号链上无记录时，只取最早的一条登簿数据
                if (CollectionUtils.isEmpty(list)) {
                    String firstQlid = getBdcFirstdjQlid(map);
                    if (StringUtils.isBlank(firstQlid)) {
                        // When there is neither a chain nor a first registered qlid, only the
                        // national history is returned, and it may be empty.
                        return gdYwls;
                    } else if (StringUtils.isNotBlank(firstQlid)) {
                        map.put("firstQlid", firstQlid);
                        bdcLsRelStrategyContext.setBdcLsRelStrategyService(bdcLsBhStrategyServiceImpl);
                        bdcYwls = bdcLsRelStrategyContext.getBdcYwlsylbListTwo(map, list);
                    }
                }
                // National entries are appended after registered ones. If the registered part is
                // empty, execution falls through to return null instead of returning gdYwls.
                if (CollectionUtils.isNotEmpty(bdcYwls)) {
                    bdcYwls.addAll(gdYwls);
                    return bdcYwls;
                }
            }
            // 3.来源为gd_fwsyq（即国家房屋使用权）情况
            else if (StringUtils.isNotBlank(ly) && StringUtils.equals(ly, "3")) {
                // This block mirrors the land source, using the gd_fwsyq and gd_ls_fw_ql_bh tables
                // and the house strategy.
                StringBuilder sql = new StringBuilder();
                // a.取出历史编号链上的国家房屋权利，按登记时间倒序
                sql.append(" select s.qlid ")
                        .append(" from gd_fwsyq s ")
                        .append("inner join (select distinct t.qlid, t.dbsj ")
                        .append("              from (select t.qlid, t.dbsj ")
                        .append("                      from gd_ls_fw_ql_bh t ")
                        .append("                     start with t.qlid =:currentQlid ")
                        .append("                    connect by t.qlid = prior t.yqlid ")
                        .append("                    union all ")
                        .append("                    select t.qlid, t.dbsj ")
                        .append("                      from gd_ls_fw_ql_bh t ")
                        .append("                     start with t.qlid =:currentQlid ")
                        .append("                     connect by prior t.qlid = t.yqlid) t) t ")
                        .append("   on s.qlid = t.qlid ")
                        .append("order by s.djsj desc ");
                List<Map<String, Object>> list = queryForList(sql.toString(), map);

                sql.setLength(0);
                bdcLsRelStrategyContext.setBdcLsRelStrategyService(gdFwLsBhStrategyServiceImpl);
                gdYwls = bdcLsRelStrategyContext.getBdcYwlsylbListTwo(map, list);

                if (CollectionUtils.isNotEmpty(list)) {
                    Map<String, Object> mapTemp = list.get(0);
                    // The latest house qlid is stored under fwQlid for getBdcFirstdjQlid.
                    map.put("fwQlid", CommonUtil.ternaryOperator(mapTemp.get("qlid")));
                    // 取最早的一条登簿数据
                    String firstQlid = getBdcFirstdjQlid(map);
                    if (StringUtils.isNotBlank(firstQlid)) {
                        map.put("firstQlid", firstQlid);
                        bdcLsRelStrategyContext.setBdcLsRelStrategyService(bdcLsBhStrategyServiceImpl);
                        bdcYwls = bdcLsRelStrategyContext.getBdcYwlsylbListTwo(map, list);
                    }
                }
                // 历史编号链上无记录时，只取最早的一条登簿数据
                if (CollectionUtils.isEmpty(list)) {
                    String firstQlid = getBdcFirstdjQlid(map);
                    if (StringUtils.isBlank(firstQlid)) {
                        // When there is neither a chain nor a first registered qlid, only the
                        // national house history is returned.
                        return gdYwls;
                    } else if (StringUtils.isNotBlank(firstQlid)) {
                        map.put("firstQlid", firstQlid);
                        bdcLsRelStrategyContext.setBdcLsRelStrategyService(bdcLsBhStrategyServiceImpl);
                        bdcYwls = bdcLsRelStrategyContext.getBdcYwlsylbListTwo(map, list);
                    }
                }
                // As in the land branch, the result is null when the registered part is empty.
                if (CollectionUtils.isNotEmpty(bdcYwls)) {
                    bdcYwls.addAll(gdYwls);
                    return bdcYwls;
                }
            }
        }
        // This is reached for an unknown ly, and for any branch above that did not return.
        return null;
    }

    /**
     * Builds the business history of a property unit, chosen by the source code
     * ("ly") and the property type ("bdclx"). Returns null for an unknown source.
     */
    private List<Map<String, Object>> getYwlsylbByBdcdyid(String ly,
                                                          String bdclx,
                                                          String qlid,
                                                          Map<String, Object> queryParam) {
        // Rows from the current registration come first; legacy rows and the mortgage and seizure
        // rows tied to them are appended after, so list order is part of the result.
        List<Map<String, Object>> bdcList = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> gdFwList = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> gdTdList = new ArrayList<Map<String, Object>>();

        StringBuilder bdcSql = new StringBuilder();
        StringBuilder gdFwSql = new StringBuilder();
        StringBuilder gdTdSql = new StringBuilder();

        String bdcdyidTemp = "";
        HashMap<String, Object> mapTemp = new HashMap<String, Object>();
        if (StringUtils.isNotBlank(ly) && StringUtils.equals(ly, "1")) {
            // The outer strcat aggregates group by proid. This collapses the extra rows produced
            // when a project has several qlr or ywr entries into one row per project. Each value
            // is joined with strcat.
            bdcSql.append(" select strcat(t.qllx) qllx," +
                    "       strcat(t.ly) ly," +
                    "       t.proid," +
                    "       strcat(t.slbh) slbh," +
                    "       strcat(t.qlid) qlid," +
                    "       strcat(t.lcmc) lcmc," +
                    "       strcat(t.qlr) qlr," +
                    "       strcat(t.ywr) ywr," +
                    "       strcat(t.xmzt) xmzt," +
                    "       strcat(t.sqsj) sqsj," +
                    "       strcat(t.bjsj) bjsj " +
                    " from (select t.qllx," +
                    "               '1' ly," +
                    "               t.proid," +
                    "               t.bh slbh," +
                    "               '' qlid," +
                    "               s.mc lcmc," +
                    "               qlr.qlrmc qlr," +
                    "               ywr.ywrmc ywr," +
                    "               case " +
                    "                 when t.xmzt = '1' then " +
                    "                  '办结'" +
                    "                 when t.xmzt = '0' then " +
                    "                  '未办结'" +
                    "                 when t.xmzt = '2' then " +
                    "                  '未办结'" +
                    "               end xmzt," +
                    "               to_char(t.cjsj, 'yyyy-mm-dd') sqsj," +
                    "               to_char(t.bjsj, 'yyyy-mm-dd') bjsj " +
                    "          from bdc_xm t " +
                    "          left join (select q.proid, strcat(q.qlrmc) qlrmc " +
                    "                      from bdc_qlr q " +
                    "                     where q.qlrlx = 'qlr' " +
                    "                     group by q.proid, q.sxh " +
                    "                     order by q.sxh) qlr " +
                    "            on t.proid = qlr.proid " +
                    "          left join (select q.proid, strcat(q.qlrmc) ywrmc " +
                    "                      from bdc_qlr q " +
                    "                     where q.qlrlx = 'ywr' " +
                    "                     group by q.proid, q.sxh " +
                    "                     order by q.sxh) ywr " +
                    "            on t.proid = ywr.proid " +
                    "          left join bdc_zd_sqlx s " +
                    "            on t.sqlx = s.dm" +
                    "         where t.bdcdyid = :bdcdyid " +
                    "         order by t.cjsj desc) t group by proid order by sqsj desc");
            // The builder is cleared after each query so the same StringBuilder can hold the next
            // statement.
            bdcList = queryForList(bdcSql.toString(), queryParam);
            bdcSql.setLength(0);
            if (StringUtils.isNotBlank(bdclx) && StringUtils.equals(bdclx, "TDFW")) {
                gdFwSql.append(" select s.qlid" +
                        "  from bdc_bdcdy d" +
                        " inner join gd_dyh_rel r " +
                        "   on d.bdcdyh = r.bdcdyh" +
                        " inner join gd_bdc_ql_rel re " +
                        "   on r.gdid = re.bdcid" +
                        " inner join gd_fwsyq s " +
                        "   on re.qlid = s.qlid" +
                        " where d.bdcdyid = :bdcdyid");
                List<Map<String, Object>> gdFwsyqList = queryForList(gdFwSql.toString(), queryParam);
                gdFwSql.setLength(0);
                if (CollectionUtils.isNotEmpty(gdFwsyqList)) {
                    // Only the first matching right is used as the start of the history chain. Any
                    // further rights linked to the same unit are ignored.
                    qlid = gdFwsyqList.get(0).get("qlid") != null ? gdFwsyqList.get(0).get("qlid").toString() : "";
                    // queryParam is the caller's map and is changed here. The "qlid" key written
                    // on this line stays in it after the method returns. The same applies to
                    // "bdcdyidTemp" in the other branches.
                    queryParam.put("qlid", qlid);
                }
                // The history queries below bind :qlid from queryParam, not from the local qlid
                // variable. If the lookup above found nothing and only the qlid argument is
                // non-blank, the key must already be in queryParam.
                if (StringUtils.isNotBlank(qlid)) {
                    // This query walks forward from :qlid: each next row is one whose yqlid points
                    // at the prior qlid. The rows are tagged qllx '4' and ly '3'.
                    gdFwSql.append(" select '4'qllx,'3'ly," +
                            "x.proid, " +
                            "       s.qlid, " +
                            "       x.slbh, " +
                            "       nvl(d.mc,s.djlx) lcmc, " +
                            "       b1.qlr, " +
                            "       b1.ywr, " +
                            "       '办结' xmzt, " +
                            "       to_char(x.cjsj, 'yyyy-mm-dd') sqsj, " +
                            "       to_char(x.bjsj, 'yyyy-mm-dd') bjsj " +
                            "  from gd_xm x " +
                            " inner join gd_fwsyq s " +
                            "    on x.proid = s.proid " +
                            " inner join (select b.qlr, b.yqlr ywr, b.qlid, level " +
                            "               from gd_ls_fw_ql_bh b " +
                            "              start with b.qlid = :qlid " +
                            "             connect by b.yqlid = prior b.qlid " +
                            "              order by level desc) b1 " +
                            "    on s.qlid = b1.qlid " +
                            "  left join GD_ZD_FCXT_DJLX d " +
                            "    on s.djlx = d.dm");
                    gdFwList = queryForList(gdFwSql.toString(), queryParam);
                    gdFwSql.setLength(0);
                    // This query walks backward from :qlid: each next row is the one the prior
                    // row's yqlid names. Together with the forward walk, it covers the whole chain
                    // through the start right.
                    gdFwSql.append(" select '4'qllx,'3'ly," +
                            "x.proid, " +
                            "       s.qlid, " +
                            "       x.slbh, " +
                            "       nvl(d.mc,s.djlx) lcmc, " +
                            "       b1.qlr, " +
                            "       b1.ywr, " +
                            "       '办结' xmzt, " +
                            "       to_char(x.cjsj, 'yyyy-mm-dd') sqsj, " +
                            "       to_char(x.bjsj, 'yyyy-mm-dd') bjsj " +
                            "  from gd_xm x " +
                            " inner join gd_fwsyq s " +
                            "    on x.proid = s.proid " +
                            " inner join (select b.qlr, b.yqlr ywr, b.qlid, level " +
                            "               from gd_ls_fw_ql_bh b " +
                            "              start with b.qlid = :qlid " +
                            "             connect by b.qlid = prior b.yqlid " +
                            "              order by level asc) b1 " +
                            "    on s.qlid = b1.qlid " +
                            "  left join GD_ZD_FCXT_DJLX d " +
                            "    on s.djlx = d.dm");
                    List<Map<String, Object>> gdFwTempList = queryForList(gdFwSql.toString(), queryParam);
                    gdFwSql.setLength(0);
                    // The start right is returned by both walks. Map.equals compares every column,
                    // so contains() drops that row and any other row already present. Merging n
                    // rows into m rows costs O(n*m).
                    if (CollectionUtils.isNotEmpty(gdFwTempList)) {
                        for (int i = 0; i < gdFwTempList.size(); i++) {
                            if (!gdFwList.contains(gdFwTempList.get(i))) {
                                gdFwList.add(gdFwTempList.get(i));
                            }
                        }
                    }
                }
                // For each legacy right in chain order, its seizure rows are appended first, then
                // its mortgage rows, then the right itself. The ly "2" and ly "3" branches append
                // mortgage rows before seizure rows.
                if (CollectionUtils.isNotEmpty(gdFwList)) {
                    for (int i = 0; i < gdFwList.size(); i++) {
                        qlid = gdFwList.get(i).get("qlid") != null ? gdFwList.get(i).get("qlid").toString() : "";
                        if (StringUtils.isNotBlank(qlid)) {
                            // mapTemp is reused across iterations, and only its "qlid" key is
                            // overwritten. Each lookup therefore sees just the current right's id.
                            mapTemp.put("qlid", qlid);
                            List<Map<String, Object>> GdDyList = getGdFwDyByQlid(mapTemp);
                            List<Map<String, Object>> GdCfList = getGdFWCfByQlid(mapTemp);
                            if (CollectionUtils.isNotEmpty(GdCfList)) {
                                bdcList.addAll(GdCfList);
                            }
                            if (CollectionUtils.isNotEmpty(GdDyList)) {
                                bdcList.addAll(GdDyList);
                            }
                            bdcList.add(gdFwList.get(i));
                        }
                    }
                }
                // The TDFW case returns here, so the TD block below never runs for it.
                return bdcList;
            }
            // For any bdclx other than TDFW or TD, only the current-registration rows from the
            // first query are returned.
            if (StringUtils.isNotBlank(bdclx) && StringUtils.equals(bdclx, "TD")) {
                gdTdSql.append(" select s.qlid" +
                        "  from bdc_bdcdy d" +
                        " inner join gd_dyh_rel r " +
                        "   on d.bdcdyh = r.bdcdyh" +
                        " inner join gd_bdc_ql_rel re " +
                        "   on r.gdid = re.bdcid" +
                        " inner join gd_tdsyq s " +
                        "   on re.qlid = s.qlid" +
                        " where d.bdcdyid = :bdcdyid");
                List<Map<String, Object>> gdTdsyqList = queryForList(gdTdSql.toString(), queryParam);
                gdTdSql.setLength(0);
                if (CollectionUtils.isNotEmpty(gdTdsyqList)) {
                    qlid = gdTdsyqList.get(0).get("qlid") != null ? gdTdsyqList.get(0).get("qlid").toString() : "";
                    queryParam.put("qlid", qlid);
                }
                if (StringUtils.isNotBlank(qlid)) {
                    // These are land-use rows, tagged qllx '3' and ly '2'. Unlike the house query,
                    // lcmc is the raw djlx with no lookup table.
                    gdTdSql.append(" select '3'qllx,'2'ly," +
                            "x.proid, " +
                            "       s.qlid, " +
                            "       x.slbh, " +
                            "       s.djlx lcmc, " +
                            "       b1.qlr, " +
                            "       b1.ywr, " +
                            "       '办结' xmzt, " +
                            "       to_char(x.cjsj, 'yyyy-mm-dd') sqsj, " +
                            "       to_char(x.bjsj, 'yyyy-mm-dd') bjsj " +
                            "  from gd_xm x " +
                            " inner join gd_tdsyq s " +
                            "    on x.proid = s.proid " +
                            " inner join (select b.qlr, b.yqlr ywr, b.qlid, level " +
                            "               from gd_ls_td_ql_bh b " +
                            "              start with b.qlid = :qlid " +
                            "             connect by b.yqlid = prior b.qlid " +
                            "              order by level desc) b1 " +
                            "    on s.qlid = b1.qlid ");
                    gdTdList = queryForList(gdTdSql.toString(), queryParam);
                    gdTdSql.setLength(0);
                    gdTdSql.append(" select '3'qllx,'2'ly," +
                            "x.proid, " +
                            "       s.qlid, " +
                            "       x.slbh, " +
                            "       s.djlx lcmc, " +
                            "       b1.qlr, " +
                            "       b1.ywr, " +
                            "       '办结' xmzt, " +
                            "       to_char(x.cjsj, 'yyyy-mm-dd') sqsj, " +
                            "       to_char(x.bjsj, 'yyyy-mm-dd') bjsj " +
                            "  from gd_xm x " +
                            " inner join gd_tdsyq s " +
                            "    on x.proid = s.proid " +
                            " inner join (select b.qlr, b.yqlr ywr, b.qlid, level " +
                            "               from gd_ls_td_ql_bh b " +
                            "              start with b.qlid = :qlid " +
                            "             connect by b.qlid = prior b.yqlid " +
                            "              order by level asc) b1 " +
                            "    on s.qlid = b1.qlid ");
                    List<Map<String, Object>> gdTdTempList = queryForList(gdTdSql.toString(), queryParam);
                    gdTdSql.setLength(0);
                    if (CollectionUtils.isNotEmpty(gdTdTempList)) {
                        for (int i = 0; i < gdTdTempList.size(); i++) {
                            if (!gdTdList.contains(gdTdTempList.get(i))) {
                                gdTdList.add(gdTdTempList.get(i));
                            }
                        }
                    }
                }
                if (CollectionUtils.isNotEmpty(gdTdList)) {
                    for (int i = 0; i < gdTdList.size(); i++) {
                        qlid = gdTdList.get(i).get("qlid") != null ? gdTdList.get(i).get("qlid").toString() : "";
                        if (StringUtils.isNotBlank(qlid)) {
                            mapTemp.put("qlid", qlid);
                            List<Map<String, Object>> GdDyList = getGdTdDyByQlid(mapTemp);
                            List<Map<String, Object>> GdCfList = getGdTdCfByQlid(mapTemp);
                            if (CollectionUtils.isNotEmpty(GdCfList)) {
                                bdcList.addAll(GdCfList);
                            }
                            if (CollectionUtils.isNotEmpty(GdDyList)) {
                                bdcList.addAll(GdDyList);
                            }
                            bdcList.add(gdTdList.get(i));
                        }
                    }
                }
            }
            return bdcList;
        }
        // In this branch, :bdcdyid is matched against gd_bdc_ql_rel.bdcid. The caller therefore
        // passes a legacy record id under the key "bdcdyid", not a unit id.
        if (StringUtils.isNotBlank(ly) && StringUtils.equals(ly, "2")) {
            StringBuilder sql = new StringBuilder();
            sql.append(" select d.bdcdyid　from bdc_bdcdy d " +
                    " inner join gd_dyh_rel r " +
                    "  on d.bdcdyh = r.bdcdyh " +
                    " inner join gd_bdc_ql_rel re " +
                    "  on r.gdid = re.bdcid" +
                    "  where re.bdcid = :bdcdyid");
            List<Map<String, Object>> bdcdyList = queryForList(sql.toString(), queryParam);
            // The legacy id is mapped to the first linked unit, if any. That unit's id is stored
            // as "bdcdyidTemp" so the current-registration query can bind it.
            if (CollectionUtils.isNotEmpty(bdcdyList)) {
                bdcdyidTemp = bdcdyList.get(0).get("bdcdyid") != null ? bdcdyList.get(0).get("bdcdyid").toString() : "";
                queryParam.put("bdcdyidTemp",bdcdyidTemp);
            }
            // With no linked unit, the current-registration query is skipped. bdcList then stays
            // the empty list created at the top, and only legacy rows are added.
            if (StringUtils.isNotBlank(bdcdyidTemp)) {
                bdcSql.append(" select strcat(t.qllx) qllx," +
                        "       strcat(t.ly) ly," +
                        "       t.proid," +
                        "       strcat(t.slbh) slbh," +
                        "       strcat(t.qlid) qlid," +
                        "       strcat(t.lcmc) lcmc," +
                        "       strcat(t.qlr) qlr," +
                        "       strcat(t.ywr) ywr," +
                        "       strcat(t.xmzt) xmzt," +
                        "       strcat(t.sqsj) sqsj," +
                        "       strcat(t.bjsj) bjsj " +
                        " from (select t.qllx," +
                        "               '1' ly," +
                        "               t.proid," +
                        "               t.bh slbh," +
                        "               '' qlid," +
                        "               s.mc lcmc," +
                        "               qlr.qlrmc qlr," +
                        "               ywr.ywrmc ywr," +
                        "               case " +
                        "                 when t.xmzt = '1' then " +
                        "                  '办结'" +
                        "                 when t.xmzt = '0' then " +
                        "                  '未办结'" +
                        "                 when t.xmzt = '2' then " +
                        "                  '未办结'" +
                        "               end xmzt," +
                        "               to_char(t.cjsj, 'yyyy-mm-dd') sqsj," +
                        "               to_char(t.bjsj, 'yyyy-mm-dd') bjsj " +
                        "          from bdc_xm t " +
                        "          left join (select q.proid, strcat(q.qlrmc) qlrmc " +
                        "                      from bdc_qlr q " +
                        "                     where q.qlrlx = 'qlr' " +
                        "                     group by q.proid, q.sxh " +
                        "                     order by q.sxh) qlr " +
                        "            on t.proid = qlr.proid " +
                        "          left join (select q.proid, strcat(q.qlrmc) ywrmc " +
                        "                      from bdc_qlr q " +
                        "                     where q.qlrlx = 'ywr' " +
                        "                     group by q.proid, q.sxh " +
                        "                     order by q.sxh) ywr " +
                        "            on t.proid = ywr.proid " +
                        "          left join bdc_zd_sqlx s " +
                        "            on t.sqlx = s.dm" +
                        "         where t.bdcdyid = :bdcdyidTemp " +
                        "         order by t.cjsj desc) t group by proid order by sqsj desc");
                bdcList = queryForList(bdcSql.toString(), queryParam);
                bdcSql.setLength(0);
            }
            // The land right is found through gd_bdc_ql_rel directly by the legacy id, not through
            // the unit-number relation used when ly is "1".
            gdTdSql.append(" select s.qlid" +
                    "  from gd_tdsyq s" +
                    " inner join gd_bdc_ql_rel r " +
                    "    on s.qlid = r.qlid" +
                    " where r.bdcid = :bdcdyid");
            List<Map<String, Object>> gdTdsyqList = queryForList(gdTdSql.toString(), queryParam);
            gdTdSql.setLength(0);
            if (CollectionUtils.isNotEmpty(gdTdsyqList)) {
                qlid = gdTdsyqList.get(0).get("qlid") != null ? gdTdsyqList.get(0).get("qlid").toString() : "";
                queryParam.put("qlid", qlid);
            }
            // Both walks run only when a start right is known. Otherwise gdTdList stays empty and
            // no legacy rows are added.
            if (StringUtils.isNotBlank(qlid)) {
                gdTdSql.append(" select '3'qllx,'2'ly," +
                        "x.proid, " +
                        "       s.qlid, " +
                        "       x.slbh, " +
                        "       s.djlx lcmc, " +
                        "       b1.qlr, " +
                        "       b1.ywr, " +
                        "       '办结' xmzt, " +
                        "       to_char(x.cjsj, 'yyyy-mm-dd') sqsj, " +
                        "       to_char(x.bjsj, 'yyyy-mm-dd') bjsj " +
                        "  from gd_xm x " +
                        " inner join gd_tdsyq s " +
                        "    on x.proid = s.proid " +
                        " inner join (select b.qlr, b.yqlr ywr, b.qlid, level " +
                        "               from gd_ls_td_ql_bh b " +
                        "              start with b.qlid = :qlid " +
                        "             connect by b.yqlid = prior b.qlid " +
                        "              order by level desc) b1 " +
                        "    on s.qlid = b1.qlid ");
                gdTdList = queryForList(gdTdSql.toString(), queryParam);
                gdTdSql.setLength(0);
                gdTdSql.append(" select '3'qllx,'2'ly," +
                        "x.proid, " +
                        "       s.qlid, " +
                        "       x.slbh, " +
                        "       s.djlx lcmc, " +
                        "       b1.qlr, " +
                        "       b1.ywr, " +
                        "       '办结' xmzt, " +
                        "       to_char(x.cjsj, 'yyyy-mm-dd') sqsj, " +
                        "       to_char(x.bjsj, 'yyyy-mm-dd') bjsj " +
                        "  from gd_xm x " +
                        " inner join gd_tdsyq s " +
                        "    on x.proid = s.proid " +
                        " inner join (select b.qlr, b.yqlr ywr, b.qlid, level " +
                        "               from gd_ls_td_ql_bh b " +
                        "              start with b.qlid = :qlid " +
                        "             connect by b.qlid = prior b.yqlid " +
                        "              order by level asc) b1 " +
                        "    on s.qlid = b1.qlid ");
                List<Map<String, Object>> gdTdTempList = queryForList(gdTdSql.toString(), queryParam);
                gdTdSql.setLength(0);
                if (CollectionUtils.isNotEmpty(gdTdTempList)) {
                    for (int i = 0; i < gdTdTempList.size(); i++) {
                        if (!gdTdList.contains(gdTdTempList.get(i))) {
                            gdTdList.add(gdTdTempList.get(i));
                        }
                    }
                }
            }
            // In this branch, each right's mortgage rows come before its seizure rows, and the
            // right itself comes last.
            if (CollectionUtils.isNotEmpty(gdTdList)) {
                for (int i = 0; i < gdTdList.size(); i++) {
                    qlid = gdTdList.get(i).get("qlid") != null ? gdTdList.get(i).get("qlid").toString() : "";
                    if (StringUtils.isNotBlank(qlid)) {
                        mapTemp.put("qlid", qlid);
                        List<Map<String, Object>> GdDyList = getGdTdDyByQlid(mapTemp);
                        List<Map<String, Object>> GdCfList = getGdTdCfByQlid(mapTemp);
                        if (CollectionUtils.isNotEmpty(GdDyList)) {
                            bdcList.addAll(GdDyList);
                        }
                        if (CollectionUtils.isNotEmpty(GdCfList)) {
                            bdcList.addAll(GdCfList);
                        }
                        bdcList.add(gdTdList.get(i));
                    }
                }
            }
            return bdcList;
        }
        // This branch mirrors the ly "2" branch but uses the house tables gd_fwsyq and
        // gd_ls_fw_ql_bh. Its rows are tagged qllx '4' and ly '3'.
        if (StringUtils.isNotBlank(ly) && StringUtils.equals(ly, "3")) {
            StringBuilder sql = new StringBuilder();
            sql.append(" select d.bdcdyid　from bdc_bdcdy d " +
                    " inner join gd_dyh_rel r " +
                    "  on d.bdcdyh = r.bdcdyh " +
                    " inner join gd_bdc_ql_rel re " +
                    "  on r.gdid = re.bdcid" +
                    "  where re.bdcid = :bdcdyid");
            List<Map<String, Object>> bdcdyList = queryForList(sql.toString(), queryParam);
            if (CollectionUtils.isNotEmpty(bdcdyList)) {
                bdcdyidTemp = bdcdyList.get(0).get("bdcdyid") != null ? bdcdyList.get(0).get("bdcdyid").toString() : "";
                queryParam.put("bdcdyidTemp", bdcdyidTemp);
            }
            if (StringUtils.isNotBlank(bdcdyidTemp)) {
                bdcSql.append(" select strcat(t.qllx) qllx," +
                        "       strcat(t.ly) ly," +
                        "       t.proid," +
                        "       strcat(t.slbh) slbh," +
                        "       strcat(t.qlid) qlid," +
                        "       strcat(t.lcmc) lcmc," +
                        "       strcat(t.qlr) qlr," +
                        "       strcat(t.ywr) ywr," +
                        "       strcat(t.xmzt) xmzt," +
                        "       strcat(t.sqsj) sqsj," +
                        "       strcat(t.bjsj) bjsj " +
                        " from (select t.qllx," +
                        "               '1' ly," +
                        "               t.proid," +
                        "               t.bh slbh," +
                        "               '' qlid," +
                        "               s.mc lcmc," +
                        "               qlr.qlrmc qlr," +
                        "               ywr.ywrmc ywr," +
                        "               case " +
                        "                 when t.xmzt = '1' then " +
                        "                  '办结'" +
                        "                 when t.xmzt = '0' then " +
                        "                  '未办结'" +
                        "                 when t.xmzt = '2' then " +
                        "                  '未办结'" +
                        "               end xmzt," +
                        "               to_char(t.cjsj, 'yyyy-mm-dd') sqsj," +
                        "               to_char(t.bjsj, 'yyyy-mm-dd') bjsj " +
                        "          from bdc_xm t " +
                        "          left join (select q.proid, strcat(q.qlrmc) qlrmc " +
                        "                      from bdc_qlr q " +
                        "                     where q.qlrlx = 'qlr' " +
                        "                     group by q.proid, q.sxh " +
                        "                     order by q.sxh) qlr " +
                        "            on t.proid = qlr.proid " +
                        "          left join (select q.proid, strcat(q.qlrmc) ywrmc " +
                        "                      from bdc_qlr q " +
                        "                     where q.qlrlx = 'ywr' " +
                        "                     group by q.proid, q.sxh " +
                        "                     order by q.sxh) ywr " +
                        "            on t.proid = ywr.proid " +
                        "          left join bdc_zd_sqlx s " +
                        "            on t.sqlx = s.dm" +
                        "         where t.bdcdyid = :bdcdyidTemp " +
                        "         order by t.cjsj desc) t group by proid order by sqsj desc");
                bdcList = queryForList(bdcSql.toString(), queryParam);
                bdcSql.setLength(0);
            }
            // The house right is looked up directly by the legacy id through gd_bdc_ql_rel.
            gdFwSql.append(" select s.qlid" +
                    "  from gd_fwsyq s" +
                    " inner join gd_bdc_ql_rel r " +
                    "    on s.qlid = r.qlid" +
                    " where r.bdcid = :bdcdyid");
            List<Map<String, Object>> gdFwsyqList = queryForList(gdFwSql.toString(), queryParam);
            gdFwSql.setLength(0);
            if (CollectionUtils.isNotEmpty(gdFwsyqList)) {
                qlid = gdFwsyqList.get(0).get("qlid") != null ? gdFwsyqList.get(0).get("qlid").toString() : "";
                queryParam.put("qlid", qlid);
            }
            if (StringUtils.isNotBlank(qlid)) {
                // This is the forward walk of the house history chain from :qlid. lcmc falls back
                // to the raw djlx when GD_ZD_FCXT_DJLX has no matching code.
                gdFwSql.append(" select '4'qllx,'3'ly," +
                        "x.proid, " +
                        "       s.qlid, " +
                        "       x.slbh, " +
                        "       nvl(d.mc,s.djlx) lcmc, " +
                        "       b1.qlr, " +
                        "       b1.ywr, " +
                        "       '办结' xmzt, " +
                        "       to_char(x.cjsj, 'yyyy-mm-dd') sqsj, " +
                        "       to_char(x.bjsj, 'yyyy-mm-dd') bjsj " +
                        "  from gd_xm x " +
                        " inner join gd_fwsyq s " +
                        "    on x.proid = s.proid " +
                        " inner join (select b.qlr, b.yqlr ywr, b.qlid, level " +
                        "               from gd_ls_fw_ql_bh b " +
                        "              start with b.qlid = :qlid " +
                        "             connect by b.yqlid = prior b.qlid " +
                        "              order by level desc) b1 " +
                        "    on s.qlid = b1.qlid " +
                        "  left join GD_ZD_FCXT_DJLX d " +
                        "    on s.djlx = d.dm");
                gdFwList = queryForList(gdFwSql.toString(), queryParam);
                gdFwSql.setLength(0);
                // This is the backward walk of the same chain. Rows already present from the
                // forward walk are dropped below.
                gdFwSql.append(" select '4'qllx,'3'ly," +
                        "x.proid, " +
                        "       s.qlid, " +
                        "       x.slbh, " +
                        "       nvl(d.mc,s.djlx) lcmc, " +
                        "       b1.qlr, " +
                        "       b1.ywr, " +
                        "       '办结' xmzt, " +
                        "       to_char(x.cjsj, 'yyyy-mm-dd') sqsj, " +
                        "       to_char(x.bjsj, 'yyyy-mm-dd') bjsj " +
                        "  from gd_xm x " +
                        " inner join gd_fwsyq s " +
                        "    on x.proid = s.proid " +
                        " inner join (select b.qlr, b.yqlr ywr, b.qlid, level " +
                        "               from gd_ls_fw_ql_bh b " +
                        "              start with b.qlid = :qlid " +
                        "             connect by b.qlid = prior b.yqlid " +
                        "              order by level asc) b1 " +
                        "    on s.qlid = b1.qlid " +
                        "  left join GD_ZD_FCXT_DJLX d " +
                        "    on s.djlx = d.dm");
                List<Map<String, Object>> gdFwTempList = queryForList(gdFwSql.toString(), queryParam);
                gdFwSql.setLength(0);
                if (CollectionUtils.isNotEmpty(gdFwTempList)) {
                    for (int i = 0; i < gdFwTempList.size(); i++) {
                        if (!gdFwList.contains(gdFwTempList.get(i))) {
                            gdFwList.add(gdFwTempList.get(i));
                        }
                    }
                }
            }
            // Each house right contributes its mortgage rows, then its seizure rows, then the
            // right itself.
            if (CollectionUtils.isNotEmpty(gdFwList)) {
                for (int i = 0; i < gdFwList.size(); i++) {
                    qlid = gdFwList.get(i).get("qlid") != null ? gdFwList.get(i).get("qlid").toString() : "";
                    if (StringUtils.isNotBlank(qlid)) {
                        mapTemp.put("qlid", qlid);
                        List<Map<String, Object>> GdDyList = getGdFwDyByQlid(mapTemp);
                        List<Map<String, Object>> GdCfList = getGdFWCfByQlid(mapTemp);
                        if (CollectionUtils.isNotEmpty(GdDyList)) {
                            bdcList.addAll(GdDyList);
                        }
                        if (CollectionUtils.isNotEmpty(GdCfList)) {
                            bdcList.addAll(GdCfList);
                        }
                        bdcList.add(gdFwList.get(i));
                    }
                }
            }
            return bdcList;
        }
        // This return is reached only when ly is not "1", "2" or "3".
        return null;
    }

    private List<Map<String, Object>> getConnectBdcToGdQlid(Map<String, Object> map) {
        StringBuilder sql = new StringBuilder();
        // Walks the project chain both ways from the project owning :currentQlid: up through
        // yproid and down through proid. The two halves both contain the starting row, so distinct
        // removes the duplicate; results are ordered oldest registration first.
        sql.append(" select distinct t.qlid, t.djsj, t.yqlid, t.yproid  from (select d.qlid, d.djsj, r.yqlid, r.yproid          from BDC_QLXXLIST d         inner join bdc_xm_rel r            on d.proid = r.proid         start with r.proid = (select f.proid                                 from BDC_QLXXLIST f                                where f.qlid = :currentQlid)        connect by r.proid = prior r.yproid        union all        select d.qlid, d.djsj, r.yqlid, r.yproid          from BDC_QLXXLIST d         inner join bdc_xm_rel r            on d.proid = r.proid         start with r.proid = (select f.proid                                 from BDC_QLXXLIST f                                where f.qlid = :currentQlid)        connect by r.yproid = prior r.proid) t order by t.djsj asc ");
        return this.queryForList(sql.toString(), map);
    }

    //一个房产所有权或一个非住宅土地所有权推薦第一条建立关联关系的不动产单元所有权证书
    private String  getBdcFirstdjQlid(Map<String, Object> map) {
        // Returned as-is (empty) when nothing matches.
        String firstQlid="";
        StringBuilder sql = new StringBuilder();
        String fwQlid = CommonUtil.ternaryOperator(map.get("fwQlid"));
        String currentQlid = CommonUtil.ternaryOperator(map.get("currentQlid"));
        // fwQlid takes precedence over currentQlid when both are present.
        if(StringUtils.isNotBlank(fwQlid)){
            sql.append(" select rel.yqlid  from gd_bdc_ql_rel r inner join gd_dyh_rel re    on r.bdcid = re.gdid inner join bdc_bdcdy d    on re.bdcdyh = d.bdcdyh inner join bdc_xm x    on d.bdcdyid = x.bdcdyid inner join bdc_xm_rel rel    on x.proid = rel.proid where r.qlid = :fwQlid order by x.cjsj asc ");
        }else if(StringUtils.isNotBlank(currentQlid)){
            sql.append(" select rel.yqlid  from gd_bdc_ql_rel r inner join gd_dyh_rel re    on r.bdcid = re.gdid inner join bdc_bdcdy d    on re.bdcdyh = d.bdcdyh inner join bdc_xm x    on d.bdcdyid = x.bdcdyid inner join bdc_xm_rel rel    on x.proid = rel.proid where r.qlid = :currentQlid order by x.cjsj asc ");
        }
       // If neither fwQlid nor currentQlid is non-blank, sql is still empty here and that empty
       // string is passed to queryForList.
       List<Map<String,Object>>result = this.queryForList(sql.toString(),map);
       if(CollectionUtils.isNotEmpty(result)){
           // Only the earliest-created project's yqlid is used, because the query sorts by x.cjsj
           // ascending.
           Map<String, Object> maptemp=result.get(0);
           firstQlid=CommonUtil.ternaryOperator(maptemp.get("yqlid"));
       }
       return  firstQlid;
    }
}
