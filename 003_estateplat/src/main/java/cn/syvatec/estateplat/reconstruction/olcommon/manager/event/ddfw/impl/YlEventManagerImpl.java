/*
 * Order service that reports the interface code "YL". Its scdd makes no outside call and wraps a
 * null YlScddJsBO in a new ScddReturnBO, while cxdd returns null for every order number.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.manager.event.ddfw.impl;

import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.ddfw.ScddBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.ddfw.ScddReturnBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.ddfw.yl.YlScddJsBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.ddfw.DdxxDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.manager.event.ddfw.DdEventManager;
import cn.syvatec.estateplat.register.core.common.service.InterfaceCode;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 银联引擎接口，以平台名称命名
 */
@Service
public class YlEventManagerImpl implements DdEventManager, InterfaceCode {
    private static final Logger log = LoggerFactory.getLogger(YlEventManagerImpl.class);

    /**
     * Code this implementation reports through InterfaceCode.
     */
    @Override
    public String getIntetfacaCode() {
        return "YL";
    }

    @Override
    public ScddReturnBO scdd(ScddBO scddBO) {
        YlScddJsBO ylScddJsBO = null;
        ScddReturnBO scddReturnBO = new ScddReturnBO(ylScddJsBO);
        return scddReturnBO;
    }

    @Override
    public DdxxDTO cxdd(String ddbh) {
        return null;
    }
}
