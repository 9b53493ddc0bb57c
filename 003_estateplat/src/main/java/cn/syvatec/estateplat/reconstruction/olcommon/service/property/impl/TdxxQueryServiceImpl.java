/*
 * Queries an external land-information service through three endpoints and returns the data
 * section of each reply as a map. Each endpoint is looked up by the configured register.dwdm unit
 * code and a fixed key. Every method builds the same request envelope: an empty head, zero-based
 * page info, and the caller's map as data. It posts that envelope to the endpoint, or uses a fixed
 * sample reply when the whole.test.data property is "true", then checks head and status before
 * unwrapping data. tdsyqcx and dyzmcx also copy records into totalNum and resolve three coded
 * fields of each list entry against dictionary tables named by the endpoint's jkzddz prefix.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.property.impl;

import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.property.TdxxQueryService;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 土地详细查询
 * <p>
 *
 * @CLASS_NAME : TdxxQueryServiceImpl
 */
@Service
public class TdxxQueryServiceImpl implements TdxxQueryService {

    /**
     * Used only to record the full endpoint configuration when its address is blank.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(TdxxQueryServiceImpl.class);

    /**
     * Performs the HTTP POST of the serialized request envelope.
     */
    @Autowired
    PublicModelService publicModelService;

    /**
     * Supplies per-endpoint configuration: address (jkdz), token (jktoken) and dictionary table
     * prefix (jkzddz).
     */
    @Autowired
    JkglModelService jkglModelService;

    /**
     * Resolves dictionary entries for coded fields in the tdsyqcx and dyzmcx results.
     */
    @Autowired
    ZdService zdService;

    /**
     * Returns the data section of the land list reply exactly as parsed, without adding totalNum
     * or resolving any codes.
     */
    @Override
    public Map queryTdxxList(Map data) {
        Map params = Maps.newHashMap();
        params.put("head", Maps.newHashMap());
        Map pageInfo = Maps.newHashMap();
        // Callers count pages from 1 while the service counts from 0, so a missing page (default
        // 1) is sent as pageNumber "0" and page 3 as "2".
        int page = MapUtils.getInteger(data, "page", 1);
        // Size defaults to "10" and is always sent as a string.
        String size = CommonUtil.formatEmptyValue(MapUtils.getString(data, "size", "10"));
        pageInfo.put("pageSize", size);
        pageInfo.put("pageNumber", String.valueOf(page - 1));
        params.put("pageInfo", pageInfo);
        // The whole caller map, including its page and size keys, goes into the data section
        // unchanged.
        params.put("data", data);
        // The endpoint is chosen by the unit code from configuration plus a fixed key, so each
        // method reaches its own address and token.
        JkglModel jkglModel = jkglModelService.getJkglModel(AppConfig.getProperty("register.dwdm"), "wwsq.query.tdxxList.url");
        String result;
        // Only the address is checked, and a blank address stops the call before any request is
        // sent.
        if (StringUtils.isAnyBlank(jkglModel.getJkdz())) {
            LOGGER.error("获取" + "wwsq.query.tdxxList.url" + "地址失败:" + JSON.toJSONString(jkglModel));
            throw new WwException("9999", "获取地基信息失败");
        }
        // 测试数据开关开启时返回模拟数据
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            // Sample reply in the same head/data shape as a live one, so the checks below run on
            // it unchanged.
            result = "{\"head\":{\"regionCode\":\"地区编码\",\"orgid\":\"机构编码\",\"statusCode\":\"0000\",\"msg\":\"响应信息\"},\"data\":{\"page\":\"0\",\" itemSize \":\"1\",\" total \":\"1\",\" pageSize\":\"10\",\" records\":\"1\",\"tdxxList\":[{\"zddm\":\"\",\"zl\":\"示例小区1号楼101室\",\"bdcdyh\":\"231102200212GB04287F00010021\",\"zdmj\":11,\"qlrmc\":\"张三\",\"qllxdm\":\"\",\"qllxmc\":11,\"djh\":\"\"}]}}";
        } else {
            // The token is appended directly to the address to form the request URL.
            result = publicModelService.httpClientPost(JSON.toJSONString(params), null, jkglModel.getJkdz() + jkglModel.getJktoken(), null, null);
        }
        // A reply that is not JSON fails with the generic message rather than a parse error.
        if (!PublicUtil.isJson(result)) {
            throw new WwException("9999", "获取地基信息失败");
        }
        Map resultMap = PublicUtil.getBeanByJsonObj(result, Map.class);
        // Both top-level keys must be present even when the data section is empty.
        if (!resultMap.containsKey("head") || !resultMap.containsKey("data")) {
            throw new WwException("9999", "获取地基信息失败");
        }
        Map head = PublicUtil.getBeanByJsonObj(resultMap.get("head"), Map.class);
        // The head must convert to a map that carries statusCode before the status can be judged.
        if (head == null || !head.containsKey("statusCode")) {
            throw new WwException("9999", "获取地基信息失败");
        }
        // "0000" is the only status treated as success; any other status throws with the service's
        // own msg text as the message.
        if (!StringUtils.equals("0000", CommonUtil.formatEmptyValue(head.get("statusCode")))) {
            throw new WwException("9999", CommonUtil.formatEmptyValue(head.get("msg")));
        }
        // The data section is converted to a map and handed back with no further checks.
        Map resultData = PublicUtil.getBeanByJsonObj(resultMap.get("data"), Map.class);

        return resultData;
    }

    /**
     * Queries land ownership records, then enriches each entry in the tdsyqxx list with dictionary
     * codes and names.
     */
    @Override
    public Map tdsyqcx(Map data) {
        Map params = Maps.newHashMap();
        params.put("head", Maps.newHashMap());
        Map pageInfo = Maps.newHashMap();
        // Same 1-based to 0-based page conversion as queryTdxxList, e.g. page 2 becomes "1".
        int page = MapUtils.getInteger(data, "page", 1);
        String size = MapUtils.getString(data, "size", "10");
        pageInfo.put("pageSize", size);
        pageInfo.put("pageNumber", String.valueOf(page - 1));
        params.put("pageInfo", pageInfo);
        params.put("data", data);
        JkglModel jkglModel = jkglModelService.getJkglModel(AppConfig.getProperty("register.dwdm"), "wwsq.query.tdsyqcx.url");
        String result;
        if (StringUtils.isAnyBlank(jkglModel.getJkdz())) {
            LOGGER.error("获取" + "wwsq.query.tdsyqcx.url" + "地址失败:" + JSON.toJSONString(jkglModel));
            throw new WwException("9999", "获取土地所有权失败");
        }
        // The dictionary prefix is read before the sample/live branch because the enrichment loop
        // needs it for both kinds of reply.
        String table_dz = jkglModel.getJkzddz();
        String queryUrl = jkglModel.getJkdz();
        String accessToken = jkglModel.getJktoken();
        // 测试数据开关开启时返回模拟数据
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            result = "{\"head\":{\"regionCode\":\"地区编码\",\"orgid\":\"机构编码\",\"statusCode\":\"0000\",\"msg\":\"响应信息\"},\"data\":{\"page\":\"0\",\" itemSize \":\"1\",\" total \":\"1\",\" pageSize\":\"10\",\" records\":\"1\",\"tdsyqxx\":[{\"cqzh\":\"房权证合产字第8110002040号\",\"bdcdyh\":\"340104405004GB00095F00010078 \",\"zl\":\"示例区示例路1号示例小区1幢101 \",\"nydmj\":\"78.5\",\"sfdy\":\"1\",\"sfyy\":\"1\",\"sfsd\":\"1\",\"sfyg\":\"1\",\"jsydmj\":\"\",\"sfcf\":\"1\",\"xmid\":\"\",\"wlydmj\":\"\",\"gdmj\":\"\",\"ldmj\":\"\",\"zdzhmj\":\"\",\"zdyt\":\"\",\"zdytmc\":\"\",\"zdqlxz\":\"\",\"zdqlxzmc\":\"\",\"cdmj\":\"\",\"qtmj\":\"\",\"fj\":\"\",\"bdclx\":\"\",\"bdclxmc\":\"\",\"qlrlist\":[{\"qlrfddbr\":\"\",\"qlrfddbrlxdh\":\"\",\"qlrfddbrzjzl\":\"\",\"qlrfddbrzjzlmc\":\"\",\"qlrfddbrzjh\":\"\",\"qlrmc\":\"\",\"qlrsfzjzl\":\"\",\"qlrsfzjzlmc\":\"\",\"qlrlxdh\":\"\",\"gyfs\":\"\",\"gyfsmc\":\"\",\"gybl\":\"\",\"qlrlx\":\"\",\"qlrzjh\":\"\"}]}]}}";
        } else {
            result = publicModelService.httpClientPost(JSON.toJSONString(params), null, queryUrl + accessToken, null, null);
        }
        if (!PublicUtil.isJson(result)) {
            throw new WwException("9999", "获取土地所有权失败");
        }
        Map resultMap = PublicUtil.getBeanByJsonObj(result, Map.class);
        if (!resultMap.containsKey("head") || !resultMap.containsKey("data")) {
            throw new WwException("9999", "获取土地所有权失败");
        }
        Map head = PublicUtil.getBeanByJsonObj(resultMap.get("head"), Map.class);
        if (head == null || !head.containsKey("statusCode")) {
            throw new WwException("9999", "获取土地所有权失败");
        }
        if (!StringUtils.equals("0000", CommonUtil.formatEmptyValue(head.get("statusCode")))) {
            throw new WwException("9999", CommonUtil.formatEmptyValue(head.get("msg")));
        }
        Map resultData = PublicUtil.getBeanByJsonObj(resultMap.get("data"), Map.class);
        // An empty or missing data map skips enrichment and is returned as is.
        if (MapUtils.isNotEmpty(resultData)) {
            // totalNum mirrors records so callers can read the count under one name.
            resultData.put("totalNum", resultData.get("records"));
            // A missing list yields an empty list, so the loop below does not run.
            List<Map> tdsyqxxList = (List<Map>) MapUtils.getObject(resultData, "tdsyqxx", new ArrayList());
            if (CollectionUtils.isNotEmpty(tdsyqxxList)) {
                for (Map tdsyqxx : tdsyqxxList) {
                    String zdyt = MapUtils.getString(tdsyqxx, "zdyt", "");
                    String zdqlxz = MapUtils.getString(tdsyqxx, "zdqlxz", "");
                    String bdclx = MapUtils.getString(tdsyqxx, "bdclx", "");
                    // Each code is looked up in the table named by prefix plus suffix; for
                    // example, prefix "T_" with suffix ZDYT gives "T_ZDYT". An absent code is
                    // passed as "".
                    GxYyZdDz zdytGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz + "ZDYT", zdyt, "");
                    GxYyZdDz zdqlxzGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz + "ZDQLXZ", zdqlxz, "");
                    GxYyZdDz bdclxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz + "BDCLX", bdclx, "");
                    // On a hit, the code is replaced by the dictionary's dm and the matching name
                    // field is filled from mc. On a miss, both fields keep what the service sent.
                    if (zdytGxYyZdDz != null) {
                        tdsyqxx.put("zdyt", zdytGxYyZdDz.getDm());
                        tdsyqxx.put("zdytmc", zdytGxYyZdDz.getMc());
                    }
                    if (zdqlxzGxYyZdDz != null) {
                        tdsyqxx.put("zdqlxz", zdqlxzGxYyZdDz.getDm());
                        tdsyqxx.put("zdqlxzmc", zdqlxzGxYyZdDz.getMc());
                    }
                    if (bdclxGxYyZdDz != null) {
                        tdsyqxx.put("bdclx", bdclxGxYyZdDz.getDm());
                        tdsyqxx.put("bdclxmc", bdclxGxYyZdDz.getMc());
                    }
                }
                // The entries were changed in place; storing the list under its key keeps the
                // returned map pointing at the enriched entries.
                resultData.put("tdsyqxx", tdsyqxxList);
            }
        }
        return resultData;
    }

    /**
     * Queries easement certificate records using the same flow as tdsyqcx, with its own endpoint
     * key, error message and dyxx list key.
     */
    @Override
    public Map dyzmcx(Map data) {
        Map params = Maps.newHashMap();
        params.put("head", Maps.newHashMap());
        Map pageInfo = Maps.newHashMap();
        // A missing page defaults to 1 and is sent as pageNumber "0".
        int page = MapUtils.getInteger(data, "page", 1);
        String size = MapUtils.getString(data, "size", "10");
        pageInfo.put("pageSize", size);
        pageInfo.put("pageNumber", String.valueOf(page - 1));
        params.put("pageInfo", pageInfo);
        params.put("data", data);
        // Uses the dyzmcx endpoint key; its jkzddz prefix decides which dictionary tables are
        // consulted below.
        JkglModel jkglModel = jkglModelService.getJkglModel(AppConfig.getProperty("register.dwdm"), "wwsq.query.dyzmcx.url");
        String result;
        // A blank address is logged and rejected before the sample/live branch, so even sample
        // mode needs a configured address.
        if (StringUtils.isAnyBlank(jkglModel.getJkdz())) {
            LOGGER.error("获取" + "wwsq.query.dyzmcx.url" + "地址失败:" + JSON.toJSONString(jkglModel));
            throw new WwException("9999", "地役证明查询失败");
        }
        String table_dz = jkglModel.getJkzddz();
        String queryUrl = jkglModel.getJkdz();
        String accessToken = jkglModel.getJktoken();
        // 测试数据开关开启时返回模拟数据
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            result = "{\"head\":{\"regionCode\":\"地区编码\",\"orgid\":\"机构编码\",\"statusCode\":\"0000\",\"msg\":\"响应信息\"},\"data\":{\"page\":\"0\",\" itemSize \":\"1\",\" total \":\"1\",\" pageSize\":\"10\",\" records\":\"1\",\"dyxx\":[{\"tdzh\":\"房权证合产字第8110002040号\",\"bdcdyh\":\"340104405004GB00095F00010078 \",\"zl\":\"示例区示例路1号示例小区1幢101 \",\"dyqnr\":\"78.5\",\"dyqqssj\":\"\",\"dyqjssj\":\"\",\"gydqlr\":\"\",\"fj\":\"\",\"bdclx\":\"\",\"bdclxmc\":\"\",\"zdzhmj\":\"\",\"zdyt\":\"\",\"zdytmc\":\"\",\"zdqlxz\":\"\",\"zdqlxzmc\":\"\",\"qlrlist\":[{\"qlrfddbr\":\"\",\"qlrfddbrlxdh\":\"\",\"qlrfddbrzjzl\":\"\",\"qlrfddbrzjzlmc\":\"\",\"qlrfddbrzjh\":\"\",\"qlrmc\":\"示例公司\",\"qlrsfzjzl\":\"\",\"qlrsfzjzlmc\":\"\",\"qlrlxdh\":\"13800000000\",\"gyfs\":\"0\",\"gyfsmc\":\"\",\"gybl\":\"\",\"qlrlx\":\"\",\"qlrzjh\":\"110101199001010000\"}]}]}}";
        } else {
            result = publicModelService.httpClientPost(JSON.toJSONString(params), null, queryUrl + accessToken, null, null);
        }
        // The checks here repeat those in tdsyqcx, with the easement failure message.
        if (!PublicUtil.isJson(result)) {
            throw new WwException("9999", "地役证明查询失败");
        }
        Map resultMap = PublicUtil.getBeanByJsonObj(result, Map.class);
        if (!resultMap.containsKey("head") || !resultMap.containsKey("data")) {
            throw new WwException("9999", "地役证明查询失败");
        }
        Map head = PublicUtil.getBeanByJsonObj(resultMap.get("head"), Map.class);
        if (head == null || !head.containsKey("statusCode")) {
            throw new WwException("9999", "地役证明查询失败");
        }
        // A non-success status passes the service's msg through as the exception message.
        if (!StringUtils.equals("0000", CommonUtil.formatEmptyValue(head.get("statusCode")))) {
            throw new WwException("9999", CommonUtil.formatEmptyValue(head.get("msg")));
        }
        Map resultData = PublicUtil.getBeanByJsonObj(resultMap.get("data"), Map.class);
        // An empty data map is returned without adding totalNum.
        if (MapUtils.isNotEmpty(resultData)) {
            resultData.put("totalNum", resultData.get("records"));
            // A missing dyxx key falls back to an empty list, so nothing is enriched.
            List<Map> dyxxList = (List<Map>) MapUtils.getObject(resultData, "dyxx", new ArrayList());
            if (CollectionUtils.isNotEmpty(dyxxList)) {
                for (Map dyxx : dyxxList) {
                    String zdyt = MapUtils.getString(dyxx, "zdyt", "");
                    String zdqlxz = MapUtils.getString(dyxx, "zdqlxz", "");
                    String bdclx = MapUtils.getString(dyxx, "bdclx", "");
                    // Dictionary tables are the prefix plus ZDYT, ZDQLXZ or BDCLX. Each entry
                    // costs three lookups.
                    GxYyZdDz zdytGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz + "ZDYT", zdyt, "");
                    GxYyZdDz zdqlxzGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz + "ZDQLXZ", zdqlxz, "");
                    GxYyZdDz bdclxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz + "BDCLX", bdclx, "");
                    // Only codes found in the dictionary are rewritten together with their name
                    // fields; others are left untouched.
                    if (zdytGxYyZdDz != null) {
                        dyxx.put("zdyt", zdytGxYyZdDz.getDm());
                        dyxx.put("zdytmc", zdytGxYyZdDz.getMc());
                    }
                    if (zdqlxzGxYyZdDz != null) {
                        dyxx.put("zdqlxz", zdqlxzGxYyZdDz.getDm());
                        dyxx.put("zdqlxzmc", zdqlxzGxYyZdDz.getMc());
                    }
                    if (bdclxGxYyZdDz != null) {
                        dyxx.put("bdclx", bdclxGxYyZdDz.getDm());
                        dyxx.put("bdclxmc", bdclxGxYyZdDz.getMc());
                    }
                }
                // Stores the enriched entries back under dyxx for the caller.
                resultData.put("dyxx", dyxxList);
            }
        }
        return resultData;
    }
}
