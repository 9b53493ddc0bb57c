package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.currency.core.service.BdcFdcqService;
import cn.syvatec.estateplat.model.server.core.BdcFdcq;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The house rights of the register (statement getXsBdcFdcqByBdcdyh in mapper/currency/WwsqInitXmDataMapper.xml).
 */
@Service
public class BdcFdcqServiceImpl implements BdcFdcqService {
    @Autowired
    private Repo repository;

    @Override
    public List<BdcFdcq> getXsBdcFdcqByBdcdyh(String bdcdyh) {
        return StringUtils.isBlank(bdcdyh) ? new ArrayList<>() : repository.selectList("getXsBdcFdcqByBdcdyh", bdcdyh);
    }
}
