/*
 * Fetches an access token from a remote supervision exchange service, keeps it in a shared cache,
 * and uses it to build JSON query bodies and reduce JSON replies. The query builders call
 * getLocalToken, which returns the cached token while it is under ten minutes old and otherwise
 * calls getServerToken. getServerToken posts the configured credentials and, on a "0000" reply
 * code, stores the token and resets flushDate. Each builder wraps paging, token and region code in
 * "head", and the query terms in "data". handleResultJson turns a reply into page, total, records
 * and rows.
 */
package cn.syvatec.estateplat.server.core.service.impl;

import cn.syvatec.estateplat.server.core.model.GxRespData;
import cn.syvatec.estateplat.server.core.service.SuperviseExchangeService;
import cn.syvatec.estateplat.server.utils.HttpClientUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

/**
 * 监管互换token管理
 */
@Service
public class SuperviseExchangeServiceImpl implements SuperviseExchangeService {

    /**
     * 监管互换token获取url
     */
    private String tokenUrl = AppConfig.getProperty("supervise_exchange_token_url");
    /**
     * 监管互换token获取用户
     */
    private String tokenUsername = AppConfig.getProperty("supervise_exchange_token_username");
    /**
     * 监管互换token获取密码
     */
    private String tokenPassword = AppConfig.getProperty("supervise_exchange_token_password");

    /**
     * Unit code, sent as "xzqdm" in the head of the token request and of every query body.
     */
    private String dwdm = AppConfig.getProperty("dwdm");

    /**
     * Static, so the cache is shared by every instance of this class. Keyed by tokenUsername, so
     * it holds at most one token per configured user.
     */
    private static Map<String, String> tokenMap = Maps.newConcurrentMap();

    /**
     * token存储到本地定时刷新，当前设置为十分钟刷新
     */
    private Date flushDate = null;

    /**
     * A token that is present and not yet past its age limit is reused; otherwise a new one is
     * requested.
     */
    @Override
    public String getLocalToken() {
        if (tokenMap.containsKey(tokenUsername)) {
            Calendar startTime = Calendar.getInstance();
            Calendar endTime = Calendar.getInstance();
            // If a token is cached but this instance has no refresh time, the current time is
            // used, so the cached token counts as fresh.
            if (flushDate == null) {
                flushDate = new Date(System.currentTimeMillis());
            }
            startTime.setTime(flushDate);
            // The limit is 600000 ms. Example: refreshed at 10:00:00 and called at 10:10:01, the
            // age is 601000 ms and a new token is fetched.
            if (endTime.getTimeInMillis() - startTime.getTimeInMillis() > 10 * 60 * 1000) {
                return getServerToken();
            } else {
                return tokenMap.get(tokenUsername);
            }
        }else{
            return getServerToken();
        }

    }

    /**
     * Returns an empty string when the request or reply fails. In that case the cache and
     * flushDate are left as they were, so later calls ask the server again.
     */
    @Override
    public String getServerToken() {
        String token = "";
        Map<String, Object> headMap = Maps.newHashMap();
        headMap.put("xzqdm", dwdm);

        Map<String, Object> dataMap = Maps.newHashMap();
        dataMap.put("username", tokenUsername);
        dataMap.put("password", tokenPassword);
        Map<String, Object> paramMap = Maps.newHashMap();
        paramMap.put("head", headMap);
        paramMap.put("data", dataMap);
        Map<String, String> param = Maps.newHashMap();
        // The whole body goes as one parameter, gxData, holding
        // {"head":{"xzqdm":...},"data":{"username":...,"password":...}}.
        param.put("gxData", JSON.toJSONString(paramMap));
        String res = "";
        try {
            res = HttpClientUtil.sendPostRequest(tokenUrl, param);
        } catch (IOException e) {
            e.printStackTrace();
        }
        GxRespData gxRespData = JSONObject.parseObject(res, GxRespData.class);
        if (gxRespData != null) {
            Map<String, Object> headData = gxRespData.getHead();
            if (headData != null) {
                // A missing code becomes the text "null", which fails the "0000" test below.
                String code = String.valueOf(headData.get("code"));
                System.out.println("token请求响应代码为:" + code);
                if (StringUtils.isNotBlank(code) && StringUtils.equals("0000", code)) {
                    if (gxRespData.getData() != null && gxRespData.getData().get("token") != null) {
                        token = gxRespData.getData().get("token").toString();
                        // The token and its refresh time are stored together, so the ten-minute
                        // age is counted from this fetch.
                        tokenMap.put(tokenUsername, token);
                        flushDate = new Date(System.currentTimeMillis());
                    }
                }
            }
        }
        return token;
    }

    /**
     * Returns null when no token could be obtained or certNum is blank. Otherwise it returns a
     * civil query body with clientName "HY".
     */
    @Override
    public String initHyQueryParam(String certNum, int page, int size) {
        String token = getLocalToken();
        if (StringUtils.isNoneBlank(token,certNum)) {
            Map<String, Object> headMap = Maps.newHashMap();
            headMap.put("page", page);
            headMap.put("size", size);
            headMap.put("token", token);
            headMap.put("xzqdm", dwdm);
            Map<String, Object> dataMap = Maps.newHashMap();
            List<Map<String, String>> paramList = Lists.newArrayList();
            Map<String, String> cxParam = Maps.newHashMap();
            cxParam.put("clientName", "HY");
            cxParam.put("cert_num", certNum);
            paramList.add(cxParam);
            dataMap.put("cxywcs", paramList);
            dataMap.put("cxywlb", "civil");

            Map<String, Map<String, Object>> param = Maps.newHashMap();
            param.put("data", dataMap);
            param.put("head", headMap);

            return JSONObject.toJSONString(param);
        }
        return null;
    }

    /**
     * Returns "" unless the head code is "0000". On success it returns
     * {"page","total","records","rows"}, with missing paging fields given as the text "null".
     */
    @Override
    public String handleResultJson(String resultJson) {
        String result = "";
        GxRespData gxRespData = JSONObject.parseObject(resultJson, GxRespData.class);
        Map<String, Object> map = Maps.newHashMap();
        // Expects parseable JSON; a null or empty resultJson, or the text null, makes gxRespData
        // null here, and the result is then empty.
        Map<String, Object> headMap = gxRespData != null ? gxRespData.getHead() : null;
        if (headMap != null) {
            String code = String.valueOf(headMap.get("code"));
            if (StringUtils.isNotBlank(code) && StringUtils.equals("0000", code)) {
                String page = String.valueOf(headMap.get("page"));
                map.put("page", page);
                String total = String.valueOf(headMap.get("total"));
                map.put("total", total);
                String records = String.valueOf(headMap.get("records"));
                map.put("records", records);
                Map<String, Object> dataMap = gxRespData.getData();
                String cxjg = String.valueOf(dataMap.get("cxjg"));
                // The whole cxjg text is upper-cased before parsing, keys and values alike. For
                // example, [{"name":"a"}] becomes [{"NAME":"A"}].
                JSONArray jsonArray = JSONArray.parseArray(cxjg.toUpperCase());
                map.put("rows", jsonArray);
                result = JSONObject.toJSONString(map);
            }
        }
        return result;
    }

    /**
     * Returns null when there is no token or cn_name is blank. Otherwise it returns a "social"
     * query with clientName "SOM", looked up by cn_name.
     */
    @Override
    public String initShzzQueryParam(String cn_name, int page, int size) {
        String token = getLocalToken();
        if (StringUtils.isNoneBlank(token,cn_name)) {
            Map<String, Object> headMap = Maps.newHashMap();
            headMap.put("page", page);
            headMap.put("size", size);
            headMap.put("token", token);
            headMap.put("xzqdm", dwdm);
            Map<String, Object> dataMap = Maps.newHashMap();
            List<Map<String, String>> paramList = Lists.newArrayList();
            Map<String, String> cxParam = Maps.newHashMap();
            cxParam.put("clientName", "SOM");
            cxParam.put("cn_name", cn_name);
            paramList.add(cxParam);
            dataMap.put("cxywcs", paramList);
            dataMap.put("cxywlb", "social");

            Map<String, Map<String, Object>> param = Maps.newHashMap();
            param.put("data", dataMap);
            param.put("head", headMap);

            return JSONObject.toJSONString(param);
        }
        return null;
    }

    /**
     * Only the token and cn_name are checked. certNum goes unchecked into "uniscid", next to
     * "entname", for an "enterprise" query that sets no clientName.
     */
    @Override
    public String initQyxxQueryParam(String cn_name, String certNum, int page, int size) {
        String token = getLocalToken();
        if (StringUtils.isNoneBlank(token,cn_name)) {
            Map<String, Object> headMap = Maps.newHashMap();
            headMap.put("page", page);
            headMap.put("size", size);
            headMap.put("token", token);
            headMap.put("xzqdm", dwdm);
            Map<String, Object> dataMap = Maps.newHashMap();
            List<Map<String, String>> paramList = Lists.newArrayList();
            Map<String, String> cxParam = Maps.newHashMap();
            cxParam.put("uniscid", certNum);
            cxParam.put("entname", cn_name);
            paramList.add(cxParam);
            dataMap.put("cxywcs", paramList);
            dataMap.put("cxywlb", "enterprise");

            Map<String, Map<String, Object>> param = Maps.newHashMap();
            param.put("data", dataMap);
            param.put("head", headMap);
            return JSONObject.toJSONString(param);
        }
        return null;
    }
}
