/*
 * Read-only query endpoints for online applications: certificates, progress by either acceptance
 * number, workflow nodes, mortgage data, floor and parcel plans, payments, filing records, paged
 * unit lists and house status. Every handler follows the same shape. It calls one WwsqService
 * method inside a try block, and on any exception it replaces the result with null, sets a fixed
 * error text and logs the stack trace. It then wraps the result in a ResponseEntity whose head is
 * built as ("", msg, ""), so a null msg in the head means the call succeeded. getFwqk alone checks
 * its input first and answers "缺少参数" without calling the service.
 */
package cn.syvatec.estateplat.currency.web.rest.hlw;

import cn.syvatec.estateplat.ret.common.core.web.BaseController;
import cn.syvatec.estateplat.currency.core.log.QueryLog;
import cn.syvatec.estateplat.currency.core.model.hlw.request.RequestJsonListParm;
import cn.syvatec.estateplat.currency.core.model.hlw.request.RequestJsonParm;
import cn.syvatec.estateplat.currency.core.model.hlw.response.ResponseEntity;
import cn.syvatec.estateplat.currency.core.model.hlw.response.ResponseHeadEntity;
import cn.syvatec.estateplat.currency.service.WwsqService;

import com.alibaba.fastjson.JSONObject;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 外网申请功能查询
 *
 */
@Controller
@RequestMapping("/rest")
@Api(tags = "外网申请功能查询")
public class WwsqQueryV2RestController extends BaseController {

    /**
     * Does the querying for every endpoint in this class; the handlers only adapt its results to
     * the response envelope.
     */
    @Autowired
    private WwsqService wwsqService;

    private Logger logger = LoggerFactory.getLogger(this.getClass());

    /**
     * 产权证查询
     *
     * @param requestJsonParm
     * @return
     */
    @ResponseBody
    @RequestMapping(method = RequestMethod.POST, value = "/v2.0/wwsq/cqzcx")
    @ApiOperation(value = "产权证选择接口", httpMethod = "POST")
    @QueryLog(name = "产权证选择接口")
    public Object cqzcx(@RequestBody RequestJsonParm requestJsonParm) {
        // msg stays null unless the service call throws, and a non-null msg is the only failure
        // signal in the head.
        String msg = null;
        Map resultMap = null;
        try {
            resultMap = wwsqService.getCqDataV2(requestJsonParm);
        } catch (Exception e) {
            // The same fixed text is used for every exception type, so details exist only in the
            // log written on the next line.
            msg = "代码未知错误";
            logger.error("WwsqQueryV2RestController.cqzcx", e);
        }
        ResponseEntity responseEntity = new ResponseEntity();
        // The first and third head arguments are always empty strings in this class; only the
        // middle msg argument varies.
        ResponseHeadEntity responseHeadEntity = new ResponseHeadEntity("", msg, "");
        responseEntity.setHead(responseHeadEntity);
        // Data is null when the service call threw, or whatever the service returned, null
        // included, when it did not.
        responseEntity.setData(resultMap);
        return responseEntity;
    }


    /**
     * 根据外网受理编号获取办件进度信息
     *
     * @param requestJsonParm
     * @return
     */
    @ResponseBody
    @RequestMapping(method = RequestMethod.POST, value = "/v2.0/wwsq/getWwsqztByWwslbh")
    @ApiOperation(value = "根据外网受理编号获取办件进度信息", httpMethod = "POST")
    public Object getWwsqztByWwslbh(@RequestBody RequestJsonParm requestJsonParm) {
        Map resultMap = null;
        String msg = null;
        try {
            // Looks up progress by the online acceptance number; the next endpoint does the same
            // by the business-system number, with an identical envelope.
            resultMap = wwsqService.getWwsqztInfoWwslbh(requestJsonParm);
        } catch (Exception e) {
            msg = "代码未知错误";
            logger.error("WwsqQueryV2RestController.getWwsqztByWwslbh", e);
        }
        ResponseEntity responseEntity = new ResponseEntity();
        ResponseHeadEntity responseHeadEntity = new ResponseHeadEntity("", msg, "");
        responseEntity.setHead(responseHeadEntity);
        responseEntity.setData(resultMap);
        return responseEntity;
    }

    /**
     * 根据业务系统受理编号获取办件进度信息
     *
     * @param requestJsonParm
     * @return
     */
    @ResponseBody
    @RequestMapping(method = RequestMethod.POST, value = "/v2.0/wwsq/getWwsqztByYwxtslbh")
    @ApiOperation(value = "根据业务系统受理编号获取办件进度信息", httpMethod = "POST")
    public Object getWwsqztByYwxtslbh(@RequestBody RequestJsonParm requestJsonParm) {
        Map resultMap = null;
        String msg = null;
        try {
            resultMap = wwsqService.getWwsqztInfoByYwxtslbh(requestJsonParm);
        } catch (Exception e) {
            msg = "代码未知错误";
            logger.error("WwsqQueryV2RestController.getWwsqztByYwxtslbh", e);
        }
        ResponseEntity responseEntity = new ResponseEntity();
        ResponseHeadEntity responseHeadEntity = new ResponseHeadEntity("", msg, "");
        responseEntity.setHead(responseHeadEntity);
        responseEntity.setData(resultMap);
        return responseEntity;
    }

    /**
     * 获取申请类型对应的节点信息
     *
     * @param requestJsonParm
     * @return
     */
    @ResponseBody
    @RequestMapping(method = RequestMethod.POST, value = "/v2.0/wwsq/getWwsqJdxx")
    @ApiOperation(value = "获取申请类型对应的节点信息", httpMethod = "POST")
    public Object getWwsqJdxx(@RequestBody RequestJsonParm requestJsonParm) {
        Map resultMap = null;
        String msg = null;
        try {
            // Returns the node information for an application type and uses the same error
            // handling as the handlers above.
            resultMap = wwsqService.getWwsqJdxxInfo(requestJsonParm);
        } catch (Exception e) {
            msg = "代码未知错误";
            logger.error("WwsqQueryV2RestController.getWwsqJdxx", e);
        }
        ResponseEntity responseEntity = new ResponseEntity();
        ResponseHeadEntity responseHeadEntity = new ResponseHeadEntity("", msg, "");
        responseEntity.setHead(responseHeadEntity);
        responseEntity.setData(resultMap);
        return responseEntity;
    }

    /**
     * 批量抵押注销流程获取抵押产权信息接口
     * @param requestJsonParm
     * @return
     */
    @ResponseBody
    @RequestMapping(method = RequestMethod.POST, value = "/v2.0/wwsq/bdczmcx")
    @ApiOperation(value = "批量抵押注销流程获取抵押产权信息接口", httpMethod = "POST")
    @QueryLog(name = "批量抵押注销流程获取抵押产权信息接口")
    public Object getDyxxV2(@RequestBody RequestJsonListParm requestJsonParm) {
        String msg = null;
        List<Map> list = null;
        try {
            // Takes a RequestJsonListParm instead of a RequestJsonParm and returns a list, but
            // wraps it the same way.
            list = wwsqService.getDyInfoByZmhAndQlrInfoPl(requestJsonParm);
        } catch (Exception e) {
            msg = "代码未知错误";
            // The log tag reads getDyxxV1, so a log search for this endpoint must use that text,
            // not the method name.
            logger.error("WwsqQueryV2RestController.getDyxxV1", e);
        }
        ResponseEntity responseEntity = new ResponseEntity();
        ResponseHeadEntity responseHeadEntity = new ResponseHeadEntity("", msg, "");
        responseEntity.setHead(responseHeadEntity);
        responseEntity.setData(list);
        return responseEntity;
    }

    /**
     * 户室图查询
     *
     * @param requestJsonParm
     * @return
     */
    @ResponseBody
    @RequestMapping(method = RequestMethod.POST, value = "/v2.0/wwsq/hstxxcx")
    @ApiOperation(value = "查询户室图接口", httpMethod = "POST")
    public Object getHstxx(@RequestBody RequestJsonParm requestJsonParm) {
        String msg = null;
        Map resultMap = null;
        try {
            // The floor-plan and parcel-plan queries differ only in the service method they call.
            resultMap = wwsqService.getHstxx(requestJsonParm);
        } catch (Exception e) {
            msg = "代码未知错误";
            logger.error("WwsqQueryV2RestController.getHstxx", e);
        }

        ResponseEntity responseEntity = new ResponseEntity();
        ResponseHeadEntity responseHeadEntity = new ResponseHeadEntity("", msg, "");
        responseEntity.setHead(responseHeadEntity);
        responseEntity.setData(resultMap);
        return responseEntity;
    }

    /**
     * 查询宗地图
     *
     * @param requestJsonParm
     * @return
     */
    @ResponseBody
    @RequestMapping(method = RequestMethod.POST, value = "/v2.0/wwsq/zdtxxcx")
    @ApiOperation(value = "查询宗地图接口", httpMethod = "POST")
    public Object getZdtxx(@RequestBody RequestJsonParm requestJsonParm) {
        String msg = null;
        Map resultMap = null;
        try {
            resultMap = wwsqService.getZdtxx(requestJsonParm);
        } catch (Exception e) {
            msg = "代码未知错误";
            logger.error("WwsqQueryV2RestController.getZdtxx", e);
        }

        ResponseEntity responseEntity = new ResponseEntity();
        ResponseHeadEntity responseHeadEntity = new ResponseHeadEntity("", msg, "");
        responseEntity.setHead(responseHeadEntity);
        responseEntity.setData(resultMap);
        return responseEntity;
    }

    /**
     * 缴费信息台账接口
     *
     * @param jsonObject
     * @return
     */
    @ResponseBody
    @RequestMapping(method = RequestMethod.POST, value = "/v2.0/wwsq/jfxxcx")
    @ApiOperation(value = "缴费信息台账接口 （连云港）", httpMethod = "POST")
    @QueryLog(name = "缴费信息台账接口 （连云港）")
    public Object jfxxcx(@RequestBody JSONObject jsonObject) {
        String msg = null;
        Object o = null;
        try {
            // The raw JSON body goes straight to the service, and the untyped result becomes the
            // data unchanged.
            o = wwsqService.jfxxcx(jsonObject);
        } catch (Exception e) {
            msg = "代码未知错误";
            logger.error("WwsqQueryV2RestController.jfxxcx", e);
        }
        ResponseEntity responseEntity = new ResponseEntity();
        ResponseHeadEntity responseHeadEntity = new ResponseHeadEntity("", msg, "");
        responseEntity.setHead(responseHeadEntity);
        responseEntity.setData(o);
        return responseEntity;
    }

    /**
     * 商品房获取备案信息的接口（如东）
     *
     * @param jsonObject
     * @return
     */
    @ResponseBody
    @RequestMapping(method = RequestMethod.POST, value = "/v2.0/wwsq/rdspfbacx")
    @ApiOperation(value = "商品房获取备案信息的接口（如东）", httpMethod = "POST")
    @QueryLog(name = "商品房获取备案信息的接口（如东）")
    public Object spfbaxxcx(@RequestBody JSONObject jsonObject) {
        String msg = null;
        List<Map> resultMapList = null;
        try {
            // Filing records come back as a list of maps; a failure leaves the list null.
            resultMapList = wwsqService.spfbaxxcx(jsonObject);
        } catch (Exception e) {
            msg = "代码未知错误";
            logger.error("WwsqQueryV2RestController.spfbaxxcx", e);
        }
        ResponseEntity responseEntity = new ResponseEntity();
        ResponseHeadEntity responseHeadEntity = new ResponseHeadEntity("", msg, "");
        responseEntity.setHead(responseHeadEntity);
        responseEntity.setData(resultMapList);
        return responseEntity;
    }

    /**
     * 分页查询不动产单元信息接口
     *
     * @return
     */
    @ResponseBody
    @RequestMapping(method = RequestMethod.POST, value = "/v2.0/wwsqinterface/getWwsqBdcdyxxFy")
    @ApiOperation(value = "分页查询不动产单元信息接口", httpMethod = "POST")
    @QueryLog(name = "分页查询不动产单元信息接口")
    public Object getWwsqBdcdyxxFy(@RequestBody RequestJsonParm requestJsonParm) {
        String msg = null;
        Map result = null;
        try {
            // Paging is handled inside queryBdcdyxxFyV2; this handler only wraps the resulting
            // map.
            result = wwsqService.queryBdcdyxxFyV2(requestJsonParm);
        } catch (Exception e) {
            msg = "代码未知错误";
            // The log tag names getWwsqcfCqzxxFy, not this method, so log searches must use that
            // text.
            logger.error("WwsqQueryV2RestController.getWwsqcfCqzxxFy", e);
        }
        ResponseEntity responseEntity = new ResponseEntity();
        ResponseHeadEntity responseHeadEntity = new ResponseHeadEntity("", msg, "");
        responseEntity.setHead(responseHeadEntity);
        responseEntity.setData(result);
        return responseEntity;
    }

    /**
     * 房屋情况查询接口
     */
    @ResponseBody
    @RequestMapping(method = RequestMethod.POST, value = "/v2.0/wwsq/fwqkcx")
    @ApiOperation(value = "房屋情况查询接口", httpMethod = "POST")
    @QueryLog(name = "房屋情况查询接口")
    public Object getFwqk(@RequestBody RequestJsonParm requestJsonParm) {
        String msg = null;
        List<Map> list = null;
        try {
            // The checks short-circuit in order (body, then data, then a non-empty fwqkcxList), so
            // a null part never gets dereferenced. For example, a body with data but an empty list
            // sets msg to "缺少参数", leaves data null and never calls the service.
            if (requestJsonParm != null && requestJsonParm.getData() != null && CollectionUtils.isNotEmpty(requestJsonParm.getData().getFwqkcxList())) {
                list = wwsqService.getFwqkByQlrInfo(requestJsonParm.getData().getFwqkcxList());
            } else {
                msg = "缺少参数";
            }
        } catch (Exception e) {
            msg = "代码未知错误";
            // The log tag names WwsqQueryRestController rather than this class.
            logger.error("WwsqQueryRestController.getFwqk", e);
        }
        ResponseEntity responseEntity = new ResponseEntity();
        ResponseHeadEntity responseHeadEntity = new ResponseHeadEntity("", msg, "");
        responseEntity.setHead(responseHeadEntity);
        responseEntity.setData(list);
        // The missing-parameter case and the exception case produce the same envelope shape, and
        // only the msg text tells them apart.
        return responseEntity;
    }
}
