package cn.syvatec.estateplat.olcommon.service.core.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.olcommon.service.core.SaveEntityService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Saves an entity by its key through the generic data access (EntityMapper.saveOrUpdate): a row with the key is
 * overwritten, else the entity is inserted.
 */
@Service
public class SaveEntityServiceImpl implements SaveEntityService {

    @Autowired
    private EntityMapper entityMapper;

    @Override
    public void saveOrUpdate(Object entity, Object id) {
        entityMapper.saveOrUpdate(entity, id);
    }
}
