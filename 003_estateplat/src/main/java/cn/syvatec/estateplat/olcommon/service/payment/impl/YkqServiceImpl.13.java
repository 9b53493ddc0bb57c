package cn.syvatec.estateplat.olcommon.service.payment.impl;
import cn.syvatec.estateplat.olcommon.dao.WctJySfssxxDao;
import cn.syvatec.estateplat.olcommon.dao.WctJySqrxxDao;
import cn.syvatec.estateplat.olcommon.entity.GxYySqxxYjjlRel;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response.ResponseBdcSfxxDtos;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response.ResponseBdcSlHsxxDO;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response.ResponseBdcSlSfxxDO;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response.ResponseBdcSwxxDtos;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response.ResponseSfssxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ykq.bengbu.WctJySfssxx;
import cn.syvatec.estateplat.olcommon.service.core.JyDjxxService;
import cn.syvatec.estateplat.olcommon.service.core.JyJfxxService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.WctJyHsxxService;
import cn.syvatec.estateplat.olcommon.service.core.WctJyHsxxmxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.payment.GxYySqxxYjjlRelService;
import cn.syvatec.estateplat.olcommon.service.payment.YkqService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response.ResponseBdcSlHsxxMxDO;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response.ResponseBdcSlSfxmDO;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response.ResponseBdcSlSqrDO;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.WctJyDjxx;
import cn.syvatec.estateplat.register.common.entity.WctJyHsxx;
import cn.syvatec.estateplat.register.common.entity.WctJyHsxxmx;
import cn.syvatec.estateplat.register.common.entity.WctJyJfxx;
import cn.syvatec.estateplat.register.common.entity.WctJySqrxx;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class YkqServiceImpl implements YkqService {


    Logger logger = Logger.getLogger(YkqServiceImpl.class);
    @Autowired
    GxYySqxxYjjlRelService gxYySqxxYjjlRelService;

    @Autowired
    SqxxService sqxxService;

    @Autowired
    SqlxService sqlxService;

    @Autowired
    ZdService zdService;


    @Autowired
    WctJySfssxxDao wctJySfssxxDao;

    @Autowired
    WctJySqrxxDao wctJySqrxxDao;


    @Autowired
    WctJyHsxxService wctJyHsxxService;

    @Autowired
    WctJyHsxxmxService wctJyHsxxmxService;

    @Autowired
    JyDjxxService jyDjxxService;

    @Autowired
    JyJfxxService jyJfxxService;

    @Autowired
    QlrService qlrService;

    
    
    /**
     * Builds one entry per fee record found for the given slbh, with its fee, tax and applicant
     * details. When slbh contains "yj", entries from the linked main slbh are added after these.
     * The result is never null and is empty when nothing matches.
     */
    @Override
    public List<ResponseSfssxxDataEntity> queryHlwJfmx(Map map) {
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        String fwuuid = "";
        String sqlx = "";
        List<ResponseSfssxxDataEntity> responseSfssxxDataEntityList = new ArrayList<>();
        Map searchSfssxxMap = Maps.newHashMap();
        searchSfssxxMap.put("nwslbh", slbh);
        List<Sqxx> sqxxList = sqxxService.querySqxxBySlbh(slbh);
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            // sqlx comes from the first application only. It stays "" when none is found, which
            // turns off the applicant de-duplication further down.
            sqlx = sqxxList.get(0).getSqlx();
            logger.info("queryHlwJfmx -->sqlx:" + sqxxList.get(0).getSqlx());
            for (Sqxx sqxx : sqxxList) {
                // The first non-blank fwuuid across all applications is kept and set on every
                // entry from the first pass. Entries from the "yj" pass never get it.
                if (StringUtils.isBlank(fwuuid) && StringUtils.isNotBlank(sqxx.getFwuuid())) {
                    fwuuid = sqxx.getFwuuid();
                }
            }
        }
        logger.info("queryHlwJfmx -->map:" + JSON.toJSONString(map));
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("jkr")))) {
            // The jkr filter goes in under "sqrmcList". This map is reused by the "yj" pass, so
            // the filter carries over there too.
            searchSfssxxMap.put("sqrmcList", CommonUtil.formatEmptyValue(map.get("jkr")));
        }
        String jkrlxdm = CommonUtil.formatEmptyValue(map.get("jkrlxdm"));
        if (StringUtils.isNotBlank(jkrlxdm)) {
            searchSfssxxMap.put("qlrlx", jkrlxdm);
        }

        List<WctJySfssxx> wctJySfssxxList = wctJySfssxxDao.querySfssxxByMap(searchSfssxxMap);
        if (CollectionUtils.isNotEmpty(wctJySfssxxList)) {
            for (WctJySfssxx wctJySfssxx : wctJySfssxxList) {
                ResponseSfssxxDataEntity responseSfssxxDataEntity = (ResponseSfssxxDataEntity) PublicUtil.getBeanByJsonObj(wctJySfssxx, ResponseSfssxxDataEntity.class);
                responseSfssxxDataEntity.setSlbh(wctJySfssxx.getNwslbh());
                responseSfssxxDataEntity.setZsdwdm(wctJySfssxx.getZsdwdm());
                responseSfssxxDataEntity.setZsdwmc(wctJySfssxx.getZsdwmc());
                responseSfssxxDataEntity.setFwuuid(fwuuid);
                // The status code is only mapped for the listed register_dwdm values, and only
                // when jfzt is non-blank.
                boolean flag = StringUtils.isNotBlank(responseSfssxxDataEntity.getJfzt()) && (StringUtils.equals("320925", Constants.register_dwdm) || StringUtils.equals("320921", Constants.register_dwdm) || StringUtils.equals("320922", Constants.register_dwdm) || StringUtils.equals("320981", Constants.register_dwdm) || StringUtils.equals("320700", Constants.register_dwdm) || StringUtils.equals("320800", Constants.register_dwdm) || StringUtils.equals("321283", Constants.register_dwdm) || StringUtils.equals("321200", Constants.register_dwdm));
                if (flag) {
                    GxYyZdDz jfztGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("YKQ:JFZT", responseSfssxxDataEntity.getJfzt(), "");
                    // If the "YKQ:JFZT" lookup finds nothing, or sjdm or sjmc is blank, the
                    // original jfzt is kept and jfztmc is left as copied.
                    if (jfztGxYyZdDz != null && StringUtils.isNotBlank(jfztGxYyZdDz.getSjdm()) && StringUtils.isNotBlank(jfztGxYyZdDz.getSjmc())) {
                        responseSfssxxDataEntity.setJfzt(jfztGxYyZdDz.getSjdm());
                        responseSfssxxDataEntity.setJfztmc(jfztGxYyZdDz.getSjmc());
                    }
                }
                //缴费信息
                HashMap searchSfxxMap = Maps.newHashMap();
                searchSfxxMap.put("sfssxxid", wctJySfssxx.getSfssxxid());
                List<WctJyDjxx> wctJySfxxList = jyDjxxService.getWctJyDjxxByMap(searchSfxxMap);
                if(CollectionUtils.isNotEmpty(wctJySfxxList)){
                    List<ResponseBdcSfxxDtos> bdcSfxxDTOS = new ArrayList<ResponseBdcSfxxDtos>();
                    // This is reset for each fee record, but not for each fee entry inside it.
                    Boolean isDyqr = false;
                    for(WctJyDjxx sfxx: wctJySfxxList){
                        ResponseBdcSfxxDtos ResponseBdcSfxxDTOS = new ResponseBdcSfxxDtos();
                        ResponseBdcSlSfxxDO bdcSlSfxxDO = JSON.parseObject(JSON.toJSONString(sfxx),ResponseBdcSlSfxxDO.class);
                        // same_dwdm_enum_ah is a String, so contains() is a substring match on
                        // register_dwdm, not a list lookup.
                        if(StringUtils.isNotBlank(Constants.same_dwdm_enum_ah) && Constants.same_dwdm_enum_ah.contains(Constants.register_dwdm) && StringUtils.equals("3", bdcSlSfxxDO.getQlrlb())){
                            isDyqr = true;
                        }
                        ResponseBdcSfxxDTOS.setBdcSlSfxxDO(bdcSlSfxxDO);
                        Map searchSfxxmxMap = Maps.newHashMap();
                        searchSfxxmxMap.put("sfxxid", sfxx.getSfxxid());
                        searchSfxxmxMap.put("slbh", sfxx.getSlbh());
                        List<WctJyJfxx> sfxxmxList = jyJfxxService.getWctJyJfxxByMap(searchSfxxmxMap);
                        if(CollectionUtils.isNotEmpty(sfxxmxList)){
                            List<ResponseBdcSlSfxmDO> bdcSlSfxmDOS = (JSON.parseArray(JSON.toJSONString(sfxxmxList),ResponseBdcSlSfxmDO.class));
                            for (ResponseBdcSlSfxmDO slSfxmDO: bdcSlSfxmDOS) {
                                // ssje is overwritten with hsje as text. Items with a null hsje
                                // keep whatever ssje was copied in.
                                if (slSfxmDO.getHsje() != null) {
                                    slSfxmDO.setSsje(slSfxmDO.getHsje().toString());
                                }
                            }
                            ResponseBdcSfxxDTOS.setBdcSlSfxmDOS(bdcSlSfxmDOS);
                        }
                        logger.info("测试泰州---isDyqr--" + JSON.toJSONString(isDyqr));
                        logger.info("测试泰州---ResponseBdcSfxxDTOS--" + JSON.toJSONString(ResponseBdcSfxxDTOS));
                        // Once an entry with qlrlb "3" is seen in that mode, that entry and every
                        // later one are dropped. Entries before it stay.
                        if (!isDyqr) {
                            bdcSfxxDTOS.add(ResponseBdcSfxxDTOS);
                        }
                    }
                    logger.info("测试泰州---bdcSfxxDTOS--" + JSON.toJSONString(bdcSfxxDTOS));
                    if (StringUtils.isNotBlank(Constants.same_dwdm_enum_ah) && Constants.same_dwdm_enum_ah.contains(Constants.register_dwdm)){
                        // In that mode the fee list is attached only when the record's qlrlb is
                        // "1". For any other record the built list is discarded and the field
                        // stays unset.
                        if (StringUtils.equals("1", responseSfssxxDataEntity.getQlrlb())) {
                            responseSfssxxDataEntity.setBdcSfxxDTOS(bdcSfxxDTOS);
                        }
                    } else {
                        responseSfssxxDataEntity.setBdcSfxxDTOS(bdcSfxxDTOS);
                    }
                }

                //税务信息
                List<WctJyHsxx> wctJyHsxxList = wctJyHsxxService.getWctJyHsxxBySfssxxid(wctJySfssxx.getSfssxxid());
                if (CollectionUtils.isNotEmpty(wctJyHsxxList)) {
                    List<ResponseBdcSwxxDtos> bdcSwxxDTOS = new ArrayList<ResponseBdcSwxxDtos>();
                    for (WctJyHsxx wctJyHsxx : wctJyHsxxList) {
                        ResponseBdcSwxxDtos responseBdcSwxxDTOS = new ResponseBdcSwxxDtos();
                        ResponseBdcSlHsxxDO responseBdcSlHsxxDO = JSON.parseObject(JSON.toJSONString(wctJyHsxx), ResponseBdcSlHsxxDO.class);
                        responseBdcSwxxDTOS.setBdcSlHsxxDO(responseBdcSlHsxxDO);
                        Map hsxxHashMap = new HashMap();
                        hsxxHashMap.put("hsxxid", wctJyHsxx.getHsxxid());
                        List<WctJyHsxxmx> wctJyHsxxmxList = wctJyHsxxmxService.getWctJyHsxxmxByMap(hsxxHashMap);
                        if (CollectionUtils.isNotEmpty(wctJyHsxxmxList)) {
                            List<ResponseBdcSlHsxxMxDO> bdcSlHsxxMxDOList = JSON.parseArray(JSON.toJSONString(wctJyHsxxmxList),ResponseBdcSlHsxxMxDO.class);
                            responseBdcSwxxDTOS.setBdcSlHsxxMxDOList(bdcSlHsxxMxDOList);
                        }
                        bdcSwxxDTOS.add(responseBdcSwxxDTOS);
                    }
                    responseSfssxxDataEntity.setBdcSwxxDTOS(bdcSwxxDTOS);
                }

                //权利人信息
                HashMap searchSqrxxMap = Maps.newHashMap();
                searchSqrxxMap.put("sfssxxid", wctJySfssxx.getSfssxxid());
                List<WctJySqrxx> wctJySqrxxList = wctJySqrxxDao.getWctJySqrxxByMap(searchSqrxxMap);

                // This phone fill-in runs only for this register_dwdm. It edits the applicant rows
                // in place, so it must stay before the conversion below or the filled phone is
                // lost.
                if (StringUtils.equals("320583", Constants.register_dwdm)) {
                    String dysqid = "";
                    for (Sqxx sqxx : sqxxList) {
                        String sqdjlxdm = sqxx.getSqdjlx();
                        Sqlx sqlxXl= sqlxService.getSqlxByDm(sqdjlxdm);
                        if(sqlxXl!=null) {
                            // If several applications match, the last match wins and becomes
                            // dysqid.
                            if (StringUtils.equals("0", sqlxXl.getSfdy())) {
                                dysqid = sqxx.getSqid();
                            }
                        }
                    }
                    List<Qlr> dyqrList = new ArrayList<Qlr>();
                    if(StringUtils.isNotBlank(dysqid)) {
                        List<Qlr> dyqlrList = qlrService.selectQlrxxBySqidTs(dysqid);
                        // Only people with qlrlx "1" from that application are used as the phone
                        // source.
                        dyqrList = dyqlrList.stream().filter(qlr -> StringUtils.equals("1", qlr.getQlrlx())).collect(Collectors.toList());
                    }
                    for (WctJySqrxx wctJySqrxx : wctJySqrxxList) {
                        String dh = wctJySqrxx.getDh();
                        // The phone is filled only for qlrlb "3" rows with a blank dh. It takes
                        // the first matching person's dlrdh, decrypted with AES_KEY.
                        if (StringUtils.isBlank(dh) && "3".equals(wctJySqrxx.getQlrlb()) && CollectionUtils.isNotEmpty(dyqrList)) {
                            wctJySqrxx.setDh(AESEncrypterUtil.DecryptNull(dyqrList.get(0).getDlrdh(), Constants.AES_KEY));
                        }
                    }
                }

                if (CollectionUtils.isNotEmpty(wctJySqrxxList)) {
                    List<ResponseBdcSlSqrDO> bdcSlSqrDOS = PublicUtil.getBeanListByJsonArray(wctJySqrxxList, ResponseBdcSlSqrDO.class);
                    // For this sqlx, applicants are de-duplicated by sqrmc and the first
                    // occurrence is kept. Rows whose names are both null count as duplicates of
                    // each other.
                    if(StringUtils.equals("100004014", sqlx)){
                        logger.info("queryHlwJfmx -->sqlx100004014:" + sqxxList.get(0).getSqlx());
                        List<ResponseBdcSlSqrDO> bdcSlSqrDOS2 = new ArrayList<>(0); //用bdcSlSqrDOS2装的没有重复数据的
                        for (ResponseBdcSlSqrDO re: bdcSlSqrDOS) {
                            Boolean isAdd = true;
                            for (ResponseBdcSlSqrDO re2: bdcSlSqrDOS2) {
                                if(StringUtils.equals(re.getSqrmc(), re2.getSqrmc())){
                                    isAdd = false;
                                }
                            }
                            if(isAdd){
                                bdcSlSqrDOS2.add(re);
                            }
                        }
                        logger.info("queryHlwJfmx -->bdcSlSqrDOS2:" + JSON.toJSONString(bdcSlSqrDOS2));
                        responseSfssxxDataEntity.setBdcSlSqrDOS(bdcSlSqrDOS2);
                    } else {
                        responseSfssxxDataEntity.setBdcSlSqrDOS(bdcSlSqrDOS);
                    }
                }
                responseSfssxxDataEntityList.add(responseSfssxxDataEntity);
            }
        }

        // Any slbh containing "yj" (case-sensitive) is also treated as a yjdh. The first linked
        // relation row supplies the main slbh.
        if (slbh.indexOf("yj") > -1) {
            String zslbh = "";
            Map yjjfParam = new HashMap();
            yjjfParam.put("yjdh", slbh);
            List<GxYySqxxYjjlRel> gxYySqxxYjjlRels = gxYySqxxYjjlRelService.queryByMap(yjjfParam);
            if (CollectionUtils.isNotEmpty(gxYySqxxYjjlRels)) {
                zslbh = gxYySqxxYjjlRels.get(0).getSlbh();
            }

            if (StringUtils.isNotBlank(zslbh)) {
                searchSfssxxMap.put("nwslbh", zslbh);
                // This forces qlrlx to "1" for the linked lookup, overriding any jkrlxdm sent in.
                // The jkr filter from the first pass still applies.
                searchSfssxxMap.put("qlrlx", "1");
                List<WctJySfssxx> wctJySfssxxList2 = wctJySfssxxDao.querySfssxxByMap(searchSfssxxMap);
                if (CollectionUtils.isNotEmpty(wctJySfssxxList2)) {
                    for (WctJySfssxx wctJySfssxx : wctJySfssxxList2) {
                        ResponseSfssxxDataEntity responseSfssxxDataEntity = (ResponseSfssxxDataEntity) PublicUtil.getBeanByJsonObj(wctJySfssxx, ResponseSfssxxDataEntity.class);
                        // Linked entries report the incoming "yj" number, not the main slbh, so
                        // callers see one slbh across both passes. jfzt is not mapped in this
                        // pass.
                        responseSfssxxDataEntity.setSlbh(slbh);
                        responseSfssxxDataEntity.setZsdwdm(wctJySfssxx.getZsdwdm());
                        responseSfssxxDataEntity.setZsdwmc(wctJySfssxx.getZsdwmc());
                        //缴费信息
                        HashMap searchSfxxMap = Maps.newHashMap();
                        searchSfxxMap.put("sfssxxid", wctJySfssxx.getSfssxxid());
                        List<WctJyDjxx> wctJySfxxList = jyDjxxService.getWctJyDjxxByMap(searchSfxxMap);
                        if (CollectionUtils.isNotEmpty(wctJySfxxList)) {
                            List<ResponseBdcSfxxDtos> bdcSfxxDTOS = new ArrayList<ResponseBdcSfxxDtos>();
                            for (WctJyDjxx sfxx : wctJySfxxList) {
                                ResponseBdcSfxxDtos ResponseBdcSfxxDTOS = new ResponseBdcSfxxDtos();
                                ResponseBdcSlSfxxDO bdcSlSfxxDO = JSON.parseObject(JSON.toJSONString(sfxx), ResponseBdcSlSfxxDO.class);
                                Map searchSfxxmxMap = Maps.newHashMap();
                                // Fee items here are fetched by yjdh alone, not by sfxxid. Every
                                // fee entry of the record gets the same item list and the same
                                // total.
                                searchSfxxmxMap.put("yjdh", slbh);
                                List<WctJyJfxx> sfxxmxList = jyJfxxService.getWctJyJfxxByMap(searchSfxxmxMap);
                                if (CollectionUtils.isNotEmpty(sfxxmxList)) {
                                    // hj is the sum of the non-null hsje values. For example,
                                    // items of 100.0 and 50.5 give hj "150.5", and all-null items
                                    // give "0.0".
                                    Double yjzje = 0.00;
                                    List<ResponseBdcSlSfxmDO> bdcSlSfxmDOS = (JSON.parseArray(JSON.toJSONString(sfxxmxList), ResponseBdcSlSfxmDO.class));
                                    for (ResponseBdcSlSfxmDO slSfxmDO : bdcSlSfxmDOS) {
                                        if (slSfxmDO.getHsje() != null) {
                                            slSfxmDO.setSsje(slSfxmDO.getHsje().toString());
                                            yjzje = yjzje + slSfxmDO.getHsje();
                                        }
                                    }
                                    bdcSlSfxxDO.setHj(yjzje.toString());
                                    // When no items are found, bdcSlSfxxDO is never set. An empty
                                    // DTO is still added for that fee entry.
                                    ResponseBdcSfxxDTOS.setBdcSlSfxxDO(bdcSlSfxxDO);
                                    ResponseBdcSfxxDTOS.setBdcSlSfxmDOS(bdcSlSfxmDOS);
                                }
                                bdcSfxxDTOS.add(ResponseBdcSfxxDTOS);
                            }
                            responseSfssxxDataEntity.setBdcSfxxDTOS(bdcSfxxDTOS);
                        }

                        //权利人信息
                        HashMap searchSqrxxMap = Maps.newHashMap();
                        searchSqrxxMap.put("sfssxxid", wctJySfssxx.getSfssxxid());
                        List<WctJySqrxx> wctJySqrxxList = wctJySqrxxDao.getWctJySqrxxByMap(searchSqrxxMap);
                        if (CollectionUtils.isNotEmpty(wctJySqrxxList)) {
                            List<ResponseBdcSlSqrDO> bdcSlSqrDOS = PublicUtil.getBeanListByJsonArray(wctJySqrxxList, ResponseBdcSlSqrDO.class);
                            // The de-duplication rule here is the same as in the first pass, and
                            // it is still driven by sqlx from the original slbh's first
                            // application.
                            if(StringUtils.equals("100004014", sqlx)){
                                logger.info("queryHlwJfmx -->sqlx100004014:" + sqxxList.get(0).getSqlx());
                                List<ResponseBdcSlSqrDO> bdcSlSqrDOS2 = new ArrayList<>(0); //用bdcSlSqrDOS2装的没有重复数据的
                                for (ResponseBdcSlSqrDO re: bdcSlSqrDOS) {
                                    Boolean isAdd = true;
                                    for (ResponseBdcSlSqrDO re2: bdcSlSqrDOS2) {
                                        if(StringUtils.equals(re.getSqrmc(), re2.getSqrmc())){
                                            isAdd = false;
                                        }
                                    }
                                    if(isAdd){
                                        bdcSlSqrDOS2.add(re);
                                    }
                                }
                                logger.info("queryHlwJfmx -->bdcSlSqrDOS2:" + JSON.toJSONString(bdcSlSqrDOS2));
                                responseSfssxxDataEntity.setBdcSlSqrDOS(bdcSlSqrDOS2);
                            } else {
                                responseSfssxxDataEntity.setBdcSlSqrDOS(bdcSlSqrDOS);
                            }
                        }

                        responseSfssxxDataEntityList.add(responseSfssxxDataEntity);
                    }
                }
            }
        }
        logger.info("queryHlwJfmx -->responseSfssxxDataEntityList:" + JSON.toJSONString(responseSfssxxDataEntityList));
        return responseSfssxxDataEntityList;
    }

}
