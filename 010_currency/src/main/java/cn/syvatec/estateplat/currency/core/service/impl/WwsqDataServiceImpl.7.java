package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.currency.core.service.BdcCfService;
import cn.syvatec.estateplat.currency.core.service.BdcDyaqService;
import cn.syvatec.estateplat.currency.core.service.BdcFdcqDzService;
import cn.syvatec.estateplat.currency.core.service.BdcFdcqService;
import cn.syvatec.estateplat.currency.core.service.BdcQlrService;
import cn.syvatec.estateplat.currency.core.service.BdcSpxxService;
import cn.syvatec.estateplat.currency.core.service.BdcXmService;
import cn.syvatec.estateplat.currency.core.service.BdcZdGlService;
import cn.syvatec.estateplat.currency.core.service.BdcZsQlrRelService;
import cn.syvatec.estateplat.currency.core.service.BdcZsService;
import cn.syvatec.estateplat.currency.core.service.GdCfService;
import cn.syvatec.estateplat.currency.core.service.GdDyService;
import cn.syvatec.estateplat.currency.core.service.WwsqDataService;
import cn.syvatec.estateplat.currency.util.CommonUtil;
import cn.syvatec.estateplat.currency.util.Constants;
import cn.syvatec.estateplat.model.server.core.BdcCf;
import cn.syvatec.estateplat.model.server.core.BdcDyaq;
import cn.syvatec.estateplat.model.server.core.BdcFdcq;
import cn.syvatec.estateplat.model.server.core.BdcFdcqDz;
import cn.syvatec.estateplat.model.server.core.BdcFwfzxx;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcSpxx;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.BdcZs;
import cn.syvatec.estateplat.model.server.core.BdcZsQlrRel;
import cn.syvatec.estateplat.model.server.core.GdCf;
import cn.syvatec.estateplat.model.server.core.GdDy;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WwsqDataServiceImpl implements WwsqDataService {
    @Autowired
    private BdcZsQlrRelService bdcZsQlrRelService;
    @Autowired
    private BdcXmService bdcXmService;
    @Autowired
    private BdcDyaqService bdcDyaqService;
    @Autowired
    private BdcCfService bdcCfService;
    @Autowired
    private BdcSpxxService bdcSpxxService;
    @Autowired
    private BdcZsService bdcZsService;
    @Autowired
    private BdcQlrService bdcQlrService;
    @Autowired
    private BdcZdGlService bdcZdGlService;
    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private GdDyService gdDyService;
    @Autowired
    private GdCfService gdCfService;
    @Autowired
    BdcFdcqService bdcFdcqService;
    @Autowired
    BdcFdcqDzService bdcFdcqDzService;

    @Override
    public Map organizeCqzDataByProid(String proid) {
        Map returnMap = new HashMap();
        if(StringUtils.isNotBlank(proid)){
            BdcXm bdcXm = null;
                Map map = new HashMap();
                map.put("proid", proid);
                List<BdcXm> bdcXmList = bdcXmService.queryBdcXmList(map);
                // Only the first matching project is used when several are returned.
                if (CollectionUtils.isNotEmpty(bdcXmList))
                    bdcXm = bdcXmList.get(0);
                if (bdcXm != null) {
                    // zsxmid and zsly are set for every found project, whether or not the other
                    // records exist.
                    returnMap.put("zsxmid", proid);
                    String bdcdybh = "";
                    Example example = new Example(BdcFdcq.class);
                    example.createCriteria().andEqualTo("proid", proid);
                    List<BdcFdcq> bdcFdcqList = entityMapper.selectByExample(example);
                    if (CollectionUtils.isNotEmpty(bdcFdcqList)) {
                        BdcFdcq bdcFdcq = bdcFdcqList.get(0);
                        if (StringUtils.isNotBlank(bdcFdcq.getBdcdybh())) {
                            bdcdybh = bdcFdcq.getBdcdybh();
                        }
                    }
                    returnMap.put("bdcdybh", bdcdybh);
                    returnMap.put("zsly","2");
                    // The same query map (only proid) is reused for certificates, unit info and,
                    // after qlrlx is added, holders; the certificate list is also needed later to
                    // match each holder to a certificate.
                    List<BdcZs> bdcZsList = bdcZsService.queryBdcZsList(map);
                    String cqzh = "";
                    if (CollectionUtils.isNotEmpty(bdcZsList)) {
                         // cqzh here is the first certificate's number; each holder gets its own
                         // number further down.
                         cqzh=bdcZsList.get(0).getBdcqzh();
                    }
                    returnMap.put("cqzh", cqzh);

                    List<BdcSpxx> bdcSpxxList = bdcSpxxService.queryBdcSpxxList(map);

                    BdcFdcq bdcFdcq = bdcFdcqService.getBdcFdcqByProid(proid);

                    if (bdcFdcq != null) {
                        returnMap.put("fj", bdcFdcq.getFj() != null ? bdcFdcq.getFj() : "");
                        returnMap.put("jyjg", bdcFdcq.getJyjg() != null ? bdcFdcq.getJyjg().doubleValue() : 0d);
                        returnMap.put("szc", bdcFdcq.getSzc() != null ? bdcFdcq.getSzc().intValue() : 0);
                        // For the configured unit code 321000, the floor is replaced by the
                        // free-text floor name when one is present, so szc may be a String rather
                        // than an int; otherwise the numeric floor (or 0) set just above stands.
                        if (StringUtils.equals(AppConfig.getProperty("dwdm"), "321000")) {
                            if (StringUtils.isNotBlank(bdcFdcq.getSzmyc())) {
                                returnMap.put("szc", bdcFdcq.getSzmyc());
                            } else if (bdcFdcq.getSzc() != null) {
                                returnMap.put("szc", bdcFdcq.getSzc() != null ? bdcFdcq.getSzc().intValue() : 0);
                            }
                        }
                        returnMap.put("zcs", bdcFdcq.getZcs() != null ? bdcFdcq.getZcs().intValue() : 0);
                        returnMap.put("djsj", bdcFdcq.getDjsj() != null ? CommonUtil.getDateFormat(bdcFdcq.getDjsj(), "yyyy-MM-dd HH:mm:ss") : "");
                        returnMap.put("jcnf", bdcFdcq.getJgsj() != null ? CommonUtil.getDateFormat(bdcFdcq.getJgsj(), "yyyy") : "");
                        returnMap.put("jgsj", bdcFdcq.getJgsj() != null ? CommonUtil.getDateFormat(bdcFdcq.getJgsj(), "yyyy-MM-dd HH:mm:ss") : "");
                        returnMap.put("fwjg", bdcFdcq.getFwjg() != null ? bdcFdcq.getFwjg() : "");
                        returnMap.put("fwjgmc", bdcFdcq.getFwjg() != null ? bdcZdGlService.getFwjgMcByDm(bdcFdcq.getFwjg()) : "");
                        returnMap.put("fwxz", bdcFdcq.getFwxz() != null ? bdcFdcq.getFwxz() : "");
                        returnMap.put("fwlx", bdcFdcq.getFwlx() != null ? bdcFdcq.getFwlx() : "");
                        returnMap.put("fwlxmc", bdcFdcq.getFwlx() != null ? bdcZdGlService.getFwlxMcByDm(bdcFdcq.getFwlx() + "") : "");
                        returnMap.put("ghyt", bdcFdcq.getGhyt() != null ? bdcFdcq.getGhyt() : "");
                        returnMap.put("ghytmc", bdcFdcq.getGhyt() != null ? bdcZdGlService.getFwytMcByDm(bdcFdcq.getGhyt() + "") : "");
                    }
                    BdcFdcqDz bdcFdcqDz = bdcFdcqDzService.getBdcFdcqDzByProid(proid);
                    if (bdcFdcqDz != null) {
                        // A multi-building right overwrites fields already set from the
                        // single-house right: zcs, jyjg, szc, fwjg, fwjgmc, ghyt and ghytmc are
                        // reset to empty strings. Keep this block after the single-house block, or
                        // the single-house values would win.
                        returnMap.put("zcs", "");
                        List<BdcFwfzxx> bdcFwfzxxList = bdcFdcqDzService.getFwFzxxByQlid(bdcFdcqDz.getQlid());
                        if (CollectionUtils.isNotEmpty(bdcFwfzxxList)) {
                            // Joins the non-blank total-floor values of every building with
                            // commas, for example "6,18,11"; if every value is blank, zcs stays
                            // the empty string set above.
                            String zcs="";
                            for (BdcFwfzxx bdcFwfzxx : bdcFwfzxxList) {
                                if(StringUtils.isNotBlank(bdcFwfzxx.getZcs())){
                                    if(StringUtils.isNotBlank(zcs)){
                                        zcs = zcs+","+bdcFwfzxx.getZcs();
                                    }else{
                                        zcs = bdcFwfzxx.getZcs();
                                    }
                                }
                            }
                            if(StringUtils.isNotBlank(zcs)){
                                returnMap.put("zcs",zcs);
                            }
                        }
                        returnMap.put("jyjg", "");
                        returnMap.put("szc", "");
                        returnMap.put("fj", bdcFdcqDz.getFj() != null ? bdcFdcqDz.getFj() : "");
                        returnMap.put("djsj", bdcFdcqDz.getDjsj() != null ? CommonUtil.getDateFormat(bdcFdcqDz.getDjsj(), "yyyy-MM-dd HH:mm:ss") : "");
                        returnMap.put("jcnf", bdcFdcqDz.getJgsj() != null ? CommonUtil.getDateFormat(bdcFdcqDz.getJgsj(), "yyyy") : "");
                        returnMap.put("jgsj", bdcFdcqDz.getJgsj() != null ? CommonUtil.getDateFormat(bdcFdcqDz.getJgsj(), "yyyy-MM-dd HH:mm:ss") : "");
                        returnMap.put("fwjg", "");
                        returnMap.put("fwjgmc","");
                        returnMap.put("fwxz", bdcFdcqDz.getFwxz() != null ? bdcFdcqDz.getFwxz() : "");
                        returnMap.put("fwlx", bdcFdcqDz.getFwlx() != null ? bdcFdcqDz.getFwlx() : "");
                        returnMap.put("fwlxmc", bdcFdcqDz.getFwlx() != null ? bdcZdGlService.getFwlxMcByDm(bdcFdcqDz.getFwlx() + "") : "");
                        returnMap.put("ghyt", "");
                        returnMap.put("ghytmc","");
                    }
                    if (CollectionUtils.isNotEmpty(bdcSpxxList)) {
                        BdcSpxx bdcSpxx = bdcSpxxList.get(0);
                        returnMap.put("bdcdyh", StringUtils.isNotBlank(bdcSpxx.getBdcdyh()) ? bdcSpxx.getBdcdyh() : "");
                        returnMap.put("zl", StringUtils.isNotBlank(bdcSpxx.getZl()) ? bdcSpxx.getZl() : "");
                        returnMap.put("mj", bdcSpxx.getMj() != null ? bdcSpxx.getMj().toString() : "");
                        // For the right types listed in BDC_QLLX_LQ_HY the area comes from zdzhmj
                        // instead of mj, replacing the value just stored.
                        if(CommonUtil.indexOfStrs(Constants.BDC_QLLX_LQ_HY,bdcXm.getQllx())){
                            returnMap.put("mj", bdcSpxx.getZdzhmj() != null ? bdcSpxx.getZdzhmj().toString() : "");
                        }
                        String zdzhyt = bdcZdGlService.getZdbMcByDm("DJSJ_ZD_DLDM",bdcSpxx.getZdzhyt());
                        // yt joins two dictionary names with "/", the house use from yt and the
                        // land use from zdzhyt.
                        returnMap.put("yt", bdcZdGlService.getFwytMcByDm(bdcSpxx.getYt())+"/"+zdzhyt);
                    }
                    // Seizure and mortgage status is reported only for a project with a unit id;
                    // without it, cfzt, cfcs, dyzt and dycs are all absent from the map.
                    if (StringUtils.isNotBlank(bdcXm.getBdcdyid())) {
                        //查封
                        List<BdcCf> bdcCfList = bdcCfService.queryBdcCfByBdcdyid(bdcXm.getBdcdyid());
                        //抵押
                        List<BdcDyaq> bdcDyaqList = bdcDyaqService.queryBdcDyaqByBdcdyid(bdcXm.getBdcdyid());
                        List<GdCf> gdCfList = gdCfService.queryGdCfListByBdcdyid(bdcXm.getBdcdyid());
                        List<GdDy> gdDyList = gdDyService.queryGdDyListByBdcdyid(bdcXm.getBdcdyid());
                        //查封状态0 查封 ; 1为解封
                        int dycs = 0;
                        // When both a current and a legacy seizure list exist, cfcs ends up as the
                        // legacy list's size alone, not the sum; for example 2 current and 3
                        // legacy records give cfcs 3. cfzt is "0" if either list has entries.
                        int cfcs = 0;
                        if(CollectionUtils.isNotEmpty(bdcCfList) || CollectionUtils.isNotEmpty(gdCfList)){
                            returnMap.put("cfzt","0");
                            if(CollectionUtils.isNotEmpty(bdcCfList)){
                                cfcs = bdcCfList.size();
                            }
                            if(CollectionUtils.isNotEmpty(gdCfList)){
                                cfcs = gdCfList.size();
                            }
                        }else{
                            returnMap.put("cfzt","1");
                        }
                        returnMap.put("cfcs",cfcs);
                        if(CollectionUtils.isNotEmpty(bdcDyaqList)||CollectionUtils.isNotEmpty(gdDyList)){
                            returnMap.put("dyzt","0");
                            //存在抵押权就为0
                            if(CollectionUtils.isNotEmpty(bdcDyaqList)){
                                // Same rule as the seizure count: a non-empty legacy mortgage list
                                // replaces the current list's size, so dycs reflects only one
                                // source. dyzt is "0" when either list has entries, otherwise "1".
                                dycs = bdcDyaqList.size();
                            }
                            if(CollectionUtils.isNotEmpty(gdDyList)){
                                dycs = gdDyList.size();
                            }
                        }else{
                            returnMap.put("dyzt","1");
                        }
                        returnMap.put("dycs",dycs);

                    }
                    //权利人信息
                    map.put("qlrlx", "qlr");

                    List<BdcQlr> bdcQlrList = bdcQlrService.queryBdcQlrList(map);

                    List<Map<String,String>> qlr = new ArrayList();
                    if (CollectionUtils.isNotEmpty(bdcQlrList)) {
                        for(BdcQlr bdcQlr : bdcQlrList){
                            Map<String,String> qlrMap = new HashMap<>();
                            qlrMap.put("qlrmc",StringUtils.isNotBlank(bdcQlr.getQlrmc())?bdcQlr.getQlrmc():"");
                            // The dictionary lookup runs twice, once for the blank check and once
                            // for the value.
                            qlrMap.put("qlrzjzl",StringUtils.isNotBlank( bdcZdGlService.getZjzlMcByDm(bdcQlr.getQlrsfzjzl()) )?bdcZdGlService.getZjzlMcByDm(bdcQlr.getQlrsfzjzl()):"");
                            qlrMap.put("qlrzjh",StringUtils.isNotBlank(bdcQlr.getQlrzjh())?bdcQlr.getQlrzjh():"");
                            qlrMap.put("gyfs",StringUtils.isNotBlank(bdcZdGlService.getGyfsMcByDm(bdcQlr.getGyfs()) )?bdcZdGlService.getGyfsMcByDm(bdcQlr.getGyfs()):"");
                            qlrMap.put("qlbl",StringUtils.isNotBlank(bdcQlr.getQlbl())?bdcQlr.getQlbl():"");
                            qlrMap.put("qlrlxdh",StringUtils.isNotBlank(bdcQlr.getQlrlxdh())?bdcQlr.getQlrlxdh():"");

                            // The certificate number for this holder is found by walking every
                            // certificate, its holder links and the linked holder records, and
                            // matching on both name and ID number. If several certificates match,
                            // the last one found wins; if none match, cqzh is empty.
                            String cqzhTemp = "";
                            //权利人与证书ID相关联
                            if(CollectionUtils.isNotEmpty(bdcZsList)){
                                for (BdcZs bdcZs:bdcZsList){
                                    Map zsQlrMap = new HashMap();
                                    zsQlrMap.put("zsid",bdcZs.getZsid());
                                    List<BdcZsQlrRel> bdcZsQlrRelList = bdcZsQlrRelService.queryBdcZsQlrRelByQlrInfo(zsQlrMap);
                                    if(CollectionUtils.isNotEmpty(bdcZsQlrRelList)){
                                        for (BdcZsQlrRel bdcZsQlrRel:bdcZsQlrRelList){
                                            Map qlrQueryMap = new HashMap();
                                            qlrQueryMap.put("qlrid",bdcZsQlrRel.getQlrid());
                                            List<BdcQlr> bdcQlrListTemp = bdcQlrService.queryBdcQlrList(qlrQueryMap);
                                            if(CollectionUtils.isNotEmpty(bdcQlrListTemp)){
                                                for (BdcQlr bdcQlrTemp:bdcQlrListTemp){
                                                    // StringUtils.equals treats two nulls as equal, so
                                                    // holders with no name and no ID number on both
                                                    // sides also match.
                                                    if(StringUtils.equals(bdcQlrTemp.getQlrmc(),bdcQlr.getQlrmc())&&StringUtils.equals(bdcQlrTemp.getQlrzjh(),bdcQlr.getQlrzjh())){
                                                        cqzhTemp = bdcZs.getBdcqzh();
                                                    }
                                                }
                                            }

                                        }
                                    }


                                }
                            }
                            // Every holder map gets the cqzh key, even when no certificate
                            // matched.
                            qlrMap.put("cqzh",cqzhTemp);
                            qlr.add(qlrMap);

                        }
                        returnMap.put("qlr",qlr);
                        //关联土地证信息
                        List<Map> mapList = bdcZsService.getGltdzxx(CommonUtil.ternaryOperator(returnMap.get("bdcdyh")));
                        if(CollectionUtils.isNotEmpty(mapList)){
                            returnMap.put("gltdzxx",mapList);
                        }else{
                            //按不动产单元号和产权证号获取关联土地证信息
                            Map serchMap = Maps.newHashMap();
                            // These keys are present only if the unit-info list was non-empty
                            // (bdcdyh) and the project existed (cqzh); a missing key leaves that
                            // criterion out of the search map.
                            if(returnMap.containsKey("bdcdyh")){
                                serchMap.put("bdcdyh",CommonUtil.ternaryOperator(returnMap.get("bdcdyh")));
                            }
                            if(returnMap.containsKey("cqzh")){
                                serchMap.put("fczh",CommonUtil.ternaryOperator(returnMap.get("cqzh")));
                            }
                            mapList = bdcZsService.getGlGdtdzxx(serchMap);
                            if(CollectionUtils.isNotEmpty(mapList)){
                                returnMap.put("gltdzxx",mapList);
                            }
                        }
                    }
                }
            }
        return returnMap;
    }
}
