/*
 * Reads every column of bdc_fwfzxx, narrowed to one right id when qlid is present; the caller's
 * map is bound unchanged, and a blank or missing qlid leaves only the 1=1 condition, so all rows
 * come back.
 */
package cn.syvatec.estateplat.analysis.dao.impl;

import cn.syvatec.estateplat.analysis.common.dao.BaseDao;
import cn.syvatec.estateplat.analysis.dao.BdcFwfzxxDao;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Repository;

@Repository
public class BdcFwfzxxDaoImpl extends BaseDao implements BdcFwfzxxDao {
    /**
     * @param ps
     * @description 根据qlid查询bdc_fwfzxx信息
     */
    @Override
    public List<Map<String, Object>> getBdcFwfzxx(Map<String, Object> ps) {
        String qlid = ps.get("qlid") != null ? ps.get("qlid").toString() : "";
        StringBuilder sql = new StringBuilder();
        sql.append("select * from bdc_fwfzxx s where 1=1 ");
        if (StringUtils.isNotBlank(qlid)) {
            sql.append(" and  s.qlid =:qlid");
        }
        return queryForList(sql.toString(), ps);
    }
}
