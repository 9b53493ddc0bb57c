/*
 * Module service for the code query-cqz. It passes the flow DTO and all QueryCqzxxService beans to
 * InterfaceCodeBeanFactory and then returns the same DTO. QueryDj2CqzxxServiceImpl, a @Service
 * implementing QueryCqzxxService, is one of those beans.
 */
package cn.syvatec.estateplat.core.olcommon.service.modular;

import cn.syvatec.estateplat.register.core.common.model.lcgc.LcgcDto;
import cn.syvatec.estateplat.register.core.common.service.InterfaceCodeBeanFactory;
import cn.syvatec.estateplat.register.core.common.service.modular.ModularService;
import cn.syvatec.estateplat.register.core.common.service.modular.query.QueryCqzxxService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description: 获取查询权证信息模块 - modu
 * @packagename: cn.syvatec.estateplat.core.olcommon.service.modular
 */
@Service
public class ModularQueryCqzxxServiceImpl implements ModularService {

    /**
     * Includes QueryDj2CqzxxServiceImpl among the injected QueryCqzxxService beans.
     */
    @Autowired
    private List<QueryCqzxxService> queryCqzxxServiceList;

    @Override
    public LcgcDto modularDoWork(LcgcDto lcgcDTO) {
        InterfaceCodeBeanFactory.modularDoWork(queryCqzxxServiceList, QueryCqzxxService.class, lcgcDTO);
        // Returning the DTO exposes the code and the sqxxModelDtoList that a query implementation
        // such as QueryDj2CqzxxServiceImpl writes into it.
        return lcgcDTO;
    }

    public String getIntetfacaCode() {
        return "query-cqz";
    }
}
