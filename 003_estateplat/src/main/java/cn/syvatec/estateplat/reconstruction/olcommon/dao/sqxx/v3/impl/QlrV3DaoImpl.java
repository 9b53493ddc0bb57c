/*
 * Handles GxYyQlrDO rows through EntityMapper. Reads and single deletes filter on sqid with an
 * Example, and the list delete uses an IN condition on sqid. saveOrUpdateQlrxx passes qlrid as the
 * key, and batchSaveQlrxx inserts the whole list in one call. Rows are thus grouped by sqid for
 * reading and removal, but identified by qlrid when saved one at a time.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.QlrV3Dao;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYyQlrDO;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class QlrV3DaoImpl implements QlrV3Dao {

    @Autowired
    private EntityMapper entityMapper;

    @Override
    public List<GxYyQlrDO> queryQlrxx(String sqid) {
        Example example = new Example(GxYyQlrDO.class);
        example.createCriteria().andEqualTo("sqid", sqid);
        return entityMapper.selectByExample(example);
    }

    @Override
    public void saveOrUpdateQlrxx(GxYyQlrDO gxYyQlrDO) {
        // qlrid is the key given to the mapper, so a single save is keyed by qlrid rather than by
        // sqid.
        entityMapper.saveOrUpdate(gxYyQlrDO,gxYyQlrDO.getQlrid());
    }

    @Override
    public void batchSaveQlrxx(List<GxYyQlrDO> qlrList) {
        entityMapper.insertBatchSelectiveForMysql( qlrList );
    }

    @Override
    public void deleteQlrxx(String sqid) {
        Example example = new Example(GxYyQlrDO.class);
        example.createCriteria().andEqualTo("sqid", sqid);
        entityMapper.deleteByExample(example);
    }

    @Override
    public void deleteQlrxxBySqidList(List sqidList) {
        Example example = new Example(GxYyQlrDO.class);
        example.createCriteria().andIn("sqid", sqidList);
        entityMapper.deleteByExample(example);
    }


}
