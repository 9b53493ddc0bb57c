/*
 * Handles token-checked booking endpoints under /api/yyxx/v3 backed by GxYyYyxxService. Each
 * handler binds the body's data to a GxYyYyxxDTO and answers "0001" with an empty map when that
 * binding yields null. Identity comes from the request head rather than the payload. The head's
 * user guid overwrites the DTO's yyrbs before save, cancel and query-info, and before the paged
 * query when the role is 2. save, cancel and query-info also call getLoginUserInfo with the head's
 * guid and role before binding the payload.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.controller.apoint;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.common.base.ResultPageModel;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.yyxx.GxYyYyxxDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apoint.GxYyYyxxService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.google.common.collect.Maps;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Controller - 预约信息接口
 */
@RestController
@RequestMapping(value = "/api/yyxx/v3")
public class GxYyYyxxController {
    @Resource
    GxYyYyxxService gxYyYyxxService;
    @Autowired
    LoginModelServiceImpl loginModelService;

    /**
     * 分页查询预约信息
     */
    @RequestMapping(value = "/page")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity queryYyxxListByPage(@RequestBody RequestMainEntity requestData) {
        String code = "0000";
        // 获取分页查询参数
        GxYyYyxxDTO queryParams = PublicUtil.getBeanByJsonObj(requestData.getData(), GxYyYyxxDTO.class);
        // A null binding, for example a missing data section, stops here with "0001" before any
        // service call.
        if (queryParams == null) {
            return new ResponseMainEntity("0001", Maps.newHashMap());
        }
        // 角色为2时只查询当前用户的数据
        if (2 == requestData.getHead().getRole().intValue()) {
            queryParams.setYyrbs(requestData.getHead().getUserGuid());
        }
        ResultPageModel<GxYyYyxxDTO> resultPageModel = gxYyYyxxService.queryYyxxListByPage(queryParams);

        return new ResponseMainEntity(code, resultPageModel);
    }

    /**
     * 保存 预约信息
     */
    @RequestMapping(value = "/save")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity save(@RequestBody RequestMainEntity requestData) {
        String code = "0000";
        // This runs before the payload is checked, so the login lookup happens even when the
        // request later returns "0001".
        loginModelService.getLoginUserInfo(requestData.getHead().getUserGuid(), requestData.getHead().getRole());

        GxYyYyxxDTO gxYyYyxxDTO = PublicUtil.getBeanByJsonObj(requestData.getData(), GxYyYyxxDTO.class);
        if (gxYyYyxxDTO == null) {
            return new ResponseMainEntity("0001", Maps.newHashMap());
        }
        // Both the booker guid and yyly come from the head, overriding any values sent in the
        // data.
        gxYyYyxxDTO.setYyrbs(requestData.getHead().getUserGuid());
        gxYyYyxxDTO.setYyly(requestData.getHead().getOrigin());
        GxYyYyxxDTO result = gxYyYyxxService.save(gxYyYyxxDTO);

        return new ResponseMainEntity(code, result);
    }

    /**
     * 取消预约信息
     */
    @RequestMapping(value = "/cancel")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity cancel(@RequestBody RequestMainEntity requestData) {
        String code = "0000";
        loginModelService.getLoginUserInfo(requestData.getHead().getUserGuid(), requestData.getHead().getRole());
        GxYyYyxxDTO gxYyYyxxDTO = PublicUtil.getBeanByJsonObj(requestData.getData(), GxYyYyxxDTO.class);
        if (gxYyYyxxDTO == null) {
            return new ResponseMainEntity("0001", Maps.newHashMap());
        }
        gxYyYyxxDTO.setYyrbs(requestData.getHead().getUserGuid());
        // The cancel outcome code comes from the service and replaces the preset "0000".
        code = gxYyYyxxService.cancel(gxYyYyxxDTO);

        return new ResponseMainEntity(code, Maps.newHashMap());
    }

    /**
     * 查询预约信息
     */
    @RequestMapping(value = "/query-info")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity queryInfo(@RequestBody RequestMainEntity requestData) {
        String code = "0000";
        loginModelService.getLoginUserInfo(requestData.getHead().getUserGuid(), requestData.getHead().getRole());
        GxYyYyxxDTO gxYyYyxxDTO = PublicUtil.getBeanByJsonObj(requestData.getData(), GxYyYyxxDTO.class);
        if (gxYyYyxxDTO == null) {
            return new ResponseMainEntity("0001", Maps.newHashMap());
        }
        // The head's guid is set before the lookup, so the service receives the caller's identity
        // alongside the query fields from the body.
        gxYyYyxxDTO.setYyrbs(requestData.getHead().getUserGuid());
        GxYyYyxxDTO result = gxYyYyxxService.queryInfo(gxYyYyxxDTO);

        return new ResponseMainEntity(code, result);
    }
}
