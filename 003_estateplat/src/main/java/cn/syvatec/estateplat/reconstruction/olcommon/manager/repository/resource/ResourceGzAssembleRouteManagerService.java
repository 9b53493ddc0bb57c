/*
 * Declares the contract for filling a GzAssembleResultBO from a GzAssembleParamBO by turning the
 * current page's configured rule into route data such as resources and organizations.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.manager.repository.resource;

import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.gz.GzAssembleParamBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.gz.GzAssembleResultBO;

public interface ResourceGzAssembleRouteManagerService {

    /**
     * 转译组装路由数据  资源 机构 等
     * @param pramBO
     * @param managerBO
     */
    void assemble(GzAssembleParamBO pramBO, GzAssembleResultBO managerBO);
}
