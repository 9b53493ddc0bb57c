/*
 * Reads and writes attachment rows of GxYyFjxxDO through the shared EntityMapper, building each
 * filter as an Example whose conditions are ANDed together. Lookups go by sqid, by xmid, or by
 * sqid plus attachment type. Saves are keyed by fjid, and deletes remove rows either by sqid plus
 * type or by the two-pass rule in deletFjxxByFjly.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.FjV3Dao;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYyFjxxDO;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import org.springframework.stereotype.Service;

@Repository
@Service
public class FjV3DaoImpl implements FjV3Dao {
    @Autowired
    private EntityMapper entityMapper;

    @Override
    public List<GxYyFjxxDO> queryFjxxBySqid(String sqid) {
        Example example = new Example(GxYyFjxxDO.class);
        example.createCriteria().andEqualTo("sqid", sqid);
        return entityMapper.selectByExample(example);
    }

    @Override
    public List<GxYyFjxxDO> queryFjxxByXmid(String xmid) {
        Example example = new Example(GxYyFjxxDO.class);
        example.createCriteria().andEqualTo("xmid", xmid);
        return entityMapper.selectByExample(example);
    }

    @Override
    public List<GxYyFjxxDO> queryFjxxBySqidAndFjlxdm(String sqid, String fjlxdm) {
        Example example = new Example(GxYyFjxxDO.class);
        // The fjlxdm argument is matched against the fjlx property and both conditions must hold;
        // the delete further down filters on the same pair.
        example.createCriteria().andEqualTo("sqid", sqid).andEqualTo("fjlx", fjlxdm);
        return entityMapper.selectByExample(example);
    }


    @Override
    public void saveOrUpdateFjxx(GxYyFjxxDO gxYyFjxxDO) {
        // The key handed to the mapper is the record's own fjid, not its sqid or xmid.
        entityMapper.saveOrUpdate(gxYyFjxxDO, gxYyFjxxDO.getFjid());
    }

    @Override
    public void deletFjxxBySqidAndFjlx(String sqid, String fjlxdm) {
        Example example = new Example(GxYyFjxxDO.class);
        example.createCriteria().andEqualTo("sqid", sqid).andEqualTo("fjlx", fjlxdm);
        entityMapper.deleteByExample(example);
    }

    /**
     * @param sqid
     * @param fjly
     * @description 根据附件来源删除附件信息
     */
    public void deletFjxxByFjly(String sqid, String userId, String fjly) {
        Example example = new Example(GxYyFjxxDO.class);
        // First pass: rows of this sqid and source fjly that were added by any user other than
        // userId. Under SQL comparison rules, a row whose createUser is null fails the not-equal
        // test and is kept.
        example.createCriteria().andEqualTo("sqid", sqid).andNotEqualTo("createUser", userId).andEqualTo("fjly", fjly);
        entityMapper.deleteByExample(example);
        // Reset the example so the second pass starts from empty criteria instead of adding to the
        // first pass's conditions.
        example.clear();
        // Second pass: rows of this sqid created by userId itself, whatever their fjly, except
        // those with fjlx "999"; rows with a null fjlx also stay. For example, a row by userId
        // with fjlx 001 is removed here, while a row by another user with the given fjly was
        // removed by the first pass.
        example.createCriteria().andEqualTo("sqid", sqid).andEqualTo("createUser", userId).andNotEqualTo("fjlx", "999");
        entityMapper.deleteByExample(example);
    }
}
