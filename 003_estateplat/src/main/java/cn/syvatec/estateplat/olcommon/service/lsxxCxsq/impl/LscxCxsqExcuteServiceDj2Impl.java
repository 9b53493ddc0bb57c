/*
 * Runs a flow-query authorization for one acceptance number and renders the matching archive
 * records as PDF files. doWork loads the authorized persons for the number and splits their names
 * and id numbers, which may be comma-joined, into pairs. For each pair it calls getDaxx, which
 * queries archive data, applies region-specific filters and dictionary translation, and keeps only
 * records that have a project id. Each kept record is handed to the PDF service, and the file
 * descriptors it returns are collected. The region code sent with the archive query comes from the
 * first application record stored under the same acceptance number.
 */
package cn.syvatec.estateplat.olcommon.service.lsxxCxsq.impl;

import cn.syvatec.estateplat.olcommon.dao.SqxxDao;
import cn.syvatec.estateplat.olcommon.service.business.impl.DaQueryModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.business.impl.PdfPrintServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.QueryService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.lsxxCxsq.LscxCxsqExcuteService;
import cn.syvatec.estateplat.olcommon.service.lsxxCxsq.LsxxCxsqService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.ResponseDaDataEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.ResponseDaxxEntity;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.DesensitizedUtils;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;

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
public class LscxCxsqExcuteServiceDj2Impl implements LscxCxsqExcuteService {
    private final Logger LOGGER = LoggerFactory.getLogger(LscxCxsqExcuteServiceDj2Impl.class);
    @Autowired
    LsxxCxsqService lsxxCxsqService;
    @Autowired
    QueryService queryService;
    @Autowired
    PdfPrintServiceImpl pdfPrintService;
    @Autowired
    DaQueryModelServiceImpl daQueryModelService;
    @Autowired
    ZdService zdService;
    @Autowired
    SqxxDao sqxxDao;
    @Override
    public String getIntetfacaCode() {
        return "jsdj2.0";
    }

    @Override
    public List<Map> doWork(String realPath, String slbh) {
        List<HashMap> maps = new ArrayList<>();
        List<Map> fileList = new ArrayList<>();
        HashMap requestMap = new HashMap();

        requestMap.put("slbh", slbh);
        // Restricts the authorization lookup to party type "1".
        requestMap.put("qlrlx", "1");
        HashMap result = lsxxCxsqService.selectCxsqxxList(requestMap);

        if (null != result && result.containsKey("data")) {
            // The "data" entry is round-tripped through JSON text, so whatever list shape it has
            // becomes a List of HashMap.
            maps = JSON.parseArray(JSON.toJSONString(result.get("data")), HashMap.class);
        }
        List<Sqxx> sqxxList = sqxxDao.getSqxxByslbh(slbh);
        if (CollectionUtils.isNotEmpty(sqxxList) && CollectionUtils.isNotEmpty(maps)) {
            // Only the first application record is used, and only for its region code qydm.
            Sqxx sqxx = sqxxList.get(0);
            LOGGER.info("LscxCxsqExcuteServiceDj2Impl 被查询人信息：{}", maps);
            for (HashMap map : maps) {
                new HashMap();
                List<String> qlrmcList = new ArrayList<>();
                List<String> qlrzjhList = new ArrayList<>();
                String qlrmcs = CommonUtil.formatEmptyValue(map.get("qlrmc"));
                String qlrzjhs = CommonUtil.formatEmptyValue(map.get("qlrzjh"));
                String userGuid = CommonUtil.formatEmptyValue(map.get("userGuid"));
                // Names and ids may be comma-separated lists paired by position. For example,
                // "A,B" with "1,2" gives the queries (A,1) and (B,2). An id without a matching
                // name is queried with an empty name. A blank id entry is skipped.
                if (StringUtils.isNotBlank(qlrzjhs) && !qlrzjhs.contains(",")) {
                    qlrmcList.add(qlrmcs);
                    qlrzjhList.add(qlrzjhs);
                } else {
                    // This branch also runs when the id string is blank. Splitting an empty string
                    // yields one empty entry, which the loop below skips, so no query is made.
                    // When the ids hold one value but the names hold several, the first branch
                    // sends the whole name string with that id.
                    qlrmcList = Arrays.asList(qlrmcs.split(","));
                    qlrzjhList = Arrays.asList(qlrzjhs.split(","));
                }
                if (CollectionUtils.isNotEmpty(qlrzjhList)) {
                    LOGGER.info("LscxCxsqExcuteServiceDj2Impl 被查询人证件号信息：{}", qlrzjhList);
                    LOGGER.info("LscxCxsqExcuteServiceDj2Impl 被查询人姓名信息：{}", qlrmcList);
                    for (int i = 0; i < qlrzjhList.size(); i++) {
                        if (StringUtils.isBlank(qlrzjhList.get(i))) {
                            continue;
                        }
                        LOGGER.info("LscxCxsqExcuteServiceDj2Impl 组织请求参数获取档案信息");
                        HashMap resqMap = new HashMap();
                        resqMap.put("qlrmc", i < qlrmcList.size() ? qlrmcList.get(i) : "");
                        resqMap.put("qlrzjh", qlrzjhList.get(i));
                        resqMap.put("qydm", sqxx.getQydm());
                        // No "proid" is put in this request, so getDaxx keeps every record that
                        // has a non-blank proid.
                        List<ResponseDaDataEntity> responseDaDataEntityList = getDaxx(resqMap);
                        LOGGER.info("LscxCxsqExcuteServiceDj2Impl 档案信息：{}", JSON.toJSONString(responseDaDataEntityList));
                        if (CollectionUtils.isNotEmpty(responseDaDataEntityList)) {
                            for (ResponseDaDataEntity responseDaDataEntity : responseDaDataEntityList) {
                                HashMap paramMap = new HashMap<>();
                                // Each record is rendered with the acceptance number as sqid and a
                                // file number of 1. Several files from one run therefore share the
                                // same sqid and number.
                                paramMap.put("sqid", slbh);
                                paramMap.put("userGuid", userGuid);
                                paramMap.put("fileNumber",1);
                                LOGGER.info("保存档案信息pdf所需参数：{}",JSON.toJSONString(paramMap));
                                Map fileParams = pdfPrintService.pdfDyDaNotExport(realPath, responseDaDataEntity, paramMap, false, null, "", "");
                                // fileList grows by one entry per record, in the order persons,
                                // then pairs, then records were processed.
                                fileList.add(fileParams);
                            }
                        }
                    }
                }

            }
        }

        return fileList;
    }

    /**
     * 获取档案信息
     */
    public List<ResponseDaDataEntity> getDaxx(HashMap<String, String> hashMap) {
        List<ResponseDaDataEntity> responseDaDataEntityListTm = Lists.newArrayList();
        ResponseDaxxEntity responseDaxxEntity = queryService.getAcceptanceDaxxInsertDyxxCfxx(hashMap);
        if (responseDaxxEntity != null && CollectionUtils.isNotEmpty(responseDaxxEntity.getData())) {
            List<ResponseDaDataEntity> responseDaDataEntityList = responseDaxxEntity.getData();
            if (CollectionUtils.isNotEmpty(responseDaDataEntityList)) {
                // This filter applies only when the configured register_dwdm is "320900" or
                // "340100".
                if (StringUtils.equals("320900", Constants.register_dwdm) || StringUtils.equals("340100", Constants.register_dwdm)) {
                    //去除预告登记档案数据
                    responseDaDataEntityList = responseDaDataEntityList.stream().filter(responseDaDataEntity -> !StringUtils.contains(responseDaDataEntity.getQllxmc(), "预告") || !StringUtils.contains(responseDaDataEntity.getDjlx(), "预告登记")).collect(Collectors.toList());
                }
                for (int i = 0; i < responseDaDataEntityList.size(); i++) {
                    if(StringUtils.equals(Constants.register_dwdm,"320281") && StringUtils.equals("19", responseDaDataEntityList.get(i).getZsqllx())){//该地区跳过证书权利类型为19的档案数据
                        continue;
                    }
                    String fwjgmc = responseDaDataEntityList.get(i).getFwjgmc();
                    // A structure name that is not Chinese text is looked up in the "DJ3:FWJG"
                    // dictionary and replaced by the entry's name. When there is no entry, or its
                    // name is blank, the original value stays.
                    if (StringUtils.isNotBlank(fwjgmc) && !PublicUtil.isChinese(fwjgmc)) {
                        GxYyZdDz zdDz = zdService.getRedisGxYyZdDzBySjdmMc("DJ3:FWJG", fwjgmc, null);
                        if (null != zdDz && StringUtils.isNotBlank(zdDz.getMc())) {
                            responseDaDataEntityList.get(i).setFwjgmc(zdDz.getMc());
                        }
                    }
                    //过滤proid为空或与请求proid不一致的档案数据
                    if (StringUtils.isNotBlank(responseDaDataEntityList.get(i).getProid())) {
                        // The request's region code is written onto the record itself before the
                        // record is added.
                        responseDaDataEntityList.get(i).setQydm(hashMap.get("qydm"));
                        if (StringUtils.isNotBlank(hashMap.get("proid"))) {
                            if (StringUtils.equals(hashMap.get("proid"), responseDaDataEntityList.get(i).getProid())) {
                                if (StringUtils.equals("340100", Constants.register_dwdm)) {
                                    // For register_dwdm "340100" the record is added as it is.
                                    // Otherwise it is first passed through
                                    // DesensitizedUtils.getBeanByJsonObj with the "itself"
                                    // argument, and that result is added.
                                    responseDaDataEntityListTm.add(responseDaDataEntityList.get(i));
                                } else {
                                    responseDaDataEntityListTm.add(DesensitizedUtils.getBeanByJsonObj(responseDaDataEntityList.get(i), ResponseDaDataEntity.class, "itself"));
                                }
                            }
                        } else {
                            if (StringUtils.equals("340100", Constants.register_dwdm)) {
                                responseDaDataEntityListTm.add(responseDaDataEntityList.get(i));
                            } else {
                                responseDaDataEntityListTm.add(DesensitizedUtils.getBeanByJsonObj(responseDaDataEntityList.get(i), ResponseDaDataEntity.class, "itself"));
                            }
                        }
                    }
                }
            }
        }
        return responseDaDataEntityListTm;
    }
}
