/*
 * Builds the archive PDFs for one application number. It loads that application's records through
 * lsxxCxsqService with qlrlx "1". It splits each record's comma-separated qlrmc and qlrzjh into
 * name and ID pairs, and asks queryService.getDaxxAll for each pair's archive entries. Each entry
 * is passed to pdfPrintService.pdfDyDaNotExport, and the returned maps are gathered into one list
 * in record, then person, then entry order. Missing data at any stage adds nothing, so an
 * application with no matches yields an empty list.
 */
package cn.syvatec.estateplat.olcommon.service.lsxxCxsq.impl;

import cn.syvatec.estateplat.olcommon.service.business.impl.PdfPrintServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.QueryService;
import cn.syvatec.estateplat.olcommon.service.lsxxCxsq.LscxCxsqExcuteService;
import cn.syvatec.estateplat.olcommon.service.lsxxCxsq.LsxxCxsqService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.ResponseDaDataEntity;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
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
 * 泰州个人档案查询
 */
@Service
public class LscxCxsqExcuteServiceTzImpl implements LscxCxsqExcuteService {
    private final Logger LOGGER = LoggerFactory.getLogger(LscxCxsqExcuteServiceTzImpl.class);
    @Autowired
    LsxxCxsqService lsxxCxsqService;
    @Autowired
    QueryService queryService;
    @Autowired
    PdfPrintServiceImpl pdfPrintService;

    /**
     * Returns the fixed code "taizhou" and reads no state.
     */
    public String getIntetfacaCode() {
        return "taizhou";
    }

    @Override
    public List<Map> doWork(String realPath, String slbh) {
        List<Map> fileList = Lists.newArrayList();
        // The start time is logged only when the configured region code equals "321200"; elsewhere
        // nothing is logged here.
        if (StringUtils.equals("321200", Constants.register_dwdm)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String now = sdf.format(new Date());
            LOGGER.info("LscxCxsqExcuteServiceTzImpl 个人档案查询开始时间：" + now);
        }
        // Stays empty when the service returns null or a map without "data", so the loop below
        // never runs.
        List<HashMap> maps = new ArrayList<>();
        HashMap requestMap = new HashMap<>();
        requestMap.put("slbh", slbh);
        requestMap.put("qlrlx", "1");
        HashMap result = lsxxCxsqService.selectCxsqxxList(requestMap);
        if (null != result && result.containsKey("data")) {
            // Serialising result.get("data") and parsing it back turns whatever it holds into a
            // list of plain HashMap rows.
            maps = JSON.parseArray(JSON.toJSONString(result.get("data")), HashMap.class);
        }
        if (CollectionUtils.isNotEmpty(maps)) {
            LOGGER.info("LscxCxsqExcuteServiceTzImpl 被查询人信息：{}", maps);
            for (HashMap map : maps) {
                // 每条申请记录单独收集被查询人
                List<String> qlrmcList = new ArrayList<>();
                List<String> qlrzjhList = new ArrayList<>();
                String qlrmcs = CommonUtil.formatEmptyValue(map.get("qlrmc"));
                String qlrzjhs = CommonUtil.formatEmptyValue(map.get("qlrzjh"));
                String userGuid = CommonUtil.formatEmptyValue(map.get("userGuid"));
                // Pairs are matched by position: qlrmc "A,B" with qlrzjh "1,2" gives A/1 and B/2.
                // qlrmc must hold at least as many entries as qlrzjh, or get(i) below fails. A
                // blank qlrzjh leaves both lists empty and skips the record.
                if (StringUtils.isNotBlank(qlrzjhs) && !qlrzjhs.contains(",")) {
                    qlrmcList.add(qlrmcs);
                    qlrzjhList.add(qlrzjhs);
                } else if (StringUtils.isNotBlank(qlrzjhs)) {
                    // String.split drops trailing empty pieces, so "1,2," yields two IDs.
                    qlrmcList = Arrays.asList(qlrmcs.split(","));
                    qlrzjhList = Arrays.asList(qlrzjhs.split(","));
                }
                if (CollectionUtils.isNotEmpty(qlrzjhList)) {
                    LOGGER.info("LscxCxsqExcuteServiceTzImpl 律师查询被查询人证件号信息：{}", qlrzjhList);
                    LOGGER.info("LscxCxsqExcuteServiceTzImpl 律师查询被查询人姓名信息：{}", qlrmcList);
                    for (int i = 0; i < qlrzjhList.size(); i++) {
                        LOGGER.info("LscxCxsqExcuteServiceTzImpl 组织请求参数获取档案信息");
                        HashMap<String, String> resqMap = new HashMap<>();
                        String jkgjz = "wwsq.query.daxx.url";
                        resqMap.put("jkgjz", jkgjz);
                        resqMap.put("qlrmc", qlrmcList.get(i));
                        resqMap.put("qlrzjh", qlrzjhList.get(i));
                        // qydm is the same region code tested at the start of the method.
                        resqMap.put("qydm", Constants.register_dwdm);
                        List<ResponseDaDataEntity> daDataEntities = queryService.getDaxxAll(resqMap);
                        if (CollectionUtils.isNotEmpty(daDataEntities)) {
                            for (ResponseDaDataEntity daxx : daDataEntities) {
                                HashMap paramMap = new HashMap<>();
                                paramMap.put("sqid", slbh);
                                paramMap.put("userGuid", userGuid);
                                // fileNumber is the count for this person, not a running total:
                                // three entries give fileNumber 3 on each of the three calls.
                                paramMap.put("fileNumber", daDataEntities.size());
                                // The JSON round trip builds a new ResponseDaDataEntity, so the
                                // PDF call does not receive the list's own object.
                                ResponseDaDataEntity responseDaDataEntity = JSON.parseObject(JSON.toJSONString(daxx), ResponseDaDataEntity.class);
                                LOGGER.info("LscxCxsqExcuteServiceTzImpl 保存档案信息pdf所需参数：{}", JSON.toJSONString(paramMap));
                                Map map2 = pdfPrintService.pdfDyDaNotExport(realPath, responseDaDataEntity, paramMap, false, null, "", "");
                                fileList.add(map2);
                            }
                        }
                    }
                }
            }
        }
        return fileList;
    }
}
