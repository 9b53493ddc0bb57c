package cn.syvatec.estateplat.olcommon.service.query.impl;

import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.TokenModelService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.query.QueryGnService;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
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

    private static final Logger logger = LoggerFactory.getLogger(QueryGnServiceImpl.class);

    @Override
    public List<Map> getSzDzQuery(HashMap param) {
        String result = "";
        String queryUrl = "";
        List<Map> szdzList = new ArrayList<>();
        // When whole.test.data is exactly "true", a fixed response is parsed in place of calling
        // the remote service.
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            result = "{\"cxbh\":\"\",\"data\":[{\"BDCDYH\":\"340302007010GB00233F00190009\",\"BDCLX\":null,\"BDCLXMC\":\"\",\"BDCQZH\":\"皖(2022)蚌埠市不动产权第0022590号\",\"CREATETIME\":\"2022-05-13 10:44:12.0\",\"DJLX\":\"转移登记\",\"DJSJ\":1652345541000,\"DJYY\":\"\",\"DYZT\":\"\",\"EWMNR\":\"65CG5121MSSA5CYK\",\"FJ\":\"\",\"FJH\":\"\",\"FWBH\":\"\",\"FZRQ\":null,\"GHYT\":null,\"GHYTMC\":\"\",\"GYQK\":\"共同共有\",\"GZLSLID\":\"\",\"HST\":\"\",\"LZRZJH\":\"110101199202022345\",\"MJ\":\"共有宗地面积499.12平方米/房屋建筑面积130.98平方米\",\"PROID\":\"65AE3116L0S983BF\",\"QLLX\":\"国有建设用地使用权/房屋所有权\",\"QLLXMC\":\"\",\"QLQTZK\":\"另有1本共有证，共有人：李四\\n房屋结构：钢筋混凝土结构\\n房屋总层数：29层\\n房屋所在层：4层 \",\"QLR\":\"张三\",\"QLRZJH\":\"110101199001011234、110101199202022345\",\"QLXZ\":\"出让/市场化商品房\",\"QSZT\":1,\"QSZTMC\":\"\",\"QT\":\"\",\"QXDM\":\"340300\",\"SFZT\":\"1\",\"SLBH\":\"W202205060387\",\"SYQX\":\"国有建设用地使用权 2017年11月10日起 2087年11月09日止\",\"SZR\":\"\",\"SZSJ\":null,\"WIID\":\"23893222\",\"XMID\":\"\",\"YT\":\"城镇住宅用地/住宅\",\"YWR\":\"\",\"YWRZJH\":\"\",\"YXTCQZH\":\"\",\"ZDT\":\"\",\"ZH\":\"\",\"ZHLSH\":\"0022590\",\"ZL\":\"示例小区1号楼1单元1层1号\",\"ZMQL\":\"国有建设用地使用权/房屋所有权\",\"ZMQLSX\":\"\",\"ZSBH\":\"\",\"ZSID\":\"65CG5121MSSA5CYK\",\"ZSLX\":1,\"ZSLXMC\":\"\",\"ZSMC\":\"不动产权\",\"ZSTYPE\":\"证书\"},{\"BDCDYH\":\"340302007010GB00233F00190009\",\"BDCLX\":null,\"BDCLXMC\":\"\",\"BDCQZH\":\"皖(2022)蚌埠市不动产权第0022589号\",\"CREATETIME\":\"2022-05-13 10:44:12.0\",\"DJLX\":\"转移登记\",\"DJSJ\":1652345541000,\"DJYY\":\"\",\"DYZT\":\"\",\"EWMNR\":\"65CG5121MSSA5CYJ\",\"FJ\":\"\",\"FJH\":\"\",\"FWBH\":\"\",\"FZRQ\":null,\"GHYT\":null,\"GHYTMC\":\"\",\"GYQK\":\"共同共有\",\"GZLSLID\":\"\",\"HST\":\"\",\"LZRZJH\":\"110101199001011234\",\"MJ\":\"共有宗地面积499.12平方米/房屋建筑面积130.98平方米\",\"PROID\":\"65AE3116L0S983BF\",\"QLLX\":\"国有建设用地使用权/房屋所有权\",\"QLLXMC\":\"\",\"QLQTZK\":\"另有1本共有证，共有人：张三\\n房屋结构：钢筋混凝土结构\\n房屋总层数：29层\\n房屋所在层：4层 \",\"QLR\":\"李四\",\"QLRZJH\":\"110101199001011234、110101199202022345\",\"QLXZ\":\"出让/市场化商品房\",\"QSZT\":1,\"QSZTMC\":\"\",\"QT\":\"\",\"QXDM\":\"340300\",\"SFZT\":\"1\",\"SLBH\":\"W202205060387\",\"SYQX\":\"国有建设用地使用权 2017年11月10日起 2087年11月09日止\",\"SZR\":\"\",\"SZSJ\":null,\"WIID\":\"23893222\",\"XMID\":\"\",\"YT\":\"城镇住宅用地/住宅\",\"YWR\":\"\",\"YWRZJH\":\"\",\"YXTCQZH\":\"\",\"ZDT\":\"\",\"ZH\":\"\",\"ZHLSH\":\"0022589\",\"ZL\":\"示例小区1号楼1单元1层1号\",\"ZMQL\":\"国有建设用地使用权/房屋所有权\",\"ZMQLSX\":\"\",\"ZSBH\":\"\",\"ZSID\":\"65CG5121MSSA5CYJ\",\"ZSLX\":1,\"ZSLXMC\":\"\",\"ZSMC\":\"不动产权\",\"ZSTYPE\":\"证书\"}],\"jlid\":\"\",\"message\":\"操作成功\",\"page\":null,\"qqsj\":\"2022-05-13 10:44:10\",\"qtime\":null,\"records\":null,\"size\":null,\"statusCode\":0,\"success\":true,\"total\":null}\n";
            if (PublicUtil.isJson(result)) {
               Map resultMap = JSON.parseObject(result, Map.class);
               JSONArray szdzArray = JSONArray.parseArray(resultMap.get("data").toString());
               List<Map> maps1 = szdzArray.toJavaList(Map.class);
                szdzList.addAll(maps1);
            }
        } else {
            String jkgjz = "wwsq.query.szdzBb.url";

            //获取token值
            String tokenKey = AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.query.szdzBb.token.key"));
            String token = tokenModelService.getRealestateAccessToken(tokenKey);

            queryUrl = AppConfig.getProperty(jkgjz);
            // With no URL configured, no request is made and result stays empty.
            if (queryUrl != null && StringUtils.isNotBlank(queryUrl)) {
                String zzjId = CommonUtil.formatEmptyValue(param.get("zzjId"));
                String tableXm = tokenModelService.getTableDzByTokenKey(tokenKey);
                // The dictionary entry is looked up by the token's table prefix plus "YHXX" and
                // the incoming zzjId. When found, zzjId and zzjUsername are overwritten in the
                // caller's own map before it is posted. When not found, the original zzjId is sent
                // as is.
                GxYyZdDz gxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableXm + "YHXX", zzjId, "");
                if (gxYyZdDz != null) {
                    param.put("zzjId", gxYyZdDz.getSjdm());
                    param.put("zzjUsername", gxYyZdDz.getSjmc());
                }
                // The access token is appended directly to the trimmed URL, so the configured URL
                // must end where the token belongs.
                result = publicModelService.httpClientPost(JSON.toJSONString(param), null, queryUrl.trim() + token, jkgjz, null);
            }

            // Only the "data" array is kept. Any other fields of the response, such as message and
            // statusCode, are dropped.
            if (PublicUtil.isJson(result)) {
                Map resultMap = JSON.parseObject(result, Map.class);
                JSONArray szdzArray = JSONArray.parseArray(resultMap.get("data").toString());
                List<Map> maps1 = szdzArray.toJavaList(Map.class);
                szdzList.addAll(maps1);
            }
        }
        return szdzList;
    }

    @Override
    public List<Map> getZxjfQuery(HashMap param) {
        String result = "";
        String queryUrl = "";
        List<Map> zxjfMapList = new ArrayList<>();
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            result = "{\"head\":{\"regionCode\":\"地区编码\",\"orgid\":\"机构编码\",\"statusCode\":\"响应状态码\",\"msg\":\"响应信息\"},\"data\":[{\"nwslbh\":\"111\",\"jkrmc\":\"222\",\"jkflxfs\":\"333\",\"jfztdm\":\"4444\",\"jfztmc\":\"555\",\"sfxmmx\":[{\"sfxmbh\":\"666\",\"sfxmmc\":\"777\",\"xmsfsl\":\"888\",\"jezdz\":\"999\",\"jezxz\":\"1010101\",\"xmsfje\":\"111111\"}],\"jzjfrq\":\"12121\",\"zsdwbh\":\"1313\",\"xzqh\":\"141414\",\"kpdbm\":\"151515\",\"pjzldm\":\"161616\",\"jkfmc\":\"171717\",\"kpr\":\"181818\",\"jkrlx\":\"191919\",\"jkrdm\":\"2020\",\"proid\":\"2121\"}]}\n";
            if (PublicUtil.isJson(result)) {
               Map resultMap = JSON.parseObject(result, Map.class);
               Map headMap = JSON.parseObject(resultMap.get("head").toString(), Map.class);
               JSONArray zxjfArray = JSONArray.parseArray(resultMap.get("data").toString());
               List<Map> maps1 = zxjfArray.toJavaList(Map.class);
               for (Map map : maps1) {
                   // Same regionCode copy as the live branch, so test data has the same row shape.
                   map.put("regionCode",headMap.get("regionCode")) ;
               }
                zxjfMapList.addAll(maps1);
            }
        } else {
            String jkgjz = "wwsq.query.zxjf.url";
            String token = "";
            String tokenKey="";
            Map headMap = new HashMap<>(2);
            headMap.put("regionCode", "");
            headMap.put("orgid", "");
            Map dataMaps = new HashMap<>();
            // The caller's param must hold "slbh"; it is sent as nwslbh inside the data block, and
            // a missing key throws here.
            dataMaps.put("nwslbh", param.get("slbh").toString());
            Map map = Maps.newHashMap();
            map.put("head", headMap);
            map.put("data", dataMaps);
            //获取token值
            tokenKey = AppConfig.getProperty("wwsq.query.zxjf.token.key");
            // The token is optional. With no token key configured, token stays "" and the URL is
            // posted to unchanged.
            if (StringUtils.isNoneBlank(tokenKey)) {
                tokenKey = AppConfig.getPlaceholderValue(tokenKey);
                token = tokenModelService.getRealestateAccessToken(tokenKey);
            }
            //取地址
            queryUrl = AppConfig.getPlaceholderValue(AppConfig.getProperty(jkgjz));
            if (queryUrl != null && StringUtils.isNotBlank(queryUrl)) {
                result = publicModelService.httpClientPost(JSON.toJSONString(map), null, queryUrl.trim() + token, jkgjz, null);
            }
            if (PublicUtil.isJson(result)) {
                Map resultMap = JSON.parseObject(result, Map.class);
                Map headMap1 = JSON.parseObject(resultMap.get("head").toString(), Map.class);
                JSONArray zxjfArray = JSONArray.parseArray(resultMap.get("data").toString());
                List<Map> maps1 = zxjfArray.toJavaList(Map.class);
                for (Map map1 : maps1) {
                    // Rows in "data" do not carry regionCode, so the value from the response head
                    // is copied onto every row for the caller.
                    map1.put("regionCode",headMap1.get("regionCode")) ;
                }
                zxjfMapList.addAll(maps1);
            }
        }
        return zxjfMapList;
    }

    @Override
    public Map getJfQuery(HashMap map) {
        Map result = new HashMap<>();
        List<String> sqlxdm = new ArrayList<>();
        // ah.jftz.sqlxdm is a comma-separated list, e.g. "1,2" becomes ["1","2"]. Parts are not
        // trimmed, so "1, 2" yields " 2".
        String sqlxdmStr = CommonUtil.formatEmptyValue(AppConfig.getProperty("ah.jftz.sqlxdm"));
        if (StringUtils.isNotBlank(sqlxdmStr)) {
            logger.info("ah.jftz.sqlxdm:{}", sqlxdmStr);
            sqlxdm = Arrays.asList(sqlxdmStr.split(","));
        }
        // sqlxdmList is added to the caller's map only when codes are configured, so the query
        // receives it only in that case.
        if (CollectionUtils.isNotEmpty(sqlxdm)) {
            map.put("sqlxdmList", sqlxdm);
        }
        Pageable pageable = PublicUtil.getPageable(map);
        // Without paging parameters in the map, the first page (index 0) of 10 rows is returned.
        if(pageable==null){
            pageable = new PageRequest(0,10);
        }
        Page<Map> list = repository.selectPaging("selectAhJftzByPage",map,pageable);
        // Callers read the page rows from sqxxList and the total count from totalNum.
        result.put("sqxxList",list.getRows());
        result.put("totalNum",list.getRecords());
        return result;
    }
}
