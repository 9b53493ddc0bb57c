/*
 * Finds the one GxYyXtjrDO record for a pair of xzqydm and xtdm codes through an EntityMapper
 * Example query.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.jkgl.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.jkgl.GxYyXtjrDao;
import cn.syvatec.estateplat.reconstruction.olcommon.model.jkgl.GxYyXtjrDO;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Repository;

@Repository
public class GxYyXtjrDaoImpl implements GxYyXtjrDao{

    @Resource
    private EntityMapper entityMapper;

    @Override
    public GxYyXtjrDO getGxYyXtjrDO(String xzqydm, String xtdm) {
        // If either code is blank, the database is not queried and null is returned.
        if (StringUtils.isAnyBlank(xzqydm, xtdm)) {
            return null;
        }

        Example example = new Example(GxYyXtjrDO.class);
        example.createCriteria().andEqualTo("xzqydm", xzqydm).andEqualTo("xtdm", xtdm);
        List<GxYyXtjrDO> gxYyXtjrDOList = entityMapper.selectByExample(example);
        // An empty result also gives null; with several matches, the first row from the unordered
        // query is returned.
        if (CollectionUtils.isEmpty(gxYyXtjrDOList)) {
            return null;
        }
        return gxYyXtjrDOList.get(0);
    }
}
