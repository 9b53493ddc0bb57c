package cn.syvatec.estateplat.olcommon.service.apply.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.olcommon.entity.GxYySqxxSpxx;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyApprovalService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The approval records of the applications, kept in gx_yy_sqxx_spxx.
 */
@Service
public class ApplyApprovalServiceImpl implements ApplyApprovalService {

    @Autowired
    EntityMapper entityMapper;

    @Override
    public void insertSpxx(GxYySqxxSpxx gxYySqxxSpxx) {
        entityMapper.insertSelective(gxYySqxxSpxx);
    }
}
