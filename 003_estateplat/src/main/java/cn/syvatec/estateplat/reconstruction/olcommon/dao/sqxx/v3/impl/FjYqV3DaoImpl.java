/*
 * Queries, saves and deletes GxYyFjYqDO rows through the injected EntityMapper, each query using a
 * single equality filter on one column. Rows can be found by slbh, sqid, qsrwid or qsrid. They are
 * saved with yqid as the key and removed in bulk by sqid or by slbh.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.FjYqV3Dao;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYyFjYqDO;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * 附件延期3.0表
 */
@Repository
public class FjYqV3DaoImpl implements FjYqV3Dao {

    @Autowired
    private EntityMapper entityMapper;

    @Override
    public List<GxYyFjYqDO> queryYqListBySlbh(String slbh) {
        Example example = new Example(GxYyFjYqDO.class);
        example.createCriteria().andEqualTo("slbh", slbh);
        return entityMapper.selectByExample(example);
    }

    @Override
    public List<GxYyFjYqDO> queryYqListBySqid(String sqid) {
        Example example = new Example(GxYyFjYqDO.class);
        example.createCriteria().andEqualTo("sqid", sqid);
        return entityMapper.selectByExample(example);
    }

    @Override
    public List<GxYyFjYqDO> queryYqListByQsrwid(String qsrwid) {
        Example example = new Example(GxYyFjYqDO.class);
        example.createCriteria().andEqualTo("qsrwid", qsrwid);
        return entityMapper.selectByExample(example);
    }

    @Override
    public List<GxYyFjYqDO> queryYqListByQsrid(String qsrid) {
        Example example = new Example(GxYyFjYqDO.class);
        example.createCriteria().andEqualTo("qsrid", qsrid);
        return entityMapper.selectByExample(example);
    }


    @Override
    public void saveOrUpdateYqxx(GxYyFjYqDO gxYyFjYqDO) {
        // Only yqid is passed as the key; the slbh and sqid fields on the record play no part in
        // choosing the row.
        entityMapper.saveOrUpdate(gxYyFjYqDO, gxYyFjYqDO.getYqid());
    }

    @Override
    public void deleteYqxxBySqid(String sqid) {
        Example example = new Example(GxYyFjYqDO.class);
        example.createCriteria().andEqualTo("sqid", sqid);
        // Removes every row carrying this sqid in one statement, not just the first match.
        entityMapper.deleteByExample(example);
    }

    @Override
    public void deleteYqxxBySlbh(String slbh) {
        Example example = new Example(GxYyFjYqDO.class);
        example.createCriteria().andEqualTo("slbh", slbh);
        // Same bulk delete as deleteYqxxBySqid but filtered on slbh, so rows under several sqid
        // values are removed together if they share the slbh.
        entityMapper.deleteByExample(example);
    }

}
