/*
 * Collects archive records (档案信息) for each person queried on an application, and turns each record
 * into a PDF whose file parameters are gathered into one list. doWork loads applications by slbh
 * and decrypts each queried person's certificate number. It then hands a name, certificate and
 * location request to getDaxxByPage, which pages through the query service and calls the PDF
 * service once per returned record. One list receives the PDF results for every application and
 * person in the call. getDaxx is a separate lookup that filters, translates and masks records by
 * the configured unit code; doWork does not call it.
 */
package cn.syvatec.estateplat.olcommon.service.lsxxCxsq.impl;

import cn.syvatec.estateplat.olcommon.dao.SqxxDao;
import cn.syvatec.estateplat.olcommon.service.business.impl.DaQueryModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.business.impl.PdfPrintServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.QueryService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.lsxxCxsq.LscxCxsqExcuteService;
import cn.syvatec.estateplat.olcommon.service.lsxxCxsq.LsxxCxsqService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.ResponseDaDataEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.ResponseDaxxEntity;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.DesensitizedUtils;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.SM4Util;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;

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
public class LscxCxsqExcuteServiceDqImpl implements LscxCxsqExcuteService {

    private final Logger LOGGER = LoggerFactory.getLogger(LscxCxsqExcuteServiceDqImpl.class);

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
    @Autowired
    QlrService qlrService;

    /**
     * Returns the fixed code "daqing"; nothing else in this class reads it.
     */
    public String getIntetfacaCode() {
        return "daqing";
    }

    @Override
    public List<Map> doWork(String realPath, String slbh) {
        // getDaxxByPage fills this list in place for every person. So it comes back empty when no
        // application matches slbh or no person has both a name and a certificate number.
        List<Map> fileList = Lists.newArrayList();
        List<Sqxx> sqxxList = sqxxDao.getSqxxByslbh(slbh);
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            for (Sqxx sqxx : sqxxList) {
                String sqid = sqxx.getSqid();
                // Only persons of type "1" are loaded, and the type value is passed as it stands.
                List<Qlr> qlrlist = qlrService.selectQlrBySqidAndLx(sqid, "1");
                LOGGER.info("LscxCxsqExcuteServiceDqImpl 被查询人信息：{} {}", sqid, JSONObject.toJSONString(qlrlist));
                for (Qlr qlr : qlrlist) {
                    // Decryption follows configuration: SM4 ECB whenever Constants.SECRET_KEY is
                    // non-blank, otherwise AES with Constants.AES_KEY. The decrypted value
                    // overwrites the stored one on the Qlr object.
                    if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                        qlr.setQlrzjh(SM4Util.decryptData_ECB(qlr.getQlrzjh()));
                    } else {
                        qlr.setQlrzjh(AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY));
                    }
                    // A person is skipped without any query if they lack either a name or a
                    // certificate number after decryption.
                    if (StringUtils.isNoneBlank(qlr.getQlrzjh(),qlr.getQlrmc())) {
                        LOGGER.info("LscxCxsqExcuteServiceDqImpl 被查询人姓名信息：{}", qlr.getQlrmc());
                        LOGGER.info("LscxCxsqExcuteServiceDqImpl 组织请求参数获取档案信息");
                        HashMap<String, String> resqMap = new HashMap();
                        resqMap.put("qlrmc", qlr.getQlrmc());
                        resqMap.put("qlrzjh", qlr.getQlrzjh());
                        resqMap.put("qydm", sqxx.getQydm());
                        resqMap.put("zl",sqxx.getZl());
                        resqMap.put("bdcqzh",sqxx.getFczh());
                        resqMap.put("bdcdyh",sqxx.getBdcdyh());
                        // Paging starts at page 1 with 10 records per page, and getDaxxByPage
                        // advances the "page" entry of this same map. doWork passes its slbh as
                        // that method's sqid argument.
                        resqMap.put("page", "1");
                        resqMap.put("size", "10");
                        //获取档案信息
                          getDaxxByPage(resqMap, slbh, realPath, fileList, sqxx);
                    }
                }
            }
        }
      return fileList;
    }

    /**
     * Queries records with the given parameters and returns a new list holding only records that
     * have a proid. Each kept record gets qydm copied from hashMap. A null or empty response gives
     * an empty list.
     */
    public List<ResponseDaDataEntity> getDaxx(HashMap<String,String> hashMap){
        List<ResponseDaDataEntity> responseDaDataEntityListTm = Lists.newArrayList();
        ResponseDaxxEntity responseDaxxEntity = queryService.getAcceptanceDaxxInsertDyxxCfxx(hashMap);
        if (responseDaxxEntity != null && CollectionUtils.isNotEmpty(responseDaxxEntity.getData())) {
            List<ResponseDaDataEntity> responseDaDataEntityList = responseDaxxEntity.getData();
            if (CollectionUtils.isNotEmpty(responseDaDataEntityList)) {
                //过滤权利类型名称含“预告”且登记类型含“预告登记”的数据
                if(StringUtils.equals("320900",Constants.register_dwdm)||StringUtils.equals("340100",Constants.register_dwdm)) {
                    // A record is kept unless its qllxmc contains "预告" and its djlx also contains
                    // "预告登记". A record matching only one of the two stays.
                    responseDaDataEntityList = responseDaDataEntityList.stream().filter(
                            responseDaDataEntity -> !StringUtils.contains(responseDaDataEntity.getQllxmc(), "预告")
                                    || !StringUtils.contains(responseDaDataEntity.getDjlx(), "预告登记"))
                            .collect(Collectors.toList());
                }
                // The zsqllx "19" skip applies only when register_dwdm is "320281". For other
                // units every record passes this check.
                for (int i = 0; i < responseDaDataEntityList.size(); i++) {
                    //该单位代码下跳过证书权利类型为19的数据
                    if(!StringUtils.equals(Constants.register_dwdm,"320281")
                            || !StringUtils.equals("19",responseDaDataEntityList.get(i).getZsqllx())) {
                        String fwjgmc = responseDaDataEntityList.get(i).getFwjgmc();
                        if (StringUtils.isNotBlank(fwjgmc)) {
                            // A non-Chinese fwjgmc is looked up under "DJ3:FWJG" through
                            // zdService. It is replaced only when a non-blank name comes back;
                            // otherwise the original text stays.
                            if (!PublicUtil.isChinese(fwjgmc)) {
                                GxYyZdDz zdDz = zdService.getRedisGxYyZdDzBySjdmMc("DJ3:FWJG", fwjgmc, null);
                                if (null != zdDz && StringUtils.isNotBlank(zdDz.getMc())) {
                                    responseDaDataEntityList.get(i).setFwjgmc(zdDz.getMc());
                                }
                            }
                        }
                        if (StringUtils.isNotBlank(responseDaDataEntityList.get(i).getProid())) {
                            //设置区域代码
                            responseDaDataEntityList.get(i).setQydm(hashMap.get("qydm"));
                            // When hashMap has a proid, only the record with that same proid is
                            // kept. Without one, every record that has a proid is kept.
                            if (StringUtils.isNotBlank(hashMap.get("proid"))) {
                                if (StringUtils.equals(hashMap.get("proid"), responseDaDataEntityList.get(i).getProid())) {
                                    // For unit 340100 the record is added unchanged. For other
                                    // units the object returned by
                                    // DesensitizedUtils.getBeanByJsonObj with mode "itself" is
                                    // added instead.
                                    if(StringUtils.equals("340100",Constants.register_dwdm)){
                                        responseDaDataEntityListTm.add(responseDaDataEntityList.get(i));
                                    }else {
                                        responseDaDataEntityListTm.add(DesensitizedUtils.getBeanByJsonObj(responseDaDataEntityList.get(i), ResponseDaDataEntity.class, "itself"));
                                    }
                                }
                            } else {
                                if(StringUtils.equals("340100",Constants.register_dwdm)){
                                    responseDaDataEntityListTm.add(responseDaDataEntityList.get(i));
                                }else {
                                    responseDaDataEntityListTm.add(DesensitizedUtils.getBeanByJsonObj(responseDaDataEntityList.get(i), ResponseDaDataEntity.class, "itself"));
                                }
                            }
                        }
                    }
                }
            }
        }
        return responseDaDataEntityListTm;
    }

    //方案 在获取总体信息做分页查询
    public List<Map> getDaxxByPage(Map map, String sqid,String realPath,List<Map> fileList,Sqxx sqxx) {
        // The first response supplies only total. The loop then issues its own request for the
        // same page, and the records it processes come from that call.
        Map resultMap = queryService.getAcceptanceDanxxQy(map);
        Integer total=null;
        Integer size=null;
        Integer countTotal=0;
        Integer left =0;
        // page feeds only the log lines and the next page number. When "page" is blank it starts
        // at 0.
        Integer page = StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("page"))) ? Integer.parseInt(CommonUtil.formatEmptyValue(map.get("page"))) : 0;
        // When the response is null or its total is blank, nothing more is queried and fileList is
        // returned as it was. total is cast to String before parsing, so it must arrive as text.
        if(null!=resultMap&&StringUtils.isNotBlank(CommonUtil.formatEmptyValue(resultMap.get("total")))){
            total=Integer.parseInt((String)resultMap.get("total"));
            List<ResponseDaDataEntity> responseDaDataEntityList = JSON.parseArray(JSON.toJSONString(resultMap.get("data")), ResponseDaDataEntity.class);
            size = responseDaDataEntityList.size();
            countTotal+=size;
            LOGGER.info("total:{},size:{},countTotal:{}",total, size, countTotal);
            left=total;
            // Worked example: total 23 with 10 per page gives sizes 10, 10 and 3. left goes 23,
            // 13, 3, 0, and the loop ends after three pages. An empty page ends it earlier through
            // the break below.
            while(left>0){
                 resultMap = queryService.getAcceptanceDanxxQy(map);
                 responseDaDataEntityList = JSON.parseArray(JSON.toJSONString(resultMap.get("data")), ResponseDaDataEntity.class);
                 size = responseDaDataEntityList.size();
                 LOGGER.info("LscxCxsqExcuteServiceDqImpl getDaxxByPage 档案信息：{}，page：{},size：{}，countTotal:{}", JSON.toJSONString(responseDaDataEntityList), "第" + page + "页", "每次查询获的条数:" + size,countTotal);
                 if(CollectionUtils.isNotEmpty(responseDaDataEntityList)){
                     for (ResponseDaDataEntity responseDaDataEntity : responseDaDataEntityList) {
                         HashMap paramMap = new HashMap();
                         paramMap.put("sqid", sqid);
                         paramMap.put("userGuid", sqxx.getCreateUserid());
                         //查档流程档案单证号默认一
                         paramMap.put("fileNumber",1);
                         LOGGER.info("保存档案信息pdf所需参数：{}",JSON.toJSONString(paramMap));
                         // Each record produces one PDF with fileNumber 1, and the returned map is
                         // appended to the caller's fileList.
                         Map fileParams =  pdfPrintService.pdfDyDaNotExport(realPath, responseDaDataEntity, paramMap, false, null,"","");
                         fileList.add(fileParams);
                     }
                 }
                //本页无数据时停止，避免死循环
                if (size == 0) {
                    break;
                }
                // countTotal is only logged; left alone controls termination. If the service
                // returns more records than total, left simply drops to zero or below and the loop
                // still ends.
                left = left - size;
                LOGGER.info("LscxCxsqExcuteServiceDqImpl getDaxxByPage 档案信息：剩余数：{}",left);
                page++;
                // Writing the incremented page back into the shared map is what makes the next
                // getAcceptanceDanxxQy call fetch the following page. Without it the same page
                // would repeat until left reached zero.
                map.put("page",CommonUtil.formatEmptyValue(page));
                countTotal+=size;
            }
        }
        // Returns the same list that was passed in. doWork ignores this return value and relies on
        // the additions made in place.
        return fileList;
    }
}
