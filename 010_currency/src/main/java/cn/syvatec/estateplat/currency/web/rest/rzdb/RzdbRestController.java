/*
 * Exposes one GET endpoint under /rest that takes a user value from the URL path, hands it to
 * RzdbService and returns whatever that service produces as the response body; the controller
 * keeps no state of its own.
 */
package cn.syvatec.estateplat.currency.web.rest.rzdb;

import cn.syvatec.estateplat.ret.common.core.web.BaseController;
import cn.syvatec.estateplat.currency.rzdb.service.RzdbService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @description 人证对比
 */
@Controller
@RequestMapping("/rest")
@Api(tags = "人证对比")
public class RzdbRestController extends BaseController {
    @Autowired
    private RzdbService rzdbService;

    @ResponseBody
    @RequestMapping(method = RequestMethod.GET, value = "/v1.0/rzdb/rlsb/{user}")
    @ApiOperation(value = "人脸识别", httpMethod = "GET")
    public Object rlsb(@PathVariable(value = "user") String user) {
        // The service result is returned unchanged, and @ResponseBody makes Spring write it
        // straight to the response rather than resolve a view.
        return rzdbService.rzdb(user);
    }
}
