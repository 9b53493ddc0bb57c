/*
 * Calls the certificate service whose base URL is stored under "dzzz.url". It first obtains a
 * token, then posts query or download requests whose URLs carry that token. postForObject splits
 * the transport: Map parameters go through RestTemplate, while JSON strings go through the Apache
 * HttpClient JSON path. Replies use a "head"/"data" envelope; isReturnSuccess checks head.message
 * or head.status, and getResponseData converts the "data" object. Each public call returns an
 * empty result, or "", when the base URL is unset or the check fails.
 */
package cn.syvatec.estateplat.bank.service.impl.remote;

import cn.syvatec.estateplat.bank.entity.dzzz.RequestDzzzxxBdcqzhEntity;
import cn.syvatec.estateplat.bank.entity.dzzz.RequestDzzzxxFileEntity;
import cn.syvatec.estateplat.bank.entity.dzzz.ResponseDzzzxxDataEntity;
import cn.syvatec.estateplat.bank.entity.dzzz.ResponseDzzzxxEntity;
import cn.syvatec.estateplat.bank.entity.dzzz.ResponseDzzzxxFileDataEntity;
import cn.syvatec.estateplat.bank.entity.dzzz.ResponseDzzzxxFileEntity;
import cn.syvatec.estateplat.bank.service.remote.DzzzRemoteService;
import cn.syvatec.estateplat.bank.utils.PublicUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class DzzzRemoteServiceImpl extends BaseRemoteService implements DzzzRemoteService {
    private static final String DZZZ_URL_KEY = "dzzz.url";
    private static final String MESSAGE_SUCCESS_CODE = "success";
    /**
     * Status code for this service, used in place of the inherited "0000".
     */
    private static final String STATUS_SUCCESS_CODE = "0";
    private static final Logger LOGGER = LoggerFactory.getLogger(DzzzRemoteServiceImpl.class);

    @Override
    public String baseUrl() {
        return getUrl(DZZZ_URL_KEY);
    }

    @Override
    public Logger getLogger() {
        return LOGGER;
    }

    @Override
    public String prefixLog() {
        return "Dzzz";
    }

    @Override
    public <T> T postForObject(String url, Object param, Class<T> clazz) {
        T result = null;
        //Map参数走restTemplate，其他参数走httpclient
        if(param instanceof Map){
            result = super.postForObject(url, param, clazz);
        }else{
            result = super.postNonMapObjectForData(url, param, clazz);
        }
        return result;
    }

    @Override
    public boolean isCodeSuccess(String code) {
        return StringUtils.equals(code, STATUS_SUCCESS_CODE);
    }

    @Override
    public boolean isReturnSuccess(Object response) {
        if (super.isReturnSuccess(response)) {
            JSONObject responseObj = super.getResponseData(response, JSONObject.class);
            // Either head.message equal to "success" or head.status equal to "0" is enough. Unlike
            // the currency check, a "data" object is not required.
            return responseObj != null && responseObj.getJSONObject("head") != null
                    && (StringUtils.equals(responseObj.getJSONObject("head").getString("message"), MESSAGE_SUCCESS_CODE)
                    || isCodeSuccess(responseObj.getJSONObject("head").getString("status")));
        } else {
            LOGGER.error("Dzzz 接口获取失败，获取结果：{}", response);
            return false;
        }
    }

    @Override
    public <T> T getResponseData(Object response, Class<T> clazz) {
        JSONObject responseObj = super.getResponseData(response, JSONObject.class);
        // Expects the envelope to parse; callers run isReturnSuccess first.
        return super.getResponseData(responseObj.getJSONObject("data"), clazz);
    }

    /**
     * 获取 Dzzz 接口调用token
     *
     * @return
     */
    @Override
    public String token() {
        Map<String, Object> dataMap = new HashMap<String, Object>();
        Map<String, Object> paramMap = new HashMap<String, Object>();
        // Produces {"data":{"yymc":<configured value>}} as the token request body.
        paramMap.put("yymc", AppConfig.getProperty("dzzz.token.yymc"));
        dataMap.put("data", paramMap);
        return getToken(dataMap);
    }

    @Override
    public String getToken(Map param) {
        String url = "/rest/v1.0/zzgx/token";
        //返回结果
        String result = "";
        if (StringUtils.isNotBlank(baseUrl())) {
            //发送post请求，Map参数经restTemplate发送
            String response = super.getPostData(param, url, String.class);
            // response is the raw String reply; the token is read from its "data" object.
            if (isReturnSuccess(response)) {
                JSONObject responseData = getResponseData(response, JSONObject.class);
                //获取token
                result = PublicUtil.ternaryOperator(responseData.get("token"));
            }
        }
        // Stays "" when the base URL is unset or the reply fails the check, so the token that
        // callers append is then empty.
        return result;
    }

    /**
     * 证照调阅-证照查询
     *
     * @param requestDzzzxxBdcqzhEntity
     * @return
     */
    @Override
    public List<ResponseDzzzxxDataEntity> zzcx(RequestDzzzxxBdcqzhEntity requestDzzzxxBdcqzhEntity) {
        // token() runs first, so when the base URL is set every call makes two requests. The token
        // is concatenated to the configured address, and realUrl later prepends baseUrl only if
        // that address has no scheme.
        String url = getUrl("dzzz.zzcx.url") + token();
        //返回结果
        List<ResponseDzzzxxDataEntity> result = new ArrayList<ResponseDzzzxxDataEntity>();
        if (StringUtils.isNotBlank(baseUrl())) {
            //发送post请求，非Map参数经httpclient发送
            ResponseDzzzxxEntity response = super.getPostData(JSON.toJSONString(requestDzzzxxBdcqzhEntity), url, ResponseDzzzxxEntity.class);
            if (isReturnSuccess(response)) {
                // Returns whatever list the envelope's data holds; if the check fails, the empty
                // list is kept.
                result = response.getData();
            }
        }
        return result;
    }

    /**
     * 证照调阅-证照下载
     *
     * @param requestDzzzxxFileEntity
     * @return
     */
    @Override
    public ResponseDzzzxxFileDataEntity zzxxxz(RequestDzzzxxFileEntity requestDzzzxxFileEntity) {
        // Same token-then-request sequence as zzcx, with the download address taken from
        // "dzzz.zzdzxz.url".
        String url = getUrl("dzzz.zzdzxz.url") + token();
        //返回结果
        ResponseDzzzxxFileDataEntity result = new ResponseDzzzxxFileDataEntity();
        if (StringUtils.isNotBlank(baseUrl())) {
            //发送post请求，非Map参数经httpclient发送
            ResponseDzzzxxFileEntity response = super.getPostData(JSON.toJSONString(requestDzzzxxFileEntity), url, ResponseDzzzxxFileEntity.class);
            if (isReturnSuccess(response)) {
                result = response.getData();
            }
        }
        return result;
    }


}
