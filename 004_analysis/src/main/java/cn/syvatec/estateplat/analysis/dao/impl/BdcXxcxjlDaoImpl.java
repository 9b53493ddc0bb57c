/*
 * Writes and reads query records in bdc_xxcxjl, draws serial numbers from several Oracle
 * sequences, and reads bdc_xt_log entries shaped like records. SQL is built as text and run
 * through the insert, update and queryForList helpers inherited from BaseDao, together with a map
 * of named values. Where values are inlined instead of bound, escapeQuotes doubles their single
 * quotes so they stay inside one literal.
 */
package cn.syvatec.estateplat.analysis.dao.impl;

import cn.syvatec.estateplat.analysis.common.dao.BaseDao;
import cn.syvatec.estateplat.analysis.dao.BdcXxcxjlDao;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;
import cn.syvatec.estateplat.model.server.core.BdcXxcxjl;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * 信息查询记录表(列：cxbh、cxrmc、cxrzjh、cxzl、czrmc、czsj、cxlb、cxmd、czlb)
 */
@Repository
public class BdcXxcxjlDaoImpl extends BaseDao implements BdcXxcxjlDao {

    /**
     * 转义单引号，用于拼接到sql字符串常量中
     */
    private static String escapeQuotes(Object value) {
        // String.valueOf turns null into the four-letter text null, and a'b becomes a''b.
        return StringUtils.replace(String.valueOf(value), "'", "''");
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public int saveBdcXxcxjl(BdcXxcxjl bdcXxcxjl) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
        Map<String,Object>  ps = new HashMap<String, Object>();
        ps.put("cxrmc", bdcXxcxjl.getCxrmc());
        // Only cxrmc is bound as a named value. Every other column is inlined as a quoted literal,
        // and a null field is written as an empty literal, which Oracle stores as NULL.
        StringBuilder sql = new StringBuilder("insert into Bdc_Xxcxjl(JLID,CXBH,CXRMC,CXRZJH,CXZL,CZRMC,CZSJ,CXLB,CXMD,CZLB,CXCQZH,CZIP,CXJQBH,CXRZPLJ,YCXJLID) values (");
        sql.append("'"+escapeQuotes(bdcXxcxjl.getJlid())+"',");
        sql.append("'"+escapeQuotes(bdcXxcxjl.getCxbh()!=null?bdcXxcxjl.getCxbh():"")+"',");
        sql.append(" :cxrmc ,");
        sql.append("'"+escapeQuotes(bdcXxcxjl.getCxrzjh()!=null?bdcXxcxjl.getCxrzjh():"")+"',");
        sql.append("'"+escapeQuotes(bdcXxcxjl.getCxzl()!=null?bdcXxcxjl.getCxzl():"")+"',");
        sql.append("'"+escapeQuotes(bdcXxcxjl.getCzrmc()!=null?bdcXxcxjl.getCzrmc():"")+"',");
        // czsj is formatted to millisecond precision with a pattern that matches the to_timestamp
        // mask. When czsj is null, the current time is used instead.
        sql.append("to_timestamp('"+(sdf.format(bdcXxcxjl.getCzsj()!=null?bdcXxcxjl.getCzsj().getTime():new Date()))+"','yyyy-mm-dd hh24:mi:ss:ff') "+",");
        sql.append("'"+escapeQuotes(bdcXxcxjl.getCxlb()!=null?bdcXxcxjl.getCxlb():"")+"',");
        sql.append("'"+escapeQuotes(bdcXxcxjl.getCxmd()!=null?bdcXxcxjl.getCxmd():"")+"',");
        sql.append("'"+escapeQuotes(bdcXxcxjl.getCzlb()!=null?bdcXxcxjl.getCzlb():"")+"',");
        sql.append("'"+escapeQuotes(bdcXxcxjl.getCxcqzh()!=null?bdcXxcxjl.getCxcqzh():"")+"',");
        sql.append("'"+escapeQuotes(bdcXxcxjl.getCzip()!=null?bdcXxcxjl.getCzip():"")+"',");
        sql.append("'"+escapeQuotes(bdcXxcxjl.getCxjqbh()!=null?bdcXxcxjl.getCxjqbh():"")+"',");
        sql.append("'"+escapeQuotes(bdcXxcxjl.getCxrzplj()!=null?bdcXxcxjl.getCxrzplj():"")+"',");
        sql.append("'"+escapeQuotes(CommonUtil.ternaryOperator(bdcXxcxjl.getYcxjlid())) +"'");
        sql.append(")");
        return insert(sql.toString(),ps );
    }


    /**
     * @param ps
     * @return List
     * @description 获取查询编号
     */
    @Override
    public List<Map<String, Object>> getBdcXxcxbh(Map<String, Object> ps) {
        StringBuilder sql = new StringBuilder();
        String cxlb = CommonUtil.ternaryOperator(ps.get("cxlb"));
        String czlb = CommonUtil.ternaryOperator(ps.get("czlb"));
        String prefix = CommonUtil.ternaryOperator(ps.get("prefix"));
        String length = CommonUtil.ternaryOperator(ps.get("length"));
        String preFix = CommonUtil.ternaryOperator(ps.get("preFix"));
        String isNumeric = CommonUtil.ternaryOperator(ps.get("isNumeric"));
        // Returns one row whose cxbh is the largest cxbh among the matching records, or 0 when
        // none match. Each non-blank filter narrows the set, and the filters combine with AND.
        sql.append(" select nvl(max(cxbh),0) cxbh from bdc_xxcxjl t where 1 = 1 ");
        if(StringUtils.isNotBlank(cxlb)){
            sql.append(" and cxlb = :cxlb ");
        }
        if(StringUtils.isNotBlank(czlb)){
            sql.append(" and czlb = :czlb ");
        }
        if(StringUtils.isNotBlank(prefix)){
            // prefix and preFix are separate keys that both filter on the start of cxbh, one
            // through like and one through substr. With preFix AB, AB001 is kept and XAB01 is not.
            sql.append(" and cxbh like :prefix||'%' ");
        }
        if(StringUtils.isNotBlank(length)){
            // This compares the character count of cxbh, so length 8 keeps only eight-character
            // values.
            sql.append(" and length(cxbh) = :length");
        }
        if(StringUtils.isNotBlank(preFix)){
            sql.append(" and substr(cxbh,1,length(:preFix)) = :preFix");
        }
        if(CommonUtil.equalsExcatTrueIgnoreCase(isNumeric)){
            // Keeps only values made entirely of digits.
            sql.append(" and regexp_like(cxbh, '^[0-9]+$')");
        }
        return queryForList(sql.toString(), ps);
    }

    /**
     * @param ps
     * @return List
     * @description 获取房屋权属信息查询流水号
     */
    @Override
    public List<Map<String, Object>> getFwqsCxLsh(Map<String, Object> ps) {
        // Each call consumes the next value of the sequence, even if the caller discards it. The
        // result is one row with column lsh.
        String sql = "select BDC_FWQSCX_LSH_SEQ.nextval lsh from dual";
        return queryForList(sql, ps);
    }
    /**
     * @param  ps
     * @return List
     * @description 获取不动产信息查询编号
     */
    @Override
    public List<Map<String, Object>> getBdcgkcxbh(Map<String, Object> ps) {
        String sql = "select bdc_xxgkcx_lsh_seq.nextval lsh from dual";
        return queryForList(sql, ps);
    }

    /**
     * @param  ps
     * @return List
     * @description 获取查询编号（BDC_ZfCX_LSH_SEQ序列）
     */
    @Override
    public List<Map<String, Object>> getYfwfcxbh(Map<String, Object> ps) {
        String sql = "select BDC_ZfCX_LSH_SEQ.nextval lsh from dual";
        return queryForList(sql, ps);
    }
    @Override
    public List<Map<String, Object>> getBdcxxLybh(){
        // This method takes no arguments, so an empty map is built for queryForList.
        Map<String, Object> map = new HashMap<>();
        String sql = "select BDC_XXLYCX_LSH_SEQ.nextval lsh from dual";
        return queryForList(sql, map);
    }
    /**
     * @description 通过cxbh更新记录表
     * @param ps
     * @return
     */
    @Override
    public int updateBdcXxcxjlByCxbh(Map<String, Object> ps) {
        // Sets the cxrzplj path on every record that has the given cxbh. Both path and cxbh are
        // read from the map.
        String sql = "update bdc_xxcxjl a set a.cxrzplj = :path where a.cxbh = :cxbh ";
        return update(sql, ps);
    }

    /**
     * @description 获取编号（BDC_YFWFLSH序列）
     * @param map
     * @return
     */
    @Override
    public List<Map<String, Object>> getYfWfBhForYz(Map<String, Object> map) {
        String sql = "select BDC_YFWFLSH.nextval lsh from dual";
        return queryForList(sql,map);
    }

    @Override
    public List<Map<String, Object>> getWfcxbhForKs(Map<String, Object> map) {
        String sql = "select BDC_WFCX_LSH_KS_SEQ.nextval lsh from dual";
        return queryForList(sql, map);
    }

    /**
     * 获取信息记录
     *
     * @param map
     * @return
     */
    @Override
    public List<Map<String, Object>> getBdcXxcxjl(Map<String, Object> map) {
        // jlid, jlids and ycxjlids each add a condition joined by AND. List values are inlined
        // with their quotes doubled, and with no filter every record is returned.
        StringBuilder sql = new StringBuilder("select JLID, CXBH, CXRMC, CXRZJH, CXZL, CZRMC, CZSJ, CXLB, CXMD, CZIP, CZLB, CXCQZH, CXJQBH, CXRZPLJ, YCXJLID from bdc_xxcxjl a where 1 = 1 ");
        String jlid = CommonUtil.ternaryOperator(map.get("jlid"));
        ArrayList<String> jlids = (ArrayList<String>) CommonUtil.ternaryOperator(map.get("jlids"),new ArrayList<>());
        ArrayList<String> ycxjlids = (ArrayList<String>) CommonUtil.ternaryOperator(map.get("ycxjlids"),new ArrayList<>());

        if (StringUtils.isNotBlank(jlid)) {
            sql.append(" and a.jlid = :jlid ");
        }
        //动态拼接sql语句
        if (jlids != null && jlids.size() > 0) {
            sql.append(" and ( ");
            for (int i = 0; i < jlids.size(); i++) {
                if (i > 0) {
                    sql.append(" or ");
                }
                sql.append(" a.jlid = '").append(escapeQuotes(jlids.get(i))).append("' ");
            }
            sql.append(")");
        }

        //动态拼接sql语句
        if (ycxjlids != null && ycxjlids.size() > 0) {
            sql.append(" and ( ");
            for (int i = 0; i < ycxjlids.size(); i++) {
                if (i > 0) {
                    sql.append(" or ");
                }
                sql.append(" a.jlid = '").append(escapeQuotes(ycxjlids.get(i))).append("' ");
            }
            sql.append(")");
        }

        return queryForList(sql.toString(), map);
    }

    /**
     * 获取xt_log，proid从parmjson中截取
     *
     * @param map
     * @return
     */
    @Override
    public List<Map<String,Object>> getBdcXtLog(Map<String, Object> map) {
        // proid is cut out of the parmjson text. The start is just after the 9 characters of
        // "proid":", and the end is the next double quote, so {"proid":"P1","x":1} yields P1.
        // logid is also returned as jlid so these rows can be read like query records.
        StringBuilder sql = new StringBuilder("select a.parmjson,a.logid,a.logid jlid,substr(substr(a.parmjson, instr(a.parmjson, '\"proid\":\"') + 9),1,instr(substr(a.parmjson,instr(a.parmjson, '\"proid\":\"') + 9),'\"') - 1) proid from bdc_xt_log a where 1 = 1 ");
        String logid = CommonUtil.ternaryOperator(map.get("logid"));
        // logids is cast without a default. A null value adds no filter, and a value that is not
        // an ArrayList fails the cast.
        ArrayList<String> logids = (ArrayList<String>) map.get("logids");

        if (StringUtils.isNotBlank(logid)) {
            sql.append(" and a.logid = :logid ");
        }
        //动态拼接sql语句
        if (logids != null && logids.size() > 0) {
            sql.append(" and ( ");
            for (int i = 0; i < logids.size(); i++) {
                if (i > 0) {
                    sql.append(" or ");
                }
                sql.append(" a.logid = '").append(escapeQuotes(logids.get(i))).append("' ");
            }
            sql.append(")");
        }

        return queryForList(sql.toString(), map);
    }
}
