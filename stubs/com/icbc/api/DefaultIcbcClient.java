package com.icbc.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

/**
 * Stand-in for the ICBC API SDK's gateway client (the SDK is not on an open registry), as 003_estateplat's
 * HuaNanIcbcBankPayServiceImpl calls it: the request (app id, message id, its business content) is posted as JSON to
 * the request's service address (setting huanan.pay.serviceurl, the gateway's stand-in PayMentStandIn /icbc/consumepurchase),
 * and the gateway's response_biz_content is read into the request's answer. The bank's signature is not made; no
 * address or no answer: IcbcApiException.
 */
public class DefaultIcbcClient {

    private final String appId;
    private final String signType;

    public DefaultIcbcClient(String appId, String signType, String privateKey, String apigwPublicKey) {
        this.appId = appId;
        this.signType = signType;
    }

    public <T extends IcbcResponse> T execute(AbstractIcbcRequest<T> request, String msgId) throws IcbcApiException {
        if (request.getServiceUrl() == null || request.getServiceUrl().isEmpty()) {
            throw new IcbcApiException("no service url");
        }
        JSONObject body = new JSONObject();
        body.put("app_id", appId);
        body.put("msg_id", msgId);
        body.put("sign_type", signType);
        body.put("biz_content", request.getBizContent());
        try {
            HttpRequest post = HttpRequest.newBuilder(URI.create(request.getServiceUrl())).header("Content-Type", "application/json;charset=UTF-8")
                    .POST(HttpRequest.BodyPublishers.ofString(JSON.toJSONString(body))).build();
            HttpResponse<String> answer = HttpClient.newHttpClient().send(post, HttpResponse.BodyHandlers.ofString());
            JSONObject content = answer.statusCode() == 200 ? JSON.parseObject(answer.body()).getJSONObject("response_biz_content") : null;
            if (content == null) {
                throw new IcbcApiException("gateway answered " + answer.statusCode());
            }
            T response = content.toJavaObject(request.getResponseClass());
            response.setReturnCode(content.getIntValue("return_code"));
            response.setReturnMsg(content.getString("return_msg"));
            return response;
        } catch (IOException | RuntimeException e) {
            throw new IcbcApiException(e.getMessage());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IcbcApiException(e.getMessage());
        }
    }
}
