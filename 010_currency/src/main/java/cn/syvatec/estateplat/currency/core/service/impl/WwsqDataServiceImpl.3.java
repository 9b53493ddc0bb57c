package cn.syvatec.estateplat.currency.core.service.impl;
import cn.syvatec.estateplat.currency.core.service.BdcCfService;
import cn.syvatec.estateplat.currency.core.service.BdcDyaqService;
import cn.syvatec.estateplat.currency.core.service.BdcFdcqDzService;
import cn.syvatec.estateplat.currency.core.service.BdcFdcqService;
import cn.syvatec.estateplat.currency.core.service.BdcSpxxService;
import cn.syvatec.estateplat.currency.core.service.BdcXmService;
import cn.syvatec.estateplat.currency.core.service.BdcYgService;
import cn.syvatec.estateplat.currency.core.service.BdcZdGlService;
import cn.syvatec.estateplat.currency.core.service.BdcZsService;
import cn.syvatec.estateplat.currency.core.service.GdCfService;
import cn.syvatec.estateplat.currency.core.service.GdDyService;
import cn.syvatec.estateplat.currency.core.service.WwsqDataService;
import cn.syvatec.estateplat.model.server.core.BdcCf;
import cn.syvatec.estateplat.model.server.core.BdcDyaq;
import cn.syvatec.estateplat.model.server.core.BdcFdcq;
import cn.syvatec.estateplat.model.server.core.BdcFdcqDz;
import cn.syvatec.estateplat.model.server.core.BdcSpxx;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.BdcYg;
import cn.syvatec.estateplat.model.server.core.BdcZs;
import cn.syvatec.estateplat.model.server.core.GdCf;
import cn.syvatec.estateplat.model.server.core.GdDy;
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

    @Override
    public Map<String, Object> queryCqDataByProid(String proid, String zsid, boolean queryQlr, boolean checkTxq) {
        Map<String, Object> xsCqData = new HashMap<String, Object>();
        // A blank proid, or a proid with no matching project, yields an empty map rather than
        // null. Callers should test for the xmid key to know whether a project was found.
        if (StringUtils.isNotBlank(proid)) {
            BdcXm bdcXm = bdcXmService.getBdcXmByProid(proid);
            if (bdcXm != null) {
                xsCqData.put("xmid", proid);
                StringBuilder fczhBuilder = new StringBuilder();
                // zsly is always "2" for data built by this method.
                xsCqData.put("zsly", "2");
                List<BdcZs> bdcZsList = bdcZsService.queryBdcZsByProid(proid);
                String fczh = "";
                if (CollectionUtils.isNotEmpty(bdcZsList)) {
                    for (BdcZs bdcZs : bdcZsList) {
                        // With a zsid, only the certificate whose id matches contributes its
                        // number. If none matches, cqzh stays "".
                        if (StringUtils.isNotBlank(zsid)&&StringUtils.equals(zsid,bdcZs.getZsid())) {
                            if (StringUtils.isNotBlank(bdcZs.getBdcqzh()))
                                fczhBuilder.append(bdcZs.getBdcqzh());
                        } else {
                            // With no zsid, every non-blank certificate number is joined with "、".
                            // For example, certificates "A", blank and "B" give "A、B". The
                            // separator is only added once the builder already holds text, so
                            // there is never a leading "、".
                            if (StringUtils.isBlank(zsid)) {
                                if (StringUtils.isNotBlank(fczhBuilder)) {
                                    if (StringUtils.isNotBlank(bdcZs.getBdcqzh()))
                                        fczhBuilder.append("、").append(bdcZs.getBdcqzh());
                                } else {
                                    if (StringUtils.isNotBlank(bdcZs.getBdcqzh()))
                                        fczhBuilder.append(bdcZs.getBdcqzh());
                                }
                            }
                        }
                    }
                    if (StringUtils.isNotBlank(fczhBuilder.toString()))
                        fczh = fczhBuilder.toString();
                }
                xsCqData.put("cqzh", fczh);
                xsCqData.put("qllx", StringUtils.isNotBlank(bdcXm.getQllx()) ? bdcXm.getQllx() : "");
                // Each mc value is a dictionary name looked up by code. The lookup runs twice,
                // once to test for blank and once to read. A blank code or a blank name gives "".
                xsCqData.put("qllxmc", StringUtils.isNotBlank(bdcXm.getQllx()) ? StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("bdc_zd_qllx", bdcXm.getQllx())) ? bdcZdGlService.getZdbMcByDm("bdc_zd_qllx", bdcXm.getQllx()) : "" : "");
                BdcFdcq bdcFdcq = bdcFdcqService.getBdcFdcqByProid(proid);
                BdcFdcqDz bdcFdcqDz = bdcFdcqDzService.getBdcFdcqDzByProid(proid);
                BdcYg bdcYg = bdcYgService.getBdcYgByProid(proid);
                // House details come from exactly one source, in priority order: fdcq, then
                // fdcqDz, then yg. All three are queried up front even though at most one is used.
                // If all are null, none of the house keys (bdcdybh, fwlx, fwjg, zcs, szc, fwxz and
                // their mc names) are put.
                if (bdcFdcq != null) {
                    xsCqData.put("bdcdybh", StringUtils.isNotBlank(bdcFdcq.getBdcdybh()) ? bdcFdcq.getBdcdybh() : "");
                    xsCqData.put("fwlx", bdcFdcq.getFwlx() != null ? bdcFdcq.getFwlx() : "");
                    xsCqData.put("fwlxmc", bdcFdcq.getFwlx() != null ? StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("bdc_zd_fwlx", String.valueOf(bdcFdcq.getFwlx()))) ? bdcZdGlService.getZdbMcByDm("bdc_zd_fwlx", String.valueOf(bdcFdcq.getFwlx())) : "" : "");
                    xsCqData.put("fwjg", StringUtils.isNotBlank(bdcFdcq.getFwjg()) ? bdcFdcq.getFwjg() : "");
                    xsCqData.put("fwjgmc", StringUtils.isNotBlank(bdcFdcq.getFwjg()) ? StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("bdc_zd_fwjg", bdcFdcq.getFwjg())) ? bdcZdGlService.getZdbMcByDm("bdc_zd_fwjg", bdcFdcq.getFwjg()) : "" : "");
                    xsCqData.put("zcs", bdcFdcq.getZcs() != null ? bdcFdcq.getZcs() : "");
                    // szc falls back to szmyc when the numeric floor is null, so the value may be
                    // either type. It becomes "" only when both are missing.
                    xsCqData.put("szc", bdcFdcq.getSzc() != null ? bdcFdcq.getSzc() : StringUtils.isNotBlank(bdcFdcq.getSzmyc()) ? bdcFdcq.getSzmyc() : "");
                    xsCqData.put("fwxz", StringUtils.isNotBlank(bdcFdcq.getFwxz()) ? bdcFdcq.getFwxz() : "");
                    xsCqData.put("fwxzmc", StringUtils.isNotBlank(bdcFdcq.getFwxz()) ? StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("djsj_zd_fwxz", bdcFdcq.getFwxz())) ? bdcZdGlService.getZdbMcByDm("djsj_zd_fwxz", bdcFdcq.getFwxz()) : "" : "");
                } else if (bdcFdcqDz != null) {
                    // fdcqDz supplies no unit number, structure or floor data here. These keys are
                    // still put as "" so callers see the same key set as the fdcq branch.
                    xsCqData.put("bdcdybh", "");
                    xsCqData.put("fwlx", bdcFdcqDz.getFwlx() != null ? bdcFdcqDz.getFwlx() : "");
                    xsCqData.put("fwlxmc", bdcFdcqDz.getFwlx() != null ? StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("bdc_zd_fwlx", String.valueOf(bdcFdcqDz.getFwlx()))) ? bdcZdGlService.getZdbMcByDm("bdc_zd_fwlx", String.valueOf(bdcFdcqDz.getFwlx())) : "" : "");
                    xsCqData.put("fwjg", "");
                    xsCqData.put("fwjgmc", "");
                    xsCqData.put("zcs", "");
                    xsCqData.put("szc", "");
                    xsCqData.put("fwxz", StringUtils.isNotBlank(bdcFdcqDz.getFwxz()) ? bdcFdcqDz.getFwxz() : "");
                    xsCqData.put("fwxzmc", StringUtils.isNotBlank(bdcFdcqDz.getFwxz()) ? StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("djsj_zd_fwxz", bdcFdcqDz.getFwxz())) ? bdcZdGlService.getZdbMcByDm("djsj_zd_fwxz", bdcFdcqDz.getFwxz()) : "" : "");
                } else if (bdcYg != null) {
                    // The yg branch has no house type. fwlx and fwlxmc are therefore "", while
                    // structure, floors and nature come from the yg record.
                    xsCqData.put("bdcdybh", StringUtils.isNotBlank(bdcYg.getBdcdybh()) ? bdcYg.getBdcdybh() : "");
                    xsCqData.put("fwlx", "");
                    xsCqData.put("fwlxmc", "");
                    xsCqData.put("fwjg", StringUtils.isNotBlank(bdcYg.getFwjg()) ? bdcYg.getFwjg() : "");
                    xsCqData.put("fwjgmc", StringUtils.isNotBlank(bdcYg.getFwjg()) ? StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("bdc_zd_fwjg", bdcYg.getFwjg())) ? bdcZdGlService.getZdbMcByDm("bdc_zd_fwjg", bdcYg.getFwjg()) : "" : "");
                    xsCqData.put("zcs", bdcYg.getZcs() != null ? bdcYg.getZcs() : "");
                    xsCqData.put("szc", bdcYg.getSzc() != null ? bdcYg.getSzc() : StringUtils.isNotBlank(bdcYg.getSzmyc()) ? bdcYg.getSzmyc() : "");
                    xsCqData.put("fwxz", StringUtils.isNotBlank(bdcYg.getFwxz()) ? bdcYg.getFwxz() : "");
                    xsCqData.put("fwxzmc", StringUtils.isNotBlank(bdcYg.getFwxz()) ? StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("djsj_zd_fwxz", bdcYg.getFwxz())) ? bdcZdGlService.getZdbMcByDm("djsj_zd_fwxz", bdcYg.getFwxz()) : "" : "");
                }
                BdcSpxx bdcSpxx = bdcSpxxService.queryBdcSpxxByProid(proid);
                if (bdcSpxx != null) {
                    xsCqData.put("bdcdyh", StringUtils.isNotBlank(bdcSpxx.getBdcdyh()) ? bdcSpxx.getBdcdyh() : "");
                    xsCqData.put("zl", StringUtils.isNotBlank(bdcSpxx.getZl()) ? bdcSpxx.getZl() : "");
                    // Areas are stored as strings via toString, and as "" when null.
                    xsCqData.put("mj", bdcSpxx.getMj() != null ? bdcSpxx.getMj().toString() : "");
                    xsCqData.put("ghyt", StringUtils.isNotBlank(bdcSpxx.getYt()) ? bdcSpxx.getYt() : "");
                    xsCqData.put("ghytmc", StringUtils.isNotBlank(bdcSpxx.getYt()) ? StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("bdc_zd_fwyt", bdcSpxx.getYt())) ? bdcZdGlService.getZdbMcByDm("bdc_zd_fwyt", bdcSpxx.getYt()) : "" : "");
                    xsCqData.put("zdzhmj", bdcSpxx.getZdzhmj() != null ? bdcSpxx.getZdzhmj().toString() : "");
                    // Unlike the neighbouring keys, bdclx is put as is and may be null.
                    xsCqData.put("bdclx", bdcSpxx.getBdclx());
                    xsCqData.put("bdclxmc", StringUtils.isNotBlank(bdcSpxx.getBdclx()) ? StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("bdc_zd_bdclx", bdcSpxx.getBdclx())) ? bdcZdGlService.getZdbMcByDm("bdc_zd_bdclx", bdcSpxx.getBdclx()) : "": "");
                    // zdyt and zdqlxz are only put when their code is non-blank. Their mc names
                    // are stored without a blank check, so they may be null where other mc fields
                    // would be "".
                    if (StringUtils.isNotBlank(bdcSpxx.getZdzhyt())) {
                        xsCqData.put("zdyt", bdcSpxx.getZdzhyt());
                        xsCqData.put("zdytmc", bdcZdGlService.getZdbMcByDm("djsj_zd_dldm", bdcSpxx.getZdzhyt()));
                    }
                    if (StringUtils.isNotBlank(bdcSpxx.getZdzhqlxz())) {
                        xsCqData.put("zdqlxz", bdcSpxx.getZdzhqlxz());
                        xsCqData.put("zdqlxzmc", bdcZdGlService.getZdbMcByDm("bdc_zd_qlxz", bdcSpxx.getZdzhqlxz()));
                    }
                }
                // The sfcf and sfdy flags are only set when checkTxq is true and the project has a
                // bdcdyid. Otherwise both keys are absent from the map, not "1".
                if (StringUtils.isNotBlank(bdcXm.getBdcdyid()) && checkTxq) {
                    List<BdcCf> bdcCfList = bdcCfService.queryBdcCfByBdcdyid(bdcXm.getBdcdyid());
                    List<BdcDyaq> bdcDyaqList = bdcDyaqService.queryBdcDyaqByBdcdyid(bdcXm.getBdcdyid());
                    List<GdCf> gdCfList = gdCfService.queryGdCfListByBdcdyid(bdcXm.getBdcdyid());
                    List<GdDy> gdDyList = gdDyService.queryGdDyListByBdcdyid(bdcXm.getBdcdyid());
                    // The flag is inverted from what the name might suggest: "0" means at least
                    // one seizure exists in either the bdc or gd records, and "1" means none.
                    if (CollectionUtils.isNotEmpty(bdcCfList) || CollectionUtils.isNotEmpty(gdCfList)) {
                        xsCqData.put("sfcf", "0");
                    } else {
                        xsCqData.put("sfcf", "1");
                    }
                    // The same convention applies here: "0" when any bdc or gd mortgage is found
                    // for the unit, "1" when there are none.
                    if (CollectionUtils.isNotEmpty(bdcDyaqList) || CollectionUtils.isNotEmpty(gdDyList)) {
                        xsCqData.put("sfdy", "0");
                    } else {
                        xsCqData.put("sfdy", "1");
                    }
                }
                // Rights-holder lookup is optional and only runs when queryQlr is set. The two
                // null arguments leave the extra filters of organizeQlrByProid unset.
                if (queryQlr) {
                    List<Map<String, String>> qlrList = organizeQlrByProid(proid,null,null);
                    xsCqData.put("qlrlist", qlrList);
                }
            }
        }
        return xsCqData;
    }

}
