/*
 * Exposes HTTP endpoints that turn the JSON data part of a RequestMainEntity into a GxYyDjzxDTO
 * and hand it to GxYyDjzxService for listing, paging, saving and deleting. The two reads answer
 * "0000" with the service result. The two writes first check the role in the request head and call
 * the service only when it equals 1; otherwise they answer "2333" with an empty map. The
 * controller keeps no state beyond the injected service.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.controller.apoint;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.reconstruction.olcommon.common.base.ResultPageModel;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.yyxx.GxYyDjzxDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apoint.GxYyDjzxService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.google.common.collect.Maps;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @description ：登簿中心基本信息接口
 */
@RequestMapping(value = "/api/djzx/v3")
@Controller
public class GxYyDjzxController {

    @Autowired
    GxYyDjzxService gxYyDjzxService;
    /**
     * @description 登簿中心基本信息查询列表
     */
    @RequestMapping(value = "/select")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity queryGxYyDjzx(@RequestBody RequestMainEntity requestData) {
        // The code is fixed at "0000" and no branch changes it, so this endpoint reports nothing
        // but success when it returns normally.
        String code = "0000";
        GxYyDjzxDTO gxYyDjzxDTO = PublicUtil.getBeanByJsonObj(requestData.getData(),
                GxYyDjzxDTO.class);
        List<GxYyDjzxDTO> gxYyDjzxDTOList = gxYyDjzxService.queryGxYyDjzx(gxYyDjzxDTO);
        return new ResponseMainEntity(code, gxYyDjzxDTOList);
    }

    /**
     * @param requestMainEntity 登簿中心信息查询条件
     * @description 分页查询登簿中心信息
     */
    @ResponseBody
    @CheckAccessToken
    @RequestMapping(value = "/page")
    public ResponseMainEntity queryGxYyDjzxByPage(@RequestBody RequestMainEntity requestMainEntity) {
        GxYyDjzxDTO gxYyDjzxDTO = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), GxYyDjzxDTO.class);
        ResultPageModel resultPageModel = gxYyDjzxService.queryGxYyDjzxByPage(gxYyDjzxDTO);
        return new ResponseMainEntity("0000",resultPageModel);
    }

    /**
     * @param requestMainEntity 保存修改登簿中心信息参数
     * @description 保存修改登簿中心信息，仅角色为1时可操作
     */
    @ResponseBody
    @CheckAccessToken
    @RequestMapping(value = "/save-or-update")
    public ResponseMainEntity saveOrUpdateDjzx(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        // The body is parsed before the role check, so a caller without role 1 still has its data
        // converted, and the result is then discarded.
        GxYyDjzxDTO gxYyDjzxDTO = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), GxYyDjzxDTO.class);
        Integer roleHead= requestMainEntity.getHead().getRole();
        if(roleHead == 1){
            gxYyDjzxService.saveOrUpdateDjzx(gxYyDjzxDTO);
        }else{
            code = "2333";
        }
        // The reply body is an empty map in both branches, so callers learn the outcome only from
        // the code.
        return new ResponseMainEntity(code, Maps.newHashMap());
    }

    /**
     * @param requestMainEntity 登簿中心信息
     * @description 删除登簿中心基础信息
     */
    @ResponseBody
    @CheckAccessToken
    @RequestMapping(value = "/delete")
    public ResponseMainEntity deleteDjzx(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        GxYyDjzxDTO gxYyDjzxDTO = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), GxYyDjzxDTO.class);
        Integer roleHead= requestMainEntity.getHead().getRole();
        if(roleHead == 1){
            // Unlike save-or-update, the status comes from the service, so a role 1 delete can
            // report a code other than "0000" if the service returns one.
            code = gxYyDjzxService.deleteDjzx(gxYyDjzxDTO);
        }else{
            code = "2333";
        }
        return new ResponseMainEntity(code, Maps.newHashMap());
    }
}
