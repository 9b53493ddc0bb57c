/*
 * Returns every dm and mc pair of the bdc_zd_cflx code table, unfiltered. The query has no
 * parameters, so null is passed as the parameter map.
 */
package cn.syvatec.estateplat.analysis.dao.impl;

import cn.syvatec.estateplat.analysis.common.dao.BaseDao;
import cn.syvatec.estateplat.analysis.dao.BdcZdCflxDao;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class BdcCflxDaoImpl extends BaseDao implements BdcZdCflxDao {
    @Override
    public List<Map<String, Object>> getBdcCflx() {
        String sql = "select dm,mc from bdc_zd_cflx";
        return queryForList(sql, null);
    }
}
