package cn.syvatec.estateplat.olcommon.service.query.impl;

import cn.syvatec.estateplat.olcommon.entity.Currency.ResponseWwsqcfCqzxxFyDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestXzqlMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseXzqlMainEntity;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.QueryService;
import cn.syvatec.estateplat.olcommon.service.query.DjTwoQueryThirdSystemService;
import cn.syvatec.estateplat.olcommon.service.query.QueryGnService;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Aggregates property queries: restriction, ancillary-facility and title lookups for a parcel,
 * plus two list queries against configured interfaces.
 */
@Service
public class QueryGnServiceImpl implements QueryGnService {
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    DjTwoQueryThirdSystemService djTwoQueryThirdSystemService;
    @Autowired
    QueryService queryService;

    @Autowired
    JkglModelService jkglModelService;

    private static final Logger logger = LoggerFactory.getLogger(QueryGnServiceImpl.class);

    /**
     * 内蒙不动产公开信息查询详情
     *
     * @param map {"xzqydm":"区域代码","qlr":"权利人","bdcdybh":"不动产单元编号","bdcdyh":"不动产单元号","cqzh":"产权证号","zl":"坐落"}
     */
    @Override
    public HashMap getFwxxByZlDetail(HashMap map) {
        // The three sections below run independently. A failure in one records error code 60001,
        // appends a message and stores an error string under that section's key, and the remaining
        // sections still run.
        logger.info("--------------不动产公开信息查询详情(内蒙)----------------------开始" + JSON.toJSONString(map));
        HashMap resultMap = new HashMap();
        String code = "0000";
        StringBuilder msg = new StringBuilder();

        //限制权利
        RequestXzqlMainEntity requestXzqlMainEntity = new RequestXzqlMainEntity();
        requestXzqlMainEntity.setXzqydm(CommonUtil.formatEmptyValue(map.get("xzqydm")));
        requestXzqlMainEntity.setBdcdyh(CommonUtil.formatEmptyValue(map.get("bdcdyh")));
        requestXzqlMainEntity.setBdcdybh(CommonUtil.formatEmptyValue(map.get("bdcdybh")));
        requestXzqlMainEntity.setCqzh(CommonUtil.formatEmptyValue(map.get("cqzh")));
        ResponseXzqlMainEntity responseXzqlMainEntity = queryService.queryXzql(requestXzqlMainEntity);
        // A null response counts as a failed query, so "xzqlxx" holds a message instead of the
        // entity.
        if (null == responseXzqlMainEntity) {
            code = "60001";
            msg.append("限制权利信息查询异常,");
            resultMap.put("xzqlxx", "限制权利信息查询异常");
        } else {
            resultMap.put("xzqlxx", responseXzqlMainEntity);
        }
        //附属设施
        logger.info("\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u5f00\u59cb\u67e5\u8be2\u9644\u5c5e\u8bbe\u65bd\u4fe1\u606f\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014");
        Map headMap = new HashMap(2);
        headMap.put("regionCode", "");
        headMap.put("orgid", "");

        Map dataMap = new HashMap();
        dataMap.put("bdcdyh", CommonUtil.formatEmptyValue(map.get("bdcdyh")));

        Map param = Maps.newHashMap();
        param.put("head", headMap);
        param.put("data", dataMap);

        //附属设施信息
        String url = "";
        String fsssresult = "";
        String tokenKey = "";
        try {
            url = "wwsq.query.fsssbybdcdyh.url";
            // The interface lookup and token read run before the test switch, so they execute in
            // test mode too. Any exception they throw lands in the catch below.
            JkglModel jkglModelfsss = jkglModelService.getJkglModel(CommonUtil.formatEmptyValue(map.get("xzqydm")), url);
            String accessToken = jkglModelfsss.getJktoken();
            String queryUrl = jkglModelfsss.getJkdz();
            // When "whole.test.data" is "true", a fixed sample payload replaces the remote call.
            if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                fsssresult = "{\"head\":{\"regionCode\":\"地区编码\",\" orgid \":\"机构编码\",\" statusCode \":\"响应状态码\",\" msg \":\"响应信息\"},\"data\":{\"fsssxx\":[{\"bdcdyh\":\"3201230102319312831287\",\"bdcdybh\":\"111\",\"zl\":\"222\",\"ghytmc\":\"333\",\"ghytdm\":\"444\",\"jzmj\":\"555\",\"tnjzmj\":\"666\",\"fttdmj\":\"777\",\"ftjzmj\":\"123\",\"bz\":\"888\",\"tdsyksqx\":\"2022-10-08\",\"tdsyjsqx\":\"2032-11-08\"}]}}";
            } else {
                if (StringUtils.isNotBlank(queryUrl)) {
                    fsssresult = publicModelService.httpClientPost(JSON.toJSONString(param), null, queryUrl.trim() + accessToken, url, null);
                } else {
                    logger.info("wwsq.query.fsssbybdcdyh.url未配置");
                }
            }
            // Defaults to an empty list, so "fsssxx" is an empty list rather than absent when the
            // reply is blank, not JSON, or has no "fsssxx" array.
            List<Map> fsssxx = new ArrayList<>();
            if (PublicUtil.isJson(fsssresult)) {
                Map fsssMap = JSON.parseObject(fsssresult, Map.class);
                // A reply without a "data" key throws here, and the catch reports it as a facility
                // query error.
                Map data = JSON.parseObject(fsssMap.get("data").toString(), Map.class);

                if (data != null && data.containsKey("fsssxx") && PublicUtil.isJsonArray(data.get("fsssxx").toString())) {
                    fsssxx = JSON.parseArray(data.get("fsssxx").toString(), Map.class);
                }
            }
            resultMap.put("fsssxx", fsssxx);
        } catch (Exception e) {
            e.printStackTrace();
            code = "60001";
            msg.append("附属设施信息查询异常,");
            resultMap.put("fsssxx", "附属设施信息查询异常");
        }
        //产权信息
        logger.info("\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u5f00\u59cb\u67e5\u8be2\u4ea7\u6743\u4fe1\u606f\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014");
        HashMap<String, String> paramMap = new HashMap<>();
        // MapUtils.getString gives null for a missing key, so absent request fields are passed on
        // as nulls.
        paramMap.put("qlrmc", MapUtils.getString(map, "qlr"));
        paramMap.put("cqzh", MapUtils.getString(map, "cqzh"));
        paramMap.put("bdcdyh", MapUtils.getString(map, "bdcdyh"));
        paramMap.put("zl", MapUtils.getString(map, "zl"));

        try {
            // 查询产权信息
            String jkgjz = "wwsq.query.getWwsqcfCqzxxFy.url";
            JkglModel jkglModelcqzxx = jkglModelService.getJkglModel(CommonUtil.formatEmptyValue(map.get("xzqydm")), jkgjz);
            Map rMap = djTwoQueryThirdSystemService.getWwsqcfCqzxxFy(PublicUtil.filterPageMapByV2(paramMap), jkglModelcqzxx);
            logger.info("rMaprMaprMap===" + JSON.toJSONString(rMap));
            if (null != rMap) {
                if (null != rMap.get("cqxx")) {
                    // 获取一个权证
                    List<ResponseWwsqcfCqzxxFyDataEntity.WwsqcfCqzxxFyCqxx> cqxxes = PublicUtil.getBeanListByJsonArray(rMap.get("cqxx"), ResponseWwsqcfCqzxxFyDataEntity.WwsqcfCqzxxFyCqxx.class);
                    // A single title record is used as-is, whatever its type.
                    if (cqxxes != null && cqxxes.size() == 1) {
                        resultMap.put("syqzxx", cqxxes.get(0));
                    } else if (cqxxes.size() > 1) {
                        for (ResponseWwsqcfCqzxxFyDataEntity.WwsqcfCqzxxFyCqxx m : cqxxes) {
                            StringBuilder qlrmcs = new StringBuilder();
                            for (ResponseWwsqcfCqzxxFyDataEntity.WwsqcfCqzxxFyCqxxQlr qlr : m.getQlrlist()) {
                                qlrmcs.append(qlr.getQlrmc());
                            }
                            if ("4".equals(m.getQllx())) {
                                resultMap.put("syqzxx", m);
                            } else if (StringUtils.equals(m.getCqzh(), MapUtils.getString(map, "cqzh"))) {
                                resultMap.put("syqzxx", m);
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            code = "60001";
            msg.append("产权信息查询异常,");
            resultMap.put("syqzxx", "产权信息查询异常");
        }

        // "msg" is added only on failure. It lists every failed section and then the contact note.
        // "code" stays 60001 even if later sections succeed.
        if (!StringUtils.equals("0000", code)) {
            msg.append("请联系管理员");
            resultMap.put("msg", msg);
        }
        resultMap.put("code", code);
        return resultMap;
    }


    @Override
    public List<JSONObject> getXjCx(HashMap dataMap){
        String result = "";
        String queryUrl = "";
        List<JSONObject> lists = new ArrayList<>();

        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            result="{\"head\":{\"returncode\":\"\",\"msg\":\"\",\"total\":\"\",\"records\":\"\",\"page\":\"\",\"pageSize\":\"\"},\"data\":[{\"QLRZJH\":\"3205**********1174637\",\"ZL\":\"示例市示例镇示例花园1号楼101室\",\"GHYT\":\"成套住宅\",\"CQZH\":\"苏(2016)昆山市不动产权第0003958号\",\"QLRMC\":\"陈**\",\"BDCDYH\":\"320583101219GB00006F00390052\"},{\"QLRZJH\":\"5108**********6002\",\"ZL\":\"示例市示例区示例路1号\",\"GHYT\":\"商住房\",\"CQZH\":\"301012113\",\"QLRMC\":\"王**\",\"BDCDYH\":\"\"}]}\n";


            if (PublicUtil.isJson(result)) {
                HashMap hashMap0 = JSON.parseObject(result, HashMap.class);
                List<JSONObject> list = JSON.parseObject(JSON.toJSONString(hashMap0.get("data")), List.class);
                lists.addAll(list);
            }
        }else{
            String jkgjz="wwsq.query.yzxjcx.url";
            queryUrl = AppConfig.getProperty(jkgjz);
            // With no configured address, result stays empty, and the JSON check below yields an
            // empty list.
            if (queryUrl != null && StringUtils.isNotBlank(queryUrl)) {
                result = publicModelService.httpClientPost(JSON.toJSONString(dataMap), null, queryUrl.trim(), jkgjz, null);
            }

            if (PublicUtil.isJson(result)) {
                HashMap hashMap0 = JSON.parseObject(result, HashMap.class);
                List<JSONObject> list = JSON.parseObject(JSON.toJSONString(hashMap0.get("data")), List.class);
                lists.addAll(list);
            }
        }


        return lists;
    }

    /**
     * 房屋状况查询
     */
    @Override
    public List<JSONObject> getFwzk(List<HashMap> hashMaps){
        String result = "";
        String queryUrl = "";
        List<JSONObject> lists = new ArrayList<>();
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            result="[{\"bdcqzh\":\"苏(2019)仪征市不动产权第0040806号\",\"sfdy\":\"1\",\"sfcf\":\"0\",\"sfyy\":\"0\",\"sfsd\":\"0\",\"sfdiy\":\"0\",\"bdcdyh\":\"321081016026GB00045F00050112\",\"zl\":\"仪征市真州XXXXXX\"}]\n";

            if (PublicUtil.isJsonArray(result)) {
                JSONArray jsonArray = JSONArray.parseArray(result);
                List<JSONObject> list = jsonArray.toJavaList(JSONObject.class);
                lists.addAll(list);
            }
        }else{
            for(HashMap hashMap :hashMaps){
                String jkgjz="wwsq.query.fwzkcx.url";
                // The address is read from AppConfig directly rather than through the interface
                // table.
                queryUrl = AppConfig.getProperty(jkgjz);
                if (queryUrl != null && StringUtils.isNotBlank(queryUrl)) {
                    result = publicModelService.httpClientPost(JSON.toJSONString(hashMap), null, queryUrl.trim(), jkgjz, null);
                }

                if (PublicUtil.isJsonArray(result)) {
                    JSONArray jsonArray2 = JSONArray.parseArray(result);
                    List<JSONObject> list = jsonArray2.toJavaList(JSONObject.class);
                    lists.addAll(list);

                }
            }
        }
        return lists;
    }


}
