/*
 * Stores and reads rows of bdc_xxcxjg, the query results that link to query records in bdc_xxcxjl
 * through jlid. Writes that need typed values, such as CLOB text, run through the injected
 * NamedParameterJdbcTemplate, while the reads, the dyzt/dyfs update and the delete use helpers
 * inherited from BaseDao. The two map-based save methods create jgid with nextJgid, put it into
 * the caller's map and return it.
 */
package cn.syvatec.estateplat.analysis.dao.impl;

import cn.syvatec.estateplat.analysis.common.dao.BaseDao;
import cn.syvatec.estateplat.analysis.dao.BdcXxcxjgDao;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;
import cn.syvatec.estateplat.model.server.core.BdcXxcxjg;

import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * @description 信息查询结果表（bdc_xxcxjg）数据访问实现
 */
@Repository
public class BdcXxcxjgDaoImpl extends BaseDao implements BdcXxcxjgDao {

    @Autowired
    protected NamedParameterJdbcTemplate namedParameterJdbcTemplate;

    /**
     * This is the last millisecond value handed out as an id. It is static, so every instance in
     * the process shares it, and it is only touched inside the synchronized nextJgid.
     */
    private static long lastJgidTime = 0L;

    private static synchronized String nextJgid() {
        // Taking the larger of the clock and last+1 keeps ids strictly increasing. Two calls in
        // millisecond 1000 get 1000 and 1001, and a clock that steps back still yields last+1. The
        // value is then rendered in local time.
        lastJgidTime = Math.max(System.currentTimeMillis(), lastJgidTime + 1);
        return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date(lastJgidTime));
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public int saveBdcXxcxjg(BdcXxcxjg bdcXxcxjg) {
        // The caller must supply jgid, because nothing here generates it. The method returns the
        // insert count from the template.
        String INSERT_STMT = "INSERT INTO bdc_xxcxjg (jgid, jlid, xxnr) VALUES (:jgid, :jlid, :xxnr)";
        MapSqlParameterSource paramSource = new MapSqlParameterSource();
        paramSource.addValue("jgid", bdcXxcxjg.getJgid(), Types.NVARCHAR);
        paramSource.addValue("jlid", bdcXxcxjg.getJlid(), Types.NVARCHAR);
        paramSource.addValue("xxnr", bdcXxcxjg.getXxnr(), Types.CLOB);
        return namedParameterJdbcTemplate.update(INSERT_STMT, paramSource);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public int updateBdcXxcxjg(BdcXxcxjg bdcXxcxjg) {
        // The no-op assignment a.jgid = a.jgid gives the SET clause a first item, so each optional
        // column can be appended with a leading comma. A blank jlid, xxnr or jgbz leaves that
        // column unchanged, so this method cannot clear a column to blank.
        StringBuilder updateStmt = new StringBuilder(" update bdc_xxcxjg a set a.jgid = a.jgid ");
        if(StringUtils.isNotBlank(bdcXxcxjg.getJlid()) ){
            updateStmt.append(",jlid=:jlid");
        }
        if(StringUtils.isNotBlank(bdcXxcxjg.getXxnr())){
            updateStmt.append(",xxnr=:xxnr");
        }
        if(StringUtils.isNotBlank(bdcXxcxjg.getJgbz())){
            updateStmt.append(",jgbz=:jgbz");
        }
        updateStmt.append(" where jgid=:jgid");
        MapSqlParameterSource paramSource = new MapSqlParameterSource();
        paramSource.addValue("jgid", bdcXxcxjg.getJgid(), Types.NVARCHAR);
        paramSource.addValue("jlid", bdcXxcxjg.getJlid(), Types.NVARCHAR);
        paramSource.addValue("jgbz", bdcXxcxjg.getJgbz(), Types.NVARCHAR);
        paramSource.addValue("xxnr", bdcXxcxjg.getXxnr(), Types.CLOB);
        return namedParameterJdbcTemplate.update(updateStmt.toString(), paramSource);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public int updateBdcXxcxjgByJlid(BdcXxcxjg bdcXxcxjg) {
        // Sets jgwjlj on every result row of that jlid, so one call may change several rows; the
        // return value is that row count.
        String UPDATE_STMT = "update bdc_xxcxjg set jgwjlj =:jgwjlj where jlid=:jlid";
        MapSqlParameterSource paramSource = new MapSqlParameterSource();
        paramSource.addValue("jlid", bdcXxcxjg.getJlid(), Types.NVARCHAR);
        paramSource.addValue("jgwjlj", bdcXxcxjg.getJgwjlj(), Types.NVARCHAR);
        return namedParameterJdbcTemplate.update(UPDATE_STMT, paramSource);
    }

    /**
     * @description 保存附加到结果表中
     * @param ps : Map<String,Object>{"fj":""}
     * @return String 保存的jgid
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public String saveFjToBdcXxjg(Map<String, Object> ps){
        String sql = "";
        String fj =  ps.get("fj") != null ? ps.get("fj").toString() : "";
        // The id comes from the clock with millisecond precision; a save that lands in an
        // already used millisecond takes the next free one.
        String jgid = nextJgid();//按当前时间生成
        // The id goes into the caller's map so that :jgid resolves in the insert and so the caller
        // can read the new id. The id is returned even when nothing was inserted.
        ps.put("jgid",jgid);
        // When fj is blank, nothing is inserted.
        if(StringUtils.isNotBlank(fj)){
            // The attachment text in fj is stored in the jgbz column. The map itself is the
            // parameter source, so fj and jgid are bound from it.
            sql = "INSERT INTO bdc_xxcxjg (jgid,jgbz) VALUES (:jgid, :fj)";
        }
        if(StringUtils.isNotBlank(sql)){
            namedParameterJdbcTemplate.update(sql,ps);
        }
        return jgid;
    }
    /**
     * @description 保存json字符串到结果表中
     * @param ps : Map<String,Object>{"xxnr":""}
     * @return String 保存的jgid
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public String saveXxnrToBdcXxjg(Map<String, Object> ps){
        String sql = "";
        String xxnr =  ps.get("xxnr") != null ? ps.get("xxnr").toString() : "";
        String jgid = nextJgid();//按当前时间生成
        ps.put("jgid",jgid);
        if(StringUtils.isNotBlank(xxnr)){
            // When xxnr is blank, sql stays empty and nothing is inserted.
            sql = "INSERT INTO bdc_xxcxjg (jgid,xxnr) VALUES (to_char(:jgid), :xxnr)";
        }
        // A typed parameter source binds xxnr as a CLOB and jgid as NVARCHAR. The caller's map
        // only receives jgid so the caller can read it back.
        MapSqlParameterSource paramSource = new MapSqlParameterSource();
        paramSource.addValue("jgid", jgid, Types.NVARCHAR);
        paramSource.addValue("xxnr", xxnr, Types.CLOB);
        if(StringUtils.isNotBlank(sql)){
            insert(sql,paramSource);
        }
        return jgid;
    }
    /**
     * @param ps
     * @return List
     * @description 根据cxbh查询返回信息
     */
    @Override
    public List<Map<String, Object>> getBdcXxjg(Map<String, Object> ps) {
        StringBuilder sql = new StringBuilder();
        String jgid =  ps.get("jgid") != null ? ps.get("jgid").toString() : "";
        String cxbh =  ps.get("cxbh") != null ? ps.get("cxbh").toString() : "";
        String ycxjlid = CommonUtil.ternaryOperator(ps.get("ycxjlid"));
        ArrayList<String> cxbhs = (ArrayList<String>) CommonUtil.ternaryOperator(ps.get("cxbhs"),new ArrayList<>());
        ArrayList<String> ycxjlids = (ArrayList<String>) CommonUtil.ternaryOperator(ps.get("ycxjlids"),new ArrayList<>());
        // With no ycxjlid and no ycxjlids, the query lists result rows together with their
        // record's ycxjlid and applies only the optional jgid, cxbh and cxbhs filters; with none
        // of those filters it returns every row. The casts expect ArrayList values in the map.
        if(StringUtils.isBlank(ycxjlid) && CollectionUtils.isEmpty(ycxjlids)){
            sql.append(" select a.*,b.ycxjlid from bdc_xxcxjg a left join bdc_xxcxjl b on a.jlid = b.jlid where 1=1");
            if(StringUtils.isNotBlank(jgid)){
                sql.append(" and a.jgid=:jgid ");
            }
            if(StringUtils.isNotBlank(cxbh)){
                sql.append(" and b.cxbh=:cxbh ");
            }
            //动态拼接sql语句
            if(cxbhs!=null && cxbhs.size()>0 ){
                sql.append(" and ( ");
                for(int i=0;i<cxbhs.size();i++){
                    if(i>0){
                        sql.append(" or ");
                    }
                    // Each value is inlined as a quoted literal with its single quotes doubled, so
                    // O'1 becomes 'O''1'. A list of A and B yields ( b.cxbh = 'A' or b.cxbh = 'B'
                    // ).
                    sql.append(" b.cxbh = '").append(StringUtils.replace(cxbhs.get(i), "'", "''")).append("' ");
                }
                sql.append(")");
            }
        }else if(StringUtils.isNotBlank(ycxjlid) || CollectionUtils.isNotEmpty(ycxjlids)){
            // Walks bdc_xxcxjl from the start records down to each record whose ycxjlid points at
            // one already reached. connect_by_root, aliased ycxjlid, tags every result row with
            // the start record it descends from. The czlb text test sits in WHERE, which Oracle
            // applies after the walk, so descendants of excluded records are still reached.
            sql.append("select jg.*, jl.root ycxjlid from bdc_xxcxjg jg inner join (select a.jlid, connect_by_root(a.jlid) root from bdc_xxcxjl a where a.czlb not like '%\u67e5\u8be2%' ");
            if(StringUtils.isNotBlank(ycxjlid)){
                sql.append(" start with a.jlid = :ycxjlid");
            }
            // If both ycxjlid and ycxjlids are given, the list is ORed into the same start with clause.
            if(ycxjlids != null && ycxjlids.size() > 0){
                // For example, ycxjlid X with the list A, B gives start with a.jlid = :ycxjlid or
                // ( a.jlid = 'A' or a.jlid = 'B' ); list values have their quotes doubled.
                sql.append(StringUtils.isNotBlank(ycxjlid) ? " or ( " : " start with ( ");
                for(int i=0;i<ycxjlids.size();i++){
                    if(i>0){
                        sql.append(" or ");
                    }
                    sql.append(" a.jlid = '").append(StringUtils.replace(ycxjlids.get(i), "'", "''")).append("' ");
                }
                sql.append(")");
            }

            sql.append(" connect by prior a.jlid = a.ycxjlid) jl on jg.jlid = jl.jlid");
        }
        return queryForList(sql.toString(), ps);
    }

    /**
     * @description 根据cxbh更新打印状态
     * @param ps
     */
    @Override
    public int updateBdcXxcxjgByCxbh(Map<String, Object> ps) {
        // When isprint is given, dyzt is set to it; otherwise dyfs is set to 1. Each call
        // therefore changes exactly one of the two columns, on every result row whose record
        // carries the given cxbh.
        String dyzt = CommonUtil.ternaryOperator(ps.get("isprint"));
        StringBuilder sql = new StringBuilder(" update bdc_xxcxjg a set a.jgid = a.jgid ");
        if(StringUtils.isNotBlank(dyzt)){
            sql.append(" ,a.dyzt = :isprint ");
        }
        if(StringUtils.isBlank(dyzt)){
            sql.append(" ,a.dyfs = 1 ");
        }
        sql.append(" where exists (select b.jlid from bdc_xxcxjl b where a.jlid = b.jlid and b.cxbh = :cxbh) ");
            return update(sql.toString(), ps);
    }

    /**
     * @param map
     * @return int
     * @description 根据结果id删除信息
     */
    @Override
    public int deleteBdcXxcxjgByJgid(Map<String, Object> map) {
        String sql = " delete from bdc_xxcxjg a where a.jgid = :jgid ";
        return delete(sql, map);
    }

    /**
     * @param ps
     * @return List
     * @description 根据proid查询返回信息(bdc_zfcxxx)
     */
    @Override
    public List<Map<String, Object>> getBdcZfcxxx(Map<String, Object> ps) {
        // The inner join keeps only the bdc_zfcxxx rows that have a bdc_zlcxsqs row with the same
        // proid and adds that row's sqpzt. When both proid and proids are given they are ANDed,
        // and when neither is given every joined row is returned.
        StringBuilder sql = new StringBuilder("select a.xxid,a.proid,a.qlr,a.zl,a.bdcdyh,a.bdcqz,a.yt,a.mj,a.syqx,a.qszt,a.zjh,a.cxdx,a.djsj,b.sqpzt from bdc_zfcxxx a inner join bdc_zlcxsqs b on a.proid = b.proid where 1 = 1 ");
        String proid = CommonUtil.ternaryOperator(ps.get("proid"));
        ArrayList<String> proids = (ArrayList<String>) CommonUtil.ternaryOperator(ps.get("proids"),new ArrayList<>());
        if(StringUtils.isNotBlank(proid)){
            sql.append(" and a.proid = :proid ");
        }
        //动态拼接sql语句
        if(proids!=null && proids.size()>0 ){
            sql.append(" and ( ");
            for(int i=0;i<proids.size();i++){
                if(i>0){
                    sql.append(" or ");
                }
                sql.append(" a.proid = '").append(StringUtils.replace(proids.get(i), "'", "''")).append("' ");
            }
            sql.append(")");
        }
        return queryForList(sql.toString(), ps);
    }

}
