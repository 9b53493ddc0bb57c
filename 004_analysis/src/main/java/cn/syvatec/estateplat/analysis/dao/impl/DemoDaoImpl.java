/*
 * Runs a paged query for BDC_QLR rows whose QLRMC equals the qlrmc entry of ps, delegating to
 * BaseDao.queryBypage and returning its string result.
 */
package cn.syvatec.estateplat.analysis.dao.impl;

import cn.syvatec.estateplat.analysis.common.dao.BaseDao;
import cn.syvatec.estateplat.analysis.dao.DemoDao;

import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class DemoDaoImpl extends BaseDao implements DemoDao {

    @Override
    public String queryBypages(int page, int pageSize, Map<String,Object> ps){
        String sql = "select * from BDC_QLR t where t.QLRMC=:qlrmc";
        return queryBypage(page, pageSize, sql, ps);
    }
}
