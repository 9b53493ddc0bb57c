/*
 * Serves Spring MVC JSON endpoints under /api that drive several face and identity verification
 * flows. Most handlers turn the request's data into a map or model, check the required fields,
 * call FaceIdcardLivedetectModelService, AlipayCertificationModelService, MgjService or
 * UserService, and wrap the returned "code" in a ResponseMainEntity. Redis, through RedisUtils,
 * carries state between calls: getQRcode hands the "<session>_livedetect" key to
 * LoginModelServiceImpl and getLivedetectResult polls that key; saveBizTokenAndPostParamToRedis
 * writes per-sfzh values that getBizTokenAndPostParamFromRedis reads back; toHebZwfwFaceUrl stores
 * per-order callback URLs that hebZwfwFaceCallback uses, and hebZwfwFaceResult returns the stored
 * outcome. The four video endpoints share one sequence: decode the uploaded Base64 video to a
 * uniquely named file, re-encode it when large, pass its path to the service, then optionally
 * delete the files.
 */
package cn.syvatec.estateplat.olcommon.controller;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.annotion.FaceLiveDetect;
import cn.syvatec.estateplat.olcommon.annotion.Rzgl;
import cn.syvatec.estateplat.olcommon.model.FaceIdcardLivedetectModel;
import cn.syvatec.estateplat.olcommon.model.FaceLiveDetectModel;
import cn.syvatec.estateplat.olcommon.model.FaceLiveDetectResultModel;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.facelivedetect.AlipayCertificationModelService;
import cn.syvatec.estateplat.olcommon.service.facelivedetect.FaceIdcardLivedetectModelService;
import cn.syvatec.estateplat.olcommon.service.jzzwfw.FaceDes3Tools;
import cn.syvatec.estateplat.olcommon.service.mgj.MgjService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.FfmpegUtil;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.UrlUtils;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.CodeUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;
import com.icbc.api.internal.util.internal.util.fastjson.JSON;

import io.swagger.annotations.Api;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/api")
@Api(value = "faceIdcardLivedetectModel", description = "人脸核身识别模块" ,produces = "application/json")
public class FaceIdcardLivedetectController {
    Logger logger = Logger.getLogger(FaceIdcardLivedetectController.class);
    /**
     * Spring injects these collaborators by field and no method reassigns them, so they act as
     * shared singletons across all requests.
     */
    @Autowired
    FaceIdcardLivedetectModelService faceIdcardLivedetectModelService;
    @Autowired
    UserService userService;
    /**
     * RedisUtils holds every piece of cross-request state this controller uses: live-detection
     * records, biz tokens and per-order callback URLs and results.
     */
    @Autowired
    RedisUtils redisUtils;

    /**
     * Injected as the concrete implementation class; only getQRcode uses it, to prepare the Redis
     * entries for a live-detection session.
     */
    @Autowired
    LoginModelServiceImpl loginModelService;

    /**
     * Used by alipayAuthCallBack, getTokenByAuthCode, alipay, alipayQuery and
     * queryAlipayPollingResult; each of them reads the "code" entry of the map it returns.
     */
    @Autowired
    AlipayCertificationModelService alipayCertificationModelService;

    /**
     * Used only by rzdbZtbd, whose result type decides the response code.
     */
    @Autowired
    MgjService mgjService;

    /**
    * 阿里人脸核身返回结果回调
    */
    @ResponseBody
    @RequestMapping("/v2/faceIdcardLivedetectModel/alipayCallBack")
    public ResponseMainEntity alipayCallBack(@RequestBody RequestMainEntity requestMainEntity) {
        // Acknowledges with the fixed code "0000" and an empty map; the bound request body is
        // never read, so nothing about the outcome is stored here.
        logger.info("阿里人脸调用成功");
        String code = "0000";
        return new ResponseMainEntity(code, new HashMap());
    }

    /**
    * 支付宝返回的authcode持久化，用于生成手机的SESSION，存储用户自动登录的相关信息
    */
    @ResponseBody
    @RequestMapping("/v2/faceIdcardLivedetectModel/alipayAuthCallBack")
    @Rzgl(czlx = "100002",czlxmc = "用户登陆")
    public void alipayAuthCallBack(HttpServletRequest request,HttpServletResponse response) {
        // The code comes from a request parameter instead of a JSON body because this handler
        // answers with HTTP redirects rather than a ResponseMainEntity.
        String authCode = request.getParameter("auth_code");
        logger.info("获取auth_code" + (StringUtils.isNotBlank(authCode) ? "成功" : "为空"));
        // With one argument isNoneBlank behaves like isNotBlank. There are three outcomes: a
        // service code of exactly "0000" redirects to new_user_index; any other code, or a blank
        // auth_code, redirects to the login page.
        if (StringUtils.isNoneBlank(authCode)) {
            // The second argument is fixed at "2" here, while getTokenByAuthCode passes the
            // caller's head origin in the same slot; result.get is called directly, so the service
            // must return a map.
            Map result = alipayCertificationModelService.getTokenByAuthCode(authCode,"2");
            String code = CommonUtil.formatEmptyValue(result.get("code"));
            if (StringUtils.equals("0000",code)) {
                logger.info("登录成功，返回首页");
                try {
                    // Redirect targets are built from the register.url property. A failed
                    // sendRedirect is only logged, and the response is left untouched.
                    response.sendRedirect(AppConfig.getProperty("register.url")+"/page/v2.1/new_user_index");
                } catch (IOException e) {
                    logger.error("sendRedirect失败",e);
                }
            } else {
                // Any code other than "0000" lands here, including a result with no code at all.
                logger.info("获取token失败，返回登录地址");
                try {
                    response.sendRedirect(AppConfig.getProperty("register.url")+"/page/v2.1/login");
                } catch (IOException e) {
                    logger.error("sendRedirect失败",e);
                }
            }
        }else {
            logger.info("获取authCode失败，返回登录地址");
            try {
                response.sendRedirect(AppConfig.getProperty("register.url")+"/page/v2.1/login");
            } catch (IOException e) {
                logger.error("sendRedirect失败",e);
            }
        }
    }

    /**
    * 支付宝返回的authcode持久化，用于生成手机的SESSION，存储用户自动登录的相关信息
    */ 
    @ResponseBody
    @RequestMapping("/v2/faceIdcardLivedetectModel/alipay/getTokenByAuthCode")
    public ResponseMainEntity getTokenByAuthCode(@RequestBody RequestMainEntity requestMainEntity) {
        // Starts at "0001", so a blank authCode returns that code with an empty map and no service
        // call; otherwise the service's own code and its whole result map are returned.
        String code = "0001";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),HashMap.class);
        String authCode = CommonUtil.formatEmptyValue(hashMap.get("authCode"));
        // The head's origin is forwarded as the service's second argument and is also logged, so
        // the head must be present.
        String origin = requestMainEntity.getHead().getOrigin();
        logger.info(origin +"获取auth_code"+(StringUtils.isNotBlank(authCode) ? "成功" : "为空"));
        Map result = new HashMap();
        if (StringUtils.isNotBlank(authCode)) {
            result = alipayCertificationModelService.getTokenByAuthCode(authCode,origin);
            code = CommonUtil.formatEmptyValue(result.get("code"));
        }
        return new ResponseMainEntity(code, result);
    }

    /**
    * 支付宝初始化之后，开始人脸识别
    */
    @ResponseBody
    @RequestMapping("/v2/faceIdcardLivedetectModel/alipayUserCertify")
    @CheckAccessToken
    public ResponseMainEntity alipay(@RequestBody RequestMainEntity requestMainEntity) {
        // Stays "0007" with an empty map when the head or its user guid is missing, no user is
        // found, the decrypted ID number fails PublicUtil.isIDCard, or the real name is blank.
        String code = "0007";
        Map result = new HashMap();
        HashMap hashMap = new HashMap();
        if (requestMainEntity != null && requestMainEntity.getHead() != null && StringUtils.isNotBlank(requestMainEntity.getHead().getUserGuid())) {
            User user = userService.selectByPrimaryKey(requestMainEntity.getHead().getUserGuid());
            // The stored ID number is AES-encrypted with Constants.AES_KEY. It is decrypted only
            // for the format check, and cert_no then receives the encrypted stored value, not the
            // decrypted one.
            if (user != null && PublicUtil.isIDCard(AESEncrypterUtil.DecryptNull(user.getUserZjid(), Constants.AES_KEY))&& StringUtils.isNotBlank(user.getRealName())){
                hashMap.put("cert_name",user.getRealName());
                hashMap.put("cert_no",user.getUserZjid());
                // The service result replaces the empty map and its "code" becomes the response
                // code, so initialization failures are reported through the service's own codes.
                result = alipayCertificationModelService.alipayCertificationInitialize(hashMap);
                code = CommonUtil.formatEmptyValue(result.get("code"));
            }
        }
        return new ResponseMainEntity(code, result);
    }

    /**
     * 支付宝人脸识别结果查询
     */
    @ResponseBody
    @RequestMapping("/v2/faceIdcardLivedetectModel/alipayUserCertifyResult")
    @CheckAccessToken
    public ResponseMainEntity alipayQuery(@RequestBody RequestMainEntity requestMainEntity) {
        // getHead() is dereferenced without a null check, so the head must be present; without a
        // user guid the result is "0007" with an empty map.
        String code = "0007";
        Map result = new HashMap();
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),HashMap.class);
        String userId = requestMainEntity.getHead().getUserGuid();
        if (StringUtils.isNotBlank(userId)) {
            User user = userService.selectByPrimaryKey(userId);
            // Requires an existing user with a non-blank guid and a certifyId entry that is
            // non-null (it is not checked for blank). The caller's id is then added to the same
            // map, so the query service receives both certifyId and userId.
            if (null != user && StringUtils.isNotBlank(user.getUserGuid()) && null != hashMap.get("certifyId")) {
                hashMap.put("userId", userId);
                result = alipayCertificationModelService.alipayCertificationQuery(hashMap);
                code = CommonUtil.formatEmptyValue(result.get("code"));
            }
        }
        return new ResponseMainEntity(code, result);
    }

    /**
    * 开启轮询查询支付宝刷脸结果
    */
    @ResponseBody
    @RequestMapping("/v2/faceIdcardLivedetectModel/queryAlipayPollingResult")
    @CheckAccessToken
    public ResponseMainEntity queryAlipayPollingResult(@RequestBody RequestMainEntity requestMainEntity) {
        // Needs a non-blank "bh" in the data and an existing user; otherwise it returns "0001".
        String code = "0001";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),HashMap.class);
        String userId = requestMainEntity.getHead().getUserGuid();
        if (StringUtils.isNotBlank(userId)) {
            User user = userService.selectByPrimaryKey(userId);
            if (null != user && StringUtils.isNotBlank(user.getUserGuid()) && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("bh")))){
                hashMap.put("userId", userId);
                Map result = alipayCertificationModelService.queryAlipayPollingResult(hashMap);
                code = CommonUtil.formatEmptyValue(result.get("code"));
            }
        }
        // The service's result map is dropped and an empty map is sent back, so callers learn the
        // outcome from the code alone.
        return new ResponseMainEntity(code, new HashMap());
    }

    //=============================================web端接口=========================================================================

    /**
    * 轮询获取人脸识别结果
    * @param requestMainEntity
    */
    @ResponseBody
    @RequestMapping("/v2/faceIdcardLivedetectModel/getLivedetectResult")
    public ResponseMainEntity getLivedetectResult(@RequestBody RequestMainEntity requestMainEntity) {
        // The outer code becomes "0000" whenever userSession is present, even if detection failed;
        // the detection state travels as resultMap.code (scanCode), and its text comes from
        // CodeUtil.RESP_INFO. Without userSession the reply is "0007" with an empty map.
        String code = "0007";
        HashMap resultMap = new HashMap();
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),HashMap.class);
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("userSession")))) {
            String scanCode = "";
            String userSession = CommonUtil.formatEmptyValue(hashMap.get("userSession"));
            // Decision order: no key gives "110004"; key present but the current time is not
            // before endDate gives "110005"; still in time but code and msg both blank gives
            // "110006"; code "0000" gives "0000"; any other non-blank code or msg leaves scanCode
            // as the empty string.
            if (redisUtils.hasKey(userSession+"_livedetect")) {
                FaceLiveDetectResultModel faceLiveDetectResultModel = PublicUtil.getBeanByJsonObj(redisUtils.get(userSession+"_livedetect"),FaceLiveDetectResultModel.class);
                Date date = new Date();
                // endDate must be set on the stored record, since Date.before throws a
                // NullPointerException for a null argument.
                if (date.before(faceLiveDetectResultModel.getEndDate())) {
                    if (StringUtils.isNotBlank(faceLiveDetectResultModel.getCode()) || StringUtils.isNotBlank(faceLiveDetectResultModel.getMsg())) {
                        if (StringUtils.equals("0000", faceLiveDetectResultModel.getCode())) {
                            scanCode = "0000";
                            // The record is deleted on the first success, so only one poll ever
                            // sees "0000" and later polls report "110004".
                            redisUtils.del(userSession+"_livedetect");
                        }
                    } else {
                        scanCode = "110006";
                    }
                }else {
                    scanCode = "110005";
                }
            }else {
                scanCode = "110004";
            }
            code = "0000";
            resultMap.put("code",scanCode);
            // formatEmptyValue turns scanCode into the lookup key, so the empty-string case looks
            // up the message under an empty key.
            resultMap.put("msg",CodeUtil.RESP_INFO.get(CommonUtil.formatEmptyValue(scanCode)));
        }
        return new ResponseMainEntity(code, resultMap);
    }

    /***
    *  获取二维码扫描
     * @param requestMainEntity
    */
    @ResponseBody
    @RequestMapping("/v2/faceIdcardLivedetectModel/getQRcode")
    @FaceLiveDetect
    public ResponseMainEntity getQRcode(@RequestBody RequestMainEntity requestMainEntity,HttpServletRequest request) {
        // The user comes from the user_session cookie, not from the request body, which is bound
        // but not read. Without a matching cookie or user the reply is "0007" with an empty url.
        String code = "0007";
        String url = "";
        Cookie[] cookies = request.getCookies();
        if (cookies != null && cookies.length>0) {
            for (Cookie cookie : cookies) {
                // Only the first cookie named user_session counts, because the loop breaks after
                // it whether or not a user was found.
                if (StringUtils.equals("user_session",cookie.getName())) {
                    String sessionId = cookie.getValue();
                    // The session id is itself a Redis key whose value must be a HashMap form of
                    // the User; PublicUtil.getBeanByJsonObj turns it back into a User.
                    HashMap userMap = (HashMap) redisUtils.get(sessionId);
                    User user = PublicUtil.getBeanByJsonObj(userMap, User.class);
                    if (user != null && StringUtils.isNotBlank(user.getUserGuid())){
                        // For guid g and session s the URL is REGISTER_URL +
                        // "/page/validate_by_phone?userGuid=g&userSession=s". That session value
                        // is what getLivedetectResult joins with "_livedetect" to find this
                        // record.
                        url = UrlUtils.REGISTER_URL+"/page/validate_by_phone?userGuid=" + user.getUserGuid() + "&userSession=" + sessionId;
                        code = "0000";
                        // Both Redis writes happen only after a valid user is found: the result
                        // record is keyed by session, the count by user guid.
                        loginModelService.putLiveDetectResultToRedis(sessionId+"_livedetect");
                        loginModelService.putFaceLiveDetectCountToRedis(user.getUserGuid());
                    }
                    break;
                }
            }
        }
        return new ResponseMainEntity(code, url);
    }

    /***
     *  请求四要素权限验证
     */
    @ResponseBody
    @RequestMapping("/v2/faceIdcardLivedetectModel/getValidate")
    @CheckAccessToken
    @FaceLiveDetect
    public ResponseMainEntity getValidate(@RequestBody RequestMainEntity requestMainEntity) {
        // Always answers "0000" with the string from faceLiveGetFourSDK; the request body is not
        // used.
        String code = "0000";
        String validate = faceIdcardLivedetectModelService.faceLiveGetFourSDK();
        return new ResponseMainEntity(code, validate);
    }

    /***
    *  用户四要素验证
     * @param requestMainEntity
     */
    @ResponseBody
    @RequestMapping("/v2/faceIdcardLivedetectModel/validateUser")
    @FaceLiveDetect
    public ResponseMainEntity validateUser(@RequestBody RequestMainEntity requestMainEntity) {
        // Requires validate, userGuid, idcard_number, idcard_name, user_session and a video. The
        // video is only null-checked, so an empty string still goes on to decoding; any failed
        // check leaves "0007" with an empty map.
        String code = "0007";
        Map resultMap = new HashMap();
        FaceIdcardLivedetectModel faceIdcardLivedetectModel = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),FaceIdcardLivedetectModel.class);
        if (StringUtils.isNotBlank(faceIdcardLivedetectModel.getValidate()) &&
                StringUtils.isNotBlank(faceIdcardLivedetectModel.getUserGuid()) &&
                StringUtils.isNotBlank(faceIdcardLivedetectModel.getIdcard_number()) &&
                StringUtils.isNotBlank(faceIdcardLivedetectModel.getIdcard_name()) &&
                null != faceIdcardLivedetectModel.getVideo() &&
                StringUtils.isNotBlank(faceIdcardLivedetectModel.getUser_session())){
            HashMap queryMap = new HashMap();
            queryMap.put("userGuid",faceIdcardLivedetectModel.getUserGuid());
            // The user must exist by guid. Otherwise code stays "0007", while faceLiveDetectFour
            // returns "1010" in the same case.
            List<User> userList = userService.getUserByMap(queryMap);
            if (CollectionUtils.isNotEmpty(userList)) {
                // A fresh UUID names the files, so uploads in the shared directory get distinct
                // names; the same name is reused below to find both the original and the
                // compressed file for deletion.
                String filename = UUIDGenerator.generate();
                //最终视频的存放路径
                if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(AppConfig.getProperty("faceIdcardLivedetect.path")))) {
                    try {
                        // Strips a quicktime or mp4 data-URL prefix before Base64 decoding. The
                        // output always gets an .mp4 name in the configured directory, and the
                        // directory is also passed as the third argument.
                        PublicUtil.decoderBase64File(faceIdcardLivedetectModel.getVideo().replace("data:video/quicktime;base64,","").replace("data:video/mp4;base64,",""),AppConfig.getProperty("faceIdcardLivedetect.path")+"/"+filename+".mp4",AppConfig.getProperty("faceIdcardLivedetect.path"));
                        //判断视频大小决定是否需要压缩视频
                        double size = PublicUtil.judgeFileSize(AppConfig.getProperty("faceIdcardLivedetect.path")+"/"+filename+".mp4");
                        // Example: judgeFileSize gives 4.2, which exceeds 3.0, so
                        // FfmpegUtil.process writes <uuid>_need.mp4 (name and extension are passed
                        // separately) and that path goes to the service; at 2.5 the original
                        // <uuid>.mp4 is sent unchanged. The unit comes from judgeFileSize.
                        if (size>3.0) {
                            FfmpegUtil.process(AppConfig.getProperty("faceIdcardLivedetect.path")+"/"+filename+".mp4",AppConfig.getProperty("faceIdcardLivedetect.path")+"/"+filename+"_need",".mp4");
                            faceIdcardLivedetectModel.setPath(AppConfig.getProperty("faceIdcardLivedetect.path")+"/"+filename+"_need.mp4");
                        }else {
                            faceIdcardLivedetectModel.setPath(AppConfig.getProperty("faceIdcardLivedetect.path")+"/"+filename+".mp4");
                        }
                        Map result = faceIdcardLivedetectModelService.faceIdCardLiveDetectFourSDK(faceIdcardLivedetectModel);
                        // code turns "0000" only after the service returns, so an exception from
                        // decoding, compressing or the service leaves "0007" and an empty
                        // resultMap. The service's own code and its RESP_INFO message go back
                        // inside resultMap.
                        code = "0000";
                        resultMap.put("code",CommonUtil.formatEmptyValue(result.get("code")));
                        resultMap.put("msg", CodeUtil.RESP_INFO.get(CommonUtil.formatEmptyValue(result.get("code"))));
                    } catch (Exception e) {
                        logger.error("视频保存出错",e);
                    }
                    // Cleanup runs after the try whether it succeeded or failed, but only when
                    // faceIdcardLivedetect.del is exactly "true". Both files are checked because
                    // which one exists depends on whether compression ran, and a failed delete is
                    // only logged.
                    if (StringUtils.equals("true", AppConfig.getProperty("faceIdcardLivedetect.del"))) {
                        File file = new File(AppConfig.getProperty("faceIdcardLivedetect.path") + "/" + filename + ".mp4");
                        File needFile = new File(AppConfig.getProperty("faceIdcardLivedetect.path") + "/" + filename + "_need.mp4");
                        if (file.exists() && !file.delete()) {
                            logger.info("文件未删除");
                        }
                        if (needFile.exists() && !needFile.delete()) {
                            logger.info("文件未删除");
                        }
                    }
                }
            }
        }
        return new ResponseMainEntity(code, resultMap);
    }

    /***
     *  用户四要素验证
     * @param requestMainEntity
     */
    @ResponseBody
    @RequestMapping("/v2/faceIdcardLivedetectModel/faceLiveDetectFour")
    @FaceLiveDetect
    public ResponseMainEntity faceLiveDetectFour(@RequestBody RequestMainEntity requestMainEntity,HttpServletRequest request) {
        // The same pipeline as validateUser, using FaceLiveDetectModel, which needs only userGuid,
        // validate and a non-blank video here. A missing user gives "1010" instead of "0007", and
        // the HttpServletRequest parameter is not read.
        String code = "0007";
        Map resultMap = new HashMap();
        FaceLiveDetectModel faceLiveDetectModel = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),FaceLiveDetectModel.class);
        if (faceLiveDetectModel != null &&
                StringUtils.isNotBlank(faceLiveDetectModel.getUserGuid()) &&
                StringUtils.isNotBlank(faceLiveDetectModel.getValidate()) &&
                StringUtils.isNotBlank(faceLiveDetectModel.getVideo())){
            HashMap queryMap = new HashMap();
            queryMap.put("userGuid", faceLiveDetectModel.getUserGuid());
            List<User> userList = userService.getUserByMap(queryMap);
            if (CollectionUtils.isNotEmpty(userList)) {
                String filename = UUIDGenerator.generate();
                //最终视频的存放路径
                if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(AppConfig.getProperty("faceIdcardLivedetect.path")))) {
                    try {
                        PublicUtil.decoderBase64File(faceLiveDetectModel.getVideo().replace("data:video/quicktime;base64,","").replace("data:video/mp4;base64,",""),AppConfig.getProperty("faceIdcardLivedetect.path")+"/"+filename+".mp4",AppConfig.getProperty("faceIdcardLivedetect.path"));
                        //判断视频大小决定是否需要压缩视频
                        double size = PublicUtil.judgeFileSize(AppConfig.getProperty("faceIdcardLivedetect.path")+"/"+filename+".mp4");
                        if (size>3.0) {
                            FfmpegUtil.process(AppConfig.getProperty("faceIdcardLivedetect.path")+"/"+filename+".mp4",AppConfig.getProperty("faceIdcardLivedetect.path")+"/"+filename+"_need",".mp4");
                            faceLiveDetectModel.setPath(AppConfig.getProperty("faceIdcardLivedetect.path")+"/"+filename+"_need.mp4");
                        }else {
                            faceLiveDetectModel.setPath(AppConfig.getProperty("faceIdcardLivedetect.path")+"/"+filename+".mp4");
                        }
                        // Calls faceLiveDetectFourSDK rather than the ID-card variant; the model
                        // now carries the chosen file path.
                        Map result = faceIdcardLivedetectModelService.faceLiveDetectFourSDK(faceLiveDetectModel);
                        code = "0000";
                        resultMap.put("code",CommonUtil.formatEmptyValue(result.get("code")));
                        resultMap.put("msg", CodeUtil.RESP_INFO.get(CommonUtil.formatEmptyValue(result.get("code"))));
                    } catch (Exception e) {
                        logger.error("视频保存出错",e);
                    }
                    if (StringUtils.equals("true", AppConfig.getProperty("faceIdcardLivedetect.del"))) {
                        File file = new File(AppConfig.getProperty("faceIdcardLivedetect.path") + "/" + filename + ".mp4");
                        File needFile = new File(AppConfig.getProperty("faceIdcardLivedetect.path") + "/" + filename + "_need.mp4");
                        if (file.exists() && !file.delete()) {
                            logger.info("文件未删除");
                        }
                        if (needFile.exists() && !needFile.delete()) {
                            logger.info("文件未删除");
                        }
                    }
                }
            } else {
                code = "1010";
            }
        }
        return new ResponseMainEntity(code, resultMap);
    }

    //=====================================================操作分割线，以下是小程序接口===============================================================

    @ResponseBody
    @RequestMapping("/v2/faceIdcardLivedetectModel/wechat/validateUser")
    @CheckAccessToken
    @FaceLiveDetect
    public ResponseMainEntity validateUserWechat(@RequestBody RequestMainEntity requestMainEntity) {
        // The guid comes from the request head (the method is marked @CheckAccessToken) and
        // overwrites any userGuid in the data, so the user checked is always the head's user.
        String code = "0007";
        Map resultMap = new HashMap();
        String userId = requestMainEntity.getHead().getUserGuid();
        FaceIdcardLivedetectModel faceIdcardLivedetectModel = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),FaceIdcardLivedetectModel.class);
        // isNoneBlank checks all four strings in one call. user_session is not required here,
        // unlike validateUser.
        if (StringUtils.isNoneBlank(faceIdcardLivedetectModel.getValidate(),
                faceIdcardLivedetectModel.getIdcard_name(),
                faceIdcardLivedetectModel.getIdcard_number(),
                faceIdcardLivedetectModel.getVideo())){
            HashMap queryMap = new HashMap();
            faceIdcardLivedetectModel.setUserGuid(userId);
            queryMap.put("userGuid",faceIdcardLivedetectModel.getUserGuid());
            List<User> userList = userService.getUserByMap(queryMap);
            if (CollectionUtils.isNotEmpty(userList)) {
                String filename = UUIDGenerator.generate();
                //最终视频的存放路径
                if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(AppConfig.getProperty("faceIdcardLivedetect.path")))) {
                    try {
                        PublicUtil.decoderBase64File(faceIdcardLivedetectModel.getVideo().replace("data:video/quicktime;base64,","").replace("data:video/mp4;base64,",""),AppConfig.getProperty("faceIdcardLivedetect.path")+"/"+filename+".mp4",AppConfig.getProperty("faceIdcardLivedetect.path"));
                        //判断视频大小决定是否需要压缩视频
                        double size = PublicUtil.judgeFileSize(AppConfig.getProperty("faceIdcardLivedetect.path")+"/"+filename+".mp4");
                        if (size>3.0) {
                            FfmpegUtil.process(AppConfig.getProperty("faceIdcardLivedetect.path")+"/"+filename+".mp4",AppConfig.getProperty("faceIdcardLivedetect.path")+"/"+filename+"_need",".mp4");
                            faceIdcardLivedetectModel.setPath(AppConfig.getProperty("faceIdcardLivedetect.path")+"/"+filename+"_need.mp4");
                        }else {
                            faceIdcardLivedetectModel.setPath(AppConfig.getProperty("faceIdcardLivedetect.path")+"/"+filename+".mp4");
                        }
                        // Uses the _Wechat variant of the ID-card call; decoding, compression,
                        // result mapping and cleanup otherwise match validateUser.
                        Map result = faceIdcardLivedetectModelService.faceIdCardLiveDetectFourSDK_Wechat(faceIdcardLivedetectModel);
                        code = "0000";
                        resultMap.put("code", CommonUtil.formatEmptyValue(result.get("code")));
                        resultMap.put("msg", CodeUtil.RESP_INFO.get(CommonUtil.formatEmptyValue(result.get("code"))));
                    } catch (Exception e) {
                        logger.error("视频保存出错",e);
                    }
                    if (StringUtils.equals("true", AppConfig.getProperty("faceIdcardLivedetect.del"))) {
                        File file = new File(AppConfig.getProperty("faceIdcardLivedetect.path") + "/" + filename + ".mp4");
                        File needFile = new File(AppConfig.getProperty("faceIdcardLivedetect.path") + "/" + filename + "_need.mp4");
                        if (file.exists() && !file.delete()) {
                            logger.info("文件未删除");
                        }
                        if (needFile.exists() && !needFile.delete()) {
                            logger.info("文件未删除");
                        }
                    }
                }
            }
        }
        return new ResponseMainEntity(code, resultMap);
    }

    /***
     *  用户四要素验证
     * @param requestMainEntity
     */
    @ResponseBody
    @RequestMapping("/v2/faceIdcardLivedetectModel/wechat/faceLiveDetectFour")
    @CheckAccessToken
    @FaceLiveDetect
    public ResponseMainEntity faceLiveDetectFourWechat(@RequestBody RequestMainEntity requestMainEntity) {
        // Mirrors faceLiveDetectFour, but the guid comes from the head and the _Wechat service
        // method is used; no matching user gives "1010".
        String code = "0007";
        Map resultMap = new HashMap();
        String userId = requestMainEntity.getHead().getUserGuid();
        FaceLiveDetectModel faceLiveDetectModel = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),FaceLiveDetectModel.class);
        if (faceLiveDetectModel != null &&
                StringUtils.isNotBlank(faceLiveDetectModel.getValidate()) &&
                StringUtils.isNotBlank(faceLiveDetectModel.getVideo())){
            // Set after the model null check and before the lookup, so the head's guid replaces
            // whatever the data held.
            faceLiveDetectModel.setUserGuid(userId);
            HashMap queryMap = new HashMap();
            queryMap.put("userGuid", faceLiveDetectModel.getUserGuid());
            List<User> userList = userService.getUserByMap(queryMap);
            if (CollectionUtils.isNotEmpty(userList)) {
                String filename = UUIDGenerator.generate();
                //最终视频的存放路径
                if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(AppConfig.getProperty("faceIdcardLivedetect.path")))) {
                    try {
                        PublicUtil.decoderBase64File(faceLiveDetectModel.getVideo().replace("data:video/quicktime;base64,","").replace("data:video/mp4;base64,",""),AppConfig.getProperty("faceIdcardLivedetect.path")+"/"+filename+".mp4",AppConfig.getProperty("faceIdcardLivedetect.path"));
                        //判断视频大小决定是否需要压缩视频
                        double size = PublicUtil.judgeFileSize(AppConfig.getProperty("faceIdcardLivedetect.path")+"/"+filename+".mp4");
                        if (size>3.0) {
                            FfmpegUtil.process(AppConfig.getProperty("faceIdcardLivedetect.path")+"/"+filename+".mp4",AppConfig.getProperty("faceIdcardLivedetect.path")+"/"+filename+"_need",".mp4");
                            faceLiveDetectModel.setPath(AppConfig.getProperty("faceIdcardLivedetect.path")+"/"+filename+"_need.mp4");
                        }else {
                            faceLiveDetectModel.setPath(AppConfig.getProperty("faceIdcardLivedetect.path")+"/"+filename+".mp4");
                        }
                        Map result = faceIdcardLivedetectModelService.faceLiveDetectFourSDK_Wechat(faceLiveDetectModel);
                        code = "0000";
                        resultMap.put("code",CommonUtil.formatEmptyValue(result.get("code")));
                        resultMap.put("msg", CodeUtil.RESP_INFO.get(CommonUtil.formatEmptyValue(result.get("code"))));
                    } catch (Exception e) {
                        logger.error("视频保存出错",e);
                    }
                    if (StringUtils.equals("true", AppConfig.getProperty("faceIdcardLivedetect.del"))) {
                        File file = new File(AppConfig.getProperty("faceIdcardLivedetect.path") + "/" + filename + ".mp4");
                        File needFile = new File(AppConfig.getProperty("faceIdcardLivedetect.path") + "/" + filename + "_need.mp4");
                        if (file.exists() && !file.delete()) {
                            logger.info("文件未删除");
                        }
                        if (needFile.exists() && !needFile.delete()) {
                            logger.info("文件未删除");
                        }
                    }
                }
            } else {
                code = "1010";
            }
        }
        return new ResponseMainEntity(code, resultMap);
    }

    /**
    * 腾讯天御人脸识别接口
    */
    @ResponseBody
    @RequestMapping("/v2/faceIdcardLivedetectModel/detectAuth")
    @CheckAccessToken
    public ResponseMainEntity detectAuth(@RequestBody RequestMainEntity requestMainEntity) {
        // Origin "1" needs a non-blank url in the data, or "0001" comes back with an empty map and
        // no service call. For any other origin url stays null, and detectAuthSDK is called with
        // null.
        String code = "0000";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),HashMap.class);
        Map result = new HashMap();
        String url = null;
        if (StringUtils.equals("1", requestMainEntity.getHead().getOrigin())) {
            url = CommonUtil.formatEmptyValue(hashMap.get("url"));
            if (StringUtils.isBlank(url)) {
                code = "0001";
            }
        }
        if (StringUtils.equals("0000", code)) {
            // The service map is returned whole, and its "code" becomes the response code.
            result = faceIdcardLivedetectModelService.detectAuthSDK(url);
            code = CommonUtil.formatEmptyValue(result.get("code"));
        }
        return new ResponseMainEntity(code, result);
    }

    /**
     * 金融天御人脸识别接口
     */
    @ResponseBody
    @RequestMapping("/v2/faceIdcardLivedetectModel/detectAuthJr")
    public ResponseMainEntity detectAuthJr(@RequestBody RequestMainEntity requestMainEntity) {
        // Only origin "1" calls detectAuthSDKJr with the whole data map; other origins get "0000"
        // and an empty map without any service call.
        String code = "0000";

        logger.info("*****获取bizToken开始******");
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),HashMap.class);
        Map result = new HashMap();
        if (StringUtils.equals("1", requestMainEntity.getHead().getOrigin())) {
            if (StringUtils.equals("0000", code)) {
                result = faceIdcardLivedetectModelService.detectAuthSDKJr(hashMap);
                code = CommonUtil.formatEmptyValue(result.get("code"));
            }
        }
        logger.info("*****获取bizToken结束******"+ JSON.toJSONString(result));
        return new ResponseMainEntity(code, result);
    }

    /**
     * Writes bizToken and postParam under keys made by appending those words to sfzh, e.g. sfzh
     * 123 gives "123bizToken" and "123postParam", each with a 6000 expiry in RedisUtils.set's
     * unit. If any of the three values is blank the reply is "0001" and nothing is written; the
     * body is always an empty string.
     */
    @ResponseBody
    @RequestMapping("/v2/faceIdcardLivedetectModel/saveBizTokenAndPostParamToRedis")
    public ResponseMainEntity saveBizTokenAndPostParamToRedis(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";

        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),HashMap.class);
        String sfzh  = CommonUtil.formatEmptyValue(hashMap.get("sfzh"));

        logger.info("往redis存储bizToken和postParam：开始："+JSON.toJSONString(hashMap));
        String bizToken =  CommonUtil.formatEmptyValue(hashMap.get("bizToken"));
        logger.info("bizToken："+bizToken);

        String postParam =  CommonUtil.formatEmptyValue(hashMap.get("postParam"));
        logger.info("postParam："+postParam);
        if(StringUtils.isAnyBlank(bizToken,postParam,sfzh)){
            code = "0001";
        }else{
            redisUtils.set(sfzh+"bizToken",bizToken,6000L);
            redisUtils.set(sfzh+"postParam",postParam,6000L);
        }
        logger.info("往redis存储bizToken和postParam：结束：");
        return new ResponseMainEntity(code,"");
    }


    /**
     * Reads back the pair written by saveBizTokenAndPostParamToRedis for the same sfzh. If either
     * key is missing the code becomes "0001" and an empty string is returned instead of a partial
     * map, so callers get both values or neither.
     */
    @ResponseBody
    @RequestMapping("/v2/faceIdcardLivedetectModel/getBizTokenAndPostParamFromRedis")
    public ResponseMainEntity getBizTokenAndPostParamFromRedis(@RequestBody RequestMainEntity requestMainEntity) {
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),HashMap.class);
        String sfzh  = CommonUtil.formatEmptyValue(hashMap.get("sfzh"));

        String code = "0000";
        HashMap maps = new HashMap();
        if(redisUtils.hasKey(sfzh+"bizToken")){
            // The cast expects the String that saveBizTokenAndPostParamToRedis stored.
            String bizToken = (String)redisUtils.get(sfzh+"bizToken");
            HashMap map = new HashMap();
            maps.put("bizToken",bizToken);
        }else{
            code="0001";
        }

        if(redisUtils.hasKey(sfzh+"postParam")){
            String postParam = (String)redisUtils.get(sfzh+"postParam");
            HashMap map = new HashMap();
            maps.put("postParam",postParam);
        }else{
            code="0001";
        }

        if(StringUtils.equals("0000",code)){
            return new ResponseMainEntity(code, maps);
        }else{
            return new ResponseMainEntity(code,"");
        }
    }
    /**
    * 腾讯天御人脸识别接口
    */
    @ResponseBody
    @RequestMapping("/v2/faceIdcardLivedetectModel/detectAuthSys")
    @CheckAccessToken
    public ResponseMainEntity detectAuthSys(@RequestBody RequestMainEntity requestMainEntity) {
        // Loads the caller's User by the head guid and passes it, together with the data's url, to
        // detectAuthSDKSys; url is passed even when blank.
        String code = "0000";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),HashMap.class);
        User user = userService.selectByPrimaryKey(requestMainEntity.getHead().getUserGuid());
        Map result = new HashMap();
        String url = null;
        url = CommonUtil.formatEmptyValue(hashMap.get("url"));
        if (StringUtils.equals("0000", code)){
            result = faceIdcardLivedetectModelService.detectAuthSDKSys(url, user);
            code = CommonUtil.formatEmptyValue(result.get("code"));
        }
        return new ResponseMainEntity(code, result);
    }

    /**
    * 腾讯天御人脸识别结果查询接口
    */ 
    @ResponseBody
    @RequestMapping("/v2/faceIdcardLivedetectModel/getdetectinfo")
    @CheckAccessToken
    public ResponseMainEntity getDetectInfo(@RequestBody RequestMainEntity requestMainEntity) {
        // Requires a non-blank bizToken, else "0001". Only the service's code is returned, with an
        // empty map.
        String code = null;
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),HashMap.class);
        String bizToken = CommonUtil.formatEmptyValue(hashMap.get("bizToken"));
        if (StringUtils.isNotBlank(bizToken)){
            Map result = faceIdcardLivedetectModelService.getDetectInfo(bizToken);
            code = CommonUtil.formatEmptyValue(result.get("code"));
        }else{
            code = "0001";
        }
        return new ResponseMainEntity(code, new HashMap());
    }

    /**
    * 腾讯天御人脸识别结果查询接口
    */
    @ResponseBody
    @RequestMapping("/v2/faceIdcardLivedetectModel/getdetectinfoSys")
    @CheckAccessToken
    public ResponseMainEntity getDetectInfoSys(@RequestBody RequestMainEntity requestMainEntity) {
        // Same shape as getDetectInfo, but keyed by authId and calling getDetectInfoSys.
        String code = null;
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),HashMap.class);
        String authId = CommonUtil.formatEmptyValue(hashMap.get("authId"));
        if (StringUtils.isNotBlank(authId)){
            Map result = faceIdcardLivedetectModelService.getDetectInfoSys(authId);
            code = CommonUtil.formatEmptyValue(result.get("code"));
        }else{
            code = "0001";
        }
        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * 腾讯天御人脸识别结果查询接口
     */
    @ResponseBody
    @RequestMapping("/v2/faceIdcardLivedetectModel/tencentredirect")
    public ResponseMainEntity tencentRedirect(@RequestBody RequestMainEntity requestMainEntity) {
        // Reads the token from the "bh" field instead of "bizToken" and is not marked
        // @CheckAccessToken; it otherwise calls the same getDetectInfo service method as
        // getDetectInfo.
        String code = null;
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),HashMap.class);
        String bizToken = CommonUtil.formatEmptyValue(hashMap.get("bh"));
        if (StringUtils.isNotBlank(bizToken)){
            Map result = faceIdcardLivedetectModelService.getDetectInfo(bizToken);
            code = CommonUtil.formatEmptyValue(result.get("code"));
        }else{
            code = "0001";
        }
        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * 腾讯天御人脸识别结果查询接口
     */
    @ResponseBody
    @RequestMapping("/v2/faceIdcardLivedetectModel/tencentredirectJr")
    public ResponseMainEntity tencentRedirectJr(@RequestBody RequestMainEntity requestMainEntity) {
        // Variant of tencentRedirect that calls getDetectInfoJr for the "bh" token.
        String code = null;
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),HashMap.class);
        String bizToken = CommonUtil.formatEmptyValue(hashMap.get("bh"));
        if (StringUtils.isNotBlank(bizToken)){
            Map result = faceIdcardLivedetectModelService.getDetectInfoJr(bizToken);
            code = CommonUtil.formatEmptyValue(result.get("code"));
        }else{
            code = "0001";
        }
        return new ResponseMainEntity(code, new HashMap());
    }


    /**
     * Prepares a hand-off to the face page configured as heb.zwfw.face.url: name and idNo are
     * encrypted with FaceDes3Tools and URL-encoded, an order number is generated, and the callback
     * and error URLs are stored in Redis under that number for hebZwfwFaceCallback.
     */
    @ResponseBody
    @RequestMapping("/v2/faceIdcardLivedetectModel/toHebZwfwFaceUrl")
    public ResponseMainEntity toHebZwfwFaceUrl(@RequestBody RequestMainEntity requestMainEntity) {
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),HashMap.class);
        //名字
        String name = CommonUtil.formatEmptyValue(hashMap.get("name"));
        //身份证号
        String idNo = CommonUtil.formatEmptyValue(hashMap.get("idNo"));
        //回调地址
        String callbackUrl = CommonUtil.formatEmptyValue(hashMap.get("callbackUrl"));
        //错误回调地址
        String errorUrl = CommonUtil.formatEmptyValue(hashMap.get("errorUrl"));
        //是否是WEB端
        String isWeb = CommonUtil.formatEmptyValue(hashMap.get("isWeb"));

        // name and idNo are required; callbackUrl and errorUrl may be blank, but when given they
        // must pass isRegisterUrl, otherwise the reply is "0001".
        if(StringUtils.isAnyBlank(name,idNo)){
            return new ResponseMainEntity("0001",new HashMap());
        }

        if((StringUtils.isNotBlank(callbackUrl) && !isRegisterUrl(callbackUrl)) || (StringUtils.isNotBlank(errorUrl) && !isRegisterUrl(errorUrl))){
            return new ResponseMainEntity("0001",new HashMap());
        }

        String faceUrl=AppConfig.getProperty("heb.zwfw.face.url");
        Map resultMap=new HashMap();
        try{
            // Each value is encrypted first and then URL-encoded as UTF-8; if encoding throws, the
            // exception is only logged and the method goes on to return "0000".
            resultMap.put("name",URLEncoder.encode(FaceDes3Tools.encode(name),"UTF-8"));
            resultMap.put("idNo",URLEncoder.encode(FaceDes3Tools.encode(idNo),"UTF-8"));
        }catch(UnsupportedEncodingException e){
            logger.info("转义字符报错"+e);
        }

        // An order number starting with "web" marks the web flow: hebZwfwFaceCallback stores the
        // outcome in Redis for such orders and redirects for all others. The equals check alone
        // already rules out blank.
        if(StringUtils.isNotBlank(isWeb)&& StringUtils.equals("true",isWeb)){
            //以web开头
            String orderNo="web"+UUIDGenerator.generate18();
            resultMap.put("orderNo", orderNo);
        }else{
            String orderNo=UUIDGenerator.generate18();
            resultMap.put("orderNo", orderNo);
        }

        // The two Redis entries written next expire after 24*60*60 = 86400, and they are written
        // even when the URL is blank.
        resultMap.put("url",faceUrl);

        //回调地址保存，以流水号为关键字保存，有效期为1天
        redisUtils.set(resultMap.get("orderNo")+"_callbackUrl", callbackUrl, 24*60*60);
        //错误回调地址保存，以流水号为关键字保存，有效期为1天
        redisUtils.set(resultMap.get("orderNo")+"_errorUrl", errorUrl, 24*60*60);
        return new ResponseMainEntity("0000",resultMap);
    }

    /**
     * Accepts only URLs under register.url, with one trailing slash removed. With base B, the URL
     * must equal B or start with B/ or B?, so B/x and B?y pass while Bx fails; a blank
     * register.url rejects every URL.
     */
    private boolean isRegisterUrl(String url) {
        String base = StringUtils.removeEnd(AppConfig.getProperty("register.url"), "/");
        return StringUtils.isNotBlank(base) && (StringUtils.equals(url, base)
                || StringUtils.startsWith(url, base + "/") || StringUtils.startsWith(url, base + "?"));
    }

    @ResponseBody
    @RequestMapping("/v2/faceIdcardLivedetectModel/hebZwfwFaceCallback")
    public void hebZwfwFaceCallback(String msg,String liveRate,String orderNo,HttpServletResponse response) {
        // Parameters are bound from the request by name, not from a JSON body. Success means msg
        // equals "success" and liveRate is non-blank; anything else is treated as failure and
        // logged.
        String url = null;

        //流水号为空则直接跳过
        if(StringUtils.isBlank(orderNo)){
            logger.info("orderNo为空");
            return;
        }

        try{
            // Web orders get "<orderNo>_result" set to "success" or "failed" for one day, and
            // hebZwfwFaceResult returns that value; other orders are redirected instead.
            if (StringUtils.equals("success",msg) && StringUtils.isNotBlank(liveRate)){
                //成功后调用对应的回调地址
                if(StringUtils.startsWith(orderNo,"web")){
                    //WEB端逻辑，成功后直接保存到REDIS
                    redisUtils.set(orderNo + "_result", "success", 24*60*60);
                    return;
                }else{
                    // Redirects to the callbackUrl that toHebZwfwFaceUrl saved under the same
                    // orderNo, an entry that lives one day.
                    url = (String)redisUtils.get(orderNo+"_callbackUrl");
                    response.sendRedirect(url);
                    return;
                }
            }else{
                logger.info("msg: "+msg+",liveRate: "+liveRate+",orderNo: "+orderNo);
                //失败后调用对应的回调地址
                if(StringUtils.startsWith(orderNo,"web")){
                    //WEB端逻辑，失败后，直接保存到redis
                    redisUtils.set(orderNo + "_result", "failed", 24*60*60);
                    return;
                }else{
                    //失败后直接跳转到对应的错误回调地址
                    url = (String)redisUtils.get(orderNo+"_errorUrl");
                    response.sendRedirect(url);
                    return;
                }
            }
        }catch(IOException e){
            // Only an IOException from sendRedirect is caught here, and it is only logged.
            logger.info("跳转异常"+e);
        }
    }


    @ResponseBody
    @RequestMapping("/v2/faceIdcardLivedetectModel/hebZwfwFaceResult")
    public ResponseMainEntity hebZwfwFaceResult(@RequestBody RequestMainEntity requestMainEntity) {
        // Always answers "0000"; the data is what Redis holds under "<orderNo>_result", which is
        // "success" or "failed" once hebZwfwFaceCallback has run for a web order.
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),HashMap.class);
        //流水号
        String orderNo = CommonUtil.formatEmptyValue(hashMap.get("orderNo"));
       return new ResponseMainEntity("0000",redisUtils.get(orderNo + "_result"));
    }

    @ResponseBody
    @RequestMapping("/v2/faceIdcardLivedetectModel/rzdbZtbd")
    @CheckAccessToken
    public ResponseMainEntity rzdbZtbd(@RequestBody RequestMainEntity requestMainEntity) {
        // Without a head user guid the reply is "0000" with an empty map and the service is
        // skipped. Otherwise the data map gets the head's userGuid and goes to
        // mgjService.rzdbZtbd.
        String code="0000";
        Object resultObject;
        if (requestMainEntity != null && requestMainEntity.getHead() != null && StringUtils.isNotBlank(requestMainEntity.getHead().getUserGuid())) {
            Map rzdbMap =PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),HashMap.class);
            rzdbMap .put("userGuid", requestMainEntity.getHead().getUserGuid());
            resultObject = mgjService.rzdbZtbd(rzdbMap );
        } else {
            return new ResponseMainEntity(code, new HashMap());
        }
        // A fastjson JSONArray or JSONObject result is passed through with "0000". Any other
        // result is taken as error text and returned with "9999" as the second constructor
        // argument; StringBuilder.append turns null into "null".
        if(resultObject instanceof JSONArray ||resultObject instanceof JSONObject){
            return new ResponseMainEntity(code, resultObject);
        }else{
            StringBuilder errorMsg = new StringBuilder();
            errorMsg.append(resultObject);
            return new ResponseMainEntity("9999", errorMsg, new HashMap());
        }
    }

    /**
     * 内蒙公安人员照片比对认证接口
     * @param requestMainEntity
     */
    @ResponseBody
    @RequestMapping("/v2/faceIdcardLivedetectModel/nmgGabRxbd")
    public ResponseMainEntity nmgGabRxbd(@RequestBody RequestMainEntity requestMainEntity){
        // xm, sfzh and base64 are cast to String, so a non-string JSON value throws
        // ClassCastException. All three must be non-blank, or "0001" is returned.
        String code = "0000";

        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),HashMap.class);
        String xm = (String)hashMap.get("xm");

        String sfzh = (String)hashMap.get("sfzh");

        String base64 = (String)hashMap.get("base64");

        if(StringUtils.isAnyBlank(xm,sfzh,base64)){
            logger.info("存在参数为空");
            return new ResponseMainEntity("0001", new HashMap());
        }else{
            Map resultMap = faceIdcardLivedetectModelService.nmgGabRxbd(xm,sfzh,base64);
            // The code is cast straight from the service map, so a result without "code" yields a
            // null code; only the code is returned, with an empty map.
            code = (String)resultMap.get("code");
        }

        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * 获取权证云超的人脸识别TOKEN值
     * @param requestMainEntity
     */
    @ResponseBody
    @RequestMapping("/v2/faceIdcardLivedetectModel/uccp/getFaceToken")
    public ResponseMainEntity getFaceToken(@RequestBody RequestMainEntity requestMainEntity){
        // isApp and token go through String.valueOf when present, so numeric or boolean JSON
        // values are accepted; absent values stay null, make isAnyBlank true and return "0001".
        Map paramMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),Map.class);
        logger.info("getFaceToken:入参：isApp="+paramMap.get("isApp"));
        String isApp = paramMap.get("isApp") == null ? null : String.valueOf(paramMap.get("isApp"));

        String token = paramMap.get("token") == null ? null : String.valueOf(paramMap.get("token"));
        if(StringUtils.isAnyBlank(isApp,token)){
            logger.info("getFaceToken：存在参数为空");
            return new ResponseMainEntity("0001", new HashMap());
        }else{
            Map resultMap = faceIdcardLivedetectModelService.getFaceToken(token,isApp);
            // String.valueOf turns a missing "code" into the text "null"; the service's "data"
            // entry becomes the body.
            return new ResponseMainEntity( String.valueOf(resultMap.get("code")), resultMap.get("data"));
        }
    }

    /**
     * 获取权证云超的人脸识别结果
     * @param requestMainEntity
     */
    @ResponseBody
    @RequestMapping("/v2/faceIdcardLivedetectModel/uccp/getFaceResult")
    public ResponseMainEntity getFaceResult(@RequestBody RequestMainEntity requestMainEntity){
        // Uses the same conversion as getFaceToken for its single accessToken; with one argument
        // isAnyBlank just tests that value.
        Map paramMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),Map.class);
        logger.info("getFaceResult:开始查询");

        String accessToken = paramMap.get("accessToken") == null ? null : String.valueOf(paramMap.get("accessToken"));
        if(StringUtils.isAnyBlank(accessToken)){
            logger.info("getFaceResult：存在参数为空");
            return new ResponseMainEntity("0001", new HashMap());
        }else{
            Map resultMap = faceIdcardLivedetectModelService.getFaceResult(accessToken);
            return new ResponseMainEntity( String.valueOf(resultMap.get("code")), resultMap.get("data"));
        }
    }

}
