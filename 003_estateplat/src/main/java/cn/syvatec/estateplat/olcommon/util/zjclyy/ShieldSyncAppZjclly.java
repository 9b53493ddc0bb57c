/*
 * Wraps a set of HTTP POST endpoints of a remote service behind the shield SDK's BaseApp, which
 * this class extends. The constructor fills the inherited connection fields from AppConfig. Each
 * public method turns the caller's Map into a JSON object, filling in configured or fixed defaults
 * where a map value is blank. It then encodes the object as UTF-8 and sends it with the inherited
 * syncInvoke. Every call except getUnAuthToken first runs initSignStrategy, which attaches a token
 * when the service's sign strategy asks for one. Payloads that carry a caller token are logged
 * through withoutToken, so that value stays out of the logs.
 */
package cn.syvatec.estateplat.olcommon.util.zjclyy;

import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;
import com.iflytek.fsp.shield.java.sdk.enums.Method;
import com.iflytek.fsp.shield.java.sdk.http.ApiClient;
import com.iflytek.fsp.shield.java.sdk.http.BaseApp;
import com.iflytek.fsp.shield.java.sdk.model.ApiRequest;
import com.iflytek.fsp.shield.java.sdk.model.ApiResponse;
import com.iflytek.fsp.shield.java.sdk.model.ApiSignStrategy;
import com.iflytek.fsp.shield.java.sdk.model.ResultInfo;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Every public method returns the SDK response as it comes back, or null only when the body could
 * not be encoded, so callers must handle that null.
 */
public class ShieldSyncAppZjclly extends BaseApp {
    public static final Logger LOGGER = LoggerFactory.getLogger(ShieldSyncAppZjclly.class);

    /**
     * Fills the connection fields inherited from BaseApp. Construction fails with a
     * NumberFormatException when either port property is missing or not an integer, because
     * Integer.parseInt accepts neither null nor non-digit text. The stage is fixed to RELEASE, and
     * the device number, sign-strategy path and token path are fixed strings rather than
     * configuration.
     */
    public ShieldSyncAppZjclly() {
        //初始化
        apiClient = new ApiClient();
        apiClient.init();
        appId = AppConfig.getProperty("zjclyy.app.id");  //系统app id
        appSecret = AppConfig.getProperty("zjclyy.app.secret"); //系统appsecret
        host = AppConfig.getProperty("zjclyy.app.host");  //主机ip地址
        httpPort = Integer.parseInt(AppConfig.getProperty("zjclyy.app.http.port")); //http端口
        httpsPort = Integer.parseInt(AppConfig.getProperty("zjclyy.app.https.port")); //https端口
        stage = "RELEASE";
        publicKey = AppConfig.getProperty("zjclyy.app.public.key");  // 公钥

        //设备号,没有以 XXX 代替
        equipmentNo = "XXX";
        //获取签名策略 Url
        signStrategyUrl = "/getSignStrategy";
        //获取 Token Url
        tokenUrl = "/getTokenUrl";

        //不启用iCloud锁
        icloudlockEnabled = false;
    }

    /**
     * Asks the inherited getSignStrategy about the request path and acts only when the strategy's
     * sign type is exactly "token". It then fetches token info and copies the token value onto the
     * request only when the result code equals "000000". Any other code, or a null result, just
     * logs an error, and the caller still sends the request without a token. It must run before
     * syncInvoke for the token to go out.
     */
    private void initSignStrategy(ApiRequest apiRequest) {
        ApiSignStrategy apiSignStrategy = super.getSignStrategy(apiRequest.getPath());
        LOGGER.info("initSignStrategy判断是否需要token校验");
        if (null != apiSignStrategy && "token".equals(apiSignStrategy.getSignType())) {
            LOGGER.info("从token服务获取token信息");
            ResultInfo resultInfo = super.getTokenInfo(apiSignStrategy);
            LOGGER.info("initSignStrategy:{}", null != resultInfo ? resultInfo.getCode() : null);
            if (null != resultInfo && "000000".equals(resultInfo.getCode())) {
                apiRequest.setTokenValue(resultInfo.getData().getTokenValue());
            } else {
                LOGGER.error("获取token信息失败");
            }
        }
    }

    // 日志输出用,去掉token
    private static JSONObject withoutToken(JSONObject paramObj) {
        // Copies the top-level entries into a fresh object, so removing the key below leaves the
        // object that is actually sent untouched.
        JSONObject logObj = new JSONObject();
        logObj.putAll(paramObj);
        logObj.remove("token");
        return logObj;
    }

    /**
     * 枚举字典的指定模块/通用模块的对象数量
     */
    public ApiResponse querySummary(Map map) {
        JSONObject paramObj = new JSONObject();
        // Resolution pattern used throughout the class: take the formatted map value and fall back
        // to a configuration property when it is blank. For example, if typeCode formats to null,
        // "" or "   ", isBlank is true and the zjclyy.type.code property is sent instead.
        String typeCode = CommonUtil.formatEmptyValue(map.get("typeCode"));
        if (StringUtils.isBlank(typeCode)) {
            typeCode = AppConfig.getProperty("zjclyy.type.code");
        }
        paramObj.put("typeCode", typeCode);
        // Owner fields are copied raw from the map with no fallback, so a missing key puts a null
        // value into the object.
        paramObj.put("ownerId", map.get("qlrzjh"));
        paramObj.put("ownerName", map.get("qlrmc"));

        String useForm = CommonUtil.formatEmptyValue(map.get("useForm"));
        if (StringUtils.isBlank(useForm)) {
            useForm = AppConfig.getProperty("zjclyy.use.form");
        }
        String lvl = CommonUtil.formatEmptyValue(map.get("lvl"));
        if (StringUtils.isBlank(lvl)) {
            lvl = AppConfig.getProperty("zjclyy.lvl");
        }
        String isLegalAuth = CommonUtil.formatEmptyValue(map.get("isLegalAuth"));
        if (StringUtils.isBlank(isLegalAuth)) {
            isLegalAuth = AppConfig.getProperty("zjclyy.is.legal.auth");
        }
        paramObj.put("useForm", useForm);
        paramObj.put("lvl", lvl);
        paramObj.put("isLegalAuth", isLegalAuth);
        byte[] requestBody = null;
        try {
            LOGGER.info("ShieldSyncAppZjclly.querySummary:{}", paramObj);
            // The Java platform guarantees UTF-8 support, so this catch and the null return below
            // are not expected to be reached in practice.
            requestBody = JSONObject.toJSONString(paramObj).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            LOGGER.error("ShieldSyncAppZjclly.querySummary:{}", e);
        }
        if (requestBody != null) {
            // All six endpoints share this versioned path prefix, so a change of service version
            // means editing every request path.
            ApiRequest apiRequest = new ApiRequest("HTTP", Method.POST, "/api-0.8.20/zzwk-service/currency/querySummary", 1, "1");
            initSignStrategy(apiRequest);
            apiRequest.setBody(requestBody);
            ApiResponse apiResponse = this.syncInvoke(apiRequest);
            return apiResponse;
        }
        return null;
    }

    /**
     * 获取一定条件下的获取对应的唯一口令
     */
    public ApiResponse getUnAuthToken(Map map) {
        JSONObject paramObj = new JSONObject();
        // When the map value is blank, card type defaults to the literal "1" rather than to a
        // configuration property.
        String applyCardType = CommonUtil.formatEmptyValue(map.get("qlrsfzjzl"));
        if (StringUtils.isBlank(applyCardType)) {
            applyCardType = "1";
        }
        paramObj.put("applyCardType", applyCardType);
        paramObj.put("applyId", map.get("qlrzjh"));
        paramObj.put("applyName", map.get("qlrmc"));
        paramObj.put("applyPhone", map.get("qlrlxdh"));
        String isApp = CommonUtil.formatEmptyValue(map.get("isApp"));
        if (StringUtils.isBlank(isApp)) {
            isApp = AppConfig.getProperty("zjclyy.is.app");
        }
        paramObj.put("isApp", isApp);
        paramObj.put("styleCode", map.get("styleCode"));
        paramObj.put("infoCode", map.get("infoCode"));
        byte[] requestBody = null;
        try {
            LOGGER.info("ShieldSyncAppZjclly.getUnAuthToken:{}", paramObj);
            requestBody = JSONObject.toJSONString(paramObj).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            LOGGER.error("ShieldSyncAppZjclly.getUnAuthToken:{}", e);
        }
        if (requestBody != null) {
            // Unlike the other methods, this one makes no initSignStrategy call, so the request
            // carries no token value from the sign-strategy step.
            ApiRequest apiRequest = new ApiRequest("HTTP", Method.POST, "/api-0.8.20/zzwk-service/criterion/getUnAuthToken", 1, "1");
            apiRequest.setBody(requestBody);
            ApiResponse apiResponse = this.syncInvoke(apiRequest);
            return apiResponse;
        }
        return null;
    }

    /**
     * 根据材料id下载材料
     */
    public ApiResponse materialDownload(Map map) {
        JSONObject paramObj = new JSONObject();
        paramObj.put("token", map.get("token"));
        paramObj.put("id", map.get("id"));
        String format = CommonUtil.formatEmptyValue(map.get("format"));
        if (StringUtils.isBlank(format)) {
            format = AppConfig.getProperty("zjclyy.format");
        }
        paramObj.put("format", format);
        paramObj.put("areaCode", map.get("areaCode"));
        paramObj.put("type", map.get("type"));
        paramObj.put("thirdOrderNo", map.get("thirdOrderNo"));
        paramObj.put("itemName", map.get("itemName"));
        paramObj.put("itemCode", map.get("itemCode"));

        byte[] requestBody = null;
        try {
            // The caller's token is in the payload, so only the token-free copy is logged.
            LOGGER.info("ShieldSyncAppZjclly.materialDownload:{}", withoutToken(paramObj));
            requestBody = JSONObject.toJSONString(paramObj).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            LOGGER.error("ShieldSyncAppZjclly.materialDownload:{}", e);
        }
        if (requestBody != null) {
            ApiRequest apiRequest = new ApiRequest("HTTP", Method.POST, "/api-0.8.20/zzwk-service/currency/materialDownload", 1, "1");
            initSignStrategy(apiRequest);
            apiRequest.setBody(requestBody);
            ApiResponse apiResponse = this.syncInvoke(apiRequest);
            return apiResponse;
        }
        return null;
    }

    /**
     * 查询获取材料
     */
    public ApiResponse queryMaterial(Map map) {
        JSONObject paramObj = new JSONObject();
        paramObj.put("token", map.get("token"));
        // Here typeCode is passed through raw, with none of the configuration fallback that
        // querySummary applies.
        paramObj.put("typeCode", map.get("typeCode"));
        String personName = CommonUtil.formatEmptyValue(map.get("personName"));
        if (StringUtils.isBlank(personName)) {
            personName = AppConfig.getProperty("zjclyy.person.name");
        }
        String personPhone = CommonUtil.formatEmptyValue(map.get("personPhone"));
        if (StringUtils.isBlank(personPhone)) {
            personPhone = AppConfig.getProperty("zjclyy.person.phone");
        }
        String userRange = CommonUtil.formatEmptyValue(map.get("userRange"));
        if (StringUtils.isBlank(userRange)) {
            userRange = AppConfig.getProperty("zjclyy.use.range");
        }
        paramObj.put("personName", personName);
        paramObj.put("personPhone", personPhone);
        paramObj.put("userRange", userRange);
        String useForm = CommonUtil.formatEmptyValue(map.get("useForm"));
        if (StringUtils.isBlank(useForm)) {
            useForm = AppConfig.getProperty("zjclyy.use.form");
        }
        String lvl = CommonUtil.formatEmptyValue(map.get("lvl"));
        if (StringUtils.isBlank(lvl)) {
            lvl = AppConfig.getProperty("zjclyy.lvl");
        }
        String isLegalAuth = CommonUtil.formatEmptyValue(map.get("isLegalAuth"));
        if (StringUtils.isBlank(isLegalAuth)) {
            isLegalAuth = AppConfig.getProperty("zjclyy.is.legal.auth");
        }
        paramObj.put("useForm", useForm);
        // When blank, maxNum is sent as the string "20", not as a JSON number.
        String maxNum = CommonUtil.formatEmptyValue(map.get("maxNum"));
        if (StringUtils.isBlank(maxNum)) {
            maxNum = "20";
        }
        paramObj.put("maxNum", maxNum);
        paramObj.put("lvl", lvl);
        // isGb has no default and is sent exactly as the map holds it.
        paramObj.put("isGb", map.get("isGb"));
        paramObj.put("isLegalAuth", isLegalAuth);
        paramObj.put("thirdOrderNo", map.get("thirdOrderNo"));
        paramObj.put("itemName", map.get("itemName"));
        paramObj.put("itemCode", map.get("itemCode"));
        byte[] requestBody = null;
        try {
            LOGGER.info("ShieldSyncAppZjclly.queryMaterial:{}", withoutToken(paramObj));
            requestBody = JSONObject.toJSONString(paramObj).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            LOGGER.error("ShieldSyncAppZjclly.queryMaterial:{}", e);
        }
        if (requestBody != null) {
            ApiRequest apiRequest = new ApiRequest("HTTP", Method.POST, "/api-0.8.20/zzwk-service/currency/queryMaterial", 1, "1");
            initSignStrategy(apiRequest);
            apiRequest.setBody(requestBody);
            ApiResponse apiResponse = this.syncInvoke(apiRequest);
            return apiResponse;
        }
        return null;
    }

    /**
     * Forwards the four paging and query values unchanged, with no defaults. fastjson's
     * toJSONString drops null-valued entries by default, so a key absent from the map is left out
     * of the body entirely rather than sent as null.
     */
    public ApiResponse getMaterialStyle(Map map) {
        byte[] requestBody = null;
        JSONObject paramObj = new JSONObject();
        paramObj.put("typeName", map.get("typeName"));
        paramObj.put("pageSize", map.get("pageSize"));
        paramObj.put("currentPageNo", map.get("currentPageNo"));
        paramObj.put("queryType", map.get("queryType"));
        try {
            LOGGER.info("ShieldSyncAppZjclly.getMaterialStyle:{}", paramObj);
            requestBody = JSONObject.toJSONString(paramObj).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            LOGGER.error("ShieldSyncAppZjclly.getMaterialStyle:{}", e);
        }
        if (requestBody != null) {
            ApiRequest apiRequest = new ApiRequest("HTTP", Method.POST, "/api-0.8.20/zzwk-service/materialService/getMaterialStyle", 1, "1");
            initSignStrategy(apiRequest);
            apiRequest.setBody(requestBody);
            ApiResponse apiResponse = this.syncInvoke(apiRequest);
            return apiResponse;
        }
        return null;
    }

    /**
     * Sends only the caller's token, so the logged copy prints as an empty object.
     */
    public ApiResponse getToken(Map map) {
        byte[] requestBody = null;
        JSONObject paramObj = new JSONObject();
        paramObj.put("token", map.get("token"));
        try {
            LOGGER.info("ShieldSyncAppZjclly.getToken:{}", withoutToken(paramObj));
            requestBody = JSONObject.toJSONString(paramObj).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            LOGGER.error("ShieldSyncAppZjclly.getToken:{}", e);
        }
        if (requestBody != null) {
            ApiRequest apiRequest = new ApiRequest("HTTP", Method.POST, "/api-0.8.20/zzwk-service/criterion/getToken", 1, "1");
            initSignStrategy(apiRequest);
            apiRequest.setBody(requestBody);
            ApiResponse apiResponse = this.syncInvoke(apiRequest);
            return apiResponse;
        }
        return null;
    }
}
