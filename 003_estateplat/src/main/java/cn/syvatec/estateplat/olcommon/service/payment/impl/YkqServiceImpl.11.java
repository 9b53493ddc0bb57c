package cn.syvatec.estateplat.olcommon.service.payment.impl;

import cn.syvatec.estateplat.olcommon.dao.SqxxDao;
import cn.syvatec.estateplat.olcommon.dao.WctJySfssxxDao;
import cn.syvatec.estateplat.olcommon.dao.WctJySqrxxDao;
import cn.syvatec.estateplat.olcommon.entity.ykq.bengbu.WctJySfssxx;
import cn.syvatec.estateplat.olcommon.service.core.JyDjxxService;
import cn.syvatec.estateplat.olcommon.service.core.JyJfxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.payment.YkqService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxKz;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.WctJyDjxx;
import cn.syvatec.estateplat.register.common.entity.WctJyJfxx;
import cn.syvatec.estateplat.register.common.entity.WctJySqrxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Saves charge records for one case number: the rights holder (qlrlb "1") and the obligor (qlrlb
 * "2"). A repeat call for the same slbh replaces the charge, detail and applicant rows but keeps
 * the existing top-level row per side.
 */
@Service
public class YkqServiceImpl implements YkqService {

    Logger logger = Logger.getLogger(YkqServiceImpl.class);

    @Autowired
    ZdService zdService;

    @Autowired
    WctJySfssxxDao wctJySfssxxDao;

    @Autowired
    WctJySqrxxDao wctJySqrxxDao;

    @Autowired
    JyDjxxService jyDjxxService;

    @Autowired
    JyJfxxService jyJfxxService;

    @Autowired
    SqxxDao sqxxdao;

    // 保存权利人和义务人的收费信息
    @Override
    public String saveSfxx(Map dataMap) {
        logger.info("v2/ykqjfModel/saveSfxx,{}" + JSON.toJSONString(dataMap));

        // 状态码 0000标识保存成功
        String code = "2334";
        String slbh = CommonUtil.formatEmptyValue(dataMap.get("slbh"));
        CommonUtil.formatEmptyValue(dataMap.get("sqlxdm"));
        String qydm = CommonUtil.formatEmptyValue(dataMap.get("qydm"));

        //执收单位代码
        String zsdwdm = "";
        String zsdwmc = "";
        // Config values are only a fallback. A dictionary entry found below overrides both code
        // and name.
        if(StringUtils.isNotBlank(AppConfig.getPlaceholderValue(AppConfig.getProperty("ah.zsdwdm")))){
            zsdwdm = AppConfig.getProperty("ah.zsdwdm");
        }
        if(StringUtils.isNotBlank(AppConfig.getPlaceholderValue(AppConfig.getProperty("ah.zsdwmc")))){
            zsdwmc = AppConfig.getProperty("ah.zsdwmc");
        }
        // A blank qydm falls back to Constants.register_dwdm, so the dictionary lookup always gets
        // a key.
        if(StringUtils.isBlank(qydm)){
            qydm = Constants.register_dwdm;
        }
        GxYyZdDz zsdwGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc("HLW:ZSDW", qydm, "");
        if (zsdwGxYyZdDz != null) {
            zsdwdm = zsdwGxYyZdDz.getDm();
            zsdwmc = zsdwGxYyZdDz.getMc();
        }

        logger.info("执收单位代码"+zsdwdm);

        logger.info("saveSfxx:{}" + JSON.toJSONString(dataMap));

        List<WctJySfssxx> sfssxxList = new ArrayList<WctJySfssxx>();
        List<WctJyDjxx> sfxxList = new ArrayList<WctJyDjxx>();
        List<WctJyJfxx> sfxxmxList = new ArrayList<WctJyJfxx>();
        List<WctJySqrxx> sqrxxList = new ArrayList<WctJySqrxx>();

        //判断是否已经存在
        boolean isExist = false;
        //先查查当前业务是否已经有缴费信息，如果已经存在，则只变更缴费主项和缴费子项；
        Map searchSfssxxMap = Maps.newHashMap();
        searchSfssxxMap.put("nwslbh", slbh);
        List<WctJySfssxx> wctJySfssxxList = wctJySfssxxDao.querySfssxxByMap(searchSfssxxMap);
        if (CollectionUtils.isNotEmpty(wctJySfssxxList)) {
            isExist = true;
            logger.info("saveSfxx,wctJySfssxxList:{}" + JSON.toJSONString(wctJySfssxxList));

            for (WctJySfssxx wctJySfssxx : wctJySfssxxList) {
                // Existing rows with no collecting unit are backfilled and updated right away.
                // This happens before anything is deleted or inserted.
                if (StringUtils.isBlank(wctJySfssxx.getZsdwdm())) {
                    wctJySfssxx.setZsdwdm(zsdwdm);
                    wctJySfssxx.setZsdwmc(zsdwmc);
                    wctJySfssxxDao.updateWctJySfssxxZsdw(wctJySfssxx);
                }
            }
        }

        String qlrSfssxxid = null;
        String ywrSfssxxid = null;

        // Reuse the existing top-level id for each side. If several rows share a qlrlb, the last
        // one in the list wins.
        if (isExist) {
            for (WctJySfssxx wctJySfssxx : wctJySfssxxList) {
                if (StringUtils.equals("1", wctJySfssxx.getQlrlb())) {
                    qlrSfssxxid = wctJySfssxx.getSfssxxid();
                } else if (StringUtils.equals("2", wctJySfssxx.getQlrlb())) {
                    ywrSfssxxid = wctJySfssxx.getSfssxxid();
                }
            }
        }


        //权利人收费信息
        if (dataMap.containsKey("qlrSfxxInfo")) {
            // A new top-level row is built only when this side has none. An existing row is kept
            // and not re-inserted.
            String sfssxxid = null;
            if (StringUtils.isNotBlank(qlrSfssxxid)) {
                sfssxxid = qlrSfssxxid;
            } else {
                sfssxxid = PublicUtil.hex32();
                // Top-level fields come from the whole dataMap, not from qlrSfxxInfo.
                WctJySfssxx wctJySfssxx = (WctJySfssxx) PublicUtil.getBeanByJsonObj(dataMap, WctJySfssxx.class);
                wctJySfssxx.setSfssxxid(sfssxxid);
                wctJySfssxx.setXmid(sfssxxid);
                wctJySfssxx.setNwslbh(slbh);
                wctJySfssxx.setJfzt("0");
                wctJySfssxx.setQlrlb("1");
                wctJySfssxx.setSfyj("0");
                wctJySfssxx.setZsdwdm(zsdwdm);
                wctJySfssxx.setZsdwmc(zsdwmc);
                wctJySfssxx.setQxdm(Constants.register_dwdm);
                sfssxxList.add(wctJySfssxx);
            }


            String sfxxid = null;
            // The id is 30 characters only when ykq.sfxxid.len is exactly "30"; any other or
            // missing value gives 32.
            if (StringUtils.equals("30", AppConfig.getProperty("ykq.sfxxid.len"))) {
                sfxxid = PublicUtil.hex30();
            } else {
                sfxxid = PublicUtil.hex32();
            }
            WctJyDjxx wctJyDjxx = (WctJyDjxx) PublicUtil.getBeanByJsonObj(dataMap.get("qlrSfxxInfo"), WctJyDjxx.class);
            String sqid = wctJyDjxx.getSqid();
            String jffs="";
            wctJyDjxx.setSfxxid(sfxxid);
            wctJyDjxx.setSfssxxid(sfssxxid);
            wctJyDjxx.setSlbh(slbh);
            wctJyDjxx.setQlrlb("1");
            wctJyDjxx.setQlrlbmc("权利人");
            wctJyDjxx.setZsdwdm(zsdwdm);
            wctJyDjxx.setZsdwmc(zsdwmc);
            sfxxList.add(wctJyDjxx);

            Map qlrSfxxMap = (Map) PublicUtil.getBeanByJsonObj(dataMap.get("qlrSfxxInfo"), Map.class);

            if (qlrSfxxMap.containsKey("qlrList")) {
                List<WctJySqrxx> wctJySqrxxList = PublicUtil.getBeanListByJsonArray(qlrSfxxMap.get("qlrList"), WctJySqrxx.class);
                for (WctJySqrxx wctJySqrxx : wctJySqrxxList) {
                    wctJySqrxx.setSfssxxid(sfssxxid);
                    // Applicants always get fresh ids. The old applicant rows under this sfssxxid
                    // are deleted further down.
                    wctJySqrxx.setSqrid(PublicUtil.hex32());
                    wctJySqrxx.setQlrlb("1");
                    wctJySqrxx.setQlrlbmc("权利人");
                    sqrxxList.add(wctJySqrxx);
                }
            }

            if (qlrSfxxMap.containsKey("qlrSfxxmxList")) {
                List<WctJyJfxx> wctJyJfxxList = PublicUtil.getBeanListByJsonArray(qlrSfxxMap.get("qlrSfxxmxList"), WctJyJfxx.class);
                for (WctJyJfxx wctJyJfxx : wctJyJfxxList) {
                    // jffs ends up as the last detail's value. It stays empty when qlrSfxxmxList
                    // is absent or empty.
                    jffs = wctJyJfxx.getJffs();
                    if (StringUtils.equals("30", AppConfig.getProperty("ykq.sfxmid.len"))) {
                        wctJyJfxx.setJfxxid(PublicUtil.hex30());
                    } else {
                        wctJyJfxx.setJfxxid(PublicUtil.hex32());
                    }
                    wctJyJfxx.setSlbh(slbh);
                    wctJyJfxx.setSfxxid(sfxxid);
                    sfxxmxList.add(wctJyJfxx);
                }
            }
            // The request extension is updated only when both sqid and jffs are non-blank.
            if (StringUtils.isNoneBlank(sqid,jffs)){
                GxYySqxxKz sqxxKz = new GxYySqxxKz();
                sqxxKz.setSqid(sqid);
                sqxxKz.setJffs(jffs);
                sqxxdao.updateSelectiveKz(sqxxKz);
            }
        }

        if (dataMap.containsKey("ywrSfxxInfo")) {
            String sfssxxid = null;
            if (StringUtils.isNotBlank(ywrSfssxxid)) {
                sfssxxid = ywrSfssxxid;
            } else {
                sfssxxid = PublicUtil.hex32();
                WctJySfssxx wctJySfssxx = (WctJySfssxx) PublicUtil.getBeanByJsonObj(dataMap, WctJySfssxx.class);
                wctJySfssxx.setSfssxxid(sfssxxid);
                wctJySfssxx.setXmid(sfssxxid);
                wctJySfssxx.setNwslbh(slbh);
                wctJySfssxx.setJfzt("0");
                wctJySfssxx.setQlrlb("2");
                wctJySfssxx.setSfyj("0");
                wctJySfssxx.setZsdwdm(zsdwdm);
                wctJySfssxx.setZsdwmc(zsdwmc);
                wctJySfssxx.setQxdm(Constants.register_dwdm);
                sfssxxList.add(wctJySfssxx);
            }


            String sfxxid = null;
            if (StringUtils.equals("30", AppConfig.getProperty("ykq.sfxxid.len"))) {
                sfxxid = PublicUtil.hex30();
            } else {
                sfxxid = PublicUtil.hex32();
            }
            WctJyDjxx wctJyDjxx = (WctJyDjxx) PublicUtil.getBeanByJsonObj(dataMap.get("ywrSfxxInfo"), WctJyDjxx.class);
            wctJyDjxx.setSfxxid(sfxxid);
            wctJyDjxx.setSfssxxid(sfssxxid);
            wctJyDjxx.setSlbh(slbh);
            wctJyDjxx.setQlrlb("2");
            wctJyDjxx.setQlrlbmc("义务人");
            wctJyDjxx.setZsdwdm(zsdwdm);
            wctJyDjxx.setZsdwmc(zsdwmc);
            // hj must be present or this throws. An obligor charge whose total is zero (within
            // 1e-15) is not saved, but its details and applicants are still saved with this
            // sfxxid.
            if (!(Math.abs(wctJyDjxx.getHj().doubleValue()) <= 1e-15)) {
                sfxxList.add(wctJyDjxx);
            }
            // Despite the variable name, this holds obligor data, read under the keys ywrList and
            // ywrSfxxmxList.
            Map qlrSfxxMap = (Map) PublicUtil.getBeanByJsonObj(dataMap.get("ywrSfxxInfo"), Map.class);

            if (qlrSfxxMap.containsKey("ywrList")) {
                List<WctJySqrxx> wctJySqrxxList = PublicUtil.getBeanListByJsonArray(qlrSfxxMap.get("ywrList"), WctJySqrxx.class);
                for (WctJySqrxx wctJySqrxx : wctJySqrxxList) {
                    wctJySqrxx.setSfssxxid(sfssxxid);
                    wctJySqrxx.setSqrid(PublicUtil.hex32());
                    wctJySqrxx.setQlrlb("2");
                    wctJySqrxx.setQlrlbmc("义务人");
                    sqrxxList.add(wctJySqrxx);
                }
            }


            if (qlrSfxxMap.containsKey("ywrSfxxmxList")) {
                List<WctJyJfxx> wctJyJfxxList = PublicUtil.getBeanListByJsonArray(qlrSfxxMap.get("ywrSfxxmxList"), WctJyJfxx.class);
                for (WctJyJfxx wctJyJfxx : wctJyJfxxList) {
                    wctJyJfxx.setJfxxid(StringUtils.equals("30", AppConfig.getProperty("ykq.sfxmid.len")) ? PublicUtil.hex30() : PublicUtil.hex32());
                    wctJyJfxx.setSlbh(slbh);
                    wctJyJfxx.setSfxxid(sfxxid);
                    sfxxmxList.add(wctJyJfxx);
                }
            }

        }
        //如果已经存在缴费信息，则把之前的费用信息全部删除
        if (isExist) {
            for (WctJySfssxx wctJySfssxx : wctJySfssxxList) {
                //删除缴费信息sfxx
                HashMap queryMap = Maps.newHashMap();
                queryMap.put("sfssxxid", wctJySfssxx.getSfssxxid());
                List<WctJyDjxx> wctJySfxxList = jyDjxxService.getWctJyDjxxByMap(queryMap);
                if (CollectionUtils.isNotEmpty(wctJySfxxList)) {
                    for (WctJyDjxx sfxx : wctJySfxxList) {
                        HashMap deleteSfxxmxMap = Maps.newHashMap();
                        deleteSfxxmxMap.put("sfxxid", sfxx.getSfxxid());
                        //删除缴费信息sfxxmx
                        jyJfxxService.delByMap(deleteSfxxmxMap);
                    }
                    // Charges are deleted only if some were found. Applicants below are deleted
                    // regardless.
                    jyDjxxService.deleteDjxx(queryMap);
                }
                wctJySqrxxDao.deleteSqrxxBySfssxxid(wctJySfssxx.getSfssxxid());
            }
        }

        //先保存缴费请求
        logger.info("准备更新的sfssxxList:" + JSON.toJSONString(sfssxxList));
        // Save order: top-level rows, charges, details, applicants. Each empty list is skipped.
        if (CollectionUtils.isNotEmpty(sfssxxList)) {
            wctJySfssxxDao.saveSfssxxBatch(sfssxxList);
        }

        //保存缴费信息
        logger.info("准备更新的sfxxList:" + JSON.toJSONString(sfxxList));
        if (CollectionUtils.isNotEmpty(sfxxList)) {
            jyDjxxService.saveDjxxBatch(sfxxList);
        }
        //保存缴费明细
        if (CollectionUtils.isNotEmpty(sfxxmxList)) {
            jyJfxxService.saveJfxxBatch(sfxxmxList);
        }
        //保存缴费申请人
        if (CollectionUtils.isNotEmpty(sqrxxList)) {
            wctJySqrxxDao.saveSqrxxBatch(sqrxxList);
        }

        // Only "0000" is ever returned. A failure surfaces as an exception, not as a different
        // code.
        code = "0000";
        return code;
    }

}
