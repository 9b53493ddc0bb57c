/*
 * Serves token-checked endpoints under /api/yysd/v3 for GxYyYysdDTO records, each delegating to
 * GxYyYysdService. Most handlers bind the body's data section with PublicUtil.getBeanByJsonObj,
 * call the service and wrap the result in a ResponseMainEntity with code "0000". The four changing
 * endpoints are save-or-update, update and the two deletes. They run only when the header role is
 * 1 and otherwise answer "2333". Of these, update and both deletes pass on the service's own code,
 * while save-or-update reports "0000". The /third endpoint returns the service's
 * ResponseMainEntity as is, so the service alone sets its code and data.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.controller.apoint;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.reconstruction.olcommon.common.base.ResultPageModel;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.yyxx.GxYyYysdDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.yyxx.ThridYysdQueryDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.yyxx.ThridYysdResultDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apoint.GxYyYysdService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.google.common.collect.Maps;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/yysd/v3")
public class GxYyYysdController {
    @Autowired
    private GxYyYysdService gxYyYysdService;

    @ResponseBody
    @CheckAccessToken
    @RequestMapping("/page")
    public ResponseMainEntity queryYysdByPage(@RequestBody RequestMainEntity requestMainEntity){
        // Reads need no role check. The service builds the ResultPageModel from the bound DTO, and
        // it is returned as the data.
        String code= "0000";
        GxYyYysdDTO gxYyYysdDTO= PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),GxYyYysdDTO.class);
        ResultPageModel resultPageModel=gxYyYysdService.queryYysdByPage(gxYyYysdDTO);
        return new ResponseMainEntity(code,resultPageModel);
    }

    @ResponseBody
    @CheckAccessToken
    @RequestMapping("/save-or-update")
    public ResponseMainEntity saveOrUpdateYysd(@RequestBody RequestMainEntity requestMainEntity){
        String code= "0000";
        Integer role=requestMainEntity.getHead().getRole();
        // Writes require role 1. The Integer is unboxed here, so a head without a role cannot pass
        // this test.
        if(role==1){
            GxYyYysdDTO gxYyYysdDTO= PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),GxYyYysdDTO.class);
            // Any return value of the service is not read, so a role-1 caller gets "0000" whenever
            // this call completes normally.
            gxYyYysdService.saveOrUpdateYysdmb(gxYyYysdDTO);
        }else{
            code="2333";
        }
        return new ResponseMainEntity(code, Maps.newHashMap());
    }

    @ResponseBody
    @CheckAccessToken
    @RequestMapping("/update")
    public ResponseMainEntity updateYysd(@RequestBody RequestMainEntity requestMainEntity){
        String code= "0000";
        Integer role=requestMainEntity.getHead().getRole();
        if(role==1){
            GxYyYysdDTO gxYyYysdDTO= PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),GxYyYysdDTO.class);
            // Update replaces the preset "0000" with whatever code the service returns.
            code=gxYyYysdService.updateYysd(gxYyYysdDTO);
        }else{
            code="2333";
        }
        return new ResponseMainEntity(code, Maps.newHashMap());
    }

    @ResponseBody
    @CheckAccessToken
    @RequestMapping("/delete-yysdmb")
    public ResponseMainEntity deleteYysdmb(@RequestBody RequestMainEntity requestMainEntity){
        String code= "0000";
        Integer role=requestMainEntity.getHead().getRole();
        if(role==1){
            GxYyYysdDTO gxYyYysdDTO= PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),GxYyYysdDTO.class);
            // Deleting a yysdmb record also takes its result code from the service, as deleteYysd
            // below does.
            code=gxYyYysdService.deleteYysdmb(gxYyYysdDTO);
        }else{
            code="2333";
        }
        return new ResponseMainEntity(code, Maps.newHashMap());
    }

    @ResponseBody
    @CheckAccessToken
    @RequestMapping("/delete-yysd")
    public ResponseMainEntity deleteYysd(@RequestBody RequestMainEntity requestMainEntity){
        String code= "0000";
        Integer role=requestMainEntity.getHead().getRole();
        if(role==1){
            GxYyYysdDTO gxYyYysdDTO= PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),GxYyYysdDTO.class);
            code=gxYyYysdService.deleteYysd(gxYyYysdDTO);
        }else{
            code="2333";
        }
        return new ResponseMainEntity(code, Maps.newHashMap());
    }

    @ResponseBody
    @CheckAccessToken
    @RequestMapping("/select-yysd")
    public ResponseMainEntity queryYysdmb(@RequestBody RequestMainEntity requestMainEntity){
        String code= "0000";
        GxYyYysdDTO gxYyYysdDTO= PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),GxYyYysdDTO.class);
        // /select-yysd maps to queryYysdmb and returns one GxYyYysdDTO rather than a list.
        GxYyYysdDTO resultGxYyYysdDTO= gxYyYysdService.queryYysdmb(gxYyYysdDTO);
        return new ResponseMainEntity(code,resultGxYyYysdDTO);
    }

    @ResponseBody
    @CheckAccessToken
    @RequestMapping("/select-yysdmb")
    public ResponseMainEntity queryYysdmbzd(@RequestBody RequestMainEntity requestMainEntity){
        String code= "0000";
        // The request body is accepted but its data is never read. The service takes no arguments,
        // so every caller with a valid token receives the same list.
        List<GxYyYysdDTO> gxYyYysdDTOList=gxYyYysdService.queryYysdmbzd();
        return new ResponseMainEntity(code,gxYyYysdDTOList);
    }

    @RequestMapping("/third")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity getThirdYysd(@RequestBody RequestMainEntity requestData) {
        // No "0000" default is set here, because the entity the service returns already carries
        // its code.
        ThridYysdQueryDTO thridYysdQueryDTO= PublicUtil.getBeanByJsonObj(requestData.getData(),ThridYysdQueryDTO.class);
        ResponseMainEntity<List<ThridYysdResultDTO>> responseZdhDTO=gxYyYysdService.getThirdYysd(thridYysdQueryDTO);
        return responseZdhDTO;
    }
}
