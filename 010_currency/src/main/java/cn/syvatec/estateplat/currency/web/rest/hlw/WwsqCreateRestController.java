/*
 * Spring MVC endpoints under /rest that accept online application requests and hand each one to
 * CreateWwsqService, holding no state beyond the two injected services and a logger. The create
 * and check handlers log the JSON body and pass it on with a channel string: "hlw" for the v1
 * endpoints, "hlw_v2" for the attachment variant and "xmb" for the project-office push. Only
 * createXmbWwsq reshapes the service result, turning it into a plain type/data map with the help
 * of a BdcXmService lookup. The other handlers return the service result as it comes, or return
 * nothing.
 */
package cn.syvatec.estateplat.currency.web.rest.hlw;

import cn.syvatec.estateplat.currency.core.log.QueryLog;
import cn.syvatec.estateplat.currency.core.model.hlw.response.ResponseEntity;
import cn.syvatec.estateplat.currency.core.service.BdcXmService;
import cn.syvatec.estateplat.currency.service.CreateWwsqService;
import cn.syvatec.estateplat.model.server.core.BdcXm;

import com.alibaba.fastjson.JSONObject;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.io.PrintWriter;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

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
 * 创建网上申请controller
 *
 */
@Controller
@RequestMapping("/rest")
@Api(tags = "外网申请创建")
public class WwsqCreateRestController {
    /**
     * Used to log whole request bodies at info level, and the exception message when
     * beforeTurnProjectEvent fails.
     */
    private Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * Receives every request this controller handles; the handlers themselves only pass arguments
     * through.
     */
    @Autowired
    private CreateWwsqService createWwsqService;
    /**
     * Only createXmbWwsq uses this, to turn the proid returned by creation into the project's bh.
     */
    @Autowired
    private BdcXmService bdcXmService;

    /**
     * 创建申请一体化流程一体化服务调用
     *
     * @param jsonObject
     * @return
     */
    @ResponseBody
    @RequestMapping(method = RequestMethod.POST, value = "/v1.0/wwsq/initWwsqxx")
    @ApiOperation(value = "验证及初始化", httpMethod = "POST")
    public Object createWwsq(@RequestBody JSONObject jsonObject) {
        logger.info(jsonObject.toJSONString());
        // The second argument is a channel string; initWwsqxxAndFj and createXmbWwsq call the same
        // service method with "hlw_v2" and "xmb".
        return createWwsqService.createWwsq(jsonObject, "hlw");
    }

    /**
     * 数据验证一体化服务调用
     *
     * @param jsonObject
     * @return
     */
    @ResponseBody
    @RequestMapping(method = RequestMethod.POST, value = "/v1.0/wwsq/checkWwsqxx")
    @ApiOperation(value = "验证", httpMethod = "POST")
    @QueryLog(name = "互联网+验证")
    public Object checkWwsq(@RequestBody JSONObject jsonObject) {
        logger.info(jsonObject.toJSONString());
        return createWwsqService.checkWwsq(jsonObject, "hlw");
    }

    /**
     * 转发前验证
     */
    @ResponseBody
    @RequestMapping(method = RequestMethod.POST, value = "/v1.0/wwsq/beforeTurnProjectEvent")
    @ApiOperation(value = "转发前验证", httpMethod = "POST")
    @QueryLog(name = "互联网+验证")
    public void beforeTurnProjectEvent(@RequestParam(value = "proid", required = false) String proid, @RequestParam(value = "targetActivityNames", required = false) String targetActivityNames, HttpServletResponse response) {
        try {
            // Both request parameters are optional, so checkXm can receive null for either one.
            String msg = createWwsqService.checkXm(proid,targetActivityNames);
            response.setContentType("text/xml;charset=UTF-8");
            PrintWriter out = response.getWriter();
            // The message is URL-encoded as UTF-8, so the caller must URL-decode the body even
            // though the content type says XML. A null msg makes URLEncoder.encode throw, which
            // goes to the catch below, and nothing is written.
            out.println(URLEncoder.encode(msg, "UTF-8"));
            out.flush();
            out.close();
        } catch (Exception e) {
            // Only the exception message is logged, without a stack trace, and the caller gets an
            // empty body with no error text.
            logger.error(e.getMessage());
        }
    }

    /**
     * 创建初始化附件
     *
     * @param jsonObject
     * @return
     */
    @ResponseBody
    @RequestMapping(method = RequestMethod.POST, value = "/v2.0/wwsq/initWwsqxxAndFj")
    @ApiOperation(value = "验证及初始化", httpMethod = "POST")
    public Object initWwsqxxAndFj(@RequestBody JSONObject jsonObject) {
        logger.info(jsonObject.toJSONString());
        return createWwsqService.createWwsq(jsonObject, "hlw_v2");
    }

    /**
     * 项目办创建接口
     *
     * @param jsonObject
     * @return
     */
    @ResponseBody
    @RequestMapping(method = RequestMethod.POST, value = "/v1.0/wwsq/initXmbWwsqxx")
    @ApiOperation(value = "项目办推送验证及初始化", httpMethod = "POST")
    public Object createXmbWwsq(@RequestBody JSONObject jsonObject) {
        // The cast assumes that the "xmb" call returns a ResponseEntity whose data is a Map
        // containing msg and, on success, proid.
        ResponseEntity responseEntity = (ResponseEntity) createWwsqService.createWwsq(jsonObject, "xmb");
        Map map = (Map) responseEntity.getData();
        Map resultmap = new HashMap<String, Object>();
        // Success requires msg to be exactly "success". For example, msg "success", proid "P1" and
        // a project with bh "B1" give {type: success, data: B1}. Any other msg, such as a
        // validation text, gives type "fail" with that text as data.
        if (map.containsKey("msg") && StringUtils.equals(String.valueOf(map.get("msg")), "success")) {
            // A null proid is checked first, since String.valueOf would turn it into "null", which
            // is not blank.
            if (map.get("proid") != null && StringUtils.isNotBlank(String.valueOf(map.get("proid")))) {
                resultmap.put("type", "success");
                // The caller gets the project's bh, not the proid. If the project is not found or
                // has no bh, type is "fail" and data carries a failure text.
                BdcXm bdcXm = bdcXmService.getBdcXmByProid(String.valueOf(map.get("proid")));
                if (bdcXm != null && StringUtils.isNotBlank(bdcXm.getBh())) {
                    resultmap.put("data", bdcXm.getBh());
                } else {
                    resultmap.put("type", "fail");
                    resultmap.put("data", "创建失败");
                }
            } else {
                // A success reply without a usable proid yields type "fail" and no data key.
                resultmap.put("type", "fail");
            }
        } else {
            resultmap.put("type", "fail");
            resultmap.put("data", map.get("msg"));
        }
        // This endpoint returns a plain map, not the ResponseEntity that the service produced.
        return resultmap;
    }


    /**
     * 获取附件
     *
     * @param jsonObject
     * @return
     */
    @ResponseBody
    @RequestMapping(method = RequestMethod.POST, value = "/v1.0/wwsq/tsWwsqFjxx")
    @ApiOperation(value = "获取附件", httpMethod = "POST")
    public Object createFj(@RequestBody JSONObject jsonObject) {
        return createWwsqService.createFj(jsonObject);
    }

    /**
     * 更新受理状态
     *
     * @param proid
     * @param slzt
     */
    @ResponseBody
    @RequestMapping(value = "/updateSlzt", method = {RequestMethod.POST, RequestMethod.GET})
    @ApiOperation(value = "更新受理状态")
    @QueryLog(name = "更新受理状态")
    public void updateSlzt(@RequestParam(value = "proid", required = false) String proid, @RequestParam(value = "slzt", required = false) String slzt) {
        // Both parameters are optional and are passed on unchanged, nulls included. The method
        // returns void, so the caller gets no body.
        createWwsqService.updateSlzt(proid, slzt);
    }

    /**
     * 获取物流信息
     *
     * @param proid
     */
    @ResponseBody
    @RequestMapping(value = "/V2.0/wwsq/getwlxx", method = {RequestMethod.POST, RequestMethod.GET})
    @ApiOperation(value = "获取物流信息")
    public void getwlxx(@RequestParam(value = "proid", required = false) String proid) {
        // The handler returns void, so the caller receives no body from this call even if the
        // service computes logistics data.
        createWwsqService.getwlxx(proid);
    }

    /**
     * 删除外网业务
     *
     * @param jsonObject
     * @return
     */
    @ResponseBody
    @RequestMapping(method = RequestMethod.POST, value = "/v1.0/interface/wwsqDelTask")
    @ApiOperation(value = "刪除外网业务", httpMethod = "POST")
    public Object wwsqDelTask(@RequestBody JSONObject jsonObject) {
        return createWwsqService.wwsqDel(jsonObject);
    }

    /**
     * 泰兴的税务核验登记申请推送
     *
     * @param jsonObject
     * @return
     */
    @ResponseBody
    @RequestMapping(method = RequestMethod.POST, value = "/v2.0/wwsq/swhyts")
    @ApiOperation(value = "税务核验推送登记（泰兴）", httpMethod = "POST")
    public Object wwsqSwhyts(@RequestBody JSONObject jsonObject) {
        return createWwsqService.wwsqSwhyts(jsonObject);
    }
}
