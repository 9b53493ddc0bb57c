/*
 * Declares one call that takes a sqxxid and a ResquestQsrrzdz and returns a raw Map.
 */
package cn.syvatec.estateplat.olcommon.service.esign;

import cn.syvatec.estateplat.olcommon.entity.esign.jshsl.ResquestQsrrzdz;

import java.util.Map;

/**
 * @className: EsignCurrencyGrrzService
 */
public interface EsignCurrencyGrrzService {
    Map getGrrzdz(String sqxxid, ResquestQsrrzdz resquestQsrrzdz);
}
