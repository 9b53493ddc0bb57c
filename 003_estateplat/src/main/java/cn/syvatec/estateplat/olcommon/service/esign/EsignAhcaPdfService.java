/*
 * Declares a single call that turns a RequestMainEntity into a raw Map of results.
 */
package cn.syvatec.estateplat.olcommon.service.esign;

import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;

import java.util.Map;

/**
 * @className: EsignAhcaPdfService
 */

public interface EsignAhcaPdfService {
    Map queryYqAhcaPdfUrl(RequestMainEntity requestMainEntity);
}
