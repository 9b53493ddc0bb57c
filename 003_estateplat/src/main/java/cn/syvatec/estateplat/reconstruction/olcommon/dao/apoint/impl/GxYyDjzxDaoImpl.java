/*
 * Implements GxYyDjzxDao by passing each call straight to the shared EntityMapper: an
 * example-based select for lists and a primary-key select for a single record.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.apoint.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.apoint.GxYyDjzxDao;
import cn.syvatec.estateplat.reconstruction.olcommon.model.yyxx.GxYyDjzxDO;

import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

@Repository
public class GxYyDjzxDaoImpl implements GxYyDjzxDao {

    private static final Logger LOGGER = LoggerFactory.getLogger(GxYyDjzxDaoImpl.class);

    @Resource
    private EntityMapper entityMapper;

    @Resource
    private Repo repository;

    @Override
    public List<GxYyDjzxDO> queryDjzxList(GxYyDjzxDO params) {
        // The params object is handed to the mapper as the example to match.
        return entityMapper.select(params);
    }

    @Override
    public GxYyDjzxDO queryDjzxByDjzxdm(String djzxdm) {
        // djzxdm is used as the primary-key value of GxYyDjzxDO, so it must hold that key, not
        // some other column.
        return entityMapper.selectByPrimaryKey(GxYyDjzxDO.class, djzxdm);
    }


}
