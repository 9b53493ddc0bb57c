/*
 * Builds history-archive PDF files for one query application in the haerbin implementation of
 * LscxCxsqExcuteService. doWork reads the queried persons, splits each person's comma-joined names
 * and ID numbers into pairs matched by position, and asks getDaxx for each pair's records. getDaxx
 * runs DaQueryModelServiceImpl's check first and its query only when the check returns 0000. Every
 * record returned is rendered through PdfPrintServiceImpl and the file maps are collected in
 * order.
 */
package cn.syvatec.estateplat.olcommon.service.lsxxCxsq.impl;

import cn.syvatec.estateplat.olcommon.service.business.impl.DaQueryModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.business.impl.PdfPrintServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.QueryService;
import cn.syvatec.estateplat.olcommon.service.lsxxCxsq.LscxCxsqExcuteService;
import cn.syvatec.estateplat.olcommon.service.lsxxCxsq.LsxxCxsqService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.ResponseDaDataEntity;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;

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
import org.springframework.stereotype.Service;

@Service
public class LscxCxsqExcuteServiceHrbImpl implements LscxCxsqExcuteService {

    private final Logger LOGGER = LoggerFactory.getLogger(LscxCxsqExcuteServiceHrbImpl.class);

    @Autowired
    LsxxCxsqService lsxxCxsqService;

    @Autowired
    QueryService queryService;

    @Autowired
    PdfPrintServiceImpl pdfPrintService;

    @Autowired
    DaQueryModelServiceImpl daQueryModelService;

    /**
     * Returns the fixed code "haerbin" for this implementation.
     */
    public String getIntetfacaCode() {
        return "haerbin";
    }

    /**
     * Unlike the heilongjiang implementation, this needs no Sqxx row for slbh and takes records
     * straight from getDaxx without a result code; it returns one file map per record, or an empty
     * list.
     */
    @Override
    public List<Map> doWork(String realPath, String slbh) {
        List<HashMap> maps = new ArrayList<>();
        List<Map> fileList = new ArrayList<Map>();
        HashMap requestMap = new HashMap();
        requestMap.put("slbh", slbh);
        requestMap.put("qlrlx", "1");
        HashMap result = lsxxCxsqService.selectCxsqxxList(requestMap);
        if (null != result && result.containsKey("data")) {
            // fastjson converts the data value into HashMap elements; a missing key leaves maps
            // empty.
            maps = JSON.parseArray(JSON.toJSONString(result.get("data")), HashMap.class);
        }
        if (CollectionUtils.isNotEmpty(maps)) {

            LOGGER.info("LscxCxsqExcuteServiceHrbImpl 被查询人信息：{}", maps);
            for (HashMap map : maps) {
                List<String> qlrmcList = new ArrayList<>();
                List<String> qlrzjhList = new ArrayList<>();
                HashMap mapOne = new HashMap();
                String qlrmcs = CommonUtil.formatEmptyValue(map.get("qlrmc"));
                String qlrzjhs = CommonUtil.formatEmptyValue(map.get("qlrzjh"));
                String userGuid = CommonUtil.formatEmptyValue(map.get("userGuid"));
                // e.g. "Li,Wang" with "110,220" gives (Li,110) and (Wang,220). Fewer names than
                // IDs makes get(i) throw, and a blank ID still yields one lookup with an empty
                // string.
                if (StringUtils.isNotBlank(qlrzjhs) && !qlrzjhs.contains(",")) {
                    qlrmcList.add(qlrmcs);
                    qlrzjhList.add(qlrzjhs);
                } else {
                    qlrmcList = Arrays.asList(qlrmcs.split(","));
                    qlrzjhList = Arrays.asList(qlrzjhs.split(","));
                }
                if (CollectionUtils.isNotEmpty(qlrzjhList)) {
                    LOGGER.info("LscxCxsqExcuteServiceHrbImpl 被查询人证件号信息：{}", qlrzjhList);
                    LOGGER.info("LscxCxsqExcuteServiceHrbImpl 被查询人姓名信息：{}", qlrmcList);
                    for (int i = 0; i < qlrzjhList.size(); i++) {
                        LOGGER.info("LscxCxsqExcuteServiceHrbImpl 组织请求参数获取档案信息");
                        HashMap<String, String> resqMap = new HashMap<>();
                        resqMap.put("qlrmc", qlrmcList.get(i));
                        resqMap.put("qlrzjh", qlrzjhList.get(i));
                        resqMap.put("qydm", Constants.register_dwdm);
                        // getDaxx returns queryDaInfo's result as is; the null-safe isNotEmpty
                        // below skips a null or empty list.
                        List<ResponseDaDataEntity> responseDaDataEntityList = getDaxx(resqMap);
                        LOGGER.info("LscxCxsqExcuteServiceHrbImpl 档案信息：{}", JSON.toJSONString(responseDaDataEntityList));
                        //生成历史档案pdf
                        if (CollectionUtils.isNotEmpty(responseDaDataEntityList)) {
                            for (ResponseDaDataEntity responseDaDataEntity : responseDaDataEntityList) {
                                HashMap paramMap = new HashMap();
                                paramMap.put("sqid", slbh);
                                paramMap.put("userGuid", userGuid);
                                // fileNumber is fixed at 1 for each record, whereas the
                                // heilongjiang implementation passes the record count.
                                paramMap.put("fileNumber", 1);
                                //调用档案pdf生成方法
                                LOGGER.info("保存档案信息pdf所需参数：{}", JSON.toJSONString(paramMap));
                                Map fileParams = pdfPrintService.pdfDyDaNotExport(realPath, responseDaDataEntity, paramMap, false, null, "", "");
                                fileList.add(fileParams);
                            }
                        }
                    }
                }
            }
        }
        return fileList;
    }

    public List<ResponseDaDataEntity> getDaxx(HashMap<String, String> hashMap) {
        List<ResponseDaDataEntity> responseDaDataEntityList;
        // A code other than 0000 is dropped and an empty list is returned, so callers cannot tell
        // a failed check from no records.
        String code = daQueryModelService.checkDaInfo(hashMap);
        if(StringUtils.equals("0000",code)){
            responseDaDataEntityList = daQueryModelService.queryDaInfo(hashMap);
        }else {
            responseDaDataEntityList = Lists.newArrayList();
        }
        return responseDaDataEntityList;
    }
}
