/*
 * Reads project relation rows from bdc_xm_rel, either by walking the proid/yproid links with
 * Oracle hierarchical queries or by a plain filter on proid. Each method builds its SQL text and
 * passes it, with the caller's map, to the inherited queryForList, so every :name placed in the
 * text has to be a key of that map.
 */
package cn.syvatec.estateplat.analysis.dao.impl;

import cn.syvatec.estateplat.analysis.common.dao.BaseDao;
import cn.syvatec.estateplat.analysis.dao.BdcXmRelDao;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Repository;

@Repository
public class BdcXmRelDaoImpl extends BaseDao implements BdcXmRelDao {

    /**
     * Starts at the row whose proid matches and moves on to the row whose proid equals the current
     * yproid, so it returns the chain of predecessor relations; NOCYCLE ends the walk where the
     * links loop back instead of raising an error.
     */
    @Override
    public List<Map<String, Object>> getHisBdcXmRelByProid(Map<String,Object> ps) {
        StringBuilder sql=new StringBuilder();
        sql.append("select * from bdc_xm_rel  v  start with v.proid= :proid  connect by NOCYCLE v.proid=prior v.yproid  order by relid");
        return queryForList(sql.toString(),ps);
    }

    /**
     * 根据项目关系表查询出与proid上下关联的所有项目关系
     * @param ps
     * @return List
     */
    @Override
    public List<Map<String, Object>> getAllBdcXmRelByProid(Map<String, Object> ps) {
        StringBuilder sql = new StringBuilder();
        String xmzt = ps.get("xmzt") != null ? ps.get("xmzt").toString() : "";
        // The first branch walks toward predecessors and the second toward successors, and both
        // start from the same row, so distinct drops that row's second copy. The left join keeps
        // relations that have no bdc_xm row; their xmzt and cjsj come back null.
        sql.append("select t.relid, t.proid, t.qjid, t.yproid,t.ydjxmly,t.yqlid from("
        + " select distinct relid, proid, qjid, yproid,ydjxmly,yqlid from ("
        + " select relid, proid, qjid, yproid,ydjxmly,yqlid from bdc_xm_rel v start with v.proid=:proid"
        + " connect by NOCYCLE v.proid=prior v.yproid"
        + " union all select relid, proid, qjid, yproid,ydjxmly,yqlid from bdc_xm_rel v start with v.proid= :proid"
        + " connect by NOCYCLE v.yproid=prior v.proid"
        + " ) order by relid ) t left join bdc_xm t1 on t.proid=t1.proid");
        if (StringUtils.isNoneBlank(xmzt)) {
            // Appended as a WHERE clause, so only rows of the given status are kept.
            // A null xmzt is compared as '0'.
            sql.append(" where nvl(t1.xmzt,'0')= :xmzt");
        }
        sql.append(" order by t1.cjsj");

        return queryForList(sql.toString(), ps);
    }

    @Override
    public List<Map<String,Object>> getBdcXmRelByProid(Map<String,Object> ps){
        StringBuilder sql = new StringBuilder();
        String proid = ps.get("proid") != null ? ps.get("proid").toString() : "";
        sql.append(" select * from BDC_XM_REL t");
        // A blank or missing proid adds no filter, so the whole table is returned.
        if(StringUtils.isNoneBlank(proid)){
            sql.append(" where t.proid = :proid");
        }
        return queryForList(sql.toString(),ps);
    }
}
