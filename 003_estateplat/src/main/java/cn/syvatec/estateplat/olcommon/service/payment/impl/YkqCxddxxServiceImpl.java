/*
 * Queries payment order details for an application from an external order interface and copies the
 * returned payment statuses into the local order, fee and application records. cxddxx builds the
 * request body through getCxddxxData and resolves the interface address through JkglModelService.
 * It then posts the request, or uses a fixed JSON reply when the whole.test.data property is
 * "true". On a successful reply it hands the order list to updateCxddxx. updateCxddxx writes each
 * order's converted status to its WctJyDdxx order and the matching WctJySfssxx fee records, then
 * recomputes one overall status for the application number and stores it through SqxxService.
 */
package cn.syvatec.estateplat.olcommon.service.payment.impl;

import cn.syvatec.estateplat.olcommon.dao.WctJySfssxxDao;
import cn.syvatec.estateplat.olcommon.entity.ykq.bengbu.WctJySfssxx;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.HlwPzPzxService;
import cn.syvatec.estateplat.olcommon.service.core.JyDdxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.payment.YkqCxddxxService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.WctJyDdxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class YkqCxddxxServiceImpl implements YkqCxddxxService {
    private static final Logger LOGGER = LoggerFactory.getLogger(YkqCxddxxServiceImpl.class);

    @Autowired
    ApplyTsService applyTsService;
    @Autowired
    SqxxService sqxxService;
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    JyDdxxService jyDdxxService;
    @Autowired
    WctJySfssxxDao wctJySfssxxDao;
    @Autowired
    ZdService zdService;
    @Autowired
    JkglModelService jkglModelService;
    @Autowired
    HlwPzPzxService hlwPzPzxService;

    @Override
    public Map cxddxx(Map cxddxxMap) {
        Map resultMap = new HashMap(2);
        List<Map> ddxxMapList = new ArrayList<>();
        // The default code "61003" is returned with an empty ddxxList when the reply is not JSON,
        // its head statusCode is not "0000", or its data array is missing or empty.
        String code = "61003";
        Map params = Maps.newHashMap();
        // The request body is built before the interface config is checked, so a WwException from
        // getCxddxxData propagates even when no interface address is configured.
        params.put("data", getCxddxxData(cxddxxMap));
        params.put("head", Maps.newHashMap());
        CommonUtil.formatEmptyValue(cxddxxMap.get("slbh"));
        //是否创建
        String sfcj = CommonUtil.formatEmptyValue(cxddxxMap.get("sfcj"));
        // A non-blank sfcj in the request wins; otherwise the ykq.scdd.sfcj config value is used,
        // and if that is blank too no sfcj key is sent. sfcj sits at the top level of params,
        // beside data and an empty head.
        if (StringUtils.isBlank(sfcj)) {
            String pzxKey = "ykq.scdd.sfcj";
            String yzPzxValue = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(pzxKey);
            LOGGER.info("hlw_pz_pzx配置{}:{}",pzxKey,yzPzxValue);
            if (StringUtils.isNotBlank(yzPzxValue)) {
                params.put("sfcj", yzPzxValue);
            }
        } else {
            params.put("sfcj", sfcj);
        }
        String jkgjz = "ykq.cxddxx.url";
        JkglModel jkglModel = jkglModelService.getJkglModel(Constants.register_dwdm, jkgjz);
        // With no config row or a blank address, the method returns early with only code "0024"
        // and no ddxxList key, and no HTTP call is made.
        if (jkglModel == null || (jkglModel != null && StringUtils.isBlank(jkglModel.getJkdz()))) {
            resultMap.put("code", "0024");
            return resultMap;
        }
        String result = "";
        if(StringUtils.equals("true",AppConfig.getProperty("whole.test.data"))){
            result = "{\"head\":{\"regionCode\":\"地区编码\",\"orgid\":\"机构编码\",\"statusCode\":\"0000\",\"msg\":\"响应信息\"},\"data\":[{\"ddbh\":\"20200302001001\",\"sfglid\":\"20200302001001\",\"sfglidlx\":\"20200302001001\",\"jfzt\":\"\",\"code\":\"0000\",\"ddjlid\":\"0000\",\"dsfddbh\":\"0000\",\"jkm\":\"\",\"jfewm\":\"\",\"jfurl\":\"http://\"}]}";
        }else{
            // The target URL is the configured address with the token appended directly, with no
            // separator added.
            result = publicModelService.httpClientPost(JSON.toJSONString(params), null, jkglModel.getJkdz() + jkglModel.getJktoken(), jkgjz, null);
        }
        if (PublicUtil.isJson(result)) {
            JSONObject jsonObject = JSON.parseObject(result);
            // Local records are updated only on this branch. A reply with statusCode "0000" but an
            // empty data array still counts as a failure.
            if (jsonObject.get("head") != null && StringUtils.equals("0000", jsonObject.getJSONObject("head").getString("statusCode"))
                    && jsonObject.get("data") != null &&CollectionUtils.isNotEmpty(jsonObject.getJSONArray("data"))) {
                ddxxMapList = JSON.parseArray(jsonObject.getJSONArray("data").toString(), Map.class);
                code = "0000";
                updateCxddxx(ddxxMapList,cxddxxMap);
            } else if(jsonObject.get("head") != null && StringUtils.isNotBlank(jsonObject.getJSONObject("head").getString("msg"))){
                resultMap.put("msg", jsonObject.getJSONObject("head").getString("msg"));
            }
        }

        resultMap.put("code", code);
        resultMap.put("ddxxList", ddxxMapList);
        return resultMap;
    }


    /**
     * Mutates the reply maps in place by filling in a missing qlrlb, so cxddxx returns the
     * enriched list. All updates are keyed by the slbh from the original request.
     */
    private void updateCxddxx(List<Map> ddxxMapList,Map cxddxxMap) {
        //更新业务订单信息
        if (CollectionUtils.isNotEmpty(ddxxMapList)) {
            String slbh = CommonUtil.formatEmptyValue(cxddxxMap.get("slbh"));
            //单据类型（权利人类型） 0 1 2 9
            HashMap ddbhQlrlxMap = new HashMap(4);
            //查询一场式申请订单信息
            HashMap queryMap = new HashMap(2);
            queryMap.put("slbh", slbh);
            queryMap.put("ddzt", "1");
            // Only local orders with ddzt "1" feed the ddbh-to-qlrlb fallback map. If two orders
            // share a ddbh, the later one in the list wins.
            List<WctJyDdxx> wctJyDdxxes = jyDdxxService.getWctJyDdxxByMap(queryMap);
            if (CollectionUtils.isNotEmpty(wctJyDdxxes)) {
                for (WctJyDdxx wctJyDdxx : wctJyDdxxes) {
                    ddbhQlrlxMap.put(wctJyDdxx.getDdbh(), wctJyDdxx.getQlrlb());
                }
            }
            for (Map ddxxMap : ddxxMapList) {
                //订单编号
                String ddbhUpdate = CommonUtil.formatEmptyValue(ddxxMap.get("ddbh"));
                //缴费状态
                String jfztUpdate = CommonUtil.formatEmptyValue(ddxxMap.get("jfzt"));
                String qlrlb = CommonUtil.formatEmptyValue(ddxxMap.get("qlrlb"));
                // The fallback from the local order is used for the fee-record query below and is
                // also written into the response map.
                if (StringUtils.isBlank(qlrlb)) {
                    qlrlb = CommonUtil.formatEmptyValue(ddbhQlrlxMap.get(ddbhUpdate));
                    ddxxMap.put("qlrlb", ddbhQlrlxMap.get(ddbhUpdate));
                }
                // The reply status is first looked up in the YKQ:JFZT dictionary, and its dm is
                // used only when both dm and mc are non-blank. Otherwise the fixed table below
                // applies: for example "3" becomes "5" and "5" becomes "2". Values outside "1" to
                // "9", including blank, pass through unchanged.
                GxYyZdDz jfztGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc("YKQ:JFZT", jfztUpdate, "");
                LOGGER.info("cxddxx：-jfztGxYyZdDz:{}"+JSON.toJSONString(jfztGxYyZdDz));
                if (jfztGxYyZdDz != null && StringUtils.isNotBlank(jfztGxYyZdDz.getDm()) && StringUtils.isNotBlank(jfztGxYyZdDz.getMc())) {
                    jfztUpdate = jfztGxYyZdDz.getDm();
                } else if (StringUtils.equals("1", jfztUpdate)) {
                    jfztUpdate = "0";
                } else if (StringUtils.equals("2", jfztUpdate)) {
                    jfztUpdate = "1";
                } else if (StringUtils.equals("3", jfztUpdate)) {
                    jfztUpdate = "5";
                } else if (StringUtils.equals("4", jfztUpdate)) {
                    jfztUpdate = "3";
                } else if (StringUtils.equals("5", jfztUpdate)) {
                    jfztUpdate = "2";
                } else if (StringUtils.equals("6", jfztUpdate)) {
                    jfztUpdate = "6";
                } else if (StringUtils.equals("7", jfztUpdate)) {
                    jfztUpdate = "0";
                } else if (StringUtils.equals("8", jfztUpdate)) {
                    jfztUpdate = "4";
                } else if (StringUtils.equals("9", jfztUpdate)) {
                    jfztUpdate = "8";
                }

                // Only ddbh, jfzt and url are set, so the update is matched by ddbh. A missing url
                // is written as an empty string.
                WctJyDdxx wctJyDdxx = new WctJyDdxx();
                wctJyDdxx.setDdbh(ddbhUpdate);
                wctJyDdxx.setJfzt(jfztUpdate);
                wctJyDdxx.setUrl(CommonUtil.formatEmptyValue(ddxxMap.get("url")));
                LOGGER.info("updateCxddxx,wctJyDdxx:{}",JSON.toJSONString(wctJyDdxx));
                jyDdxxService.updateWctJyDdxxDdzt(wctJyDdxx);
                Map cxSfssxxMap = Maps.newHashMap();
                cxSfssxxMap.put("nwslbh", slbh);
                // The fee-record query is narrowed by qlrlx only when qlrlb is non-blank and is
                // neither "0" nor "9".
                if (StringUtils.isNotBlank(qlrlb) && !StringUtils.equals(qlrlb, "0") && !StringUtils.equals(qlrlb, "9")) {
                    cxSfssxxMap.put("qlrlx", qlrlb);
                }
                List<WctJySfssxx> wctJySfssxxList = wctJySfssxxDao.querySfssxxByMap(cxSfssxxMap);
                // For qlrlb "0" the query covers all of the slbh's fee records and then keeps
                // those with qlrlb "1" or "2". For "9" or a blank qlrlb, every fee record of the
                // slbh receives this order's status, so a later order in the loop can overwrite an
                // earlier one.
                if(CollectionUtils.isNotEmpty(wctJySfssxxList) && StringUtils.equals(qlrlb,"0")){
                    wctJySfssxxList = wctJySfssxxList.stream()
                            .filter(wctJySfssxx -> StringUtils.equals("1", wctJySfssxx.getQlrlb()) || StringUtils.equals("2", wctJySfssxx.getQlrlb())).collect(Collectors.toList());
                }
                LOGGER.info("updateCxddxx:{},wctJySfssxxList:{}",JSON.toJSONString(cxSfssxxMap),JSON.toJSONString(wctJySfssxxList));
                if (CollectionUtils.isNotEmpty(wctJySfssxxList)) {
                    for (WctJySfssxx sfssxx : wctJySfssxxList) {
                        sfssxx.setJfzt(jfztUpdate);
                        wctJySfssxxDao.updateWctJySfssxx(sfssxx);
                    }
                }
            }

            // After every order is processed, all fee records of the slbh are read again,
            // unfiltered, to derive the application-level status.
            Map cxSfssxxMap = Maps.newHashMap();
            cxSfssxxMap.put("nwslbh", slbh);
            List<WctJySfssxx> wctJySfssxxList = wctJySfssxxDao.querySfssxxByMap(cxSfssxxMap);
            if (CollectionUtils.isNotEmpty(wctJySfssxxList)) {
                // A record counts if its jfzt is "1" or its qlrlb is "2". Example: with 3 records,
                // 0 counted gives "0", 2 counted gives "5", and 3 counted ends as "1" because the
                // equality check runs last and overrides the "5".
                List<WctJySfssxx> wctJySfssxxes = wctJySfssxxList.stream()
                        .filter(wctJySfssxx -> StringUtils.equals("1", wctJySfssxx.getJfzt()) || StringUtils.equals("2", wctJySfssxx.getQlrlb())).collect(Collectors.toList());
                //申请缴费状态 0：无匹配记录 5：部分匹配 1：全部匹配
                String jfzt = "";
                if (0 == wctJySfssxxes.size()) {
                    jfzt = "0";
                }
                if (wctJySfssxxes.size() > 0) {
                    jfzt = "5";
                }
                if (wctJySfssxxList.size() == wctJySfssxxes.size()) {
                    jfzt = "1";
                }
                // This is reached only when at least one fee record exists. With none, the
                // application's jfzt is left untouched.
                HashMap updateMap = new HashMap(3);
                updateMap.put("slbh", slbh);
                updateMap.put("jfzt", jfzt);
                LOGGER.info("updateCxddxx:{},gxyysqxx:{}",slbh,jfzt);
                //更新缴费状态
                sqxxService.updateSqxxJfztBySlbh(updateMap);

            }
        }
    }

    /***
     * @param cxddxxMap 查询参数
     * @description 获取查询订单信息请求体参数
     * @return java.util.Map
     */
    private Map getCxddxxData(Map cxddxxMap) {
        HashMap data = Maps.newHashMap();
        String slbh = CommonUtil.formatEmptyValue(cxddxxMap.get("slbh"));
        String sqlxdm = CommonUtil.formatEmptyValue(cxddxxMap.get("sqlxdm"));
        String ykqHqjfmxHlwSqlx=AppConfig.getProperty("ykq.hqjfmx.hlw.sqlx");
        // yzSqlx checks sqlxdm against the configured ykq.hqjfmx.hlw.sqlx value. On a match the
        // local slbh is sent as nwslbh, tagged with xtType "hlw". Otherwise the ywxtslbh of the
        // first Sqxx found for the slbh is sent and no xtType is set.
        boolean sqlxYz = applyTsService.yzSqlx(ykqHqjfmxHlwSqlx, sqlxdm);
        if (Boolean.TRUE.equals(sqlxYz)) {
            data.put("xtType", "hlw");
            data.put("nwslbh", slbh);
        } else {
            List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
            // Error code "200211" is raised when no Sqxx exists for the slbh, which aborts cxddxx
            // before any request is sent.
            if (CollectionUtils.isEmpty(sqxxList)) {
                throw new WwException("200211");
            }
            data.put("nwslbh", sqxxList.get(0).getYwxtslbh());
        }
        return data;
    }
}
