/*
 * Looks up archive records by right id through bdc_qlxxlist, by project id in the new registry, by
 * project id across the GD right tables, and for every project in the same workflow as a given
 * project. Each method reads its key from the map, returns null when that key is missing or blank,
 * and otherwise binds the caller's map to a fixed statement.
 */
package cn.syvatec.estateplat.analysis.dao.impl;

import cn.syvatec.estateplat.analysis.common.dao.BaseDao;
import cn.syvatec.estateplat.analysis.dao.BdcGdxxDao;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Repository;

@Repository
public class BdcGdxxImpl extends BaseDao implements BdcGdxxDao {
    /**
     * @param map
     * @description 根据qlid获取归档信息
     */
    @Override
    public List<Map<String, Object>> getGdxxByqlid(Map<String, Object> map) {
        String qlid = map.get("qlid") != null ? map.get("qlid").toString() : "";
        String sql = "";

        if (StringUtils.isNotBlank(qlid)) {
            // Archive rows link to projects by xmid, and bdc_qlxxlist maps that project to the
            // right id being searched.
            sql = "select * from BDC_GDXX a inner join bdc_qlxxlist b on a.xmid = b.proid where b.QLID = :qlid";
            return queryForList(sql, map);
        }

        return null;
    }

    /**
     * @param map
     * @description 根据项目id查询归档信息
     */
    @Override
    public List<Map<String, Object>> getBdcGdxxByMap(Map<String, Object> map) {
        String sql = "";
        String proid = map.get("proid") != null ? map.get("proid").toString() : "";
        if (StringUtils.isNotBlank(proid)) {
            // The archive name comes from the right-type code table through the project's qllx;
            // the left join keeps archive rows whose type has no entry, with a null name.
            sql = "select t.daid,q.archive_name archiveName from bdc_gdxx t inner join bdc_xm x on t.xmid =x.proid  left join bdc_zd_qllx q on x.qllx=q.dm where 1=1 and x.proid=:proid";
            return queryForList(sql, map);
        }
        return null;
    }


    /**
     * @param map
     * @description 根据项目id查询过渡档案号
     */
    @Override
    public List<Map<String, Object>> getGdGdxxByMap(Map<String, Object> map) {
        String sql = "";
        String proid = map.get("proid") != null ? map.get("proid").toString() : "";
        if (StringUtils.isNotBlank(proid)) {
            // The number daywh is gathered from gd_fwsyq, gd_tdsyq, gd_dy, gd_cf, gd_yy and gd_yg
            // and returned as daid to line up with the new-registry queries; null numbers are
            // skipped and distinct removes repeats across tables.
            sql = " select distinct t.daywh daid" +
                    "  from (select daywh, proid from gd_fwsyq        union all        select daywh, proid from gd_tdsyq        union all        select daywh, proid" +
                    "  from gd_dy        union all        select daywh, proid from gd_cf        union all        select daywh, proid from gd_yy        union all" +
                    "        select daywh ,proid from gd_yg) t where t.daywh is not null and t.proid=:proid";
            return queryForList(sql, map);
        }
        return null;
    }

    /**
     * @description 根据项目id查询同一工作流下各项目的归档信息
     * @param map
     */
    @Override
    public List<Map<String, Object>> getBdcGdxxByMapForWh(Map<String, Object> map) {
        String sql = "";
        String proid = map.get("proid") != null ? map.get("proid").toString() : "";
        if (StringUtils.isNotBlank(proid)) {
            // The self-join on wiid collects every project sharing a workflow instance with the
            // given one, itself included; a workflow of three projects returns archive rows for
            // all three, each named by its right type.
            sql = "select t.daid, q.archive_name archiveName" +
                    "  from bdc_gdxx t" +
                    " inner join (select x.proid, x.qllx" +
                    "               from bdc_xm x" +
                    "              inner join bdc_xm m" +
                    "                 on x.wiid = m.wiid" +
                    "              where m.proid =:proid) x" +
                    "    on t.xmid = x.proid" +
                    "  left join bdc_zd_qllx q" +
                    "    on x.qllx = q.dm" +
                    " where 1 = 1 ";
            return queryForList(sql, map);
        }
        return null;
    }


}
