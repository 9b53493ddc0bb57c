/*
 * Looks up, for a bank, how an application is progressing (bjzt) and what archive records (daxx) a
 * holder has, from the registration platform over HTTP. Each remote query wraps its parameters in
 * a {head, data} JSON envelope and looks up the endpoint through JkglModelService by region code
 * and a config key. A reply is accepted only when head.statusCode or head.returncode is "0000".
 * Archive records are either flattened into bank-facing Fc/Dy/Cf/Yy lists, or reshaped with <br/>
 * line wrapping and rendered through the daxx.ftl template to a Base64 PDF. That second path also
 * writes an audit log entry whose id goes into a QR-code URL. The converters change the fetched
 * entities in place, so the order in which they run matters.
 */
package cn.syvatec.estateplat.olcommon.service.bank.impl;

import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDjbxxCfxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDjbxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDjbxxDyxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDjbxxYyxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.rest.bjzt.ResponseRestBjztEntity;
import cn.syvatec.estateplat.olcommon.entity.rest.daxx.ResponseRestDaxxCfData;
import cn.syvatec.estateplat.olcommon.entity.rest.daxx.ResponseRestDaxxDyData;
import cn.syvatec.estateplat.olcommon.entity.rest.daxx.ResponseRestDaxxEntity;
import cn.syvatec.estateplat.olcommon.entity.rest.daxx.ResponseRestDaxxFcData;
import cn.syvatec.estateplat.olcommon.entity.rest.daxx.ResponseRestDaxxFcQlrData;
import cn.syvatec.estateplat.olcommon.entity.rest.daxx.ResponseRestDaxxYyData;
import cn.syvatec.estateplat.olcommon.service.bank.BankOtherQueryService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyRzService;
import cn.syvatec.estateplat.olcommon.service.business.PdfPrintService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.singleton.Singleton;
import cn.syvatec.estateplat.olcommon.util.BeanHelper;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.TransformUtil;
import cn.syvatec.estateplat.olcommon.util.UrlUtils;
import cn.syvatec.estateplat.olcommon.util.ca.AhCaPdfQzUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.AuditLogDto;
import cn.syvatec.estateplat.register.common.entity.GxYyRz;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Acceptance.dy.DyYwrEntity;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring bean with no per-request fields: besides the injected services, it keeps only static
 * configuration read at class load.
 */
@Service
public class BankOtherQueryServiceImpl implements BankOtherQueryService {

    public static final Logger LOGGER = LoggerFactory.getLogger(BankOtherQueryServiceImpl.class);
    /**
     * Read once when the class loads, so later changes to the property are not seen. When it is
     * "true", each remote query here uses a fixed JSON literal instead of posting, and the Base64
     * path loads templates from the classpath root.
     */
    private static final String WHOLE_TEST_DATA = AppConfig.getProperty("whole.test.data");
    @Autowired
    JkglModelService jkglModelService;
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    GxYyRzService gxYyRzService;
    @Autowired
    PdfPrintService pdfPrintService;
    private Singleton singleton = Singleton.getInstance();

    @Override
    public ResponseRestBjztEntity getOtherQueryBjzt(Map hashMap) {
        ResponseRestBjztEntity restBjztEntity = null;
        String chooseSystem = AppConfig.getProperty("choose.system");
        String dwdm = Constants.register_dwdm;

        if (StringUtils.equals("dj3.0", chooseSystem)){
            restBjztEntity = getBjjdDjByWwxtSlbh(hashMap, dwdm);

            // A bjzt of "" passes changeBjjdResult, because that method only checks for null, so
            // the blank test here is what triggers the fallback.
            if (restBjztEntity == null  || StringUtils.isBlank(restBjztEntity.getBjzt())){
                restBjztEntity = getBjjdDjByYwxtSlbh(hashMap, dwdm);
            }
        }
        return restBjztEntity;
    }

    @Override
    public ResponseRestBjztEntity getOtherQueryBjztCz(String slbh){
        String dwdm = Constants.register_dwdm;
        ResponseRestBjztEntity restBjztEntity = null;
        // Builds {"head":{"regionCode":"","orgid":""},"data":{"slbh":slbh}}; the head values are
        // sent empty.
        Map param = new HashMap(2);
        Map paramHead = new HashMap(2);
        Map paramData = new HashMap(2);
        paramHead.put("regionCode","");
        paramHead.put("orgid","");
        paramData.put("slbh",slbh);
        param.put("head",paramHead);
        param.put("data",paramData);
        String jsonStr = JSON.toJSONString(param);
        String result = null;
        String queryUrl = "";
        String accessToken = "";
        // The endpoint row supplies the URL (jkdz), a second address (jkzddz) and a token; a
        // missing row leaves all three as "".
        JkglModel jkglModel = jkglModelService.getJkglModel(dwdm, "wwsq.query.bjjd.ywxtslbh.url");
        String tableDz = "";
        if (jkglModel != null) {
            queryUrl = jkglModel.getJkdz();
            tableDz = jkglModel.getJkzddz();
            accessToken = jkglModel.getJktoken();
        }

        // Both the URL and jkzddz must be non-blank, although jkzddz is used only for this check.
        // If either is blank, the call is skipped and null is returned.
        if (StringUtils.isNoneBlank(queryUrl, tableDz)) {
            if (StringUtils.equals("true", WHOLE_TEST_DATA)) {
                result = "{\"head\":{\"regionCode\":\"0000\",\"orgid \":\"机构编码\",\"statusCode\":\"0000\",\"msg\":\"响应信息\"},\"data\":{\"slbh\":\"4923209\",\"bjzt\":\"初审\"}}";
            } else {
                // The token is appended to the trimmed URL with nothing in between, so any
                // separator must already be part of the configured URL or token.
                result = publicModelService.httpClientPost(jsonStr, null, queryUrl.trim() + accessToken, null, null);
            }
        } else {
            LOGGER.error("getOtherQueryBjztCz,wwsq.query.bjjd.ywxtslbh.url,配置不存在");
        }

        //解析结果
        if (PublicUtil.isJson(result)) {
            // Parsing runs only when the reply passes PublicUtil.isJson; otherwise the method
            // returns null.
            restBjztEntity = changeBjjdResult(result);
        }
        return restBjztEntity;
    }

    /**
     * Queries the status by the external-system acceptance number taken from hashMap's "slbh".
     * xzqydm selects which endpoint configuration row to use.
     */
    public ResponseRestBjztEntity getBjjdDjByWwxtSlbh(Map hashMap, String xzqydm) {
        String slbh = CommonUtil.formatEmptyValue(hashMap.get("slbh"));
        ResponseRestBjztEntity restBjztEntity = null;
        Map param = new HashMap(2);
        Map paramHead = new HashMap(2);
        Map paramData = new HashMap(2);
        paramHead.put("regionCode","");
        paramHead.put("orgid","");
        paramData.put("slbh",slbh);
        param.put("head",paramHead);
        param.put("data",paramData);
        String jsonStr = JSON.toJSONString(param);
        String result = null;
        String queryUrl = "";
        String accessToken = "";
        // Uses a different config key from the fallback in getBjjdDjByYwxtSlbh; each key points to
        // its own endpoint.
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, "wwsq.query.bjjd.url");
        String tableDz = "";
        if (jkglModel != null) {
            queryUrl = jkglModel.getJkdz();
            tableDz = jkglModel.getJkzddz();
            accessToken = jkglModel.getJktoken();
        }

        if (StringUtils.isNoneBlank(queryUrl, tableDz)) {
            if (StringUtils.equals("true", WHOLE_TEST_DATA)) {
                // This literal carries more fields than the fallback's literal (applicant, type,
                // date, handling state), all bound into ResponseRestBjztEntity.
                result = "{\"head\":{\"regionCode\":\"0000\",\"orgid \":\"机构编码\",\"statusCode\":\"0000\",\"msg\":\"响应信息\"},\"data\":{\"slbh\":\"4923209\",\"bjzt\":\"初审\",\"sqrmc\":\"张三\",\"sqrzjh\":\"320924187978777\",\"sqlxdm\":\"803\",\"sqlxmc\":\"存量房转移\",\"slrq\":\"2019-09-17\",\"blzt\":\"办理中\"}}";
            } else {
                result = publicModelService.httpClientPost(jsonStr, null, queryUrl.trim() + accessToken, null, null);
            }
        } else {
            LOGGER.error("getBjjdDjByWwxtSlbh,wwsq.query.bjjd.url,配置不存在");
        }

        //解析结果
        if (PublicUtil.isJson(result)) {
            restBjztEntity = changeBjjdResult(result);
        }
        return restBjztEntity;
    }

    /**
     * Same as getBjjdDjByWwxtSlbh except for the config key and the log label; getOtherQueryBjzt
     * calls it as the fallback.
     */
    public ResponseRestBjztEntity getBjjdDjByYwxtSlbh(Map hashMap, String xzqydm) {
        String slbh = CommonUtil.formatEmptyValue(hashMap.get("slbh"));
        ResponseRestBjztEntity restBjztEntity = null;
        Map param = new HashMap(2);
        Map paramHead = new HashMap(2);
        Map paramData = new HashMap(2);
        paramHead.put("regionCode","");
        paramHead.put("orgid","");
        paramData.put("slbh",slbh);
        param.put("head",paramHead);
        param.put("data",paramData);
        String jsonStr = JSON.toJSONString(param);
        String result = null;
        String queryUrl = "";
        String accessToken = "";
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, "wwsq.query.bjjd.ywxtslbh.url");
        String tableDz = "";
        if (jkglModel != null) {
            queryUrl = jkglModel.getJkdz();
            tableDz = jkglModel.getJkzddz();
            accessToken = jkglModel.getJktoken();
        }

        if (StringUtils.isNoneBlank(queryUrl, tableDz)) {
            if (StringUtils.equals("true", WHOLE_TEST_DATA)) {
                result = "{\"head\":{\"regionCode\":\"0000\",\"orgid \":\"机构编码\",\"statusCode\":\"0000\",\"msg\":\"响应信息\"},\"data\":{\"slbh\":\"4923209\",\"bjzt\":\"初审\"}}";
            } else {
                result = publicModelService.httpClientPost(jsonStr, null, queryUrl.trim() + accessToken, null, null);
            }
        } else {
            LOGGER.error("getBjjdDjByYwxtSlbh,wwsq.query.bjjd.ywxtslbh.url,配置不存在");
        }

        //解析结果
        if (PublicUtil.isJson(result)) {
            restBjztEntity = changeBjjdResult(result);
        }
        return restBjztEntity;
    }

    /**
     * Returns null unless the reply has both head and data objects, a success code of "0000" in
     * either statusCode or returncode, and a non-null data.bjzt. For example, head
     * {"returncode":"0000"} with no statusCode and data {"bjzt":"初审"} is accepted.
     */
    private static ResponseRestBjztEntity changeBjjdResult(String result) {
        ResponseRestBjztEntity restBjztEntity = null;
        if (PublicUtil.isJson(result)) {
            // The raw string is parsed, turned back into text and parsed again into a JSONObject
            // before the checks run.
            JSONObject jsonObject = JSON.parseObject(JSON.parse(result).toString());
            boolean existed = jsonObject.getJSONObject("head") != null
                    && jsonObject.getJSONObject("data") != null
                    && (StringUtils.equals("0000", jsonObject.getJSONObject("head").getString("statusCode")) || StringUtils.equals("0000", jsonObject.getJSONObject("head").getString("returncode")))
                    && jsonObject.getJSONObject("data").getString("bjzt") != null;
            if (existed) {
                Object listArray = jsonObject.get("data");
                // Only the data object is bound to the entity; head is dropped after the check.
                restBjztEntity = JSON.parseObject(listArray.toString(), ResponseRestBjztEntity.class);
            }
        }
        return restBjztEntity;
    }

    @Override
    public ResponseRestDaxxEntity getOtherQueryDaxx(Map hashMap) {
        ResponseRestDaxxEntity restDaxxEntity = new ResponseRestDaxxEntity();
        List<ResponseRestDaxxFcData> fcDatas = new ArrayList<ResponseRestDaxxFcData>();
        List<ResponseRestDaxxDyData> dyDatas = new ArrayList<ResponseRestDaxxDyData>();
        List<ResponseRestDaxxCfData> cfDatas = new ArrayList<ResponseRestDaxxCfData>();
        List<ResponseRestDaxxYyData> yyDatas = new ArrayList<ResponseRestDaxxYyData>();
        String bdcqzh = CommonUtil.formatEmptyValue(hashMap.get("bdcqzh"));
        Map<String, String> requestOneDaxx = new HashMap<>();
        requestOneDaxx.put("qlrmc", CommonUtil.formatEmptyValue(hashMap.get("qlrmc")));
        requestOneDaxx.put("qlrzjh", CommonUtil.formatEmptyValue(hashMap.get("qlrzjh")));
        String xzqydm = Constants.register_dwdm;
        List<ResponseDjbxxDataEntity> djbxxDataEntityList = getDaxxListByQlr(requestOneDaxx, xzqydm);
        if (CollectionUtils.isNotEmpty(djbxxDataEntityList)) {
            for (ResponseDjbxxDataEntity djbxxDataEntity : djbxxDataEntityList) {
                // A blank bdcqzh means no filter, so every record returned for the holder is
                // converted.
                if (StringUtils.isNotBlank(bdcqzh)) {
                    if (StringUtils.equals(djbxxDataEntity.getCqzh(), bdcqzh)) {
                        ResponseRestDaxxFcData fcData = convertResponseDjbxxDataEntityFc(djbxxDataEntity);
                        fcDatas.add(fcData);

                        List<ResponseRestDaxxDyData> daxxDyData = convertResponseDjbxxDataEntityDy(djbxxDataEntity);
                        dyDatas.addAll(daxxDyData);

                        List<ResponseRestDaxxCfData> daxxCfData = convertResponseDjbxxDataEntityCf(djbxxDataEntity);
                        cfDatas.addAll(daxxCfData);

                        List<ResponseRestDaxxYyData> daxxYyData = convertResponseDjbxxDataEntityYy(djbxxDataEntity);
                        yyDatas.addAll(daxxYyData);
                    }
                } else {
                    ResponseRestDaxxFcData fcData = convertResponseDjbxxDataEntityFc(djbxxDataEntity);
                    fcDatas.add(fcData);

                    List<ResponseRestDaxxDyData> daxxDyData = convertResponseDjbxxDataEntityDy(djbxxDataEntity);
                    dyDatas.addAll(daxxDyData);

                    List<ResponseRestDaxxCfData> daxxCfData = convertResponseDjbxxDataEntityCf(djbxxDataEntity);
                    cfDatas.addAll(daxxCfData);

                    List<ResponseRestDaxxYyData> daxxYyData = convertResponseDjbxxDataEntityYy(djbxxDataEntity);
                    yyDatas.addAll(daxxYyData);
                }
            }
        }
        // All four lists are set even when the query returned nothing or null, so callers get
        // empty lists rather than null.
        restDaxxEntity.setFcDatas(fcDatas);
        restDaxxEntity.setDyDatas(dyDatas);
        restDaxxEntity.setCfDatas(cfDatas);
        restDaxxEntity.setYyDatas(yyDatas);
        return restDaxxEntity;
    }

    /**
     * Changes the input entity as well as filling the DTO. jgsj falls back to jznf and djsj to
     * fczfzsj, and then the rights dates and djsj are cut down to yyyy-MM-dd. jyjg and qlid are
     * always sent blank.
     */
    private ResponseRestDaxxFcData convertResponseDjbxxDataEntityFc(ResponseDjbxxDataEntity djbxxDataEntity) {
        ResponseRestDaxxFcData fcData = new ResponseRestDaxxFcData();
        // 竣工时间为空时取建筑年份，登记时间为空时取发证时间
        djbxxDataEntity.setJgsj(StringUtils.isNotBlank(djbxxDataEntity.getJgsj()) ? djbxxDataEntity.getJgsj() : djbxxDataEntity.getJznf());
        // The fallback must come before the truncation in the djsj line below, so that a borrowed
        // fczfzsj such as "2017-08-23 12:09:51" also ends up as "2017-08-23".
        djbxxDataEntity.setDjsj(StringUtils.isNotBlank(djbxxDataEntity.getDjsj()) ? djbxxDataEntity.getDjsj() : djbxxDataEntity.getFczfzsj());
        djbxxDataEntity.setQlqssj(convertYmdhms(djbxxDataEntity.getQlqssj(), "convertResponseDjbxxDataEntityFc,djbxxDataEntity.getQlqssj()"));
        djbxxDataEntity.setQljssj(convertYmdhms(djbxxDataEntity.getQljssj(), "convertResponseDjbxxDataEntityFc,djbxxDataEntity.getQljssj()"));
        djbxxDataEntity.setDjsj(convertYmdhms(djbxxDataEntity.getDjsj(), "convertResponseDjbxxDataEntityFc,djbxxDataEntity.getDjsj()"));
        fcData.setBdcqzh(djbxxDataEntity.getCqzh());//不动产权证号
        fcData.setQlrmc(djbxxDataEntity.getQlrmc());//权利人名称
        fcData.setZl(djbxxDataEntity.getZl());//坐落
        fcData.setJzmj(djbxxDataEntity.getJzmj());//建筑面积
        fcData.setJyjg("");//交易价格
        fcData.setQlrzjh(djbxxDataEntity.getQlrzjhm());//权利人证件号
        fcData.setGhytmc(djbxxDataEntity.getFwytmc());//规划用途名称
        fcData.setBdcdyh(djbxxDataEntity.getBdcdyh());//不动产单元号
        fcData.setQllxmc(djbxxDataEntity.getQllx());//权利类型名称
        fcData.setQlqssj(djbxxDataEntity.getQlqssj());//权利起始时间
        fcData.setQljssj(djbxxDataEntity.getQljssj());//权利结束时间
        fcData.setFwxzmc(djbxxDataEntity.getFwxz());//房屋性质
        fcData.setFwjgmc(djbxxDataEntity.getFwjg());//房屋结构
        fcData.setSzc(djbxxDataEntity.getSzc());//所在层
        fcData.setZcs(djbxxDataEntity.getZcs());//总层数
        fcData.setJgsj(djbxxDataEntity.getJgsj());//竣工时间
        fcData.setQlid("");//权利ID
        fcData.setZdzhh(djbxxDataEntity.getZddm());//宗地（地籍）编码
        fcData.setDjsj(djbxxDataEntity.getDjsj());//登簿时间
        fcData.setZyjzmj(djbxxDataEntity.getTnmj());//专有建筑面积
        fcData.setFtjzmj(djbxxDataEntity.getFtmj());//分摊建筑面积
        fcData.setGyfsmc(djbxxDataEntity.getGyfs());//共有方式
        fcData.setFwlxmc(djbxxDataEntity.getFwlx());//房屋类型名称
        fcData.setQlxzmc(djbxxDataEntity.getQlxz());//权利性质名称
        fcData.setGybl(djbxxDataEntity.getGybl());//共有比例
        fcData.setCqly(djbxxDataEntity.getCqly());//产权来源
        fcData.setTdyt(djbxxDataEntity.getZdzhyt());//土地用途宗地用途

        // Always set, even as an empty list, when the record carries no holders.
        List<ResponseRestDaxxFcQlrData> qlrList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(djbxxDataEntity.getQlr())) {
            for (DyYwrEntity qlr : djbxxDataEntity.getQlr()) {
                ResponseRestDaxxFcQlrData daxxFcQlrData = new ResponseRestDaxxFcQlrData();
                daxxFcQlrData.setQlrmc(qlr.getQlrmc());
                // The certificate type is filled from the holder's qlrzjmc.
                daxxFcQlrData.setQlrzjzl(qlr.getQlrzjmc());
                daxxFcQlrData.setQlrzjh(qlr.getQlrzjh());
                daxxFcQlrData.setGyfs(qlr.getGyfs());
                daxxFcQlrData.setQlbl(qlr.getQlbl());
                daxxFcQlrData.setCqzh(qlr.getCqzh());
                qlrList.add(daxxFcQlrData);
            }
        }
        fcData.setQlrList(qlrList);
        return fcData;
    }

    /**
     * One Dy entry per mortgage. zl comes from the parent record and dyrzjh is always blank. The
     * mortgage entity's own dyje and date fields are overwritten in place.
     */
    private List<ResponseRestDaxxDyData> convertResponseDjbxxDataEntityDy(ResponseDjbxxDataEntity djbxxDataEntity) {
        List<ResponseRestDaxxDyData> restDaxxDyDataList = new ArrayList<>();
        if (djbxxDataEntity != null && CollectionUtils.isNotEmpty(djbxxDataEntity.getDyxx())) {
            for (ResponseDjbxxDyxxDataEntity dyxx : djbxxDataEntity.getDyxx()) {
                ResponseRestDaxxDyData restDaxxDyData = new ResponseRestDaxxDyData();
                restDaxxDyData.setBdcqzh(dyxx.getCqzh());
                restDaxxDyData.setDyzmh(dyxx.getBdcdjzmh());
                restDaxxDyData.setDyqr(dyxx.getDyqr());
                restDaxxDyData.setDyr(dyxx.getDyr());
                if (StringUtils.isNotBlank(dyxx.getDyje())) {
                    String dyje = null;
                    try {
                        // TransformUtil.jeTransYuan converts the amount; if it throws
                        // NumberFormatException, dyje stays null and only a log line records the
                        // original text.
                        dyje = TransformUtil.jeTransYuan(dyxx.getDyje());
                    } catch (NumberFormatException e) {
                        LOGGER.error("convertResponseDjbxxDataEntityDy,抵押金额转换异常:{}", dyxx.getDyje());
                    }
                    // Runs whether or not the conversion succeeded, so a failed conversion clears
                    // the amount on the entity and in the DTO.
                    dyxx.setDyje(dyje);
                }

                restDaxxDyData.setDyje(dyxx.getDyje());
                restDaxxDyData.setDyfs(dyxx.getDyfs());
                //抵押时间格式处理
                dyxx.setDykssj(convertYmdhms(dyxx.getDykssj(), "convertResponseDjbxxDataEntityDy,dyxx.getDykssj()"));
                dyxx.setDyjssj(convertYmdhms(dyxx.getDyjssj(), "convertResponseDjbxxDataEntityDy,dyxx.getDyjssj()"));
                dyxx.setDjsj(convertYmdhms(dyxx.getDjsj(), "convertResponseDjbxxDataEntityDy,dyxx.getDjsj()"));

                restDaxxDyData.setKssj(dyxx.getDykssj());
                restDaxxDyData.setJssj(dyxx.getDyjssj());
                restDaxxDyData.setDyrzjh("");//抵押人证件号置空
                restDaxxDyData.setBdcdyh(dyxx.getBdcdyh());
                restDaxxDyData.setZl(djbxxDataEntity.getZl());
                restDaxxDyData.setDjsj(dyxx.getDjsj());//登簿时间
                restDaxxDyData.setDbfw(dyxx.getDbfw());
                restDaxxDyData.setQszt(dyxx.getQszt());

                restDaxxDyDataList.add(restDaxxDyData);
            }
        }
        return restDaxxDyDataList;
    }

    /**
     * One Cf entry per seizure; bdcqzh and zl come from the parent record, and qlrmc is always
     * blank.
     */
    private List<ResponseRestDaxxCfData> convertResponseDjbxxDataEntityCf(ResponseDjbxxDataEntity djbxxDataEntity) {
        List<ResponseRestDaxxCfData> restDaxxCfDataList = new ArrayList<>();
        if (djbxxDataEntity != null && CollectionUtils.isNotEmpty(djbxxDataEntity.getCfxx())) {
            for (ResponseDjbxxCfxxDataEntity cfxx : djbxxDataEntity.getCfxx()) {
                ResponseRestDaxxCfData restDaxxCfData = new ResponseRestDaxxCfData();
                restDaxxCfData.setBdcqzh(djbxxDataEntity.getCqzh());
                restDaxxCfData.setCfjg(cfxx.getCfjg());
                restDaxxCfData.setCfwh(cfxx.getCfwh());
                //查封时间格式处理
                cfxx.setCfkssj(convertYmdhms(cfxx.getCfkssj(), "convertResponseDjbxxDataEntityCf,cfxx.getCfkssj()"));
                cfxx.setCfjssj(convertYmdhms(cfxx.getCfjssj(), "convertResponseDjbxxDataEntityCf,cfxx.getCfjssj()"));
                cfxx.setDjsj(convertYmdhms(cfxx.getDjsj(), "convertResponseDjbxxDataEntityCf,cfxx.getDjsj()"));

                restDaxxCfData.setCfqssj(cfxx.getCfkssj());
                restDaxxCfData.setCfjssj(cfxx.getCfjssj());
                restDaxxCfData.setCflx(cfxx.getCflx());
                restDaxxCfData.setBdcdyh(cfxx.getBdcdyh());
                restDaxxCfData.setZl(djbxxDataEntity.getZl());
                restDaxxCfData.setDjsj(cfxx.getDjsj());
                restDaxxCfData.setQlrmc("");
                restDaxxCfData.setQszt(cfxx.getQszt());

                restDaxxCfDataList.add(restDaxxCfData);
            }
        }
        return restDaxxCfDataList;
    }

    /**
     * One Yy entry per objection; only djsj is reformatted, and every other field is copied as it
     * is.
     */
    private List<ResponseRestDaxxYyData> convertResponseDjbxxDataEntityYy(ResponseDjbxxDataEntity djbxxDataEntity) {
        List<ResponseRestDaxxYyData> restDaxxYyDataList = new ArrayList<>();
        if (djbxxDataEntity != null && CollectionUtils.isNotEmpty(djbxxDataEntity.getYyxx())) {
            for (ResponseDjbxxYyxxDataEntity yyxx : djbxxDataEntity.getYyxx()) {
                ResponseRestDaxxYyData restDaxxYyData = new ResponseRestDaxxYyData();
                restDaxxYyData.setBdcdybh(yyxx.getBdcdybh());
                restDaxxYyData.setBdcdyh(yyxx.getBdcdyh());
                restDaxxYyData.setYysx(yyxx.getYysx());
                yyxx.setDjsj(convertYmdhms(yyxx.getDjsj(), "convertResponseDjbxxDataEntityYy,yyxx.getDjsj()"));
                restDaxxYyData.setDjsj(yyxx.getDjsj());
                restDaxxYyData.setQszt(yyxx.getQszt());
                restDaxxYyData.setFj(yyxx.getFj());
                restDaxxYyData.setYysqr(yyxx.getYysqr());
                restDaxxYyData.setYysqrzjhm(yyxx.getYysqrzjhm());
                restDaxxYyDataList.add(restDaxxYyData);
            }
        }
        return restDaxxYyDataList;
    }

    /**
     * Posts {"head":{"orgid":"","regionCode":""},"data":requestOneDaxx}, with qlrmc and qlrzjh in
     * data, to the wwsq.query.daxx.url endpoint. It returns null, not an empty list, when the
     * config is missing, the reply is not JSON, the code is not "0000" or data.sqxx is absent.
     */
    public List<ResponseDjbxxDataEntity> getDaxxListByQlr(Map<String, String> requestOneDaxx, String xzqydm) {
        List<ResponseDjbxxDataEntity> djbxxDataEntityList = null;
        Map paramsMap = new HashMap();
        Map headMap = new HashMap(4);
        headMap.put("orgid", "");
        headMap.put("regionCode", "");
        paramsMap.put("head", headMap);
        paramsMap.put("data", requestOneDaxx);
        String jsonStr = JSON.toJSONString(paramsMap);
        String result = null;
        String jkzddz = "";
        String queryUrl = "";
        String accessToken = "";
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, "wwsq.query.daxx.url");
        if (jkglModel != null) {
            queryUrl = jkglModel.getJkdz();
            jkzddz = jkglModel.getJkzddz();
            accessToken = jkglModel.getJktoken();
        }

        // Here the flag is checked before the endpoint configuration, so with it set the literal
        // is used even when no endpoint row exists, unlike the status queries.
        if (StringUtils.equals("true", WHOLE_TEST_DATA)) {
            result = "{\"data\":{\"sqxx\":[{\"bdcdybh\":\"12843526\",\"bdcdyh\":\"340104482001GB00009F00050015\",\"bdclx\":\"土地和房屋\",\"bz\":\"\",\"certid\":\"6E56E374643C481C89D472C63C3AD175\",\"cfxx\":[],\"cg\":\"\",\"cqly\":\"\",\"cqzh\":\"皖(2017)合不动产权第0207585号\",\"cx\":\"\",\"djlx\":\"转移登记\",\"djyy\":\"商品房买卖\",\"dscs\":\"\",\"dyxx\":[{\"bdcdjzmh\":\"皖(2017)合不动产证明第0132391号\",\"bdcdybh\":\"12843526\",\"bdcdyh\":\"340104482001GB00009F00050015\",\"cqly\":\"\",\"cqzh\":\"皖(2017)合不动产权第0207585号\",\"dbfw\":\"按合同约定\",\"djsj\":\"2017-08-23 12:09:55\",\"dyfs\":\"一般抵押\",\"dyje\":\"43.0\",\"dyjssj\":\"2040-08-18 12:00:00\",\"dykssj\":\"2015-08-18 12:00:00\",\"dyqr\":\"中国建设银行股份有限公司安徽省分行\",\"dyr\":\"赵六\",\"fj\":\"\",\"qszt\":\"现势\"}],\"dzwmj\":\"87.45\",\"dzwyt\":\"住宅\",\"execmark\":\"\",\"fczfzsj\":\"2017-08-23 12:09:51\",\"fj\":\"\\r土地使用权类型：国有建设用地使用权  \\r\\n土地使用权性质：出让   \\r\\n土地用途：住宅  \\r\\n土地终止日期：2083年10月11日 \\r\\n土地分摊面积：4.12平方米   \\r\\n不动产单元号：340104482001GB00009F00050015\\r\\n原土地证号：合高新国用（2014）第012号\",\"fjh\":\"1303\",\"ftmj\":\"22.35\",\"fwjg\":\"钢筋混凝土结构\",\"fwlx\":\"住宅\",\"fwxz\":\"市场化商品房\",\"fwytmc\":\"住宅\",\"gybl\":\"\",\"gyfs\":\"单独所有\",\"jdxzdm\":\"\",\"jzmj\":\"87.45\",\"jznf\":\"2016-11-18\",\"proid\":\"310N1DE33N4DSPE49\",\"qljssj\":\"2083-10-11 12:00:00\",\"qllx\":\"国有建设用地使用权/房屋所有权\",\"qlqssj\":\"\",\"qlr\":[{\"cqzh\":\"皖(2017)合不动产权第0207585号\",\"gyfs\":\"单独所有\",\"qlbl\":\"\",\"qlrmc\":\"赵六\",\"qlrzjh\":\"110101199001010011\",\"qlrzjzl\":\"身份证\"}],\"qlrmc\":\"赵六\",\"qlrzjhm\":\"110101199001010011\",\"qlxz\":\"出让\",\"szc\":\"13\",\"szmyc\":\"13\",\"tdsymj\":\"\",\"tnmj\":\"65.1\",\"wlc\":\"\",\"xzqhszdm\":\"\",\"yyxx\":[],\"zcs\":\"26\",\"zddm\":\"340104482001GB00009\",\"zdqllx\":\"国有建设用地使用权\",\"zdzhmj\":\"31978.0\",\"zdzhqlxz\":\"出让\",\"zdzhyt\":\"城镇住宅用地\",\"zl\":\"示例区示例大道1号示例小区6幢1303\",\"zrzh\":\"6幢\"}]},\"head\":{\"msg\":\"成功\",\"orgid\":\"\",\"regionCode\":\"\",\"returncode\":\"0000\",\"statusCode\":\"0000\"}}";
        } else {
            if (StringUtils.isNoneBlank(queryUrl, jkzddz)) {
                // postByJkglModel receives the whole config row, so URL and token handling happen
                // inside that service, not by concatenation here.
                result = publicModelService.postByJkglModel(jsonStr, null, jkglModel);
            }
        }
        //解析结果
        if (PublicUtil.isJson(result)) {
            JSONObject jsonObject = JSON.parseObject(result);
            // Same success rule as changeBjjdResult, but it requires the data.sqxx array instead
            // of bjzt.
            boolean existed = jsonObject.getJSONObject("head") != null
                    && jsonObject.getJSONObject("data") != null
                    && (StringUtils.equals("0000", jsonObject.getJSONObject("head").getString("statusCode")) || StringUtils.equals("0000", jsonObject.getJSONObject("head").getString("returncode")))
                    && jsonObject.getJSONObject("data").getJSONArray("sqxx") != null;
            if (existed) {
                // Each sqxx element is bound to one ResponseDjbxxDataEntity.
                djbxxDataEntityList = JSON.parseArray(jsonObject.getJSONObject("data").getJSONArray("sqxx").toJSONString(), ResponseDjbxxDataEntity.class);
            }
        }
        return djbxxDataEntityList;
    }

    @Override
    public String getOtherQueryDaxxBase64(Map hashMap) {
        ResponseDjbxxDataEntity djbxxDataEntity = null;
        String bdcdyh = CommonUtil.formatEmptyValue(hashMap.get("bdcdyh"));
        Map<String, String> requestOneDaxx = new HashMap<>();
        requestOneDaxx.put("qlrmc", CommonUtil.formatEmptyValue(hashMap.get("qlrmc")));
        requestOneDaxx.put("qlrzjh", CommonUtil.formatEmptyValue(hashMap.get("qlrzjh")));
        String xzqydm = Constants.register_dwdm;
        List<ResponseDjbxxDataEntity> djbxxDataEntityList = getDaxxListByQlr(requestOneDaxx, xzqydm);
        if (CollectionUtils.isNotEmpty(djbxxDataEntityList)) {
            List<ResponseDjbxxDataEntity> bdcdyhDjbxx = djbxxDataEntityList.stream().filter(djbxx -> StringUtils.equals(bdcdyh, djbxx.getBdcdyh())).collect(Collectors.toList());
            // Two records with the same bdcdyh count as no match, just like zero records.
            if(CollectionUtils.isNotEmpty(bdcdyhDjbxx) && bdcdyhDjbxx.size() == 1){
                djbxxDataEntity = bdcdyhDjbxx.get(0);
                // BeanHelper.nullToEmpty is applied before reshaping, which lets the later string
                // handling run on the entity's fields.
                BeanHelper.nullToEmpty(djbxxDataEntity);
            }
        }
        if (djbxxDataEntity == null) {
            return "";
        }
        // This call writes the audit log entry and creates the QR image before the PDF is
        // rendered, so both exist even if rendering fails later.
        Map root = convertResponseDjbxxDataEntityMap(djbxxDataEntity);
        String tempContentNr = CommonUtil.formatEmptyValue(root.get("tempContentNr"));
        // The template root is catalina.home + "/webapps" + the olcommon property + "/WEB-INF".
        String basePath = System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon") + "/WEB-INF";
        if (StringUtils.equals("true", WHOLE_TEST_DATA)) {
            // Drops "classes/" from the classpath root; for example "/app/WEB-INF/classes/"
            // becomes "/app/WEB-INF/".
            basePath = this.getClass().getResource("/").getPath().replace("classes/", "");
        }
        String ftlName="hefei"+File.separator+"daxx.ftl";
        byte[] bytes = PDFExportUtil.createPDFWithBGImage(basePath, ftlName, root, null);
        String base64Data = "";
        // 区域代码为340100时PDF加盖电子印章
        if(StringUtils.equals("340100", AppConfig.getProperty("register.dwdm"))){
            bytes = AhCaPdfQzUtils.pdfQzAddHz("",djbxxDataEntity == null ? null : djbxxDataEntity.getProid(),bytes,"1", "420", "230", "88", "88","","");
        }
        // If PDF creation or stamping gives null bytes, "" is returned, but the QR image is still
        // deleted below.
        if (bytes != null) {
            base64Data = Base64.encodeBase64String(bytes);
        }
        // The delete runs only on the normal path; an exception thrown earlier leaves the image
        // file in place. A failed delete is logged at info level and does not affect the result.
        Path path2 = Paths.get(tempContentNr);
        try {
            Files.delete(path2);//删除临时二维码图片
        } catch (IOException e) {
            LOGGER.info("getOtherQueryDaxxBase64,临时二维码图片删除失败,tempContentNr :{}", tempContentNr);
        }
        return base64Data;
    }

    /**
     * Cuts a "yyyy-MM-dd HH:mm:ss" timestamp to "yyyy-MM-dd"; for example "2017-08-23 12:09:55"
     * becomes "2017-08-23". Null or blank input, and anything the pattern cannot parse, is
     * returned unchanged, and a parse failure is logged with the caller's label in bz.
     * DateFormat.parse reads from the start of the string and ignores trailing text, so
     * "2017-08-23 12:09:55.0" also works. A new SimpleDateFormat is created on each call, so no
     * instance is shared between threads.
     */
    private String convertYmdhms(String ymdhms, String bz) {
        if (StringUtils.isNotBlank(ymdhms)) {
            try {
                Date ymdhmsFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(ymdhms);
                if(ymdhmsFormat == null){
                    return ymdhms;
                }
                return new SimpleDateFormat("yyyy-MM-dd").format(ymdhmsFormat);
            } catch (ParseException e) {
                LOGGER.error("convertYmdhms,时间转换失败,{}:{}", bz, ymdhms);
                return ymdhms;
            }
        }
        return ymdhms;
    }

    private Map convertResponseDjbxxDataEntityMap(ResponseDjbxxDataEntity djbxxDataEntity) {
        djbxxDataEntity = convertDyResponseDjbxxDataEntity(djbxxDataEntity);

        // 当前年月日
        Map root = PublicUtil.getBeanByJsonObj(djbxxDataEntity, HashMap.class);
        Calendar cal = Calendar.getInstance();
        root.put("year", String.valueOf(cal.get(Calendar.YEAR)));
        // Calendar.MONTH is zero-based, so March reads 2 and is stored as "3". Month and day are
        // not zero-padded.
        root.put("month", String.valueOf(cal.get(Calendar.MONTH) + 1));
        root.put("date", String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));
        // 当前时分秒
        int timeXs = cal.get(Calendar.HOUR_OF_DAY);
        int min = cal.get(Calendar.MINUTE);
        int sec = cal.get(Calendar.SECOND);
        // Values below 10 are stored as zero-padded strings ("09"), while values 10 and above are
        // stored as Integers. The text in getContent prints both forms the same way.
        if (timeXs <= 9) {
            root.put("time", "0" + timeXs);
        } else {
            root.put("time", timeXs);
        }
        if (min <= 9) {
            root.put("min", "0" + min);
        } else {
            root.put("min", min);
        }
        if (sec <= 9) {
            root.put("sec", "0" + sec);
        } else {
            root.put("sec", sec);
        }

        // 备注内容，替换当前日期并按长度换行
        Map resultRequirement = Singleton.getApplyRequirement();
        Map result = (Map) resultRequirement.get("register_memo");
        String content = "";
        Map contentResult = (Map) result.get("register");
        content = contentResult.get("content").toString();
        // ${nowdate} is replaced with year年month月date日, without zero padding.
        content = content.replace("${nowdate}", root.get("year") + "年" + root.get("month") + "月" + root.get("date") + "日");
        String spliceContent = "";
        int contentSpliceLength = 50;
        // All whitespace is removed first, then a <br/> is inserted every 50 characters for the
        // template.
        spliceContent = lineFeed(content.replaceAll("\\s", ""), contentSpliceLength);
        root.put("content", spliceContent);
        String qydm = Constants.register_dwdm;
        root.put("qydm", qydm);
        String area = AppConfig.getProperty("da.print.area");
        root.put("area", area);
        root.put("userName", djbxxDataEntity.getQlrmc());
        // Writes the audit log and returns the URL that the QR image encodes; it reads userName
        // and the time fields set above.
        String contentNr = getContentByRoot(root);
        String pathName = pdfPrintService.getErmUrl(contentNr);
        root.put("tempContentNr", pathName);
        root.put("imgSrc", "file:///" + pathName);
        return root;
    }

    /**
     * Prepares the record for the printed template and the audit text, changing it in place. Null
     * or empty mortgage, seizure and objection lists become empty lists, so later code can iterate
     * them. Column values are wrapped with <br/> at fixed widths, timestamps are cut to dates, and
     * holders are filled in when missing.
     */
    private ResponseDjbxxDataEntity convertDyResponseDjbxxDataEntity(ResponseDjbxxDataEntity djbxxDataEntity){
        if (CollectionUtils.isEmpty(djbxxDataEntity.getDyxx())) {
            djbxxDataEntity.setDyxx(new ArrayList<>());
        }
        if (CollectionUtils.isEmpty(djbxxDataEntity.getCfxx())) {
            djbxxDataEntity.setCfxx(new ArrayList<>());
        }
        if (CollectionUtils.isEmpty(djbxxDataEntity.getYyxx())) {
            djbxxDataEntity.setYyxx(new ArrayList<>());
        }
        if (CollectionUtils.isNotEmpty(djbxxDataEntity.getYyxx())) {
            // 异议信息
            for (ResponseDjbxxYyxxDataEntity yyxx : djbxxDataEntity.getYyxx()) {
                yyxx.setYysx(lineFeed(yyxx.getYysx(), 18));
                yyxx.setBdcdybh(lineFeed(yyxx.getBdcdybh(), 6));
                // The date is truncated before it is wrapped; wrapping first would break the
                // parse. For example "2017-08-23 12:09:55" becomes "2017-08-23" and then
                // "2017-0<br/>8-23" at width 6.
                yyxx.setDjsj(convertYmdhms(yyxx.getDjsj(), "convertResponseDjbxxDataEntityMap,yyxx.getDjsj()"));
                yyxx.setDjsj(lineFeed(yyxx.getDjsj(), 6));
            }
        }
        if (CollectionUtils.isNotEmpty(djbxxDataEntity.getCfxx())) {
            // 查封信息
            for (ResponseDjbxxCfxxDataEntity cfxx : djbxxDataEntity.getCfxx()) {
                cfxx.setCfjg(lineFeed(cfxx.getCfjg(), 5));
                cfxx.setCfwh(lineFeed(cfxx.getCfwh(), 6));
                cfxx.setDjsj(convertYmdhms(cfxx.getDjsj(), "convertResponseDjbxxDataEntityMap,cfxx.getDjsj()"));
                cfxx.setDjsj(lineFeed(cfxx.getDjsj(), 5));
                cfxx.setCfkssj(convertYmdhms(cfxx.getCfkssj(), "convertResponseDjbxxDataEntityMap,cfxx.getCfkssj()"));
                cfxx.setCfkssj(lineFeed(cfxx.getCfkssj(), 10));
                cfxx.setCfjssj(convertYmdhms(cfxx.getCfjssj(), "convertResponseDjbxxDataEntityMap,cfxx.getCfjssj()"));
                cfxx.setCfjssj(lineFeed(cfxx.getCfjssj(), 10));
                if (StringUtils.isNotBlank(cfxx.getQszt())) {
                    // "2" maps to "解封", and any other non-blank status to "查封"; blank values are
                    // left as they are.
                    cfxx.setQszt(StringUtils.equals(cfxx.getQszt(), "2") ? "解封" : "查封");
                }
            }
        }
        if (CollectionUtils.isNotEmpty(djbxxDataEntity.getDyxx())) {
            // 抵押信息
            for (ResponseDjbxxDyxxDataEntity dyxx : djbxxDataEntity.getDyxx()) {
                dyxx.setDyqr(lineFeed(dyxx.getDyqr(), 12));
                dyxx.setDyr(lineFeed(dyxx.getDyr(), 6));
                dyxx.setBdcdjzmh(lineFeed(dyxx.getBdcdjzmh(), 12));
                dyxx.setDbfw(lineFeed(dyxx.getDbfw(), 3));
                // Mortgage dates are truncated but not wrapped, unlike the objection and seizure
                // dates.
                dyxx.setDjsj(convertYmdhms(dyxx.getDjsj(), "convertResponseDjbxxDataEntityMap,dyxx.getDjsj()"));
                dyxx.setDykssj(convertYmdhms(dyxx.getDykssj(), "convertResponseDjbxxDataEntityMap,dyxx.getDykssj()"));
                dyxx.setDyjssj(convertYmdhms(dyxx.getDyjssj(), "convertResponseDjbxxDataEntityMap,dyxx.getDyjssj()"));
                if (StringUtils.isNotBlank(dyxx.getDyje())) {
                    String dyje = null;
                    try {
                        dyje = TransformUtil.jeTransYuan(dyxx.getDyje());
                    } catch (NumberFormatException e) {
                        LOGGER.error("convertResponseDjbxxDataEntityMap,抵押金额转换异常:{}", dyxx.getDyje());
                    }
                    // dyje is set to null when conversion fails, and the scaling below is then
                    // skipped.
                    dyxx.setDyje(dyje);
                    // 金额换算为万元
                    if (dyje != null) {
                        // Converts yuan to 万元 and wraps at width 7; for example, a converted value
                        // of "430000" becomes 43.0, giving "43.0". getContent prints this value
                        // followed by "万元".
                        dyxx.setDyje(lineFeed(String.valueOf(Double.valueOf(dyxx.getDyje()) / 10000), 7));
                    }
                }
            }
        }
        // Top-level record fields are wrapped to their template column widths; the widths are
        // character counts.
        djbxxDataEntity.setQlxz(lineFeed(djbxxDataEntity.getQlxz(), 4)); // 权利性质
        djbxxDataEntity.setZdzhqlxz(lineFeed(djbxxDataEntity.getZdzhqlxz(), 4));
        djbxxDataEntity.setZdzhyt(lineFeed(djbxxDataEntity.getZdzhyt(), 6)); // 用途
        djbxxDataEntity.setQllx(lineFeed(djbxxDataEntity.getQllx(), 8)); // 权利类型
        djbxxDataEntity.setZdzhmj(lineFeed(djbxxDataEntity.getZdzhmj(), 10));
        djbxxDataEntity.setFwxz(lineFeed(djbxxDataEntity.getFwxz(), 4)); // 房屋性质
        djbxxDataEntity.setDjlx(lineFeed(djbxxDataEntity.getDjlx(), 6)); // 登记类型
        djbxxDataEntity.setDjyy(lineFeed(djbxxDataEntity.getDjyy(), 6)); // 登记原因
        // Only truncated, not wrapped.
        djbxxDataEntity.setFczfzsj(convertYmdhms(djbxxDataEntity.getFczfzsj(), "convertResponseDjbxxDataEntityMap,djbxxDataEntity.getFczfzsj()"));

        // 无权利人列表时，用产权本身的权利人信息补一条
        if (CollectionUtils.isEmpty(djbxxDataEntity.getQlr())){
            List<DyYwrEntity> qlrList = new ArrayList<>();
            DyYwrEntity qlr = new DyYwrEntity();
            qlr.setQlrmc(djbxxDataEntity.getQlrmc());
            qlr.setQlrzjh(djbxxDataEntity.getQlrzjhm());
            qlr.setCqzh(djbxxDataEntity.getCqzh());
            qlrList.add(qlr);
            djbxxDataEntity.setQlr(qlrList);
        }

        // After the fallback above this list is never empty. Each holder without a cqzh inherits
        // the record's cqzh before wrapping at 16, and names are wrapped at 4.
        if (CollectionUtils.isNotEmpty(djbxxDataEntity.getQlr())) {
            // 权利人
            for (DyYwrEntity qlr : djbxxDataEntity.getQlr()) {
                if (StringUtils.isBlank(qlr.getCqzh())) {
                    qlr.setCqzh(djbxxDataEntity.getCqzh());
                }
                qlr.setCqzh(lineFeed(qlr.getCqzh(), 16));
                qlr.setQlrmc(lineFeed(qlr.getQlrmc(), 4));
            }
        }

        return djbxxDataEntity;
    }

    /**
     * 按 </p> 分段后，每段按指定长度插入换行
     *
     * @param str
     * @param len
     * @return: java.lang.String
     */
    private static String lineFeed(String str, int len) {
        // Splits on "</p>" and wraps each piece with lineFeedStr. The split removes the "</p>"
        // markers and drops trailing empty pieces; lineFeedStr adds "</p>" back only to pieces
        // that contain "<p>". Tag characters count toward the width: "<p>abcdefg</p>" at width 3
        // becomes "<p><br/>abc<br/>def<br/>g</p>". Null or blank input is returned as it is.
        if (StringUtils.isBlank(str)) {
            return str;
        }
        String[] paragraphs = str.split("</p>");
        StringBuilder sf = new StringBuilder();
        for (int i = 0; i < paragraphs.length; i++) {
            sf.append(lineFeedStr(paragraphs[i], len));
        }
        return sf.toString();
    }

    /**
     * 每隔指定长度插入 <br/> 换行
     *
     * @param string
     * @param len
     * @return: java.lang.String
     */
    public static String lineFeedStr(String string, int len) {
        // Cuts the string into chunks of len characters joined by "<br/>", with no marker after
        // the last chunk; for example "abcdef" at width 3 becomes "abc<br/>def". len must be
        // positive, since with zero the index never advances. Every caller in this class passes a
        // positive literal.
        if (StringUtils.isBlank(string)) {
            return string;
        }
        //判断是否含有p标签
        String p = "";
        if (string.contains("<p>")) {
            p = "</p>";
        }
        StringBuffer s = new StringBuffer(string);
        StringBuilder sb = new StringBuilder();
        for (int index = 0; index < string.length(); index += len) {
            if (index + len < string.length()) {
                sb.append(s.substring(index, index + len)).append("<br/>");
            } else {
                sb.append(s.substring(index, string.length()));
            }
        }
        // "</p>" is appended once at the end when the input contained "<p>", restoring the marker
        // that lineFeed's split removed.
        return sb + p;
    }

    /**
     * 记录日志并生成二维码内容地址
     *
     * @param root
     * @return: java.lang.String
     */
    private String getContentByRoot(Map root) {
        // Builds the audit text and a keyword JSON {"qlrmc": userName}, then writes the log
        // through one of two routes chosen by log.record.type. It returns the wechat.url base
        // joined with the info page path and the new log id; that URL is what the QR image
        // encodes.
        String content = getContent(root);
        String rzid = "";
        HashMap gjc = Maps.newHashMap();
        Set<String> qlrSet = new HashSet<>();
        qlrSet.add(CommonUtil.formatEmptyValue(root.get("userName")));
        gjc.put("qlrmc", StringUtils.join(qlrSet.toArray(), ","));
        String cxgjc = JSON.toJSONString(gjc);
        String logType = AppConfig.getProperty("log.record.type");
        String userGuid = CommonUtil.formatEmptyValue(root.get("userGuid"));
        String userName = CommonUtil.formatEmptyValue(root.get("userName"));
        if (StringUtils.equals("new", logType)) {
            // "new" posts to the central log service together with the full root map as JSON; any
            // other value saves a GxYyRz row through gxYyRzService.
            rzid = insertOlcommonLogUrl("700023", "导出档案查询", userGuid, userName, "", content, cxgjc, JSON.toJSONString(root));
        } else {
            rzid = insertGxYyRz("700023", "导出档案查询", userGuid, userName, "", content, cxgjc);
        }
        String wechatUrl = AppConfig.getProperty("wechat.url");
        if (StringUtils.isNotBlank(wechatUrl)) {
            // Placeholders in the configured base URL are resolved only when the property is
            // non-blank.
            wechatUrl = AppConfig.getPlaceholderValue(wechatUrl);
        }
        String url = wechatUrl + "/html/fangWuErWeiMaInfo.html?rzid=" + rzid;
        return url;
    }

    /**
     * Builds the printed-summary text: a header with the holder name and timestamp, then one line
     * for each holder, mortgage and seizure. The lists are parsed back from the root map's values.
     * The <br/> markers added by wrapping are removed from names, certificate numbers and the
     * seizing authority, but stay in fields such as cfwh. It relies on
     * convertDyResponseDjbxxDataEntity having set the qlr, dyxx and cfxx lists so their keys are
     * present.
     */
    private String getContent(Map root) {
        String content = root.get("userName") + "于" + root.get("year") + "年" + root.get("month") + "月" + root.get("date") + "日" + root.get("time") + "时" + root.get("min") + "分" + root.get("sec")
                + "秒打印。产权详情如下：\n";
        // Each list is read from the toString of its root value and parsed as a JSON array; a
        // blank value gives an empty list.
        List<DyYwrEntity> qlrList = StringUtils.isNoneBlank(root.get("qlr").toString()) ? JSONObject.parseArray(root.get("qlr").toString(), DyYwrEntity.class) : new ArrayList();
        if (CollectionUtils.isNotEmpty(qlrList)) {
            for (DyYwrEntity qlr : qlrList) {
                String cqzh = qlr.getCqzh().replace("<br/>", "");
                content = content + "    权利人：" + qlr.getQlrmc().replace("<br/>", "") + "；证件号：" + qlr.getQlrzjh() + "；产权证号：" + cqzh + "；坐落：" + root.get("zl").toString()
                        + "。\n";
            }
        }
        List<ResponseDjbxxDyxxDataEntity> dyDatas = StringUtils.isNoneBlank(root.get("dyxx").toString()) ? JSONObject.parseArray(root.get("dyxx").toString(),ResponseDjbxxDyxxDataEntity.class) : new ArrayList();
        if (CollectionUtils.isNotEmpty(dyDatas)) {
            for (ResponseDjbxxDyxxDataEntity dyDate : dyDatas) {
                // dyje is already in 万元 here, after the scaling done during reshaping.
                content = content + "    抵押证明号："+ dyDate.getBdcdjzmh().replace("<br/>", "") + "；抵押金额："+ dyDate.getDyje() +"万元" + "。\n";
            }
        }
        List<ResponseDjbxxCfxxDataEntity> cfDatas = StringUtils.isNoneBlank(root.get("cfxx").toString()) ? JSONObject.parseArray(root.get("cfxx").toString(),ResponseDjbxxCfxxDataEntity.class) : new ArrayList();
        if (CollectionUtils.isNotEmpty(cfDatas)) {
            for (ResponseDjbxxCfxxDataEntity cfDate : cfDatas) {
                content = content + "    查封机关："+ cfDate.getCfjg().replace("<br/>", "") + "；查封文号："+ cfDate.getCfwh() +"。\n";
            }
        }
        return content;
    }

    /**
     * Saves a GxYyRz row with a fresh 32-character hex id and returns that id. cznr keeps at most
     * the first 500 characters of the content and cznrxq keeps all of it, so a 1200-character text
     * is stored cut to 500 in cznr. cznrxq must not be null, because its length is read.
     */
    public String insertGxYyRz(String czlx, String czlxmc, String czrid, String czrmc, String ip, String cznrxq, String cxgjc) {
        GxYyRz gxYyRz = new GxYyRz();
        String rzid = PublicUtil.hex32();
        gxYyRz.setRzid(rzid);
        gxYyRz.setCzlx(czlx);
        gxYyRz.setCzlxmc(czlxmc);
        gxYyRz.setCzsj(new Date(System.currentTimeMillis()));
        gxYyRz.setCzrid(czrid);
        gxYyRz.setCzrmc(czrmc);
        gxYyRz.setIp(ip);
        gxYyRz.setMac("");
        String cznr = cznrxq;
        if (cznrxq.length() > 500) {
            cznr = cznrxq.substring(0, 500);
        }
        gxYyRz.setCznr(cznr);
        gxYyRz.setCznrxq(cznrxq);
        gxYyRz.setCxgjc(cxgjc);
        gxYyRz.setXzqdm(Constants.register_dwdm);
        gxYyRzService.saveLog(gxYyRz);
        return rzid;
    }

    /**
     * Sends an AuditLogDto with code "0000" and a cznr map holding both the response and the
     * content text. It returns the locally generated id whatever the POST's outcome, since the
     * reply is not read.
     */
    public String insertOlcommonLogUrl(String czlx, String czlxmc, String czrid, String czrmc, String ip, String cznrxq, String cxgjc, String response) {
        String rzid = PublicUtil.hex32();
        AuditLogDto auditLogDto = new AuditLogDto();
        auditLogDto.setRzid(rzid);
        auditLogDto.setCzsj(new Date());
        auditLogDto.setCzrid(czrid);
        auditLogDto.setCzlx(czlx);
        auditLogDto.setDatas(Lists.newArrayList());
        auditLogDto.setRole("");
        auditLogDto.setCzrmc(czrmc);
        auditLogDto.setLxDhTm("");
        auditLogDto.setIp(ip);
        auditLogDto.setMac("");
        auditLogDto.setCzlxmc(czlxmc);
        HashMap<String, String> rzMap  = new HashMap<String, String>(2);
        rzMap.put("response",response);
        rzMap.put("cznrxq",cznrxq);
        auditLogDto.setCznr(rzMap);
        auditLogDto.setRolemc("");
        auditLogDto.setCode("0000");
        auditLogDto.setMsg("");
        auditLogDto.setCodeStatus("");
        auditLogDto.setOrigin("");
        auditLogDto.setQqfs("");
        auditLogDto.setCzjk("");
        auditLogDto.setCzjkms("");
        auditLogDto.setCznrxq(cznrxq);
        auditLogDto.setCxgjc(cxgjc);
        // The log endpoint is the configured OLCOMMON_LOG_URL followed by "/api/v2/logs".
        String rzUrl = UrlUtils.OLCOMMON_LOG_URL +"/api/v2/logs";
        publicModelService.httpClientPost(JSON.toJSONString(auditLogDto), null, rzUrl, null, null);
        return rzid;
    }
}
