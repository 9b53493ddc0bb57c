/*
 * Receives attachment-information requests under /api/v2/apply/saveModel and delegates each one to
 * FjxxSaveService. Each endpoint first converts the data part of the common request envelope into
 * a DTO or map. yfjxx and deleteAutoSaveFjxx return only the status code the service produces,
 * with an empty data map. saveJyhtFjxx adds caller context from the request head and the servlet
 * request to its DTO before saving, and returns the service's result object under code 0000.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.controller.apply;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.util.UrlUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.jyht.RequestJyhtFjxxDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.jyht.ResponseJyhtFjxxDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sqxx.RequestSaveYfjxxDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apply.FjxxSaveService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.google.common.collect.Maps;

import io.swagger.annotations.ApiOperation;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @description 处理保存附件信息的接口
 */
@RequestMapping(value = "/api")
@Controller
public class FjxxSaveController {

    private static final Logger LOGGER = LoggerFactory.getLogger(FjxxSaveController.class);

    @Autowired
    private FjxxSaveService fjxxSaveService;

    /**
     * 保存原附件信息
     *
     * @return ResponseMainEntity
     */
    @ResponseBody
    @CheckAccessToken
    @PostMapping(value = "/v2/apply/saveModel/yfjxx")
    @ApiOperation(value = "保存原附件信息", notes = "保存原附件信息")
    public ResponseMainEntity yfjxx(@RequestBody RequestMainEntity requestMainEntity) {
        // The envelope's data is converted to the save DTO without any checks; validation is left
        // to the service.
        RequestSaveYfjxxDTO requestSaveYfjxxDTO = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), RequestSaveYfjxxDTO.class);
        // The service's status string becomes the response code unchanged.
        String code = fjxxSaveService.saveFjxxByYslbh(requestSaveYfjxxDTO);
        return new ResponseMainEntity(code, new HashMap(1));
    }

    /**
     * 删除自动保存的附件信息
     *
     * @return ResponseMainEntity
     */
    @ResponseBody
    @CheckAccessToken
    @RequestMapping(value = "/v2/apply/saveModel/deleteAutoSaveFjxx")
    public ResponseMainEntity deleteAutoSaveFjxx(@RequestBody RequestMainEntity requestMainEntity) {
        // The raw parameter map is forwarded untouched, so its keys are defined by the service.
        Map paramMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String code = fjxxSaveService.deleteAutoSaveFjxx(paramMap);
        return new ResponseMainEntity(code, Maps.newHashMap());
    }

    /**
     * 保存交易合同-附件信息（昆山）
     *
     * @return ResponseMainEntity
     */
    @ResponseBody
    @CheckAccessToken
    @RequestMapping(value = "/v2/apply/saveModel/saveJyhtFjxx")
    @ApiOperation(value = "保存交易合同附件信息（昆山）", notes = "", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity saveJyhtFjxx(@RequestBody RequestMainEntity requestMainEntity, HttpServletRequest request) {
        // The DTO may be null when the envelope has no usable data; that case is handled below.
        RequestJyhtFjxxDTO requestJyhtFjxxDTO = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), RequestJyhtFjxxDTO.class);
        String userGuid = requestMainEntity.getHead().getUserGuid();
        // The raw data is logged before the null check, so even requests that arrive empty leave a
        // trace with the user.
        LOGGER.info("/v2/apply/saveModel/saveJyhtFjxx,:{},:{}", userGuid, requestMainEntity.getData());
        // A missing DTO is replaced with an empty one so that the setters below cannot fail; the
        // service still runs, carrying only the context fields.
        if (requestJyhtFjxxDTO == null) {
            requestJyhtFjxxDTO = new RequestJyhtFjxxDTO();
        }
        String origin = requestMainEntity.getHead().getOrigin();
        // The user, the service URL and the origin come from the server side and the head, and
        // overwrite any values supplied in the data.
        requestJyhtFjxxDTO.setUserGuid(userGuid);
        // The URL is derived from the incoming servlet request by UrlUtils.getOlcommonUrl.
        requestJyhtFjxxDTO.setOlcommonUrl(UrlUtils.getOlcommonUrl(request));
        requestJyhtFjxxDTO.setOrigin(origin);
        ResponseJyhtFjxxDTO data = fjxxSaveService.saveJyhtFjxx(requestJyhtFjxxDTO);
        // Code 0000 is returned whenever the service call returns, together with its result DTO.
        return new ResponseMainEntity("0000", data);
    }
}
