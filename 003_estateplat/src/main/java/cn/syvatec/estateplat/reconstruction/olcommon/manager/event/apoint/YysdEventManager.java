/*
 * Declares the time-slot query contract; YysdEventManagerImpl routes calls through it to
 * region-specific beans such as YysdSzEventManagerImpl, chosen by bean name.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.manager.event.apoint;

import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.ResultMainBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.yyxx.params.YysdQueryParamsBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.yyxx.reuslt.YysdResultBO;

import java.util.List;

public interface YysdEventManager {

    /**
     * 查询预约时段
     * @param paramsBO
     * @param qydm
     * @return
     */
    ResultMainBO<List<YysdResultBO>> queryYysd(YysdQueryParamsBO paramsBO, String qydm);

}
