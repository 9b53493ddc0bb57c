package cn.syvatec.estateplat.form.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.form.core.service.QllxService;
import cn.syvatec.estateplat.model.server.core.BdcZdQllx;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class QllxServiceImpl implements QllxService {

    @Autowired
    private EntityMapper entityMapper;

    @Override
    public String getQllxMcByQllxDm(String qllxdm) {
        BdcZdQllx qllx = StringUtils.isNotBlank(qllxdm) ? entityMapper.selectByPrimaryKey(BdcZdQllx.class, qllxdm) : null;
        return qllx != null ? qllx.getMc() : "";
    }
}
