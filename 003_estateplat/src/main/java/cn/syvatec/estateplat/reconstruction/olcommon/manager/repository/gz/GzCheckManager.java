/*
 * Contract for one rule check: it takes the check parameters, including the rule settings, and
 * returns a result whose code the router compares with "0000".
 */
package cn.syvatec.estateplat.reconstruction.olcommon.manager.repository.gz;

import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.gz.GzCheckParamsBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.gz.GzCheckResultBO;

public interface GzCheckManager {

    /**
     * 规则检验服务接口
     *
     * @param checkParam 规则检验参数
     */
    public GzCheckResultBO check(GzCheckParamsBO checkParam);
}
