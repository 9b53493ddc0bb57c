package cn.syvatec.estateplat.olcommon.service.business.impl;
import cn.syvatec.estateplat.olcommon.dao.WctJyHsxxDao;
import cn.syvatec.estateplat.olcommon.dao.WctJyHsxxmxDao;
import cn.syvatec.estateplat.olcommon.dao.WctJySfssxxDao;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.swxt.dkskmx.ResponseDkskmxJyskblbGridLbData;
import cn.syvatec.estateplat.olcommon.entity.swxt.dkskmx.ResponseDkskmxcxlbGridData;
import cn.syvatec.estateplat.olcommon.entity.ykq.bengbu.WctJySfssxx;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYySdqxxService;
import cn.syvatec.estateplat.olcommon.service.business.GxYySqxxGhxxGdxxService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxGhxx;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxGhxxGdxx;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.WctJyHsxx;
import cn.syvatec.estateplat.register.common.entity.WctJyHsxxmx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ApplyModelServiceImpl implements ApplyModelService {
    private static final Logger logger = LoggerFactory.getLogger(ApplyModelServiceImpl.class);
    @Autowired
    ZdService zdService;
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    GxYySdqxxService gxYySdqxxService;
    @Resource
    private WctJySfssxxDao wctJySfssxxDao;
    @Resource
    private WctJyHsxxDao wctJyHsxxDao;
    @Resource
    private WctJyHsxxmxDao wctJyHsxxmxDao;
    @Autowired
    JkglModelService jkglModelService;
    @Autowired
    GxYySqxxGhxxGdxxService gxYySqxxGhxxGdxxService;

    /**
     * Saves the planning records of the application along with the household change details
     * attached to them.
     */
    private void saveGhxx(SqxxModel sqxxModel) {
        if (CollectionUtils.isNotEmpty(sqxxModel.getGhxxList())) {
            List<GxYySqxxGhxxGdxx> ghxxGdxxList = new ArrayList<>();
            for (GxYySqxxGhxx gxYySqxxGhxx : sqxxModel.getGhxxList()) {
                if (StringUtils.isBlank(gxYySqxxGhxx.getSlbh())) {
                    // Blank slbh and sqid are filled from the application; sqxx must then be
                    // non-null.
                    gxYySqxxGhxx.setSlbh(sqxxModel.getSlbh());
                }
                if (StringUtils.isBlank(gxYySqxxGhxx.getSqid())) {
                    gxYySqxxGhxx.setSqid(sqxxModel.getSqxx().getSqid());
                }
                // Every call assigns a new id, replacing any id the record already had.
                String ghxxid = PublicUtil.hex32();
                gxYySqxxGhxx.setId(ghxxid);
                if (gxYySqxxGhxx.getGdxx() != null) {
                    GxYySqxxGhxxGdxx ghxxGdxx = gxYySqxxGhxx.getGdxx();
                    ghxxGdxx.setId(PublicUtil.hex32());
                    ghxxGdxx.setGhxxid(ghxxid);
                    ghxxGdxx.setCreateUser(sqxxModel.getSqxx().getCreateUserid());
                    ghxxGdxx.setCreateTime(new Date());
                    ghxxGdxx.setUpdateTime(new Date());
                    String ygdhhhzQlrid = "";
                    String gdhhhzQlrid = "";
                    // link the old and new household heads to the applicants by id number
                    if (StringUtils.isNotBlank(ghxxGdxx.getGdhhhzSfzjhm()) ||
                            StringUtils.isNotBlank(ghxxGdxx.getYgdhhhzSfzjhm())) {
                        // Matches the id numbers of the old and new household heads against the
                        // applicants; if several applicants share a number, the last one wins.
                        // qlrList must be non-null here.
                        for (Qlr ghxxGdxxQlr : sqxxModel.getQlrList()) {
                            if (StringUtils.equals(ghxxGdxxQlr.getQlrzjh(), ghxxGdxx.getYgdhhhzSfzjhm())) {
                                ygdhhhzQlrid = ghxxGdxxQlr.getQlrid();
                            }
                            if (StringUtils.equals(ghxxGdxxQlr.getQlrzjh(), ghxxGdxx.getGdhhhzSfzjhm())) {
                                gdhhhzQlrid = ghxxGdxxQlr.getQlrid();
                            }
                        }
                    }
                    // Heads with no matching applicant keep an empty id.
                    ghxxGdxx.setGdhhhzQlrid(gdhhhzQlrid);
                    ghxxGdxx.setYgdhhhzQlrid(ygdhhhzQlrid);
                    ghxxGdxxList.add(ghxxGdxx);
                }
            }
            // All planning records are saved, including those without change details; the details
            // are saved in a second batch afterwards.
            gxYySdqxxService.saveSqxxGhBatch(sqxxModel.getGhxxList());
            if (CollectionUtils.isNotEmpty(ghxxGdxxList)) {
                gxYySqxxGhxxGdxxService.saveGxYySqxxGhxxGdxxBatch(ghxxGdxxList);
            }
        }
    }

    /**
     * Replaces the tax assessment records of the given acceptance number with the queried tax details.
     * @param slbh
     * @param qydm
     * @param responseDkskmxcxlbGridDataList
     */
    @Override
    public void saveWsxxFromBbDk(String slbh, String qydm, List<ResponseDkskmxcxlbGridData> responseDkskmxcxlbGridDataList) {
        String qlrSfssxxId = null;
        String ywrSfssxxId = null;
        Map<String, String> paramsMap = new HashMap<>(4);
        paramsMap.put("nwslbh", slbh);
        List<WctJySfssxx> wctJySfssxxList = wctJySfssxxDao.querySfssxxByMap(paramsMap);
        // Fee records are split by qlrlb: "1" for the rights holder and "2" for the obligor; any
        // other value is ignored.
        List<WctJySfssxx> qlrSfssxxList = wctJySfssxxList.stream().filter(sfssxx -> StringUtils.equals("1", sfssxx.getQlrlb())).collect(Collectors.toList());
        List<WctJySfssxx> ywrSfssxxList = wctJySfssxxList.stream().filter(sfssxx -> StringUtils.equals("2", sfssxx.getQlrlb())).collect(Collectors.toList());
        // fee record of the rights holder, created when missing
        if (CollectionUtils.isNotEmpty(qlrSfssxxList)) {
            // Only the first matching record is reused when several exist for the same party type.
            qlrSfssxxId = qlrSfssxxList.get(0).getSfssxxid();
        } else {
            WctJySfssxx wctJySfssxx = new WctJySfssxx();
            String uuid = PublicUtil.hex32();
            wctJySfssxx.setSfssxxid(uuid);
            // A new fee record uses the same generated id as both sfssxxid and xmid.
            wctJySfssxx.setXmid(uuid);
            wctJySfssxx.setQlrlb("1");
            // "340300" is the default district code; a non-blank qydm replaces it.
            wctJySfssxx.setQxdm("340300");
            if (StringUtils.isNotBlank(qydm)) {
                wctJySfssxx.setQxdm(qydm);
            }
            if (StringUtils.equals("340300", wctJySfssxx.getQxdm())) {
                wctJySfssxx.setZsdwdm("07519");
                wctJySfssxx.setZsdwmc("\u868c\u57e0\u5e02\u4e0d\u52a8\u4ea7\u767b\u8bb0\u4e2d\u5fc3");
            } else {
                // For other districts the collecting unit comes from the HLW:ZSDW dictionary; when
                // no entry is found, zsdwdm and zsdwmc stay unset.
                GxYyZdDz zsdwGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc("HLW:ZSDW", wctJySfssxx.getQxdm(), "");
                if (zsdwGxYyZdDz != null) {
                    wctJySfssxx.setZsdwdm(zsdwGxYyZdDz.getDm());
                    wctJySfssxx.setZsdwmc(zsdwGxYyZdDz.getMc());
                }
            }
            wctJySfssxx.setNwslbh(slbh);
            // New fee records start with jfzt and sfyj both "0".
            wctJySfssxx.setJfzt("0");
            wctJySfssxx.setSfyj("0");
            wctJySfssxxDao.saveSfssxx(wctJySfssxx);
            qlrSfssxxId = uuid;
        }
        // fee record of the obligor, created when missing
        if (CollectionUtils.isNotEmpty(ywrSfssxxList)) {
            // Same rules as the rights holder block above, with qlrlb "2".
            ywrSfssxxId = ywrSfssxxList.get(0).getSfssxxid();
        } else {
            WctJySfssxx wctJySfssxx = new WctJySfssxx();
            String uuid = PublicUtil.hex32();
            wctJySfssxx.setSfssxxid(uuid);
            wctJySfssxx.setXmid(uuid);
            wctJySfssxx.setQlrlb("2");
            wctJySfssxx.setQxdm("340300");
            if (StringUtils.isNotBlank(qydm)) {
                wctJySfssxx.setQxdm(qydm);
            }
            if (StringUtils.equals("340300", wctJySfssxx.getQxdm())) {
                wctJySfssxx.setZsdwdm("07519");
                wctJySfssxx.setZsdwmc("\u868c\u57e0\u5e02\u4e0d\u52a8\u4ea7\u767b\u8bb0\u4e2d\u5fc3");
            } else {
                GxYyZdDz zsdwGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc("HLW:ZSDW", wctJySfssxx.getQxdm(), "");
                if (zsdwGxYyZdDz != null) {
                    wctJySfssxx.setZsdwdm(zsdwGxYyZdDz.getDm());
                    wctJySfssxx.setZsdwmc(zsdwGxYyZdDz.getMc());
                }
            }
            wctJySfssxx.setNwslbh(slbh);
            wctJySfssxx.setJfzt("0");
            wctJySfssxx.setSfyj("0");
            wctJySfssxxDao.saveSfssxx(wctJySfssxx);
            ywrSfssxxId = uuid;
        }
        // collect the existing assessment records and their details for removal
        List<String> sfssxxIdList = new ArrayList<>();
        // Both ids are non-null here, since each is either found or freshly created, so exactly
        // two fee records are searched.
        sfssxxIdList.add(qlrSfssxxId);
        sfssxxIdList.add(ywrSfssxxId);
        List<String> hsxxIdList = new ArrayList<>();
        List<String> hsxxmxIdlist = new ArrayList<>();
        for (String sfssxxid : sfssxxIdList) {
            List<WctJyHsxx> hsxxList = wctJyHsxxDao.getWctJyHsxxBySfssxxid(sfssxxid);
            if (CollectionUtils.isNotEmpty(hsxxList)) {
                List<String> hsxxIds = hsxxList.stream().map(WctJyHsxx::getHsxxid).collect(Collectors.toList());
                hsxxIdList.addAll(hsxxIds);
            }
        }
        // Details are looked up by hsxxid, so they have to be collected while the header ids are
        // still known.
        for (String hsxxId : hsxxIdList) {
            Map<String, String> map = new HashMap<>(4);
            map.put("hsxxid", hsxxId);
            List<WctJyHsxxmx> hsxxmxList = wctJyHsxxmxDao.getWctJyHsxxmxByMap(map);
            if (CollectionUtils.isNotEmpty(hsxxmxList)) {
                List<String> hsxxmxIds = hsxxmxList.stream().map(WctJyHsxxmx::getHsxxmxid).collect(Collectors.toList());
                hsxxmxIdlist.addAll(hsxxmxIds);
            }
        }
        logger.info("20230103ceshi3 {}", JSON.toJSONString(hsxxmxIdlist));
        if (CollectionUtils.isNotEmpty(hsxxmxIdlist)) {
            logger.info("20230103ceshi33 {}", JSON.toJSONString(hsxxmxIdlist));
            // Details are removed before the headers they point to.
            wctJyHsxxmxDao.removeBatchById(hsxxmxIdlist);
        }
        logger.info("20230103ceshi4 {}", JSON.toJSONString(hsxxIdList));
        if (CollectionUtils.isNotEmpty(hsxxIdList)) {
            logger.info("20230103ceshi44 {}", JSON.toJSONString(hsxxIdList));
            wctJyHsxxDao.removeBatchById(hsxxIdList);
        }
        // save the new assessment records
        for (ResponseDkskmxcxlbGridData sbmxcxlb : responseDkskmxcxlbGridDataList) {
            WctJyHsxx wctJyHsxx = new WctJyHsxx();
            String hsxxId = PublicUtil.hex32();
            wctJyHsxx.setHsxxid(hsxxId);
            wctJyHsxx.setNsrsbh(sbmxcxlb.getNsrsbh());
            if (StringUtils.isNotBlank(sbmxcxlb.getYnse())) {
                // The same value fills both ynsehj and sjyzhj; a non-numeric string throws
                // NumberFormatException.
                wctJyHsxx.setYnsehj(Double.parseDouble(sbmxcxlb.getYnse()));
                wctJyHsxx.setSjyzhj(Double.parseDouble(sbmxcxlb.getYnse()));
            }
            // zrfcsfbz "0" marks the obligor ("2"); any other value, null included, is treated as
            // the rights holder ("1").
            if (StringUtils.equals("0", sbmxcxlb.getZrfcsfbz())) {
                wctJyHsxx.setQlrlb("2");
            } else {
                wctJyHsxx.setQlrlb("1");
            }
            wctJyHsxx.setYwxtslbh(slbh);
            // The header is linked to the fee record of the matching party type.
            if (StringUtils.equals("1", wctJyHsxx.getQlrlb())) {
                wctJyHsxx.setSfssxxid(qlrSfssxxId);
            } else {
                wctJyHsxx.setSfssxxid(ywrSfssxxId);
            }
            logger.info("20230103ceshi5 {}", JSON.toJSONString(wctJyHsxx));
            wctJyHsxxDao.saveHsxx(wctJyHsxx);
            List<ResponseDkskmxJyskblbGridLbData> jyskblbList = sbmxcxlb.getJyskblb();
            if (CollectionUtils.isNotEmpty(jyskblbList)) {
                for (ResponseDkskmxJyskblbGridLbData jyskblb : jyskblbList) {
                    WctJyHsxxmx wctJyHsxxmx = new WctJyHsxxmx();
                    wctJyHsxxmx.setHsxxmxid(PublicUtil.hex32());
                    wctJyHsxxmx.setHsxxid(hsxxId);
                    wctJyHsxxmx.setMxzl(jyskblb.getZsxm_dm());
                    wctJyHsxxmx.setMxzlmc(jyskblb.getZsxmmc());
                    if (StringUtils.isNotBlank(jyskblb.getYnse())) {
                        // ynse fills both ynse and sjnse; blank amounts leave the field unset.
                        wctJyHsxxmx.setYnse(Double.parseDouble(jyskblb.getYnse()));
                        wctJyHsxxmx.setSjnse(Double.parseDouble(jyskblb.getYnse()));
                    }
                    if (StringUtils.isNotBlank(jyskblb.getJsje())) {
                        wctJyHsxxmx.setJsje(Double.parseDouble(jyskblb.getJsje()));
                    }
                    if (StringUtils.isNotBlank(jyskblb.getSl())) {
                        wctJyHsxxmx.setSl(Double.parseDouble(jyskblb.getSl()));
                    }
                    wctJyHsxxmxDao.saveHsxxmx(wctJyHsxxmx);
                    logger.info("20230103ceshi6 {}", JSON.toJSONString(wctJyHsxxmx));
                }
            }
        }
    }

    /**
     * 5.7.39 pushes the review status of an online application to the registration service.
     * @param map
     * @return
     */
    @Override
    public Map<String, Object> wwsqTsBdcdjShzt(Map<String, Object> map) {
        logger.info("----5.7.39\u5ba1\u6838\u72b6\u6001\u63a8\u9001\u63a5\u53e3----map:{}", JSON.toJSONString(map));
        // Without xzqydm the default unit code from Constants selects the interface configuration.
        String xzqydm = CommonUtil.formatEmptyValue(map.get("xzqydm"));
        if(StringUtils.isBlank(xzqydm)){
            xzqydm=Constants.register_dwdm;
        }
        Map<String,Object> resultMap = new HashMap<>();
        Map<String,Object> qeryMap = new HashMap<>();
        Map<String,Object> qeryHeadMap = new HashMap<>();
        // The head fields are always sent empty.
        qeryHeadMap.put("regionCode","");
        qeryHeadMap.put("orgid","");
        Map<String,Object> qeryDataMap = new HashMap<>();
        qeryDataMap.put("slbh",CommonUtil.formatEmptyValue(map.get("slbh")));
        qeryDataMap.put("slzt",CommonUtil.formatEmptyValue(map.get("slzt")));
        qeryDataMap.put("spyj",CommonUtil.formatEmptyValue(map.get("spyj")));
        qeryDataMap.put("slztmc",CommonUtil.formatEmptyValue(map.get("slztmc")));
        qeryDataMap.put("czrmc",CommonUtil.formatEmptyValue(map.get("czrmc")));
        qeryDataMap.put("czsj",CommonUtil.formatEmptyValue(map.get("czsj")));
        qeryDataMap.put("jfzt",CommonUtil.formatEmptyValue(map.get("jfzt")));
        qeryMap.put("head",qeryHeadMap);
        qeryMap.put("data",qeryDataMap);
        String result = null;
        try {
            String jkgjz = "wwsq.ts.shzt.url";
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
            String queryUrl = "";
            String accessToken = "";
            if (jkglModel != null) {
                queryUrl = jkglModel.getJkdz();
                accessToken = jkglModel.getJktoken();
                // The token is appended directly to the trimmed address, so the configured address
                // must end where the token can follow. With no configuration found, nothing is
                // sent and an empty map is returned.
                result = publicModelService.httpClientPost(JSON.toJSONString(qeryMap),null,
                        queryUrl.trim() + accessToken,jkgjz,PublicUtil.hex32());
            }
        } catch (Exception e) {
            logger.error("----\u5916\u7f51\u7533\u8bf7\u63a8\u9001\u4e0d\u52a8\u4ea7\u767b\u8bb0\u5ba1\u6838\u72b6\u6001\u63a5\u53e3\u5f02\u5e38----e:{}",e);
            // Any exception while sending returns only code "0005".
            resultMap.put("code","0005");
            return resultMap;
        }
        if (StringUtils.isNotEmpty(result)) {
            resultMap = JSON.parseObject(result, Map.class);
            // When msg equals this fixed text, code is forced to "0000" whatever the service
            // returned.
            if(null != resultMap.get("msg") && StringUtils.isNotBlank(resultMap.get("msg").toString())&& "\u5de5\u4f5c\u6d41\u5b9e\u4f8bID\u4e0d\u80fd\u4e3a\u7a7a".equals(resultMap.get("msg").toString())){
                resultMap.put("code", "0000");
            }
        }
        logger.info("----\u5916\u7f51\u7533\u8bf7\u63a8\u9001\u4e0d\u52a8\u4ea7\u767b\u8bb0\u5ba1\u6838\u72b6\u6001\u63a5\u53e3\u7ed3\u675f----resultMap:{}", JSON.toJSONString(resultMap));
        return resultMap;
    }

}
