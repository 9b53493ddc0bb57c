/*
 * Client for a gateway that signs each request through query parameters (appId, requestId,
 * timestamp, optional accessToken, sign) and posts a JSON or multipart body to gatewayUrl/apiUrl,
 * returning the raw response text. Application calls need an access token. It is looked up in this
 * instance first, then in Redis under keys suffixed with providerAppId, and fetched from the
 * fwlpMethod endpoint only when Redis lacks it. Token-based calls are signed with the token's
 * randomKey, while the token request and public calls are signed with signKey. The cached token is
 * mutable state that every call on the instance shares.
 */
package cn.syvatec.estateplat.supervise.core.utils.thirdparty.gdfxqkl;

import cn.syvatec.estateplat.supervise.core.enums.thirdparty.gdqkl.GdQklErrorEnum;
import cn.syvatec.estateplat.supervise.core.exception.BizException;
import cn.syvatec.estateplat.supervise.core.utils.redis.RedisUtils;
import cn.hutool.core.lang.TypeReference;
import cn.hutool.core.util.IdUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.crypto.digest.DigestUtil;
import cn.hutool.http.HttpResponse;
import cn.hutool.http.HttpUtil;
import cn.hutool.json.JSONUtil;

import com.alibaba.fastjson2.JSON;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.File;
import java.io.Serializable;
import java.util.Map;
import java.util.TreeMap;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 方欣区块链client
 */
@Data
@ToString
@EqualsAndHashCode
public class GdFxQklOpenApiClient {
    private static final Logger log = LoggerFactory.getLogger(GdFxQklOpenApiClient.class);

    private String gatewayUrl; // 网关地址
    private String fwlpMethod; // 服务验证请求中的函数
    private String appId; // 请求来源方
    private String signKey; // 签名使用的密钥
    private String providerAppId; // 方欣区块链内部服务应用ID
    private String fwlpAppId; // 方欣区块链服务验证请求
    /** 当前访问的session id。此session id只用作标识，区分不同的服务调用链 */
    private String sessionId = IdUtil.simpleUUID();
    /**
     * Null until the first token-signed call. getAccessToken then replaces it with either a
     * Redis-built token or the gateway's reply.
     */
    private AccessToken accessToken;
    /**
     * Redis lets the token and its randomKey be reused by other instances until the stored TTL
     * runs out.
     */
    private RedisUtils redisUtils;
    /**
     * Suffixed with "_" + providerAppId, so each provider's token and randomKey live under their
     * own pair of keys.
     */
    private static final String GDQKL_TOKEN_REDISKEY = "GDQKL_TOKEN";
    private static final String GDQKL_RANDOMKEY_REDISKEY = "GDQKL_RANDOMKEY";


    /**
     * Parameter order differs from field order: fwlpMethod and fwlpAppId come last. accessToken
     * stays null here and is filled lazily.
     */
    public GdFxQklOpenApiClient(String gatewayUrl, String appId, String signKey, String providerAppId, RedisUtils redisUtils, String fwlpMethod, String fwlpAppId) {
        this.gatewayUrl = gatewayUrl;
        this.appId = appId;
        this.signKey = signKey;
        this.providerAppId = providerAppId;
        this.redisUtils = redisUtils;
        this.fwlpMethod = fwlpMethod;
        this.fwlpAppId = fwlpAppId;
    }

    /**
     * @param body 获取token时 json一行内容
     * @return
     * @desc
     **/
    private Map<String, Object> genParamsToken(String body) {
        Map<String, Object> params = new TreeMap<>();
        // The token request identifies itself with fwlpAppId rather than appId. It is signed with
        // the fixed signKey because no randomKey exists yet.
        params.put("appId", this.fwlpAppId);
        params.put("requestId", IdUtil.simpleUUID());
        params.put("timestamp", System.currentTimeMillis());
        signRequest(params, body, this.signKey);
        return params;
    }

    /**
     * @param withAccessToken
     * @param body            httpreq.body(body).execute();中body
     * @return
     */
    private Map<String, Object> genParams(boolean withAccessToken, String body) {
        // The TreeMap keeps keys in ascending order, as the signing rule asks. concatParams emits
        // the same order anyway, because it picks keys by name.
        Map<String, Object> params = new TreeMap<>();
        if (withAccessToken) {
            // May load from Redis or call the token endpoint, so this can throw BizException
            // before any parameters are built.
            AccessToken at = getAccessToken();
            params.put("accessToken", at.getAccessToken());
            params.put("appId", this.appId);
            params.put("requestId", IdUtil.simpleUUID());
            params.put("timestamp", System.currentTimeMillis());
            // accessToken is put into the map before signing, so it becomes part of the signed
            // string, and the key is the token's randomKey.
            signRequest(params, body, at.getRandomKey());
        } else {
            params.put("appId", this.appId);
            params.put("requestId", IdUtil.simpleUUID());
            params.put("timestamp", System.currentTimeMillis());
            signRequest(params, body, this.signKey);
        }
        return params;
    }

    private AccessToken getAccessToken() {
        // The token stays in this instance once loaded until isExpired reports it stale; a token
        // read back from Redis carries no lifetime, so Redis is read again on each call.
        if (this.accessToken == null || this.accessToken.isExpired()) {
            // For example, providerAppId "p1" reads "GDQKL_TOKEN_p1" and "GDQKL_RANDOMKEY_p1".
            String tokenRedisKey = GDQKL_TOKEN_REDISKEY + "_" + this.providerAppId;
            String randomRedisKey = GDQKL_RANDOMKEY_REDISKEY + "_" + this.providerAppId;
            String token = this.redisUtils.getStringValue(tokenRedisKey);
            String randomKey = this.redisUtils.getStringValue(randomRedisKey);
            // Both values are required. If either is blank, the pair is fetched again and both
            // keys are rewritten together.
            if (StringUtils.isNotBlank(token) && StringUtils.isNotBlank(randomKey)) {
                AccessToken accessTokenRedis = new AccessToken();
                accessTokenRedis.setAccessToken(token);
                accessTokenRedis.setRandomKey(randomKey);
                this.accessToken = accessTokenRedis;
                return accessTokenRedis;
            } else {
                // This exact string is both signed and posted, so the two must stay identical or
                // the signature will not match.
                String body = "{\"providerAppId\":\"" + this.providerAppId + "\"}";
                Map<String, Object> params = this.genParamsToken(body);
                // fwlpMethod is appended to gatewayUrl with no "/" between them, unlike the
                // application calls, which insert one.
                String url = this.gatewayUrl + this.fwlpMethod + "?" + this.concatParams(params);
                log.info("方欣区块链获取访问令牌地址:{}", url);
                GdFxQklOpenApiClient.Response<AccessToken> response = null;
                try {
                    String responseBody = HttpUtil.post(url, body);
                    // The final false asks hutool not to ignore conversion errors, so a malformed
                    // reply throws and is mapped by the catch to GDQKL_TOKEN_RESULT_ERROR.
                    response = JSONUtil.toBean(responseBody, new TypeReference<Response<AccessToken>>() {
                    }, false);
                } catch (Exception e) {
                    throw new BizException(GdQklErrorEnum.GDQKL_TOKEN_RESULT_ERROR, e);
                }
                // Parse failures are thrown above as a result error; a null parse, or a reply
                // without a head, is reported as a failed result.
                if (response == null || response.isHeadNull()) {
                    throw new BizException(GdQklErrorEnum.GDQKL_TOKEN_RESULT_FAIL_ERROR);
                }
                // isError is true for any errorCode other than null, "0" or "302". The code and
                // message are copied into the exception text.
                if (response.isError()) {
                    throw new BizException(GdQklErrorEnum.GDQKL_TOKEN_RESULT_FAIL_ERROR, "方欣区块链获取访问令牌出错：" + response.getHead().getErrorCode() + ", " + response.getHead().getErrorMsg());
                }
                // The parsed token's createTime is set when it is built during parsing, so its
                // in-memory lifetime counts from receipt.
                this.accessToken = response.getBody();
                String accessTokenValue = this.accessToken.getAccessToken();
                String randomkeyValue = this.accessToken.getRandomKey();
                int expireTimes = this.accessToken.getExpireTimes();
                // Example: expireTimes 7200 gives a Redis TTL of 7140 seconds, the same margin
                // that isExpired applies in memory.
                expireTimes = expireTimes - 60; //提前60秒过期
                this.redisUtils.addStringValue(tokenRedisKey, accessTokenValue, expireTimes);
                // Both keys get the same TTL, so token and randomKey expire as a pair and a later
                // lookup never mixes generations.
                this.redisUtils.addStringValue(randomRedisKey, randomkeyValue, expireTimes);
            }
        }
        return this.accessToken;
    }

    /**
     * 应用调用
     *
     * @param apiUrl 接口名称参数，格式为包名.接口名.方法名/版本号
     * @param params 接口request
     * @return
     */
    public String requestApp(String apiUrl, Object params) {
        // A String is sent unchanged and anything else is serialized with fastjson2. The same
        // string is signed and posted, so the signature covers exactly the bytes sent.
        String body;
        if (params instanceof String) {
            body = (String) params;
        } else {
            body = JSON.toJSONString(params);
        }
        Map<String, Object> requestParams = this.genParams(true, body);
        // The URL takes the form
        // "<gatewayUrl>/<apiUrl>?accessToken=..&appId=..&requestId=..&timestamp=..&sign=..".
        String url = StrUtil.format("{}/{}?{}", new Object[]{this.gatewayUrl, apiUrl, this.concatParams(requestParams)});
        log.info("方欣区块链接口POST调用地址: {}", url);
        // The response body is returned whatever the HTTP status, and no response head is parsed
        // here, so callers must inspect the text.
        HttpResponse httpResponse = HttpUtil.createPost(url).body(body).execute();
        return httpResponse.body();
    }

    /**
     * 应用调用，以表单的形式
     *
     * @param apiUrl
     * @param file
     * @return
     */
    public String requestForm(String apiUrl, String tag, File file) {
        // The multipart content is not signed. The signed string is the parameters, then "&", then
        // the randomKey, with nothing between "&" and the key.
        String body = "";
        Map<String, Object> params = this.genParams(true, body);
        String url = StrUtil.format("{}/{}?{}", new Object[]{this.gatewayUrl, apiUrl, this.concatParams(params)});
        log.info("方欣区块链接口FORM调用地址: {}", url);
        // The upload sends two form fields, "file" and "tag", while the signed parameters travel
        // in the query string.
        HttpResponse httpResponse = HttpUtil.createPost(url).form("file", file).form("tag", tag).execute();
        return httpResponse.body();
    }

    /**
     * 应用调用 内部测试使用
     *
     * @param signWithToken
     * @param params        接口request
     * @return
     */
    public String requestAppHzTest(Boolean signWithToken, String params) {
        String body = params;
        // signWithToken is unboxed, so it must be non-null. Only the signed query string is
        // returned and no HTTP request is made.
        Map<String, Object> requestParams = this.genParams(signWithToken, body);
        return this.concatParams(requestParams);
    }

    /**
     * 公共调用
     *
     * @param apiUrl 接口名称参数，格式为包名.接口名.方法名/版本号
     * @param params 接口request
     * @return
     */
    public String requestPublic(String apiUrl, Object params) {
        String body;
        if (params instanceof String) {
            body = (String) params;
        } else {
            body = JSON.toJSONString(params);
        }
        Map<String, Object> requestParams = this.genParams(false, body);
        // The signature is computed with signKey and then dropped, so public URLs carry appId,
        // requestId and timestamp only, and no token is fetched.
        requestParams.remove("sign");
        String url = StrUtil.format("{}/{}?{}", new Object[]{this.gatewayUrl, apiUrl, this.concatParams(requestParams)});
        log.info("方欣区块链接口POST调用地址: {}", url);
        HttpResponse httpResponse = HttpUtil.createPost(url).body(body).execute();
        return httpResponse.body();
    }

    /**
     * 公共调用，如果需要添加header的话
     *
     * @param apiUrl
     * @param params
     * @param header
     * @return
     */
    public String requestPublicWithHeader(String apiUrl, Object params, Map<String, String> header) {
        String body;
        if (params instanceof String) {
            body = (String) params;
        } else {
            body = JSON.toJSONString(params);
        }
        Map<String, Object> requestParams = this.genParams(false, body);
        requestParams.remove("sign");
        String url = StrUtil.format("{}/{}?{}", new Object[]{this.gatewayUrl, apiUrl, this.concatParams(requestParams)});
        log.info("方欣区块链接口POST调用地址: {}", url);
        // Caller headers are added as given before the body is set. Apart from the headers, the
        // request is the same as requestPublic.
        HttpResponse httpResponse = HttpUtil.createPost(url).addHeaders(header).body(body).execute();
        return httpResponse.body();
    }

    /**
     * 请求参数按key排序，并用=连接，然后用&连接
     * 全部key
     * accessToken、appId、requestId、timestamp、sign
     * @param params
     * @return
     */
    private String concatParams(Map<String, Object> params) {
        // MapUtils.getString yields null for absent keys. appId, requestId and timestamp are
        // appended unconditionally, while accessToken and sign are skipped when blank.
        String accessToken = MapUtils.getString(params, "accessToken");
        String appId = MapUtils.getString(params, "appId");
        String requestId = MapUtils.getString(params, "requestId");
        String timestamp = MapUtils.getString(params, "timestamp");
        String sign = MapUtils.getString(params, "sign");

        String finalParams = "";
        if (StringUtils.isNotBlank(accessToken)) {
            finalParams += ("accessToken=" + accessToken + "&");
        }

        // Example without a token or sign: "appId=a&requestId=r&timestamp=1". With both,
        // accessToken leads and sign trails.
        finalParams += ("appId=" + appId + "&requestId=" + requestId + "&timestamp=" + timestamp);

        if (StringUtils.isNotBlank(sign)) {
            finalParams += "&sign=" + sign;
        }
        return finalParams;
    }

    /**
     * 验证参数性质的请求也使用此签名方式（httpreq.body(body).execute();中的body）
     * 1、 所有参数key做asc升序排序
     * 2、 请求参数，按照 k1=v1&k2=v2 的格式，根据步骤1排好序的key拼接
     * 3、 再拼接 &{bodyJsonStr}{signKey}
     * 4、 SHA256 加密
     * 5、 对上一步的加密结果进行MD5 加密，取16进制字符串
     * 6、 对上述加密结果中的字母大写
     *
     * @param params  如果走签名验证的方法使用.则调用genParamsToken(String body)，里面已经处理了
     * @param body    http post body
     * @param signKey 签名密钥
     */
    private void signRequest(Map<String, Object> params, String body, String signKey) {
        // The signed string is "sortedParams&body" followed directly by the key; as an example,
        // params "appId=a&requestId=r&timestamp=1" with body "{}" and key k give
        // "appId=a&requestId=r&timestamp=1&{}k". The braces in the template are placeholders, so
        // nothing surrounds the key. signStr is built but the digest below formats the same string
        // again.
        String signStr = StrUtil.format("{}&{}{}", new Object[]{this.concatParams(params), body, signKey});
        // SHA256 摘要后再取 MD5 的16进制字符串，并转为大写
        String sign = DigestUtil.md5Hex(DigestUtil.sha256(StrUtil.format("{}&{}{}", concatParams(params), body, signKey))).toUpperCase();
        // The digest is taken before sign is added, so the signature never covers itself. The map
        // passed in is changed in place.
        params.put("sign", sign);
    }

    /**
     * Head of a gateway reply. errorCode defaults to "0", so a head that omits errorCode counts as
     * success.
     */
    public static class ResponseHead implements Serializable {

        private static final long serialVersionUID = -1879937950907235155L;
        /**
         * 正常返回码
         */
        public static final String SUCCESS_CODE = "0";

        public static final String REDIRECT_CODE = "302";

        /**
         * 请求ID，用于记录日志
         */
        private String requestId;
        /**
         * 错误码
         */
        private String errorCode = SUCCESS_CODE;
        /**
         * 错误详情
         */
        private String errorMsg = null;
        /**
         * 服务器时间戳（单位：毫秒）
         */
        private long timestamp = System.currentTimeMillis();
        private long time;

        private long gtime; //远程调用time+responseHead time
        private Long ptime;//入口的调用时间 包括网络延时时间
        public ResponseHead() {
        }

        /**
         * timestamp is reset to now and time to 0, so a head built this way never keeps a remote
         * server's timing.
         */
        public ResponseHead(String requestId, String errorCode, String errorMsg) {
            this.requestId = requestId;
            this.errorCode = errorCode;
            this.errorMsg = errorMsg;
            this.timestamp = System.currentTimeMillis();
            this.time = 0;
        }

        public ResponseHead(String requestId, String errorCode, String errorMsg, long timestamp, long time) {
            this.requestId = requestId;
            this.errorCode = errorCode;
            this.errorMsg = errorMsg;
            this.timestamp = timestamp;
            this.time = time;

        }

        @JsonIgnore
        public boolean isSuccess() {
            // "302" is treated as success along with null and "0", so isRedirect is the only way
            // to tell a redirect apart.
            return errorCode == null || errorCode.equals(SUCCESS_CODE) || errorCode.equals(REDIRECT_CODE) ? true : false;
        }

        @JsonIgnore
        public boolean isError() {
            return !this.isSuccess();
        }

        public String getRequestId() {
            return requestId;
        }

        public void setRequestId(String requestId) {
            this.requestId = requestId;
        }

        public String getErrorCode() {
            return errorCode;
        }

        public void setErrorCode(String errorCode) {
            this.errorCode = errorCode;
        }

        public String getErrorMsg() {
            return errorMsg;
        }

        public void setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public long getGtime() {
            return gtime;
        }

        public void setGtime(long gtime) {
            this.gtime = gtime;
        }

        public Long getPtime() {
            return ptime;
        }

        public void setPtime(Long ptime) {
            this.ptime = ptime;
        }

        /**
         * errorNo, like errorDetail, plays no part in isSuccess, which reads errorCode only.
         */
        @Getter
        @Setter
        private String errorNo;

        @JsonIgnore
        public boolean isRedirect() {
            if (REDIRECT_CODE.equals(errorCode)) {
                return true;
            }
            return false;
        }

        /**
         * 用于接口合作方接口签名
         * 接口合作方返回数据后对返回结果的签名
         * 数字签名
         */
        @Getter
        @Setter
        private String sign;

        /**
         * 编码GBK,UTF-8
         */
        @Getter
        @Setter
        private String encoding;

        /**
         * 错误详情
         */
        @Getter
        @Setter
        private String errorDetail;


    }

    /**
     * Envelope of a head plus a typed body, which the token request parses with a TypeReference.
     */
    public static class Response<T> implements Serializable {
        private static final long serialVersionUID = 4572910611616655490L;
        private ResponseHead head;
        private T body;

        /**
         * 为服务扩展使用，
         * 例如该接口调用附带了缓存数据，这些数据无法由正常body解析得到，
         * 其他地方有需要使用
         */
        private Map<String, Object> extMap;

        public ResponseHead getHead() {
            // getHead never returns null: it creates a default success head on first access and
            // stores it. This is why isHeadNull is the only way to detect a missing head.
            if (head == null) {
                head = new ResponseHead();
            }
            return head;
        }

        @JsonIgnore
        public boolean isHeadNull() {
            // Reads the field directly, without the lazy creation. isSuccess and isError also read
            // the field, so they need a non-null head, which getAccessToken checks first.
            return head == null ? true : false;
        }

        /**
         * Returns this, so a head and a body can be set in one chained expression.
         */
        public Response<T> setHead(ResponseHead head) {
            this.head = head;
            return this;
        }

        public T getBody() {
            return body;
        }

        public Response<T> setBody(T body) {
            this.body = body;
            return this;
        }

        @JsonIgnore
        public boolean isSuccess() {
            return head.isSuccess();
        }

        @JsonIgnore
        public boolean isError() {
            return head.isError();
        }

        public Map<String, Object> getExtMap() {
            return extMap;
        }

        public void setExtMap(Map<String, Object> extMap) {
            this.extMap = extMap;
        }

    }

    /**
     * Token data from the gateway. createTime is set at construction so that isExpired can measure
     * age.
     */
    public static class AccessToken {

        /**
         * 访问令牌
         */
        private String accessToken;
        /**
         * 随机数，用于应用调用接口时的签名
         */
        private String randomKey;
        /**
         * accessToken过期时间，单位：秒
         */
        private int expireTimes;
        private String providerAppURL;
        private long createTime;


        public AccessToken() {
            this.createTime = System.currentTimeMillis();
        }

        /**
         * 提前60秒过期
         */
        public boolean isExpired() {
            // expireTimes 7200 makes the token stale after 7,140,000 ms. An expireTimes of 0, as
            // in a token rebuilt from Redis, gives a threshold of -60,000 ms, so such a token is
            // always stale.
            return System.currentTimeMillis() - createTime > (this.expireTimes - 60) * 1000;
        }


        public String getAccessToken() {
            return accessToken;
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

        public String getRandomKey() {
            return randomKey;
        }

        public void setRandomKey(String randomKey) {
            this.randomKey = randomKey;
        }

        public int getExpireTimes() {
            return expireTimes;
        }

        public void setExpireTimes(int expireTimes) {
            this.expireTimes = expireTimes;
        }

        public String getProviderAppURL() {
            return providerAppURL;
        }

        public void setProviderAppURL(String providerAppURL) {
            this.providerAppURL = providerAppURL;
        }
    }
}
