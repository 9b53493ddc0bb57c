package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.currency.core.entity.GxYcslCf;
import cn.syvatec.estateplat.currency.core.entity.GxYcslDyaq;
import cn.syvatec.estateplat.currency.core.entity.GxYcslYy;
import cn.syvatec.estateplat.currency.core.service.BdcXmService;
import cn.syvatec.estateplat.currency.core.service.BdcXmZsRelService;
import cn.syvatec.estateplat.currency.core.service.BdcZdGlService;
import cn.syvatec.estateplat.currency.core.service.GdFwSyqService;
import cn.syvatec.estateplat.currency.core.service.GdTdSyqService;
import cn.syvatec.estateplat.currency.core.service.GdYgService;
import cn.syvatec.estateplat.currency.core.service.GxYcslCfService;
import cn.syvatec.estateplat.currency.core.service.GxYcslDyaqService;
import cn.syvatec.estateplat.currency.core.service.GxYcslYyService;
import cn.syvatec.estateplat.currency.core.service.WwsqDataService;
import cn.syvatec.estateplat.currency.util.CommonUtil;
import cn.syvatec.estateplat.currency.util.Constants;
import cn.syvatec.estateplat.model.server.core.BdcBdcdy;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmzsRel;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcGdDyhRel;
import cn.syvatec.estateplat.model.server.core.GdFwsyq;
import cn.syvatec.estateplat.model.server.core.GdTdsyq;
import cn.syvatec.estateplat.model.server.core.GdYg;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WwsqDataServiceImpl implements WwsqDataService {

    @Autowired
    private BdcZdGlService bdcZdGlService;
    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private GxYcslDyaqService gxYcslDyaqService;
    @Autowired
    private GxYcslCfService gxYcslCfService;
    @Autowired
    private GxYcslYyService gxYcslYyService;

    @Override
    public Map getXzqlxxByBdcdyh(String bdcdyh) {
        Map result = new HashMap();
        Map xzqlMap = new HashMap();
        List<Map> gxYcslDyaqList = new ArrayList<Map>();
        List<Map> gxYcslCfList = new ArrayList<Map>();
        List<Map> gxYcslYyList = new ArrayList<Map>();

        Example example = new Example(BdcBdcdy.class);
        example.createCriteria().andEqualTo("bdcdyh", bdcdyh);
        List<BdcBdcdy> bdcBdcdyList = entityMapper.selectByExample(example);
        if (CollectionUtils.isNotEmpty(bdcBdcdyList)){
            // Only the first matching BdcBdcdy row is used. Any other rows with the same bdcdyh
            // are ignored.
            List<GxYcslDyaq> gxYcslDyaqs = gxYcslDyaqService.queryGxYcslDyaqByBdcdyidOrBdcid(bdcBdcdyList.get(0).getBdcdyid(), null);
            if(CollectionUtils.isNotEmpty(gxYcslDyaqs)){
                for(GxYcslDyaq gxYcslDyaq : gxYcslDyaqs){
                    Map gxYcslDyaqMap= gxYcslDyaqService.tableToMap(gxYcslDyaq);
                    if(gxYcslDyaq.getDykssj() !=null){
                        // Each non-null date is replaced with a "yyyy-MM-dd" string. A null date
                        // keeps whatever tableToMap put under that key.
                        gxYcslDyaqMap.put("dykssj",CommonUtil.getDateFormat(gxYcslDyaq.getDykssj(), "yyyy-MM-dd"));
                    }
                    if(gxYcslDyaq.getDyjssj() !=null){
                        gxYcslDyaqMap.put("dyjssj",CommonUtil.getDateFormat(gxYcslDyaq.getDyjssj(), "yyyy-MM-dd"));
                    }
                    if(gxYcslDyaq.getDjsj() !=null){
                        gxYcslDyaqMap.put("djsj",CommonUtil.getDateFormat(gxYcslDyaq.getDjsj(), "yyyy-MM-dd"));
                    }
                    if(StringUtils.isNotBlank(gxYcslDyaq.getDyfs())){
                        // Replaces the dyfs code with its dictionary name. A blank code is left as
                        // it came from tableToMap.
                        gxYcslDyaqMap.put("dyfs",bdcZdGlService.getDyfsmcbyDyfs(gxYcslDyaq.getDyfs()));
                    }
                    // A status of "1" maps to 现势 and "2" maps to 历史. Any other value, including
                    // null, maps to 临时.
                    gxYcslDyaqMap.put("qszt",StringUtils.equals(gxYcslDyaq.getQszt(),"1") ? "现势": StringUtils.equals(gxYcslDyaq.getQszt(),"2") ? "历史": "临时");
                    gxYcslDyaqList.add(gxYcslDyaqMap);
                }
            }
            List<GxYcslCf> gxYcslCfs = gxYcslCfService.queryGxYcslCfByBdcdyidOrBdcid(bdcBdcdyList.get(0).getBdcdyid(), null);
            if(CollectionUtils.isNotEmpty(gxYcslCfs)){
                for(GxYcslCf gxYcslCf : gxYcslCfs){
                    Map gxYcslCfMap= gxYcslCfService.tableToMap(gxYcslCf);
                    if(gxYcslCf.getCfkssj() !=null){
                        gxYcslCfMap.put("cfkssj",CommonUtil.getDateFormat(gxYcslCf.getCfkssj(), "yyyy-MM-dd"));
                    }
                    if(gxYcslCf.getCfjssj() !=null){
                        gxYcslCfMap.put("cfjssj",CommonUtil.getDateFormat(gxYcslCf.getCfjssj(), "yyyy-MM-dd"));
                    }
                    if(gxYcslCf.getDjsj() !=null){
                        gxYcslCfMap.put("djsj",CommonUtil.getDateFormat(gxYcslCf.getDjsj(), "yyyy-MM-dd"));
                    }
                    gxYcslCfMap.put("qszt",StringUtils.equals(gxYcslCf.getQszt(),"1") ? "现势": StringUtils.equals(gxYcslCf.getQszt(),"2") ? "历史": "临时");
                    if(StringUtils.isNotBlank(gxYcslCf.getCflx())){
                        gxYcslCfMap.put("cflx",bdcZdGlService.getCflxMcByCflx(gxYcslCf.getCflx()));
                    }
                    gxYcslCfList.add(gxYcslCfMap);
                }
            }
            List<GxYcslYy> gxYcslYys = gxYcslYyService.queryGxYcslCfByBdcdyidOrBdcid(bdcBdcdyList.get(0).getBdcdyid(), null);
            if(CollectionUtils.isNotEmpty(gxYcslYys)){
                for(GxYcslYy gxYcslYy : gxYcslYys){
                    Map gxYcslYyMap= gxYcslYyService.tableToMap(gxYcslYy);
                    if(gxYcslYy.getDjsj() !=null){
                        gxYcslYyMap.put("djsj",CommonUtil.getDateFormat(gxYcslYy.getDjsj(), "yyyy-MM-dd"));
                    }
                    gxYcslYyMap.put("qszt",StringUtils.equals(gxYcslYy.getQszt(),"1") ? "现势": StringUtils.equals(gxYcslYy.getQszt(),"2") ? "历史": "临时");
                    gxYcslYyList.add(gxYcslYyMap);
                }
            }
        }
        // The second pass looks up records through the BdcGdDyhRel link. It runs whether or not the
        // first pass found anything, so one unit can contribute rows from both sources.
        Example exampleGdDyhRel = new Example(BdcGdDyhRel.class);
        exampleGdDyhRel.createCriteria().andEqualTo("bdcdyh", bdcdyh);
        List<BdcGdDyhRel> gdDyhRelList = entityMapper.selectByExample(exampleGdDyhRel);
        if(CollectionUtils.isNotEmpty(gdDyhRelList)){
            // Takes the gdid of the first link row that has a non-blank gdid. If every gdid is
            // blank, the whole second pass is skipped.
            String bdcid = "";
            for (BdcGdDyhRel gdDyhRel : gdDyhRelList) {
                if (StringUtils.isNotBlank(gdDyhRel.getGdid())) {
                    bdcid = gdDyhRel.getGdid();
                    break;
                }
            }
            if (StringUtils.isNotBlank(bdcid)) {
                // A null bdcdyid with a set bdcid selects records by bdcid only.
                List<GxYcslDyaq> gxYcslDyaqs = gxYcslDyaqService.queryGxYcslDyaqByBdcdyidOrBdcid(null, bdcid);
                if (CollectionUtils.isNotEmpty(gxYcslDyaqs)) {
                    for (GxYcslDyaq gxYcslDyaq : gxYcslDyaqs) {
                        Map gxYcslDyaqMap = gxYcslDyaqService.tableToMap(gxYcslDyaq);
                        if (gxYcslDyaq.getDykssj() != null) {
                            gxYcslDyaqMap.put("dykssj", CommonUtil.getDateFormat(gxYcslDyaq.getDykssj(), "yyyy-MM-dd"));
                        }
                        if (gxYcslDyaq.getDyjssj() != null) {
                            gxYcslDyaqMap.put("dyjssj", CommonUtil.getDateFormat(gxYcslDyaq.getDyjssj(), "yyyy-MM-dd"));
                        }
                        if (gxYcslDyaq.getDjsj() != null) {
                            gxYcslDyaqMap.put("djsj", CommonUtil.getDateFormat(gxYcslDyaq.getDjsj(), "yyyy-MM-dd"));
                        }
                        gxYcslDyaqMap.put("qszt", StringUtils.equals(gxYcslDyaq.getQszt(), "1") ? "现势" : StringUtils.equals(gxYcslDyaq.getQszt(), "2") ? "历史" : "临时");
                        gxYcslDyaqList.add(gxYcslDyaqMap);
                    }
                }
                List<GxYcslCf> gxYcslCfs = gxYcslCfService.queryGxYcslCfByBdcdyidOrBdcid(null, bdcid);
                if (CollectionUtils.isNotEmpty(gxYcslCfs)) {
                    for (GxYcslCf gxYcslCf : gxYcslCfs) {
                        Map gxYcslCfMap = gxYcslCfService.tableToMap(gxYcslCf);
                        if (gxYcslCf.getCfkssj() != null) {
                            gxYcslCfMap.put("cfkssj", CommonUtil.getDateFormat(gxYcslCf.getCfkssj(), "yyyy-MM-dd"));
                        }
                        if (gxYcslCf.getCfjssj() != null) {
                            gxYcslCfMap.put("cfjssj", CommonUtil.getDateFormat(gxYcslCf.getCfjssj(), "yyyy-MM-dd"));
                        }
                        if (gxYcslCf.getDjsj() != null) {
                            gxYcslCfMap.put("djsj", CommonUtil.getDateFormat(gxYcslCf.getDjsj(), "yyyy-MM-dd"));
                        }
                        gxYcslCfMap.put("qszt", StringUtils.equals(gxYcslCf.getQszt(), "1") ? "现势" : StringUtils.equals(gxYcslCf.getQszt(), "2") ? "历史" : "临时");
                        gxYcslCfList.add(gxYcslCfMap);
                    }
                }
                List<GxYcslYy> gxYcslYys = gxYcslYyService.queryGxYcslCfByBdcdyidOrBdcid(null, bdcid);
                if (CollectionUtils.isNotEmpty(gxYcslYys)) {
                    for (GxYcslYy gxYcslYy : gxYcslYys) {
                        Map gxYcslYyMap  = gxYcslYyService.tableToMap(gxYcslYy);
                        if (gxYcslYy.getDjsj() != null) {
                            gxYcslYyMap.put("djsj", CommonUtil.getDateFormat(gxYcslYy.getDjsj(), "yyyy-MM-dd"));
                        }
                        gxYcslYyMap.put("qszt", StringUtils.equals(gxYcslYy.getQszt(), "1") ? "现势" : StringUtils.equals(gxYcslYy.getQszt(), "2") ? "历史" : "临时");
                        gxYcslYyList.add(gxYcslYyMap);
                    }
                }
            }
        }
        // All three lists are always present. Each is empty when nothing was found, and is never
        // null.
        xzqlMap.put("dyxx", gxYcslDyaqList);
        xzqlMap.put("cfxx", gxYcslCfList);
        xzqlMap.put("yyxx", gxYcslYyList);
        result.put("xzxx", xzqlMap);
        return result;
    }

    @Autowired
    private BdcXmZsRelService bdcXmZsRelService;

    @Override
    public List<Map<String, Object>> getCqDataForFy(String gxrmc, String gxrzjh, String cqzh,String bdcdyh,String zl) {

        List<Map<String, Object>> xsCqInfoList = new ArrayList<>();

        Map map = new HashMap();
        if(StringUtils.isNotBlank(gxrmc)){
            map.put("qlrmc",gxrmc);
        }
        if(StringUtils.isNotBlank(gxrzjh)){
            map.put("qlrzjh",gxrzjh);
        }
        if (StringUtils.isNotBlank(cqzh)){
            // The one certificate number is sent under three keys, so it can match either the
            // new-style certificate or an old house or land certificate.
            map.put("bdcqzh",cqzh);
            map.put("fczh",cqzh);
            map.put("tdzh",cqzh);
        }
        if(StringUtils.isNotBlank(bdcdyh)){
            map.put("bdcdyh",bdcdyh);
        }
        if (StringUtils.isNotBlank(zl)) {
            map.put("zl", zl);
        }
        // The query runs even when every argument is blank, with an empty criteria map.
        List<BdcXmzsRel> bdcXmzsRelList  = bdcXmZsRelService.queryBdcXmZsRelList(map);
        HashMap hashMap = new HashMap();
        if(CollectionUtils.isNotEmpty(bdcXmzsRelList)){
            for (BdcXmzsRel bdcXmzsRel : bdcXmzsRelList){
                // One status lookup is made per relation row, so the cost grows with the number of
                // rows returned.
                String qszt = bdcXmService.getQlQsztByProid(bdcXmzsRel.getProid());
                if(StringUtils.equals(qszt,"1")){
                    // Only rows whose project status is "1" are kept. Keying by proid means each
                    // project is queried once. When a proid has several rows, the zsid from the
                    // last kept row wins.
                    hashMap.put(bdcXmzsRel.getProid(),bdcXmzsRel.getZsid());
                }
            }
        }

        if(hashMap!=null && hashMap.size() > 0){
            // HashMap iteration order is unspecified, so the order of these results is not stable
            // between calls.
            for(Object key:hashMap.keySet()){
                Map<String, Object> xsCqInfo = queryCqDataByProid(String.valueOf(key), String.valueOf(hashMap.get(key)), true, true);
                xsCqInfoList.add(xsCqInfo);
            }
        }

        // The sets remove duplicate qlids that the Gd queries may return.
        HashSet<String> xsFwCqQlidSet = new HashSet<>();

        HashSet<String> xsTdCqQlidSet = new HashSet<>();

        // "qlrlx" is added only after the BdcXmzsRel query has run, so it applies only to the Gd
        // queries. It is set only when a person name or ID was given.
        if(StringUtils.isNotBlank(gxrmc) || StringUtils.isNotBlank(gxrzjh)){
            map.put("qlrlx","qlr");
        }
        // Added after the first query for the same reason. It limits the Gd queries to rows with
        // iszx "0".
        map.put("iszx", "0");
        List<GdTdsyq> gdTdsyqList = gdTdSyqService.queryGdTdsyqList(map);
        List<GdFwsyq> gdFwsyqList = gdFwSyqService.queryGdFwsyqList(map);
        if(CollectionUtils.isNotEmpty(gdTdsyqList)){
            for (GdTdsyq gdTdsyq : gdTdsyqList) {
                xsTdCqQlidSet.add(gdTdsyq.getQlid());
            }
        }
        if(CollectionUtils.isNotEmpty(gdFwsyqList)){
            for (GdFwsyq gdFwsyq : gdFwsyqList) {
                xsFwCqQlidSet.add(gdFwsyq.getQlid());
            }
        }

        // House rights are appended before land rights. Within each group the HashSet gives no
        // fixed order.
        if(!xsFwCqQlidSet.isEmpty()){
            for (String xsCqQlid : xsFwCqQlidSet){
                Map<String, Object> xsCqInfo = queryGdFwCqDataByProid(xsCqQlid, true, true);
                xsCqInfoList.add(xsCqInfo);
            }
        }
        if(!xsTdCqQlidSet.isEmpty()){
            for (String xsCqQlid : xsTdCqQlidSet){
                Map<String, Object> xsCqInfo = queryGdTdCqDataByProid(xsCqQlid, true, true);
                xsCqInfoList.add(xsCqInfo);
            }
        }

        return xsCqInfoList;
    }
    @Autowired
    private BdcXmService bdcXmService;
    @Autowired
    private GdTdSyqService gdTdSyqService;
    @Autowired
    private GdFwSyqService gdFwSyqService;
    @Autowired
    private GdYgService gdYgService;

    @Override
    public List<Map<String, Object>> getCfCqDataForFy(String gxrmc, String gxrzjh, String cqzh,String bdcdyh,String zl,String qlzt,String zlmh,String zhlsh,boolean queryQlr,boolean checkTxq,String qlrzjh,String cqzhjc) {

        List<Map<String, Object>> xsCqInfoList = new ArrayList<>();

        Map map = new HashMap();
        if(StringUtils.isNotBlank(gxrmc)){
            map.put("qlrmc",gxrmc);
        }
        if(StringUtils.isNotBlank(gxrzjh)){
            map.put("qlrzjh",gxrzjh);
        }
        if (StringUtils.isNotBlank(cqzh)){
            map.put("bdcqzh",cqzh);
            map.put("fczh",cqzh);
            // The certificate number is also tried as an advance-notice certificate number here,
            // for the GdYg query.
            map.put("ygdjzmh",cqzh);
            map.put("tdzh",cqzh);
        }
        if(StringUtils.isNotBlank(bdcdyh)){
            map.put("bdcdyh",bdcdyh);
        }
        if (StringUtils.isNotBlank(zl)){
            map.put("zl",zl);
        }
        if(StringUtils.isNotBlank(zlmh)){
            map.put("zlmh",zlmh);
        }
        if(StringUtils.isNotBlank(zhlsh)){
            map.put("zhlsh",zhlsh);
        }
        if(StringUtils.isNotBlank(qlrzjh)){
            map.put("qlrzjh",qlrzjh);
        }
        if(StringUtils.isNotBlank(cqzhjc)){
            map.put("cqzhjc",cqzhjc);
        }
        // With no criteria at all, nothing is queried and an empty list is returned.
        if(MapUtils.isNotEmpty(map)){
            List<BdcXmzsRel> bdcXmzsRelList  = bdcXmZsRelService.queryBdcXmZsRelList(map);
            HashMap hashMap = new HashMap();
            if(CollectionUtils.isNotEmpty(bdcXmzsRelList)){
                for (BdcXmzsRel bdcXmzsRel : bdcXmzsRelList){
                    String qszt = bdcXmService.getQlQsztByProid(bdcXmzsRel.getProid());
                    // If qlzt is given, only projects whose status equals it exactly are kept. If
                    // it is blank, only status "1" is kept.
                    if(StringUtils.isNotBlank(qlzt)){
                        if(StringUtils.equals(qlzt,qszt)){
                            hashMap.put(bdcXmzsRel.getProid(),bdcXmzsRel.getZsid());
                        }
                    }else {
                        if(StringUtils.equals(qszt,"1")){
                            hashMap.put(bdcXmzsRel.getProid(),bdcXmzsRel.getZsid());
                        }
                    }
                }
            }

            if(hashMap!=null && hashMap.size() > 0){
                for(Object key:hashMap.keySet()){
                    // No zsid is passed here, unlike getCqDataForFy, which passes the zsid it kept
                    // for each proid.
                    Map<String, Object> xsCqInfo = queryCqDataByProid(String.valueOf(key), null, queryQlr, checkTxq);
                    xsCqInfoList.add(xsCqInfo);
                }
            }

            HashSet<String> xsFwCqQlidSet = new HashSet<>();

            HashSet<String> xsTdCqQlidSet = new HashSet<>();

            // A qlzt of "1", or a blank qlzt, selects rows with iszx "0". Any other qlzt value
            // selects rows with iszx "1".
            if(StringUtils.isNotBlank(qlzt)){
                if(StringUtils.equals(qlzt,"1")){
                    map.put("iszx", "0");
                }else {
                    map.put("iszx","1");
                }
            }else{
                map.put("iszx", "0");
            }


            if(StringUtils.isNotBlank(gxrmc) || StringUtils.isNotBlank(gxrzjh)){
                map.put("qlrlx","qlr");
            }
            List<GdTdsyq> gdTdsyqList = gdTdSyqService.queryGdTdsyqList(map);
            List<GdFwsyq> gdFwsyqList = gdFwSyqService.queryGdFwsyqList(map);
            // The GdYg query shares the same criteria map, including iszx and qlrlx.
            List<GdYg> gdYgList=gdYgService.queryGdYgList(map);
            if(CollectionUtils.isNotEmpty(gdTdsyqList)){
                for (GdTdsyq gdTdsyq : gdTdsyqList) {
                    xsTdCqQlidSet.add(gdTdsyq.getQlid());
                }
            }
            if(CollectionUtils.isNotEmpty(gdFwsyqList)){
                for (GdFwsyq gdFwsyq : gdFwsyqList) {
                    xsFwCqQlidSet.add(gdFwsyq.getQlid());
                }
            }
            if(CollectionUtils.isNotEmpty(gdYgList)){
                for (GdYg gdYg : gdYgList) {
                    // Only yg records whose ygdjzl is listed in Constants.YGDJZL_YG are kept.
                    // Their ygid goes into the house set, so they are queried through
                    // queryGdFwCqDataByProid together with the house rights.
                    if(CommonUtil.indexOfStrs(Constants.YGDJZL_YG,gdYg.getYgdjzl())){
                        xsFwCqQlidSet.add(gdYg.getYgid());
                    }
                }
            }
            if(!xsFwCqQlidSet.isEmpty()){
                for (String xsCqQlid : xsFwCqQlidSet){
                    Map<String, Object> xsCqInfo = queryGdFwCqDataByProid(xsCqQlid, queryQlr, checkTxq);
                    xsCqInfoList.add(xsCqInfo);
                }
            }
            if(!xsTdCqQlidSet.isEmpty()){
                for (String xsCqQlid : xsTdCqQlidSet){
                    Map<String, Object> xsCqInfo = queryGdTdCqDataByProid(xsCqQlid, queryQlr, checkTxq);
                    xsCqInfoList.add(xsCqInfo);
                }
            }

        }

        return xsCqInfoList;
    }
}
