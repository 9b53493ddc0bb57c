/*
 * Reads the common right columns from the five right tables bdc_fdcq, bdc_dyaq, bdc_cf, bdc_yg and
 * bdc_yy as one list, filtered to a single proid.
 */
package cn.syvatec.estateplat.analysis.dao.impl;

import cn.syvatec.estateplat.analysis.common.dao.BaseDao;
import cn.syvatec.estateplat.analysis.dao.QllxVoDao;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Repository;

@Repository
public class QllxVoDaoImpl extends BaseDao implements QllxVoDao {
    @Override
    public List<Map<String, Object>> getQllxVo(Map<String, Object> ps) {
        //id判断
        String proid = ps.get("proid") != null ? ps.get("proid").toString() : "";
        StringBuilder sql = new StringBuilder();
        // union all keeps duplicate rows, and bdc_yy supplies an empty string for gyqk because the
        // select list takes no column from it there.
        sql.append("select t.* from(" +
                " select q.proid,q.qlid,q.ywh,q.bdcdyid,q.qllx,q.qszt, q.dbr,q.djsj,q.fj,q.qlqssj,q.qljssj,q.gyqk from bdc_fdcq q " +
                " union all " +
                " select y.proid,y.qlid,y.ywh,y.bdcdyid,y.qllx,y.qszt, y.dbr,y.djsj,y.fj,y.qlqssj,y.qljssj,y.gyqk y from bdc_dyaq y " +
                " union all " +
                " select  f.proid,f.qlid,f.ywh,f.bdcdyid,f.qllx,f.qszt, f.dbr,f.djsj,f.fj,f.qlqssj,f.qljssj,f.gyqk from bdc_cf f " +
                " union all " +
                " select  g.proid,g.qlid,g.ywh,g.bdcdyid,g.qllx,g.qszt, g.dbr,g.djsj,g.fj,g.qlqssj,g.qljssj,g.gyqk from bdc_yg g " +
                " union all " +
                " select  e.proid,e.qlid,e.ywh,e.bdcdyid,e.qllx,e.qszt, e.dbr,e.djsj,e.fj,e.qlqssj,e.qljssj,''gyqk from bdc_yy e " +
                ")t ");
        // When proid is not blank, rows are filtered by proid. A blank proid returns no rows.
        if(StringUtils.isNotBlank(proid)){
            sql.append(" where t.proid = :proid");
        } else {
            sql.append(" where  1 = 2");
        }
        return queryForList(sql.toString(), ps);
    }
}
