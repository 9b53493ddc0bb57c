/*
 * Offers two JSON endpoints backed by ZjyAppService. getSign returns the service's signature map
 * unchanged. zjyLogin passes the request's data map to zjylogin and shapes the reply from its
 * code, access_token and user entries.
 */
package cn.syvatec.estateplat.olcommon.controller.userIntegrated;

import cn.syvatec.estateplat.olcommon.annotion.Rzgl;
import cn.syvatec.estateplat.olcommon.service.userIntegrated.ZjyAppService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/api")
public class ZjyAppController {
    public static final Logger LOGGER = LoggerFactory.getLogger(ZjyAppController.class);

    @Autowired
    ZjyAppService zjyAppService;

    /**
     * 获取服务签名
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/zjyAppModel/getSign")
    public ResponseMainEntity getSign(){
        // Wrapped as "0000" whatever the map holds.
        Map signMap = zjyAppService.getSign();
        return new ResponseMainEntity("0000",signMap);
    }

    /**
     * 用户登录并获取用户信息
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/zjyAppModel/zjyLogin")
    @Rzgl(czlx = "100002",czlxmc = "用户登陆")
    public ResponseMainEntity zjyLogin(@RequestBody RequestMainEntity requestMainEntity){
        Map parmMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        LOGGER.info("/v2/zjyAppModel/zjyLogin请求已接收");
        Map resultMap = zjyAppService.zjylogin(parmMap);
        // Both entries are cast to String, so a non-string value in the service result would throw
        // ClassCastException here.
        String accessToken = (String) resultMap.get("access_token");
        String code = (String) resultMap.get("code");
        // Only "0000" returns the token and user. Any other code, null included, comes back with
        // an empty map, keeping the service's code.
        if(StringUtils.equals("0000",code)) {
            return new ResponseMainEntity(code, accessToken, resultMap.get("user"));
        }else{
            return new ResponseMainEntity(code, new HashMap());
        }
    }
}
