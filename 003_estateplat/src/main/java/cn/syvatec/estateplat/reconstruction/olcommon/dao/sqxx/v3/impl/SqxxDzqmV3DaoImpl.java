/*
 * Reads GxYySqxxDzqmDO rows by slbh or sqid and deletes them by slbh, for one value or a list of
 * values, using Example criteria on the EntityMapper. Single saves pass sqid as the key.
 * batchSaveSqxxDzqmList hands the whole list to batchSaveSelective.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.SqxxDzqmV3Dao;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxDzqmDO;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class SqxxDzqmV3DaoImpl implements SqxxDzqmV3Dao {

    @Autowired
    private EntityMapper entityMapper;

    @Override
    public List<GxYySqxxDzqmDO> querySqxxDzqmListByslbh(String slbh) {
        Example example = new Example(GxYySqxxDzqmDO.class);
        example.createCriteria().andEqualTo("slbh", slbh);
        return entityMapper.selectByExample(example);
    }

    @Override
    public List<GxYySqxxDzqmDO> querySqxxDzqmListBysqid(String sqid) {
        Example example = new Example(GxYySqxxDzqmDO.class);
        example.createCriteria().andEqualTo("sqid", sqid);
        return entityMapper.selectByExample(example);
    }

    @Override
    public void saveOrUpdateSqxxDzqmxx(GxYySqxxDzqmDO gxYySqxxDzqmDO) {
        // The key passed is sqid, yet the deletes here select by slbh, so rows saved under one
        // sqid are removed through their slbh.
        entityMapper.saveOrUpdate(gxYySqxxDzqmDO, gxYySqxxDzqmDO.getSqid());
    }

    @Override
    public void batchSaveSqxxDzqmList(List<GxYySqxxDzqmDO> sqxxDzqmList) {
        // The list reaches batchSaveSelective unchecked and on the caller's thread; how an empty
        // or null list is handled is up to the mapper.
        entityMapper.batchSaveSelective(sqxxDzqmList);
    }

    @Override
    public void deleteSqxxDzqmBySlbh(String slbh) {
        Example example = new Example(GxYySqxxDzqmDO.class);
        example.createCriteria().andEqualTo("slbh", slbh);
        entityMapper.deleteByExample(example);
    }


    public void deleteSqxxDzqmBySlbhList(List slbhList) {
        Example example = new Example(GxYySqxxDzqmDO.class);
        // Removes rows for every slbh in the list with one IN condition.
        example.createCriteria().andIn("slbh", slbhList);
        entityMapper.deleteByExample(example);
    }

}
