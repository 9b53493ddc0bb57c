/*
 * Exposes five GET/POST endpoints under /rest/v1.0/sjgx that each pass optional proid and userid
 * request parameters to the XqwsjgxService method of the same name. Both parameters are optional,
 * so a missing value reaches the service as null. Only addDeclareBooks returns the service's
 * string as the response body; the other four are void.
 */
package cn.syvatec.estateplat.currency.web.rest.xqwgx;

import cn.syvatec.estateplat.currency.service.xqwgx.XqwsjgxService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/rest")
@Api(tags = "行权网数据共享")
public class XqwsjgxRestController {

    @Autowired
    private XqwsjgxService xqwsjgxService;

    @ResponseBody
    @RequestMapping(method = {RequestMethod.POST, RequestMethod.GET}, value = "/v1.0/sjgx/pushDjbjxx")
    @ApiOperation(value = "推送登记办件信息")
    public void pushDjbjxx(@RequestParam(value="proid", required=false) String proid,
                           @RequestParam(value="userid", required=false) String userid) {
        // No value comes back, so the caller learns of failure only through an exception raised by
        // the service.
        xqwsjgxService.pushDjbjxx(proid,userid);
    }

    @ResponseBody
    @RequestMapping(method = {RequestMethod.POST, RequestMethod.GET}, value = "/v1.0/sjgx/addDeclareBooks")
    @ApiOperation(value = "添加收件材料")
    public String addDeclareBooks(@RequestParam(value="proid", required=false) String proid,
                                  @RequestParam(value="userid", required=false) String userid) {
        // The service's string is written directly as the response body because of @ResponseBody.
        return xqwsjgxService.addDeclareBooks(proid,userid);
    }

    @ResponseBody
    @RequestMapping(method = {RequestMethod.POST, RequestMethod.GET}, value = "/v1.0/sjgx/uploadDeclareBookFile")
    @ApiOperation(value = "上传收件材料的附件")
    public void uploadDeclareBookFile(@RequestParam(value="proid", required=false) String proid,
                                      @RequestParam(value="userid", required=false) String userid) {
        // Like the other void endpoints, this one sends no body on success.
        xqwsjgxService.uploadDeclareBookFile(proid,userid);
    }

    @ResponseBody
    @RequestMapping(method = {RequestMethod.POST, RequestMethod.GET}, value = "/v1.0/sjgx/finishStep")
    @ApiOperation(value = "完成业务环节")
    public void finishStep(@RequestParam(value="proid", required=false) String proid,
                           @RequestParam(value="userid", required=false) String userid) {
        // Both identifiers are forwarded unchecked, so any null handling is left to the service.
        xqwsjgxService.finishStep(proid,userid);
    }

    @ResponseBody
    @RequestMapping(method = {RequestMethod.POST, RequestMethod.GET}, value = "/v1.0/sjgx/pushSfxx")
    @ApiOperation(value = "推送收费信息")
    public void pushSfxx(@RequestParam(value="proid", required=false) String proid,
                         @RequestParam(value="userid", required=false) String userid) {
        // Both GET and POST reach this call with the same two optional parameters.
        xqwsjgxService.pushSfxx(proid,userid);
    }
}
