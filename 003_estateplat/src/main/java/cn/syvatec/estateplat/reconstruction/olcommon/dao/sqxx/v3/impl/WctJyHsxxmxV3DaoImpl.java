/*
 * Reads, saves and updates WctJyHsxxmxDO rows through the injected EntityMapper, each query an
 * Example with one equality condition.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.WctJyHsxxmxDO;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Data access for the lines (WctJyHsxxmxDO) of a tax assessment; hsxxmxid is the key, hsxxid the assessment.
 */
@Repository
public class WctJyHsxxmxV3DaoImpl {

    @Autowired
    private EntityMapper entityMapper;

    /**
     * Matches the hsxxmxid property and returns a list, even though it filters on the key.
     */
    public List<WctJyHsxxmxDO> queryWctJyHsxxmxListById(String hsxxmxid) {
        Example example = new Example(WctJyHsxxmxDO.class);
        example.createCriteria().andEqualTo("hsxxmxid", hsxxmxid);
        return entityMapper.selectByExample(example);
    }

    /**
     * Every line whose hsxxid equals the argument.
     */
    public List<WctJyHsxxmxDO> queryWctJyHsxxmxListByHsxxid(String hsxxid) {
        Example example = new Example(WctJyHsxxmxDO.class);
        example.createCriteria().andEqualTo("hsxxid", hsxxid);
        return entityMapper.selectByExample(example);
    }

    /**
     * Hands getHsxxmxid to saveOrUpdate as the row's key.
     */
    public void saveWctJyHsxxmx(WctJyHsxxmxDO wctJyHsxxmxDO) {
        entityMapper.saveOrUpdate(wctJyHsxxmxDO, wctJyHsxxmxDO.getHsxxmxid());
    }

    /**
     * Unlike saveWctJyHsxxmx, this goes through updateByPrimaryKeySelective, so the object must
     * already carry its key.
     */
    public void updateWctJyHsxxmx(WctJyHsxxmxDO wctJyHsxxmxDO) {
        entityMapper.updateByPrimaryKeySelective(wctJyHsxxmxDO);
    }
}
