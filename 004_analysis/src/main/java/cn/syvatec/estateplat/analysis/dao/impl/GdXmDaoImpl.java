/*
 * Returns every column of the gd_xm rows whose proid equals map key proid; without a usable proid
 * it returns no rows.
 */
package cn.syvatec.estateplat.analysis.dao.impl;

import cn.syvatec.estateplat.analysis.common.dao.BaseDao;
import cn.syvatec.estateplat.analysis.dao.GdXmDao;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Repository;

@Repository
public class GdXmDaoImpl extends BaseDao implements GdXmDao {

    @Override
    public List<Map<String, Object>> getGdXmListByMap(Map<String, Object> map) {
        StringBuilder sql = new StringBuilder();
        String proid = CommonUtil.ternaryOperator(map.get("proid"));
        // The 1=1 base lets exactly one of the two conditions below be appended after it, and 1 =
        // 2 yields an empty result when proid is blank.
        sql.append(" select * from gd_xm where 1=1 ");
        if (StringUtils.isNotBlank(proid)) {
            sql.append(" and proid=:proid");
        }else {
            sql.append(" and 1 = 2  ");
        }
        return this.queryForList(sql.toString(), map);
    }
}
