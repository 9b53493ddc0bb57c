/*
 * Declares update and insert operations for appointment records.
 */
package cn.syvatec.estateplat.olcommon.service.intercept;

import cn.syvatec.estateplat.register.common.entity.GxyyYyxx;

/**
 * 上传上报接口
 */
public interface GxYyYyxxAopInterceptService {

    public void updateGxyyYyxx(GxyyYyxx yyxx);

    /**
     * 上传上报接口
     * @param gxyyYyxx
     */
    public void insertGxYyxx(GxyyYyxx gxyyYyxx);
}
