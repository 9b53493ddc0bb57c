/*
 * Declares one URL query from a RequestMainEntity and one String-returning call keyed by a qsrw
 * id, sqxxid and qlrzjh.
 */
package cn.syvatec.estateplat.olcommon.service.esign;

import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;

import java.util.Map;

/**
 * @className: EsignHljzwfwService
 */
public interface EsignHljzwfwService {
    Map queryYqHljzwfwqzUrl(RequestMainEntity requestMainEntity);

    /**
     * QsrwId is a boxed Long, so null can be passed where a primitive would refuse it.
     */
    String updateSqxxHqSfqzSaveFj(Long QsrwId, String sqxxid, String qlrzjh);
}
