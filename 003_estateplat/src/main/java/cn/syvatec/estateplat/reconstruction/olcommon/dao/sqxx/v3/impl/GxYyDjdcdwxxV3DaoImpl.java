/*
 * Reads and replaces the GxYyDjdcdwxxDO rows of one sqid through the EntityMapper. Saving fills in
 * missing ids and sqid values, deletes the stored rows of the given sqid, then batch-inserts the
 * whole list and returns the insert count.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.GxYyDjdcdwxxV3Dao;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYyDjdcdwxxDO;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class GxYyDjdcdwxxV3DaoImpl implements GxYyDjdcdwxxV3Dao {

    @Autowired
    private EntityMapper entityMapper;

    @Override
    public List<GxYyDjdcdwxxDO> selectGxYyDjdcdwxxBySqid(String sqid) {
        // Stays null, not an empty list, when sqid is blank.
        List<GxYyDjdcdwxxDO> gxYyDjdcdwxxDOList = null;
        if (StringUtils.isNotBlank(sqid)) {
            Example example = new Example(GxYyDjdcdwxxDO.class);
            example.createCriteria().andEqualTo("sqid", sqid);
            gxYyDjdcdwxxDOList = entityMapper.selectByExample(example);
        }
        return gxYyDjdcdwxxDOList;
    }

    @Override
    public int saveGxYyDjdcdwxx(List<GxYyDjdcdwxxDO> gxYyDjdcdwxxDOList, String sqid) {
        int count = 0;
        // A null or empty list returns 0 without deleting anything, so the existing rows of the
        // sqid are left in place.
        if (CollectionUtils.isNotEmpty(gxYyDjdcdwxxDOList)) {
            for (GxYyDjdcdwxxDO gxYyDjdcdwxxDO : gxYyDjdcdwxxDOList) {
                if (StringUtils.isBlank(gxYyDjdcdwxxDO.getId())) {
                    gxYyDjdcdwxxDO.setId(PublicUtil.hex32());
                }
                // Only blank sqid fields are filled. A row that already has another sqid keeps it
                // and is inserted under that value, while the delete below still uses the
                // argument.
                if (StringUtils.isBlank(gxYyDjdcdwxxDO.getSqid())) {
                    gxYyDjdcdwxxDO.setSqid(sqid);
                }
            }
            Example example = new Example(GxYyDjdcdwxxDO.class);
            example.createCriteria().andEqualTo("sqid", sqid);
            // The delete runs before the insert so that the stored rows for this sqid become
            // exactly the given list.
            entityMapper.deleteByExample(example);
            count = entityMapper.insertBatchSelectiveForMysql(gxYyDjdcdwxxDOList);
        }
        return count;
    }

}
