package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.currency.core.service.BdcXmService;
import cn.syvatec.estateplat.currency.core.service.BdcZdGlService;
import cn.syvatec.estateplat.currency.core.service.GdBdcQlRelService;
import cn.syvatec.estateplat.currency.core.service.GdDyService;
import cn.syvatec.estateplat.currency.core.service.GdFwSyqService;
import cn.syvatec.estateplat.currency.core.service.GdQlDyhRelService;
import cn.syvatec.estateplat.currency.core.service.GdQlrService;
import cn.syvatec.estateplat.currency.core.service.GdTdSyqService;
import cn.syvatec.estateplat.currency.core.service.GdYgService;
import cn.syvatec.estateplat.currency.core.service.GxWwSqxxService;
import cn.syvatec.estateplat.currency.core.service.WwsqDataService;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxx;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.GdBdcQlRel;
import cn.syvatec.estateplat.model.server.core.GdDy;
import cn.syvatec.estateplat.model.server.core.GdFw;
import cn.syvatec.estateplat.model.server.core.GdFwsyq;
import cn.syvatec.estateplat.model.server.core.GdQlDyhRel;
import cn.syvatec.estateplat.model.server.core.GdQlr;
import cn.syvatec.estateplat.model.server.core.GdTd;
import cn.syvatec.estateplat.model.server.core.GdTdsyq;
import cn.syvatec.estateplat.model.server.core.GdYg;
import cn.syvatec.estateplat.utils.DateUtils;
import com.alnerex.config.AppConfig;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WwsqDataServiceImpl implements WwsqDataService {
    private final Logger logger = LoggerFactory.getLogger(this.getClass());

    @Autowired
    private BdcXmService bdcXmService;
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
    private GdBdcQlRelService gdBdcQlRelService;
    @Autowired
    private GdDyService gdDyService;
    @Autowired
    private GxWwSqxxService gxWwSqxxService;
    @Autowired
    private GdYgService gdYgService;

    /**
     * 获取房屋抵押权登记数据，方便创建流程
     *
     * @param qlid 抵押权ID
     * @return 组织好的抵押登记数据
     */
    @Override
    public Map organizeGdFwDyDataByQlid(String qlid) {
        Map returnMap = new HashMap();
        if (StringUtils.isNotBlank(qlid)) {
            Map map = new HashMap();
            map.put("qlid", qlid);
            List<GdDy> gdDyList = gdDyService.queryGdDyList(map);
            if (CollectionUtils.isNotEmpty(gdDyList)) {
                returnMap.put("bdclx", "TDFW");
                returnMap.put("bdclxmc", bdcZdGlService.getZdbMcByDm("bdc_zd_bdclx", "TDFW"));
                GdDy gdDy = gdDyList.get(0);
                returnMap.put("zmxmid", StringUtils.isNotBlank(gdDy.getProid()) ? gdDy.getProid() : "");
                returnMap.put("zmly", "3");
                returnMap.put("bdcdybh", StringUtils.isNotBlank(gdDy.getBdcdybh()) ? gdDy.getBdcdybh() : "");
                returnMap.put("fj", StringUtils.isNotBlank(gdDy.getFj()) ? gdDy.getFj() : "");
                if (gdDy.getBdbzzqse() != null) {
                    Double dyje = gdDy.getBdbzzqse();
                    // 抵押金额转换
                    if (StringUtils.equals(AppConfig.getProperty("bdcdj.hbdw"), "元")) {
                        // The amount is held in yuan when bdcdj.hbdw is "元", and the output is in
                        // units of 10,000 yuan. For example, 1500000.0 becomes 150.0. For any
                        // other setting the value passes through unchanged.
                        dyje = dyje / 10000;
                    }
                    // dyje cannot be null here, so this always stores toString(). When the
                    // collateral amount is null, the "dyje" key is left out of the map rather than
                    // set to "".
                    returnMap.put("dyje", dyje != null ? dyje.toString() : "");
                }
                returnMap.put("dyfs", StringUtils.isNotBlank(gdDy.getDyfs()) ? gdDy.getDyfs() : "");
                returnMap.put("dyfw", StringUtils.isNotBlank(gdDy.getZjgcdyfw()) ? gdDy.getZjgcdyfw() : "");
                returnMap.put("dykssj", gdDy.getDyksrq() != null ? DateUtils.formatTime(gdDy.getDyksrq(), DateUtils.DATE_FORMAT) : "");
                returnMap.put("dyjssj", gdDy.getDyjsrq() != null ? DateUtils.formatTime(gdDy.getDyjsrq(), DateUtils.DATE_FORMAT) : "");
                returnMap.put("bdcdjzmh", StringUtils.isNotBlank(gdDy.getDydjzmh()) ? gdDy.getDydjzmh() : "");
                List<GdQlDyhRel> gdQlDyhRelList = gdQlDyhRelService.queryGdQlDyhRelList(map);
                if (CollectionUtils.isNotEmpty(gdQlDyhRelList)) {
                    GdQlDyhRel gdQlDyhRel = gdQlDyhRelList.get(0);
                    returnMap.put("bdcdyh", StringUtils.isNotBlank(gdQlDyhRel.getBdcdyh()) ? gdQlDyhRel.getBdcdyh() : "");
                }
            }
            // The mortgagee query gets its own map so that "qlrlx" is not added to the shared map.
            // That map is reused below for the GdBdcQlRel lookup, which must filter on qlid alone.
            Map dyQlrMap = new HashMap();
            dyQlrMap.put("qlid", qlid);
            dyQlrMap.put("qlrlx", "qlr");
            List<GdQlr> gdQlrList = gdQlrService.queryGdQlrList(dyQlrMap);
            List<Map<String, String>> qlr = new ArrayList();
            if (CollectionUtils.isNotEmpty(gdQlrList)) {
                for (GdQlr gdQlr : gdQlrList) {
                    Map<String, String> qlrMap = new HashMap();
                    qlrMap.put("qlrmc", StringUtils.isNotBlank(gdQlr.getQlr()) ? gdQlr.getQlr() : "");
                    qlrMap.put("qlrzjzl", StringUtils.isNotBlank(bdcZdGlService.getZjzlMcByDm(gdQlr.getQlrsfzjzl())) ? bdcZdGlService.getZjzlMcByDm(gdQlr.getQlrsfzjzl()) : "");
                    qlrMap.put("qlrzjh", StringUtils.isNotBlank(gdQlr.getQlrzjh()) ? gdQlr.getQlrzjh() : "");
                    qlrMap.put("qlrdlrmc", StringUtils.isNotBlank(gdQlr.getQlrdlr()) ? gdQlr.getQlrdlr() : "");
                    qlrMap.put("qlrdlrzjzl", StringUtils.isNotBlank(bdcZdGlService.getZjzlMcByDm(gdQlr.getQlrdlrzjlx())) ? bdcZdGlService.getZjzlMcByDm(gdQlr.getQlrdlrzjlx()) : "");
                    qlrMap.put("qlrdlrzjh", StringUtils.isNotBlank(gdQlr.getQlrdlrzjh()) ? gdQlr.getQlrdlrzjh() : "");
                    qlr.add(qlrMap);
                }
                returnMap.put("dyqlr", qlr);
            }
            // The mortgage's first linked property (bdcid) is looked up first. All rights on that
            // same property are then scanned to find the ownership certificate the mortgage rests
            // on.
            List<GdBdcQlRel> gdBdcQlRelList = gdBdcQlRelService.queryGdBdcQlRelList(map);
            if (CollectionUtils.isNotEmpty(gdBdcQlRelList)) {
                Map map1 = new HashMap();
                map1.put("bdcid", gdBdcQlRelList.get(0).getBdcid());
                List<GdBdcQlRel> gdBdcQlRelListTemp = gdBdcQlRelService.queryGdBdcQlRelList(map1);
                if (CollectionUtils.isNotEmpty(gdBdcQlRelListTemp)) {
                    for (GdBdcQlRel gdBdcQlRel : gdBdcQlRelListTemp) {
                        // 获取房屋表内的数据
                        Map map2 = new HashMap();
                        map2.put("qlid", gdBdcQlRel.getQlid());
                        // Only rights with iszx "0" are matched, so cancelled ownership or
                        // pre-notice rights are skipped.
                        map2.put("iszx", "0");
                        GdFw gdFw = entityMapper.selectByPrimaryKey(GdFw.class, gdBdcQlRel.getBdcid());
                        List<GdFwsyq> gdFwsyqList = gdFwSyqService.queryGdFwsyqList(map2);
                        List<GdYg> gdYgList = gdYgService.queryGdYgList(map2);
                        if (CollectionUtils.isNotEmpty(gdFwsyqList)) {
                            String qlid1 = gdFwsyqList.get(0).getQlid();
                            returnMap.put("zsxmid", StringUtils.isNotBlank(gdFwsyqList.get(0).getProid()) ? gdFwsyqList.get(0).getProid() : "");
                            returnMap.put("fczh", StringUtils.isNotBlank(gdFwsyqList.get(0).getFczh()) ? gdFwsyqList.get(0).getFczh() : "");
                            returnMap.put("zl", StringUtils.isNotBlank(gdFwsyqList.get(0).getZl()) ? gdFwsyqList.get(0).getZl() : ((gdFw != null && StringUtils.isNotBlank(gdFw.getFwzl())) ? gdFw.getFwzl() : ""));
                            // An active house ownership right takes priority and ends the scan. A
                            // pre-notice found on an earlier entry can be overwritten here, but a
                            // pre-notice on a later entry cannot replace this one.
                            break;
                        } else {
                            // This is the fallback when the entry has no active ownership right.
                            // The pre-notice certificate number is stored under "fczh", and a
                            // later pre-notice entry overwrites an earlier one.
                            if (CollectionUtils.isNotEmpty(gdYgList)) {
                                returnMap.put("zsxmid", StringUtils.isNotBlank(gdYgList.get(0).getProid()) ? gdYgList.get(0).getProid() : "");
                                returnMap.put("fczh", StringUtils.isNotBlank(gdYgList.get(0).getYgdjzmh()) ? gdYgList.get(0).getYgdjzmh() : "");
                                returnMap.put("zl", StringUtils.isNotBlank(gdYgList.get(0).getZl()) ? gdYgList.get(0).getZl() : ((gdFw != null && StringUtils.isNotBlank(gdFw.getFwzl())) ? gdFw.getFwzl() : ""));
                            }
                        }
                    }
                }
            }
            List<Map<String, String>> cqqlr = new ArrayList();
            // From here on the shared map carries qlrlx "ywr", so it selects the obligors of this
            // mortgage. These are reported as the property owners ("qlr").
            map.put("qlrlx", "ywr");
            List<GdQlr> gdYwrList = gdQlrService.queryGdQlrList(map);
            if (CollectionUtils.isNotEmpty(gdYwrList)) {
                for (GdQlr gdQlr : gdYwrList) {
                    Map<String, String> CqqlrMap = new HashMap();
                    CqqlrMap.put("qlrmc", StringUtils.isNotBlank(gdQlr.getQlr()) ? gdQlr.getQlr() : "");
                    CqqlrMap.put("qlrzjzl", StringUtils.isNotBlank(bdcZdGlService.getZjzlMcByDm(gdQlr.getQlrsfzjzl())) ? bdcZdGlService.getZjzlMcByDm(gdQlr.getQlrsfzjzl()) : "");
                    CqqlrMap.put("qlrzjh", StringUtils.isNotBlank(gdQlr.getQlrzjh()) ? gdQlr.getQlrzjh() : "");
                    CqqlrMap.put("gyfs", "");
                    CqqlrMap.put("qlbl", StringUtils.isNotBlank(gdQlr.getQlbl()) ? gdQlr.getQlbl() : "");
                    // Every owner gets the same certificate number, the "fczh" found above. This
                    // step has to run after the property scan, otherwise "cqzh" would always be
                    // empty.
                    CqqlrMap.put("cqzh", returnMap.get("fczh") != null && StringUtils.isNotBlank(String.valueOf(returnMap.get("fczh"))) ? String.valueOf(returnMap.get("fczh")) : "");
                    cqqlr.add(CqqlrMap);
                }
                returnMap.put("qlr", cqqlr);
            }
        }
        return returnMap;
    }

    /**
     * 获取国有土地使用权抵押登记数据，方便创建流程
     *
     * @param qlid 抵押权ID
     * @return 组织好的抵押登记数据
     */
    @Override
    public Map organizeGdTdDyDataByQlid(String qlid) {
        Map returnMap = new HashMap();
        if (StringUtils.isNotBlank(qlid)) {
            Map map = new HashMap();
            map.put("qlid", qlid);
            List<GdDy> gdDyList = gdDyService.queryGdDyList(map);
            if (CollectionUtils.isNotEmpty(gdDyList)) {
                // Same layout as the house version, but for state-owned land. The keys match so
                // that callers can read both results the same way.
                returnMap.put("bdclx", "TD");
                returnMap.put("bdclxmc", bdcZdGlService.getZdbMcByDm("bdc_zd_bdclx", "TD"));
                GdDy gdDy = gdDyList.get(0);
                returnMap.put("zmxmid", StringUtils.isNotBlank(gdDy.getProid()) ? gdDy.getProid() : "");
                returnMap.put("zmly", "3");
                returnMap.put("bdcdybh", StringUtils.isNotBlank(gdDy.getBdcdybh()) ? gdDy.getBdcdybh() : "");
                returnMap.put("fj", StringUtils.isNotBlank(gdDy.getFj()) ? gdDy.getFj() : "");
                if (gdDy.getBdbzzqse() != null) {
                    Double dyje = gdDy.getBdbzzqse();
                    if (StringUtils.equals(AppConfig.getProperty("bdcdj.hbdw"), "元")) {
                        dyje = dyje / 10000;
                    }
                    returnMap.put("dyje", dyje != null ? dyje.toString() : "");
                }
                returnMap.put("dyfs", StringUtils.isNotBlank(gdDy.getDyfs()) ? gdDy.getDyfs() : "");
                returnMap.put("dyfw", StringUtils.isNotBlank(gdDy.getZjgcdyfw()) ? gdDy.getZjgcdyfw() : "");
                returnMap.put("dykssj", gdDy.getDyksrq() != null ? DateUtils.formatTime(gdDy.getDyksrq(), DateUtils.DATE_FORMAT) : "");
                returnMap.put("dyjssj", gdDy.getDyjsrq() != null ? DateUtils.formatTime(gdDy.getDyjsrq(), DateUtils.DATE_FORMAT) : "");
                returnMap.put("bdcdjzmh", StringUtils.isNotBlank(gdDy.getDydjzmh()) ? gdDy.getDydjzmh() : "");
                List<GdQlDyhRel> gdQlDyhRelList = gdQlDyhRelService.queryGdQlDyhRelList(map);
                if (CollectionUtils.isNotEmpty(gdQlDyhRelList)) {
                    GdQlDyhRel gdQlDyhRel = gdQlDyhRelList.get(0);
                    returnMap.put("bdcdyh", StringUtils.isNotBlank(gdQlDyhRel.getBdcdyh()) ? gdQlDyhRel.getBdcdyh() : "");
                }
            }
            // Unlike the house version, "qlrlx" goes into the shared map here. As a result, the
            // GdBdcQlRel query below is filtered by both qlid and qlrlx.
            map.put("qlrlx", "qlr");
            List<GdQlr> gdQlrList = gdQlrService.queryGdQlrList(map);
            List<Map<String, String>> qlr = new ArrayList();
            if (CollectionUtils.isNotEmpty(gdQlrList)) {
                for (GdQlr gdQlr : gdQlrList) {
                    Map<String, String> qlrMap = new HashMap();
                    qlrMap.put("qlrmc", StringUtils.isNotBlank(gdQlr.getQlr()) ? gdQlr.getQlr() : "");
                    qlrMap.put("qlrzjzl", StringUtils.isNotBlank(bdcZdGlService.getZjzlMcByDm(gdQlr.getQlrsfzjzl())) ? bdcZdGlService.getZjzlMcByDm(gdQlr.getQlrsfzjzl()) : "");
                    qlrMap.put("qlrzjh", StringUtils.isNotBlank(gdQlr.getQlrzjh()) ? gdQlr.getQlrzjh() : "");
                    qlrMap.put("qlrdlrmc", StringUtils.isNotBlank(gdQlr.getQlrdlr()) ? gdQlr.getQlrdlr() : "");
                    qlrMap.put("qlrdlrzjzl", StringUtils.isNotBlank(bdcZdGlService.getZjzlMcByDm(gdQlr.getQlrdlrzjlx())) ? bdcZdGlService.getZjzlMcByDm(gdQlr.getQlrdlrzjlx()) : "");
                    qlrMap.put("qlrdlrzjh", StringUtils.isNotBlank(gdQlr.getQlrdlrzjh()) ? gdQlr.getQlrdlrzjh() : "");
                    qlr.add(qlrMap);
                }
                returnMap.put("dyqlr", qlr);
            }
            List<GdBdcQlRel> gdBdcQlRelList = gdBdcQlRelService.queryGdBdcQlRelList(map);
            if (CollectionUtils.isNotEmpty(gdBdcQlRelList)) {
                Map map1 = new HashMap();
                map1.put("bdcid", gdBdcQlRelList.get(0).getBdcid());
                List<GdBdcQlRel> gdBdcQlRelListTemp = gdBdcQlRelService.queryGdBdcQlRelList(map1);
                if (CollectionUtils.isNotEmpty(gdBdcQlRelListTemp)) {
                    // There is no break in this loop, so the last active land use right on the
                    // property wins. There is also no pre-notice fallback for land.
                    for (GdBdcQlRel gdBdcQlRel : gdBdcQlRelListTemp) {
                        // 获取土地表内的数据
                        Map map2 = new HashMap();
                        map2.put("qlid", gdBdcQlRel.getQlid());
                        map2.put("iszx", "0");
                        GdTd gdTd = entityMapper.selectByPrimaryKey(GdTd.class, gdBdcQlRel.getBdcid());
                        List<GdTdsyq> gdTdsyqList = gdTdSyqService.queryGdTdsyqList(map2);
                        if (CollectionUtils.isNotEmpty(gdTdsyqList)) {
                            returnMap.put("zsxmid", StringUtils.isNotBlank(gdTdsyqList.get(0).getProid()) ? gdTdsyqList.get(0).getProid() : "");
                            returnMap.put("zl", StringUtils.isNotBlank(gdTdsyqList.get(0).getZl()) ? gdTdsyqList.get(0).getZl() : (gdTd != null && StringUtils.isNotBlank(gdTd.getZl()) ? gdTd.getZl() : ""));
                            // 土地证号填入fczh
                            returnMap.put("fczh", StringUtils.isNotBlank(gdTdsyqList.get(0).getTdzh()) ? gdTdsyqList.get(0).getTdzh() : "");
                        }
                    }
                }
            }
            // This overwrites the "qlr" filter set above, so only the obligors are selected.
            map.put("qlrlx", "ywr");
            List<GdQlr> gdYwrList = gdQlrService.queryGdQlrList(map);
            if (CollectionUtils.isNotEmpty(gdYwrList)) {
                List<Map<String, String>> cqqlr = new ArrayList();
                for (GdQlr gdQlr : gdYwrList) {
                    Map<String, String> CqqlrMap = new HashMap();
                    CqqlrMap.put("qlrmc", StringUtils.isNotBlank(gdQlr.getQlr()) ? gdQlr.getQlr() : "");
                    CqqlrMap.put("qlrzjzl", StringUtils.isNotBlank(bdcZdGlService.getZjzlMcByDm(gdQlr.getQlrsfzjzl())) ? bdcZdGlService.getZjzlMcByDm(gdQlr.getQlrsfzjzl()) : "");
                    CqqlrMap.put("qlrzjh", StringUtils.isNotBlank(gdQlr.getQlrzjh()) ? gdQlr.getQlrzjh() : "");
                    CqqlrMap.put("gyfs", "");
                    CqqlrMap.put("qlbl", StringUtils.isNotBlank(gdQlr.getQlbl()) ? gdQlr.getQlbl() : "");
                    // This depends on "fczh" having been filled from the land certificate number
                    // in the loop above.
                    CqqlrMap.put("cqzh", returnMap.get("fczh") != null && StringUtils.isNotBlank(String.valueOf(returnMap.get("fczh"))) ? String.valueOf(returnMap.get("fczh")) : "");
                    cqqlr.add(CqqlrMap);
                }
                returnMap.put("qlr", cqqlr);
            }
        }
        return returnMap;
    }


    /**
     * 导入外网申请数据，不动产单元号不一致时返回提示
     *
     * @param proid
     * @param wiid
     * @param wwslbh
     * @param htbh
     * @param bdcdyh
     * @return 导入结果信息
     */
    @Override
    public String importWwsqxx(String proid, String wiid, String wwslbh, String htbh, String bdcdyh) {
        // The result is "false" when wiid is blank, when no project matches wiid or proid is
        // blank, or when an exception occurs. A mismatch message is returned instead if any unit
        // number disagrees.
        String msg = "false";
        if (StringUtils.isNotBlank(wiid)) {
            List<GxWwSqxx> wwSqxxs = gxWwSqxxService.getGxWwSqxxListBySlbh(wwslbh, null);
            if (CollectionUtils.isNotEmpty(wwSqxxs)) {
                for (GxWwSqxx gxWwSqxx : wwSqxxs) {
                    // Every application record under this acceptance number that has a unit number
                    // must appear as a substring of bdcdyh. bdcdyh may therefore list several unit
                    // numbers. The import is refused at the first mismatch, before any project is
                    // touched.
                    if (StringUtils.isNotBlank(gxWwSqxx.getBdcdyh()) && !StringUtils.contains(bdcdyh, gxWwSqxx.getBdcdyh())) {
                        msg = "不动产单元号不一致，请确认！";
                        return msg;
                    }
                }
            }

            // Failures during import are only logged. The caller then gets whatever msg held when
            // the exception occurred.
            Map map = new HashMap();
            try {
                map.put("wiid", wiid);
                List<BdcXm> bdcXmList = bdcXmService.queryBdcXmList(map);
                if (CollectionUtils.isNotEmpty(bdcXmList)) {
                    // Each project in the workflow instance is imported in turn. Only the last
                    // project's message is returned, so an earlier project's result is lost.
                    for (BdcXm bdcXm : bdcXmList) {
                        // proid is only checked for being non-blank. It is not used to pick a
                        // project.
                        if (StringUtils.isNotBlank(proid)) {
                            msg = importWwsqxx(wwslbh, bdcXm, htbh, bdcdyh);
                        }
                    }
                }
            } catch (Exception e) {
                logger.error(e.getMessage());
            }
        }
        return msg;
    }

    /**
     * 根据受理编号，或合同编号、不动产单元号导入外网申请信息
     *
     * @param wwslbh
     * @param bdcXm
     * @param htbh
     * @param bdcdyh
     * @return 导入结果信息
     */
    private String importWwsqxx(String wwslbh, BdcXm bdcXm, String htbh, String bdcdyh) {
        // Returns "" when the acceptance number, the contract number and bdcdyh are all blank, so
        // nothing is imported.
        String msg = "";
        // The online acceptance number takes precedence. The contract number and unit number are
        // used only when it is blank.
        if (StringUtils.isNotBlank(wwslbh)) {
            msg = importWwsqxxByWwslbh(wwslbh, bdcXm);
        } else if (StringUtils.isNotBlank(htbh) || StringUtils.isNotBlank(bdcdyh)) {
            msg = importWwsqxxByHtbh(htbh, bdcXm, bdcdyh);
        }
        return msg;
    }

}
