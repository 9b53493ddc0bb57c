package cn.syvatec.estateplat.olcommon.service.query.impl;

import cn.syvatec.estateplat.olcommon.entity.Currency.CurrencyRequestHeadEntity;
import cn.syvatec.estateplat.olcommon.entity.Currency.RequestWwsqRyzfxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.Currency.RequestWwsqRyzfxxEntity;
import cn.syvatec.estateplat.olcommon.entity.Currency.ResponseWwsqRyzfDataEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.RequestZfxxCxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.ResponseZfxxCxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.tz.ResponseTzCqzsDataEntity;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.TokenModelService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.query.QueryGnService;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;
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

    private static final Logger logger = LoggerFactory.getLogger(QueryGnServiceImpl.class);

    @Override
    public List<ResponseWwsqRyzfDataEntity> getRyzf(RequestWwsqRyzfxxDataEntity requestWwsqRyzfxxDataEntity) {
        List<ResponseWwsqRyzfDataEntity> wwsqRyzfDataEntity=null;
        String result=null;
        RequestWwsqRyzfxxEntity requestWwsqRyzfxxEntity=new RequestWwsqRyzfxxEntity();
        requestWwsqRyzfxxEntity.setHead(new CurrencyRequestHeadEntity());
        requestWwsqRyzfxxEntity.setData(requestWwsqRyzfxxDataEntity);
        String queryUrl= AppConfig.getProperty("wwsq.query.ryzfxx.url");
        String tokenKey=AppConfig.getProperty("wwsq.query.ryzfxx.token.key");
        String table_dz = "";
        if (StringUtils.isNoneBlank(queryUrl, tokenKey)){
            table_dz = tokenModelService.getTableDzByTokenKey(tokenKey);
            if (StringUtils.isBlank(table_dz)){
                logger.info("{}获取第三方交互系统对照数据来源：gx_yy_zd_dz.SJLY 为空",tokenKey);
            }
            tokenKey= AppConfig.getPlaceholderValue(tokenKey);
            queryUrl=AppConfig.getPlaceholderValue(queryUrl);
            String accessToken=tokenModelService.getRealestateAccessToken(tokenKey);
            // When whole.test.data is "true", a canned response replaces the HTTP call. Its
            // returncode "0000" makes it pass the checks below.
            if(StringUtils.equals("true",AppConfig.getProperty("whole.test.data"))){
                result="{\"data\":[{\"id\":\"271\",\"jzmj\":\"105.85\",\"ssdjs\":\"荆州市\",\"xm\":\"张三\",\"zjh\":\"000000190001010000\",\"zl\":\"示例街道示例小区1幢101室\"},{\"id\":\"370\",\"jzmj\":\"98.62\",\"ssdjs\":\"仙桃市\",\"xm\":\"李四\",\"zjh\":\"000000190001020000\",\"zl\":\"示例镇示例路示例广场2幢102室\"}],\"head\":{\"orgid\":\"\",\"regionCode\":\"\",\"returncode\":\"0000\",\"statusCode\":\"0000\"}}";
            }else{
                // The access token is appended directly to the trimmed URL, so the configured URL
                // must already end where the token belongs.
                result = publicModelService.httpClientPost(JSON.toJSONString(requestWwsqRyzfxxEntity), null, queryUrl.trim()+accessToken, null, null);
            }
        }else {
            logger.error("getRyzf wwsq.query.ryzfxx.url或者wwsq.query.ryzfxx.token.key 配置为空");
        }
        // result stays null when the config is blank, so no request is made and the method returns
        // null.
        if (PublicUtil.isJson(result)){
            JSONObject jsonObject = JSON.parseObject(result);
            // A list is produced only when head and data are both present and returncode is
            // "0000". Any other response returns null, not an empty list.
            if(jsonObject.getJSONObject("head") != null && jsonObject.getJSONArray("data")!=null&& StringUtils.equals("0000",jsonObject.getJSONObject("head").getString("returncode"))){
                wwsqRyzfDataEntity = JSON.parseArray(jsonObject.getJSONArray("data").toString(),ResponseWwsqRyzfDataEntity.class);
            }
        }

        return wwsqRyzfDataEntity;
    }

    @Override
    public List<ResponseZfxxCxDataEntity> getZfxxcxByQlrList(RequestZfxxCxDataEntity requestZfxxCxDataEntity){
        List<ResponseZfxxCxDataEntity> zfxxCxDataEntityList=null;
        String result=null;
        String queryUrl= AppConfig.getProperty("wwsq.query.zfxxcx.url");
        String tokenKey=AppConfig.getProperty("wwsq.query.zfxxcx.token.key");
        String table_dz = "";
        if (StringUtils.isNoneBlank(queryUrl, tokenKey)) {
            table_dz = tokenModelService.getTableDzByTokenKey(tokenKey);
            if (StringUtils.isBlank(table_dz)){
                logger.info("{}获取第三方交互系统对照数据来源：gx_yy_zd_dz.SJLY 为空",tokenKey);
            }
            tokenKey = AppConfig.getPlaceholderValue(tokenKey);
            queryUrl = AppConfig.getPlaceholderValue(queryUrl);
            String accessToken = tokenModelService.getRealestateAccessToken(tokenKey);
            if(StringUtils.equals("true",AppConfig.getProperty("whole.test.data"))){
                result="[{\"qlrmc\":\"权利人名称\",\"qlrzjh\":\"权利人证件号\",\"zl\":\"坐落\",\"ghyt\":\"用途名称\",\"ghytdm\":\"用途代码\"}]";
            }else{
                result = publicModelService.httpClientPost(JSON.toJSONString(requestZfxxCxDataEntity), null, queryUrl.trim()+accessToken, null, null);
            }
        }else {
            logger.error("getZfxxcxByQlrList wwsq.query.zfxxcx.url或者wwsq.query.zfxxcx.token.key 配置为空");
        }
        // This service answers with a bare JSON array, not a head/data object. Anything else
        // leaves the list null.
        if (PublicUtil.isJsonArray(result)){
            zfxxCxDataEntityList=JSON.parseArray(result,ResponseZfxxCxDataEntity.class);
            // Without a table_dz prefix, ghyt values are returned exactly as received.
            if (StringUtils.isNotBlank(table_dz) && zfxxCxDataEntityList != null && CollectionUtils.isNotEmpty(zfxxCxDataEntityList)) {
                for (ResponseZfxxCxDataEntity zfxxcx : zfxxCxDataEntityList) {
                    GxYyZdDz zjlxGxYyZdDz = null;
                    // The code is looked up first and the name only when the code is blank. The
                    // dictionary type is table_dz plus "GHYT", e.g. prefix "ABC" gives "ABCGHYT".
                    if (StringUtils.isNotBlank(zfxxcx.getGhytdm())){
                        zjlxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz + "GHYT", zfxxcx.getGhytdm(), "");
                    }else if(StringUtils.isNotBlank(zfxxcx.getGhyt())){
                        zjlxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz + "GHYT", "",  zfxxcx.getGhyt());
                    }
                    // A match overwrites both the name and the code. Entries with no match keep
                    // their original values.
                    if (zjlxGxYyZdDz != null) {
                        zfxxcx.setGhyt(zjlxGxYyZdDz.getMc());
                        zfxxcx.setGhytdm(zjlxGxYyZdDz.getDm());
                    }
                }
            }
        }


        return zfxxCxDataEntityList;
    }

    /**
     * Tries each identifier alone, in the order CQZH, BDCDYH, FWDM, ZL, and returns the first
     * non-empty result. Each call sends a map holding only that one key. The result is null when
     * requestCqzs is null or none of the keys has a value.
     */
    @Override
    public List<ResponseTzCqzsDataEntity> getCqzs(Map<String, String> requestCqzs, JkglModel jkglModel) {
        List<ResponseTzCqzsDataEntity> responseTzCqzsDataEntity = null;
        // isNotEmpty lets a whitespace-only value through, so such a value still triggers a query.
        if (requestCqzs != null && StringUtils.isNotEmpty(requestCqzs.get("CQZH"))) {
            //判断是否输入不动产权证号
            Map<String, String> requestCqzsOne = new HashMap<>();
            requestCqzsOne.put("CQZH", requestCqzs.get("CQZH"));
            responseTzCqzsDataEntity = getTzCqzs(requestCqzsOne, jkglModel);
        }
        if (CollectionUtils.isNotEmpty(responseTzCqzsDataEntity)) {
            return responseTzCqzsDataEntity;
        } else {
            //判断是否输入不动产单元号
            if (requestCqzs != null && StringUtils.isNotEmpty(requestCqzs.get("BDCDYH"))) {
                Map<String, String> requestCqzsOne = new HashMap<>();
                requestCqzsOne.put("BDCDYH", requestCqzs.get("BDCDYH"));
                responseTzCqzsDataEntity = getTzCqzs(requestCqzsOne, jkglModel);
            }
        }
        if (CollectionUtils.isNotEmpty(responseTzCqzsDataEntity)) {
            return responseTzCqzsDataEntity;
        } else {
            //判断是否输入房屋代码
            if (requestCqzs != null && StringUtils.isNotEmpty(requestCqzs.get("FWDM"))) {
                Map<String, String> requestCqzsOne = new HashMap<>();
                requestCqzsOne.put("FWDM", requestCqzs.get("FWDM"));
                responseTzCqzsDataEntity = getTzCqzs(requestCqzsOne, jkglModel);
            }
        }
        if (CollectionUtils.isNotEmpty(responseTzCqzsDataEntity)) {
            return responseTzCqzsDataEntity;
        }
        //判断是否输入房屋坐落
        if (requestCqzs != null && StringUtils.isNotEmpty(requestCqzs.get("ZL"))) {
            Map<String, String> requestCqzsOne = new HashMap<>();
            requestCqzsOne.put("ZL", requestCqzs.get("ZL"));
            responseTzCqzsDataEntity = getTzCqzs(requestCqzsOne, jkglModel);
        }
        return responseTzCqzsDataEntity;
    }

}
