/*
 * Looks up the bdcdyfwlx values recorded in djsj_bdcdyfwlx for one bdcdyh. The number is bound as
 * the only named parameter in a new map, so the caller passes just the string.
 */
package cn.syvatec.estateplat.analysis.dao.impl;

import cn.syvatec.estateplat.analysis.common.dao.BaseDao;
import cn.syvatec.estateplat.analysis.dao.BdcDjsjDao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * @Description 登记数据库Dao实现层
 */
@Repository
public class BdcDjsjDaoImpl extends BaseDao implements BdcDjsjDao {

    /**
     * 根据不动产单元号获取不动产单元所对应的房屋类型
     *
     * @param bdcdyh
     * @return
     */
    @Override
    public List<Map<String, Object>> getBdcdyfwlxByBdcdyh(String bdcdyh) {
        String sql = "select t.bdcdyfwlx from djsj_bdcdyfwlx t where t.bdcdyh= :bdcdyh";
        Map<String, Object> params = new HashMap<>();
        params.put("bdcdyh", bdcdyh);
        return queryForList(sql, params);
    }

}
