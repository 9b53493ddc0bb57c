package cn.syvatec.estateplat.olcommon.service.query.impl;

import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.scdjzm.ResponseScdjxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.scdjzm.ResponseScdjxxQlrDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.scdjzm.ResponseScdjzmDataEntity;
import cn.syvatec.estateplat.olcommon.service.assemble.QueryServiceAssemble1Impl;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.TokenModelService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.query.QueryGnService;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.Dict;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service
public class QueryGnServiceImpl implements QueryGnService {
    @Autowired
    Repo repository;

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
    public Map getScdjzmxx(Map data) {
        logger.info("首次登记证查询 data:{}", JSON.toJSONString(data));
        // Returns code plus data. The shape of data depends on the system and on whether
        // scdjzmDetail is "true".
        Map returnMap = Maps.newHashMap();
        String code = "0000";
        String jkgjz = "wwsq.query.scdjzmcx.url";
        String xzqydm = CommonUtil.formatEmptyValue(data.get("xzqydm"));
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
        String queryUrl = "";
        String accessToken = "";
        String jkzddz = "";
        if(null != jkglModel){
            queryUrl = jkglModel.getJkdz();
            accessToken = jkglModel.getJktoken();
            jkzddz = jkglModel.getJkzddz();
        }
        // Under dj3.0, a detail lookup does not use the interface record. It takes the URL and
        // token from configuration instead and switches jkgjz, which is passed on to
        // httpClientPost. Detail requests under other systems keep the interface record's URL and
        // token.
        if(StringUtils.equals(AppConfig.getProperty("choose.system"), "dj3.0") && StringUtils.equals("true",CommonUtil.formatEmptyValue(data.get("scdjzmDetail")))){
            jkgjz = "wwsq.query.scdjzmcx.detail.url";
             queryUrl = AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.query.scdjzmcx.detail.url"));
             accessToken = tokenModelService.getRealestateAccessToken(AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.query.scdjzmcx.detail.token.key")));
            logger.info("首次登记证查询详情查看  getScdjzmxx: queryUrl:{}",queryUrl);
        }
        // Page defaults to 1 and size to "10" when absent. Size is kept as a string because it is
        // sent on as text.
        int page = MapUtils.getInteger(data,"page",1);
        String size = CommonUtil.formatEmptyValue(MapUtils.getString(data,"size","10"));
        Map headMap =new HashMap(2);
        headMap.put("regionCode","");
        headMap.put("orgid","");
        Map pageInfoMap = new HashMap(2);
        pageInfoMap.put("pageSize",size);
        // The remote side counts pages from zero, so caller page 1 is sent as "0" and page 3 as
        // "2".
        pageInfoMap.put("pageNumber",String.valueOf(page - 1));

        Map dataMap = new HashMap();
        dataMap.put("nwslbh", data.get("nwslbh"));
        dataMap.put("wwslbh", data.get("wwslbh"));
        dataMap.put("zl", data.get("zl"));
        dataMap.put("sqksrq", data.get("sqksrq"));
        dataMap.put("sqjsrq", data.get("sqjsrq"));
        dataMap.put("bdcdyh", data.get("bdcdyh"));
        dataMap.put("bdcqzh", data.get("bdcqzh"));
        dataMap.put("qlrmc", data.get("qlrmc"));
        dataMap.put("qlrzjh", data.get("qlrzjh"));
        dataMap.put("qszt", data.get("qszt"));
        Map param = Maps.newHashMap();
        param.put("pageInfo",pageInfoMap);
        param.put("head", headMap);
        param.put("data", dataMap);
        logger.info("首次登记证查询 map 2.0 入參:{}",JSON.toJSONString(param));

        // Under dj3.0 the body is rebuilt with the same pageInfo and data values but without head,
        // because param is cleared and head is never put back.
        if(StringUtils.equals(AppConfig.getProperty("choose.system"), "dj3.0")){
            param.clear();
            pageInfoMap.clear();
            pageInfoMap.put("pageSize",size);
            pageInfoMap.put("pageNumber",String.valueOf(page - 1));
            dataMap.clear();
            dataMap.put("nwslbh", data.get("nwslbh"));
            dataMap.put("wwslbh", data.get("wwslbh"));
            dataMap.put("zl", data.get("zl"));
            dataMap.put("sqksrq", data.get("sqksrq"));
            dataMap.put("sqjsrq", data.get("sqjsrq"));
            dataMap.put("bdcdyh", data.get("bdcdyh"));
            dataMap.put("bdcqzh", data.get("bdcqzh"));
            dataMap.put("qlrmc", data.get("qlrmc"));
            dataMap.put("qlrzjh", data.get("qlrzjh"));
            dataMap.put("qszt", data.get("qszt"));
            param.put("pageInfo",pageInfoMap);
            param.put("data", dataMap);
            logger.info("首次登记证查询 map 3.0 入參:{}",JSON.toJSONString(param));
        }
        String result = "";
        // A detail request replaces the whole body. It sends only head and data, with no pageInfo,
        // and data holds just gxrmc (taken from the caller's qlrmc) and bdcdyh. This runs after
        // the 3.0 rebuild, so it wins whenever scdjzmDetail is "true".
        if(StringUtils.equals("true",CommonUtil.formatEmptyValue(data.get("scdjzmDetail")))){
            param.clear();
            headMap.clear();
            headMap.put("regionCode","");
            headMap.put("orgid","");
            dataMap.clear();
            dataMap.put("gxrmc", data.get("qlrmc"));
            dataMap.put("bdcdyh", data.get("bdcdyh"));
            param.put("head", headMap);
            param.put("data", dataMap);
            logger.info("首次登记证查询 map 3.0 详情入參:{}",JSON.toJSONString(param));
        }
        // In test-data mode no remote call is made. Only page 1 gets canned data. Any other page
        // leaves result as the empty string.
        if(StringUtils.equals("true",AppConfig.getProperty("whole.test.data"))){
            if(page == 1){
                if(StringUtils.equals(AppConfig.getProperty("choose.system"), "dj3.0") && !StringUtils.equals("true",CommonUtil.formatEmptyValue(data.get("scdjzmDetail")))){
                    result = "{\n" +
                            "\"page\":\"1\",\n" +
                            "\"itemSize\":\"10\",\n" +
                            "\"total\":\"10\",\n" +
                            "\"pageSize\":\"10\",\n" +
                            "\"records\":\"10\",\n" +
                            "\"data\":[\n" +
                            "{\n" +
                            "\"slbh\":\"22\",\n" +
                            "\"bdcqzh\":\"33\",\n" +
                            "\"djsj\":\"44\",\n" +
                            "\"bdcdyh\":\"55\",\n" +
                            "\"zl\":\"66\",\n" +
                            "\"ghyt\":\"77\",\n" +
                            "\"zh\":\"88\",\n" +
                            "\"fjh\":\"99\",\n" +
                            "\"fwlxdm\":\"333\",\n" +
                            "\"fwlxmc\":\"444\",\n" +
                            "\"fwxzdm\":\"555\",\n" +
                            "\"fwxzmc\":\"666\",\n" +
                            "\"ghytmc\":\"777\",\n" +
                            "\"fwjg\":\"888\",\n" +
                            "\"fwjgmc\":\"999\",\n" +
                            "\"zcs\":\"7777\",\n" +
                            "\"szc\":\"12\",\n" +
                            "\"qlrlist\":[\n" +
                            "{\n" +
                            "\"qlrmc\":\"qq\",\n" +
                            "\"qlrzjzldm\":\"ww\",\n" +
                            "\"qlrzjh\":\"ee\",\n" +
                            "\"qlrlxdh\":\"rrtt\",\n" +
                            "\"qlrzjzlmc\":\"yy\"\n" +
                            "}\n" +
                            "]\n" +
                            "}\n" +
                            "]\n" +
                            "}";
                } else if(StringUtils.equals("true",CommonUtil.formatEmptyValue(data.get("scdjzmDetail")))){
                    result = QueryServiceAssemble1Impl.testData();
                } else {
                    result = "{\"head\":{\"regionCode\":\"地区编码\",\"orgid\":\"机构编码\",\"statusCode\":\"0000\",\"msg\":\"响应信息\"},\"data\":{\"page\":\"当前页\",\"itemSize\":\"当前页记录数，可能小于pageSize \",\"total\":\"1\",\"pageSize\":\"10\",\"records\":\"1\",\"scdjxx\":[{\"nwslbh\":\"202109170020\",\"zl\":\"示例区示例路1号示例小区1号地库负一层-1号\",\"bdcdyh\":\"320000000000GB00000F00000000\",\"bdcqzh\":\"苏(2016)示例市不动产权第0000000号\",\"fwbm\":\"320000000000GB000\",\"fjh\":\"405\",\"fwjgdm\":\"10\",\"fwjgmc\":\"房屋结构名称\",\"szc\":\"10\",\"zcs\":\"20\",\"jzmj\":\"120\",\"tnjzmj\":\"110\",\"ghytdm\":\"20\",\"ghytmc\":\"规划用途名称\",\"zdmj\":\"12120121\",\"zdytdm\":\"20\",\"zdytmc\":\"宗地用途1\",\"dytdmj\":\"8973\",\"fttdmj\":\"2990\",\"qsxzdm\":\"3\",\"qsxzmc\":\"权属性质3\",\"qlxzdm\":\"4\",\"qlxzmc\":\"权利类型4\",\"tdsyksqx\":\"2021-09-11\",\"tdsyjsqx\":\"2061-09-11\",\"fj\":\"权利人信息：\\n王某  身份证：110101199001010000\\n李某  身份证：110101199001010001\\n\",\"qlrlist\":[{\"qlrmc\":\"赵某\",\"qlrzjzldm\":\"1\",\"qlrzjh\":\"121211\",\"qlrlxdh\":\"13800000000\",\"qlrzjzlmc\":\"身份证\"}],\"zh\":\"17幢\"}]}}";
                }
            }
        } else {
            // The token is appended straight onto the trimmed URL, so the stored URL must end
            // where the token belongs. If no interface record was found and this is not a dj3.0
            // detail request, both parts are empty.
            result = publicModelService.httpClientPost(JSON.toJSONString(param), null, queryUrl.trim() + accessToken,jkgjz,null);
        }
        ResponseScdjzmDataEntity scdjzmDataEntity = null;
        if(PublicUtil.isJson(result)){
            // The result is parsed to a JSON value, written out again and then parsed as an
            // object, so a top-level array here would not yield a JSONObject.
            JSONObject jsonObject = JSON.parseObject(JSON.parse(result).toString());
            // The dj3.0 list view returns the whole parsed response as data. It skips the head
            // status check and the dictionary mapping below.
            if(StringUtils.equals(AppConfig.getProperty("choose.system"), "dj3.0") && !StringUtils.equals("true",CommonUtil.formatEmptyValue(data.get("scdjzmDetail")))){
                code = "0000";
                returnMap.put("code",code);
                returnMap.put("data",jsonObject);
                logger.info("3,0 台账返参:{}",JSON.toJSONString(returnMap));
                return returnMap;
            } else if(StringUtils.equals("true",CommonUtil.formatEmptyValue(data.get("scdjzmDetail")))){
                code = "0000";
                returnMap.put("code",code);
                returnMap.put("data",jsonObject.getJSONObject("data"));
                logger.info("详情页返参:{}",JSON.toJSONString(returnMap));
                return returnMap;
            } else {
                // Here the code stays "0000" even when head or data is missing or statusCode is
                // not "0000". In those cases data is returned as null, so callers must check data
                // as well as code.
                if(jsonObject.getJSONObject("head") != null && jsonObject.getJSONObject("data") != null){
                    if(StringUtils.equals("0000",jsonObject.getJSONObject("head").getString("statusCode"))){
                        Object listArray = jsonObject.get("data");
                        scdjzmDataEntity = JSON.parseObject(listArray.toString(), ResponseScdjzmDataEntity.class);
                        if(scdjzmDataEntity != null && CollectionUtils.isNotEmpty(scdjzmDataEntity.getScdjxx())){
                            for(ResponseScdjxxDataEntity scdjxxDataEntity : scdjzmDataEntity.getScdjxx()){
                                // 房屋结构数据转换成平台内部字典
                                GxYyZdDz fwjgGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "FWJG",scdjxxDataEntity.getFwjgdm(),scdjxxDataEntity.getFwjgmc());
                                if(fwjgGxYyZdDz != null){
                                    scdjxxDataEntity.setFwjgdm(fwjgGxYyZdDz.getDm());
                                    scdjxxDataEntity.setFwjgmc(fwjgGxYyZdDz.getMc());
                                }
                                // 规划用途数据转换成平台内部字典
                                GxYyZdDz ghytGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "GHYT",scdjxxDataEntity.getGhytdm(),scdjxxDataEntity.getGhytmc());
                                if(ghytGxYyZdDz != null){
                                    scdjxxDataEntity.setGhytdm(ghytGxYyZdDz.getDm());
                                    scdjxxDataEntity.setGhytmc(ghytGxYyZdDz.getMc());
                                }
                                // 土地用途数据转换成平台内部字典
                                GxYyZdDz tdytGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "TDYT",scdjxxDataEntity.getZdytdm(),scdjxxDataEntity.getZdytmc());
                                if(tdytGxYyZdDz != null){
                                    scdjxxDataEntity.setZdytdm(tdytGxYyZdDz.getDm());
                                    scdjxxDataEntity.setZdytmc(tdytGxYyZdDz.getMc());
                                }
                                // 权属性质数据转换成平台内部字典
                                GxYyZdDz qsxzGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "QSXZ",scdjxxDataEntity.getQsxzdm(),scdjxxDataEntity.getQsxzmc());
                                if(qsxzGxYyZdDz != null){
                                    scdjxxDataEntity.setQsxzdm(qsxzGxYyZdDz.getDm());
                                    scdjxxDataEntity.setQsxzmc(qsxzGxYyZdDz.getMc());
                                }
                                // 权利性质数据转换成平台内部字典
                                GxYyZdDz qlxzGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "QLXZ",scdjxxDataEntity.getQlxzdm(),scdjxxDataEntity.getQlxzmc());
                                if(qlxzGxYyZdDz != null){
                                    scdjxxDataEntity.setQlxzdm(qlxzGxYyZdDz.getDm());
                                    scdjxxDataEntity.setQlxzmc(qlxzGxYyZdDz.getMc());
                                }
                                if(CollectionUtils.isNotEmpty(scdjxxDataEntity.getQlrlist())){
                                    List<String> qlrmcs = new ArrayList<>();
                                    for(ResponseScdjxxQlrDataEntity qlr : scdjxxDataEntity.getQlrlist()){
                                        qlrmcs.add(qlr.getQlrmc());
                                        // 权利人证件类型数据转换成平台内部字典
                                        GxYyZdDz zjlxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "ZJLX", qlr.getQlrzjzldm(), qlr.getQlrzjzlmc());
                                        if(zjlxGxYyZdDz != null){
                                            qlr.setQlrzjzldm(zjlxGxYyZdDz.getDm());
                                            qlr.setQlrzjzlmc(zjlxGxYyZdDz.getMc());
                                        }
                                    }
                                    // Names are joined with commas in list order; for example, two
                                    // holders "a" and "b" give "a,b". With an empty holder list,
                                    // qlrmcs is not set.
                                    scdjxxDataEntity.setQlrmcs(String.join(",", qlrmcs));
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // A non-JSON result, including the empty result from test mode on later pages, is
            // reported as "0007" with null data.
            code = "0007";
        }
        returnMap.put("code",code);
        returnMap.put("data",scdjzmDataEntity);
        logger.info("2.0 台账返参:{}",JSON.toJSONString(returnMap));
        return returnMap;
    }

    /**
     * Returns the name of the first FWJG dictionary entry whose code equals dm. It returns "" when
     * nothing matches or dm is null and no entry has a null code.
     */
    public String getFwjgmc(String dm){
        String  fwjgmc = "";
        List<Dict> zdList = new ArrayList<>();
        zdList = zdService.getGxYyZdTypeList("fwjg".toUpperCase());
        for(Dict dict : zdList){
            if(StringUtils.equals(dict.getDm(),dm)){
                fwjgmc = dict.getMc();
                break;
            }
        }
        return fwjgmc;
    }

    /**
     * @param data 查询条件，origin：1 对应 wx，2 对应 wy
     * @return 响应参数：code、msg（参数为空时）、list、totalNum
     * @description 分页查询登记台信息
     */
    @Override
    public Map getDjtxx(Map data) {
        // The code stays "9999" only when origin is blank. In that case no query runs and msg
        // explains why.
        String code = "9999";
        String msg = "";
        Map resultMap = new HashMap();
        if (StringUtils.isBlank(CommonUtil.formatEmptyValue(data.get("origin")))) {
            msg = "参数为空";
        }
        // Origin values other than "1" or "2" still run the query. Any xtdm already present in
        // data is left unchanged.
        if (StringUtils.equals("1", CommonUtil.formatEmptyValue(data.get("origin")))) {
            data.put("xtdm", "wx");
        } else if (StringUtils.equals("2", CommonUtil.formatEmptyValue(data.get("origin")))) {
            data.put("xtdm", "wy");
        }
        if (StringUtils.isBlank(msg)) {
            code = "0000";
            // Paging is read from a copy of the request map. When it yields nothing, the first
            // page with 10 rows is used.
            Pageable pageable = PublicUtil.getPageable((Map) PublicUtil.getBeanByJsonObj(data, Map.class));
            if (pageable == null) {
                pageable = new PageRequest(0, 10);
            }
            // The mapped query receives data itself, including the xtdm added above.
            Page<Map> listPage = repository.selectPaging("queryDjtxxByPage", data, pageable);
            resultMap.put("list", listPage.getRows());
            resultMap.put("totalNum", listPage.getRecords());
        }
        resultMap.put("code", code);
        if (StringUtils.isNotBlank(msg)) {
            resultMap.put("msg", msg);
        }
        return resultMap;
    }
}
