/*
 * Contract for one rule assembly step: it reads the request and its rule settings and writes
 * filter values into the given result object.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.manager.repository.gz;

import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.gz.GzAssembleParamBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.gz.GzAssembleResultBO;

public interface GzAssembleManager {

    /**
     * 规则组装服务接口
     */
    void assemble(GzAssembleParamBO pramBO, GzAssembleResultBO resultBO);
}
