/*
 * Contract for one appointment check: it takes the appointment's parameters and returns a result
 * whose code 0000 means the check passed.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.manager.repository.apoint;

import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.yyxx.params.YyxxCheckParamsBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.yyxx.reuslt.YyxxCheckResultBO;

public interface YyxxCheckManager {
    /**
     * @description: 预约校验
     **/
    YyxxCheckResultBO check(YyxxCheckParamsBO paramsBO);
}
