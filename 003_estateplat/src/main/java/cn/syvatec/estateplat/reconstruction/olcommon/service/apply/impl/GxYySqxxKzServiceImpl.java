/*
 * Reads, deletes and saves the extension record of an application, keyed by sqid, through the
 * generic EntityMapper. A blank sqid, or a null record on save, makes each method do nothing, and
 * the query returns null in that case.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.apply.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apply.GxYySqxxKzService;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxKz;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GxYySqxxKzServiceImpl implements GxYySqxxKzService {

    private static final Logger log = LoggerFactory.getLogger(GxYySqxxKzServiceImpl.class);

    @Autowired
    private EntityMapper entityMapper;


    @Override
    public GxYySqxxKz queryGxYySqxxKzBySqid(String sqid) {
        if (StringUtils.isNotBlank(sqid)) {
            Example kzExample = new Example(GxYySqxxKz.class);
            // Filters on the sqid column; when several rows match, only the first returned is
            // used.
            kzExample.createCriteria().andEqualTo("sqid", sqid);
            List<GxYySqxxKz> gxYySqxxKzList = entityMapper.selectByExample(kzExample);
            if (CollectionUtils.isNotEmpty(gxYySqxxKzList)) {
                return gxYySqxxKzList.get(0);
            }
        }
        return null;
    }

    @Override
    public void deleteGxYySqxxKzBySqid(String sqid) {
        if (StringUtils.isNotBlank(sqid)) {
            // Passes sqid as the primary key, so this deletes only the row whose key equals that
            // sqid.
            entityMapper.deleteByPrimaryKey(GxYySqxxKz.class, sqid);
        }
    }

    @Override
    public void saveOrUpdateGxYySqxxKz(GxYySqxxKz gxYySqxxKz) {
        if (gxYySqxxKz != null && StringUtils.isNotBlank(gxYySqxxKz.getSqid())) {
            // The record's own sqid is given as the key that saveOrUpdate uses to decide between
            // insert and update.
            entityMapper.saveOrUpdate(gxYySqxxKz, gxYySqxxKz.getSqid());
        }
    }
}
