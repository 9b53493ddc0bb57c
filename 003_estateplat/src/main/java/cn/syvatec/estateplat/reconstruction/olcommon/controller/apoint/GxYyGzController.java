/*
 * Serves GxYyGzDTO records through GxYyGzService with paging, save-or-update, delete and upload,
 * each parsing the payload into the DTO first. Any token holder may page. The three writes run
 * only when the request head role equals 1 and otherwise reply "2333" with an empty map. Delete
 * and upload pass through the status string the service returns, while save-or-update reports
 * "0000" once the service returns.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.controller.apoint;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.reconstruction.olcommon.common.base.ResultPageModel;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.yyxx.GxYyGzDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apoint.GxYyGzService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.google.common.collect.Maps;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @description ：预约规则接口
 */
@Controller
@RequestMapping(value = "/api/yygz/v3")
public class GxYyGzController {

    @Autowired
    private GxYyGzService gxYyGzService;

    /**
     * @param requestMainEntity 请求参数条件
     * @description 分页查询预约规则信息
     */
    @ResponseBody
    @CheckAccessToken
    @RequestMapping(value = "/page")
    public ResponseMainEntity queryGxYyGzByPage(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        GxYyGzDTO gxYyGzDTO = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), GxYyGzDTO.class);
        // Any paging fields ride inside the DTO and are interpreted by the service. The controller
        // only wraps the returned ResultPageModel with "0000".
        ResultPageModel resultPageModel = gxYyGzService.queryGxYyGzByPage(gxYyGzDTO);
        return new ResponseMainEntity(code,resultPageModel);
    }

    /**
     * @param requestMainEntity 保存-修改预约规则信息
     * @description 保存-修改预约规则信息
     */
    @ResponseBody
    @CheckAccessToken
    @RequestMapping(value = "/save-or-update")
    public ResponseMainEntity saveOrUpdateGxYyGz(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        Integer roleHead= requestMainEntity.getHead().getRole();
        if(roleHead == 1){
            // Parsing sits inside the role branch, so for other roles the body is never read.
            GxYyGzDTO gxYyGzDTO = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), GxYyGzDTO.class);
            // The service's result is ignored here, unlike delete and upload below, where it
            // becomes the response code.
            gxYyGzService.saveOrUpdateGxYyGz(gxYyGzDTO);
        }else{
            code = "2333";
        }
        return new ResponseMainEntity(code, Maps.newHashMap());
    }

    /**
     * @param requestMainEntity 预约规则信息
     * @description 删除预约规则信息
     */
    @ResponseBody
    @CheckAccessToken
    @RequestMapping(value = "/delete")
    public ResponseMainEntity deleteGxYyGz(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        Integer roleHead= requestMainEntity.getHead().getRole();
        if(roleHead == 1){
            GxYyGzDTO gxYyGzDTO = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), GxYyGzDTO.class);
            code = gxYyGzService.deleteGxYyGz(gxYyGzDTO);
        }else{
            code = "2333";
        }
        return new ResponseMainEntity(code, Maps.newHashMap());
    }

    /**
     * @param requestMainEntity 预约规则信息
     * @description 上传预约规则信息
     */
    @ResponseBody
    @CheckAccessToken
    @RequestMapping(value = "/upload")
    public ResponseMainEntity uploadYyGz(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        Integer roleHead= requestMainEntity.getHead().getRole();
        if(roleHead == 1){
            GxYyGzDTO gxYyGzDTO = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), GxYyGzDTO.class);
            // Upload arrives as the same JSON body as the other writes, not as a multipart file,
            // and its status is whatever uploadYyGz returns.
            code = gxYyGzService.uploadYyGz(gxYyGzDTO);
        }else{
            code = "2333";
        }
        // Every branch returns an empty map as data, so the code alone carries the outcome.
        return new ResponseMainEntity(code, Maps.newHashMap());
    }
}
