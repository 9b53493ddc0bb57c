/*
 * Looks up rows of djsj_bdcdy, optionally narrowed to one id, by building SQL text and passing it
 * with the caller's map to the inherited queryForList.
 */
package cn.syvatec.estateplat.analysis.dao.impl;

import cn.syvatec.estateplat.analysis.common.dao.BaseDao;
import cn.syvatec.estateplat.analysis.dao.DjsjBdcdyDao;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Repository;

@Repository
public class DjsjBdcdyDaoImpl extends BaseDao implements DjsjBdcdyDao {
    @Override
    public List<Map<String, Object>> getDjsjBdcdy(Map<String, Object> ps) {
        String id = ps.get("id") != null ? ps.get("id").toString() : "";

        StringBuilder sql = new StringBuilder();
        sql.append(" select * from djsj_bdcdy t where 1=1");
        // With one argument isNoneBlank acts like isNotBlank, so an absent, null or whitespace id
        // leaves the query unfiltered and returns every row.
        if(StringUtils.isNoneBlank(id)){
            sql.append(" and t.id = :id");
        }

        return queryForList(sql.toString(),ps);
    }
}
