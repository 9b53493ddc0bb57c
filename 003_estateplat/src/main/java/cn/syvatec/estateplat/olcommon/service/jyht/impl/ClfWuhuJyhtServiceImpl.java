/*
 * Fetches one contract record from a remote interface and turns it into a result map for the
 * caller. getJyht turns the request map into a request entity, wraps it under a "data" key and
 * posts it as JSON to the address held by the model. Only a JSON reply with both data and head
 * present and a return code of "0000" reaches changeJyht, which builds a one-element "resultList".
 * changeQlrxx then maps each party in that record. The "code" key is set in every case that
 * returns normally.
 */
package cn.syvatec.estateplat.olcommon.service.jyht.impl;

import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitSqxxGxrxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseQlrxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.jyxt.clf.RequestWuhuClfjyhtEntity;
import cn.syvatec.estateplat.olcommon.entity.jyxt.clf.ResponseDataEntity;
import cn.syvatec.estateplat.olcommon.entity.jyxt.clf.ResponseQlrEntity;
import cn.syvatec.estateplat.olcommon.entity.jyxt.clf.ResponsetWuhuClfjyhtEntity;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.ExchangeModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.jyht.JyhtService;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.register.common.util.DateUtils;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 芜湖存量房交易合同获取
 */
@Service
public class ClfWuhuJyhtServiceImpl implements JyhtService {
    private static final Logger logger = Logger.getLogger(ExchangeModelServiceImpl.class);
    @Autowired
    private PublicModelService publicModelService;
    @Autowired
    private ZdService zdService;

    @Override
    public Map getJyht(Map map, JkglModel model) {
        logger.info("请求参数为：" + JSON.toJSONString(map));
        RequestWuhuClfjyhtEntity requestWuhuClfjyhtEntity = PublicUtil.getBeanByJsonObj(map, RequestWuhuClfjyhtEntity.class);
        // Default result code; it stays "2001" when the model is null, the address is blank, the
        // reply is not JSON, or the reply's head or data is missing or its code is not "0000".
        String code = "2001";
        String queryUrl = "";
        String result = "";
        // Starts empty, so a failed call returns a map holding only "code"; a successful call
        // replaces it with the map from changeJyht.
        Map returnMap = Maps.newHashMap();
        if (model != null) {
            queryUrl = model.getJkdz();
            if (StringUtils.isNotBlank(queryUrl)) {
                Map queryMap = Maps.newHashMap();
                queryMap.put("data",requestWuhuClfjyhtEntity);
                logger.info("queryMap:" + JSON.toJSONString(queryMap));
                // The request body is {"data": <request entity>}, serialised by fastjson; the
                // reply comes back as a raw string.
                result = publicModelService.httpClientPost(JSON.toJSONString(queryMap), null, queryUrl, null, null);
                if (PublicUtil.isJson(result)) {
                    ResponsetWuhuClfjyhtEntity responsetWuhuClfjyhtEntity = PublicUtil.getBeanByJsonObj(result, ResponsetWuhuClfjyhtEntity.class);
                    // Success needs all three checks, so a "0000" head with null data still counts
                    // as a failure.
                    if (responsetWuhuClfjyhtEntity.getData() != null && responsetWuhuClfjyhtEntity.getHead() != null && StringUtils.equals("0000", responsetWuhuClfjyhtEntity.getHead().getReturncode())) {
                        code = "0000";
                        returnMap = changeJyht(responsetWuhuClfjyhtEntity.getData());
                    }
                }
            }
        }
        // Added last, so the result list built by changeJyht and the status travel in the same
        // map.
        returnMap.put("code", code);
        logger.info("returnMap:" + JSON.toJSONString(returnMap));
        return returnMap;

    }

    /**
     * @param  data
     * @return Map
     * @description 转换返回结果
     */
    private Map changeJyht(ResponseDataEntity data) {
        Map returnMap = Maps.newHashMap();
        List<ResponseQlrxxDataEntity> responseQlrxxDataEntities = new ArrayList<ResponseQlrxxDataEntity>();
        ResponseQlrxxDataEntity responseQlrxxDataEntity = new ResponseQlrxxDataEntity();
        // Both date fields arrive as numeric strings: Long.parseLong throws NumberFormatException
        // on non-numeric text, while a blank value just leaves the date unset.
        if (StringUtils.isNotBlank(data.getHtbarq())) {
            // The number becomes a Date through DateUtils.longToDate and is then formatted back to
            // a yyyy-MM-dd string.
            String barq = DateUtils.getDateFormat(DateUtils.longToDate(Long.parseLong(data.getHtbarq()), "yyyy-MM-dd"), "yyyy-MM-dd");
            responseQlrxxDataEntity.setBarq(barq);
        }
        if (StringUtils.isNotBlank(data.getHtqdrq())) {
            String htqdrq = DateUtils.getDateFormat(DateUtils.longToDate(Long.parseLong(data.getHtqdrq()), "yyyy-MM-dd"), "yyyy-MM-dd");
            responseQlrxxDataEntity.setHtqdrq(htqdrq);
        }
        // Contract price, contract number and certificate number are copied across without change,
        // under the target entity's field names.
        responseQlrxxDataEntity.setHtje(data.getHtjg());
        responseQlrxxDataEntity.setBah(data.getHtbh());
        responseQlrxxDataEntity.setBdcqzh(data.getBdcqzh());
        responseQlrxxDataEntity.setGxrxx(changeQlrxx(data.getFcjyClfMmhtztList()));
        // Exactly one entry is always produced per reply, but callers still receive it as a list
        // under "resultList".
        responseQlrxxDataEntities.add(responseQlrxxDataEntity);
        returnMap.put("resultList", responseQlrxxDataEntities);
        return returnMap;
    }

    private List<RequestInitSqxxGxrxxEntity> changeQlrxx(List<ResponseQlrEntity> fcjyClfMmhtztList) {
        List<RequestInitSqxxGxrxxEntity> requestInitSqxxGxrxxEntityList = Lists.newArrayList();
        // A null or empty party list yields an empty list, not null.
        if (CollectionUtils.isNotEmpty(fcjyClfMmhtztList)) {
            for (ResponseQlrEntity qlr : fcjyClfMmhtztList) {
                RequestInitSqxxGxrxxEntity requestInitSqxxGxrxxEntity = new RequestInitSqxxGxrxxEntity();
                requestInitSqxxGxrxxEntity.setGxrmc(qlr.getZtxm());
                requestInitSqxxGxrxxEntity.setGxrzjh(qlr.getZjhm());
                requestInitSqxxGxrxxEntity.setGxrlxdh(qlr.getLxdh());
                // Party category "0" maps to type "1" and "1" maps to type "2"; any other value
                // leaves the type unset.
                if (StringUtils.equals("0", qlr.getZtlb())) {
                    requestInitSqxxGxrxxEntity.setGxrlx("1");
                } else if (StringUtils.equals("1", qlr.getZtlb())) {
                    requestInitSqxxGxrxxEntity.setGxrlx("2");
                }
                if (StringUtils.isNotBlank(qlr.getZjlb())) {
                    // Looks up the display name for the ID type code in the "ZJLX" dictionary, so
                    // the code and its name are stored together; a blank code skips both.
                    String mc = zdService.getRedisUtilsDictMcByDm("ZJLX", qlr.getZjlb());
                    requestInitSqxxGxrxxEntity.setGxrsfzjzl(qlr.getZjlb());
                    requestInitSqxxGxrxxEntity.setGxrsfzjzlmc(mc);
                }
                requestInitSqxxGxrxxEntityList.add(requestInitSqxxGxrxxEntity);
            }
        }
        return requestInitSqxxGxrxxEntityList;
    }
}
