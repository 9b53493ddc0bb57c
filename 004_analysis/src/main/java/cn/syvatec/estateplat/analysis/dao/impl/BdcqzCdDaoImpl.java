/*
 * Builds SQL over the certificate, project and unit tables and runs it through the inherited
 * BaseDao helpers. There is one paged, filtered listing and two lookups keyed by a list of zsid
 * values. The caller's map is passed through unchanged as the named-parameter source, so every
 * :name placeholder that gets appended needs a same-named entry in it. Optional filters are
 * appended only when their entry is present and non-blank.
 */
package cn.syvatec.estateplat.analysis.dao.impl;

import cn.syvatec.estateplat.analysis.common.dao.BaseDao;
import cn.syvatec.estateplat.analysis.common.entity.ResponseEntity;
import cn.syvatec.estateplat.analysis.dao.BdcqzCdDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Repository;

/**
 * 权证相关数据层
 *
 */


@Repository
public class BdcqzCdDaoImpl extends BaseDao implements BdcqzCdDao {

    /**
     * The inner query joins each certificate to its projects and units. The left join on bdc_xm
     * keeps only projects whose xmzt is not 0, and nvl turns a missing qszt into 1 and a missing
     * sqfbcz into a fixed default.
     */
    @Override
    public ResponseEntity queryBdcqzBypage(int page, int pageSize, Map<String,Object> ps) {
        StringBuilder sql = new StringBuilder();
        sql.append("select id, bdcqzh, sqlx, zsid, qszt, xmzt,sqfbcz from " +
                "(select distinct x.proid  id, v.ghyt, v.bdcdyh, v.zl, z.bdcqzh, z.czr qlr, " +
                "m.sqlx, nvl(v.qszt,1) qszt, v.yt, z.zsid, z.zstype, m.xmzt,nvl(m.sqfbcz,'否') sqfbcz, g.qlrzjh, v.bdcdyid " +
                "from bdc_zs z Inner Join Bdc_Xmzs_Rel x On z.Zsid = x.Zsid Inner Join Bdc_Dyzs_Rel Dz On Dz.Zsid = x.Zsid " +
                "left join bdc_xm m on m.proid = x.proid and m.xmzt <> 0 left join mergeproid_bdc_qlr g on g.proid = m.proid " +
                "Left Join Bdc_Bdcqzlist v On v.bdcdyid = dz.bdcdyid ) " +
                "a where 1 = 1");
        // A null value and a value that is blank after toString both skip the filter. xzqdm is a
        // prefix match: a value of 3205 keeps only rows whose bdcdyh starts with 3205.
        if (StringUtils.isNotBlank(ps.get("xzqdm") != null ? ps.get("xzqdm").toString() : "")) {
            sql.append(" and a.bdcdyh like :xzqdm || '%'");
        }
        if (StringUtils.isNotBlank(ps.get("zstype") != null ? ps.get("zstype").toString() : "")) {
            sql.append(" and a.zstype = :zstype");
        }
        if (StringUtils.isNotBlank(ps.get("dcxc") != null ? ps.get("dcxc").toString() : "")){
            // The last instr term opens an extra parenthesis so that the exact dcxc2 match can be
            // OR-ed in beside it. The following append then closes both that group and the outer
            // one.
            sql.append(" and (instr(a.qlr,:dcxc)>0 or instr(a.bdcdyh,:dcxc)>0 or instr(a.sqlx,:dcxc)>0 or instr(a.bdcqzh,:dcxc)>0 or instr(a.ghyt,:dcxc)>0 or instr(a.yt,:dcxc)>0 or instr(a.zl,:dcxc)>0 or (instr(a.qlrzjh,:dcxc)>0");
            if (StringUtils.isNotBlank(ps.get("dcxc2") != null ? ps.get("dcxc2").toString() : "")) {
                sql.append(" or a.qlrzjh = :dcxc2");
            }
            sql.append("))");
        }
        if (StringUtils.isNotBlank(ps.get("qlr") != null ? ps.get("qlr").toString() : "")){
            sql.append(" and instr(a.qlr,:qlr)>0");
        }
        if (StringUtils.isNotBlank(ps.get("zjh") != null ? ps.get("zjh").toString() : "")) {
            // Same shape as the dcxc group: a substring match on qlrzjh, widened by an exact zjh2
            // match when zjh2 is present.
            sql.append(" and (instr(a.qlrzjh,:zjh)>0");
            if (StringUtils.isNotBlank(ps.get("zjh2") != null ? ps.get("zjh2").toString() : "")) {
                sql.append(" or a.qlrzjh = :zjh2");
            }
            sql.append(")");
        }
        if (StringUtils.isNotBlank(ps.get("bdcdyh") != null ? ps.get("bdcdyh").toString() : "")){
            sql.append(" and instr(a.bdcdyh,:bdcdyh)>0");
        }
        if (StringUtils.isNotBlank(ps.get("sqlx") != null ? ps.get("sqlx").toString() : "")){
            sql.append(" and instr(a.sqlx,:sqlx)>0");
        }
        if (StringUtils.isNotBlank(ps.get("bdcqzh") != null ? ps.get("bdcqzh").toString() : "")){
            sql.append(" and instr(a.bdcqzh,:bdcqzh)>0");
        }
        if (StringUtils.isNotBlank(ps.get("ghyt") != null ? ps.get("ghyt").toString() : "")){
            sql.append(" and instr(a.ghyt,:ghyt)>0");
        }
        if (StringUtils.isNotBlank(ps.get("qszt") != null ? ps.get("qszt").toString() : "")){
            sql.append(" and a.qszt = :qszt");
        }
        if (StringUtils.isNotBlank(ps.get("zl") != null ? ps.get("zl").toString() : "")){
            sql.append(" and instr(a.zl,:zl)>0");
        }
        // Every group has at least one row, so the having clause keeps all groups; grouping only
        // collapses duplicate join rows. For a 20-character bdcqzh, Oracle reads position 0 as 1,
        // so rows sort ascending by characters 1–12, then descending by characters 13–19.
        sql.append(" group by id, bdcqzh, qlr, sqlx, zsid, qszt, xmzt, qlrzjh,sqfbcz, bdcdyid having count(id) >= 1 " +
                "order by substr(a.bdcqzh, 0, length(a.bdcqzh) - 8), substr(a.bdcqzh, length(a.bdcqzh) - 7, 7) desc");
        return queryListByPage(page, pageSize, sql.toString(), ps);
    }

    /**
     * Expects ps to hold the zsid list under the key zsid, bound to the IN list. A missing or
     * empty list appends 1 = 2, so the query returns no rows instead of writing an empty IN ().
     */
    @Override
    public List<Map<String,Object>> queryBdcqzQlrxxByZsid(Map<String,Object> ps){
        StringBuilder sql = new StringBuilder();
        sql.append("select z.czr as qlr,q.qlrzjh,z.zsid from bdc_zs z " +
                "left join bdc_zs_qlr_rel r on r.zsid=z.zsid " +
                "left join bdc_qlr q on q.qlrid=r.qlrid where 1=1");
        List<String> list = (ArrayList)ps.get("zsid");
        if (CollectionUtils.isNotEmpty(list)) {
            sql.append(" and z.zsid in (:zsid)");
        } else {
            sql.append(" and 1 = 2  ");
        }
        // Grouping on zsid, czr and qlrzjh drops the repeated rows the left joins produce when one
        // certificate reaches the same qlr data more than once.
        sql.append("group by z.zsid,z.czr,q.qlrzjh having count(z.zsid)>=1");
        return queryForList(sql.toString(), ps);
    }

    @Override
    public List<Map<String,Object>> queryBdcdyxxByZsid(Map<String,Object> ps){
        StringBuilder sql = new StringBuilder();
        // mj takes bdc_bdcqzmj.zsmj and falls back to bdc_bdcqzlist.zsmj when that is null. There
        // is no grouping, so a certificate linked to several units yields one row per unit.
        sql.append("select v.bdcdyh, v.zl, nvl(j.zsmj, v.zsmj) mj, v.yt, x.bdcdyid, z.zsid from bdc_zs z " +
                "left join bdc_dyzs_rel x on z.zsid = x.zsid " +
                "left join bdc_bdcqzlist v on x.bdcdyid = v.bdcdyid " +
                "left join bdc_bdcqzmj j on j.bdcdyid = v.bdcdyid " +
                "where 1 = 1 ");
        List<String> list = (ArrayList)ps.get("zsid");
        if (CollectionUtils.isNotEmpty(list)) {
            sql.append(" and z.zsid in (:zsid)");
        } else {
            sql.append(" and 1 = 2  ");
        }
        return queryForList(sql.toString(), ps);
    }

}
