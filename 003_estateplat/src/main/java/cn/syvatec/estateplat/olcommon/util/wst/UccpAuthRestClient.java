/*
 * Client for a remote face-verification REST service, exposed as an eagerly created singleton on
 * top of the SDK's ApacheHttpClient. The private constructor reads the app key, secret and host
 * from AppConfig, sets up TLS with the JVM's default trust store and a hostname verifier, and then
 * calls init, which every request method depends on. Two methods post form requests to the token
 * path with different mode codes. accessCheck posts to the result path and, when verification
 * passed, replaces the response data with the SM4-decrypted subject.
 */
package cn.syvatec.estateplat.olcommon.util.wst;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;
import com.iflytek.uccp.auth.sdk.client.ApacheHttpClient;
import com.iflytek.uccp.auth.sdk.enums.HttpMethod;
import com.iflytek.uccp.auth.sdk.enums.ParamPosition;
import com.iflytek.uccp.auth.sdk.enums.Scheme;
import com.iflytek.uccp.auth.sdk.model.ApiRequest;
import com.iflytek.uccp.auth.sdk.model.ApiResponse;
import com.iflytek.uccp.auth.sdk.model.ErrorMsg;
import com.iflytek.uccp.auth.sdk.model.HttpClientBuilderParams;
import com.iflytek.uccp.auth.sdk.model.RespData;
import com.iflytek.uccp.auth.sdk.util.sm4.SM4Utils;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ssl.DefaultHostnameVerifier;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UccpAuthRestClient extends ApacheHttpClient {

    private static final Logger LOGGER = LoggerFactory.getLogger(UccpAuthRestClient.class);

    /**
     * Built during class initialisation. An exception from the constructor therefore surfaces as
     * ExceptionInInitializerError, and later uses of the class fail.
     */
    private static UccpAuthRestClient instance = new UccpAuthRestClient();

    public static UccpAuthRestClient getInstance() {
        return instance;
    }

    /**
     * Always HTTPS here, so the TLS branch in the constructor always runs.
     */
    private Scheme scheme = Scheme.HTTPS;
    /**
     * Read once at construction; appSecret also serves as the SM4 key in accessCheck.
     */
    private String appKey = AppConfig.getProperty("dt.uccp.appkey");
    private String appSecret = AppConfig.getProperty("dt.uccp.appsecret");

    private String host = AppConfig.getProperty("dt.uccp.service.url");
    /**
     * Request paths below are resolved against host plus this context path, as passed to the
     * builder params.
     */
    private String contextPath = "/uccp-auth-rest";
    private String fvTokenPath = "/v1/faceVerify/getFaceToken";
    private String faceResultPath = "/v1/faceVerify/accessCheck";

    private UccpAuthRestClient() {

        LOGGER.info("appKey:{},scheme:{},host:{},contextPath:{}", appKey, scheme, host, contextPath);

        HttpClientBuilderParams httpClientBuilderParams = new HttpClientBuilderParams();
        httpClientBuilderParams.setAppKey(appKey);
        httpClientBuilderParams.setAppSecret(appSecret);
        httpClientBuilderParams.setScheme(scheme);
        httpClientBuilderParams.setHost(host);
        httpClientBuilderParams.setContextPath(contextPath);

        if (scheme == Scheme.HTTPS) {
            X509TrustManager xtm = null;
            // ✲ 服务器身份验证： SSLContext中初始化信任库 KeyStore ✲
            SSLContext sslContext = null;
            try {
                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory load the JVM's default trust store.
                trustManagerFactory.init((KeyStore) null);
                // The first X509 trust manager found both backs the SSL context and is handed to
                // the builder on its own.
                for (TrustManager trustManager : trustManagerFactory.getTrustManagers()) {
                    if (trustManager instanceof X509TrustManager) {
                        xtm = (X509TrustManager) trustManager;
                        break;
                    }
                }
                sslContext = SSLContext.getInstance("SSL");
                // Only the trust side is set; null key managers leave the key side to the
                // provider's defaults.
                sslContext.init(null, new TrustManager[] { xtm}, new SecureRandom());
            } catch (NoSuchAlgorithmException e) {
                // Each checked setup error is rethrown unchecked, which aborts construction of the
                // singleton.
                throw new RuntimeException(e);
            } catch (KeyStoreException e) {
                throw new RuntimeException(e);
            } catch (KeyManagementException e) {
                throw new RuntimeException(e);
            }

            // Checks the server certificate's names against the requested host.
            HostnameVerifier hostnameVerifier = new DefaultHostnameVerifier();

            httpClientBuilderParams.setSslSocketFactory(sslContext.getSocketFactory());
            httpClientBuilderParams.setX509TrustManager(xtm);
            httpClientBuilderParams.setHostnameVerifier(hostnameVerifier);
        }
        // Must run last, once every builder parameter, including the TLS settings, is in place.
        super.init(httpClientBuilderParams);
    }

    /**
     * 获取token
     * @param token 核验token
     * @param isApp 是否为app上传，为小程序，公众号等上传时，值均设置为false
     * @return
     */
    public RespData<Object> getFaceTokenByToken(String token, boolean isApp) {
        ApiRequest request = new ApiRequest(HttpMethod.POST_FORM, fvTokenPath);
        request.addParam("token", token, ParamPosition.BODY, true);
        // The token flow sends mode 00, while getFaceTokenByCredentNo sends mode 02.
        request.addParam("mode", "00", ParamPosition.BODY, true);
        // isApp is sent as the string true or false, never omitted.
        if (isApp) {
            request.addParam("isApp", "true", ParamPosition.BODY, true);
        } else {
            request.addParam("isApp", "false", ParamPosition.BODY, true);
        }
        // Blocks until the SDK returns, and the whole response is logged as JSON before its body
        // is parsed.
        ApiResponse apiResponse = sendSyncRequest(request);
        LOGGER.info("HTTP请求返回：" + JSON.toJSONString(apiResponse));
        RespData respData = apiResponse.parseBody();
        LOGGER.info("respData：" + JSON.toJSONString(respData));
        return respData;
    }

    /**
     * 获取token
     * @param credentNo 身份证号号码
     * @param userName 用户名
     * @param isApp 是否为app上传，为小程序，公众号等上传时，值均设置为false
     * @return
     */
    public RespData<Object> getFaceTokenByCredentNo(String credentNo, String userName, boolean isApp) {
        ApiRequest request = new ApiRequest(HttpMethod.POST_FORM, fvTokenPath);
        request.addParam("credentNo", credentNo, ParamPosition.BODY, true);
        request.addParam("userName", userName, ParamPosition.BODY, true);
        // Uses the same token path as getFaceTokenByToken, but identifies the person by id number
        // and name instead of a token.
        request.addParam("mode", "02", ParamPosition.BODY, true);
        if (isApp) {
            request.addParam("isApp", "true", ParamPosition.BODY, true);
        } else {
            request.addParam("isApp", "false", ParamPosition.BODY, true);
        }
        ApiResponse apiResponse = sendSyncRequest(request);
        LOGGER.info("HTTP请求返回：" + JSON.toJSONString(apiResponse));

        // Unlike the token variant, the parsed body is returned without being logged.
        RespData respData = apiResponse.parseBody();
        return respData;
    }

    /**
     * 查询核验结果，核验通过时将解密后的身份证号放入data
     * @param accessToken 核验结果的核验标识
     * @return
     */
    public RespData<Object> accessCheck(String accessToken) {
        ApiRequest request = new ApiRequest(HttpMethod.POST_FORM, faceResultPath);
        request.addParam("accessToken", accessToken, ParamPosition.BODY, true);
        ApiResponse apiResponse = sendSyncRequest(request);
        LOGGER.info("HTTP请求返回：" + JSON.toJSONString(apiResponse));
        RespData respData = apiResponse.parseBody();
        // Data is inspected only when errCode equals the SDK success code. Any other response,
        // including null, is returned unchanged.
        if (respData != null && ErrorMsg.SUCCESS.getCode().equals(respData.getErrCode())) {
            // The success payload is read as a fastjson JSONObject carrying a flag and a Subject
            // field.
            JSONObject data = (JSONObject) respData.getData();
            Boolean flag = data.getBoolean("flag");
            String Subject = data.getString("Subject");
            // A missing flag counts as false, which leaves data as the original JSON object.
            if (flag != null && flag) {
                SM4Utils sm4Utils = new SM4Utils();
                // Subject is decrypted with SM4 in CBC mode, using appSecret as the key.
                String credentNo = sm4Utils.decryptData_CBC(Subject, appSecret);

                // On a passed check, data changes type from JSONObject to the decrypted String.
                // Callers therefore see a String on success and the JSON object otherwise.
                respData.setData(credentNo);
            }
        }

        return respData;
    }

}
