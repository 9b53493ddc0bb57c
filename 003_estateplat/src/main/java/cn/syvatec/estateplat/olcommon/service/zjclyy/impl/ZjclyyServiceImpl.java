/*
 * Sends POST requests to a fixed set of remote endpoints through a gateway client inherited from
 * BaseApp. The constructor fills the inherited connection and signing fields once, and every call
 * on the instance relies on them. Each public method builds an ApiRequest for one hard-coded path
 * and runs initSignStrategy, which may attach a token. It then sets the body and the two form
 * parameter sets and sends the request with syncInvoke. Methods that take byte arrays use the
 * caller's form parameters, while methods that take a Map read the body from its "body" entry and
 * send empty form parameters.
 */
package cn.syvatec.estateplat.olcommon.service.zjclyy.impl;

import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.alibaba.fastjson.JSON;
import com.iflytek.fsp.shield.java.sdk.enums.Method;
import com.iflytek.fsp.shield.java.sdk.http.ApiClient;
import com.iflytek.fsp.shield.java.sdk.http.BaseApp;
import com.iflytek.fsp.shield.java.sdk.model.ApiRequest;
import com.iflytek.fsp.shield.java.sdk.model.ApiResponse;
import com.iflytek.fsp.shield.java.sdk.model.ApiSignStrategy;
import com.iflytek.fsp.shield.java.sdk.model.MultiValueAbleHttpParams;
import com.iflytek.fsp.shield.java.sdk.model.ResultInfo;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The apiClient, the configuration fields, getSignStrategy, getTokenInfo and syncInvoke all come
 * from BaseApp, so the public methods use this instance's inherited state rather than their own
 * fields.
 */
public class ZjclyyServiceImpl extends BaseApp {
    public static final Logger LOGGER = LoggerFactory.getLogger(ZjclyyServiceImpl.class);

    /**
     * The client is created and initialised before the fields are assigned, and each new instance
     * repeats this setup, so per-call methods never configure the connection themselves.
     */
    public ZjclyyServiceImpl(){
         apiClient = new ApiClient();
         apiClient.init();
         appId = "YOUR_APP_ID";
         appSecret = "YOUR_APP_SECRET";
         host = "10.13.254.187";
         httpPort = 8800;
         httpsPort = 443;
         stage = "RELEASE";
         publicKey = "305C300D06092A864886F70D0101010500034B0030480241008B42E79F64E5D3FB3A55ECF98C43222C1C7BDE5A72EE52FFD5E1F2B349F7F934CAE407EE03D326D3496C7DC8B30975FC035170C0F1B928A9A53D9A97CA4C2FB90203010001";
         equipmentNo = "XXX";
         signStrategyUrl = "/getSignStrategy";
         tokenUrl = "/getTokenUrl";
         publicKey = "305C300D06092A864886F70D0101010500034B0030480241008B42E79F64E5D3FB3A55ECF98C43222C1C7BDE5A72EE52FFD5E1F2B349F7F934CAE407EE03D326D3496C7DC8B30975FC035170C0F1B928A9A53D9A97CA4C2FB90203010001";
         icloudlockEnabled = false;
    }

    /**
     * 设置请求的签名策略
     */
    private void initSignStrategy(ApiRequest apiRequest) {

        // 根据请求的url，获取请求对应的签名策略
        ApiSignStrategy signStrategy =super.getSignStrategy(apiRequest.getPath());

        //签名类型为token时，从token服务获取token
        LOGGER.info("判断是否需要token校验");
        // A token is fetched only when the strategy's sign type is exactly "token". A null
        // strategy or any other sign type leaves the request unchanged, and it is then sent
        // without a token value.
        if(null != signStrategy && "token".equals(signStrategy.getSignType())) {
            LOGGER.info("从token服务获取token信息");
            ResultInfo resultInfo =  super.getTokenInfo(signStrategy);
            LOGGER.info("initSignStrategy:{}", JSON.toJSONString(resultInfo));
            // A null result or any code other than "000000" counts as failure. The token is then
            // left unset and only an error is logged, so the request is still sent and the caller
            // sees the problem only in the gateway's response.
            if (null != resultInfo && "000000".equals(resultInfo.getCode())) {
                apiRequest.setTokenValue(resultInfo.getData().getTokenValue());
            } else {
                LOGGER.error("获取token信息失败");
            }
        }
    }

    /**
     * querySummary
     * @param body
     */
    public ApiResponse querySummary(byte[] body,  MultiValueAbleHttpParams<String> formParams, MultiValueAbleHttpParams<Object> multiFormParams){
        
        //接口协议HTTP HTTPS WS或WSS HTTPS WSS为加密协议,接口方式GET POST PUT等等,接口地址,调用类型
        ApiRequest apiRequest = new ApiRequest("HTTP", Method.POST, "/api-0.8.20/zzwk-service/currency/querySummary", 1, "1");
        
        // The strategy is looked up by this request's path, so each endpoint can need a token or
        // not on its own terms. The lookup and any token fetch happen on every call, before the
        // body is attached and the request is sent.
        initSignStrategy(apiRequest);
        //消息体(业务真正数据,使用post)
        apiRequest.setBody(body);
        //query或form参数
        apiRequest.setFormParams(formParams);
        //multipart/form-data
        apiRequest.setMultiFormParams(multiFormParams);
    
        // Blocks until the gateway answers and returns its ApiResponse unchanged; no status or
        // code is checked here.
        return syncInvoke(apiRequest);
    }

    /**
     * getUnAuthToken
     * @param json
     */
    public ApiResponse getUnAuthToken(Map json){
        //消息体(业务真正数据,使用post)
        byte[] body = PublicUtil.getBeanByJsonObj(json.get("body"), byte[].class);

        //query或form参数
        MultiValueAbleHttpParams<String> formParams = new MultiValueAbleHttpParams<>();
        //multipart/form-data
        MultiValueAbleHttpParams<Object> multiFormParams = new MultiValueAbleHttpParams<>();

        //接口协议HTTP HTTPS WS或WSS HTTPS WSS为加密协议,接口方式GET POST PUT等等,接口地址,调用类型
        ApiRequest apiRequest = new ApiRequest("HTTP", Method.POST, "/api-0.8.20/zzwk-service/criterion/getUnAuthToken", 1, "1");

        // The body comes from the map's "body" entry, converted to bytes by PublicUtil, and both
        // form parameter sets are empty. Only the body carries data, unlike querySummary, where
        // the caller supplies the form parameters.
        initSignStrategy(apiRequest);
        //消息体(业务真正数据,使用post)
        apiRequest.setBody(body);
        //query或form参数
        apiRequest.setFormParams(formParams);
        //multipart/form-data
        apiRequest.setMultiFormParams(multiFormParams);

        return syncInvoke(apiRequest);
    }

    /**
     * materialDownload
     * @param body
     */
    public ApiResponse materialDownload(byte[] body,  MultiValueAbleHttpParams<String> formParams, MultiValueAbleHttpParams<Object> multiFormParams){
        
        //接口协议HTTP HTTPS WS或WSS HTTPS WSS为加密协议,接口方式GET POST PUT等等,接口地址,调用类型
        ApiRequest apiRequest = new ApiRequest("HTTP", Method.POST, "/api-0.8.20/zzwk-service/currency/materialDownload", 1, "1");
        
        // Differs from querySummary only in path; the caller's body and both form parameter sets
        // are attached exactly as given.
        initSignStrategy(apiRequest);
        //消息体(业务真正数据,使用post)
        apiRequest.setBody(body);
        //query或form参数
        apiRequest.setFormParams(formParams);
        //multipart/form-data
        apiRequest.setMultiFormParams(multiFormParams);
    
        return syncInvoke(apiRequest);
    }

    /**
     * queryMaterial
     * @param body
     */
    public ApiResponse queryMaterial(byte[] body,  MultiValueAbleHttpParams<String> formParams, MultiValueAbleHttpParams<Object> multiFormParams){
        
        //接口协议HTTP HTTPS WS或WSS HTTPS WSS为加密协议,接口方式GET POST PUT等等,接口地址,调用类型
        ApiRequest apiRequest = new ApiRequest("HTTP", Method.POST, "/api-0.8.20/zzwk-service/currency/queryMaterial", 1, "1");
        
        // Differs from materialDownload only in path, and follows the same token, body and form
        // parameter steps.
        initSignStrategy(apiRequest);
        //消息体(业务真正数据,使用post)
        apiRequest.setBody(body);
        //query或form参数
        apiRequest.setFormParams(formParams);
        //multipart/form-data
        apiRequest.setMultiFormParams(multiFormParams);
    
        return syncInvoke(apiRequest);
    }

    /**
     * getMaterialStyle
     * @param json
     */
    public ApiResponse getMaterialStyle(Map json ){
        //消息体(业务真正数据,使用post)
        byte[] body = PublicUtil.getBeanByJsonObj(json.get("body"), byte[].class);
        //query或form参数
        MultiValueAbleHttpParams<String> formParams = new MultiValueAbleHttpParams<>();
        //multipart/form-data
        MultiValueAbleHttpParams<Object> multiFormParams = new MultiValueAbleHttpParams<>();

        //接口协议HTTP HTTPS WS或WSS HTTPS WSS为加密协议,接口方式GET POST PUT等等,接口地址,调用类型
        ApiRequest apiRequest = new ApiRequest("HTTP", Method.POST, "/api-0.8.20/zzwk-service/materialService/getMaterialStyle", 1, "1");

        // Built the same way as getUnAuthToken, from the map's "body" entry with empty form
        // parameters; only the path differs.
        initSignStrategy(apiRequest);
        //消息体(业务真正数据,使用post)
        apiRequest.setBody(body);
        //query或form参数
        apiRequest.setFormParams(formParams);
        //multipart/form-data
        apiRequest.setMultiFormParams(multiFormParams);
        // The response is kept in a local variable instead of being returned directly so that it
        // can be logged first.
        ApiResponse apiResponse= syncInvoke(apiRequest);

        // The whole response object is serialized to JSON for the log, which makes this the only
        // endpoint whose reply is logged.
        LOGGER.info("getMaterialStyle:{}", JSON.toJSONString(apiResponse));

        return apiResponse;
    }

    /**
     * getToken
     * @param json
     */
    public ApiResponse getToken(Map json){
        //消息体(业务真正数据,使用post)
        byte[] body = PublicUtil.getBeanByJsonObj(json.get("body"), byte[].class);

        //query或form参数
        MultiValueAbleHttpParams<String> formParams = new MultiValueAbleHttpParams<>();
        //multipart/form-data
        MultiValueAbleHttpParams<Object> multiFormParams = new MultiValueAbleHttpParams<>();

        //接口协议HTTP HTTPS WS或WSS HTTPS WSS为加密协议,接口方式GET POST PUT等等,接口地址,调用类型
        ApiRequest apiRequest = new ApiRequest("HTTP", Method.POST, "/api-0.8.20/zzwk-service/criterion/getToken", 1, "1");

        // Any token this call returns goes back to the caller only; initSignStrategy does not use
        // it and keeps getting tokens through the inherited token lookup.
        initSignStrategy(apiRequest);
        //消息体(业务真正数据,使用post)
        apiRequest.setBody(body);
        //query或form参数
        apiRequest.setFormParams(formParams);
        //multipart/form-data
        apiRequest.setMultiFormParams(multiFormParams);

        return syncInvoke(apiRequest);
    }

}
