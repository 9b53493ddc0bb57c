/*
 * Exposes one JSON endpoint that turns the "code" value sent in a RequestMainEntity's data into an
 * access token by delegating to GuSuSzdAppService. The service's map is returned with status
 * "0000". A missing or blank code returns "0001" with an empty map, without calling the service.
 */
package cn.syvatec.estateplat.olcommon.controller.userIntegrated;

import cn.syvatec.estateplat.olcommon.service.userIntegrated.GuSuSzdAppService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.icbc.api.internal.util.internal.util.fastjson.JSON;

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
@RequestMapping("/api")
public class GuSuSzdAppController {
    private static final Logger LOGGER = LoggerFactory.getLogger(GuSuSzdAppController.class);

    @Autowired
    GuSuSzdAppService guSuSzdAppService;


    @RequestMapping("/v2/gusuSzd/getAccessToken")
    @ResponseBody
    public ResponseMainEntity getAccessToken(@RequestBody RequestMainEntity requestMainEntity) {
        // The request's data object is converted into a plain Map, so any field other than "code"
        // is ignored.
        Map paramMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        LOGGER.info("gusuSzd/getAccessToken:入参："+ JSON.toJSONString(paramMap));
        // A missing code becomes the empty string. Any other value is turned into text with
        // String.valueOf, so a number such as 123 becomes "123".
        String code = paramMap.get("code") == null ? "" : String.valueOf(paramMap.get("code"));
        if(StringUtils.isAnyBlank(code)){
            LOGGER.info("gusuSzd/getAccessToken：存在参数为空");
            // A blank code is reported as "0001" with an empty map, not as an exception.
            return new ResponseMainEntity("0001",new HashMap());
        }
        Map map = guSuSzdAppService.getAccessToken(code);
        LOGGER.info("gusuSzd/getAccessToken:结束");
        return new ResponseMainEntity("0000",map);
    }
}
