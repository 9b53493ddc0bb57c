/*
 * Reads advance-notice registrations (BdcYg) and turns them into output models for approval-form
 * exports and external queries. getSbYgList and getSbDygList share one mapper query and split its
 * rows by YGDJZL into plain advance-notice records and mortgage advance-notice records. They then
 * add rights holders or mortgagor and mortgagee names, taking them from either the current or the
 * archived (Gd) tables. queryYgxxByQlr groups matching records by bdcdyh and adds seizure and
 * mortgage flags through cfdyZt, plus house type, rights holders and a price-unit conversion. The
 * remaining methods are single-table lookups, a save, and a type filter.
 */
package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.currency.core.mapper.bdcdj.BdcQlrMapper;
import cn.syvatec.estateplat.currency.core.mapper.bdcdj.BdcYgMapper;
import cn.syvatec.estateplat.currency.core.mapper.bdcdj.GdQlrMapper;
import cn.syvatec.estateplat.currency.core.model.hlw.cxygxx.Ygxx;
import cn.syvatec.estateplat.currency.core.model.hlw.cxygxx.YgxxData;
import cn.syvatec.estateplat.currency.core.model.hlw.cxygxx.YgxxQlr;
import cn.syvatec.estateplat.currency.core.model.sbj.guanyun.Dyygdj;
import cn.syvatec.estateplat.currency.core.model.sbj.guanyun.Qlr;
import cn.syvatec.estateplat.currency.core.model.sbj.guanyun.Ygdj;
import cn.syvatec.estateplat.currency.core.service.BdcCfService;
import cn.syvatec.estateplat.currency.core.service.BdcDyaqService;
import cn.syvatec.estateplat.currency.core.service.BdcQlrService;
import cn.syvatec.estateplat.currency.core.service.BdcYgService;
import cn.syvatec.estateplat.currency.core.service.BdcZdGlService;
import cn.syvatec.estateplat.currency.core.service.DjsjFwService;
import cn.syvatec.estateplat.currency.core.service.GdCfService;
import cn.syvatec.estateplat.currency.core.service.GdDyService;
import cn.syvatec.estateplat.currency.util.CommonUtil;
import cn.syvatec.estateplat.currency.util.Constants;
import cn.syvatec.estateplat.model.server.core.BdcCf;
import cn.syvatec.estateplat.model.server.core.BdcDyaq;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcYg;
import cn.syvatec.estateplat.model.server.core.GdCf;
import cn.syvatec.estateplat.model.server.core.GdDy;
import cn.syvatec.estateplat.model.server.core.GdQlr;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description 不动产预告
 */
@Service
public class BdcYgServiceImpl implements BdcYgService {

    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private BdcYgMapper bdcYgMapper;
    @Autowired
    private BdcQlrMapper bdcQlrMapper;
    /**
     * This named Dozer bean copies both raw query-row maps and entity objects into the export
     * models (Ygdj, Dyygdj, Qlr).
     */
    @Resource(name = "dozerSbjGyMapper")
    private DozerBeanMapper gyDozerMapper;
    @Autowired
    private GdQlrMapper gdQlrMapper;
    @Autowired
    private BdcZdGlService bdcZdGlService;
    @Autowired
    private BdcQlrService bdcQlrService;
    @Autowired
    private BdcCfService bdcCfService;
    @Autowired
    private BdcDyaqService bdcDyaqService;
    @Autowired
    private GdCfService gdCfService;
    @Autowired
    private GdDyService gdDyService;
    @Autowired
    private DjsjFwService djsjFwService;

    @Override
    public BdcYg getBdcYgByProid(String proid) {
        // Returns null for a blank proid or when nothing matches; if several rows match, only the
        // first returned is used.
        BdcYg bdcYg = null;
        if (StringUtils.isNotBlank(proid)) {
            Example example = new Example(BdcYg.class);
            example.createCriteria().andEqualTo("proid", proid);
            List<BdcYg> bdcYgList = entityMapper.selectByExample(BdcYg.class, example);
            if (CollectionUtils.isNotEmpty(bdcYgList)) {
                bdcYg = bdcYgList.get(0);
            }
        }
        return bdcYg;
    }

    @Override
    public void saveBdcYg(BdcYg bdcYg) {
        if (bdcYg != null) {
            // The qlid is passed as the key, so the mapper decides whether to insert or update; a
            // null argument is ignored.
            entityMapper.saveOrUpdate(bdcYg, bdcYg.getQlid());
        }
    }

    /**
     *
     * @param paramMap
     * @Description 业务审批表数据
     */
    @Override
    public List<Ygdj> getSbYgList(Map<String, String> paramMap) {
        // Returns an empty list, not null, when the query yields nothing.
        List<Ygdj> ygdjList = new ArrayList<Ygdj>();
        List<Map> bdcYgList = bdcYgMapper.querySbYgList(paramMap);
        if (CollectionUtils.isNotEmpty(bdcYgList)) {
            for (Map ygMap : bdcYgList) {
                // Rows whose YGDJZL fails the CommonUtil.indexOfStrs check against
                // Constants.YGDJZL_YG are skipped; those rows are for getSbDygList.
                if(!CommonUtil.indexOfStrs(Constants.YGDJZL_YG,CommonUtil.ternaryOperator(ygMap.get("YGDJZL")))){
                    continue;
                }
                // The holders are collected in a HashSet, so duplicates that Qlr's equality treats
                // as equal collapse, and the resulting list has no fixed order.
                Set<Qlr> qlrs = new HashSet<Qlr>();
                Ygdj ygdj = new Ygdj();
                gyDozerMapper.map(ygMap, ygdj);
                String xmly = CommonUtil.ternaryOperator(ygMap.get("XMLY"));
                // XMLY "1" takes holders from the current rights-holder table keyed by proid. Any
                // other value, including blank, uses the archived table, where the same PROID
                // value is passed as qlid.
                if (StringUtils.isNotBlank(xmly) && StringUtils.equals(xmly, "1")) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("proid", CommonUtil.ternaryOperator(ygMap.get("PROID")));
                    map.put("qlrlx", "qlr");
                    List<BdcQlr> bdcQlrList = bdcQlrMapper.queryBdcQlrList(map);
                    if (CollectionUtils.isNotEmpty(bdcQlrList)) {
                        for (BdcQlr bdcQlr : bdcQlrList) {
                            Qlr qlr = new Qlr();
                            gyDozerMapper.map(bdcQlr, qlr);
                            qlrs.add(qlr);
                        }
                    }
                    // Holders are set only when some were found, so otherwise ygdj keeps whatever
                    // Dozer mapped from the row.
                    if (CollectionUtils.isNotEmpty(qlrs)) {
                        ygdj.setQlrs(new ArrayList<Qlr>(qlrs));
                    }
                } else {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("qlid", CommonUtil.ternaryOperator(ygMap.get("PROID")));
                    map.put("qlrlx", "qlr");
                    List<GdQlr> gdQlrList = gdQlrMapper.queryGdQlrList(map);
                    if (CollectionUtils.isNotEmpty(gdQlrList)) {
                        for (GdQlr gdQlr : gdQlrList) {
                            Qlr qlr = new Qlr();
                            gyDozerMapper.map(gdQlr, qlr);
                            qlrs.add(qlr);
                        }
                    }
                    if (CollectionUtils.isNotEmpty(qlrs)) {
                        ygdj.setQlrs(new ArrayList<Qlr>(qlrs));
                    }
                }
                ygdjList.add(ygdj);
            }
        }
        return ygdjList;
    }

    /**
     *  @Description 业务审批表数据
     * @param paramMap
     * @return
     */
    @Override
    public List<Dyygdj> getSbDygList(Map<String, String> paramMap) {
        List<Dyygdj> dyygdjList = new ArrayList<Dyygdj>();
        // The caller's map is copied before qlrlx=ywr is added, so the argument is never modified.
        Map<String, String> paramMap2 = new HashMap<String, String>();
        paramMap2.putAll(paramMap);
        paramMap2.put("qlrlx","ywr");
        List<Map> bdcDyygList = bdcYgMapper.querySbYgList(paramMap2);
        Set<Qlr> qlrs = new HashSet<Qlr>();
        if (CollectionUtils.isNotEmpty(bdcDyygList)) {
            for (Map ygMap : bdcDyygList) {
                // Only rows whose YGDJZL passes the check against Constants.YGDJZL_DY are kept.
                // This is the counterpart of the filter in getSbYgList.
                if(!CommonUtil.indexOfStrs(Constants.YGDJZL_DY,CommonUtil.ternaryOperator(ygMap.get("YGDJZL")))){
                    continue;
                }
                Dyygdj dyygdj = new Dyygdj();
                gyDozerMapper.map(ygMap, dyygdj);
                if(StringUtils.isNotBlank(dyygdj.getDyfs())){
                    // The code stored in dyfs is resolved to its display name through the
                    // dictionary service, and only when it is non-blank.
                    String dyfsName = bdcZdGlService.getDyfsmcbyDyfs(dyygdj.getDyfs());
                    dyygdj.setDyfsName(dyfsName);
                }
                String xmly = CommonUtil.ternaryOperator(ygMap.get("XMLY"));
                String proid = CommonUtil.ternaryOperator(ygMap.get("PROID"));
                // The XMLY/PROID pair decides where getDyrAndDyqr reads names; its "dyr" and
                // "dyqr" entries are copied only when the map is non-empty.
                Map<String,String> map = bdcQlrService.getDyrAndDyqr(xmly,proid);
                if (MapUtils.isNotEmpty(map)) {
                    dyygdj.setDyr(map.get("dyr"));
                    dyygdj.setDyqr(map.get("dyqr"));
                }
                dyygdjList.add(dyygdj);
            }
        }
        return dyygdjList;
    }

    /**
     *
     * @param qlrmcList
     * @param qlrzjhList
     * @param ygzmhList
     * @param zlList
     * @param bdcdyhList
     * @param ygzmhjcList
     * @return
     * @Description 根据申请人信息查询相关预告
     */
    @Override
    public List<YgxxData> queryYgxxByQlr(List<String> qlrmcList,List<String> qlrzjhList,List<String> ygzmhList,List<String> zlList,List<String> bdcdyhList,List<String> ygzmhjcList){
        // Returns null when every filter list is null or empty, so callers must handle null as
        // well as an empty list.
        List<YgxxData> ygxxDataList = null;
        if(CollectionUtils.isNotEmpty(qlrmcList)||CollectionUtils.isNotEmpty(qlrzjhList)||CollectionUtils.isNotEmpty(ygzmhList)||CollectionUtils.isNotEmpty(zlList)||CollectionUtils.isNotEmpty(bdcdyhList)||CollectionUtils.isNotEmpty(ygzmhjcList)){
            Map param = Maps.newHashMap();
            param.put("qlrmcList",qlrmcList);
            param.put("qlrzjhList",qlrzjhList);
            param.put("ygzmhList",ygzmhList);
            param.put("zlList",zlList);
            param.put("bdcdyhList",bdcdyhList);
            param.put("ygzmhjcList",ygzmhjcList);
            List<Map> ygxxMapList = bdcYgMapper.queryYgxxByQlr(param);
            // The same rows are parsed twice. They become YgxxData for the per-unit grouping, and
            // again become Ygxx with dates written as "yyyy-MM-dd HH:mm:ss" for the detail
            // entries.
            ygxxDataList = JSON.parseArray(JSON.toJSONString(ygxxMapList),YgxxData.class);
            List<Ygxx> ygxxList = JSON.parseArray(JSON.toJSONStringWithDateFormat(ygxxMapList, "yyyy-MM-dd HH:mm:ss", SerializerFeature.WriteDateUseDateFormat),Ygxx.class);
            Map<String,YgxxData> gyxxDataMap = Maps.newHashMap();
            if(CollectionUtils.isNotEmpty(ygxxDataList)){
                for(YgxxData ygxxData:ygxxDataList){
                    // Keyed by bdcdyh, so when several rows share a unit, the last one parsed
                    // becomes that unit's YgxxData; HashMap iteration later gives no fixed output
                    // order.
                    gyxxDataMap.put(ygxxData.getBdcdyh(),ygxxData);
                }
            }
            //赋值预告信息
            if(MapUtils.isNotEmpty(gyxxDataMap)&&CollectionUtils.isNotEmpty(ygxxList)){
                ygxxDataList = Lists.newArrayList();
                // Each distinct bdcdyh yields one YgxxData carrying every Ygxx row with that
                // bdcdyh, e.g. three rows over two units give two entries with two and one detail
                // rows.
                for(String key:gyxxDataMap.keySet()){
                    YgxxData ygxxData = gyxxDataMap.get(key);
                    ygxxData = cfdyZt(ygxxData);
                    List<Ygxx> ygxxs = Lists.newArrayList();
                    for(Ygxx ygxx:ygxxList){
                        if(StringUtils.equals(ygxx.getBdcdyh(),key)){
                            Map map = new HashMap();
                            map.put("bdcdyh",key);
                            // This house lookup runs once per matching Ygxx row, not once per
                            // unit, so units with many records repeat the same query.
                            List<Map> djsjFwHsList = djsjFwService.getHsxx(map);
                            //未查到户室信息时根据bdcdyh获取预测户室信息
                            if(CollectionUtils.isEmpty(djsjFwHsList)){
                                djsjFwHsList = djsjFwService.getYchsxx(map);
                            }
                            if(CollectionUtils.isNotEmpty(djsjFwHsList)){
                                Map hsMap = djsjFwHsList.get(0);
                                // Only the first house row is used. When FWLX is present and
                                // non-blank, its code is stored, and the dictionary name from
                                // bdc_zd_fwlx is stored alongside it, or "" when the dictionary
                                // has no name.
                                if(hsMap.containsKey("FWLX")&&StringUtils.isNotBlank((CharSequence) hsMap.get("FWLX"))){
                                    ygxx.setFwlx(String.valueOf(hsMap.get("FWLX")));
                                    ygxx.setFwlxmc(StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("bdc_zd_fwlx",ygxx.getFwlx()))?bdcZdGlService.getZdbMcByDm("bdc_zd_fwlx",ygxx.getFwlx()):"");
                                }
                            }
                            // Holders are looked up by the record's xmid and set only when some
                            // exist.
                            List<YgxxQlr> ygxxQlrList = bdcQlrService.queryYgxxQlrByProid(ygxx.getXmid());
                            if(CollectionUtils.isNotEmpty(ygxxQlrList)){
                                ygxx.setQlr(ygxxQlrList);
                            }
                            // When the configured unit bdcdj.hbdw is "元", the price is divided by
                            // 10000, e.g. 1500000 becomes 150.0; otherwise it is left as stored.
                            if(StringUtils.equals(AppConfig.getProperty("bdcdj.hbdw"),"元")&&ygxx.getQdjg()!=null){
                                ygxx.setQdjg(ygxx.getQdjg()/10000.0);
                            }
                            ygxxs.add(ygxx);
                        }
                    }
                    if(CollectionUtils.isNotEmpty(ygxxs)){
                        ygxxData.setYgxx(ygxxs);
                    }
                    ygxxDataList.add(ygxxData);
                }
            }
        }
        return ygxxDataList;
    }

    /**
     * @param ygdjzmh
     * @return
     * @Description 根据预告登记证明号获取不动产信息
     */
    @Override
    public Map getBdcxxByYgdjzmh(String ygdjzmh) {
        return bdcYgMapper.getBdcxxByYgdjzmh(ygdjzmh);
    }

    /**
     * @param bdcdyid
     * @param ygdjzl yg-预告登记，ygdy-预告抵押，其他返回全部
     * @return
     * @Description 根据不动产单元id获取预告信息
     */
    @Override
    public List<BdcYg> getBdcYgByBdcdyid(String bdcdyid,String ygdjzl) {
        List<BdcYg> bdcYgList = new ArrayList<BdcYg>();
        // A blank bdcdyid gives an empty list.
        if(StringUtils.isNotBlank(bdcdyid)){
            // For "yg" or "ygdy" a new list holds only the records whose ygdjzl passes the
            // matching Constants check. Any other ygdjzl value, including null, returns the
            // mapper's list itself unfiltered.
            List<BdcYg> bdcYgs = bdcYgMapper.getBdcYgByBdcdyid(bdcdyid);
            if(StringUtils.equals(ygdjzl,"yg")){
                for(BdcYg bdcYg:bdcYgs){
                    if(CommonUtil.indexOfStrs(Constants.YGDJZL_YG,bdcYg.getYgdjzl())){
                        bdcYgList.add(bdcYg);
                    }
                }
            }else if(StringUtils.equals(ygdjzl,"ygdy")){
                for(BdcYg bdcYg:bdcYgs){
                    if(CommonUtil.indexOfStrs(Constants.YGDJZL_DY,bdcYg.getYgdjzl())){
                        bdcYgList.add(bdcYg);
                    }
                }
            } else{
                bdcYgList = bdcYgs;
            }
        }
        return bdcYgList;
    }

    /**
     * 获取房地产查封抵押状态
     *
     * @param ygxxData
     * @return
     */
    private YgxxData cfdyZt(YgxxData ygxxData) {
        // The value of bdcdybh is passed as the bdcdyid to all four services. When it is blank,
        // sfcf and sfdy are left as parsed.
        if (StringUtils.isNotBlank(ygxxData.getBdcdybh())) {
            List<BdcCf> bdcCfList = bdcCfService.queryBdcCfByBdcdyid(ygxxData.getBdcdybh());
            List<BdcDyaq> bdcDyaqList = bdcDyaqService.queryBdcDyaqByBdcdyid(ygxxData.getBdcdybh());
            List<GdCf> gdCfList = gdCfService.queryGdCfListByBdcdyid(ygxxData.getBdcdybh());
            List<GdDy> gdDyList = gdDyService.queryGdDyListByBdcdyid(ygxxData.getBdcdybh());
            // Seizure ("1") is flagged if either the current or the archived table has a record,
            // otherwise "0". Mortgage is set the same way below.
            if (CollectionUtils.isNotEmpty(bdcCfList) || CollectionUtils.isNotEmpty(gdCfList)) {
                ygxxData.setSfcf("1");
            } else {
                ygxxData.setSfcf("0");
            }
            if (CollectionUtils.isNotEmpty(bdcDyaqList) || CollectionUtils.isNotEmpty(gdDyList)) {
                ygxxData.setSfdy("1");
            } else {
                ygxxData.setSfdy("0");
            }
        }
        return ygxxData;
    }

}
