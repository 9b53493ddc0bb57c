/*
 * Implements the GxYyDjzxZdRelDO link-row operations on EntityMapper with Example criteria.
 * Deletes either clear every row of one djzxdm or remove rows matching one exact (djzxdm, fZdType,
 * fZdDm) triple. The two deletes treat missing keys differently: the per-djzxdm delete returns
 * quietly, while the triple delete throws. Batch insertion returns early on empty input.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.apoint.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.apoint.GxYyDjzxZdRelDao;
import cn.syvatec.estateplat.reconstruction.olcommon.model.yyxx.GxYyDjzxZdRelDO;
import cn.syvatec.estateplat.register.common.util.WwException;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class GxYyDjzxZdRelDaoImpl implements GxYyDjzxZdRelDao {

    private static final Logger LOGGER = LoggerFactory.getLogger(GxYyDjzxZdRelDaoImpl.class);

    @Autowired
    GxYyDjzxZdRelDao gxYyDjzxZdRelDao;

    @Resource
    private EntityMapper entityMapper;

    @Resource
    private Repo repository;

    @Override
    public List<GxYyDjzxZdRelDO> queryGxYyDjzxZdRelList(GxYyDjzxZdRelDO gxYyDjzxZdRelDO) {
        return gxYyDjzxZdRelDao.queryGxYyDjzxZdRelList(gxYyDjzxZdRelDO);
    }

    @Override
    public void deleteGxYyDjzxZdRelByDjzxdm(String djzxdm) {
        // A null or blank djzxdm returns without touching the table, unlike deleteRel, which
        // throws for blank keys.
        if (StringUtils.isBlank(djzxdm)) {
            return;
        }

        Example zdRelExample = new Example(GxYyDjzxZdRelDO.class);
        // Matches every link row of this djzxdm, whatever its fZdType and fZdDm values.
        zdRelExample.createCriteria().andEqualTo("djzxdm", djzxdm);
        entityMapper.deleteByExample(zdRelExample);
    }

    @Override
    public void deleteRel(String djzxdm, String fZdType, String fZdDm) {
        // All three keys are required; if any is null or blank a WwException is thrown before any
        // criteria are built, so the delete is always bounded by a full triple.
        if (StringUtils.isAnyBlank(djzxdm, fZdType, fZdDm)) {
            throw new WwException("9999", "删除操作部分参数为空");
        }

        Example zdRelExample = new Example(GxYyDjzxZdRelDO.class);
        // The criteria are chained with AND, so with djzxdm A, fZdType B and fZdDm C only rows
        // holding exactly A, B and C are removed; rows of A with another fZdDm stay.
        zdRelExample.createCriteria().andEqualTo("djzxdm", djzxdm).andEqualTo("fZdType", fZdType).andEqualTo("fZdDm", fZdDm);
        entityMapper.deleteByExampleNotNull(zdRelExample);
    }

    @Override
    public void batchSave(List<GxYyDjzxZdRelDO> gxYyDjzxZdRelDOList) {
        // A null or empty list returns early, so the mapper is never called with nothing to
        // insert.
        if (CollectionUtils.isEmpty(gxYyDjzxZdRelDOList)) {
            return;
        }
        entityMapper.batchSaveSelective(gxYyDjzxZdRelDOList);
    }
}
