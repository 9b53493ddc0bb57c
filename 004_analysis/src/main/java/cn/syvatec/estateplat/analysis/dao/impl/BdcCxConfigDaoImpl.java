/*
 * Lists rows of the configuration table bdc_cx_qxpz, narrowing by area code, by query type and by
 * role IDs when each is given. A blank or empty filter value is left out, so a map with none of
 * these keys returns the whole table.
 */
package cn.syvatec.estateplat.analysis.dao.impl;

import cn.syvatec.estateplat.analysis.common.dao.BaseDao;
import cn.syvatec.estateplat.analysis.dao.BdcCxConfigDao;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Repository;

@Repository
public class BdcCxConfigDaoImpl extends BaseDao implements BdcCxConfigDao {

    /**
     * 查询查询项配置信息
     * @param map
     * @return
     */
    @Override
    public List<Map<String, Object>> getBdcCxCnfigList(Map<String, Object> map) {
        String areaCode = CommonUtil.ternaryOperator(map.get("areacode"));
        String cxlx =CommonUtil.ternaryOperator(map.get("cxlx")) ;
        // roleIdList is bound as a single named parameter inside in (...). A missing or empty list
        // drops the role filter.
        List<String> roleIdList = map.get("roleIdList")!=null?(List)map.get("roleIdList"):new ArrayList<>();
        StringBuilder sql = new StringBuilder();
        sql.append(" select a.id,a.dwdm,a.roleid,a.cxzydm,a.cxzymc,a.pzmb from bdc_cx_qxpz a where 1=1 ");
        if(StringUtils.isNotBlank(areaCode)){
            sql.append(" and a.dwdm = :areacode");
        }
        if(StringUtils.isNotBlank(cxlx)){
            sql.append(" and a.cxzydm = :cxlx");
        }
        if(CollectionUtils.isNotEmpty(roleIdList)){
            sql.append(" and a.roleid in (:roleIdList) ");
        }
        return queryForList(sql.toString(),map);
    }
}
