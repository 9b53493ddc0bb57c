package cn.syvatec.estateplat.ret.common.service.chpc.contract.data.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.MapperInterface;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Saves any entity through the shared EntityMapper: inserted, or overwritten when a row has the key.
 */
@Service
public class MapperInterfaceImpl implements MapperInterface {

    @Autowired
    private EntityMapper entityMapper;

    @Override
    public <T> int saveOrUpdate(T entity, Object example) {
        return entityMapper.saveOrUpdate(entity, example);
    }
}
