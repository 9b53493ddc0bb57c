/*
 * Fills BaseApp's inherited gateway fields from settings when built, then sends one POST query
 * whose JSON body comes from a caller's map, through the inherited syncInvoke.
 */
package cn.syvatec.estateplat.olcommon.util.bdcdjzzxx;

import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;
import com.iflytek.fsp.shield.java.sdk.enums.Method;
import com.iflytek.fsp.shield.java.sdk.http.ApiClient;
import com.iflytek.fsp.shield.java.sdk.http.BaseApp;
import com.iflytek.fsp.shield.java.sdk.model.ApiRequest;
import com.iflytek.fsp.shield.java.sdk.model.ApiResponse;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Client of Bengbu's e-licence gateway (蚌埠电子证照): the licences of a holder by their kind, POSTed as JSON through
 * the shield gateway at the settings bengbu.djzzxx.app.* (its host and ports).
 */
public class ShieldSyncAppBengbuDjzzxx extends BaseApp implements Serializable {
    private static final Logger LOGGER = LoggerFactory.getLogger(ShieldSyncAppBengbuDjzzxx.class);

    public ShieldSyncAppBengbuDjzzxx() {
        apiClient = new ApiClient();
        apiClient.init();
        appId = AppConfig.getProperty("bengbu.djzzxx.app.id");
        appSecret = AppConfig.getProperty("bengbu.djzzxx.app.secret");
        host = AppConfig.getProperty("bengbu.djzzxx.app.host");
        // Blank port settings fall back to 80 and 443; a non-numeric one throws
        // NumberFormatException and no client is built.
        httpPort = Integer.parseInt(StringUtils.defaultIfBlank(AppConfig.getProperty("bengbu.djzzxx.app.http.port"), "80"));
        httpsPort = Integer.parseInt(StringUtils.defaultIfBlank(AppConfig.getProperty("bengbu.djzzxx.app.https.port"), "443"));
        // These values are fixed here rather than read from settings, so changing them means
        // changing this code.
        stage = "RELEASE";
        publicKey = AppConfig.getProperty("bengbu.djzzxx.app.public.key");
        equipmentNo = "XXX";
        signStrategyUrl = "/getSignStrategy";
        tokenUrl = "/getTokenUrl";
        icloudlockEnabled = false;
    }

    /**
     * 按证照类型和持证主体查询电子证照: the holder's number (qlrzjh), the licence's kind (styleCode, else the setting
     * bengbu.djzzxx.style.code) and number (infoCode).
     */
    public ApiResponse queryCertByStyleCodeAndOwnerId(Map queryMap) {
        JSONObject paramObj = new JSONObject();
        // A blank styleCode, as CommonUtil.formatEmptyValue returns it, is replaced by the setting
        // bengbu.djzzxx.style.code.
        String styleCode = CommonUtil.formatEmptyValue(queryMap.get("styleCode"));
        paramObj.put("styleCode", StringUtils.isNotBlank(styleCode) ? styleCode : AppConfig.getProperty("bengbu.djzzxx.style.code"));
        // ownerId and infoCode go as given; fastjson leaves null entries out of the JSON by
        // default, so a missing key drops that field.
        paramObj.put("ownerId", queryMap.get("qlrzjh"));
        paramObj.put("infoCode", queryMap.get("infoCode"));
        // The logged parameters include the holder's identity number.
        LOGGER.info("ShieldSyncAppBengbuDjzzxx.queryCertByStyleCodeAndOwnerId:{}", paramObj);
        ApiRequest apiRequest = new ApiRequest("HTTP", Method.POST, "/api/queryCertByStyleCodeAndOwnerId", 1, "1");
        // The body goes as UTF-8 bytes, and the gateway's response is returned as it comes, with
        // no status check here.
        apiRequest.setBody(paramObj.toJSONString().getBytes(StandardCharsets.UTF_8));
        return syncInvoke(apiRequest);
    }
}
