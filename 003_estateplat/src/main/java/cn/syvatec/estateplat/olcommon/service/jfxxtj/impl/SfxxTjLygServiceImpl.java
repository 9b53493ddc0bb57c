/*
 * Turns an application into fee-detail rows for ykqService.saveSfxxCommon, and stores tax-payment
 * query results as sfssxx, hsxx, hsxxmx and sqrxx records. autoSaveSfxx reads the "sftj.sqlxdm"
 * setting and, when it is non-blank, hands over to autoSaveSfxxTongYong. That method resolves a
 * use name, loads fee dictionary items through getZdJfxm, and builds rows per fee code and party
 * type via saveSfssxx, getSfxxMap and gerGxYyZdJfxm. Otherwise a simpler path picks one housing or
 * non-housing item. saveJkxxResult finds or creates the sfssxx record for an slbh and party type,
 * writes tax header, detail and applicant rows, then sets the application status to "4".
 */
package cn.syvatec.estateplat.olcommon.service.jfxxtj.impl;

import cn.syvatec.estateplat.core.olcommon.dao.service.GxYyZdSqlxService;
import cn.syvatec.estateplat.olcommon.dao.WctJyHsxxDao;
import cn.syvatec.estateplat.olcommon.dao.WctJyHsxxmxDao;
import cn.syvatec.estateplat.olcommon.dao.WctJySfssxxDao;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.entity.jfxxtj.JfxxtjCheckEntity;
import cn.syvatec.estateplat.olcommon.entity.ykq.ResponseEntity.hqsftjjkxx.YkqJkxxModel;
import cn.syvatec.estateplat.olcommon.entity.ykq.ResponseEntity.hqsftjjkxx.YkqJkxxgridModel;
import cn.syvatec.estateplat.olcommon.entity.ykq.ResponseEntity.hqsftjjkxx.YkqJkxxgridlbModel;
import cn.syvatec.estateplat.olcommon.entity.ykq.bengbu.WctJySfssxx;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.core.HlwPzPzxService;
import cn.syvatec.estateplat.olcommon.service.core.JyDjxxService;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.WctJySqrxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.jfxxtj.SfxxTjCommonService;
import cn.syvatec.estateplat.olcommon.service.payment.YkqService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.GxYyZdJfxm;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.WctJyHsxx;
import cn.syvatec.estateplat.register.common.entity.WctJyHsxxmx;
import cn.syvatec.estateplat.register.common.entity.WctJySqrxx;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.SM4Util;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring service bean whose only instance fields are injected collaborators, so calls share no
 * mutable state apart from what those services and DAOs hold.
 */
@Service
public class SfxxTjLygServiceImpl implements SfxxTjCommonService {
    @Autowired
    YkqService ykqService;
    @Autowired
    ZdService zdService;
    @Autowired
    SqlxService sqlxService;
    /**
     * Used only by the older path in autoSaveSfxx, to look up the sub-type named by sqdjlx.
     */
    @Autowired
    GxYyZdSqlxService gxYyZdSqlxService;
    /**
     * These three DAOs are written only from saveJkxxResult: one sfssxx record per slbh and party
     * type, then hsxx headers and their hsxxmx lines.
     */
    @Autowired
    WctJySfssxxDao wctJySfssxxDao;
    @Autowired
    WctJyHsxxDao wctJyHsxxDao;
    @Autowired
    WctJyHsxxmxDao wctJyHsxxmxDao;
    @Autowired
    JyDjxxService jyDjxxService;
    @Autowired
    SqxxService sqxxService;
    @Autowired
    QlrService qlrService;
    @Autowired
    WctJySqrxxService wctJySqrxxService;
    @Autowired
    ApplyTsService applyTsService;
    /**
     * Supplies the configured values for "sftj.sqlxdm" and "autojfxx.zzytmc", which decide which
     * path runs and which fee items apply.
     */
    @Autowired
    HlwPzPzxService hlwPzPzxService;
    @Autowired
    OrganizeService organizeService;

    private static final Logger LOGGER = LoggerFactory.getLogger(SfxxTjLygServiceImpl.class);

    /**
     * Returns "0000" on success, and also when the application type needs no fee; it returns
     * "0001" when required input is missing or no fee item matches. Otherwise it returns whatever
     * saveSfxxCommon gives back.
     */
    @Override
    public String autoSaveSfxx(SqxxModel sqxxModel, JfxxtjCheckEntity jfxxtjCheckEntity) {
        String sftjPzxKey="sftj.sqlxdm";
        String sftjPzxValue=hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(sftjPzxKey);
        LOGGER.info("配置{}:{}",sftjPzxKey, sftjPzxValue);
        // Any non-blank setting sends every call down the configurable path, and the code below
        // runs only when the setting is blank. autoSaveSfxxTongYong reads the same key again
        // itself.
        if(StringUtils.isNotBlank(sftjPzxValue)){
            return autoSaveSfxxTongYong(sqxxModel,jfxxtjCheckEntity);
        }

        // This default survives to the return whenever flag ends false, so an application that
        // owes no fee counts as a success.
        String code = "0000";
        String xzqydm = jfxxtjCheckEntity.getXzqydm();
        LOGGER.info("lyg autoSaveSfxx:sqxxModel->{} map:{}",JSON.toJSONString(sqxxModel),JSON.toJSONString(jfxxtjCheckEntity));
        String slbh = sqxxModel.getSlbh();//受理编号
        GxYyFwXx fwXx=sqxxModel.getFwXx();

        Sqxx sqxx = sqxxModel.getSqxx();
        // A null sqxx is rejected before anything else. A null fwXx is only checked once a fee is
        // known to be due, so it does not fail applications that owe nothing.
        if (sqxx == null){
            LOGGER.info("lyg autoSaveSfxx存在参数sqxx为空");
            return "0001";
        }

        String sqlxdm=sqxx.getSqlx();
        // Only these fixed application type codes can lead to a fee on this path.
        boolean flag = StringUtils.equalsAny(sqlxdm, "641426", "641447", "641448", "19", "2000420");
        if(flag){
            // For a type whose sfzh is "0", the decision moves to the sub-type in sqdjlx. A
            // missing sub-type, or one with sfdy "0", turns the fee off. If sqlx itself is not
            // found, flag stays true.
            Sqlx sqlx = sqlxService.getSqlxByDm(sqlxdm);
            if(sqlx!=null && StringUtils.equals("0", sqlx.getSfzh())){
                Sqlx sqlxXl = gxYyZdSqlxService.querySqlxByDm(sqxx.getSqdjlx());
                if(sqlxXl==null || StringUtils.equals("0", sqlxXl.getSfdy())){//抵押流程无需缴费
                    flag = false;
                    LOGGER.info("lyg sqlxXl为空或sqlxXl为抵押流程");
                }
            }
        }
        if(flag){

            if(fwXx==null){
                LOGGER.info("lyg autoSaveSfxx存在参数fwXx为空");
                return "0001";
            }

            // The region code from the check entity wins; the application's own qydm is used only
            // when that is blank.
            if (StringUtils.isBlank(xzqydm)){
                xzqydm = sqxx.getQydm();
            }

            String fwytmc =  fwXx.getFwytmc();
            String fwyt =  fwXx.getFwyt();
            // The dictionary is consulted only when the name is blank and a code exists; a name
            // already present is never replaced.
            if(StringUtils.isBlank(fwytmc) && StringUtils.isNotBlank(fwyt)){
                fwytmc= zdService.getRedisUtilsDictMcByDm("FWYT",fwyt);
            }

           // Planning use is the fallback for a missing house use name. The test also fires when
           // slbh is blank, which this fallback cannot repair, so the check below returns "0001".
           if(StringUtils.isAnyBlank(slbh, fwytmc)) {
                LOGGER.error("自动保存收费信息,fwytmc房屋用途名称为空,获取规划用途slbh:{}",  slbh);
                String ghytmc= fwXx.getGhytmc();
                String ghytdm= fwXx.getGhytdm();
                if(StringUtils.isBlank(ghytmc) && StringUtils.isNotBlank(ghytdm)){
                    ghytmc= zdService.getRedisUtilsDictMcByDm("GHYT",ghytdm);
                }
                if(StringUtils.isNotBlank(ghytmc)){
                    fwytmc=ghytmc;
                    LOGGER.error("自动保存收费信息,fwytmc房屋用途名称为空,使用规划用途slbh:{}",  slbh);
                }
            }
            if(StringUtils.isAnyBlank(slbh, fwytmc)){
                LOGGER.info("lyg autoSaveSfxx存在参数slbh、fwytmc为空");
                return "0001";
            }

            // Asks for "HLW" fee items of the region first, and retries with qydm "000000" only
            // when the regional query returns nothing. getZdJfxm repeats this lookup for the other
            // path.
            HashMap zdjfxmParamMap = new HashMap();
            zdjfxmParamMap.put("sjly", "HLW");
            if (StringUtils.isNotBlank(xzqydm)) {
                zdjfxmParamMap.put("qydm", xzqydm);
            }
            List<GxYyZdJfxm> gxYyZdJfxmList = zdService.getGxYyZdJfxmByMap(zdjfxmParamMap);
            if(CollectionUtils.isEmpty(gxYyZdJfxmList)){
                zdjfxmParamMap.put("qydm", "000000");
                gxYyZdJfxmList = zdService.getGxYyZdJfxmByMap(zdjfxmParamMap);
            }
            LOGGER.info("lyg autoSaveSfxx:gxYyZdJfxmMap-->" + JSON.toJSONString(gxYyZdJfxmList));
            Map sfxxmxCommonMap = new HashMap();
            sfxxmxCommonMap.put("slbh", slbh);
            // Placeholder with a blank id; if no dictionary item matches it stays in place, and
            // the id check below returns "0001".
            GxYyZdJfxm gxYyZdJfxm = new GxYyZdJfxm();
            // Comma-separated list of use names treated as housing, read from AppConfig here but
            // from hlwPzPzxService on the other path. Parts are not trimmed: with value "A, B",
            // the entry " B" does not equal "B".
            String zzytmc = AppConfig.getProperty("autojfxx.zzytmc");
            List<String> zzytmcList = new ArrayList<>();
            if(StringUtils.isNotBlank(zzytmc)){
                zzytmcList=Arrays.asList(zzytmc.split(","));
            }
            boolean iszz = false;
            if(CollectionUtils.isNotEmpty(zzytmcList)){
                for(String zzyt:zzytmcList){
                    if(StringUtils.equals(fwytmc,zzyt)){
                        iszz=true;
                    }
                }
            }
            // For housing, "非住房" items are excluded as well, because that name also contains "住房".
            // Among several matches, the first in dictionary order is taken.
            if(iszz){
                if(CollectionUtils.isNotEmpty(gxYyZdJfxmList)){
                    gxYyZdJfxm = gxYyZdJfxmList.stream().filter(zdJfxm -> StringUtils.indexOf(zdJfxm.getSfxmmc(),"住房")>-1&&StringUtils.indexOf(zdJfxm.getSfxmmc(),"非住房")==-1).findFirst().orElse(gxYyZdJfxm);
                }
            }else {
                if(CollectionUtils.isNotEmpty(gxYyZdJfxmList)){
                    gxYyZdJfxm = gxYyZdJfxmList.stream().filter(zdJfxm -> StringUtils.indexOf(zdJfxm.getSfxmmc(),"非住房")>-1).findFirst().orElse(gxYyZdJfxm);
                }
            }
            if(StringUtils.isBlank(gxYyZdJfxm.getId())){
                LOGGER.info("lyg autoSaveSfxx未匹配到收费项目,slbh:{}", slbh);
                return "0001";
            }
            sfxxmxCommonMap.put("sfxmdm", gxYyZdJfxm.getSfxmdm());
            sfxxmxCommonMap.put("sfxmmc", gxYyZdJfxm.getSfxmmc());
            sfxxmxCommonMap.put("sfbz", gxYyZdJfxm.getBz());
            // Builds a single row as party type "1", quantity 1, no reduction and no deferred
            // payment. The charged, due and per-party total amounts all equal the item's bz.
            sfxxmxCommonMap.put("qlrlx", "1");
            sfxxmxCommonMap.put("sl", "1");
            sfxxmxCommonMap.put("jmje", "0");
            sfxxmxCommonMap.put("hsje",  gxYyZdJfxm.getBz());
            sfxxmxCommonMap.put("ysje",  gxYyZdJfxm.getBz());
            sfxxmxCommonMap.put("qlrlxyjjehj",  gxYyZdJfxm.getBz());
            sfxxmxCommonMap.put("sfjzjf", "0");
            sfxxmxCommonMap.put("qxdm", xzqydm);
            List<Map> sfxxmxCommonList = new ArrayList();
            sfxxmxCommonList.add(sfxxmxCommonMap);
            LOGGER.info("lyg autoSaveSfxx:sfxxmxCommonList:"+ JSON.toJSONString(sfxxmxCommonList));
            // The service's return code replaces "0000", so a failed save is reported to the
            // caller.
            code = ykqService.saveSfxxCommon(sfxxmxCommonList);
        }
        return code;
    }

    //自动保存收费信息通用方法
    public String autoSaveSfxxTongYong(SqxxModel sqxxModel, JfxxtjCheckEntity jfxxtjCheckEntity) {
        String code = "0000";
        String xzqydm = jfxxtjCheckEntity.getXzqydm();
        LOGGER.info("自动保存收费信息,sqxxModel:{} jfxxtjCheckEntity:{}",JSON.toJSONString(sqxxModel),JSON.toJSONString(jfxxtjCheckEntity));
        String slbh = sqxxModel.getSlbh();
        GxYyFwXx fwXx=sqxxModel.getFwXx();

        Sqxx sqxx = sqxxModel.getSqxx();
        if (sqxx == null){
            LOGGER.error("自动保存收费信息,申请信息为空,slbh:{}",slbh);
            return "0001";
        }
        String sqlxdm=sqxx.getSqlx();
        String sftjPzxKey="sftj.sqlxdm";
        String sftjPzxValue=hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(sftjPzxKey);
        // When Constants.register_dwdm equals "320600", three more type codes are appended to the
        // configured list before the membership test.
        if(StringUtils.equals("320600", Constants.register_dwdm)){
            sftjPzxValue=sftjPzxValue+",20004034,20004035,99904039";
        }
        LOGGER.info("配置{}:{}",sftjPzxKey, sftjPzxValue);
        // With no setting, the list falls back to the same five codes the older path hard-codes.
        if(StringUtils.isBlank(sftjPzxValue)){
            sftjPzxValue="641426,641447,641448,19,2000420";
        }
        // applyTsService.yzSqlx decides whether sqlxdm belongs to the list; when it does not,
        // nothing is saved and "0000" is returned.
        boolean sftjYz=applyTsService.yzSqlx(sftjPzxValue,sqlxdm);
        if(Boolean.TRUE.equals(sftjYz)){
            if(fwXx==null){
                LOGGER.error("自动保存收费信息,fwytmc房屋用途名称为空,slbh:{}",  slbh);
                return "0001";
            }
            if (StringUtils.isBlank(xzqydm)){
                xzqydm = sqxx.getQydm();
            }

            String fwytmc =  fwXx.getFwytmc();
            String fwyt =  fwXx.getFwyt();
            if(StringUtils.isBlank(fwytmc) && StringUtils.isNotBlank(fwyt)){
                fwytmc= zdService.getRedisUtilsDictMcByDm("FWYT",fwyt);
                // A lookup that gives back exactly the code it was given counts as no name found.
                // Clearing it lets the planning-use fallback below take over.
                if(StringUtils.equals(fwytmc,fwyt)){
                    fwytmc="";
                }
            }

            if(StringUtils.isAnyBlank(slbh, fwytmc)) {
                LOGGER.error("自动保存收费信息,fwytmc房屋用途名称为空,获取规划用途slbh:{}",  slbh);
                String ghytmc= fwXx.getGhytmc();
                String ghytdm= fwXx.getGhytdm();
                if(StringUtils.isBlank(ghytmc) && StringUtils.isNotBlank(ghytdm)){
                    ghytmc= zdService.getRedisUtilsDictMcByDm("GHYT",ghytdm);
                }
                if(StringUtils.isNotBlank(ghytmc)){
                    fwytmc=ghytmc;
                    LOGGER.error("自动保存收费信息,fwytmc房屋用途名称为空,使用规划用途slbh:{}",  slbh);
                }
            }
            if(StringUtils.isAnyBlank(slbh, fwytmc)){
                LOGGER.error("自动保存收费信息,fwytmc房屋用途名称为空,slbh:{}",  slbh);
                return "0001";
            }
            // An empty dictionary, even after the "000000" retry, means no item can be priced, so
            // the call fails with "0001".
            List<GxYyZdJfxm> gxYyZdJfxmList=getZdJfxm(xzqydm);
            if(CollectionUtils.isEmpty(gxYyZdJfxmList)){
                return "0001";
            }

            String zzytmcPzxKey="autojfxx.zzytmc";
            String zzytmcPzxValue=hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(zzytmcPzxKey);
            LOGGER.info("配置{}:{}",zzytmcPzxKey, zzytmcPzxValue);
            // True when the resolved use name is in the configured housing list. gerGxYyZdJfxm
            // later resolves fee code "1" only when this is true and code "2" only when it is
            // false.
            boolean zzlbdcdjf=applyTsService.yzSqlx(zzytmcPzxValue,fwytmc);

            //统计权利人个数
            List<Qlr> qlrList =sqxxModel.getQlrList();
            // Only parties with qlrlx "1" are counted; getSfxxMap uses this count to price fee
            // code "3" for co-owners.
            int qlrCount = 0;
            if(CollectionUtils.isNotEmpty(qlrList)){
                List<Qlr> qlrs=qlrList.stream().filter(qlr->StringUtils.equals("1",qlr.getQlrlx())).collect(Collectors.toList());
                qlrCount=qlrs.size();
            }

            String sffbcz = sqxx.getSffbcz();
            String sqid = sqxx.getSqid();
            String sqdjlx = sqxx.getSqdjlx();
            // When sfzh is "0", the fee codes come from the sub-type in sqdjlx; when it is "1",
            // they come from sqlx itself. Any other value, or an unknown type, saves nothing.
            Sqlx sqlx=sqlxService.getSqlxByDm(sqlxdm);
            if(sqlx!=null && StringUtils.equals("0", sqlx.getSfzh())){
                Sqlx xlSqlx=sqlxService.getSqlxByDm(sqdjlx);
                if(xlSqlx!=null){
                    saveSfssxx(slbh,sqid,xlSqlx,zzlbdcdjf,gxYyZdJfxmList,qlrCount,sffbcz);
                }
            }
            if(sqlx!=null &&StringUtils.equals("1", sqlx.getSfzh())){
                saveSfssxx(slbh,sqid,sqlx,zzlbdcdjf,gxYyZdJfxmList,qlrCount,sffbcz);
            }
        }
        return code;
    }

    /**
     * Collects the rows for one application type and writes them in one saveSfxxCommon call,
     * ignoring its result. Nothing is written when no row is produced.
     */
    private void saveSfssxx(String slbh, String sqid, Sqlx sqlx,boolean zzlbdcdjf,List<GxYyZdJfxm> gxYyZdJfxmList,int qlrCount,String sffbcz) {
        List<Map> sfxxmxCommonList = new ArrayList();
        // Non-mortgage type: rows for the right-holder codes as party "1" and the obligor codes as
        // party "2". The blank sfjzjf becomes "0" in getSfxxMap.
        if(StringUtils.equals("1", sqlx.getSfdy())){
            if(StringUtils.isNotBlank(sqlx.getQlrjfxmdm())){
                sfxxmxCommonList.addAll(getSfxxMap(slbh,"1",sqlx.getQlrjfxmdm(),"",zzlbdcdjf,gxYyZdJfxmList,qlrCount,sffbcz));
            }
            if(StringUtils.isNotBlank(sqlx.getYwrjfxmdm())){
                sfxxmxCommonList.addAll(getSfxxMap(slbh,"2",sqlx.getYwrjfxmdm(),"",zzlbdcdjf,gxYyZdJfxmList,qlrCount,sffbcz));
            }
        }
        if(StringUtils.equals("0", sqlx.getSfdy())){//抵押流程
            if(StringUtils.isNotBlank(sqlx.getQlrjfxmdm())){
                // A blank sqid is replaced by the mortgage application id found for the slbh, so
                // parties can be loaded from the database.
                if(StringUtils.isBlank(sqid)){
                    sqid = sqxxService.getSqxxDySqidBySlbh(slbh);
                }
                List<Qlr> qlrList =qlrService.selectQlrxxBySqidTs(sqid);
                if(CollectionUtils.isNotEmpty(qlrList)){
                    for(Qlr qlr:qlrList){
                        if(StringUtils.equals("1",qlr.getQlrlx())){
                            String qlrlx="";
                            // The party's own monthly-settlement flag is preferred. When it is
                            // blank, the organization whose name equals the party name supplies
                            // it, and it stays blank if no organization is found.
                            String sfjzjf=qlr.getSfyj();
                            if(StringUtils.isBlank(sfjzjf)){
                                LOGGER.info("自动保存收费信息，权利人是否月结sfyj为空,{}", JSON.toJSONString(qlr));
                                GxYyOrganize gxYyOrganize=organizeService.selectOrganizeByOrgName(qlr.getQlrmc());
                                LOGGER.info("自动保存收费信息，GX_YY_ORG,{}", JSON.toJSONString(qlr));
                                if(gxYyOrganize!=null){
                                    sfjzjf=gxYyOrganize.getSfyj();
                                }
                            }
                            // dyqrlb "1" gives party type "6", and "2" or blank gives "3". Any
                            // other value leaves qlrlx empty, and such rows fall into none of the
                            // totals below.
                            if(StringUtils.equals("1",qlr.getDyqrlb())){
                                qlrlx="6";
                            }
                            if(StringUtils.equals("2",qlr.getDyqrlb()) || StringUtils.isBlank(qlr.getDyqrlb())){//类别为空时按抵押权人处理
                                qlrlx="3";
                            }
                            sfxxmxCommonList.addAll(getSfxxMap(slbh,qlrlx,sqlx.getQlrjfxmdm(),sfjzjf,zzlbdcdjf,gxYyZdJfxmList,qlrCount,sffbcz));
                        }
                    }
                }
            }
        }
        LOGGER.info("saveSfssxx:sfxxmxCommonList:{}",JSON.toJSONString(sfxxmxCommonList));

        // Two passes: the first sums qlrlxyjjehj per party type, and the second overwrites each
        // row's value with its type's total. Example: two type "3" rows of 80 and one type "6" row
        // of 80 become "160.0", "160.0" and "80.0". The 0.0 start value gives every total at least
        // one decimal place.
        if(CollectionUtils.isNotEmpty(sfxxmxCommonList)){
            //计算各项和
            BigDecimal qlrHj=BigDecimal.valueOf(0.0);
            BigDecimal ywrHj=BigDecimal.valueOf(0.0);
            BigDecimal dyqrHj=BigDecimal.valueOf(0.0);
            BigDecimal dyqrGjjHj=BigDecimal.valueOf(0.0);
            for(Map sfxxmx:sfxxmxCommonList){
                // new BigDecimal accepts only numeric text, so every row's amount must be a plain
                // number for the sums to work.
                String qlrlx = CommonUtil.formatEmptyValue(sfxxmx.get("qlrlx"));
                String hj = CommonUtil.formatEmptyValue(sfxxmx.get("qlrlxyjjehj"));
                if(StringUtils.equals(qlrlx,"1")){
                    qlrHj=qlrHj.add(new BigDecimal(hj));
                }
                if(StringUtils.equals(qlrlx,"2")){
                    ywrHj=ywrHj.add(new BigDecimal(hj));
                }
                if(StringUtils.equals(qlrlx,"3")){
                    dyqrHj=dyqrHj.add(new BigDecimal(hj));
                }
                if(StringUtils.equals(qlrlx,"6")){
                    dyqrGjjHj=dyqrGjjHj.add(new BigDecimal(hj));
                }
            }
            //累加之后写入对应的项目中
            for(Map sfxxmx:sfxxmxCommonList){
                String qlrlx = CommonUtil.formatEmptyValue(sfxxmx.get("qlrlx"));
                if(StringUtils.equals(qlrlx,"1")){
                    sfxxmx.put("qlrlxyjjehj", String.valueOf(qlrHj));
                }
                if(StringUtils.equals(qlrlx,"2")){
                    sfxxmx.put("qlrlxyjjehj", String.valueOf(ywrHj));
                }
                if(StringUtils.equals(qlrlx,"3")){
                    sfxxmx.put("qlrlxyjjehj", String.valueOf(dyqrHj));
                }
                if(StringUtils.equals(qlrlx,"6")){
                    sfxxmx.put("qlrlxyjjehj", String.valueOf(dyqrGjjHj));
                }
            }

            LOGGER.info("saveSfssxx:sfxxmxCommonList:{}",JSON.toJSONString(sfxxmxCommonList));
            ykqService.saveSfxxCommon(sfxxmxCommonList);
        }
    }

    // 主体收费项目
    private List<Map> getSfxxMap(String slbh, String qlrlx, String jfxmdms,String sfjzjf,boolean zzlbdcdjf,List<GxYyZdJfxm> gxYyZdJfxmList,int qlrCount,String sffbcz) {
        List<Map> sfxxmxCommonList = new ArrayList<>();
        List<String> jfxmdmList= Arrays.asList(jfxmdms.split(","));
        for(String jfxmdm:jfxmdmList){
            GxYyZdJfxm gxYyZdJfxm = gerGxYyZdJfxm(zzlbdcdjf,jfxmdm,gxYyZdJfxmList);
            if(gxYyZdJfxm==null||StringUtils.isBlank(gxYyZdJfxm.getId())){
                continue;
            }

            // Code "3" yields a row only when there is more than one type-"1" party and sffbcz is
            // "1"; it charges for every party but one. Example: bz "10" and qlrCount 3 give sl "2"
            // and hsje "20". In every other case code "3" yields nothing.
            if(StringUtils.equals(jfxmdm,"3") && qlrCount>1 && StringUtils.equals("1",sffbcz)){
                String sl = String.valueOf(qlrCount-1);
                // bz is trimmed and must parse as a number, or this line throws.
                String hsje = new BigDecimal(StringUtils.trim(gxYyZdJfxm.getBz())).multiply(BigDecimal.valueOf(qlrCount-1)).toPlainString();
                Map sfxxmxCommonMap = new HashMap();
                sfxxmxCommonMap.put("qlrlx", qlrlx);
                sfxxmxCommonMap.put("slbh", slbh);
                sfxxmxCommonMap.put("sfxmdm", gxYyZdJfxm.getSfxmdm());
                sfxxmxCommonMap.put("sfxmmc", gxYyZdJfxm.getSfxmmc());
                sfxxmxCommonMap.put("sfbz", gxYyZdJfxm.getBz());
                sfxxmxCommonMap.put("sl", sl);
                sfxxmxCommonMap.put("jmje", "0");
                sfxxmxCommonMap.put("hsje", hsje);
                sfxxmxCommonMap.put("ysje", hsje);
                sfxxmxCommonMap.put("qlrlxyjjehj", hsje);
                // Reassigning the parameter means the "0" default also carries over to later codes
                // in the same loop.
                if(StringUtils.isBlank(sfjzjf)){
                    sfjzjf="0";
                }
                sfxxmxCommonMap.put("sfjzjf", sfjzjf);
                sfxxmxCommonList.add(sfxxmxCommonMap);
            }else if(!StringUtils.equals(jfxmdm,"3")){
                Map sfxxmxCommonMap = new HashMap();
                sfxxmxCommonMap.put("qlrlx", qlrlx);
                sfxxmxCommonMap.put("slbh", slbh);
                sfxxmxCommonMap.put("sfxmdm", gxYyZdJfxm.getSfxmdm());
                sfxxmxCommonMap.put("sfxmmc", gxYyZdJfxm.getSfxmmc());
                sfxxmxCommonMap.put("sfbz", gxYyZdJfxm.getBz());
                sfxxmxCommonMap.put("sl", "1");
                sfxxmxCommonMap.put("jmje", "0");
                sfxxmxCommonMap.put("hsje", gxYyZdJfxm.getBz());
                sfxxmxCommonMap.put("ysje", gxYyZdJfxm.getBz());
                sfxxmxCommonMap.put("qlrlxyjjehj", gxYyZdJfxm.getBz());
                if(StringUtils.isBlank(sfjzjf)){
                    sfjzjf="0";
                }
                sfxxmxCommonMap.put("sfjzjf", sfjzjf);
                sfxxmxCommonList.add(sfxxmxCommonMap);
            }else{
                LOGGER.info("无需生成缴费项目:{}", JSON.toJSONString(gxYyZdJfxm));
            }
        }
        return sfxxmxCommonList;
    }

    /**
     * Never returns null: an unmatched code gives an empty item with a blank id, which getSfxxMap
     * skips.
     */
    private GxYyZdJfxm gerGxYyZdJfxm(boolean zzlbdcdjf,String jfxmdm,List<GxYyZdJfxm> gxYyZdJfxmList) {
        GxYyZdJfxm gxYyZdJfxm = new GxYyZdJfxm();
        // Codes "1" and "2" exclude each other through zzlbdcdjf, so a use name is charged under
        // only one of them. Every other code is matched directly against jfxmdm.
        if(StringUtils.equals(jfxmdm,"1") && Boolean.TRUE.equals(zzlbdcdjf)){
            gxYyZdJfxm = gxYyZdJfxmList.stream().filter(zdJfxm -> StringUtils.equals(jfxmdm, zdJfxm.getJfxmdm())).findFirst().orElse(gxYyZdJfxm);
        }
        if(StringUtils.equals(jfxmdm,"2")&& Boolean.FALSE.equals(zzlbdcdjf)){
            gxYyZdJfxm = gxYyZdJfxmList.stream().filter(zdJfxm -> StringUtils.equals(jfxmdm, zdJfxm.getJfxmdm())).findFirst().orElse(gxYyZdJfxm);
        }
        if(!StringUtils.equals(jfxmdm,"1")&&!StringUtils.equals(jfxmdm,"2")){
            gxYyZdJfxm = gxYyZdJfxmList.stream().filter(zdJfxm -> StringUtils.equals(jfxmdm, zdJfxm.getJfxmdm())).findFirst().orElse(gxYyZdJfxm);
        }
        return gxYyZdJfxm;
    }

    //获取字典缴费项目
    private List<GxYyZdJfxm> getZdJfxm(String xzqydm){
        HashMap zdjfxmParamMap = new HashMap();
        zdjfxmParamMap.put("sjly", "HLW");
        if (StringUtils.isNotBlank(xzqydm)) {
            zdjfxmParamMap.put("qydm", xzqydm);
        }
        List<GxYyZdJfxm> gxYyZdJfxmList = zdService.getGxYyZdJfxmByMap(zdjfxmParamMap);
        if(CollectionUtils.isEmpty(gxYyZdJfxmList)){
            zdjfxmParamMap.put("qydm", "000000");
            gxYyZdJfxmList = zdService.getGxYyZdJfxmByMap(zdjfxmParamMap);
        }
        LOGGER.info("获取字典缴费项目:gx_yy_zd_jfxm,入参:{},出参:{}",JSON.toJSONString(zdjfxmParamMap), JSON.toJSONString(gxYyZdJfxmList));
        return gxYyZdJfxmList;
    }

    /**
     * 保存缴费信息返回结果表
     *
     * @param slbh
     * @param resultMap
     */
    @Override
    public void saveJkxxResult(String slbh, Map resultMap) {
        if (MapUtils.isNotEmpty(resultMap)) {
            // The map entry is cast without a check; a missing key gives null, and then nothing is
            // written.
            List<YkqJkxxgridModel> ykqJkxxgridModelList = (List<YkqJkxxgridModel>) MapUtils.getObject(resultMap, "ykqJkxxgridModelList", null);
            LOGGER.info("lyg saveJkxxResult ykqJkxxgridModelList:{}", JSON.toJSONString(ykqJkxxgridModelList));
            if (CollectionUtils.isNotEmpty(ykqJkxxgridModelList) && StringUtils.isNotBlank(slbh)) {
                for (YkqJkxxgridModel jkxxgrid : ykqJkxxgridModelList) {
                    // Only entries with return code "0" are processed; each one writes its own
                    // hsxx header, so several successful entries give several headers.
                    if (jkxxgrid != null && StringUtils.equals("0", jkxxgrid.getFhm())) { // 查询成功
                        YkqJkxxgridlbModel jkxxgridlb = jkxxgrid.getJkxxgridlb();
                        if (jkxxgridlb != null && CollectionUtils.isNotEmpty(jkxxgridlb.getJkxx())) {
                            List<YkqJkxxModel> jkxxList = jkxxgridlb.getJkxx();
                            LOGGER.info("----lyg saveJkxxResult----jkxxList:{}", JSON.toJSONString(jkxxList));
                            // qlrlb starts as "1". It changes only through zrfcsfbz "0" or the
                            // party lookup below.
                            String skssswjgdm = "",dzsphm="",nsrsbh = "", nsrmc = "",qlrlb="1",zrfcsfbz="",dh="",qlrsfzjzl="",qlrsfzjzlmc="",sqid="";
                            // The region defaults to the deployment's register_dwdm. It is
                            // replaced by the transfer application's qydm only when that
                            // application and its sqid are found.
                            String qydm =Constants.register_dwdm;
                            Sqxx sqxxZy = sqxxService.getSqxxZyBySlbh(slbh);
                            if(sqxxZy != null && StringUtils.isNotBlank(sqxxZy.getSqid())){
                                sqid = sqxxZy.getSqid();
                                qydm = sqxxZy.getQydm();
                            }
                            if (CollectionUtils.isNotEmpty(jkxxList)) {
                                // Only the first payment line supplies the header fields; all
                                // lines become detail rows further down.
                                YkqJkxxModel ykqJkxxModel = jkxxList.get(0);
                                if (ykqJkxxModel != null) {
                                    skssswjgdm = ykqJkxxModel.getSkssswjgdm();
                                    dzsphm = ykqJkxxModel.getDzsphm();
                                    nsrsbh = ykqJkxxModel.getNsrsbh();
                                    zrfcsfbz = ykqJkxxModel.getZrfcsfbz();
                                    nsrmc = ykqJkxxModel.getNsrmc();
                                    if(StringUtils.equals("0", ykqJkxxModel.getZrfcsfbz())) {
                                        qlrlb="2"; //纳税人非转让方
                                    }
                                }
                            }
                            // When the line does not say whether the payer is the transferring
                            // party, the party is looked up by taxpayer id. The id is encrypted
                            // the same way stored ids are: SM4 when SECRET_KEY is set, otherwise
                            // AES with AES_KEY.
                            if(StringUtils.isBlank(zrfcsfbz) && StringUtils.isNotBlank(nsrsbh)){
                                Map qlrParams =Maps.newHashMap();
                                qlrParams.put("slbh",slbh);
                                qlrParams.put("sqid",sqid);
                                String qlrzjh = "";
                                if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                                    qlrzjh = SM4Util.encryptData_ECB(nsrsbh);
                                } else {
                                    qlrzjh = AESEncrypterUtil.EncryptNull(nsrsbh, Constants.AES_KEY);
                                }
                                qlrParams.put("qlrzjh", qlrzjh);
                                LOGGER.info("----lyg saveJkxxResult----qlrParams:{}", JSON.toJSONString(qlrParams));
                                List<Qlr> qlrList = qlrService.selectQlrBySlbh(qlrParams);
                                LOGGER.info("----lyg saveJkxxResult----qlrList:{}", JSON.toJSONString(qlrList));
                                if(CollectionUtils.isNotEmpty(qlrList)){
                                    Qlr qlr = qlrList.get(0);
                                    // The first matching party decides qlrlb. Its phone number is
                                    // decrypted with the same scheme used to encrypt the search
                                    // key.
                                    qlrlb= qlr.getQlrlx();
                                    if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                                        dh = SM4Util.decryptData_ECB(qlr.getQlrlxdh());
                                    } else {
                                        dh = AESEncrypterUtil.DecryptNull(qlr.getQlrlxdh(), Constants.AES_KEY);
                                    }
                                    qlrsfzjzl=qlr.getQlrsfzjzl();
                                    qlrsfzjzlmc=qlr.getQlrsfzjzlMc();
                                }
                            }

                            // At most one sfssxx record is kept per slbh and party type: an
                            // existing one is reused, otherwise a new one is inserted. Its xmid
                            // equals its own id, and the payment and monthly flags start at "0".
                            Map searchSfssxxMap =Maps.newHashMap();
                            searchSfssxxMap.put("nwslbh",slbh);
                            searchSfssxxMap.put("qlrlb",qlrlb);
                            List<WctJySfssxx> wctJySfssxxList =wctJySfssxxDao.querySfssxxByMap(searchSfssxxMap);
                            LOGGER.info("----lyg saveJkxxResult--qlrlb:{}--wctJySfssxxList:{}",qlrlb, JSON.toJSONString(wctJySfssxxList));
                            WctJySfssxx wctJySfssxx =null;
                            if (CollectionUtils.isEmpty(wctJySfssxxList)) {
                                wctJySfssxx = new WctJySfssxx();
                                String sfssxxid = PublicUtil.hex32();
                                wctJySfssxx.setSfssxxid(sfssxxid);
                                wctJySfssxx.setXmid(sfssxxid); // 项目id
                                wctJySfssxx.setQlrlb(qlrlb);
                                wctJySfssxx.setQxdm(qydm);

                                // The collecting unit comes from the "HLW:ZSDW" dictionary for the
                                // region. If no entry is found, those fields stay unset.
                                GxYyZdDz zsdwGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc("HLW:ZSDW", qydm, "");
                                if (zsdwGxYyZdDz != null && StringUtils.isNotBlank(zsdwGxYyZdDz.getDm())) {
                                    wctJySfssxx.setZsdwdm(zsdwGxYyZdDz.getDm());
                                    wctJySfssxx.setZsdwmc(zsdwGxYyZdDz.getMc());
                                }
                                wctJySfssxx.setNwslbh(slbh);
                                wctJySfssxx.setJfzt("0");
                                wctJySfssxx.setSfyj("0");
                                wctJySfssxxDao.saveSfssxx(wctJySfssxx);
                            }
                            LOGGER.info("----lyg saveJkxxResult--wctJySfssxx:{}", JSON.toJSONString(wctJySfssxx));

                            // Because creation happens only when the lookup is empty, wctJySfssxx
                            // is non-null at the check below in both branches.
                            if(CollectionUtils.isNotEmpty(wctJySfssxxList)){
                                wctJySfssxx = wctJySfssxxList.get(0);
                            }

                            if(wctJySfssxx != null){
                                WctJyHsxx wctJyHsxx = new WctJyHsxx();
                                String hsxxId = PublicUtil.hex32();
                                wctJyHsxx.setSqid(sqid);
                                wctJyHsxx.setHsxxid(hsxxId);
                                wctJyHsxx.setNsrsbh(nsrsbh);
                                wctJyHsxx.setQlrlb(qlrlb);
                                wctJyHsxx.setSfssxxid(wctJySfssxx.getSfssxxid());
                                wctJyHsxx.setSphm(dzsphm);
                                wctJyHsxx.setWszt("0");
                                // For register_dwdm "320583" only, a total tax that is null or
                                // within 1e-7 of zero marks the header as already paid. Example:
                                // 0.00000001 counts as zero. Every other case keeps status "0".
                                if(jkxxgrid.getHjse()!=null && isZero(jkxxgrid.getHjse()) && StringUtils.equals(Constants.register_dwdm,"320583")){
                                    wctJyHsxx.setWszt("1");
                                    wctJyHsxx.setWsztmc("已缴税");
                                }
                                if(jkxxgrid.getHjse()==null && StringUtils.equals(Constants.register_dwdm,"320583")){
                                    wctJyHsxx.setWszt("1");
                                    wctJyHsxx.setWsztmc("已缴税");
                                }
                                wctJyHsxx.setYwxtslbh(slbh);
                                // Both the due total and the actual total are set to the grid's
                                // total tax, which may be null.
                                wctJyHsxx.setYnsehj(jkxxgrid.getHjse());
                                wctJyHsxx.setSjyzhj(jkxxgrid.getHjse());
                                wctJyHsxx.setSwjgdm(skssswjgdm);
                                wctJyHsxxDao.saveHsxx(wctJyHsxx);


                                HashMap sqrMap = Maps.newHashMap();
                                sqrMap.put("sfssxxid",wctJySfssxx.getSfssxxid());
                                sqrMap.put("qlrlb",qlrlb);
                                List<WctJySqrxx> sqrList = wctJySqrxxService.getWctJySqrxxByMap(sqrMap);

                                LOGGER.info("----lyg saveJkxxResult--sqrList:{}", JSON.toJSONString(sqrList));
                                // An applicant row is added only when none exists yet for this
                                // sfssxx record and party type, so repeated calls do not duplicate
                                // it. The hsxx header above is inserted on every call.
                                if(CollectionUtils.isEmpty(sqrList)){
                                    WctJySqrxx wctJySqrxx = new WctJySqrxx();
                                    wctJySqrxx.setSqrmc(nsrmc);
                                    wctJySqrxx.setSqrid(PublicUtil.hex32());
                                    wctJySqrxx.setSqid(sqid);
                                    wctJySqrxx.setZjh(nsrsbh);
                                    wctJySqrxx.setDh(dh);
                                    wctJySqrxx.setZjzl(qlrsfzjzl);
                                    wctJySqrxx.setZjzlmc(qlrsfzjzlmc);
                                    wctJySqrxx.setYwxtslbh(slbh);
                                    wctJySqrxx.setQlrlb(qlrlb);
                                    // The label is 义务人 for every qlrlb other than "1".
                                    wctJySqrxx.setQlrlbmc("义务人");
                                    if(StringUtils.equals("1",qlrlb)){
                                        wctJySqrxx.setQlrlbmc("权利人");
                                    }
                                    wctJySqrxx.setSfssxxid(wctJySfssxx.getSfssxxid());
                                    wctJySqrxxService.saveSqrxx(wctJySqrxx);
                                }

                                if(CollectionUtils.isNotEmpty(jkxxList)){
                                    // One detail row per payment line, linked to the header by
                                    // hsxxId. Due and actual tax both take the line's ybtse, and
                                    // the completion time is the current time.
                                    for(YkqJkxxModel ykqJkxxModel:jkxxList){
                                        WctJyHsxxmx wctJyHsxxmx=new WctJyHsxxmx();
                                        wctJyHsxxmx.setMxzl(ykqJkxxModel.getZsxmdm());
                                        wctJyHsxxmx.setMxzlmc(ykqJkxxModel.getZsxmmc());
                                        wctJyHsxxmx.setHswcsj(new Date());
                                        wctJyHsxxmx.setHsxxmxid(PublicUtil.hex32());
                                        wctJyHsxxmx.setHsxxid(hsxxId);
                                        wctJyHsxxmx.setYnse(ykqJkxxModel.getYbtse());
                                        wctJyHsxxmx.setSjnse(ykqJkxxModel.getYbtse());
                                        wctJyHsxxmxDao.saveHsxxmx(wctJyHsxxmx);
                                    }
                                }

                                // Sets the application's tax status to "4" after the records for
                                // this grid entry are written.
                                sqxxService.updatSqxxSwzt(slbh, "4");
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Absolute tolerance of 1e-7: -0.00000005 counts as zero, 0.0000002 does not.
     */
    private static boolean isZero(double num) {
        if (Math.abs(num) < 1e-7) {
            return true;
        }
        return false;
    }

    /**
     * Returns the same fixed comma-separated list of eight codes on every call.
     */
    @Override
    public String getIntetfacaCode() {
        return "320925,320921,320922,320981,320700,321283,320583,320000";
    }
}
