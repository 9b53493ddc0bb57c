/*
 * Contract for passing a request whose origin contains YL to an authentication service and
 * returning its reply as text.
 */
package cn.syvatec.estateplat.olcommon.service.send;

import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;

public interface HlwSendService {

    /**
     * @param requestMainEntity
     * @return java.lang.String
     * @description: 请求来源包含YL时调用认证服务并返回结果
     */
    String ykqQueryTz(RequestMainEntity  requestMainEntity);
}
