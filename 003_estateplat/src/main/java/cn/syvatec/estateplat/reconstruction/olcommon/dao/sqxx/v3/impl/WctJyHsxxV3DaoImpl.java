/*
 * Reads and saves WctJyHsxxDO rows through the injected EntityMapper, building an Example with one
 * equality condition for each query.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.WctJyHsxxDO;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Data access for the tax assessments (WctJyHsxxDO) of an application; hsxxid is the key.
 */
@Repository
public class WctJyHsxxV3DaoImpl {

    @Autowired
    private EntityMapper entityMapper;

    /**
     * Equality filter on the sqid property; several rows can match, so a list comes back.
     */
    public List<WctJyHsxxDO> queryWctJyHsxxListBySqid(String sqid) {
        Example example = new Example(WctJyHsxxDO.class);
        example.createCriteria().andEqualTo("sqid", sqid);
        return entityMapper.selectByExample(example);
    }

    /**
     * Filters on hsxxid in the same Example form, so the result is still a list even though hsxxid
     * is the key.
     */
    public List<WctJyHsxxDO> queryWctJyHsxxListById(String hsxxid) {
        Example example = new Example(WctJyHsxxDO.class);
        example.createCriteria().andEqualTo("hsxxid", hsxxid);
        return entityMapper.selectByExample(example);
    }

    public void saveWctJyHsxx(WctJyHsxxDO wctJyHsxxDO) {
        // getHsxxid is passed as the key saveOrUpdate uses to identify this row.
        entityMapper.saveOrUpdate(wctJyHsxxDO, wctJyHsxxDO.getHsxxid());
    }
}
