package cn.syvatec.estateplat.mycz.standin;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.MD5;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.core.env.Environment;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for the sign-in of Changzhou's 我的常州 app (setting changzhou.mycz.url, app changzhou.mycz.appKey/appSecret;
 * no signSecret, so its calls are not signed), called by 003_estateplat's MyCzAppController and MyCzAppServiceImpl. A
 * sign-in service is not rebuilt: its sign-in (/login) takes the user as sent (real_name, id_number, mobile), standing
 * in for the user's scan in the app, and hands back his userToken; the app's key and secret give its access token (the
 * MD5 of the two, so that it holds however many times the program starts), with which a userToken gives the user kept.
 * A face check is begun for a known user token and, the person's check in the app not being done here,
 * answers not passed. Answers {message: success or the error, data}.
 */
@RestController
public class MyCzAppStandIn {

    private final Map<String, Map<String, Object>> userTokens = new ConcurrentHashMap<>();
    private final Environment environment;

    public MyCzAppStandIn(Environment environment) {
        this.environment = environment;
    }

    @GetMapping("/login")
    public Map<String, Object> login(@RequestParam Map<String, String> user) {
        if (StringUtils.isAnyBlank(user.get("real_name"), user.get("id_number"), user.get("mobile"))) {
            return answer("real_name, id_number and mobile are required", null);
        }
        String userToken = UUID.randomUUID().toString().replace("-", "");
        userTokens.put(userToken, new LinkedHashMap<>(user));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userToken", userToken);
        return answer("success", data);
    }

    @PostMapping("/token/getaccesstoken")
    public Map<String, Object> accessToken(@RequestParam(required = false) String appKey, @RequestParam(required = false) String appSecret) {
        if (!StringUtils.equals(appKey, environment.getProperty("changzhou.mycz.appKey")) || !StringUtils.equals(appSecret, environment.getProperty("changzhou.mycz.appSecret"))) {
            return answer("invalid appKey or appSecret", null);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("accessToken", appToken());
        return answer("success", data);
    }

    @PostMapping("/user/getUserInfo")
    public Map<String, Object> userInfo(@RequestHeader(name = "accessToken", required = false) String accessToken,
                                        @RequestParam(required = false) String userToken) {
        Map<String, Object> user = appToken().equals(accessToken) && userToken != null ? userTokens.get(userToken) : null;
        return user == null ? answer("invalid accessToken or userToken", null) : answer("success", user);
    }

    // the app's face check, asked by getPreVerifyId, getUserInfoAndPreVerifyId and queryFaceVerifyResult

    /** The face checks begun, by their id: the user token each was begun for. */
    private final Map<String, String> verifications = new ConcurrentHashMap<>();

    /** A face check begun for a user the app knows (user_token, with the app's access token): its pre_verify_id. */
    @PostMapping("/face_verify/preVerify")
    public Map<String, Object> preVerify(@RequestHeader(name = "accessToken", required = false) String accessToken,
                                         @RequestParam(name = "user_token", required = false) String userToken) {
        if (!appToken().equals(accessToken) || userToken == null || !userTokens.containsKey(userToken)) {
            return answer("invalid accessToken or user_token", null);
        }
        String id = UUID.randomUUID().toString().replace("-", "");
        verifications.put(id, userToken);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("pre_verify_id", id);
        return answer("success", data);
    }

    /**
     * A face check's state (verify_id): the face check is the person's, in the app, which a sign-in's stand-in does not
     * do, so a check begun answers not passed (passed false); one never begun is unknown.
     */
    @PostMapping("/face_verify/queryFaceVerifyResult")
    public Map<String, Object> faceVerifyResult(@RequestHeader(name = "accessToken", required = false) String accessToken,
                                                @RequestParam(name = "verify_id", required = false) String verifyId) {
        if (!appToken().equals(accessToken) || verifyId == null || !verifications.containsKey(verifyId)) {
            return answer("invalid accessToken or verify_id", null);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("verify_id", verifyId);
        data.put("passed", false);
        return answer("success", data);
    }

    private String appToken() {
        return DigestUtils.md5Hex(environment.getProperty("changzhou.mycz.appKey") + ":" + environment.getProperty("changzhou.mycz.appSecret"));
    }

    private static Map<String, Object> answer(String message, Map<String, Object> data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("message", message);
        answer.put("data", data);
        return answer;
    }

    // the app's mini program (changzhou.mycz.miniProgram.url, its key and secret), asked by
    // MyCzAppServiceImpl's *MiniProgram/*Xcx members with JSON bodies: its access token for the key and secret; the user
    // of a userToken from /login, his name, ID number and phone sent AES-encrypted with the MD5 of key and secret, as
    // the service reads them; a face check begun for him (sdkToken), which, not done here, answers not passed ("F").
    // Answers {type: success or error, code, message, data}.

    @PostMapping("/auth/channel/getAccessToken.action")
    public Map<String, Object> miniProgramAccessToken(@RequestBody Map<String, String> app) {
        if (!StringUtils.equals(app.get("appkey"), environment.getProperty("changzhou.mycz.miniProgram.appKey"))
                || !StringUtils.equals(app.get("appSecret"), environment.getProperty("changzhou.mycz.miniProgram.appSecret"))) {
            return miniProgramAnswer(10001, "invalid appkey or appSecret", null);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("accessToken", miniProgramToken());
        return miniProgramAnswer(0, "success", data);
    }

    @PostMapping("/auth/channel/getUserInfo.action")
    public Map<String, Object> miniProgramUserInfo(@RequestHeader(name = "accessToken", required = false) String accessToken,
                                                   @RequestBody Map<String, String> body) {
        Map<String, Object> user = miniProgramToken().equals(accessToken) ? userTokens.get(String.valueOf(body.get("userToken"))) : null;
        if (user == null) {
            return miniProgramAnswer(10002, "invalid accessToken or userToken", null);
        }
        String key = MD5.MD5Sign(environment.getProperty("changzhou.mycz.miniProgram.appKey") + environment.getProperty("changzhou.mycz.miniProgram.appSecret"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("realName", AESEncrypterUtil.encryptHh(String.valueOf(user.get("real_name")), key));
        data.put("certNo", AESEncrypterUtil.encryptHh(String.valueOf(user.get("id_number")), key));
        data.put("mobile", AESEncrypterUtil.encryptHh(String.valueOf(user.get("mobile")), key));
        return miniProgramAnswer(0, "success", data);
    }

    @PostMapping("/auth/channel/getFaceVerifySdkToken.action")
    public Map<String, Object> miniProgramFaceToken(@RequestHeader(name = "accessToken", required = false) String accessToken,
                                                    @RequestBody Map<String, String> body) {
        String userToken = body.get("userToken");
        if (!miniProgramToken().equals(accessToken) || userToken == null || !userTokens.containsKey(userToken)) {
            return miniProgramAnswer(10002, "invalid accessToken or userToken", null);
        }
        String sdkToken = UUID.randomUUID().toString().replace("-", "");
        verifications.put(sdkToken, userToken);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("sdkToken", sdkToken);
        data.put("reqid", UUID.randomUUID().toString().replace("-", ""));
        data.put("resToken", UUID.randomUUID().toString().replace("-", ""));
        return miniProgramAnswer(0, "success", data);
    }

    @PostMapping("/auth/channel/queryFaceVerifyResult.action")
    public Map<String, Object> miniProgramFaceResult(@RequestHeader(name = "accessToken", required = false) String accessToken,
                                                     @RequestBody Map<String, String> body) {
        String verifyId = body.get("verifyId");
        if (!miniProgramToken().equals(accessToken) || verifyId == null || !verifications.containsKey(verifyId)) {
            return miniProgramAnswer(10003, "invalid accessToken or verifyId", null);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("verify_id", verifyId);
        data.put("passed", "F");
        return miniProgramAnswer(0, "success", data);
    }

    private String miniProgramToken() {
        return DigestUtils.md5Hex(environment.getProperty("changzhou.mycz.miniProgram.appKey") + ":" + environment.getProperty("changzhou.mycz.miniProgram.appSecret"));
    }

    private static Map<String, Object> miniProgramAnswer(int code, String message, Map<String, Object> data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("type", code == 0 ? "success" : "error");
        answer.put("code", code);
        answer.put("message", message);
        answer.put("data", data);
        return answer;
    }
}
