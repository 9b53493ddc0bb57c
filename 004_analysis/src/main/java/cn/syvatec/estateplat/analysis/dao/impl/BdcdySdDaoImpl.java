/*
 * Reads and writes lock records for real-estate units. An xzzt of '1' counts as an active lock in
 * every read here. Lookups either page through djsj_bdcdy left-joined to bdc_bdcdysd, or list and
 * count bdc_bdcdysd rows. getAllBdcSdCount moves on to certificate and gd lock tables in turn
 * while the count is zero. insertBdcdySd writes a row with xzzt '1', and updateBdcdySd sets xzzt
 * to '0' on every row with that unit number, so calling them in that order locks and then releases
 * a unit.
 */
package cn.syvatec.estateplat.analysis.dao.impl;

import cn.syvatec.estateplat.analysis.common.dao.BaseDao;
import cn.syvatec.estateplat.analysis.dao.BdcdySdDao;
import cn.syvatec.estateplat.ret.common.core.ex.AppException;
import cn.syvatec.estateplat.utils.UUID;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
public class BdcdySdDaoImpl extends BaseDao implements  BdcdySdDao{

    private Logger logger = Logger.getLogger(getClass());

    /**
     * @description 不动产单元锁定信息
     */
    @Override
    public Map<String, Object> getBdcdySdxx(Map<String, Object> ps) {
        StringBuilder sql = new StringBuilder();
        // type picks exact ("sure") or substring ("like") matching. Any other value, blank
        // included, adds no filter at all.
        String type = ps.get("type") != null ? ps.get("type").toString() : "";
        String sdzt = ps.get("sdzt") != null ? ps.get("sdzt").toString() : "";
        String qlr = ps.get("qlr") != null ? ps.get("qlr").toString() : "";
        String bdcdyh = ps.get("bdcdyh") != null ? ps.get("bdcdyh").toString() : "";

        // The left join keeps units with no lock row, whose d columns are null. A unit with
        // several lock rows shows up once per row.
        sql.append(" select y.id,y.qlr,y.bdcdyh,y.tdzl,d.sdr,d.sdsj,d.jsr,d.jssj,d.xzzt,y.bdclx from djsj_bdcdy y left join bdc_bdcdysd d on d.bdcdyh = y.bdcdyh where 1=1");
        if(StringUtils.isNotBlank(type) && StringUtils.equals(type,"sure")) {
            if (StringUtils.isNoneBlank(qlr)) {
                sql.append(" and y.qlr = :qlr");
            }
            if (StringUtils.isNoneBlank(bdcdyh)){
                sql.append(" and y.bdcdyh = :bdcdyh");
            }
            if (StringUtils.isNoneBlank(sdzt)) {
                // Through nvl, sdzt "0" also matches units that have no lock row.
                sql.append(" and nvl(d.xzzt,0)= :sdzt");
            }
        }else if(StringUtils.isNotBlank(type) && StringUtils.equals(type,"like")){
            if (StringUtils.isNoneBlank(qlr)) {
                sql.append(" and instr(y.qlr , :qlr)>0");
            }
            if (StringUtils.isNoneBlank(bdcdyh)){
                sql.append(" and instr(y.bdcdyh , :bdcdyh)>0");
            }
            if (StringUtils.isNoneBlank(sdzt)) {
                sql.append(" and instr(nvl(d.xzzt,0),:sdzt)>0");
            }
        }
        try{
            Map<String, Object> result = queryForListBypage(sql.toString(), ps);
            return result;
        } catch (Exception e){
            logger.info(e);
            logger.error("msg",e);
            throw new AppException(e);
        }
    }

    /**
     * @description 不动产单元锁定信息
     */
    @Override
    public List<Map<String, Object>> getBdcDySdList(Map<String, Object> ps) {
        StringBuilder sql = new StringBuilder();
        String bdcdyh = ps.get("bdcdyh") != null ? ps.get("bdcdyh").toString() : "";
        String xzType = ps.get("xzType") != null ? ps.get("xzType").toString() : "";

        sql.append("  select d.bdcdyh,d.zl,d.xzyy from bdc_bdcdysd d where 1=1");
        // "sd" keeps only status '1', "tx" keeps '1' and '2', and any other or blank xzType adds
        // no status filter.
        if(StringUtils.isNoneBlank(xzType)){
            if("sd".equals(xzType)){
                sql.append(" and d.xzzt = '1'");
            }else if("tx".equals(xzType)){
                // The unqualified xzzt resolves to d, the only table in the query.
                sql.append(" and xzzt in ('2','1')");
            }
        }
        if (StringUtils.isNoneBlank(bdcdyh)){
            sql.append(" and d.bdcdyh = :bdcdyh");
        }
        List<Map<String, Object>> result = queryForList(sql.toString(), ps);
        return result;
    }

    /**
     * @description 不动产单元锁定信息
     */
    @Override
    public List<Map<String, Object>> getBdcdySdListByBdcdyh(Map<String, Object> ps) {
        List<Map<String, Object>> result = null;
        StringBuilder sql = new StringBuilder();
        // This lookup and the count methods read the upper-case key BDCDYH, while getBdcDySdList
        // reads lower-case bdcdyh.
        String bdcdyh = ps.get("BDCDYH") != null ? ps.get("BDCDYH").toString() : "";
        sql.append("  select d.bdcdyh,d.zl,d.xzyy from bdc_bdcdysd d where 1=1 and d.xzzt = '1'" );
        if (StringUtils.isNoneBlank(bdcdyh)){
            sql.append(" and d.bdcdyh = :BDCDYH");
        }else {
            sql.append(" and 1 = 2  ");
        }
        result = queryForList(sql.toString(), ps);
        return result;
    }

    /**
     * @description 统计不动产单元锁定数量
     */
    @Override
    public int getBdcdySdCount(Map<String, Object> ps) {
        StringBuilder sql = new StringBuilder();
        String bdcdyh = ps.get("BDCDYH") != null ? ps.get("BDCDYH").toString() : "";
        sql.append("  select count(1) from bdc_bdcdysd d where 1=1 and d.xzzt = '1'");
        if (StringUtils.isNoneBlank(bdcdyh)){
            sql.append(" and d.bdcdyh = :BDCDYH");
        }else {
            // With a blank unit number the count is 0 instead of the total of all active locks.
            sql.append(" and 1 = 2  ");
        }
        int result = queryCount(sql.toString(), ps);
        return result;
    }

    /**
     * @description 依次统计单元、证书及过渡数据的锁定数量
     */
    @Override
    public int getAllBdcSdCount(Map<String, Object> ps) {
        StringBuilder sql = new StringBuilder();
        String bdcdyh = ps.get("BDCDYH") != null ? ps.get("BDCDYH").toString() : "";
        String fwbm = ps.get("FWBM") != null ? ps.get("FWBM").toString() : "";
        sql.append("  select count(1) from bdc_bdcdysd d where 1=1 and d.xzzt = '1'");
        if (StringUtils.isNoneBlank(bdcdyh)){
            sql.append(" and d.bdcdyh = :BDCDYH");
        }else {
            sql.append(" and 1 = 2  ");
        }
        int result = queryCount(sql.toString(), ps);
        if(result==0){
            // setLength(0) clears the builder so the same one can hold the next query. The map ps
            // is reused for its binds.
            sql.setLength(0);
            // Certificate locks are traced through bdc_xmzs_rel, bdc_xm and bdc_bdcdy back to the
            // unit number.
            sql.append(" select count(1)  from bdc_bdczssd z inner join bdc_zs s    on z.zsid = s.zsid inner join bdc_xmzs_rel r    on s.zsid = r.zsid" +
                    " inner join bdc_xm x    on r.proid = x.proid inner join bdc_bdcdy d    on x.bdcdyid = d.bdcdyid where z.xzzt = '1' ");
            if(StringUtils.isNoneBlank(bdcdyh)){
                sql.append(" and d.bdcdyh = :BDCDYH");
            }else {
                sql.append(" and 1 = 2  ");
            }
            result = queryCount(sql.toString(),ps);
        }
        if(result==0) {
            sql.setLength(0);
            // gd_dyh_rel is joined when r.bdcid equals either its gdid or its tdid.
            sql.append(" select count(1)  from gd_bdcsd s inner join gd_bdc_ql_rel r    on s.qlid = r.qlid inner join gd_dyh_rel re    on r.bdcid = re.gdid    or r.bdcid = re.tdid where s.xzzt = '1' ");
            if(StringUtils.isNoneBlank(bdcdyh)){
                sql.append(" and re.bdcdyh = :BDCDYH");
            }else {
                sql.append(" and 1 = 2  ");
            }
            result = queryCount(sql.toString(),ps);
        }
        if(result==0){
            sql.setLength(0);
            // The last fallback matches house records by FWBM against f.dah, not by BDCDYH. A
            // blank FWBM makes this query return 0.
            sql.append(" select count(1)  from gd_bdcsd s inner join gd_fwsyq r    on s.qlid = r.qlid inner join gd_bdc_ql_rel re    on r.qlid = re.qlid inner join gd_fw f    on re.bdcid = f.fwid where s.xzzt = '1' ");
            if(StringUtils.isNoneBlank(fwbm)){
                sql.append(" and f.dah = :FWBM");
            }else {
                sql.append(" and 1 = 2  ");
            }
            result = queryCount(sql.toString(),ps);
        }
        return result;
    }

    /**
     * @description 插入不动产单元锁定信息
     */
    @Override
    @Transactional
    public int insertBdcdySd(Map<String, Object> ps) {
        Map<String, Object> bdcdysdMap = new HashMap<String, Object>();
        int result = 0;
        String bdcdyh = ps.get("bdcdyh") != null ? ps.get("bdcdyh").toString() : "";
        String bdclx = ps.get("bdclx") != null ? ps.get("bdclx").toString() : "";
        String xzyy = ps.get("xzyy") != null ? ps.get("xzyy").toString() : "";
        String xztype = ps.get("xztype") != null ? ps.get("xztype").toString() : "";
        String sdr = ps.get("sdr") != null ? ps.get("sdr").toString() : "";
        String sdsj = ps.get("sdsj") != null ? ps.get("sdsj").toString() : "";
        String jsr = ps.get("jsr") != null ? ps.get("jsr").toString() : "";
        String jssj = ps.get("jssj") != null ? ps.get("jssj").toString() : "";
        String zl = ps.get("zl") != null ? ps.get("zl").toString() : "";
        String qlr = ps.get("qlr") != null ? ps.get("qlr").toString() : "";

        // 值通过命名参数绑定，不直接拼接进SQL
        bdcdysdMap.put("bdcdyid", UUID.hex32());
        bdcdysdMap.put("bdcdyh", bdcdyh);
        bdcdysdMap.put("zl", zl);
        bdcdysdMap.put("qlr", qlr);
        bdcdysdMap.put("bdclx", bdclx);
        bdcdysdMap.put("xzyy", xzyy);
        bdcdysdMap.put("xztype", xztype);
        bdcdysdMap.put("sdr", sdr);
        bdcdysdMap.put("sdsj", sdsj);
        bdcdysdMap.put("jsr", jsr);
        bdcdysdMap.put("jssj", jssj);

        StringBuilder sql = new StringBuilder("insert into  BDC_BDCDYSD (bdcdyid ,bdcdyh,zl,qlr,bdclx,xzzt,xzyy,xztype,sdr,sdsj,jsr,jssj) values(");
        sql.append(":bdcdyid,");
        sql.append(":bdcdyh,");
        sql.append(":zl,");
        sql.append(":qlr,");
        sql.append(":bdclx,");
        // xzzt is fixed at '1', so the new row counts as an active lock in every read above.
        sql.append("'1'" + ",");
        sql.append(":xzyy,");
        sql.append(":xztype,");
        sql.append(":sdr,");
        // sdsj and jssj are passed as text and parsed on the database side with this mask. Text in
        // any other layout makes the insert fail.
        sql.append("to_date(:sdsj,'yyyy_mm_dd hh24:mi:ss')" + ",");
        sql.append(":jsr,");
        sql.append("to_date(:jssj,'yyyy_mm_dd hh24:mi:ss')");
        sql.append(")");
        result=insert(sql.toString(),bdcdysdMap);

        return result;
    }

    /**
     * @description 修改不动产单元锁定信息
     */
    @Override
    @Transactional
    public int updateBdcdySd(Map<String, Object> ps) {
        // ps is bound as given, so it must hold lower-case jsr, jssj and bdcdyh. Every row with
        // that bdcdyh is set to '0', including rows that are already released, and the return
        // value is the number of rows updated.
        StringBuilder sql =new StringBuilder("update BDC_BDCDYSD t set");
        sql.append(" t.xzzt='0', ");
        sql.append(" t.jsr=:jsr,");
        sql.append(" t.jssj =to_date(:jssj,'yyyy_mm_dd hh24:mi:ss')");
        sql.append(" where t.bdcdyh= :bdcdyh");
        return update(sql.toString(), ps);
    }
}
