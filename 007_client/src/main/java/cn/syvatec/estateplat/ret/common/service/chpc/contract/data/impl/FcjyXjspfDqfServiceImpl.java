/*
 * Looks up to-be-split rows by example through the shared EntityMapper, keeping no state of its
 * own.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.data.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfDqf;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfDqfService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import java.util.List;

/**
 * 待拆分 (fcjy_xjspf_dqf): the buildings whose houses wait to be split.
 */
@Service
public class FcjyXjspfDqfServiceImpl implements FcjyXjspfDqfService {

    @Autowired
    private EntityMapper entityMapper;

    @Override
    public List<FcjyXjspfDqf> queryFcjyXjspfDqfByParam(FcjyXjspfDqf param) {
        // Hands param unchanged to the mapper's select; the fields set on it decide the match, and
        // the result is the mapper's list as is.
        return entityMapper.select(param);
    }
}
