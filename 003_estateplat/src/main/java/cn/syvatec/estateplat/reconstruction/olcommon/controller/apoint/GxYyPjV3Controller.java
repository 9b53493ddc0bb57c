/*
 * Saves and reads GxYyPjDTO evaluations via GxYyPjV3Service, validating the parsed DTO before
 * delegating. Both endpoints reject unusable input with "0001". They then overwrite the DTO's
 * evaluator with the caller's userGuid from the request head, so the service never sees an
 * evaluator taken from the body. No role check is made here, unlike the other controllers in this
 * package.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.controller.apoint;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.yyxx.GxYyPjDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apoint.GxYyPjV3Service;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.google.common.collect.Maps;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/api/pj/v3")
public class GxYyPjV3Controller {

    @Autowired
    GxYyPjV3Service gxYyPjV3Service;

    /**
     * @description 保存预约评价，评价内容和星级不能为空
     */
    @ResponseBody
    @CheckAccessToken
    @RequestMapping(value = "/save")
    public ResponseMainEntity saveYypzxxPl(@RequestBody RequestMainEntity requestMainEntity){
        String code = "0000";
        GxYyPjDTO pjDTO = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),
                GxYyPjDTO.class);
        // The null check runs first so that isAnyBlank is never reached with a missing DTO. A
        // payload with evaluate "good" but a blank starLevel is rejected with "0001".
        if(pjDTO == null || StringUtils.isAnyBlank(pjDTO.getEvaluate(), pjDTO.getStarLevel())){
            return new ResponseMainEntity("0001", Maps.newHashMap());
        }
        pjDTO.setEvaluator(requestMainEntity.getHead().getUserGuid());
        gxYyPjV3Service.save(pjDTO);
        return new ResponseMainEntity(code, Maps.newHashMap());
    }

    /**
     * @description 查询预约评价
     */
    @ResponseBody
    @CheckAccessToken
    @RequestMapping(value = "/query")
    public ResponseMainEntity query(@RequestBody RequestMainEntity requestMainEntity){
        String code = "0000";
        GxYyPjDTO pjDTO = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),
                GxYyPjDTO.class);
        if(pjDTO == null){
            return new ResponseMainEntity("0001", Maps.newHashMap());
        }
        // At least one of id, yybh or slbh must be non-blank. A body that sets none of the three
        // returns "0001" before the service is called.
        if(StringUtils.isBlank(pjDTO.getId())
                && StringUtils.isBlank(pjDTO.getYybh())
                && StringUtils.isBlank(pjDTO.getSlbh())){
            return new ResponseMainEntity("0001", Maps.newHashMap());
        }
        // The evaluator is set only after validation, so it can never satisfy the identifier check
        // above on its own.
        pjDTO.setEvaluator(requestMainEntity.getHead().getUserGuid());
        GxYyPjDTO gxYyPjDTO = gxYyPjV3Service.query(pjDTO);
        return new ResponseMainEntity(code, gxYyPjDTO);
    }
}
