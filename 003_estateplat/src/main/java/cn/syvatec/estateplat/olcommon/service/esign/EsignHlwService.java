/*
 * Declares a single call that turns a RequestMainEntity into a raw Map.
 */
package cn.syvatec.estateplat.olcommon.service.esign;

import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;

import java.util.Map;

/**
 * @className: EsignHlwService
 */
public interface EsignHlwService {


    Map queryYqHlwUrl(RequestMainEntity requestMainEntity);
}
