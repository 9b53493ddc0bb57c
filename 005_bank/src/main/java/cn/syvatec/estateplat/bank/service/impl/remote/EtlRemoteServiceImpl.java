/*
 * Calls the service stored under "etl.url" and sends every POST as form parameters through
 * postMapForData, which converts the parameter object to a Map of fields. validateMsg returns the
 * parsed reply as a HashMap. It returns null when the base URL is unset, the reply is not JSON, or
 * the call fails.
 */
package cn.syvatec.estateplat.bank.service.impl.remote;

import cn.syvatec.estateplat.bank.service.remote.EtlRemoteService;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class EtlRemoteServiceImpl extends BaseRemoteService implements EtlRemoteService {
    private static final String ETL_URL_KEY = "etl.url";
    private static final Logger LOGGER = LoggerFactory.getLogger(EtlRemoteServiceImpl.class);

    @Override
    public String baseUrl() {
        return getUrl(ETL_URL_KEY);
    }

    @Override
    public Logger getLogger() {
        return LOGGER;
    }

    @Override
    public String prefixLog() {
        return "Etl";
    }

    /**
     * 基于 httpclient实现 post请求接口调用
     *
     * @return
     */
    @Override
    public <T> T postForObject(String url, Object param, Class<T> clazz) {
        // getPostData has already resolved the URL through realUrl, which postMapForData needs
        // because it does not call realUrl itself.
        return super.postMapForData(url, param, clazz);
    }

    @Override
    public HashMap validateMsg(Map param) {
        String url = "/ont/validateMsg";
        HashMap resultMap = null;
        if (StringUtils.isNotBlank(baseUrl())) {
            //发送post请求，发送Map对象，会在httpClient中转换成post参数
            resultMap = getPostData(param, url, HashMap.class);
        }
        return resultMap;
    }
}
