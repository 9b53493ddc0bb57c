/*
 * Calls the remote service whose base URL is stored under "currency.url", posting JSON-string
 * parameters through the inherited RestTemplate path and reading replies as a
 * CurrencyResponseEntity envelope. isReturnSuccess accepts a reply only when its head and data are
 * present and a head code equals "0000"; getResponseData then converts the data part to the
 * requested type. Each public call skips the request when the base URL is unset, and returns an
 * empty object instead of null.
 */
package cn.syvatec.estateplat.bank.service.impl.remote;

import cn.syvatec.estateplat.bank.entity.xmCheck.BdcXmCheckInitParam;
import cn.syvatec.estateplat.bank.entity.xmCheck.ResponseCheckBdcxxDataEntity;
import cn.syvatec.estateplat.bank.model.currency.CurrencyResponseEntity;
import cn.syvatec.estateplat.bank.service.remote.CurrencyRemoteService;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class CurrencyRemoteServiceImpl extends BaseRemoteService implements CurrencyRemoteService {

    private static final String CURRENCY_URL_KEY = "currency.url";
    private static final Logger LOGGER = LoggerFactory.getLogger(CurrencyRemoteServiceImpl.class);

    @Override
    public String baseUrl() {
        return getUrl(CURRENCY_URL_KEY);
    }


    @Override
    public Logger getLogger() {
        return LOGGER;
    }

    @Override
    public String prefixLog() {
        return "Currency";
    }

    @Override
    public boolean isReturnSuccess(Object response) {
        if (super.isReturnSuccess(response)) {
            CurrencyResponseEntity responseEntity = super.getResponseData(response, CurrencyResponseEntity.class);
            // Either returncode or statusCode equal to "0000" is enough. Data must also be
            // non-null, so getResponseData can rely on it.
            return responseEntity != null && responseEntity.getHead() != null && responseEntity.getData() != null
                    && (super.isCodeSuccess(responseEntity.getHead().getReturncode()) || super.isCodeSuccess(responseEntity.getHead().getStatusCode()));
        } else {
            LOGGER.error("C包接口获取失败，获取结果：{}", response);
            return false;
        }
    }

    @Override
    public <T> T getResponseData(Object response, Class<T> clazz) {
        CurrencyResponseEntity responseEntity = super.getResponseData(response, CurrencyResponseEntity.class);
        // Run only after isReturnSuccess has confirmed the envelope and its data, as both callers
        // below do.
        return super.getResponseData(responseEntity.getData(), clazz);
    }

    /**
     * 外网申请-申请参数校验
     *
     * @return
     */
    @Override
    public ResponseCheckBdcxxDataEntity checkWwsqxx(BdcXmCheckInitParam param) {
        String url = "/rest/v1.0/wwsq/checkWwsqxx";
        ResponseCheckBdcxxDataEntity dataResult = new ResponseCheckBdcxxDataEntity();
        // An unset "currency.url" makes baseUrl() return "", so no request is made and the empty
        // entity is returned.
        if (StringUtils.isNotBlank(baseUrl())) {
            //发送post请求，参数为json字符串
            String response = super.getPostData(JSON.toJSONString(param), url, String.class);

            // A null response from a failed call also fails this check, so the error log covers
            // both transport failures and code failures.
            if (isReturnSuccess(response)) {
                dataResult = getResponseData(response, ResponseCheckBdcxxDataEntity.class);
            } else {
                LOGGER.error("申请时C包接口的验证失败");
            }
        }
        return dataResult;
    }

    @Override
    public Map zzsfjf(Map paramMap) {
        String url = "/rest/v1.0/interface/zzsfjf";
        Map resultMap = new HashMap();
        if (StringUtils.isNotBlank(baseUrl())) {
            //发送post请求，参数为json字符串
            String response = getPostData(JSON.toJSONString(paramMap), url, String.class);
            if (isReturnSuccess(response)) {
                resultMap = getResponseData(response, Map.class);
            } else {
                LOGGER.error("查询电子证照是否缴费验证失败");
            }
        }
        return resultMap;
    }


}
