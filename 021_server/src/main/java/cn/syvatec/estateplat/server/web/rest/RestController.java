/*
 * Exposes one POST endpoint that reads a JSON request body and passes it to RestService. It then
 * wraps the returned code, message and result map in a head-and-data response entity, which is
 * written as the response body.
 */
package cn.syvatec.estateplat.server.web.rest;

import cn.syvatec.estateplat.server.core.model.rest.RequestJyjgJsonParm;
import cn.syvatec.estateplat.server.core.model.rest.ResponseJyjgEntity;
import cn.syvatec.estateplat.server.core.model.rest.ResponseJyjgHeadEntity;
import cn.syvatec.estateplat.server.core.service.RestService;
import cn.syvatec.estateplat.server.web.main.BaseController;

import com.wordnik.swagger.annotations.ApiOperation;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/rest")
public class RestController extends BaseController {

    @Autowired
    private RestService restService;

    /**
     * 接口描述:
     * 撤销资金监管验证是否登记
     */
    @ResponseBody
    @RequestMapping(method = RequestMethod.POST, value = "/jyjg/checkIsDj")
    @ApiOperation(value = "撤销资金监管验证是否登记", httpMethod = "POST")
    public Object checkIsDj(@RequestBody RequestJyjgJsonParm requestJyjgJsonParm) {
        // The map starts empty so that, when the service throws, the data part of the response is
        // an empty map rather than null.
        Map resultMap=new HashMap();
        //状态码
        String statusCode;
        //提示信息
        String msg;
        try {
            // The service reply is read by the keys resultMap, msg and code. MapUtils returns null
            // for a missing key, or for a resultMap value that is not a Map, so data, message or
            // status can be null without any exception.
            Map map=restService.checkIsDjByCqzh(requestJyjgJsonParm);
            resultMap= MapUtils.getMap(map,"resultMap");
            msg= MapUtils.getString(map,"msg");
            statusCode= MapUtils.getString(map,"code");
        } catch (Exception e) {
            msg="代码未知错误";
            statusCode="1200";
            logger.error("RestController.checkIsDj", e);
        }
        ResponseJyjgEntity responseJyjgEntity=new ResponseJyjgEntity();
        ResponseJyjgHeadEntity responseJyjgHeadEntity=new ResponseJyjgHeadEntity();
        responseJyjgHeadEntity.setMsg(msg);
        responseJyjgHeadEntity.setStatusCode(statusCode);
        responseJyjgEntity.setHead(responseJyjgHeadEntity);
        responseJyjgEntity.setData(resultMap);
        return responseJyjgEntity;
    }


}
