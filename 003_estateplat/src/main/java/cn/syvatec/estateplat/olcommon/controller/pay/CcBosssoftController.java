/*
 * Exposes the fee-and-tax payment endpoints. Most of them turn the JSON data of a
 * RequestMainEntity into a Map, pass it to CcBosssoftService, and copy the service's "code" entry
 * into a ResponseMainEntity. The generateorder and callback endpoints read the raw request body
 * through XmlUtils.parseRequst and return plain strings. isInTimeLimit limits repeat operations
 * per acceptance number, using a timestamp kept in Redis under "PAYMENT_TIME:" plus slbh that
 * persists between calls. getsfssxxnotoken, isInTimeLimit, generateorder and callback have no
 * CheckAccessToken annotation; every other endpoint has one.
 */
package cn.syvatec.estateplat.olcommon.controller.pay;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.annotion.CheckParam;
import cn.syvatec.estateplat.olcommon.annotion.Rzgl;
import cn.syvatec.estateplat.olcommon.service.core.JyDdxxService;
import cn.syvatec.estateplat.olcommon.service.payment.CcBosssoftService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.Sfssxx.response.ResponseBillDataEntity;
import cn.syvatec.estateplat.register.common.entity.WctJyDdxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.XmlUtils;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/api")
@Api(value = "bosssoftPayModel", description = "长春博思收费收税模块", produces = "application/json")
public class CcBosssoftController {

    @Autowired
    CcBosssoftService ccBosssoftService;
    @Autowired
    JyDdxxService jyDdxxService;

    /**
     * Redis store for the last allowed operation time of each slbh, which isInTimeLimit reads and
     * writes.
     */
    @Autowired
    RedisUtils redisUtils;

    Logger logger = Logger.getLogger(CcBosssoftController.class);

    /**
     * 获取bill包的收费收税信息
     */
    @ResponseBody
    @RequestMapping(value = "/v2/bosssoftPayModel/getsfssxx")
    @CheckAccessToken
    @Rzgl(czlx = "400014", czlxmc = "获取收费收税数据")
    @ApiOperation(value = "获取bill包的收费收税信息", notes = "获取bill包的收费收税信息", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getSfssxx(@RequestBody RequestMainEntity requestMainEntity) {
        // The user guid from the request head gates the lookup. A blank guid gives code "6666", an
        // empty recall map and no service call.
        String userId = requestMainEntity.getHead().getUserGuid();
        String code = "0000";
        Map recall = new HashMap();
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        if (StringUtils.isNotBlank(userId)) {
            // The response code comes only from this first lookup. The second call's result goes
            // under "next", and its own code is not checked.
            Map result = ccBosssoftService.getSfssxxByMap(map);
            code = CommonUtil.formatEmptyValue(result.get("code"));
            recall.put("data", result.get("data"));
            // The "data" entry is cast to ResponseBillDataEntity, so a value of any other type
            // there throws ClassCastException.
            result = ccBosssoftService.assembleBillSfssxx(userId, (ResponseBillDataEntity) result.get("data"));
            recall.put("next", result);
        } else {
            code = "6666";
        }
        return new ResponseMainEntity(code, recall);
    }

    @ResponseBody
    @RequestMapping(value = "/v2/bosssoftPayModel/getsfssxxnotoken")
    @Rzgl(czlx = "400014", czlxmc = "获取收费收税数据")
    @ApiOperation(value = "获取bill包的收费收税信息", notes = "获取bill包的收费收税信息", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getSfssxxNoToken(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        Map recall = new HashMap();
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        Map result = ccBosssoftService.getSfssxxByMap(map);
        code = CommonUtil.formatEmptyValue(result.get("code"));
        recall.put("data", result.get("data"));
        // Follows the same flow as getSfssxx, but without a token check and with an empty string
        // as the user id.
        result = ccBosssoftService.assembleBillSfssxx("", (ResponseBillDataEntity) result.get("data"));
        recall.put("next", result);
        return new ResponseMainEntity(code, recall);
    }

    @ResponseBody
    @RequestMapping(value = "/v2/bosssoftPayModel/isInTimeLimit")
    public ResponseMainEntity isInTimeLimit(@RequestBody RequestMainEntity requestMainEntity) {
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        Map recall = new HashMap();

        // A true result means a blank slbh or an operation within the last three minutes; it gives
        // code "9999" and a message. A false result gives "0000".
        if (isInTimeLimit(slbh)) {
            logger.info("操作频繁，未超过三分钟, slbh:" + slbh);

            StringBuilder errorMsg = new StringBuilder("操作频繁，请稍后再试。");
            return new ResponseMainEntity("9999", errorMsg, recall);
        }

        // 不在3分钟内
        return new ResponseMainEntity("0000", recall);
    }

    /**
     * Returns true when the call should be refused, and a blank slbh is refused. If no time is
     * stored, it records now and allows the call. ChronoUnit.MINUTES.between counts whole minutes:
     * with 10:00:00 stored, a call at 10:02:59 gives 2, which is refused and leaves the stored
     * time unchanged; a call at 10:03:00 gives 3, which stores now and is allowed. The window is
     * therefore measured from the last allowed call.
     */
    private boolean isInTimeLimit(String slbh) {

        if (StringUtils.isBlank(slbh)) {
            logger.info("获取收费收税数据失败,slbh为空");
            return true;
        }
        // 获取当前时间
        LocalDateTime now = LocalDateTime.now();

        // 定义键值key
        String timeKey = "PAYMENT_TIME:" + slbh;

        // 判断redis是否有该受理编号的标记
        if (redisUtils.hasKey(timeKey)) {
            // 如果已经存在，则取出记录的操作时间到当前时间的分钟数
            LocalDateTime payTime = (LocalDateTime) redisUtils.get(timeKey);
            long time = ChronoUnit.MINUTES.between(payTime, now);
            if (time >= 3L) {
                // 超过3分钟，更新支付时间到redis
                redisUtils.set(timeKey, now);
                return false;
            }
            return true;
        }

        // redis没有key，说明是首次操作该受理编号
        LocalDateTime localDateTime = LocalDateTime.now();
        // This is the first operation seen for this slbh: record the time and allow it.
        redisUtils.set(timeKey, localDateTime);
        return false;
    }

    @ResponseBody
    @RequestMapping(value = "/v2/bosssoftPayModel/generateorder", method = RequestMethod.POST)
    @Rzgl(czlx= "400005" , czlxmc="生成订单")
    public String generateorder(HttpServletRequest request) {
        String resString = null;
        try {
            // Reads the raw form-encoded body. The decoding here is only for the log line.
            // resString stays encoded, so an encoded "&" or "=" inside a value cannot break the
            // splitting below.
            resString = XmlUtils.parseRequst(request);
            logger.info("博思确认缴费回调接口返回内容:" + URLDecoder.decode(resString, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // If decoding fails, the body is replaced with an empty string. No pairs are then
            // parsed, and the service receives an empty JSONObject.
            resString = "";
            e.printStackTrace();
        }
        String[] param = resString.split("&");
        JSONObject jsonObject = new JSONObject();
        for (int i = 0; i < param.length; i++) {
            // Pairs with no "=" or with an empty value are skipped, because split drops trailing
            // empty strings: "a=" gives ["a"]. The limit of 2 keeps any later "=" in the value, so
            // "sign=ab==" gives key "sign" and value "ab==".
            if (param[i].split("=").length > 1) {
                String[] kv = param[i].split("=", 2);
                String key = decodeParam(kv[0]);
                String value = decodeParam(kv[1]);
                // Each key and value is URL-decoded separately, and a repeated key overwrites the
                // earlier value.
                jsonObject.put(key, value);
            }
        }
        Map result = ccBosssoftService.generateorder(jsonObject);
        // Only the service's "chargeString" entry reaches the caller, as the plain response body.
        String resultString = CommonUtil.formatEmptyValue(result.get("chargeString"));
        return resultString;
    }

    /**
     * Returns the raw value unchanged if UTF-8 decoding reports UnsupportedEncodingException.
     */
    private String decodeParam(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    @ResponseBody
    @RequestMapping(value = "/v2/bosssoftPayModel/callback")
    @Rzgl(czlx= "400016" , czlxmc="支付成功，银行的后端回调")
    public String callBack(HttpServletRequest request) {
        String resString = "";
        try {
            // When Constants.register_dwdm is "230800", the body is URL-decoded before the service
            // sees it. Otherwise the raw body is passed on.
            if (StringUtils.equals("230800", Constants.register_dwdm)) {
                resString = URLDecoder.decode(XmlUtils.parseRequst(request), "UTF-8");
            } else {
                resString = XmlUtils.parseRequst(request);
            }
            logger.info("缴费成功，博思返回内容(加密):" + resString);
            Map result = ccBosssoftService.callback(resString);
            return JSON.toJSONString(result);
        } catch (Exception e) {
            logger.error(e.getMessage());
            return "";
        }
    }

    @ResponseBody
    @RequestMapping(value = "/v2/bosssoftPayModel/callbill")
    @CheckAccessToken
    public ResponseMainEntity callBill(@RequestBody RequestMainEntity requestMainEntity) {
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String jsonStr = CommonUtil.formatEmptyValue(map.get("jsonStr"));
        // If the data has no "jsonStr", a fixed sample body is sent instead. It carries the same
        // keys the ICBC callback builds: merchant number, order number, proid, amount, confirm
        // time and result.
        if (StringUtils.isBlank(jsonStr)) {
            jsonStr = "{\n" +
                    "\t\"merchant_no\": \"MERCHANT_NO_PLACEHOLDER\",\n" +
                    "\t\"merchant_order_no\": \"1\",\n" +
                    "\t\"proid\":\"1112321\",\n" +
                    "\t\"amount\": \"230\",\n" +
                    "\t\"confirm_time\": \"2020-12-11 12:12:12\",\n" +
                    "\t\"result\": \"200\"\n" +
                    "}";
        }
        Map result = ccBosssoftService.callBill(JSON.parseObject(jsonStr));
        // Only the code is returned; the data is an empty map and the service's other result
        // entries are dropped.
        return new ResponseMainEntity(CommonUtil.formatEmptyValue(result.get("code")), new HashMap());
    }

    @ResponseBody
    @RequestMapping(value = "/v2/bosssoftPayModel/getdzpjxx")
    @CheckAccessToken
    @CheckParam(hasValue = {"slbh", "qlrmc"})
    @ApiOperation(value = "获取bill包的电子票据服务", notes = "获取bill包的电子票据服务", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getdzpjxx(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        // The CheckParam annotation lists slbh and qlrmc as required values in the data. The whole
        // service result map is returned as the data.
        Map result = ccBosssoftService.getBillDzpjxx(map);
        code = CommonUtil.formatEmptyValue(result.get("code"));
        return new ResponseMainEntity(code, result);
    }

    @ResponseBody
    @RequestMapping(value = "/v2/bosssoftPayModel/getmypay")
    @CheckAccessToken
    @ApiOperation(value = "查询我的缴费台账", notes = "查询我的缴费台账", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getmypay(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        String userId = requestMainEntity.getHead().getUserGuid();
        List<WctJyDdxx> wctJyDdxxList = new ArrayList<WctJyDdxx>();
        if (StringUtils.isNotBlank(userId)) {
            Map queryMap = new HashMap();
            // Orders are queried with the user guid as the payer key "jfrdm". A blank guid gives
            // "6666" and an empty list.
            queryMap.put("jfrdm", userId);
            wctJyDdxxList = jyDdxxService.getWctJyDdxxByMap((HashMap) queryMap);
        } else {
            code = "6666";
        }
        return new ResponseMainEntity(code, wctJyDdxxList);
    }

    /**
     * 获取博思缴费url
     */
    @ResponseBody
    @RequestMapping(value = "/v2/bosssoftPayModel/getPayUrl")
    @CheckAccessToken
    @ApiOperation(value = "获取博思缴费url", notes = "获取博思缴费url", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getPayUrl(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        HashMap paramMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        // The whole service result map is returned as the data, and its "code" entry becomes the
        // response code.
        Map kjjkszf = ccBosssoftService.kjjkszf(paramMap);
        code = CommonUtil.formatEmptyValue(kjjkszf.get("code"));
        return new ResponseMainEntity(code, kjjkszf);
    }

}
