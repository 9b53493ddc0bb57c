/*
 * Looks up the GxYyJksxDO record linked to one jkglid through an EntityMapper Example query,
 * returning at most one record.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.jkgl.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.jkgl.GxYyJksxDao;
import cn.syvatec.estateplat.reconstruction.olcommon.model.jkgl.GxYyJksxDO;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Repository;

@Repository
public class GxYyJksxDaoImpl implements GxYyJksxDao {

    @Resource
    private EntityMapper entityMapper;



    @Override
    public GxYyJksxDO getGxYyJksxDO(String jkglid) {
        // A blank jkglid returns null without querying.
        if (StringUtils.isBlank(jkglid)) {
            return null;
        }

        Example example = new Example(GxYyJksxDO.class);
        example.createCriteria().andEqualTo("jkglid", jkglid);
        List<GxYyJksxDO> gxYyJksxDOList = entityMapper.selectByExample(example);
        // No match also returns null, so callers see null for both blank input and a missing
        // record; otherwise the first row is taken, with no ordering applied.
        if (CollectionUtils.isEmpty(gxYyJksxDOList)) {
            return null;
        }
        return gxYyJksxDOList.get(0);
    }
}
