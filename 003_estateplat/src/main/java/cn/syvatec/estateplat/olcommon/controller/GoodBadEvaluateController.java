/*
 * Handles the good/bad service evaluation flow for an application in two steps. getHcpInfo finds
 * the application by slbh and takes its first record's ywxtslbh, then posts it to the configured
 * query URL. When whole.test.data is "true" it uses an embedded JSON reply instead. On a success
 * status it returns the caller's evaluation account (loginName) together with the reply's data
 * object as a JSON string. The client sends those two values back to evaluateWeb or evaluateWx.
 * Both call redirectEvaluate, which builds a query string, Base64-encodes it twice and redirects
 * the browser to the web or H5 evaluation page. The configuration fields are static and read once,
 * when the class loads.
 */
package cn.syvatec.estateplat.olcommon.controller;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.ResponseHcpcshqData;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.TokenModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.Sm4Util;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.DateUtils;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;
import cn.hutool.core.codec.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @Description: ahzwfw good bad evaluate
 */
@Controller
@RequestMapping("/api")
public class GoodBadEvaluateController {
    public static final Logger LOGGER = LoggerFactory.getLogger(GoodBadEvaluateController.class);

    @Autowired
    PublicModelService publicModelService;
    @Autowired
    LoginModelServiceImpl loginModelService;
    @Autowired
    UserService userService;
    @Autowired
    SqxxService sqxxService;
    @Autowired
    TokenModelService tokenModelService;
    @Autowired
    private RedisUtils redisUtils;

    /**
     * Compared with "true" exactly, so any other value, including a missing property, makes
     * getHcpInfo call the remote query service.
     */
    private static final String WHOLE_TEST_DATA = AppConfig.getProperty("whole.test.data");

    /**
     * Base redirect targets: redirectEvaluate uses the web URL for orign "2" and the H5 URL for
     * orign "1".
     */
    private static final String evaluateWebUrl = AppConfig.getProperty("ahzwfw.bog.evaluate.web.url");
    private static final String evaluateH5Url = AppConfig.getProperty("ahzwfw.bog.evaluate.h5.url");
    /**
     * Both values are optional, and redirectEvaluate appends them only when they are not blank.
     */
    private static final String ssqdBaseCode = AppConfig.getProperty("ahzwfw.bog.evaluate.ssqdBaseCode");
    private static final String source = AppConfig.getProperty("ahzwfw.bog.evaluate.source");

    /**
     * @description 查询好差评办件信息及评价系统账号
     * @param requestMainEntity 请求参数，含slbh；评价账号取令牌的用户
     */
    @ResponseBody
    @RequestMapping(value = "/v2/goodBadEvaluateModel/getHcpInfo")
    @CheckAccessToken
    public ResponseMainEntity getHcpInfo(@RequestBody RequestMainEntity requestMainEntity) {
        // The code stays "1014" on every failure path and becomes "0000" only when the lookup
        // succeeds and a linked account exists.
        String code = "1014";
        // Default failure payload, returned whenever no account and data can be produced; only the
        // no-account branch replaces its message.
        HashMap errMap = new HashMap();
        errMap.put("msg","该办件无法评价，请至线下窗口评价！");
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        String userId = CommonUtil.formatEmptyValue(requestMainEntity.getHead().getUserGuid());
        LOGGER.info("/v2/goodBadEvaluateModel/getHcpInfon,slbh:{},userId:{}", slbh, userId);
        LOGGER.info("wwsq.query.getHcpInfo.url:{}", AppConfig.getProperty("wwsq.query.getHcpInfo.url"));
        // The URL and token key are resolved from configuration. The key is exchanged for a real
        // access token only when the URL is present; a blank URL falls straight to the final 1014
        // return.
        String getHcpInfoUrl = AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.query.getHcpInfo.url"));
        String accessToken = AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.query.getHcpInfo.token.key"));
        LOGGER.info("getHcpInfoUrl:{}", getHcpInfoUrl);
        if (StringUtils.isNoneBlank(getHcpInfoUrl)) {
            accessToken = tokenModelService.getRealestateAccessToken(accessToken);
            //调用不动产公共前置服务，查询非辖区受理办件信息
            String result = null;
            String ywxtslbh = "";
            // Only the first matching record's ywxtslbh is used. With no match it stays "" and is
            // still sent as nwslbh.
            List<Sqxx> querySqxxBySlbh = sqxxService.querySqxxBySlbh(slbh);
            if (CollectionUtils.isNotEmpty(querySqxxBySlbh)) {
                ywxtslbh = querySqxxBySlbh.get(0).getYwxtslbh();
            }
            if (StringUtils.equals("true", WHOLE_TEST_DATA)) {
                result = "{\"head\":{\"regionCode\":\"\",\"returncode\":\"0000\",\"orgid\":\"\",\"statusCode\":\"0000\"},\"data\":{\"bjbh\":\"" + "3418000152211110104447" + "\",\"slryhm\":\"lisi\",\"sqrmc\":\"张三\",\"sxbm\":\"22\",\"bjsqrzjlxdm\":\"111\",\"slbmmc\":\"宣城市自然资源和规划局\",\"bjsqrzjlxmc\":\"自然人\",\"bjlxmc\":\"存量房买卖转移登记\",\"slrxm\":\"李四\",\"ssqyqhdm\":\"341802000000\",\"sxmc\":\"存量房买卖转移登记\",\"sqrzjh\":\"110101199001011234\",\"bjmc\":\"国有建设用地使用权及房屋所有权登记转移登记\",\"ssqyqhmc\":\"宣州区\",\"sqrdh\":\"13800000000\",\"slbmbm\":\"34180010030000000000\",\"sxbb\":\"1\",\"bjsqrlx\":\"1\",\"bjlxbm\":\"2\"}}";
            } else {
                // Request body has the shape
                // {"head":{"regionCode":"","orgid":""},"data":{"nwslbh":ywxtslbh}}. The access
                // token goes into the URL, appended directly after the trimmed configured address.
                Map headMap = new HashMap<>(2);
                headMap.put("regionCode", "");
                headMap.put("orgid", "");
                Map dataMap = new HashMap();
                dataMap.put("nwslbh", ywxtslbh);
                Map param = Maps.newHashMap();
                param.put("head", headMap);
                param.put("data", dataMap);
                result = publicModelService.httpClientPost(JSON.toJSONString(param), null, getHcpInfoUrl.trim() + accessToken, "wwsq.query.getHcpInfo.url", null);
            }
            // A reply that is not JSON skips this block and ends in the final 1014 response.
            if (PublicUtil.isJson(result)) {
                JSONObject jsonObject = JSON.parseObject(result);
                // Success needs a head object whose statusCode or returncode equals "0000". The
                // embedded test reply sets both, so it always passes.
                boolean existed = jsonObject.getJSONObject("head") != null && (StringUtils.equals("0000", jsonObject.getJSONObject("head").getString("statusCode"))
                        || StringUtils.equals("0000", jsonObject.getJSONObject("head").getString("returncode")));
                if (existed) {
                    // A blank account means the token user has no linked evaluation login, so the
                    // caller gets a message asking them to sign in through that portal.
                    String loginName = userService.getOnemapAccountid(userId);
                    if (StringUtils.isNotBlank(loginName)) {
                        code = "0000";
                        HashMap hashMap = new HashMap();
                        hashMap.put("loginName", loginName);
                        // Data is returned as a JSON string. The client passes it back unchanged
                        // as the data parameter, and redirectEvaluate parses it into
                        // ResponseHcpcshqData.
                        hashMap.put("data", jsonObject.getJSONObject("data").toJSONString());
                        return new ResponseMainEntity(code, hashMap);
                    }else{
                        errMap.put("msg","该评价服务需通过安徽政务服务网登录后进行使用，请通过皖事通或安徽政务服务网登录不动产服务后进行评价！");
                        return new ResponseMainEntity(code, errMap);
                    }
                } else {
                    return new ResponseMainEntity(code, errMap);
                }
            }
        }

        return new ResponseMainEntity(code, errMap);
    }

    /**
     * 评价系统，网站重定向地址
     *
     * @param loginName 评价系统账号
     * @param data      接口返回数据，用于封装评价参数
     */
    @ResponseBody
    @RequestMapping(value = "/v2/goodBadEvaluateModel/evaluateWeb")
    public void evaluateWeb(HttpServletRequest request, HttpServletResponse response, String loginName, String data) {
        LOGGER.info("/v2/goodBadEvaluateModel/evaluateWeb,入参,loginName:{},data:{}", loginName, data);
        // Web channel: orign "2" selects evaluateWebUrl and channel ZWFWW, and no token is
        // appended to the redirect.
        redirectEvaluate(response, loginName, data, "2");
    }

    /**
     * 评价系统，H5重定向地址
     *
     * @param loginName 评价系统账号，须为令牌用户的账号
     * @param data      接口返回数据，用于封装评价参数
     */
    @ResponseBody
    @RequestMapping(value = "/v2/goodBadEvaluateModel/evaluateWx")
    @CheckAccessToken
    public void evaluateWx(HttpServletRequest request, HttpServletResponse response, String loginName, String data) {
        LOGGER.info("/v2/goodBadEvaluateModel/evaluateWx,入参,loginName:{},data:{}", loginName, data);
        // Redirects only when loginName matches the account mapped from the user held by
        // CheckAccessToken.USER_ID. On a mismatch the method returns without writing any redirect.
        if (StringUtils.equals(loginName, userService.getOnemapAccountid(cn.syvatec.estateplat.olcommon.aop.CheckAccessToken.USER_ID.get()))) {
            redirectEvaluate(response, loginName, data, "1");
        }
    }

    /**
     * orign chooses the target page and channel ("2" for web, "1" for H5) and whether a cached
     * token is added. Nothing is written unless both data and loginName are non-blank.
     */
    private void redirectEvaluate(HttpServletResponse response, String loginName, String data, String orign) {
        String evaluateUrl = "";
        String evaluateChannel = "";
        String uccpToken = "";
        if (StringUtils.equals(orign, "2")) {
            evaluateUrl = evaluateWebUrl;
            evaluateChannel = "ZWFWW";
        } else if (StringUtils.equals(orign, "1")) {
            evaluateUrl = evaluateH5Url;
            evaluateChannel = "WST";
            // The token is read from Redis under "ucccpToken:" + loginName. String concatenation
            // renders a missing entry as the text null.
            Object token = redisUtils.get("ucccpToken:" + loginName);
            uccpToken = "&token=" + token;
        }

        if (StringUtils.isNoneBlank(data, loginName)) {
            ResponseHcpcshqData hcpcshqData = JSON.parseObject(data, ResponseHcpcshqData.class);
            String param = "";
            //加密字符串key：办件编号+loginName
            String projNo = hcpcshqData.getBjbh();
            try {
                LOGGER.info("/v2/goodBadEvaluateModel/evaluate,projNo:{},loginName:{}", projNo, loginName);
                // If encryption throws, the failure is only logged and param then starts with
                // "&evaluateChannel=", so no key field is sent.
                String key = Sm4Util.encryptEcb("SM4_KEY_PLACEHOLDER", projNo + loginName);
                param += "key=" + key;
            } catch (Exception e) {
                LOGGER.error("/v2/goodBadEvaluateModel/evaluate,encryptEcb,加密失败");
            }
            // Fields are appended as raw key=value pairs joined by "&". A null getter value
            // appears as the text null.
            param += "&evaluateChannel=" + evaluateChannel;
            param += "&projNo=" + projNo;
            param += "&projName=" + hcpcshqData.getBjmc();
            param += "&serviceName=" + hcpcshqData.getSxmc();
            param += "&serviceCode=" + hcpcshqData.getSxbm();
            param += "&serviceDepartment=" + hcpcshqData.getSlbmmc();
            param += "&serviceDepartmentCode=" + hcpcshqData.getSlbmbm();
            param += "&applicantName=" + hcpcshqData.getSqrmc();
            //默认申请时间为当天减一天
            param += "&applyTime=" + DateUtils.dateToString(DateUtils.timeMinusDay(new Date(), 1), "yyyyMMddHHmmss");
            //证件证号
            param += "&applicantCardNumber=" + hcpcshqData.getSqrzjh();
            param += "&applicantPhone=" + hcpcshqData.getSqrdh();
            param += "&handleStateCode=" + hcpcshqData.getBjzt();
            param += "&handleStateName=" + hcpcshqData.getBjztmc();
            param += "&regionCode=" + hcpcshqData.getSsqyqhdm();
            param += "&regionName=" + hcpcshqData.getSsqyqhmc();
            if (StringUtils.isNotBlank(ssqdBaseCode)) {
                param += "&ssqdBaseCode=" + ssqdBaseCode;
            }
            param += "&serviceCategory=" + hcpcshqData.getBjlxbm();
            param += "&infoTypeName=" + hcpcshqData.getBjlxmc();
            param += "&userProp=" + hcpcshqData.getBjsqrlx();
            param += "&userPageType=" + hcpcshqData.getBjsqrzjlxdm();
            // The version is fixed at 2 for every request.
            param += "&version=2";
            //默认办理时间为当天减一天
            param += "&transactionTime=" + DateUtils.dateToString(DateUtils.timeMinusDay(new Date(), 1), "yyyyMMddHHmmss");
            if (StringUtils.isNotBlank(source)) {
                //非必填
                param += "&source=" + source;
            }
            //受理人员系统账号、受理人员中文名称
            HashMap<String, String> evaluatedPersonInfo = new HashMap<String, String>();
            evaluatedPersonInfo.put("loginName", hcpcshqData.getSlryhm());
            evaluatedPersonInfo.put("name", hcpcshqData.getSlrxm());
            List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
            list.add(evaluatedPersonInfo);
            // Serialized as a one-element JSON array of the form
            // [{"loginName":slryhm,"name":slrxm}].
            param += "&evaluatedPersonInfo=" + JSONObject.toJSONString(list);

            LOGGER.info("参数:{}", param);
            // Base64 is applied twice: the encoded param text is encoded again, so the receiving
            // page must decode twice. This outer "key" query parameter is separate from the
            // encrypted key= field inside param.
            String encode = Base64.encode(Base64.encode(param));
            LOGGER.info("encode:{}", encode);
            // uccpToken is "" for the web channel and "&token=..." for H5, so only H5 URLs carry
            // it.
            String redirectUrl = evaluateUrl + "?key=" + encode + uccpToken;
            LOGGER.info("redirectUrl:{}", redirectUrl);
            try {
                // A failed redirect is only logged, so the client receives no redirect and no
                // error body.
                response.sendRedirect(redirectUrl);
            } catch (IOException e) {
                LOGGER.error("重定向错误", e);
            }
        }
    }
}
