package cn.syvatec.estateplat.olcommon.service.core.impl;
import cn.syvatec.estateplat.olcommon.dao.SqxxDao;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.GxYyHtxx;
import cn.syvatec.estateplat.olcommon.entity.GxYyTdxx;
import cn.syvatec.estateplat.olcommon.entity.swxt.swkkcx.ResponseSwkkxx;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.HtxxService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.jfxxtj.SfxxTjCommonService;
import cn.syvatec.estateplat.olcommon.service.payment.YkqService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.GxYyZdJfxm;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.register.core.common.service.InterfaceCodeBeanFactory;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 业务申请
 */
@Service
public class SqxxServiceImpl implements SqxxService {
    private static final Logger LOGGER = LoggerFactory.getLogger(SqxxServiceImpl.class);

    @Autowired
    SqxxDao sqxxDao;

    @Autowired
    ZdService zdService;

    /**
     * This is a reference to this service's own interface. saveNtHsxx and updateSlxxBackJy make
     * their Sqxx queries and updates through it.
     */
    @Autowired
    SqxxService sqxxService;

    @Resource
    private QlrService qlrService;

    @Autowired
    YkqService ykqService;

    @Autowired
    HtxxService htxxService;

    @Autowired
    ApplyModelService applyModelService;

    /**
     * These are all registered fee-statistics implementations. saveNtHsxx picks one by
     * Constants.register_dwdm.
     */
    @Autowired
    List<SfxxTjCommonService> sfxxTjCommonServiceList;

    /**
     * @return 受理编号
     * @description 自动获取slbh，格式为年份加8位流水号
     */
    @Override
    public synchronized String lygslbh() {
        String slbh = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat sdfnf = new SimpleDateFormat("yyyy");
        String temp = sdfnf.format(new Date());
        HashMap hashMap = new HashMap();
        String maxSlbh = null;
        try {
            maxSlbh = this.selectMaxSlbhByNf(temp);
        } catch (Exception e) {
            throw new WwException("200238", "");
        }
        LOGGER.info("lygslbh,maxSlbh:" + maxSlbh);
        int count;
        if (StringUtils.isNotBlank(maxSlbh)) {
            // The stored maximum must be numeric. A non-numeric value throws NumberFormatException
            // here, which is not wrapped like the DAO failures.
            count = Integer.parseInt(maxSlbh);
            count++;
        } else {
            count = 1;
        }
        hashMap.put("nf", temp);
        hashMap.put("rq", sdf.format(new Date()));
        hashMap.put("slbh", count);
        // The new number is recorded before the string is built. A failed insert maps to the same
        // "200238" error as a failed read, and no number is returned.
        try {
            this.insertSqxxSlbh(hashMap);
        } catch (Exception e) {
            throw new WwException("200238", "");
        }
        // Pads the sequence to 8 digits after the 4-digit year. For example, a count of 42 becomes
        // the year followed by 00000042. Counts above 99999999 are appended with no padding, so
        // the number gets longer.
        if (count > 9999999) {
            slbh = temp + String.valueOf(count);
        } else {
            if (count > 999999) {
                slbh = temp + "0" + String.valueOf(count);
            } else {
                if (count > 99999) {
                    slbh = temp + "00" + String.valueOf(count);
                } else {
                    if (count > 9999) {
                        slbh = temp + "000" + String.valueOf(count);
                    } else {
                        if (count > 999) {
                            slbh = temp + "0000" + String.valueOf(count);
                        } else {
                            if (count > 99) {
                                slbh = temp + "00000" + String.valueOf(count);
                            } else {
                                if (count > 9) {
                                    slbh = temp + "000000" + String.valueOf(count);
                                } else {
                                    slbh = temp + "0000000" + String.valueOf(count);
                                }
                            }
                        }
                    }
                }
            }
        }
        return slbh;
    }

    /**
     * @param nf
     * @return 最大的受理编号
     * @description 获取给定年份的最大的受理编号
     */
    @Override
    public String selectMaxSlbhByNf(String nf) {
        return sqxxDao.selectMaxSlbhByNf(nf);
    }

    /**
     * @param paramMap
     * @description 根据sdqghid更新受理状态
     */
    @Override
    public int updateSlztBySdqghid(Map paramMap) {
        return sqxxDao.updateSlztBySdqghid(paramMap);
    }

    /**
     * @param sqxxModel
     * @param sfzh
     * @param sfdy
     * @return 保存结果代码
     * @description 根据土地用途、房屋用途生成收费明细并保存
     */
    @Override
    public String autoSaveSfxx(SqxxModel sqxxModel, boolean sfzh, boolean sfdy) {
        LOGGER.info("autoSaveSfxx:sqxxModel->" + JSON.toJSONString(sqxxModel));
        String slbh = sqxxModel.getSlbh();
        GxYyTdxx gxyyTdxx = sqxxModel.getGxYyTdxx();
        GxYyFwXx fwXx = sqxxModel.getFwXx();
        Sqxx sqxx = sqxxModel.getSqxx();
        if (gxyyTdxx != null && fwXx != null && sqxx != null) {
            String zdzhytmc = gxyyTdxx.getTdytmc();
            String fwytmc = fwXx.getFwytmc();
            if (StringUtils.isAnyBlank(slbh, zdzhytmc, fwytmc)) {
                LOGGER.info("autoSaveSfxx存在参数slbh、zdzhytmc、fwytmc为空");
                return "0001";
            }
            Map zdjfxmParamMap = new HashMap();
            zdjfxmParamMap.put("sjly", "HLW");
            List<GxYyZdJfxm> gxYyZdJfxmList = zdService.getGxYyZdJfxmByMap(zdjfxmParamMap);
            LOGGER.info("autoSaveSfxx:gxYyZdJfxmMap-->" + JSON.toJSONString(gxYyZdJfxmList));
            Map sfxxmxCommonMap = new HashMap();
            sfxxmxCommonMap.put("slbh", slbh);
            GxYyZdJfxm gxYyZdJfxm = new GxYyZdJfxm();
            // Only the land-use name is trimmed before comparison. fwytmc is matched exactly as
            // given.
            if (StringUtils.isNotBlank(zdzhytmc))
                zdzhytmc = zdzhytmc.trim();
            // Urban residential land, or a garage, parking space, attic or storage room, gets the
            // residential fee. Everything else gets the non-residential fee. If the list has no
            // matching item, the fields of an empty GxYyZdJfxm are used.
            if (StringUtils.equals("城镇住宅用地", zdzhytmc)) {
                if (CollectionUtils.isNotEmpty(gxYyZdJfxmList))
                    gxYyZdJfxm = gxYyZdJfxmList.stream().filter(zdJfxm -> StringUtils.equals("住宅类不动产登记收费", zdJfxm.getSfxmmc())).findFirst().orElse(gxYyZdJfxm);
            } else {
                if (StringUtils.equalsAny(fwytmc, "车库", "车位", "阁楼", "储藏室", "CK")) {
                    if (CollectionUtils.isNotEmpty(gxYyZdJfxmList))
                        gxYyZdJfxm = gxYyZdJfxmList.stream().filter(zdJfxm -> StringUtils.equals("住宅类不动产登记收费", zdJfxm.getSfxmmc())).findFirst().orElse(gxYyZdJfxm);
                } else {
                    if (CollectionUtils.isNotEmpty(gxYyZdJfxmList))
                        gxYyZdJfxm = gxYyZdJfxmList.stream().filter(zdJfxm -> StringUtils.equals("非住宅类不动产登记收费", zdJfxm.getSfxmmc())).findFirst().orElse(gxYyZdJfxm);
                }
            }
            sfxxmxCommonMap.put("sfxmdm", gxYyZdJfxm.getSfxmdm());
            sfxxmxCommonMap.put("sfxmmc", gxYyZdJfxm.getSfxmmc());
            sfxxmxCommonMap.put("sfbz", gxYyZdJfxm.getBz());
            sfxxmxCommonMap.put("qlrlx", "1");
            sfxxmxCommonMap.put("sl", "1");
            sfxxmxCommonMap.put("jmje", "0");
            sfxxmxCommonMap.put("hsje", gxYyZdJfxm.getBz());
            sfxxmxCommonMap.put("qlrlxyjjehj", gxYyZdJfxm.getBz());
            sfxxmxCommonMap.put("sfjzjf", "0");
            List<Map> sfxxmxCommonList = new ArrayList<>();
            sfxxmxCommonList.add(sfxxmxCommonMap);
            //指定申请类型再增加一条权利人类型为3的收费明细
            if (StringUtils.equalsAny(sqxx.getSqlx(), "99904053", "19", "99904038", "99904029")) {
                Map dyqrSfxxmxCommonMap = new HashMap();
                dyqrSfxxmxCommonMap.putAll(sfxxmxCommonMap);
                dyqrSfxxmxCommonMap.put("qlrlx", "3");
                sfxxmxCommonList.add(dyqrSfxxmxCommonMap);
            }
            // Because && binds tighter than ||, this is true only when sffbcz is "1" and sfzh and
            // sfdy are not both true.
            boolean flag = !sfzh && StringUtils.equals("1", sqxx.getSffbcz()) ||
                    sfzh && !sfdy && StringUtils.equals("1", sqxx.getSffbcz()) ? true : false;
            if (flag) {
                Map gbfSfxxmxCommonMap = new HashMap();
                gbfSfxxmxCommonMap.putAll(sfxxmxCommonMap);
                List<Qlr> qlrList = sqxxModel.getQlrList();
                int qlrCount = 0;
                if (CollectionUtils.isNotEmpty(qlrList)) {
                    List<Qlr> qlrs = qlrList.stream().filter(qlr -> StringUtils.equals("1", qlr.getQlrlx())).collect(Collectors.toList());
                    qlrCount = qlrs.size();
                }
                // The production fee is charged for each type-1 obligee beyond the first. For
                // example, 3 such obligees with bz "10" give sl "2" and hsje "20.0". If no "工本费"
                // item exists, the registration item chosen above is reused.
                if (qlrCount > 1) {
                    gxYyZdJfxm = gxYyZdJfxmList.stream().filter(zdJfxm -> StringUtils.equals("工本费", zdJfxm.getSfxmmc())).findFirst().orElse(gxYyZdJfxm);
                    String sl = String.valueOf(qlrCount - 1);
                    String hsje = String.valueOf(Double.parseDouble(gxYyZdJfxm.getBz()) * (qlrCount - 1));
                    gbfSfxxmxCommonMap.put("sfxmdm", gxYyZdJfxm.getSfxmdm());
                    gbfSfxxmxCommonMap.put("sfxmmc", gxYyZdJfxm.getSfxmmc());
                    gbfSfxxmxCommonMap.put("sfbz", gxYyZdJfxm.getBz());
                    gbfSfxxmxCommonMap.put("sl", sl);
                    gbfSfxxmxCommonMap.put("hsje", hsje);
                    gbfSfxxmxCommonMap.put("qlrlxyjjehj", hsje);
                    gbfSfxxmxCommonMap.put("sfjzjf", "0");
                    sfxxmxCommonList.add(gbfSfxxmxCommonMap);
                }
            }
            // These totals must be read before the forEach below overwrites qlrlxyjjehj. Each
            // non-null value must parse as a double, or this throws.
            double qlrlxyjjehj = sfxxmxCommonList.stream().collect(Collectors.summarizingDouble(sfxxmx -> {
                if (sfxxmx.get("qlrlxyjjehj") != null) {
                    if (StringUtils.equals(String.valueOf(sfxxmx.get("qlrlx")), "1"))
                        return Double.parseDouble(sfxxmx.get("qlrlxyjjehj").toString());
                }
                return 0;
            })).getSum();
            double dlqrlxyjjehj = sfxxmxCommonList.stream().collect(Collectors.summarizingDouble(sfxxmx -> {
                if (sfxxmx.get("qlrlxyjjehj") != null) {
                    if (StringUtils.equals(String.valueOf(sfxxmx.get("qlrlx")), "3"))
                        return Double.parseDouble(sfxxmx.get("qlrlxyjjehj").toString());
                }
                return 0;
            })).getSum();
            // Every row of a type gets that type's total, while hsje keeps the row's own amount.
            // For example, a registration row of 80 plus a production row of 20 both carry
            // "100.0", and a type-3 copy carries "80.0".
            sfxxmxCommonList.forEach(sfxxmx -> {
                if (StringUtils.equals(String.valueOf(sfxxmx.get("qlrlx")), "1")) {
                    sfxxmx.put("qlrlxyjjehj", String.valueOf(qlrlxyjjehj));
                }
                if (StringUtils.equals(String.valueOf(sfxxmx.get("qlrlx")), "3")) {
                    sfxxmx.put("qlrlxyjjehj", String.valueOf(dlqrlxyjjehj));
                }
            });
            LOGGER.info("autoSaveSfxx:sfxxmxCommonList:" + JSON.toJSONString(sfxxmxCommonList));
            return ykqService.saveSfxxCommon(sfxxmxCommonList);
        } else {
            LOGGER.info("autoSaveSfxx存在参数gxyyTdxx,fwXx,sqxx为空");
            return "0001";
        }
    }

    /**
     * @param slbh 受理编号
     * @description 查询并保存核税信息
     */
    @Override
    public void saveNtHsxx(String slbh) {
        LOGGER.info("---- saveNtHsxx slbh:{}", slbh);
        if (StringUtils.isNotBlank(slbh)) {
            List<Sqxx> sqxxList = sqxxService.querySqxxBySlbh(slbh);
            LOGGER.info("---- saveNtHsxx sqxxList:{}", JSON.toJSONString(sqxxList));
            if (CollectionUtils.isNotEmpty(sqxxList)) {
                // Only the first application returned for the slbh is used.
                Sqxx sqxx = sqxxList.get(0);
                String htbh = sqxx.getMmhth();
                String qydm = sqxx.getQydm();
                LOGGER.info("---- saveNtHsxx qydm:{}", qydm);
                // Stays empty when qydm is blank or has no entry in the "NTBTSW:XZQH" dictionary.
                // The query is still made with the empty value.
                String xzqhszDm = "";
                if (StringUtils.isNotBlank(qydm)) {
                    //通过区域代码从字典获取行政区划代码
                    GxYyZdDz zzqhGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:XZQH", qydm, null);
                    LOGGER.info("---- saveNtHsxx zzqhGxYyZdDz:{}", JSON.toJSONString(zzqhGxYyZdDz));
                    if (zzqhGxYyZdDz != null) {
                        xzqhszDm = zzqhGxYyZdDz.getSjdm();
                    }
                }

                String sqlx = sqxx.getSqlx();
                // Tax data is queried only for these application types. Other types return without
                // any change.
                if (StringUtils.equalsAny(sqlx, "15", "20004011", "99904071")) {
                    // When the application has no contract number, the first contract record for
                    // the slbh supplies it. The number may still be blank.
                    if (StringUtils.isBlank(htbh)) {
                        List<GxYyHtxx> gxYyHtxxList = htxxService.queryHtxxBySlbh(sqxx.getSlbh());
                        if (CollectionUtils.isNotEmpty(gxYyHtxxList)) {
                            GxYyHtxx htxx = gxYyHtxxList.get(0);
                            htbh = htxx.getHtbh();
                        }
                    }
                    Map qlrParams = Maps.newHashMap();
                    qlrParams.put("slbh", slbh);
                    qlrParams.put("qlrlx", "1");
                    List<Qlr> qlrList = qlrService.selectQlrBySlbh(qlrParams);
                    LOGGER.info("---- saveNtHsxx qlrList:{}", JSON.toJSONString(qlrList));
                    if (CollectionUtils.isNotEmpty(qlrList)) {
                        List<ResponseSwkkxx> responseSwkkxxList = new ArrayList<>();
                        // Only the first type-1 obligee with a certificate number is queried. The
                        // break runs whether or not the query returned "0000", so at most one tax
                        // query is made.
                        for (Qlr qlr : qlrList) {
                            if (qlr != null && StringUtils.isNotBlank(qlr.getQlrzjh())) {
                                Map<String, Object> param = new HashMap<>();
                                param.put("htbh", htbh);
                                param.put("csfsfzjhm", qlr.getQlrzjh());
                                param.put("xzqhszDm", xzqhszDm);
                                param.put("qydm", qydm);
                                param.put("slbh", slbh);
                                Map<String, Object> result = applyModelService.querySwKkData(param);
                                String returnCode = MapUtils.getString(result, "code", "");
                                if (StringUtils.equals("0000", returnCode)) {
                                    ResponseSwkkxx responseSwkkxx = (ResponseSwkkxx) MapUtils.getObject(result, "responseSwkkxx", "");
                                    responseSwkkxxList.add(responseSwkkxx);
                                }
                                break;
                            }
                        }
                        // Previous tax-check results are deleted only once at least one new result
                        // exists, and they are deleted before the new ones are saved.
                        if (CollectionUtils.isNotEmpty(responseSwkkxxList)) {
                            LOGGER.info("---- saveNtHsxx 开始删除hsxx和hsxxmx");
                            applyModelService.deleteJkxxResult(slbh);
                            LOGGER.info("---- saveNtHsxx 开始保存SwkkxxList");
                            SfxxTjCommonService sfxxTjCommonService = (SfxxTjCommonService) InterfaceCodeBeanFactory.getBean(sfxxTjCommonServiceList, Constants.register_dwdm);
                            if (sfxxTjCommonService != null) {
                                String[] returnCodeArray = StringUtils.split(sfxxTjCommonService.getIntetfacaCode(), ",");
                                // Saves only when the selected bean's comma-separated interface
                                // codes include register_dwdm. It saves once for each matching
                                // entry.
                                for (String returnCode : returnCodeArray) {
                                    if (StringUtils.equals(returnCode, Constants.register_dwdm)) {
                                        Map result = new HashMap<>();
                                        result.put("responseSwkkxxList", responseSwkkxxList);
                                        LOGGER.info("---- saveNtHsxx.saveJkxxResult returnCode:{} result:{}", returnCode, JSON.toJSONString(result));
                                        sfxxTjCommonService.saveJkxxResult(slbh, result);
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
     * @param map
     * @description 更新申请信息
     */
    @Override
    public void updateSlxxBackBatch(Map map) {
        LOGGER.info("updateSlxxBackBatch，更新申请信息：{}", JSON.toJSONString(map));
        sqxxDao.updateSlxxBackBatch(map);
    }

    /**
     * @param map
     * @description 根据受理编号更新申请信息受理状态
     */
    @Override
    public void updateSlxxBackJy(Map map) {
        LOGGER.info("updateSlxxBackJy，更新申请信息：{}", JSON.toJSONString(map));
        Sqxx slztSqxx = new Sqxx();
        slztSqxx.setSlbh(CommonUtil.formatEmptyValue(map.get("slbh")));
        // Always sets the status to 3 for the given slbh, regardless of other entries in the map.
        slztSqxx.setSlzt(Integer.parseInt("3"));
        sqxxService.updateSqxxSlztBySlbh(slztSqxx);
    }

    /**
     * @param slbh
     * @return
     * @description 根据受理编号获取申请信息
     */
    @Override
    public List<Sqxx> getSqidsBySlbhJy(String slbh) {
        return sqxxDao.getSqidsBySlbhJy(slbh);
    }

    /**
     * @param sqid
     * @return
     * @description 根据申请ID获取申请信息
     */
    @Override
    public Sqxx selectByPrimaryKey(String sqid) {
        return sqxxDao.selectByPrimaryKey(sqid);
    }

    /**
     * @param sqid
     * @description 根据申请ID更新申请扩展信息
     */
    @Override
    public void updateSqxxKzSfxsjs(String sqid) {
        sqxxDao.updateSqxxKzSfxsjs(sqid);
    }
}
