package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.currency.core.service.BdcQlrService;
import cn.syvatec.estateplat.currency.core.service.BdcSpxxService;
import cn.syvatec.estateplat.currency.core.service.BdcXmService;
import cn.syvatec.estateplat.currency.core.service.BdcZdGlService;
import cn.syvatec.estateplat.currency.core.service.BdcZsQlrRelService;
import cn.syvatec.estateplat.currency.core.service.BdcZsService;
import cn.syvatec.estateplat.currency.core.service.BdcdyService;
import cn.syvatec.estateplat.currency.core.service.GdBdcQlRelService;
import cn.syvatec.estateplat.currency.core.service.GdDyService;
import cn.syvatec.estateplat.currency.core.service.WwsqDataService;
import cn.syvatec.estateplat.currency.util.CommonUtil;
import cn.syvatec.estateplat.currency.util.enums.DyfsEnum;
import cn.syvatec.estateplat.model.server.core.BdcDyaq;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcSpxx;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.BdcZs;
import cn.syvatec.estateplat.model.server.core.BdcZsQlrRel;
import cn.syvatec.estateplat.model.server.core.GdDy;
import cn.syvatec.estateplat.model.server.core.GdFwsyq;
import cn.syvatec.estateplat.model.server.core.GdTdsyq;
import cn.syvatec.estateplat.utils.DateUtils;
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
    private GdBdcQlRelService gdBdcQlRelService;

    @Autowired
    private GdDyService gdDyService;

    @Autowired
    private BdcdyService bdcdyService;
    @Override
    public List<Map> getDyInfoByZmhAndQlrInfo(Map map) {
        List<Map> resultList = new ArrayList<Map>();
        Map resultMap = new HashMap();
        List<String> proidList = bdcXmService.getProidListByCqzhAndQlrInfo(map);

        if (CollectionUtils.isNotEmpty(proidList)) {
            for (String proid : proidList) {
                resultMap = organizeDyDataByProid(proid);
                if (resultMap != null && resultMap.size() > 0) {
                    resultList.add(resultMap);
                }
            }
        } else {
            // When no project matches, the search falls back to the gd mortgage records; the
            // caller's map is modified in place with qlrlx and isjy before the query.
            map.put("qlrlx", "qlr");
            map.put("isjy", "0");
            List<GdDy> gdDyList = gdDyService.queryGdDyList(map);
            if (CollectionUtils.isNotEmpty(gdDyList)) {
                for (GdDy gdDy : gdDyList) {
                    resultMap = null;
                    // Only bdclx TDFW and TD are handled; other gd mortgages yield null and are
                    // skipped.
                    if (StringUtils.equals(gdDy.getBdclx(), "TDFW")) {
                        resultMap = organizeGdFwDyDataByQlid(gdDy.getDyid());
                    } else if (StringUtils.equals(gdDy.getBdclx(), "TD")) {
                        resultMap = organizeGdTdDyDataByQlid(gdDy.getDyid());
                    }
                    if (resultMap != null && resultMap.size() > 0) {
                        resultList.add(resultMap);
                    }
                }
            }
        }
        return resultList;
    }

    @Override
    public Map organizeDyDataByProid(String proid) {

        Map returnMap = new HashMap();

        if (StringUtils.isNotBlank(proid)) {
            BdcXm bdcXm = null;
            Map map = new HashMap();
            map.put("proid", proid);
            // Only the first project returned for the proid is used.
            List<BdcXm> bdcXmList = bdcXmService.queryBdcXmList(map);
            if (CollectionUtils.isNotEmpty(bdcXmList)) {
                bdcXm = bdcXmList.get(0);
            }
            if (bdcXm != null) {
                /**
                 * 不动产单元编号
                 */
                String bdcdybh = "";
                Example example = new Example(BdcDyaq.class);
                example.createCriteria().andEqualTo("proid", proid).andEqualTo("qszt", "1");
                List<BdcDyaq> bdcDyaqList = entityMapper.selectByExample(example);
                // No current (qszt 1) mortgage record for the project means an empty map is
                // returned, and the caller then drops this project from its result list.
                if (CollectionUtils.isEmpty(bdcDyaqList)) {
                    return returnMap;
                }
                // Only the first current mortgage record is used when several match the project.
                BdcDyaq bdcDyaq = bdcDyaqList.get(0);
                if (StringUtils.isNotBlank(bdcDyaq.getBdcdybh())) {
                    bdcdybh = bdcDyaq.getBdcdybh();
                }
                String dyfs = "";
                if (StringUtils.isNotBlank(bdcDyaq.getDyfs())) {
                    DyfsEnum dyfsEnum = DyfsEnum.getDyfsEnum(bdcDyaq.getDyfs());
                    if (dyfsEnum != null) {
                        dyfs = dyfsEnum.getMc();
                    }
                }
                if (bdcDyaq.getBdbzzqse() != null) {
                    Double dyje = bdcDyaq.getBdbzzqse();
                    if (StringUtils.equals(AppConfig.getProperty("bdcdj.hbdw"), "元")) {
                        // The amount is divided by 10000 only when bdcdj.hbdw is "元", so dyje is
                        // always reported in units of ten thousand; 500000 yuan becomes 50.0.
                        dyje = dyje / 10000;
                    }
                    // dyje is only put when the secured amount is present; otherwise the key is
                    // absent rather than "".
                    returnMap.put("dyje", dyje != null ? Double.toString(dyje) : "");
                }
                returnMap.put("dyfs", StringUtils.isNotBlank(dyfs) ? dyfs : "");
                returnMap.put("dyfw", StringUtils.isNotBlank(bdcDyaq.getZjgcdyfw()) ? bdcDyaq.getZjgcdyfw() : "");
                returnMap.put("dykssj", bdcDyaq.getZwlxksqx() != null ? DateUtils.formatTime(bdcDyaq.getZwlxksqx(), DateUtils.DATE_FORMAT) : "");
                returnMap.put("dyjssj", bdcDyaq.getZwlxjsqx() != null ? DateUtils.formatTime(bdcDyaq.getZwlxjsqx(), DateUtils.DATE_FORMAT) : "");
                returnMap.put("fj", StringUtils.isNotBlank(bdcDyaq.getFj()) ? bdcDyaq.getFj() : "");
                returnMap.put("fczh", StringUtils.isNotBlank(bdcXm.getYbdcqzh()) ? bdcXm.getYbdcqzh() : "");
                //抵押证明关联使用的项目id
                returnMap.put("zmxmid", proid);
                returnMap.put("bdcdybh", bdcdybh);
                //抵押证明号，拼接多个证号以、隔开
                StringBuilder cqzhBuilder = new StringBuilder();
                //抵押证明的来源
                returnMap.put("zmly", "2");
                // The same query map (keyed by proid) is reused for certificates, unit info and
                // both party queries; qlrlx is overwritten between the two party queries, so their
                // order matters.
                List<BdcZs> bdcZsList = bdcZsService.queryBdcZsList(map);
                String cqzh = "";
                if (CollectionUtils.isNotEmpty(bdcZsList)) {
                    for (BdcZs bdcZs : bdcZsList) {
                        // Certificate numbers are joined with "、", and blank ones are skipped so
                        // no leading or doubled separator appears; e.g. A, blank, B gives "A、B".
                        if (StringUtils.isNotBlank(cqzhBuilder)) {
                            if (StringUtils.isNotBlank(bdcZs.getBdcqzh())) {
                                cqzhBuilder.append("、").append(bdcZs.getBdcqzh());
                            }
                        } else {
                            if (StringUtils.isNotBlank(bdcZs.getBdcqzh())) {
                                cqzhBuilder.append(bdcZs.getBdcqzh());
                            }
                        }
                    }

                    if (StringUtils.isNotBlank(cqzhBuilder.toString())) {
                        cqzh = cqzhBuilder.toString();
                    }
                }
                returnMap.put("bdcdjzmh", cqzh);
                List<BdcSpxx> bdcSpxxList = bdcSpxxService.queryBdcSpxxList(map);
                if (CollectionUtils.isNotEmpty(bdcSpxxList)) {
                    BdcSpxx bdcSpxx = bdcSpxxList.get(0);
                    returnMap.put("bdcdyh", StringUtils.isNotBlank(bdcSpxx.getBdcdyh()) ? bdcSpxx.getBdcdyh() : "");
                    returnMap.put("zl", StringUtils.isNotBlank(bdcSpxx.getZl()) ? bdcSpxx.getZl() : "");
                    String dwdm = AppConfig.getProperty("dwdm");
                    // Only when the configured dwdm differs from 341602 are bdclx and bdclxmc
                    // added; for 341602 both keys are absent from the map, not empty.
                    if (!StringUtils.equals(dwdm, "341602")) {
                        returnMap.put("bdclx", StringUtils.isNotBlank(bdcSpxx.getBdclx()) ? bdcSpxx.getBdclx() : "");
                        returnMap.put("bdclxmc", StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("bdc_zd_bdclx", bdcSpxx.getBdclx())) ? bdcZdGlService.getZdbMcByDm("bdc_zd_bdclx", bdcSpxx.getBdclx()) : "");
                    }
                }
                map.put("qlrlx", "qlr");
                List<BdcQlr> bdcQlrList = bdcQlrService.queryBdcQlrList(map);
                List<Map<String, String>> qlr = new ArrayList<Map<String, String>>();
                if (CollectionUtils.isNotEmpty(bdcQlrList)) {
                    for (BdcQlr bdcQlr : bdcQlrList) {
                        Map<String, String> qlrMap = new HashMap<String, String>();
                        qlrMap.put("qlrmc", StringUtils.isNotBlank(bdcQlr.getQlrmc()) ? bdcQlr.getQlrmc() : "");
                        qlrMap.put("qlrzjzl", StringUtils.isNotBlank(bdcZdGlService.getZjzlMcByDm(bdcQlr.getQlrsfzjzl())) ? bdcZdGlService.getZjzlMcByDm(bdcQlr.getQlrsfzjzl()) : "");
                        qlrMap.put("qlrzjh", StringUtils.isNotBlank(bdcQlr.getQlrzjh()) ? bdcQlr.getQlrzjh() : "");
                        qlrMap.put("qlrdlrmc", StringUtils.isNotBlank(bdcQlr.getQlrdlr()) ? bdcQlr.getQlrdlr() : "");
                        qlrMap.put("qlrdlrzjzl", StringUtils.isNotBlank(bdcZdGlService.getZjzlMcByDm(bdcQlr.getQlrdlrzjzl())) ? bdcZdGlService.getZjzlMcByDm(bdcQlr.getQlrdlrzjzl()) : "");
                        qlrMap.put("qlrdlrzjh", StringUtils.isNotBlank(bdcQlr.getQlrdlrzjh()) ? bdcQlr.getQlrdlrzjh() : "");
                        qlr.add(qlrMap);
                    }
                    returnMap.put("dyqlr", qlr);
                }
                // bdcdyh comes from the unit info stored above, so the unit info lookup must run
                // before this; without it the certificate lookup per party gets an empty unit
                // number and finds nothing.
                String bdcdyh = returnMap.get("bdcdyh") != null ? returnMap.get("bdcdyh").toString() : "";
                List<Map<String, String>> qlrList = new ArrayList<Map<String, String>>();
                // ywr parties are listed under "qlr" with their own certificate numbers, while qlr
                // parties of this project go under "dyqlr".
                map.put("qlrlx", "ywr");

                List<BdcQlr> bdcDyrList = bdcQlrService.queryBdcQlrList(map);
                if (CollectionUtils.isNotEmpty(bdcDyrList)) {
                    for (BdcQlr bdcQlr : bdcDyrList) {
                        Map<String, String> qlrMap = new HashMap<String, String>();
                        qlrMap.put("qlrmc", StringUtils.isNotBlank(bdcQlr.getQlrmc()) ? bdcQlr.getQlrmc() : "");
                        qlrMap.put("qlrzjzl", StringUtils.isNotBlank(bdcZdGlService.getZjzlMcByDm(bdcQlr.getQlrsfzjzl())) ? bdcZdGlService.getZjzlMcByDm(bdcQlr.getQlrsfzjzl()) : "");
                        qlrMap.put("qlrzjh", StringUtils.isNotBlank(bdcQlr.getQlrzjh()) ? bdcQlr.getQlrzjh() : "");
                        qlrMap.put("gyfs", StringUtils.isNotBlank(bdcZdGlService.getGyfsMcByDm(bdcQlr.getGyfs())) ? bdcZdGlService.getGyfsMcByDm(bdcQlr.getGyfs()) : "");
                        qlrMap.put("qlbl", StringUtils.isNotBlank(bdcQlr.getQlbl()) ? bdcQlr.getQlbl() : "");
                        Map zsxx = queryCqzhByQlrmcAndQlrzjh(bdcQlr.getQlrmc(), bdcQlr.getQlrzjh(), bdcdyh);
                        qlrMap.put("cqzh", zsxx.containsKey("cqzh") && StringUtils.isNotBlank(String.valueOf(zsxx.get("cqzh"))) ? String.valueOf(zsxx.get("cqzh")) : "");
                        // zsxmid is overwritten on every pass, so the last party's lookup decides
                        // the value; a party whose lookup returned nothing sets it to "".
                        returnMap.put("zsxmid", zsxx.containsKey("zsxmid") && StringUtils.isNotBlank(String.valueOf(zsxx.get("zsxmid"))) ? String.valueOf(zsxx.get("zsxmid")) : "");
                        qlrList.add(qlrMap);
                    }
                    returnMap.put("qlr", qlrList);
                }
            }
        }

        return returnMap;
    }

    /**
     * Finds the certificate number held by the named party on the given unit. All three arguments
     * must be non-blank, otherwise an empty map is returned.
     */
    private Map queryCqzhByQlrmcAndQlrzjh(String qlrmc, String qlrzjh, String bdcdyh) {
        Map zsxxMap = new HashMap();
        if (StringUtils.isNotBlank(qlrmc) && StringUtils.isNotBlank(qlrzjh) && StringUtils.isNotBlank(bdcdyh)) {
            // Only the first current property project for the unit is checked; zsxmid is set to it
            // even when no certificate matches the party.
            List<String> cqProidList = bdcdyService.getXsBdcCqProidByBdcdyh(bdcdyh);
            if (CollectionUtils.isNotEmpty(cqProidList)) {
                Map map = new HashMap();
                map.put("proid", cqProidList.get(0));
                zsxxMap.put("zsxmid", cqProidList.get(0));
                List<BdcZs> bdcCqZsList = bdcZsService.queryBdcZsList(map);
                if (CollectionUtils.isNotEmpty(bdcCqZsList)) {
                    for (BdcZs bdcZs : bdcCqZsList) {
                        Map zsQlrMap = new HashMap();
                        zsQlrMap.put("zsid", bdcZs.getZsid());
                        List<BdcZsQlrRel> bdcZsQlrRelList = bdcZsQlrRelService.queryBdcZsQlrRelByQlrInfo(zsQlrMap);
                        if (CollectionUtils.isNotEmpty(bdcZsQlrRelList)) {
                            for (BdcZsQlrRel bdcZsQlrRel : bdcZsQlrRelList) {
                                Map qlrQueryMap = new HashMap();
                                qlrQueryMap.put("qlrid", bdcZsQlrRel.getQlrid());
                                List<BdcQlr> bdcQlrListTemp = bdcQlrService.queryBdcQlrList(qlrQueryMap);
                                if (CollectionUtils.isNotEmpty(bdcQlrListTemp)) {
                                    for (BdcQlr bdcQlrTemp : bdcQlrListTemp) {
                                        // A match needs both name and id number to be equal; when
                                        // several certificates match, the last one found wins.
                                        if (StringUtils.equals(bdcQlrTemp.getQlrmc(), qlrmc) && StringUtils.equals(bdcQlrTemp.getQlrzjh(), qlrzjh)) {
                                            zsxxMap.put("cqzh", bdcZs.getBdcqzh());
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // With no current property project, the gd tables are searched instead using the
                // first QLID found.
                List<Map> qlidList = gdBdcQlRelService.getXsGdCqQlidByBdcdyh(bdcdyh);
                if (CollectionUtils.isNotEmpty(qlidList)) {
                    // The same QLID is looked up as both a house and a land right; if both exist,
                    // the land values put afterwards replace the house values.
                    GdFwsyq gdFwsyq = entityMapper.selectByPrimaryKey(GdFwsyq.class, CommonUtil.ternaryOperator(qlidList.get(0).get("QLID")));
                    GdTdsyq gdTdsyq = entityMapper.selectByPrimaryKey(GdTdsyq.class, CommonUtil.ternaryOperator(qlidList.get(0).get("QLID")));
                    if (gdFwsyq != null) {
                        zsxxMap.put("zsxmid", StringUtils.isNotBlank(gdFwsyq.getProid()) ? gdFwsyq.getProid() : "");
                        zsxxMap.put("cqzh", StringUtils.isNotBlank(gdFwsyq.getFczh()) ? gdFwsyq.getFczh() : "");
                    }
                    if (gdTdsyq != null) {
                        zsxxMap.put("zsxmid", StringUtils.isNotBlank(gdTdsyq.getProid()) ? gdTdsyq.getProid() : "");
                        zsxxMap.put("cqzh", StringUtils.isNotBlank(gdTdsyq.getTdzh()) ? gdTdsyq.getTdzh() : "");
                    }
                }
            }
        }
        return zsxxMap;
    }
}
