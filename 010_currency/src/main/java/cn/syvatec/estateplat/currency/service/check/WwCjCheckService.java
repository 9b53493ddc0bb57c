/*
 * Contract for one spot-check rule: it takes a CheckInfo and a WwxxParameter and returns a
 * CheckInfo, and each implementation also reports its interface code.
 */
package cn.syvatec.estateplat.currency.service.check;

import cn.syvatec.estateplat.currency.core.model.check.CheckInfo;
import cn.syvatec.estateplat.currency.core.model.wwxx.WwxxParameter;
import cn.syvatec.estateplat.register.core.common.service.InterfaceCode;

/**
 * 外网单个处理抽查接口
 */

public interface WwCjCheckService extends InterfaceCode {
    CheckInfo check(CheckInfo checkInfo,WwxxParameter wwxxParameter);
}
