/*
 * Reads, bulk-inserts and deletes GxYySqxxBgQlrDO rows, all grouped by sqid. Queries and deletes
 * build an Example on sqid, or an IN condition for a list of sqids. batchSaveBgQlrList passes the
 * list to a single batch insert. There is no single-row save or update here; the only write paths
 * are the batch insert and the deletes.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.SqxxBgQlrV3Dao;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxBgQlrDO;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class SqxxBgQlrV3DaoImpl implements SqxxBgQlrV3Dao {

    @Autowired
    private EntityMapper entityMapper;

    @Override
    public List<GxYySqxxBgQlrDO> querySqxxBgQlrListBySqid(String sqid) {
        Example example = new Example(GxYySqxxBgQlrDO.class);
        example.createCriteria().andEqualTo("sqid", sqid);
        return entityMapper.selectByExample(example);
    }

    @Override
    public void batchSaveBgQlrList(List<GxYySqxxBgQlrDO> bgQlrList) {
        entityMapper.insertBatchSelectiveForMysql(bgQlrList);
    }

    @Override
    public void deleteBgQlrListBySqid(String sqid) {
        Example example = new Example(GxYySqxxBgQlrDO.class);
        example.createCriteria().andEqualTo("sqid", sqid);
        entityMapper.deleteByExample(example);
    }


    public void deleteBgQlrListBySqidList(List sqidList) {
        // One statement removes the rows of all sqids in the list.
        Example example = new Example(GxYySqxxBgQlrDO.class);
        example.createCriteria().andIn("sqid", sqidList);
        entityMapper.deleteByExample(example);
    }


}
