/*
 * Exposes one JSON endpoint that logs in a user passed from a third-party app. The request's data
 * object is bound to a User and handed to LoginModelServiceImpl.personThirdLogin. The service's
 * result map decides the reply: a "code" of "0000" returns the whole map, and any other code is
 * logged and echoed back with no data.
 */
package cn.syvatec.estateplat.olcommon.controller.userIntegrated;

import cn.syvatec.estateplat.olcommon.annotion.Rzgl;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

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

/**
 * @Description:第三方登陆controller
 */
@Controller
@RequestMapping("api")
public class HaAppController {

    public static final Logger logger = LoggerFactory.getLogger(HaAppController.class);

    @Autowired
    private LoginModelServiceImpl loginModelService;



    //第三方用户登陆
    @ResponseBody
    @RequestMapping(value = "/v2/haAppModel/loginAndRedirect")
    @Rzgl(czlx = "100002", czlxmc = "用户登陆")
    public ResponseMainEntity loginAndRedirect(@RequestBody RequestMainEntity requestData) {
        HashMap data = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        // Serialises the map back to JSON and parses it as User, so each key fills the User
        // property of the same name.
        User loginUser = JSON.parseObject(JSON.toJSONString(data), User.class);
        Map resultMap = loginModelService.personThirdLogin(loginUser);
        String code = "0000";
        // Only a code of exactly "0000" counts as success, so the returned map must carry its
        // status under "code".
        if (StringUtils.equals("0000", CommonUtil.formatEmptyValue(resultMap.get("code")))) {
            return new ResponseMainEntity(code, resultMap);
        } else {
            logger.error("登录失败: " + resultMap.get("code"));
            // On failure the service's own code is passed on and the response data is null.
            return new ResponseMainEntity((String) resultMap.get("code"), null);
        }
    }
}
