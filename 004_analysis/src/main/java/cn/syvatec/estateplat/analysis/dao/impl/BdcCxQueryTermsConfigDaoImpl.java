/*
 * Writes and reads JSON configuration rows in bdc_cx_qxpz. The merge upserts by id. The list query
 * filters on whichever of id, areacode, role and cxlx are non-blank in the caller's map.
 */
package cn.syvatec.estateplat.analysis.dao.impl;

import cn.syvatec.estateplat.analysis.common.dao.BaseDao;
import cn.syvatec.estateplat.analysis.dao.BdcCxQueryTermsConfigDao;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Repository;

@Repository
public class BdcCxQueryTermsConfigDaoImpl extends BaseDao implements BdcCxQueryTermsConfigDao {

    /**
     * 更新或插入json到查询项配置表
     * @param bdcCxlxConfig
     * @return
     */
    @Override
    public int mergeJsonIntoBdcCxConfig(Map<String, Object> bdcCxlxConfig){
        // If a row with the given id exists, only its pzmb is replaced by :json. Otherwise a new
        // row is inserted from id, areacode, rolename, cxlx, cxlxmc and json, so all six keys must
        // be in the map for the insert path. Returns the affected row count.
        StringBuilder sql = new StringBuilder(" merge into bdc_cx_qxpz t     using(select :id as ID from dual) d     on(t.id = d.id )     when matched     then update set     " +
                "t.pzmb = :json     when not     matched then insert     (t.id,t.dwdm,t.roleid,t.cxzydm,t.cxzymc,t.pzmb)     values(:id,:areacode,:rolename,:cxlx,:cxlxmc,:json ) ");
        return update(sql.toString(),bdcCxlxConfig);
    }

    /**
     * 获取查询项配置项列表
     * @param bdcCxlxConfig
     * @return
     */
    @Override
    public List<Map<String, Object>> getBdcCxQueryTermsConfigList(Map<String, Object> bdcCxlxConfig) {
        StringBuilder sql = new StringBuilder();
        sql.append(" SELECT a.id,a.dwdm,a.roleid,a.cxzydm,a.cxzymc,a.pzmb FROM bdc_cx_qxpz a where 1 = 1 ");
        if(StringUtils.isNotBlank(CommonUtil.ternaryOperator(bdcCxlxConfig.get("id")))){
            sql.append(" and a.id = :id ");
        }
        if(StringUtils.isNotBlank(CommonUtil.ternaryOperator(bdcCxlxConfig.get("areacode")))){
            sql.append(" and a.dwdm = :areacode ");
        }
        // The role filter reads the key role, while the merge reads rolename for the same roleid
        // column.
        if(StringUtils.isNotBlank(CommonUtil.ternaryOperator(bdcCxlxConfig.get("role")))){
            sql.append(" and a.roleid = :role ");
        }
        if(StringUtils.isNotBlank(CommonUtil.ternaryOperator(bdcCxlxConfig.get("cxlx")))){
            sql.append(" and a.cxzydm = :cxlx ");
        }
        return queryForList(sql.toString(),bdcCxlxConfig);
    }

}
