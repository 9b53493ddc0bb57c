/*
 * Provides sign-on endpoints that delegate to HljQssAppService. One returns the authentication
 * parameters from the service. The other exchanges an authcode for a login result and reshapes
 * that result into the response.
 */
package cn.syvatec.estateplat.olcommon.controller;

import cn.syvatec.estateplat.olcommon.service.userIntegrated.HljQssAppService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/api")
public class HljSsoController {

    @Autowired
    HljQssAppService hljQssAppService;

    @SuppressWarnings("Duplicates")
    @ResponseBody
    @RequestMapping("/v2/hljSSOModel/getSignature")
    public ResponseMainEntity<User> GetSignature(@RequestBody RequestMainEntity requestData , HttpServletRequest request, HttpServletResponse response) {
        // The result depends only on the service call, because nothing from the parsed request
        // data is passed to it.
        Map map = PublicUtil.getBeanByJsonObj(requestData.getData(),Map.class);
        String code = "0000";
        return new ResponseMainEntity(code, hljQssAppService.GetAuthenticationParam());
    }

    @SuppressWarnings("Duplicates")
    @ResponseBody
    @RequestMapping("/v2/hljSSOModel/getUserLogin")
    public ResponseMainEntity<User> getUserLogin(@RequestBody RequestMainEntity requestData , HttpServletRequest request, HttpServletResponse response) {
        Map map = PublicUtil.getBeanByJsonObj(requestData.getData(),Map.class);
        // authcode must be present in the data, because toString is called on it directly. The
        // service's result map is then read by key, and "code" decides which branch follows.
        Map resultMap = hljQssAppService.getQsslogin(map.get("authcode").toString());
        String accessToken = (String) resultMap.get("access_token");
        String code=(String) resultMap.get("code");
        if (StringUtils.equals("0000", code)) {
            // On success, both the access token and the user object go into the response.
            return new ResponseMainEntity(code, accessToken, resultMap.get("user"));
        } else {
            // On failure, a non-empty msg from the service is wrapped in a StringBuilder to fill
            // the message position. Otherwise only the code and an empty map are returned.
            if(StringUtils.isNotEmpty((String) resultMap.get("msg")))
            {
                StringBuilder errorMsg=new StringBuilder();
                errorMsg.append(resultMap.get("msg"));
                return new ResponseMainEntity(code, errorMsg, new HashMap());
            }else{
                return new ResponseMainEntity(code,   new HashMap());
            }

        }
    }
}
