/*
 * Forwards a payment-arrival notice to DjPayService. The JSON data becomes a Map, and the caller's
 * user guid from the request head is added under "userGuid". The service's "code", "msg" and
 * "scdd" entries become the response code, message and data.
 */
package cn.syvatec.estateplat.olcommon.controller.pay;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.service.payment.DjPayService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import io.swagger.annotations.Api;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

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
@Api(value = "djpay")
public class DjPayController {
    private static final Logger LOGGER = LoggerFactory.getLogger(DjPayController.class);

    @Autowired
    DjPayService djPayService;

    /**
     * 缴费到账通知
     */
    @RequestMapping("/v2/djpay/jfdz")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity scddxx(@RequestBody RequestMainEntity requestData, HttpServletRequest request) {
        StringBuilder errorMsg = new StringBuilder();
        Map map = PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);
        map.put("userGuid", requestData.getHead().getUserGuid());
        // The user guid is always added to the map, even when blank, so the service receives it
        // under "userGuid" whatever its value.
        Map resultMap = djPayService.jfdz(map);
        String code = CommonUtil.formatEmptyValue(resultMap.get("code"));
        String msg = CommonUtil.formatEmptyValue(resultMap.get("msg"));
        // A missing or blank "msg" leaves the error message empty. "scdd" is returned as the data
        // as is, or as null if it is absent.
        if (StringUtils.isNotBlank(msg)) {
            errorMsg.append(msg);
        }
        return new ResponseMainEntity(code, errorMsg, resultMap.get("scdd"));
    }
}
