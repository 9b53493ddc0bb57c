/*
 * Implements three calls to an external tax-and-fee escrow service: query payment information,
 * update a payment's acceptance number, and fetch sub-account details. Each method looks up its
 * endpoint settings by `Constants.register_dwdm` and its own key, then wraps the request object in
 * a head/data envelope. It then posts that envelope as JSON or, in test mode, uses a fixed reply,
 * and parses the reply into `ResultYkqMainBO`. Setup problems raise `WwException` code 0024 and
 * call or reply problems raise code 0056. The two injected services are the only shared state, and
 * the methods need no call order.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.manager.event.sftg.impl;

import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.common.enums.sftg.YkqSftgPzxEnum;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.ResponseYkqHeadBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.ResultYkqMainBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.sftg.RequestCxjkxxBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.sftg.RequestGxjkxxslbhBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.sftg.RequestHqzhhxxBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.sftg.ResponseCxjkxxBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.sftg.ResponseGxjkxxslbhBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.sftg.ResponseHqzhhxxBO;
import cn.syvatec.estateplat.reconstruction.olcommon.manager.event.sftg.SftgEventManager;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description: 税费托管事件处理类
 */
@Service
public class SftgEventManagerImpl implements SftgEventManager {

    /**
     * Supplies the endpoint setting (address `jkdz` and token `jktoken`) for a unit code and key;
     * all three methods use it first.
     */
    @Autowired
    JkglModelService jkglModelService;
    /**
     * Carries out the HTTP POST for all three methods when test mode is off.
     */
    @Autowired
    PublicModelService publicModelService;

    @Override
    public ResponseCxjkxxBO cxjkxx(RequestCxjkxxBO requestCxjkxxBO) {
        // A null setting or a blank address stops the call before any request is built, so a bad
        // configuration never reaches the network.
        JkglModel jkglModel = jkglModelService.getJkglModel(Constants.register_dwdm, YkqSftgPzxEnum.SFTG_CXJKXX_URL.pzxKey());
        if(jkglModel == null || StringUtils.isAnyBlank(jkglModel.getJkdz())){
            throw new WwException("0024", "税费托管,查询缴款信息,配置有误,请检查!");
        }
        // Builds the envelope {"head":{"regionCode":"","orgid":""},"data":request}, which all
        // three methods share; capacity 2 matches the two keys in each map.
        Map requestMap = new HashMap(2);
        Map headMap = new HashMap(2);
        headMap.put("regionCode", "");
        headMap.put("orgid", "");
        requestMap.put("head", headMap);
        requestMap.put("data", requestCxjkxxBO);
        String response = "";
        // Test mode applies only when `WHOLE_TEST_DATA` is exactly "true"; the canned reply
        // carries field descriptions instead of values but has statusCode "0000", so it passes the
        // checks below.
        if (StringUtils.equals("true", Constants.WHOLE_TEST_DATA)) {
            response = "{\"head\":{\"regionCode\":\"地区编码\",\"orgid\":\"机构编码\",\"statusCode\":\"0000\",\"msg\":\"响应信息\"},\"data\":{\"jkxx\":[{\"slbh\":\"受理编号\",\"jkxxmx\":[{\"bdcdyh\":\"不动产单元号\",\"zzh\":\"子账户\",\"zzhkhhmc\":\"开户行\",\"zzhmc\":\"账户名\",\"jkrxm\":\"缴款人姓名\",\"jkrzjhm\":\"缴款人证件号\",\"jkrdhhm\":\"缴款人手机号\",\"zl\":\"坐落\",\"sjje\":\"实缴金额\",\"sfze\":\"税费总额\",\"sfzz\":\"是否转账 1:是 0:否\",\"sftk\":\"是否退款 1:是 0:否\",\"sfjk\":\"是否缴库 1:是 0:否\",\"sfjq\":\"是否结清 1:是 0:否\"}]}]}}";
        } else {
            // The token is joined to the address with no separator, so any "?" or "/" must already
            // be part of the stored values.
            response = publicModelService.httpClientPost(JSON.toJSONString(requestMap), null, jkglModel.getJkdz() + jkglModel.getJktoken(), null, null);
        }
        // A reply that is not JSON, such as an empty string, is thrown back with its raw text so
        // the caller can see what came back.
        if (PublicUtil.isJson(response)) {
            // Parsed against the raw `ResultYkqMainBO` class, so the generic type is unchecked and
            // `data` is not yet a `ResponseCxjkxxBO`; it is converted again further down.
            ResultYkqMainBO<ResponseCxjkxxBO> resultYkqMainBO = ((ResultYkqMainBO<ResponseCxjkxxBO>) PublicUtil.getBeanByJsonObj(response, ResultYkqMainBO.class));
            // A reply counts as successful here when head and data are both present and statusCode
            // is "0000", as the other two calls require.
            if(resultYkqMainBO == null || resultYkqMainBO.getHead() == null || resultYkqMainBO.getData() == null || !StringUtils.equals("0000",resultYkqMainBO.getHead().getStatusCode())){
                // The service's msg is appended only when a head exists; otherwise the message
                // ends at the trailing comma.
                String message = "税费托管,查询缴款信息错误,"+ ((resultYkqMainBO != null && resultYkqMainBO.getHead() != null) ? resultYkqMainBO.getHead().getMsg() : "");
                throw new WwException("0056", message);
            }
            // A second conversion turns the generic data object into the typed result.
            ResponseCxjkxxBO responseCxjkxxBO = PublicUtil.getBeanByJsonObj(resultYkqMainBO.getData(), ResponseCxjkxxBO.class);
            return responseCxjkxxBO;
        } else {
            throw new WwException("0056", "税费托管,查询缴款信息异常:" + response);
        }
    }

    @Override
    public ResponseYkqHeadBO gxjkxxslbh(RequestGxjkxxslbhBO requestGxjkxxslbhBO) {
        // Same lookup with the acceptance-number update key; as in `cxjkxx`, a null setting or
        // blank address is error 0024.
        JkglModel jkglModel = jkglModelService.getJkglModel(Constants.register_dwdm, YkqSftgPzxEnum.SFTG_GXJKXXSLBH_URL.pzxKey());
        if(jkglModel == null || StringUtils.isAnyBlank(jkglModel.getJkdz())){
            throw new WwException("0024", "税费托管,更新缴款信息受理编号,配置有误,请检查!");
        }
        Map requestMap = new HashMap(2);
        Map headMap = new HashMap(2);
        headMap.put("regionCode", "");
        headMap.put("orgid", "");
        requestMap.put("head", headMap);
        requestMap.put("data", requestGxjkxxslbhBO);
        String response = "";
        if (StringUtils.equals("true", Constants.WHOLE_TEST_DATA)) {
            // The canned reply has only a head, because this call returns no data.
            response = "{\"head\":{\"regionCode\":\"地区编码\",\"orgid\":\"机构编码\",\"statusCode\":\"0000\",\"msg\":\"响应信息\"}}";
        } else {
            response = publicModelService.httpClientPost(JSON.toJSONString(requestMap), null, jkglModel.getJkdz() + jkglModel.getJktoken(), null, null);
        }
        if (PublicUtil.isJson(response)) {
            ResultYkqMainBO<ResponseGxjkxxslbhBO> resultYkqMainBO = ((ResultYkqMainBO<ResponseGxjkxxslbhBO>) PublicUtil.getBeanByJsonObj(response, ResultYkqMainBO.class));
            // Only the head is checked here, so a reply with a head and status "0000" succeeds
            // whether or not data is present.
            if(resultYkqMainBO == null || resultYkqMainBO.getHead() == null || !StringUtils.equals("0000",resultYkqMainBO.getHead().getStatusCode())){
                String message = "税费托管,更新缴款信息受理编号错误,"+( (resultYkqMainBO != null && resultYkqMainBO.getHead() != null) ? resultYkqMainBO.getHead().getMsg() : "");
                throw new WwException("0056", message);
            }
            // Returns the head itself (status code and msg) as the result, since the call carries
            // no payload.
            return resultYkqMainBO.getHead();
        } else {
            throw new WwException("0056", "税费托管,更新缴款信息受理编号异常:" + response);
        }
    }

    @Override
    public ResponseHqzhhxxBO hqzhhxx(RequestHqzhhxxBO requestHqzhhxxBO) {
        // Same lookup with the sub-account key.
        JkglModel jkglModel = jkglModelService.getJkglModel(Constants.register_dwdm, YkqSftgPzxEnum.SFTG_HQZHHXX_URL.pzxKey());
        if(jkglModel == null || StringUtils.isAnyBlank(jkglModel.getJkdz())){
            throw new WwException("0024", "税费托管,获取子账户信息,配置有误,请检查!");
        }
        Map requestMap = new HashMap(2);
        Map headMap = new HashMap(2);
        headMap.put("regionCode", "");
        headMap.put("orgid", "");
        requestMap.put("head", headMap);
        requestMap.put("data", requestHqzhhxxBO);
        String response = "";
        if (StringUtils.equals("true", Constants.WHOLE_TEST_DATA)) {
            // The canned reply holds a single sub-account with account number, name and bank name.
            response = "{\"head\":{\"regionCode\":\"地区编码\",\"orgid\":\"机构编码\",\"statusCode\":\"0000\",\"msg\":\"响应信息\"},\"data\":{\"zzh\":\"子账号\",\"zzhmc\":\"子账户名称\",\"zzhkhhmc\":\"子账户开户行名称\"}}";
        } else {
            response = publicModelService.httpClientPost(JSON.toJSONString(requestMap), null, jkglModel.getJkdz() + jkglModel.getJktoken(), null, null);
        }
        if (PublicUtil.isJson(response)) {
            ResultYkqMainBO<ResponseHqzhhxxBO> resultYkqMainBO = ((ResultYkqMainBO<ResponseHqzhhxxBO>) PublicUtil.getBeanByJsonObj(response, ResultYkqMainBO.class));
            // Data is not part of this check, so a success reply without data still reaches the
            // conversion below.
            if(resultYkqMainBO == null || resultYkqMainBO.getHead() == null || !StringUtils.equals("0000",resultYkqMainBO.getHead().getStatusCode())){
                String message = "税费托管,获取子账户信息错误,"+( (resultYkqMainBO != null && resultYkqMainBO.getHead() != null) ? resultYkqMainBO.getHead().getMsg() : "");
                throw new WwException("0056", message);
            }
            // Converts the generic data object into `ResponseHqzhhxxBO`, as `cxjkxx` does for its
            // own type.
            ResponseHqzhhxxBO responseHqzhhxxBO = PublicUtil.getBeanByJsonObj(resultYkqMainBO.getData(), ResponseHqzhhxxBO.class);
            return responseHqzhhxxBO;
        } else {
            // A non-JSON reply ends the call here with code 0056 and the raw response text.
            throw new WwException("0056", "税费托管,获取子账户信息异常:" + response);
        }
    }
}
