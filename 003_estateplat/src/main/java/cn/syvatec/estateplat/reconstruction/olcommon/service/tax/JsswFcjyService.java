/*
 * Declares seven operations. Each takes one request DTO; six return a response DTO, while xxyzsfjs
 * answers a plain String. None of them takes a region code or an interface setting, so any choice
 * of address is left to the implementation.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.tax;

import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sw.RequestXxYzSfjsDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sw.pzkjwsxx.RequestKsDzspPdfDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sw.pzkjwsxx.RequestTyWspzlxDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sw.pzkjwsxx.RequestTyWszmDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sw.pzkjwsxx.ResponseKsDzspPdfDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sw.pzkjwsxx.ResponseTyWspzlxDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sw.pzkjwsxx.ResponseTyWszmDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.tax.RequestFcjyjkewmhqDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.tax.RequestFcjyyjklbDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.tax.ResponseFcjyjkewmhqDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.tax.ResponseFcjyjkjgcxDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.tax.ResponseFcjyyjklbDTO;

/**
 * The service that JsswFcjyServiceImpl implements (its methods as it has them).
 */
public interface JsswFcjyService {

    ResponseFcjyyjklbDTO fcjyyjklb(RequestFcjyyjklbDTO requestFcjyyjklbDTO);

    ResponseFcjyjkewmhqDTO fcjyjkewmhq(RequestFcjyjkewmhqDTO requestFcjyjkewmhqDTO);

    /**
     * Takes the same request type as fcjyjkewmhq, so both accept one set of request fields and
     * differ only in their response type.
     */
    ResponseFcjyjkjgcxDTO fcjyjkjgcx(RequestFcjyjkewmhqDTO requestFcjyjkewmhqDTO);

    ResponseKsDzspPdfDTO gmfdzsp(RequestKsDzspPdfDTO requestKsDzspPdfDTO);

    ResponseTyWszmDTO ykjwszm(RequestTyWszmDTO requestTyWszmDTO);

    ResponseTyWspzlxDTO ykjwspz(RequestTyWspzlxDTO requestTyWspzlxDTO);

    /**
     * Its result is a bare String rather than a DTO, so callers read it directly.
     */
    String xxyzsfjs(RequestXxYzSfjsDTO requestXxYzSfjsDTO);
}
