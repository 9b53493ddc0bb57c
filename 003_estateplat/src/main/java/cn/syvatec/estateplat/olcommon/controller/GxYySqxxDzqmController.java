/*
 * Serves the /api/v2/dzqmModel HTTP endpoints for electronic signatures on applications. They
 * save, update, query and delete handwritten signature records, ask device and third-party signing
 * services for signature pages, URLs and QR codes, and receive those services' result callbacks.
 * Portal endpoints take a RequestMainEntity: its data is converted with
 * PublicUtil.getBeanByJsonObj, and its head supplies the user GUID, role and region code. They
 * answer with a ResponseMainEntity whose code 0000 means success. The signing service is picked
 * from the dsf.qm.lx setting, a per-request qmlx and Constants.register_dwdm. Callback endpoints
 * filter callers by the esign.callback.ip setting and then update signing and download state.
 */
package cn.syvatec.estateplat.olcommon.controller;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.annotion.CheckParam;
import cn.syvatec.estateplat.olcommon.dao.UserDao;
import cn.syvatec.estateplat.olcommon.entity.GxYyBelongRoleRel;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.entity.esign.currency.SignHdxx;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.apply.GxYyFjYqService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyDzqzService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyRzService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.HlwPzPzxService;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.core.RoleService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfWxblServiceImpl;
import cn.syvatec.estateplat.olcommon.service.esign.EsignAnswszwfwptService;
import cn.syvatec.estateplat.olcommon.service.esign.EsignCurrencyService;
import cn.syvatec.estateplat.olcommon.service.esign.EsignHhyService;
import cn.syvatec.estateplat.olcommon.service.esign.EsignHljzwfwService;
import cn.syvatec.estateplat.olcommon.service.esign.EsignPhsmqzService;
import cn.syvatec.estateplat.olcommon.service.esign.EsignService;
import cn.syvatec.estateplat.olcommon.service.esign.EsignTongyongService;
import cn.syvatec.estateplat.olcommon.service.query.QueryJsswFcjyService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.UrlUtils;
import cn.syvatec.estateplat.olcommon.util.qz.EsignUrlUtil;
import cn.syvatec.estateplat.olcommon.util.qz.esign.SafeVerify;
import cn.syvatec.estateplat.olcommon.xss.HttpHelper;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl.SqxxYqV3DaoImpl;
import cn.syvatec.estateplat.register.common.entity.GxYyFjYq;
import cn.syvatec.estateplat.register.common.entity.GxYyRz;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxDzqm;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainHeadEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.task.TaskExecutor;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

@Controller
@RequestMapping("/api")
public class GxYySqxxDzqmController {
    private static final Logger logger = LoggerFactory.getLogger(GxYySqxxDzqmController.class);
    @Autowired
    SqxxService sqxxService;
    @Autowired
    GxYyDzqzService dzqzService;
    @Autowired
    RoleService roleService;
    @Autowired
    OrganizeService organizeService;
    /**
     * Read directly by the device endpoints to fetch a user's stored sysIp, while the other
     * endpoints load users through userService instead.
     */
    @Autowired
    UserDao userDao;
    @Autowired
    UserService userService;
    @Autowired
    EsignService esignService;
    @Autowired
    HlwPzPzxService hlwPzPzxService;
    @Autowired
    EsignHhyService esignHhyService;
    @Autowired
    ApplyTsService applyTsService;
    @Autowired
    PushPdfWxblServiceImpl pushPdfWxblService;
    @Autowired
    GxYyRzService gxYyRzService;
    @Autowired
    GxYyFjYqService gxYyFjYqService;
    @Autowired
    SqlxService sqlxService;
    @Autowired
    QueryJsswFcjyService queryJsswFcjyService;
    @Autowired
    EsignAnswszwfwptService esignAnswszwfwptService;
    @Autowired
    EsignPhsmqzService esignPhsmqzService;
    @Autowired
    EsignHljzwfwService esignHljzwfwService;
    @Autowired
    EsignCurrencyService esignCurrencyService;
    @Autowired
    LoginModelServiceImpl loginModelService;
    @Autowired
    ZdService zdService;
    @Autowired
    EsignTongyongService esignTongyongService;
    /**
     * Runs the SIGN_FLOW_UPDATE and SIGN_FLOW_FINISH work of eSignResultCallBack off the request
     * thread, so that callback replies before the work is done.
     */
    @Autowired
    TaskExecutor taskExecutor;
    @Autowired
    private SqxxYqV3DaoImpl gxYySqxxYqService;

    /**
     * 前台批量保存申请信息电子签名
     *
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/dzqmModel/saveSqxxDzqmList")
    @CheckParam(hasValue = {"slbh", "qmwz", "qmnr", "qmkd", "qmgd"}, keyName = {"受理编号", "签名位置", "签名内容", "签名宽度", "签名高度"})
    @CheckAccessToken
    public ResponseMainEntity saveSqxxDzqmList(@RequestBody RequestMainEntity requestMainEntity) {
        // The data payload is converted as a plain ArrayList and cast without a check, so the
        // elements are whatever PublicUtil.getBeanByJsonObj produces for that type. @CheckParam
        // has already required slbh, qmwz, qmnr, qmkd and qmgd.
        String code = "0000";
        List<GxYySqxxDzqm> list = (List<GxYySqxxDzqm>) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), ArrayList.class);
        // An empty or missing list skips the save, but the reply is still 0000 with an empty map.
        // Saved rows are attributed to the head's user GUID.
        if (CollectionUtils.isNotEmpty(list)) {
            String userGuid = requestMainEntity.getHead().getUserGuid();
            dzqzService.saveSqxxDzqmBatch(list, userGuid);
        }
        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * 前台批量保存申请信息电子签名
     *
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/dzqmModel/saveSqxxDzqms")
    @CheckParam(hasValue = {"slbh", "qmwz", "qmnr", "qmkd", "qmgd"}, keyName = {"受理编号", "签名位置", "签名内容", "签名宽度", "签名高度"})
    @CheckAccessToken
    public ResponseMainEntity saveSqxxDzqms(@RequestBody RequestMainEntity requestMainEntity) {
        // Same body as saveSqxxDzqmList under a second path: both require the same five fields and
        // call saveSqxxDzqmBatch with the head's user GUID. A change to one should usually be made
        // to both.
        String code = "0000";
        List<GxYySqxxDzqm> list = (List<GxYySqxxDzqm>) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), ArrayList.class);
        if (CollectionUtils.isNotEmpty(list)) {
            String userGuid = requestMainEntity.getHead().getUserGuid();
            dzqzService.saveSqxxDzqmBatch(list, userGuid);
        }
        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * 门户请求模科接口获取电子签名
     *
     * @param requestMainEntity
     * @param request
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/dzqmModel/postMkDzqm")
    @CheckAccessToken
    public ResponseMainEntity postMkDzqm(@RequestBody RequestMainEntity requestMainEntity, HttpServletRequest request) throws UnknownHostException {
        String code = "0000";
        ResponseMainEntity result = new ResponseMainEntity();
        // The data becomes a mutable HashMap, which is enriched with sysIp and a split nameList
        // and then forwarded whole to the service.
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);

        RequestMainHeadEntity headEntity = PublicUtil.getBeanByJsonObj(requestMainEntity.getHead(), RequestMainHeadEntity.class);
        String userGuid = headEntity.getUserGuid();
        logger.info("userGuid==" + userGuid);
        // The device call is routed by the user's stored sysIp, so the head's GUID must name an
        // existing user record.
        User user = userDao.selectByPrimaryKey(userGuid);
        logger.info("useruseruser==" + JSON.toJSONString(user));

        String ip = user.getSysIp();
        // Rejects with 0001 only when the map is null or both nameList and serviceId are absent.
        // Either one of the two is enough to go on.
        boolean flag = hashMap == null || (hashMap.get("nameList") == null && hashMap.get("serviceId") == null);
        if (flag) {
            code = "0001";
        } else {
            // nameList arrives as one comma-separated string and is replaced in the same map by a
            // String array. For example "A,B" becomes ["A","B"], and a single name becomes a
            // one-element array.
            String[] names = CommonUtil.formatEmptyValue(hashMap.get("nameList")).split(",");
            hashMap.put("sysIp", ip);
            hashMap.put("nameList", names);
            result = dzqzService.postMkDzqm(hashMap);
        }
        // On success the service's own ResponseMainEntity is nested as the data of a new outer
        // entity with code 0000. On 0001 the data is a fresh, empty ResponseMainEntity.
        return new ResponseMainEntity(code, result);
    }

    /**
     * 门户请求模科接口 保存的电子签名获取
     *
     * @param requestMainEntity
     * @param request
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/dzqmModel/postMkGetDzqm")
    @CheckAccessToken
    public ResponseMainEntity postMkGetDzqm(@RequestBody RequestMainEntity requestMainEntity, HttpServletRequest request) throws UnknownHostException {
        String code = "0000";
        ResponseMainEntity result = new ResponseMainEntity();
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        // Only serviceId is required. The map is forwarded to postMkGetDzqm unchanged, and a null
        // map or missing serviceId gives 0001.
        boolean flag = hashMap == null || hashMap.get("serviceId") == null;
        if (!flag) {
            result = dzqzService.postMkGetDzqm(hashMap);
        } else {
            code = "0001";
        }
        return new ResponseMainEntity(code, result);
    }

    /**
     * 门户请求模科接口 人脸认证
     *
     * @param requestMainEntity
     * @param request
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/dzqmModel/getMkRlrz")
    @CheckAccessToken
    public ResponseMainEntity getMkRlrz(@RequestBody RequestMainEntity requestMainEntity, HttpServletRequest request) throws UnknownHostException {
        String code = "0000";
        ResponseMainEntity result = new ResponseMainEntity();
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        // The user GUID for the face check is read from the data body, not from the head.
        String userGuid = CommonUtil.formatEmptyValue(hashMap.get("userGuid"));

        logger.info("userGuid==" + userGuid);
        // The user is loaded only when the body's userGuid is non-blank and equals the head's
        // userGuid, so the body must name the same user as the request head. Any mismatch or blank
        // value gives 0001 with an empty result.
        User user = StringUtils.isNotBlank(userGuid) && StringUtils.equals(userGuid, requestMainEntity.getHead().getUserGuid()) ? userDao.selectByPrimaryKey(userGuid) : null;
        if (user != null) {
            // Builds the device query string from a fixed action name, the user's stored sysIp and
            // a fresh serviceId from PublicUtil.hex32, in the form
            // t=FaceValidateWithIdCard&sysIp=<ip>&serviceId=<id>.
            String str = "t=" + "FaceValidateWithIdCard" + "&sysIp=" + user.getSysIp() + "&serviceId=" + PublicUtil.hex32();
            hashMap.put("str", str);
            // userGuid in the map is overwritten with the GUID held on the loaded user record.
            hashMap.put("userGuid", user.getUserGuid());
            result = dzqzService.getMkRlrz(hashMap);
        } else {
            code = "0001";
        }

        return new ResponseMainEntity(code, result);
    }

    /**
     * 门户请求模科接口 删除保存的电子签名获取
     *
     * @param requestMainEntity
     * @param request
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/dzqmModel/delMkGetDzqm")
    @CheckAccessToken
    public ResponseMainEntity delMkGetDzqm(@RequestBody RequestMainEntity requestMainEntity, HttpServletRequest request) throws UnknownHostException {
        String code = "0000";
        ResponseMainEntity result = new ResponseMainEntity();
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        // All three of qmwz, slbh and pdfmc must be present as non-null values for the delete to
        // run. A missing one gives 0001 with an empty result.
        boolean flag = hashMap == null || hashMap.get("qmwz") == null || hashMap.get("slbh") == null || hashMap.get("pdfmc") == null;
        if (!flag) {
            result = dzqzService.delMkGetDzqm(hashMap);
        } else {
            code = "0001";
        }
        return new ResponseMainEntity(code, result);
    }

    /**
     * 门户请求模科接口 关闭模科设备弹窗方法
     *
     * @param requestMainEntity
     * @param request
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/dzqmModel/closeMkTp")
    @CheckAccessToken
    public ResponseMainEntity closeMkTp(@RequestBody RequestMainEntity requestMainEntity, HttpServletRequest request) throws UnknownHostException {
        String code = "0000";
        // Unlike postMkDzqm, no key in the data map is checked. The map only gains sysIp from the
        // head's user before it goes to closeMkTp.
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        logger.info("000000");
        RequestMainHeadEntity headEntity = PublicUtil.getBeanByJsonObj(requestMainEntity.getHead(), RequestMainHeadEntity.class);
        String userGuid = headEntity.getUserGuid();
        logger.info("userGuid==" + userGuid);
        User user = userDao.selectByPrimaryKey(userGuid);
        logger.info("useruseruser==" + JSON.toJSONString(user));
        String ip = user.getSysIp();

        hashMap.put("sysIp", ip);
        // The outer code is always 0000 here; any failure reported by the service travels only
        // inside the nested result.
        ResponseMainEntity result = dzqzService.closeMkTp(hashMap);
        return new ResponseMainEntity(code, result);
    }

    /**
     * 更新申请信息电子签名
     *
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/dzqmModel/updateSqxxDzqm")
    @CheckParam(hasValue = {"guid", "qmnr", "qmkd", "qmgd"}, keyName = {"签名id", "签名内容", "签名宽度", "签名高度"})
    @CheckAccessToken
    public ResponseMainEntity updateSqxxDzqm(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        // @CheckParam requires guid, qmnr, qmkd and qmgd. The data is mapped to one GxYySqxxDzqm,
        // and the reply is 0000 with an empty map unless the service throws.
        GxYySqxxDzqm param = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), GxYySqxxDzqm.class);
        dzqzService.updateSqxxDzqm(param);
        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * 查询申请信息电子签名
     *
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/dzqmModel/selectSqxxDzqmBySlbh")
    @CheckParam(hasValue = {"slbh"}, keyName = {"受理编号"})
    @CheckAccessToken
    public ResponseMainEntity selectSqxxDzqmBySlbh(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        // Only slbh is required. The whole entity built from the data is passed as the query
        // filter, and the resulting list becomes the response data.
        GxYySqxxDzqm param = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), GxYySqxxDzqm.class);
        List<GxYySqxxDzqm> list = dzqzService.selectSqxxDzqmBySlbh(param);
        return new ResponseMainEntity(code, list);
    }

    /**
     * 删除申请信息电子签名
     *
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/dzqmModel/delSqxxDzqmById")
    @CheckParam(hasValue = {"guid"}, keyName = {"签名id"})
    @CheckAccessToken
    public ResponseMainEntity delSqxxDzqmById(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        // Deletes by the guid that @CheckParam requires. The reply is 0000 with an empty map
        // unless the service throws.
        GxYySqxxDzqm param = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), GxYySqxxDzqm.class);
        dzqzService.delSqxxDzqmById(param);
        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * 读取签名图片
     *
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/dzqmModel/getDzqm")
    @CheckAccessToken
    public ResponseMainEntity getDzqm(@RequestBody RequestMainEntity requestMainEntity) {

        String code = "0000";
        String userId = requestMainEntity.getHead().getUserGuid();
        // User and organization details are looked up from the head's GUID and role. They decide
        // both which seal image is generated and which URL is returned.
        UserAndOrganize userAndOrg = loginModelService.getLoginUserInfo(requestMainEntity.getHead().getUserGuid(), requestMainEntity.getHead().getRole());
        // Default URL of the personal seal image: OLCOMMON_URL/static/images/dzyz/<userGuid>.png,
        // with the parts joined by File.separator.
        String dzqmUrl = UrlUtils.OLCOMMON_URL + File.separator + "static" + File.separator + "images" + File.separator + "dzyz" + File.separator + userId + ".png";

        if (userAndOrg != null && StringUtils.isNotBlank(userAndOrg.getUserGuid())) {
            // When both the org id and the organization name are non-blank, the organization seal
            // is generated and the URL switches to static/images/dzyzqy/<orgId>.png. Otherwise the
            // personal seal is generated from the real name and the default URL stands.
            if (StringUtils.isNoneBlank(userAndOrg.getOrgId(), userAndOrg.getOrganizeName())) {
                dzqzService.saveDzqmByOrgId(userAndOrg.getOrgId(), userAndOrg.getOrganizeName());
                dzqmUrl = UrlUtils.OLCOMMON_URL + File.separator + "static" + File.separator + "images" + File.separator + "dzyzqy" + File.separator + userAndOrg.getOrgId() + ".png";
            } else {
                dzqzService.saveDzqmByUserGuid(userAndOrg.getUserGuid(), userAndOrg.getRealName());
            }
            return new ResponseMainEntity(code, dzqmUrl);
        } else {
            // With no user, or a blank user GUID, the method throws WwException 1010 instead of
            // returning a code.
            throw new WwException("1010", "未获取到用户信息");
        }
    }

    /**
     * 判断是否去签章
     *
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/dzqmModel/getDzqmSfqz")
    @CheckAccessToken
    public ResponseMainEntity getDzqmSfqz(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        requestMainEntity.getHead().getUserGuid();
        Map resultMap = new HashMap<>();
        UserAndOrganize userAndOrg = loginModelService.getLoginUserInfo(requestMainEntity.getHead().getUserGuid(), requestMainEntity.getHead().getRole());
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        // sqlxdm and qlrlx must both be present, or the reply is 0001 with sfqz 0. qlrlx is not
        // read any further.
        if (hashMap == null || hashMap.get("sqlxdm") == null || hashMap.get("qlrlx") == null) {
            code = "0001";
            resultMap.put("sfqz", "0");
            return new ResponseMainEntity(code, resultMap);
        }
        resultMap.put("sfqz", "0");
        String sqlxdm = CommonUtil.formatEmptyValue(hashMap.get("sqlxdm"));
        // The signing types for the application type are read as "personal,enterprise". For
        // example "hlw,ahcakhdpdfqz" gives hlw for a person and ahcakhdpdfqz for an organization,
        // and a value without a comma leaves the enterprise type empty.
        String grqyQzlx = esignTongyongService.getDsfQmLxGrQy(sqlxdm);
        //判断申请类型是否需要签章
        Sqlx zdSqlx = sqlxService.getSqlxByDm(sqlxdm);
        // If the application type has both qlrsfxyyq and ywrsfxyyq set to 1, sfqz stays 0.
        // queryYqSignUrl uses the same rule to skip signing.
        if (zdSqlx != null && StringUtils.equals("1", zdSqlx.getQlrsfxyyq()) && StringUtils.equals("1", zdSqlx.getYwrsfxyyq())) {
            resultMap.put("sfqz", "0");
        } else if (StringUtils.isNotBlank(grqyQzlx) && userAndOrg != null && StringUtils.isNotBlank(userAndOrg.getUserGuid())) {
            String[] grqyQzlxSplit = grqyQzlx.split(",");
            String grQzlx = grqyQzlxSplit[0];
            String qyQzlx = "";
            if (grqyQzlxSplit.length > 1) {
                qyQzlx = grqyQzlxSplit[1];
            }
            // An organization login is recognised by a non-blank org id and organization name, and
            // then the enterprise type decides. Otherwise the personal type decides, and in both
            // cases only hlw or ahcakhdpdfqz turns sfqz to 1.
            if (StringUtils.isNoneBlank(userAndOrg.getOrgId(), userAndOrg.getOrganizeName())) {
                //判断企业类型
                if (StringUtils.equals(qyQzlx, "hlw") || StringUtils.equals(qyQzlx, "ahcakhdpdfqz")) {
                    resultMap.put("sfqz", "1");
                }
            } else {
                //判断个人类型
                if (StringUtils.equals(grQzlx, "hlw") || StringUtils.equals(grQzlx, "ahcakhdpdfqz")) {
                    resultMap.put("sfqz", "1");
                }
            }
        }
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * 一窗请求签名页面
     *
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/dzqmModel/getYqSignPage")
    @CheckAccessToken
    public ResponseMainEntity redirectToSignPage(@RequestBody RequestMainEntity requestMainEntity, HttpServletResponse response) {
        String code = "0000";
        // A blank region code in the head is filled from register.dwdm before the service uses the
        // request.
        if (StringUtils.isBlank(requestMainEntity.getHead().getXzqydm())) {
            requestMainEntity.getHead().setXzqydm(AppConfig.getProperty("register.dwdm"));
        }
        logger.info("/v2/dzqmModel/getYqSignPage：" + JSON.toJSONString(requestMainEntity));
        Map result = dzqzService.redirectToSignPage(requestMainEntity);
        // Success requires both redirectUrl and taskId in the returned map. Otherwise WwException
        // 9999 is thrown.
        if (result != null && result.containsKey("redirectUrl") && result.containsKey("taskId")) {
            return new ResponseMainEntity(code, result);
        } else {
            throw new WwException("9999", "创建签署任务失败");
        }
    }

    /**
     * 查询电子签章详情接口
     *
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/dzqmModel/queryYqSignDetails")
    @CheckAccessToken
    public ResponseMainEntity queryYqSignDetails(@RequestBody RequestMainEntity requestMainEntity, HttpServletResponse response) {
        String code = "0000";
        // Same region-code default as redirectToSignPage.
        if (StringUtils.isBlank(requestMainEntity.getHead().getXzqydm())) {
            requestMainEntity.getHead().setXzqydm(AppConfig.getProperty("register.dwdm"));
        }
        Map result = dzqzService.queryYqSignDetails(requestMainEntity);
        // Success requires qszt and taskId. A failure throws 9999 with the same task-creation
        // message that redirectToSignPage uses.
        if (result != null && result.containsKey("qszt") && result.containsKey("taskId")) {
            return new ResponseMainEntity(code, result);
        } else {
            throw new WwException("9999", "创建签署任务失败");
        }
    }

    /**
     * 签署完成后处理状态、合同文件
     *
     * @param
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/dzqmModel/yqResultCallBack", produces = "text/html;charset=UTF-8")
    public String yqResultCallBack(String sign, String taskid, String message, HttpServletRequest request) {
        // The signing service may send sign, taskid and message as request parameters. When taskid
        // is blank, the raw body is read and parsed instead.
        logger.info("/v2/dzqmModel/yqResultCallBack,云签签署结果回调通知接口,sign:" + sign + "   taskid:" + taskid + "   message:" + message);
        try {
            HashMap map = Maps.newHashMap();
            if (StringUtils.isBlank(taskid)) {
                String bodyString = HttpHelper.getBodyString(request);

                if (StringUtils.isBlank(bodyString)) {
                    return "云签签署结果回调通知接口无数据";
                }
                // The body is parsed as a form string. Each non-blank pair is split on the first
                // '=' only, and values are kept as sent without URL decoding. For example
                // "taskid=7&sign=x=y&flag" gives taskid=7, sign=x=y and flag mapped to an empty
                // value.
                String[] split = bodyString.split("&");
                // A body made only of '&' characters, such as "&&", splits into an empty array and
                // is answered as if there were no data.
                if (split.length < 1) {
                    return "云签签署结果回调通知接口无数据";
                }
                for (String str : split) {
                    if (StringUtils.isNotBlank(str)) {
                        String[] keyValue = str.split("=", 2);
                        map.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
                    }
                }
            } else {
                map.put("taskid", taskid);
                map.put("sign", sign);
                map.put("message", message);
            }
            logger.info("/v2/dzqmModel/yqResultCallBack,云签签署结果回调通知接口,sign:" + map);
            dzqzService.yqResultCallBack(map);
        } catch (Exception e) {
            logger.error("/v2/dzqmModel/yqResultCallBack,云签签署结果回调通知接口处理异常", e);
            return "失败";
        }
        return "成功";
    }

    /**
     * 获取申请人签署地址
     *
     * @param requestMainEntity
     * @return flowId 签署流程标识
     */
    @ResponseBody
    @RequestMapping(value = "/v2/dzqmModel/queryYqSignUrl")
    @CheckAccessToken
    public ResponseMainEntity queryYqSignUrl(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        Map result = new HashMap(1);
        // The global signing type from dsf.qm.lx is replaced per request by a non-blank qmlx in
        // the data.
        String dsfQmLx = AppConfig.getProperty("dsf.qm.lx");
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        // remedy=true only adds a log line; the request is processed in the same way.
        if (StringUtils.equals("true", CommonUtil.formatEmptyValue(map.get("remedy")))) {
            logger.info("补救措施  v2/dzqmModel/queryYqSignUrl :{}", slbh);
        }
        logger.info("/v2/dzqmModel/queryYqSignUrl：" + JSON.toJSONString(map));
        String sqlxdm = CommonUtil.formatEmptyValue(map.get("sqlx"));
        String fjlx = CommonUtil.formatEmptyValue(map.get("fjlx"));
        String qmlx = CommonUtil.formatEmptyValue(map.get("qmlx"));
        String isHy = CommonUtil.formatEmptyValue(map.get("isHy"));
        if (StringUtils.isNotBlank(qmlx)) {
            dsfQmLx = qmlx;
        }
        // The no-signing shortcut is considered only when sqlx is non-blank and fjlx is not 983.
        // If both qlrsfxyyq and ywrsfxyyq are 1, the method returns flowId 0000 with message 无需签章
        // without calling any service.
        if (StringUtils.isNotBlank(sqlxdm) && !StringUtils.equals(fjlx, "983")) {
            Sqlx zdSqlx = sqlxService.getSqlxByDm(sqlxdm);
            //判断申请类型是否需要签章
            if (zdSqlx != null && StringUtils.equals("1", zdSqlx.getQlrsfxyyq()) && StringUtils.equals("1", zdSqlx.getYwrsfxyyq())) {
                logger.info("/v2/dzqmModel/queryYqSignUrl，无需签章，返回成功：" + JSON.toJSONString(zdSqlx));
                result.put("message", "无需签章");
                result.put("flowId", "0000");
                return new ResponseMainEntity(code, result);
            } else if (zdSqlx != null) {
                map.put("sqlxmc", zdSqlx.getMc());
            }
        }
        // For region 320583, a request with isHy=true gets yqsx=4, and the request data is
        // replaced by this parsed map, which also carries any sqlxmc added above.
        if (StringUtils.equals("320583", Constants.register_dwdm) && StringUtils.equals(isHy, "true")) {
            map.put("yqsx", "4");
            requestMainEntity.setData(map);
        }
        // Regions 320700 and 320582 always use the currency service, whatever dsfQmLx says. Other
        // regions choose the service by dsfQmLx, and a blank value falls to the esign batch URL
        // path.
        if (StringUtils.equals("320700", Constants.register_dwdm)) {
            result = esignCurrencyService.queryYqCurrencyUrl(requestMainEntity);
        } else if (StringUtils.equals("320582", Constants.register_dwdm)) {
            result = esignCurrencyService.queryYqCurrencyUrl(requestMainEntity);
        } else {
            if (StringUtils.equals("hljzwfw", dsfQmLx)) {
                result = esignHljzwfwService.queryYqHljzwfwqzUrl(requestMainEntity);
            } else if (StringUtils.equals("phsmqz", dsfQmLx)) {
                result = esignPhsmqzService.queryYqPhsmqzUrl(requestMainEntity);
            } else if (StringUtils.equals("kdxfyqxt", dsfQmLx)) {
                // The kdxfyqxt branch reuses redirectToSignPage and copies taskId into flowId, so
                // the shared flowId check below accepts its result.
                result = dzqzService.redirectToSignPage(requestMainEntity);
                if (result != null) {
                    result.put("redirectUrl", result.get("redirectUrl"));
                    result.put("flowId", result.get("taskId"));
                }
            } else if (StringUtils.equals("esignSaaS", dsfQmLx)) {
                result = dzqzService.queryYqSaaSignUrl(requestMainEntity);
            } else if (StringUtils.equals("esignAnswszwfwpt", dsfQmLx)) {
                result = esignAnswszwfwptService.queryYqAnswszwfwptUrl(requestMainEntity);
            } else if (StringUtils.equals("esign", dsfQmLx) || StringUtils.isBlank(dsfQmLx)) {
                result = dzqzService.queryYqSignUrlPl(requestMainEntity);
            } else if (StringUtils.equals("ahxcsjyq", dsfQmLx) || StringUtils.equals("tyqzxt", dsfQmLx)) {
                result = esignCurrencyService.queryYqCurrencyUrl(requestMainEntity);
            }

        }
        // A result without flowId throws WwException 9999 with the service's message appended.
        // This includes an unrecognised dsfQmLx, which leaves the initial empty map.
        if (result != null && result.containsKey("flowId")) {
            return new ResponseMainEntity(code, result);
        } else {
            String msg = CommonUtil.formatEmptyValue(result == null ? "" : result.get("message"));
            throw new WwException("9999", "获取云签地址失败" + msg);
        }
    }

    /**
     * 签署完成后处理状态、合同文件
     *
     * @param
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/dzqmModel/eSignResultCallBack")
    public String eSignResultCallBack(@RequestBody String requestString, HttpServletRequest request) {
        // uuid tags every log line of this callback so that one delivery can be followed through
        // the log.
        String uuid = PublicUtil.hex32();
        Map<String, Object> data = new HashMap<>(1);

        // The allowlist is compared with the socket address from getRemoteAddr, not with forwarded
        // headers.
        String ip = request.getRemoteAddr();
        logger.info(uuid + "dzqmModel/eSignResultCallBack,云签签署结果回调通知接口,eSignResultCallBack:" + requestString);

        // The allowlist comes from the esign.callback.ip setting. A blank setting accepts any
        // caller. Otherwise the remote address must equal one comma-separated entry exactly, and
        // entries are not trimmed, so an entry that follows a space after a comma never matches.
        String pzxKey = "esign.callback.ip";
        String pzxValue = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(pzxKey);
        logger.info("hlw_pz_pzx配置{}:{}", pzxKey, pzxValue);
        Boolean yzIpbmd = true;
        if (StringUtils.isNotBlank(pzxValue)) {
            yzIpbmd = false;
            List<String> ipList = new ArrayList<>();
            if (StringUtils.isNotBlank(pzxValue)) {
                ipList.addAll(Arrays.asList(pzxValue.split(",")));
            }
            if (CollectionUtils.isNotEmpty(ipList)) {
                for (String s : ipList) {
                    if (StringUtils.equals(s, ip)) {
                        yzIpbmd = true;
                    }
                }
            }
        }
        if (Boolean.FALSE.equals(yzIpbmd)) {
            data.put("code", 100);
            data.put("msg", "非法请求");
            return JSONObject.toJSONString(data);
        }

        // After the address check, SafeVerify.checkPass must return the string true for the
        // request and project secret. Otherwise the reply is code 100 with 验签失败.
        SafeVerify sv = new SafeVerify();
        String res = sv.checkPass(request, EsignUrlUtil.PROJECT_SECRET);
        logger.info(uuid + "dzqmModel/eSignResultCallBack,云签签署结果回调通知接口,res:" + res);
        if (!StringUtils.equals("true", res)) {
            data.put("code", 100);
            data.put("msg", "验签失败");
            return JSONObject.toJSONString(data);
        }
        JSONObject requestMainEntity = JSON.parseObject(requestString);
        String code = "2335";
        if (requestMainEntity != null) {
            final String flowId = requestMainEntity.getString("flowId");
            final String accountId = requestMainEntity.getString("accountId");
            final String action = requestMainEntity.getString("action");
            // dsf.qm.lx is read once here, so both background tasks use the same signing type.
            final String dsfQmLx = AppConfig.getProperty("dsf.qm.lx");
            if (StringUtils.equals("SIGN_FLOW_UPDATE", action)) {
                // Update handling runs on taskExecutor. Code 200 is returned before flowUpdate
                // finishes, and its exceptions only reach the log.
                taskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            esignService.flowUpdate(flowId, accountId, dsfQmLx, requestMainEntity);
                        } catch (Exception e) {
                            logger.info("线程执行异常" + e);
                        }
                    }
                });

                data.put("code", 200);
            }
            //结束
            if (StringUtils.isNotBlank(flowId) && StringUtils.equals("SIGN_FLOW_FINISH", action)) {
                taskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            esignService.flowFinish(flowId, accountId, dsfQmLx, requestMainEntity);
                        } catch (Exception e) {
                            logger.info("线程执行异常" + e);
                        }
                    }
                });

                data.put("code", 201);
            }
            //签署文件过期提醒
            if (StringUtils.equals("SIGN_DOC_EXPIRE_REMIND", action)) {
                data.put("code", 202);
            }
            //签署文件已过期
            if (StringUtils.equals("SIGN_DOC_EXPIRE", action)) {
                data.put("code", 203);
            }
            //批量添加水印提醒
            if (StringUtils.equals("BATCH_ADD_WATERMARK_REMIND", action)) {
                data.put("code", 204);
            }
            //签署人信息反馈
            if (StringUtils.equals("FEEDBACK_SIGNERINFO", action)) {
                data.put("code", 205);
            }
            // WILL_FINISH is checked twice, so it ends with code 207: the second put replaces 206.
            if (StringUtils.equals("WILL_FINISH", action)) {
                data.put("code", 206);
            }
            if (StringUtils.equals("WILL_FINISH", action)) {
                data.put("code", 207);
            }
            //参与方已读
            if (StringUtils.equals("PARTICIPANT_MARKREAD", action)) {
                data.put("code", 208);
            }
            //文件异常提醒
            if (StringUtils.equals("FILE_ABNORMAL_REMIND", action)) {
                data.put("code", 209);
            }
            //流程转交
            if (StringUtils.equals("PROCESS_HANDOVER", action)) {
                data.put("code", 210);
            }
        }
        logger.info(uuid + "dzqmModel/eSignResultCallBack,云签签署结果回调通知接口,eSignResultCallBack:返回参数:" + JSONObject.toJSONString(data));
        return JSONObject.toJSONString(data);
    }

    /**
     * Finds a caller address for logging. It takes the first entry of X-Forwarded-For when that
     * header is set and not "unknown" (any case), so "a,b" yields "a". Otherwise it tries
     * X-Real-IP, then several proxy headers, and finally the socket address.
     */
    private String getClientIp(HttpServletRequest request) {
        String xip = request.getHeader("X-Real-IP");
        String xFor = request.getHeader("X-Forwarded-For");
        if (StringUtils.isNotEmpty(xFor) && !"unKnown".equalsIgnoreCase(xFor)) {
            //多次反向代理后会有多个ip值，第一个ip才是真实ip
            List<String> xFors = Arrays.asList(xFor.split(","));
            return xFors.get(0);
        }
        // Reaching this point means X-Real-IP was empty or "unknown". The chain below therefore
        // starts with the other proxy headers, and X-Real-IP is read again near the end.
        String unknown = "unknown";
        xFor = xip;
        if (StringUtils.isNotEmpty(xFor) && !unknown.equalsIgnoreCase(xFor)) {
            return xFor;
        }
        if (StringUtils.isBlank(xFor) || unknown.equalsIgnoreCase(xFor)) {
            xFor = request.getHeader("Proxy-Client-IP");
        }
        if (StringUtils.isBlank(xFor) || unknown.equalsIgnoreCase(xFor)) {
            xFor = request.getHeader("WL-Proxy-Client-IP");
        }
        if (StringUtils.isBlank(xFor) || unknown.equalsIgnoreCase(xFor)) {
            xFor = request.getHeader("HTTP_CLIENT_IP");
        }
        if (StringUtils.isBlank(xFor) || unknown.equalsIgnoreCase(xFor)) {
            xFor = request.getHeader("HTTP_X_FORWARDED_FOR");
        }
        if (StringUtils.isBlank(xFor) || unknown.equalsIgnoreCase(xFor)) {
            xFor = request.getHeader("X-Real-IP");
        }
        if (StringUtils.isBlank(xFor) || unknown.equalsIgnoreCase(xFor)) {
            // The socket address is the last fallback, so a non-null result is returned whenever
            // the container supplies one.
            xFor = request.getRemoteAddr();
        }
        return xFor;
    }

    /**
     * 签署完成后处理状态、合同文件 安徽省安徽政务服务平台
     *
     * @param
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/dzqmModel/esignAnswszwfwptResultCallBack")
    public String esignAnswszwfwptResultCallBack(@RequestBody String requestString, HttpServletRequest request) {
        String uuid = PublicUtil.hex32();
        String ip = getClientIp(request);
        logger.info(uuid + ":" + ip + "云签签署结果回调通知接口,esignAnswszwfwptResultCallBack:" + requestString);
        Map<String, Object> data = new HashMap<>(1);
        String pzxValue = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey("esign.callback.ip");
        // Same allowlist rule as eSignResultCallBack, written as a contains check on the remote
        // address. A rejected caller gets code 100 with 非法请求.
        if (StringUtils.isNotBlank(pzxValue) && !Arrays.asList(pzxValue.split(",")).contains(request.getRemoteAddr())) {
            data.put("code", 100);
            data.put("msg", "非法请求");
            return JSONObject.toJSONString(data);
        }
        JSONObject requestMainEntity = JSON.parseObject(requestString);
        String code = "2335";
        if (requestMainEntity != null) {
            final String flowId = requestMainEntity.getString("flowId");
            final String accountId = requestMainEntity.getString("accountId");
            final String action = requestMainEntity.getString("action");

            // SIGN_FLOW_UPDATE is handled synchronously, first by accountId with
            // authorizedAccountId and then by the signer's userNumber. Each lookup that returns
            // 0000 is followed by updateSqxxHqSfrzAnswszwfwpt.
            if (StringUtils.equals("SIGN_FLOW_UPDATE", action)) {
                if (StringUtils.isNoneBlank(accountId, flowId)) {
                    String authorizedAccountId = requestMainEntity.getString("authorizedAccountId");
                    code = esignService.updateFjYqQszt(flowId, accountId, authorizedAccountId, "esignAnswszwfwpt");
                    if (StringUtils.equals("0000", code)) {
                        code = esignAnswszwfwptService.updateSqxxHqSfrzAnswszwfwpt(flowId, accountId, requestMainEntity);
                    }
                }
                // userNumber is encrypted with Constants.AES_KEY through EncryptNull before being
                // used with the flowId to find the attachment signing record.
                String qsrsfzjhm = requestMainEntity.getString("userNumber");
                if (StringUtils.isNoneBlank(qsrsfzjhm, flowId)) {
                    code = esignService.updateFjYqQsztByQsrwidQlrzjh(flowId, AESEncrypterUtil.EncryptNull(qsrsfzjhm, Constants.AES_KEY));
                    if (StringUtils.equals("0000", code)) {
                        code = esignAnswszwfwptService.updateSqxxHqSfrzAnswszwfwpt(flowId, accountId, requestMainEntity);
                    }
                } else if (StringUtils.isNoneBlank(flowId)) {
                    esignAnswszwfwptService.updateSqxxHqSfqz(flowId);
                }

                data.put("code", 200);
            }
            //结束
            if (StringUtils.isNotBlank(flowId) && StringUtils.equals("SIGN_FLOW_FINISH", action)) {
                //更新附件云签签署状态
                if (StringUtils.isNoneBlank(flowId)) {
                    code = esignService.updateFjYqQsztByQsrwid(flowId);
                    if (StringUtils.equals("0000", code)) {
                        code = esignAnswszwfwptService.updateSqxxHqSfrzAnswszwfwpt(flowId, accountId, requestMainEntity);
                    }
                }
                //下载流程文档
                logger.info("---------------------流程文档下载 start-----------------------------" + flowId);
                esignAnswszwfwptService.downloadAnswszwfwptFlowDoc(flowId);
                esignService.updateFjYqWjxzzt(flowId, accountId, "2");
                code = esignService.transSqxxToAcceptance(flowId);

                data.put("code", 200);
            }
            //签署文件过期提醒
            if (StringUtils.equals("SIGN_DOC_EXPIRE_REMIND", action)) {
                data.put("code", 200);
            }
            //签署文件已过期
            if (StringUtils.equals("SIGN_DOC_EXPIRE", action)) {
                data.put("code", 200);
            }
            //批量添加水印提醒
            if (StringUtils.equals("BATCH_ADD_WATERMARK_REMIND", action)) {
                data.put("code", 200);
            }
            //签署人信息反馈
            if (StringUtils.equals("FEEDBACK_SIGNERINFO", action)) {
                data.put("code", 200);
            }
            if (StringUtils.equals("WILL_FINISH", action)) {
                data.put("code", 200);
            }

        }
        logger.info(uuid + "云签签署结果回调通知接口,esignAnswszwfwptResultCallBack:返回参数:" + JSONObject.toJSONString(data));
        return JSONObject.toJSONString(data);
    }

    /**
     * 生成申请书pdf
     *
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/dzqmModel/createSqxxSqsPdf")
    @CheckAccessToken
    public ResponseMainEntity createSqxxSqsPdf(@RequestBody RequestMainEntity requestMainEntity) {
        // 20021 is the reply when the data is missing slbh or sqlx.
        String code = "20021";
        Map param = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        if (param != null && param.containsKey("slbh") && param.containsKey("sqlx")) {
            //包含受理编号和申请类型进行处理
            logger.info("v2/dzqmModel/createSqxxSqsPdf:{}", PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Object.class));
            String slbh = CommonUtil.formatEmptyValue(param.get("slbh"));
            if (StringUtils.equals("true", CommonUtil.formatEmptyValue(param.get("remedy")))) {
                logger.info("补救措施  v2/dzqmModel/createSqxxSqsPdf：{}", slbh);
            }
            // For region 320583, runAsync builds the PDF on the default async pool and the call
            // answers 0000 at once, so errors only reach the log. Other regions wait and return
            // the service's own code.
            if (StringUtils.equals(Constants.register_dwdm, "320583")) {
                CompletableFuture.runAsync(() -> {
                    try {
                        dzqzService.dzqmCreateSqxxSqsPdf(requestMainEntity, param);
                    } catch (Exception e) {
                        logger.error("v2/dzqmModel/createSqxxSqsPdf 异步执行出错:{}", e.getMessage());
                    }
                });
                code = "0000";
            } else {
                code = dzqzService.dzqmCreateSqxxSqsPdf(requestMainEntity, param);
            }
        }
        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * 是否使用签章
     *
     * @param requestMainEntity
     * @param request
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/dzqmModel/sfsyqz")
    @CheckAccessToken
    public ResponseMainEntity createSqxxSqsPdf(@RequestBody RequestMainEntity requestMainEntity, HttpServletRequest request) {
        // Overloads createSqxxSqsPdf by name only and serves /v2/dzqmModel/sfsyqz. It writes one
        // operation log entry of type 700041 holding the request data as JSON, the user's GUID and
        // name, the client IP and the region code.
        Map param = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String userGuid = requestMainEntity.getHead().getUserGuid();
        User user = userService.selectByPrimaryKey(userGuid);
        // An unknown user is skipped without a log entry, and the reply is 0000 in every case.
        if (user != null && StringUtils.isNotBlank(user.getUserGuid())) {
            GxYyRz gxYyRz = new GxYyRz();
            gxYyRz.setRzid(UUIDGenerator.generate());
            gxYyRz.setCzlx("700041");//使用签章
            gxYyRz.setCzlxmc("是否使用签章");
            gxYyRz.setCzsj(new Date(System.currentTimeMillis()));
            gxYyRz.setCzrid(user.getUserGuid());
            gxYyRz.setCzrmc(user.getUserName());
            String ip = PublicUtil.getIpAddress(request);
            gxYyRz.setIp(ip);
            gxYyRz.setMac("");
            gxYyRz.setCznr(JSON.toJSONString(param));
            gxYyRz.setXzqdm(Constants.register_dwdm);
            gxYyRzService.saveLog(gxYyRz);
        }
        return new ResponseMainEntity("0000", new HashMap());
    }

    /**
     * 单签方式获取个人 或者 企业签章地址
     *
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/dzqmModel/queryRdYqSignUrl")
    @CheckAccessToken
    public ResponseMainEntity queryRdYqSignUrl(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        // The service result must contain flowId. Otherwise WwException 9999 is thrown with the
        // service's message appended.
        Map result = dzqzService.queryRdYqSignUrl(requestMainEntity);
        String msg = CommonUtil.formatEmptyValue(result.get("message"));
        if (!result.containsKey("flowId")) {
            throw new WwException("9999", "获取云签地址失败" + msg);
        }
        return new ResponseMainEntity(code, result);
    }

    /**
     * 签署完成后处理状态、合同文件
     *
     * @param
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/dzqmModel/eSignRdResultCallBack")
    public String eSignRdResultCallBack(@RequestBody JSONObject requestMainEntity, HttpServletRequest request) {
        String uuid = PublicUtil.hex32();
        String ip = getClientIp(request);
        logger.info(uuid + ":" + ip + "云签签署结果回调通知接口,eSignRdResultCallBack:" + requestMainEntity);
        Map<String, Object> data = new HashMap<>(1);
        String pzxValue = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey("esign.callback.ip");
        // A caller outside the allowlist gets errCode 0001, unlike the code 100 style of the other
        // callbacks.
        if (StringUtils.isNotBlank(pzxValue) && !Arrays.asList(pzxValue.split(",")).contains(request.getRemoteAddr())) {
            data.put("errCode", "0001");
            data.put("msg", "非法请求");
            return JSON.toJSONString(data);
        }

        // errCode starts at 0. It changes to 0001 only for an address outside the allowlist or a
        // null body.
        data.put("errCode", 0);
        if (requestMainEntity == null) {
            logger.error("参数requestMainEntity为空");
            data.put("errCode", "0001");
            data.put("msg", "参数为空");
            return JSON.toJSONString(data);
        }
        final String flowId = requestMainEntity.getString("flowId");
        final String action = requestMainEntity.getString("action");
        final Integer status = requestMainEntity.getInteger("status");
        // For SIGN_FLOW_UPDATE the account id comes from the nested accountInfo object. The
        // attachment signing state is updated only when status is 2, but updateSqxxHqSfrzHhy runs
        // for any status.
        if (StringUtils.equals("SIGN_FLOW_UPDATE", action)) {
            JSONObject accountInfo = requestMainEntity.getJSONObject("accountInfo");
            final String accountId = accountInfo.getString("accountId"); //个人
            if (status != null && status == 2) {
                esignService.updateFjYqQszt(flowId, accountId, "", "");
            } else {
                logger.error("签署文件未成功，状态为：" + status);
            }
            esignHhyService.updateSqxxHqSfrzHhy(flowId, accountId, requestMainEntity);
            data.put("errCode", 0);
        }
        //结束
        if (StringUtils.isNotBlank(flowId) && StringUtils.equals("SIGN_FLOW_FINISH", action)) {
            logger.info("---------------------eSignRdResultCallBack流程文档下载 start-----------------------------" + flowId);
            // Finish work runs only for status 2. Each finishDocUrlBeans entry is downloaded under
            // its docFileKey.
            if (status != null && status == 2) {
                JSONArray finishDocUrlBeans = requestMainEntity.getJSONArray("finishDocUrlBeans");
                if (CollectionUtils.isNotEmpty(finishDocUrlBeans)) {
                    for (int i = 0; i < finishDocUrlBeans.size(); i++) {
                        JSONObject object = finishDocUrlBeans.getJSONObject(i);
                        String downloadDocUrl = object.getString("downloadDocUrl");
                        String docFileKey = object.getString("docFileKey");
                        String old = AppConfig.getProperty("rd.esign.download.file.ip.old");
                        String news = AppConfig.getProperty("rd.esign.download.file.ip.news");
                        // When both rd.esign.download.file.ip.old and .news are set, every
                        // occurrence of the old text in the download URL is replaced by the new
                        // one before the download.
                        if (StringUtils.isNoneBlank(old, news)) {
                            downloadDocUrl = downloadDocUrl.replace(old, news);
                        }
                        esignService.downloadFlowDocRd(downloadDocUrl, flowId, docFileKey);
                    }
                }
                String yyrzxxYz = AppConfig.getProperty("esign.yyrzxx.xz");
                // The will-authentication video is downloaded only when esign.yyrzxx.xz is true
                // and the region is neither 320600 nor 320623.
                if (StringUtils.equals(yyrzxxYz, "true") && !StringUtils.equals(Constants.register_dwdm, "320600") && !StringUtils.equals(Constants.register_dwdm, "320623")) {
                    esignHhyService.downLoadVideoWillAuthFile("", flowId, "");
                }
                //更新附件状态
                updateFjYqWjxzzt(flowId, "2");
                String code = esignService.transSqxxToAcceptance(flowId);
                logger.info(uuid + "eSignRdResultCallBack,云签签署结果回调通知接口,transSqxxToAcceptance:返回参数:" + code);
            }

            // The reply is errCode 0 even when status is not 2 and nothing was downloaded.
            data.put("errCode", 0);
        }
        logger.info(uuid + "云签签署结果回调通知接口,eSignRdResultCallBack:返回参数:" + JSONObject.toJSONString(data));
        return JSONObject.toJSONString(data);
    }

    /**
     * 判断附件文件下载状态
     *
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/dzqmModel/checkWjxzzt")
    public ResponseMainEntity checkWjxzzt(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        // wjxzzt defaults to 1. It keeps that value when there is no data, when data lacks both
        // slbh and sqid (code 0001), or when no record matches.
        String wjxzzt = "1";
        Map result = new HashMap<>();
        if (requestMainEntity.getData() != null) {
            HashMap<String, String> map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
            if (!map.containsKey("slbh") && !map.containsKey("sqid")) {
                code = "0001";
            } else {
                List<GxYyFjYq> gxYyFjYqList = gxYyFjYqService.selectYyFjYqByMap(map);
                if (CollectionUtils.isNotEmpty(gxYyFjYqList)) {
                    // Only the first matching record's state is reported, in the order that
                    // selectYyFjYqByMap returns.
                    wjxzzt = gxYyFjYqList.get(0).getWjxzzt();
                }
            }
        }
        result.put("wjxzzt", wjxzzt);
        return new ResponseMainEntity(code, result);
    }

    /**
     * Builds a GxYyFjYq carrying only qsrwid and wjxzzt, so the service can set the download state
     * on the records found by that flow id.
     */
    private void updateFjYqWjxzzt(String flowId, String wjxzzt) {
        GxYyFjYq fjYq = new GxYyFjYq();
        fjYq.setQsrwid(flowId);
        fjYq.setWjxzzt(wjxzzt);
        gxYyFjYqService.updateFjYqWjxzzt(fjYq);
    }

    /**
     * 中金
     * 电子签章请求外网数据接口
     *
     * @param slbh
     * @param realName
     * @param userZjid
     * @param lxDh
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/dzqmModel/getSignCzParam")
    public String getSignCzParam(String slbh, String realName, String userZjid, String lxDh) {
        String code = "0005";
        logger.info("slbh-->" + slbh + ",realName-->" + realName + ",userZjid-->" + userZjid + ",lxDh-->" + lxDh);
        // slbh, realName and userZjid must be non-blank, while lxDh may be blank. Any missing
        // value gives an empty string as the response body.
        if (StringUtils.isAnyBlank(slbh, realName, userZjid)) {
            logger.info("存在为空的参数");
            return "";
        }
        try {
            // realName arrives URL-encoded and is decoded as UTF-8 before it is passed to the
            // service.
            realName = URLDecoder.decode(realName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            logger.info("UnsupportedEncodingException:" + e);
        }
        Map resultMap = esignService.getSignCzParam(slbh, realName, userZjid,lxDh);
        // Only the data entry of the service map is returned, cast to String.
        return (String) resultMap.get("data");
    }

    /**
     * 中金
     * 电子签章请求外网回调数据接口
     *
     * @param jsonObject
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/dzqmModel/signCzResultCallBack")
    public String signCzResultCallBack(@RequestBody JSONObject jsonObject) {
        logger.info("进入回调接口：" + JSON.toJSONString(jsonObject));
        // Only code "0" is processed. Any other code is logged with businessId and msg and
        // answered with an empty JSON object.
        String code = jsonObject.getString("code");
        Map resultMap = new HashMap<>();
        if (StringUtils.equals(code, "0")) {
            resultMap = esignService.signCzResultCallBack(jsonObject);
        } else {
            logger.info(jsonObject.getString("businessId") + "安证通电子签章回调签章失败：" + jsonObject.getString("msg"));
        }
        return JSON.toJSONString(resultMap);
    }

    /**
     * 中金
     * 电子签章接口
     *
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/dzqmModel/signCzSingle")
    public ResponseMainEntity signCzSingle(@RequestBody RequestMainEntity requestMainEntity) {
        logger.info("进入签字接口：" + JSON.toJSONString(requestMainEntity));
        Map param = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        // The reply code is taken from the service map's code entry, and the data is always an
        // empty map.
        Map resultMap = esignService.signCzSingle(param);
        return new ResponseMainEntity((String) resultMap.get("code"), new HashMap());
    }

    /**
     * 生成本人签字pdf
     *
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/dzqmModel/createBrqzPdf")
    @CheckAccessToken
    public ResponseMainEntity createBrqzPdf(@RequestBody RequestMainEntity requestMainEntity) {
        HashMap<String, String> map = (HashMap<String, String>) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        UserAndOrganize userAndOrg = loginModelService.getLoginUserInfo(requestMainEntity.getHead().getUserGuid(), requestMainEntity.getHead().getRole());
        // With no login information the reply is 1026 before any PDF work starts.
        if (userAndOrg == null) {
            logger.info("获取用户信息为空");
            return new ResponseMainEntity("1026", new HashMap());
        }
        Map<String, String> resultMap = esignService.createBrqzPdf(map, userAndOrg);
        String wxblResult = resultMap.get("wxblResult");
        String sqsResult = resultMap.get("sqsResult");
        String code = "0005";
        // Both wxblResult and sqsResult must be 0000 for an overall 0000; anything else gives
        // 0005. The service map is returned in both cases.
        if (StringUtils.equals("0000", wxblResult) && StringUtils.equals("0000", sqsResult)) {
            code = "0000";
        }
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * 关闭云签流程
     *
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/dzqmModel/cancelSignUrl")
    @CheckAccessToken
    public ResponseMainEntity cancelSignUrl(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        List<String> fjidList = new ArrayList<>();
        List<String> qsrwidList = new ArrayList<>();
        HashMap map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        // qflxList chooses the documents to cancel. sqs, cns and sqscns map to the attachment ids
        // sqsQsztFjid, cnsQsztFjid and sqscnsQsztFjid returned by queryGxYxFjYqZTt, and unknown
        // entries or blank ids are skipped.
        List<String> qflxList = PublicUtil.getBeanListByJsonArray(map.get("qflxList"), String.class);
        // A blank slbh gives 0001 before any lookup is made.
        if (StringUtils.isBlank(slbh)) {
            code = "0001";
            return new ResponseMainEntity(code, new HashMap());
        }
        Map result = dzqzService.queryGxYxFjYqZTt(map);
        logger.info("{}:/v2/dzqmModel/cancelSignUrl:{}", JSON.toJSONString(map), JSON.toJSONString(result));
        String sqsQsztFjid = CommonUtil.formatEmptyValue(result.get("sqsQsztFjid"));
        String cnsQsztFjid = CommonUtil.formatEmptyValue(result.get("cnsQsztFjid"));
        String sqscnsQsztFjid = CommonUtil.formatEmptyValue(result.get("sqscnsQsztFjid"));
        if (CollectionUtils.isNotEmpty(qflxList)) {
            for (String qflx : qflxList) {
                if (StringUtils.equals("sqs", qflx) && StringUtils.isNotBlank(sqsQsztFjid)) {
                    fjidList.add(sqsQsztFjid);
                } else if (StringUtils.equals("cns", qflx) && StringUtils.isNotBlank(cnsQsztFjid)) {
                    fjidList.add(cnsQsztFjid);
                } else if (StringUtils.equals("sqscns", qflx) && StringUtils.isNotBlank(sqscnsQsztFjid)) {
                    fjidList.add(sqscnsQsztFjid);
                }
            }
        }
        // Signing records are then selected by slbh, qszt 1 and the chosen attachment ids. If none
        // match, the reply is 9999 with 不存在签署流程 and the status map.
        Map params = Maps.newHashMap();
        params.put("slbh", slbh);
        params.put("qszt", "1");
        params.put("fjidList", fjidList);
        List<GxYyFjYq> fjYqYzList = gxYyFjYqService.selectYyFjYqByMap(params);
        logger.info("/v2/dzqmModel/cancelSignUrl,fjYqYzList:{}", JSON.toJSONString(fjYqYzList));
        if (CollectionUtils.isNotEmpty(fjYqYzList)) {
            // Flow ids are de-duplicated in first-seen order. For example, records with flows A,
            // B, A cancel A and then B.
            for (GxYyFjYq gxYyFjYq : fjYqYzList) {
                if (!qsrwidList.contains(gxYyFjYq.getQsrwid())) {
                    qsrwidList.add(gxYyFjYq.getQsrwid());
                }
            }
        } else {
            return new ResponseMainEntity("9999", new StringBuilder("不存在签署流程"), result);
        }
        if (CollectionUtils.isNotEmpty(qsrwidList)) {
            for (String qsrwid : qsrwidList) {
                // Flows are cancelled one by one. The first failure returns 9999 with the
                // service's msg, and flows cancelled before it stay cancelled and marked 3.
                JSONObject cancelJson = esignHhyService.cancelSignFlows("", "", qsrwid);
                if (Boolean.TRUE.equals(cancelJson.getBoolean("success"))) {
                    GxYyFjYq fjYq = new GxYyFjYq();
                    fjYq.setQsrwid(qsrwid);
                    fjYq.setQszt("3");//作废
                    // A failure to write status 3 is logged, and the loop goes on to the next
                    // flow.
                    try {
                        gxYyFjYqService.updateFjYqQszt(fjYq);
                    } catch (Exception e) {
                        logger.error(qsrwid + "更新gx_yy_fj_yq.qszt失败,异常信息：" + e.getMessage());
                    }
                } else {
                    return new ResponseMainEntity("9999", new StringBuilder(cancelJson.getString("msg")), result);
                }
            }
        } else {
            return new ResponseMainEntity("9999", new StringBuilder("不存在签署任务"), result);
        }
        return new ResponseMainEntity(code, result);
    }

    /**
     * 签署完成后处理状态、合同文件
     *
     * @param
     * @return
     */
    @ResponseBody
    @PostMapping(value = "/v2/dzqmModel/phsmqzResultCallBack")
    public JSONObject phsmqzResultCallBack(HttpServletRequest request, HttpServletResponse response) {

        String ip = getClientIp(request);

        // The request must be multipart, otherwise the cast throws ClassCastException. The signed
        // file is the part named file, and the business data is the jsoncontent parameter.
        MultipartHttpServletRequest multipartRequest = (MultipartHttpServletRequest) request;
        MultipartFile files = multipartRequest.getFile("file");
        String uuid = PublicUtil.hex32();
        Map resultMap = new HashMap<>();
        Map resultHeader = new HashMap<>();
        // Every reply header carries syscode from esign.phsmqz.syscode, version 2 and businesstype
        // D01. errorCode and errorInfo are filled in below.
        resultHeader.put("syscode", AppConfig.getProperty("esign.phsmqz.syscode"));
        resultHeader.put("version", "2");
        resultHeader.put("businesstype", "D01");
        resultHeader.put("errorCode", "");
        resultHeader.put("errorInfo", "");
        String errorCode = "";
        String jsoncontent = request.getParameter("jsoncontent");
        logger.info("{}:{},dzqmModel/phsmqzResultCallBack,phsmqzResultCallBack,开始:{}", uuid, ip, jsoncontent);
        // Without a file the reply is errorCode 9999 with 附件为空, and nothing is saved.
        if (files == null) {
            resultHeader.put("errorCode", "9999");
            resultHeader.put("errorInfo", "附件为空");
            logger.info("{}:dzqmModel/phsmqzResultCallBack,phsmqzResultCallBack,files为空", uuid);
            resultMap.put("message_header", resultHeader);
            return JSONObject.parseObject(JSONObject.toJSONString(resultMap));
        }
        // A jsoncontent that is not valid JSON skips processing but still replies 响应成功 with an
        // empty errorCode.
        if (PublicUtil.isJson(jsoncontent)) {
            JSONObject jsonObject = JSON.parseObject(jsoncontent);
            errorCode = esignPhsmqzService.updateSqxxHqSfqzSaveFj(jsonObject, files);
        }
        resultHeader.put("errorCode", errorCode);
        resultHeader.put("errorInfo", "响应成功");
        resultMap.put("message_header", resultHeader);
        String result = JSONObject.toJSONString(resultMap);
        logger.info("{}:dzqmModel/phsmqzResultCallBack,phsmqzResultCallBack:{}", uuid, result);
        // The map is serialised and parsed back, so the method can return a JSONObject.
        return JSONObject.parseObject(result);

    }

    /**
     * 签署完成后处理状态、合同文件
     *
     * @param
     * @return
     */
    @ResponseBody
    @PostMapping(value = "/v2/dzqmModel/hljzwfwResultCallBack")
    public String hljzwfwResultCallBack(HttpServletRequest request, HttpServletResponse response) {
        String uuid = PublicUtil.hex32();
        String ip = getClientIp(request);
        Map<String, Object> data = new HashMap<>(1);
        //签署任务ID
        String contractIdString = request.getParameter("contractId");
        String tenantId = request.getParameter("tenantId");
        String statusString = request.getParameter("status");

        String operatorMobile = request.getParameter("operatorMobile");
        String tenantName = request.getParameter("tenantName");
        String sn = request.getParameter("sn");
        String type = request.getParameter("type");
        String contact = request.getParameter("contact");
        String operatorName = request.getParameter("operatorName");
        String operatorNumber = request.getParameter("operatorNumber");
        String completeTime = request.getParameter("completeTime");
        String businessData = request.getParameter("businessData");

        logger.info(uuid + ",{},云签签署结果回调通知接口,hljzwfwResultCallBack,request.getParameter,contractId:{},tenantId:{},status:{},operatorMobile:{}", ip, contractIdString, tenantId, statusString, operatorMobile);
        logger.info("tenantName:{},sn:{},type:{},contact:{},operatorName:{},operatorNumber:{},completeTime:{},businessData:{}", tenantName, sn, type, contact, operatorName, operatorNumber, completeTime, businessData);
        data.put("errCode", 0);
        // contractId, tenantId and status are required, or the reply is errCode 0001. The other
        // parameters are only logged.
        if (StringUtils.isAnyBlank(contractIdString, tenantId, statusString)) {
            logger.error("hljzwfwResultCallBack 参数requestMainEntity为空");
            data.put("errCode", "0001");
            data.put("msg", "参数为空");
            return JSON.toJSONString(data);
        }
        //回调状态转换为字典中的签署状态
        String qszt = "";
        // The callback status is translated by name through the dictionary HLWZFFW:YQQSZT into a
        // signing-state code. An unmatched status leaves qszt empty, and it is passed on that way.
        GxYyZdDz zddz = zdService.getRedisGxYyZdDzBySjdmMc("HLWZFFW:YQQSZT", statusString, null);
        if (zddz != null && StringUtils.isNotBlank(zddz.getDm())) {
            qszt = zddz.getDm();
        }
        if (StringUtils.isNoneBlank(contractIdString)) {
            // contractId must be numeric, because Long.valueOf throws NumberFormatException
            // otherwise.
            Long contractId = Long.valueOf(contractIdString);
            // The operator's mobile number is passed to the service as qlrid.
            String qlrid = operatorMobile;
            logger.info("---------------------流程文档下载 start-----------------------------" + contractId);

            esignHljzwfwService.updateSqxxHqSfqzSaveFj(contractId, qlrid, qszt);
            data.put("errCode", 0);
        }
        logger.info(uuid + "云签签署结果回调通知接口,eSignResultCallBack:返回参数:" + JSONObject.toJSONString(data));
        return JSONObject.toJSONString(data);
    }

    /**
     * 签署回调通知，处理状态、合同文件
     *
     * @param
     * @return
     */
    @ResponseBody
    @PostMapping(value = "/v2/dzqmModel/signFlowsHdtz")
    public JSONObject hdtz(HttpServletRequest request, HttpServletResponse response) {
        String ip = getClientIp(request);

        MultipartHttpServletRequest multipartRequest = (MultipartHttpServletRequest) request;
        // All parts named file are collected. requestJson must hold a data object, which is mapped
        // to SignHdxx.
        List<MultipartFile> file = multipartRequest.getFiles("file");
        String uuid = PublicUtil.hex32();
        String requestJson = request.getParameter("requestJson");
        logger.info(uuid + ",IP：" + ip + "云签签署结果回调通知接口,signFlowsHdtz:" + requestJson);
        JSONObject jsonObject = JSON.parseObject(requestJson);
        SignHdxx signHdxx = PublicUtil.getBeanByJsonObj(jsonObject.getJSONObject("data"), SignHdxx.class);
        // The currency service saves the files and updates the application. Its result map is
        // returned as the JSON reply after a round trip through a string.
        Map resultMap = esignCurrencyService.updateSqxxHqSfqzSaveFj(file, signHdxx);

        String result = JSONObject.toJSONString(resultMap);
        logger.info(uuid + "云签签署结果回调通知接口,signFlowsHdtz:返回参数:" + JSONObject.toJSONString(result));
        return JSONObject.parseObject(result);
    }

    /**
     * 多部门签章完成
     *
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @PostMapping(value = "/v2/dzqmModel/successRolod")
    @CheckAccessToken
    public ResponseMainEntity successRolod(@RequestBody RequestMainEntity requestMainEntity, HttpServletRequest request) {
        String code = "20021";
        Map resultMap = new HashMap<>();
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String slbh = CommonUtil.formatEmptyValue(hashMap.get("slbh"));
        // Work is done only when remedy is true. successRolod then runs with slbh, sqlx and yqsx,
        // and the reply turns 0000 only if the service's code is 0000.
        if (StringUtils.equals("true", CommonUtil.formatEmptyValue(hashMap.get("remedy")))) {
            logger.info("补救措施  v2/dzqmModel/successRolod：{}", slbh);
            String sqlx = CommonUtil.formatEmptyValue(hashMap.get("sqlx"));
            String yqsx = CommonUtil.formatEmptyValue(hashMap.get("yqsx"));
            resultMap = esignCurrencyService.successRolod(slbh, sqlx, yqsx);
            if (StringUtils.equals(CommonUtil.formatEmptyValue(resultMap.get("code")), "0000")) {
                code = "0000";
            }
            return new ResponseMainEntity(code, resultMap);
        }
        // Without remedy the reply code stays 20021, and the data holds code 0001.
        resultMap.put("code", "0001");
        return new ResponseMainEntity(code, resultMap);
    }


    /**
     * 更新申请信息签章状态
     *
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @PostMapping(value = "/v2/dzqmModel/updataSfqz")
    @CheckAccessToken
    public ResponseMainEntity updataSfqz(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        String userGuid = requestMainEntity.getHead().getUserGuid();
        loginModelService.getLoginUserInfo(requestMainEntity.getHead().getUserGuid(), requestMainEntity.getHead().getRole());
        User user = userService.selectByPrimaryKey(userGuid);
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        if (user != null && StringUtils.isNotBlank(user.getUserGuid())) {
            // The head role is resolved to a belongRole. A non-blank value other than 2 counts as
            // an organization login and uses the organization's orgName and decrypted orgTyxydm.
            // Otherwise the user's real name and decrypted userZjid are used. A non-numeric
            // belongRole makes parseInt throw.
            GxYyBelongRoleRel roleRel = roleService.queryBelongRole(String.valueOf(requestMainEntity.getHead().getRole()));
            logger.info("参数为roleRel ：" + JSON.toJSONString(roleRel));
            if (roleRel != null && StringUtils.isNotBlank(roleRel.getBelongRole()) && 2 != Integer.parseInt(roleRel.getBelongRole())) {
                //企业登录
                GxYyOrganize organize = organizeService.selectOrganizeByUserGuid(userGuid);
                esignHhyService.updateSqxxHqSfqz(slbh, organize.getOrgName(), AESEncrypterUtil.Decrypt(organize.getOrgTyxydm(), Constants.AES_KEY), userGuid);
            } else {
                esignHhyService.updateSqxxHqSfqz(slbh, user.getRealName(), AESEncrypterUtil.Decrypt(user.getUserZjid(), Constants.AES_KEY), userGuid);
            }
            return new ResponseMainEntity(code, "");
        } else {
            // An unknown user raises WwException 1010 instead of returning a code.
            throw new WwException("1010", "未获取到用户信息");
        }
    }

    /**
     * 查询云签签署状态
     *
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @PostMapping(value = "/v2/dzqmModel/checkEsignQszt")
    @CheckAccessToken
    public ResponseMainEntity checkEsignQszt(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        String userId = requestMainEntity.getHead().getUserGuid();
        User user = userService.selectByPrimaryKey(userId);
        Map result = null;
        // Requires a non-blank slbh and an existing user for the head GUID. Otherwise the reply is
        // 0001 with null data.
        if (StringUtils.isNotBlank(slbh) && user != null) {
            result = esignTongyongService.checkEsignQszt(slbh, user);
        } else {
            code = "0001";
        }
        return new ResponseMainEntity(code, result);
    }

    /**
     * 获取签名二维码
     *
     * @return
     */
    @ResponseBody
    @CheckAccessToken
    @PostMapping(value = "/v2/dzqmModel/queryYqSignEwm")
    public ResponseMainEntity queryYqSignEwm(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        String userId = requestMainEntity.getHead().getUserGuid();
        User user = userService.selectByPrimaryKey(userId);
        Map result = new HashMap<>();
        if (StringUtils.isNotBlank(slbh) && user != null) {
            String url = esignTongyongService.queryEsignEwm(slbh, user);
            // The url key is set only when the service returns a non-blank URL, so a 0000 reply
            // can carry an empty map.
            if (StringUtils.isNotBlank(url)) {
                result.put("url", url);
            }
        } else {
            code = "0001";
        }
        return new ResponseMainEntity(code, result);
    }


    @ResponseBody
    @CheckAccessToken
    @PostMapping(value = "/v2/dzqmModel/queryFjyqList")
    @CheckParam(hasValue = "slbh", keyName = "受理编号")
    public ResponseMainEntity queryFjyqList(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        List<GxYyFjYq> result = esignTongyongService.queryFjyqList(map);
        return new ResponseMainEntity(code, result);
    }

}
