/*
 * Two token-checked endpoints under /api/user-yhba/v3 that bind the request data to a
 * GxYyUserYhbaDTO and hand it to GxYyUserYhbaService. The query endpoint uses the DTO as search
 * criteria and returns the matching list. The save endpoint returns whatever code the service
 * produces.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.controller.user;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.user.GxYyUserYhbaDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.service.user.GxYyUserYhbaService;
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

@RequestMapping("/api")
@Controller
public class GxYyUserYhbaController {

    @Autowired
    private GxYyUserYhbaService gxYyUserYhbaService;

    /**
     * @desc   查询用户和不动产信息
     */
    @ResponseBody
    @CheckAccessToken
    @RequestMapping(value = "/user-yhba/v3/query")
    public ResponseMainEntity queryUserYhba(@RequestBody RequestMainEntity requestMainEntity) {
        GxYyUserYhbaDTO  gxYyUserYhbaDTO= PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), GxYyUserYhbaDTO.class);
        List<GxYyUserYhbaDTO> yhbaDTO = gxYyUserYhbaService.queryUserYhba(gxYyUserYhbaDTO);
        // Always answers "0000" when the service returns, and an exception from the query
        // propagates instead.
        return new ResponseMainEntity("0000", yhbaDTO);
    }

    /**
     * @desc  保存用户和不动产信息
     */
    @ResponseBody
    @CheckAccessToken
    @RequestMapping(value = "/user-yhba/v3/save")
    public ResponseMainEntity saveUserYhba(@RequestBody RequestMainEntity requestMainEntity) {
        GxYyUserYhbaDTO  gxYyUserYhbaDTO= PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), GxYyUserYhbaDTO.class);
        // The service's code is passed straight through as the response code, with an empty map as
        // data.
        String code = gxYyUserYhbaService.saveUserYhba(gxYyUserYhbaDTO);
        return new ResponseMainEntity(code,Maps.newHashMap());
    }

}
