/*
 * Manages GxYyJjrDTO records through GxYyJjrService with a workday list query, paging, and save,
 * update, delete and import writes, all reading the JSON body of a RequestMainEntity. The
 * body-based writes are limited to a head role of 1, answer "2333" otherwise, and return the
 * status string the service produces. A separate GET endpoint imports data for one year. Because
 * it has no request body, it reads the role from an access_token request parameter decoded by
 * JwtUtils.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.controller.apoint;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.common.base.ResultPageModel;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.yyxx.GxYyJjrDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apoint.GxYyJjrService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.google.common.collect.Maps;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * @description ：登簿中心节假日接口
 */
@RestController
@RequestMapping(value = "/api/jjr/v3")
public class GxYyJjrController {

    @Resource
    private GxYyJjrService gxYyJjrService;
    /**
     * Only the year-import endpoint uses this, because it has no RequestMainEntity head from which
     * to take the role.
     */
    @Resource
    private JwtUtils jwtUtils;

    /**
     * @description 查询工作日列表
     */
    @RequestMapping(value = "/gzr")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity queryGzr(@RequestBody RequestMainEntity requestData) {
        String code = "0000";
        GxYyJjrDTO queryParams = PublicUtil.getBeanByJsonObj( requestData.getData(), GxYyJjrDTO.class);
        // The workday computation belongs to queryGzr. The controller passes the query DTO through
        // unchanged and wraps the list with "0000".
        List<GxYyJjrDTO> gzrList = gxYyJjrService.queryGzr(queryParams);
        return new ResponseMainEntity(code, gzrList);
    }

    /**
     * @param requestMainEntity 登簿中心节假日查询条件
     * @description 分页查询登簿中心节假日信息
     */
    @ResponseBody
    @CheckAccessToken
    @RequestMapping(value = "/page")
    public ResponseMainEntity queryDjzxJjrByPage(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        GxYyJjrDTO gxYyJjrDTO = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), GxYyJjrDTO.class);
        ResultPageModel resultPageModel = gxYyJjrService.queryDjzxJjrByPage(gxYyJjrDTO);
        return new ResponseMainEntity(code,resultPageModel);
    }

    /**
     * @description 保存登簿中心节假日信息
     */
    @ResponseBody
    @CheckAccessToken
    @RequestMapping(value = "/save")
    public ResponseMainEntity saveDjzxJjr(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        Integer roleHead= requestMainEntity.getHead().getRole();
        if(roleHead == 1){
            GxYyJjrDTO gxYyJjrDTO = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), GxYyJjrDTO.class);
            // Save and update are separate endpoints here rather than one save-or-update, and both
            // report the service's status string instead of a fixed "0000".
            code = gxYyJjrService.saveDjzxJjr(gxYyJjrDTO);
        }else{
            code = "2333";
        }
        return new ResponseMainEntity(code, Maps.newHashMap());
    }


    /**
     * @description 修改登簿中心节假日信息
     */
    @ResponseBody
    @CheckAccessToken
    @RequestMapping(value = "/update")
    public ResponseMainEntity updateDjzxJjr(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        Integer roleHead= requestMainEntity.getHead().getRole();
        if(roleHead == 1){
            GxYyJjrDTO gxYyJjrDTO = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), GxYyJjrDTO.class);
            code = gxYyJjrService.updateDjzxJjr(gxYyJjrDTO);
        }else{
            code = "2333";
        }
        return new ResponseMainEntity(code, Maps.newHashMap());
    }

    /**
     * @description 删除登簿中心节假日信息
     */
    @ResponseBody
    @CheckAccessToken
    @RequestMapping(value = "/delete")
    public ResponseMainEntity deleteDjzxJjr(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        Integer roleHead= requestMainEntity.getHead().getRole();
        if(roleHead == 1){
            GxYyJjrDTO gxYyJjrDTO = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), GxYyJjrDTO.class);
            code = gxYyJjrService.deleteDjzxJjr(gxYyJjrDTO);
        }else{
            code = "2333";
        }
        return new ResponseMainEntity(code, Maps.newHashMap());
    }

    /**
     * @description 导入登簿中心节假日信息
     */
    @ResponseBody
    @CheckAccessToken
    @RequestMapping(value = "/import")
    public ResponseMainEntity importDjzxJjr(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        Integer roleHead= requestMainEntity.getHead().getRole();
        if(roleHead == 1){
            GxYyJjrDTO gxYyJjrDTO = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), GxYyJjrDTO.class);
            // This overload reads the JSON body. The GET overload below shares the method name but
            // not the path, and Spring routes by the mapped path, not by the method name.
            code = gxYyJjrService.importDjzxJjr(gxYyJjrDTO);
        }else{
            code = "2333";
        }
        return new ResponseMainEntity(code, Maps.newHashMap());
    }

    /**
     * @description 按年份导入旧版节假日数据
     */
    @ResponseBody
    @CheckAccessToken
    @GetMapping(value = "/old-import/{year}")
    public ResponseMainEntity importDjzxJjr(@PathVariable("year") String year, String access_token) {
        String code = "0000";
        // A blank year is rejected with "0001" before the token is decoded, so the role check
        // never runs for such requests.
        if(StringUtils.isBlank(year)){
            return new ResponseMainEntity("0001", Maps.newHashMap());
        }
        // The role is read from the token's "role" entry as a string and compared with "1", rather
        // than with the integer 1 used by the body-based endpoints. StringUtils.equals returns
        // false for a null role, so such a token gets "2333".
        String roleHead = jwtUtils.validAccessToken(access_token).get("role");
        if(!StringUtils.equals("1", roleHead)){
            return new ResponseMainEntity("2333", Maps.newHashMap());
        }
        // The initial "0000" is always replaced on this path, so the reply code is whatever
        // oldImportJjr returns for the given year.
        code = gxYyJjrService.oldImportJjr(year);
        return new ResponseMainEntity(code, Maps.newHashMap());
    }
}
