/*
 * Exposes query and order endpoints as Spring MVC POST handlers under /rest. Each handler passes
 * the request body to one injected service and packages the result. Most call the service inside a
 * try; on an exception they log it, leave the data null and put a generic error message in the
 * response head, so the HTTP call still returns an envelope. Other handlers rethrow as
 * RuntimeException and return the result bare, answer with a flat success/msg map, or
 * pre-serialize the envelope with fastjson. Besides the injected services, handlers share only the
 * jy.version value and the logger.
 */
package cn.syvatec.estateplat.currency.web.rest.hlw;

import cn.syvatec.estateplat.ret.common.core.web.BaseController;
import cn.syvatec.estateplat.currency.core.log.QueryLog;
import cn.syvatec.estateplat.currency.core.model.hlw.bozhou.YdyhResponseEntity;
import cn.syvatec.estateplat.currency.core.model.hlw.bozhou.YdyhResponseHeadEntity;
import cn.syvatec.estateplat.currency.core.model.hlw.clfcx.ClfData;
import cn.syvatec.estateplat.currency.core.model.hlw.cxygxx.YgxxData;
import cn.syvatec.estateplat.currency.core.model.hlw.cxygxx.YgxxRequest;
import cn.syvatec.estateplat.currency.core.model.hlw.hycx.HhycxData;
import cn.syvatec.estateplat.currency.core.model.hlw.hycx.Hycx;
import cn.syvatec.estateplat.currency.core.model.hlw.request.BbdcspfbacxQo;
import cn.syvatec.estateplat.currency.core.model.hlw.request.RequestJsonParm;
import cn.syvatec.estateplat.currency.core.model.hlw.response.ResponseEntity;
import cn.syvatec.estateplat.currency.core.model.hlw.response.ResponseHeadEntity;
import cn.syvatec.estateplat.currency.core.model.htba.HtBaxx;
import cn.syvatec.estateplat.currency.core.model.st.gajg.Cxjg;
import cn.syvatec.estateplat.currency.core.model.st.gajg.HcyxxResult;
import cn.syvatec.estateplat.currency.service.FjxxService;
import cn.syvatec.estateplat.currency.service.WwsqService;
import cn.syvatec.estateplat.currency.service.YgxxCxService;
import cn.syvatec.estateplat.currency.service.jy.std.GetJyxxService;
import cn.syvatec.estateplat.currency.service.st.GnxxService;
import cn.syvatec.estateplat.currency.service.st.HyxxService;
import cn.syvatec.estateplat.currency.util.InterfaceCodeBeanFactory;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxx;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.google.common.collect.Lists;
import com.alnerex.config.AppConfig;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 外网申请功能查询restful接口
 *
 */
@Controller
@RequestMapping("/rest")
@Api(tags = "外网申请功能查询")
public class WwsqQueryRestController extends BaseController {

    /**
     * Main query service; nearly every handler here delegates to it, and many pass it the request
     * body unchanged.
     */
    @Autowired
    private WwsqService wwsqService;
    /**
     * Consulted only by hyxxcx.
     */
    @Autowired
    private HyxxService hyxxService;
    /**
     * Consulted by gnxxcx and gnhjxxcx, which call different methods on it.
     */
    @Autowired
    private GnxxService gnxxService;
    /**
     * Consulted only by ygxxcx, through getGyxxData.
     */
    @Autowired
    private YgxxCxService ygxxCxService;
    /**
     * Consulted only by queryclxx, whose result goes into the envelope as a plain Object.
     */
    @Autowired
    private FjxxService fjxxService;

    /**
     * Spring fills this set with every GetJyxxService bean in the context. getJyxx hands the whole
     * set, together with jyVersion, to InterfaceCodeBeanFactory.getBean. It treats a null answer
     * as an unsupported setting.
     */
    @Autowired
    private Set<GetJyxxService> getJyxxServiceList;

    /**
     * Static and assigned once when the class is initialised, so a later change to the jy.version
     * setting does not reach this field in a running instance.
     */
    private static String jyVersion=AppConfig.getProperty("jy.version");

    private Logger logger = LoggerFactory.getLogger(this.getClass());

    /**
     * 获取产权证信息
     *
     * @param requestJsonParm
     * @return
     */
    @ResponseBody
    @RequestMapping(method = RequestMethod.POST, value = "/v1.0/wwsq/getWwsqCqzxx")
    @ApiOperation(value = "产权证选择接口", httpMethod = "POST")
    @QueryLog(name = "产权证选择接口")
    public Object getCqxxV1(@RequestBody RequestJsonParm requestJsonParm) {
        // msg stays null when the service returns normally, so callers of this envelope style read
        // a null message as success. On an exception, data stays null and msg holds the generic
        // error text.
        String msg = null;
        Map resultMap = null;
        try {
            resultMap = wwsqService.getCqInfo(requestJsonParm);
        } catch (Exception e) {
            msg = "代码未知错误";
            logger.error("WwsqQueryRestController.getCqxxV1", e);
        }
        // The head is built after the try in both outcomes. msg goes into the constructor's second
        // position and the other two positions get empty strings.
        ResponseEntity responseEntity = new ResponseEntity();
        ResponseHeadEntity responseHeadEntity = new ResponseHeadEntity("", msg,"");
        responseEntity.setHead(responseHeadEntity);
        responseEntity.setData(resultMap);
        return responseEntity;
    }


    /**
     * 获取工作流相关信息
     *
     * @param requestJsonParm
     * @return
     */
    @ResponseBody
    @RequestMapping(method = RequestMethod.POST, value = "/v1.0/wwsq/getWwsqzt")
    @ApiOperation(value = "互联网+项目在不动产系统中当前办理状态", httpMethod = "POST")
    @QueryLog(name = "互联网+项目在不动产系统中当前办理状态")
    public Object getSqztV1(@RequestBody RequestJsonParm requestJsonParm) {
        // Same envelope pattern as getCqxxV1: the service map and a null msg on success, null data
        // and the generic message on failure.
        String msg = null;
        Map resultMap = null;
        try {
            resultMap = wwsqService.getSqztInfo(requestJsonParm);
        } catch (Exception e) {
            msg = "代码未知错误";
            logger.error("WwsqQueryRestController.getCqxxV1", e);
        }
        ResponseEntity responseEntity = new ResponseEntity();
        ResponseHeadEntity responseHeadEntity = new ResponseHeadEntity("", msg,"");
        responseEntity.setHead(responseHeadEntity);
        responseEntity.setData(resultMap);
        return responseEntity;
    }

    /**
     * 证书查询
     *
     * @param requestJsonParm
     * @return
     */
    @ResponseBody
    @RequestMapping(method = RequestMethod.POST, value = "/v1.0/wwsq/queryZs")
    @ApiOperation(value = "证书真伪查询", httpMethod = "POST")
    @QueryLog(name = "证书真伪查询")
    public Object getZsxxV1(@RequestBody RequestJsonParm requestJsonParm) {
        // The head is created with the no-argument constructor and filled through setters at the
        // end, because this endpoint also reports a returncode.
        String msg = null;
        ResponseEntity responseEntity = new ResponseEntity();
        ResponseHeadEntity responseHeadEntity = new ResponseHeadEntity();
        String returncode = "";
        List<Map> resultList = null;
        // checkCxcs runs before the try. Its code seeds returncode, and any exception it throws
        // leaves this method instead of being turned into 0003.
        returncode = wwsqService.checkCxcs(requestJsonParm);
        try {
            resultList = wwsqService.getZsInfo(requestJsonParm);
            // A non-empty result overrides the code from checkCxcs with 0000. An empty or null
            // list keeps the check's code; for example, 0001 from checkCxcs with an empty list
            // ends as 0001 with the number-mismatch message below.
            if (CollectionUtils.isNotEmpty(resultList)) {
                returncode = "0000";
            }

        } catch (Exception e) {
            // Setting msg here makes the blank-msg mapping below skip, so a failure of getZsInfo
            // reports 0003 with the generic error text.
            returncode = "0003";
            msg = "代码未知错误";
            logger.error("WwsqQueryRestController.getZsxxV1", e);
        }
        // The code is mapped to text only when no exception set msg. 0000, 0001 and 0002 each get
        // their own message; any other value, including an empty or null code from checkCxcs, gets
        // the failure text.
        if (StringUtils.isBlank(msg)) {
            if (StringUtils.equals(returncode, "0000"))
                msg = "查询成功";
            else if (StringUtils.equals(returncode, "0001"))
                msg = "查询成功无记录（证书编号不一致）";
            else if (StringUtils.equals(returncode, "0002"))
                msg = "查询成功无记录";
            else msg = "查询失败";
        }
        // Both fields are set on every path that reaches here. The data is the service list, or
        // null after a failure.
        responseHeadEntity.setMsg(msg);
        responseHeadEntity.setReturncode(returncode);

        responseEntity.setHead(responseHeadEntity);
        responseEntity.setData(resultList);
        return responseEntity;
    }


    /**
     * 个人档案查询
     *
     * @param requestJsonParm
     * @return
     */
    @ResponseBody
    @RequestMapping(method = RequestMethod.POST, value = "/v1.0/wwsq/getDanxx")
    @ApiOperation(value = "个人档案查询", httpMethod = "POST")
    @QueryLog(name = "个人档案查询")
    public Object getSqrDaxxV1(@RequestBody RequestJsonParm requestJsonParm) {
        // Same null-msg-on-success envelope; the map from getSqrDaInfo goes into data unchanged.
        String msg = null;
        Map resultMap = null;
        try {
            resultMap = wwsqService.getSqrDaInfo(requestJsonParm);
        } catch (Exception e) {
            msg = "代码未知错误";
            logger.error("WwsqQueryRestController.getSqrDaxxV1", e);
        }
        ResponseEntity responseEntity = new ResponseEntity();
        ResponseHeadEntity responseHeadEntity = new ResponseHeadEntity("", msg, "");
        responseEntity.setHead(responseHeadEntity);
        responseEntity.setData(resultMap);
        return responseEntity;
    }

    /**
     * 有房无房查询
     *
     * @param requestJsonParm
     * @return
     */
    @ResponseBody
    @RequestMapping(method = RequestMethod.POST, value = "/v1.0/wwsq/zfcx")
    @ApiOperation(notes = "有房无房查询", httpMethod = "POST", value = "有房无房查询")
    @QueryLog(name = "有房无房查询")
    public Object queryZfxx(@RequestBody RequestJsonParm requestJsonParm) {
        // Same envelope pattern; the map from getZfcxInfo is placed in data, or null after a
        // failure.
        String msg = null;
        Map resultMap = null;
        try {
            resultMap = wwsqService.getZfcxInfo(requestJsonParm);
        } catch (Exception e) {
            msg = "代码未知错误";
            logger.error("WwsqQueryRestController.queryZfxx", e);
        }
        ResponseEntity responseEntity = new ResponseEntity();
        ResponseHeadEntity responseHeadEntity = new ResponseHeadEntity("", msg, "");
        responseEntity.setHead(responseHeadEntity);
        responseEntity.setData(resultMap);
        return responseEntity;
    }

    /**
     * 获取产权证信息
     *
     * @param requestJsonParm
     * @return
     */
    @ResponseBody
    @RequestMapping(method = RequestMethod.POST, value = "/v1.0/wwsq/bdczscx")
    @ApiOperation(value = "抵押首次获取产权证信息", httpMethod = "POST")
    @QueryLog(name = "抵押首次获取产权证信息")
    public Object getCqzxxV1(@RequestBody RequestJsonParm requestJsonParm) {
        // The list is wrapped in the usual envelope, but the method returns the envelope as a JSON
        // string built by fastjson rather than as an object.
        String msg = null;
        List<Map> list = null;
        try {
            list = wwsqService.getCqzInfoByCqhAndQlrInfo(requestJsonParm);
        } catch (Exception e) {
            msg = "代码未知错误";
            logger.error("WwsqQueryRestController.getCqzxxV1", e);
        }
        ResponseEntity responseEntity = new ResponseEntity();
        ResponseHeadEntity responseHeadEntity = new ResponseHeadEntity("", msg, "");
        responseEntity.setHead(responseHeadEntity);
        responseEntity.setData(list);
        // WriteMapNullValue keeps fields whose value is null in the output. WriteNullStringAsEmpty
        // and WriteNullListAsEmpty write null strings as "" and null lists as [], so clients get a
        // fixed set of fields even after a failure.
        return JSONObject.toJSONString(responseEntity, SerializerFeature.WriteMapNullValue, SerializerFeature.WriteNullStringAsEmpty, SerializerFeature.WriteNullListAsEmpty);
    }

    /**
     * 获取抵押信息接口
     *
     * @param requestJsonParm
     * @return
     */
    @ResponseBody
    @RequestMapping(method = RequestMethod.POST, value = "/v1.0/wwsq/bdczmcx")
    @ApiOperation(value = "抵押注销流程获取抵押产权信息接口", httpMethod = "POST")
    @QueryLog(name = "抵押注销流程获取抵押产权信息接口")
    public Object getDyxxV1(@RequestBody RequestJsonParm requestJsonParm) {
        // Same envelope pattern with the list from getDyInfoByZmhAndQlrInfo as data; getBzDyxxV1
        // calls the same-named service method with a raw JSONObject instead.
        String msg = null;
        List<Map> list = null;
        try {
            list = wwsqService.getDyInfoByZmhAndQlrInfo(requestJsonParm);
        } catch (Exception e) {
            msg = "代码未知错误";
            logger.error("WwsqQueryRestController.getDyxxV1", e);
        }
        ResponseEntity responseEntity = new ResponseEntity();
        ResponseHeadEntity responseHeadEntity = new ResponseHeadEntity("", msg, "");
        responseEntity.setHead(responseHeadEntity);
        responseEntity.setData(list);
        return responseEntity;
    }

    /**
     * 根据合同编号获商品房合同备案信息
     *
     * @param bbdcspfbacxQo
     * @return
     */
    @ResponseBody
    @RequestMapping(method = RequestMethod.POST, value = "/v1.0/wwsq/bdcspfbacx")
    @ApiOperation(value = "根据合同编号获合商品房同备案信息", httpMethod = "POST")
    @QueryLog(name = "根据合同编号获合同备案信息")
    public Object getHtxxV1(@RequestBody BbdcspfbacxQo bbdcspfbacxQo) {
        // The body binds to the typed BbdcspfbacxQo rather than RequestJsonParm, and the whole
        // object is handed to getHtBaxx.
        String msg = null;
        List<Map> htxxMapList = null;
        try {
            htxxMapList = wwsqService.getHtBaxx(bbdcspfbacxQo);
        } catch (Exception e) {
            msg = "代码未知错误";
            logger.error("WwsqQueryRestController.getHtxxV1", e);
        }
        ResponseEntity responseEntity = new ResponseEntity();
        ResponseHeadEntity responseHeadEntity = new ResponseHeadEntity("", msg, "");
        responseEntity.setHead(responseHeadEntity);
        responseEntity.setData(htxxMapList);
        return responseEntity;
    }

    /**
     * 根据合同编号获存量房合同备案信息
     *
     * @param bbdcspfbacxQo
     * @return
     */
    @ResponseBody
    @RequestMapping(method = RequestMethod.POST, value = "/v1.0/wwsq/getBaHtxx")
    @ApiOperation(value = "根据合同编号获存量房合同备案信息", httpMethod = "POST")
    @QueryLog(name = "根据合同编号获存量房合同备案信息")
    public Object getBaHtxxV1(@RequestBody BbdcspfbacxQo bbdcspfbacxQo) {
        // Same BbdcspfbacxQo body as getHtxxV1, but the service returns typed ClfData rows, which
        // go into data as a list.
        String msg = null;
        List<ClfData> clfDataList = null;
        try {
            clfDataList = wwsqService.getClfHtBaxx(bbdcspfbacxQo);
        } catch (Exception e) {
            msg = "代码未知错误";
            logger.error("WwsqQueryRestController.getBaHtxxV1", e);
        }
        ResponseEntity responseEntity = new ResponseEntity();
        ResponseHeadEntity responseHeadEntity = new ResponseHeadEntity("", msg, "");
        responseEntity.setHead(responseHeadEntity);
        responseEntity.setData(clfDataList);
        return responseEntity;
    }

    /**
     * 根据合项目id获存量房合同备案信息
     *
     * @param bbdcspfbacxQo
     * @return
     */
    @ResponseBody
    @RequestMapping(method = RequestMethod.POST, value = "/v1.0/wwsq/getBaHtxxByXmid")
    @ApiOperation(value = "根据合项目id获存量房合同备案信息", httpMethod = "POST")
    @QueryLog(name = "根据合项目id获存量房合同备案信息")
    public Object getBaHtxxByXmidV1(@RequestBody BbdcspfbacxQo bbdcspfbacxQo) {
        // clfData stays null unless queryHtBaxx returns at least one row.
        String msg = null;
        ClfData clfData = null;
        try {
            List<ClfData> clfDataList = wwsqService.queryHtBaxx(bbdcspfbacxQo);
            if (CollectionUtils.isNotEmpty(clfDataList)) {
                // Only the first row is returned and any further matches are dropped. An empty
                // list gives null data with a null msg, which the caller cannot tell apart from a
                // successful query that found nothing.
                clfData = clfDataList.get(0);
            }
        } catch (Exception e) {
            msg = "代码未知错误";
            logger.error("WwsqQueryRestController.getBaHtxxV1", e);
        }
        ResponseEntity responseEntity = new ResponseEntity();
        ResponseHeadEntity responseHeadEntity = new ResponseHeadEntity("", msg, "");
        responseEntity.setHead(responseHeadEntity);
        responseEntity.setData(clfData);
        return responseEntity;
    }

    /**
     * 获取日志
     *
     * @param requestJsonParm
     * @return
     */
    @ResponseBody
    @RequestMapping(method = RequestMethod.POST, value = "/v1.0/wwsq/rzcx")
    @ApiOperation(value = "获取商品房合同备案信息", httpMethod = "POST")
    public Object getLogByCxbh(@RequestBody RequestJsonParm requestJsonParm) {
        // There is no try block here, so an exception from getCxrzInfo reaches Spring instead of
        // becoming an error message. On success, the head gets empty strings in all three
        // positions rather than a null msg.
        Map rzcxjg = wwsqService.getCxrzInfo(requestJsonParm);
        ResponseEntity responseEntity = new ResponseEntity();
        ResponseHeadEntity responseHeadEntity = new ResponseHeadEntity("", "", "");
        responseEntity.setHead(responseHeadEntity);
        responseEntity.setData(rzcxjg);
        return responseEntity;
    }

    /**
     * 获取申请类型对应的节点信息
     *
     * @param requestJsonParm
     * @return
     */
    @ResponseBody
    @RequestMapping(method = RequestMethod.POST, value = "/v1.0/wwsq/getWwsqJdxx")
    @ApiOperation(value = "获取申请类型对应的节点信息", httpMethod = "POST")
    public Object getjdxx(@RequestBody RequestJsonParm requestJsonParm) {
        // Same envelope pattern; the map from getJdxxInfo becomes data, or null with the generic
        // message after a failure.
        Map resultMap = null;
        String msg = null;
        try {
            resultMap = wwsqService.getJdxxInfo(requestJsonParm);
        } catch (Exception e) {
            msg = "代码未知错误";
            logger.error("WwsqQueryRestController.getjdxxV1", e);
        }
        ResponseEntity responseEntity = new ResponseEntity();
        ResponseHeadEntity responseHeadEntity = new ResponseHeadEntity("", msg, "");
        responseEntity.setHead(responseHeadEntity);
        responseEntity.setData(resultMap);
        return responseEntity;
    }

    /**
     * 获取过渡土地证信息
     *
     * @param requestJsonParm
     * @return
     */
    @ResponseBody
    @RequestMapping(method = RequestMethod.POST, value = "/v1.0/wwsq/getWwsqTdzxx")
    @ApiOperation(value = "获取过渡土地证信息", httpMethod = "POST")
    public Object getTdzxx(@RequestBody RequestJsonParm requestJsonParm) {
        // Same envelope pattern with the map from getTdzxxInfo.
        Map resultMap = null;
        String msg = null;
        try {
            resultMap = wwsqService.getTdzxxInfo(requestJsonParm);
        } catch (Exception e) {
            msg = "代码未知错误";
            logger.error("WwsqQueryRestController.getTdzxxV1", e);
        }
        ResponseEntity responseEntity = new ResponseEntity();
        ResponseHeadEntity responseHeadEntity = new ResponseHeadEntity("", msg, "");
        responseEntity.setHead(responseHeadEntity);
        responseEntity.setData(resultMap);
        return responseEntity;
    }

    /**
     * 获取产权证下所有的抵押信息
     *
     * @param requestJsonParm requestJsonParm
     * @return
     */
    @ResponseBody
    @RequestMapping(method = RequestMethod.POST, value = "/v1.0/wwsq/queryCqzDyxx")
    @ApiOperation(value = "获取产权证下所有的抵押信息", httpMethod = "POST")
    public Object queryCqzDyxx(@RequestBody RequestJsonParm requestJsonParm) {
        // Same envelope pattern, with a list of maps as data instead of a single map.
        List<Map> resultMapList = null;
        String msg = null;
        try {
            resultMapList = wwsqService.getCqzDyxxInfo(requestJsonParm);
        } catch (Exception e) {
            msg = "代码未知错误";
            logger.error("WwsqQueryRestController.getTdzxxV1", e);
        }
        ResponseEntity responseEntity = new ResponseEntity();
        ResponseHeadEntity responseHeadEntity = new ResponseHeadEntity("", msg, "");
        responseEntity.setHead(responseHeadEntity);
        responseEntity.setData(resultMapList);
        return responseEntity;
    }


    /**
     * 获取逻辑幢分页
     *
     * @param requestJsonObject
     * @return
     */
    @ResponseBody
    @RequestMapping(method = RequestMethod.POST, value = "/v1.0/interface/wwsq_cxljz")
    @ApiOperation(value = "逻辑幢分页查询服务", httpMethod = "POST")
    public Object queryLjzxx(@RequestBody JSONObject requestJsonObject) {
        // Unlike the envelope handlers, this returns the service map itself as the response body,
        // so the map's own keys form the whole reply.
        Map resultMap = null;
        String msg = null;
        try {
            resultMap = wwsqService.getLjzxxInfo(requestJsonObject);
        } catch (Exception e) {
            msg = "代码未知错误";
            logger.error("WwsqQueryRestController.queryLjzxxv1.0", e);
            // The failure is logged and rethrown inside a RuntimeException carrying the generic
            // message, so the caller gets Spring's error handling rather than an envelope with an
            // error msg.
            throw new RuntimeException(msg, e);
        }
        return resultMap;
    }

    /**
     * 获取户室列表
     *
     * @param requestJsonObject
     * @return
     */
    @ResponseBody
    @RequestMapping(method = RequestMethod.POST, value = "/v1.0/interface/wwsq_hslist")
    @ApiOperation(value = "根据幢主键查询户室列表", httpMethod = "POST")
    public Object queryhsxx(@RequestBody JSONObject requestJsonObject) {
        // Envelope handler taking a raw JSONObject body. Failures do not propagate; they give null
        // data and the generic message.
        List<Map> resultMapList = null;
        String msg = null;
        try {
            resultMapList = wwsqService.getHsxxInfo(requestJsonObject);
        } catch (Exception e) {
            msg = "代码未知错误";
            logger.error("WwsqQueryRestController.queryhsxx", e);
        }
        ResponseEntity responseEntity = new ResponseEntity();
        ResponseHeadEntity responseHeadEntity = new ResponseHeadEntity("", msg, "");
        responseEntity.setHead(responseHeadEntity);
        responseEntity.setData(resultMapList);
        return responseEntity;
    }

    /**
     * 是否存在预测户室
     *
     * @param requestJsonObject
     * @return
     */
    @ResponseBody
    @RequestMapping(method = RequestMethod.POST, value = "/v1.0/interface/wwsq_ychsexist")
    @ApiOperation(value = "根据幢主键查询是否存在预测户室", httpMethod = "POST")
    public Object ychsexist(@RequestBody JSONObject requestJsonObject) {
        // The map from checkExistYchs goes into data as is; this handler reads no existence flag
        // itself.
        Map resultMap = null;
        String msg = null;
        try {
            resultMap = wwsqService.checkExistYchs(requestJsonObject);
        } catch (Exception e) {
            msg = "代码未知错误";
            logger.error("WwsqQueryRestController.ychsexist", e);
        }
        ResponseEntity responseEntity = new ResponseEntity();
        ResponseHeadEntity responseHeadEntity = new ResponseHeadEntity("", msg, "");
        responseEntity.setHead(responseHeadEntity);
        responseEntity.setData(resultMap);
        return responseEntity;
    }

    /**
     * 获取预测户室列表
     *
     * @param requestJsonObject
     * @return
     */
    @ResponseBody
    @RequestMapping(method = RequestMethod.POST, value = "/v1.0/interface/wwsq_ychslist")
    @ApiOperation(value = "根据幢主键查询预测户室列表", httpMethod = "POST")
    public Object queryYchsxx(@RequestBody JSONObject requestJsonObject) {
        // Same envelope pattern as queryhsxx, filled from getYcHsxxInfo.
        List<Map> resultMapList = null;
        String msg = null;
        try {
            resultMapList = wwsqService.getYcHsxxInfo(requestJsonObject);
        } catch (Exception e) {
            msg = "代码未知错误";
            logger.error("WwsqQueryRestController.queryYchsxx", e);
        }
        ResponseEntity responseEntity = new ResponseEntity();
        ResponseHeadEntity responseHeadEntity = new ResponseHeadEntity("", msg, "");
        responseEntity.setHead(responseHeadEntity);
        responseEntity.setData(resultMapList);
        return responseEntity;
    }

    /**
     * 获取产权信息
     *
     * @param requestJsonObject
     * @return
     */
    @ResponseBody
    @RequestMapping(method = RequestMethod.POST, value = "/v1.0/interface/ycsl_cqxxbyxmid")
    @ApiOperation(value = "根据项目主键查询产权基本信息", httpMethod = "POST")
    @QueryLog(name = "根据项目主键查询产权基本信息")
    public Object getCqxxByXmidV1(@RequestBody JSONObject requestJsonObject) {
        // Bare-result handler like queryLjzxx: the service map is the body on success, and a
        // failure surfaces as a wrapped RuntimeException.
        String msg = null;
        Map resultMap = null;
        try {
            resultMap = wwsqService.getCqInfoByXmid(requestJsonObject);
        } catch (Exception e) {
            msg = "代码未知错误";
            logger.error("WwsqQueryRestController.getCqxxByXmidV1", e);
            throw new RuntimeException(msg, e);
        }
        return resultMap;
    }


    /**
     * 根据不动产单元号获取产权限制信息
     *
     * @param requestJsonObject
     * @return
     */
    @ResponseBody
    @RequestMapping(method = RequestMethod.POST, value = "/v1.0/interface/ycsl_xzqlbybdcdyh")
    @ApiOperation(value = "根据不动产单元号查询限制权利信息", httpMethod = "POST")
    @QueryLog(name = "根据不动产单元号查询限制权利")
    public Object getXzqlByBdcdyh(@RequestBody JSONObject requestJsonObject) {
        // Bare-result handler: returns the map from getXzqlxxByBdcdyh directly and rethrows
        // failures wrapped with the generic message.
        String msg = null;
        Map resultMap = null;
        try {
            resultMap = wwsqService.getXzqlxxByBdcdyh(requestJsonObject);
        } catch (Exception e) {
            msg = "代码未知错误";
            logger.error("WwsqQueryRestController.getXzqlByBdcdyh", e);
            throw new RuntimeException(msg, e);
        }
        return resultMap;
    }

    /**
     * 产权证选择接口（分页）
     *
     * @param requestJsonParm
     * @return
     */
    @ResponseBody
    @RequestMapping(method = RequestMethod.POST, value = "/v1.0/wwsqinterface/getWwsqCqzxxFy")
    @ApiOperation(value = "产权证选择接口分页", httpMethod = "POST")
    @QueryLog(name = "产权证选择接口分页")
    public Object getWwsqCqzxxFy(@RequestBody RequestJsonParm requestJsonParm) {
        // Bare-result variant of the certificate query. getCqInfoForFy receives the same
        // RequestJsonParm as getCqxxV1 and its map is returned without an envelope.
        String msg = null;
        Map resultMap = null;
        try {
            resultMap = wwsqService.getCqInfoForFy(requestJsonParm);
        } catch (Exception e) {
            msg = "代码未知错误";
            logger.error("WwsqQueryRestController.getWwsqCqzxxFy", e);
            throw new RuntimeException(msg, e);
        }
        return resultMap;
    }

    /**
     * 根据不动产单元号获取土地信息
     *
     * @param requestJsonObject
     * @return
     */
    @ResponseBody
    @RequestMapping(method = RequestMethod.POST, value = "/v1.0/interface/zdxxbybdcdyh")
    @ApiOperation(value = "根据不动产单元号查询土地信息", httpMethod = "POST")
    @QueryLog(name = "根据不动产单元号查询土地信息")
    public Object getZdxxByBdcdyh(@RequestBody JSONObject requestJsonObject) {
        // Bare-result handler for getZdxxByBdcdyh; nothing wraps the map, so its structure is the
        // response contract.
        String msg = null;
        Map resultMap = null;
        try {
            resultMap = wwsqService.getZdxxByBdcdyh(requestJsonObject);
        } catch (Exception e) {
            msg = "代码未知错误";
            logger.error("WwsqQueryRestController.getZdxxByBdcdyh", e);
            throw new RuntimeException(msg, e);
        }
        return resultMap;
    }

    /**
     * 根据索引获取逻辑幢
     *
     * @param requestJsonObject
     * @return
     */
    @ResponseBody
    @RequestMapping(method = RequestMethod.POST, value = "/v1.0/interface/ljzxxbyindex")
    @ApiOperation(value = "根据幢主键查询逻辑幢数据", httpMethod = "POST")
    @QueryLog(name = "根据幢主键查询逻辑幢数据")
    public Object getLjzxxByIndex(@RequestBody JSONObject requestJsonObject) {
        // Bare-result handler for getLjzxxByIndex, with the same rethrow-on-failure rule as the
        // others in this group.
        String msg = null;
        Map resultMap = null;
        try {
            resultMap = wwsqService.getLjzxxByIndex(requestJsonObject);
        } catch (Exception e) {
            msg = "代码未知错误";
            logger.error("WwsqQueryRestController.getLjzxxByIndex", e);
            throw new RuntimeException(msg, e);
        }
        return resultMap;
    }

    /**
     * 外网查询收费信息
     *
     * @param requestJsonObject
     * @return
     */
    @ResponseBody
    @RequestMapping(method = RequestMethod.POST, value = "/v1.0/interface/wwcxsfxx")
    @ApiOperation(value = "外网查询收费信息", httpMethod = "POST")
    @QueryLog(name = "外网查询收费信息")
    public Object getWwcxSfxx(@RequestBody JSONObject requestJsonObject) {
        // Bare-result handler for getWwcxSfxx; failures become a RuntimeException carrying the
        // generic message.
        Map resultMap = null;
        String msg = null;
        try {
            resultMap = wwsqService.getWwcxSfxx(requestJsonObject);
        } catch (Exception e) {
            msg = "代码未知错误";
            logger.error("WwsqQueryRestController.getWwcxSfxx", e);
            throw new RuntimeException(msg, e);
        }
        return resultMap;
    }


    /**
     * Builds a Hycx envelope around the HhycxData list from hyxxService and returns it as a
     * fastjson string with the same serializer features as getCqzxxV1.
     */
    @ResponseBody
    @RequestMapping(method = RequestMethod.POST, value = "/v1.0/wwsq/hyxxcx")
    @ApiOperation(value = "婚姻信息查询", httpMethod = "POST")
    public Object hyxxcx(@RequestBody JSONObject jsonObject) {

        // Starts as an empty list so that, when hyxxcx throws before assigning, the data field
        // holds an empty list rather than null.
        List<HhycxData> hhycxDataList = Lists.newArrayList();
        String msg = null;
        try {
            hhycxDataList = hyxxService.hyxxcx(jsonObject);
        } catch (Exception e) {
            msg = "代码未知错误";
            logger.error("WwsqQueryRestController.hyxxcx", e);
        }
        Hycx hycx = new Hycx();
        hycx.setData(hhycxDataList);
        ResponseHeadEntity responseHeadEntity = new ResponseHeadEntity("", msg, "");
        hycx.setHead(responseHeadEntity);
        // The head goes into the Hycx object rather than a ResponseEntity; the three-argument head
        // has the same layout as elsewhere.
        return JSONObject.toJSONString(hycx, SerializerFeature.WriteMapNullValue, SerializerFeature.WriteNullStringAsEmpty, SerializerFeature.WriteNullListAsEmpty);
    }


    /**
     * Envelope handler over gnxxService.gnxxcx. The list starts empty, so a failure yields an
     * empty list plus the generic message.
     */
    @ResponseBody
    @RequestMapping(method = RequestMethod.POST, value = "/v1.0/wwsq/gnxxcx")
    @ApiOperation(value = "公安信息查询接口", httpMethod = "POST")
    public Object gnxxcx(@RequestBody JSONObject jsonObject) {
        List<Cxjg> cxjgList = Lists.newArrayList();
        String msg = null;
        try {
            cxjgList = gnxxService.gnxxcx(jsonObject);
        } catch (Exception e) {
            msg = "代码未知错误";
            logger.error("WwsqQueryRestController.gnxxcx", e);
        }
        ResponseEntity responseEntity = new ResponseEntity();
        ResponseHeadEntity responseHeadEntity = new ResponseHeadEntity("", msg, "");
        responseEntity.setHead(responseHeadEntity);
        responseEntity.setData(cxjgList);
        return responseEntity;
    }

    /**
     * Envelope handler over gnxxService.gnhcyxx. Like gnxxcx, its list starts empty, so a failure
     * yields an empty list plus the generic message.
     */
    @ResponseBody
    @RequestMapping(method = RequestMethod.POST, value = "/v1.0/wwsq/gnhjxxcx")
    @ApiOperation(value = "省公安厅-户成员信息在线查询", httpMethod = "POST")
    public Object gnhjxxcx(@RequestBody JSONObject jsonObject) {
        List<HcyxxResult> hcyxxResultList = Lists.newArrayList();
        String msg = null;
        try {
            hcyxxResultList = gnxxService.gnhcyxx(jsonObject);
        } catch (Exception e) {
            msg = "代码未知错误";
            logger.error("WwsqQueryRestController.gnhjxxcx", e);
        }
        ResponseEntity responseEntity = new ResponseEntity();
        ResponseHeadEntity responseHeadEntity = new ResponseHeadEntity("", msg, "");
        responseEntity.setHead(responseHeadEntity);
        responseEntity.setData(hcyxxResultList);
        return responseEntity;
    }

    /**
     * 根据权利人和权利人证号获取预告信息
     *
     * @param requestJsonParm requestJsonParm
     * @return
     */
    @ResponseBody
    @RequestMapping(method = RequestMethod.POST, value = "/v1.0/wwsq/getWwsqYgxx")
    @ApiOperation(value = "根据权利人和权利人证号获取预告信息", httpMethod = "POST")
    @QueryLog(name = "获取预告信息")
    public Object ygxxcx(@RequestBody YgxxRequest requestJsonParm) {

        // The body binds to YgxxRequest and is passed whole to getGyxxData. The list starts null,
        // so a failure gives null data.
        List<YgxxData> ygxxDataList = null;
        String msg = null;
        try {
            ygxxDataList = ygxxCxService.getGyxxData(requestJsonParm);
        } catch (Exception e) {
            msg = "代码未知错误";
            logger.error("WwsqQueryRestController.ygxxcx", e);
        }
        ResponseEntity responseEntity = new ResponseEntity();
        ResponseHeadEntity responseHeadEntity = new ResponseHeadEntity("", msg, "");
        responseEntity.setHead(responseHeadEntity);
        responseEntity.setData(ygxxDataList);
        return responseEntity;
    }

    /**
     * 根据合同编号获取外网税务信息
     *
     * @param jsonObject
     * @return
     */
    @ResponseBody
    @RequestMapping(method = RequestMethod.POST, value = "/v1.0/wwsq/swxxCx")
    @ApiOperation(value = "税务信息查询", httpMethod = "POST")
    public Object swxxCx(@RequestBody JSONObject jsonObject) {
        // The whole JSON body is handed to queryGxWwSwxxByHtbh. The resulting list, or null after
        // a failure, becomes data.
        List<Map> gxWwSwxxList = null;
    String msg = null;
           try {gxWwSwxxList = wwsqService.queryGxWwSwxxByHtbh(jsonObject);
        } catch (Exception e){
            msg = "代码未知错误";
            logger.error("WwsqQueryRestController.getTdzxxV1", e);
        }
        ResponseEntity responseEntity = new ResponseEntity();
        ResponseHeadEntity responseHeadEntity = new ResponseHeadEntity("", msg, "");
        responseEntity.setHead(responseHeadEntity);
        responseEntity.setData(gxWwSwxxList);
        return responseEntity;
    }

    /**
     * 分页查询产权信息（查封登记）
     *
     * @param requestJsonParm
     * @return
     */
    @ResponseBody
    @RequestMapping(method = RequestMethod.POST, value = "/v1.0/wwsqinterface/getWwsqcfCqzxxFy")
    @ApiOperation(value = "分页查询产权信息（查封登记）接口", httpMethod = "POST")
    @QueryLog(name = "分页查询产权信息（查封登记）接口")
    public Object getWwsqcfCqzxxFy(@RequestBody RequestJsonParm requestJsonParm) {
        // Paged query whose map from getWwsqCfCqzxx is placed in data; any paging fields live
        // inside that map.
        String msg = null;
        Map result = null;
        try {
            result = wwsqService.getWwsqCfCqzxx(requestJsonParm);
        } catch (Exception e) {
            msg = "代码未知错误";
            logger.error("WwsqQueryRestController.getWwsqcfCqzxxFy", e);
        }

        ResponseEntity responseEntity = new ResponseEntity();
        ResponseHeadEntity responseHeadEntity = new ResponseHeadEntity("", msg, "");
        responseEntity.setHead(responseHeadEntity);
        responseEntity.setData(result);
        return responseEntity;
    }

    /**
     * 分页查询不动产单元信息接口（查封登记）
     *
     * @param requestJsonParm
     * @return
     */
    @ResponseBody
    @RequestMapping(method = RequestMethod.POST, value = "/v1.0/wwsqinterface/getWwsqBdcdyxxFy")
    @ApiOperation(value = "分页查询不动产单元信息（查封登记）接口", httpMethod = "POST")
    @QueryLog(name = "分页查询不动产单元信息（查封登记）接口")
    public Object getWwsqBdcdyxxFy(@RequestBody RequestJsonParm requestJsonParm) {
        // Paged query backed by queryBdcdyxxFy, using the same envelope and failure handling as
        // getWwsqcfCqzxxFy.
        String msg = null;
        Map result = null;
        try {
            result = wwsqService.queryBdcdyxxFy(requestJsonParm);
        } catch (Exception e) {
            msg = "代码未知错误";
            logger.error("WwsqQueryRestController.getWwsqcfCqzxxFy", e);
        }
        ResponseEntity responseEntity = new ResponseEntity();
        ResponseHeadEntity responseHeadEntity = new ResponseHeadEntity("", msg, "");
        responseEntity.setHead(responseHeadEntity);
        responseEntity.setData(result);
        return responseEntity;
    }


    /**
     * 查封信息查询（解封、续封）
     *
     * @param requestJsonParm
     * @return
     */
    @ResponseBody
    @RequestMapping(method = RequestMethod.POST, value = "/v1.0/wwsq/querycfxx")
    @ApiOperation(value = "查封信息查询（解封、续封）", httpMethod = "POST")
    public Object queryCfxx(@RequestBody RequestJsonParm requestJsonParm) {
        // The list of maps from queryCfxx becomes data; a failure leaves it null and sets the
        // generic message.
        List<Map<String, Object>> gxWwSwxxList = null;
        String msg = null;
        try {
            gxWwSwxxList = wwsqService.queryCfxx(requestJsonParm);
        } catch (Exception e) {
            msg = "代码未知错误";
            logger.error("WwsqQueryRestController.getTdzxxV1", e);
        }
        ResponseEntity responseEntity = new ResponseEntity();
        ResponseHeadEntity responseHeadEntity = new ResponseHeadEntity("", msg, "");
        responseEntity.setHead(responseHeadEntity);
        responseEntity.setData(gxWwSwxxList);
        return responseEntity;
    }

    /**
     * Chooses a GetJyxxService implementation from jyVersion, then calls it only when both
     * required keys are present. Each of the three outcomes ends in the same envelope with htBaxx
     * as data.
     */
    @ResponseBody
    @RequestMapping(method = RequestMethod.POST, value = "/v1.0/wwsq/getJyxx")
    @ApiOperation(value = "获取交易信息", httpMethod = "POST")
    public Object getJyxx(@RequestBody JSONObject jsonObject) {
        HtBaxx htBaxx=null;
        String msg= null;
        try{
            // A null bean means no implementation matched jyVersion. The handler then answers with
            // an unsupported-function message and null data without calling any service.
            GetJyxxService getJyxxService=InterfaceCodeBeanFactory.getBean(getJyxxServiceList,jyVersion);
            if(getJyxxService==null){
                msg="功能暂时不支持该地区";
                logger.error("WwsqQueryRestController.getJyxx","功能暂时不支持该地区");
            }else if(jsonObject!=null&&jsonObject.containsKey("htbh")&&jsonObject.containsKey("lx")){
                htBaxx  = getJyxxService.getJyxx(jsonObject.get("htbh").toString(),"",jsonObject.get("lx").toString());
            }else{
                // A null body, or a body missing either key, gets the missing-parameter message
                // and null data.
                msg="缺少参数";
                logger.error("WwsqQueryRestController.getJyxx","缺少参数");
            }


        }catch (Exception e){
            msg = "代码未知错误";
            logger.error("WwsqQueryRestController.getJyxx", e);
        }
        ResponseEntity responseEntity = new ResponseEntity();
        ResponseHeadEntity responseHeadEntity = new ResponseHeadEntity("", msg, "");
        responseEntity.setHead(responseHeadEntity);
        responseEntity.setData(htBaxx);
        return responseEntity;
    }

    /**
     * Returns the GxWwSqxx list bare, without an envelope.
     */
    @ResponseBody
    @RequestMapping(method = RequestMethod.POST, value = "/v1.0/wwsq/getGxWwSqxx")
    @ApiOperation(value = "获取共享外网申请信息", httpMethod = "POST")
    public Object getGxWwSqxx(@RequestBody JSONObject jsonObject) {
        List<GxWwSqxx> gxWwSqxxList=null;
           try{

               gxWwSqxxList = wwsqService.getGxWwSqxxList(jsonObject);

        } catch (Exception e) {
            logger.error("WwsqQueryRestController.getGxWwSqxx", e);
            // Rethrows with only the original exception as the cause, so no generic message is
            // attached.
            throw new RuntimeException(e);
        }
        return gxWwSqxxList;
    }

    /**
     * 获取缴费明细信息
     * @param jsonObject
     * @return
     */
    @ResponseBody
    @RequestMapping(method = RequestMethod.POST,value = "/v1.0/interface/wwsq_sfssxx")
    @ApiOperation(value = "获取缴费明细信息", httpMethod = "POST")
    public Object getWwsqSfssxx(@RequestBody JSONObject jsonObject){
        // Returns the list from getWwsqSfssxx bare; a failure is logged and rethrown wrapped in a
        // RuntimeException.
        List<Map>sfxxList=null;
        try{
            sfxxList = wwsqService.getWwsqSfssxx(jsonObject);

        }catch (Exception e){
            logger.error("WwsqQueryRestController.hqjfmx", e);
            throw new RuntimeException(e);
        }
        return sfxxList;
    }

    /**
     * 修改缴费收税状态
     * @param jsonObject
     * @return
     */
    @ResponseBody
    @RequestMapping(method = RequestMethod.POST,value = "/v1.0/interface/wwsq_jssfsszt")
    @ApiOperation(value = "修改缴费收费税收状态", httpMethod = "POST")
    public Object getWwsqJssfsszt(@RequestBody JSONObject jsonObject){
        // "success" serves as a marker. It survives only if changeWwsqJssfsszt returns normally;
        // otherwise the exception's message replaces it.
        String msg="success";
        try{
            wwsqService.changeWwsqJssfsszt(jsonObject);

        }catch (Exception e){
            // getMessage may return null. null differs from "success", so such a failure is still
            // reported with success "false", and msg is null.
            msg=e.getMessage();
            logger.error("WwsqQueryRestController.getWwsqJssfsszt", e);
        }
        Map map=new HashMap();
        // The flags are the strings "true" and "false", not booleans. msg is set to empty on
        // success and carries the exception text on failure.
        if(StringUtils.equals(msg,"success")){
            map.put("msg","");
            map.put("success","true");
        }else{
            map.put("msg",msg);
            map.put("success","false");
        }
        return map;
    }

    /**
     * 推送缴库明细
     * @param proid
     * @return
     */
    @ResponseBody
    @RequestMapping(method = RequestMethod.POST,value = "/v1.0/interface/tsjkmx")
    @ApiOperation(value = "推送缴库明细信息", httpMethod = "POST")
    public Object tsjkmx(@RequestParam(value = "proid",required = false) String proid){
        // proid is optional, so a request without it reaches tsjkmx with null. The same
        // success-marker scheme as getWwsqJssfsszt builds the reply map.
        String msg="success";
        try{
            wwsqService.tsjkmx(proid);
        }catch (Exception e){
            msg=e.getMessage();
            logger.error("WwsqQueryRestController.tsjkmx", e);
        }
        Map map=new HashMap();
        if(StringUtils.equals(msg,"success")){
            map.put("msg","");
            map.put("success","true");
        }else{
            map.put("msg",msg);
            map.put("success","false");
        }
        return map;
    }

    /**
     * Envelope handler for fjxxService.getFjxx. Unlike the null-msg handlers, its head reports the
     * literal "success" on success and the exception's message on failure.
     */
    @ResponseBody
    @RequestMapping(method = RequestMethod.POST,value = "/v1.0/wwsq/queryclxx")
    @ApiOperation(value = "流程材料获取接口", httpMethod = "POST")
    public Object queryclxx(@RequestBody JSONObject jsonObject){
         // On failure this becomes the exception's message, which may be null; object stays null.
         String msg="success";
         Object object=null;

         try{
            object=fjxxService.getFjxx(jsonObject);
         }catch (Exception e){
             msg=e.getMessage();
             logger.error("WwsqQueryRestController.queryclxx", e);
         }
        ResponseEntity responseEntity = new ResponseEntity();
        ResponseHeadEntity responseHeadEntity = new ResponseHeadEntity("", msg, "");
             responseEntity.setHead(responseHeadEntity);
             responseEntity.setData(object);
        return responseEntity;
    }

    /**
     * 获取产权证信息-亳州
     *
     * @param requestJsonParm
     * @return
     */
    @ResponseBody
    @RequestMapping(method = RequestMethod.POST, value = "/version1.0/wwsq/getWwsqCqzxx")
    @ApiOperation(value = "产权证选择接口", httpMethod = "POST")
    @QueryLog(name = "产权证选择接口")
    public Object getBzCqxxV1(@RequestBody RequestJsonParm requestJsonParm) {
        // Calls the same service method as getCqxxV1 but wraps the map in YdyhResponseEntity,
        // whose head is built from msg alone. The response shape therefore differs from the /v1.0
        // endpoint.
        String msg = null;
        Map resultMap = null;
        try {
            resultMap = wwsqService.getCqInfo(requestJsonParm);
        } catch (Exception e) {
            msg = "代码未知错误";
            logger.error("WwsqQueryRestController.getBzCqxxV1", e);
        }
        YdyhResponseEntity responseEntity = new YdyhResponseEntity();
        YdyhResponseHeadEntity responseHeadEntity = new YdyhResponseHeadEntity(msg);
        responseEntity.setHead(responseHeadEntity);
        responseEntity.setData(resultMap);
        return responseEntity;

    }

    /**
     * 获取抵押信息接口-亳州
     *
     * @param requestJsonParm
     * @return
     */
    @ResponseBody
    @RequestMapping(method = RequestMethod.POST, value = "/V1.0/wwsq/bdczmcx")
    @ApiOperation(value = "亳州抵押注销流程获取抵押产权信息接口", httpMethod = "POST")
    @QueryLog(name = "亳州抵押注销流程获取抵押产权信息接口")
    public Object getBzDyxxV1(@RequestBody JSONObject requestJsonParm) {
        // The path begins with an upper-case /V1.0. Spring matches paths case-sensitively by
        // default, so this is a separate endpoint from getDyxxV1's /v1.0/wwsq/bdczmcx, and here
        // the raw JSONObject goes to the same-named service method.
        String msg = null;
        List<Map> list = null;
        try {
            list = wwsqService.getDyInfoByZmhAndQlrInfo(requestJsonParm);
        } catch (Exception e) {
            msg = "代码未知错误";
            logger.error("WwsqQueryRestController.getBzDyxxV1", e);
        }
        YdyhResponseEntity responseEntity = new YdyhResponseEntity();
        YdyhResponseHeadEntity responseHeadEntity = new YdyhResponseHeadEntity(msg);
        responseEntity.setHead(responseHeadEntity);
        responseEntity.setData(list);
        return responseEntity;
    }


    /**
     * 获取办理状态-亳州
     *
     * @param jsonObject
     * @return
     */
    @ResponseBody
    @RequestMapping(method = RequestMethod.POST, value = "/version1.0/wwsq/getWwsqzt")
    @ApiOperation(value = "亳州互联网+项目在不动产系统中当前办理状态", httpMethod = "POST")
    @QueryLog(name = "亳州互联网+项目在不动产系统中当前办理状态")
    public Object getBzSqztV1(@RequestBody JSONObject jsonObject) {
        // getBzSqztInfo returns a list of maps, unlike getSqztV1's single map; the list goes into
        // the Ydyh envelope.
        String msg = null;
        List<Map> resultMapList = null;
        try {
            resultMapList = wwsqService.getBzSqztInfo(jsonObject);
        } catch (Exception e) {
            msg = "代码未知错误";
            logger.error("WwsqQueryRestController.getBzSqztV1", e);
        }
        YdyhResponseEntity responseEntity = new YdyhResponseEntity();
        YdyhResponseHeadEntity responseHeadEntity = new YdyhResponseHeadEntity(msg);
        responseEntity.setHead(responseHeadEntity);
        responseEntity.setData(resultMapList);
        return responseEntity;
    }

    /**
     * 获取登记证明号-亳州
     *
     * @param requestJsonParm
     * @return
     */
    @ResponseBody
    @RequestMapping(method = RequestMethod.POST, value = "/version1.0/wwsq/getBdcdjzmh")
    @ApiOperation(value = "获取登记证明号", httpMethod = "POST")
    @QueryLog(name = "获取登记证明号")
    public Object getBdcdjzmh(@RequestBody JSONObject requestJsonParm) {
        // The map from getBdcdjzmh goes into the Ydyh envelope, with the message-only head
        // reporting failures.
        String msg = null;
        Map resultMap = null;
        try {
            resultMap = wwsqService.getBdcdjzmh(requestJsonParm);
        } catch (Exception e) {
            msg = "代码未知错误";
            logger.error("WwsqQueryRestController.getBdcdjzmh", e);
        }
        YdyhResponseEntity responseEntity = new YdyhResponseEntity();
        YdyhResponseHeadEntity responseHeadEntity = new YdyhResponseHeadEntity(msg);
        responseEntity.setHead(responseHeadEntity);
        responseEntity.setData(resultMap);
        return responseEntity;
    }

    /**
     * 查询订单-亳州
     *
     * @param requestJsonParm
     * @return
     */
    @ResponseBody
    @RequestMapping(method = RequestMethod.POST, value = "/v1.0/interface/cxddxx")
    @ApiOperation(value = "查询订单信息", httpMethod = "POST")
    @QueryLog(name = "查询订单信息")
    public Object cxddxx(@RequestBody JSONObject requestJsonParm) {
        // Ydyh envelope around the map from cxddxx; null data and the generic message on failure.
        String msg = null;
        Map resultMap = null;
        try {
            resultMap = wwsqService.cxddxx(requestJsonParm);
        } catch (Exception e) {
            msg = "代码未知错误";
            logger.error("WwsqQueryRestController.getBdcdjzmh", e);
        }
        YdyhResponseEntity responseEntity = new YdyhResponseEntity();
        YdyhResponseHeadEntity responseHeadEntity = new YdyhResponseHeadEntity(msg);
        responseEntity.setHead(responseHeadEntity);
        responseEntity.setData(resultMap);
        return responseEntity;
    }

    /**
     * 接收订单-亳州
     *
     * @param requestJsonParm
     * @return
     */
    @ResponseBody
    @RequestMapping(method = RequestMethod.POST, value = "/v1.0/interface/wwsq_jsddxx")
    @ApiOperation(value = "查询订单信息", httpMethod = "POST")
    @QueryLog(name = "查询订单信息")
    public Object jsddxx(@RequestBody JSONObject requestJsonParm) {
        // resultMap is never assigned here, so data is null in every case and only the head's msg
        // tells a failure from a success.
        String msg = null;
        Map resultMap = null;
        try {
            wwsqService.jsddxx(requestJsonParm);
        } catch (Exception e) {
            msg = "代码未知错误";
            logger.error("WwsqQueryRestController.getBdcdjzmh", e);
        }
        YdyhResponseEntity responseEntity = new YdyhResponseEntity();
        YdyhResponseHeadEntity responseHeadEntity = new YdyhResponseHeadEntity(msg);
        responseEntity.setHead(responseHeadEntity);
        responseEntity.setData(resultMap);
        return responseEntity;
    }

    /**
     * 生成订单-亳州
     *
     * @param proid
     */
    @ResponseBody
    @RequestMapping(method = RequestMethod.POST, value = "/v1.0/interface/scdd")
    @ApiOperation(value = "生成订单信息", httpMethod = "POST")
    public Object scdd(
            @RequestParam(value = "proid",required = false)String proid,
            String ze,String jffs,String isMul) {
        // proid is an optional request parameter. ze, jffs and isMul have no annotation, so Spring
        // binds each from the request parameter of the same name and passes null when it is
        // absent. The reply map uses the same success-marker scheme as tsjkmx.
        String msg="success";
        try {
            wwsqService.scdd(proid, ze, jffs,isMul);
        } catch (Exception e) {
            msg=e.getMessage();
            logger.error("WwsqQueryRestController.scdd", e);
        }
        Map map=new HashMap();
        if(StringUtils.equals(msg,"success")){
            map.put("msg","");
            map.put("success","true");
        }else{
            map.put("msg",msg);
            map.put("success","false");
        }
        return map;
    }
}
