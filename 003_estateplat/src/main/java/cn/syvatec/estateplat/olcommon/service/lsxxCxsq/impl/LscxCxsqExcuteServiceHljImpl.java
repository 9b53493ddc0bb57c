/*
 * Builds history-archive PDF files for one query application in the heilongjiang implementation of
 * LscxCxsqExcuteService. doWork loads the queried persons for the application number and splits
 * each person's comma-joined names and ID numbers into pairs. For each pair it calls getDaxx,
 * which fetches archive records through QueryService and applies region checks, filtering,
 * dictionary lookup and masking keyed on Constants.register_dwdm. Every record from a result with
 * code 0000 is rendered by PdfPrintServiceImpl, and the returned file maps are collected in order.
 */
package cn.syvatec.estateplat.olcommon.service.lsxxCxsq.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.olcommon.dao.CxsqxxDao;
import cn.syvatec.estateplat.olcommon.dao.QlrDao;
import cn.syvatec.estateplat.olcommon.dao.SqxxDao;
import cn.syvatec.estateplat.olcommon.dao.UserDao;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyBtService;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyCheckService;
import cn.syvatec.estateplat.olcommon.service.business.LoginService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.DaQueryModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.business.impl.PdfPrintServiceImpl;
import cn.syvatec.estateplat.olcommon.service.business.impl.V1DaQueryModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.caxxSdqxx.CqxxSdqxxRelService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.QueryService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.lsxxCxsq.LscxCxsqExcuteService;
import cn.syvatec.estateplat.olcommon.service.lsxxCxsq.LsxxCxsqService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.QueryThirdService;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.ResponseDaDataEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.ResponseDaxxEntity;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.DesensitizedUtils;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Arrays;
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
public class LscxCxsqExcuteServiceHljImpl implements LscxCxsqExcuteService{

    private final Logger LOGGER = LoggerFactory.getLogger(LscxCxsqExcuteServiceHljImpl.class);

    @Autowired
    UserService userService;

    @Autowired
    EntityMapper entityMapper;

    @Autowired
    CxsqxxDao cxsqxxDao;

    @Autowired
    UserDao userDao;

    @Autowired
    FjService fjService;

    @Autowired
    SqlxService sqlxService;

    @Autowired
    SqxxDao sqxxDao;

    @Autowired
    QlrDao qlrDao;

    @Autowired
    QueryThirdService queryThirdService;

    @Autowired
    V1DaQueryModelServiceImpl v1DaQueryModelService;

    @Autowired
    DaQueryModelServiceImpl daQueryModelService;

    @Autowired
    QueryService queryService;

    @Autowired
    ZdService zdService;

    @Autowired
    JkglModelService jkglModelService;

    @Autowired
    JkglService jkglService;

    @Autowired
    RedisUtils redisUtils;

    @Autowired
    ApplyCheckService applyCheckService;

    @Autowired
    PublicModelService publicModelService;

    @Autowired
    PdfPrintServiceImpl pdfPrintService;

    @Autowired
    LoginService loginService;

    @Autowired
    ApplyBtService abpplyBtService;

    @Autowired
    LoginModelServiceImpl loginModelService;

    @Autowired
    CqxxSdqxxRelService cqxxSdqxxRelService;

    @Autowired
    Repo repository;

    @Autowired
    LsxxCxsqService lsxxCxsqService;

    /**
     * Returns the fixed code "heilongjiang" for this implementation.
     */
    public String getIntetfacaCode() {
        return "heilongjiang";
    }

    /**
     * Returns one file map per archive record, ordered by person, then ID pair, then record. The
     * list is empty when there is no queried person, no Sqxx row, or no result with code 0000.
     */
    @Override
    public List<Map> doWork(String realPath, String slbh){
        List<HashMap> maps = new ArrayList<>();
        List<Map> fileList = new ArrayList<Map>();
        HashMap requestMap = new HashMap();
        requestMap.put("slbh",slbh);
        requestMap.put("qlrlx", "1");
        HashMap result = lsxxCxsqService.selectCxsqxxList(requestMap);
        if(null != result && result.containsKey("data")){
            // The data value is round-tripped through fastjson so each element becomes a HashMap;
            // if the key is missing, maps stays empty and nothing is generated.
            maps = JSON.parseArray(JSON.toJSONString(result.get("data")), HashMap.class);
        }
        List<Sqxx> sqxxList = sqxxDao.getSqxxByslbh(slbh);
        // Work goes on only when queried persons and at least one Sqxx row for this slbh both
        // exist; only the first Sqxx row is read.
        if(CollectionUtils.isNotEmpty(maps) && CollectionUtils.isNotEmpty(sqxxList)) {
            Sqxx sqxx = sqxxList.get(0);

            LOGGER.info("LscxCxsqExcuteServiceHljImpl 被查询人信息：{}", maps);
            for (HashMap map : maps) {
                List<String> qlrmcList = new ArrayList<>();
                List<String> qlrzjhList = new ArrayList<>();
                Map mapOne = new HashMap();
                String qlrmcs = CommonUtil.formatEmptyValue(map.get("qlrmc"));
                String qlrzjhs = CommonUtil.formatEmptyValue(map.get("qlrzjh"));
                String userGuid = CommonUtil.formatEmptyValue(map.get("userGuid"));
                // Names and IDs are matched by position, e.g. qlrmc "Li,Wang" with qlrzjh
                // "110,220" gives the pairs (Li,110) and (Wang,220). There must be at least as
                // many names as IDs, or qlrmcList.get(i) throws. A blank ID takes the split branch
                // and yields one empty string, so one lookup is still made.
                if (StringUtils.isNotBlank(qlrzjhs) && !qlrzjhs.contains(",")) {
                    qlrmcList.add(qlrmcs);
                    qlrzjhList.add(qlrzjhs);
                } else {
                    qlrmcList = Arrays.asList(qlrmcs.split(","));
                    qlrzjhList = Arrays.asList(qlrzjhs.split(","));
                }
                if (CollectionUtils.isNotEmpty(qlrzjhList)) {
                    LOGGER.info("LscxCxsqExcuteServiceHljImpl 被查询人证件号信息：{}", qlrzjhList);
                    LOGGER.info("LscxCxsqExcuteServiceHljImpl 被查询人姓名信息：{}", qlrmcList);
                    for (int i = 0; i < qlrzjhList.size(); i++) {
                        LOGGER.info("LscxCxsqExcuteServiceHljImpl 组织请求参数获取档案信息");
                        HashMap<String, String> resqMap = new HashMap<>();
                        resqMap.put("qlrmc", qlrmcList.get(i));
                        resqMap.put("qlrzjh", qlrzjhList.get(i));
                        // proid is never set here, so getDaxx adds every record unmasked in this
                        // flow.
                        resqMap.put("qydm", Constants.register_dwdm);
                        HashMap daxxMap = getDaxx(resqMap);
                        // Only code 0000 yields files; a 0055 from getDaxx discards every record
                        // gathered for this ID pair.
                        if(StringUtils.equals("0000", CommonUtil.formatEmptyValue(daxxMap.get("code")))){
                            List<Map> daxxList = JSON.parseArray(JSON.toJSONString(daxxMap.get("data")),Map.class);
                            LOGGER.info("档案信息：{}",JSON.toJSONString(daxxList));
                            //生成历史档案pdf
                            if(CollectionUtils.isNotEmpty(daxxList)) {
                                for(Map daxx : daxxList){
                                    HashMap paramMap = new HashMap();
                                    paramMap.put("sqid",slbh);
                                    paramMap.put("userGuid",userGuid);
                                    // fileNumber is the record count for this ID pair and is the
                                    // same in every call, e.g. 3 records give three calls each
                                    // with fileNumber 3.
                                    paramMap.put("fileNumber",daxxList.size());
                                    //调用档案pdf生成方法
                                    ResponseDaDataEntity responseDaDataEntity = JSON.parseObject(JSON.toJSONString(daxx), ResponseDaDataEntity.class);
                                    LOGGER.info("保存档案信息pdf所需参数：{}",JSON.toJSONString(paramMap));
                                    Map fileParams = pdfPrintService.pdfDyDaNotExport(realPath,responseDaDataEntity,paramMap,false,null,"","");
                                    fileList.add(fileParams);
                                }
                            }
                        }
                    }
                }
            }
        }
        return fileList;
    }

    /**
     * Returns a map with "code" and "data". The code stays 0000 unless the 320700 check fails or a
     * record lacks proid, and data holds only the records accepted before that point. Reads the
     * keys qlrmc, qlrzjh, qydm and an optional proid.
     */
    public HashMap getDaxx(HashMap<String, String> hashMap) {
        LOGGER.info("档案信息获取结果打印入参：{}", JSON.toJSONString(hashMap));
        HashMap resultMap = new HashMap();
        String code = "0000";
        LOGGER.info("/v2/daQueryModel/getDaxx:{}", PublicUtil.getBeanByJsonObj(hashMap, Object.class));
        List<ResponseDaDataEntity> responseDaDataEntityListTm = new ArrayList<>();
        // Only region 320700 validates the request first; a code other than 0000 skips the query
        // and returns that code with an empty list.
        if (StringUtils.equals("320700", Constants.register_dwdm)) {
            code = applyCheckService.validateRlsbjgForDacx(hashMap);
        }
        if (StringUtils.equals("0000", code)) {
            ResponseDaxxEntity responseDaxxEntity = queryService.getAcceptanceDaxxInsertDyxxCfxx(hashMap);
            // A null response or empty data leaves code 0000 with an empty list, which doWork
            // treats as nothing to print.
            if (responseDaxxEntity != null && CollectionUtils.isNotEmpty(responseDaxxEntity.getData())) {
                List<ResponseDaDataEntity> responseDaDataEntityList = responseDaxxEntity.getData();
                if (CollectionUtils.isNotEmpty(responseDaDataEntityList)) {
                    //排除预告登记的档案信息
                    if (StringUtils.equals("320900", Constants.register_dwdm) || StringUtils.equals("340100", Constants.register_dwdm)) {
                        // For regions 320900 and 340100, a record is dropped only when qllxmc
                        // contains 预告 and djlx also contains 预告登记; a record matching just one of
                        // these is kept.
                        responseDaDataEntityList = responseDaDataEntityList.stream()
                                .filter(responseDaDataEntity -> !StringUtils.contains(responseDaDataEntity.getQllxmc(), "预告") || !StringUtils.contains(responseDaDataEntity.getDjlx(), "预告登记"))
                                .collect(Collectors.toList());
                    }
                    for (int i = 0; i < responseDaDataEntityList.size(); i++) {
                        //房屋结构处理
                        String fwjgmc = responseDaDataEntityList.get(i).getFwjgmc();
                        // A non-Chinese structure value is looked up as a code in the DJ3:FWJG
                        // dictionary and replaced by its name; if no entry is found or the name is
                        // blank, the value stays.
                        if (StringUtils.isNotBlank(fwjgmc) && !PublicUtil.isChinese(fwjgmc)) {
                            GxYyZdDz zdDz = zdService.getRedisGxYyZdDzBySjdmMc("DJ3:FWJG", fwjgmc, null);
                            if (null != zdDz && StringUtils.isNotBlank(zdDz.getMc())) {
                                responseDaDataEntityList.get(i).setFwjgmc(zdDz.getMc());
                            }
                        }
                        // The first record without a proid sets code 0055 and stops the loop;
                        // records accepted before it stay in data.
                        if (StringUtils.isNotBlank(responseDaDataEntityList.get(i).getProid())) {
                            responseDaDataEntityList.get(i).setQydm(hashMap.get("qydm"));
                            if (StringUtils.isNotBlank(hashMap.get("proid"))) {
                                // With a proid in the request, only the matching record is kept,
                                // masked in "itself" mode except in region 340100; without a
                                // proid, every record is added as is.
                                if (StringUtils.equals(hashMap.get("proid"), responseDaDataEntityList.get(i).getProid())) {
                                    if(StringUtils.equals("340100", Constants.register_dwdm)){
                                        //不做脱敏处理
                                        responseDaDataEntityListTm.add(responseDaDataEntityList.get(i));
                                    }else {
                                        responseDaDataEntityListTm.add(DesensitizedUtils.getBeanByJsonObj(responseDaDataEntityList.get(i), ResponseDaDataEntity.class, "itself"));
                                    }

                                }
                            } else {
                                responseDaDataEntityListTm.add(responseDaDataEntityList.get(i));
                            }

                        } else {
                            code = "0055";
                            break;
                        }
                    }
                }
            }
        }
        resultMap.put("code", code);
        LOGGER.info("档案信息获取结果打印");
        LOGGER.info("qlrmc:{},qlrzjh:{},daxx:{}", hashMap.get("qlrmc"), hashMap.get("qlrzjh"), JSON.toJSONString(responseDaDataEntityListTm));
        // data is always a list, possibly empty, never null.
        resultMap.put("data", responseDaDataEntityListTm);
        return resultMap;
    }
}
