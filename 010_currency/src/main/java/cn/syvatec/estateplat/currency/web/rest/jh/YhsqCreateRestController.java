/*
 * Receives '|'-delimited encrypted text bodies from callers, decodes them through PureSecService,
 * passes the decoded content to WwsqService or CreateWwsqService, serializes the result object to
 * XML, and encodes the reply with a factor taken from the text before the first '|'. Each POST
 * handler that reads a body runs in the same order: blank check, split, keep the factor, decode
 * the whole body, call the service, entityToXml, then encodeXml. Blank bodies get the plain,
 * unencoded text "未接收到报文！". The proid endpoints only forward the parameter to CreateWwsqService
 * and return its string unencoded.
 */
package cn.syvatec.estateplat.currency.web.rest.jh;

import cn.syvatec.estateplat.currency.core.model.yhcx.YhCxBdcxx;
import cn.syvatec.estateplat.currency.core.model.yhcx.YhCxJg;
import cn.syvatec.estateplat.currency.core.model.yhcx.YhCxQlrxx;
import cn.syvatec.estateplat.currency.core.model.yhcx.YhCxYgxx;
import cn.syvatec.estateplat.currency.core.model.yhcx.YhReturn;
import cn.syvatec.estateplat.currency.core.model.yhcx.YhZwrxx;
import cn.syvatec.estateplat.currency.core.model.yhcx.YhyzhCxBdcxx;
import cn.syvatec.estateplat.currency.core.model.yhcx.YhyzhCxDyaqxx;
import cn.syvatec.estateplat.currency.core.model.yhcx.YhyzhReturn;
import cn.syvatec.estateplat.currency.core.service.PureSecService;
import cn.syvatec.estateplat.currency.service.CreateWwsqService;
import cn.syvatec.estateplat.currency.service.WwsqService;
import cn.syvatec.estateplat.currency.util.XmlEntityConvertUtil;

import com.alibaba.fastjson.JSON;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.List;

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

@Controller
@RequestMapping(value = "/rest")
@Api(tags = {"银行申请创建"})
public class YhsqCreateRestController {
    // A single converter instance is created with the controller and used by every handler and
    // every request.
    XmlEntityConvertUtil xmlEntityConvertUtil = new XmlEntityConvertUtil();
    private Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired
    private CreateWwsqService createWwsqService;
    @Autowired
    private WwsqService wwsqService;
    @Autowired
    private PureSecService pureSecService;

    /**
     * 未在行内抵押不动产信息查询
     */
    @ResponseBody
    @RequestMapping(value = "/v1.0/yhsq/queryDyBdcxx", method = RequestMethod.POST)
    @ApiOperation(value = "未在行内抵押不动产信息查询", httpMethod = "POST")
    public String queryWzhndyBdcxx(@RequestBody String request) {
        // The raw, still-encoded body is logged before any check.
        logger.error(request);
        YhReturn yhReturn=new YhReturn();
        String returnXml="";
        if (StringUtils.isNotBlank(request)) {
            // The segment before the first '|' becomes the factor for encoding the reply. For
            // example, "abc|xyz" gives the factor "abc".getBytes() in the platform default
            // charset.
            String[] requests = request.split("\\|");
            byte[] factor = requests[0].getBytes();
            // The whole body, factor segment included, is handed to decodeRequest, not just the
            // part after '|'.
            List<YhCxJg> yhCxJgList = wwsqService.queryWzhndyBdcxx(pureSecService.decodeRequest(request));
            if (CollectionUtils.isNotEmpty(yhCxJgList)) {
                List<YhCxBdcxx> yhCxBdcxxList = new ArrayList<>();
                List<YhCxYgxx> yhCxYgxxList = new ArrayList<>();
                // Results are flattened in their original order. Null results are skipped, each
                // result adds at most one YhCxBdcxx, and all of its YhCxYgxx are added. For
                // example, results A(bdcxx, 2 ygxx) and B(bdcxx, none) give 2 bdcxx and 2 ygxx.
                for (YhCxJg yhCxJg : yhCxJgList) {
                    if (yhCxJg != null && yhCxJg.getYhCxBdcxx() != null) {
                        yhCxBdcxxList.add(yhCxJg.getYhCxBdcxx());
                    }
                    if (yhCxJg != null && CollectionUtils.isNotEmpty(yhCxJg.getYhCxYgxxList())) {
                        yhCxYgxxList.addAll(yhCxJg.getYhCxYgxxList());
                    }
                }
                // returnCode "1" is set whenever the service list was non-empty, even if every
                // entry was null and both lists end up empty.
                yhReturn.setReturnCode("1");
                yhReturn.setReturnData("success");
                yhReturn.setYhCxBdcxxList(yhCxBdcxxList);
                yhReturn.setYhCxYgxxList(yhCxYgxxList);
            } else {
                yhReturn.setReturnCode("0");
                yhReturn.setReturnData("查询结果为空！");
            }
            // Both branches reach encoding with the same factor, so an empty result is also
            // returned encrypted.
            returnXml = xmlEntityConvertUtil.entityToXml(yhReturn);
            return pureSecService.encodeXml(returnXml, factor);
        }

        return "未接收到报文！";
    }

    /**
     * 已在行内抵押不动产信息查询接口
     */
    @ResponseBody
    @RequestMapping(value = "/v1.0/yhsq/queryYzhndyBdcxx", method = RequestMethod.POST)
    @ApiOperation(value = "已在行内抵押不动产信息查询", httpMethod = "POST")
    public String queryYzhndyBdcxx(@RequestBody String request) {
        logger.error(request);
        String returnXml="";
        if (StringUtils.isNotBlank(request)) {
            String[] requests = request.split("\\|");
            byte[] factor = requests[0].getBytes();
            // The service builds the whole YhReturn here, and the controller only serializes and
            // encodes it.
            YhReturn yhReturn = wwsqService.queryYzhndyBdcxx(pureSecService.decodeRequest(request));
            returnXml = xmlEntityConvertUtil.entityToXml(yhReturn);
            return pureSecService.encodeXml(returnXml, factor);
        }

        return "未接收到报文！";
    }

    /**
     * 已在行内抵押不动产信息查询接口
     */
    @ResponseBody
    @RequestMapping(value = "/v2.0/yhsq/queryYzhndyBdcxx", method = RequestMethod.POST)
    @ApiOperation(value = "已在行内抵押不动产信息查询", httpMethod = "POST")
    public String queryYzhndyBdcxxV2(@RequestBody String request) {
        logger.error(request);
        String returnXml = "";
        if (StringUtils.isNotBlank(request)) {
            String[] requests = request.split("\\|");
            byte[] factor = requests[0].getBytes();
            YhReturn yhReturn = wwsqService.queryYzhndyBdcxx(pureSecService.decodeRequest(request));
            // The YhReturn is copied into the YhyzhReturn shape by serializing to JSON and parsing
            // back. Fastjson matches properties by name, so only fields with a counterpart in
            // YhyzhReturn survive.
            YhyzhReturn yhyzhReturn = JSON.parseObject(JSON.toJSONString(yhReturn), YhyzhReturn.class);
            // cqzh collects every non-blank certificate number across all properties and owners,
            // joined by commas. For example, owners with "A", "" and "B" give "A,B".
            String cqzh = "";
            List<YhyzhCxDyaqxx> yhyzhCxDyaqxxList = new ArrayList<>();
            if (yhyzhReturn != null && CollectionUtils.isNotEmpty(yhyzhReturn.getYhCxBdcxxList())) {
                for (YhyzhCxBdcxx yhyzhCxBdcxx : yhyzhReturn.getYhCxBdcxxList()) {
                    if (yhyzhCxBdcxx.getYhCxQlxx() != null && CollectionUtils.isNotEmpty(yhyzhCxBdcxx.getYhCxQlxx().getYhCxQlrxxList())) {
                        for (YhCxQlrxx yhCxQlrxx : yhyzhCxBdcxx.getYhCxQlxx().getYhCxQlrxxList()) {
                            if (yhCxQlrxx != null && StringUtils.isNotBlank(yhCxQlrxx.getCqzh())) {
                                if (StringUtils.isNotBlank(cqzh)) {
                                    cqzh = cqzh + "," + yhCxQlrxx.getCqzh();
                                } else {
                                    cqzh = yhCxQlrxx.getCqzh();
                                }
                            }
                        }
                    }
                    if (CollectionUtils.isNotEmpty(yhyzhCxBdcxx.getYhCxDyaqxxList())) {
                        for (YhyzhCxDyaqxx yhyzhCxDyaqxx : yhyzhCxBdcxx.getYhCxDyaqxxList()) {
                            // A non-blank dyr is moved into a nested YhZwrxx as zwrmc and then
                            // cleared, so the name is serialized only once. Entries with a blank
                            // dyr are left unchanged.
                            if (StringUtils.isNotBlank(yhyzhCxDyaqxx.getDyr())) {
                                YhZwrxx yhZwrxx = new YhZwrxx();
                                yhZwrxx.setZwrmc(yhyzhCxDyaqxx.getDyr());
                                yhyzhCxDyaqxx.setYhZwrxx(yhZwrxx);
                                yhyzhCxDyaqxx.setDyr(null);
                            }
                        }
                        // The mortgage list is detached from each property and lifted to the top
                        // level. Lists from all properties are gathered together in order.
                        yhyzhCxDyaqxxList.addAll(yhyzhCxBdcxx.getYhCxDyaqxxList());
                        // The list is cleared on the property after being copied, so the entries
                        // are serialized only at the top level and not twice.
                        yhyzhCxBdcxx.setYhCxDyaqxxList(null);
                    }
                }
            }
            // cqzh and the lifted list are written only when non-empty. Otherwise those fields
            // keep whatever the JSON copy produced.
            if (StringUtils.isNotBlank(cqzh)) {
                yhyzhReturn.setCqzh(cqzh);
            }
            if (CollectionUtils.isNotEmpty(yhyzhCxDyaqxxList)) {
                yhyzhReturn.setYhyzhCxDyaqxxList(yhyzhCxDyaqxxList);
            }
            returnXml = xmlEntityConvertUtil.entityToXml(yhyzhReturn);
            return pureSecService.encodeXml(returnXml, factor);
        }
        return "未接收到报文！";
    }

    /**
     * 现房抵押登记申请接口
     */
    @ResponseBody
    @RequestMapping(value = "/v1.0/yhsq/initYhWwsqxx", method = RequestMethod.POST)
    @ApiOperation(value = "现房抵押登记申请", httpMethod = "POST")
    public String initYhWwsqxx(@RequestBody String request) {
        logger.error(request);
        YhReturn yhReturn=new YhReturn();
        String returnXml = "";
        if (StringUtils.isNotBlank(request)) {
            String[] requests = request.split("\\|");
            byte[] factor = requests[0].getBytes();
            // The decoded body and the fixed code "1019" go to initWwsqxxFromYhsq. Its returned
            // string is placed unchanged in returnData, and returnCode is always "1" on this path.
            returnXml = createWwsqService.initWwsqxxFromYhsq(pureSecService.decodeRequest(request), "1019");
            yhReturn.setReturnCode("1");
            yhReturn.setReturnData(returnXml);
            returnXml = xmlEntityConvertUtil.entityToXml(yhReturn);
            return pureSecService.encodeXml(returnXml, factor);
        }
        return "未接收到报文！";
    }

    /**
     * 不动产业务办理进度查询
     */
    @ResponseBody
    @RequestMapping(value = "/v1.0/yhsq/queryBdcBljd", method = RequestMethod.POST)
    @ApiOperation(value = "不动产业务办理进度查询", httpMethod = "POST")
    public String queryBdcBljd(@RequestBody String request) {
        logger.error(request);
        String returnXml = "";
        if (StringUtils.isNotBlank(request)) {
            String[] requests = request.split("\\|");
            byte[] factor = requests[0].getBytes();
            // The service builds the progress reply itself. As in queryYzhndyBdcxx, the controller
            // only serializes and encodes it.
            YhReturn yhReturn = wwsqService.queryBdcBljd(pureSecService.decodeRequest(request));
            returnXml = xmlEntityConvertUtil.entityToXml(yhReturn);
            return pureSecService.encodeXml(returnXml, factor);
        }
        return "未接收到报文！";
    }

    /**
     * 期房抵押登记申请初始化
     */
    @ResponseBody
    @RequestMapping(value = "/v1.0/yhsq/initQfYhWwsqxx", method = RequestMethod.POST)
    @ApiOperation(value = "期房抵押登记申请", httpMethod = "POST")
    public String initQfYhWwsqxx(@RequestBody String request) {
        logger.error(request);
        YhReturn yhReturn=new YhReturn();
        String returnXml="";
        if (StringUtils.isNotBlank(request)) {
            String[] requests = request.split("\\|");
            byte[] factor = requests[0].getBytes();
            // Same flow as initYhWwsqxx, differing only in the code passed, "702".
            returnXml = createWwsqService.initWwsqxxFromYhsq(pureSecService.decodeRequest(request), "702");
            yhReturn.setReturnCode("1");
            yhReturn.setReturnData(returnXml);
            returnXml = xmlEntityConvertUtil.entityToXml(yhReturn);
            return pureSecService.encodeXml(returnXml, factor);
        }
        return "未接收到报文！";
    }

    /**
     * 抵押注销申请保存
     */
    @ResponseBody
    @RequestMapping(value = "/v1.0/yhsq/initYhZxWwsqxx", method = RequestMethod.POST)
    @ApiOperation(value = "注销抵押登记申请", httpMethod = "POST")
    public String initYhZxWwsqxx(@RequestBody String request) {
        logger.error(request);
        YhReturn yhReturn = new YhReturn();
        String returnXml = "";
        if (StringUtils.isNotBlank(request)) {
            String[] requests = request.split("\\|");
            byte[] factor = requests[0].getBytes();
            // Uses initWwsqxxFromYhZxsq, which takes no code argument. Its returned string is
            // placed in returnData with returnCode "1".
            returnXml = createWwsqService.initWwsqxxFromYhZxsq(pureSecService.decodeRequest(request));
            yhReturn.setReturnCode("1");
            yhReturn.setReturnData(returnXml);
            returnXml = xmlEntityConvertUtil.entityToXml(yhReturn);
            return pureSecService.encodeXml(returnXml, factor);
        }
        return "未接收到报文！";
    }

    /**
     * 抵押业务提醒
     */
    @ResponseBody
    @RequestMapping(value = "/postDyOrCfxxToJh", method = {RequestMethod.POST, RequestMethod.GET})
    @ApiOperation(value = "抵押业务提醒")
    public String postDyOrCfxxToJh(
            @RequestParam(value = "proid", required = false) String proid) {

        // proid is optional and may be null. It is passed on unchanged, and the service's string
        // is returned without encoding.
        return createWwsqService.postDyOrCfxxToJh(proid);
    }

    // Same pass-through as postDyOrCfxxToJh, here to queryYhYwxx, also answering both GET and
    // POST.
    @ResponseBody
    @RequestMapping(value = "/queryYhYwxx", method = {RequestMethod.POST, RequestMethod.GET})
    @ApiOperation(value = "业务办理反馈")
    public String queryYhYwxx(
            @RequestParam(value = "proid", required = false) String proid) {

        return createWwsqService.queryYhYwxx(proid);
    }

    @ResponseBody
    @RequestMapping(value = "/tsYhFjxx", method = {RequestMethod.POST, RequestMethod.GET})
    @ApiOperation(value = "接收附件信息")
    public String tsYhFjxx(@RequestBody String request) {
        logger.error(request);
        YhReturn yhReturn=new YhReturn();
        String returnXml = "";
        if (StringUtils.isNotBlank(request)) {
            String[] requests = request.split("\\|");
            byte[] factor = requests[0].getBytes();
            // A blank message from initYhFjxx means success and gives status "1". Any other text
            // gives status "0", with that text as msg.
            String msg = createWwsqService.initYhFjxx(pureSecService.decodeRequest(request));
            if (StringUtils.isBlank(msg)) {
                yhReturn.setStatus("1");
            } else {
                yhReturn.setStatus("0");
                yhReturn.setMsg(msg);
            }
            // returnCode is "1" in both cases. returnXml is still "" at this point, so returnData
            // is the empty string.
            yhReturn.setReturnCode("1");
            yhReturn.setReturnData(returnXml);
            returnXml = xmlEntityConvertUtil.entityToXml(yhReturn);
            return pureSecService.encodeXml(returnXml, factor);
        }
        return "未接收到报文！";
    }
}
