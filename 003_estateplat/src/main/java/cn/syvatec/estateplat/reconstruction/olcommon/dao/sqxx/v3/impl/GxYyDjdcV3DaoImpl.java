/*
 * Keeps one GxYyDjdcDO per sqid: reads return the first row found for a sqid, and saves delete
 * whatever rows that sqid has before inserting the new one. Saves are serialized on a private
 * lock, so two calls on this bean never interleave their delete and insert.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.GxYyDjdcV3Dao;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYyDjdcDO;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class GxYyDjdcV3DaoImpl implements GxYyDjdcV3Dao {

    @Autowired
    private EntityMapper entityMapper;

    @Override
    public GxYyDjdcDO selectGxYyDjdcBySqid(String sqid) {
        GxYyDjdcDO gxYyDjdcDO = null;
        // A blank sqid skips the query and returns null, as does a sqid that has no rows.
        if (StringUtils.isNotBlank(sqid)) {
            Example example = new Example(GxYyDjdcDO.class);
            example.createCriteria().andEqualTo("sqid", sqid);
            List<GxYyDjdcDO> gxYyDjdcDOList = entityMapper.selectByExample(example);
            if (CollectionUtils.isNotEmpty(gxYyDjdcDOList)) {
                gxYyDjdcDO = gxYyDjdcDOList.get(0);
            }
        }
        return gxYyDjdcDO;
    }

    /**
     * Private final monitor for saveGxYyDjdcDO; it serializes callers only within this bean
     * instance in one JVM.
     */
    final private Object $lock = new Object[0];

    /**
     * 保存gxYyDjdcDO
     *
     * @param gxYyDjdcDO
     * @param sqid
     * @return
     */
    @Override
    public int saveGxYyDjdcDO(GxYyDjdcDO gxYyDjdcDO, String sqid) {
        synchronized ($lock) {
            int count = 0;
            // A record and a non-blank sqid argument are both required, even when the record
            // already carries its own sqid; otherwise 0 is returned and nothing is written.
            if (null != gxYyDjdcDO && StringUtils.isNotBlank(sqid)) {
                if (StringUtils.isBlank(gxYyDjdcDO.getId())) {
                    gxYyDjdcDO.setId(PublicUtil.hex32());
                }
                // The record's own sqid wins over the argument. With record sqid A and argument B,
                // the rows of A are deleted and the record is inserted under A.
                if (StringUtils.isBlank(gxYyDjdcDO.getSqid())) {
                    gxYyDjdcDO.setSqid(sqid);
                }
                Example example = new Example(GxYyDjdcDO.class);
                example.createCriteria().andEqualTo("sqid", gxYyDjdcDO.getSqid());
                // Clearing all rows of the sqid first is what leaves a single row for that sqid
                // after the insert.
                entityMapper.deleteByExample(example);
                count = entityMapper.insert(gxYyDjdcDO);
            }
            return count;
        }
    }

}
