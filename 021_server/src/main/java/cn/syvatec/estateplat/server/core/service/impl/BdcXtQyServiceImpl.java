/*
 * Thin BdcXtQy service that passes each call straight to the shared EntityMapper. It offers a
 * primary-key read and delete on qyid, a save-or-update keyed by the record's own qyid, and a list
 * query built from an Example.
 */
package cn.syvatec.estateplat.server.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.server.core.BdcXtQy;
import cn.syvatec.estateplat.server.core.service.BdcXtQyService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BdcXtQyServiceImpl implements BdcXtQyService {

    @Autowired
    EntityMapper entityMapper;

    @Override
    public BdcXtQy getBdcXtQyByPrimaryKey(String qyid){
        return entityMapper.selectByPrimaryKey(BdcXtQy.class,qyid);
    }

    @Override
    public List<BdcXtQy> selectXyglListByObj(BdcXtQy bdcXtQy){
        Example example = new Example(BdcXtQy.class);
        // Only zjbh from the passed object filters the list; its other fields are ignored.
        example.createCriteria().andEqualTo("zjbh",bdcXtQy.getZjbh());
        List<BdcXtQy> list = entityMapper.selectByExampleNotNull(example);
        return list;
    }

    @Override
    public void saveOrUpdateBdcXtQy(BdcXtQy bdcXtQy){
        entityMapper.saveOrUpdate(bdcXtQy,bdcXtQy.getQyid());
    }

    @Override
    public void deleteBdcXtQyByPrimaryKey(String qyid){
        entityMapper.deleteByPrimaryKey(BdcXtQy.class,qyid);
    }

}
