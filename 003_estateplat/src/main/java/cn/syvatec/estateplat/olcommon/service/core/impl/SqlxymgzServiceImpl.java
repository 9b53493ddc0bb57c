/*
 * Rows are keyed by id, which save fills in and which update and delete depend on. The query
 * builds its filter from whichever of the three fields the map supplies and sorts the rows by mc.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.olcommon.entity.GxYyZdSqlxymgz;
import cn.syvatec.estateplat.olcommon.service.core.SqlxymgzService;

import com.alnerex.common.util.UUIDGenerator;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The page rules of the application types (gx_yy_zd_sqlxymgz: id, mc, name): saved with a new id, read by the given
 * id, mc or name (all without any), changed and deleted by id.
 */
@Service
public class SqlxymgzServiceImpl implements SqlxymgzService {

    @Autowired
    private EntityMapper entityMapper;

    @Override
    public void saveSqlxymgz(GxYyZdSqlxymgz gxYyZdSqlxymgz) {
        // Only a blank id is replaced by a generated one, so an id chosen by the caller is
        // inserted as given.
        if (StringUtils.isBlank(gxYyZdSqlxymgz.getId())) {
            gxYyZdSqlxymgz.setId(UUIDGenerator.generate());
        }
        entityMapper.insertSelective(gxYyZdSqlxymgz);
    }

    @Override
    public List<GxYyZdSqlxymgz> querySqlxymgzByMap(Map map) {
        Example example = new Example(GxYyZdSqlxymgz.class);
        Example.Criteria criteria = example.createCriteria();
        // Each non-blank key adds an equality on the column of that name. {mc: "A", name: " "}
        // filters on mc only, and a null or empty map returns every row.
        for (String key : new String[]{"id", "mc", "name"}) {
            Object value = map == null ? null : map.get(key);
            if (value != null && StringUtils.isNotBlank(value.toString())) {
                criteria.andEqualTo(key, value.toString());
            }
        }
        // Results come back ordered by mc, whatever filters were applied.
        example.setOrderByClause("mc");
        return entityMapper.selectByExample(example);
    }

    @Override
    public void updateSqlxymgz(GxYyZdSqlxymgz gxYyZdSqlxymgz) {
        entityMapper.updateByPrimaryKeySelective(gxYyZdSqlxymgz);
    }

    @Override
    public void deleteSqlxymgzById(String id) {
        entityMapper.deleteByPrimaryKey(GxYyZdSqlxymgz.class, id);
    }
}
