/*
 * All writes go through the entity mapper. The key zsxxid is generated on insert when it is blank,
 * and the pair slbh and zsid, built into a query by bySlbhAndZsid, is a second way to find rows.
 * insertOrUpdateGxYyZsxxBySlbhAndZsid uses that pair to choose between updating the matching rows
 * and inserting through insertGxYyZsxx.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.olcommon.entity.GxYyZsxx;
import cn.syvatec.estateplat.olcommon.service.core.GxYyZsxxService;

import com.alnerex.common.util.UUIDGenerator;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The certificates of an application (gx_yy_zsxx, by zsxxid): listed by the given fields, kept with a new key, and
 * changed by their key, or, where the caller holds none, by the application's number and certificate (slbh, zsid).
 */
@Service
public class GxYyZsxxServiceImpl implements GxYyZsxxService {

    @Autowired
    private EntityMapper entityMapper;

    @Override
    public List<GxYyZsxx> selectGxYyZsxxList(GxYyZsxx gxYyZsxx) {
        return entityMapper.select(gxYyZsxx);
    }

    @Override
    public void insertGxYyZsxx(GxYyZsxx gxYyZsxx) {
        if (StringUtils.isBlank(gxYyZsxx.getZsxxid())) {
            gxYyZsxx.setZsxxid(UUIDGenerator.generate());
        }
        entityMapper.insertSelective(gxYyZsxx);
    }

    @Override
    public void updateGxYyZsxx(GxYyZsxx gxYyZsxx) {
        if (StringUtils.isNotBlank(gxYyZsxx.getZsxxid())) {
            entityMapper.updateByPrimaryKeySelective(gxYyZsxx);
        } else if (StringUtils.isNoneBlank(gxYyZsxx.getSlbh(), gxYyZsxx.getZsid())) {
            entityMapper.updateByExampleSelective(gxYyZsxx, bySlbhAndZsid(gxYyZsxx));
        }
    }

    @Override
    public void insertOrUpdateGxYyZsxxBySlbhAndZsid(GxYyZsxx gxYyZsxx) {
        // The pair must be non-blank and match at least one row. Example: slbh S1 and zsid Z1 with
        // one kept row update that row; otherwise a new row with a new key is inserted.
        if (StringUtils.isNoneBlank(gxYyZsxx.getSlbh(), gxYyZsxx.getZsid())
                && !entityMapper.selectByExample(bySlbhAndZsid(gxYyZsxx)).isEmpty()) {
            // Every row with that pair is updated, writing only the non-null fields.
            entityMapper.updateByExampleSelective(gxYyZsxx, bySlbhAndZsid(gxYyZsxx));
        } else {
            insertGxYyZsxx(gxYyZsxx);
        }
    }

    private static Example bySlbhAndZsid(GxYyZsxx gxYyZsxx) {
        Example example = new Example(GxYyZsxx.class);
        example.createCriteria().andEqualTo("slbh", gxYyZsxx.getSlbh()).andEqualTo("zsid", gxYyZsxx.getZsid());
        return example;
    }
}
