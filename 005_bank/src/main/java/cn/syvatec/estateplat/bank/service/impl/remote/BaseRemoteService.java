/*
 * Wraps outbound HTTP calls for the remote-service subclasses. Each subclass supplies a base URL
 * from configuration and may override logging, success checks, response unwrapping and the POST
 * transport. getPostData and getGetData are the entry points: they log, resolve relative paths
 * against baseUrl() through realUrl, dispatch to the overridable postForObject or getForObject,
 * and turn any exception into a logged null result. Three POST transports are available:
 * RestTemplate with a JSON body, commons-httpclient with form parameters, and Apache HttpClient
 * with a raw JSON body. isReturnSuccess, getResponseData and getResponseListData are the hooks
 * subclasses override to unwrap each service's reply envelope.
 */
package cn.syvatec.estateplat.bank.service.impl.remote;

import cn.syvatec.estateplat.bank.utils.PublicUtil;

import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.lang3.StringUtils;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

@Service
public abstract class BaseRemoteService {
    private static final Logger LOGGER = LoggerFactory.getLogger(BaseRemoteService.class);
    
    /**
     * Evaluated once at class load against this class's logger. The before/after info logs
     * therefore follow this logger's level, even when a subclass returns its own logger from
     * getLogger.
     */
    private static final boolean LOG_PRINT_ENABLE = LOGGER.isInfoEnabled();
    private static final String HTTP_URL_PREFIX = "http://";
    private static final String HTTPS_URL_PREFIX = "https://";

    /**
     * Default success code compared by isCodeSuccess; subclasses that use other codes override
     * that method.
     */
    public static final String RETURN_SUCCESS_CODE = "0000";

    /**
     * Used only by postForObject; the commons-httpclient and Apache HttpClient paths build their
     * own client on each call.
     */
    @Autowired
    private RestTemplate restTemplate;

    /**
     * 获取当前service对应的baseUrl配置
     *
     * @return
     */
    public abstract String baseUrl();

    /**
     * 根据配置的公共访问路径/URI，获取真正访问路径
     *
     * @param urLPath 访问路径/URI
     * @return 拼装后的真正的访问路径
     */
    public String realUrl(String urLPath) {
        return isRealUrl(urLPath) ? urLPath : baseUrl() + urLPath;
    }

    /**
     * 判断是否为真正访问路径
     *
     * @param urLPath 访问路径/URI
     * @return
     */
    private boolean isRealUrl(String urLPath) {
        // The scheme is searched for anywhere in the string, not only at its start, and null
        // counts as relative.
        return urLPath != null && (urLPath.contains(HTTP_URL_PREFIX) || urLPath.contains(HTTPS_URL_PREFIX));
    }

    /**
     * 获取外部接口中，url对应的访问路径
     *
     * @param urlPropertyKey
     * @return
     */
    public static String getUrl(String urlPropertyKey) {
        // A missing key yields "" rather than null, which lets callers skip the request with
        // StringUtils.isNotBlank(baseUrl()).
        if(AppConfig.getProperty(urlPropertyKey) == null){
            LOGGER.error("配置文件中url未配置：{}为空。", urlPropertyKey);
            return "";
        }

        // Read again from AppConfig after the null check and trimmed, so stray whitespace in the
        // property does not end up in the URL.
        return AppConfig.getProperty(urlPropertyKey).trim();
    }


    /**
     * 判断远程接口返回的code，是否为程序正常处理的code码
     *
     * @param code
     * @return
     */
    public boolean isCodeSuccess(String code) {
        return StringUtils.equals(code, RETURN_SUCCESS_CODE);
    }

    /**
     * restTemplate 发送post请求
     *
     * @return 根据clazz要求，返回对应类型的数据
     */
    public <T> T getPostData(Object param, String url, Class<T> clazz) {
        // Stays null when the serialized parameter is blank or the call throws, so callers must
        // treat null as failure.
        T result = null;

        //打印接口调用日志
        if (LOG_PRINT_ENABLE) {
            beforePostLog(url, param);
        }

        // Blank JSON for the parameter skips the request entirely; only the before-log, if
        // enabled, is written.
        if (StringUtils.isNotBlank(initJsonString(param))) {
            try {
                // postForObject is dispatched virtually, so a subclass override decides the
                // transport. The original param object, not its JSON string, is passed on.
                result = postForObject(realUrl(url), param, clazz);

                //返回日志
                if (LOG_PRINT_ENABLE) {
                    afterPostLog(result);
                }
            } catch (Exception e) {
                // Any exception from the transport is logged with the parameter and URL and then
                // swallowed.
                errorPostLog(param, url, e);
            }
        }
        return result;
    }

    public Logger getLogger() {
        return LOGGER;
    }

    public String prefixLog() {
        return "";
    }

    /**
     * 打印接口调用日志
     *
     * @param url
     * @param param
     */
    public void beforePostLog(String url, Object param) {
        // The prefix from prefixLog tags each line with the subclass's service name.
        getLogger().info(" " + prefixLog() + " 接口【post】调用，url：{}", realUrl(url));
        getLogger().info(" " + prefixLog() + " 接口【post】调用，入参：{}", initJsonString(param));
    }

    /**
     * 返回结果日志
     *
     * @param result
     */
    public void afterPostLog(Object result) {
        getLogger().info(" " + prefixLog() + " 接口结束【post】调用, 结果：{}", JSONObject.toJSONString(result));
    }

    /**
     * 打印错误日志
     *
     * @param param
     * @param url
     * @param e
     */
    public void errorPostLog(Object param, String url, Exception e) {
        getLogger().error(" " + prefixLog() + " 接口【post】调用，jsonStr:{} url:{} 调用错误:{}", initJsonString(param), url, e);
    }

    /**
     * 基于restTemplate，封装实现 post请求接口调用
     *
     * @return
     */
    public <T> T postForObject(String url, Object param, Class<T> clazz) {
        // Builds a JSON request: Content-Type application/json with UTF-8, Accept
        // application/json, and a body from initJsonString(param).
        HttpHeaders headers = new HttpHeaders();
        MediaType type = MediaType.parseMediaType("application/json;charset=UTF-8");
        headers.setContentType(type);
        headers.add("Accept", MediaType.APPLICATION_JSON.toString());
        HttpEntity<String> formEntity = new HttpEntity<String>(initJsonString(param), headers);
        // RestTemplate's message converters turn the reply body into clazz.
        return restTemplate.postForObject(url, formEntity, clazz);
    }

    /**
     * httpclient 发送请求
     *
     * @param url
     * @param param
     * @param clazz
     * @param <T>
     * @return
     */
    public <T> T postMapForData(String url, Object param, Class<T> clazz) {
        T result = null;
        // Form-encoded POST through commons-httpclient. The URL is used as given, without realUrl,
        // so callers must pass it already resolved.
        PostMethod method = new PostMethod(url);
        // Sets the content charset so form values are encoded as UTF-8.
        method.getParams().setParameter("http.protocol.content-charset", "UTF-8");
        //对象参数转化为请求参数
        initPostParam(param, method);

        //发送http请求并获取结果
        HttpClient httpClient = new HttpClient();
        try {
            // The status code is not checked; the body alone decides the result.
            httpClient.executeMethod(method);
            String returnJson = method.getResponseBodyAsString();
            // isReturnSuccess is dispatched virtually, so a subclass's envelope check decides
            // whether the body is converted. When the check fails, the result stays null.
            if (isReturnSuccess(returnJson)) {
                result = PublicUtil.getBeanByJsonObj(returnJson, clazz);
            }
        } catch (IOException e) {
            errorPostLog(param, url, e);
        }finally {
            // Runs on every path, so the connection is released even after an IOException.
            method.releaseConnection();
        }
        return result;
    }

    /**
     * 初始化 post请求参数到PostMethod
     *
     * @param param
     * @param method
     */
    private void initPostParam(Object param, PostMethod method) {
        // The parameter is converted to a Map through PublicUtil. Each entry becomes one form
        // field, and a null value is sent as "".
        Map paramMap = PublicUtil.getBeanByJsonObj(param, Map.class);
        //遍历参数
        if (paramMap != null && CollectionUtils.isNotEmpty(paramMap.keySet())) {
            for (Object keyName : paramMap.keySet()) {
                method.addParameter(keyName.toString(), paramMap.get(keyName) == null ? "" : paramMap.get(keyName).toString());
            }
        }
    }

    /**
     * post请求方式，非Map参数
     *
     * @param url
     * @param param
     * @param clazz
     * @param <T>
     * @return
     */
    public <T> T postNonMapObjectForData(String url, Object param, Class<T> clazz) {
        // JSON-body POST through Apache HttpClient, used for parameters that are not Maps. The URL
        // is used as given.
        T result = null;
        CloseableHttpClient httpclient = null;
        CloseableHttpResponse httpResponse = null;

        try {
            //htpclient 请求
            httpclient = HttpClients.createDefault();
            HttpPost httpPost = new HttpPost(url);
            StringEntity stringEntity = new StringEntity(initJsonString(param), ContentType.APPLICATION_JSON);
            stringEntity.setContentEncoding("UTF-8");
            httpPost.addHeader("Content-Type", "application/json; charset=UTF-8");
            httpPost.setEntity(stringEntity);
            httpResponse = httpclient.execute(httpPost);
            org.apache.http.HttpEntity resEntity = httpResponse.getEntity();
            // A response without an entity leaves the result null. The status code is not checked
            // before the body is converted.
            if (resEntity != null) {
                String response = EntityUtils.toString(resEntity, "UTF-8");
                result = PublicUtil.getBeanByJsonObj(response, clazz);
            }
        } catch (Exception e) {
            errorPostLog(param, url, e);
        } finally {
            // The response is closed before the client. Each close failure is logged separately,
            // so one failure does not prevent the other close.
            if (httpResponse != null) {
                try {
                    httpResponse.close();
                } catch (IOException e) {
                    errorPostLog(param, url, e);
                }
            }
            if (httpclient != null) {
                try {
                    httpclient.close();
                } catch (IOException e) {
                    errorPostLog(param, url, e);
                }
            }
        }

        return result;
    }

    /**
     * 发送get请求
     *
     * @return 根据clazz要求，返回对应类型的数据
     */
    public <T> T getGetData(Object param, String url, Class<T> clazz) {
        T result = null;
        //将get参数拼接在url地址上
        url = initUrlWithParam(url, param);

        if (LOG_PRINT_ENABLE) {
            beforeGetLog(url);
        }
        // realUrl is applied after the query string has been appended. For example, "/a" with
        // {x:1} becomes "/a?x=1" and is then prefixed with baseUrl().
        try {
            //get请求
            result = getForObject(realUrl(url), clazz);

            //返回结果日志
            if (LOG_PRINT_ENABLE) {
                afterGetLog(result);
            }
        } catch (Exception e) {
            // Exceptions are logged and null is returned; getForObject already absorbs its own
            // IOException.
            errorGetLog(url, e);
        }
        return result;
    }

    /**
     * 将参数拼接在url地址上
     *
     * @param url
     * @param param
     * @return
     */
    private String initUrlWithParam(String url, Object param) {
        // Keys are appended as they are and values are URL-encoded, in the map's iteration order.
        // For example, "/q" with {a:1, b:"x y"} gives "/q?a=1&b=x+y", and "/q?z=0" with {a:1}
        // gives "/q?z=0&a=1". A null param leaves the URL unchanged.
        StringBuilder urlAndParam = new StringBuilder().append(url);
        //获取参数Map
        Map paramMap;
        if (param != null && (paramMap = PublicUtil.getBeanByJsonObj(param, Map.class)) != null) {
            //将参数拼接到url地址后面
            for (Object keyName : paramMap.keySet()) {
                // Checked again for every key: the first parameter opens the query with "?" unless
                // the URL already has one, and every later parameter uses "&".
                if (urlAndParam.toString().contains("?")) {
                    // A null value is written as an empty value after "=". Values are
                    // URL-encoded as UTF-8.
                    urlAndParam.append("&").append(keyName).append("=").append(encodeParamValue(paramMap.get(keyName)));
                } else {
                    urlAndParam.append("?").append(keyName).append("=").append(encodeParamValue(paramMap.get(keyName)));
                }
            }
        }
        return urlAndParam.toString();
    }

    private static String encodeParamValue(Object value) {
        try {
            return URLEncoder.encode(value == null ? "" : value.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch only converts
            // the checked exception.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 打印接口调用日志
     *
     * @param url
     */
    public void beforeGetLog(String url) {
        // realUrl is applied again here so the log shows the full address that getGetData will
        // request.
        getLogger().info(" " + prefixLog() + " 接口Get调用，完整url：{}", realUrl(url));
    }

    /**
     * 返回结果日志
     *
     * @param result
     */
    public void afterGetLog(Object result) {
        getLogger().info(" " + prefixLog() + " 接口结束Get调用, 结果：{}", JSONObject.toJSONString(result));
    }

    /**
     * 打印错误日志
     *
     * @param url
     * @param e
     */
    public void errorGetLog(String url, Exception e) {
        getLogger().error(" " + prefixLog() + " 接口Get调用 url:{} 调用错误:{}", url, e);
    }

    /**
     * 基于 httpclient实现 get请求接口调用
     *
     * @return
     */
    public <T> T getForObject(String url, Class<T> clazz) {
        T result = null;
        // Plain commons-httpclient GET with a new client on each call. Unlike the form POST path,
        // the body is converted without an isReturnSuccess check.
        GetMethod method = new GetMethod(url);
        //发送http请求并获取结果
        HttpClient httpClient = new HttpClient();
        try {
            // The status code is ignored. An IOException is logged and null is returned.
            httpClient.executeMethod(method);
            String returnJson = method.getResponseBodyAsString();
            result = PublicUtil.getBeanByJsonObj(returnJson, clazz);
        } catch (IOException e) {
            errorGetLog(url, e);
        }finally {
            method.releaseConnection();
        }
        return result;
    }

    /**
     * 解析远程访问接口返回的对象，解析成clazz目标类型
     *
     * @param response
     * @param clazz
     * @param <T>
     * @return
     */
    public <T> T getResponseData(Object response, Class<T> clazz) {
        // Base conversion of a raw response to clazz. Subclasses override it to unwrap their
        // envelope, then call back here for the inner part.
        return PublicUtil.getBeanByJsonObj(response, clazz);
    }

    /**
     * 解析远程接口返回的List数据，解析成clazz目标类型List
     *
     * @param response
     * @param clazz
     * @param <T>
     * @return
     */
    public <T> List<T> getResponseListData(Object response, Class<T> clazz) {
        return PublicUtil.getBeanListByJsonArray(response, clazz);
    }

    /**
     * 判断远程接口返回结果是否成功
     *
     * @param response
     * @return
     */
    public boolean isReturnSuccess(Object response) {
        // Passes for any non-null response whose JSON string passes PublicUtil.isJson or
        // isJsonArray. It does not inspect codes; subclasses add those checks on top.
        return response != null && (PublicUtil.isJson(initJsonString(response)) || PublicUtil.isJsonArray(initJsonString(response)));
    }

    /**
     * 将方法参数转化为 json字符串
     *
     * @param object
     * @return
     */
    public static String initJsonString(Object object) {
        // Single serialization point, used for logging, for the blank-parameter check and for
        // every request body.
        return PublicUtil.initJsonString(object);
    }

}
