/*
 * Contract for one matching rule: it takes a CheckInfo and a BdcXm and returns a CheckInfo, and it
 * carries an interface code from InterfaceCode.
 */
package cn.syvatec.estateplat.currency.service.check;

import cn.syvatec.estateplat.currency.core.model.check.CheckInfo;
import cn.syvatec.estateplat.register.core.common.service.InterfaceCode;
import cn.syvatec.estateplat.model.server.core.BdcXm;

/**
 * 外网匹配服务
 */

public interface WwZfCheckService extends InterfaceCode {
    CheckInfo check(CheckInfo checkInfo, BdcXm bdcXm);
}
