/*
 * Reads and writes GxYyPjDO records through EntityMapper. Lookups by yyh or slbh return the first
 * matching row, or null for blank input or no match. save fills in a generated id when it is
 * missing, then saves or updates by that id. query converts the first example match to GxYyPjDTO.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.apoint.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.apoint.GxYyPjV3Dao;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.yyxx.GxYyPjDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.yyxx.GxYyPjDO;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Repository;

@Repository
public class GxYyPjV3DaoImpl implements GxYyPjV3Dao {

    @Resource
    private EntityMapper entityMapper;

    @Override
    public GxYyPjDO selectPjxxByYyh(String yyh) {
        // A null or blank yyh returns null without querying.
        if (StringUtils.isBlank(yyh)) {
            return null;
        }

        Example txrExample = new Example(GxYyPjDO.class);
        // The yyh argument is matched against the yybh property, not a property named yyh.
        txrExample.createCriteria().andEqualTo("yybh", yyh);
        List<GxYyPjDO> pjDOList = entityMapper.selectByExample(txrExample);
        // No match yields null; with several matches only the first is kept, and since no ordering
        // is set, which one is first depends on the mapper's result order.
        if (CollectionUtils.isEmpty(pjDOList)) {
            return null;
        }

        return pjDOList.get(0);
    }

    @Override
    public void save(GxYyPjDO pjDO) {
        // A null record is ignored without error.
        if (pjDO == null) {
            return;
        }

        // A blank id is replaced by a new value from PublicUtil.hex32 before saving, so
        // saveOrUpdate never gets a blank id, and the caller's object keeps the assigned id.
        if (StringUtils.isBlank(pjDO.getId())) {
            pjDO.setId(PublicUtil.hex32());
        }

        entityMapper.saveOrUpdate(pjDO, pjDO.getId());
    }

    @Override
    public GxYyPjDTO query(GxYyPjDO gxYyPjDO) {

        // The gxYyPjDO object is passed to the mapper as the example to match.
        List<GxYyPjDO> result = entityMapper.select(gxYyPjDO);
        if (CollectionUtils.isEmpty(result)) {
            // No match yields null rather than an empty DTO.
            return null;
        }

        // Only the first match is converted, through PublicUtil.getBeanByJsonObj.
        return PublicUtil.getBeanByJsonObj(result.get(0), GxYyPjDTO.class);
    }

    @Override
    public GxYyPjDO selectPjxxBySlbh(String slbh) {
        // A null or blank slbh returns null without querying.
        if (StringUtils.isBlank(slbh)) {
            return null;
        }

        Example txrExample = new Example(GxYyPjDO.class);
        txrExample.createCriteria().andEqualTo("slbh", slbh);
        List<GxYyPjDO> pjDOList = entityMapper.selectByExample(txrExample);
        // Same rule as the yyh lookup: null when nothing matches, otherwise the first row in
        // mapper order.
        if (CollectionUtils.isEmpty(pjDOList)) {
            return null;
        }

        return pjDOList.get(0);
    }
}
