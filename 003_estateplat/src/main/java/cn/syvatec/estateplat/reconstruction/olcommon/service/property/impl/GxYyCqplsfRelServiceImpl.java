/*
 * Reads and writes GxYyCqplsfRelDO rows through the shared EntityMapper. Every method first checks
 * its input and does nothing when that input is blank. The list query filters on slbh, while
 * save-or-update and delete both key on relid. The batch insert passes the whole list to
 * insertBatchSelective in one call.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.property.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.reconstruction.olcommon.model.pay.ryb.cqplsf.GxYyCqplsfRelDO;
import cn.syvatec.estateplat.reconstruction.olcommon.service.property.GxYyCqplsfRelService;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GxYyCqplsfRelServiceImpl implements GxYyCqplsfRelService {
    private static final Logger log = LoggerFactory.getLogger(GxYyCqplsfRelServiceImpl.class);

    @Autowired
    private EntityMapper entityMapper;

    @Override
    public List<GxYyCqplsfRelDO> queryGxYyCqplsfRelListBySlbh(String slbh) {
        // A blank or null slbh returns null rather than an empty list, so callers must handle
        // null.
        if (StringUtils.isNotBlank(slbh)) {
            Example example = new Example(GxYyCqplsfRelDO.class);
            example.createCriteria().andEqualTo("slbh", slbh);
            List<GxYyCqplsfRelDO> gxYyCqplsfRelDOList = entityMapper.selectByExample(example);
            return gxYyCqplsfRelDOList;
        }
        return null;
    }

    @Override
    public void saveOrUpdateGxYyCqplsfRel(GxYyCqplsfRelDO gxYyCqplsfRel) {
        // A null record, or one with a blank relid, is skipped without error. The relid is passed
        // as the key for saveOrUpdate.
        if (gxYyCqplsfRel != null && StringUtils.isNotBlank(gxYyCqplsfRel.getRelid())) {
            entityMapper.saveOrUpdate(gxYyCqplsfRel, gxYyCqplsfRel.getRelid());
        }
    }

    @Override
    public void insertBatchGxYyCqplsfRelList(List<GxYyCqplsfRelDO> gxYyCqplsfRelDOList) {
        // A null or empty list is a no-op, so no empty batch statement reaches the mapper.
        if (CollectionUtils.isNotEmpty(gxYyCqplsfRelDOList)) {
            entityMapper.insertBatchSelective(gxYyCqplsfRelDOList);
        }
    }

    @Override
    public void deleteGxYyCqplsfRel(GxYyCqplsfRelDO gxYyCqplsfRelDO) {
        // Only relid is used for the delete; the record's other fields are ignored.
        if (gxYyCqplsfRelDO != null && StringUtils.isNotBlank(gxYyCqplsfRelDO.getRelid())) {
            entityMapper.deleteByPrimaryKey(GxYyCqplsfRelDO.class, gxYyCqplsfRelDO.getRelid());
        }
    }


}
