/*
 * Offers several reads of GxYyJkglDO records and one write: direct PortDao mapper calls, a
 * criteria query on EntityMapper, and a paged query run through Repo. No state is held beyond the
 * three injected beans.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.demo.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.demo.PortDao;
import cn.syvatec.estateplat.reconstruction.olcommon.model.jkgl.GxYyJkglDO;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Repository;
import org.springframework.util.StringUtils;

@Repository
public class PortDaoImpl {
    @Resource
    private EntityMapper entityMapper;
    @Resource
    private Repo repository;
    @Autowired
    PortDao portDao;


    public List<GxYyJkglDO> queryInfoList(GxYyJkglDO gxYyJkglDO){
        return portDao.queryInfoByPage(gxYyJkglDO);
    }

    public List<GxYyJkglDO> queryByEntityMapper(GxYyJkglDO gxYyJkglDO) {
        Example example = new Example(GxYyJkglDO.class);
        Example.Criteria criteria = example.createCriteria();
        // Spring StringUtils.isEmpty treats null and "" as empty; in that case no condition is
        // added and every row is returned.
        if (!StringUtils.isEmpty(gxYyJkglDO.getCjr())) {
            criteria.andEqualTo("cjr", gxYyJkglDO.getCjr());
        }
        return entityMapper.selectByExample(example);
    }

    public Page<GxYyJkglDO> queryPage(Pageable pageable, GxYyJkglDO gxYyJkglDO){
        // The string is the mapped statement id, so renaming the queryInfoByPage statement breaks
        // this paging call.
        return repository.selectPaging("queryInfoByPage",gxYyJkglDO,pageable);
    }
    public void insertOrUpdate(GxYyJkglDO gxYyJkglDO){
        portDao.insertOrUpdate(gxYyJkglDO);
    }
}
