package cn.syvatec.estateplat.olcommon.service.bank.impl;

import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDyxxByParamMainEntity;
import cn.syvatec.estateplat.olcommon.service.bank.BankDyService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.TokenModelService;
import cn.syvatec.estateplat.olcommon.util.TransformUtil;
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
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BankDyServiceImpl implements BankDyService {
    private static final Logger logger = LoggerFactory.getLogger(BankDyServiceImpl.class);
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    TokenModelService tokenModelService;

    @Override
    public HashMap queryZrzkAndQlzk(HashMap param) {
        logger.info("queryZrzkAndQlz入参" + JSON.toJSONString(param));


        String result = "";
        HashMap resultMap = new HashMap();
        // "0000" marks success and "0001" marks missing input. No other codes are set here.
        String code = "0000";
        // With whole.test.data set to "true", a fixed sample is returned without fetching a token
        // or calling the remote service.
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            String test = "{\n" +
                    "\"data\":{\n" +
                    "\"bdcqzh\":\"2323232323232323\",\n" +
                    "\"bdcdyh\":\"2323232323232323\",\n" +
                    "\"yyqk\":\"0\",\n" +
                    "\"fwytmc\":\"住宅\",\n" +
                    "\"jcnf\":\"\",\n" +
                    "\"fwyt\":\"10\",\n" +
                    "\"dyqk\":\"0\",\n" +
                    "\"gyqkmc\":\"单独所有\",\n" +
                    "\"zcs\":\"17\",\n" +
                    "\"cfqk\":\"0\",\n" +
                    "\"mj\":113.69,\n" +
                    "\"zl\":\"示例区示例小区1-1-1301\",\n" +
                    "\"gyqkdm\":\"0\",\n" +
                    "\"ygzk\":\"0\",\n" +
                    "\"gyqkdm\":\"0\"\n" +
                    "},\n" +
                    "\"head\":{\n" +
                    "\"statusCode\":\"0000\",\n" +
                    "\"msg\":\"成功\"\n" +
                    "}\n" +
                    "}";
            JSONObject object = JSONObject.parseObject(test);
            // Only the "data" object of the sample is returned; its head is dropped.
            HashMap testMap = JSON.parseObject(object.getJSONObject("data").toString(), HashMap.class);
            resultMap.put("code", code);
            resultMap.put("data", testMap);
            return resultMap;
        }
        // && binds tighter than ||, so the request is rejected when any of cxmd, xm or zjhm is
        // blank, or when zl and bdcdyh are both blank. One of zl or bdcdyh is enough.
        boolean cspkFlag = StringUtils.isAnyBlank(CommonUtil.formatEmptyValue(param.get("cxmd")), CommonUtil.formatEmptyValue(param.get("xm")), CommonUtil.formatEmptyValue(param.get("zjhm")))
                || StringUtils.isBlank(CommonUtil.formatEmptyValue(param.get("zl")))
                && StringUtils.isBlank(CommonUtil.formatEmptyValue(param.get("bdcdyh")));
        if (cspkFlag) {
            code = "0001";
            resultMap.put("code", code);
            return resultMap;
        }

        HashMap headparams = new HashMap();
        headparams.put("regionCode", "");
        headparams.put("orgid", "");

        HashMap dataParams = new HashMap();
        dataParams.put("qlrmc", CommonUtil.formatEmptyValue(param.get("xm")));
        dataParams.put("qlrzjh", CommonUtil.formatEmptyValue(param.get("zjhm")));

        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(param.get("zl")))) {
            dataParams.put("zl", CommonUtil.formatEmptyValue(param.get("zl")));
        }
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(param.get("bdcdyh")))) {
            dataParams.put("bdcdyh", CommonUtil.formatEmptyValue(param.get("bdcdyh")));
        }

        HashMap paramNew = new HashMap();
        paramNew.put("head", headparams);
        paramNew.put("data", dataParams);

        // head carries empty regionCode and orgid. cxmd is checked above but is not sent.
        logger.info("6.1.13查询他人权利信息接口入参:" + JSON.toJSONString(paramNew));


        logger.info("生成accessToken和queryUrl");

        String accessToken =
                tokenModelService.getRealestateAccessToken(AppConfig
                        .getPlaceholderValue(AppConfig
                                .getProperty("wwsq.query.zrxxAndQlxx.token.key")));
        String queryUrl = null;

        queryUrl = AppConfig.getPlaceholderValue(AppConfig
                .getProperty("wwsq.query.zrxxAndQlxx.url"));
        logger.info("queryUrl:" + queryUrl);

        // When the URL or token is blank, or the reply's head.statusCode is not "0000", the
        // returned map has no "code" key at all. Callers must treat a missing code as failure.
        if (StringUtils.isNoneBlank(queryUrl, accessToken)) {
            // The access token is appended directly to the end of the configured URL, so the URL
            // must end where the token belongs. The property key is passed as the last-but-one
            // argument to identify the call.
            result = publicModelService.httpClientPost(JSON.toJSONString(paramNew), null, queryUrl + accessToken,
                    "wwsq.query.zrxxAndQlxx.url", null);

            logger.info("6.1.13查询他人权利信息接口出参:" + result);

            if (StringUtils.isNotBlank(result) && PublicUtil.isJson(result)) {
                Map resultMapNew = (Map) PublicUtil.getBeanByJsonObj(result, Map.class);
                if (resultMapNew.containsKey("head")) {
                    HashMap resultHead = JSON.parseObject(JSON.toJSONString(resultMapNew.get("head")), HashMap.class);
                    if (StringUtils.equals("0000", CommonUtil.formatEmptyValue(resultHead.get("statusCode")))) {
                        resultMap.put("code", code);
                        resultMap.put("data", resultMapNew.get("data"));
                    }
                }
            }
        } else {
            logger.info("生成的accessToken或者queryUrl为空");
        }

        return resultMap;
    }

    /**
     * @param param dyqr:抵押权人 bdclx:不动产类型 isdy zs zm ydyzmh
     * @return HashMap<String, Object>
     * @description 按不动产类型分页查询贷后抵押信息，房屋与土地结果可合并
     */
    @Override
    public HashMap queryDhcxByPage(HashMap param) {
        HashMap<String, Object> resultMap = new HashMap<>();
        Map<String, String> data = new HashMap<>();
        data.put("DYQR", CommonUtil.formatEmptyValue(param.get("dyqr")));
        data.put("ZS", CommonUtil.formatEmptyValue(param.get("zs")));
        data.put("ZM", CommonUtil.formatEmptyValue(param.get("zm")));
        data.put("YDYZMH", CommonUtil.formatEmptyValue(param.get("ydyzmh")));
        String bdclx = CommonUtil.formatEmptyValue(param.get("bdclx"));
        // isdy defaults to "false". Any other value, including "true" or "", goes to
        // queryDhcqzsByPage, which receives the original param rather than the upper-case
        // DYQR/ZS/ZM/YDYZMH map.
        String isdy = CommonUtil.formatEmptyValue(MapUtils.getString(param, "isdy", "false"));
        // A blank bdclx is handled as 房屋. A value other than 房屋, 土地 or 土地房屋 returns an empty map.
        if (StringUtils.equals("房屋", bdclx) || StringUtils.isBlank(bdclx)) {
            if (StringUtils.equals(isdy, "false")) {
                resultMap = queryDhcxFwByPage(data);
            } else {
                resultMap = queryDhcqzsByPage(param);
            }
        } else if (StringUtils.equals("土地", bdclx)) {
            resultMap = queryDhcxTdByPage(data);
        } else if (StringUtils.equals("土地房屋", bdclx)) {
            HashMap<String, Object> fwMap = new HashMap<>();
            if (StringUtils.equals(isdy, "false")) {
                fwMap = queryDhcxFwByPage(data);
            } else {
                fwMap = queryDhcqzsByPage(param);
            }
            HashMap<String, Object> tdMap = queryDhcxTdByPage(data);
            // Results are merged only when both queries return code "0". The code is read through
            // MapUtils.getString, so a numeric 0 from JSON also matches.
            if (StringUtils.equals("0", MapUtils.getString(fwMap, "code")) && StringUtils.equals("0", MapUtils.getString(tdMap, "code"))) {
                resultMap.put("code", MapUtils.getString(fwMap, "code"));
                resultMap.put("msg", MapUtils.getString(fwMap, "msg"));
                // totalNum is the sum of both counts, e.g. 3 house rows plus 2 land rows gives 5.
                int totalNum = MapUtils.getIntValue(fwMap, "totalNum") + MapUtils.getIntValue(tdMap, "totalNum");
                resultMap.put("totalNum", totalNum);
                List<HashMap> resultDataList = new ArrayList<>();
                List<HashMap> fwList = (List)fwMap.get("rows");
                List<HashMap> tdList = (List)tdMap.get("rows");
                // House rows always come before land rows in the merged list.
                resultDataList.addAll(fwList);
                resultDataList.addAll(tdList);
                resultMap.put("rows", resultDataList);
            } else if (!StringUtils.equals("0", MapUtils.getString(fwMap, "code"))) {
                resultMap.put("code", MapUtils.getString(fwMap, "code"));
                resultMap.put("msg", MapUtils.getString(fwMap, "msg"));
            } else if (!StringUtils.equals("0", MapUtils.getString(tdMap, "code"))) {
                resultMap.put("code", MapUtils.getString(tdMap, "code"));
                resultMap.put("msg", MapUtils.getString(tdMap, "msg"));
            }
        }
        return resultMap;
    }

    /**
     * @param data 查询条件 DYQR ZS ZM YDYZMH
     * @return HashMap<String, Object>
     * @description 查询泰州贷后房屋抵押
     */
    public HashMap<String, Object> queryDhcxFwByPage(Map data) {
        HashMap<String, Object> resultMap = new HashMap<>();
        // The same key is used to read the URL and is also passed to httpClientPost.
        String jkgjz = "wwsq.query.tzdhcx.url";
        String queryUrl = AppConfig.getProperty(jkgjz);
        if (StringUtils.isNotBlank(queryUrl)) {
            String result = "";
            // Test data is used only when the URL property is set; with no URL the result map
            // stays empty.
            if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                result = "{\"code\":0,\"data\":[{\"CQZH\":\"苏（2022）泰州市不动产权第0018904号\",\"YWLX\":\"存量房买卖（含公房、解困房、安居房、经适房、安置房）\",\"FJ\":\"1.本不动产于2022-03-04通过[存量房转移登记]换发不动产证，\\n原不动产权证[苏（2020）泰州市不动产权第0181203号]注销，不动产权利人变更为[张三,李四]。\\n\",\"TDSYQMJ\":\"17.68\",\"FTMJ\":\"20.46\",\"ZCS\":\"7\",\"ZRZH\":\"6\",\"FSSS\":[],\"SJC\":\"3\",\"BDCDYH\":\"321203002002GB00306F00060301\",\"JZMJ\":\"127.07\",\"QLR\":[{\"QLRMC\":\"王五\",\"SFYX\":\"1\",\"QLBID\":\"100717158715\",\"ZT\":\"1\",\"GYFS\":\"0\",\"QLRZJZL\":\"身份证\",\"QLRZJH\":\"000000000000000001\",\"RYZL\":\"义务人\"},{\"QLRMC\":\"张三\",\"SFYX\":\"1\",\"QLBID\":\"100717158715\",\"ZT\":\"1\",\"GYFS\":\"1\",\"ZSBID\":\"102511558930\",\"QLRZJZL\":\"身份证\",\"QLRZJH\":\"000000000000000002\",\"RYZL\":\"权利人\"},{\"QLRMC\":\"李四\",\"SFYX\":\"1\",\"QLBID\":\"100717158715\",\"ZT\":\"1\",\"GYFS\":\"1\",\"ZSBID\":\"102511558930\",\"QLRZJZL\":\"身份证\",\"QLRZJH\":\"000000000000000003\",\"RYZL\":\"权利人\"}],\"FWYTMC\":\"住宅\",\"JZND\":\"2018\",\"YWH\":\"2022030402295\",\"TDQLLX\":\"国有建设用地使用权/房屋（构筑物）所有权\",\"TDYT\":\"城镇住宅用地\",\"TDFTMJ\":\"17.68\",\"FWJG\":\"钢筋混凝土结构\",\"TNMJ\":\"106.61\",\"ZL\":\"示例市示例小区6幢301室\",\"FWXZ\":\"市场化商品房\",\"DJLX\":\"转移登记\",\"DYTDMJ\":\"0\",\"DYXX\":[{\"DYFS\":\"1\",\"CQZH\":\"苏（2022）泰州市不动产证明第0012267号\",\"FJ\":\"担保范围：详见抵押合同\\n\\n存在禁止或限制抵押不动产的约定\",\"BDCDJZMH\":\"苏（2022）泰州市不动产证明第0012267号\",\"DYKSSJ\":\"2022-03-24 00:00:00\",\"DYJSSJ\":\"2029-03-23 00:00:00\",\"YWH\":\"2022032900428\",\"BDCDYH\":\"321203002002GB00306F00060301\",\"DYJE\":\"25\",\"DBFW\":\"详见抵押合同\",\"DYQR\":\"中国农业银行股份有限公司泰州高新支行\",\"CQBID\":\"100717158715\",\"FWDM\":\"32120300248935358067700094\",\"DYR\":\"张三,李四\",\"DJSJ\":\"2022-03-29 10:51:47\"}],\"QLXZ\":\"出让\",\"DHDZ\":[],\"FWDM\":\"32120300248935358067700094\",\"FWLX\":\"住宅\",\"CFXX\":[],\"DJSJ\":\"2022-03-29 10:51:47\"}]}";
            } else {
                result = publicModelService.httpClientPost(JSON.toJSONString(data), null, queryUrl, jkgjz, null);
            }
            logger.info("泰州贷后房屋查询出参：{}", result);
            // Non-JSON output leaves the map empty, without code or msg.
            if (PublicUtil.isJson(result)) {
                HashMap map = (HashMap) JSON.parseObject(result, HashMap.class);
                // The code is checked on the raw map and again on the entity. Both must be "0" for
                // rows to be filled.
                if ("0".equals(CommonUtil.formatEmptyValue(map.get("code")))) {
                    ResponseDyxxByParamMainEntity mainEntity = (ResponseDyxxByParamMainEntity) JSON.parseObject(result, ResponseDyxxByParamMainEntity.class);
                    if("0".equals(mainEntity.getCode())){
                        // totalNum is the number of entries in this reply, not a separate total
                        // sent by the server.
                        resultMap.put("totalNum", mainEntity.getData().size());
                        // Keys are upper-cased after the entity is serialized, so rows use the
                        // same key case as the upstream JSON, e.g. CQZH and BDCDYH.
                        String newData = TransformUtil.transformJsonKeyUpperCase(JSON.toJSONString(mainEntity.getData()));
                        List<HashMap> resultDataList = new ArrayList<>();
                        if (PublicUtil.isJsonArray(newData)) {
                            resultDataList = JSONArray.parseArray(newData, HashMap.class);
                        }
                        resultMap.put("msg", map.get("msg"));
                        resultMap.put("code", map.get("code"));
                        resultMap.put("rows", resultDataList);
                    }else{
                        resultMap.put("msg", map.get("msg"));
                        resultMap.put("code", map.get("code"));
                        // rows is an empty string here, not a list.
                        resultMap.put("rows", "");
                    }
                } else {
                    resultMap.put("msg", map.get("msg"));
                    resultMap.put("code", map.get("code"));
                }
            }
        }
        return resultMap;
    }

}
