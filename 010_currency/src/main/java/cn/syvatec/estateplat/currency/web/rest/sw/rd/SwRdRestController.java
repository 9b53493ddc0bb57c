/*
 * Accepts two POSTed payloads under /rest/v1.0/sw/rd, one as raw JSON text and one as a parsed
 * JSONObject, and passes each to SwService. Both methods follow the same pattern: call the
 * service, catch any exception, and put either the returned string or the exception text into the
 * head of a ResponseEntity. Neither lets an exception reach the caller.
 */
package cn.syvatec.estateplat.currency.web.rest.sw.rd;

import cn.syvatec.estateplat.currency.core.log.QueryLog;
import cn.syvatec.estateplat.currency.core.model.hlw.response.ResponseEntity;
import cn.syvatec.estateplat.currency.core.model.hlw.response.ResponseHeadEntity;
import cn.syvatec.estateplat.currency.service.sw.rd.SwService;

import com.alibaba.fastjson.JSONObject;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @Description 如东税务对接
 */
@Controller
@RequestMapping("/rest")
@Api(tags = "如东税务接口")
public class SwRdRestController {
    @Autowired
    private SwService swService;
    private Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * 核税接口
     */
    @ResponseBody
    @RequestMapping(method = RequestMethod.POST, value = "/v1.0/sw/rd/ts")
    @ApiOperation(value = "核税接口", httpMethod = "POST")
    @QueryLog(name = "核税接口")
    public Object hs(@RequestBody String json) {
        String msg = null;
        Map resultMap = null;
        try {
            msg = swService.hs(json);
        } catch (Exception e) {
            // Catching here means a service failure still produces a normal response body; the
            // full stack trace goes only to the log.
            msg = e.toString();
            logger.error("SwRdRestController.hs", e);
        }
        ResponseEntity responseEntity = new ResponseEntity();
        // The head gets empty strings in its first and third arguments and the message in the
        // second; on failure that message is the exception's toString, its class name followed by
        // its message.
        ResponseHeadEntity responseHeadEntity = new ResponseHeadEntity("", msg, "");
        responseEntity.setHead(responseHeadEntity);
        responseEntity.setData(resultMap);

        return responseEntity;
    }

    /**
     * 接受税务交税状态
     */
    @ResponseBody
    @RequestMapping(method = RequestMethod.POST, value = "/v1.0/sw/rd/jszt")
    @ApiOperation(value = "接受税务交税状态", httpMethod = "POST")
    @QueryLog(name = "接受税务交税状态")
    public Object jszt(@RequestBody JSONObject jsonObject) {
        Map resultMap = null;
        String msg = null;
        try {
            // Handled like hs: either the service's return value or the exception text ends up as
            // the head message, and the stack trace is logged under this method's name.
            msg = swService.jszt(jsonObject);
        } catch (Exception e) {
            msg = e.toString();
            logger.error("SwRdRestController.jszt", e);
        }
        ResponseEntity responseEntity = new ResponseEntity();
        ResponseHeadEntity responseHeadEntity = new ResponseHeadEntity("", msg, "");
        responseEntity.setHead(responseHeadEntity);
        responseEntity.setData(resultMap);

        return responseEntity;
    }
}
