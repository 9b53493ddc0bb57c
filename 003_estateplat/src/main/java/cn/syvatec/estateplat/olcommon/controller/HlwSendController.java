/*
 * Passes a query request to HlwSendService and wraps the returned string in a "0000" response. The
 * whole request is logged as JSON first.
 */
package cn.syvatec.estateplat.olcommon.controller;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.service.send.HlwSendService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;

import com.alibaba.fastjson.JSONObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class HlwSendController {

    private static final Logger log = LoggerFactory.getLogger(HlwSendController.class);

    @Autowired
    HlwSendService hlwSendService;

    @ResponseBody
    @CheckAccessToken
    @RequestMapping("/ykq/queryTz")
    public ResponseMainEntity ykqQueryTz(@RequestBody RequestMainEntity requestMainEntity){
        log.info("ykqQueryTz.requestMainEntity："+ JSONObject.toJSONString(requestMainEntity));
        String result = null;
        // A null request skips the service but still answers "0000", with null data, so the code
        // alone cannot tell it apart from a null service result.
        if (requestMainEntity != null){
            result = hlwSendService.ykqQueryTz(requestMainEntity);
        }
        return new ResponseMainEntity("0000", result);
    }



}
