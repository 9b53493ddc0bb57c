/*
 * Declares the HTTP helpers: POST, GET and PUT calls that take a JSON, XML or form body, a URL,
 * optional header or parameter maps, and often a jkname and bh pair. All of them return the
 * response as a String except getPostData, getRestPostData, sendHttpPut and downFilehttpClientGet;
 * getPostData returns the type given by the caller's Class token.
 */
package cn.syvatec.estateplat.olcommon.service.business;

import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import com.alibaba.fastjson.JSONObject;
import java.util.Map;
import org.springframework.http.HttpEntity;

/**
 * 由实现类的方法整理出的接口
 */
public interface PublicModelService {

    <T> T getPostData(String jsonStr, String url, Class<T> t, String jkname, String bh);

    /**
     * In this overload url is the third parameter; the overload that takes an Apache HttpEntity
     * with a contentType puts url first, and the one with two maps puts it after them.
     */
    String httpClientPost(String jsonStr, String contentType, String url, String jkname, String bh);

    String httpClientPostBd(String jsonStr, String contentType, String url, String jkname, String bh);

    String httpClientPostXml(String xmlstr, String contentType, String url, String jkname, String bh);

    String httpHeaderPost(String jsonStr, String contentType, String url, Map<String, String> header);

    /**
     * Adds jkname and an id to the parameters of the four-argument httpHeaderPost.
     */
    String httpHeaderPost(String jsonStr, String contentType, String url, Map<String, String> header, String jkname, String id);

    String httpClientGet(String jsonStr, String url, String jkname, String bh);

    String httpClientGetHyzf(Map<String, Object> map, String url, String jkname, String bh);

    String httpGet(String url, Map<String, String> header, Map<String, String> param);

    String httpGet(String url, Map<String, String> header, Map<String, String> param, String charset);

    /**
     * HttpEntity is written fully qualified because in this file the simple name is bound by the
     * import to Spring's org.springframework.http.HttpEntity.
     */
    String httpClientPost(Map<String, String> param, Map<String, String> header, String url, org.apache.http.HttpEntity entity);

    String httpClientPost(String url, String contentType, Map<String, String> param, Map<String, String> header, org.apache.http.HttpEntity entity);

    Object getRestPostData(String url, Map map);

    String sendpostData(String jsonStr, String contentType, String url, Map<String, String> header);

    String sendYcpostData(String jsonStr, String contentType, String url, Map<String, String> header);

    String doPostData(String url, Map<String, String> param);

    /**
     * An overload of httpClientGet that puts a header map between url and jkname.
     */
    String httpClientGet(String jsonStr, String url, Map<String, String> headerMap, String jkname, String bh);

    /**
     * Returns a fastjson JSONObject rather than a String, and takes the body as a plain Object.
     */
    JSONObject sendHttpPut(String url, Map<String, String> headers, Object param);

    String czhttpClientPost(String str, String contentType, String url, String jkname, String bh);

    String czGetUserInfohttpClientPost(String str, String contentType, String url, String jkname, String bh);

    String dwonPichttpClientGet(String url);

    String postByJkglModel(String jsonStr, String contentType, JkglModel jkglModel);

    Map downFilehttpClientGet(String url);

    String sendGet(String url, Map<String, String> param, Map<String, String> header);

    /**
     * Takes the five parameters of the String httpClientPost plus a trailing ticket.
     */
    String sendJyxxPost(String jsonStr, String contentType, String url, String jkname, String bh, String ticket);
}
