/*
 * Looks up freeze rows by example through the shared EntityMapper; the class holds no state of its
 * own.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.data.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfDj;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfDjService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import java.util.List;

/**
 * 冻结 (fcjy_xjspf_dj) of buildings and houses.
 */
@Service
public class FcjyXjspfDjServiceImpl implements FcjyXjspfDjService {

    @Autowired
    private EntityMapper entityMapper;

    @Override
    public List<FcjyXjspfDj> queryFcjyXjspfDjByParam(FcjyXjspfDj param) {
        // Passes param straight to the mapper's select, so the fields set on param decide which
        // rows match; the list comes back as the mapper returns it.
        return entityMapper.select(param);
    }
}
