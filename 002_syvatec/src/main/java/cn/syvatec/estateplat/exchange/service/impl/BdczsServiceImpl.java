/*
 * Spring service registered by @Service and autowired with a SysBdcqzService; its queryBdcqzJson
 * returns null whatever qlr and slbh are passed.
 */
package cn.syvatec.estateplat.exchange.service.impl;

import cn.syvatec.estateplat.exchange.service.BdczsService;
import cn.syvatec.estateplat.service.SysBdcqzService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BdczsServiceImpl implements BdczsService {
    @Autowired
    SysBdcqzService sysBdcqzService;
    @Override
    public String queryBdcqzJson(String qlr, String slbh) {
        return null;
    }
}
