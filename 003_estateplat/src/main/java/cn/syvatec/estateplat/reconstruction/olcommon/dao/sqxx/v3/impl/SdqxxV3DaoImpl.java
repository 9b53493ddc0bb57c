/*
 * Keeps GxYySdqxxDO rows tied to slbh. Queries filter on slbh with an Example, and
 * saveOrUpdateSdqxx passes slbh as the key. deleteSdqxx removes by primary key with the slbh
 * value, and the list delete matches any slbh in the given list with one IN condition.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.SdqxxV3Dao;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySdqxxDO;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class SdqxxV3DaoImpl implements SdqxxV3Dao {

    @Autowired
    private EntityMapper entityMapper;

    @Override
    public List<GxYySdqxxDO> querySdqxxList(String slbh) {
        Example example = new Example(GxYySdqxxDO.class);
        example.createCriteria().andEqualTo("slbh", slbh);
        return entityMapper.selectByExample(example);
    }

    @Override
    public void saveOrUpdateSdqxx(GxYySdqxxDO gxYySdqxxDO) {
        entityMapper.saveOrUpdate(gxYySdqxxDO, gxYySdqxxDO.getSlbh());
    }

    @Override
    public void deleteSdqxx(String slbh) {
        // Unlike the query, which filters through an Example, this delete hands slbh to
        // deleteByPrimaryKey, so it depends on slbh being the entity's key.
        entityMapper.deleteByPrimaryKey(GxYySdqxxDO.class, slbh);
    }

    public void deleteSdqxxBySlbhList(List slbhList) {
        Example example = new Example(GxYySdqxxDO.class);
        example.createCriteria().andIn("slbh", slbhList);
        entityMapper.deleteByExample(example);
    }
}
