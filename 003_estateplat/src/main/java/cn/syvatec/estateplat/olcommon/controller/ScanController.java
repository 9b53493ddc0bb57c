/*
 * Exposes the scan-model HTTP endpoints under /api: certificate lookups, signature config, parcel
 * and house map images, certificate PDFs and QR-code access. Most handlers turn the request's data
 * object into a map, pass it to WxModelService and wrap the returned code and payload in a
 * ResponseMainEntity. Image and PDF handlers instead let the service write bytes into the servlet
 * response, or answer with a redirect. Redis holds the state shared between calls. getZdtHstDzzz
 * stores four one-day ids keyed to the decoded unit and certificate numbers, and queryZsxx,
 * showZdt and showHst each read one id once and delete it. Keys of the form "appid:" plus the QR
 * value hold a daily visit counter that both getHstWw and getZdtHstDzzz read.
 */
package cn.syvatec.estateplat.olcommon.controller;

import cn.syvatec.estateplat.utils.UUID;
import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.annotion.Rzgl;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestZsxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseZsxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Zs.ResponseTzZsXxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.ResponseZdtHstData;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.ResponseZdtHstDataEntity;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyBtService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.TokenModelService;
import cn.syvatec.estateplat.olcommon.service.business.WxModelService;
import cn.syvatec.estateplat.olcommon.service.core.QueryService;
import cn.syvatec.estateplat.olcommon.service.query.QueryGnService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.ApplyQueryDjCqxxService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.DzzzQueryService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.dj3.response.ResponseDj3CqzxxDataEntity;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.SM4Util;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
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
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Stateless apart from the injected services; every per-user value lives in Redis through
 * redisUtils, so concurrent requests share only what is stored there.
 */
@Controller
@RequestMapping("/api")
@Api(value = "scanModel", description = "微信模块")
public class ScanController {
    @Autowired
    WxModelService wxModelService;

    /**
     * Redis access for the one-time ids and the "appid:" visit counters; the set calls here pass
     * an expiry, 86400 for a day and 600 for the verified flag.
     */
    @Autowired
    RedisUtils redisUtils;

    @Autowired
    TokenModelService tokenModelService;

    @Autowired
    PublicModelService publicModelService;

    /**
     * Used only when Constants.register_dwdm is 320900, to check a user before a certificate query
     * and to record the query after it succeeds.
     */
    @Autowired
    QueryGnService queryGnService;
    private static final Logger logger = LoggerFactory.getLogger(ScanController.class);

    @Autowired
    JkglModelService jkglModelService;
    @Autowired
    ApplyQueryDjCqxxService applyQueryDjCqxxService;

    /**
     * Its ywbsSb call is made after the parcel-by-certificate and house map queries, whether or
     * not anything was found.
     */
    @Autowired
    ApplyBtService abpplyBtService;

    @Autowired
    QueryService queryService;

    @Autowired
    DzzzQueryService dzzzQueryService;

    /**
     * Only requests whose head origin is "1" reach the service; any other origin gets code 0004
     * and a null payload.
     */
    @ResponseBody
    @RequestMapping("/v1/scanModel/getJssdkConfig")
    @ApiOperation(value = "获取JSSDK配置v1版", notes = "获取JSSDK配置v1版", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity<HashMap> getJssdkConfigV1(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "";
        HashMap result = null;
        if (StringUtils.equals(requestMainEntity.getHead().getOrigin(), "1")) {
            HashMap paramMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
            result = wxModelService.getJssdkParam(paramMap);
            // The service puts its status inside the same map as the data, so the "code" entry is
            // read out and removed so that it is not sent back twice.
            code = result.get("code").toString();
            result.remove("code");
        } else {
            code = "0004";
        }
        return new ResponseMainEntity(code, result);
    }

    /**
     * A request passes the gate if any one of three holds: head origin is "1", data field cxmd
     * equals the change-registration text, or data field zscx equals "zscx". Failing all three
     * gives code 0004.
     */
    @ResponseBody
    @RequestMapping("/v1/scanModel/queryBdcqzs")
    @CheckAccessToken()
    public ResponseMainEntity<HashMap> queryBdcqzsV1(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        HashMap result = null;
        HashMap paramMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        if (StringUtils.equals(requestMainEntity.getHead().getOrigin(), "1") || StringUtils.equals("变更登记", CommonUtil.formatEmptyValue(paramMap.get("cxmd"))) || StringUtils.equals("zscx", CommonUtil.formatEmptyValue(paramMap.get("zscx")))) {
            // The per-user check runs only for register_dwdm 320900 and a non-blank user guid. Any
            // code other than 0000 skips the query and is returned with a null result.
            if(StringUtils.equals(Constants.register_dwdm,"320900")&&StringUtils.isNotBlank(requestMainEntity.getHead().getUserGuid())) {
                code = queryGnService.validateYcWxBdcztCs(requestMainEntity.getHead().getUserGuid());
            }
            if(StringUtils.equals("0000",code)) {
                result = wxModelService.queryBdcqzs(paramMap);
                code = result.get("code").toString();
                result.remove("code");
                if (StringUtils.equals("0000", code) && StringUtils.equals(Constants.register_dwdm, "320900") && StringUtils.isNotBlank(requestMainEntity.getHead().getUserGuid())) {
                    // The recording call's code replaces the query's 0000, so a failed record is
                    // reported to the caller even though the result map already holds data.
                    code = queryGnService.jlYcWxBdcztCs(requestMainEntity.getHead().getUserGuid());
                }
            }
        } else {
            code = "0004";
        }
        return new ResponseMainEntity(code, result);
    }

    @ResponseBody
    @RequestMapping("/v2/scanModel/queryBdcqzsNoxz")
    public ResponseMainEntity<HashMap> queryBdcqzsNoxz(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        HashMap result = null;
        HashMap paramMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        if (StringUtils.equals(requestMainEntity.getHead().getOrigin(), "1") || StringUtils.equals("变更登记", CommonUtil.formatEmptyValue(paramMap.get("cxmd"))) || StringUtils.equals("zscx", CommonUtil.formatEmptyValue(paramMap.get("zscx")))) {
            if(StringUtils.equals(Constants.register_dwdm,"320900")&&StringUtils.isNotBlank(requestMainEntity.getHead().getUserGuid())) {
                code = queryGnService.validateYcWxBdcztCs(requestMainEntity.getHead().getUserGuid());
            }
            if(StringUtils.equals("0000",code)) {
                result = wxModelService.queryBdcqzs(paramMap);
                code = result.get("code").toString();
                result.remove("code");
                if (StringUtils.equals("0000", code) && StringUtils.equals(Constants.register_dwdm, "320900") && StringUtils.isNotBlank(requestMainEntity.getHead().getUserGuid())) {
                    code = queryGnService.jlYcWxBdcztCs(requestMainEntity.getHead().getUserGuid());
                }
            }
        } else {
            code = "0004";
        }
        return new ResponseMainEntity(code, result);
    }

    /**
     * Certificate check that returns a typed entity. A blank region code in the head is filled
     * from register_dwdm before it is copied into the service parameters.
     */
    @ResponseBody
    @RequestMapping("/v2/scanModel/queryBdcqzsTz")
    @Rzgl(czlx = "600002",czlxmc = "证书防伪查询")
    public ResponseMainEntity<ResponseTzZsXxDataEntity> queryBdcqzsTz(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "";
        ResponseTzZsXxDataEntity result = new ResponseTzZsXxDataEntity();
        if (StringUtils.equals(requestMainEntity.getHead().getOrigin(), "1") ) {
            HashMap paramMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
            if (StringUtils.isBlank(requestMainEntity.getHead().getXzqydm())) {
                // The head object itself is changed, not only the parameter map, so anything
                // reading the head after this sees the default region code.
                requestMainEntity.getHead().setXzqydm(Constants.register_dwdm);
            }
            paramMap.put("xzqydm", requestMainEntity.getHead().getXzqydm());
            result = wxModelService.queryTzZsyz(paramMap);
            // Code 2001 is used when the service gives no entity or an entity without data; in the
            // first case the payload sent back is null.
            if (null != result && null != result.getData()) {
                code = result.getCode();
            } else {
                code = "2001";
            }
        } else {
            code = "0004";
        }
        return new ResponseMainEntity(code, result);
    }

    /**
     * Same behaviour as the v1 path; the call goes straight to the v1 method body.
     */
    @ResponseBody
    @RequestMapping("/v2/scanModel/getJssdkConfig")
    @ApiOperation(value = "获取JSSDK配置v2版", notes = "获取JSSDK配置v2版", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity<HashMap> getJssdkConfig(@RequestBody RequestMainEntity requestMainEntity) {
       return this.getJssdkConfigV1(requestMainEntity);
    }

    @ResponseBody
    @RequestMapping("/v2/scanModel/queryBdcqzs")
    @Rzgl(czlx = "600002",czlxmc = "证书防伪查询")
    @CheckAccessToken()
    public ResponseMainEntity<HashMap> queryBdcqzs(@RequestBody RequestMainEntity requestMainEntity) {
       return this.queryBdcqzsV1(requestMainEntity);
    }

    /**
     * Same origin gate and code extraction as getJssdkConfigV1, routed to the service's
     * queryJtBdcqzs.
     */
    @ResponseBody
    @RequestMapping("/v2/scanModel/queryJtBdcqzs")
    @ApiOperation(value = "证书防伪查询(金坛)接口v2版", httpMethod = "POST", response = ResponseMainEntity.class, notes = "证书防伪查询(金坛)接口v2版")
    public ResponseMainEntity<HashMap> queryJtBdcqzs(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "";
        HashMap result = null;
        if (StringUtils.equals(requestMainEntity.getHead().getOrigin(), "1")) {
            HashMap paramMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
            result = wxModelService.queryJtBdcqzs(paramMap);
            code = result.get("code").toString();
            result.remove("code");
        } else {
            code = "0004";
        }
        return new ResponseMainEntity(code, result);
    }

    /**
     * Needs both keys bdcqzh and qlrmc to be present (non-null, blank allowed). Otherwise it
     * returns code 0007 with an empty placeholder object, and the service is never called.
     */
    @ResponseBody
    @RequestMapping("/v2/scanModel/queryBdcqz")
    public ResponseMainEntity queryBdcqz(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0007";
        HashMap map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        Object data = new Object();
        if (null != map.get("bdcqzh") && null != map.get("qlrmc")) {
            HashMap result = wxModelService.queryBdcqz(map);
            code = CommonUtil.formatEmptyValue(result.get("code"));
            data = result.get("data");
        }
        return new ResponseMainEntity(code, data);
    }

    /**
     * Writes the parcel map straight into the response with mode "0". Only non-blank parameters go
     * into the map, and the service runs only if at least one of cqzh, bdcdyh or djh is given.
     * Otherwise the response body stays empty.
     */
    @ResponseBody
    @RequestMapping("/v2/scanModel/queryZdt")
    public void queryZdt(@RequestParam(value = "cqzh", required = false) String cqzh,
                         @RequestParam(value = "ishx", required = false) String ishx,
                         @RequestParam(value = "bdcdyh", required = false) String bdcdyh,
                         @RequestParam(value = "djh", required = false) String djh,
                         @RequestParam(value = "xzqydm", required = false) String xzqydm,
                         @RequestParam(value = "qjgldm", required = false) String qjgldm,
                         HttpServletResponse httpServletResponse) {
        HashMap queryParam = new HashMap();
        if (StringUtils.isNotBlank(cqzh)) {
            queryParam.put("cqzh", cqzh);
        }
        if (StringUtils.isNotBlank(ishx)) {
            queryParam.put("ishx", ishx);
        }
        if (StringUtils.isNotBlank(bdcdyh)) {
            queryParam.put("bdcdyh", bdcdyh);
        }
        if (StringUtils.isNotBlank(djh)) {
            queryParam.put("djh", djh);
        }
        if (StringUtils.isNotBlank(xzqydm)) {
            queryParam.put("xzqydm", xzqydm);
        }
        if (StringUtils.isNotBlank(qjgldm)) {
            queryParam.put("qjgldm", qjgldm);
        }
        if (StringUtils.isNotBlank(cqzh) || StringUtils.isNotBlank(bdcdyh) || StringUtils.isNotBlank(djh)) {
            wxModelService.queryZdt(queryParam, httpServletResponse, "0");
        }
    }

    /**
     * Same parameter handling as queryZdt but passes mode "1" to the same service method, so the
     * two endpoints differ only in that flag.
     */
    @ResponseBody
    @RequestMapping("/v2/scanModel/xzZdt")
    public void xzZdt(@RequestParam(value = "cqzh", required = false) String cqzh,
                      @RequestParam(value = "ishx", required = false) String ishx,
                      @RequestParam(value = "bdcdyh", required = false) String bdcdyh,
                      @RequestParam(value = "djh", required = false) String djh,
                      @RequestParam(value = "xzqydm", required = false) String xzqydm,
                      @RequestParam(value = "qjgldm", required = false) String qjgldm,
                      HttpServletResponse httpServletResponse) {
        HashMap queryParam = new HashMap();
        ResponseEntity<byte[]> result = null;
        if (StringUtils.isNotBlank(cqzh)) {
            queryParam.put("cqzh", cqzh);
        }
        if (StringUtils.isNotBlank(ishx)) {
            queryParam.put("ishx", ishx);
        }
        if (StringUtils.isNotBlank(bdcdyh)) {
            queryParam.put("bdcdyh", bdcdyh);
        }
        if (StringUtils.isNotBlank(djh)) {
            queryParam.put("djh", djh);
        }
        if (StringUtils.isNotBlank(xzqydm)) {
            queryParam.put("xzqydm", xzqydm);
        }
        if (StringUtils.isNotBlank(qjgldm)) {
            queryParam.put("qjgldm", qjgldm);
        }
        if (StringUtils.isNotBlank(cqzh) || StringUtils.isNotBlank(bdcdyh) || StringUtils.isNotBlank(djh)) {
            wxModelService.queryZdt(queryParam, httpServletResponse, "1");
        }
    }

    /**
     * The choose.system property picks the lookup. "dj3.0" treats bh as a unit number
     * (queryZdtByBdcdyh), "jsdj2.0" uses it as a number (queryZdtByBh), and any other value or a
     * blank bh writes nothing.
     */
    @ResponseBody
    @RequestMapping("/v2/scanModel/queryZdtByBh")
    public void queryZdtByBh(String bh, HttpServletResponse httpServletResponse) {
        HashMap queryParam = new HashMap();
        if (StringUtils.isNotBlank(bh)) {
            queryParam.put("bh", bh);
            boolean dj3Yz = StringUtils.equals(AppConfig.getProperty("choose.system"), "dj3.0");
            boolean jsdj2Yz = StringUtils.equals(AppConfig.getProperty("choose.system"), "jsdj2.0");
            if (dj3Yz) {
                wxModelService.queryZdtByBdcdyh(bh, httpServletResponse);
            } else if (jsdj2Yz) {
                wxModelService.queryZdtByBh(bh, httpServletResponse);
            }
        }
    }

    /**
     * Always answers 0000, carrying whatever attachment id the service returns, null included.
     */
    @ResponseBody
    @Rzgl(czlx = "800090",czlxmc = "常州获取登记pdf")
    @CheckAccessToken()
    @RequestMapping("/v2/scanModel/getPdfFromDj")
    public ResponseMainEntity getPdfFromDj(@RequestBody RequestMainEntity requestMainEntity, HttpServletResponse response) {
        HashMap paramMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String fjid = wxModelService.getPdfFromDj(paramMap);
        return new ResponseMainEntity("0000", fjid);
    }

    /**
     * Entry point reached from a QR code. It maps a fresh 32-character token to appid for a day
     * and then redirects to a page, passing the token instead of appid. wechat.url falls back to a
     * built-in address when blank, and the visit limit ww.erweima.fwcs to 8.
     */
    @ResponseBody
    @Rzgl(czlx = "700097",czlxmc = "无为根据bdcdyh查宗地图")
    @RequestMapping("/v2/scanModel/getHstWw")
    public void getHstWw(String appid, HttpServletResponse response) {
        if (StringUtils.isNotBlank(appid)) {
            String url = StringUtils.isBlank(AppConfig.getProperty("wechat.url")) ? "http://203.0.113.10:8032//wuwei//estateplat-wechat-page" : AppConfig.getProperty("wechat.url");
            try {
                String xzewmfwcs = StringUtils.isNotBlank(AppConfig.getProperty("ww.erweima.fwcs")) ? AppConfig.getProperty("ww.erweima.fwcs") : "8";
                String uuid = UUID.hex32();
                // With hst.yzm.use "true" the user is sent to the SMS verification page. Otherwise
                // the token is marked verified and the user goes straight to the result page.
                if (StringUtils.equals(AppConfig.getProperty("hst.yzm.use"), "true")) {
                    logger.info("访问户室图开启短信验证");
                    redisUtils.set(uuid, appid,86400);
                    String key = "appid:" + appid;
                    // The first visit creates the "appid:" counter with the configured limit for a
                    // day. This method only reads the counter; the decrement is done in
                    // getZdtHstDzzz.
                    if (!redisUtils.hasKey(key)) {
                        redisUtils.set(key, xzewmfwcs, 86400);
                        //跳转短信验证
                        response.sendRedirect(url + "/html/hst/hstyz.html?appid=" + uuid);
                    } else {
                        String value = CommonUtil.formatEmptyValue(redisUtils.get(key));
                        // A stored "0" means the daily limit is used up, so the user is sent to
                        // the result page with full=true instead of the verification page.
                        if (StringUtils.equals("0", value)) {
                            logger.info("二维码访问次数已达上限");
                            response.sendRedirect(url + "/html/hst/hstResult.html?full=true");
                        } else {
                            //跳转短信验证
                            response.sendRedirect(url + "/html/hst/hstyz.html?appid=" + uuid);
                        }
                    }
                } else {
                    logger.info("访问户室图不开启短信验证");
                    redisUtils.set(uuid, appid,86400);
                    logger.info("不开启短信验证直接打上已验证标签");
                    // Key is the token followed by appid, kept 600 seconds; in this branch it
                    // stands in for a successful SMS check.
                    redisUtils.set(uuid+appid, "true",600);
                    String key = "appid:" + appid;
                    if (!redisUtils.hasKey(key)) {
                        redisUtils.set(key, xzewmfwcs, 86400);
                        //直接跳转户室图
                        response.sendRedirect(url + "/html/hst/hstResult.html?appid=" + uuid);
                    } else {
                        String value = CommonUtil.formatEmptyValue(redisUtils.get(key));
                        if (StringUtils.equals("0", value)) {
                            logger.info("二维码访问次数已达上限");
                            // When the limit is used up this branch puts the literal text null in
                            // the appid query parameter, not a token.
                            response.sendRedirect(url + "/html/hst/hstResult.html?appid=null");
                        } else {
                            logger.info("二维码访问路径：url：{}", url + "/html/hst/hstResult.html?appid=" + uuid);
                            response.sendRedirect(url + "/html/hst/hstResult.html?appid=" + uuid);
                        }
                    }
                }
            } catch (IOException e) {
                // A failed redirect is only logged; the client then gets no redirect and whatever
                // the container sends for an empty response.
                logger.info("重定向错误：" + e.getMessage());
            }
        } else {
            logger.info("访问参数为空");
        }
    }

    /**
     * Sets yzmlx to "dl" before asking the service to send a code. Any non-blank msg in the result
     * turns the code into 9999 with that message, yet the whole result map is still returned as
     * data.
     */
    @ResponseBody
    @Rzgl(czlx = "700098",czlxmc = "无为根据bh查宗地图")
    @CheckAccessToken()
    @RequestMapping("/v2/scanModel/getHstYzm")
    public ResponseMainEntity<HashMap> getHstYzm(@RequestBody RequestMainEntity requestMainEntity,HttpServletRequest request) {
        HashMap hstxxMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        hstxxMap.put("yzmlx","dl");
        HashMap resultMap = wxModelService.queryHstYzm(hstxxMap,request);
        String code = "0000";
        StringBuilder errmsg = new StringBuilder();
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(resultMap.get("msg")))) {
            errmsg.append(CommonUtil.formatEmptyValue(resultMap.get("msg")));
            code = "9999";
        }
        return new ResponseMainEntity(code, errmsg, resultMap);
    }

    /**
     * Code comes from the service's "code" entry, and a non-blank msg overrides it with 9999. Only
     * the "data" entry is sent back, so other keys in the service map stay server-side.
     */
    @ResponseBody
    @Rzgl(czlx = "700090",czlxmc = "无为验证短信")
    @CheckAccessToken()
    @RequestMapping("/v2/scanModel/yzHstYzmAndGetHst")
    public ResponseMainEntity<HashMap> yzHstYzmAndGetHst(@RequestBody RequestMainEntity requestMainEntity, HttpServletResponse response, HttpServletRequest request) {
        HashMap hstxxMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        hstxxMap.put("yzmlx","dl");
        HashMap resultMap = wxModelService.yzdxAndGetHstxx(hstxxMap, response,request);
        String code = "0000";
        StringBuilder errmsg = new StringBuilder();
        code = CommonUtil.formatEmptyValue(resultMap.get("code"));
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(resultMap.get("msg")))) {
            errmsg.append(CommonUtil.formatEmptyValue(resultMap.get("msg")));
            code = "9999";
        }
        return new ResponseMainEntity(code, errmsg, resultMap.get("data"));
    }

    /**
     * Same result handling as yzHstYzmAndGetHst, but it calls getHstxx directly with no code check
     * and no access-token annotation.
     */
    @ResponseBody
    @Rzgl(czlx = "700096",czlxmc = "获取户室图")
    @RequestMapping("/v2/scanModel/getHstxx")
    public ResponseMainEntity<HashMap> getHstxx(@RequestBody RequestMainEntity requestMainEntity, HttpServletResponse response, HttpServletRequest request) {
        HashMap hstxxMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        hstxxMap.put("yzmlx","dl");
        HashMap resultMap = wxModelService.getHstxx(hstxxMap);
        String code = "0000";
        StringBuilder errmsg = new StringBuilder();
        code = CommonUtil.formatEmptyValue(resultMap.get("code"));
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(resultMap.get("msg")))) {
            errmsg.append(CommonUtil.formatEmptyValue(resultMap.get("msg")));
            code = "9999";
        }
        return new ResponseMainEntity(code, errmsg, resultMap.get("data"));
    }

    /**
     * cqzh is required. Without it a fixed UTF-8 message is written as the response body instead
     * of an image.
     */
    @ResponseBody
    @RequestMapping("/v2/scanModel/queryZdtByCqzh")
    public void queryZdtByCqzh(@RequestParam(value = "cqzh", required = false) String cqzh,
                               @RequestParam(value = "xzqydm", required = false) String xzqydm,
                               HttpServletResponse httpServletResponse) {
        HashMap queryParam = new HashMap();
        if (StringUtils.isNotBlank(cqzh)) {
            queryParam.put("cqzh", cqzh);
        }
        if (StringUtils.isNotBlank(xzqydm)) {
            queryParam.put("xzqydm", xzqydm);
        }
        if (StringUtils.isNotBlank(cqzh)) {
            wxModelService.queryZdtByCqzh(queryParam, httpServletResponse);
        } else {
            try {
                httpServletResponse.getOutputStream().write("宗地图查询参数【产权证号】为空".getBytes("UTF-8"));
            } catch (IOException e) {
                logger.error(e.getMessage());
            }
        }
        // Runs on both the found and the missing-parameter path.
        abpplyBtService.ywbsSb("", "", "业务查询");
    }

    /**
     * When either cqzh or bdcdyh is non-blank, both keys are put in the map, so the blank one goes
     * in as given (null or blank). The other three go in only when non-blank. Mode "0" is passed
     * to the service.
     */
    @ResponseBody
    @RequestMapping("/v2/scanModel/queryHst")
    public void queryHst(String cqzh, String bdcdyh, String xzqydm, String qjgldm, String ishx, HttpServletResponse httpServletResponse) {
        HashMap queryParam = new HashMap();
        if (StringUtils.isNotBlank(cqzh) || StringUtils.isNotBlank(bdcdyh)) {
            queryParam.put("cqzh", cqzh);
            queryParam.put("bdcdyh", bdcdyh);
            if (StringUtils.isNotBlank(ishx)) {
                queryParam.put("ishx", ishx);
            }
            if (StringUtils.isNotBlank(xzqydm)) {
                queryParam.put("xzqydm", xzqydm);
            }
            if (StringUtils.isNotBlank(qjgldm)) {
                queryParam.put("qjgldm", qjgldm);
            }
            wxModelService.queryHst(queryParam, httpServletResponse, "0");
        }
        // Runs even when neither key was given and no service call happened.
        abpplyBtService.ywbsSb("", "", "业务查询");
    }

    /**
     * Download variant of queryHst: same map, mode "1", and no ywbsSb call.
     */
    @ResponseBody
    @RequestMapping("/v2/scanModel/xzHst")
    public void xzHst(String cqzh, String bdcdyh, String xzqydm, String ishx, String qjgldm, HttpServletResponse httpServletResponse) {
        HashMap queryParam = new HashMap();
        if (StringUtils.isNotBlank(cqzh) || StringUtils.isNotBlank(bdcdyh)) {
            queryParam.put("cqzh", cqzh);
            queryParam.put("bdcdyh", bdcdyh);
            if (StringUtils.isNotBlank(ishx)) {
                queryParam.put("ishx", ishx);
            }
            if (StringUtils.isNotBlank(xzqydm)) {
                queryParam.put("xzqydm", xzqydm);
            }
            if (StringUtils.isNotBlank(qjgldm)) {
                queryParam.put("qjgldm", qjgldm);
            }
            wxModelService.queryHst(queryParam, httpServletResponse, "1");
        }
    }

    /**
     * Same choose.system dispatch as queryZdtByBh, but for house maps; with any other system value
     * or a blank bh nothing is written.
     */
    @ResponseBody
    @RequestMapping("/v2/scanModel/queryHstByBh")
    public void queryHstByBh(String bh, HttpServletResponse httpServletResponse) {
        HashMap queryParam = new HashMap();
        if (StringUtils.isNotBlank(bh)) {
            queryParam.put("bh", bh);
            boolean dj3Yz = StringUtils.equals(AppConfig.getProperty("choose.system"), "dj3.0");
            boolean jsdj2Yz = StringUtils.equals(AppConfig.getProperty("choose.system"), "jsdj2.0");
            if (dj3Yz) {
                wxModelService.queryHstByBdcdyh(bh, httpServletResponse);
            } else if (jsdj2Yz) {
                wxModelService.queryHstByBh(bh, httpServletResponse);
            }
        }
    }

    /**
     * Same origin gate and code extraction as the JSSDK endpoint, for the service's getMyCzConfig.
     */
    @ResponseBody
    @CheckAccessToken()
    @RequestMapping("/v2/scanModel/getMyCzConfig")
    public ResponseMainEntity<HashMap> getMyCzConfig(@RequestBody RequestMainEntity requestMainEntity) {
        HashMap result = null;
        String code = "";
        if (StringUtils.equals(requestMainEntity.getHead().getOrigin(), "1")) {
            HashMap paramMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
            result = wxModelService.getMyCzConfig(paramMap);
            code = result.get("code").toString();
            result.remove("code");
        } else {
            code = "0004";
        }
        return new ResponseMainEntity(code, result);
    }

    /**
     * Same pattern again, routed to getMyCzXcxConfig.
     */
    @ResponseBody
    @CheckAccessToken()
    @RequestMapping("/v2/scanModel/getMyCzXcxConfig")
    public ResponseMainEntity<HashMap> getMyCzXcxConfig(@RequestBody RequestMainEntity requestMainEntity) {
        HashMap result = null;
        String code = "";
        if (StringUtils.equals(requestMainEntity.getHead().getOrigin(), "1")) {
            HashMap paramMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
            result = wxModelService.getMyCzXcxConfig(paramMap);
            code = result.get("code").toString();
            result.remove("code");
        } else {
            code = "0004";
        }
        return new ResponseMainEntity(code, result);
    }

    /**
     * The service writes the JPEG into the response itself, so the method returns null and Spring
     * adds no body of its own.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/scanModel/queryfcfht", produces = "image/jpeg")
    public ResponseEntity<byte[]> queryFcfhtByBh(String readid, HttpServletResponse response) {
        wxModelService.queryFcfht(readid, response);
        return null;
    }

    /**
     * Streams a certificate PDF only from addresses allowed by yz.white.dzqz.download.url, a
     * comma-separated list of prefixes. A blank downloadUrl gets a text message, a missing list or
     * a failed match gets 403, and only a match reaches the service.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/scanModel/queryYzDzzzPdf", produces = "application/pdf")
    public ResponseEntity<byte[]> queryYzDzzzPdf(String siteId, String downloadUrl, HttpServletResponse response) {
        String whiteDownloadUrl = AppConfig.getProperty("yz.white.dzqz.download.url");
        if(StringUtils.isBlank(downloadUrl)){
            try {
                String data = "下载地址不能为空";
                response.setContentType("text/html;charset=UTF-8");
                response.getOutputStream().write(data.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                logger.error("queryYzDzzzPdf:{}",e);
            }
            return null;
        }
        if(StringUtils.isNotBlank(whiteDownloadUrl)){
            // Entries are used exactly as written, so a space after a comma becomes part of that
            // prefix.
            String[] whiteDownloadUrlList = whiteDownloadUrl.split(",");
            boolean flag = false;
            // Matching is done on the normalized form. With an entry "X/files/", the input
            // "X/files/%2e%2e/other" becomes "X/other" and no longer starts with the entry, so it
            // is refused.
            String normalUrl = normalizeUrl(downloadUrl);
            for(String url:whiteDownloadUrlList){
                if(normalUrl.startsWith(url)){
                    flag = true;
                    break;
                }
            }
            // Checked on the raw input, because URI normalization treats backslashes as ordinary
            // characters and would leave these sequences in place.
            if(downloadUrl.contains("..\\")||downloadUrl.contains(".\\")){
                flag = false;
            }
            if(!flag){
                try {
                    response.setStatus(HttpServletResponse.SC_FORBIDDEN);
                }catch (Exception e){
                    logger.error("queryYzDzzzPdf:{}",e);
                }
                return null;
            }
        }else{
            response.setStatus(HttpServletResponse.SC_FORBIDDEN);
            return null;
        }
        wxModelService.queryYzDzzzPdf(downloadUrl, siteId, response);
        return null;
    }

    /**
     * The allowlist applies only when downloadUrl is non-blank. A blank address goes straight to
     * the service with siteId and slbh, and whatever the service returns is passed back.
     */
    @ResponseBody
    @RequestMapping("/v2/scanModel/queryYzDzzzPdfsj")
    public ResponseEntity<byte[]> queryYzDzzzPdfsj(String downloadUrl, String siteId, String slbh, HttpServletResponse response) {
        ResponseEntity<byte[]> pdf = null;
        if (StringUtils.isNotBlank(downloadUrl) && !isWhiteDownloadUrl(downloadUrl)) {
            try {
                response.setStatus(HttpServletResponse.SC_FORBIDDEN);
            } catch (Exception e) {
                logger.error("queryYzDzzzPdfsj:{}", e);
            }
            return null;
        }
        pdf = wxModelService.queryYzDzzzPdfsj(downloadUrl, siteId, slbh, response);
        return pdf;
    }

    /**
     * Same rules as the inline check in queryYzDzzzPdf, but the backslash test comes before
     * normalization and the method returns at the first matching prefix.
     */
    private boolean isWhiteDownloadUrl(String downloadUrl) {
        String whiteDownloadUrl = AppConfig.getProperty("yz.white.dzqz.download.url");
        if (StringUtils.isBlank(whiteDownloadUrl)) {
            return false;
        }
        if (downloadUrl.contains("..\\") || downloadUrl.contains(".\\")) {
            return false;
        }
        String normalUrl = normalizeUrl(downloadUrl);
        for (String url : whiteDownloadUrl.split(",")) {
            if (normalUrl.startsWith(url)) {
                return true;
            }
        }
        return false;
    }

    /** The address with its dot segments (also those written %2e) resolved; "" when it is no URI. */
    private static String normalizeUrl(String downloadUrl) {
        try {
            // Replacement ignores case, so "a/%2E%2E/b" becomes "a/../b" and then normalizes to
            // "b". Input that URI.create cannot parse yields "", which matches no non-empty
            // prefix.
            return URI.create(downloadUrl.replaceAll("(?i)%2e", ".")).normalize().toString();
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

   /**
    * dyh wins over bh. A dyh lookup returns 0000 with the map when it is non-null, else 2001 with
    * null. A bh lookup returns 0000 only when the entity has a file list. With neither parameter
    * the answer is 2001 and an empty entity.
    */
   @ResponseBody
    @RequestMapping("/v2/scanModel/queryHstByNwslbh")
   @Rzgl(czlx = "800090",czlxmc = "常州获取登记pdf")
    public ResponseMainEntity<ResponseZdtHstData> queryHstByNwslbh(String bh,String xzqydm,String dyh) {
        String code = "2001";
       ResponseZdtHstData responseZdtHstData = new ResponseZdtHstData();
       if(StringUtils.isNotBlank(dyh)){
           Map result = wxModelService.queryHstByDyh(dyh);
           if(result!=null){
               code = "0000";
               return new ResponseMainEntity(code, result);
           }else{
               return new ResponseMainEntity("2001", result);
           }
       }else if(StringUtils.isNotBlank(bh)){
           responseZdtHstData = wxModelService.queryHstByNwslbh(bh,xzqydm);
           if(responseZdtHstData!=null  && responseZdtHstData.getFileList()!=null){
               code = "0000";
           }
           return new ResponseMainEntity(code,responseZdtHstData);
       }
       return new ResponseMainEntity(code,responseZdtHstData);
   }

    /**
     * Parcel counterpart of the bh branch above. The code is 0000 only when the service entity
     * exists and its file list is non-null; a blank bh gives 2001 with an empty entity.
     */
    @ResponseBody
    @RequestMapping("/v2/scanModel/queryZdtByNwslbh")
    public ResponseMainEntity<ResponseZdtHstData> queryZdtByNwslbh(String bh,String xzqydm) {
        String code = "2001";
        ResponseZdtHstData responseZdtHstData = new ResponseZdtHstData();
        if(StringUtils.isNotBlank(bh)){
            responseZdtHstData = wxModelService.queryZdtByNwslbh(bh,xzqydm);
            if(responseZdtHstData!=null  && responseZdtHstData.getFileList()!=null){
                code = "0000";
            }
        }
        return new ResponseMainEntity(code,responseZdtHstData);
    }

    /**
     * Redirects to the map viewer page. When wwsq.query.hstxx.url contains "exchange.url", it
     * first fetches a token and then looks up the unit number for nwslbh, passing it as dyh.
     * Otherwise nwslbh is passed as bh.
     */
    @ResponseBody
    @RequestMapping("/v2/scanModel/vewZdtHst")
    @Rzgl(czlx = "800090",czlxmc = "宣城获取宗地户室图")
    public void vewZdtHst(HttpServletRequest request, HttpServletResponse response,String nwslbh) {
        try {
            logger.info("********获取token开始*********");
            if(StringUtils.isNotBlank(AppConfig.getProperty("wwsq.query.hstxx.url"))&&AppConfig.getProperty("wwsq.query.hstxx.url").contains("exchange.url")) {
                String bdcdyh = "";
                logger.info("********获取token开始*********");
                String token = null;
                // Without the token URL property the unit number stays empty, and the redirect
                // still happens with an empty dyh.
                if (StringUtils.isNotBlank(AppConfig.getProperty("wwsq.query.bdcdyh.token.url.ah"))) {
                    String tokenUrl = AppConfig.getProperty("wwsq.query.bdcdyh.token.url.ah");
                    HashMap map = new HashMap<String, String>();
                    map.put("userid", "BDCDJ");
                    HashMap requestMap = new HashMap();
                    requestMap.put("data", map);
                    String result = publicModelService.httpClientPost(JSON.toJSONString(requestMap), null, tokenUrl.trim(), "wwsq.query.bdcdyh.token.url.ah", null);
                    logger.info("********走登记3.0的系统查询宗地图信息  获取token  result*********{}", result);
                    if (PublicUtil.isJson(result)) {
                        JSONObject jsonObject = JSONObject.parseObject(result);
                        // The token is read from the first element of the data array, and only
                        // when head.msg is "success". Any other reply leaves bdcdyh empty.
                        if (StringUtils.equals("success", jsonObject.getJSONObject("head").getString("msg"))) {
                            token = jsonObject.getJSONArray("data").getJSONObject(0).getString("token");
                            logger.info("获取token为：", token);
                            logger.info("********获取token结束*********");
                            logger.info("********获取bdcdyh开始*********");
                            HashMap resqMap = new HashMap<String, String>();
                            resqMap.put("slbh", nwslbh);
                            String queryUrl = AppConfig.getProperty("wwsq.query.bdcdyh.url.ah");
                            // The token is appended directly to the configured query URL, so that
                            // property must end where the token belongs.
                            String result2 = publicModelService.httpClientPost(JSON.toJSONString(resqMap), null, queryUrl.trim() + token, "wwsq.query.bdcdyh.url.ah", null);
                            logger.info("********获取bdcdyh 接口返回结果 result2*********{}", result2);
                            if (PublicUtil.isJson(result2)) {
                                JSONObject jsonObject2 = JSONObject.parseObject(result2);
                                if (StringUtils.isNotBlank(jsonObject2.getString("BDCDYH"))) {
                                    logger.info("********获取bdcdyh为 监控1:*********{}", bdcdyh);
                                    bdcdyh = jsonObject2.getString("BDCDYH");
                                    logger.info("********获取bdcdyh为 监控2:*********{}", bdcdyh);
                                }
                            }
                        }
                    }
                } else {
                    logger.info("********/v2/scanModel/vewZdtHst 配置为空:*********");
                }

                // Reached on every path of this branch, so a failed token or number lookup still
                // redirects, just with dyh empty.
                response.sendRedirect(AppConfig.getProperty("wechat.url") + "/html/look_zdt_fht.html?dyh="+bdcdyh);
            }else {
                response.sendRedirect(AppConfig.getProperty("wechat.url") + "/html/look_zdt_fht.html?bh="+nwslbh);
            }

        } catch (IOException e) {
            logger.error("重定向出错", e);
        }
    }

    /**
     * For register_dwdm 320583, a zdtid from getZdtHstDzzz is read once and deleted, and its djh
     * replaces the parameter. Code 0000 set there stays even when the later service call returns
     * no image; otherwise 0000 needs non-blank base64.
     */
    @ResponseBody
    @RequestMapping("/v2/scanModel/showZdt")
    public ResponseMainEntity<ResponseZdtHstDataEntity> showZdt(String djh,String xzqydm,String zdtid) {
        String code = "0007";
        HashMap map = new HashMap();
        ResponseZdtHstDataEntity responseZdtHstDataEntity = new ResponseZdtHstDataEntity();
        if(StringUtils.equals("320583",Constants.register_dwdm)&&StringUtils.isNotBlank(zdtid)){
            if(redisUtils.get(zdtid)!=null){
                Map resutlMap = (Map) redisUtils.get(zdtid);
                if(resutlMap!=null){
                    // Deleting on first read makes the id single-use; a second call with the same
                    // zdtid finds nothing and falls back to the djh parameter.
                    redisUtils.del(zdtid);
                    djh = CommonUtil.formatEmptyValue(resutlMap.get("djh"));
                    code = "0000";
                }
            }
        }
        if (StringUtils.isNotBlank(djh)) {
            map.put("djh", djh);
            // xzqydm always comes from the request parameter, even when djh came from the cached
            // entry.
            map.put("xzqydm", xzqydm);
            responseZdtHstDataEntity = wxModelService.showZdt(map);
            if(responseZdtHstDataEntity!=null && StringUtils.isNotBlank(responseZdtHstDataEntity.getBase64())){
                code = "0000";
            }
        }
        return new ResponseMainEntity(code, responseZdtHstDataEntity);
    }

    /**
     * Mirrors showZdt, using hstid and the bdcdyh field of the cached map. The id is deleted on
     * first use, and code 0000 stays once it has been read.
     */
    @ResponseBody
    @RequestMapping("/v2/scanModel/showHst")
    public ResponseMainEntity<ResponseZdtHstDataEntity> showHst(String bdcdyh,String xzqydm,String hstid) {
        String code = "0007";
        HashMap map = new HashMap();
        ResponseZdtHstDataEntity responseZdtHstDataEntity = new ResponseZdtHstDataEntity();
        if(StringUtils.equals("320583",Constants.register_dwdm)&&StringUtils.isNotBlank(hstid)){
            if(redisUtils.get(hstid)!=null){
                Map resutlMap = (Map) redisUtils.get(hstid);
                if(resutlMap!=null){
                    redisUtils.del(hstid);
                    bdcdyh = CommonUtil.formatEmptyValue(resutlMap.get("bdcdyh"));
                    code = "0000";
                }
            }
        }
        if (StringUtils.isNotBlank(bdcdyh)) {
            map.put("bdcdyh", bdcdyh);
            map.put("xzqydm", xzqydm);
            responseZdtHstDataEntity = wxModelService.showHst(map);
            if(responseZdtHstDataEntity!=null && StringUtils.isNotBlank(responseZdtHstDataEntity.getBase64())){
                code = "0000";
            }
        }
        return new ResponseMainEntity(code, responseZdtHstDataEntity);
    }

    /**
     * dyqr and bdcdjzmh are both required; either one blank throws WwException with code 0001
     * before the service is called.
     */
    @ResponseBody
    @RequestMapping("/v2/scanModel/queryBdczm")
    public ResponseMainEntity queryBdczm(@RequestBody RequestMainEntity requestMainEntity) {
        Map requestMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),Map.class);
        String dyqr = CommonUtil.formatEmptyValue(requestMap.get("dyqr"));
        String bdcdjzmh = CommonUtil.formatEmptyValue(requestMap.get("bdcdjzmh"));
        if(StringUtils.isAnyBlank(dyqr,bdcdjzmh)){
            throw new WwException("0001");
        }
        Map returnMap = wxModelService.queryBdczm(requestMap);
        String code = returnMap.get("code").toString();
        return new ResponseMainEntity(code, returnMap.get("data"));
    }

    /**
     * No cached-id path here: bdcdyh must be given directly, and 0000 needs a non-blank base64
     * image from the service.
     */
    @ResponseBody
    @RequestMapping("/v2/scanModel/showZdtByBdcdyh")
    public ResponseMainEntity<ResponseZdtHstDataEntity> showZdtByBdcdyh(String bdcdyh,String xzqydm) {
        String code = "0007";
        HashMap map = new HashMap();
        ResponseZdtHstDataEntity responseZdtHstDataEntity = new ResponseZdtHstDataEntity();
        if (StringUtils.isNotBlank(bdcdyh)) {
            map.put("bdcdyh", bdcdyh);
            map.put("xzqydm", xzqydm);
            responseZdtHstDataEntity = wxModelService.showZdtByBdcdyh(map);
            if(responseZdtHstDataEntity!=null && StringUtils.isNotBlank(responseZdtHstDataEntity.getBase64())){
                code = "0000";
            }
        }
        return new ResponseMainEntity(code, responseZdtHstDataEntity);
    }

    /**
     * Looks up only by the zsid field of the data. The interface settings are loaded for
     * register.dwdm under the key wwsq.query.cqzxx.qlr.url, and the first entry found is returned.
     * An empty list still answers 0000, with an empty entity.
     */
    @ResponseBody
    @RequestMapping("/v2/scanModel/showCqxxByBdcdyhAndCqzh")
    public ResponseMainEntity<ResponseDj3CqzxxDataEntity> showCqxxByBdcdyhAndCqzh(@RequestBody RequestMainEntity requestMainEntity) {
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        ResponseDj3CqzxxDataEntity result = new ResponseDj3CqzxxDataEntity();
        Map<String,String> requestCqzsOne = new HashMap<>();
        requestCqzsOne.put("zsid",CommonUtil.formatEmptyValue(hashMap.get("zsid")));
        JkglModel jkglModel = jkglModelService.getJkglModel(AppConfig.getProperty("register.dwdm"),"wwsq.query.cqzxx.qlr.url");
        List<ResponseDj3CqzxxDataEntity> njGtDjCqxxList = applyQueryDjCqxxService.getNjGtDjCqxxList(requestCqzsOne,jkglModel);
        if(CollectionUtils.isNotEmpty(njGtDjCqxxList)){
            result  = njGtDjCqxxList.get(0);
        }
        return new ResponseMainEntity("0000",result);
    }

    /**
     * Turns an encrypted QR value into four one-day ids for the later queryZsxx, showZdt and
     * showHst calls, charging one visit against the appid's daily counter. The counter limit
     * defaults to 3 here but to 8 in getHstWw; whichever call creates the key first sets it.
     */
    @Rzgl(czlx = "600033", czlxmc = "证书二维码查询")
    @ResponseBody
    @RequestMapping("/v2/scanModel/getZdtHstDzzz")
    public ResponseMainEntity<HashMap> getZdtHstDzzz(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        String msg = "";
        StringBuilder errorMessage = new StringBuilder();
        String param = "";
        String bdcdyh = "";
        String cqzh = "";
        String key = "";
        Map requestData = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String appid = CommonUtil.formatEmptyValue(CommonUtil.formatEmptyValue(requestData.get("appid")));
        boolean flag = false;
        if(StringUtils.isNotBlank(appid)) {
            // A literal plus in a query string is decoded as a space, so spaces are turned back
            // into '+' before the lookup and the decryption.
            if (appid.contains(" ")) {
                appid = appid.replaceAll(" ", "+");
                logger.info("appid替换空格：{}", appid);
            }
            key = "appid:" + appid;
            String xzewmfwcs = StringUtils.isNotBlank(AppConfig.getProperty("ww.erweima.fwcs")) ? AppConfig.getProperty("ww.erweima.fwcs") : "3";
            if (!redisUtils.hasKey(key)) {
                redisUtils.set(key, xzewmfwcs, 86400);
                flag = true;
            } else {
                String value = CommonUtil.formatEmptyValue(redisUtils.get(key));
                logger.info("二维码访问次数剩余：{}", value);
                // Limit check: with limit 3, calls one to three succeed and leave 2, 1 and 0, and
                // the fourth gets this 9999 message.
                if (StringUtils.equals("0", value)) {
                    logger.info("您当天二维码访问次数已达上限，请明天再试");
                    msg = "您当天二维码访问次数已达上限，请明天再试";
                    code = "9999";
                    return new ResponseMainEntity(code, errorMessage.append(msg), new HashMap());
                } else {
                    flag = true;
                }
            }
            logger.info("/v2/scanModel/getZdtHstDzzz, appid:{}", appid);
            //解密查询参数
            if( StringUtils.isNotBlank(Constants.SECRET_KEY)){
                param = SM4Util.decryptData_ECB(appid);
            }else {
                param = AESEncrypterUtil.Decrypt(appid, Constants.AES_KEY);
            }

            logger.info("获取解密后拼接的url参数：{}", param);
            // Fields are taken by position, not by name. The first pair gives bdcdyh and the
            // second gives cqzh, so "bdcdyh=U&bdcqzh=C" yields U and C. The contains test only
            // checks that both names appear somewhere in the text.
            if (StringUtils.isNotBlank(param) &&  param.contains("bdcdyh") && param.contains("bdcqzh")) {
                String[] params = param.split("&");
                bdcdyh = params[0].split("=")[1];
                cqzh = params[1].split("=")[1];
                logger.info("获取解密后的不动产单元号bdcdyh：{}，不动产权证号cqzh：{}", bdcdyh, cqzh);
                HashMap requestMap = new HashMap();
                HashMap resultMap = new HashMap();
                // The unit number must be at least 19 characters, because its first 19 characters
                // become djh for the parcel-map lookup.
                if (!StringUtils.isBlank(cqzh) && !StringUtils.isBlank(bdcdyh) && bdcdyh.length() >= 19) {
                    requestMap.put("bdcdyh", bdcdyh);
                    requestMap.put("djh", StringUtils.left(bdcdyh, 19));
                    requestMap.put("cqzh", cqzh);
                    //生成各个id
                    if(flag){
                        String uuid = PublicUtil.hex32();
                        String zsxxid = uuid + "_scanModel_queryZsxx";
                        String zdtid = uuid + "_scanModel_showZdt";
                        String hstid = uuid + "_scanModel_showHst";
                        String cqzxxid = uuid + "_queryModel_queryCqzxxByCqzh";
                        //redis中缓存一天
                        redisUtils.set(zsxxid, requestMap, 86400);
                        redisUtils.set(zdtid, requestMap, 86400);
                        redisUtils.set(hstid, requestMap, 86400);
                        redisUtils.set(cqzxxid, requestMap, 86400);
                        resultMap.put("zsxxid",zsxxid);
                        resultMap.put("zdtid", zdtid);
                        resultMap.put("hstid", hstid);
                        resultMap.put("cqzxxid", cqzxxid);
                    }
                    // code is still 0000 at this point on every path that reaches it, so the
                    // decrement always runs before the ids are returned.
                    if(StringUtils.equals("0000", code)){
                        logger.info("/scanModel/getZdtHstDzzz 获取信息成功，进行访问次数减一");
                        // The counter may have expired since the check above; a missing value then
                        // gives 9999 instead of a parse failure.
                        if (!StringUtils.isNotBlank(CommonUtil.formatEmptyValue(redisUtils.get(key)))) {
                            msg = "参数异常,请联系管理员";
                            code = "9999";
                            return new ResponseMainEntity(code, errorMessage.append(msg), new HashMap());
                        }
                        int value = Integer.parseInt(CommonUtil.formatEmptyValue(redisUtils.get(key)));
                        value--;
                        //获取过期时间
                        long expire = redisUtils.getExpire(key);
                        redisUtils.set(key, value, expire);
                    }
                    return new ResponseMainEntity(code, resultMap);
                } else {
                    code = "0001";
                    return new ResponseMainEntity(code, requestMap);
                }
            } else {
                msg = "参数有误";
                code = "9999";
                return new ResponseMainEntity(code, errorMessage.append(msg), new HashMap());
            }
        } else {
            msg = "参数为空";
            code = "9999";
            return new ResponseMainEntity(code, errorMessage.append(msg), new HashMap());
        }
    }

    /**
     * Consumes a zsxxid from getZdtHstDzzz once, deleting it, and queries certificates by the
     * cached cqzh for register_dwdm. A blank, unknown or already used id gets 0007 with the
     * request data echoed back.
     */
    @ResponseBody
    @RequestMapping("/v2/scanModel/queryZsxx")
    public ResponseMainEntity queryZsxx(@RequestBody RequestMainEntity requestMainEntity) {
        Map requestData = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String zsxxid = CommonUtil.formatEmptyValue(requestData.get("zsxxid"));
        if(StringUtils.isNotBlank(zsxxid)){
            if (redisUtils.get(zsxxid)!=null){
                Map map = (Map) redisUtils.get(zsxxid);
                if(map!=null){
                    redisUtils.del(zsxxid);
                    //获取缓存中的cqzh
                    String cqzh = CommonUtil.formatEmptyValue(map.get("cqzh"));
                    RequestZsxxDataEntity requestZsxxDataEntity = new RequestZsxxDataEntity();
                    requestZsxxDataEntity.setCqzh(cqzh);
                    //查询证书信息
                    List<ResponseZsxxDataEntity> responseZsDataEntityList = queryService.getAcceptanceQueryZs(requestZsxxDataEntity, Constants.register_dwdm);
                    return new ResponseMainEntity<>("0000", responseZsDataEntityList);
                }
            }
        }
        return new ResponseMainEntity<>("0007", requestData);
    }
}
