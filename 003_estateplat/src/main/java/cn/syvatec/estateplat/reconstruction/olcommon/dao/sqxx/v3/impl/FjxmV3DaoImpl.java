/*
 * Lists the GxYyFjxmDO rows of one sqid and saves single rows through the shared EntityMapper,
 * keyed by xmid.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.FjxmV3Dao;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYyFjxmDO;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class FjxmV3DaoImpl implements FjxmV3Dao {

    @Autowired
    private EntityMapper entityMapper;

    @Override
    public List<GxYyFjxmDO> queryGxYyFjxmBySqid(String sqid) {
        Example example = new Example(GxYyFjxmDO.class);
        example.createCriteria().andEqualTo("sqid", sqid);
        return entityMapper.selectByExample(example);
    }

    @Override
    public void saveOrUpdateGxYyFjxm(GxYyFjxmDO gxYyFjxmDO) {
        // The key given to the mapper is xmid, whereas the lookup above filters on sqid.
        entityMapper.saveOrUpdate(gxYyFjxmDO, gxYyFjxmDO.getXmid());
    }
}
