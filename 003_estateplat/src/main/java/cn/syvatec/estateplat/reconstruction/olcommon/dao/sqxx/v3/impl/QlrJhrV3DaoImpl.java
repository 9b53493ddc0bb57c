/*
 * Reads, saves and deletes GxYyQlrJhrDO rows through the shared EntityMapper. Lookups and deletes
 * build an Example whose criteria match one property against the given value: sqid or qlrid for
 * reads, and sqid or a list of sqid values for deletes. Single saves and batch inserts pass the
 * objects straight to the mapper. Reads by sqid and deletes by sqid use the same condition, so a
 * delete by sqid covers the rows queryJhrListBySqid returns.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.QlrJhrV3Dao;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYyQlrJhrDO;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class QlrJhrV3DaoImpl implements QlrJhrV3Dao {

    @Autowired
    private EntityMapper entityMapper;

    @Override
    public List<GxYyQlrJhrDO> queryJhrListBySqid(String sqid) {
        Example example = new Example(GxYyQlrJhrDO.class);
        example.createCriteria().andEqualTo("sqid", sqid);
        return entityMapper.selectByExample(example);
    }

    @Override
    public List<GxYyQlrJhrDO> queryJhrListByQlrid(String qlrid) {
        Example example = new Example(GxYyQlrJhrDO.class);
        example.createCriteria().andEqualTo("qlrid", qlrid);
        return entityMapper.selectByExample(example);
    }

    @Override
    public void saveOrUpdateJhrxx(GxYyQlrJhrDO gxYyQlrJhrDO) {
        // The row's jhrid is handed to the mapper as the key argument, so it should be filled in
        // when an existing row is meant to be matched.
        entityMapper.saveOrUpdate(gxYyQlrJhrDO , gxYyQlrJhrDO.getJhrid());
    }

    @Override
    public void batchSaveJhrxx(List<GxYyQlrJhrDO> jhrList) {
        entityMapper.insertBatchSelectiveForMysql(jhrList);
    }

    @Override
    public void deleteJhrxx(String sqid) {
        Example example = new Example(GxYyQlrJhrDO.class);
        example.createCriteria().andEqualTo("sqid", sqid);
        entityMapper.deleteByExample(example);
    }

    public void deleteJhrxxBySqidList(List sqidList){
        Example example = new Example(GxYyQlrJhrDO.class);
        // One IN condition matches any row whose sqid is among the list's entries, so rows of
        // several sqids go in a single statement.
        example.createCriteria().andIn("sqid", sqidList);
        entityMapper.deleteByExample(example);
    }

}
