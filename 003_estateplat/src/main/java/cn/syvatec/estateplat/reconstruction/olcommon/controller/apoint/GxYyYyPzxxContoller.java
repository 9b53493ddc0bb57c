/*
 * Exposes five token-checked endpoints under /api/yypzxx/v3 that read and change GxYyYyPzxxDTO
 * records through GxYyYyPzxxService. Every handler binds the body's data section to a
 * GxYyYyPzxxDTO with PublicUtil.getBeanByJsonObj, hands it to the service and wraps the outcome in
 * a ResponseMainEntity. The two query endpoints always answer "0000". The three write endpoints
 * first require header role 1 and otherwise answer "2333" without touching the service. The class
 * is a plain @Controller, so the per-method @ResponseBody is what turns each return value into the
 * response body.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.controller.apoint;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.reconstruction.olcommon.common.base.ResultPageModel;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.yyxx.GxYyYyPzxxDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apoint.GxYyYyPzxxService;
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
 * @描述：预约配置信息
 **/
@Controller
@RequestMapping("/api/yypzxx/v3")
public class GxYyYyPzxxContoller {

    @Autowired
    private GxYyYyPzxxService gxYyYyPzxxService;

    @ResponseBody
    @CheckAccessToken
    @RequestMapping("/page")
    public ResponseMainEntity queryYyPzxxByPage(@RequestBody RequestMainEntity requestMainEntity){
        // The query endpoints never change this code, so every service result, even an empty one,
        // is reported as "0000".
        String code= "0000";
        // The bound DTO goes to the service as bound, with no null check here; it serves as the
        // only query input.
        GxYyYyPzxxDTO gxYyYyPzxxDTO= PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),GxYyYyPzxxDTO.class);
        ResultPageModel resultPageModel=gxYyYyPzxxService.queryYyPzxxByPage(gxYyYyPzxxDTO);
        return new ResponseMainEntity(code,resultPageModel);
    }
    @ResponseBody
    @CheckAccessToken
    @RequestMapping("/select")
    public ResponseMainEntity queryYypzxx(@RequestBody RequestMainEntity requestMainEntity){
        String code= "0000";
        GxYyYyPzxxDTO gxYyYyPzxxDTO= PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),GxYyYyPzxxDTO.class);
        List<GxYyYyPzxxDTO> yyPzxxDTOList=gxYyYyPzxxService.queryYypzxx(gxYyYyPzxxDTO);
        return new ResponseMainEntity(code,yyPzxxDTOList);
    }

    @ResponseBody
    @CheckAccessToken
    @RequestMapping("/save-or-update")
    public ResponseMainEntity saveOrUpdateYypzxx(@RequestBody RequestMainEntity requestMainEntity){
        String code= "0000";
        Integer role=requestMainEntity.getHead().getRole();
        // Only role 1 may write. The Integer role is unboxed for this comparison, so the head must
        // carry a role. Any other value, for example 2, skips the service and yields "2333".
        if(role==1){
            GxYyYyPzxxDTO gxYyYyPzxxDTO= PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),GxYyYyPzxxDTO.class);
            gxYyYyPzxxService.saveOrUpdateYypzxx(gxYyYyPzxxDTO);
        }else{
            code="2333";
        }
        // Write endpoints return an empty map as data, so callers learn the outcome from the code
        // alone.
        return new ResponseMainEntity(code, Maps.newHashMap());
    }

    @ResponseBody
    @CheckAccessToken
    @RequestMapping("/save")
    public ResponseMainEntity saveYypzxxPl(@RequestBody RequestMainEntity requestMainEntity){
        String code= "0000";
        Integer role=requestMainEntity.getHead().getRole();
        if(role==1){
            GxYyYyPzxxDTO gxYyYyPzxxDTO= PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),GxYyYyPzxxDTO.class);
            gxYyYyPzxxService.saveYypzxxPl(gxYyYyPzxxDTO);
        }else{
            code="2333";
        }
        return new ResponseMainEntity(code, Maps.newHashMap());
    }

    @ResponseBody
    @CheckAccessToken
    @RequestMapping("/delete")
    public ResponseMainEntity deleteYypzxx(@RequestBody RequestMainEntity requestMainEntity){
        String code= "0000";
        Integer role=requestMainEntity.getHead().getRole();
        if(role==1){
            GxYyYyPzxxDTO gxYyYyPzxxDTO= PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),GxYyYyPzxxDTO.class);
            // Unlike the two save endpoints, delete reports the code the service returns, so a
            // role-1 caller can still get something other than "0000".
            code=gxYyYyPzxxService.deleteYypzxx(gxYyYyPzxxDTO);
        }else{
            code="2333";
        }
        return new ResponseMainEntity(code, Maps.newHashMap());
    }
}
