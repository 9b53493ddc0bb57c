package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.currency.core.service.BdcCfService;
import cn.syvatec.estateplat.currency.core.service.BdcDyaqService;
import cn.syvatec.estateplat.currency.core.service.BdcZdGlService;
import cn.syvatec.estateplat.currency.core.service.GdBdcQlRelService;
import cn.syvatec.estateplat.currency.core.service.GdCfService;
import cn.syvatec.estateplat.currency.core.service.GdDyService;
import cn.syvatec.estateplat.currency.core.service.GdFwService;
import cn.syvatec.estateplat.currency.core.service.GdFwSyqService;
import cn.syvatec.estateplat.currency.core.service.GdQlDyhRelService;
import cn.syvatec.estateplat.currency.core.service.GdQlrService;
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
import java.text.NumberFormat;
import java.text.ParseException;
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
    private BdcZdGlService bdcZdGlService;
    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private GdQlrService gdQlrService;
    @Autowired
    private GdFwSyqService gdFwSyqService;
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

    @Override
    public Map<String, Object> organizeGdFwCqDataByProid(String qlid) {
        Map<String, Object> xsCqData = new HashMap<>();
        if (StringUtils.isNotBlank(qlid)) {
            Map map = new HashMap<>();
            map.put("qlid", qlid);
            List<GdFwsyq> gdFwsyqList = gdFwSyqService.queryGdFwsyqList(map);
            if (CollectionUtils.isNotEmpty(gdFwsyqList)) {
                // Only the first ownership record for this qlid is used.
                GdFwsyq gdFwsyq = gdFwsyqList.get(0);
                xsCqData.put("xmid", StringUtils.isNotBlank(gdFwsyq.getProid()) ? gdFwsyq.getProid() : "");
                // Source marker written for every record found through this path.
                xsCqData.put("zsly", "3");
                //证号
                xsCqData.put("fczh", StringUtils.isNotBlank(gdFwsyq.getFczh()) ? gdFwsyq.getFczh() : "");
                if (StringUtils.isNotBlank(gdFwsyq.getTdyt())) {
                    // The dictionary code is looked up by name first and the raw value is kept
                    // when no code is found. Each lookup runs twice, once for the check and once
                    // for the value.
                    xsCqData.put("zdyt", StringUtils.isNotBlank(bdcZdGlService.getZdbDmByMc("djsj_zd_dldm", gdFwsyq.getTdyt())) ? bdcZdGlService.getZdbDmByMc("djsj_zd_dldm", gdFwsyq.getTdyt()) : gdFwsyq.getTdyt());
                    xsCqData.put("zdytmc", StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("djsj_zd_dldm", gdFwsyq.getTdyt())) ? bdcZdGlService.getZdbMcByDm("djsj_zd_dldm", gdFwsyq.getTdyt()) : gdFwsyq.getTdyt());
                }
                List<GdQlDyhRel> gdQlDyhRelList = gdQlDyhRelService.queryGdQlDyhRelList(map);
                if (CollectionUtils.isNotEmpty(gdQlDyhRelList)) {
                    GdQlDyhRel gdQlDyhRel = gdQlDyhRelList.get(0);
                    xsCqData.put("bdcdyh", StringUtils.isNotBlank(gdQlDyhRel.getBdcdyh()) ? gdQlDyhRel.getBdcdyh() : "");
                    //判断权利上是否有查封或者抵押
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
                                    // Flag values are inverted: "0" means a seizure (or mortgage
                                    // below) exists and "1" means none. When bdcdyh or bdcdyid is
                                    // blank, no flag is written here.
                                    xsCqData.put("sfcf", "0");
                                } else {
                                    xsCqData.put("sfcf", "1");
                                }
                                if (CollectionUtils.isNotEmpty(bdcDyaqList)) {
                                    xsCqData.put("sfdy", "0");
                                } else {
                                    xsCqData.put("sfdy", "1");
                                }
                            }

                        }
                    }

                    //关联土地判断抵押查封
                    for (GdQlDyhRel gdQlDyhRelTemp : gdQlDyhRelList) {
                        if (StringUtils.isNotBlank(gdQlDyhRelTemp.getTdqlid())) {
                            Map tdMap = new HashMap<>();
                            tdMap.put("qlid", gdQlDyhRelTemp.getTdqlid());
                            List<GdBdcQlRel> tdGdBdcQlRelList = gdBdcQlRelService.queryGdBdcQlRelList(tdMap);
                            //根据土地反查，判断土地是否有查封、抵押
                            if (CollectionUtils.isNotEmpty(tdGdBdcQlRelList)) {
                                for (GdBdcQlRel gdBdcQlRel : tdGdBdcQlRelList) {
                                    if (StringUtils.isNotBlank(gdBdcQlRel.getBdcid())) {
                                        Map xzQlMap = new HashMap<>();
                                        xzQlMap.put("isjf", "0");
                                        xzQlMap.put("bdcid", gdBdcQlRel.getBdcid());
                                        List<GdCf> gdCfList = gdCfService.queryGdCfList(xzQlMap);
                                        if (CollectionUtils.isNotEmpty(gdCfList)) {
                                            xsCqData.put("sfcf", "0");
                                            // The break leaves the whole loop over
                                            // tdGdBdcQlRelList, so the mortgage check for this
                                            // bdcid is skipped and sfdy keeps whatever value it
                                            // already had. The outer loop over gdQlDyhRelList goes
                                            // on, and a later land right can still reset sfcf to
                                            // "1".
                                            break;
                                        } else {
                                            xsCqData.put("sfcf", "1");
                                        }
                                        xzQlMap.clear();
                                        xzQlMap.put("isjy", "0");
                                        xzQlMap.put("bdcid", gdBdcQlRel.getBdcid());
                                        List<GdDy> gdDyList = gdDyService.queryGdDyList(xzQlMap);
                                        if (CollectionUtils.isNotEmpty(gdDyList)) {
                                            xsCqData.put("sfdy", "0");
                                            break;
                                        } else {
                                            xsCqData.put("sfdy", "1");
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // Runs even when the unit relation list was empty, so sfcf/sfdy may be set here
                // for the first time. A value of "0" from the earlier steps is never overwritten,
                // because the checks below only query again when the flag is missing or not "0".
                List<GdBdcQlRel> gdBdcQlRelList = gdBdcQlRelService.queryGdBdcQlRelList(map);
                if (CollectionUtils.isNotEmpty(gdBdcQlRelList)) {
                    StringBuilder zlBuilder = new StringBuilder();
                    String zl = "";
                    Double mjValue = 0.0;
                    String bdcdybh = "";
                    for (GdBdcQlRel gdBdcQlRel : gdBdcQlRelList) {
                        //不动产id
                        if (StringUtils.isNotBlank(gdBdcQlRel.getBdcid())) {
                            Map xzQlMap = new HashMap<>();
                            xzQlMap.put("isjf", "0");
                            xzQlMap.put("bdcid", gdBdcQlRel.getBdcid());
                            // True only when the flag already exists and is not "0". Together with
                            // the null check below, a query runs only when no encumbrance has been
                            // found yet.
                            boolean isCf = xsCqData.get("sfcf") != null && !StringUtils.equals(xsCqData.get("sfcf").toString(), "0");
                            if (xsCqData.get("sfcf") == null || isCf) {
                                List<GdCf> gdCfList = gdCfService.queryGdCfList(xzQlMap);
                                if (CollectionUtils.isNotEmpty(gdCfList)) {
                                    xsCqData.put("sfcf", "0");
                                } else {
                                    xsCqData.put("sfcf", "1");
                                }
                            }
                            xzQlMap.clear();
                            xzQlMap.put("isjy", "0");
                            xzQlMap.put("bdcid", gdBdcQlRel.getBdcid());
                            boolean isDy = xsCqData.get("sfdy") != null && !StringUtils.equals(xsCqData.get("sfdy").toString(), "0");
                            if (xsCqData.get("sfdy") == null || isDy) {
                                List<GdDy> gdDyList = gdDyService.queryGdDyList(xzQlMap);
                                if (CollectionUtils.isNotEmpty(gdDyList)) {
                                    xsCqData.put("sfdy", "0");
                                } else {
                                    xsCqData.put("sfdy", "1");
                                }
                            }
                            //房屋坐落
                            map.put("fwid", gdBdcQlRel.getBdcid());
                            List<GdFw> gdFwList = gdFwService.queryGdFwList(map);
                            if (CollectionUtils.isNotEmpty(gdFwList)) {
                                GdFw gdFw = gdFwList.get(0);
                                // The first non-blank address starts the builder and later ones
                                // are joined with "、". Blank addresses are skipped, so no empty
                                // separators appear.
                                if (StringUtils.isNotBlank(zlBuilder)) {
                                    if (StringUtils.isNotBlank(gdFw.getFwzl())) {
                                        zlBuilder.append("、").append(gdFw.getFwzl());
                                    }
                                } else {
                                    if (StringUtils.isNotBlank(gdFw.getFwzl())) {
                                        zlBuilder.append(gdFw.getFwzl());
                                    }
                                }
                                //面积
                                if(gdFw.getJzmj() != null && gdFw.getJzmj()!=0.0){
                                    mjValue = CalculationUtils.doubleAdd(mjValue,gdFw.getJzmj());
                                }
                                //档案号
                                if (StringUtils.isNotBlank(gdFw.getDah())) {
                                    // Later buildings overwrite the archive number, so the last
                                    // non-blank dah visited is the one kept.
                                    bdcdybh = gdFw.getDah();
                                }
                                //房屋类型
                                xsCqData.put("fwlx", StringUtils.isNotBlank(bdcZdGlService.getZdbDmByMc("djsj_zd_fwlx", gdFw.getFwlx())) ? bdcZdGlService.getZdbDmByMc("djsj_zd_fwlx", gdFw.getFwlx()) : gdFw.getFwlx());
                                xsCqData.put("fwjg", StringUtils.isNotBlank(bdcZdGlService.getZdbDmByMc("djsj_zd_fwjg", gdFw.getFwjg())) ? bdcZdGlService.getZdbDmByMc("djsj_zd_fwjg", gdFw.getFwjg()) : gdFw.getFwjg());
                                xsCqData.put("ghyt", StringUtils.isNotBlank(bdcZdGlService.getZdbDmByMc("bdc_zd_fwyt", gdFw.getGhyt())) ? bdcZdGlService.getZdbDmByMc("bdc_zd_fwyt", gdFw.getGhyt()) : gdFw.getGhyt());
                                xsCqData.put("fwxz", StringUtils.isNotBlank(bdcZdGlService.getZdbDmByMc("djsj_zd_fwxz", gdFw.getFwxz())) ? bdcZdGlService.getZdbDmByMc("djsj_zd_fwxz", gdFw.getFwxz()) : gdFw.getFwxz());
                                xsCqData.put("zcs", gdFw.getZcs() != null ? gdFw.getZcs() : "");
                                xsCqData.put("jgsj", gdFw.getJgsj() != null ? CommonUtil.getDateFormat(gdFw.getJgsj(), "yyyy-MM-dd") : "");
                                xsCqData.put("szc", gdFw.getSzc() != null ? gdFw.getSzc() : "");
                                xsCqData.put("jznf", "");
                                if (StringUtils.isNotBlank(gdFw.getGhyt())) {
                                    xsCqData.put("ghytmc", StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("bdc_zd_fwyt", gdFw.getGhyt())) ? bdcZdGlService.getZdbMcByDm("bdc_zd_fwyt", gdFw.getGhyt()) : gdFw.getGhyt());
                                }
                            }
                            //添加判断，发现查封已经为0、抵押已经为0 ,不再进行后续的遍历
                            if (xsCqData.containsKey("sfcf") && StringUtils.equals((CharSequence) xsCqData.get("sfcf"), "0") || xsCqData.containsKey("sfdy") && StringUtils.equals((CharSequence) xsCqData.get("sfdy"), "0")) {
                                break;
                            }
                        }
                    }
                    //权利关联房屋坐落、面积
                    if (StringUtils.isNotBlank(zlBuilder)) {
                        zl = zlBuilder.toString();
                    }
                    xsCqData.put("zl", zl);
                    xsCqData.put("mj", mjValue.toString());
                    xsCqData.put("bdcdybh", bdcdybh);
                }
            }
            // The owner list is built even when no ownership record exists. The "qlr" key is added
            // only when at least one owner is found.
            List<Map<String, String>> qlr = new ArrayList<>();
            Map qlrMap = new HashMap<>();
            qlrMap.put("qlrlx", "qlr");
            qlrMap.put("qlid", qlid);
            //房屋所有人信息
            List<GdQlr> gdQlrList = gdQlrService.queryGdQlrList(qlrMap);
            if (CollectionUtils.isNotEmpty(gdQlrList)) {
                for (GdQlr gdQlr : gdQlrList) {
                    Map<String, String> qlrTemp = new HashMap<>();
                    qlrTemp.put("qlrmc", StringUtils.isNotBlank(gdQlr.getQlr()) ? gdQlr.getQlr() : "");
                    // The type code is translated to its name when the dictionary has it.
                    // Otherwise the raw code is kept, and blank becomes "".
                    qlrTemp.put("qlrzjzl", StringUtils.isNotBlank(bdcZdGlService.getZjzlMcByDm(gdQlr.getQlrsfzjzl())) ? bdcZdGlService.getZjzlMcByDm(gdQlr.getQlrsfzjzl()) : (StringUtils.isNotBlank(gdQlr.getQlrsfzjzl()) ? gdQlr.getQlrsfzjzl() : ""));
                    qlrTemp.put("qlrzjh", StringUtils.isNotBlank(gdQlr.getQlrzjh()) ? gdQlr.getQlrzjh() : "");
                    qlrTemp.put("gyfs", StringUtils.isNotBlank(bdcZdGlService.getGyfsMcByDm(gdQlr.getGyfs())) ? bdcZdGlService.getGyfsMcByDm(gdQlr.getGyfs()) : (StringUtils.isNotBlank(gdQlr.getGyfs()) ? gdQlr.getGyfs() : ""));
                    NumberFormat nf = NumberFormat.getPercentInstance();
                    // Only values containing "%" go through the percent parser. Other share values
                    // are copied as they are, and blank values become "".
                    if (StringUtils.isNotBlank(gdQlr.getQlbl()) && StringUtils.contains(gdQlr.getQlbl(), "%")) {
                        Number qlbl = null;
                        try {
                            qlbl = nf.parse(gdQlr.getQlbl());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // If parsing fails, qlbl stays null and the string "null" is stored. A
                        // percent parse of "50%" gives 0.5, so the stored text is "0.5".
                        qlrTemp.put("qlbl", String.valueOf(qlbl));
                    } else {
                        qlrTemp.put("qlbl", StringUtils.isNotBlank(gdQlr.getQlbl()) ? gdQlr.getQlbl() : "");
                    }
                    // Every owner entry repeats the certificate number of the first ownership
                    // record. The key is left out when there is no such record.
                    if (CollectionUtils.isNotEmpty(gdFwsyqList)) {
                        GdFwsyq gdFwsyq = gdFwsyqList.get(0);
                        qlrTemp.put("cqzh", StringUtils.isNotBlank(gdFwsyq.getFczh()) ? gdFwsyq.getFczh() : "");
                    }
                    qlr.add(qlrTemp);
                }
                xsCqData.put("qlr", qlr);
            }

        }

        return xsCqData;
    }

}
