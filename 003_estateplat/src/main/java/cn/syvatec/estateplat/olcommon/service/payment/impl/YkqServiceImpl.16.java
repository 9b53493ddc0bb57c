package cn.syvatec.estateplat.olcommon.service.payment.impl;

import cn.syvatec.estateplat.core.olcommon.dao.service.GxYyZdSqlxService;
import cn.syvatec.estateplat.olcommon.dao.WctJySfssxxDao;
import cn.syvatec.estateplat.olcommon.dao.WctJySqrxxDao;
import cn.syvatec.estateplat.olcommon.entity.ykq.bengbu.WctJySfssxx;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.core.JyDjxxService;
import cn.syvatec.estateplat.olcommon.service.core.JyJfxxService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.payment.YkqService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.WctJyDjxx;
import cn.syvatec.estateplat.register.common.entity.WctJyJfxx;
import cn.syvatec.estateplat.register.common.entity.WctJySqrxx;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Saves fee data for an application into WctJySfssxx, WctJyDjxx, WctJyJfxx and WctJySqrxx.
 */
@Service
public class YkqServiceImpl implements YkqService {
    Logger logger = Logger.getLogger(YkqServiceImpl.class);
    @Autowired
    SqxxService sqxxService;
    @Autowired
    WctJySfssxxDao wctJySfssxxDao;
    @Autowired
    WctJySqrxxDao wctJySqrxxDao;
    @Autowired
    JyDjxxService jyDjxxService;
    @Autowired
    JyJfxxService jyJfxxService;
    @Autowired
    QlrService qlrService;
    @Autowired
    GxYyZdSqlxService zdSqlxService;
    @Autowired
    ApplyModelService applyModelService;

    /**
     * Rebuilds the fee records for one application from the incoming rows, grouped by category: 1
     * qlr, 2 ywr, 3 dyqr, 6 gjj. It syncs the stored parent status, replaces the fee, detail and
     * applicant rows, updates the application's jfzt, and may push the fee data.
     */
    @Override
    public String saveSfxxCommon(List<Map> sfxxmxCommonList) {
        // The method returns "0000" whenever it completes and failures leave as exceptions, so
        // this initial value is never returned.
        String code = "2334";
        //受理编号
        String slbh = CommonUtil.formatEmptyValue(sfxxmxCommonList.get(0).get("slbh"));
        //区县代码
        String qxdm = CommonUtil.formatEmptyValue(sfxxmxCommonList.get(0).get("qxdm"));

        // slbh and qxdm are read from the first row only, so all rows are expected to belong to
        // one application. An empty list fails on get(0) before reaching this check.
        if(StringUtils.isBlank(slbh)){
            throw new WwException("0001");
        }

        List<WctJySfssxx> sfssxxList = new ArrayList<>();
        List<WctJyDjxx> sfxxList = new ArrayList<>();
        List<WctJyJfxx> sfxxmxList = new ArrayList<>();
        List<WctJySqrxx> sqrxxList = new ArrayList<>();

        //查询是否存在
        Map searchSfssxxMap = Maps.newHashMap();
        // This map is shared by the four lookups; qlrlb is overwritten before each query.
        searchSfssxxMap.put("nwslbh",slbh);
        List<WctJySfssxx> wctJySfssxxList = Lists.newArrayList();
        List<Sqxx> sqxxList = sqxxService.querySqxxBySlbh(slbh);

        //查询申请登记类型
        Sqlx sqdjlx = null;
        if(CollectionUtils.isNotEmpty(sqxxList)){
            sqdjlx = zdSqlxService.querySqlxByDm(sqxxList.get(0).getSqdjlx());
        }

        boolean isExist = false;
        boolean isQlrExist = false;
        boolean isYwrExist = false;
        boolean isDyqrExist = false;
        boolean isDyqrGjjExist = false;

        //权利人费用Id
        String qlrSfssxxid = PublicUtil.hex32();
        //义务人费用Id
        String ywrSfssxxid = PublicUtil.hex32();
        //抵押权人费用Id
        String dyqrSfssxxid = PublicUtil.hex32();
        String qlrJfzt = "";
        String ywrJfzt = "";
        String dyqrJfzt = "";

        StringBuilder qlrmcBuilder = new StringBuilder();
        StringBuilder ywrmcBuilder = new StringBuilder();
        List<String> qlrSqidSet = Lists.newArrayList();
        List<String> ywrSqidSet = Lists.newArrayList();
        List<String> dyqrSqidSet = Lists.newArrayList();
        List<String> dyqrQlrmc = Lists.newArrayList();
        List<String> dyqrQlrzjh = Lists.newArrayList();

        //公积金费用Id
        String gjjSfssxxid = PublicUtil.hex32();
        String gjjJfzt = "";
        //公积金抵押权人名称
        List<String> gjjQlrmc = Lists.newArrayList();
        //公积金抵押权人证件号
        List<String> gjjQlrzjh = Lists.newArrayList();
        List<String> gjjSqidSet = Lists.newArrayList();


        //权利人是否已缴费
        boolean qlrsfyjf = false;
        //抵押权人是否已缴费
        boolean dyqrsfyjf = false;
        //义务人是否已缴费
        boolean ywrSfyjf = false;
        //抵押权人（公积金）是否已缴费
        boolean gjjSfyjf = false;

        List<Map> gjjSfxxmxCommonList = getQlrlxSfxxmxCommonList(sfxxmxCommonList, "6");
        List<Map> qlrSfxxmxCommonList = getQlrlxSfxxmxCommonList(sfxxmxCommonList, "1");
        List<Map> ywrSfxxmxCommonList = getQlrlxSfxxmxCommonList(sfxxmxCommonList, "2");
        List<Map> dyqrSfxxmxCommonList = getQlrlxSfxxmxCommonList(sfxxmxCommonList, "3");

        // A category with no rows is marked paid so that it cannot hold back the overall status
        // computed at the end.
        if(CollectionUtils.isNotEmpty(qlrSfxxmxCommonList)){
            searchSfssxxMap.put("qlrlb", "1");
            List<WctJySfssxx> queryResult = wctJySfssxxDao.querySfssxxByMap(searchSfssxxMap);
            if(CollectionUtils.isNotEmpty(queryResult)){
                wctJySfssxxList.addAll(queryResult);
                isQlrExist = true;
            }
        }else{
            // 如果未查询到该类型的费用信息，表示不处理
            qlrsfyjf = true;
        }

        if(CollectionUtils.isNotEmpty(ywrSfxxmxCommonList)){
            searchSfssxxMap.put("qlrlb", "2");
            List<WctJySfssxx> queryResult = wctJySfssxxDao.querySfssxxByMap(searchSfssxxMap);
            if(CollectionUtils.isNotEmpty(queryResult)){
                wctJySfssxxList.addAll(queryResult);
                isYwrExist = true;
            }
        }else{
            ywrSfyjf = true;
        }

        if(CollectionUtils.isNotEmpty(dyqrSfxxmxCommonList)){
            searchSfssxxMap.put("qlrlb", "3");
            List<WctJySfssxx> queryResult = wctJySfssxxDao.querySfssxxByMap(searchSfssxxMap);
            if(CollectionUtils.isNotEmpty(queryResult)){
                wctJySfssxxList.addAll(queryResult);
                isDyqrExist = true;
            }
        }else{
            // 如果未查询到该类型的费用信息，表示不处理
            dyqrsfyjf = true;
        }

        if (CollectionUtils.isNotEmpty(gjjSfxxmxCommonList)) {
            searchSfssxxMap.put("qlrlb", "6");
            List<WctJySfssxx> queryResult = wctJySfssxxDao.querySfssxxByMap(searchSfssxxMap);
            if(CollectionUtils.isNotEmpty(queryResult)){
                wctJySfssxxList.addAll(queryResult);
                isDyqrGjjExist = true;
            }
        } else {
            gjjSfyjf = true;
        }

        if(CollectionUtils.isNotEmpty(wctJySfssxxList)){
            isExist = true;

            // If several stored records share a category, the last one in the list supplies that
            // category's id and status.
            for(WctJySfssxx wctJySfssxx : wctJySfssxxList){
                if(StringUtils.equals("1",wctJySfssxx.getQlrlb())){
                    qlrSfssxxid = wctJySfssxx.getSfssxxid();
                    qlrJfzt = wctJySfssxx.getJfzt();
                }else if(StringUtils.equals("2",wctJySfssxx.getQlrlb())){
                    ywrSfssxxid = wctJySfssxx.getSfssxxid();
                    ywrJfzt = wctJySfssxx.getJfzt();
                }else if(StringUtils.equals("3",wctJySfssxx.getQlrlb())){
                    dyqrSfssxxid = wctJySfssxx.getSfssxxid();
                    dyqrJfzt = wctJySfssxx.getJfzt();
                }else if (StringUtils.equals("6", wctJySfssxx.getQlrlb())) {
                    gjjSfssxxid = wctJySfssxx.getSfssxxid();
                    gjjJfzt = wctJySfssxx.getJfzt();
                }
            }
        }

        logger.info("****isQlrExist:"+isQlrExist+"isYwrExist:{} "+isYwrExist+"isDyqrExist:{} "+isDyqrExist+"isDyqrGjjExist:{}"+isDyqrGjjExist);

        // 获取权利人收费信息
        if(CollectionUtils.isNotEmpty(qlrSfxxmxCommonList)){
            String sfjzjf = CommonUtil.formatEmptyValue(qlrSfxxmxCommonList.get(0).get("sfjzjf"));

            if(!isQlrExist){
                WctJySfssxx wctJySfssxx = new WctJySfssxx();
                wctJySfssxx.setSfssxxid(qlrSfssxxid);
                wctJySfssxx.setXmid(qlrSfssxxid);
                wctJySfssxx.setNwslbh(slbh);
                // Precedence: sfjzjf "1" forces paid; otherwise the stored status is kept;
                // otherwise "0". A status of "1" or "6" counts as paid.
                if(StringUtils.equals("1",sfjzjf)){
                    wctJySfssxx.setJfzt("1");
                    qlrsfyjf = true;
                }else if (StringUtils.isNotBlank(qlrJfzt)) {
                    wctJySfssxx.setJfzt(qlrJfzt);
                    if(StringUtils.equals("1",qlrJfzt) || StringUtils.equals("6", qlrJfzt)){
                        qlrsfyjf = true;
                    }
                }else{
                    wctJySfssxx.setJfzt("0");
                }
                wctJySfssxx.setQlrlb("1");
                wctJySfssxx.setSfyj("0");
                wctJySfssxx.setQxdm(qxdm);
                sfssxxList.add(wctJySfssxx);
            }else{
                if (CollectionUtils.isNotEmpty(wctJySfssxxList)) {
                    for (WctJySfssxx wctJySfssxx : wctJySfssxxList){
                        // Only sfjzjf "0" or "1" resyncs a stored status; any other value keeps
                        // it. The update is written to the database at once, before the old child
                        // rows are deleted below. The new value also feeds the fee and detail rows
                        // through qlrJfzt.
                        if(StringUtils.equals(wctJySfssxx.getQlrlb(), "1") && StringUtils.equals("0", sfjzjf) && !StringUtils.equals(wctJySfssxx.getJfzt(),"0")){
                            //未缴费
                            wctJySfssxx.setJfzt("0");
                            wctJySfssxxDao.updateWctJySfssxx(wctJySfssxx);
                            qlrJfzt="0";
                        }else if(StringUtils.equals(wctJySfssxx.getQlrlb(), "1") && StringUtils.equals("1", sfjzjf) && !StringUtils.equals(wctJySfssxx.getJfzt(),"1")){
                            //缴费
                            wctJySfssxx.setJfzt("1");
                            wctJySfssxxDao.updateWctJySfssxx(wctJySfssxx);
                            qlrJfzt="1";
                        }
                    }
                }

            }

            // The category total comes from the first row only; when it is blank, hj is left
            // unset.
            String qlrlxyjjehj = CommonUtil.formatEmptyValue(qlrSfxxmxCommonList.get(0).get("qlrlxyjjehj"));

            WctJyDjxx wctJyDjxx = new WctJyDjxx();
            String sfxxid = PublicUtil.hex32();
            if(StringUtils.isNotBlank(qlrlxyjjehj)) {
                wctJyDjxx.setHj(Double.valueOf(qlrlxyjjehj));
            }
            wctJyDjxx.setSfxxid(sfxxid);
            wctJyDjxx.setSfssxxid(qlrSfssxxid);
            wctJyDjxx.setSlbh(slbh);

            logger.info("sqdjlx:" + JSON.toJSONString(sqdjlx));
            // For type 100004008 with sfdy "0", the qlr fee is stored under category "3" (抵押权人)
            // but still points at qlrSfssxxid. Because of that, the name and sqid filled in later
            // come from the dyqr lists, not the qlr ones.
            if(sqdjlx != null && StringUtils.equals("0", sqdjlx.getSfdy()) && StringUtils.equals("100004008", sqdjlx.getDm())){
                wctJyDjxx.setQlrlb("3");
                wctJyDjxx.setQlrlbmc("抵押权人");
            }else{
                wctJyDjxx.setQlrlb("1");
                wctJyDjxx.setQlrlbmc("权利人");
            }

            wctJyDjxx.setJkfs(CommonUtil.formatEmptyValue(qlrSfxxmxCommonList.get(0).get("jkfs")));
            wctJyDjxx.setJkfsmc(CommonUtil.formatEmptyValue(qlrSfxxmxCommonList.get(0).get("jkfsmc")));
            wctJyDjxx.setQlrmc(CommonUtil.formatEmptyValue(qlrSfxxmxCommonList.get(0).get("qlrmc")));
            wctJyDjxx.setCreateTime(new Date());
            wctJyDjxx.setSfjzjf(sfjzjf);
            if(sqdjlx != null && StringUtils.equals("100004008", sqdjlx.getDm())) {
                wctJyDjxx.setSqid(sqxxList.get(0).getSqid());
            }

            if(StringUtils.equals("1",sfjzjf)) {
                wctJyDjxx.setJfzt("1");
            } else if (StringUtils.isNotBlank(qlrJfzt)) {
                wctJyDjxx.setJfzt(qlrJfzt);
                if(StringUtils.equals("1",qlrJfzt) || StringUtils.equals("6", qlrJfzt)){
                    qlrsfyjf = true;
                }
            } else {
                wctJyDjxx.setJfzt("0");
            }
            sfxxList.add(wctJyDjxx);
            logger.info("sfxxList:" + JSON.toJSONString(sfxxList));
            for(Map tempMap : qlrSfxxmxCommonList){
                String yjje = CommonUtil.formatEmptyValue(tempMap.get("yjje"));
                String ysje = CommonUtil.formatEmptyValue(tempMap.get("ysje"));
                String hsje = CommonUtil.formatEmptyValue(tempMap.get("hsje"));
                String jmje = CommonUtil.formatEmptyValue(tempMap.get("jmje"));
                String sfbz = CommonUtil.formatEmptyValue(tempMap.get("sfbz"));

                WctJyJfxx wctJyJfxx = new WctJyJfxx();
                wctJyJfxx.setJfxxid(PublicUtil.hex32());
                wctJyJfxx.setSlbh(slbh);
                wctJyJfxx.setSfxxid(sfxxid);
                wctJyJfxx.setSfxmdm(CommonUtil.formatEmptyValue(tempMap.get("sfxmdm")));
                wctJyJfxx.setSfxmmc(CommonUtil.formatEmptyValue(tempMap.get("sfxmmc")));
                // sfbz serves as both the label and the last-resort amount, so it must be numeric
                // whenever yjje and ysje are blank.
                wctJyJfxx.setSfxmbz(StringUtils.isNotBlank(sfbz) ? sfbz : CommonUtil.formatEmptyValue(tempMap.get("sfxmbz")));
                wctJyJfxx.setSl(CommonUtil.formatEmptyValue(tempMap.get("sl")));
                wctJyJfxx.setSldwdm(CommonUtil.formatEmptyValue(tempMap.get("sldwdm")));
                wctJyJfxx.setSfbl(CommonUtil.formatEmptyValue(tempMap.get("sfbl")));
                wctJyJfxx.setSflxdm(CommonUtil.formatEmptyValue(tempMap.get("sflxdm")));
                wctJyJfxx.setSflxmc(CommonUtil.formatEmptyValue(tempMap.get("sflxmc")));
                wctJyJfxx.setSfsmdm(CommonUtil.formatEmptyValue(tempMap.get("sfsmdm")));
                wctJyJfxx.setSfsmmc(CommonUtil.formatEmptyValue(tempMap.get("sfsmmc")));
                wctJyJfxx.setJedw(CommonUtil.formatEmptyValue(tempMap.get("jedw")));
                wctJyJfxx.setJedwmc(CommonUtil.formatEmptyValue(tempMap.get("jedwmc")));
                // Amount due: yjje first, then ysje, then sfbz, else 0.0. For example, yjje blank
                // and ysje "12.5" gives 12.5. A non-numeric value throws NumberFormatException and
                // stops the whole save.
                if(StringUtils.isNotBlank(yjje)){
                    wctJyJfxx.setYsje(Double.valueOf(yjje));
                }else if(StringUtils.isNotBlank(ysje)){
                    wctJyJfxx.setYsje(Double.valueOf(ysje));
                }else if(StringUtils.isNotBlank(sfbz)){
                    wctJyJfxx.setYsje(Double.valueOf(sfbz));
                }else{
                    wctJyJfxx.setYsje(0.00);
                }

                if(StringUtils.isNotBlank(hsje)){
                    wctJyJfxx.setHsje(Double.valueOf(hsje));
                }else{
                    wctJyJfxx.setHsje(0.00);
                }

                if(StringUtils.isNotBlank(jmje)){
                    wctJyJfxx.setJmje(Double.parseDouble(jmje));
                }else{
                    wctJyJfxx.setJmje(0.00);
                }

                if(StringUtils.equals("1",sfjzjf)){
                    wctJyJfxx.setJfzt("1");
                }else if (StringUtils.isNotBlank(qlrJfzt)) {
                    wctJyJfxx.setJfzt(qlrJfzt);
                }else{
                    wctJyJfxx.setJfzt("0");
                }
                sfxxmxList.add(wctJyJfxx);
            }
        }

        // 获取义务人收费信息
        if(CollectionUtils.isNotEmpty(ywrSfxxmxCommonList)){
            // The same steps as the qlr block, applied to category "2".
            String sfjzjf = CommonUtil.formatEmptyValue(ywrSfxxmxCommonList.get(0).get("sfjzjf"));
            if(!isYwrExist){
                WctJySfssxx wctJySfssxx = new WctJySfssxx();
                wctJySfssxx.setSfssxxid(ywrSfssxxid);
                wctJySfssxx.setXmid(ywrSfssxxid);
                wctJySfssxx.setNwslbh(slbh);
                if(StringUtils.equals("1",sfjzjf)){
                    wctJySfssxx.setJfzt("1");
                    ywrSfyjf = true;
                }else if (StringUtils.isNotBlank(ywrJfzt)) {
                    wctJySfssxx.setJfzt(ywrJfzt);
                    if(StringUtils.equals("1",ywrJfzt) || StringUtils.equals("6", ywrJfzt)){
                        ywrSfyjf = true;
                    }
                }else{
                    wctJySfssxx.setJfzt("0");
                }
                wctJySfssxx.setQlrlb("2");
                wctJySfssxx.setSfyj("0");
                wctJySfssxx.setQxdm(qxdm);
                sfssxxList.add(wctJySfssxx);
            }else{
                if (CollectionUtils.isNotEmpty(wctJySfssxxList)) {
                    for (WctJySfssxx wctJySfssxx : wctJySfssxxList){
                        if(StringUtils.equals(wctJySfssxx.getQlrlb(), "2") && StringUtils.equals("0", sfjzjf) && !StringUtils.equals(wctJySfssxx.getJfzt(),"0")){
                            //未缴费
                            wctJySfssxx.setJfzt("0");
                            wctJySfssxxDao.updateWctJySfssxx(wctJySfssxx);
                            ywrJfzt="0";
                        }else if(StringUtils.equals(wctJySfssxx.getQlrlb(), "2") && StringUtils.equals("1", sfjzjf) && !StringUtils.equals(wctJySfssxx.getJfzt(),"1")){
                            //缴费
                            wctJySfssxx.setJfzt("1");
                            wctJySfssxxDao.updateWctJySfssxx(wctJySfssxx);
                            ywrJfzt="1";
                        }
                    }
                }
            }

            String qlrlxyjjehj = CommonUtil.formatEmptyValue(ywrSfxxmxCommonList.get(0).get("qlrlxyjjehj"));

            WctJyDjxx wctJyDjxx = new WctJyDjxx();
            String sfxxid = PublicUtil.hex32();
            if(StringUtils.isNotBlank(qlrlxyjjehj)) {
                wctJyDjxx.setHj(Double.valueOf(qlrlxyjjehj));
            }
            wctJyDjxx.setSfxxid(sfxxid);
            wctJyDjxx.setSfssxxid(ywrSfssxxid);
            wctJyDjxx.setSlbh(slbh);
            wctJyDjxx.setQlrlb("2");
            wctJyDjxx.setQlrlbmc("义务人");
            wctJyDjxx.setJkfs(CommonUtil.formatEmptyValue(ywrSfxxmxCommonList.get(0).get("jkfs")));
            wctJyDjxx.setJkfsmc(CommonUtil.formatEmptyValue(ywrSfxxmxCommonList.get(0).get("jkfsmc")));
            wctJyDjxx.setQlrmc(CommonUtil.formatEmptyValue(ywrSfxxmxCommonList.get(0).get("qlrmc")));
            wctJyDjxx.setCreateTime(new Date());
            wctJyDjxx.setSfjzjf(sfjzjf);
            if(StringUtils.equals("1",sfjzjf)) {
                wctJyDjxx.setJfzt("1");
            } else if (StringUtils.isNotBlank(ywrJfzt)) {
                wctJyDjxx.setJfzt(ywrJfzt);
            } else {
                wctJyDjxx.setJfzt("0");
            }
            sfxxList.add(wctJyDjxx);

            for(Map tempMap : ywrSfxxmxCommonList){
                String yjje = CommonUtil.formatEmptyValue(tempMap.get("yjje"));
                String ysje = CommonUtil.formatEmptyValue(tempMap.get("ysje"));
                String hsje = CommonUtil.formatEmptyValue(tempMap.get("hsje"));
                String jmje = CommonUtil.formatEmptyValue(tempMap.get("jmje"));
                String sfbz = CommonUtil.formatEmptyValue(tempMap.get("sfbz"));

                WctJyJfxx wctJyJfxx = new WctJyJfxx();
                wctJyJfxx.setJfxxid(PublicUtil.hex32());
                wctJyJfxx.setSlbh(slbh);
                wctJyJfxx.setSfxxid(sfxxid);
                wctJyJfxx.setSfxmdm(CommonUtil.formatEmptyValue(tempMap.get("sfxmdm")));
                wctJyJfxx.setSfxmmc(CommonUtil.formatEmptyValue(tempMap.get("sfxmmc")));
                wctJyJfxx.setSfxmbz(StringUtils.isNotBlank(sfbz) ? sfbz : CommonUtil.formatEmptyValue(tempMap.get("sfxmbz")));
                wctJyJfxx.setSl(CommonUtil.formatEmptyValue(tempMap.get("sl")));
                wctJyJfxx.setSldwdm(CommonUtil.formatEmptyValue(tempMap.get("sldwdm")));
                wctJyJfxx.setSfbl(CommonUtil.formatEmptyValue(tempMap.get("sfbl")));
                wctJyJfxx.setSflxdm(CommonUtil.formatEmptyValue(tempMap.get("sflxdm")));
                wctJyJfxx.setSflxmc(CommonUtil.formatEmptyValue(tempMap.get("sflxmc")));
                wctJyJfxx.setSfsmdm(CommonUtil.formatEmptyValue(tempMap.get("sfsmdm")));
                wctJyJfxx.setSfsmmc(CommonUtil.formatEmptyValue(tempMap.get("sfsmmc")));
                wctJyJfxx.setJedw(CommonUtil.formatEmptyValue(tempMap.get("jedw")));
                wctJyJfxx.setJedwmc(CommonUtil.formatEmptyValue(tempMap.get("jedwmc")));
                if(StringUtils.isNotBlank(yjje)){
                    wctJyJfxx.setYsje(Double.valueOf(yjje));
                }else if(StringUtils.isNotBlank(ysje)){
                    wctJyJfxx.setYsje(Double.valueOf(ysje));
                }else if(StringUtils.isNotBlank(sfbz)){
                    wctJyJfxx.setYsje(Double.valueOf(sfbz));
                }else{
                    wctJyJfxx.setYsje(0.00);
                }

                if(StringUtils.isNotBlank(hsje)){
                    wctJyJfxx.setHsje(Double.valueOf(hsje));
                }else{
                    wctJyJfxx.setHsje(0.00);
                }

                if(StringUtils.isNotBlank(jmje)){
                    wctJyJfxx.setJmje(Double.parseDouble(jmje));
                }else{
                    wctJyJfxx.setJmje(0.00);
                }

                if(StringUtils.equals("1",sfjzjf)){
                    wctJyJfxx.setJfzt("1");
                }else if (StringUtils.isNotBlank(ywrJfzt)) {
                    wctJyJfxx.setJfzt(ywrJfzt);
                }else{
                    wctJyJfxx.setJfzt("0");
                }
                sfxxmxList.add(wctJyJfxx);
            }
        }

        // 获取抵押权人收费信息
        if(CollectionUtils.isNotEmpty(dyqrSfxxmxCommonList)){
            String sfjzjf = CommonUtil.formatEmptyValue(dyqrSfxxmxCommonList.get(0).get("sfjzjf"));
            if(!isDyqrExist){
                WctJySfssxx wctJySfssxx = new WctJySfssxx();
                wctJySfssxx.setSfssxxid(dyqrSfssxxid);
                wctJySfssxx.setXmid(dyqrSfssxxid);
                wctJySfssxx.setNwslbh(slbh);
                if(StringUtils.equals("1",sfjzjf)){
                    wctJySfssxx.setJfzt("1");
                    dyqrsfyjf = true;
                }else if (StringUtils.isNotBlank(dyqrJfzt)) {
                    wctJySfssxx.setJfzt(dyqrJfzt);
                    if(StringUtils.equals("1",dyqrJfzt)|| StringUtils.equals("6", dyqrJfzt)){
                        dyqrsfyjf = true;
                    }
                }else{
                    wctJySfssxx.setJfzt("0");
                }
                wctJySfssxx.setQlrlb("3");
                wctJySfssxx.setSfyj("0");
                wctJySfssxx.setQxdm(qxdm);
                sfssxxList.add(wctJySfssxx);
            }else{
                if (CollectionUtils.isNotEmpty(wctJySfssxxList)) {
                    for (WctJySfssxx wctJySfssxx : wctJySfssxxList){
                        if(StringUtils.equals(wctJySfssxx.getQlrlb(), "3") && StringUtils.equals("0", sfjzjf) && !StringUtils.equals(wctJySfssxx.getJfzt(),"0")){
                            //未缴费
                            wctJySfssxx.setJfzt("0");
                            wctJySfssxxDao.updateWctJySfssxx(wctJySfssxx);
                            dyqrJfzt="0";
                        }else if(StringUtils.equals(wctJySfssxx.getQlrlb(), "3") &&  StringUtils.equals("1", sfjzjf) && !StringUtils.equals(wctJySfssxx.getJfzt(),"1")){
                            //缴费
                            wctJySfssxx.setJfzt("1");
                            wctJySfssxxDao.updateWctJySfssxx(wctJySfssxx);
                            dyqrJfzt="1";
                        }
                    }
                }
            }

            String qlrlxyjjehj = CommonUtil.formatEmptyValue(dyqrSfxxmxCommonList.get(0).get("qlrlxyjjehj"));

            WctJyDjxx wctJyDjxx = new WctJyDjxx();
            String sfxxid = PublicUtil.hex32();
            if(StringUtils.isNotBlank(qlrlxyjjehj)) {
                wctJyDjxx.setHj(Double.valueOf(qlrlxyjjehj));
            }
            wctJyDjxx.setSfxxid(sfxxid);
            wctJyDjxx.setSfssxxid(dyqrSfssxxid);
            wctJyDjxx.setSlbh(slbh);
            wctJyDjxx.setQlrlb("3");
            wctJyDjxx.setQlrlbmc("抵押权人");
            wctJyDjxx.setJkfs(CommonUtil.formatEmptyValue(dyqrSfxxmxCommonList.get(0).get("jkfs")));
            wctJyDjxx.setJkfsmc(CommonUtil.formatEmptyValue(dyqrSfxxmxCommonList.get(0).get("jkfsmc")));
            wctJyDjxx.setQlrmc(CommonUtil.formatEmptyValue(dyqrSfxxmxCommonList.get(0).get("qlrmc")));
            wctJyDjxx.setCreateTime(new Date());
            wctJyDjxx.setSfjzjf(sfjzjf);

            if(StringUtils.equals("1",sfjzjf)) {
                wctJyDjxx.setJfzt("1");
                dyqrsfyjf = true;
            } else if (StringUtils.isNotBlank(dyqrJfzt)) {
                wctJyDjxx.setJfzt(dyqrJfzt);
                if(StringUtils.equals("1",dyqrJfzt) || StringUtils.equals("6", dyqrJfzt)){
                    dyqrsfyjf = true;
                }
            } else {
                wctJyDjxx.setJfzt("0");
            }
            sfxxList.add(wctJyDjxx);

            for(Map tempMap : dyqrSfxxmxCommonList){
                String yjje = CommonUtil.formatEmptyValue(tempMap.get("yjje"));
                String ysje = CommonUtil.formatEmptyValue(tempMap.get("ysje"));
                String hsje = CommonUtil.formatEmptyValue(tempMap.get("hsje"));
                String jmje = CommonUtil.formatEmptyValue(tempMap.get("jmje"));
                String sfbz = CommonUtil.formatEmptyValue(tempMap.get("sfbz"));

                WctJyJfxx wctJyJfxx = new WctJyJfxx();
                wctJyJfxx.setJfxxid(PublicUtil.hex32());
                wctJyJfxx.setSlbh(slbh);
                wctJyJfxx.setSfxxid(sfxxid);
                wctJyJfxx.setSfxmdm(CommonUtil.formatEmptyValue(tempMap.get("sfxmdm")));
                wctJyJfxx.setSfxmmc(CommonUtil.formatEmptyValue(tempMap.get("sfxmmc")));
                wctJyJfxx.setSfxmbz(StringUtils.isNotBlank(sfbz) ? sfbz : CommonUtil.formatEmptyValue(tempMap.get("sfxmbz")));
                wctJyJfxx.setSl(CommonUtil.formatEmptyValue(tempMap.get("sl")));
                wctJyJfxx.setSldwdm(CommonUtil.formatEmptyValue(tempMap.get("sldwdm")));
                wctJyJfxx.setSfbl(CommonUtil.formatEmptyValue(tempMap.get("sfbl")));
                wctJyJfxx.setSflxdm(CommonUtil.formatEmptyValue(tempMap.get("sflxdm")));
                wctJyJfxx.setSflxmc(CommonUtil.formatEmptyValue(tempMap.get("sflxmc")));
                wctJyJfxx.setSfsmdm(CommonUtil.formatEmptyValue(tempMap.get("sfsmdm")));
                wctJyJfxx.setSfsmmc(CommonUtil.formatEmptyValue(tempMap.get("sfsmmc")));
                wctJyJfxx.setJedw(CommonUtil.formatEmptyValue(tempMap.get("jedw")));
                wctJyJfxx.setJedwmc(CommonUtil.formatEmptyValue(tempMap.get("jedwmc")));
                if(StringUtils.isNotBlank(yjje)){
                    wctJyJfxx.setYsje(Double.valueOf(yjje));
                }else if(StringUtils.isNotBlank(ysje)){
                    wctJyJfxx.setYsje(Double.valueOf(ysje));
                }else if(StringUtils.isNotBlank(sfbz)){
                    wctJyJfxx.setYsje(Double.valueOf(sfbz));
                }else{
                    wctJyJfxx.setYsje(0.00);
                }

                if(StringUtils.isNotBlank(hsje)){
                    wctJyJfxx.setHsje(Double.valueOf(hsje));
                }else{
                    wctJyJfxx.setHsje(0.00);
                }

                if(StringUtils.isNotBlank(jmje)){
                    wctJyJfxx.setJmje(Double.parseDouble(jmje));
                }else{
                    wctJyJfxx.setJmje(0.00);
                }

                if(StringUtils.equals("1",sfjzjf)){
                    wctJyJfxx.setJfzt("1");
                }else if (StringUtils.isNotBlank(dyqrJfzt)) {
                    wctJyJfxx.setJfzt(dyqrJfzt);
                }else{
                    wctJyJfxx.setJfzt("0");
                }
                sfxxmxList.add(wctJyJfxx);
            }
        }

        //公积金信息
        if (CollectionUtils.isNotEmpty(gjjSfxxmxCommonList)) {
            String sfJzjf = CommonUtil.formatEmptyValue(gjjSfxxmxCommonList.get(0).get("sfjzjf"));
            String qlrlxyjjehj = CommonUtil.formatEmptyValue(gjjSfxxmxCommonList.get(0).get("qlrlxyjjehj"));
            if (!isDyqrGjjExist) {
                WctJySfssxx wctJySfssxx = new WctJySfssxx();
                wctJySfssxx.setSfssxxid(gjjSfssxxid);
                wctJySfssxx.setXmid(gjjSfssxxid);
                wctJySfssxx.setNwslbh(slbh);
                if (StringUtils.equals("1", sfJzjf)) {
                    wctJySfssxx.setJfzt("1");
                    gjjSfyjf = true;
                } else if (StringUtils.isNotBlank(gjjJfzt)) {
                    wctJySfssxx.setJfzt(gjjJfzt);
                    if (StringUtils.equals("1", gjjJfzt) || StringUtils.equals("6", gjjJfzt)) {
                        gjjSfyjf = true;
                    }
                } else {
                    wctJySfssxx.setJfzt("0");
                }
                wctJySfssxx.setQlrlb("6");
                wctJySfssxx.setSfyj("0");
                wctJySfssxx.setQxdm(qxdm);
                sfssxxList.add(wctJySfssxx);
            } else {
                if (CollectionUtils.isNotEmpty(gjjSfxxmxCommonList)) {
                    for (WctJySfssxx wctJySfssxx : wctJySfssxxList) {
                        if (StringUtils.equals(wctJySfssxx.getQlrlb(), "6") && StringUtils.equals("0", sfJzjf) && !StringUtils.equals(wctJySfssxx.getJfzt(), "0")) {
                            //未缴费
                            wctJySfssxx.setJfzt("0");
                            wctJySfssxxDao.updateWctJySfssxx(wctJySfssxx);
                            gjjJfzt = "0";
                        } else if (StringUtils.equals(wctJySfssxx.getQlrlb(), "6") && StringUtils.equals("1", sfJzjf) && !StringUtils.equals(wctJySfssxx.getJfzt(), "1")) {
                            //缴费
                            wctJySfssxx.setJfzt("1");
                            wctJySfssxxDao.updateWctJySfssxx(wctJySfssxx);
                            gjjJfzt = "1";
                        }
                    }
                }
            }
            WctJyDjxx wctJyDjxx = new WctJyDjxx();
            String sfxxid = PublicUtil.hex32();
            if (StringUtils.isNotBlank(qlrlxyjjehj)) {
                wctJyDjxx.setHj(Double.valueOf(qlrlxyjjehj));
            }
            wctJyDjxx.setSfxxid(sfxxid);
            wctJyDjxx.setSfssxxid(gjjSfssxxid);
            wctJyDjxx.setSlbh(slbh);
            wctJyDjxx.setQlrlb("6");
            // The gjj record is stored under category "6" with the same 抵押权人 label as category
            // "3".
            wctJyDjxx.setQlrlbmc("抵押权人");
            wctJyDjxx.setJkfs(CommonUtil.formatEmptyValue(gjjSfxxmxCommonList.get(0).get("jkfs")));
            wctJyDjxx.setJkfsmc(CommonUtil.formatEmptyValue(gjjSfxxmxCommonList.get(0).get("jkfsmc")));
            wctJyDjxx.setQlrmc(CommonUtil.formatEmptyValue(gjjSfxxmxCommonList.get(0).get("qlrmc")));
            wctJyDjxx.setCreateTime(new Date());
            wctJyDjxx.setSfjzjf(sfJzjf);

            if (StringUtils.equals("1", sfJzjf)) {
                wctJyDjxx.setJfzt("1");
                gjjSfyjf = true;
            } else if (StringUtils.isNotBlank(gjjJfzt)) {
                wctJyDjxx.setJfzt(gjjJfzt);
                if (StringUtils.equals("1", gjjJfzt) || StringUtils.equals("6", gjjJfzt)) {
                    gjjSfyjf = true;
                }
            } else {
                wctJyDjxx.setJfzt("0");
            }
            sfxxList.add(wctJyDjxx);


            for (Map tempMap : gjjSfxxmxCommonList) {
                String yjje = CommonUtil.formatEmptyValue(tempMap.get("yjje"));
                String ysje = CommonUtil.formatEmptyValue(tempMap.get("ysje"));
                String hsje = CommonUtil.formatEmptyValue(tempMap.get("hsje"));
                String jmje = CommonUtil.formatEmptyValue(tempMap.get("jmje"));
                String sfbz = CommonUtil.formatEmptyValue(tempMap.get("sfbz"));

                WctJyJfxx wctJyJfxx = new WctJyJfxx();
                wctJyJfxx.setJfxxid(PublicUtil.hex32());
                wctJyJfxx.setSlbh(slbh);
                wctJyJfxx.setSfxxid(sfxxid);
                wctJyJfxx.setSfxmdm(CommonUtil.formatEmptyValue(tempMap.get("sfxmdm")));
                wctJyJfxx.setSfxmmc(CommonUtil.formatEmptyValue(tempMap.get("sfxmmc")));
                wctJyJfxx.setSfxmbz(StringUtils.isNotBlank(sfbz) ? sfbz : CommonUtil.formatEmptyValue(tempMap.get("sfxmbz")));
                wctJyJfxx.setSl(CommonUtil.formatEmptyValue(tempMap.get("sl")));
                wctJyJfxx.setSldwdm(CommonUtil.formatEmptyValue(tempMap.get("sldwdm")));
                wctJyJfxx.setSfbl(CommonUtil.formatEmptyValue(tempMap.get("sfbl")));
                wctJyJfxx.setSflxdm(CommonUtil.formatEmptyValue(tempMap.get("sflxdm")));
                wctJyJfxx.setSflxmc(CommonUtil.formatEmptyValue(tempMap.get("sflxmc")));
                wctJyJfxx.setSfsmdm(CommonUtil.formatEmptyValue(tempMap.get("sfsmdm")));
                wctJyJfxx.setSfsmmc(CommonUtil.formatEmptyValue(tempMap.get("sfsmmc")));
                wctJyJfxx.setJedw(CommonUtil.formatEmptyValue(tempMap.get("jedw")));
                wctJyJfxx.setJedwmc(CommonUtil.formatEmptyValue(tempMap.get("jedwmc")));
                if (StringUtils.isNotBlank(yjje)) {
                    wctJyJfxx.setYsje(Double.valueOf(yjje));
                } else if (StringUtils.isNotBlank(ysje)) {
                    wctJyJfxx.setYsje(Double.valueOf(ysje));
                } else if (StringUtils.isNotBlank(sfbz)) {
                    wctJyJfxx.setYsje(Double.valueOf(sfbz));
                } else {
                    wctJyJfxx.setYsje(0.00);
                }

                if (StringUtils.isNotBlank(hsje)) {
                    wctJyJfxx.setHsje(Double.valueOf(hsje));
                } else {
                    wctJyJfxx.setHsje(0.00);
                }

                if (StringUtils.isNotBlank(jmje)) {
                    wctJyJfxx.setJmje(Double.parseDouble(jmje));
                } else {
                    wctJyJfxx.setJmje(0.00);
                }

                if (StringUtils.equals("1", sfJzjf)) {
                    wctJyJfxx.setJfzt("1");
                } else if (StringUtils.isNotBlank(gjjJfzt)) {
                    wctJyJfxx.setJfzt(gjjJfzt);
                } else {
                    wctJyJfxx.setJfzt("0");
                }
                sfxxmxList.add(wctJyJfxx);
            }
        }

        //申请人信息
        List<Qlr> qlrList = new ArrayList<>();
        if(CollectionUtils.isNotEmpty(sqxxList)){
            Sqlx sqlx = zdSqlxService.querySqlxByDm(sqxxList.get(0).getSqlx());
            // When sfzh is "0", each application's sqdjlx decides the mapping: type "1" becomes
            // "6" if dyqrlb is "1", and becomes "3" if dyqrlb is "2" or blank. In the other
            // branch, each application's sqlx decides and "1" always becomes "3". The changes
            // exist only on these Qlr objects; this method does not save them back.
            if (StringUtils.equals("0", sqlx.getSfzh())) {
                sqxxList.forEach(sqxx1 -> {
                    Sqlx sqdjlxZh = zdSqlxService.querySqlxByDm(sqxx1.getSqdjlx());
                    List<Qlr> qlrTempList1 = qlrService.getQlrListBySqidNotTm(sqxx1.getSqid());
                    if(CollectionUtils.isNotEmpty(qlrTempList1)){
                        if(StringUtils.equals("0",sqdjlxZh.getSfdy())){
                            //把权利人变成抵押权人
                            qlrTempList1.forEach(qlr1 -> {
                                if(StringUtils.equals("1",qlr1.getQlrlx())){
                                    if(StringUtils.equals("1",qlr1.getDyqrlb())){
                                        qlr1.setQlrlx("6");
                                    }else if(StringUtils.equals("2",qlr1.getDyqrlb()) || StringUtils.isBlank(qlr1.getDyqrlb())){
                                        qlr1.setQlrlx("3");
                                    }
                                }
                            });
                        }
                        qlrList.addAll(qlrTempList1);
                    }
                });
            } else {
                for (Sqxx sqxx : sqxxList) {
                    Sqlx sqdjlxFzh = zdSqlxService.querySqlxByDm(sqxx.getSqlx());
                    List<Qlr> qlrTempList = qlrService.getQlrListBySqidNotTm(sqxx.getSqid());
                    if(CollectionUtils.isNotEmpty(qlrTempList)){
                        if(StringUtils.equals("0",sqdjlxFzh.getSfdy())){
                            //把权利人变成抵押权人
                            qlrTempList.forEach(qlr1 -> {
                                if(StringUtils.equals("1",qlr1.getQlrlx())){
                                    qlr1.setQlrlx("3");
                                }
                            });
                        }
                        qlrList.addAll(qlrTempList);
                    }
                }
            }
        }

        if (CollectionUtils.isNotEmpty(qlrList)){
            for (Qlr qlr : qlrList){
                WctJySqrxx wctJySqrxx = new WctJySqrxx();
                wctJySqrxx.setSqrid(PublicUtil.hex32());
                wctJySqrxx.setSqid(qlr.getSqid());
                wctJySqrxx.setSqrmc(qlr.getQlrmc());
                if(StringUtils.isNotBlank(qlr.getQlrlxdh())){
                    // The contact number comes from qlrlxdh, falling back to dlrdh. If both are
                    // blank, dh stays unset. Both values and the certificate number are decrypted
                    // with AES_KEY.
                    wctJySqrxx.setDh(AESEncrypterUtil.DecryptNull(qlr.getQlrlxdh(),Constants.AES_KEY));
                }else if(StringUtils.isNotBlank(qlr.getDlrdh())){
                    wctJySqrxx.setDh(AESEncrypterUtil.DecryptNull(qlr.getDlrdh(),Constants.AES_KEY));
                }
                wctJySqrxx.setZjh(AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(),Constants.AES_KEY));
                wctJySqrxx.setZjzl(qlr.getQlrsfzjzl());
                wctJySqrxx.setZjzlmc(qlr.getQlrsfzjzlMc());

                // An applicant of type "3" is accepted when either dyqr or qlr rows exist, so it
                // can also be linked to the qlr fee record.
                boolean  flag = (CollectionUtils.isNotEmpty(dyqrSfxxmxCommonList)||(CollectionUtils.isNotEmpty(qlrSfxxmxCommonList))) && StringUtils.equals("3",qlr.getQlrlx());
                // The branches are tested in order and each applicant lands in at most one
                // category. An applicant whose type has no matching fee rows gets no WctJySqrxx
                // row.
                if(CollectionUtils.isNotEmpty(qlrSfxxmxCommonList) && StringUtils.equals("1",qlr.getQlrlx())){
                    wctJySqrxx.setSfssxxid(qlrSfssxxid);
                    wctJySqrxx.setQlrlb("1");
                    wctJySqrxx.setQlrlbmc("权利人");
                    sqrxxList.add(wctJySqrxx);
                    qlrmcBuilder.append(",").append(qlr.getQlrmc());
                    qlrSqidSet.add(qlr.getSqid());
                    logger.info("qlrSqidSet-->qlrlx_qlr");
                }else if(CollectionUtils.isNotEmpty(ywrSfxxmxCommonList) && StringUtils.equals("2",qlr.getQlrlx())){
                    wctJySqrxx.setSfssxxid(ywrSfssxxid);
                    wctJySqrxx.setQlrlb("2");
                    wctJySqrxx.setQlrlbmc("义务人");
                    sqrxxList.add(wctJySqrxx);
                    ywrmcBuilder.append(",").append(qlr.getQlrmc());
                    ywrSqidSet.add(qlr.getSqid());
                    logger.info("ywrSqidSet-->qlrlx_ywr");
                }else if(flag){
                    // A category "3" applicant links to the qlr fee record only under type
                    // 100004008 with qlr rows present. This matches the category "3" label given
                    // to the qlr fee above; in every other case it links to the dyqr record.
                    if(CollectionUtils.isNotEmpty(qlrSfxxmxCommonList) && sqdjlx != null && StringUtils.equals("100004008", sqdjlx.getDm())){
                        wctJySqrxx.setSfssxxid(qlrSfssxxid);
                    } else {
                        wctJySqrxx.setSfssxxid(dyqrSfssxxid);
                    }
                    wctJySqrxx.setQlrlb("3");
                    wctJySqrxx.setQlrlbmc("抵押权人");
                    sqrxxList.add(wctJySqrxx);
                    // Names are deduplicated by the stored, still encrypted certificate number, so
                    // a person listed on several applications appears once. The sqid list keeps
                    // duplicates, but only its first entry is used later.
                    if(!dyqrQlrzjh.contains(qlr.getQlrzjh())){
                        dyqrQlrmc.add(qlr.getQlrmc());
                        dyqrQlrzjh.add(qlr.getQlrzjh());
                    }

                    dyqrSqidSet.add(qlr.getSqid());
                    logger.info("dyqrSqidSet-->qlrlx_dyqr");
                } else if (StringUtils.equals("6",qlr.getQlrlx())&& CollectionUtils.isNotEmpty(gjjSfxxmxCommonList)) {
                    wctJySqrxx.setSfssxxid(gjjSfssxxid);
                    wctJySqrxx.setQlrlb("6");
                    wctJySqrxx.setQlrlbmc("抵押权人");
                    sqrxxList.add(wctJySqrxx);
                    if (!gjjQlrzjh.contains(qlr.getQlrzjh())) {
                        gjjQlrmc.add(qlr.getQlrmc());
                        gjjQlrzjh.add(qlr.getQlrzjh());
                    }
                    // The gjj sqids are kept unique because all of them are joined into one value
                    // when the record is saved, for example "a,b".
                    if (!gjjSqidSet.contains(qlr.getSqid())) {
                        gjjSqidSet.add(qlr.getSqid());
                    }
                    logger.info("gjjSqidSet-->qlrlx_dyqrGjj");
                }
            }
        }

        logger.info("qlrList -->"+JSON.toJSONString(qlrList));

        // This must run before the inserts below. The new fee, detail and applicant rows reuse the
        // same sfssxxid, so deleting by sfssxxid afterwards would also remove the rows just saved.
        // The existing WctJySfssxx records themselves are kept and reused, not deleted.
        if(isExist){
            for(WctJySfssxx wctJySfssxx : wctJySfssxxList){
                //删除缴费信息
                HashMap queryMap = Maps.newHashMap();
                queryMap.put("sfssxxid", wctJySfssxx.getSfssxxid());

                //根据收费申请信息id查询缴费信息
                List<WctJyDjxx> wctJySfxxList = jyDjxxService.getWctJyDjxxByMap(queryMap);
                if(CollectionUtils.isNotEmpty(wctJySfxxList)){
                    //根据缴费信息删除缴费明细
                    for(WctJyDjxx sfxx : wctJySfxxList){
                        HashMap deleteSfxxmxMap = Maps.newHashMap();
                        deleteSfxxmxMap.put("sfxxid",sfxx.getSfxxid());
                        jyJfxxService.delByMap(deleteSfxxmxMap);
                    }

                    //删除登记信息
                    jyDjxxService.deleteDjxx(queryMap);
                }

                //删除申请人信息
                wctJySqrxxDao.deleteSqrxxBySfssxxid(wctJySfssxx.getSfssxxid());
            }
        }

        logger.info("****sfssxxList:"+ JSONObject.toJSONString(sfssxxList));
        // Only categories without a stored record are inserted here; stored ones were updated in
        // place above.
        if(CollectionUtils.isNotEmpty(sfssxxList)){
            wctJySfssxxDao.saveSfssxxBatch(sfssxxList);
        }

        logger.info("qlrList -->"+JSON.toJSONString(qlrList));
        logger.info("sfxxList -->"+JSON.toJSONString(sfxxList));
        if(CollectionUtils.isNotEmpty(sfxxList)){
            sfxxList.forEach(wctJyDjxx -> {
                // A name sent in the rows wins; the collected names are used only when it is
                // blank. The builders start with a comma, so ",A,B" becomes "A,B".
                if(StringUtils.isBlank(wctJyDjxx.getQlrmc())){
                    if(StringUtils.equals("2",wctJyDjxx.getQlrlb())){
                        wctJyDjxx.setQlrmc(ywrmcBuilder.toString().replaceFirst(",",""));
                    }else if(StringUtils.equals("1",wctJyDjxx.getQlrlb())){
                        wctJyDjxx.setQlrmc(qlrmcBuilder.toString().replaceFirst(",",""));
                    }else if(StringUtils.equals("3",wctJyDjxx.getQlrlb())){
                        wctJyDjxx.setQlrmc(StringUtils.join(dyqrQlrmc,","));
                    }else if (StringUtils.equals("6", wctJyDjxx.getQlrlb())) {
                        wctJyDjxx.setQlrmc(StringUtils.join(gjjQlrmc,","));
                    }
                }

                // Every fee record's sqid is set here from its category's list, replacing any
                // value set earlier. Categories 1, 2 and 3 take the first sqid or "", and category
                // 6 takes all of them joined with commas.
                if(StringUtils.equals("2",wctJyDjxx.getQlrlb())){
                    wctJyDjxx.setSqid(CollectionUtils.isNotEmpty(ywrSqidSet) ? ywrSqidSet.get(0) : "");
                    logger.info("");
                }else if(StringUtils.equals("1",wctJyDjxx.getQlrlb())){
                    wctJyDjxx.setSqid(CollectionUtils.isNotEmpty(qlrSqidSet) ? qlrSqidSet.get(0) : "");
                }else if(StringUtils.equals("3",wctJyDjxx.getQlrlb())){
                    wctJyDjxx.setSqid(CollectionUtils.isNotEmpty(dyqrSqidSet) ? dyqrSqidSet.get(0) : "");
                }else if (StringUtils.equals("6", wctJyDjxx.getQlrlb())) {
                    wctJyDjxx.setSqid(StringUtils.join(gjjSqidSet,","));
                }

            });
            jyDjxxService.saveDjxxBatch(sfxxList);
        }

        if(CollectionUtils.isNotEmpty(sfxxmxList)){
            jyJfxxService.saveJfxxBatch(sfxxmxList);
        }

        if(CollectionUtils.isNotEmpty(sqrxxList)){
            wctJySqrxxDao.saveSqrxxBatch(sqrxxList);
        }
        //缴费状态修改
        HashMap sqxxUpdate = Maps.newHashMap();
        sqxxUpdate.put("slbh",slbh);
        // The application status depends only on the qlr, dyqr and gjj flags; the ywr flag plays
        // no part. A category with no rows counts as paid. All counted categories paid gives "1".
        // When one of qlr or dyqr is paid while the other has rows and is unpaid, the result is
        // "5", for example qlr paid and dyqr rows unpaid. Anything else gives "0".
        if(qlrsfyjf && dyqrsfyjf && Boolean.TRUE.equals(gjjSfyjf)){
            sqxxUpdate.put("jfzt","1");
        }else if(!qlrsfyjf && dyqrsfyjf && CollectionUtils.isEmpty(qlrSfxxmxCommonList)){
            sqxxUpdate.put("jfzt","1");
        }else if(qlrsfyjf && !dyqrsfyjf && CollectionUtils.isEmpty(dyqrSfxxmxCommonList)){
            sqxxUpdate.put("jfzt","1");
        }else if(!qlrsfyjf && dyqrsfyjf && CollectionUtils.isNotEmpty(dyqrSfxxmxCommonList)){
            sqxxUpdate.put("jfzt","5");

        }else if(qlrsfyjf && !dyqrsfyjf && CollectionUtils.isNotEmpty(qlrSfxxmxCommonList)){
            sqxxUpdate.put("jfzt","5");
        }else{
            sqxxUpdate.put("jfzt","0");
        }
        sqxxService.updateSqxxJfztBySlbh(sqxxUpdate);
        if(CollectionUtils.isNotEmpty(sqxxList)){
            String sqlxdm=sqxxList.get(0).getSqlx();
            String xzqydm=sqxxList.get(0).getQydm();
            List<String> sqlxdmList=new ArrayList<>();
            // A comma list of sqlx codes whose fee data is pushed after the save. Only the first
            // application's sqlx and qydm are checked.
            String tsJfxxYz = CommonUtil.formatEmptyValue(AppConfig.getProperty("wwsq.ts.jfxx.sqlxdm"));
            //配置的申请类型推送缴费信息
            if(StringUtils.isNotBlank(tsJfxxYz)){
                logger.info("wwsq.ts.jfxx.sqlxdm:{}"+tsJfxxYz);
                // The entries are not trimmed, so "x, y" yields " y", which never matches.
                sqlxdmList= Arrays.asList(tsJfxxYz.split(","));
            }
            if(CollectionUtils.isNotEmpty(sqlxdmList) && sqlxdmList.contains(sqlxdm)){
                applyModelService.wwsqTsBdcdjJfxx(slbh,xzqydm);
            }

        }
        code = "0000";

        return code;
    }

}
