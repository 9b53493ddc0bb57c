package cn.syvatec.estateplat.olcommon.service.query.impl;

import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestDaCxHthEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestDaMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCqzxxDataDetailEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.tz.ResponseTzWwsqSlztDataEntity;
import cn.syvatec.estateplat.olcommon.entity.jyxt.spf.tz.ResponseSpfHtxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.jyxt.spf.tz.ResponseSpfHtxxQlrEntity;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.TokenModelService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.query.QueryGnService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.TransformUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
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
public class QueryGnServiceImpl implements QueryGnService {

    @Autowired
    TokenModelService tokenModelService;

    @Autowired
    PublicModelService publicModelService;

    @Autowired
    ZdService zdService;

    @Autowired
    JkglModelService jkglModelService;

    private static final Logger logger = LoggerFactory.getLogger(QueryGnServiceImpl.class);

    @Override
    public ResponseTzWwsqSlztDataEntity getTzZtWwsqxxSlzt(Map<String, String> requestTzWwsqSlzt) {
        String result = null;
        ResponseTzWwsqSlztDataEntity tzWwsqSlztDataEntity = null;
        String queryUrl = AppConfig.getProperty("wwsq.query.wwsqslzt.url");
        String tokenKey = AppConfig.getProperty("wwsq.query.wwsqslzt.token.key");
        String table_dz = "";
        if (StringUtils.isNoneBlank(queryUrl, tokenKey)) {
            // Here getTableDzByTokenKey receives the key before getPlaceholderValue resolves it.
            // getTzHtxxListByHtbh resolves the key first, so the two methods may pass different
            // strings.
            table_dz = tokenModelService.getTableDzByTokenKey(tokenKey);
            tokenKey = AppConfig.getPlaceholderValue(tokenKey);
            queryUrl = AppConfig.getPlaceholderValue(queryUrl);
            String accessToken =  tokenModelService.getRealestateAccessToken(tokenKey);
            // When whole.test.data is "true", a fixed response replaces the HTTP call. The access
            // token is still requested first.
            if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                result = "{\"code\":0,\"msg\":null,\"data\":{\"wwywh\":\"2020042100123\",\"ywh\":\"1630\",\"lcid\":null,\"sqjzt\":\"已分配\"}}";
            } else {
                // The token is appended to the trimmed URL with no separator, so the configured
                // URL must supply any separator it needs.
                result = publicModelService.httpClientPost(JSON.toJSONString(requestTzWwsqSlzt), null, queryUrl.trim() + accessToken, null, null);
            }
        } else {
            logger.error("getTzZtWwsqxxSlzt wwsq.query.wwsqslzt.url或者wwsq.query.wwsqslzt.token.key 配置为空");
        }
        if(PublicUtil.isJson(result)) {
            JSONObject jsonObject = JSON.parseObject(result);
            // A response counts only when code is "0" and data is present. data may be an array or
            // a single object.
            if (jsonObject.get("code") != null && StringUtils.equals("0", jsonObject.get("code").toString()) && jsonObject.get("data") != null) {
                Object listArray = jsonObject.get("data");
                if (listArray instanceof JSONArray) {
                    List<ResponseTzWwsqSlztDataEntity> tzWwsqSlztDataEntities = JSON.parseArray(jsonObject.getJSONArray("data").toString(), ResponseTzWwsqSlztDataEntity.class);
                    if (CollectionUtils.isNotEmpty(tzWwsqSlztDataEntities)) {
                        // Only the first array element is used and the rest are ignored.
                        tzWwsqSlztDataEntity = tzWwsqSlztDataEntities.get(0);
                        if (tzWwsqSlztDataEntity != null && StringUtils.isNotBlank(tzWwsqSlztDataEntity.getSqjzt())) {
                            // The dictionary key is table_dz plus "SLZT". With an empty table_dz
                            // the key is just "SLZT".
                            GxYyZdDz slztGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz + "SLZT", "", tzWwsqSlztDataEntity.getSqjzt());
                            if (slztGxYyZdDz != null) {
                                tzWwsqSlztDataEntity.setSlzt(slztGxYyZdDz.getDm());
                                tzWwsqSlztDataEntity.setSlztmc(slztGxYyZdDz.getMc());
                            }
                        }
                    }
                } else if (listArray instanceof JSONObject) {
                    tzWwsqSlztDataEntity = JSON.parseObject(listArray.toString(), ResponseTzWwsqSlztDataEntity.class);
                    if (tzWwsqSlztDataEntity != null && StringUtils.isNotBlank(tzWwsqSlztDataEntity.getSqjzt())) {
                        GxYyZdDz slztGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz + "SLZT", "", tzWwsqSlztDataEntity.getSqjzt());
                        if (slztGxYyZdDz != null) {
                            tzWwsqSlztDataEntity.setSlzt(slztGxYyZdDz.getDm());
                            tzWwsqSlztDataEntity.setSlztmc(slztGxYyZdDz.getMc());
                        }
                    }
                } else {
                    // 返回的data值非法，不满足JSONArray和JSONObject的形式
                    logger.error("返回参数非法，不满足JSONArray和JSONObject:{}", queryUrl);
                }
            }
        }
        // The result is null when configuration is missing, the reply is not JSON, code is not
        // "0", or data has another shape.
        return tzWwsqSlztDataEntity;
    }

    @Override
    public List<ResponseSpfHtxxDataEntity> getSpfHtxxListByHtbh(Map<String, String> requestCqzs) {
        String queryUrl = AppConfig.getProperty("wwsq.query.bahtxx.spf.url");
        String tokenKey = AppConfig.getProperty("wwsq.query.bahtxx.spf.token.key");
        List<ResponseSpfHtxxDataEntity> spfHtxxDataEntityList = getTzHtxxListByHtbh(requestCqzs,queryUrl, tokenKey);
        return spfHtxxDataEntityList;
    }

    @Override
    public List<ResponseSpfHtxxDataEntity> getClfHtxxListByHtbh(Map<String, String> requestCqzs) {
        String queryUrl = AppConfig.getProperty("wwsq.query.bahtxx.htbh.url");
        String tokenKey = AppConfig.getProperty("wwsq.query.bahtxx.htbh.token.key");
        List<ResponseSpfHtxxDataEntity> spfHtxxDataEntityList = getTzHtxxListByHtbh(requestCqzs,queryUrl, tokenKey);
        return spfHtxxDataEntityList;
    }

    /**
     * The SPF and CLF queries both use this method and differ only in their configured URL and
     * token key.
     */
    public List<ResponseSpfHtxxDataEntity> getTzHtxxListByHtbh(Map<String, String> requestCqzs, String queryUrl, String tokenKey) {
        List<ResponseSpfHtxxDataEntity> spfHtxxDataEntityList = new ArrayList<>();
        String result = null;
        String table_dz = "";
        if (StringUtils.isNoneBlank(queryUrl, tokenKey)) {
            tokenKey = AppConfig.getPlaceholderValue(tokenKey);
            queryUrl = AppConfig.getPlaceholderValue(queryUrl);
            table_dz = tokenModelService.getTableDzByTokenKey(tokenKey);
            String accessToken = tokenModelService.getRealestateAccessToken(tokenKey);
            if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                result = "{\"head\":{\"regionCode\":\"321200\",\"orgid\":\"\",\"statusCode\":\"0000\",\"msg\":\"\"},\"data\":{\"bah\":\"124EEF0AE170\",\"bdcdyh\":\"\",\"zl\":\"示例路东侧\",\"zsxmid\":\"\",\"cqzh\":\"\",\"jyjg\":135.8927,\"jydj\":0.898464,\"jzmj\":151.25,\"htqdrq\":\"2013-02-27\",\"barq\":\"2013-03-06\",\"xqmc\":\"示例小区\",\"yt\":\"10\",\"tnmj\":116.12,\"szc\":6,\"zcs\":31,\"zrzh\":\"3\",\"fjh\":\"\",\"fwjg\":\"6\",\"cfzt\":\"1\",\"dyzt\":\"1\",\"fkfs\":\"1\",\"jznf\":\"\",\"qxdm\":\"321202\",\"bdcdybh\":\"154066\",\"fcjyfsdm\":\"\",\"sfptzfbs\":\"1\",\"htje\":135.8927,\"qlr\":[{\"qlrmc\":\"示例置业公司\",\"qlrzjzl\":\"7\",\"qlrzjh\":\"KF00000\",\"qlrlx\":\"ywr\",\"gyrbj\":\"0\",\"qlbl\":\"100\",\"dz\":\"示例市示例路1号\",\"gjdm\":\"86\",\"lxdh\":\"0000-00000000\"},{\"qlrmc\":\"张三\",\"qlrzjzl\":\"1\",\"qlrzjh\":\"000000199001010000\",\"qlrlx\":\"qlr\",\"gyrbj\":\"0\",\"qlbl\":\"100\",\"dz\":\"示例省示例市示例村1号\",\"gjdm\":\"86\",\"lxdh\":\"13800000000\"}],\"fjxx\":[]}}";
            } else {
                RequestDaMainEntity daMainEntity = new RequestDaMainEntity();
                RequestDaCxHthEntity hthEntity = new RequestDaCxHthEntity();
                // Only "htbh" is read from the request map, and nothing else is forwarded.
                hthEntity.setHtbh(requestCqzs.get("htbh"));
                daMainEntity.setData(hthEntity);
                daMainEntity.setHead(PublicUtil.putAcceptanceHead());
                result = publicModelService.httpClientPost(JSON.toJSONString(daMainEntity), null, queryUrl.trim() + accessToken, null, null);
            }
        } else {
            logger.error("getTzHtxxListByHtbh queryUrl:{}或者 tokenKey:{} 配置为空", queryUrl, tokenKey);
        }
        ResponseSpfHtxxDataEntity responseBdcspfbacxEntity = null;
        if (PublicUtil.isJson(result)) {
            JSONObject jsonObject = JSON.parseObject(result);
            // Success needs head.statusCode equal to "0000" and an object under data.
            if (jsonObject.getJSONObject("head") != null && jsonObject.getJSONObject("data") != null
                    && StringUtils.equals("0000", jsonObject.getJSONObject("head").getString("statusCode"))) {
                responseBdcspfbacxEntity = (ResponseSpfHtxxDataEntity) JSON.parseObject(jsonObject.getJSONObject("data").toString(), ResponseSpfHtxxDataEntity.class);
                responseBdcspfbacxEntity = changeSpfHtxxList(responseBdcspfbacxEntity, table_dz);
                // The list holds at most one entry. On any failure it is returned empty, never
                // null.
                spfHtxxDataEntityList.add(responseBdcspfbacxEntity);
            }
        }
        return spfHtxxDataEntityList;
    }

    private ResponseSpfHtxxDataEntity changeSpfHtxxList(ResponseSpfHtxxDataEntity spfHtxxDataEntity, String table_dz) {
        // Dictionary lookups run only with a non-blank prefix. Each key is the prefix plus a
        // suffix such as "FWYT".
        if (StringUtils.isNotBlank(table_dz)) {
            // The raw yt goes in the second argument and the third stays empty. The status lookup
            // in getTzZtWwsqxxSlzt does the reverse and passes sqjzt as the third. When nothing
            // matches, the raw value is kept and ytmc stays unset.
            GxYyZdDz fwytGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz + "FWYT", spfHtxxDataEntity.getYt(), "");
            if (fwytGxYyZdDz != null) {
                spfHtxxDataEntity.setYt(fwytGxYyZdDz.getDm());
                spfHtxxDataEntity.setYtmc(fwytGxYyZdDz.getMc());
            }
            GxYyZdDz fwjgGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz + "FWJG", spfHtxxDataEntity.getFwjg(), "");
            if (fwjgGxYyZdDz != null) {
                spfHtxxDataEntity.setFwjg(fwjgGxYyZdDz.getDm());
                spfHtxxDataEntity.setFwjgmc(fwjgGxYyZdDz.getMc());
            }
            GxYyZdDz fkfsGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz + "FKFS", spfHtxxDataEntity.getFkfs(), "");
            if (fkfsGxYyZdDz != null) {
                spfHtxxDataEntity.setFkfs(fkfsGxYyZdDz.getDm());
                spfHtxxDataEntity.setFkfsmc(fkfsGxYyZdDz.getMc());
            }
            GxYyZdDz jyfsGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz + "JYFS", spfHtxxDataEntity.getFcjyfsdm(), "");
            if (jyfsGxYyZdDz != null) {
                spfHtxxDataEntity.setFcjyfsdm(jyfsGxYyZdDz.getDm());
                spfHtxxDataEntity.setFcjyfsmc(jyfsGxYyZdDz.getMc());
            }
            if (CollectionUtils.isNotEmpty(spfHtxxDataEntity.getQlr())) {
                for (ResponseSpfHtxxQlrEntity qlr : spfHtxxDataEntity.getQlr()) {
                    GxYyZdDz zjlxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz + "ZJLX", qlr.getQlrzjzl(), "");
                    if (zjlxGxYyZdDz != null) {
                        qlr.setQlrzjzl(zjlxGxYyZdDz.getDm());
                        qlr.setQlrzjzlmc(zjlxGxYyZdDz.getMc());
                    }
                    GxYyZdDz gjGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz + "GJ", qlr.getGjdm(), "");
                    if (gjGxYyZdDz != null) {
                        qlr.setGjdm(gjGxYyZdDz.getDm());
                        qlr.setGjmc(gjGxYyZdDz.getMc());
                    }
                    // "qlr" maps to "1" and "ywr" to "2". Any other value, blank included, is
                    // logged with the whole entity and then also set to "2".
                    if (StringUtils.equals("qlr", qlr.getQlrlx())) {
                        qlr.setQlrlx("1");
                    } else if (StringUtils.equals("ywr", qlr.getQlrlx())) {
                        qlr.setQlrlx("2");
                    } else {
                        logger.error("qlrlx 不可为空 spfHtxxDataEntity:{}", PublicUtil.getBeanByJsonObj(spfHtxxDataEntity, Object.class).toString());
                        qlr.setQlrlx("2");
                    }
                    // This swaps the flag: "0" becomes "1" and "1" becomes "0". Any other value,
                    // including null, passes through unchanged.
                    if (StringUtils.equals("0", qlr.getGyrbj())) {
                        qlr.setGyrbj("1");
                    } else if (StringUtils.equals("1", qlr.getGyrbj())) {
                        qlr.setGyrbj("0");
                    }
                }
            }

        }
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(spfHtxxDataEntity.getJyjg()))) {
            // Worked example: the test record's jyjg of 135.8927 becomes 1358927.0 before
            // TransformUtil.double2ToStr formats it. jydj and htje are scaled the same way. Blank
            // values stay unchanged. A non-numeric value makes Double.parseDouble throw
            // NumberFormatException. This scaling runs even when table_dz is blank.
            spfHtxxDataEntity.setJyjg(TransformUtil.double2ToStr(Double.parseDouble(spfHtxxDataEntity.getJyjg()) * 10000.0));
        }
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(spfHtxxDataEntity.getJydj()))) {
            spfHtxxDataEntity.setJydj(TransformUtil.double2ToStr(Double.parseDouble(spfHtxxDataEntity.getJydj()) * 10000.0));
        }
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(spfHtxxDataEntity.getHtje()))) {
            spfHtxxDataEntity.setHtje(TransformUtil.double2ToStr(Double.parseDouble(spfHtxxDataEntity.getHtje()) * 10000.0));
        }
        return spfHtxxDataEntity;
    }

    @Override
    public List<ResponseCqzxxDataDetailEntity> getNjGtDjCqxxList(Map<String, String> requestCqzs){
        List<ResponseCqzxxDataDetailEntity> cqzxxDataDetailEntityList = null;
        String result = null;
        JkglModel jkglModel = jkglModelService.getJkglModel(Constants.register_dwdm,"wwsq.query.cqzxx.qlr.url");
        String table_dz = jkglModel.getJkzddz();
        if (StringUtils.isNotBlank(jkglModel.getJkdz())) {
            Map queryMap = new HashMap();
            queryMap.put("head", PublicUtil.putAcceptanceHead());
            // Unlike the contract query, the whole request map is sent as data.
            queryMap.put("data", requestCqzs);
            result = publicModelService.postByJkglModel(JSON.toJSONString(queryMap), null, jkglModel);
        } else {
            logger.error("getNjGtDjCqxxList wwsq.query.cqzxx.qlr.url或者wwsq.query.cqzxx.qlr.token.key 配置为空");
        }
        if (PublicUtil.isJson(result)) {
            JSONObject jsonObject = JSON.parseObject(JSON.parse(result).toString());
            // Either head.statusCode or head.returncode equal to "0000" counts as success.
            // data.cqxx must also be an array.
            boolean flag = (jsonObject.getJSONObject("head") != null && jsonObject.getJSONObject("data") != null && (StringUtils.equals("0000", jsonObject.getJSONObject("head").getString("statusCode")) || StringUtils.equals("0000", jsonObject.getJSONObject("head").getString("returncode"))))
                    && jsonObject.getJSONObject("data").getJSONArray("cqxx") != null;
            if (flag) {
                cqzxxDataDetailEntityList = JSON.parseArray(jsonObject.getJSONObject("data").getJSONArray("cqxx").toJSONString(), ResponseCqzxxDataDetailEntity.class);
                cqzxxDataDetailEntityList = changeNjGtDjCqxxDataEntity(cqzxxDataDetailEntityList,table_dz);
            }
        }
        // Unlike getTzHtxxListByHtbh, this returns null rather than an empty list when nothing
        // usable came back.
        return cqzxxDataDetailEntityList;
    }

}
