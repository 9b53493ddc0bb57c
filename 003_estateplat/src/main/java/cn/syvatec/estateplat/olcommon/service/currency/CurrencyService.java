/*
 * Contract for attachment upload and download by acceptance number, and for three pass-through
 * queries about tax-related records. All five take the platform's common request envelope.
 */
package cn.syvatec.estateplat.olcommon.service.currency;

import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;

public interface CurrencyService {

    void uploadFj(RequestMainEntity requestData);

    ResponseMainEntity fjxz(RequestMainEntity requestData);

    ResponseMainEntity queryQsxx(RequestMainEntity requestData);

    ResponseMainEntity createByQsrwid(RequestMainEntity requestData);

    ResponseMainEntity queryQswjByQswjid(RequestMainEntity requestData);
}
