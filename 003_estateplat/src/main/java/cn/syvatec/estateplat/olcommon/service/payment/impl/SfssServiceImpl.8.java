package cn.syvatec.estateplat.olcommon.service.payment.impl;

import cn.syvatec.estateplat.olcommon.dao.WctJyDdxxDao;
import cn.syvatec.estateplat.olcommon.dao.WctJySfssxxDao;
import cn.syvatec.estateplat.olcommon.dao.WctJySqrxxDao;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response.ResponseSfssxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ykq.bengbu.WctJySfssxx;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.TokenModelService;
import cn.syvatec.estateplat.olcommon.service.core.JyDjxxService;
import cn.syvatec.estateplat.olcommon.service.core.JyJfxxService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.WctJyHsxxService;
import cn.syvatec.estateplat.olcommon.service.core.WctJyHsxxmxService;
import cn.syvatec.estateplat.olcommon.service.payment.SfssService;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.WctJyDdxx;
import cn.syvatec.estateplat.register.common.entity.WctJyDjxx;
import cn.syvatec.estateplat.register.common.entity.WctJyHsxx;
import cn.syvatec.estateplat.register.common.entity.WctJyHsxxmx;
import cn.syvatec.estateplat.register.common.entity.WctJyJfxx;
import cn.syvatec.estateplat.register.common.entity.WctJySqrxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Builds payment details for an application number (slbh). Fee records are cached locally by
 * business number (nwslbh) and filled from the remote fee query when needed.
 */
@Service
public class SfssServiceImpl implements SfssService {
    Logger logger = Logger.getLogger(SfssServiceImpl.class);

    @Autowired
    TokenModelService tokenModelService;
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    SqxxService sqxxService;
    @Autowired
    JyDjxxService jyDjxxService;
    @Autowired
    JyJfxxService jyJfxxService;
    @Autowired
    WctJySqrxxDao wctJySqrxxDao;
    @Autowired
    WctJyHsxxService wctJyHsxxService;
    @Autowired
    WctJyHsxxmxService wctJyHsxxmxService;
    @Autowired
    WctJySfssxxDao wctJySfssxxDao;
    @Autowired
    SqlxService sqlxService;
    @Autowired
    QlrService qlrService;
    @Resource
    WctJyDdxxDao ddxxDao;

    @Override
    public Map skmxForDt(Map map) {
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        Map returnMap = Maps.newHashMap();
        if (StringUtils.isBlank(slbh)) {
            throw new WwException("0001");
        }

        List<Sqxx> sqxxList = sqxxService.querySqxxBySlbh(slbh);
        if (CollectionUtils.isEmpty(sqxxList)) {
            throw new WwException("200211");
        }

        // Only the first sqxx's ywxtslbh is used, and it becomes the key for every fee lookup
        // below.
        String ywxtslbh = sqxxList.get(0).getYwxtslbh();
        if (StringUtils.isBlank(ywxtslbh)) {
            throw new WwException("200743");
        }

        String qlrlx = CommonUtil.formatEmptyValue(map.get("qlrlx"));
        Map searchSfssxxMap = Maps.newHashMap();
        searchSfssxxMap.put("nwslbh", ywxtslbh);
        searchSfssxxMap.put("qlrlb", qlrlx);
        logger.info("skmxForDt-->searchSfssxxMap=" + JSON.toJSONString(searchSfssxxMap));
        List<WctJySfssxx> wctJySfssxxList = wctJyHsxxService.querySfssxxByMap(searchSfssxxMap);
        logger.info("skmxForDt-->wctJySfssxxList=" + JSON.toJSONString(wctJySfssxxList));
        // The remote fetch only happens when nothing is cached for this ywxtslbh and qlrlb. Cached
        // rows are reused as they are, so a refresh needs hqjfmxForDt.
        if (CollectionUtils.isEmpty(wctJySfssxxList)) {
            // hqjfmxForScRequestDj reads the number from "ywxtslbh" and the party type from
            // "qlrlb", so qlrlx is copied under that key.
            map.put("ywxtslbh", ywxtslbh);
            map.put("qlrlb", CommonUtil.formatEmptyValue(map.get("qlrlx")));
            List<ResponseSfssxxDataEntity> responseSfssxxDataEntityList = hqjfmxForScRequestDj(map);
            logger.info("skmxForDt--> responseSfssxxDataEntityList="+JSON.toJSONString(responseSfssxxDataEntityList));
            saveJfmxForSc(responseSfssxxDataEntityList);
            logger.info("skmxForDt--> saveJfmxForSc");
            // The same search map is reused so the reload matches the rows just saved.
            wctJySfssxxList = wctJySfssxxDao.querySfssxxByMap(searchSfssxxMap);
            logger.info("skmxForDt--> wctJySfssxxList="+JSON.toJSONString(wctJySfssxxList));
        }

        // 查询权利人名称
        Sqxx sqxx = sqxxList.get(0);
        Sqlx sqlx = sqlxService.getSqlxByDm(sqxx.getSqlx());
        List<Qlr> qlrList = qlrService.getQlrListBySqidNotTm(sqxx.getSqid());
        List<String> qlrmcList = new ArrayList<>();
        // With qlrlx given, only parties of that type are named. Without it, only type "1" counts.
        // Parties with a null type are always skipped.
        for (Qlr qlr : qlrList) {
            if (qlr.getQlrlx() != null) {
                if (StringUtils.isNotBlank(qlrlx)) {
                    if (StringUtils.equals(qlrlx, qlr.getQlrlx())) {
                        qlrmcList.add(qlr.getQlrmc());
                    }
                } else {
                    if ("1".equals(qlr.getQlrlx())) {
                        qlrmcList.add(qlr.getQlrmc());
                    }
                }
            }
        }

        List<WctJyHsxxmx> hsxxmxList = new ArrayList<>();
        // Sum of sjyzhj over every hsxx of every fee record, for example two records of 80.0 give
        // 160.0.
        double hsxxTotalNumber = 0;
        if (CollectionUtils.isNotEmpty(wctJySfssxxList)) {
            for (WctJySfssxx wctJySfssxx : wctJySfssxxList) {
                List<WctJyHsxx> hsxxList = wctJyHsxxService.getWctJyHsxxBySfssxxid(wctJySfssxx.getSfssxxid());
                if (CollectionUtils.isNotEmpty(hsxxList)) {
                    for (WctJyHsxx wctJyHsxx : hsxxList) {
                        hsxxTotalNumber += wctJyHsxx.getSjyzhj();
                        Map<String, String> searchHsxxmxMap = new HashMap<>(4);
                        searchHsxxmxMap.put("hsxxid", wctJyHsxx.getHsxxid());
                        List<WctJyHsxxmx> hsxxmxTempList = wctJyHsxxmxService.getWctJyHsxxmxByMap(searchHsxxmxMap);
                        if (CollectionUtils.isNotEmpty(hsxxmxTempList)) {
                            hsxxmxList.addAll(hsxxmxTempList);
                        }
                    }
                }
            }
        }
        logger.info("skmxForDt--> hsxxmxList="+JSON.toJSONString(hsxxmxList));
        // Empty details raise 200735, so callers never get an empty hsxxmxList.
        if (CollectionUtils.isEmpty(hsxxmxList)) {
            throw new WwException("200735");
        }
        returnMap.put("slbh", slbh);
        returnMap.put("sqlxmc", sqlx != null ? sqlx.getMc() : "");
        // Names are joined with commas in party order, and duplicates are kept.
        returnMap.put("jfrmc", StringUtils.join(qlrmcList, ","));
        returnMap.put("hsxxmxList", hsxxmxList);
        returnMap.put("hsxxTotalNumber", hsxxTotalNumber);
        return returnMap;
    }

    @Override
    public Map hqjfmxForDt(Map map) {
        Map returnMap = Maps.newHashMap();
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
        if (CollectionUtils.isEmpty(sqxxList)) {
            throw new WwException("2002");
        }

        String ywxtslbh = sqxxList.get(0).getYwxtslbh();
        if (StringUtils.isBlank(ywxtslbh)) {
            throw new WwException("200743");
        }

        Map searchSfssxxMap = Maps.newHashMap();
        searchSfssxxMap.put("nwslbh", ywxtslbh);
        List<WctJySfssxx> wctJySfssxxList = wctJySfssxxDao.querySfssxxByMap(searchSfssxxMap);
        // Deleting before saving makes the reload return only the fresh remote data, not old and
        // new rows together.
        if (CollectionUtils.isNotEmpty(wctJySfssxxList)) {
            deleteJfmxForSc(wctJySfssxxList);
        }

        // Any qlrlb or cxbz already in the caller's map is passed through to the remote query.
        map.put("ywxtslbh", ywxtslbh);
        List<ResponseSfssxxDataEntity> responseSfssxxDataEntityList = hqjfmxForScRequestDj(map);
        saveJfmxForSc(responseSfssxxDataEntityList);
        wctJySfssxxList = wctJySfssxxDao.querySfssxxByMap(searchSfssxxMap);
        List<Map> sfxxList = new ArrayList<>();
        Set<String> jfrmc = new HashSet<>();
        if (CollectionUtils.isNotEmpty(wctJySfssxxList)) {
            for (WctJySfssxx wctJySfssxx : wctJySfssxxList) {
                Map sfxxmxTempMap = Maps.newHashMap();
                sfxxmxTempMap.put("xmid", wctJySfssxx.getXmid());

                // The fee record's xmid is used as the order number to find its payment order.
                WctJyDdxx wctJyDdxx = ddxxDao.getDdxxByBh(wctJySfssxx.getXmid());
                if (wctJyDdxx != null) {
                    sfxxmxTempMap.put("dsfddbh", wctJyDdxx.getDsfddbh());
                    sfxxmxTempMap.put("jfUrl", wctJyDdxx.getUrl());
                    sfxxmxTempMap.put("jfzt", wctJyDdxx.getJfzt());
                    // Only "1" and "0" get a jfztmc. Other statuses leave it absent from the row.
                    if (StringUtils.equals("1", wctJyDdxx.getJfzt())) {
                        sfxxmxTempMap.put("jfztmc", "已缴费");
                    } else if (StringUtils.equals("0", wctJyDdxx.getJfzt())) {
                        sfxxmxTempMap.put("jfztmc", "未缴费");
                    }
                }

                HashMap searchSfxxMap = Maps.newHashMap();
                searchSfxxMap.put("sfssxxid", wctJySfssxx.getSfssxxid());
                List<WctJyDjxx> wctJySfxxList = jyDjxxService.getWctJyDjxxByMap(searchSfxxMap);
                if (CollectionUtils.isNotEmpty(wctJySfxxList)) {
                    // With several djxx records, each overwrites hj and sfxxmxList, so the row
                    // keeps the last one's values.
                    for (WctJyDjxx sfxx : wctJySfxxList) {
                        sfxxmxTempMap.put("hj", sfxx.getHj());
                        Map searchSfxxmxMap = Maps.newHashMap();
                        searchSfxxmxMap.put("sfxxid", sfxx.getSfxxid());
                        List<WctJyJfxx> sfxxmxList = jyJfxxService.getWctJyJfxxByMap(searchSfxxmxMap);
                        sfxxmxTempMap.put("sfxxmxList", sfxxmxList);
                    }
                }

                Set<String> qlrmc = new HashSet<>();
                // searchSfxxMap holds only sfssxxid, so applicants are read per fee record.
                List<WctJySqrxx> wctJySqrxxList = wctJySqrxxDao.getWctJySqrxxByMap(searchSfxxMap);
                if (CollectionUtils.isNotEmpty(wctJySqrxxList)) {
                    for (WctJySqrxx wctJySqrxx : wctJySqrxxList) {
                        // 统计缴费人列表
                        jfrmc.add(wctJySqrxx.getSqrmc());
                        qlrmc.add(wctJySqrxx.getSqrmc());
                    }
                    sfxxmxTempMap.put("jfrmc", StringUtils.join(qlrmc, ","));
                } else {
                    sfxxmxTempMap.put("jfrmc", "");
                }
                sfxxList.add(sfxxmxTempMap);
            }
        }


        // The overall status defaults to unpaid, which also applies when no order exists.
        String jfzt = "0";
        String jfztmc = "未缴费";
        HashMap searchDdxxMap = Maps.newHashMap();
        searchDdxxMap.put("ywxtslbh", ywxtslbh);
        List<WctJyDdxx> wctJyDdxxList = ddxxDao.getWctJyDdxxByMap(searchDdxxMap);
        if (CollectionUtils.isNotEmpty(wctJyDdxxList)) {
            Set<String> jfztSet = new HashSet<>();
            for (WctJyDdxx wctJyDdxx : wctJyDdxxList) {
                jfztSet.add(wctJyDdxx.getJfzt());
            }

            // For example, {"0"} gives 0, {"1"} gives 1, and {"0","1"} gives 5 (partly paid). A
            // set with neither value keeps the default.
            if (jfztSet.contains("0") && !jfztSet.contains("1")) {
                jfzt = "0";
                jfztmc = "未缴费";
            } else if (jfztSet.contains("1") && !jfztSet.contains("0")) {
                jfzt = "1";
                jfztmc = "已缴费";
            } else if (jfztSet.contains("1") && jfztSet.contains("0")) {
                jfzt = "5";
                jfztmc = "部分缴费";
            }
        }
        returnMap.put("slbh", sqxxList.get(0).getSlbh());
        returnMap.put("ywxtslbh", sqxxList.get(0).getYwxtslbh());
        returnMap.put("sqlx", sqxxList.get(0).getSqlx());
        Sqlx sqlx = sqlxService.getSqlxByDm(sqxxList.get(0).getSqlx());
        if (sqlx != null) {
            returnMap.put("sqlxmc", sqlx.getMc());
        }else {
            returnMap.put("sqlxmc", "");
        }
        returnMap.put("jfrmc", StringUtils.join(jfrmc, ","));
        returnMap.put("jfzt", jfzt);
        returnMap.put("jfztmc", jfztmc);
        returnMap.put("sfxxList", sfxxList);
        return returnMap;
    }

    @Override
    public Map hqjfztForDt(Map map) {
        String dsfddbh = CommonUtil.formatEmptyValue(map.get("dsfddbh"));

        Map returnMap = Maps.newHashMap();
        String code = "0000";
        String result = null;
        // In test mode a fixed unpaid answer replaces the remote call.
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            result = "{\"data\": {\"jfzt\": \"0\",\"jfztmc\": \"未缴费\"}}";
        } else {
            String queryUrl = AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.query.getPayStatus.url"));
            String tokenKey = AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.query.getPayStatus.token.key"));
            Map requestParam = Maps.newHashMap();
            requestParam.put("ddbh", dsfddbh);
            requestParam.put("qqly", "hlw");
            // Both the URL and the token key must be configured. Otherwise result stays null and
            // the method answers with code 2001 instead of failing.
            if (StringUtils.isNoneBlank(queryUrl, tokenKey)) {
                String accessToken = tokenModelService.getRealestateAccessToken(tokenKey);
                // The token is appended straight after the trimmed URL, so the configured URL must
                // end where the token value belongs.
                result = publicModelService.httpClientPost(JSON.toJSONString(requestParam), null, queryUrl.trim() + accessToken, null, null);
            } else {
                logger.error("hqjfztForSc wwsq.query.getPayStatus.url或者wwsq.query.getPayStatus.token.key 配置为空");
            }
        }

        if (StringUtils.isNotBlank(result)) {
            // A response that is not JSON, or has no "data", raises 200213.
            if (!PublicUtil.isJson(result)) {
                throw new WwException("200213");
            }
            Map resultMap = (Map) PublicUtil.getBeanByJsonObj(result, Map.class);
            if (!resultMap.containsKey("data")) {
                throw new WwException("200213");
            }
            returnMap = (Map) PublicUtil.getBeanByJsonObj(resultMap.get("data"), Map.class);
            // Only a paid status is written back, to every local order with this dsfddbh. An
            // unpaid answer never resets a stored "1".
            if (returnMap.containsKey("jfzt") && StringUtils.equals("1", CommonUtil.formatEmptyValue(returnMap.get("jfzt")))) {
                HashMap updateMap = Maps.newHashMap();
                updateMap.put("dsfddbh", dsfddbh);
                List<WctJyDdxx> wctJyDdxxList = ddxxDao.getWctJyDdxxByMap(updateMap);
                if (CollectionUtils.isNotEmpty(wctJyDdxxList)) {
                    for (WctJyDdxx wctJyDdxx : wctJyDdxxList) {
                        wctJyDdxx.setJfzt("1");
                        ddxxDao.updateDdxx(wctJyDdxx);
                    }
                }
            }
        } else {
            code = "2001";
        }
        returnMap.put("code", code);
        return returnMap;
    }

    /**
     * Queries remote fee data for the business number in "ywxtslbh", sent as slbh. qlrlb and cxbz
     * are sent only when non-blank.
     */
    public List<ResponseSfssxxDataEntity> hqjfmxForScRequestDj(Map map) {
        List<ResponseSfssxxDataEntity> responseSfssxxDataEntityList = new ArrayList<>();
        String slbh = CommonUtil.formatEmptyValue(map.get("ywxtslbh"));
        Map queryMap = new HashMap<>();
        queryMap.put("slbh", slbh);
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("qlrlb")))) {
            queryMap.put("qlrlb", CommonUtil.formatEmptyValue(map.get("qlrlb")));
        }

        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("cxbz")))) {
            queryMap.put("cxbz", CommonUtil.formatEmptyValue(map.get("cxbz")));
        }

        String responseContent;
        // In test mode a fixed response replaces the remote call.
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            responseContent = "[{\"bdcSfxxDTOS\":[{\"bdcSlSfxxDO\":{\"jfsbm\":\"\",\"sfdwdm\":\"\",\"bz\":\"\",\"sfzt\":\"\",\"kpfs\":\"\",\"sfrkhyh\":\"\",\"hj\":\"80.0\",\"sfztmc\":\"\",\"sfrkhyhwddm\":\"\",\"fff\":\"\",\"fph\":\"\",\"sfztczsj\":\"\",\"hsje\":\"\",\"sfsj\":\"2021-01-15\",\"jkfs\":\"\",\"sfxxid\":\"3cb5306718c64eafa340189c1af79842\",\"sfdwmc\":\"\",\"sfdcsr\":\"\",\"sfrzh\":\"\",\"qlrlb\":\"1\",\"qlrlbmc\":\"权利人\",\"sfrxm\":\"\",\"jedwmc\":\"元\",\"sfdfsr\":\"\",\"jfsewmurl\":\"\",\"cztxmbh\":\"\",\"sfztczrxm\":\"\",\"jfrxm\":\"\",\"jedw\":\"1\"},\"bdcSlSfxmDOS\":[{\"sl\":\"\",\"sfxmdm\":\"\",\"sfxxid\":\"3cb5306718c64eafa340189c1af79842\",\"sfxmmc\":\"住宅房屋登记费\",\"jedwmc\":\"元\",\"ysje\":\"80.0\",\"ffzd\":\"\",\"ssje\":\"80.0\",\"jmje\":\"\",\"jsff\":\"\",\"sfxmid\":\"6b547e3003e64e3691c74cc9542f738d\",\"sfxmbz\":\"\",\"sfbl\":\"\",\"jedw\":\"1\"}]}],\"zsdwdm\":\"\",\"jfztmc\":\"未缴费，已核验\",\"bdcSlSqrDOS\":[{\"dh\":\"/\",\"zjzlmc\":\"营业执照\",\"zjh\":\"91341523853156912F\",\"zjzl\":\"7\",\"sqrmc\":\"中国建设银行股份有限公司舒城支行\"}],\"jfzt\":\"0\",\"qxdm\":\"341523\",\"slbh\":\"20210115195358143\",\"xmid\":\"51F84626GIFP31EK\",\"zsdwmc\":\"\",\"qlrlb\":\"1\"},{\"bdcSfxxDTOS\":[{\"bdcSlSfxxDO\":{\"jfsbm\":\"\",\"sfdwdm\":\"\",\"bz\":\"\",\"sfzt\":\"\",\"kpfs\":\"\",\"sfrkhyh\":\"\",\"hj\":\"80.0\",\"sfztmc\":\"\",\"sfrkhyhwddm\":\"\",\"fff\":\"\",\"fph\":\"\",\"sfztczsj\":\"\",\"hsje\":\"\",\"sfsj\":\"2021-01-15\",\"jkfs\":\"\",\"sfxxid\":\"ef7d2cd570784867a5b25eaac36f5758\",\"sfdwmc\":\"\",\"sfdcsr\":\"\",\"sfrzh\":\"\",\"qlrlb\":\"1\",\"qlrlbmc\":\"权利人\",\"sfrxm\":\"\",\"jedwmc\":\"元\",\"sfdfsr\":\"\",\"jfsewmurl\":\"\",\"cztxmbh\":\"\",\"sfztczrxm\":\"\",\"jfrxm\":\"\",\"jedw\":\"1\"},\"bdcSlSfxmDOS\":[{\"sl\":\"\",\"sfxmdm\":\"\",\"sfxxid\":\"ef7d2cd570784867a5b25eaac36f5758\",\"sfxmmc\":\"住宅房屋登记费\",\"jedwmc\":\"元\",\"ysje\":\"80.0\",\"ffzd\":\"\",\"ssje\":\"80.0\",\"jmje\":\"\",\"jsff\":\"\",\"sfxmid\":\"41c6eca74f8542848e51241595e04bbd\",\"sfxmbz\":\"\",\"sfbl\":\"\",\"jedw\":\"1\"}]}],\"zsdwdm\":\"\",\"jfztmc\":\"未缴费，已核验\",\"bdcSlSqrDOS\":[{\"dh\":\"13800000000\",\"zjzlmc\":\"身份证\",\"zjh\":\"110101199001011234\",\"zjzl\":\"1\",\"sqrmc\":\"张三\"}],\"jfzt\":\"0\",\"qxdm\":\"341523\",\"slbh\":\"20210115195358143\",\"xmid\":\"51F84625C7FP30B4\",\"zsdwmc\":\"\",\"qlrlb\":\"1\"}]";
        } else {
            responseContent = getSfssxx(JSON.toJSONString(queryMap));
        }
        // A response that is not a JSON array yields an empty list, so callers save nothing.
        if (PublicUtil.isJsonArray(responseContent)) {
            responseSfssxxDataEntityList = JSON.parseArray(responseContent, ResponseSfssxxDataEntity.class);
        }

        return responseSfssxxDataEntityList;
    }


}
