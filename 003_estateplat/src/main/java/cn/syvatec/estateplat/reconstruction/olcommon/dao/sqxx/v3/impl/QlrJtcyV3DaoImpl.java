/*
 * Reads, saves and deletes GxYyQlrJtcyDO rows through EntityMapper, selecting by sqid or qlrid and
 * deleting by sqid with Example criteria. saveOrUpdateJtcy first reads the stored members of the
 * qlrid through queryQlrJtcyListByQlrid. It then either inserts or runs an update filtered by
 * qlrid and jtcyzjh. batchSaveJtcy passes the whole list to one mapper call without that lookup.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.QlrJtcyV3Dao;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYyQlrJtcyDO;

import java.util.List;
import java.util.Objects;

import org.apache.cxf.common.util.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class QlrJtcyV3DaoImpl implements QlrJtcyV3Dao {

    @Autowired
    private EntityMapper entityMapper;

    @Override
    public List<GxYyQlrJtcyDO> queryQlrJtcyListBySqid(String sqid) {
        Example example = new Example(GxYyQlrJtcyDO.class);
        example.createCriteria().andEqualTo("sqid", sqid);
        return entityMapper.selectByExample(example);
    }

    @Override
    public List<GxYyQlrJtcyDO> queryQlrJtcyListByQlrid(String qlrid) {
        Example example = new Example(GxYyQlrJtcyDO.class);
        example.createCriteria().andEqualTo("qlrid", qlrid);
        return entityMapper.selectByExample(example);
    }

    @Override
    public void saveOrUpdateJtcy(GxYyQlrJtcyDO gxYyQlrJtcyDO) {
        // Insert or update is chosen by qlrid and the member's jtcyzjh, not by a row id. A member
        // not yet stored for the qlrid is inserted, and a later call for that member overwrites it.
        List<GxYyQlrJtcyDO> qlrJtcyDOList = queryQlrJtcyListByQlrid(gxYyQlrJtcyDO.getQlrid());
        // Objects.equals treats two null jtcyzjh values as equal, so a member without jtcyzjh
        // takes the update branch when a stored member of the same qlrid also has none. Example:
        // stored members with jtcyzjh A and B; saving C inserts, saving B updates.
        if (CollectionUtils.isEmpty(qlrJtcyDOList) || qlrJtcyDOList.stream().noneMatch(jtcy -> Objects.equals(jtcy.getJtcyzjh(), gxYyQlrJtcyDO.getJtcyzjh()))) {
            entityMapper.insert(gxYyQlrJtcyDO);
        } else {
            // The update targets the rows of this qlrid and jtcyzjh.
            Example example = new Example(GxYyQlrJtcyDO.class);
            example.createCriteria().andEqualTo("qlrid", gxYyQlrJtcyDO.getQlrid()).andEqualTo("jtcyzjh", gxYyQlrJtcyDO.getJtcyzjh());
            // Every row matching both conditions gets the new values, so duplicates of one member
            // under one qlrid are all overwritten together.
            entityMapper.updateByExample(gxYyQlrJtcyDO, example);
        }
    }

    @Override
    public void batchSaveJtcy(List<GxYyQlrJtcyDO> jtcyList) {
        // The list goes to the mapper as one batch insert with no qlrid and jtcyzjh lookup, so use
        // saveOrUpdateJtcy when a member may already be stored.
        entityMapper.insertBatchSelectiveForMysql(jtcyList);
    }

    @Override
    public void deleteJtcyBySqid(String sqid) {
        Example example = new Example(GxYyQlrJtcyDO.class);
        example.createCriteria().andEqualTo("sqid", sqid);
        entityMapper.deleteByExample(example);
    }

    public void deleteJtcyBySqidList(List sqidList){
        Example example = new Example(GxYyQlrJtcyDO.class);
        // Removes the rows of every sqid in the list with one IN condition.
        example.createCriteria().andIn("sqid", sqidList);
        entityMapper.deleteByExample(example);
    }
}
