package cn.syvatec.estateplat.olcommon.service.query.impl;

import cn.syvatec.estateplat.olcommon.entity.bdcdj.tz.ResponseTzDjzlDataEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.tz.ResponseTzDjzlEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.tz.ResponseTzJtzfDataEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.tz.ResponseTzJtzfEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.tz.ResponseTzJtzfFzfwDataEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.tz.ResponseTzJtzfFzfwDetailEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.tz.ResponseTzTdcxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.tz.ResponseTzTdcxEntity;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.TokenModelService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.query.QueryGnService;
import cn.syvatec.estateplat.olcommon.util.NumberToCnUtil;
import cn.syvatec.estateplat.olcommon.util.YhxxUtlis;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.register.common.entity.Dict;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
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

/**
 * Queries external registration interfaces for household housing, djzl and tdcx data. Every method
 * returns null when config is missing or the reply is not a success.
 */
@Service
public class QueryGnServiceImpl implements QueryGnService {
    @Autowired
    TokenModelService tokenModelService;
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    ZdService zdService;

    private static final Logger logger = LoggerFactory.getLogger(QueryGnServiceImpl.class);

    /**
     * Posts the first entry's owner and filtered family members to the configured interface and
     * maps the returned set count onto the FWTC dictionary. Returns null if the list is empty or
     * the query fails.
     */
    private ResponseTzJtzfDataEntity getJtzfKs(List<Map> requestJtzf,List<JkglModel> jkglModelList) {
        ResponseTzJtzfDataEntity tzJtzfDataEntity = null;
        String result = null;
        String jkzddz = "";
        String queryUrl = "";
        String accessToken = "";
        String qlrlx = "";
        if (CollectionUtils.isNotEmpty(requestJtzf)) {
            // only the first entry is queried
            for (Map map : requestJtzf) {
                Map jtzfcxMap = new HashMap(4);
                String qlrmc = CommonUtil.formatEmptyValue(map.get("qlrmc"));
                String qlrzjh = CommonUtil.formatEmptyValue(map.get("qlrzjh"));
                List<Map> jtzfcxList = new ArrayList<Map>();
                if (map.get("qlrJtcies") != null) {
                    List<Map> jtcyxxList = JSON.parseArray(map.get("qlrJtcies").toString(), Map.class);
                    if (CollectionUtils.isNotEmpty(jtcyxxList)) {
                        for (Map jtcyxx : jtcyxxList) {
                            String jtgx = CommonUtil.formatEmptyValue(jtcyxx.get("jtgx"));
                            String jtgxmc = CommonUtil.formatEmptyValue(jtcyxx.get("jtgxmc"));
                            String jtcyzjh = CommonUtil.formatEmptyValue(jtcyxx.get("jtcyzjh"));
                            // Members without a relation are skipped.
                            if (StringUtils.isBlank(jtgx)) {
                                continue;
                            }
                            // Relations given as Chinese names are turned into their JTGX
                            // dictionary code before the comparisons below.
                            if (PublicUtil.isChinese(jtgx)) {
                                jtgx = zdService.getRedisUtilsDictDmByMc("JTGX", jtgx);
                            }
                            // The relation codes kept depend on YhxxUtlis.ifGrownUp for the
                            // owner's certificate number: 13 and 15 when it returns true, 11 and
                            // 12 otherwise. All other members are dropped.
                            if (YhxxUtlis.ifGrownUp(qlrzjh)) {
                                if (StringUtils.equals("13", jtgx) || StringUtils.equals("15", jtgx) ) {
                                    Map jtcyMap = new HashMap(2);
                                    jtcyMap.put("jtcymc", jtgxmc);
                                    jtcyMap.put("jtcyzjh", jtcyzjh);
                                    jtzfcxList.add(jtcyMap);
                                }
                            } else {
                                if (StringUtils.equals("11", jtgx) || StringUtils.equals("12", jtgx)) {
                                    Map jtcyMap = new HashMap(2);
                                    jtcyMap.put("jtcymc", jtgxmc);
                                    jtcyMap.put("jtcyzjh", jtcyzjh);
                                    jtzfcxList.add(jtcyMap);
                                }
                            }
                        }
                    }
                }
                jtzfcxMap.put("jtcyxx", jtzfcxList);
                jtzfcxMap.put("qlrmc", qlrmc);
                jtzfcxMap.put("qlrzjh", qlrzjh);
                jkzddz = "";
                queryUrl = "";
                accessToken = "";
                String fztsZw = "";
                // qlrlx always comes from the first entry of the request list.
                if (CollectionUtils.isNotEmpty(requestJtzf) && requestJtzf.get(0).containsKey("qlrlx")) {
                    qlrlx = CommonUtil.formatEmptyValue(requestJtzf.get(0).get("qlrlx"));
                }
                JkglModel jkglModel = null;
                // Only the first interface config is used, and an empty list leaves the URL blank.
                // The list itself must not be null.
                if (jkglModelList.size() > 0) {
                    jkglModel = jkglModelList.get(0);
                }
                if (jkglModel != null) {
                    queryUrl = jkglModel.getJkdz();
                    jkzddz = jkglModel.getJkzddz();
                    accessToken = jkglModel.getJktoken();
                }
                // Both jkdz and jkzddz must be non-blank, although only jkdz and the token form
                // the URL, with the token appended directly to the trimmed address. Otherwise
                // result stays null and null is returned.
                if (StringUtils.isNoneBlank(queryUrl, jkzddz)) {
                    // When whole.test.data is "true", a fixed response is used and no request is
                    // made.
                    if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                        result = "{\"data\":{\"fwtcdm\":\"1\",\"fwtcmc\":\"第一套\"},\"head\":{\"regionCode\":\"\",\"orgid\":\"\",\"statusCode\":\"0000\",\"msg\":\"\"}}";
                    } else {
                        String xucs = AppConfig.getProperty("wwsq.query.jtzf.url.xhcs");
                        if (StringUtils.isNotBlank(xucs)) {
                            // Tries up to xhcs times and stops once result parses as JSON. xhcs
                            // must be an integer string or parseInt throws, and 0 or a negative
                            // value sends no request.
                            for (int i = 0; i < Integer.parseInt(xucs); i++) {
                                if (PublicUtil.isJson(result)) {
                                    break;
                                }
                                result = publicModelService.httpClientPost(JSON.toJSONString(jtzfcxMap), null, queryUrl.trim() + accessToken, null, null);
                            }
                        } else {
                            result = publicModelService.httpClientPost(JSON.toJSONString(jtzfcxMap), null, queryUrl.trim() + accessToken, null, null);
                        }
                    }
                } else {
                    logger.error("getJtzf wwsq.query.jtzf.url或者wwsq.query.jtzf.token.key 配置为空");
                }
                String fzts = "";
                if (PublicUtil.isJson(result)) {
                    JSONObject jsonObject = JSONObject.parseObject(result);
                    // Success needs both head and data objects and a statusCode of "0000".
                    if (null != jsonObject.getJSONObject("head") && null != jsonObject.getJSONObject("data") && StringUtils.equals(jsonObject.getJSONObject("head").getString("statusCode"), "0000")) {
                        tzJtzfDataEntity = JSON.parseObject(jsonObject.getJSONObject("data").toString(), ResponseTzJtzfDataEntity.class);
                        // With qlrlx "1" the count is raised by one before conversion, so fwts "2"
                        // is converted as 3. A non-numeric fwts throws NumberFormatException.
                        if (StringUtils.isNotBlank(tzJtzfDataEntity.getFwts()) && !StringUtils.equals(tzJtzfDataEntity.getFwts(), "0")) {
                            if (StringUtils.isNotBlank(qlrlx) && StringUtils.equals(qlrlx, "1")) {
                                int fwtc = Integer.parseInt(tzJtzfDataEntity.getFwts());
                                int total = fwtc + 1;
                                fztsZw = NumberToCnUtil.convert(String.valueOf(total));
                            } else {
                                fztsZw = NumberToCnUtil.convert(tzJtzfDataEntity.getFwts());
                            }
                        } else if (StringUtils.equals(tzJtzfDataEntity.getFzts(), "0")) {
                            if (StringUtils.isNotBlank(qlrlx) && StringUtils.equals(qlrlx, "1")) {
                                fztsZw = "一";
                            }
                        }
                    }
                }
                // fztsZw is non-empty only after tzJtzfDataEntity was parsed, so the entity is
                // non-null in this block. With no Chinese numeral, fwtcdm and fwtcmc keep whatever
                // the response carried.
                if (PublicUtil.isChinese(fztsZw)) {
                    List<Dict> dictList = zdService.getRedisUtilsDictByMap("FWTC", "", "");
                    if (CollectionUtils.isNotEmpty(dictList)) {
                        String fwtcdm = "";
                        String fwtcmc = "";
                        for (Dict dict : dictList) {
                            // This is a substring match on the dictionary name, and each matching
                            // entry overwrites the one before, so the last match in dictionary
                            // order wins.
                            if (dict.getMc().contains(fztsZw)) {
                                tzJtzfDataEntity.setFwtcdm(dict.getDm());
                                tzJtzfDataEntity.setFwtcmc(dict.getMc());
                            }
                            // Remembers an entry whose name contains 其他 or 其它 as the fallback; if
                            // several do, the last one is kept.
                            if (dict.getMc().contains("其他") || dict.getMc().contains("其它")) {
                                fwtcdm = dict.getDm();
                                fwtcmc = dict.getMc();
                            }
                        }
                        // The fallback is applied only when neither the response nor the loop
                        // above set a code.
                        if (StringUtils.isBlank(tzJtzfDataEntity.getFwtcdm())) {
                            tzJtzfDataEntity.setFwtcdm(fwtcdm);
                            tzJtzfDataEntity.setFwtcmc(fwtcmc);
                        }
                    }
                }
                // Ends the loop after the first entry, so later entries and their qlrJtcies are
                // never queried.
                break;
            }
        }
        return tzJtzfDataEntity;
    }

    //查询家庭住房情况
    private ResponseTzJtzfDataEntity getJtzfTz(List<Map> requestJtzf,List<JkglModel> jkglModelList) {
        // Posts all entries, with qlrlx stripped, to the configured interface. It maps fzts onto
        // the FWTC dictionary and backfills the per-house owner fields.
        ResponseTzJtzfDataEntity tzJtzfDataEntity = null;
        String result = null;
        String jkzddz = "";
        String queryUrl = "";
        String accessToken = "";
        String qlrlx = "";
        if (CollectionUtils.isNotEmpty(requestJtzf) && requestJtzf.get(0).containsKey("qlrlx")) {
            qlrlx = CommonUtil.formatEmptyValue(requestJtzf.get(0).get("qlrlx"));
        }
        // Removes qlrlx from the caller's own maps so it is not posted upstream, which is why
        // qlrlx is read just above. requestJtzf must not be null here, since this loop has no
        // guard.
        for (Map jtzt : requestJtzf) {
            jtzt.remove("qlrlx");
        }
        JkglModel jkglModel = null;
        if (jkglModelList.size() > 0) {
            jkglModel = jkglModelList.get(0);
        }
        if (jkglModel != null) {
            queryUrl = jkglModel.getJkdz();
            jkzddz = jkglModel.getJkzddz();
            accessToken = jkglModel.getJktoken();
        }
        if (StringUtils.isNoneBlank(queryUrl, jkzddz)) {
            if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                result = "{\"code\":\"0\",\"msg\":\"查询成功\",\"data\":{\"FZTS\":1,\"FZFWLIST\":[{\"QLRMC\":\"张三\",\"ZJLX\":\"身份证\",\"QLRZJH\":\"110101199001010000\",\"HOUSELIST\":[{\"QLBL\":null,\"FWZL\":\"示例镇示例村示例巷1号\",\"BDCQZH\":\"20170209472\",\"QDFS\":\"划拨\",\"FZWDM\":\"32020500200944411005100002\",\"QLRMCS\":\"张三\",\"YWLXMC\":null,\"JZMJ\":240.55,\"SFDZ\":null,\"DJLX\":\"首次登记/\",\"QDJG\":0,\"TDXZ\":\"划拨\",\"QLLXMC\":\"集体建设用地使用权/房屋（构筑物）所有权\",\"GHYTMC\":\"成套住宅\",\"QLRZJHMS\":\"110101199001010000\",\"FWDM\":\"00944411005100002\",\"GHYT\":\"11\",\"DJSJ\":\"2017年11月14日\"}]}]}}";
            } else {
                String xucs = AppConfig.getProperty("wwsq.query.jtzf.url.xhcs");
                if (StringUtils.isNotBlank(xucs)) {
                    for (int i = 0; i < Integer.parseInt(xucs); i++) {
                        if (PublicUtil.isJson(result)) {
                            break;
                        }
                        // The whole serialized request is upper-cased, values as well as keys, so
                        // any name or certificate number with lowercase letters is sent in
                        // uppercase.
                        result = publicModelService.httpClientPost(JSON.toJSONString(requestJtzf).toUpperCase(), null, queryUrl.trim() + accessToken, null, null);
                    }
                } else {
                    result = publicModelService.httpClientPost(JSON.toJSONString(requestJtzf).toUpperCase(), null, queryUrl.trim() + accessToken, null, null);
                }
            }
        } else {
            logger.error("getJtzf wwsq.query.jtzf.url或者wwsq.query.jtzf.token.key 配置为空");
        }
        String fzts = "";
        if (PublicUtil.isJson(result)) {
            ResponseTzJtzfEntity tzJtzfEntity = JSON.parseObject(result, ResponseTzJtzfEntity.class);
            // This interface signals success with code "0", unlike the head.statusCode "0000" form
            // handled in getJtzfKs.
            if (tzJtzfEntity != null && StringUtils.isNotBlank(tzJtzfEntity.getCode()) && StringUtils.equals("0", tzJtzfEntity.getCode())) {
                tzJtzfDataEntity = tzJtzfEntity.getData();
                if (StringUtils.isNotBlank(tzJtzfDataEntity.getFzts()) && !StringUtils.equals(tzJtzfDataEntity.getFzts(), "0")) {
                    //权利人类型为1时套数加一
                    if (StringUtils.isNotBlank(qlrlx) && StringUtils.equals(qlrlx, "1")) {
                        fzts = NumberToCnUtil.convert(String.valueOf(Integer.parseInt(tzJtzfDataEntity.getFzts()) + 1));
                    } else {
                        fzts = NumberToCnUtil.convert(tzJtzfDataEntity.getFzts());
                    }
                } else if (StringUtils.equals(tzJtzfDataEntity.getFzts(), "0")) {
                    // A reported count of "0" with qlrlx "1" maps to 一. With any other qlrlx, fzts
                    // stays empty and no dictionary lookup happens.
                    if (StringUtils.isNotBlank(qlrlx) && StringUtils.equals(qlrlx, "1")) {
                        fzts = "一";
                    }
                }

                if (PublicUtil.isChinese(fzts)) {
                    List<Dict> dictList = zdService.getRedisUtilsDictByMap("FWTC", "", "");
                    if (CollectionUtils.isNotEmpty(dictList)) {
                        String fwtcdm = "";
                        String fwtcmc = "";
                        for (Dict dict : dictList) {
                            if (dict.getMc().contains(fzts)) {
                                tzJtzfDataEntity.setFwtcdm(dict.getDm());
                                tzJtzfDataEntity.setFwtcmc(dict.getMc());
                            }
                            if (dict.getMc().contains("其他") || dict.getMc().contains("其它")) {
                                fwtcdm = dict.getDm();
                                fwtcmc = dict.getMc();
                            }
                        }
                        if (StringUtils.isBlank(tzJtzfDataEntity.getFwtcdm())) {
                            tzJtzfDataEntity.setFwtcdm(fwtcdm);
                            tzJtzfDataEntity.setFwtcmc(fwtcmc);
                        }
                    }
                }
                // A house without qlrmcs or qlrzjhms gets them from its own qlrmc and qlrzjhm, so
                // the plural fields are filled whenever the single ones are.
                if (tzJtzfDataEntity != null && CollectionUtils.isNotEmpty(tzJtzfDataEntity.getFzfwlist())) {
                    for (ResponseTzJtzfFzfwDataEntity tzJtzfFzfwDataEntity : tzJtzfDataEntity.getFzfwlist()) {
                        if (CollectionUtils.isNotEmpty(tzJtzfFzfwDataEntity.getHouselist())) {
                            for (ResponseTzJtzfFzfwDetailEntity tzJtzfFzfwDetailEntity : tzJtzfFzfwDataEntity.getHouselist()) {
                                if (StringUtils.isBlank(tzJtzfFzfwDetailEntity.getQlrmcs())) {
                                    tzJtzfFzfwDetailEntity.setQlrmcs(tzJtzfFzfwDetailEntity.getQlrmc());
                                }
                                if (StringUtils.isBlank(tzJtzfFzfwDetailEntity.getQlrzjhms())) {
                                    tzJtzfFzfwDetailEntity.setQlrzjhms(tzJtzfFzfwDetailEntity.getQlrzjhm());
                                }
                            }
                        }
                    }
                }
            }
        }

        return tzJtzfDataEntity;
    }

    @Override
    public List<ResponseTzDjzlDataEntity> getDjzl(Map<String, String> requestDjzl) {
        List<ResponseTzDjzlDataEntity> djzlDataEntityList = null;
        String result = null;
        String queryUrl = AppConfig.getProperty("wwsq.query.djzl.url");
        String tokenKey = AppConfig.getProperty("wwsq.query.djzl.token.key");
        String table_dz = "";
        if (StringUtils.isNoneBlank(queryUrl, tokenKey)) {
            // Placeholders are resolved only after the raw property values pass the blank check.
            tokenKey = AppConfig.getPlaceholderValue(tokenKey);
            queryUrl = AppConfig.getPlaceholderValue(queryUrl);
            table_dz = tokenModelService.getTableDzByTokenKey(tokenKey);
            // A blank mapping source is only logged. The request still goes out and a blank
            // table_dz is passed on.
            if(StringUtils.isBlank(table_dz)){
                logger.info("{} getDjzl wwsq.query.djzl.token.key 获取第三方交互系统对照数据来源：gx_yy_zd_dz.SJLY 为空",tokenKey);
            }
            // The access token is appended to the trimmed URL.
            String accessToken = tokenModelService.getRealestateAccessToken(tokenKey);
            result = publicModelService.httpClientPost(JSON.toJSONString(requestDjzl), null, queryUrl.trim() + accessToken, null, null);
        } else {
            logger.error("getDjzl wwsq.query.djzl.url或者wwsq.query.djzl.token.key 配置为空");
        }
        if (PublicUtil.isJson(result)) {
            ResponseTzDjzlEntity responseTzDjzlEntity = JSON.parseObject(result, ResponseTzDjzlEntity.class);
            // A non-JSON reply, a code other than "0", or missing config all return null, not an
            // empty list.
            if (responseTzDjzlEntity != null && StringUtils.isNotBlank(responseTzDjzlEntity.getCode()) && StringUtils.equals("0", responseTzDjzlEntity.getCode())) {
                djzlDataEntityList = changeTzDjzlDataEntity(responseTzDjzlEntity.getData(),table_dz);
            }
        }

        return djzlDataEntityList;
    }

    @Override
    public ResponseTzTdcxDataEntity getTdcx(Map<String, String> requestTdcx) {
        ResponseTzTdcxDataEntity tzTdcxDataEntity = null;
        String result = null;
        String queryUrl = AppConfig.getProperty("wwsq.query.tdcx.url");
        String tokenKey = AppConfig.getProperty("wwsq.query.tdcx.token.key");
        String table_dz = "";
        if (StringUtils.isNoneBlank(queryUrl, tokenKey)) {
            tokenKey = AppConfig.getPlaceholderValue(tokenKey);
            queryUrl = AppConfig.getPlaceholderValue(queryUrl);
            table_dz = tokenModelService.getTableDzByTokenKey(tokenKey);
            // As in getDjzl, a blank mapping source is only logged and the query still runs.
            if(StringUtils.isBlank(table_dz)){
                logger.info("{} getTdcx wwsq.query.tdcx.token.key 获取第三方交互系统对照数据来源：gx_yy_zd_dz.SJLY 为空",tokenKey);
            }
            String accessToken = tokenModelService.getRealestateAccessToken(tokenKey);
            result = publicModelService.httpClientPost(JSON.toJSONString(requestTdcx), null, queryUrl.trim() + accessToken, null, null);
        } else {
            logger.error("getTdcx wwsq.query.tdcx.url或者wwsq.query.tdcx.token.key 配置为空");
        }
        if (PublicUtil.isJson(result)) {
            ResponseTzTdcxEntity tzTdcxEntity = JSON.parseObject(result, ResponseTzTdcxEntity.class);
            // Only code "0" counts as success; anything else returns null.
            if (tzTdcxEntity != null && StringUtils.isNotBlank(tzTdcxEntity.getCode()) && StringUtils.equals("0", tzTdcxEntity.getCode())) {
                tzTdcxDataEntity = tzTdcxEntity.getData();
                reflect(tzTdcxDataEntity);
            }
        }
        return tzTdcxDataEntity;
    }
}
