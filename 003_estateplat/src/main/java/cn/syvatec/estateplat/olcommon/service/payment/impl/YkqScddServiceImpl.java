/*
 * Assembles, for one acceptance number (slbh), a list of fee-and-tax detail request entities. It
 * reads the fee-and-tax records for that number, optionally narrowed by obligee category. For each
 * record it gathers three child lists keyed by the record's sfssxxid: applicants, fee items with
 * their payment lines, and tax assessments with their detail lines. Numeric amounts are turned
 * into strings, and the payment status is mapped through a dictionary. The helpers share no state
 * beyond the injected services and DAOs, so they can be called in any order.
 */
package cn.syvatec.estateplat.olcommon.service.payment.impl;

import cn.syvatec.estateplat.olcommon.dao.WctJySfssxxDao;
import cn.syvatec.estateplat.olcommon.dao.WctJySqrxxDao;
import cn.syvatec.estateplat.olcommon.entity.ykq.bengbu.WctJySfssxx;
import cn.syvatec.estateplat.olcommon.entity.ykq.scdd.RequestScddSfmxEntity;
import cn.syvatec.estateplat.olcommon.entity.ykq.scdd.RequestScddSfmxSfxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ykq.scdd.RequestScddSfmxSfxxSfmxEntity;
import cn.syvatec.estateplat.olcommon.entity.ykq.scdd.RequestScddSfmxSfxxSfxmEntity;
import cn.syvatec.estateplat.olcommon.entity.ykq.scdd.RequestScddSfmxSqrxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ykq.scdd.RequestScddSfmxSsxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ykq.scdd.RequestScddSfmxSsxxHsmxEntity;
import cn.syvatec.estateplat.olcommon.entity.ykq.scdd.RequestScddSfmxSsxxHsxxEntity;
import cn.syvatec.estateplat.olcommon.service.core.HlwPzPzxService;
import cn.syvatec.estateplat.olcommon.service.core.JyDjxxService;
import cn.syvatec.estateplat.olcommon.service.core.JyJfxxService;
import cn.syvatec.estateplat.olcommon.service.core.WctJyHsxxService;
import cn.syvatec.estateplat.olcommon.service.core.WctJyHsxxmxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.payment.YkqScddService;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.WctJyDjxx;
import cn.syvatec.estateplat.register.common.entity.WctJyHsxx;
import cn.syvatec.estateplat.register.common.entity.WctJyHsxxmx;
import cn.syvatec.estateplat.register.common.entity.WctJyJfxx;
import cn.syvatec.estateplat.register.common.entity.WctJySqrxx;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class YkqScddServiceImpl implements YkqScddService {
    private static final Logger LOGGER = LoggerFactory.getLogger(YkqScddServiceImpl.class);

    @Autowired
    HlwPzPzxService hlwPzPzxService;
    @Autowired
    WctJySfssxxDao wctJySfssxxDao;
    @Autowired
    WctJySqrxxDao wctJySqrxxDao;
    //获取字典数据
    @Autowired
    ZdService zdService;
    //   收费信息接口
    @Autowired
    JyDjxxService jyDjxxService;
    //收费信息明细接口
    @Autowired
    JyJfxxService jyJfxxService;
    /**
     * Supplies the tax assessment headers that getScddSfmxSsxx reads by sfssxxid; their detail
     * lines come from wctJyHsxxmxService.
     */
    @Autowired
    WctJyHsxxService wctJyHsxxService;
    //税费信息
    @Autowired
    WctJyHsxxmxService wctJyHsxxmxService;

    /**
     * Returns one entity per matching fee-and-tax record, never null. An empty or fully filtered
     * result gives an empty list.
     */
    @Override
    public List<RequestScddSfmxEntity> getYkqscddsfmx(String slbh,String qlrlb) {
        Map cxSfssxxMap = Maps.newHashMap();
        cxSfssxxMap.put("nwslbh", slbh);
        // A blank qlrlb or "0" adds no qlrlx condition, so every category is fetched. Any other
        // value filters in the query, e.g. qlrlb "2" gives {nwslbh: slbh, qlrlx: "2"}.
        if (StringUtils.isNotBlank(qlrlb) && !StringUtils.equals(qlrlb, "0")) {
            cxSfssxxMap.put("qlrlx", qlrlb);
        }
        LOGGER.info("getYkqscddsfmx,cxSfssxxMap:{}", JSON.toJSONString(cxSfssxxMap));
        List<RequestScddSfmxEntity> sfmxEntityList = new ArrayList<>();
        List<WctJySfssxx> wctJySfssxxList = wctJySfssxxDao.querySfssxxByMap(cxSfssxxMap);
        //qlrlb为0时只保留权利人类别为1或2的记录
        if (StringUtils.equals(qlrlb, "0")) {
            // Because "0" skipped the query filter, the narrowing happens here in memory. Records
            // whose qlrlb is null or any value other than "1" or "2" are dropped.
            wctJySfssxxList = wctJySfssxxList.stream().filter(wctJySfssxx1 -> {
                return StringUtils.equals("1", wctJySfssxx1.getQlrlb()) || StringUtils.equals("2", wctJySfssxx1.getQlrlb());
            }).collect(Collectors.toList());
        }
        LOGGER.info("getYkqscddsfmx,wctJySfssxxList:{}", JSON.toJSONString(wctJySfssxxList));
        if (CollectionUtils.isNotEmpty(wctJySfssxxList)) {
            for (WctJySfssxx wctJySfssxx : wctJySfssxxList) {
                RequestScddSfmxEntity requestScddSfmxEntity = new RequestScddSfmxEntity();
                requestScddSfmxEntity.setSlbh(slbh);
                requestScddSfmxEntity.setXmid(wctJySfssxx.getXmid());
                requestScddSfmxEntity.setQlrlb(wctJySfssxx.getQlrlb());
                requestScddSfmxEntity.setQxdm(wctJySfssxx.getQxdm());
                requestScddSfmxEntity.setZsdwmc(wctJySfssxx.getZsdwmc());
                requestScddSfmxEntity.setZsdwdm(wctJySfssxx.getZsdwdm());
                // Each of these three helpers runs its own lookups by sfssxxid. A record therefore
                // costs at least three queries, plus one more per fee item and one more per tax
                // header.
                requestScddSfmxEntity.setBdcSlSqrDOS(getScddSfmxSqrxx(wctJySfssxx.getSfssxxid()));
                requestScddSfmxEntity.setBdcSfxxDTOS(getScddSfmxSfxx(wctJySfssxx.getSfssxxid()));
                requestScddSfmxEntity.setBdcSwxxDTOS(getScddSfmxSsxx(wctJySfssxx.getSfssxxid()));
                requestScddSfmxEntity.setJfzt(wctJySfssxx.getJfzt());
                // The raw status is looked up in the "YKQ:JFZT" dictionary. Code and name are
                // replaced only when the entry exists and both sjdm and sjmc are non-blank;
                // otherwise the raw jfzt is kept and jfztmc is not set.
                if (StringUtils.isNotBlank(requestScddSfmxEntity.getJfzt())) {
                    GxYyZdDz jfztGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("YKQ:JFZT", requestScddSfmxEntity.getJfzt(), "");
                    if (jfztGxYyZdDz != null && StringUtils.isNotBlank(jfztGxYyZdDz.getSjdm()) && StringUtils.isNotBlank(jfztGxYyZdDz.getSjmc())) {
                        requestScddSfmxEntity.setJfzt(jfztGxYyZdDz.getSjdm());
                        requestScddSfmxEntity.setJfztmc(jfztGxYyZdDz.getSjmc());
                    }
                }
                // This list is always set to a new empty list, so callers get an empty list here
                // rather than null.
                requestScddSfmxEntity.setBdcWxjjxxDTOS(Lists.newArrayList());
                requestScddSfmxEntity.setSfyj(wctJySfssxx.getSfyj());
                sfmxEntityList.add(requestScddSfmxEntity);
            }
        }
        return sfmxEntityList;
    }

    /**
     * Loads the applicants linked to one fee-and-tax record and copies each into a request entity.
     * The result is an empty list when none are found.
     */
    private List<RequestScddSfmxSqrxxEntity> getScddSfmxSqrxx(String sfssxxid) {
        List<RequestScddSfmxSqrxxEntity> sfmxSqrxxEntities = Lists.newArrayList();
        RequestScddSfmxSqrxxEntity sfmxSqrxxEntity ;
        HashMap searchSqrxxMap = Maps.newHashMap();
        searchSqrxxMap.put("sfssxxid", sfssxxid);
        List<WctJySqrxx> wctJySqrxxList = wctJySqrxxDao.getWctJySqrxxByMap(searchSqrxxMap);
        LOGGER.info("getScddSfmxSqrxx:{},{}", sfssxxid, JSON.toJSONString(wctJySqrxxList));
        if (CollectionUtils.isNotEmpty(wctJySqrxxList)) {
            for (WctJySqrxx sqrxx : wctJySqrxxList) {
                sfmxSqrxxEntity = new RequestScddSfmxSqrxxEntity();
                // Spring BeanUtils copies only properties whose names match and whose types are
                // assignable. Target properties with no matching source keep their default values.
                BeanUtils.copyProperties(sqrxx, sfmxSqrxxEntity);
                sfmxSqrxxEntities.add(sfmxSqrxxEntity);
            }
        }
        return sfmxSqrxxEntities;
    }

    //其本质是收费信息表+缴费信息明细表
    private List<RequestScddSfmxSfxxEntity> getScddSfmxSfxx(String sfssxxid) {
        List<RequestScddSfmxSfxxEntity> sfmxSfxxEntities = Lists.newArrayList();
        RequestScddSfmxSfxxEntity sfmxSfxxEntity ;
        HashMap searchSfxxMap = Maps.newHashMap();
        searchSfxxMap.put("sfssxxid", sfssxxid);
        List<WctJyDjxx> wctJySfxxList = jyDjxxService.getWctJyDjxxByMap(searchSfxxMap);
        LOGGER.info("getScddSfmxSfxx:{},{}", sfssxxid, JSON.toJSONString(wctJySfxxList));
        if (CollectionUtils.isNotEmpty(wctJySfxxList)) {
            for (WctJyDjxx sfxx : wctJySfxxList) {
                sfmxSfxxEntity = new RequestScddSfmxSfxxEntity();
                // The fee header is converted by a fastjson serialize-and-parse round trip rather
                // than BeanUtils. Fields therefore match by JSON property name, and fastjson's
                // type conversion applies to mismatched types.
                RequestScddSfmxSfxxSfxmEntity bdcSlSfxxDO = JSON.parseObject(JSON.toJSONString(sfxx), RequestScddSfmxSfxxSfxmEntity.class);
                sfmxSfxxEntity.setBdcSlSfxxDO(bdcSlSfxxDO);
                Map searchSfxxmxMap = Maps.newHashMap();
                // Detail lines are matched on both the fee record's sfxxid and its slbh, not on
                // sfssxxid.
                searchSfxxmxMap.put("sfxxid", sfxx.getSfxxid());
                searchSfxxmxMap.put("slbh", sfxx.getSlbh());
                List<WctJyJfxx> sfxxmxList = jyJfxxService.getWctJyJfxxByMap(searchSfxxmxMap);
                LOGGER.info("getScddSfmxSfxx:{},{}", JSON.toJSONString(searchSfxxmxMap), JSON.toJSONString(sfxxmxList));
                // When a fee record has no detail lines, bdcSlSfxmDOS is never set, yet the fee
                // entity is still added. This differs from the tax path, which always sets its
                // detail list.
                if (CollectionUtils.isNotEmpty(sfxxmxList)) {
                    RequestScddSfmxSfxxSfmxEntity sfmxSfxxSfmxEntity;
                    List<RequestScddSfmxSfxxSfmxEntity> bdcSlSfxmDOS = new ArrayList<>();
                    for (WctJyJfxx wctJyJfxx : sfxxmxList) {
                        sfmxSfxxSfmxEntity = new RequestScddSfmxSfxxSfmxEntity();
                        // Non-string amounts are not copied, because the target setters take
                        // strings. They are converted explicitly below, and each null amount is
                        // left as the copy left it. hsje is renamed to ssje, e.g. hsje 120.5 gives
                        // ssje "120.5".
                        BeanUtils.copyProperties(wctJyJfxx, sfmxSfxxSfmxEntity);
                        if (wctJyJfxx.getHsje() != null) {
                            sfmxSfxxSfmxEntity.setSsje(String.valueOf(wctJyJfxx.getHsje()));
                        }
                        if (wctJyJfxx.getJmje() != null) {
                            sfmxSfxxSfmxEntity.setJmje(String.valueOf(wctJyJfxx.getJmje()));
                        }
                        if (wctJyJfxx.getYsje() != null) {
                            sfmxSfxxSfmxEntity.setYsje(String.valueOf(wctJyJfxx.getYsje()));
                        }
                        bdcSlSfxmDOS.add(sfmxSfxxSfmxEntity);
                    }
                    sfmxSfxxEntity.setBdcSlSfxmDOS(bdcSlSfxmDOS);

                }
                sfmxSfxxEntities.add(sfmxSfxxEntity);
            }
        }
        return sfmxSfxxEntities;
    }

    /**
     * Builds one entity per tax assessment header of the record. Each entity pairs the header with
     * its list of detail lines.
     */
    private List<RequestScddSfmxSsxxEntity> getScddSfmxSsxx(String sfssxxid) {
        List<RequestScddSfmxSsxxEntity> sfmxSsxxEntities = Lists.newArrayList();
        RequestScddSfmxSsxxEntity scddSfmxSsxxEntity ;
        List<WctJyHsxx> wctJyHsxxList = wctJyHsxxService.getWctJyHsxxBySfssxxid(sfssxxid);
        LOGGER.info("getScddSfmxSsxx:{},{}", sfssxxid, JSON.toJSONString(wctJyHsxxList));
        if (CollectionUtils.isNotEmpty(wctJyHsxxList)) {
            for (WctJyHsxx wctJyHsxx : wctJyHsxxList) {
                RequestScddSfmxSsxxHsmxEntity sfmxSsxxHsmxEntity;
                scddSfmxSsxxEntity = new RequestScddSfmxSsxxEntity();
                sfmxSsxxHsmxEntity = new RequestScddSfmxSsxxHsmxEntity();
                // As in the fee path, the copy brings over only assignable properties. The four
                // totals below are set as strings from their numeric values.
                BeanUtils.copyProperties(wctJyHsxx, sfmxSsxxHsmxEntity);
                if (wctJyHsxx.getYnsehj() != null) {
                    sfmxSsxxHsmxEntity.setYnsehj(String.valueOf(wctJyHsxx.getYnsehj()));
                }
                if (wctJyHsxx.getJmsehj() != null) {
                    sfmxSsxxHsmxEntity.setJmsehj(String.valueOf(wctJyHsxx.getJmsehj()));
                }
                if (wctJyHsxx.getSjyzhj() != null) {
                    sfmxSsxxHsmxEntity.setSjyzhj(String.valueOf(wctJyHsxx.getSjyzhj()));
                }
                if (wctJyHsxx.getHdjsjg() != null) {
                    sfmxSsxxHsmxEntity.setHdjsjg(String.valueOf(wctJyHsxx.getHdjsjg()));
                }

                scddSfmxSsxxEntity.setBdcSlHsxxDO(sfmxSsxxHsmxEntity);
                RequestScddSfmxSsxxHsxxEntity sfmxSsxxHsxxEntity;
                List<RequestScddSfmxSsxxHsxxEntity> sfmxSsxxHsxxEntities = Lists.newArrayList();
                // Detail lines are fetched per header by hsxxid, so headers with no lines simply
                // get an empty list.
                Map hsxxHashMap = new HashMap<>();
                hsxxHashMap.put("hsxxid", wctJyHsxx.getHsxxid());
                List<WctJyHsxxmx> wctJyHsxxmxList = wctJyHsxxmxService.getWctJyHsxxmxByMap(hsxxHashMap);
                if (CollectionUtils.isNotEmpty(wctJyHsxxmxList)) {
                    for (WctJyHsxxmx wctJyHsxxmx : wctJyHsxxmxList) {
                        sfmxSsxxHsxxEntity = new RequestScddSfmxSsxxHsxxEntity();
                        BeanUtils.copyProperties(wctJyHsxxmx, sfmxSsxxHsxxEntity);
                        // Each tax amount (ynse, jmse, sjnse) is converted with String.valueOf
                        // only when present. A null source amount leaves the target field
                        // untouched.
                        if (wctJyHsxxmx.getYnse() != null) {
                            sfmxSsxxHsxxEntity.setYnse(String.valueOf(wctJyHsxxmx.getYnse()));
                        }
                        if (wctJyHsxxmx.getJmse() != null) {
                            sfmxSsxxHsxxEntity.setJmse(String.valueOf(wctJyHsxxmx.getJmse()));
                        }
                        if (wctJyHsxxmx.getSjnse() != null) {
                            sfmxSsxxHsxxEntity.setSjnse(String.valueOf(wctJyHsxxmx.getSjnse()));
                        }
                        sfmxSsxxHsxxEntities.add(sfmxSsxxHsxxEntity);
                    }
                }
                // The detail list is always set, even when empty, so consumers never see a null
                // detail list on a tax entity.
                scddSfmxSsxxEntity.setBdcSlHsxxMxDOList(sfmxSsxxHsxxEntities);
                sfmxSsxxEntities.add(scddSfmxSsxxEntity);
            }
        }
        return sfmxSsxxEntities;
    }

}
