/*
 * Calls the shield gateway's queryCertByStyleCodeAndOwnerId API, which looks up electronic
 * certificates by certificate type and holder, through the BaseApp client of the iflytek shield
 * SDK. The constructor fills in BaseApp's connection settings. PostQuery builds a POST request,
 * lets initSignStrategy attach a token when the path's sign strategy asks for one, and sends the
 * ResponseDzzzXz as a UTF-8 JSON body.
 */
package cn.syvatec.estateplat.olcommon.controller;

import cn.syvatec.estateplat.olcommon.entity.etl.Resquest.Response.ResponseDzzzXz;
import cn.syvatec.estateplat.olcommon.util.zjclyy.ShieldSyncAppZjclly;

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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ShieldSyncAppQuery extends BaseApp {

    public static final Logger LOGGER = LoggerFactory.getLogger(ShieldSyncAppZjclly.class);

    public ShieldSyncAppQuery() {
        this.apiClient = new ApiClient();
        this.apiClient.init();

        this.appId = "YOUR_APP_ID";
        this.appSecret = "YOUR_APP_SECRET";

        // Only the host is read from configuration. The ports, stage, sign-strategy and token
        // paths, and public key are fixed here.
        this.host = AppConfig.getProperty("bzdzzzcx.app.host");
        this.httpPort = 4989;
        this.httpsPort = 443;
        this.stage = "RELEASE";
        this.equipmentNo = "XXX";
        this.signStrategyUrl = "/getSignStrategy";
        this.tokenUrl = "/getTokenUrl";
        this.publicKey = "305C300D06092A864886F70D0101010500034B0030480241009D696A4638263BCFAAA04A17D8084AD5437E19C42F391377A0D6991D4E8EF20159D2729C7C8FBEA22891EA4445F7804F46894E3CB8129C96EF4647D67CFC735F0203010001";
        this.icloudlockEnabled = false;
    }

    private void initSignStrategy(ApiRequest apiRequest) {
        // The strategy is looked up by request path. When it is absent or its type is not token,
        // the request goes out with no token value.
        ApiSignStrategy signStrategy = super.getSignStrategy(apiRequest.getPath());
        if (null != signStrategy) {
            if ("token".equals(signStrategy.getSignType())) {
                ResultInfo resultInfo = super.getTokenInfo(signStrategy);
                // On any reply other than 000000 the failure is only logged, and the request is
                // still sent without a token.
                if (null != resultInfo && ("000000").equals(resultInfo.getCode())) {//000000 为成功响应
                    apiRequest.setTokenValue(resultInfo.getData().getTokenValue());
                } else {
                    LOGGER.error("获取token信息失败");
                }
            }
        }
    }


    /**
     * 按证照类型和持证主体查询电子证照
     */
    public ApiResponse PostQuery(ResponseDzzzXz responseDzzzXz) {
        String path = "/api/queryCertByStyleCodeAndOwnerId";

        ApiRequest apiRequest = new ApiRequest("HTTP", Method.POST, path, 1, "1");
        this.initSignStrategy(apiRequest);
        byte[] body = null;
        try {
            LOGGER.info("ShieldSyncAppZjclly.querySummary:{}", JSONObject.toJSONString(responseDzzzXz));
            body = JSONObject.toJSONString(responseDzzzXz).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            LOGGER.error("ShieldSyncAppZjclly.querySummary:{}", e);
        }
        apiRequest.setBody(body);
        // A null body means the encoding step failed, so null is returned without calling the
        // gateway. Otherwise the gateway's ApiResponse is returned as is.
        if (body != null) {
            return this.syncInvoke(apiRequest);
        }
        return null;
    }


}
