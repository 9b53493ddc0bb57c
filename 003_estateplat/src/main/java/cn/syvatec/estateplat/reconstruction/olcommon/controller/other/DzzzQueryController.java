/*
 * Exposes electronic certificate (dzzz) lookups under /api as a Spring MVC controller, and every
 * endpoint hands its parameters to DzzzQueryService. The POST endpoints unwrap the data part of a
 * RequestMainEntity into a Map and fill in a region code where needed. They wrap results in a
 * ResponseMainEntity whose code is "0000" when the list or map has content and "2001" when it is
 * empty. The GET endpoints either return file bytes as a ResponseEntity or let the service write
 * straight into the servlet response. The two by-certificate-number queries also record who asked,
 * through an audit log or a business report call. The injected services are the only state the
 * handlers share.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.controller.other;

import cn.syvatec.estateplat.ret.common.core.ex.AppException;
import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyBtService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyRzService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.DzzzModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.DzzzQueryService;
import cn.syvatec.estateplat.register.common.entity.GxYyRz;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.entity.dj3.response.ResponseDj3DzzzCxDataEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;

import io.swagger.annotations.ApiOperation;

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
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * @Description 电子证照信息
 */
@RequestMapping("/api")
@Controller
public class DzzzQueryController {

    private static final Logger logger = LoggerFactory.getLogger(DzzzQueryController.class);

    /**
     * Injected singletons. loginModelService and userService resolve the calling user,
     * gxYyRzService stores audit log rows, and abpplyBtService receives the report made after each
     * zzxxByCqzh call.
     */
    @Autowired
    DzzzQueryService dzzzQueryService;
    @Autowired
    LoginModelServiceImpl loginModelService;
    @Autowired
    GxYyRzService gxYyRzService;
    @Autowired
    UserService userService;
    @Autowired
    ApplyBtService abpplyBtService;

    /**
     * @param requestData
     * @return
     * @description 电子证照信息查询v2版
     */
    @RequestMapping("/v2/dzzzQuery/zzxxTz")
    @ResponseBody
    @ApiOperation(response = ResponseMainEntity.class, value = "电子证照信息查询v2版", notes = "电子证照信息查询v2版", httpMethod = "POST")
    @CheckAccessToken
    public ResponseMainEntity zzxxTzQuery(@RequestBody RequestMainEntity requestData, HttpServletRequest request) {
        // The request head must be non-null, because getHead() is dereferenced here before any
        // check. The data part is logged after conversion to a generic object.
        logger.info("userGuid:{} v2/dzzzQuery/zzxxTz 电子证照信息查询v2版: {}", requestData.getHead().getUserGuid(), PublicUtil.getBeanByJsonObj(requestData.getData(), Object.class));
        // This map is changed below by setting xzqydm, and the same instance is then passed to the
        // service.
        HashMap requestDzzzxx = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        String code = "0000";//接口返回码
        // The region code is taken from the first non-blank source in order: head, then the data
        // map, then Constants.register_dwdm. For example, a blank head and data without xzqydm end
        // at register_dwdm.
        String xzqydm = requestData.getHead().getXzqydm();//行政区划代码
        if (StringUtils.isBlank(xzqydm))
            xzqydm = (String) requestDzzzxx.get("xzqydm");
        if (StringUtils.isBlank(xzqydm))
            xzqydm = Constants.register_dwdm;
        requestDzzzxx.put("xzqydm", xzqydm);
        List<ResponseDj3DzzzCxDataEntity> dzzzCxDataEntityList = dzzzQueryService.zzxxTzQuery(requestDzzzxx);
        // A null or empty result gives code "2001" with an empty list rather than a null payload.
        if (dzzzCxDataEntityList != null && CollectionUtils.isNotEmpty(dzzzCxDataEntityList))
            return new ResponseMainEntity(code, dzzzCxDataEntityList);
        else {
            code = "2001";//无数据
            return new ResponseMainEntity(code, new ArrayList<>());
        }

    }


    /**
     * @return
     * @description 电子证照信息附件下载v2版
     */
    @RequestMapping("/v2/dzzzQuery/zzxxXz")
    @ResponseBody
    @ApiOperation(response = ResponseMainEntity.class, value = "电子证照信息附件下载v2版", notes = "电子证照信息附件下载v2版", httpMethod = "GET")
    public ResponseEntity<byte[]> zzxxxz(@RequestParam(value = "zzbs", required = false) String zzbs,
                                         @RequestParam(value = "zzmc", required = false) String zzmc,
                                         @RequestParam(value = "xzqydm", required = false) String xzqydm,
                                         HttpServletRequest request) {
        logger.info("****************电子证照信息附件下载v2版开始***************");
        // Only AppException is turned into a bodiless 500 response. Any other exception from the
        // service leaves the method.
        ResponseEntity<byte[]> pdf = null;
        try {
            pdf = dzzzQueryService.zzxxxz(zzbs, zzmc, xzqydm, request);
        } catch (AppException e) {
            logger.error("电子证照信息附件下载v2版异常捕捉  /v2/dzzzQuery/zzxxXz:{}" + JSON.toJSONString(e));
            pdf = new ResponseEntity<byte[]>(HttpStatus.INTERNAL_SERVER_ERROR);
        }
        logger.info("****************电子证照信息附件下载v2版结束***************");
        return pdf;
    }

    /**
     * @return
     * @description 电子证照信息附件下载v2版
     */
    @RequestMapping("/v2/dzzzQuery/zzxxXzAh")
    @ResponseBody
    @ApiOperation(response = ResponseMainEntity.class, value = "电子证照信息附件下载v2版", notes = "电子证照信息附件下载v2版", httpMethod = "GET")
    public ResponseEntity<byte[]> zzxxXzAh(@RequestParam(value = "zzbs", required = false) String zzbs,
                                           @RequestParam(value = "zzmc", required = false) String zzmc,
                                           @RequestParam(value = "xzqydm", required = false) String xzqydm,
                                           HttpServletRequest request) {
        ResponseEntity<byte[]> pdf = null;
        try {
            // Matches zzxxxz except that it calls the service's zzxxXzAh download and does not log
            // start and end lines.
            pdf = dzzzQueryService.zzxxXzAh(zzbs, zzmc, xzqydm, request);
        } catch (AppException e) {
            // SLF4J treats a trailing Throwable argument as the exception to log with its stack
            // trace, not as the value for the placeholder.
            logger.error("电子证照信息附件下载v2版  /v2/dzzzQuery/zzxxXzAh:{}", e);
            pdf = new ResponseEntity<byte[]>(HttpStatus.INTERNAL_SERVER_ERROR);
        }
        return pdf;
    }

    /**
     * @return
     * @description 电子证照信息附件下载v2版
     */
    @RequestMapping("/v2/dzzzQuery/zzxxXzXc")
    @ResponseBody
    @ApiOperation(response = ResponseMainEntity.class, value = "电子证照信息附件下载v2版", notes = "电子证照信息附件下载v2版", httpMethod = "GET")
    public ResponseEntity<byte[]> zzxxXzXc(@RequestParam(value = "zzbs", required = false) String zzbs,
                                           @RequestParam(value = "bdcqzh", required = false) String bdcqzh,
                                           @RequestParam(value = "xzqydm", required = false) String xzqydm,
                                           HttpServletRequest request) {
        ResponseEntity<byte[]> pdf = null;
        try {
            // Selects by zzbs or bdcqzh (the property certificate number) instead of a certificate
            // name. Error handling matches the other download endpoints.
            pdf = dzzzQueryService.zzxxXzXc(zzbs, bdcqzh, xzqydm, request);
        } catch (AppException e) {
            logger.error("电子证照信息附件下载v2版  /v2/dzzzQuery/zzxxXzXc:{}", e);
            pdf = new ResponseEntity<byte[]>(HttpStatus.INTERNAL_SERVER_ERROR);
        }
        return pdf;
    }

    /**
     * @return
     * @description 电子证照信息附件查看v2版
     */
    @RequestMapping("/v2/dzzzQuery/zzxxCk")
    @ResponseBody
    @ApiOperation(response = ResponseMainEntity.class, value = "电子证照信息附件查看v2版", notes = "电子证照信息附件查看v2版", httpMethod = "GET")
    public void zzxxCk(@RequestParam(value = "zzbs", required = false) String zzbs,
                       @RequestParam(value = "xztype", required = false) String xztype,
                       @RequestParam(value = "xzqydm", required = false) String xzqydm,
                       HttpServletResponse response) {
        // Returns nothing. The service is responsible for writing the content, headers and status
        // into the response.
        dzzzQueryService.getDzzzOutPutStream(zzbs, xztype, xzqydm, response);
    }

    /**
     * @return
     * @description 电子证照信息附件查看v2版-蚌埠
     */
    @RequestMapping("/v2/dzzzQuery/zzxxBbCk")
    @ResponseBody
    @ApiOperation(response = ResponseMainEntity.class, value = "电子证照信息附件查看v2版(蚌埠)", notes = "电子证照信息附件查看v2版(蚌埠)", httpMethod = "GET")
    public void zzxxCkBb(@RequestParam(value = "slbh", required = false) String slbh,
                       @RequestParam(value = "type", required = false) String type,
                       HttpServletResponse response) {
        // The Bengbu variant looks up the certificate by slbh and type, and the service writes the
        // result into the response.
        dzzzQueryService.getDzzzUrlBb(slbh, type, response);
    }
    /**
     * @return
     * @description 电子证照信息附件查看v2版-蚌埠
     */
    @RequestMapping("/v2/dzzzQuery/zzstream")
    @ApiOperation(response = ResponseMainEntity.class, value = "电子证照信息附件查看v2版(蚌埠)", notes = "电子证照信息附件查看v2版(蚌埠)", httpMethod = "GET")
    public void zzstream(@RequestParam(value = "bdcqzh", required = false) String bdcqzh,
                       @RequestParam(value = "type", required = false) String type,
                         @RequestParam(value = "xzqydm", required = false) String xzqydm,
                       HttpServletResponse response) {
        // This method has no @ResponseBody. Because it is void and takes an HttpServletResponse,
        // Spring treats the request as handled by the method, so the service's output to the
        // response is what the client receives.
        dzzzQueryService.getDzzzOutPutStreamByBdcqzh(bdcqzh, type, xzqydm, response);
    }

    /**
     * @param requestData
     * @return
     * @description 电子证照信息查询v2版（根据产权证号）
     */
    @RequestMapping("/v2/dzzzQuery/zzxxByCqzh")
    @ResponseBody
    @ApiOperation(response = ResponseMainEntity.class, value = "电子证照信息根据产权证号", notes = "电子证照信息根据产权证号", httpMethod = "POST")
    @CheckAccessToken
    public ResponseMainEntity zzxxByCqzh(@RequestBody RequestMainEntity requestData) {
        logger.info("userGuid:{} v2/dzzzQuery/zzxxByCqzh 电子证照信息查询v2版: {}", requestData.getHead().getUserGuid(), PublicUtil.getBeanByJsonObj(requestData.getData(), Object.class));
        Map requestDzzzxx = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        // The code starts as "no data" and becomes "0000" only if at least one model is collected.
        String code = "2001";//接口返回码
        List<DzzzModel> dzzzModelResult = new ArrayList<>();
        String xzqydm = requestData.getHead().getXzqydm();
        // The data map's xzqydm is used only when the head value is blank. Unlike zzxxTzQuery,
        // there is no fallback to a default region.
        if (StringUtils.isBlank(xzqydm) && requestDzzzxx != null)
            xzqydm = CommonUtil.formatEmptyValue(requestDzzzxx.get("xzqydm"));
        // Without a cqxxList entry nothing is queried, and the method still returns "2001" after
        // reporting the call.
        if (requestDzzzxx != null && requestDzzzxx.get("cqxxList") != null) {
            requestDzzzxx.put("xzqydm", xzqydm);
            // The cast is unchecked. The entry must be a List, and its elements are only assumed
            // to be maps.
            List<Map> cqxxMapList = (List<Map>) requestDzzzxx.get("cqxxList");
            // An empty cqxxList skips the service call altogether.
            if (CollectionUtils.isNotEmpty(cqxxMapList)) {
                List<DzzzModel> dzzzModelList = dzzzQueryService.zzxxByCqzh(requestDzzzxx);
                //是否存在base64图片字段，存在则 需要转pdf 转图片并返回
                if (CollectionUtils.isNotEmpty(dzzzModelList) && requestDzzzxx.get("sfckBase") != null && StringUtils.equals(CommonUtil.formatEmptyValue(requestDzzzxx.get("sfckBase")), "0")) {
                    for (DzzzModel dzzzModel : dzzzModelList) {
                        List<String> pngBytes = dzzzQueryService.zzxxByZzbs(dzzzModel.getZzbs(), "PNG");
                        if (CollectionUtils.isNotEmpty(pngBytes)) {
                            for (String pngByte : pngBytes) {
                                // The JSON round trip makes an independent copy for each page.
                                // Setting the content on the shared dzzzModel would leave every
                                // added entry pointing at the last page.
                                DzzzModel pageModel = JSON.parseObject(JSON.toJSONString(dzzzModel), DzzzModel.class);
                                pageModel.setContent(pngByte);
                                // The file type is worked out from the base64 content of each
                                // page, not copied from the certificate.
                                pageModel.setFileType(dzzzQueryService.getFileTypeByBase64(pngByte));
                                dzzzModelResult.add(pageModel);
                            }
                        }
                    }
                } else if (CollectionUtils.isNotEmpty(dzzzModelList)) {
                    // Without base64 expansion, the service's list is returned as it is.
                    dzzzModelResult = dzzzModelList;
                }
            }
        }
        if (CollectionUtils.isNotEmpty(dzzzModelResult)) {
            code = "0000";
        }

        // The business report runs on every call, including "2001" outcomes, with an empty first
        // argument and the head's userGuid.
        abpplyBtService.ywbsSb("", requestData.getHead().getUserGuid(), "业务查询");

        return new ResponseMainEntity(code, dzzzModelResult);
    }

    /**
     * @param requestData
     * @return
     * @description 电子证照信息查询（根据产权证号）
     */
    @RequestMapping("/v2/dzzzQuery/zzxxCurrencyByCqzh")
    @ResponseBody
    @ApiOperation(response = ResponseMainEntity.class, value = "电子证照信息根据产权证号", notes = "电子证照信息根据产权证号", httpMethod = "POST")
    @CheckAccessToken
    public ResponseMainEntity zzxxCurrencyByCqzh(@RequestBody RequestMainEntity requestData) {
        logger.info("userGuid:{} v2/dzzzQuery/zzxxCurrencyByCqzh 电子证照信息查询v2版: {}", requestData.getHead().getUserGuid(), PublicUtil.getBeanByJsonObj(requestData.getData(), Object.class));
        Map requestDzzzxx = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        String code = "2001";//接口返回码
        // The configured choose.system value picks the back end. "dj3.0" requires gxrmc and
        // returns ResponseDj3DzzzCxDataEntity items. Any other value queries without that check
        // and returns DzzzModel items.
        if(StringUtils.equals(AppConfig.getProperty("choose.system"), "dj3.0")){
            List<ResponseDj3DzzzCxDataEntity> dzzzModelResult = new ArrayList<>();
            // The current request is fetched from the thread-bound context only to get the client
            // IP for the audit log. This works only on a thread bound to a servlet request.
            HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
            // requestDzzzxx is not null-checked in either branch, so the request must carry a data
            // part.
            String bdcqzh = CommonUtil.formatEmptyValue(requestDzzzxx.get("bdcqzh"));
            String gxrmc = CommonUtil.formatEmptyValue(requestDzzzxx.get("gxrmc"));
            // A blank gxrmc returns "0001" with an empty list, and no service call or audit log is
            // made.
            if(StringUtils.isBlank(gxrmc)){
                code = "0001";//缺少参数
            } else {
                dzzzModelResult = dzzzQueryService.zzxxCurrencyAh(requestDzzzxx);//根据登记的接口获取电子证照
                String userGuid = "";
                User userAndOrg = null;
                User user = null;

                // Any failure while resolving the session user is swallowed. user then stays null,
                // so no audit row is written, but the query result is still returned.
                try {
                    userAndOrg = loginModelService.getSessionFromRedis();
                    if (userAndOrg != null && StringUtils.isNotBlank(userAndOrg.getUserGuid())) {
                        userGuid = userAndOrg.getUserGuid();
                        user = userService.selectByPrimaryKey(userGuid);
                    }
                } catch (Exception e) {
                    userGuid = "系统通知";
                }
                String nr = "";
                // An audit row is stored only when a user record with a non-blank id was found.
                // Anonymous or unresolved callers leave no log.
                if (null != user && user != null && StringUtils.isNotBlank(user.getUserGuid())) {
                    GxYyRz gxYyRz = new GxYyRz();
                    gxYyRz.setRzid(UUIDGenerator.generate());
                    // The operation type code and its display name are fixed strings, shared by
                    // both branches.
                    gxYyRz.setCzlx("700023");
                    gxYyRz.setCzlxmc("查询电子证照");
                    gxYyRz.setCzsj(new Date(System.currentTimeMillis()));
                    gxYyRz.setCzrid(user.getUserGuid());
                    gxYyRz.setCzrmc(user.getUserName());
                    String ip = PublicUtil.getIpAddress(request);
                    gxYyRz.setIp(ip);
                    gxYyRz.setMac("");
                    // The logged content records the requested bdcqzh. A blank number leaves only
                    // the prefix.
                    gxYyRz.setCznr("查询电子证照:" + bdcqzh);
                    // The log's region is always Constants.register_dwdm, not the xzqydm sent with
                    // the request.
                    gxYyRz.setXzqdm(Constants.register_dwdm);
                    gxYyRzService.saveLog(gxYyRz);
                }
                if (CollectionUtils.isNotEmpty(dzzzModelResult)) {
                    code = "0000";
                }
            }
            return new ResponseMainEntity(code, dzzzModelResult);
        } else {
            List<DzzzModel> dzzzModelResult = new ArrayList<>();
            HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
            String bdcqzh = CommonUtil.formatEmptyValue(requestDzzzxx.get("bdcqzh"));
            // The non-dj3.0 path needs no gxrmc and passes the whole data map to
            // zzxxCurrencyByCqzh.
            dzzzModelResult = dzzzQueryService.zzxxCurrencyByCqzh(requestDzzzxx);//根据登记的接口获取电子证照
            String userGuid = "";
            User userAndOrg = null;
            User user = null;

            try {
                userAndOrg = loginModelService.getSessionFromRedis();
                if (userAndOrg != null && StringUtils.isNotBlank(userAndOrg.getUserGuid())) {
                    userGuid = userAndOrg.getUserGuid();
                    user = userService.selectByPrimaryKey(userGuid);
                }
            } catch (Exception e) {
                userGuid = "系统通知";
            }
            String nr = "";
            // The same user resolution and audit rule as the dj3.0 branch apply: a row is written
            // only for a resolved user.
            if (null != user && user != null && StringUtils.isNotBlank(user.getUserGuid())) {
                GxYyRz gxYyRz = new GxYyRz();
                gxYyRz.setRzid(UUIDGenerator.generate());
                gxYyRz.setCzlx("700023");
                gxYyRz.setCzlxmc("查询电子证照");
                gxYyRz.setCzsj(new Date(System.currentTimeMillis()));
                gxYyRz.setCzrid(user.getUserGuid());
                gxYyRz.setCzrmc(user.getUserName());
                String ip = PublicUtil.getIpAddress(request);
                gxYyRz.setIp(ip);
                gxYyRz.setMac("");
                gxYyRz.setCznr("查询电子证照:" + bdcqzh);
                gxYyRz.setXzqdm(Constants.register_dwdm);
                gxYyRzService.saveLog(gxYyRz);
            }
            // As in the other branch, only a non-empty list turns the code from "2001" into
            // "0000".
            if (CollectionUtils.isNotEmpty(dzzzModelResult)) {
                code = "0000";
            }
            return new ResponseMainEntity(code, dzzzModelResult);
        }
    }

    /**
     * @description 电子证照信息元数据
     * @param zzbs
     * @return {@link ResponseMainEntity }
     */	
    @RequestMapping("/v2/dzzzQuery/zzysj")
    @ResponseBody
    @ApiOperation(response = ResponseMainEntity.class, value = "电子证照元数据", notes = "电子证照元数据", httpMethod = "GET")
    public ResponseMainEntity zzxxCk(@RequestParam(value = "zzbs", required = true) String zzbs,
                              HttpServletRequest request) {
        Map returnMap = Maps.newHashMap();
        
        // required=true only rejects a missing parameter, so an empty or whitespace zzbs reaches
        // here and raises WwException with code "0001".
        if (StringUtils.isNotBlank(zzbs)) {
            Map requestMap = Maps.newHashMap();
            Map dataMap = Maps.newHashMap();
            dataMap.put("zzbs", zzbs);
            // The metadata request is limited to the two listed fields, the unit number and the
            // certificate number.
            dataMap.put("meladataRange", "KZ_BDCDYH,KZ_BDCQZH");
            // The parameters are nested under "data" so the service receives the same envelope
            // shape as the POST endpoints.
            requestMap.put("data", dataMap);
            returnMap = dzzzQueryService.zzysjQuery(requestMap);
            // A null or empty map from the service gives "2001", and that map, null included, is
            // passed through as the payload.
            if(returnMap != null && !returnMap.isEmpty()){
               return new ResponseMainEntity("0000", returnMap); 
            }else{
                return new ResponseMainEntity("2001", returnMap);
            }
        } else {
            throw new WwException("0001");
        }
    }

}
