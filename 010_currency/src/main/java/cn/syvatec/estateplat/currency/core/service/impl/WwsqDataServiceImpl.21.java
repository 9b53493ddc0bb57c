package cn.syvatec.estateplat.currency.core.service.impl;
import cn.syvatec.estateplat.currency.core.service.BdcCfService;
import cn.syvatec.estateplat.currency.core.service.BdcDyaqService;
import cn.syvatec.estateplat.currency.core.service.BdcFdcqDzService;
import cn.syvatec.estateplat.currency.core.service.BdcFdcqService;
import cn.syvatec.estateplat.currency.core.service.BdcQlrService;
import cn.syvatec.estateplat.currency.core.service.BdcSpxxService;
import cn.syvatec.estateplat.currency.core.service.BdcXmService;
import cn.syvatec.estateplat.currency.core.service.BdcYgService;
import cn.syvatec.estateplat.currency.core.service.BdcZdGlService;
import cn.syvatec.estateplat.currency.core.service.BdcZsService;
import cn.syvatec.estateplat.currency.core.service.GdCfService;
import cn.syvatec.estateplat.currency.core.service.GdDyService;
import cn.syvatec.estateplat.currency.core.service.WwsqDataService;
import cn.syvatec.estateplat.currency.util.CommonUtil;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxx;
import cn.syvatec.estateplat.model.server.core.BdcCf;
import cn.syvatec.estateplat.model.server.core.BdcDyaq;
import cn.syvatec.estateplat.model.server.core.BdcFdcq;
import cn.syvatec.estateplat.model.server.core.BdcFdcqDz;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcSpxx;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.BdcYg;
import cn.syvatec.estateplat.model.server.core.BdcZs;
import cn.syvatec.estateplat.model.server.core.GdCf;
import cn.syvatec.estateplat.model.server.core.GdDy;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Builds the flat maps and lists used for online application data. Lookups are keyed by proid or
 * by the unit's bdcdyid.
 */
@Service
public class WwsqDataServiceImpl implements WwsqDataService{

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
    private GdDyService gdDyService;

    @Autowired
    private GdCfService gdCfService;

    @Autowired
    BdcFdcqService bdcFdcqService;

    @Autowired
    BdcFdcqDzService bdcFdcqDzService;

    @Autowired
    BdcYgService bdcYgService;

    /**
     *  通过代码获取字典表的中文信息
     * @param gxWwSqxx
     * @return
     */
    @Override
    public GxWwSqxx initGxWwSqxxZdbField(GxWwSqxx gxWwSqxx) {
        // A null argument is returned as null. Otherwise the same object is changed in place and
        // returned.
        if(gxWwSqxx != null) {
            // Maps each dictionary table name to the code currently held in the matching field.
            HashMap<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("BDC_ZD_CFLX", gxWwSqxx.getCflx());
            paramMap.put("BDC_ZD_DYFS", gxWwSqxx.getDyfs());
            paramMap.put("BDC_ZD_FWJG", gxWwSqxx.getFwjg());
            paramMap.put("BDC_ZD_FWXZ", gxWwSqxx.getFwxz());
            paramMap.put("BDC_ZD_FWYT", gxWwSqxx.getFwyt());
            for (Map.Entry<String, String> entry : paramMap.entrySet()) {
                String zdbMc = bdcZdGlService.getZdbMcByDm(entry.getKey(), entry.getValue());
                // When the dictionary has no name for a code, or the code is blank, the field
                // keeps its raw code.
                if(StringUtils.isNotBlank(zdbMc)) {
                    if(StringUtils.equals(entry.getKey(), "BDC_ZD_CFLX")) {
                        gxWwSqxx.setCflx(zdbMc);
                    }
                    if(StringUtils.equals(entry.getKey(), "BDC_ZD_DYFS")) {
                        gxWwSqxx.setDyfs(zdbMc);
                    }
                    if(StringUtils.equals(entry.getKey(), "BDC_ZD_FWJG")) {
                        gxWwSqxx.setFwjg(zdbMc);
                    }
                    if(StringUtils.equals(entry.getKey(), "BDC_ZD_FWXZ")) {
                        gxWwSqxx.setFwxz(zdbMc);
                    }
                    if(StringUtils.equals(entry.getKey(), "BDC_ZD_FWYT")) {
                        gxWwSqxx.setFwyt(zdbMc);
                    }
                }
            }
        }
        return gxWwSqxx;
    }

    /**
     * @param proid
     * @return
     * @description 根据proid组织单元信息
     */
    @Override
    public Map organizeFwqkByProid(String proid) {
        // Used only for the GdDy mortgage amounts, giving four decimal places. For example, 12.5
        // becomes "12.5000" and 0.5 becomes ".5000", which BigDecimal prints as "0.5000".
        DecimalFormat df = new DecimalFormat("#.0000");
        Map returnMap = new HashMap();
        // A blank proid, or a proid with no project, gives an empty map rather than null.
        if (StringUtils.isNotBlank(proid)) {
            BdcXm bdcXm = null;
            Map map = new HashMap();
            map.put("proid", proid);
            List<BdcXm> bdcXmList = bdcXmService.queryBdcXmList(map);
            if (CollectionUtils.isNotEmpty(bdcXmList)) {
                // Only the first matching project is used when several are returned.
                bdcXm = bdcXmList.get(0);
            }
            if(bdcXm != null) {
                StringBuilder cqzhBuilder = new StringBuilder();
                // The same map is reused for several queries. At this point it holds only proid,
                // because qlrlx is added later for the owner query. Adding qlrlx earlier would
                // also filter these queries.
                List<BdcZs> bdcZsList = bdcZsService.queryBdcZsList(map);
                String cqzh = "";
                if (CollectionUtils.isNotEmpty(bdcZsList)) {
                    for (BdcZs bdcZs: bdcZsList) {
                        // Blank certificate numbers are skipped, and the rest are joined with "、".
                        // For example, A, blank, B gives "A、B".
                        if(StringUtils.isNotBlank(bdcZs.getBdcqzh())){
                            if (StringUtils.isNotBlank(cqzhBuilder)) {
                                cqzhBuilder.append("、").append(bdcZs.getBdcqzh());
                            } else {
                                cqzhBuilder.append(bdcZs.getBdcqzh());
                            }
                        }
                    }
                }
                // Shows the dictionary name for the registration type when one exists, otherwise
                // the raw code. A blank type gives "".
                returnMap.put("djlx", StringUtils.isNotBlank(bdcXm.getDjlx()) ? (StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("bdc_zd_djlx", bdcXm.getDjlx())) ? bdcZdGlService.getZdbMcByDm("bdc_zd_djlx", bdcXm.getDjlx()) : bdcXm.getDjlx()) : "");
                returnMap.put("bdcqzh", StringUtils.isNotBlank(cqzhBuilder.toString()) ? cqzhBuilder.toString() : "");
                // cqzs always holds the same text as bdcqzh.
                returnMap.put("cqzs", StringUtils.isNotBlank(cqzhBuilder.toString()) ? cqzhBuilder.toString() : "");
                List<BdcSpxx> bdcSpxxList = bdcSpxxService.queryBdcSpxxList(map);
                BdcFdcq bdcFdcq = bdcFdcqService.getBdcFdcqByProid(proid);
                BdcFdcqDz bdcFdcqDz = bdcFdcqDzService.getBdcFdcqDzByProid(proid);
                BdcYg bdcYg = bdcYgService.getBdcYgByProid(proid);
                // The sources are tried in order: house right, then the multi-building house
                // right, then advance notice. If none exists, the area, structure, use and date
                // keys are left out of the map.
                if (bdcFdcq != null) {
                    returnMap.put("jzmj", bdcFdcq.getJzmj() != null ? bdcFdcq.getJzmj().toString() : "");
                    returnMap.put("tnjzmj", bdcFdcq.getTnjzmj() != null ? bdcFdcq.getTnjzmj().toString() : "");
                    returnMap.put("dytdmj", bdcFdcq.getDytdmj() != null ? bdcFdcq.getDytdmj().toString() : "");
                    returnMap.put("fwjg", bdcFdcq.getFwjg() != null ? bdcZdGlService.getFwjgMcByDm(bdcFdcq.getFwjg()) : "");
                    returnMap.put("fwxz", bdcFdcq.getFwxz() != null ? bdcFdcq.getFwxz() : "");
                    returnMap.put("fwyt", bdcFdcq.getGhyt() != null ? bdcZdGlService.getFwytMcByDm(bdcFdcq.getGhyt()) : "");
                    // House-right dates keep the time of day, while seizure and mortgage dates
                    // below keep only the date.
                    returnMap.put("tdsyksqx", bdcFdcq.getTdsyksqx() != null ? CommonUtil.getDateFormat(bdcFdcq.getTdsyksqx(), "yyyy-MM-dd HH:mm:ss") : "");
                    returnMap.put("tdsyjsqx", bdcFdcq.getTdsyjsqx() != null ? CommonUtil.getDateFormat(bdcFdcq.getTdsyjsqx(), "yyyy-MM-dd HH:mm:ss") : "");
                    returnMap.put("djsj", bdcFdcq.getDjsj() != null ? CommonUtil.getDateFormat(bdcFdcq.getDjsj(), "yyyy-MM-dd HH:mm:ss") : "");
                } else if (bdcFdcqDz != null) {
                    // This source has no building area, structure or use, so those keys are set to
                    // "".
                    returnMap.put("jzmj", "");
                    returnMap.put("tnjzmj", bdcFdcqDz.getTnjzmj() != null ? bdcFdcqDz.getTnjzmj().toString() : "");
                    returnMap.put("dytdmj", bdcFdcqDz.getDytdmj() != null ? bdcFdcqDz.getDytdmj().toString() : "");
                    returnMap.put("fwjg", "");
                    returnMap.put("fwxz", bdcFdcqDz.getFwxz() != null ? bdcFdcqDz.getFwxz() : "");
                    returnMap.put("fwyt", "");
                    returnMap.put("tdsyksqx", bdcFdcqDz.getTdsyksqx() != null ? CommonUtil.getDateFormat(bdcFdcqDz.getTdsyksqx(), "yyyy-MM-dd HH:mm:ss") : "");
                    returnMap.put("tdsyjsqx", bdcFdcqDz.getTdsyjsqx() != null ? CommonUtil.getDateFormat(bdcFdcqDz.getTdsyjsqx(), "yyyy-MM-dd HH:mm:ss") : "");
                    returnMap.put("djsj", bdcFdcqDz.getDjsj() != null ? CommonUtil.getDateFormat(bdcFdcqDz.getDjsj(), "yyyy-MM-dd HH:mm:ss") : "");
                } else if (bdcYg != null) {
                    returnMap.put("jzmj", bdcYg.getJzmj() != null ? bdcYg.getJzmj().toString() : "");
                    returnMap.put("tnjzmj", "");
                    returnMap.put("dytdmj", "");
                    returnMap.put("fwjg", bdcYg.getFwjg() != null ? bdcZdGlService.getFwjgMcByDm(bdcYg.getFwjg()) : "");
                    returnMap.put("fwxz", bdcYg.getFwxz() != null ? bdcYg.getFwxz() : "");
                    returnMap.put("fwyt", bdcYg.getGhyt() != null ? bdcZdGlService.getFwytMcByDm(bdcYg.getGhyt()) : "");
                    returnMap.put("tdsyksqx", bdcYg.getTdsyksqx() != null ? CommonUtil.getDateFormat(bdcYg.getTdsyksqx(), "yyyy-MM-dd HH:mm:ss") : "");
                    returnMap.put("tdsyjsqx", bdcYg.getTdsyjsqx() != null ? CommonUtil.getDateFormat(bdcYg.getTdsyjsqx(), "yyyy-MM-dd HH:mm:ss") : "");
                    returnMap.put("djsj", bdcYg.getDjsj() != null ? CommonUtil.getDateFormat(bdcYg.getDjsj(), "yyyy-MM-dd HH:mm:ss") : "");
                }
                // Only the first unit record provides bdcdyh and zl. If there is none, both keys
                // are absent.
                if (CollectionUtils.isNotEmpty(bdcSpxxList)) {
                    BdcSpxx bdcSpxx = bdcSpxxList.get(0);
                    returnMap.put("bdcdyh", StringUtils.isNotBlank(bdcSpxx.getBdcdyh()) ? bdcSpxx.getBdcdyh() : "");
                    returnMap.put("zl", StringUtils.isNotBlank(bdcSpxx.getZl()) ? bdcSpxx.getZl() : "");
                }
                // A project without bdcdyid gets no sfcf, sfdy or sfxz keys and no seizure or
                // mortgage lists.
                if(StringUtils.isNotBlank(bdcXm.getBdcdyid())) {
                    // Restrictions are read from both the current tables (Bdc*) and the legacy
                    // tables (Gd*). A restriction counts if it appears in either one.
                    List<BdcCf> bdcCfList = bdcCfService.queryBdcCfByBdcdyid(bdcXm.getBdcdyid());
                    List<BdcDyaq> bdcDyaqList = bdcDyaqService.queryBdcDyaqByBdcdyid(bdcXm.getBdcdyid());
                    List<GdCf> gdCfList = gdCfService.queryGdCfListByBdcdyid(bdcXm.getBdcdyid());
                    List<GdDy> gdDyList = gdDyService.queryGdDyListByBdcdyid(bdcXm.getBdcdyid());
                    //无查封信息
                    if(!CollectionUtils.isNotEmpty(bdcCfList) && !CollectionUtils.isNotEmpty(gdCfList)) {
                        // Here "1" means no seizure and "0" means at least one. cfxxList is
                        // present only in the "0" case.
                        returnMap.put("sfcf", "1");//无查封信息
                    } else {
                        returnMap.put("sfcf", "0");
                        List<Map<String, String>> cfxxList = new ArrayList<Map<String, String>>();
                        if(CollectionUtils.isNotEmpty(bdcCfList)) {
                            for (BdcCf bdcCf : bdcCfList) {
                                Map<String, String> cfxxMap = new HashMap<String, String>();
                                cfxxMap.put("xzr", StringUtils.isNotBlank(bdcCf.getCfjg()) ? bdcCf.getCfjg() : "");
                                // Current seizure types are turned into dictionary names. Legacy
                                // seizure types below are copied as stored.
                                cfxxMap.put("xzlb", StringUtils.isNotBlank(bdcCf.getCflx()) ? bdcZdGlService.getCflxMcByCflx(bdcCf.getCflx()) : "");
                                cfxxMap.put("xzwh", StringUtils.isNotBlank(bdcCf.getCfwh()) ? bdcCf.getCfwh() : "");
                                cfxxMap.put("cfkssj", bdcCf.getCfksqx() != null ? CommonUtil.getDateFormat(bdcCf.getCfksqx(), "yyyy-MM-dd") : "");
                                cfxxMap.put("cfjssj", bdcCf.getCfjsqx() != null ? CommonUtil.getDateFormat(bdcCf.getCfjsqx(), "yyyy-MM-dd") : "");
                                cfxxMap.put("qlxzdjsj",  bdcCf.getDjsj() != null ? CommonUtil.getDateFormat(bdcCf.getDjsj(), "yyyy-MM-dd") : "");
                                cfxxList.add(cfxxMap);
                            }
                        }
                        if(CollectionUtils.isNotEmpty(gdCfList)) {
                            for (GdCf gdCf : gdCfList) {
                                Map<String, String> cfxxMap = new HashMap<String, String>();
                                cfxxMap.put("xzr", StringUtils.isNotBlank(gdCf.getCfjg()) ? gdCf.getCfjg() : "");
                                cfxxMap.put("xzlb", StringUtils.isNotBlank(gdCf.getCflx()) ? gdCf.getCflx() : "");
                                cfxxMap.put("xzwh", StringUtils.isNotBlank(gdCf.getCfwh()) ? gdCf.getCfwh() : "");
                                cfxxMap.put("cfkssj", gdCf.getCfksrq() != null ? CommonUtil.getDateFormat(gdCf.getCfksrq(), "yyyy-MM-dd") : "");
                                cfxxMap.put("cfjssj", gdCf.getCfjsrq() != null ? CommonUtil.getDateFormat(gdCf.getCfjsrq(), "yyyy-MM-dd") : "");
                                cfxxMap.put("qlxzdjsj",  gdCf.getDjsj() != null ? CommonUtil.getDateFormat(gdCf.getDjsj(), "yyyy-MM-dd") : "");
                                cfxxList.add(cfxxMap);
                            }
                        }
                        returnMap.put("cfxxList", cfxxList);
                    }
                    //无抵押信息
                    if(!CollectionUtils.isNotEmpty(bdcDyaqList) && !CollectionUtils.isNotEmpty(gdDyList)) {
                        // Here "1" means no mortgage and "0" means at least one. dyxxList is
                        // present only in the "0" case.
                        returnMap.put("sfdy", "1");//无抵押信息
                    } else {
                        returnMap.put("sfdy", "0");
                        List<Map<String, String>> dyxxList = new ArrayList<Map<String, String>>();
                        if(CollectionUtils.isNotEmpty(bdcDyaqList)) {
                            for (BdcDyaq bdcDyaq : bdcDyaqList) {
                                Map<String, String> dyxxMap = new HashMap<String, String>();
                                dyxxMap.put("dyqr", StringUtils.isNotBlank(bdcDyaq.getDyqr()) ? bdcDyaq.getDyqr() : "");
                                // The amount is converted through a double into BigDecimal and
                                // printed. For example, 100.0 prints as "100". A fraction prints
                                // the exact binary value of the double, which can run to many
                                // digits.
                                dyxxMap.put("dyje", bdcDyaq.getBdbzzqse() != null ? new BigDecimal(bdcDyaq.getBdbzzqse().doubleValue()).toString() : "");
                                dyxxMap.put("zwlxksqx", bdcDyaq.getZwlxksqx() != null ? CommonUtil.getDateFormat(bdcDyaq.getZwlxksqx(), "yyyy-MM-dd") : "");
                                dyxxMap.put("zwlxjsqx", bdcDyaq.getZwlxjsqx() != null ? CommonUtil.getDateFormat(bdcDyaq.getZwlxjsqx(), "yyyy-MM-dd") : "");
                                dyxxMap.put("dyzkdjsj", bdcDyaq.getDjsj() != null ? CommonUtil.getDateFormat(bdcDyaq.getDjsj(), "yyyy-MM-dd") : "");
                                Map Param = new HashMap();
                                Param.put("proid",bdcDyaq.getProid());
                                // The certificate numbers of each mortgage are looked up by that
                                // mortgage's own proid, not by the queried proid.
                                List<BdcZs> bdcDyaZsList = bdcZsService.queryBdcZsList(Param);
                                String cqzhTemp = "";
                                StringBuilder cqzhBuilderTemp = new StringBuilder();
                                if(CollectionUtils.isNotEmpty(bdcDyaZsList)){
                                    for (BdcZs bdcZs : bdcDyaZsList) {
                                        if(StringUtils.isNotBlank(cqzhBuilderTemp)){
                                            if(StringUtils.isNotBlank(bdcZs.getBdcqzh())){
                                                cqzhBuilderTemp.append("、").append(bdcZs.getBdcqzh());
                                            }
                                        }else{
                                            if(StringUtils.isNotBlank(bdcZs.getBdcqzh())) {
                                                cqzhBuilderTemp.append(bdcZs.getBdcqzh());
                                            }
                                        }
                                    }
                                    if(StringUtils.isNotBlank(cqzhBuilderTemp.toString())) {
                                        cqzhTemp = cqzhBuilderTemp.toString();
                                    }
                                }
                                // This is "" when the mortgage has no certificate with a non-blank
                                // number.
                                dyxxMap.put("bdcdjzmh", cqzhTemp);
                                dyxxList.add(dyxxMap);
                            }
                        }
                        if(CollectionUtils.isNotEmpty(gdDyList)) {
                            for (GdDy gdDy : gdDyList) {
                                Map<String, String> dyxxMap = new HashMap<String, String>();
                                dyxxMap.put("dyqr", StringUtils.isNotBlank(gdDy.getDyqr()) ? gdDy.getDyqr() : "");
                                dyxxMap.put("dyje", gdDy.getBdbzzqse() != null ? new BigDecimal(df.format(gdDy.getBdbzzqse())).toString() : "");
                                dyxxMap.put("zwlxksqx", gdDy.getDyksrq() != null ? CommonUtil.getDateFormat(gdDy.getDyksrq(), "yyyy-MM-dd") : "");
                                dyxxMap.put("zwlxjsqx", gdDy.getDyjsrq() != null ? CommonUtil.getDateFormat(gdDy.getDyjsrq(), "yyyy-MM-dd") : "");
                                dyxxMap.put("dyzkdjsj",  gdDy.getDjsj() != null ? CommonUtil.getDateFormat(gdDy.getDjsj(), "yyyy-MM-dd") : "");
                                // Legacy mortgages carry their certificate number directly, so no
                                // certificate query is needed.
                                dyxxMap.put("bdcdjzmh",  StringUtils.isNotBlank(gdDy.getDydjzmh()) ? gdDy.getDydjzmh() : "");
                                dyxxList.add(dyxxMap);
                            }
                        }
                        returnMap.put("dyxxList", dyxxList);
                    }

                    //无限制信息
                    if(!CollectionUtils.isNotEmpty(bdcCfList) && !CollectionUtils.isNotEmpty(gdCfList) && !CollectionUtils.isNotEmpty(bdcDyaqList) && !CollectionUtils.isNotEmpty(gdDyList)) {
                        // Here "1" only when all four seizure and mortgage lists are empty.
                        // Otherwise it is "0".
                        returnMap.put("sfxz", "1");//无限制信息
                    } else {
                        returnMap.put("sfxz", "0");
                    }
                }
                // qlrlx is added after the queries above so that only this owner query is narrowed
                // to qlr rows.
                map.put("qlrlx", "qlr");
                List<BdcQlr> bdcQlrList = bdcQlrService.queryBdcQlrList(map);
                // A second owner list is fetched so each owner can be compared against all the
                // others.
                List<BdcQlr> bdcQlrList2 = bdcQlrService.queryBdcQlrList(map);
                List<Map<String, String>> qlr = new ArrayList<Map<String, String>>();
                if (CollectionUtils.isNotEmpty(bdcQlrList)) {
                    for (BdcQlr bdcQlr : bdcQlrList) {
                        Map<String, String> qlrMap = new HashMap<String, String>();
                        qlrMap.put("qlrmc", StringUtils.isNotBlank(bdcQlr.getQlrmc()) ? bdcQlr.getQlrmc() : "");
                        qlrMap.put("qlrzjh", StringUtils.isNotBlank(bdcQlr.getQlrzjh()) ? bdcQlr.getQlrzjh() : "");
                        // The co-ownership name is looked up twice. If it is blank, "" is used.
                        qlrMap.put("gyfs", StringUtils.isNotBlank(bdcZdGlService.getGyfsMcByDm(bdcQlr.getGyfs())) ? bdcZdGlService.getGyfsMcByDm(bdcQlr.getGyfs()) : "");
                        // The share ratio is added only for co-ownership code "2". For other codes
                        // the gybl key is absent.
                        if(StringUtils.equals("2", bdcQlr.getGyfs())) {
                            qlrMap.put("gybl", StringUtils.isNotBlank(bdcQlr.getQlbl()) ? bdcQlr.getQlbl() : "");
                        }
                        String gyr = "";
                        // gyr lists every other owner, joined with ",". Owners are compared by
                        // name, so an owner with the same name as the current one is left out. For
                        // example, with owners A, B and C, A gets "B,C".
                        for(BdcQlr bdcQlr2 : bdcQlrList2) {
                            if(!StringUtils.equals(bdcQlr.getQlrmc(), bdcQlr2.getQlrmc())) {
                                if(StringUtils.isNotBlank(gyr)) {
                                    gyr = gyr + "," + bdcQlr2.getQlrmc();
                                } else {
                                    gyr = bdcQlr2.getQlrmc();
                                }
                            }
                        }
                        qlrMap.put("gyr",gyr);
                        qlr.add(qlrMap);
                    }
                    // qlrList is present only when at least one owner row exists.
                    returnMap.put("qlrList", qlr);
                }
            }
        }
        return returnMap;
    }

}
