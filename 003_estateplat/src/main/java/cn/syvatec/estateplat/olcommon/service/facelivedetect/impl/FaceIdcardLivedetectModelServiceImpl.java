package cn.syvatec.estateplat.olcommon.service.facelivedetect.impl;

import cn.syvatec.estateplat.olcommon.model.FaceIdcardLivedetectModel;
import cn.syvatec.estateplat.olcommon.model.FaceLiveDetectModel;
import cn.syvatec.estateplat.olcommon.model.FaceLiveDetectResultModel;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.facelivedetect.FaceIdcardLivedetectModelService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.wst.UccpAuthRestClient;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.CodeUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;
import com.iflytek.uccp.auth.sdk.model.ErrorMsg;
import com.iflytek.uccp.auth.sdk.model.RespData;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The face checks (人脸核身) of FaceIdcardLivedetectController. The face-check server (setting faceIdcardLivedetect.url,
 * an outside server: its stand-in FaceCheckStandIn) hands out the validation code read aloud in a video and checks a
 * video against a name and ID number (the four elements), a photo against them (the Inner Mongolia police's
 * comparison), and makes and answers the verification pages (the Tencent-style bizToken). The project keeps what it
 * learns: the web check's result for its polling page (Redis, the session's "_livedetect"), a user's check by his own
 * name and ID number; each member answers a map with the server's code (0000 passed). The UCCP face token and result
 * go through UccpAuthRestClient (dt.uccp.*).
 */
@Service
public class FaceIdcardLivedetectModelServiceImpl implements FaceIdcardLivedetectModelService {

    private static final Logger LOGGER = LoggerFactory.getLogger(FaceIdcardLivedetectModelServiceImpl.class);

    private static final String FAILED = "0056";

    @Autowired
    UserService userService;

    @Autowired
    RedisUtils redisUtils;

    /** The validation code of a new check, as the server hands it; empty when it is not reached. */
    @Override
    public String faceLiveGetFourSDK() {
        return StringUtils.defaultString(post("/validate", new HashMap<>(), null).getString("validate"));
    }

    /** The video checked against the name and ID number given; the result kept for the session's polling page. */
    @Override
    public Map faceIdCardLiveDetectFourSDK(FaceIdcardLivedetectModel model) {
        Map result = check(model.getIdcard_name(), model.getIdcard_number(), model.getValidate(), model.getPath());
        keepResult(model.getUser_session(), result);
        return result;
    }

    /** The video checked against the user's own name and ID number. */
    @Override
    public Map faceLiveDetectFourSDK(FaceLiveDetectModel model) {
        User user = userService.selectByPrimaryKey(model.getUserGuid());
        if (user == null) {
            return code("1022");
        }
        return check(user.getRealName(), AESEncrypterUtil.DecryptNull(user.getUserZjid(), Constants.AES_KEY), model.getValidate(), model.getPath());
    }

    @Override
    public Map faceIdCardLiveDetectFourSDK_Wechat(FaceIdcardLivedetectModel model) {
        return check(model.getIdcard_name(), model.getIdcard_number(), model.getValidate(), model.getPath());
    }

    @Override
    public Map faceLiveDetectFourSDK_Wechat(FaceLiveDetectModel model) {
        return faceLiveDetectFourSDK(model);
    }

    /** A verification page whose end leads to the url: its bizToken and address. */
    @Override
    public Map detectAuthSDK(String url) {
        Map<String, String> form = new HashMap<>();
        form.put("redirectUrl", url);
        return page(form);
    }

    /** A verification page for the name and ID number given (sfzh, xm) leading to the url given. */
    @Override
    public Map detectAuthSDKJr(HashMap hashMap) {
        Map<String, String> form = new HashMap<>();
        form.put("redirectUrl", CommonUtil.formatEmptyValue(hashMap.get("url")));
        form.put("name", CommonUtil.formatEmptyValue(hashMap.get("xm")));
        form.put("idNumber", CommonUtil.formatEmptyValue(hashMap.get("sfzh")));
        return page(form);
    }

    /** A verification page for the signed-in user (his name and ID number). */
    @Override
    public Map detectAuthSDKSys(String url, User user) {
        if (user == null) {
            return code("1022");
        }
        Map<String, String> form = new HashMap<>();
        form.put("redirectUrl", url);
        form.put("name", user.getRealName());
        form.put("idNumber", AESEncrypterUtil.DecryptNull(user.getUserZjid(), Constants.AES_KEY));
        return page(form);
    }

    @Override
    public Map getDetectInfo(String bizToken) {
        return detectInfo(bizToken);
    }

    @Override
    public Map getDetectInfoSys(String authId) {
        return detectInfo(authId);
    }

    @Override
    public Map getDetectInfoJr(String bizToken) {
        return detectInfo(bizToken);
    }

    /** The photo (Base64) compared with the police's portrait of the name and ID number. */
    @Override
    public Map nmgGabRxbd(String xm, String sfzh, String base64) {
        Map<String, String> form = new HashMap<>();
        form.put("name", xm);
        form.put("idNumber", sfzh);
        form.put("photo", base64);
        return result(post("/compare", form, null));
    }

    /** The UCCP face check's token for the user's token (isApp true from an app); its code (0000) and data. */
    @Override
    public Map getFaceToken(String token, String isApp) {
        try {
            return uccp(UccpAuthRestClient.getInstance().getFaceTokenByToken(token, "true".equals(isApp) || "1".equals(isApp)));
        } catch (RuntimeException | Error e) {
            LOGGER.error("getFaceToken: the UCCP face check is not reached", e);
            return code(FAILED);
        }
    }

    /** The UCCP face check's result of the access token: passed (0000) with the ID number checked. */
    @Override
    public Map getFaceResult(String accessToken) {
        try {
            return uccp(UccpAuthRestClient.getInstance().accessCheck(accessToken));
        } catch (RuntimeException | Error e) {
            LOGGER.error("getFaceResult: the UCCP face check is not reached", e);
            return code(FAILED);
        }
    }

    private Map check(String name, String idNumber, String validate, String videoPath) {
        Map<String, String> form = new HashMap<>();
        form.put("name", name);
        form.put("idNumber", idNumber);
        form.put("validate", validate);
        return result(post("/verify", form, StringUtils.isBlank(videoPath) ? null : new File(videoPath)));
    }

    /** The check's code and message in the session's result (kept by LoginModelService until its end), if it waits. */
    private void keepResult(String userSession, Map result) {
        String key = userSession + "_livedetect";
        if (StringUtils.isBlank(userSession) || !redisUtils.hasKey(key)) {
            return;
        }
        FaceLiveDetectResultModel model = PublicUtil.getBeanByJsonObj(redisUtils.get(key), FaceLiveDetectResultModel.class);
        model.setCode(CommonUtil.formatEmptyValue(result.get("code")));
        model.setMsg(CommonUtil.formatEmptyValue(result.get("msg")));
        long seconds = model.getEndDate() == null ? 0 : (model.getEndDate().getTime() - new Date().getTime()) / 1000;
        redisUtils.set(key, PublicUtil.getBeanByJsonObj(model, HashMap.class), Math.max(seconds, 1));
    }

    private Map page(Map<String, String> form) {
        JSONObject answer = post("/detectAuth", form, null);
        Map result = result(answer);
        result.put("bizToken", answer.getString("bizToken"));
        result.put("url", answer.getString("url"));
        return result;
    }

    private Map detectInfo(String bizToken) {
        Map<String, String> form = new HashMap<>();
        form.put("bizToken", bizToken);
        return result(post("/detectInfo", form, null));
    }

    private static Map uccp(RespData<Object> respData) {
        Map result = code(respData != null && ErrorMsg.SUCCESS.getCode().equals(respData.getErrCode()) ? "0000"
                : respData == null ? FAILED : respData.getErrCode());
        result.put("msg", respData == null ? null : respData.getErrMsg());
        result.put("data", respData == null ? null : respData.getData());
        return result;
    }

    /** The server's code and message; a message of a code the answers' table lacks added to it (the callers read it there). */
    private static Map result(JSONObject answer) {
        Map result = code(answer.getString("code"));
        result.put("msg", answer.getString("msg"));
        if (StringUtils.isNotBlank(answer.getString("msg")) && !CodeUtil.RESP_INFO.containsKey(answer.getString("code"))) {
            CodeUtil.RESP_INFO.put(answer.getString("code"), answer.getString("msg"));
        }
        return result;
    }

    private static Map code(String code) {
        Map result = new HashMap();
        result.put("code", StringUtils.defaultIfBlank(code, FAILED));
        return result;
    }

    /** The server's JSON answer to the form (and the video file, if any); {"code": 0056} when it is not reached. */
    private static JSONObject post(String path, Map<String, String> form, File video) {
        String url = AppConfig.getProperty("faceIdcardLivedetect.url");
        if (StringUtils.isBlank(url)) {
            return JSON.parseObject("{\"code\":\"" + FAILED + "\"}");
        }
        MultipartEntityBuilder builder = MultipartEntityBuilder.create().setCharset(StandardCharsets.UTF_8);
        form.forEach((key, value) -> builder.addTextBody(key, StringUtils.defaultString(value), ContentType.create("text/plain", StandardCharsets.UTF_8)));
        if (video != null && video.exists()) {
            builder.addBinaryBody("video", video, ContentType.DEFAULT_BINARY, video.getName());
        }
        HttpPost post = new HttpPost(url.trim() + path);
        post.setEntity(builder.build());
        try (CloseableHttpClient client = HttpClients.createDefault(); CloseableHttpResponse response = client.execute(post)) {
            String answer = EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8);
            JSONObject json = PublicUtil.isJson(answer) ? JSON.parseObject(answer) : null;
            return json == null ? JSON.parseObject("{\"code\":\"" + FAILED + "\"}") : json;
        } catch (IOException | RuntimeException e) {
            LOGGER.error("face check {}", path, e);
            return JSON.parseObject("{\"code\":\"" + FAILED + "\"}");
        }
    }
}
