/*
 * Fetches second-hand housing filing contracts from a unified registration service by contract
 * number and caches each match in Redis. getJyht posts a JSON request, made of a standard
 * acceptance head and the contract number, to the configured address with its token appended. It
 * scales each record's jyjg by 10000 and keeps only the records whose fcbahth equals the requested
 * number. Matches are returned under resultList.
 */
package cn.syvatec.estateplat.olcommon.service.jyht.impl;

import cn.syvatec.estateplat.olcommon.entity.Currency.ResponseBdcClfbacxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestQlrxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestQlrxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseQlrxxDataEntity;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.jyht.JyhtService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.TransformUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ClfTybdcdjJyhtServiceImpl implements JyhtService {

    private static final Logger LOGGER = LoggerFactory.getLogger(ClfTybdcdjJyhtServiceImpl.class);

    private static final String WHOLE_TEST_DATA = AppConfig.getProperty("whole.test.data");
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    RedisUtils redisUtils;

    /**
     * Returns code "0000" and an empty msg whatever the reply; qlrzjh is used only to build the
     * cache key.
     */
    @Override
    public Map getJyht(Map hashMap, JkglModel jkglModel) {
        String htbh = CommonUtil.formatEmptyValue(hashMap.get("htbh"));
        String qlrzjh = CommonUtil.formatEmptyValue(hashMap.get("qlrzjh"));
        Map resultMap = new HashMap();
        String code = "0000";
        String msg = "";
        String queryUrl = "";
        String accessToken = "";
        if (jkglModel != null) {
            queryUrl = jkglModel.getJkdz();
            accessToken = jkglModel.getJktoken();
        }
        List<ResponseQlrxxDataEntity> responseQlrxxDataEntityList = new ArrayList<>();
        RequestQlrxxEntity requestQlrxxEntity = new RequestQlrxxEntity();
        RequestQlrxxDataEntity requestQlrxxDataEntity = new RequestQlrxxDataEntity();
        requestQlrxxDataEntity.setHtbh(htbh);
        requestQlrxxEntity.setData(requestQlrxxDataEntity);
        requestQlrxxEntity.setHead(PublicUtil.putAcceptanceHead());
        String result = "";
        // The contract number in the sample reply is replaced with the requested one, so the
        // fcbahth match below succeeds.
        if (StringUtils.equals("true", WHOLE_TEST_DATA)) {
            result = "{\"data\":{\"fcbahth\":\"15603292182381\",\"gxrxx\":[{\"gxrlx\":\"ywr\",\"gxrlxdh\":\"13800000000\",\"gxrmc\":\"张三\",\"gxrsfzjzl\":\"身份证\",\"gxrzjh\":\"110101199001010011\"}],\"gyfs\":\"\",\"jyjg\":\"800000.0\",\"zl\":\"示例区示例路1号示例广场1幢101\"},\"head\":{\"msg\":\"成功\",\"statusCode\":\"0000\"}}";
            result = result.replace("15603292182381", htbh);
        } else {
            // The access token is appended to the address with no separator, so any separator must
            // already end jkdz; a null jkglModel leaves both parts blank.
            result = publicModelService.httpClientPost(JSON.toJSONString(requestQlrxxEntity), null, queryUrl + accessToken, null, null);
        }

        if (PublicUtil.isJson(result)) {
            ResponseBdcClfbacxEntity responseBdcClfbacxEntity = JSON.parseObject(result, ResponseBdcClfbacxEntity.class);
            if (responseBdcClfbacxEntity != null && responseBdcClfbacxEntity.getHead() != null && responseBdcClfbacxEntity.getData() != null) {
                // Records are read only when the head's statusCode is "0000"; any other status
                // yields no resultList.
                if (StringUtils.equals("0000", responseBdcClfbacxEntity.getHead().getStatusCode())) {
                    for (ResponseQlrxxDataEntity responseQlrxxDataEntity : responseBdcClfbacxEntity.getData()) {
                        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(responseQlrxxDataEntity.getJyjg()))) {
                            // Every record's jyjg is scaled before the match check, so "80.5"
                            // becomes 805000.0 before double2ToStr formats it; a non-numeric value
                            // makes parseDouble throw NumberFormatException.
                            responseQlrxxDataEntity.setJyjg(TransformUtil.double2ToStr(Double.parseDouble(responseQlrxxDataEntity.getJyjg()) * 10000));
                        }
                        if (StringUtils.equals(responseQlrxxDataEntity.getFcbahth(), htbh)) {
                            responseQlrxxDataEntityList.add(responseQlrxxDataEntity);
                            // The cache key is qlrzjh_htbh_acceptance_htxx, for example
                            // X_A1_acceptance_htxx for qlrzjh X and htbh A1. It holds the already
                            // scaled entity for Constants.session_expire × 60, and a later match
                            // for the same key overwrites it.
                            redisUtils.set(qlrzjh + "_" + htbh + "_acceptance_htxx", PublicUtil.getBeanByJsonObj(responseQlrxxDataEntity, Object.class), Constants.session_expire * 60L);
                        }
                    }
                }
            }
        }
        resultMap.put("msg", msg);
        resultMap.put("code", code);
        if (CollectionUtils.isNotEmpty(responseQlrxxDataEntityList)) {
            resultMap.put("resultList", responseQlrxxDataEntityList);
        }
        return resultMap;
    }

}
