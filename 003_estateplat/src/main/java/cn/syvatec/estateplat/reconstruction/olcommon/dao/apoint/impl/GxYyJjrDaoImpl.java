/*
 * Manages GxYyJjrDO rows through EntityMapper: listing by example object, deleting every row of
 * one djzxdm, and updating the rows identified by djzxdm together with rq.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.apoint.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.apoint.GxYyJjrDao;
import cn.syvatec.estateplat.reconstruction.olcommon.model.yyxx.GxYyJjrDO;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apoint.impl.GxYyDjzxServiceImpl;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

@Repository
public class GxYyJjrDaoImpl implements GxYyJjrDao {


    private static final Logger LOGGER = LoggerFactory.getLogger(GxYyDjzxServiceImpl.class);
    @Resource
    private EntityMapper entityMapper;

    @Resource
    private Repo repository;

    @Override
    public List<GxYyJjrDO> queryJjrList(GxYyJjrDO params) {
        // The params object is passed to the mapper as the example to match.
        return entityMapper.select(params);
    }

    @Override
    public List<GxYyJjrDO> queryGzrByPage(GxYyJjrDO gxYyJjrDO) {
        return null;
    }

    @Override
    public void deleteGxYyJjrByDjzxdm(String djzxdm) {
        // A null or blank djzxdm is a no-op, so nothing is deleted.
        if (StringUtils.isBlank(djzxdm)) {
            return;
        }
        Example jjrExample = new Example(GxYyJjrDO.class);
        // Removes every row of this djzxdm regardless of rq.
        jjrExample.createCriteria().andEqualTo("djzxdm", djzxdm);
        entityMapper.deleteByExample(jjrExample);
    }

    /**
     * Not declared in GxYyJjrDao, so callers can reach it only through this class type.
     */
    public void updateGxYyJjr(GxYyJjrDO gxYyJjrDO){
        Example example = new Example(GxYyJjrDO.class);
        // The key values come from the same object that carries the new values; with djzxdm X and
        // rq R only rows holding both X and R are updated, so both getters must be set before
        // calling.
        example.createCriteria().andEqualTo("djzxdm",gxYyJjrDO.getDjzxdm()).andEqualTo("rq",gxYyJjrDO.getRq());
        entityMapper.updateByExample(gxYyJjrDO,example);
    }
}
