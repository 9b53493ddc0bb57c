/*
 * Builds SQL for three tables (djsj_fw_ljz, djsj_fw_xmxx, djsj_fwhs) and adds a named-parameter
 * condition only for each filter key whose value is non-blank. It then runs the query through the
 * inherited queryForList with the same map. A key that is missing, null or blank counts as no
 * filter, so an empty map returns whole tables.
 */
package cn.syvatec.estateplat.analysis.dao.impl;

import cn.syvatec.estateplat.analysis.common.dao.BaseDao;
import cn.syvatec.estateplat.analysis.dao.DjsjFwDao;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Repository;

@Repository
public class DjsjFwDaoImpl extends BaseDao implements DjsjFwDao {

    @Override
    public List<Map<String, Object>> getDjsjFwLjz(Map<String, Object> ps) {
        String fw_xmxx_index = ps.get("fw_xmxx_index") != null ? ps.get("fw_xmxx_index").toString() : "";
        String fw_dcb_index = ps.get("fw_dcb_index") != null ? ps.get("fw_dcb_index").toString() : "";
        String bdcdyh = ps.get("bdcdyh") != null ? ps.get("bdcdyh").toString() : "";
        String bdcdyfwlx = ps.get("bdcdyfwlx") != null ? ps.get("bdcdyfwlx").toString() : "";
        String lszd = ps.get("lszd") != null ? ps.get("lszd").toString() : "";
        String orderByStr = ps.get("orderByStr") != null ? ps.get("orderByStr").toString() : "";
        // The where 1 = 1 stub lets every optional filter below start with and, whichever subset
        // of filters is present.
        StringBuilder sql = new StringBuilder("select fw_xmxx_index, bdcdyfwlx, bdcdyh, fw_dcb_index, fwmc, zldz, fwjg, fwcs, bz, " +
                "fwyt, jgrq, zrzh, ycjzmj, ycdxmj, ycqtmj, scjzmj, scdxmj, scqtmj, xmmc," +
                " zts from djsj_fw_ljz t where 1 = 1");
        if(StringUtils.isNotBlank(fw_xmxx_index)){
            sql.append(" and t.fw_xmxx_index = :fw_xmxx_index ");
        }
        if(StringUtils.isNotBlank(fw_dcb_index)){
            sql.append(" and t.fw_dcb_index = :fw_dcb_index ");
        }
        if(StringUtils.isNotBlank(bdcdyh)){
            sql.append(" and t.bdcdyh = :bdcdyh ");
        }
        if(StringUtils.isNotBlank(bdcdyfwlx)){
            sql.append(" and t.bdcdyfwlx = :bdcdyfwlx ");
        }
        if(StringUtils.isNotBlank(lszd)){
            sql.append(" and t.lszd = :lszd ");
        }
        // orderByStr is appended verbatim after all filters, so its text must supply its own
        // leading space and order by keyword. If it were placed earlier, the and clauses would
        // come after it.
        if(StringUtils.isNotBlank(orderByStr)){
            sql.append(orderByStr);
        }
        return queryForList(sql.toString(),ps);
    }

    @Override
    public List<Map<String, Object>> getDjsjFwXmxx(Map<String, Object> ps) {
        String fw_xmxx_index = ps.get("fw_xmxx_index") != null ? ps.get("fw_xmxx_index").toString() : "";
        StringBuilder sql = new StringBuilder();
        sql.append(" select * from djsj_fw_xmxx x");
        // There is at most one condition here, so no 1=1 stub is used and the where keyword is
        // added together with that condition.
        if(StringUtils.isNoneBlank(fw_xmxx_index)){
            sql.append(" where x.fw_xmxx_index = :fw_xmxx_index");
        }
        return queryForList(sql.toString(),ps);
    }

    @Override
    public List<Map<String, Object>> getDjsjFwHs(Map<String, Object> ps) {
        String fw_xmxx_index = ps.get("fw_xmxx_index") != null ? ps.get("fw_xmxx_index").toString() : "";
        String fw_hs_index = ps.get("fw_hs_index") != null ? ps.get("fw_hs_index").toString() : "";
        StringBuilder sql = new StringBuilder();
        sql.append("select * from djsj_fwhs s where 1=1 ");
        // Both filters can apply together: with fw_xmxx_index and fw_hs_index both set, the query
        // becomes where 1=1 and s.fw_xmxx_index =:fw_xmxx_index and s.fw_hs_index =:fw_hs_index.
        if(StringUtils.isNotBlank(fw_xmxx_index)){
            sql.append(" and  s.fw_xmxx_index =:fw_xmxx_index");
        }
        if(StringUtils.isNotBlank(fw_hs_index)){
            sql.append(" and s.fw_hs_index =:fw_hs_index");
        }
        return queryForList(sql.toString(),ps);
    }

}
