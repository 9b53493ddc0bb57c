/*
 * Exposes two POST endpoints for self-service payment kiosks. Each binds the JSON request body to
 * SelfhelpRequstData, hands it to SelfhelpPaymentsService, and returns the service result
 * serialized to a JSON string with fastjson.
 */
package cn.syvatec.estateplat.currency.web.rest.zzjf.zj;

import cn.syvatec.estateplat.currency.core.model.zzjf.zj.SelfhelpRequstData;
import cn.syvatec.estateplat.currency.service.zzjf.SelfhelpPaymentsService;

import com.alibaba.fastjson.JSON;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 自助缴费机相关订单支付
 */
@Controller
@RequestMapping("/selfhelp/payments")
@Api(tags = {"自助缴费机"})
public class SelfhelpPaymentsRestController {
    // Field injection by type; both handlers depend on it and do no work of their own beyond
    // serialization.
    @Autowired
    SelfhelpPaymentsService selfhelpPaymentsService;

    /**
     * 自助缴费机获取缴费单信息接口
     */
    @RequestMapping(value = "/get_sfd", method = RequestMethod.POST)
    @ResponseBody
    @ApiOperation(value = "缴费明细查询接口", httpMethod = "POST")
    public String getSfd(@RequestBody SelfhelpRequstData selfhelpRequstData) {
        // The payment-slip lookup result from getSfdxx is turned into the string body with no
        // validation or error wrapping added here.
        return JSON.toJSONString(selfhelpPaymentsService.getSfdxx(selfhelpRequstData));
    }

    /**
     * 自助缴费机缴费业务状态接口
     */
    @RequestMapping(value = "/update_state", method = RequestMethod.POST)
    @ResponseBody
    @ApiOperation(value = "缴费业务状态接口", httpMethod = "POST")
    public String updateSfzt(@RequestBody SelfhelpRequstData selfhelpRequstData) {
        // Takes the same request type as getSfd but routes it to updateSfzt, passing the service's
        // return value straight to JSON.toJSONString.
        return JSON.toJSONString(selfhelpPaymentsService.updateSfzt(selfhelpRequstData));
    }
}
