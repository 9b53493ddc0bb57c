/*
 * Sends outbound HTTP requests (JSON, form, XML-in-form, raw-byte PUT and plain GET) and returns
 * the reply as text, a mapped object or a map of file bytes and name. Most methods fill a blank
 * trace id from PublicUtil.hex32, decide from URL or jkname substrings whether bodies are logged,
 * take a client from the injected HttpsClientFactoryBean or create one, execute, read the body and
 * close resources in finally. Failures mostly come back in the return value: an exception message
 * replaces the body, or the result stays null or empty. sendHttpPut instead throws
 * BusinessException. Calls share no request state.
 */
package cn.syvatec.estateplat.olcommon.service.business.impl;

import cn.syvatec.estateplat.core.support.mybatis.page.repository.Repository;
import cn.syvatec.estateplat.olcommon.service.business.AopVoidMethodModelService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.SmrxModelService;
import cn.syvatec.estateplat.olcommon.service.core.DasqService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.YyxxService;
import cn.syvatec.estateplat.olcommon.service.query.QueryAhDkXxcjService;
import cn.syvatec.estateplat.olcommon.util.Base64Util;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.HttpsClientFactoryBean;
import cn.syvatec.estateplat.olcommon.util.SslClient;
import cn.syvatec.estateplat.olcommon.util.WebServiceUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.util.JsonUtils;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.exception.BusinessException;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.lang3.StringUtils;
import org.apache.http.Consts;
import org.apache.http.Header;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Service;
import org.springframework.util.StreamUtils;
import org.springframework.web.client.RestTemplate;

import sun.misc.BASE64Encoder;

@Service
public class PublicModelServiceImpl implements PublicModelService {

    private static final Logger logger = LoggerFactory.getLogger(PublicModelServiceImpl.class);
    /**
     * Only the pattern of this shared formatter is read. czhttpClientPost and
     * czGetUserInfohttpClientPost build a new SimpleDateFormat from df.toPattern() for every log
     * line, so concurrent calls on this singleton service never format through one mutable
     * instance. Changing the pattern changes the timestamps in those two methods' log lines.
     */
    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * The RestTemplate bean named "restTemplate". getPostData and getRestPostData send through it,
     * so its registered message converters decide how JSON replies become the requested type.
     */
    @Qualifier("restTemplate")
    @Autowired
    private RestTemplate restTemplate;
    @Autowired
    QueryAhDkXxcjService queryAhDkXxcjService;
    @Autowired
    AopVoidMethodModelService aopVoidMethodModelService;
    @Autowired
    private Repository repository;
    @Autowired
    SqxxService sqxxService;
    @Autowired
    DasqService dasqService;
    @Autowired
    SmrxModelService smrxModelService;
    @Autowired
    YyxxService yyxxService;
    /**
     * Factory whose getObject() supplies the CloseableHttpClient that most POST methods execute
     * with. When getObject() throws, those POST methods leave the client null, skip the request
     * and return null, while sendHttpPut falls back to HttpClients.createDefault(). The client it
     * returns is not closed by these methods; only the responses obtained from it are.
     */
    @Autowired
    HttpsClientFactoryBean httpClient;

    /**
     * Posts jsonStr as an application/json body through restTemplate and converts the reply into
     * an instance of t. A blank jsonStr skips the request and returns null. Any exception from the
     * call is logged with the body suppressed and also yields null. A null result can therefore
     * mean not sent, failed, or a reply without a body.
     */
    @Override
    public <T> T getPostData(String jsonStr, String url, Class<T> t, String jkname, String bh) {
        // bh ties together the start and end log lines of one call. When the caller gives none, a
        // new id from PublicUtil.hex32 is used.
        if (StringUtils.isBlank(bh)) {
            bh = PublicUtil.hex32();
        }
        boolean jzscrc = url.contains("/wwsq/tsWwsqFjxx") || url.contains("/api/v2/logs") ||
                url.contains("/storages/multipart/upload") || url.contains("zzgx/token");
        if (Boolean.TRUE.equals(jzscrc)) {
            logger.info("bh:{},接口开始调用时间：{}getPostData,jsonStr: {} URL:{} contentType:{}", bh, LocalDateTime.now(), null, url, jkname);
        } else {
            logger.info("bh:{},接口开始调用时间：{}getPostData,jsonStr: {} URL:{} contentType:{}", bh, LocalDateTime.now(), jsonStr, url, jkname);
        }

        T ss = null;
        if (StringUtils.isNotBlank(jsonStr)) {
            try {
                HttpHeaders headers = new HttpHeaders();
                MediaType type = MediaType.parseMediaType("application/json;charset=UTF-8");
                headers.setContentType(type);
                headers.add("Accept", MediaType.APPLICATION_JSON.toString());
                HttpEntity<String> formEntity = new HttpEntity<String>(jsonStr, headers);
                // The Accept header asks for JSON, and restTemplate's converters map the reply to
                // t. A reply without a body gives null, and the end line below is logged only for
                // a non-null result.
                ss = restTemplate.postForObject(url, formEntity, t);
                if (ss != null) {
                    logger.info("bh:{},接口结束调用时间：-url{}-", bh, url);
                }
            } catch (Exception e) {
                // jsonStr is passed as null here too, so a failing call logs the URL, jkname, bh
                // and stack trace but not the payload.
                logger.error("jsonStr:{} url:{} jkname:{} bh:{}调用错误:{}", null, url, jkname, bh, e);
            }
        }
        return ss;
    }

    /**
     * Posts jsonStr with the given content type through the factory client, with two-minute
     * limits, and returns the body as text. Only IOException is caught: its message is returned in
     * place of a body, so callers receive it as an ordinary string. If getObject() failed, nothing
     * is sent and the result is null. Runtime exceptions, for example from JSON handling,
     * propagate after the finally block closes resources.
     */
    @Override
    public String httpClientPost(String jsonStr, String contentType, String url, String jkname, String bh) {
        if (StringUtils.isBlank(bh)) {
            bh = PublicUtil.hex32();
        }

        // Works like the list in getPostData but wider, and is also keyed on the jkname
        // "wwsq.sw.jkxx.url". A match hides jsonStr in the start line, while the URL and content
        // type are still logged.
        boolean jzscrc = url.contains("/tsWwsqFjxx") || url.contains("/api/v2/logs") || url.contains("/storages/multipart/upload") ||
                url.contains("/wwsq/swhyts") || url.contains("/net/savesqxx") || url.contains("/net/AutoCreate") ||
                url.contains("/queryclxx") || url.contains("/swCxxx_cz") || url.contains("/core/dynamicSign") ||
                StringUtils.equals("wwsq.sw.jkxx.url", jkname);
        if (Boolean.TRUE.equals(jzscrc)) {
            logger.info("接口开始调用时间：{}httpClientPost,jkname:{},bh:{},URL:{} contentType:{}", LocalDateTime.now(), jkname, bh, url, contentType);
        } else {
            logger.info("接口开始调用时间：{},httpClientPost,jkname:{},bh:{},jsonStr:{},URL:{},contentType:{}", LocalDateTime.now(), jkname, bh, jsonStr, url, contentType);
        }

        // responseContent stays null unless a request actually executes or an IOException supplies
        // its message.
        String responseContent = null;
        CloseableHttpClient closeableHttpClient = null;
        try {
            // A failure here is only logged. The null client makes the try below skip execution,
            // so the method returns null after still writing the end log line.
            closeableHttpClient = httpClient.getObject();
        } catch (Exception e) {
            logger.error("http请求错误：" + e);
        }

        // A blank contentType falls back to JSON in UTF-8. The value is sent verbatim as the
        // Content-Type header, so a caller passing a form type must also supply a form-encoded
        // jsonStr.
        if (StringUtils.isBlank(contentType)) {
            contentType = "application/json;charset=UTF-8";
        }
        CloseableHttpResponse httpResponse = null;
        CloseableHttpClient closeHttpClient = HttpClients.createDefault();
        HttpPost httpPost = new HttpPost(url);
        // 120000 ms is two minutes each for an idle socket read, the connect, and leasing a
        // connection from the pool.
        RequestConfig config = RequestConfig.custom().setSocketTimeout(120000).setConnectTimeout(120000).setConnectionRequestTimeout(120000).build();
        httpPost.setConfig(config);
        httpPost.addHeader("Content-Type", contentType);
        // Only null suppresses the body; an empty string is still sent as an empty entity, unlike
        // getPostData, which skips blank input entirely. Because Content-Type was set on the
        // request explicitly, that header goes out instead of the entity's own text/plain type.
        // The entity's "UTF-8" content encoding is added as a Content-Encoding header.
        if (jsonStr != null) {
            StringEntity stringEntity = new StringEntity(jsonStr, "UTF-8");
            stringEntity.setContentEncoding("UTF-8");
            httpPost.setEntity(stringEntity);
        }
        try {
            if (closeableHttpClient != null) {
                httpResponse = closeableHttpClient.execute(httpPost);
                org.apache.http.HttpEntity httpEntity = httpResponse.getEntity();
                // The "UTF-8" argument is only a fallback. EntityUtils uses the charset declared
                // in the response's Content-Type when there is one.
                responseContent = EntityUtils.toString(httpEntity, "UTF-8");
                // Unless the register.dwdm property equals "230100", the text is normalised. URLs
                // containing "bwyd" keep it as is. Other bodies that PublicUtil.isJson accepts are
                // parsed by fastjson and written back, which drops formatting: { "code" : 0 }
                // comes back as {"code":0}. Bodies that isJson rejects are returned unchanged
                // because parse stays null.
                if (!StringUtils.equals("230100", AppConfig.getProperty("register.dwdm"))) {
                    Object parse = null;
                    if (url.contains("bwyd")) {
                        parse = responseContent;
                    } else if (PublicUtil.isJson(responseContent)) {
                        parse = JSON.parse(responseContent);
                    }
                    if (parse != null) {
                        responseContent = parse.toString();
                    }
                }
            }
        } catch (IOException e) {
            logger.error("http请求错误：" + e);
            // The exception message becomes the return value, so an I/O failure looks like a
            // normal response string to the caller, and the end line logs it like a body.
            responseContent = e.getMessage();
        } finally {
            // Both closes share one try. An exception from the first skips the second and is
            // logged at info level, not rethrown.
            try {
                if (closeHttpClient != null) {
                    closeHttpClient.close();
                }
                if (httpResponse != null) {
                    httpResponse.close();
                }
            } catch (Exception e) {
                logger.info(e.getMessage());
            }
        }
        // dyJkcc is true only when the URL contains none of these substrings and jkname equals
        // none of these keys. Then the end line includes responseContent; otherwise it logs only
        // the URL. For example, jkname "swxt.hqsbxx.url" logs no body whatever the URL is.
        boolean dyJkcc = !url.contains("/hstxxcx") && !url.contains("/wwsq/zdtxxcx") && !url.contains("/getImgByte")
                && !url.contains("xz/zzwjxz") && !url.contains("/zzgx/zzxxxz") && !url.contains("/fcjy/kjDzspxx") && !url.contains("/fcjy/sendZlfHsxx")
                && !url.contains("/zzgx/zzjs") && !url.contains("/zzgx/zzysj") && !url.contains("/v2/getCfxxsByCqzh") && !url.contains("/interface/zdtbase64codebydjh") && !url.contains("/interface/zdtbase64codebybdcdyh") && !url.contains("/interface/dzzz_cxbyzzbs")
                && !url.contains("dzzz_cxzs") && !url.contains("zzxxxz") && !url.contains("/nt_dzzzxz") && !url.contains("/queryclxx") && !url.contains("/TzhtbaJK/HtSignPicService.ashx") && !url.contains("/zzgx/zzcx")
                && !StringUtils.equals(jkname, "wwsq.sw.kjdzspxx.url") && !StringUtils.equals(jkname, "wwsq.sw.hsxx.url") && !StringUtils.equals(jkname, "wwsq.dzzz.query.url")
                && !StringUtils.equals(jkname, "swxt.hqsbxx.url") && !StringUtils.equals(jkname, "wwsq.sw.wsxx.url") && !StringUtils.equals(jkname, "swxt.qswspzhq.url") && !StringUtils.equals(jkname, "swxt.qslxdhq.url")
                && !StringUtils.equals(jkname, "wwsq.sw.jkxx.url") && !StringUtils.equals(jkname, "swxt.qswsxxhq.url") && !StringUtils.equals(jkname, "server.query.bdcdjzmDzzz.url")
                && !url.contains("/interface/cxzmscmxpdf") && !url.contains("/extQuery/djzl");
        // 部分接口不记录返回内容
        if (Boolean.TRUE.equals(dyJkcc)) {
            logger.info("接口结束调用时间：{},httpClientPost,jkname:{},bh:{},URL:{},responseContent:{}", LocalDateTime.now(), jkname, bh, url, responseContent);
        } else {
            logger.info("接口结束调用时间：{}httpClientPost,jkname:{},bh:{},URL:{}", LocalDateTime.now(), jkname, bh, url);
        }

        return responseContent;
    }

    /**
     * Posts jsonStr as a single form parameter named "jsonstring1" using Commons HttpClient 3 and
     * returns the body text. A blank contentType defaults to application/x-www-form-urlencoded.
     * Only IOException is caught, and its message is returned as the result. Unlike
     * httpClientPost, the reply is never re-serialised through fastjson.
     */
    @Override
    public String httpClientPostBd(String jsonStr, String contentType, String url, String jkname, String bh) {
        if (StringUtils.isBlank(bh)) {
            bh = PublicUtil.hex32();
        }

        // Uses the same substring list as httpClientPost but without the jkname key. A match
        // leaves jsonStr out of the start line.
        boolean jzscrc = url.contains("/tsWwsqFjxx") || url.contains("/api/v2/logs") || url.contains("/storages/multipart/upload") ||
                url.contains("/wwsq/swhyts") || url.contains("/net/savesqxx") || url.contains("/net/AutoCreate") ||
                url.contains("/queryclxx") || url.contains("/swCxxx_cz") || url.contains("/core/dynamicSign");
        if (Boolean.TRUE.equals(jzscrc)) {
            logger.info("接口开始调用时间：{}httpClientPostBd,jkname:{},bh:{},URL:{} contentType:{}", LocalDateTime.now(), jkname, bh, url, contentType);
        } else {
            logger.info("接口开始调用时间：{},httpClientPostBd,jkname:{},bh:{},jsonStr:{},URL:{},contentType:{}", LocalDateTime.now(), jkname, bh, jsonStr, url, contentType);
        }

        String responseContent = null;
        CloseableHttpClient closeableHttpClient = null;
        try {
            closeableHttpClient = this.httpClient.getObject();
        } catch (Exception e) {
            logger.error("http请求错误：" + e);
        }

        if (StringUtils.isBlank(contentType)) {
            contentType = "application/x-www-form-urlencoded";
        }
        CloseableHttpResponse httpResponse = null;
        CloseableHttpClient closeHttpClient = HttpClients.createDefault();
        PostMethod myPost = new PostMethod(url);
        try {
            // setParameter puts jsonStr into the form body as jsonstring1=<url-encoded jsonStr>,
            // so the receiver reads it as a request parameter rather than a raw JSON body.
            myPost.setParameter("jsonstring1", jsonStr);
            myPost.setRequestHeader("Content-Type", contentType);
            // A new Commons HttpClient is built per call with the library's default parameters,
            // because no timeout is set here.
            HttpClient httpClient = new HttpClient();
            // The status code returned by executeMethod is not checked, so the body is read
            // whatever the status. getResponseBodyAsString decodes it with the declared charset,
            // which Commons HttpClient takes as ISO-8859-1 when the response declares none.
            httpClient.executeMethod(myPost);
            //获取服务端传回的字符串
            responseContent = myPost.getResponseBodyAsString();

        } catch (IOException e) {
            logger.error("http请求错误：" + e);
            responseContent = e.getMessage();
        } finally {
            // releaseConnection runs even when executeMethod threw, and frees the connection this
            // PostMethod holds once the body has been read.
            myPost.releaseConnection();
            try {
                if (closeHttpClient != null) {
                    closeHttpClient.close();
                }
                if (httpResponse != null) {
                    httpResponse.close();
                }
            } catch (Exception e) {
                logger.info(e.getMessage());
            }
        }
        // Follows httpClientPost's list pattern but is URL-only and adds "/DJZX/SPFHTBAXX". A
        // match means the end line omits responseContent.
        boolean dyJkcc = !url.contains("/hstxxcx") && !url.contains("/wwsq/zdtxxcx") && !url.contains("/getImgByte") && !url.contains("xz/zzwjxz")
                && !url.contains("/zzgx/zzxxxz") && !url.contains("/fcjy/kjDzspxx") && !url.contains("/fcjy/sendZlfHsxx") && !url.contains("/zzgx/zzjs") && !url.contains("/zzgx/zzysj")
                && !url.contains("/v2/getCfxxsByCqzh") && !url.contains("/interface/zdtbase64codebydjh") && !url.contains("/interface/zdtbase64codebybdcdyh") && !url.contains("/interface/dzzz_cxbyzzbs") && !url.contains("dzzz_cxzs")
                && !url.contains("zzxxxz") && !url.contains("/nt_dzzzxz") && !url.contains("/queryclxx") && !url.contains("/TzhtbaJK/HtSignPicService.ashx")
                && !url.contains("/interface/cxzmscmxpdf") && !url.contains("/extQuery/djzl") && !url.contains("/DJZX/SPFHTBAXX");

        // 部分接口不记录返回内容
        if (Boolean.TRUE.equals(dyJkcc)) {
            logger.info("接口结束调用时间：{},httpClientPostBd,jkname:{},bh:{},URL:{},responseContent:{}", LocalDateTime.now(), jkname, bh, url, responseContent);
        } else {
            logger.info("接口结束调用时间：{}httpClientPostBd,jkname:{},bh:{},URL:{}", LocalDateTime.now(), jkname, bh, url);
        }
        return responseContent;
    }

    /**
     * Sends xmlstr as the form field "xmlStr" and returns the body text. Whatever contentType is
     * passed, the request header is the UTF-8 form type; contentType only appears in the start log
     * line. IOException messages are returned as the result, and the status code is not checked.
     */
    @Override
    public String httpClientPostXml(String xmlstr, String contentType, String url, String jkname, String bh) {
        if (StringUtils.isBlank(bh)) {
            bh = PublicUtil.hex32();
        }
        // A match on any of these substrings, including the seal and zzgx endpoints, drops xmlstr
        // from the start line.
        boolean jzscrc = url.contains("/tsWwsqFjxx") || url.contains("/api/v2/logs") || url.contains("/storages/multipart/upload") ||
                url.contains("/wwsq/swhyts") || url.contains("/ESS/sealAutoPdfZF") || url.contains("/net/savesqxx") || url.contains("/net/AutoCreate")
                || url.contains("/queryclxx") || url.contains("zzgx/zzysj") || url.contains("zzgx/zzjs");
        if (Boolean.TRUE.equals(jzscrc)) {
            logger.info("xml接口开始调用时间：{}httpClientPostXml,jkname:{},bh:{},URL:{} contentType:{}", LocalDateTime.now(), jkname, bh, url, contentType);
        } else {
            logger.info("xml接口开始调用时间：{},httpClientPostXml,jkname:{},bh:{},xmlstr:{},URL:{},contentType:{}", LocalDateTime.now(), jkname, bh, xmlstr, url, contentType);
        }

        String responseContent = null;
        HttpClient client = new HttpClient();
        PostMethod myPost = new PostMethod(url);
        // setSoTimeout is in milliseconds. A read that receives no data for 120 seconds fails with
        // an IOException, whose message is then returned. No explicit connect timeout is set.
        client.getParams().setSoTimeout(120000);
        try {
            // One NameValuePair produces a url-encoded body of the form xmlStr=<encoded xmlstr>.
            NameValuePair[] data = {new NameValuePair("xmlStr", xmlstr)};
            myPost.setRequestBody(data);
            myPost.setRequestHeader("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
            HttpClient httpClient = new HttpClient();
            // As in httpClientPostBd, the body is decoded with the declared charset, or ISO-8859-1
            // when none is declared.
            client.executeMethod(myPost);
            //获取服务端传回的字符串
            responseContent = myPost.getResponseBodyAsString();
        } catch (IOException e) {
            logger.error("http请求错误：" + e);
            responseContent = e.getMessage();
        } finally {
            myPost.releaseConnection();
        }
        // End logging has three outcomes. A URL on this exclusion list logs only the URL. A URL
        // containing "zzgx/zzjs" or "zzgx/zzysj" passes this list but logs no end line at all.
        // Every other URL logs responseContent. For example, ".../zzgx/zzjs" gives dyJkcc true,
        // the inner check then fails, and only the marker lines appear.
        boolean dyJkcc = !url.contains("/hstxxcx") && !url.contains("/wwsq/zdtxxcx") && !url.contains("/getImgByte")
                && !url.contains("xz/zzwjxz") && !url.contains("/zzgx/zzxxxz") && !url.contains("/v2/getCfxxsByCqzh") && !url.contains("/interface/zdtbase64codebydjh")
                && !url.contains("/interface/zdtbase64codebybdcdyh") && !url.contains("/interface/dzzz_cxbyzzbs") && !url.contains("dzzz_cxzs")
                && !url.contains("zzxxxz") && !url.contains("/nt_dzzzxz") && !url.contains("/queryclxx") && !url.contains("/ESS/sealAutoPdfZF")
                && !url.contains("/interface/cxzmscmxpdf");
        // 部分接口不记录返回内容
        if (dyJkcc) {
            logger.info("===============999999999999999999==================");
            if((!url.contains("zzgx/zzjs") && !url.contains("zzgx/zzysj"))){
                logger.info("11111111接口结束调用时间：{},httpClientPostXml,jkname:{},bh:{},URL:{},responseContent:{}", LocalDateTime.now(), jkname, bh, url, responseContent);
            }
        } else {
            logger.info("===============10101010101010101010==================");
            logger.info("2222222222接口结束调用时间：{}httpClientPostXml,jkname:{},bh:{},URL:{}", LocalDateTime.now(), jkname, bh, url);
        }
        logger.info("===============12121212121212121==================");
        return responseContent;
    }

    /**
     * Convenience overload. With jkname null, the decision about logging the reply depends only on
     * the URL, and a new trace id is generated.
     */
    @Override
    public String httpHeaderPost(String jsonStr, String contentType, String url, Map<String, String> header) {
        return httpHeaderPost(jsonStr, contentType, url, header, null, null);
    }

    @Override
    public String httpHeaderPost(String jsonStr, String contentType, String url, Map<String, String> header, String jkname, String id) {
        if (StringUtils.isBlank(id)) {
            id = PublicUtil.hex32();
        }
        logger.info("{}:接口开始调用时间：{},httpHeaderPost,jsonStr: {} URL:{} contentType:{} header:{}", id, LocalDateTime.now(), jsonStr, url, contentType, header);

        String responseContent = null;
        CloseableHttpClient closeableHttpClient = null;
        try {
            closeableHttpClient = httpClient.getObject();
        } catch (Exception e) {
            logger.error("http请求错误：" + e);
        }

        if (StringUtils.isBlank(contentType)) {
            contentType = "application/json;charset=UTF-8";
        }
        CloseableHttpResponse httpResponse = null;
        CloseableHttpClient closeHttpClient = HttpClients.createDefault();
        HttpPost httpPost = new HttpPost(url);
        httpPost.addHeader("Content-Type", contentType);

        //添加请求头
        if (MapUtils.isNotEmpty(header)) {
            // addHeader appends. A "Content-Type" entry in the map produces a second Content-Type
            // header next to the one above rather than replacing it.
            for (Map.Entry<String, String> entry : header.entrySet()) {
                httpPost.addHeader(entry.getKey(), entry.getValue());
            }
        }
        // A blank jsonStr, including "" and whitespace only, sends the POST without a body.
        if (StringUtils.isNotBlank(jsonStr)) {
            StringEntity stringEntity = new StringEntity(jsonStr, "UTF-8");
            stringEntity.setContentEncoding("UTF-8");
            httpPost.setEntity(stringEntity);
        }
        try {
            if (closeableHttpClient != null) {
                httpResponse = closeableHttpClient.execute(httpPost);
                org.apache.http.HttpEntity httpEntity = httpResponse.getEntity();
                responseContent = EntityUtils.toString(httpEntity, "UTF-8");
            }
        } catch (IOException e) {
            logger.error("http请求错误：" + e);
            responseContent = e.getMessage();
        } finally {
            try {
                if (closeHttpClient != null) {
                    closeHttpClient.close();
                }
                if (httpResponse != null) {
                    httpResponse.close();
                }
            } catch (Exception e) {
                logger.info(e.getMessage());
            }
        }
        // Only the "/zzgx/zzxxxz" URL and the "jsszw.dzzzfjxx.url" jkname keep responseContent out
        // of the end line.
        boolean dyJkcc = !url.contains("/zzgx/zzxxxz") && !StringUtils.equals("jsszw.dzzzfjxx.url", jkname);
        // 部分接口不记录返回内容
        if (dyJkcc) {
            logger.info("{}:接口结束调用时间：{},httpHeaderPost,URL:{} responseContent:{}", id, LocalDateTime.now(), url, responseContent);
        } else {
            logger.info("{}:接口结束调用时间：{},httpHeaderPost,URL:{} responseContent:{}", id, LocalDateTime.now(), url);
        }
        return responseContent;
    }

    @Override
    public String httpClientGet(String jsonStr, String url, String jkname, String bh) {
        if (StringUtils.isBlank(bh)) {
            bh = PublicUtil.hex32();
        }
        // The start line logs jsonStr, and so the whole query string, for every URL.
        logger.info("bh:{}接口开始调用时间：{},httpClientGet,jsonStr: {} URL:{} jkname:{} ", bh, LocalDateTime.now(), jsonStr, url, jkname);
        String responseContent = null;
        CloseableHttpClient closeHttpClient = HttpClients.createDefault();
        CloseableHttpResponse httpResponse = null;
        HttpGet httpGet = null;
        try {
            //防止空指针异常
            if (StringUtils.isBlank(jsonStr)) {
                httpGet = new HttpGet(url);
                httpResponse = closeHttpClient.execute(httpGet);
            } else {
                httpGet = new HttpGet(url + "?" + jsonStr);
                httpResponse = closeHttpClient.execute(httpGet);
            }
            org.apache.http.HttpEntity entity = httpResponse.getEntity();
            responseContent = EntityUtils.toString(entity, "UTF-8");
            // Here the flag has the opposite sense: true means the reply is left out of the end
            // line. It is true for "/common/file/getFile" and "/zzgx/zzxxxz" URLs and for the face
            // video and photo download jknames.
            boolean dyJkcc = url.contains("/common/file/getFile") || url.contains("/zzgx/zzxxxz") || StringUtils.equals(jkname, "faceVideoUrl下载") || StringUtils.equals(jkname, "facePhotoUrl下载");
            // 部分接口不记录返回内容
            if (Boolean.TRUE.equals(dyJkcc)) {
                logger.info("bh:{}接口结束调用时间：{},httpClientGet,URL:{}", bh, LocalDateTime.now(), url);
            } else {
                logger.info("bh:{}接口结束调用时间：{},httpClientGet,URL:{},responseContent:{}", bh, LocalDateTime.now(), url, responseContent);
            }
        } catch (Exception e) {
            responseContent = e.getMessage();
            logger.error(jkname + "调用出错", e);
        } finally {
            try {
                if (httpResponse != null) {
                    httpResponse.close();
                }
                if (httpGet != null) {
                    // abort releases any connection still held by the request, for example when
                    // execute threw before a response existed. Closing the client afterwards shuts
                    // down its connection pool.
                    httpGet.abort();
                }
                if (closeHttpClient != null) {
                    closeHttpClient.close();
                }
            } catch (Exception e) {
                logger.info(e.getMessage());
            }
        }
        return responseContent;
    }

    /**
     * GETs url with every map entry added as a query parameter, executing through SslClient, and
     * returns the body text. Each value is first serialised to JSON, so strings gain quotes: {id:
     * "abc", n: 5} gives id=%22abc%22&n=5 after URIBuilder encodes it. A null map fails inside the
     * try, and the exception message, which can be null, is returned.
     */
    @Override
    public String httpClientGetHyzf(Map<String, Object> map, String url, String jkname, String bh) {
        if (StringUtils.isBlank(bh)) {
            bh = PublicUtil.hex32();
        }
        org.apache.http.client.HttpClient httpClient = null;
        logger.info("bh:{}接口开始调用时间：{},httpClientGetHyzf,map: {} URL:{} jkname:{} ", bh, LocalDateTime.now(), JSON.toJSONString(map), url, jkname);
        String responseContent = null;
        CloseableHttpClient closeHttpClient = HttpClients.createDefault();
        CloseableHttpResponse httpResponse = null;
        HttpGet httpGet = null;
        try {
            httpClient = new SslClient();
            List<org.apache.http.NameValuePair> paramsList = new ArrayList<>();
            HttpResponse response = null;
            for (Map.Entry<String, Object> request : map.entrySet()) {
                paramsList.add(new BasicNameValuePair(request.getKey(), JSONObject.toJSONString(request.getValue())));
            }
            // URIBuilder keeps any query already in url, appends these parameters after it, and
            // percent-encodes names and values.
            URIBuilder uriBuilder = new URIBuilder(url);
            uriBuilder.addParameters(paramsList);
            httpGet = new HttpGet(uriBuilder.build());
            // No timeout is configured on this request, so the limits are whatever SslClient
            // applies.
            response = httpClient.execute(httpGet);
            // A null response, or a response without an entity, leaves responseContent null rather
            // than an empty string.
            if (response != null) {
                org.apache.http.HttpEntity resEntity = response.getEntity();
                if (resEntity != null) {
                    responseContent = EntityUtils.toString(resEntity, "UTF-8");
                }
            }
            logger.info("bh:{}接口结束调用时间：{},httpClientGetHyzf,URL:{},responseContent:{}", bh, LocalDateTime.now(), url, responseContent);
        } catch (Exception e) {
            responseContent = e.getMessage();
            logger.error(jkname + "调用出错", e);
        } finally {
            try {
                if (httpResponse != null) {
                    httpResponse.close();
                }
                if (httpGet != null) {
                    httpGet.abort();
                }
                if (closeHttpClient != null) {
                    closeHttpClient.close();
                }
            } catch (Exception e) {
                logger.info(e.getMessage());
            }
        }
        return responseContent;
    }

    /**
     * GETs url over a client from WebServiceUtils.createSSLClientDefault, with optional headers
     * and query parameters, and returns the body text or, on any exception, its message.
     * Parameters are joined without URL encoding, so values must already be query-safe. For
     * example, {a: "1", b: "x y"} makes "?a=1&b=x y"; the space makes the HttpGet constructor
     * throw, and that message is returned.
     */
    @Override
    public String httpGet(String url, Map<String, String> header, Map<String, String> param) {
        String responseContent = null;
        CloseableHttpClient closeHttpClient = WebServiceUtils.createSSLClientDefault();
        CloseableHttpResponse httpResponse = null;
        try {
            //防止业务方出现空指针异常
            if (MapUtils.isNotEmpty(param)) {
                StringBuilder sb = new StringBuilder();
                for (Map.Entry<String, String> entry : param.entrySet()) {
                    sb.append(entry.getKey() + "=" + entry.getValue() + "&");
                }
                // Removes the trailing "&". The map is non-empty here, so at least one pair and
                // one "&" exist.
                sb.deleteCharAt(sb.length() - 1);
                url = url + "?" + sb;
            }
            logger.info("httpGet:{}", url);
            HttpGet httpGet = new HttpGet(url);
            //添加请求头信息
            if (MapUtils.isNotEmpty(header)) {
                for (Map.Entry<String, String> entry : header.entrySet()) {
                    httpGet.addHeader(entry.getKey(), entry.getValue());
                }
            }
            // All three limits are 5000 ms: waiting for a pooled connection, connecting, and an
            // idle read.
            RequestConfig requestConfig = RequestConfig.custom().setConnectionRequestTimeout(5000)
                    .setSocketTimeout(5000).setConnectTimeout(5000).build();
            httpGet.setConfig(requestConfig);
            httpResponse = closeHttpClient.execute(httpGet);
            org.apache.http.HttpEntity entity = httpResponse.getEntity();
            responseContent = EntityUtils.toString(entity, "UTF-8");
            logger.info("httpGet,responseContent:{}", responseContent);
        } catch (Exception e) {
            responseContent = e.getMessage();
            logger.error("调用出错", e);
        } finally {
            try {
                if (closeHttpClient != null) {
                    closeHttpClient.close();
                }
                if (httpResponse != null) {
                    httpResponse.close();
                }
            } catch (Exception e) {
                logger.info(e.getMessage());
            }
        }
        return responseContent;
    }


    /**
     * GETs url over a default client without timeouts, with the values of param URL-encoded in
     * charset and the keys left as given. String.valueOf turns a null value into the text "null".
     * charset only affects the query; the body is still decoded with its declared charset or
     * UTF-8. An unknown charset name raises UnsupportedEncodingException, which is caught and its
     * message returned.
     */
    @Override
    public String httpGet(String url, Map<String, String> header, Map<String, String> param, final String charset) {

        String responseContent = null;
        CloseableHttpClient closeHttpClient = HttpClients.createDefault();
        CloseableHttpResponse httpResponse = null;
        try {
            //防止业务方出现空指针异常
            if (param != null && param.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (Map.Entry<String, String> entry : param.entrySet()) {
                    // URLEncoder produces form encoding: with UTF-8, "a b" becomes "a+b" and "&"
                    // becomes "%26".
                    sb.append(entry.getKey() + "=" + URLEncoder.encode(String.valueOf(entry.getValue()), charset) + "&");
                }
                sb.deleteCharAt(sb.length() - 1);
                HttpGet httpGet = new HttpGet(url + "?" + sb);
                httpResponse = closeHttpClient.execute(httpGet);
            } else {
                HttpGet httpGet = new HttpGet(url);
                httpResponse = closeHttpClient.execute(httpGet);
            }
            org.apache.http.HttpEntity entity = httpResponse.getEntity();
            responseContent = EntityUtils.toString(entity, "UTF-8");
        } catch (Exception e) {
            responseContent = e.getMessage();
            logger.error("调用出错", e);
        } finally {
            try {
                if (closeHttpClient != null) {
                    closeHttpClient.close();
                }
                if (httpResponse != null) {
                    httpResponse.close();
                }
            } catch (Exception e) {
                logger.info(e.getMessage());
            }
        }
        return responseContent;
    }

    /**
     * Chooses a content type and delegates to the five-argument httpClientPost. Because && binds
     * tighter than ||, the form type is used when Constants.register_dwdm is "230600" and the URL
     * contains "Hsoft_Dddl/PJdl", or whenever the URL contains "openapi/gateway" or
     * "getIncrementContactinfoID". Otherwise the empty string means no explicit Content-Type
     * header is set.
     */
    @Override
    public String httpClientPost(Map<String, String> param, Map<String, String> header, String url, org.apache.http.HttpEntity entity) {
        String contentType = "";
        boolean flag = StringUtils.equals(Constants.register_dwdm, "230600") && url.contains("Hsoft_Dddl/PJdl") || url.contains("openapi/gateway") || url.contains("getIncrementContactinfoID");
        if (flag) {
            contentType = "application/x-www-form-urlencoded;charset=utf-8";
        }
        return httpClientPost(url, contentType, param, header, entity);
    }

    /**
     * Posts form parameters or an entity, with the caller's headers, and returns the body only for
     * status 200. Any other status, and any exception, leaves the result as the empty string, with
     * exceptions logged by message only. EntityUtils.toString without a charset uses the declared
     * charset and falls back to ISO-8859-1.
     */
    @Override
    public String httpClientPost(String url, String contentType, Map<String, String> param, Map<String, String> header,
                                 org.apache.http.HttpEntity entity) {
        String result = "";
        String bh = PublicUtil.hex32();
        logger.info("bh:{},httpClientPost,接口开始调用时间：{}httpClientPost param: {} URL:{} header:{}", bh, LocalDateTime.now(), JSON.toJSONString
                (param), url, JSON.toJSONString(header));
        // A new client is created for each call and closed in the outer finally, even when execute
        // throws.
        CloseableHttpClient closeableHttpClient = WebServiceUtils.createSSLClientDefault();
        try {
            HttpPost httpPost = new HttpPost(url);
            if (StringUtils.isNotBlank(contentType)) {
                httpPost.setHeader("Content-Type", contentType);
            }
            //1.设置header
            if (MapUtils.isNotEmpty(header)) {
                for (Map.Entry<String, String> entry : header.entrySet()) {
                    httpPost.addHeader(entry.getKey(), entry.getValue());
                }
            }
            //2.设置表单参数
            if (MapUtils.isNotEmpty(param)) {
                List<org.apache.http.NameValuePair> formparams = new ArrayList<org.apache.http.NameValuePair>();
                for (Map.Entry<String, String> entry : param.entrySet()) {
                    formparams.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
                }
                // Pairs are URL-encoded as UTF-8: {a: "1", b: "x y"} gives a=1&b=x+y. The entity
                // carries its own form content type, which is sent when no Content-Type header was
                // set on the request.
                UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(formparams, Consts.UTF_8);
                httpPost.setEntity(urlEncodedFormEntity);
            }
            //3.设置实体内容
            if (entity != null) {
                // An entity set here replaces the form entity built above, so when both param and
                // entity are given only entity is sent.
                httpPost.setEntity(entity);
            }

            //4.请求
            HttpResponse httpResponse = closeableHttpClient.execute(httpPost);

            //5.转换返回结果
            try {
                // Non-200 replies, including other 2xx codes such as 201, are dropped and leave
                // the result empty. The inner finally closes the response either way.
                int statusCode = httpResponse.getStatusLine().getStatusCode();
                if (statusCode == 200) {
                    org.apache.http.HttpEntity resEntity = httpResponse.getEntity();
                    result = EntityUtils.toString(resEntity);
                }
            } finally {
                if (httpResponse != null) {
                    ((CloseableHttpResponse) httpResponse).close();
                }
            }
        } catch (Exception e) {
            logger.error(e.getMessage());
        } finally {
            try {
                closeableHttpClient.close();
            } catch (Exception e) {
                logger.info(e.getMessage());
            }
        }
        // For these two URLs the end line leaves out the result; all other URLs log it in full.
        boolean jzscfhcs = (url.contains("/zzgx/zzxxxz") || url.contains("/HouseTransDataOutServices/WebPactServiceBdcClf.aspx"));
        if (Boolean.TRUE.equals(jzscfhcs)) {
            logger.info("bh1:{},httpClientPost,接口结束调用时间：{}httpClientPost URL:{} result:", bh, LocalDateTime.now(), url);
        } else {
            logger.info("bh2:{},httpClientPost,接口结束调用时间：{}httpClientPost URL:{} result:{}", bh, LocalDateTime.now(), url, result);
        }

        return result;
    }

    /**
     * Serialises map to JSON with fastjson, posts it through restTemplate, and returns whatever
     * its converters produce for Object. Any failure is logged and returns null, including a null
     * map, whose toJSON result is null and fails on toString.
     */
    @Override
    public Object getRestPostData(String url, Map map) {
        try {
            //设置 JSON 头
            HttpHeaders headers = new HttpHeaders();
            MediaType type = MediaType.parseMediaType("application/json; charset=UTF-8");
            headers.setContentType(type);
            headers.add("Accept", MediaType.APPLICATION_JSON.toString());
            //将参数对象转换为json格式
            String jsonObj = JSONObject.toJSON(map).toString();
            HttpEntity<String> formEntity = new HttpEntity<String>(jsonObj, headers);
            Object object = restTemplate.postForObject(url, formEntity, Object.class);
            return object;
        } catch (Exception e) {
            logger.error("getRestPostData url:{} 调用错误", url, e);
            return null;
        }
    }

    /**
     * Posts jsonStr as JSON through the factory client, adding the unitCode, appKey and timestamp
     * headers taken from header, and returns the body text or an IOException message. header must
     * not be null: header.get runs outside any try, so a null map throws NullPointerException to
     * the caller. A missing key passes a null value to addHeader. Content-Type is always
     * application/json; contentType only appears in the start log line.
     */
    @Override
    public String sendpostData(String jsonStr, String contentType, String url, Map<String, String> header) {
        String bh = PublicUtil.hex32();
        // A match logs null in place of jsonStr in the start line. bh is generated fresh on every
        // call.
        if (url.contains("/wwsq/tsWwsqFjxx") || url.contains("/api/v2/logs") || url.contains("/storages/multipart/upload")
                || url.contains("/wwsq/swhyts") || url.contains("/net/savesqxx")) {
            logger.info("bh:{},sendpostData,接口开始调用时间：{},sendpostData,jsonStr: {} URL:{} contentType:{}", bh, LocalDateTime.now(), null, url, contentType);
        } else {
            logger.info("bh:{},sendpostData,接口开始调用时间：{},sendpostData,jsonStr: {} URL:{} contentType:{}", bh, LocalDateTime.now(), jsonStr, url, contentType);
        }

        String responseContent = null;
        CloseableHttpClient closeableHttpClient = null;
        try {
            closeableHttpClient = httpClient.getObject();
        } catch (Exception e) {
            logger.error("http请求错误：" + e);
        }
        if (StringUtils.isBlank(contentType)) {
            contentType = "application/json;charset=UTF-8";
        }
        CloseableHttpResponse httpResponse = null;
        CloseableHttpClient closeHttpClient = HttpClients.createDefault();
        HttpPost httpPost = new HttpPost(url);
        httpPost.addHeader("Content-Type", "application/json");
        //请求头
        httpPost.addHeader("unitCode", header.get("unitCode"));
        httpPost.addHeader("appKey", header.get("appKey"));
        httpPost.addHeader("timestamp", header.get("timestamp"));
        if (jsonStr != null) {
            StringEntity stringEntity = new StringEntity(jsonStr, "UTF-8");
            stringEntity.setContentEncoding("UTF-8");
            httpPost.setEntity(stringEntity);
        }
        try {
            if (closeableHttpClient != null) {
                httpResponse = closeableHttpClient.execute(httpPost);
                org.apache.http.HttpEntity httpEntity = httpResponse.getEntity();
                responseContent = EntityUtils.toString(httpEntity, "UTF-8");
            }
        } catch (IOException e) {
            logger.error("http请求错误：" + e);
            responseContent = e.getMessage();
        } finally {
            try {
                if (closeHttpClient != null) {
                    closeHttpClient.close();
                }
                if (httpResponse != null) {
                    httpResponse.close();
                }
            } catch (Exception e) {
                logger.info(e.getMessage());
            }
        }
        // 部分接口不记录返回内容
        if (!url.contains("xz/zzwjxz") && !url.contains("zzgx/zzxxxz") && !url.contains("/v2/getCfxxsByCqzh") && !url.contains("/interface/zdtbase64codebydjh") && !url.contains("/interface/zdtbase64codebybdcdyh")) {
            logger.info("bh:{},sendpostData,接口结束调用时间：{},sendpostData,URL:{} responseContent:{}", bh, LocalDateTime.now(), url, responseContent);
        }
        return responseContent;
    }

    /**
     * Posts jsonStr as application/json through the factory client and returns the body text, an
     * IOException message, or null when getObject() fails. A start line is written only for the
     * listed URLs, with the payload logged as null, and no end line is ever written.
     */
    @Override
    public String sendYcpostData(String jsonStr, String contentType, String url, Map<String, String> header) {
        if (url.contains("/wwsq/tsWwsqFjxx") || url.contains("/api/v2/logs") || url.contains("/storages/multipart/upload")
                || url.contains("/wwsq/swhyts") || url.contains("/net/savesqxx")) {
            logger.info("sendYcpostData,接口开始调用时间：{}sendYcpostData jsonStr: {} URL:{} contentType:{}", LocalDateTime.now(), null, url, contentType);
        }

        String responseContent = null;
        CloseableHttpClient closeableHttpClient = null;
        try {
            closeableHttpClient = httpClient.getObject();
        } catch (Exception e) {
            logger.error("http请求错误：" + e);
        }
        if (StringUtils.isBlank(contentType)) {
            contentType = "application/json;charset=UTF-8";
        }
        CloseableHttpResponse httpResponse = null;
        CloseableHttpClient closeHttpClient = HttpClients.createDefault();
        HttpPost httpPost = new HttpPost(url);
        httpPost.addHeader("Content-Type", "application/json");
        if (jsonStr != null) {
            StringEntity stringEntity = new StringEntity(jsonStr, "UTF-8");
            stringEntity.setContentEncoding("UTF-8");
            httpPost.setEntity(stringEntity);
        }
        try {
            if (closeableHttpClient != null) {
                httpResponse = closeableHttpClient.execute(httpPost);
                org.apache.http.HttpEntity httpEntity = httpResponse.getEntity();
                responseContent = EntityUtils.toString(httpEntity, "UTF-8");
            }
        } catch (IOException e) {
            logger.error("http请求错误：" + e);
            responseContent = e.getMessage();
        } finally {
            try {
                if (closeHttpClient != null) {
                    closeHttpClient.close();
                }
                if (httpResponse != null) {
                    httpResponse.close();
                }
            } catch (Exception e) {
                logger.info(e.getMessage());
            }
        }
        return responseContent;
    }


    /**
     * Posts param as a UTF-8 form through a default client created and closed on each call, and
     * returns the body decoded with its declared charset or UTF-8. A null param sends a POST
     * without a body. Any exception is printed to standard error and the result stays the empty
     * string. Status codes are not checked.
     */
    @Override
    public String doPostData(String url, Map<String, String> param) {
        logger.info("doPostData,接口开始调用时间：[{}]httpClientPost param: [{}] URL:[{}]", LocalDateTime.now(), JSON.toJSONString(param), url);
        CloseableHttpClient httpClient = HttpClients.createDefault();
        CloseableHttpResponse response = null;
        String resultString = "";
        try {
            HttpPost httpPost = new HttpPost(url);
            if (param != null) {
                List<org.apache.http.NameValuePair> paramList = new ArrayList<>();
                for (Map.Entry<String, String> map : param.entrySet()) {
                    paramList.add(new BasicNameValuePair(map.getKey(), map.getValue()));
                }
                // 模拟表单
                UrlEncodedFormEntity entity = new UrlEncodedFormEntity(paramList, StandardCharsets.UTF_8);
                httpPost.setEntity(entity);
            }
            response = httpClient.execute(httpPost);
            resultString = EntityUtils.toString(response.getEntity(), "utf-8");

            logger.info("doPostData,接口结束调用时间：[{}]httpClientPost URL:[{}] resultString:[{}]", LocalDateTime.now(), url, resultString);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (response != null) {
                try {
                    response.close();
                } catch (IOException e) {
                    logger.error("doPostData:" + e);
                }
            }
            try {
                httpClient.close();
            } catch (IOException e) {
                logger.error("doPostData:" + e);
            }
        }
        return resultString;

    }

    /**
     * GETs url with jsonStr appended verbatim as the query, as in the four-argument httpClientGet,
     * and applies headerMap with setHeader, so a repeated name replaces rather than adds. A null
     * headerMap throws inside the try, and its message is returned. Unlike the other GET helpers,
     * only failures are logged.
     */
    @Override
    public String httpClientGet(String jsonStr, String url, Map<String, String> headerMap, String jkname, String bh) {
        String responseContent = null;
        CloseableHttpClient closeHttpClient = HttpClients.createDefault();
        CloseableHttpResponse httpResponse = null;
        HttpGet httpGet = null;
        try {
            //防止业务方出现空指针异常
            if (StringUtils.isBlank(jsonStr)) {
                httpGet = new HttpGet(url);
            } else {
                httpGet = new HttpGet(url + "?" + jsonStr);
            }
            //添加请求头信息
            for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                httpGet.setHeader(entry.getKey(), entry.getValue());
            }
            httpResponse = closeHttpClient.execute(httpGet);
            org.apache.http.HttpEntity entity = httpResponse.getEntity();
            responseContent = EntityUtils.toString(entity, "UTF-8");
        } catch (Exception e) {
            responseContent = e.getMessage();
            logger.error(jkname + "调用出错", e);
        } finally {
            try {
                if (httpResponse != null) {
                    httpResponse.close();
                }
                if (httpGet != null) {
                    httpGet.abort();
                }
                if (closeHttpClient != null) {
                    closeHttpClient.close();
                }
            } catch (Exception e) {
                logger.info(e.getMessage());
            }
        }
        return responseContent;
    }

    /**
     * Sends an HTTP PUT with optional headers and either a JSON string or a byte array as the
     * body, and parses the reply into a fastjson JSONObject. Unlike the other helpers it throws: a
     * non-200 status or any execution failure ends in a BusinessException with code "9999". The
     * cast to HttpEntityEnclosingRequest holds because reqBase is always an HttpPut.
     */
    @Override
    public JSONObject sendHttpPut(String url, Map<String, String> headers, Object param) {
        HttpRequestBase reqBase = new HttpPut(url);
        // 记录接口开始执行时间
        logger.info("sendHttpPut--->>开始向地址[{}]发起 [{}] 请求", url, reqBase.getMethod());
        logger.info("sendHttpPut--->>请求头为{}", JSON.toJSONString(headers));
        long startTime = System.currentTimeMillis();

        // http请求客户端
        CloseableHttpClient closeableHttpClient = null;
        // A client from createDefault is used only if the factory lookup fails. Otherwise the
        // factory's client is used.
        try {
            closeableHttpClient = httpClient.getObject();
        } catch (Exception e) {
            logger.error("http请求错误：" + e);
            closeableHttpClient = HttpClients.createDefault();
        }

        // 设置请求头
        if (org.apache.commons.collections4.MapUtils.isNotEmpty(headers)) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                reqBase.setHeader(entry.getKey(), entry.getValue());
            }
        }
        // 设置请求参数
        if (param != null && param instanceof String) {
            String paramStr = String.valueOf(param);
            logger.info("--->>请求参数为：{}", paramStr);
            ((HttpEntityEnclosingRequest) reqBase).setEntity(new StringEntity(String.valueOf(paramStr), ContentType.create("application/json", "UTF-8")));
        } else if (param != null && param instanceof byte[]) {
            logger.info("--->>请求参数为文件流");
            byte[] paramBytes = (byte[]) param;
            ((HttpEntityEnclosingRequest) reqBase).setEntity(new ByteArrayEntity(paramBytes));
        }

        // 执行请求操作，并拿到结果
        CloseableHttpResponse res = null;
        String resCtx = null;
        try {
            // 获取结果实体
            res = closeableHttpClient.execute(reqBase);

            logger.info("--->>执行请求完毕，响应状态：{}", res.getStatusLine());
            // The BusinessException thrown here is itself caught by the catch below and replaced
            // by a new one whose message appends the first exception's text. A 404 therefore
            // reaches the caller with the status line nested inside the request-failure message.
            if (res.getStatusLine().getStatusCode() != 200) {
                logger.error("HTTP访问异常:{},{}", url, res.getStatusLine());
                throw new BusinessException("9999", "--->>HTTP访问异常:" + res.getStatusLine());
            }
            org.apache.http.HttpEntity httpEntity = res.getEntity();
            if (httpEntity != null) {
                // 按指定编码转换结果实体为String类型
                resCtx = EntityUtils.toString(httpEntity, "utf-8");
                logger.info("--->>获取响应内容：{}", resCtx);
            }
        } catch (Exception e) {
            logger.error("请求失败:{},{}", url, e);
            throw new BusinessException("9999", "--->>请求失败:" + e);
        } finally {
            // If closing the response fails, the BusinessException thrown from finally replaces
            // any exception already propagating, and it also fails a call that had otherwise
            // succeeded.
            if (res != null) {
                try {
                    // 关闭响应
                    res.close();
                } catch (IOException e) {
                    logger.error("关闭请求响应失败:{},{}", url, e);
                    throw new BusinessException("9999", "--->>关闭请求响应失败:" + e);
                }
            }
        }

        long endTime = System.currentTimeMillis();
        // Integer division truncates to whole seconds: 1999 ms is logged as 1.
        logger.info("--->>请求执行完毕，耗费时长：{} 秒", (endTime - startTime) / 1000);

        // A reply without an entity leaves resCtx null, and parseObject then returns null. Parsing
        // runs outside the try, so a fastjson failure here reaches the caller as fastjson's own
        // exception rather than a BusinessException.
        return JSONObject.parseObject(resCtx);
    }

    /**
     * 以客户端凭证进行Basic认证的POST请求
     */
    @Override
    public String czhttpClientPost(String str, String contentType, String url, String jkname, String bh) {
        // The start line always logs null as the body. The request carries no entity, and its
        // Authorization header is Basic plus the Base64Util encoding of the cz.clientId and
        // cz.clientSecret properties joined by a colon. It returns the body text, an IOException
        // message, or null when getObject() fails.
        logger.info("接口开始调用时间：{}httpClientPost jsonStr: {} URL:{} contentType:{}", new SimpleDateFormat(df.toPattern()).format(new Date()), null, url, contentType);

        String responseContent = null;
        CloseableHttpClient closeableHttpClient = null;
        try {
            closeableHttpClient = httpClient.getObject();
        } catch (Exception e) {
            logger.error("http请求错误：" + e);
        }

        if (StringUtils.isBlank(contentType)) {
            contentType = "application/json;charset=UTF-8";
        }
        CloseableHttpResponse httpResponse = null;
        CloseableHttpClient closeHttpClient = HttpClients.createDefault();
        HttpPost httpPost = new HttpPost(url);
        httpPost.addHeader("Content-Type", contentType);
        // For clientId "a" and clientSecret "b", the string passed to the encoder is "a:b".
        httpPost.addHeader("Authorization", "Basic " + Base64Util.encodeStrToBase64Str(AppConfig.getProperty("cz.clientId") + ":" + AppConfig.getProperty("cz.clientSecret")));
        logger.info("czhttpClientPost方法：httpPost==" + httpPost.getRequestLine());

        try {
            if (closeableHttpClient != null) {
                httpResponse = closeableHttpClient.execute(httpPost);
                org.apache.http.HttpEntity httpEntity = httpResponse.getEntity();
                responseContent = EntityUtils.toString(httpEntity, "UTF-8");
            }
        } catch (IOException e) {
            logger.error("http请求错误：" + e);
            responseContent = e.getMessage();
        } finally {
            try {
                if (closeHttpClient != null) {
                    closeHttpClient.close();
                }
                if (httpResponse != null) {
                    httpResponse.close();
                }
            } catch (Exception e) {
                logger.info(e.getMessage());
            }
        }

        logger.info("接口结束调用时间：{}httpClientPost URL:{} responseContent:{}", new SimpleDateFormat(df.toPattern()).format(new Date()), url, responseContent);
        return responseContent;
    }

    /**
     * Posts with "Authorization: Bearer " followed by str and no body, and returns the body text,
     * an IOException message, or null when getObject() fails. A null str yields the header value
     * "Bearer null".
     */
    @Override
    public String czGetUserInfohttpClientPost(String str, String contentType, String url, String jkname, String bh) {
        logger.info("接口开始调用时间：{}httpClientPost jsonStr: {} URL:{} contentType:{}", new SimpleDateFormat(df.toPattern()).format(new Date()), null, url, contentType);

        String responseContent = null;
        CloseableHttpClient closeableHttpClient = null;
        try {
            closeableHttpClient = httpClient.getObject();
        } catch (Exception e) {
            logger.error("http请求错误：" + e);
        }

        if (StringUtils.isBlank(contentType)) {
            contentType = "application/json;charset=UTF-8";
        }
        CloseableHttpResponse httpResponse = null;
        CloseableHttpClient closeHttpClient = HttpClients.createDefault();
        HttpPost httpPost = new HttpPost(url);
        httpPost.addHeader("Content-Type", contentType);
        httpPost.addHeader("Authorization", "Bearer " + str);
        logger.info("czGetUserInfohttpClientPost方法：httpPost==" + httpPost.getRequestLine());

        try {
            if (closeableHttpClient != null) {
                httpResponse = closeableHttpClient.execute(httpPost);
                org.apache.http.HttpEntity httpEntity = httpResponse.getEntity();
                responseContent = EntityUtils.toString(httpEntity, "UTF-8");
            }
        } catch (IOException e) {
            logger.error("http请求错误：" + e);
            responseContent = e.getMessage();
        } finally {
            try {
                if (closeHttpClient != null) {
                    closeHttpClient.close();
                }
                if (httpResponse != null) {
                    httpResponse.close();
                }
            } catch (Exception e) {
                logger.info(e.getMessage());
            }
        }
        logger.info("接口结束调用时间：{}httpClientPost URL:{} responseContent:{}", new SimpleDateFormat(df.toPattern()).format(new Date()), url, responseContent);
        return responseContent;
    }

    /**
     * Downloads url into memory and returns it as a base64 data string. The status is not checked,
     * so an error page is encoded like any other body. Any exception, including a response without
     * a Content-Type header, whose getContentType() is null, returns the exception message
     * instead. Close failures are ignored silently. Base64 grows the data by a third: 3000 bytes
     * become 4000 characters.
     */
    @Override
    public String dwonPichttpClientGet(String url) {
        String responseContent = null;
        CloseableHttpClient closeHttpClient = HttpClients.createDefault();
        CloseableHttpResponse httpResponse = null;
        HttpGet httpGet = null;
        try {
            httpGet = new HttpGet(url);
            httpResponse = closeHttpClient.execute(httpGet);
            String ContentType = httpResponse.getEntity().getContentType().getValue();
            BASE64Encoder encoder = new BASE64Encoder();
            byte[] byes = StreamUtils.copyToByteArray(httpResponse.getEntity().getContent());
            // The result has the form "data:<content type>;base64,<data>". encodeBuffer splits its
            // output into lines. The replace drops line-break characters and trim drops whitespace
            // at the ends.
            responseContent = "data:" + ContentType + ";base64," + encoder.encodeBuffer(byes);
            responseContent = responseContent.replaceAll("[\r\n]", "");
            responseContent = responseContent.trim();
        } catch (Exception e) {
            responseContent = e.getMessage();
        } finally {
            try {
                if (httpResponse != null) {
                    httpResponse.close();
                }
                if (httpGet != null) {
                    httpGet.abort();
                }
                if (closeHttpClient != null) {
                    closeHttpClient.close();
                }
            } catch (Exception e) {
            }
        }
        return responseContent;
    }

    /**
     * Posts to the interface described by jkglModel. Its jkgjz is the name used in logs, its
     * trimmed jkdz is the URL, and a non-blank jktoken is appended to that URL with no separator.
     * When jkrcgljg is set, JsonUtils.jsonMappping rewrites jsonStr with it before sending. A null
     * jkglModel only logs an error and returns null; a null jkdz throws NullPointerException to
     * the caller.
     */
    @Override
    public String postByJkglModel(String jsonStr, String contentType, JkglModel jkglModel) {
        String responseContent = null;
        if (jkglModel != null) {
            String jkname = jkglModel.getJkgjz();
            String url = jkglModel.getJkdz().trim();
            if (StringUtils.isNotBlank(jkglModel.getJktoken())) {
                url = url + jkglModel.getJktoken();
            }
            LocalDateTime startTime = LocalDateTime.now();
            // The first start line logs the unfiltered jsonStr. When jkrcgljg is set, a second
            // line logs the filtered version actually sent.
            logger.info("postByJkglModel-接口名称:{},接口地址:{},contentType:{},接口开始调用时间:{},接口入参:{}", jkname, url, contentType, startTime, jsonStr);
            if (StringUtils.isNotBlank(jkglModel.getJkrcgljg())) {
                jsonStr = JsonUtils.jsonMappping(jsonStr, jkglModel.getJkrcgljg());
                logger.info("postByJkglModel-接口名称:{},接口地址:{},接口开始调用时间:{},过滤后接口入参:{}", jkname, url, startTime, jsonStr);

            }

            CloseableHttpClient closeableHttpClient = null;
            try {
                closeableHttpClient = httpClient.getObject();
            } catch (Exception e) {
                logger.error("postByJkglModel-接口名称:{},接口地址:{},contentType:{},httpClient错误：" + e);
            }

            if (StringUtils.isBlank(contentType)) {
                contentType = "application/json;charset=UTF-8";
            }
            CloseableHttpResponse httpResponse = null;
            CloseableHttpClient closeHttpClient = HttpClients.createDefault();
            HttpPost httpPost = new HttpPost(url);
            // Uses the same two-minute limits as httpClientPost for an idle read, the connect, and
            // leasing a pooled connection.
            RequestConfig config = RequestConfig.custom().setSocketTimeout(120000).setConnectTimeout(120000).setConnectionRequestTimeout(120000).build();
            httpPost.setConfig(config);
            httpPost.addHeader("Content-Type", contentType);
            if (jsonStr != null) {
                StringEntity stringEntity = new StringEntity(jsonStr, "UTF-8");
                stringEntity.setContentEncoding("UTF-8");
                httpPost.setEntity(stringEntity);
            }
            try {
                // If getObject() failed, nothing is sent, and the end line logs a null output,
                // which is also returned.
                if (closeableHttpClient != null) {
                    httpResponse = closeableHttpClient.execute(httpPost);
                    org.apache.http.HttpEntity httpEntity = httpResponse.getEntity();
                    responseContent = EntityUtils.toString(httpEntity, "UTF-8");
                    // A JSON body from a URL without "bwyd" goes through JSON.parse here, with the
                    // same isJson check as in httpClientPost.
                    if (!StringUtils.equals("230100", AppConfig.getProperty("register.dwdm"))) {
                        Object parse = null;
                        if (url.contains("bwyd")) {
                            parse = responseContent;
                        } else if (PublicUtil.isJson(responseContent)) {
                            parse = JSON.parse(responseContent);
                        }
                        if (parse != null) {
                            responseContent = parse.toString();
                        }
                    }
                }
            } catch (IOException e) {
                logger.error("postByJkglModel-接口名称:{},接口地址:{},contentType:{},http请求错误：" + e);
                responseContent = e.getMessage();
            } finally {
                try {
                    if (closeHttpClient != null) {
                        closeHttpClient.close();
                    }
                    if (httpResponse != null) {
                        httpResponse.close();
                    }
                } catch (Exception e) {
                    logger.error("postByJkglModel-接口名称:{},接口地址:{},contentType:{},closeHttpClient或httpResponse关闭异常：" + e);
                }
            }
            logger.info("postByJkglModel-接口名称:{},接口地址:{},contentType:{},接口结束调用时间:{},接口出参:{}", jkname, url, contentType, LocalDateTime.now(), responseContent);
        } else {
            String errorMsg = "postByJkglModel,contentType:" + contentType + ",接口开始调用时间:" + LocalDateTime.now() + ",jkglModel为空,接口入参:" + jsonStr;
            logger.error(errorMsg);
        }
        return responseContent;
    }

    /**
     * Downloads url and returns a map whose "bytes" and "fileName" keys are always filled in the
     * finally block. The body is read before the header is examined. If Content-Disposition is
     * missing, the NullPointerException is swallowed, "bytes" keeps the downloaded data and
     * "fileName" stays "". An earlier failure leaves "bytes" null. The status is not checked.
     */
    @Override
    public Map downFilehttpClientGet(String url) {
        Map resultMap = Maps.newHashMap();
        CloseableHttpClient closeHttpClient = HttpClients.createDefault();
        CloseableHttpResponse httpResponse = null;
        HttpGet httpGet = null;
        byte[] byes = null;
        String fileName = "";
        try {
            httpGet = new HttpGet(url);
            httpResponse = closeHttpClient.execute(httpGet);
            byes = StreamUtils.copyToByteArray(httpResponse.getEntity().getContent());
            Header header = httpResponse.getFirstHeader("Content-Disposition");
            String headerValue = header.getValue();
            // The name is everything after the last "filename" plus one character taken to be "=".
            // So "attachment; filename=a.pdf" gives a.pdf, filename="a.pdf" keeps the quotes, and
            // "filename*=UTF-8''a.pdf" gives "=UTF-8''a.pdf". The check is case-sensitive, so
            // "fileName=" reaches the second branch, which skips the same nine characters.
            if (StringUtils.contains(headerValue, "filename")) {
                fileName = headerValue.substring(headerValue.lastIndexOf("filename") + 9);
            } else if (StringUtils.contains(headerValue, "fileName")) {
                fileName = headerValue.substring(headerValue.lastIndexOf("fileName") + 9);
            }
        } catch (Exception e) {
            resultMap.put("bytes", byes);
            resultMap.put("fileName", fileName);
        } finally {
            resultMap.put("bytes", byes);
            resultMap.put("fileName", fileName);
            try {
                if (httpResponse != null) {
                    httpResponse.close();
                }
                if (httpGet != null) {
                    httpGet.abort();
                }
                if (closeHttpClient != null) {
                    closeHttpClient.close();
                }
            } catch (Exception e) {
            }
        }
        return resultMap;
    }

    /**
     * GETs url through java.net.URLConnection and returns the body decoded as GB2312, with line
     * breaks removed: a reply "a\nb" comes back as "ab". An IOException is logged and leaves
     * whatever was read so far, usually "". This includes the exception getInputStream raises for
     * an HTTP error status. A null parameter value makes URLEncoder.encode throw a
     * NullPointerException, which is not caught.
     */
    @Override
    public String sendGet(String url, Map<String, String> param, Map<String, String> header) {
        logger.info("sendGet-,接口地址:{},接口开始调用时间:{},请求头：{},接口入参:{}", url, LocalDateTime.now(), JSON.toJSONString(header),JSON.toJSONString(param));
        String result = "";
        BufferedReader in = null;
        if (param != null && MapUtils.isNotEmpty(param)) {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> entry : param.entrySet()) {
                try {
                    // Keys are appended as given; only values are encoded, so "x y" becomes "x+y".
                    sb.append(entry.getKey() + "=" + URLEncoder.encode(entry.getValue(), "UTF-8") + "&");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            sb.deleteCharAt(sb.length() - 1);
            url = url + "?" + sb;
        }
        String urlNameString = url;
        try {
            URL realUrl = new URL(urlNameString);
            // 打开和URL之间的连接
            URLConnection connection = realUrl.openConnection();
            // The connect may take at most 5 seconds, and each read may wait at most 15 seconds.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(15000);
            if (header != null && MapUtils.isNotEmpty(header)) {
                // 设置通用的请求属性
                for (Map.Entry<String, String> entry : header.entrySet()) {
                    connection.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            // These three are set after the caller's headers, and setRequestProperty replaces an
            // existing value, so a caller header with the same name is overwritten.
            connection.setRequestProperty("accept", "*/*");
            connection.setRequestProperty("connection", "Keep-Alive");
            connection.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
            // 建立实际的连接
            connection.connect();
            // 获取所有响应头字段
            Map<String, List<String>> map = connection.getHeaderFields();
            // 遍历所有的响应头字段
            for (String s : map.keySet()) {
            }
            // 定义 BufferedReader输入流来读取URL的响应
            in = new BufferedReader(new InputStreamReader(connection.getInputStream(), "GB2312"));
            // GB2312 decoding is applied whatever charset the server declares.
            String line;
            while ((line = in.readLine()) != null) {
                result += line;
            }
        } catch (IOException e) {
            e.printStackTrace();
            logger.error("url sendGet 请求异常{} 异常信息：{}",url,e);
        } finally {// 使用finally块来关闭输入流
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e2) {
                logger.error("sendGet -->  流关闭异常：" + e2.getMessage());
            }
        }
        logger.info("sendGet-,接口地址:{},接口调用结束:{},接口出参{}", url, LocalDateTime.now(), result);
        return result;
    }

    /**
     * Posts like httpClientPost, with the same timeouts, default content type and
     * register.dwdm-dependent JSON re-serialisation. It adds an "Authorization: BasicAuth
     * <ticket>" header when ticket is not blank. Only failures are logged. It returns the body
     * text, an IOException message, or null when getObject() fails.
     */
    @Override
    public String sendJyxxPost(String jsonStr, String contentType, String url, String jkname, String bh, String ticket) {
        String responseContent = null;
        CloseableHttpClient closeableHttpClient = null;
        try {
            closeableHttpClient = httpClient.getObject();
        } catch (Exception e) {
            logger.error("http请求错误：" + e);
        }
        if (StringUtils.isBlank(contentType)) {
            contentType = "application/json;charset=UTF-8";
        }
        CloseableHttpResponse httpResponse = null;
        CloseableHttpClient closeHttpClient = HttpClients.createDefault();
        HttpPost httpPost = new HttpPost(url);
        RequestConfig config = RequestConfig.custom().setSocketTimeout(120000).setConnectTimeout(120000).setConnectionRequestTimeout(120000).build();
        httpPost.setConfig(config);
        httpPost.addHeader("Content-Type", contentType);
        if (StringUtils.isNotBlank(ticket)) {
            httpPost.addHeader("Authorization", "BasicAuth " + ticket);
        }
        if (jsonStr != null) {
            StringEntity stringEntity = new StringEntity(jsonStr, "UTF-8");
            stringEntity.setContentEncoding("UTF-8");
            httpPost.setEntity(stringEntity);
        }
        try {
            if (closeableHttpClient != null) {
                httpResponse = closeableHttpClient.execute(httpPost);
                org.apache.http.HttpEntity httpEntity = httpResponse.getEntity();
                responseContent = EntityUtils.toString(httpEntity, "UTF-8");
                if (!StringUtils.equals("230100", AppConfig.getProperty("register.dwdm"))) {
                    Object parse = null;
                    if (url.contains("bwyd")) {
                        parse = responseContent;
                    } else if (PublicUtil.isJson(responseContent)) {
                        parse = JSON.parse(responseContent);
                    }
                    if (parse != null) {
                        responseContent = parse.toString();
                    }
                }
            }
        } catch (IOException e) {
            logger.error("http请求错误：" + e);
            responseContent = e.getMessage();
        } finally {
            try {
                if (closeHttpClient != null) {
                    closeHttpClient.close();
                }
                if (httpResponse != null) {
                    httpResponse.close();
                }
            } catch (Exception e) {
                logger.info(e.getMessage());
            }
        }
        return responseContent;
    }
}
