package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.currency.core.service.BdcCfService;
import cn.syvatec.estateplat.currency.core.service.BdcDyaqService;
import cn.syvatec.estateplat.currency.core.service.BdcZdGlService;
import cn.syvatec.estateplat.currency.core.service.BdcZsService;
import cn.syvatec.estateplat.currency.core.service.GdBdcQlRelService;
import cn.syvatec.estateplat.currency.core.service.GdCfService;
import cn.syvatec.estateplat.currency.core.service.GdDyService;
import cn.syvatec.estateplat.currency.core.service.GdFwService;
import cn.syvatec.estateplat.currency.core.service.GdFwSyqService;
import cn.syvatec.estateplat.currency.core.service.GdQlDyhRelService;
import cn.syvatec.estateplat.currency.core.service.GdQlrService;
import cn.syvatec.estateplat.currency.core.service.GdTdService;
import cn.syvatec.estateplat.currency.core.service.GdTdSyqService;
import cn.syvatec.estateplat.currency.core.service.WwsqDataService;
import cn.syvatec.estateplat.currency.util.CalculationUtils;
import cn.syvatec.estateplat.currency.util.CommonUtil;
import cn.syvatec.estateplat.model.server.core.BdcBdcdy;
import cn.syvatec.estateplat.model.server.core.BdcCf;
import cn.syvatec.estateplat.model.server.core.BdcDyaq;
import cn.syvatec.estateplat.model.server.core.GdBdcQlRel;
import cn.syvatec.estateplat.model.server.core.GdCf;
import cn.syvatec.estateplat.model.server.core.GdDy;
import cn.syvatec.estateplat.model.server.core.GdFw;
import cn.syvatec.estateplat.model.server.core.GdFwsyq;
import cn.syvatec.estateplat.model.server.core.GdQlDyhRel;
import cn.syvatec.estateplat.model.server.core.GdQlr;
import cn.syvatec.estateplat.model.server.core.GdTd;
import cn.syvatec.estateplat.model.server.core.GdTdsyq;
import com.google.common.collect.Maps;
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
    private BdcDyaqService bdcDyaqService;
    @Autowired
    private BdcCfService bdcCfService;
    @Autowired
    private BdcZsService bdcZsService;
    @Autowired
    private BdcZdGlService bdcZdGlService;
    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private GdQlrService gdQlrService;
    @Autowired
    private GdFwSyqService gdFwSyqService;
    @Autowired
    private GdTdSyqService gdTdSyqService;
    @Autowired
    private GdQlDyhRelService gdQlDyhRelService;
    @Autowired
    private GdFwService gdFwService;
    @Autowired
    private GdBdcQlRelService gdBdcQlRelService;
    @Autowired
    private GdDyService gdDyService;
    @Autowired
    private GdCfService gdCfService;
    @Autowired
    private GdTdService gdTdService;

    /**
     * 组织存量房接管数据用于生成产权证的数据
     */
    @Override
    public Map organizeGdFwCqzDataByQlid(String qlid){
        Map returnMap = new HashMap();
        if (StringUtils.isNotBlank(qlid)) {
            Map map = new HashMap();
            map.put("qlid", qlid);
            List<GdFwsyq> gdFwsyqList = gdFwSyqService.queryGdFwsyqList(map);
            if (CollectionUtils.isNotEmpty(gdFwsyqList)) {
                int dycs = 0;
                int cfcs = 0;
                // Only the first property right row for this qlid is used. It supplies the
                // attachment, project id and certificate number.
                GdFwsyq gdFwsyq = gdFwsyqList.get(0);
                returnMap.put("fj", gdFwsyq.getFj() != null ? gdFwsyq.getFj() : "");
                returnMap.put("zsxmid", StringUtils.isNotBlank(gdFwsyq.getProid()) ? gdFwsyq.getProid() : "");
                // These are fixed defaults. jyjg starts as the string "0" and is replaced by a
                // double only when a house record is found.
                returnMap.put("zsly", "3");
                returnMap.put("cqzh", StringUtils.isNotBlank(gdFwsyq.getFczh()) ? gdFwsyq.getFczh() : "");
                returnMap.put("jyjg", "0");
                List<GdQlDyhRel> gdQlDyhRelList = gdQlDyhRelService.queryGdQlDyhRelList(map);
                if (CollectionUtils.isNotEmpty(gdQlDyhRelList)) {
                    GdQlDyhRel gdQlDyhRel = gdQlDyhRelList.get(0);
                    // A blank unit number is stored as "" so callers never get null for this key.
                    returnMap.put("bdcdyh", StringUtils.isNotBlank(gdQlDyhRel.getBdcdyh()) ? gdQlDyhRel.getBdcdyh() : "");
                    if (StringUtils.isNotBlank(gdQlDyhRel.getBdcdyh())) {
                        Example example = new Example(BdcBdcdy.class);
                        example.createCriteria().andEqualTo("bdcdyh", gdQlDyhRel.getBdcdyh());
                        List<BdcBdcdy> bdcBdcdyList = entityMapper.selectByExample(example);
                        if (CollectionUtils.isNotEmpty(bdcBdcdyList)) {
                            BdcBdcdy bdcBdcdy = bdcBdcdyList.get(0);
                            if (StringUtils.isNotBlank(bdcBdcdy.getBdcdyid())) {
                                // Counts start from the registry seizure and mortgage tables for
                                // the first unit only. Legacy lookups below may replace them.
                                List<BdcCf> bdcCfList = bdcCfService.queryBdcCfByBdcdyid(bdcBdcdy.getBdcdyid());
                                List<BdcDyaq> bdcDyaqList = bdcDyaqService.queryBdcDyaqByBdcdyid(bdcBdcdy.getBdcdyid());
                                if (CollectionUtils.isNotEmpty(bdcCfList)) {
                                    cfcs = bdcCfList.size();
                                }
                                if (CollectionUtils.isNotEmpty(bdcDyaqList)) {
                                    dycs = bdcDyaqList.size();
                                }
                            }
                        }
                    }
                    // This walks every unit link, not only the first. It reads seizures and
                    // mortgages recorded against the land rights tied to each unit.
                    for (GdQlDyhRel gdQlDyhRelTemp : gdQlDyhRelList) {
                        if (StringUtils.isNotBlank(gdQlDyhRelTemp.getTdqlid())) {
                            Map tdMap = new HashMap();
                            tdMap.put("qlid", gdQlDyhRelTemp.getTdqlid());
                            List<GdBdcQlRel> tdGdBdcQlRelList = gdBdcQlRelService.queryGdBdcQlRelList(tdMap);
                            if (CollectionUtils.isNotEmpty(tdGdBdcQlRelList)) {
                                for (GdBdcQlRel gdBdcQlRel : tdGdBdcQlRelList) {
                                    if (StringUtils.isNotBlank(gdBdcQlRel.getBdcid())) {
                                        Map xzQlMap = new HashMap();
                                        // "isjf" = "0" and "isjy" = "0" restrict the queries to
                                        // records still in force. The map is cleared between the
                                        // two queries so the first filter does not leak into the
                                        // second.
                                        xzQlMap.put("isjf", "0");
                                        xzQlMap.put("bdcid", gdBdcQlRel.getBdcid());
                                        List<GdCf> gdCfList = gdCfService.queryGdCfList(xzQlMap);
                                        if (CollectionUtils.isNotEmpty(gdCfList)) {
                                            // Counts are assigned, not added. The last non-empty
                                            // seizure list found for a land right replaces any
                                            // count taken from the registry tables above.
                                            cfcs = gdCfList.size();
                                        }
                                        xzQlMap.clear();
                                        xzQlMap.put("isjy", "0");
                                        xzQlMap.put("bdcid", gdBdcQlRel.getBdcid());
                                        List<GdDy> gdDyList = gdDyService.queryGdDyList(xzQlMap);
                                        if (CollectionUtils.isNotEmpty(gdDyList)) {
                                            dycs = gdDyList.size();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                List<GdBdcQlRel> gdBdcQlRelList = gdBdcQlRelService.queryGdBdcQlRelList(map);
                if (CollectionUtils.isNotEmpty(gdBdcQlRelList)) {
                    StringBuilder zlBuilder = new StringBuilder();
                    String zl = "";
                    Double mjValue = 0.00;
                    String bdcdybh = "";
                    String yt = "";
                    for (GdBdcQlRel gdBdcQlRel : gdBdcQlRelList) {
                        if (StringUtils.isNotBlank(gdBdcQlRel.getBdcid())) {
                            Map xzQlMap = new HashMap();
                            xzQlMap.put("isjf", "0");
                            xzQlMap.put("bdcid", gdBdcQlRel.getBdcid());
                            // The "cfzt" key is written only after this loop finishes, so within
                            // this method the seizure query runs for every related property.
                            if(returnMap.get("cfzt") == null || (returnMap.get("cfzt") != null && !StringUtils.equals(returnMap.get("cfzt").toString(), "0"))) {
                                List<GdCf> gdCfList = gdCfService.queryGdCfList(xzQlMap);
                                if (CollectionUtils.isNotEmpty(gdCfList)) {
                                    // This assignment replaces the count. With two related
                                    // properties having 2 and 1 active seizures, cfcs ends as 1,
                                    // not 3. A property with no seizures leaves the earlier value
                                    // in place.
                                    cfcs = gdCfList.size();
                                }
                            }
                            xzQlMap.clear();
                            xzQlMap.put("isjy", "0");
                            xzQlMap.put("bdcid", gdBdcQlRel.getBdcid());
                            List<GdDy> gdDyList = gdDyService.queryGdDyList(xzQlMap);
                            if (CollectionUtils.isNotEmpty(gdDyList)) {
                                // Mortgages follow the same rule: the last non-empty list wins.
                                // Properties with none keep the previous count.
                                dycs = gdDyList.size();
                            }
                            // This adds "fwid" to the shared qlid map, so the house query filters
                            // by both qlid and the current bdcid. The key is overwritten on each
                            // pass.
                            map.put("fwid", gdBdcQlRel.getBdcid());
                            List<GdFw> gdFwList = gdFwService.queryGdFwList(map);
                            if (CollectionUtils.isNotEmpty(gdFwList)) {
                                GdFw gdFw = gdFwList.get(0);
                                // Each matching house overwrites jyjg, floor, structure and use
                                // fields. The map ends up holding the values of the last house
                                // that had a record, while zl and mj accumulate across all houses.
                                returnMap.put("jyjg", gdFw.getJyjg() != null ? gdFw.getJyjg().doubleValue() : 0.00);
                                returnMap.put("szc", gdFw.getSzc() != null ? gdFw.getSzc() : 0);
                                returnMap.put("zcs", gdFw.getZcs() != null ? gdFw.getZcs().intValue() : 0);
                                returnMap.put("djsj", "");
                                returnMap.put("jcnf", gdFw.getJgsj() != null ? CommonUtil.getDateFormat(gdFw.getJgsj(), "yyyy") : "");
                                returnMap.put("jgsj", gdFw.getJgsj() != null ? CommonUtil.getDateFormat(gdFw.getJgsj(), "yyyy-MM-dd HH:mm:ss") : "");
                                returnMap.put("fwjg", gdFw.getFwjg() != null ? gdFw.getFwjg() : "");
                                returnMap.put("fwjgmc", gdFw.getFwjg() != null ? bdcZdGlService.getFwjgMcByDm(gdFw.getFwjg()) : "");
                                returnMap.put("fwxz", gdFw.getFwxz() != null ? gdFw.getFwxz() : "");
                                returnMap.put("fwlx", gdFw.getFwlx() != null ? gdFw.getFwlx() : "");
                                returnMap.put("fwlxmc", gdFw.getFwlx() != null ? bdcZdGlService.getFwlxMcByDm(gdFw.getFwlx() + "") : "");
                                returnMap.put("ghyt", gdFw.getGhyt() != null ? gdFw.getGhyt() : "");
                                returnMap.put("ghytmc", gdFw.getGhyt() != null ? bdcZdGlService.getFwytMcByDm(gdFw.getGhyt() + "") : "");
                                yt = gdFw.getGhyt();
                                // Addresses are joined with "、". Blank addresses are skipped, so
                                // no empty separators appear; for example "A" and "B" become
                                // "A、B".
                                if (StringUtils.isNotBlank(zlBuilder)) {
                                    if (StringUtils.isNotBlank(gdFw.getFwzl())) {
                                        zlBuilder.append("、").append(gdFw.getFwzl());
                                    }
                                } else {
                                    if (StringUtils.isNotBlank(gdFw.getFwzl())) {
                                        zlBuilder.append(gdFw.getFwzl());
                                    }
                                }
                                // Floor areas are summed across houses through CalculationUtils
                                // instead of plain double addition. For example, 88.5 and 12.25
                                // give 100.75.
                                mjValue = CalculationUtils.doubleAdd(mjValue, gdFw.getJzmj());
                                if (StringUtils.isNotBlank(gdFw.getDah())) {
                                    // bdcdybh takes the last non-blank file number. A later house
                                    // without one does not clear it.
                                    bdcdybh = gdFw.getDah();
                                }
                            }
                        }
                    }
                    if (StringUtils.isNotBlank(zlBuilder)) {
                        zl = zlBuilder.toString();
                    }
                    returnMap.put("zl", zl);
                    returnMap.put("mj", mjValue.toString());
                    returnMap.put("bdcdybh", bdcdybh);
                    returnMap.put("yt", yt);
                }
                // dycs and cfcs are always written once a property right exists, even if no
                // relations were found. A count above zero sets the status to "0", and zero sets
                // it to "1".
                returnMap.put("dycs", dycs);
                if (dycs > 0) {
                    returnMap.put("dyzt", "0");
                } else {
                    returnMap.put("dyzt", "1");
                }
                returnMap.put("cfcs", cfcs);
                if (cfcs > 0) {
                    returnMap.put("cfzt", "0");
                } else {
                    returnMap.put("cfzt", "1");
                }
                // This keeps a "bdcdyh" key present even when no unit link exists, because the
                // land certificate lookup below reads it.
                if (!returnMap.containsKey("bdcdyh")) {
                    returnMap.put("bdcdyh", "");
                }
            }
            // Right holders are gathered even when no property right row exists. In that case the
            // map may hold only "qlr" and land certificate data.
            List<Map> qlrList = new ArrayList<Map>();
            Map qlrMap = new HashMap();
            qlrMap.put("qlrlx", "qlr");
            qlrMap.put("qlid", qlid);
            List<GdQlr> gdQlrList = gdQlrService.queryGdQlrList(qlrMap);
            if (CollectionUtils.isNotEmpty(gdQlrList)) {
                for (GdQlr gdQlr : gdQlrList) {
                    Map qlr = new HashMap();
                    qlr.put("qlrmc", StringUtils.isNotBlank(gdQlr.getQlr()) ? gdQlr.getQlr() : "");
                    qlr.put("qlrzjzl", StringUtils.isNotBlank(gdQlr.getQlrsfzjzl()) ? gdQlr.getQlrsfzjzl() : "");
                    qlr.put("qlrzjh", StringUtils.isNotBlank(gdQlr.getQlrzjh()) ? gdQlr.getQlrzjh() : "");
                    qlr.put("gyfs", StringUtils.isNotBlank(gdQlr.getGyfs()) ? gdQlr.getGyfs() : "");
                    qlr.put("qlbl", gdQlr.getQlbl());
                    // Every holder carries the certificate number from the first property right
                    // row, when one exists.
                    if (CollectionUtils.isNotEmpty(gdFwsyqList)) {
                        GdFwsyq gdFwsyq = gdFwsyqList.get(0);
                        qlr.put("cqzh", StringUtils.isNotBlank(gdFwsyq.getFczh()) ? gdFwsyq.getFczh() : "");
                    }
                    qlr.put("qlrlxdh", "");
                    qlrList.add(qlr);
                }
                returnMap.put("qlr", qlrList);
            }
            // The unit number is looked up first. The search then falls back to the unit number
            // plus the house certificate number under the key "fczh", and only keys present in the
            // result map are used.
            List<Map> mapList = bdcZsService.getGltdzxx(CommonUtil.ternaryOperator(returnMap.get("bdcdyh")));
            if (CollectionUtils.isNotEmpty(mapList)) {
                returnMap.put("gltdzxx", mapList);
            } else {
                Map serchMap = Maps.newHashMap();
                if (returnMap.containsKey("bdcdyh")) {
                    serchMap.put("bdcdyh", CommonUtil.ternaryOperator(returnMap.get("bdcdyh")));
                }
                if (returnMap.containsKey("cqzh")) {
                    serchMap.put("fczh", CommonUtil.ternaryOperator(returnMap.get("cqzh")));
                }
                mapList = bdcZsService.getGlGdtdzxx(serchMap);
                if (CollectionUtils.isNotEmpty(mapList)) {
                    returnMap.put("gltdzxx", mapList);
                }
            }
        }
        return returnMap;
    }

    /**
     * 组织国土权利证书接管用于打印产权证的数据
     */
    @Override
    public Map organizeGdTdCqzDataByQlid(String qlid) {
        Map returnMap = new HashMap();
        if (StringUtils.isNotBlank(qlid)) {
            Map map = new HashMap();
            map.put("qlid", qlid);
            List<GdTdsyq> gdTdsyqList = gdTdSyqService.queryGdTdsyqList(map);
            if (CollectionUtils.isNotEmpty(gdTdsyqList)) {
                int dycs = 0;
                int cfcs = 0;
                GdTdsyq gdTdsyq = gdTdsyqList.get(0);
                // Land certificates have no file number, so it is set empty up front.
                returnMap.put("bdcdybh", "");
                returnMap.put("zsxmid", StringUtils.isNotBlank(gdTdsyq.getProid()) ? gdTdsyq.getProid() : "");
                returnMap.put("zsly", "3");
                returnMap.put("jyjg", "0");
                returnMap.put("cqzh", StringUtils.isNotBlank(gdTdsyq.getTdzh()) ? gdTdsyq.getTdzh() : "");
                List<GdQlDyhRel> gdQlDyhRelList = gdQlDyhRelService.queryGdQlDyhRelList(map);
                if (CollectionUtils.isNotEmpty(gdQlDyhRelList)) {
                    GdQlDyhRel gdQlDyhRel = gdQlDyhRelList.get(0);
                    returnMap.put("bdcdyh", StringUtils.isNotBlank(gdQlDyhRel.getBdcdyh()) ? gdQlDyhRel.getBdcdyh() : "");
                    if (StringUtils.isNotBlank(gdQlDyhRel.getBdcdyh())) {
                        Example example = new Example(BdcBdcdy.class);
                        example.createCriteria().andEqualTo("bdcdyh", gdQlDyhRel.getBdcdyh());
                        List<BdcBdcdy> bdcBdcdyList = entityMapper.selectByExample(example);
                        if (CollectionUtils.isNotEmpty(bdcBdcdyList)) {
                            BdcBdcdy bdcBdcdy = bdcBdcdyList.get(0);
                            if (StringUtils.isNotBlank(bdcBdcdy.getBdcdyid())) {
                                List<BdcCf> bdcCfList = bdcCfService.queryBdcCfByBdcdyid(bdcBdcdy.getBdcdyid());
                                List<BdcDyaq> bdcDyaqList = bdcDyaqService.queryBdcDyaqByBdcdyid(bdcBdcdy.getBdcdyid());
                                if (CollectionUtils.isNotEmpty(bdcCfList)) {
                                    cfcs = bdcCfList.size();
                                }
                                if (CollectionUtils.isNotEmpty(bdcDyaqList)) {
                                    dycs = bdcDyaqList.size();
                                }
                            }
                        }
                    }
                }
                List<GdBdcQlRel> gdBdcQlRelList = gdBdcQlRelService.queryGdBdcQlRelList(map);
                if (CollectionUtils.isNotEmpty(gdBdcQlRelList)) {
                    // Only the first related parcel is used here, unlike the house method, which
                    // iterates over all of them. Its counts replace any registry counts found
                    // above.
                    GdBdcQlRel gdBdcQlRel = gdBdcQlRelList.get(0);
                    if (StringUtils.isNotBlank(gdBdcQlRel.getBdcid())) {
                        Map xzQlMap = new HashMap();
                        xzQlMap.put("isjf", "0");
                        xzQlMap.put("bdcid", gdBdcQlRel.getBdcid());
                        List<GdCf> gdCfList = gdCfService.queryGdCfList(xzQlMap);
                        if (CollectionUtils.isNotEmpty(gdCfList)) {
                            cfcs = gdCfList.size();
                        }
                        xzQlMap.clear();
                        xzQlMap.put("isjy", "0");
                        xzQlMap.put("bdcid", gdBdcQlRel.getBdcid());
                        List<GdDy> gdDyList = gdDyService.queryGdDyList(xzQlMap);
                        if (CollectionUtils.isNotEmpty(gdDyList)) {
                            dycs = gdDyList.size();
                        }
                        Map tdMap = new HashMap();
                        // The parcel is looked up by "tdid" using the relation's bdcid. Area is
                        // kept as a string, or "" when missing.
                        tdMap.put("tdid", gdBdcQlRel.getBdcid());
                        List<GdTd> gdTdList = gdTdService.queryGdTdList(tdMap);
                        if (CollectionUtils.isNotEmpty(gdTdList)) {
                            GdTd gdTd = gdTdList.get(0);
                            returnMap.put("zl", StringUtils.isNotBlank(gdTd.getZl()) ? gdTd.getZl() : "");
                            returnMap.put("mj", gdTd.getZdmj() != null ? gdTd.getZdmj().toString() : "");
                        }
                    }
                    // Status fields are written only when parcel relations exist. Without them,
                    // dycs, cfcs and their status keys are absent from the result.
                    returnMap.put("dycs", dycs);
                    if (dycs > 0) {
                        returnMap.put("dyzt", "0");
                    } else {
                        returnMap.put("dyzt", "1");
                    }
                    returnMap.put("cfcs", cfcs);
                    if (cfcs > 0) {
                        returnMap.put("cfzt", "0");
                    } else {
                        returnMap.put("cfzt", "1");
                    }
                    // This ensures "bdcdyh" is present even when no unit link was found.
                    if (!returnMap.containsKey("bdcdyh")) {
                        returnMap.put("bdcdyh", "");
                    }
                }
                // Holders are read only when a land right row exists. A qlid without one yields an
                // empty map.
                List<Map> qlrList = new ArrayList<Map>();
                Map qlrMap = new HashMap();
                qlrMap.put("qlrlx", "qlr");
                qlrMap.put("qlid", qlid);
                List<GdQlr> gdQlrList = gdQlrService.queryGdQlrList(qlrMap);
                if (CollectionUtils.isNotEmpty(gdQlrList)) {
                    for (GdQlr gdQlr : gdQlrList) {
                        Map qlr = new HashMap();
                        qlr.put("qlrmc", StringUtils.isNotBlank(gdQlr.getQlr()) ? gdQlr.getQlr() : "");
                        qlr.put("qlrzjzl", StringUtils.isNotBlank(gdQlr.getQlrsfzjzl()) ? gdQlr.getQlrsfzjzl() : "");
                        qlr.put("qlrzjh", StringUtils.isNotBlank(gdQlr.getQlrzjh()) ? gdQlr.getQlrzjh() : "");
                        // Land holders have no share type, so it is always empty here.
                        qlr.put("gyfs", "");
                        qlr.put("qlbl", gdQlr.getQlbl());
                        if (CollectionUtils.isNotEmpty(gdTdsyqList)) {
                            GdTdsyq gdTdsyqTemp = gdTdsyqList.get(0);
                            qlr.put("cqzh", StringUtils.isNotBlank(gdTdsyqTemp.getTdzh()) ? gdTdsyqTemp.getTdzh() : "");
                        }
                        qlr.put("qlrlxdh", "");
                        qlrList.add(qlr);
                    }
                    returnMap.put("qlr", qlrList);
                }
            }
        }
        return returnMap;
    }

}
