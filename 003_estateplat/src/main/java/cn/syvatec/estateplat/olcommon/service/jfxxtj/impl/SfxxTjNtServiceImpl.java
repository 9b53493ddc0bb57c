/*
 * Spring service for fee handling that creates fee-item records for a registration case and
 * records payment-query results against it. autoSaveSfxx hands the case to
 * sfxxTjLygService.autoSaveSfxxTongYong whenever the sftj.sqlxdm setting resolves to a non-blank
 * value. Otherwise it builds one fee row only for a fixed set of sqlx codes, picking a dictionary
 * fee item by whether the house use counts as residential, and passes that row to ykqService.
 * saveJkxxResult walks the successful response entries and, per taxpayer item, makes sure a
 * WctJySfssxx row exists for the slbh and party class, then inserts WctJyHsxx and WctJyHsxxmx rows
 * and, if absent, a WctJySqrxx row.
 */
package cn.syvatec.estateplat.olcommon.service.jfxxtj.impl;

import cn.syvatec.estateplat.olcommon.dao.WctJyHsxxDao;
import cn.syvatec.estateplat.olcommon.dao.WctJyHsxxmxDao;
import cn.syvatec.estateplat.olcommon.dao.WctJySfssxxDao;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.jfxxtj.JfxxtjCheckEntity;
import cn.syvatec.estateplat.olcommon.entity.swxt.swkkcx.ResponseSwkkData;
import cn.syvatec.estateplat.olcommon.entity.swxt.swkkcx.ResponseSwkkxx;
import cn.syvatec.estateplat.olcommon.entity.swxt.swkkcx.ResponseYhdkkxxData;
import cn.syvatec.estateplat.olcommon.entity.ykq.bengbu.WctJySfssxx;
import cn.syvatec.estateplat.olcommon.service.core.HlwPzPzxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.WctJySqrxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.jfxxtj.SfxxTjCommonService;
import cn.syvatec.estateplat.olcommon.service.payment.YkqService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.GxYyZdJfxm;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.WctJyHsxx;
import cn.syvatec.estateplat.register.common.entity.WctJyHsxxmx;
import cn.syvatec.estateplat.register.common.entity.WctJySqrxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description: 南通缴费
 */
@Service
public class SfxxTjNtServiceImpl implements SfxxTjCommonService {

    @Autowired
    YkqService ykqService;

    @Autowired
    ZdService zdService;

    /**
     * WctJySfssxx rows are looked up by nwslbh and optionally qlrlb in saveJkxxResult; new ones
     * are inserted, existing ones have only their collecting-unit fields updated.
     */
    @Autowired
    WctJySfssxxDao wctJySfssxxDao;

    /**
     * Receives one new WctJyHsxx row per successful taxpayer item, with a fresh id on every call.
     */
    @Autowired
    WctJyHsxxDao wctJyHsxxDao;

    @Autowired
    WctJyHsxxmxDao wctJyHsxxmxDao;

    @Autowired
    SqxxService sqxxService;

    @Autowired
    WctJySqrxxService wctJySqrxxService;

    @Autowired
    HlwPzPzxService hlwPzPzxService;

    /**
     * A concrete sibling implementation is injected, not the interface, so that its
     * autoSaveSfxxTongYong method, which the interface may not declare, can be called.
     */
    @Autowired
    SfxxTjLygServiceImpl sfxxTjLygService;

    private static final Logger LOGGER= LoggerFactory.getLogger(SfxxTjNtServiceImpl.class);


    /**
     * 自动保存收费信息
     *
     * @param sqxxModel
     * @return
     */
    @Override
    public String autoSaveSfxx(SqxxModel sqxxModel,JfxxtjCheckEntity jfxxtjCheckEntity) {
        //配置了通用缴费的业务类型时走通用缴费
        String sftjPzxKey = "sftj.sqlxdm";
        // Only whether this value is blank decides the branch below; the list itself is not
        // compared with sqlx anywhere in this method.
        String sftjPzxValue = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(sftjPzxKey);
        LOGGER.info("配置{}:{}",sftjPzxKey,sftjPzxValue);
        //南通单位代码时追加额外的业务类型
        if(StringUtils.equals("320600",Constants.register_dwdm)){
            // Once these codes are appended the value can no longer be blank, so under this unit
            // code the method always returns the general-path result and the code below never
            // runs.
            sftjPzxValue = sftjPzxValue + ",20004034,20004035,99904039";
        }
        if(StringUtils.isNotBlank(sftjPzxValue)){
            return sfxxTjLygService.autoSaveSfxxTongYong(sqxxModel,jfxxtjCheckEntity);
        }

        //默认成功
        String code = "0000";
        // The zone code may be empty here; it is filled from sqxx.getQydm() later, but only on the
        // path that builds a fee row.
        String xzqydm = jfxxtjCheckEntity.getXzqydm();
        boolean iszh = jfxxtjCheckEntity.getIszh();
        LOGGER.info("nantong autoSaveSfxx:sqxxModel->{} map:{}", JSON.toJSONString(sqxxModel),JSON.toJSONString(jfxxtjCheckEntity));

        String slbh = sqxxModel.getSlbh();
        GxYyFwXx fwXx = sqxxModel.getFwXx();
        Sqxx sqxx = sqxxModel.getSqxx();
        // Checked before fwXx because sqlx and sfdy come from sqxx. fwXx is only required when a
        // fee row will actually be built.
        if (sqxx == null) {
            LOGGER.info("nantong autoSaveSfxx存在参数sqxx为空");
            return "0001";//错误
        }
        String sqlx = sqxx.getSqlx();
        String sfdy = sqxx.getSfdy();
        // Only these five sqlx codes produce a fee row; for any other code the method returns
        // "0000" without saving anything.
        boolean flag = StringUtils.equalsAny(sqlx, "15", "20004011", "99904071", "99904079", "99904080");
        // 组合业务且sfdy不为0时不生成缴费
        if (flag && iszh && !StringUtils.equals("0",sfdy)) {
            flag = false;
        }
        if (flag) {
            if (fwXx == null) {
                LOGGER.info("nantong autoSaveSfxx存在参数fwXx为空");
                return "0001";//错误
            }

            if (StringUtils.isBlank(xzqydm)) {
                // An xzqydm supplied in the check entity wins over the case's own zone code.
                xzqydm = sqxx.getQydm();
            }

            String fwytmc = fwXx.getFwytmc();
            String fwyt = fwXx.getFwyt();
            if (StringUtils.isBlank(fwytmc) && StringUtils.isNotBlank(fwyt)) {
                // The use name is looked up from the FWYT dictionary only when it is missing and a
                // use code exists. If both are blank, the check below returns "0001".
                fwytmc = zdService.getRedisUtilsDictMcByDm("FWYT", fwyt);
            }
            if (StringUtils.isAnyBlank(slbh, fwytmc)) {
                LOGGER.info("nantong autoSaveSfxx存在参数slbh、fwytmc为空");
                return "0001";//错误
            }

            HashMap zdjfxmParamMap = new HashMap();
            //缴费项目编号字典 sjly = 'HLW'
            zdjfxmParamMap.put("sjly", "HLW");
            //缴费项目 区县代码
            if (StringUtils.isNotBlank(xzqydm)) {
                // Without a zone code the query is filtered only by sjly, so fee items from every
                // zone can be returned.
                zdjfxmParamMap.put("qydm", xzqydm);
            }
            List<GxYyZdJfxm> gxYyZdJfxmList = zdService.getGxYyZdJfxmByMap(zdjfxmParamMap);
            LOGGER.info("nantong autoSaveSfxx:gxYyZdJfxmMap-->" + JSON.toJSONString(gxYyZdJfxmList));
            Map sfxxmxCommonMap = new HashMap();
            sfxxmxCommonMap.put("slbh", slbh);
            //缴费项目
            GxYyZdJfxm gxYyZdJfxm = new GxYyZdJfxm();
            List<String> zzytmcList = new ArrayList<>();
            // A comma-separated list of use names that count as residential. If the property is
            // blank the list stays empty, and every house is treated as non-residential.
            String zzytmc = AppConfig.getProperty("autojfxx.zzytmc");//居住用途
            if (StringUtils.isNotBlank(zzytmc)) {
                zzytmcList = Arrays.asList(zzytmc.split(","));
            }
            boolean iszz = false;
            if (CollectionUtils.isNotEmpty(zzytmcList)) {
                for (String zzyt : zzytmcList) {
                    // Matching is exact and case-sensitive against each listed name, with no
                    // trimming, so a space after a comma stops that entry from matching.
                    if (StringUtils.equals(fwytmc, zzyt)) {
                        iszz = true;
                    }
                }
            }
            //是住宅
            if (iszz) {
                //查询住房缴费项目（缴费项目名称中不包括非住房）
                if (CollectionUtils.isNotEmpty(gxYyZdJfxmList)) {
                    // The name must contain 住房 but not 非住房, because 非住房 itself contains 住房. Only
                    // the first match in list order is used.
                    gxYyZdJfxm = gxYyZdJfxmList.stream().filter(zdJfxm -> StringUtils.indexOf(zdJfxm.getSfxmmc(), "住房") > -1 && StringUtils.indexOf(zdJfxm.getSfxmmc(), "非住房") == -1).findFirst().orElse(gxYyZdJfxm);
                }
            } else {
                //查询非住房缴纳项目
                if (CollectionUtils.isNotEmpty(gxYyZdJfxmList)) {
                    // If no item matches, or the list is empty, the freshly constructed GxYyZdJfxm
                    // is kept. The row is then built from whatever that empty object returns.
                    gxYyZdJfxm = gxYyZdJfxmList.stream().
                            filter(zdJfxm -> StringUtils.indexOf(zdJfxm.getSfxmmc(), "非住房") > -1).
                            findFirst().orElse(gxYyZdJfxm);
                }
            }

            sfxxmxCommonMap.put("sfxmdm", gxYyZdJfxm.getSfxmdm());
            sfxxmxCommonMap.put("sfxmmc", gxYyZdJfxm.getSfxmmc());
            // The item's bz value is used as the fee standard, the amount and the party total.
            // With sl "1" and jmje "0", the amount is one times bz with no reduction.
            sfxxmxCommonMap.put("sfbz", gxYyZdJfxm.getBz());
            // qlrlx "1" puts the whole fee on a single party class. No second row is made for the
            // other class.
            sfxxmxCommonMap.put("qlrlx", "1");
            sfxxmxCommonMap.put("sl", "1");//缴费项目金额*1
            sfxxmxCommonMap.put("jmje", "0");//税收优惠金额
            sfxxmxCommonMap.put("hsje", gxYyZdJfxm.getBz());//缴费金额
            sfxxmxCommonMap.put("qlrlxyjjehj", gxYyZdJfxm.getBz());//权利人类型应缴金额合计
            sfxxmxCommonMap.put("sfjzjf", "0");//是否进账缴费
            sfxxmxCommonMap.put("qxdm", xzqydm);

            List<Map> sfxxmxCommonList = new ArrayList();
            sfxxmxCommonList.add(sfxxmxCommonMap);
            LOGGER.info("nantong autoSaveSfxx:sfxxmxCommonList:" + JSON.toJSONString(sfxxmxCommonList));
            // The returned code replaces the default "0000", so a failure reported by ykqService
            // reaches the caller unchanged.
            code = ykqService.saveSfxxCommon(sfxxmxCommonList);//调用通用自动生成缴费信息接口生成缴费信息
        }
        return code;
    }

    /**
     * 保存缴款信息返回结果入库
     *
     * @param slbh
     * @param resultMap
     */
    @Override
    public void saveJkxxResult(String slbh, Map resultMap) {
        if (MapUtils.isNotEmpty(resultMap)) {
            // The list is read from the key "responseSwkkxxList" without a type check, so a value
            // of another type there causes a ClassCastException when it is iterated.
            List<ResponseSwkkxx> responseSwkkxxList = (List<ResponseSwkkxx>) MapUtils.getObject(resultMap, "responseSwkkxxList", null);
            LOGGER.info("----nt saveJkxxResult----responseSwkkxxList:{}",JSON.toJSONString(responseSwkkxxList));
            if (CollectionUtils.isNotEmpty(responseSwkkxxList)) {
                String sqid;
                String qydm;
                for (ResponseSwkkxx responseSwkkxx : responseSwkkxxList) {
                    //成功
                    if (responseSwkkxx.getCode() ==1) {
                        ResponseSwkkData data = responseSwkkxx.getData();
                        List<ResponseYhdkkxxData> yhdkkxxDataList = data.getYhdkkxxData();
                        if (CollectionUtils.isNotEmpty(yhdkkxxDataList)) {
                            Map searchSfssxxMap = Maps.newHashMap();
                            searchSfssxxMap.put("nwslbh", slbh);
                            // This first query uses nwslbh alone and acts as a gate: if no
                            // WctJySfssxx exists for the slbh, none of the taxpayer items are
                            // recorded.
                            List<WctJySfssxx> wctJySfssxxList = wctJySfssxxDao.querySfssxxByMap(searchSfssxxMap);
                            LOGGER.info("----nt saveJkxxResult----wctJySfssxxList:{}",JSON.toJSONString(wctJySfssxxList));
                            if (CollectionUtils.isNotEmpty(wctJySfssxxList)) {
                                sqid = "";
                                // Defaults used when no main Sqxx with a non-blank sqid exists:
                                // sqid stays "" and qydm falls back to the registered unit code.
                                qydm = Constants.register_dwdm;
                                Sqxx sqxxZy = sqxxService.getSqxxZyBySlbh(slbh);
                                if (sqxxZy != null && StringUtils.isNotBlank(sqxxZy.getSqid())) {
                                    sqid = sqxxZy.getSqid();
                                    qydm = sqxxZy.getQydm();
                                }
                                WctJySfssxx wctJySfssxx;
                                for (ResponseYhdkkxxData yhdkkxxData : yhdkkxxDataList) {
                                    String qlrlb;
                                    //纳税人身份标识为1时为权利人，否则为义务人
                                    if(StringUtils.equals("1",yhdkkxxData.getZrfcsfbz())){
                                        qlrlb = "1";
                                    }else{
                                        qlrlb = "2";
                                    }
                                    // The same map is reused, so each item overwrites qlrlb. The
                                    // lookup is then narrowed to this slbh and party class, and
                                    // the result replaces the list fetched above.
                                    searchSfssxxMap.put("qlrlb", qlrlb);
                                    wctJySfssxxList = wctJySfssxxDao.querySfssxxByMap(searchSfssxxMap);
                                    LOGGER.info("----nt saveJkxxResult----qlrlb:{}--wctJySfssxxList:{}",qlrlb,JSON.toJSONString(wctJySfssxxList));
                                    wctJySfssxx = null;
                                    if (CollectionUtils.isEmpty(wctJySfssxxList)) {
                                        wctJySfssxx = new WctJySfssxx();
                                        // One id serves as both sfssxxid and xmid of the new row.
                                        String sfssxxid = PublicUtil.hex32();
                                        wctJySfssxx.setSfssxxid(sfssxxid);
                                        wctJySfssxx.setXmid(sfssxxid);
                                        wctJySfssxx.setQlrlb(qlrlb);
                                        wctJySfssxx.setQxdm(qydm);
                                        //征收单位代码
                                        wctJySfssxx.setZsdwdm(yhdkkxxData.getSkssjgdm());
                                        //根据区县代码获取征收单位对照
                                        GxYyZdDz zsdwGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc("HLW:ZSDW", qydm, "");
                                        if (zsdwGxYyZdDz != null && StringUtils.isNotBlank(zsdwGxYyZdDz.getDm())) {
                                            //征收单位
                                            wctJySfssxx.setZsdwdm(zsdwGxYyZdDz.getDm());
                                            wctJySfssxx.setZsdwmc(zsdwGxYyZdDz.getMc());
                                        }
                                        wctJySfssxx.setNwslbh(slbh);
                                        wctJySfssxx.setJfzt("0");
                                        wctJySfssxx.setSfyj("0");
                                        // After an insert the list is still empty, so the update
                                        // branch below does not run for the same item.
                                        wctJySfssxxDao.saveSfssxx(wctJySfssxx);
                                    }

                                    if (CollectionUtils.isNotEmpty(wctJySfssxxList)) {
                                        // When several rows match, only the first is updated and
                                        // linked.
                                        wctJySfssxx = wctJySfssxxList.get(0);
                                        //征收单位代码
                                        wctJySfssxx.setZsdwdm(yhdkkxxData.getSkssjgdm());
                                        //根据区县代码获取征收单位对照
                                        GxYyZdDz zsdwGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc("HLW:ZSDW", qydm, "");
                                        if (zsdwGxYyZdDz != null && StringUtils.isNotBlank(zsdwGxYyZdDz.getDm())) {
                                            //征收单位
                                            wctJySfssxx.setZsdwdm(zsdwGxYyZdDz.getDm());
                                            wctJySfssxx.setZsdwmc(zsdwGxYyZdDz.getMc());
                                        }
                                        // Only the collecting-unit fields are written back here;
                                        // other fields of the existing row are left as they are.
                                        wctJySfssxxDao.updateWctJySfssxxZsdw(wctJySfssxx);
                                    }

                                    // wctJySfssxx is set by whichever of the two branches above
                                    // ran.
                                    if (wctJySfssxx != null) {
                                        // Each call inserts a new WctJyHsxx with a fresh id, with
                                        // no check for an existing one, so processing the same
                                        // response twice stores the rows twice.
                                        WctJyHsxx wctJyHsxx = new WctJyHsxx();
                                        String hsxxId = PublicUtil.hex32();
                                        wctJyHsxx.setHsxxid(hsxxId);
                                        //纳税人识别号
                                        wctJyHsxx.setNsrsbh(yhdkkxxData.getNsrsbh());
                                        //权利人类别
                                        wctJyHsxx.setQlrlb(qlrlb);
                                        //缴费信息id（wct_jy_sfssxx表ID）
                                        wctJyHsxx.setSfssxxid(wctJySfssxx.getSfssxxid());
                                        //凭证号码
                                        wctJyHsxx.setSphm(yhdkkxxData.getDzsphm());
                                        //未归集
                                        wctJyHsxx.setWszt("0");//0：未归集
                                        //业务系统受理编号
                                        wctJyHsxx.setYwxtslbh(slbh);
                                        //金额
                                        wctJyHsxx.setYnsehj(yhdkkxxData.getYbtse());
                                        // Both the due and the collected totals take ybtse. The
                                        // unit codes here take skssjgdm directly, not the
                                        // dictionary-mapped code used on WctJySfssxx.
                                        wctJyHsxx.setSjyzhj(yhdkkxxData.getYbtse());
                                        wctJyHsxx.setZsdwdm(yhdkkxxData.getSkssjgdm());
                                        wctJyHsxx.setSwjgdm(yhdkkxxData.getSkssjgdm());
                                        //入库
                                        wctJyHsxxDao.saveHsxx(wctJyHsxx);
                                        // Exactly one detail row per header, joined by hsxxId and
                                        // carrying the same ybtse amounts.
                                        WctJyHsxxmx wctJyHsxxmx = new WctJyHsxxmx();
                                        wctJyHsxxmx.setHsxxmxid(PublicUtil.hex32());
                                        wctJyHsxxmx.setHsxxid(hsxxId);
                                        wctJyHsxxmx.setYnse(yhdkkxxData.getYbtse());
                                        wctJyHsxxmx.setSjnse(yhdkkxxData.getYbtse());
                                        wctJyHsxxmxDao.saveHsxxmx(wctJyHsxxmx);
                                        HashMap sqrMap = Maps.newHashMap();
                                        sqrMap.put("sfssxxid", wctJySfssxx.getSfssxxid());
                                        sqrMap.put("qlrlb", qlrlb);
                                        // Unlike the header rows, a WctJySqrxx row is added only
                                        // when none exists for this sfssxxid and party class, so
                                        // repeated results do not duplicate it.
                                        List<WctJySqrxx> sqrList = wctJySqrxxService.getWctJySqrxxByMap(sqrMap);
                                        LOGGER.info("----nt saveJkxxResult--sqrList:{}",JSON.toJSONString(sqrList));
                                        if (CollectionUtils.isEmpty(sqrList)) {
                                            WctJySqrxx wctJySqrxx = new WctJySqrxx();
                                            wctJySqrxx.setSqrmc(yhdkkxxData.getNsrmc());
                                            wctJySqrxx.setSqrid(PublicUtil.hex32());
                                            wctJySqrxx.setSqid(sqid);
                                            // The taxpayer identification number from the response
                                            // is stored as the certificate number.
                                            wctJySqrxx.setZjh(yhdkkxxData.getNsrsbh());
                                            wctJySqrxx.setYwxtslbh(slbh);
                                            wctJySqrxx.setQlrlb(qlrlb);
                                            // The label defaults to 义务人 and is switched to 权利人
                                            // only for qlrlb "1", matching the mapping chosen
                                            // above.
                                            wctJySqrxx.setQlrlbmc("义务人");
                                            if (StringUtils.equals("1",qlrlb)) {
                                                wctJySqrxx.setQlrlbmc("权利人");
                                            }
                                            wctJySqrxx.setSfssxxid(wctJySfssxx.getSfssxxid());
                                            wctJySqrxxService.saveSqrxx(wctJySqrxx);
                                        }
                                        
                                    }
                                }
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * 获取接口编号
     *
     * @return
     */
    @Override
    public String getIntetfacaCode() {
        // The same code that autoSaveSfxx compares against the registered unit code.
        return "320600";//南通编码
    }
}
