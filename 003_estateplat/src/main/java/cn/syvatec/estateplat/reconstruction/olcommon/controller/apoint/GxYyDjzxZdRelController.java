/*
 * Maps endpoints over GxYyDjzxZdRelDTO relation records. Each endpoint converts the request's data
 * payload into one DTO, or a list of them, and delegates to GxYyDjzxZdRelService. The query
 * endpoints (select, page, select-by-djzx) answer "0000" with whatever the service returns. The
 * write endpoints (save-or-update, delete and save-batch) act only when the head role is 1;
 * otherwise they reply "2333" with an empty map. No state is shared between calls beyond the
 * injected service.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.controller.apoint;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.reconstruction.olcommon.common.base.ResultPageModel;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.yyxx.GxYyDjzxZdRelDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apoint.GxYyDjzxZdRelService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.google.common.collect.Maps;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * @description ：登簿中心关联宗地关联表接口
 */
@RestController
@RequestMapping(value = "/api/djzx-zd-rel/v3")
public class GxYyDjzxZdRelController {

    @Resource
    private GxYyDjzxZdRelService gxYyDjzxZdRelService;
    /**
     * @description 查询登簿中心关联宗地基础信息列表
     */
    @RequestMapping(value = "/select")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity queryDjzxZdRelList(@RequestBody RequestMainEntity requestData) {
        String code = "0000";
        GxYyDjzxZdRelDTO gxYyDjzxZdRelDTO = PublicUtil.getBeanByJsonObj(requestData.getData(),
                GxYyDjzxZdRelDTO.class);
        List<GxYyDjzxZdRelDTO> list = gxYyDjzxZdRelService.queryGxYyDjzxZdRel(gxYyDjzxZdRelDTO);
        return new ResponseMainEntity(code, list);
    }

    /**
     * @param requestMainEntity 登簿中心关联宗地关联信息查询条件
     * @description 分页查询登簿中心关联宗地关联信息
     */
    @ResponseBody
    @CheckAccessToken
    @RequestMapping(value = "/page")
    public ResponseMainEntity queryDjzxZdRelByPage(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        GxYyDjzxZdRelDTO gxYyDjzxZdRelDTO = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), GxYyDjzxZdRelDTO.class);
        // Paging delegates to queryDjzxZdRelJoinZdByPage, a different service method from the one
        // behind /select. A change to how records are filtered may need to be made on both paths.
        ResultPageModel resultPageModel = gxYyDjzxZdRelService.queryDjzxZdRelJoinZdByPage(gxYyDjzxZdRelDTO);
        return new ResponseMainEntity(code,resultPageModel);
    }

    /**
     * @param requestMainEntity 保存-修改登簿中心关联宗地关联信息
     * @description 保存-修改登簿中心关联宗地关联信息
     */
    @ResponseBody
    @CheckAccessToken
    @RequestMapping(value = "/save-or-update")
    public ResponseMainEntity saveOrUpdateDjzxZdRel(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        Integer roleHead= requestMainEntity.getHead().getRole();
        // The payload is parsed only after the role check passes, so a caller without role 1 is
        // rejected without its data being converted.
        if(roleHead == 1){
            GxYyDjzxZdRelDTO gxYyDjzxZdRelDTO = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), GxYyDjzxZdRelDTO.class);
            gxYyDjzxZdRelService.saveOrUpdateDjzxZdRel(gxYyDjzxZdRelDTO);
        }else{
            code = "2333";
        }
        return new ResponseMainEntity(code, Maps.newHashMap());
    }

    /**
     * @param requestMainEntity 登簿中心关联宗地关联表信息
     * @description 删除登簿中心关联宗地关联表信息
     */
    @ResponseBody
    @CheckAccessToken
    @RequestMapping(value = "/delete")
    public ResponseMainEntity deleteDjzxZdRel(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        Integer roleHead= requestMainEntity.getHead().getRole();
        if(roleHead == 1){
            GxYyDjzxZdRelDTO gxYyDjzxZdRelDTO = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), GxYyDjzxZdRelDTO.class);
            // The service's return value replaces "0000", so the reported code is whatever
            // deleteDjzxZdRel decides.
            code = gxYyDjzxZdRelService.deleteDjzxZdRel(gxYyDjzxZdRelDTO);
        }else{
            code = "2333";
        }
        return new ResponseMainEntity(code, Maps.newHashMap());
    }

    /**
     * @param requestMainEntity 查询条件
     * @description 根据登簿中心查询所关联宗地信息
     */
    @ResponseBody
    @CheckAccessToken
    @RequestMapping(value = "/select-by-djzx")
    public ResponseMainEntity queryBydDjzx(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        GxYyDjzxZdRelDTO gxYyDjzxZdRelDTO = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), GxYyDjzxZdRelDTO.class);
        // This endpoint takes the same DTO type as the other queries but routes it to
        // queryBydDjzx. Which fields act as filters is left to that service method.
        List<GxYyDjzxZdRelDTO> relDTOList = gxYyDjzxZdRelService.queryBydDjzx(gxYyDjzxZdRelDTO);
        return new ResponseMainEntity(code, relDTOList);
    }

    /**
    * @description 批量保存登簿中心关联宗地信息
    */
    @ResponseBody
    @CheckAccessToken
    @RequestMapping(value = "/save-batch")
    public ResponseMainEntity saveBatch(@RequestBody RequestMainEntity requestMainEntity){
        String code = "0000";
        Integer roleHead= requestMainEntity.getHead().getRole();
        if(roleHead == 1){
            // save-batch expects data to be a JSON array and uses getBeanListByJsonArray. Every
            // other endpoint here expects a single object. The whole list goes to the service in
            // one call.
            List<GxYyDjzxZdRelDTO> gxYyDjzxZdRelDTOList = PublicUtil.getBeanListByJsonArray(requestMainEntity.getData(),GxYyDjzxZdRelDTO.class);
            gxYyDjzxZdRelService.saveBatch(gxYyDjzxZdRelDTOList);
        }else{
            code = "2333";
        }
        // The batch result is not inspected, so a role 1 caller gets "0000" whenever saveBatch
        // returns without throwing.
        return new ResponseMainEntity(code, Maps.newHashMap());
    }
}
