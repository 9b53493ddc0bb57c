/*
 * Lists GxYyYyPzxxDO rows by example object and deletes every row of one djzxdm, both through
 * EntityMapper.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.apoint.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.apoint.GxYyYyPzxxDao;
import cn.syvatec.estateplat.reconstruction.olcommon.model.yyxx.GxYyYyPzxxDO;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class GxYyYyPzxxDaoImpl implements GxYyYyPzxxDao {

    @Autowired
    private EntityMapper entityMapper;

    @Override
    public List<GxYyYyPzxxDO> queryYyPzxxList(GxYyYyPzxxDO params) {
        return entityMapper.select(params);
    }

    @Override
    public void deleteGxYyPzxxByDjzxdm(String djzxdm) {
        // A null or blank djzxdm returns without deleting anything.
        if (StringUtils.isBlank(djzxdm)) {
            return;
        }
        Example example = new Example(GxYyYyPzxxDO.class);
        // Only djzxdm is matched, so every row carrying that code is removed.
        example.createCriteria().andEqualTo("djzxdm", djzxdm);
        entityMapper.deleteByExample(example);
    }
}
