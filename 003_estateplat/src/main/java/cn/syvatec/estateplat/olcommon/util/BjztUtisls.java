/*
 * Looks up the processing status of a case by its number at one of several city services and turns
 * each differently shaped reply into a flat Map, with one public method per service. Each method
 * reads bjbh, which is sent as the case number, and usually cs and code from the request map.
 * Every method except queryPT resolves its endpoint through BjztCodeEnum.getUrlByCode(code). The
 * reply's fields are copied into the result, and the keys slbh, bjzt, jjrq and cs and a string
 * success flag are added where the method derives them. When a handled failure occurs, the result
 * holds success "false" and msg "查询失败". The methods share only the logger and the private
 * encodeParam helper, so they can be called in any order.
 */
package cn.syvatec.estateplat.olcommon.util;

import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.HttpClientUtil;
import cn.syvatec.estateplat.utils.DateUtils;

import com.alnerex.config.AppConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.lang3.StringUtils;
import org.apache.http.Consts;
import org.apache.http.HttpEntity;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.apache.log4j.Logger;

/**
 * 受理编号查询结果接受
 */
public class BjztUtisls {
    /**
     * Instance logger shared by every query method. Some methods log failures at error level and
     * others at info level.
     */
    Logger logger = Logger.getLogger(BjztUtisls.class);

    /**
     * 泰兴市
     */
    public Map queryTAIXING(Map requestMap) throws UnsupportedEncodingException {
        // Sends the case number as form parameter slbh and passes the reply through
        // AESEncrypterUtil.parseHexStr2Byte, then decrypt with the AEC_PWD property, before
        // parsing. A missing bjbh, cs or code key throws NullPointerException on the next lines,
        // outside the try, so the caller gets the exception rather than a failure map. Everything
        // inside the try is caught as Exception.
        Map result = new HashMap();
        String sjbh = requestMap.get("bjbh").toString();
        String cs = requestMap.get("cs").toString();
        String url = BjztCodeEnum.getUrlByCode(requestMap.get("code").toString());
        try {
            NameValuePair slbhParam = new NameValuePair("slbh", sjbh);
            String responseMsg = HttpClientUtil.httpRequestMethod(new NameValuePair[]{slbhParam}, url);
            byte[] decryptFrom = AESEncrypterUtil.parseHexStr2Byte(responseMsg);
            byte[] decryptResult = AESEncrypterUtil.decrypt(decryptFrom, AppConfig.getProperty("AEC_PWD"));
            String decryptMsg = new String(decryptResult,"UTF-8");
            // Drops the first and last characters, so a reply such as [{"msg":"0"}] parses as
            // {"msg":"0"}. Text shorter than two characters throws and ends in the catch.
            String jsonString = decryptMsg.substring(1, decryptMsg.length() - 1);
            JSONObject jasonObject = JSONObject.fromObject(jsonString);
            String trueorfalse = jasonObject.get("msg").toString();
            // msg "0" marks a found case. An applyStatus of "已办结" is kept. Otherwise it becomes
            // "可领证" when applyActivity is "发证" and "已受理" for any other step.
            if ("0".equals(trueorfalse)) {
                jasonObject.put("success", "true");
                String jjrq = jasonObject.getString("applyDate");
                String bjzt = jasonObject.getString("applyStatus");
                String jiedian = jasonObject.getString("applyActivity");
                if (!"已办结".equals(bjzt)) {
                    if ("发证".equals(jiedian)) {
                        bjzt = "可领证";
                    } else {
                        bjzt = "已受理";
                    }
                }
                jasonObject.put("jjrq", jjrq);
                jasonObject.put("bjzt", bjzt);
                jasonObject.put("slbh", sjbh);
            } else {
                jasonObject.put("success", "false");
            }

            // Here cs is copied from the request as it is, without the URL-decoding that most
            // other methods apply.
            jasonObject.put("cs", cs);
            // putAll copies every field of the reply, including applyDate, applyStatus and
            // applyActivity, next to the normalised keys.
            result.putAll(jasonObject);
        } catch (Exception e) {
            logger.error("查询失败", e);
            result.put("success", "false");
            result.put("msg", "查询失败");
        }
        return result;
    }

    /**
     * 南京市
     */
    public Map queryNANJING(Map requestMap) {
        // Sends the case number as form parameter ywbh and parses the reply as plain JSON. cs is
        // always set to "南京市" instead of being read from the request, so only bjbh and code are
        // required.
        Map result = new HashMap();
        String sjbh = requestMap.get("bjbh").toString();
        String url = BjztCodeEnum.getUrlByCode(requestMap.get("code").toString());
        try {
            NameValuePair slbhParam = new NameValuePair("ywbh", sjbh);
            String responseMsg = HttpClientUtil.httpRequestMethod(new NameValuePair[]{slbhParam}, url);
            JSONObject jasonObject = JSONObject.fromObject(responseMsg);
            // Removes attributes so that it is not copied into the result.
            jasonObject.remove("attributes");
            // When obj is missing or was serialised as the text "null", obj is removed and the
            // service's own success value passes through unchanged.
            if (null == jasonObject.get("obj") || "null".equals(jasonObject.get("obj").toString())) {
                jasonObject.remove("obj");
            } else {
                // If the reply's success flag is false, nothing is added and that flag is kept. A
                // true flag with an empty obj array is rewritten to the string "false".
                if (jasonObject.getBoolean("success")) {
                    JSONArray obj = jasonObject.getJSONArray("obj");
                    if (obj.isEmpty()) {
                        jasonObject.put("success", "false");
                    } else {
                        // Only the first element of obj is read, even when several are returned.
                        // Its status becomes bjzt.
                        String objString = obj.get(0).toString();
                        JSONObject object = JSONObject.fromObject(objString);
                        String status = object.getString("status");
                        jasonObject.put("success", "true");
                        jasonObject.put("slbh", sjbh);
                        jasonObject.put("bjzt", status);
                    }
                }

            }
            jasonObject.put("cs", "南京市");
            result.putAll(jasonObject);
        } catch (Exception e) {
            logger.error("查询失败", e);
            result.put("success", "false");
            result.put("msg", "查询失败");
        }
        return result;
    }

    /**
     * 泰州市
     */
    public Map queryTAIZHOU(Map requestMap) throws IOException {
        // Builds a JSON request with fastjson, URL-encodes it into the endpoint URL and sends a
        // GET. The reply is JSON with a fixed-length prefix and one trailing character. Unlike the
        // other methods, this one declares the IOException that closing the client can throw
        // instead of catching it.
        Map result = new HashMap();
        String sjbh = requestMap.get("bjbh").toString();
        String url = BjztCodeEnum.getUrlByCode(requestMap.get("code").toString());
        String cs = requestMap.get("cs").toString();
        // cs arrives URL-encoded. Decoding it and then deleting all whitespace gives the stored
        // name; for example "a+b" decodes to "a b" and then becomes "ab".
        cs = URLDecoder.decode(cs, "UTF-8");
        cs = StringUtils.deleteWhitespace(cs);
        // pMap is serialised as AskPerson {username, pwd}, parameters {SLBH: case number},
        // interfaceNumber and interfaceTable. The nested maps are filled after they are put, which
        // works because pMap holds references to them.
        Map pMap = new HashMap();
        Map<String, String> AskPerson = new HashMap<String, String>();
        Map<String, String> parameters = new HashMap<String, String>();
        pMap.put("AskPerson", AskPerson);
        pMap.put("parameters", parameters);
        pMap.put("interfaceNumber", "ST_WFW_JDCX");
        pMap.put("interfaceTable", "ZTS_LOGIF_TZ_JDCX");
        AskPerson.put("username", "YOUR_USERNAME");
        AskPerson.put("pwd", "YOUR_PASSWORD");
        parameters.put("SLBH", sjbh);
        String jsonString = com.alibaba.fastjson.JSONObject.toJSON(pMap).toString();

        CloseableHttpClient closeHttpClient = null;
        try {

            closeHttpClient = HttpClients.createDefault();
            CloseableHttpResponse httpResponse = null;


            // The URL from BjztCodeEnum must contain the literal text jsonstring. Every occurrence
            // is replaced with the encoded request, and a URL without that text is sent without
            // the request data.
            jsonString = URLEncoder.encode(jsonString, "utf-8");  //编码json请求数据
            url = url.replace("jsonstring", jsonString);
            HttpGet httpGet = new HttpGet(url);
            httpResponse = closeHttpClient.execute(httpGet);
            HttpEntity entity = httpResponse.getEntity();
            String responseContent = EntityUtils.toString(entity, "UTF-8");
            // Drops the first nine characters and the last one to leave the JSON body. A reply
            // shorter than ten characters throws StringIndexOutOfBoundsException, which the catch
            // below handles.
            responseContent = responseContent.substring(9,responseContent.length()-1);

            JSONObject jsonObject = JSONObject.fromObject(responseContent);
            JSONObject jasonObject = new JSONObject();
            // Only ReturnState "0000" counts as found. Its ReturnResult is stripped of its outer
            // characters, as in queryTAIXING. For any other state the result holds only cs, with
            // no success key at all.
            if (jsonObject.containsKey("ReturnState") && "0000".equals(jsonObject.get("ReturnState"))) {
                String returnResult = jsonObject.get("ReturnResult").toString();
                String jasonString = returnResult.substring(1, returnResult.length() - 1);
                jasonObject = JSONObject.fromObject(jasonString);
                jasonObject.put("success", "true");
                jasonObject.put("slbh", jasonObject.get("SLBH"));
                jasonObject.put("bjzt", jasonObject.get("BJZT"));
                // Keeps the first ten characters of JJRQ, so a 19-character value is cut to 10. A
                // value shorter than ten characters throws and is caught.
                jasonObject.put("jjrq", jasonObject.get("JJRQ").toString().substring(0, 10));
                jasonObject.put("djlx", jasonObject.get("DJLX"));
            }

            jasonObject.put("cs", cs);
            result.putAll(jasonObject);
        } catch (Exception e) {
            logger.error("查询失败", e);
            result.put("success", "false");
            result.put("msg", "查询失败");
            // Returning from the catch still runs the finally, so the client is closed on both
            // paths.
            return result;
        } finally {
            if (closeHttpClient != null)
                closeHttpClient.close();
        }
        return result;
    }

    /**
     * 常州市
     */
    public Map queryCHANGZHOU(Map requestMap) {
        // Also requires a djlx key. Both the case number and djlx go URL-encoded into the query
        // string. The reply JSON is returned as it is with cs added, and none of its fields are
        // normalised.
        Map result = new HashMap();
        String cs = requestMap.get("cs").toString();
        try {
            // UTF-8 support is required of every Java platform, so this catch is not expected to
            // run. If it did, the raw cs would be kept.
            cs = URLDecoder.decode(cs, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            logger.error("编码错误",e);
        }
        cs = StringUtils.deleteWhitespace(cs);
        String sjbh = requestMap.get("bjbh").toString();
        String djlx = requestMap.get("djlx").toString();
        String url = BjztCodeEnum.getUrlByCode(requestMap.get("code").toString());

        CloseableHttpClient closeHttpClient = null;
        try {

            closeHttpClient = HttpClients.createDefault();
            CloseableHttpResponse httpResponse = null;

            // For example, case number "A 1" with djlx "2" gives url?slbh=A+1&djlx=2, because
            // URLEncoder turns spaces into plus signs.
            HttpGet httpGet = new HttpGet(url + "?slbh=" + encodeParam(sjbh) + "&djlx=" + encodeParam(djlx));

            httpResponse = closeHttpClient.execute(httpGet);
            HttpEntity entity = httpResponse.getEntity();
            String responseMsg = EntityUtils.toString(entity, "UTF-8");
            JSONObject jasonObject = JSONObject.fromObject(responseMsg);
            jasonObject.put("cs",cs);
            result.putAll(jasonObject);
        } catch (Exception e) {
            logger.error("查询失败", e);
            result.put("success", "false");
            result.put("msg", "查询失败");
        }finally {
            // A failure while closing is only logged, so it cannot replace the result that was
            // already built.
            if (closeHttpClient != null) {
                try {
                    closeHttpClient.close();
                } catch (IOException e) {
                    logger.info(e);
                }
            }
        }
        return result;
    }

    /**
     * 连云港
     */
    public Map queryLIANYUNGANG(Map requestMap) {
        // The endpoint URL works as a template. String.replace puts the encoded case number in
        // place of every occurrence of the text slbh in it.
        Map result = new HashMap();
        String url = BjztCodeEnum.getUrlByCode(requestMap.get("code").toString());
        CloseableHttpClient closeHttpClient = null;
        try {
            // Only ClientProtocolException, ParseException and IOException are caught. Runtime
            // errors such as a missing key or reply text that is not JSON propagate to the caller.
            String sjbh = requestMap.get("bjbh").toString();
            String cs = requestMap.get("cs").toString();
            cs = URLDecoder.decode(cs, "UTF-8");
            cs = StringUtils.deleteWhitespace(cs);
            closeHttpClient = HttpClients.createDefault();
            CloseableHttpResponse httpResponse = null;
            url = url.replace("slbh", encodeParam(sjbh));
            HttpGet httpget = new HttpGet(url);
            httpResponse = closeHttpClient.execute(httpget);
            HttpEntity entity = httpResponse.getEntity();
            String responseContent = EntityUtils.toString(entity, "UTF-8");
            JSONObject jsonObject = JSONObject.fromObject(responseContent);
            jsonObject.put("cs", cs);
            result.putAll(jsonObject);
            // viewName is added only when the reply was fetched and parsed.
            result.put("viewName", "bjzt/czbjjd");
        } catch (ClientProtocolException e) {
            logger.error("查询失败", e);
            result.put("success", "false");
            result.put("msg", "查询失败");
        } catch (ParseException e) {
            logger.error("查询失败", e);
            result.put("success", "false");
            result.put("msg", "查询失败");
        } catch (IOException e) {
            logger.error("查询失败", e);
            result.put("success", "false");
            result.put("msg", "查询失败");
        } finally {
            if (closeHttpClient != null) {
                try {
                    closeHttpClient.close();
                } catch (IOException e) {
                    logger.info(e);
                }
            }
        }
        return result;
    }

    /**
     * 通用接口查询
     */
    public Map queryPublic(Map requestMap) {
        // Sends a POST to the endpoint template, with slbh replaced as in queryLIANYUNGANG. When
        // the reply's success is "true", it rewrites jjrq and derives bjzt from jsrq and
        // applyactivity.
        Map result = new HashMap();
        String sjbh = requestMap.get("bjbh").toString();
        String cs = requestMap.get("cs").toString();
        String url = BjztCodeEnum.getUrlByCode(requestMap.get("code").toString());

        try {
            cs = URLDecoder.decode(cs, "UTF-8");
        } catch (UnsupportedEncodingException e) {
               logger.error("不支持编码格式",e);
        }
        cs = StringUtils.deleteWhitespace(cs);
        String str = url.replace("slbh", encodeParam(sjbh));
        // The client is created outside the try, so the finally can close it without a null check.
        CloseableHttpClient closeHttpClient = HttpClients.createDefault();
        CloseableHttpResponse httpResponse = null;
        HttpPost httpPost = new HttpPost(str);
        // Allows 5000 ms to connect, 5000 ms between data packets and 1000 ms to obtain a
        // connection from the pool. A timeout surfaces as an IOException and yields a failure map.
        RequestConfig requestConfig = RequestConfig.custom().setConnectTimeout(5000).setConnectionRequestTimeout(1000)
                .setSocketTimeout(5000).build();
        httpPost.setConfig(requestConfig);
        String responseContent = "";
        try {
            httpResponse = closeHttpClient.execute(httpPost);
            HttpEntity entity = httpResponse.getEntity();
            responseContent = EntityUtils.toString(entity, "UTF-8");
            JSONObject jsonObject = JSONObject.fromObject(responseContent);
            // A reply with no success key, or with any value other than "true", passes through
            // with only cs added.
            if(jsonObject.has("success")){
                String success = jsonObject.getString("success");
                if(success.equals("true")) {
                    String jjrq = jsonObject.getString("jjrq");
                    String bjzt = jsonObject.getString("applyactivity");
                    // jjrq 可能是日期字符串，也可能是毫秒时间戳
                    if (jjrq.contains("-")) {
                        // A hyphenated jjrq is kept as it is. In this branch applyactivity must
                        // exactly equal one of four words to give "可领证". The timestamp branch
                        // below matches by contains and also accepts "收费".
                        jsonObject.put("jjrq", jjrq);
                        // A missing jsrq is added as an empty string, so the getString below
                        // cannot fail and the result always carries jsrq.
                        if(!jsonObject.has("jsrq")){
                            jsonObject.put("jsrq","");
                        }
                        String jsrq = jsonObject.getString("jsrq");
                        // Any non-empty jsrq takes precedence over applyactivity and yields "已办结".
                        if (!jsrq.equals("")) {
                            jsonObject.put("bjzt", "已办结");
                        } else if (bjzt.equals("办结") || bjzt.equals("发证") || bjzt.equals("已发证") || bjzt.equals("领证")) {
                            jsonObject.put("bjzt", "可领证");
                        } else {
                            jsonObject.put("bjzt", "已受理");
                        }
                    } else {
                        // For example, "86400000" parses to one day after the epoch and is
                        // formatted with DateUtils.DATE_FORMAT. Text that is neither hyphenated
                        // nor numeric throws NumberFormatException, which is not among the caught
                        // types.
                        long time = Long.parseLong(jjrq);
                        Date date = new Date(time);
                        String shijian = DateUtils.formatTime(date, DateUtils.DATE_FORMAT);
                        jsonObject.put("jjrq", shijian);
                        if(!jsonObject.has("jsrq")){
                            jsonObject.put("jsrq","");
                        }
                        String jsrq =  jsonObject.getString("jsrq");
                        if (!jsrq.equals("")) {
                            jsonObject.put("bjzt", "已办结");
                        } else if ( bjzt.equals("收费")  || bjzt.contains( "发证") || bjzt.contains( "办结") ||  bjzt.contains( "领证")) {
                            jsonObject.put("bjzt", "可领证");
                        } else {
                            jsonObject.put("bjzt", "已受理");
                        }
                    }

                }
            }
            jsonObject.put("cs", cs);
            result.putAll(jsonObject);
        } catch (ClientProtocolException e) {
            logger.error("查询失败", e);
            result.put("success", "false");
            result.put("msg", "查询失败");
        } catch (IOException e) {
            logger.error("查询失败", e);
            result.put("success", "false");
            result.put("msg", "查询失败");
        }finally {
             try {
                closeHttpClient.close();
            } catch (IOException e) {
                 logger.info(e);
            }
        }
        return result;
    }

    /**
     * 宿迁
     */
    public Map querySUQIAN(Map requestMap) {
        // Sends the case number as form parameter slbh. The reply uses capitalised keys (Success,
        // Slbh, Djlx, Bjzt, Jjrq), which are copied under lowercase keys so the result matches the
        // other cities.
        Map result = new HashMap();
        String sjbh = requestMap.get("bjbh").toString();
        String cs = requestMap.get("cs").toString();
        try {
            cs = URLDecoder.decode(cs, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            logger.error("编码错误",e);
        }
        cs = StringUtils.deleteWhitespace(cs);
        String url = BjztCodeEnum.getUrlByCode(requestMap.get("code").toString());
        try {
            NameValuePair slbhParam = new NameValuePair("slbh", sjbh);
            String responseMsg = HttpClientUtil.httpRequestMethod(new NameValuePair[]{slbhParam}, url);
            JSONObject jasonObject = JSONObject.fromObject(responseMsg);
            jasonObject.put("cs", cs);
            String success = jasonObject.getString("Success");
            // Only the exact text "false" counts as not found. Any other Success value takes the
            // found branch, where a missing Slbh, Djlx, Bjzt or Jjrq makes getString throw and the
            // catch return a failure map.
            if ("false".equals(success)) {
                jasonObject.put("success", "false");
            } else {
                jasonObject.put("success", "true");
                String slbh = jasonObject.getString("Slbh");
                jasonObject.put("slbh", slbh);
                String djlx = jasonObject.getString("Djlx");
                jasonObject.put("djlx", djlx);
                String bjzt = jasonObject.getString("Bjzt");
                jasonObject.put("bjzt", bjzt);
                String jjrq = jasonObject.getString("Jjrq");
                jasonObject.put("jjrq", jjrq);
            }
            result.putAll(jasonObject);
        } catch (Exception e) {
            logger.error("查询失败", e);
            result.put("success", "false");
            result.put("msg", "查询失败");
        }
        return result;
    }

    /**
     * 扬中市/镇江市
     */
    public Map queryYANGZHONG(Map requestMap) {
        // Sends the case number as parameter bh in a GET query and parses the reply with fastjson.
        // bjzt is derived from the _activity_name array of the first record. cs is fixed to
        // "镇江市扬中市", and viewName is set on every path, including failure.
        Map rMap = new HashMap();
        String sjbh = requestMap.get("bjbh").toString();
        String url = BjztCodeEnum.getUrlByCode(requestMap.get("code").toString());
        CloseableHttpClient httpclient = null;
        CloseableHttpResponse response = null;
        List<BasicNameValuePair> params = new ArrayList();
        params.add(new BasicNameValuePair("bh", sjbh));
        String str = "";
        try {
            httpclient = HttpClients.createDefault();
            // UrlEncodedFormEntity serves only to build the encoded query string; for example,
            // case number "A 1" gives bh=A+1.
            str = EntityUtils.toString(new UrlEncodedFormEntity(params,
                    Consts.UTF_8));
            HttpGet httpGet = new HttpGet(url + "?" + str);
            response = httpclient.execute(httpGet);
            HttpEntity entity = response.getEntity();
            String responseContent = EntityUtils.toString(entity, "UTF-8");
            com.alibaba.fastjson.JSONObject jasonObject = com.alibaba.fastjson.JSONObject.parseObject(responseContent);
            com.alibaba.fastjson.JSONArray jsonarray = (com.alibaba.fastjson.JSONArray) jasonObject.get("d");
            // Only the first element of d is examined. A missing d leads to a NullPointerException
            // and an empty one to an index error, and the catch handles both.
            com.alibaba.fastjson.JSONObject jsonObject = (com.alibaba.fastjson.JSONObject) jsonarray.get(0);


            String bjzt = "";
            String success = "false";
            // success stays "false" with an empty bjzt unless _activity_name is a non-empty array.
            // The checks run in order: "缮证" anywhere in the list gives "已办结" even when "发证" is
            // also present, so ["发证","缮证"] yields "已办结".
            if (jsonObject.get("_activity_name") != null) {
                com.alibaba.fastjson.JSONArray activityNames = (com.alibaba.fastjson.JSONArray) jsonObject.get("_activity_name");
                if (!activityNames.isEmpty()) {
                    success = "true";
                    if (activityNames.contains("缮证")) {
                        bjzt = "已办结";
                    } else if (activityNames.contains("发证")) {
                        bjzt = "可领证";
                    } else {
                        bjzt = "已受理";
                    }
                }
            }
            jasonObject.put("success", success);
            jasonObject.put("cs", "镇江市扬中市");
            jasonObject.put("slbh", sjbh);
            jasonObject.put("bjzt", bjzt);
            // rMap receives the whole reply, including the raw d array, plus the normalised keys.
            rMap.putAll(jasonObject);

        } catch (Exception e) {
            logger.info("查询失败", e);
            rMap.put("success", "false");
            rMap.put("msg", "查询失败");
        } finally {
            try {
                if (httpclient != null) {
                    httpclient.close();
                }
            } catch (IOException e) {
                logger.info(e);
            }
        }
        rMap.put("viewName", "bjzt/czbjjd");
        return rMap;
    }

    /**
     * 苏州市
     */
    public Map querySUZHOU(Map requestMap) {
        // Sends the case number as sjbh in a GET query and takes the status from the reply's
        // message field. The case counts as not found only when the extracted text is "未受理".
        Map rMap = new HashMap();
        String sjbh = requestMap.get("bjbh").toString();

        // The client is created before the try and closed in the finally on every path.
        CloseableHttpClient httpclient = HttpClients.createDefault();
        CloseableHttpResponse response = null;
        String url = BjztCodeEnum.getUrlByCode(requestMap.get("code").toString());
        List<BasicNameValuePair> params = new ArrayList();
        params.add(new BasicNameValuePair("sjbh", sjbh));
        String str = "";
        try {
            str = EntityUtils.toString(new UrlEncodedFormEntity(params,
                    Consts.UTF_8));
            HttpGet httpGet = new HttpGet(url + "?" + str);
            response = httpclient.execute(httpGet);
            HttpEntity entity = response.getEntity();
            String responseContent = EntityUtils.toString(entity, "UTF-8");
            JSONObject jasonObject = JSONObject.fromObject(responseContent);
            // substring(1, 4) skips one character and keeps the next three, so "X未受理Y" gives
            // "未受理". A shorter message, or a missing message key, throws a runtime exception that
            // none of the catch clauses handles.
            String bjzt = jasonObject.getString("message").substring(1, 4);
            if("未受理".equals(bjzt)){
                jasonObject.put("success", "false");
            }else{
                jasonObject.put("success", "true");
            }
            jasonObject.put("jjrq", "");
            jasonObject.put("bjzt", bjzt);
            jasonObject.put("slbh", sjbh);
            jasonObject.put("cs", "苏州市");
            rMap.putAll(jasonObject);
            rMap.put("viewName", "bjzt/czbjjd");
        } catch (ParseException e) {
            rMap.put("success", "false");
            rMap.put("msg", "查询失败");
            logger.info("查询失败", e);
        } catch (ClientProtocolException e) {
            rMap.put("success", "false");
            rMap.put("msg", "查询失败");
            logger.info("查询失败", e);
        } catch (IOException e) {
            rMap.put("success", "false");
            rMap.put("msg", "查询失败");
            logger.info("查询失败", e);
        } finally {
            try {
                httpclient.close();
            } catch (IOException e) {
                logger.info(e);
            }
        }
        return rMap;
    }

    /**
     * 普通
     */
    public Map queryPT(Map requestMap) {
        // Unlike the other methods, ignores code, calls a fixed getProgress URL through
        // URLConnection and reads the reply line by line. The JSON is returned as it is, with cs
        // added and jjrq shortened.
        Map rMap = new HashMap();
        String sjbh = requestMap.get("bjbh").toString();
        String cs = requestMap.get("cs").toString();
        String result = "";
        BufferedReader in = null;
        try {
            String urlNameString = "http://203.0.113.10:9090/estateplat-public/main/getProgress?slbh=" + encodeParam(sjbh);
            URL realUrl = new URL(urlNameString);
            URLConnection connection = realUrl.openConnection();
            connection.setRequestProperty("accept", "*/*");
            connection.setRequestProperty("connection", "Keep-Alive");
            connection.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
            connection.connect();
            // Logs each response header at info level for tracing. The headers do not affect the
            // result.
            Map<String, List<String>> map = connection.getHeaderFields();
            for (String key : map.keySet()) {
                logger.info(key + "--->" + map.get(key));
            }
            in = new BufferedReader(new InputStreamReader(connection.getInputStream(), "utf-8"));
            String line;
            // Lines are joined without separators. Line breaks between JSON tokens carry no
            // meaning, so parsing is unaffected.
            while ((line = in.readLine()) != null) {
                result += line;
            }
            JSONObject jasonObject = JSONObject.fromObject(result);
            jasonObject.put("cs", cs);
            // A jjrq longer than 12 characters is cut at its first space; for example, "abcdefgh
            // 12:34" (14 characters) becomes "abcdefgh". Values of 12 characters or fewer are left
            // as they are.
            if (jasonObject.containsKey("jjrq") && jasonObject.getString("jjrq").length() > 12) {
                String time = jasonObject.getString("jjrq").split(" ")[0];
                jasonObject.put("jjrq", time);
            }
            rMap.putAll(jasonObject);
        } catch (Exception e) {
            logger.info(e);
            rMap.put("success", "false");
            rMap.put("msg", "查询失败");
        } finally {
            // An error while closing the reader is logged, not rethrown.
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e2) {
                logger.info(e2);
            }
        }

        return rMap;
    }

    /**
     * 按行政区划代码和受理编号查询
     */
    public Map queryTY(Map requestMap) {
        // Sends code as xzqhdm and the case number as slbh to the URL looked up for that same
        // code. The reply JSON is returned with only the URL-decoded cs added. Unlike most
        // methods, whitespace in cs is kept.
        Map rMap = new HashMap();
        String sjbh = requestMap.get("bjbh").toString();
        String cs = requestMap.get("cs").toString();
        try {
            cs = URLDecoder.decode(cs, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            logger.info(e);
        }
        String code = requestMap.get("code").toString();
        try {
            NameValuePair xzqdmParam = new NameValuePair("xzqhdm", code);
            NameValuePair slbhParam = new NameValuePair("slbh", sjbh);
            String responseMsg = HttpClientUtil.httpRequestMethod(new NameValuePair[]{xzqdmParam, slbhParam}, BjztCodeEnum.getUrlByCode(code));
            JSONObject jasonObject = JSONObject.fromObject(responseMsg);
            jasonObject.put("cs", cs);
            rMap.putAll(jasonObject);
        } catch (Exception e) {
            rMap.put("success", "false");
            rMap.put("msg", "查询失败");
            logger.info("查询失败", e);
        }
        return rMap;
    }

    /**
     * URL-encodes a value as UTF-8 for use in query strings and URL templates. UTF-8 support is
     * required of every Java platform, so the catch is not expected to run, and wrapping it in an
     * unchecked exception spares callers a checked handler. A null value makes URLEncoder throw
     * NullPointerException.
     */
    private String encodeParam(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }


}
