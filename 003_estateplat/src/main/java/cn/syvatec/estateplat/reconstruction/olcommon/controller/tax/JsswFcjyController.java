/*
 * Groups the tax-payment endpoints under /api/v2/jsswFcjyModel, each one token-checked. Every
 * endpoint follows the same pattern. It reads the user GUID from the envelope head and logs it
 * with the raw data. It binds the data to an endpoint-specific request DTO and, when binding
 * produced a DTO, sets the GUID on it; for gmfdzsp and ykjwszm it also sets the caller's origin
 * and an olcommon URL derived from the servlet request. It then delegates to JsswFcjyService. Six
 * endpoints return the service's DTO under a fixed "0000", while xxyzsfjs returns whatever code
 * the service gives, with an empty map as data.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.controller.tax;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.util.UrlUtils;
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
import cn.syvatec.estateplat.reconstruction.olcommon.service.tax.JsswFcjyService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/api")
@Api("jsswFcjyModel")
public class JsswFcjyController {
    /**
     * Shared by all endpoints for one info line per request, in the form path, user GUID, raw
     * data.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(JsswFcjyController.class);
    @Autowired
    JsswFcjyService jsswFcjyService;


    /**
     * 方法描述：房产交易应缴款列表
     */
    @ResponseBody
    @RequestMapping(value = "/v2/jsswFcjyModel/fcjyyjklb")
    @CheckAccessToken
    @ApiOperation(value = "房产交易应缴款列表", notes = "", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity fcjyyjklb(@RequestBody RequestMainEntity requestMainEntity) {
        // The GUID is taken from the head and set after binding, so it overwrites any userGuid the
        // data itself supplied.
        String userGuid = requestMainEntity.getHead().getUserGuid();
        LOGGER.info("/v2/jsswFcjyModel/fcjyyjklb,:{},:{}",userGuid,requestMainEntity.getData());
        String code = "0000";
        RequestFcjyyjklbDTO requestFcjyyjklbDTO = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),RequestFcjyyjklbDTO.class);
        // If binding yields null, the GUID is not set and the service receives null.
        if(requestFcjyyjklbDTO != null){
            requestFcjyyjklbDTO.setUserGuid(userGuid);
        }
        ResponseFcjyyjklbDTO responseFcjyyjklbDTO = jsswFcjyService.fcjyyjklb(requestFcjyyjklbDTO);
        // The code is fixed at "0000"; a null response DTO is still wrapped with it.
        return new ResponseMainEntity(code, responseFcjyyjklbDTO);
    }

    /**
     * 方法描述：房产交易缴款二维码获取
     */
    @ResponseBody
    @RequestMapping(value = "/v2/jsswFcjyModel/fcjyjkewmhq")
    @CheckAccessToken
    @ApiOperation(value = "房产交易缴款二维码获取", notes = "", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity fcjyjkewmhq(@RequestBody RequestMainEntity requestMainEntity) {
        String userGuid = requestMainEntity.getHead().getUserGuid();
        LOGGER.info("/v2/jsswFcjyModel/fcjyjkewmhq,:{},:{}",userGuid,requestMainEntity.getData());
        String code = "0000";
        // Binds to RequestFcjyjkewmhqDTO, the same request type that fcjyjkjgcx uses.
        RequestFcjyjkewmhqDTO requestFcjyjkewmhqDTO = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),RequestFcjyjkewmhqDTO.class);
        if(requestFcjyjkewmhqDTO != null){
            requestFcjyjkewmhqDTO.setUserGuid(userGuid);
        }
        ResponseFcjyjkewmhqDTO responseFcjyjkewmhqDTO = jsswFcjyService.fcjyjkewmhq(requestFcjyjkewmhqDTO);
        // As in fcjyyjklb, the service result is wrapped unchanged under "0000".
        return new ResponseMainEntity(code, responseFcjyjkewmhqDTO);
    }

    /**
     * 方法描述：缴款结果查询
     */
    @ResponseBody
    @RequestMapping(value = "/v2/jsswFcjyModel/fcjyjkjgcx")
    @CheckAccessToken
    @ApiOperation(value = "缴款结果查询", notes = "", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity fcjyjkjgcx(@RequestBody RequestMainEntity requestMainEntity) {
        String userGuid = requestMainEntity.getHead().getUserGuid();
        LOGGER.info("/v2/jsswFcjyModel/fcjyjkjgcx,:{},:{}",userGuid,requestMainEntity.getData());
        String code = "0000";
        // Reuses RequestFcjyjkewmhqDTO, so the result query accepts the same fields as the QR-code
        // request, while the service returns a different response type.
        RequestFcjyjkewmhqDTO requestFcjyjkewmhqDTO = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),RequestFcjyjkewmhqDTO.class);
        if(requestFcjyjkewmhqDTO != null){
            requestFcjyjkewmhqDTO.setUserGuid(userGuid);
        }
        ResponseFcjyjkjgcxDTO responseFcjyjkjgcxDTO = jsswFcjyService.fcjyjkjgcx(requestFcjyjkewmhqDTO);
        // The code stays "0000" whatever the query result is; any paid or unpaid state can only
        // come through the response DTO.
        return new ResponseMainEntity(code, responseFcjyjkjgcxDTO);
    }


    /**
     * 方法描述：查询购买方电子税票PDF（昆山）
     */
    @ResponseBody
    @RequestMapping(value = "/v2/jsswFcjyModel/gmfdzsp")
    @CheckAccessToken
    @ApiOperation(value = "查询购买方电子税票PDF（昆山）", notes = "", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity gmfdzsp(@RequestBody RequestMainEntity requestMainEntity, HttpServletRequest request) {
        String userGuid = requestMainEntity.getHead().getUserGuid();
        LOGGER.info("/v2/jsswFcjyModel/gmfdzsp,:{},:{}",userGuid,requestMainEntity.getData());
        String code = "0000";
        // Origin is read from the head, not the data, and is only set on the DTO when binding
        // succeeded.
        String origin = requestMainEntity.getHead().getOrigin();
        RequestKsDzspPdfDTO requestKsDzspPdfDTO = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),RequestKsDzspPdfDTO.class);
        if(requestKsDzspPdfDTO != null){
            // The olcommon URL is derived from the incoming servlet request by UrlUtils; this is
            // the only use of the HttpServletRequest parameter. The three setters run only when
            // the DTO is non-null, so a null DTO reaches the service with none of them set.
            requestKsDzspPdfDTO.setOlcommonUrl(UrlUtils.getOlcommonUrl(request));
            requestKsDzspPdfDTO.setOrigin(origin);
            requestKsDzspPdfDTO.setUserGuid(userGuid);
        }
        ResponseKsDzspPdfDTO responseKsDzspPdfDTO = jsswFcjyService.gmfdzsp(requestKsDzspPdfDTO);
        // The PDF response DTO goes back under "0000" with no check here on whether a file was
        // found.
        return new ResponseMainEntity(code, responseKsDzspPdfDTO);

    }

    /**
     * 方法描述：通用查询已开具完税证明
     */
    @ResponseBody
    @RequestMapping(value = "/v2/jsswFcjyModel/ykjwszm")
    @CheckAccessToken
    @ApiOperation(value = "通用查询已开具完税证明", notes = "", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity ykjwszm(@RequestBody RequestMainEntity requestMainEntity, HttpServletRequest request) {
        String userGuid = requestMainEntity.getHead().getUserGuid();
        LOGGER.info("/v2/jsswFcjyModel/ykjwszm,:{},:{}",userGuid,requestMainEntity.getData());
        String code = "0000";
        // Mirrors gmfdzsp: the origin comes from the head and is set together with the URL and
        // GUID.
        String origin = requestMainEntity.getHead().getOrigin();
        RequestTyWszmDTO requestTyWszmDTO = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),RequestTyWszmDTO.class);
        if(requestTyWszmDTO != null){
            // Needs the HttpServletRequest for the same reason as gmfdzsp, to derive the olcommon
            // URL.
            requestTyWszmDTO.setOlcommonUrl(UrlUtils.getOlcommonUrl(request));
            requestTyWszmDTO.setOrigin(origin);
            requestTyWszmDTO.setUserGuid(userGuid);
        }
        ResponseTyWszmDTO responseTyWszmDTO = jsswFcjyService.ykjwszm(requestTyWszmDTO);
        // The certificate result is wrapped under "0000" unchanged.
        return new ResponseMainEntity(code, responseTyWszmDTO);
    }

    /**
     * 方法描述：通用查询已开具完税凭证类型（列表）
     */
    @ResponseBody
    @RequestMapping(value = "/v2/jsswFcjyModel/ykjwspz")
    @CheckAccessToken
    @ApiOperation(value = "通用查询已开具完税凭证类型（列表）", notes = "", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity ykjwspz(@RequestBody RequestMainEntity requestMainEntity) {
        String userGuid = requestMainEntity.getHead().getUserGuid();
        LOGGER.info("/v2/jsswFcjyModel/ykjwspz,:{},:{}",userGuid,requestMainEntity.getData());
        String code = "0000";
        // Unlike the PDF and certificate endpoints, this list query sets only the GUID, not the
        // origin or the olcommon URL.
        RequestTyWspzlxDTO requestTyWspzlxDTO = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),RequestTyWspzlxDTO.class);
        if(requestTyWspzlxDTO != null){
            requestTyWspzlxDTO.setUserGuid(userGuid);
        }
        ResponseTyWspzlxDTO responseTyWspzlxDTO = jsswFcjyService.ykjwspz(requestTyWspzlxDTO);
        // The list DTO is returned under "0000" even when it is empty or null.
        return new ResponseMainEntity(code, responseTyWspzlxDTO);

    }

    /**
     * 方法描述：线下验证是否缴税
     */
    @ResponseBody
    @RequestMapping(value = "/v2/jsswFcjyModel/xxyzsfjs")
    @CheckAccessToken
    @ApiOperation(value = "线下验证是否缴税", notes = "", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity xxyzsfjs(@RequestBody RequestMainEntity requestMainEntity) {
        String userGuid = requestMainEntity.getHead().getUserGuid();
        LOGGER.info("/v2/jsswFcjyModel/xxyzsfjs,:{},:{}",userGuid,requestMainEntity.getData());
        // No code variable is prepared here, because this is the one endpoint whose code comes
        // from the service.
        RequestXxYzSfjsDTO requestXxYzSfjsDTO = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),RequestXxYzSfjsDTO.class);
        if(requestXxYzSfjsDTO != null){
            requestXxYzSfjsDTO.setUserGuid(userGuid);
        }
        // The service's string becomes the response code directly, so success or failure of the
        // offline check is carried only by this code.
        String code = jsswFcjyService.xxyzsfjs(requestXxYzSfjsDTO);
        // The data is a new empty HashMap rather than null, so callers always receive an object in
        // the data field.
        return new ResponseMainEntity(code, new HashMap(1));
    }


}
