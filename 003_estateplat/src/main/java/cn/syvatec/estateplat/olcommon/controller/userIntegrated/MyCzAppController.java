/*
 * Signs users in and runs face verification for two client kinds, an app and a mini program, each
 * over the same chain of steps. Each endpoint fetches an access token through MyCzAppService, uses
 * it with the caller's userToken to load the platform user, and then either links that user to a
 * local account or asks for a verification id. Every service call returns a Map whose "code" entry
 * is checked against "0000" before the next step runs, and the first failing code is what the
 * endpoint reports. Redis entries keyed by a caller-chosen uuid are the state the endpoints share:
 * scan_login:mycz: maps a scanned uuid to a local userId, and myczapp:scan_yz: or
 * myczMiniProgram:scan_yz: hold a verification id until a later result query reads it back.
 */
package cn.syvatec.estateplat.olcommon.controller.userIntegrated;

import cn.syvatec.estateplat.olcommon.annotion.CheckParam;
import cn.syvatec.estateplat.olcommon.annotion.Rzgl;
import cn.syvatec.estateplat.olcommon.service.business.UserModelService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.userIntegrated.MyCzAppService;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.model.MyczAppMiniProgramUser;
import cn.syvatec.estateplat.register.common.model.MyczAppUser;
import cn.syvatec.estateplat.register.common.util.CodeUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Every endpoint answers with a code string, and "0000" is the only value the branches here treat
 * as success; JSON endpoints wrap the code and data in ResponseMainEntity.
 */
@Controller
@RequestMapping("/api")
public class MyCzAppController {
    Logger logger = Logger.getLogger(MyCzAppController.class);
    /**
     * myCzAppService does each step of the chain, and every Map it returns is read through its
     * "code" key; the other beans load local users, write the login into Redis and issue JWTs.
     */
    @Autowired
    MyCzAppService myCzAppService;
    @Autowired
    RedisUtils redisUtils;
    @Autowired
    JwtUtils jwtUtils;
    @Autowired
    UserModelService userModelService;
    @Autowired
    UserService userService;

    /**
     * Handles the scan from the app, taking userToken and uuid as plain request parameters. On
     * success it stores the linked userId under scan_login:mycz: plus the uuid, which ties the
     * scan to the uuid that getLoginResult is later given. The method returns nothing and ends by
     * redirecting to the successdemo page with a code and a message in the query string.
     */
    @ResponseBody
    @RequestMapping("/v2/myczapp/getusertoken")
    public void getusertoken(String userToken, String uuid, HttpServletResponse response) {
        // code starts as null so that the generic catch can tell whether any step had produced a
        // code before the failure.
        String code = null;
        String msg = "";
        if (StringUtils.isNoneBlank(userToken, uuid)) {
            try {
                // Each step overwrites code, so after the chain it holds the code of the last step
                // reached; if the token call returns "0000" but the user lookup returns another
                // code, that second code is the one reported.
                Map accessTokenMap = myCzAppService.getAccessTokenFromMyCz();
                code = CommonUtil.formatEmptyValue(accessTokenMap.get("code"));
                if (StringUtils.equals("0000", code)) {
                    String accessToken = CommonUtil.formatEmptyValue(accessTokenMap.get("accessToken"));
                    Map userMap = myCzAppService.getUserInfoByAccesstokenAndUsertoken(userToken, accessToken);
                    code = CommonUtil.formatEmptyValue(userMap.get("code"));
                    if (StringUtils.equals("0000", code)) {
                        MyczAppUser myczAppUser = (MyczAppUser) userMap.get("user");
                        Map result = myCzAppService.checkAndSaveMyczUser(myczAppUser);
                        code = CommonUtil.formatEmptyValue(result.get("code"));
                        // The expiry argument of 300 limits how long a scan can stay unclaimed.
                        if (StringUtils.equals("0000", code)) {
                            //用户信息写入redis
                            redisUtils.set("scan_login:mycz:" + uuid, CommonUtil.formatEmptyValue(result.get("userId")), 300l);
                        }
                    }
                }
            } catch (WwException w) {
                // WwException brings its own code and message; because msg is then non-blank, the
                // CodeUtil lookup below leaves it as it is.
                logger.info("扫码登陆，异常日志：" + w.getCode() + " : " + w.getMsg());
                code = w.getCode();
                msg = w.getMsg();
            } catch (Exception e) {
                logger.info("扫码登陆，异常日志：" + e.getMessage());
                // A code that an earlier step had already set to a failure is kept. A blank code
                // or "0000" becomes "6666", so a crash after a successful step is not shown as
                // success; for example, a token call returning "0000" followed by a throwing user
                // lookup ends as "6666".
                if (StringUtils.isBlank(code) || StringUtils.equals("0000", code)) {
                    code = "6666";
                }
            }
        } else {
            code = "0005";
            msg = "扫码失败，userToken，uuid不能为空";
        }

        // On failure the message comes from CodeUtil.RESP_INFO when it holds the code, and
        // otherwise from the raw code, so a code of "6666" with no entry gives the message
        // "扫码失败，6666".
        if (StringUtils.equals("0000", code)) {
            msg = "扫码成功，请查看电脑登录情况";
        } else {
            if (StringUtils.isBlank(msg)) {
                msg = "扫码失败，" + (CodeUtil.RESP_INFO.containsKey(code) ? CodeUtil.RESP_INFO.get(code) : code);
            }
            // The page only ever receives "0000" or "0005"; the specific cause survives only in
            // msg.
            code = "0005";
        }

        try {
            // The log line holds the plain msg, while the redirect URL-encodes msg as UTF-8; code
            // needs no encoding because it is only ever "0000" or "0005".
            logger.info("扫码登陆，返回日志：" + AppConfig.getProperty("olcommon.url") + "/static/redirect/successdemo.html?code=" + code + "&msg=" + msg);
            response.sendRedirect(AppConfig.getProperty("olcommon.url") + "/static/redirect/successdemo.html?code=" + code + "&msg=" + URLEncoder.encode(msg, "UTF-8"));
        } catch (IOException e) {
            // If the redirect fails, the stack trace is printed and the caller gets no other
            // reply.
            e.printStackTrace();
        }
    }

    /**
     * Takes the same uuid that was given to the scan endpoint and passes it to
     * getLoginResultByUuid. Only that call's code is returned, always with an empty map as data.
     */
    @ResponseBody
    @RequestMapping("/v2/myczapp/getloginresult")
    @CheckParam(hasValue = "uuid")
    public ResponseMainEntity getLoginResult(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "110006";
        // The request's data part is converted to a Map, and formatEmptyValue reads each entry as
        // a string, a pattern used throughout this class.
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String uuid = CommonUtil.formatEmptyValue(map.get("uuid"));

        Map result = myCzAppService.getLoginResultByUuid(uuid);
        code = CommonUtil.formatEmptyValue(result.get("code"));

        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * Logs a user in from the app. After the token, user-info and checkAndSaveMyczUser steps
     * succeed, it loads the local User by the returned userId, writes it into Redis through
     * userModelService with the request and response, and returns a JWT from getAccessToken1 as
     * the data. Every failure path returns an empty access_token.
     */
    @ResponseBody
    @RequestMapping("/v2/myczapp/getAccessToken")
    @Rzgl(czlx = "100002", czlxmc = "用户登陆")
    public ResponseMainEntity<String> getUserInfo(@RequestBody RequestMainEntity requestMainEntity, HttpServletRequest request, HttpServletResponse response) {
        String code = "0000";
        String access_token = "";
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        // A plain cast is used here, so a missing key gives null, which isBlank treats as blank
        // and answers with "0001".
        String userToken = (String) map.get("userToken");
        if (StringUtils.isBlank(userToken)) {
            code = "0001";
            return new ResponseMainEntity(code, access_token);
        }
        Map accessTokenMap = myCzAppService.getAccessTokenFromMyCz();
        code = CommonUtil.formatEmptyValue(accessTokenMap.get("code"));
        if (StringUtils.equals("0000", code)) {
            String accessToken = CommonUtil.formatEmptyValue(accessTokenMap.get("accessToken"));
            Map userMap = myCzAppService.getUserInfoByAccesstokenAndUsertoken(userToken, accessToken);
            code = CommonUtil.formatEmptyValue(userMap.get("code"));
            if (StringUtils.equals("0000", code)) {
                MyczAppUser myczAppUser = (MyczAppUser) userMap.get("user");
                Map result = myCzAppService.checkAndSaveMyczUser(myczAppUser);
                if (StringUtils.equals("0000", (String) result.get("code"))) {
                    // The local User has to be loaded first because both the Redis session and the
                    // JWT are built from it.
                    User user = userService.selectByPrimaryKey((String) result.get("userId"));
                    userModelService.putUserIntoRedis(user, request, response);
                    access_token = jwtUtils.getAccessToken1(user);
                    code = CommonUtil.formatEmptyValue(result.get("code"));
                }
            }
        }

        return new ResponseMainEntity(code, access_token);
    }

    /**
     * 获取认证
     *
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/mycz/gexcxtVerifyTokenXcx")
    public ResponseMainEntity<String> getVerifyTokenXcx(@RequestBody RequestMainEntity requestMainEntity) {
        // Mini-program version of fetching a verification token: the access token comes from
        // getAccessTokenFromMyCzMiniProgram with the userToken, and getPreVerifyIdXcx supplies the
        // data, which is taken from the "rzToekn" entry of its result. On any failure the code is
        // returned with an empty map.
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String code = "";
        String userToken = CommonUtil.formatEmptyValue(map.get("userToken"));
        // Only whether the token is present is logged, never its value.
        logger.info("获取认证 token(常州小程序)userToken:" + StringUtils.isNotBlank(userToken));
        Map result = new HashMap();
        //测试数据开关，用于开发调试
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            String testData = "{\n" +
                    "\"code\": 0,\n" +
                    "\"type\": \"success\",\n" +
                    "\"message\": \"成功\",\n" +
                    "\"data\": {\n" +
                    "\"sdkToken\": \"9556fa764bf84c79a7bb0403cf277876\",\n" +
                    "\"reqid\": \"202209-eb5c8cae65eb4d3f8e3fee24ed48a026\",\n" +
                    "\"resToken\": \"38efb6b274344749bbb8341e87392139\"\n" +
                    "}\n" +
                    "}";
            JSONObject jsonObject = JSON.parseObject(testData);
            if (jsonObject.containsKey("code") && StringUtils.equals("0", jsonObject.getString("code"))) {
                Map myczxcxToken = JSON.parseObject(jsonObject.getString("data"), Map.class);
                code = "0000";
                result.put("rzToken", myczxcxToken);
                result.put("code", code);
                if (StringUtils.equals("0000", code)) {
                    // Serialising to JSON and parsing back gives a plain Map to return as data.
                    Map rzToken = JSON.parseObject(JSON.toJSONString(result.get("rzToken")), Map.class);
                    return new ResponseMainEntity(code, rzToken);
                }
            }
        }
        // The access-token call runs before the blank check below, so a blank userToken still
        // reaches the service, and the method then answers "0001" with empty data whatever that
        // call returned.
        Map accessTokenMap = myCzAppService.getAccessTokenFromMyCzMiniProgram(userToken);
        logger.info("获取认证 token(常州小程序)accessToken:" + StringUtils.isNotBlank(CommonUtil.formatEmptyValue(accessTokenMap.get("accessToken"))));
        code = CommonUtil.formatEmptyValue(accessTokenMap.get("code"));
        // With a single argument isAnyBlank acts the same as isBlank.
        if (StringUtils.isAnyBlank(userToken)) {
            logger.error("userToken为空");
            return new ResponseMainEntity("0001", new HashMap());
        }
        if (StringUtils.equals("0000", code)) {
            String accessToken = CommonUtil.formatEmptyValue(accessTokenMap.get("accessToken"));
            Map resultMap = myCzAppService.getPreVerifyIdXcx(userToken, accessToken);
            code = CommonUtil.formatEmptyValue(resultMap.get("code"));
            if (StringUtils.equals("0000", code)) {
                // When the token or verification step fails, result stays the empty map and the
                // code carries the failure.
                result = JSON.parseObject(JSON.toJSONString(resultMap.get("rzToekn")), Map.class);
            }
        }
        logger.info("获取认证 token(常州小程序)最终结果" + JSON.toJSONString(result));
        return new ResponseMainEntity(code, result);
    }


    /**
     * 查询认证结果
     *
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @PostMapping("/v2/myczapp/queryFaceVerifyResultXcx")
    public ResponseMainEntity queryFaceVerifyResultXcx(@RequestBody RequestMainEntity requestMainEntity) {
        // Queries a mini-program face verification result. The id to query comes either from the
        // request or from the Redis entry myczMiniProgram:scan_yz: plus the uuid, which this
        // method or getMyCzAppUserInfoMiniProgram wrote. code starts as "0001" for the case where
        // no id can be found.
        String code = "0001";
        Map result = new HashMap();
        //测试数据开关，用于开发调试
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            String testData = "{\n" +
                    "\"message\":\"success\",\n" +
                    "\"code\":0,\n" +
                    "\"data\":{\n" +
                    "\"verify_id\":\"RgXSkLMUowPH9ziUZea9HI2cKKz3cZSr\",\n" +
                    "\"verify_score\":\"3\",\n" +
                    "\"img_code\":\"/9j/4AAQSkZJRgABAQAAAQABAAD/2wBDAA0JCgwKCA0\n" +
                    "MCwwPDg0QFCIWFBISFCkdHxgiMSszMjArLy42PE1CNjlJOi4vQ\",\n" +
                    "\"passed\":\"T\"\n" +
                    "}\n" +
                    "}";
            // As in getVerifyTokenXcx, the fixed literal is answered only while whole.test.data is
            // "true", with its data placed under "rzToken".
            JSONObject jsonObject = JSON.parseObject(testData);
            if (jsonObject.containsKey("code") && StringUtils.equals("0", jsonObject.getString("code"))) {
                Map myczxcxToken = JSON.parseObject(jsonObject.getString("data"), Map.class);
                code = "0000";
                Map resultMap = new HashMap();
                resultMap.put("rzToken", myczxcxToken);
                resultMap.put("code", code);
                result = resultMap;
                code = CommonUtil.formatEmptyValue(result.get("code"));
                if (StringUtils.equals("0000", code)) {
                    // The code is removed from a successful result so that the data holds only the
                    // result fields.
                    result.remove("code");
                }
                return new ResponseMainEntity(code, result);
            }
        }
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String userToken = CommonUtil.formatEmptyValue(map.get("userToken"));
        String verifyId = CommonUtil.formatEmptyValue(map.get("verifyId"));
        String uuid = CommonUtil.formatEmptyValue(map.get("uuid"));
        logger.info("查询认证结果 (常州小程序)verifyId:" + verifyId);
        Map accessTokenMap = myCzAppService.getAccessTokenFromMyCzMiniProgram(userToken);
        logger.info("查询认证结果 (常州小程序)accessToken:" + StringUtils.isNotBlank(CommonUtil.formatEmptyValue(accessTokenMap.get("accessToken"))));
        code = CommonUtil.formatEmptyValue(accessTokenMap.get("code"));
        // If the access-token step fails, its code is returned with the empty result.
        if (StringUtils.equals("0000", code) && (StringUtils.isNotBlank(uuid) || StringUtils.isNotBlank(verifyId))) {
            // A verifyId is cached only when no entry exists yet, so the first id stored for a
            // uuid is kept. For example, uuid u1 with verifyId v1 stores v1, and a later call with
            // u1 and no verifyId reads v1 back. A call with u1 and v2 while v1 is cached does not
            // overwrite v1, but still queries v2.
            if (StringUtils.isNotBlank(verifyId) && StringUtils.isNotBlank(uuid) && !redisUtils.hasKey("myczMiniProgram:scan_yz:" + uuid)) {
                redisUtils.set("myczMiniProgram:scan_yz:" + uuid, verifyId, 300l);
            }
            if (StringUtils.isBlank(verifyId) && redisUtils.hasKey("myczMiniProgram:scan_yz:" + uuid)) {
                verifyId = (String) redisUtils.get("myczMiniProgram:scan_yz:" + uuid);
                logger.info("queryFaceVerifyResult:uuid:" + uuid + ",verifyId:" + verifyId);
            }
            logger.info("queryFaceVerifyResult:uuid:" + uuid + ",verifyId:" + verifyId);
            if (StringUtils.isNotBlank(verifyId)) {
                String accessToken = CommonUtil.formatEmptyValue(accessTokenMap.get("accessToken"));
                // userToken and the fresh access token go along with verifyId, unlike the app
                // version, which needs only the id.
                result = myCzAppService.queryFaceVerifyResultXcx(userToken, accessToken, verifyId);
                logger.info("/myczapp/queryFaceVerifyResultXcx:result:{}" + JSON.toJSONString(result));
                code = CommonUtil.formatEmptyValue(result.get("code"));
                if (StringUtils.equals("0000", code)) {
                    result.remove("code");
                }
            } else {
                // Neither the request nor Redis held a verifyId, so "0001" is returned with the
                // empty map.
                code = "0001";
            }
        }


        logger.info("查询认证结果 (常州小程序)最终结果" + JSON.toJSONString(result));
        return new ResponseMainEntity(code, result);
    }


    /**
     * 提供accessToken获取认证模块生成的id
     *
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/myczapp/getPreVerifyId")
    public ResponseMainEntity<String> getPreVerifyId(@RequestBody RequestMainEntity requestMainEntity) {
        // The caller supplies the accessToken, so no token is fetched here, and both values are
        // required. On success the whole service map, including its code entry, is returned as
        // data; otherwise only its code is returned with an empty map.
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String accessToken = CommonUtil.formatEmptyValue(map.get("accessToken"));
        String userToken = CommonUtil.formatEmptyValue(map.get("userToken"));
        if (StringUtils.isAnyBlank(accessToken, userToken)) {
            logger.error("accessToken或者userToken为空");
            return new ResponseMainEntity("0001", new HashMap());
        }
        Map resultMap = myCzAppService.getPreVerifyId(accessToken, userToken);
        if (StringUtils.equals("0000", CommonUtil.formatEmptyValue(resultMap.get("code")))) {
            return new ResponseMainEntity("0000", resultMap);
        } else {
            return new ResponseMainEntity(CommonUtil.formatEmptyValue(resultMap.get("code")), new HashMap());
        }
    }

    /**
     * App flow that starts face verification. It needs uuid and userToken, loads the platform
     * user, and checks it against local identity data before asking for a pre-verify id. The id is
     * then cached under myczapp:scan_yz: plus the uuid so that queryFaceVerifyResult can find it
     * from the uuid alone.
     */
    @ResponseBody
    @PostMapping("/v2/myczapp/getUserInfoAndPreVerifyId")
    public ResponseMainEntity getMyCzAppUserInfo(@RequestBody RequestMainEntity requestMainEntity) {
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String userToken = CommonUtil.formatEmptyValue(map.get("userToken"));
        String uuid = CommonUtil.formatEmptyValue(map.get("uuid"));
        String userGuid = CommonUtil.formatEmptyValue(map.get("userGuid"));
        // userZjid is read with a cast, so a missing value stays null, and the isNotBlank check
        // below rejects it.
        String userZjid = (String)map.get("userZjid");
        if (StringUtils.isAnyBlank(uuid, userToken)) {
            return new ResponseMainEntity("0001", new HashMap());
        }
        Map accessTokenMap = myCzAppService.getAccessTokenFromMyCz();
        String code = CommonUtil.formatEmptyValue(accessTokenMap.get("code"));
        if (StringUtils.equals("0000", code)) {
            String accessToken = CommonUtil.formatEmptyValue(accessTokenMap.get("accessToken"));
            Map userMap = myCzAppService.getUserInfoByAccesstokenAndUsertoken(userToken, accessToken);
            code = CommonUtil.formatEmptyValue(userMap.get("code"));
            if (StringUtils.equals("0000", code)) {
                MyczAppUser myCzAppUser = (MyczAppUser) userMap.get("user");
                boolean yzUserInfo = false;
                // With a userGuid, the local User must exist and match both real name and id
                // number; without one, only the id number is compared, against the caller's
                // userZjid, which must be non-blank. A null platform user fails either test.
                if(StringUtils.isNotBlank(userGuid)){
                    User user = userService.selectByPrimaryKey(userGuid);
                    yzUserInfo = myCzAppUser != null && user != null && StringUtils.equals(myCzAppUser.getReal_name(),user.getRealName())  && StringUtils.equals(myCzAppUser.getId_number(),user.getUserZjid());
                }else {
                    yzUserInfo = myCzAppUser != null && StringUtils.isNotBlank(userZjid) && StringUtils.equals(myCzAppUser.getId_number(),userZjid);
                }
                // Boolean.FALSE.equals on the boxed primitive is the same as testing !yzUserInfo;
                // a mismatch returns "9999" with the message builder and an empty map.
                if(Boolean.FALSE.equals(yzUserInfo)){
                    StringBuilder errorMsg = new StringBuilder();
                    errorMsg.append("当前登录用户的人名或者证件号不匹配");
                    return new ResponseMainEntity("9999", errorMsg,new HashMap());
                }
                Map resultMap = myCzAppService.getPreVerifyId(accessToken, userToken);
                // The platform user is added before the code is checked, but it reaches the caller
                // only on success.
                resultMap.put("myCzAppUser", myCzAppUser);
                if (StringUtils.equals("0000", CommonUtil.formatEmptyValue(resultMap.get("code")))) {
                    String preVerifyId = CommonUtil.formatEmptyValue(resultMap.get("pre_verify_id"));
                    // This write is unconditional and replaces any earlier id stored for the uuid,
                    // whereas queryFaceVerifyResult writes only when the key is absent.
                    redisUtils.set("myczapp:scan_yz:" + uuid, preVerifyId, 300l);
                    return new ResponseMainEntity("0000", resultMap);
                } else {
                    return new ResponseMainEntity(CommonUtil.formatEmptyValue(resultMap.get("code")), new HashMap());
                }
            }
        }
        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * App version of the result query; it fetches no access token and needs only the preVerifyId.
     * The id comes from the request or from myczapp:scan_yz: plus the uuid, with the same
     * first-write-wins caching as the mini-program query. The service result is returned with its
     * code entry left in place, and "0001" with an empty map is returned when no id is found.
     */
    @ResponseBody
    @PostMapping("/v2/myczapp/queryFaceVerifyResult")
    public ResponseMainEntity queryFaceVerifyResult(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0001";
        Map result = new HashMap();
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String uuid = CommonUtil.formatEmptyValue(map.get("uuid"));
        String preVerifyId = CommonUtil.formatEmptyValue(map.get("preVerifyId"));
        if (StringUtils.isNotBlank(uuid) || StringUtils.isNotBlank(preVerifyId)) {
            if (StringUtils.isNotBlank(preVerifyId) && StringUtils.isNotBlank(uuid) && !redisUtils.hasKey("myczapp:scan_yz:" + uuid)) {
                redisUtils.set("myczapp:scan_yz:" + uuid, preVerifyId, 300l);
            }
            if (StringUtils.isBlank(preVerifyId) && redisUtils.hasKey("myczapp:scan_yz:" + uuid)) {
                preVerifyId = (String) redisUtils.get("myczapp:scan_yz:" + uuid);
                logger.info("queryFaceVerifyResult:preVerifyId:{}" + uuid + ":" + preVerifyId);
            }
            logger.info("queryFaceVerifyResult:preVerifyId:{}" + uuid + ":" + preVerifyId);
            if (StringUtils.isNotBlank(preVerifyId)) {
                result = myCzAppService.queryFaceVerifyResult(preVerifyId);
                logger.info("queryFaceVerifyResult:result:{}" + JSON.toJSONString(result));
                code = CommonUtil.formatEmptyValue(result.get("code"));
            }
        }

        return new ResponseMainEntity(code, result);
    }


    /**
     * Mini-program counterpart of getMyCzAppUserInfo. It uses the mini-program token and user
     * calls, compares getRealName and getCertNo, and asks for the id through getPreVerifyIdXcx.
     * The value it caches is the sdkToken inside the "rzToekn" entry, stored under
     * myczMiniProgram:scan_yz: plus the uuid, which queryFaceVerifyResultXcx reads when called
     * without a verifyId.
     */
    @ResponseBody
    @PostMapping("/v2/myczapp/getUserInfoAndPreVerifyIdMiniProgram")
    public ResponseMainEntity getMyCzAppUserInfoMiniProgram(@RequestBody RequestMainEntity requestMainEntity) {
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String userToken = CommonUtil.formatEmptyValue(map.get("userToken"));
        String uuid = CommonUtil.formatEmptyValue(map.get("uuid"));
        String userGuid = CommonUtil.formatEmptyValue(map.get("userGuid"));
        String userZjid = (String)map.get("userZjid");
        if (StringUtils.isAnyBlank(uuid, userToken)) {
            return new ResponseMainEntity("0001", new HashMap());
        }
        Map accessTokenMap = myCzAppService.getAccessTokenFromMyCzMiniProgram(userToken);
        String code = CommonUtil.formatEmptyValue(accessTokenMap.get("code"));
        if (StringUtils.equals("0000", code)) {
            String accessToken = CommonUtil.formatEmptyValue(accessTokenMap.get("accessToken"));
            Map userMap = myCzAppService.getUserInfoByAccesstokenAndUsertokenMiniProgram(userToken, accessToken);
            code = CommonUtil.formatEmptyValue(userMap.get("code"));
            if (StringUtils.equals("0000", code)) {
                MyczAppMiniProgramUser myczAppMiniProgramUser = (MyczAppMiniProgramUser) userMap.get("user");
                boolean yzUserInfo = false;
                if(StringUtils.isNotBlank(userGuid)){
                    User user = userService.selectByPrimaryKey(userGuid);
                    yzUserInfo = myczAppMiniProgramUser != null && user != null && StringUtils.equals(myczAppMiniProgramUser.getRealName(),user.getRealName())  && StringUtils.equals(myczAppMiniProgramUser.getCertNo(),user.getUserZjid());
                }else {
                    yzUserInfo = myczAppMiniProgramUser != null && StringUtils.isNotBlank(userZjid) && StringUtils.equals(myczAppMiniProgramUser.getCertNo(),userZjid);
                }
                logger.info("yzUserInfo："+yzUserInfo);
                if(Boolean.FALSE.equals(yzUserInfo)){
                    StringBuilder errorMsg = new StringBuilder();
                    errorMsg.append("当前登录用户的人名或者证件号不匹配");
                    return new ResponseMainEntity("9999", errorMsg,new HashMap());
                }
                Map resultMap = myCzAppService.getPreVerifyIdXcx(userToken, accessToken);
                resultMap.put("myCzAppUser", myczAppMiniProgramUser);
                if (StringUtils.equals("0000", CommonUtil.formatEmptyValue(resultMap.get("code")))) {
                    // The "rzToekn" value is round-tripped through JSON into a Map so that
                    // sdkToken can be read as a plain entry.
                    Map result = JSON.parseObject(JSON.toJSONString(resultMap.get("rzToekn")), Map.class);
                    String preVerifyId = CommonUtil.formatEmptyValue(result.get("sdkToken"));
                    redisUtils.set("myczMiniProgram:scan_yz:" + uuid, preVerifyId, 300l);
                    return new ResponseMainEntity("0000", resultMap);
                } else {
                    return new ResponseMainEntity(CommonUtil.formatEmptyValue(resultMap.get("code")), new HashMap());
                }
            }
        }
        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * 扫码登陆
     */
    @ResponseBody
    @RequestMapping("/v2/myczapp/getusertokenMiniProgram")
    public void getusertokenMiniProgram(String userToken, String uuid, HttpServletResponse response) {
        // Same scan flow and redirect as getusertoken, but with the mini-program token, user and
        // save calls. It writes the same scan_login:mycz: key, so a uuid scanned from either
        // client is stored under the same key.
        String code = null;
        String msg = "";
        if (StringUtils.isNoneBlank(userToken, uuid)) {
            try {
                Map accessTokenMap = myCzAppService.getAccessTokenFromMyCzMiniProgram(userToken);
                code = CommonUtil.formatEmptyValue(accessTokenMap.get("code"));
                if (StringUtils.equals("0000", code)) {
                    String accessToken = CommonUtil.formatEmptyValue(accessTokenMap.get("accessToken"));
                    Map userMap = myCzAppService.getUserInfoByAccesstokenAndUsertokenMiniProgram(userToken, accessToken);
                    code = CommonUtil.formatEmptyValue(userMap.get("code"));
                    if (StringUtils.equals("0000", code)) {
                        MyczAppMiniProgramUser myczAppMiniProgramUser = (MyczAppMiniProgramUser) userMap.get("user");
                        Map result = myCzAppService.checkAndSaveMyczUserMiniProgram(myczAppMiniProgramUser);
                        code = CommonUtil.formatEmptyValue(result.get("code"));
                        if (StringUtils.equals("0000", code)) {
                            //用户信息写入redis
                            redisUtils.set("scan_login:mycz:" + uuid, CommonUtil.formatEmptyValue(result.get("userId")), 300l);
                        }
                    }
                }
            } catch (WwException w) {
                logger.info("扫码登陆，异常日志：" + w.getCode() + " : " + w.getMsg());
                code = w.getCode();
                msg = w.getMsg();
            } catch (Exception e) {
                logger.info("扫码登陆，异常日志：" + e.getMessage());
                // As in the app version, a blank or "0000" code at the moment of a crash becomes
                // "6666", and an earlier failure code is kept.
                if (StringUtils.isBlank(code) || StringUtils.equals("0000", code)) {
                    code = "6666";
                }
            }
        } else {
            code = "0005";
            msg = "扫码失败，userToken，uuid不能为空";
        }

        if (StringUtils.equals("0000", code)) {
            msg = "扫码成功，请查看电脑登录情况";
        } else {
            if (StringUtils.isBlank(msg)) {
                msg = "扫码失败，" + (CodeUtil.RESP_INFO.containsKey(code) ? CodeUtil.RESP_INFO.get(code) : code);
            }
            // As before, the page receives only "0000" or "0005", and the cause is carried in msg.
            code = "0005";
        }

        try {
            logger.info("扫码登陆，返回日志：" + AppConfig.getProperty("olcommon.url") + "/static/redirect/successdemo.html?code=" + code + "&msg=" + msg);
            response.sendRedirect(AppConfig.getProperty("olcommon.url") + "/static/redirect/successdemo.html?code=" + code + "&msg=" + URLEncoder.encode(msg, "UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * 用户登陆（小程序）
     *
     * @param requestMainEntity
     * @param request
     * @param response
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/myczapp/getAccessTokenMiniProgram")
    @Rzgl(czlx = "100002", czlxmc = "用户登陆")
    public ResponseMainEntity<String> getAccessTokenMiniProgram(@RequestBody RequestMainEntity requestMainEntity, HttpServletRequest request, HttpServletResponse response) {
        // Mini-program counterpart of getUserInfo. Once checkAndSaveMyczUserMiniProgram returns
        // "0000", it stores the local user in Redis and returns a JWT; otherwise it returns the
        // failing code with an empty access_token.
        String code = "0000";
        String access_token = "";
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String userToken = (String) map.get("userToken");
        if (StringUtils.isBlank(userToken)) {
            code = "0001";
            return new ResponseMainEntity(code, access_token);
        }
        Map accessTokenMap = myCzAppService.getAccessTokenFromMyCzMiniProgram(userToken);
        code = CommonUtil.formatEmptyValue(accessTokenMap.get("code"));
        if (StringUtils.equals("0000", code)) {
            String accessToken = CommonUtil.formatEmptyValue(accessTokenMap.get("accessToken"));
            Map userMap = myCzAppService.getUserInfoByAccesstokenAndUsertokenMiniProgram(userToken, accessToken);
            code = CommonUtil.formatEmptyValue(userMap.get("code"));
            if (StringUtils.equals("0000", code)) {
                MyczAppMiniProgramUser myczAppMiniProgramUser = (MyczAppMiniProgramUser) userMap.get("user");
                Map result = myCzAppService.checkAndSaveMyczUserMiniProgram(myczAppMiniProgramUser);
                if (StringUtils.equals("0000", (String) result.get("code"))) {
                    // The userId comes from the save step, so the User loaded here is the local
                    // account linked to the platform user.
                    User user = userService.selectByPrimaryKey((String) result.get("userId"));
                    userModelService.putUserIntoRedis(user, request, response);
                    access_token = jwtUtils.getAccessToken1(user);
                    code = CommonUtil.formatEmptyValue(result.get("code"));
                }
            }
        }
        return new ResponseMainEntity(code, access_token);
    }


}
