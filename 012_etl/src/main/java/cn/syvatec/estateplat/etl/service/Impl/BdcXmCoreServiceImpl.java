/*
 * Creates a project for a business number by first loading its source data through the injected
 * QzFwTdxxService; the loaded result is not used further and the method returns null.
 */
package cn.syvatec.estateplat.etl.service.Impl;

import cn.syvatec.estateplat.etl.service.BdcXmCoreService;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.service.exchange.QzFwTdxxService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description: 不动产项目创建服务类
 */
@Service
public class BdcXmCoreServiceImpl implements BdcXmCoreService {

    @Autowired
    QzFwTdxxService qzFwTdxxService;

    @Override
    public BdcXm createBdcXm(String ywh) throws Exception {
        BdcXm bdcXm = null;
        //获取界源信息
        qzFwTdxxService.queryQzData(ywh);

        return null;
    }
}
