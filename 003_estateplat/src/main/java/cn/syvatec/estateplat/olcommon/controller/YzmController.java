/*
 * Spring MVC controller under /api that sends and checks verification codes for ordinary users,
 * administrators and the Ghlc flow. Each handler converts the request's data to a HashMap, checks
 * the required keys, hands the map to YzmModelService and returns only a status code in a
 * ResponseMainEntity with an empty map. The v2 send endpoint first applies a per-phone 30-second
 * resend limit held in Redis and then reuses the v1 logic; v2 verify simply calls v1 verify. Each
 * verify path keeps a Redis attempt counter per phone, userGuid or session, which refuses with
 * 9999 once the count exceeds 5 and is deleted when the service answers "0000".
 */
package cn.syvatec.estateplat.olcommon.controller;

import cn.syvatec.estateplat.olcommon.service.business.YzmModelService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.SM4Util;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alnerex.config.AppConfig;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/api")
@Api(value = "yzmModel", description = "验证码模块")
public class YzmController {
    /**
     * Used only by isLimited, to log a request that has neither phone nor userGuid.
     */
    static Logger logger = LoggerFactory.getLogger(YzmController.class);
    @Autowired
    YzmModelService yzmModelService;

    @Autowired
    UserService userService;

    /**
     * Holds the verify attempt counters ("yzm:", "adminyzm:", "ghlcyzm:" prefixes) and the
     * "getYzm"+phone resend timestamps.
     */
    @Autowired
    RedisUtils redisUtils;

    @ResponseBody
    @RequestMapping("/v1/yzmModel/getYzm")
    @ApiOperation(value = "验证码调用发送v1版", notes = "验证码调用发送v1版", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity<HashMap> getYzmV1(@RequestBody RequestMainEntity requestData, HttpServletRequest request){
        // Both branches below overwrite this value, so "0000" is never returned unchanged.
        String strCode = "0000";
        HashMap map = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        // Needs yzmlx plus either phone or userGuid; otherwise the else branch answers "0001".
        if (map != null && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("yzmlx"))) && (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("phone"))) || StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("userGuid"))))) {
            // When userGuid is present it wins: the user's stored phone replaces any phone the
            // client sent.
            if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("userGuid")))){
                User guidUser = userService.selectByPrimaryKey(map.get("userGuid").toString());
                if (guidUser == null) {
                    // An unknown userGuid ends the request here with "0001", before any code is
                    // sent.
                    return new ResponseMainEntity("0001",new HashMap());
                }
                // The stored contact number is AES-encrypted, so it is decrypted into plain text
                // before the service sends the code.
                map.put("phone",AESEncrypterUtil.DecryptNull(String.valueOf(guidUser.getLxDh()), Constants.AES_KEY));
            }
            // Users are looked up by the encrypted number, so the plain phone is encrypted first:
            // SM4 in ECB mode when Constants.SECRET_KEY is set, AES with Constants.AES_KEY
            // otherwise.
            String lxdh = StringUtils.isNotBlank(Constants.SECRET_KEY) ? SM4Util.encryptData_ECB(String.valueOf(map.get("phone"))) : AESEncrypterUtil.Encrypt(String.valueOf(map.get("phone")), Constants.AES_KEY);
            User loginUser = userService.getUserByLxDh(lxdh);
            //暂不支持非联合登陆时 登陆使用验证码的方式
            if (map.containsKey("yzmlx") && "dl".equals(map.get("yzmlx")) && !StringUtils.equals("211322",Constants.register_dwdm) && (loginUser==null || loginUser.getUserGuid() == null)) {
                strCode="1010";
            } else {
                // The user's real name, or an empty string for an unknown phone, is passed to the
                // service as "xm".
                String xm = "";
                if(loginUser!=null){
                    xm = loginUser.getRealName();
                }
                map.put("xm",xm);
                strCode = yzmModelService.getYzm(map, request);
            }
        }else{
            strCode = "0001";
        }
        return new ResponseMainEntity(strCode,new HashMap());
    }

    @ResponseBody
    @RequestMapping("/v1/yzmModel/verifyYzm")
    @ApiOperation(value = "验证码验证v1版", notes = "验证码验证v1版", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity<HashMap> verifyYzmV1(@RequestBody RequestMainEntity requestData, HttpServletRequest request) {
        String strCode = "";
        HashMap map = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        //只在有电话号码，验证码，验证码类型的时候，才验证
        if (map != null && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("yzmlx"))) && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("yzm")))
                && (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("phone"))) || StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("userGuid"))))) {
            // The counter key uses the phone when given, else the raw userGuid. Unlike getYzmV1,
            // the guid is not turned into a phone here, so the two forms count separately.
            String sfsbm = StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("phone"))) ? CommonUtil.formatEmptyValue(map.get("phone")) : CommonUtil.formatEmptyValue(map.get("userGuid"));
            String rKey = "yzm:" + sfsbm + "_cs";
            //5次试错处理
            if (redisUtils.hasKey(rKey)) {
                // Trace: the first call stores 1, calls 2 to 6 raise it to 2 through 6, and call 7
                // sees 6 > 5 and is refused. Six verifications are allowed per counter lifetime.
                if (Integer.parseInt(CommonUtil.formatEmptyValue(redisUtils.get(rKey))) > 5) {
                    //试错超五次后，返回提示
                    return new ResponseMainEntity("9999", "验证码输入错误次数过多，请稍后再试", new HashMap());
                } else {
                    // Each increment writes the key again with the 600 value, so the lifetime is
                    // passed anew on every attempt.
                    redisUtils.set(rKey, Integer.parseInt(CommonUtil.formatEmptyValue(redisUtils.get(rKey))) + 1,60 * 10L);
                }
            } else {
                //默认寿命10分钟
                redisUtils.set(rKey, 1, 60 * 10L);
            }

            // The counter has already been raised, so correct and wrong codes both count until a
            // "0000" result deletes it.
            strCode = yzmModelService.vertifyYzm(map, request);
            // 如果验证通过，清空計數器
            if (StringUtils.equals("0000", strCode)) {
                redisUtils.del(rKey);
            }
        }else{
            strCode = "0001";
        }
        return new ResponseMainEntity(strCode,new HashMap());
    }

    @ResponseBody
    @RequestMapping("/v2/yzmModel/getYzm")
    @ApiOperation(value = "验证码调用发送v2版", notes = "验证码调用发送v2版", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity<HashMap> getYzm(@RequestBody RequestMainEntity requestData, HttpServletRequest request) {
        // A limited request is answered "0016" and never reaches getYzmV1, which then parses the
        // request data a second time.
        boolean isYzmLimited = isLimited(requestData);
        if(isYzmLimited){
            return new ResponseMainEntity("0016",new HashMap());
        }
        return this.getYzmV1(requestData,request);
    }

    @ResponseBody
    @RequestMapping("/v2/yzmModel/getYzmShZww")
    @ApiOperation(value = "验证码调用(绥化政务网)", notes = "验证码调用(绥化政务网)", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity<HashMap> getYzmShZww(@RequestBody RequestMainEntity requestData, HttpServletRequest request) {
        // Variant with no login-type check, no "xm" and no resend limit: it only resolves the
        // phone from userGuid and asks the service to send.
        String strCode = "0000";
        HashMap map = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        if (map != null && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("yzmlx"))) && (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("phone"))) || StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("userGuid"))))) {
            if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("userGuid")))){
                map.put("phone",AESEncrypterUtil.DecryptNull(String.valueOf(userService.selectByPrimaryKey(map.get("userGuid").toString()).getLxDh()), Constants.AES_KEY));
            }
            strCode = yzmModelService.getYzm(map, request);
        }else{
            strCode = "0001";
        }
        return new ResponseMainEntity(strCode,new HashMap());
    }

    //限制获取验证码时间，默认三十秒
    private boolean isLimited(RequestMainEntity requestData){
        // A request with no data map is never limited; getYzmV1 then rejects it with "0001".
        HashMap map = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        if(map == null){
            return false;
        }
        String phone = CommonUtil.formatEmptyValue(map.get("phone"));
        String userGuid= CommonUtil.formatEmptyValue(map.get("userGuid"));
        // With neither phone nor userGuid nothing is limited; the send logic rejects the request
        // later.
        if(StringUtils.isBlank(phone)&&!StringUtils.isNotBlank(userGuid)){
            logger.error("phone和userGuid为空");
            return false;
        }else if(StringUtils.isBlank(phone)){
            // The phone is resolved from userGuid before the yzm.use switch is read, so this user
            // lookup runs even when the limit is off.
            phone=AESEncrypterUtil.DecryptNull(String.valueOf(userService.selectByPrimaryKey(map.get("userGuid").toString()).getLxDh()), Constants.AES_KEY);
        }
        // The limit applies only when the yzm.use property is exactly "true".
        if(!StringUtils.equals(AppConfig.getProperty("yzm.use"),"true")){
            return false;
        }//功能不启用
        // Length of the resend window, used both for the elapsed-time check and as the expiry of
        // the stored timestamp.
        int yxq = 30;
        LocalDateTime now = LocalDateTime.now();
        // An existing entry holds the time of the first request in the window. Example: stored at
        // t=0, a request at t=20s gives 20 ≤ 30 and is limited; one at t=31s, if the entry still
        // exists, gives 31 > 30 and is allowed.
        if(redisUtils.get("getYzm"+phone)!=null){
            LocalDateTime time = (LocalDateTime)redisUtils.get("getYzm"+phone);
            Duration duration = Duration.between(time,now);
            // An allowed request does not rewrite the timestamp; a fresh one is stored only after
            // the old entry has expired.
            if(duration.getSeconds()>yxq){
                return false;
            }else{
                return true;
            }
        }else{
            // First request in a window: the current time is stored with expiry yxq, and this
            // request is not limited.
            redisUtils.set("getYzm"+phone,now,yxq);
        }
        return false;//默认不限制
    }

    @ResponseBody
    @RequestMapping("/v2/yzmModel/verifyYzm")
    @ApiOperation(value = "验证码验证v2版", notes = "验证码验证v2版", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity<HashMap> verifyYzm(@RequestBody RequestMainEntity requestData, HttpServletRequest request) {
        return this.verifyYzmV1(requestData,request);
    }





    @RequestMapping(value = "/v2/yzmModel/sendAdminYzm")
    @ResponseBody
    public ResponseMainEntity sendAdminYzm(@RequestBody RequestMainEntity requestMainEntity,HttpServletRequest request){
        // "0007" is returned when yzmlx or phone is missing. These are null checks, so empty
        // strings still reach the service.
        String strCode = "0007";
        HashMap map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        if (map!=null && map.get("yzmlx")!=null && map.get("phone")!=null){
            strCode = yzmModelService.getAdminYzm(map,request);
        }
        return new ResponseMainEntity(strCode,new HashMap());
    }


    @RequestMapping(value = "/v2/yzmModel/checkAdminYzm")
    @ResponseBody
    @ApiOperation(value = "专门为管理员登录的验证接口v2版", httpMethod = "POST", response = ResponseMainEntity.class, notes = "专门为管理员登录的验证接口v2版")
    public ResponseMainEntity checkAdminYzm(@RequestBody RequestMainEntity requestMainEntity,HttpServletRequest request){
        String strCode = "0007";
        HashMap map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        if (map!=null && map.get("yzmlx")!=null && map.get("yzm")!=null){
            // Without a phone, the counter is tied to the HTTP session id. getSession() creates a
            // session if none exists yet.
            String sfsbm = StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("phone"))) ? CommonUtil.formatEmptyValue(map.get("phone")) : request.getSession().getId();
            String rKey = "adminyzm:" + sfsbm + "_cs";
            //5次试错处理
            if (isVerifyLimited(rKey)) {
                return new ResponseMainEntity("9999", "验证码输入错误次数过多，请稍后再试", new HashMap());
            }
            strCode = yzmModelService.vertifyAdminYzm(map,request);
            if (StringUtils.equals("0000", strCode)) {
                redisUtils.del(rKey);
            }
        }
        return new ResponseMainEntity(strCode,new HashMap());
    }

    /**
     * Has the same counting as verifyYzmV1 and also raises the counter as a side effect. It
     * returns true only when the stored count is already above 5, so the seventh call in a window
     * is refused.
     */
    private boolean isVerifyLimited(String rKey) {
        if (redisUtils.hasKey(rKey)) {
            int cs = Integer.parseInt(CommonUtil.formatEmptyValue(redisUtils.get(rKey)));
            if (cs > 5) {
                return true;
            }
            redisUtils.set(rKey, cs + 1, 60 * 10L);
        } else {
            redisUtils.set(rKey, 1, 60 * 10L);
        }
        return false;
    }

    /**
     * @Description：发送验证码（需要phone和sqlx）
     * @param requestData
     * @param request
     * @return ResponseMainEntity<HashMap>
     */
    @RequestMapping(value = "/v2/yzmModel/getGhlcYzm")
    @ResponseBody
    public ResponseMainEntity<HashMap> getGhlcYzm(@RequestBody RequestMainEntity requestData, HttpServletRequest request) {
        // Unlike getYzmV1, this needs phone and sqlx, with no yzmlx or userGuid handling, and
        // passes straight to getGhlcYzm.
        String strCode = "0000";
        HashMap map = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        if (map != null && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("phone"))) && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("sqlx")))) {
            strCode = yzmModelService.getGhlcYzm(map, request);
        } else {
            strCode = "0001";
        }
        return new ResponseMainEntity(strCode, new HashMap());
    }

    /**
     * @Description：校验验证码（需要yzm和phone）
     * @param requestData
     * @param request
     * @return ResponseMainEntity<HashMap>
     */
    @RequestMapping(value = "/v2/yzmModel/verifyGhlcYzm")
    @ResponseBody
    public ResponseMainEntity<HashMap> verifyGhlcYzm(@RequestBody RequestMainEntity requestData, HttpServletRequest request) {
        String strCode = "0000";
        HashMap map = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        //只在有电话号码和验证码的时候，才验证
        if (map != null && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("yzm"))) && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("phone")))) {
            // The "ghlcyzm:" prefix keeps this counter apart from the "yzm:" and "adminyzm:"
            // counters for the same phone.
            String rKey = "ghlcyzm:" + CommonUtil.formatEmptyValue(map.get("phone")) + "_cs";
            //5次试错处理
            if (isVerifyLimited(rKey)) {
                return new ResponseMainEntity("9999", "验证码输入错误次数过多，请稍后再试", new HashMap());
            }
            // A "0000" result deletes the counter; any other result leaves it raised for the next
            // attempt.
            strCode = yzmModelService.verifyGhlcYzm(map, request);
            if (StringUtils.equals("0000", strCode)) {
                redisUtils.del(rKey);
            }
        } else {
            strCode = "0001";
        }
        return new ResponseMainEntity(strCode, new HashMap());
    }

}
