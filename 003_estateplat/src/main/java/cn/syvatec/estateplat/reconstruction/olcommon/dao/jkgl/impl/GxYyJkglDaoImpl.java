/*
 * Serves GxYyJkgl data in two ways: the map query and the jkglid lookup are handed to the injected
 * GxYyJkglDao bean, while the single-record lookup is built here as an EntityMapper Example query.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.jkgl.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.jkgl.GxYyJkglDao;
import cn.syvatec.estateplat.reconstruction.olcommon.model.GxYyJkgl;
import cn.syvatec.estateplat.reconstruction.olcommon.model.GxYyJksx;
import cn.syvatec.estateplat.reconstruction.olcommon.model.jkgl.GxYyJkglDO;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class GxYyJkglDaoImpl implements GxYyJkglDao {

    @Resource
    private EntityMapper entityMapper;
    @Autowired
    GxYyJkglDao gxYyJkglDao;


    @Override
    public List<GxYyJkgl> queryAllJkglxxByMap(Map map){
        return gxYyJkglDao.queryAllJkglxxByMap(map);
    }

    @Override
    public GxYyJksx getJksxlByJkglid(String jkglid){
        return gxYyJkglDao.getJksxlByJkglid(jkglid);
    }

    @Override
    public GxYyJkglDO getGxYyJkglDO(String xzqydm, String jkgjz) {
        // If either code is null, empty or whitespace, the query is skipped and null is returned.
        if (StringUtils.isAnyBlank(xzqydm, jkgjz)) {
            return null;
        }

        Example example = new Example(GxYyJkglDO.class);
        // The second argument filters the jkgjz column.
        example.createCriteria().andEqualTo("xzqydm", xzqydm).andEqualTo("jkgjz", jkgjz);
        List<GxYyJkglDO> gxYyDjzxZdRelDOList = entityMapper.selectByExample(example);
        if (CollectionUtils.isEmpty(gxYyDjzxZdRelDOList)) {
            return null;
        }
        // Only the first matching row is returned; with several matches, which one comes first
        // depends on the database, since no order is set.
        return gxYyDjzxZdRelDOList.get(0);
    }
}
