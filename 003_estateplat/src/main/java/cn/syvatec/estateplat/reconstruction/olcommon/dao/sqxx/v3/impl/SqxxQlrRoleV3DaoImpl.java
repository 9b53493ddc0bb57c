/*
 * Reads, bulk-inserts and deletes GxYySqxxQlrRoleDO rows keyed by qlrid through the shared
 * EntityMapper. Lookups and single deletes build an Example with an equality criterion on qlrid.
 * Bulk deletes use an IN criterion over a list of qlrid values.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.SqxxQlrRoleV3Dao;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxQlrRoleDO;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * @Title:义务人权利人
 */
@Repository
public class SqxxQlrRoleV3DaoImpl implements SqxxQlrRoleV3Dao {

    /**
     * Injected by Spring; every method delegates to this mapper.
     */
    @Autowired
    private EntityMapper entityMapper;

    @Override
    public List<GxYySqxxQlrRoleDO> querySqxxQlrRoleListByQlrid(String qlrid) {
        Example example = new Example(GxYySqxxQlrRoleDO.class);
        example.createCriteria().andEqualTo("qlrid", qlrid);
        return entityMapper.selectByExample(example);
    }

    @Override
    public void batchSaveSqxxQlrRoleList(List<GxYySqxxQlrRoleDO> qlrRoleList) {
        // Inserts the whole list in one selective batch call, without checking it for null,
        // emptiness or size.
        entityMapper.insertBatchSelectiveForMysql(qlrRoleList);
    }

    @Override
    public void deleteSqxxQlrRoleByQlrid(String qlrid) {
        Example example = new Example(GxYySqxxQlrRoleDO.class);
        example.createCriteria().andEqualTo("qlrid", qlrid);
        // Removes every row linked to the qlrid, typically before a fresh batchSaveSqxxQlrRoleList
        // for the same qlrid.
        entityMapper.deleteByExample(example);
    }

    public void deleteSqxxQlrRoleByQlridList(List qlridList) {
        Example example = new Example(GxYySqxxQlrRoleDO.class);
        // The IN criterion removes the rows of all listed qlrid values with a single delete.
        example.createCriteria().andIn("qlrid", qlridList);
        entityMapper.deleteByExample(example);
    }
}
