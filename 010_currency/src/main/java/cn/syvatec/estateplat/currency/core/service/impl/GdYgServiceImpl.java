/*
 * Serves GdYg data. The main path is queryGdYgxxByQlr. It converts mapper rows twice with
 * fastjson: once into YgxxData, kept one per bdcid, and once into Ygxx entries. Each YgxxData then
 * gets its matching Ygxx list, with parties filled in by GdQlrService. cfdyZt sets its sfcf and
 * sfdy flags by asking BdcCfService, BdcDyaqService, GdCfService and GdDyService. The other
 * methods hand off to GdYgMapper, some with a guard against blank ids.
 */
package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.currency.core.mapper.bdcdj.GdQlrMapper;
import cn.syvatec.estateplat.currency.core.mapper.bdcdj.GdYgMapper;
import cn.syvatec.estateplat.currency.core.model.hlw.cxygxx.Ygxx;
import cn.syvatec.estateplat.currency.core.model.hlw.cxygxx.YgxxData;
import cn.syvatec.estateplat.currency.core.model.hlw.cxygxx.YgxxQlr;
import cn.syvatec.estateplat.currency.core.model.sbj.guanyun.Ygdj;
import cn.syvatec.estateplat.currency.core.service.BdcCfService;
import cn.syvatec.estateplat.currency.core.service.BdcDyaqService;
import cn.syvatec.estateplat.currency.core.service.GdCfService;
import cn.syvatec.estateplat.currency.core.service.GdDyService;
import cn.syvatec.estateplat.currency.core.service.GdQlrService;
import cn.syvatec.estateplat.currency.core.service.GdYgService;
import cn.syvatec.estateplat.model.server.core.BdcCf;
import cn.syvatec.estateplat.model.server.core.BdcDyaq;
import cn.syvatec.estateplat.model.server.core.GdCf;
import cn.syvatec.estateplat.model.server.core.GdDy;
import cn.syvatec.estateplat.model.server.core.GdYg;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GdYgServiceImpl implements GdYgService {
    @Autowired
    private GdYgMapper gdYgMapper;
    @Autowired
    private GdQlrMapper gdQlrMapper;
    @Autowired
    private GdQlrService gdQlrService;
    @Autowired
    private BdcCfService bdcCfService;
    @Autowired
    private BdcDyaqService bdcDyaqService;
    @Autowired
    private GdCfService gdCfService;
    @Autowired
    private GdDyService gdDyService;

    @Override
    public List<Ygdj> getSbYgList(Map<String, String> paramMap) {
        List<GdYg> gdYgList = gdYgMapper.queryGdYgList(paramMap);
        if (CollectionUtils.isNotEmpty(gdYgList)) {
            for (GdYg gdYg : gdYgList) {
                // Each row's ygid is used as the qlid and narrowed to party type "qlr".
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("qlid", gdYg.getYgid());
                map.put("qlrlx", "qlr");
                gdQlrMapper.queryGdQlrList(map);
            }

        }
        return null;
    }

    @Override
    public GdYg queryGdYgByYgdjzmh(String ygdjzmh) {
        // A blank ygdjzmh gives null without a query.
        GdYg gdYg = null;
        if (StringUtils.isNotBlank(ygdjzmh)) {
            gdYg = gdYgMapper.queryGdYgByYgdjzmh(ygdjzmh);
        }
        return gdYg;
    }

    @Override
    public GdYg queryGdYgByProid(String proid) {
        // A blank proid gives null without a query.
        GdYg gdYg = null;
        if (StringUtils.isNotBlank(proid)) {
            gdYg = gdYgMapper.queryGdYgByProid(proid);
        }
        return gdYg;
    }

    @Override
    public List<GdYg> queryGdYgList(Map map) {
        // Hands the map unchanged to the mapper's queryGdYgByQlid statement.
        return gdYgMapper.queryGdYgByQlid(map);
    }

    @Override
    public List<GdYg> queryGdYg(Map map) {
        return gdYgMapper.queryGdYg(map);
    }

    @Override
    public List<YgxxData> queryGdYgxxByQlr(List<String> qlrmcList, List<String> qlrzjhList, List<String> ygzmhList,
                                           List<String> zlList, List<String> bdcdyhList) {
        List<YgxxData> ygxxDataList = null;
        // The query runs only when at least one of the five lists is non-empty; otherwise the
        // result is null. Lists that are null are still put into the parameter map as null values.
        if (CollectionUtils.isNotEmpty(qlrmcList) || CollectionUtils.isNotEmpty(qlrzjhList) || CollectionUtils.isNotEmpty(ygzmhList) || CollectionUtils.isNotEmpty(zlList) || CollectionUtils.isNotEmpty(bdcdyhList)) {
            Map param = Maps.newHashMap();
            param.put("qlrmcList", qlrmcList);
            param.put("qlrzjhList", qlrzjhList);
            param.put("ygzmhList", ygzmhList);
            param.put("zlList", zlList);
            param.put("bdcdyhList", bdcdyhList);
            List<Map> ygxxMapList = gdYgMapper.queryGdYgxxByQlr(param);
            // A JSON round trip copies each row map into a YgxxData, with fields matched by key
            // name.
            ygxxDataList = JSON.parseArray(JSON.toJSONString(ygxxMapList), YgxxData.class);
            // A second round trip of the same rows builds Ygxx objects, with dates written in the
            // "yyyy-MM-dd HH:mm:ss" pattern before parsing.
            List<Ygxx> ygxxList = JSON.parseArray(JSON.toJSONStringWithDateFormat(ygxxMapList, "yyyy-MM-dd HH:mm:ss", SerializerFeature.WriteDateUseDateFormat), Ygxx.class);
            // Keyed by bdcid, a later row replaces an earlier one with the same bdcid. Rows for
            // bdcids A, A and B leave two entries here, and A later gets two Ygxx.
            Map<String, YgxxData> gyxxDataMap = Maps.newHashMap();
            if (CollectionUtils.isNotEmpty(ygxxDataList)) {
                for (YgxxData ygxxData : ygxxDataList) {
                    gyxxDataMap.put(ygxxData.getBdcid(), ygxxData);
                }
            }
            // If either side is empty, the per-row YgxxData list from the first conversion is
            // returned without grouping or flags.
            if (MapUtils.isNotEmpty(gyxxDataMap) && CollectionUtils.isNotEmpty(ygxxList)) {
                // The list is rebuilt in HashMap key order, which need not match the mapper's row
                // order.
                ygxxDataList = Lists.newArrayList();
                //因为存在一个不动产单元下面多个预告登记数据，将多个进行组装
                for (String key : gyxxDataMap.keySet()) {
                    YgxxData ygxxData = gyxxDataMap.get(key);
                    // Flags are set on the kept YgxxData before its Ygxx list is attached.
                    ygxxData = cfdyZt(ygxxData);
                    List<Ygxx> ygxxs = Lists.newArrayList();
                    for (Ygxx ygxx : ygxxList) {
                        if (StringUtils.equals(ygxx.getBdcid(), key)) {
                            // The Ygxx's xmid is used as the proid for its parties. An empty
                            // result leaves whatever qlr the JSON parse produced.
                            List<YgxxQlr> ygxxQlrList = gdQlrService.queryYgxxQlrByProid(ygxx.getXmid());
                            if (CollectionUtils.isNotEmpty(ygxxQlrList)) {
                                ygxx.setQlr(ygxxQlrList);
                            }
                            ygxxs.add(ygxx);
                        }
                    }
                    if (CollectionUtils.isNotEmpty(ygxxs)) {
                        ygxxData.setYgxx(ygxxs);
                    }
                    ygxxDataList.add(ygxxData);
                }
            }
        }
        return ygxxDataList;
    }

    /**
     * Sets sfcf and sfdy to "1" or "0" on the given object and returns that same object. If bdcid
     * and bdcdyh are both blank, it returns the object untouched and leaves both flags unset. The
     * Bdc lookups are keyed by bdcdybh, while the Gd lookups use bdcid with isjf or isjy set to
     * "0".
     */
    private YgxxData cfdyZt(YgxxData ygxxData) {
        if(StringUtils.isNotBlank(ygxxData.getBdcid()) || StringUtils.isNotBlank(ygxxData.getBdcdyh())){
            List<BdcCf> bdcCfList = bdcCfService.queryBdcCfByBdcdyid(ygxxData.getBdcdybh());
            List<BdcDyaq> bdcDyaqList = bdcDyaqService.queryBdcDyaqByBdcdyid(ygxxData.getBdcdybh());
            Map xzQlMap = new HashMap();
            xzQlMap.put("isjf","0");
            xzQlMap.put("bdcid",ygxxData.getBdcid());
            List<GdCf> gdCfList = gdCfService.queryGdCfList(xzQlMap);
            // The same map is reused, so clearing it keeps "isjf" out of the GdDy query.
            xzQlMap.clear();
            xzQlMap.put("isjy","0");
            xzQlMap.put("bdcid",ygxxData.getBdcid());
            List<GdDy> gdDyList = gdDyService.queryGdDyList(xzQlMap);
            // Any row from either seizure source sets "1"; only when both are empty is it "0".
            if(CollectionUtils.isNotEmpty(bdcCfList) ||CollectionUtils.isNotEmpty(gdCfList)){
                ygxxData.setSfcf("1");
            }else{
                ygxxData.setSfcf("0");
            }
            // Any row from either mortgage source sets "1", otherwise "0".
            if(CollectionUtils.isNotEmpty(bdcDyaqList) ||CollectionUtils.isNotEmpty(gdDyList)){
                ygxxData.setSfdy("1");
            }else{
                ygxxData.setSfdy("0");
            }

        }
        return ygxxData;
    }
}
