/*
 * Declares one operation that examines an application record.
 */
package cn.syvatec.estateplat.olcommon.service.intercept;

import cn.syvatec.estateplat.register.common.entity.Sqxx;

/**
 * 上传上报接口
 */
public interface GxYySqxxAopInterceptService {

    public void examineSqxx(Sqxx sqxx);

}
