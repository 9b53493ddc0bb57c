package cn.syvatec.estateplat.currency.service.dzzz;

import cn.syvatec.estateplat.currency.core.model.dzzz.BdcDzzz;
import cn.syvatec.estateplat.register.core.common.service.InterfaceCode;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.BdcZs;

/**
 * 初始化证照业务信息
 */

public interface ZzDzzzxxService extends InterfaceCode {
    /**
     * 初始化证照业务信息
     *
     * @return
     */
    public BdcDzzz initBdcDzzz(BdcXm bdcXm, BdcZs bdcZs);
}
