/*
 * Copies summary data from earlier registration projects into a data-management project row, then
 * rewrites the matching workflow instance's display name and remark. initVoFromOldData follows the
 * project's links to earlier projects. From each earlier project it collects location, right id,
 * unit number, right holders, obligors and certificate numbers into one BdcSjglXm row and saves
 * that row. updateWorkFlow starts from that row's yproid and gathers the original project's
 * holders, obligors and approval info. It then writes a "$"-separated remark and an instance name
 * onto the workflow instance whose id is the row's own wiid. initVoFromOldData always returns
 * null, and updateWorkFlow returns its input unchanged.
 */
package cn.syvatec.estateplat.server.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.server.core.BdcBdcdy;
import cn.syvatec.estateplat.model.server.core.BdcFdcq;
import cn.syvatec.estateplat.model.server.core.BdcFdcqDz;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcSjglXm;
import cn.syvatec.estateplat.model.server.core.BdcSpxx;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmRel;
import cn.syvatec.estateplat.model.server.core.BdcZs;
import cn.syvatec.estateplat.ret.common.model.server.core.InsertVo;
import cn.syvatec.estateplat.model.server.core.Project;
import cn.syvatec.estateplat.ret.common.model.server.core.Xmxx;
import cn.syvatec.estateplat.server.core.service.BdcFdcqDzService;
import cn.syvatec.estateplat.server.core.service.BdcFdcqService;
import cn.syvatec.estateplat.server.core.service.BdcQlrService;
import cn.syvatec.estateplat.server.core.service.BdcSpxxService;
import cn.syvatec.estateplat.server.core.service.BdcXmRelService;
import cn.syvatec.estateplat.server.core.service.BdcXmService;
import cn.syvatec.estateplat.server.core.service.BdcZsService;
import cn.syvatec.estateplat.server.core.service.BdcdyService;
import cn.syvatec.estateplat.server.core.service.DjsjFwService;
import cn.syvatec.estateplat.server.core.service.QllxService;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alnerex.plat.service.SysWorkFlowInstanceService;
import com.alnerex.plat.vo.PfWorkFlowInstanceVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

public class CreatProjectSjglServiceImpl extends CreatProjectDefaultServiceImpl {
    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private BdcXmService bdcXmService;
    @Autowired
    private BdcFdcqService bdcFdcqService;
    @Autowired
    private BdcFdcqDzService bdcFdcqDzService;
    @Autowired
    private BdcdyService bdcdyService;
    @Autowired
    private BdcQlrService bdcQlrService;
    @Autowired
    private BdcZsService bdcZsService;
    @Autowired
    private SysWorkFlowInstanceService sysWorkFlowInstanceService;
    @Autowired
    private BdcSpxxService bdcSpxxService;
    @Autowired
    private QllxService qllxService;
    @Autowired
    private DjsjFwService djsjFwService;
    @Autowired
    private BdcXmRelService bdcXmRelService;


    @Override
    public List<InsertVo> initVoFromOldData(Xmxx xmxx) {
        if (xmxx instanceof Project) {
            Project project = (Project) xmxx;
            if (CollectionUtils.isNotEmpty(project.getBdcXmRelList()) && StringUtils.isNoneBlank(project.getProid())) {
                BdcSjglXm bdcSjglXm = entityMapper.selectByPrimaryKey(BdcSjglXm.class, project.getProid());
                List<BdcXmRel> bdcXmRelList = project.getBdcXmRelList();
                // Every link writes into the same bdcSjglXm object. With several links, each field
                // ends up holding the last link's value, except where that link's lookup came back
                // empty and an earlier value survives. Example: links to P1 then P2, where P2 has
                // no holders, leave qlr with P1's holders while yproid is P2.
                for (BdcXmRel bdcXmRel : bdcXmRelList) {
                    BdcXm bdcXm = bdcXmService.getBdcXmByProid(bdcXmRel.getYproid());
                    if (bdcXm != null) {
                        bdcSjglXm.setZl(bdcXm.getZl());
                    }
                    bdcSjglXm.setYproid(bdcXmRel.getYproid());

                    //不动产权证
                    List<BdcFdcq> bdcFdcqList = bdcFdcqService.getBdcFdcqByProid(bdcXmRel.getYproid());
                    if (CollectionUtils.isNotEmpty(bdcFdcqList)) {
                        // Only the first house-ownership right is used. If a multi-building right
                        // exists as well, its qlid replaces this one just below.
                        bdcSjglXm.setYqlid(bdcFdcqList.get(0).getQlid());
                    }
                    //多幢房地产权
                    BdcFdcqDz bdcFdcqDz = bdcFdcqDzService.getBdcFdcqDz(bdcXmRel.getYproid());
                    if (bdcFdcqDz != null) {
                        bdcSjglXm.setYqlid(bdcFdcqDz.getQlid());
                    }

                    //不动产单元号
                    BdcBdcdy bdcBdcdy = bdcdyService.queryBdcBdcdyByProid(bdcXmRel.getYproid());
                    if (bdcBdcdy != null) {
                        bdcSjglXm.setBdcdyh(bdcBdcdy.getBdcdyh());
                    }
                    //权利人
                    List<BdcQlr> bdcQlrList = bdcQlrService.queryBdcQlrByProid(bdcXmRel.getYproid());
                    if (CollectionUtils.isNotEmpty(bdcQlrList)) {
                        // Each name is appended with a trailing comma, then the last character is
                        // cut, so holders A and B give "A,B," and then "A,B". Obligors and
                        // certificate numbers follow the same pattern.
                        StringBuilder qlr = new StringBuilder();
                        for (BdcQlr bdcQlr : bdcQlrList) {
                            qlr.append(bdcQlr.getQlrmc());
                            qlr.append(",");
                        }
                        if (StringUtils.isNoneBlank(qlr)) {
                            bdcSjglXm.setQlr(StringUtils.substring(qlr.toString(), 0, qlr.length() - 1));
                        }
                    }

                    //义务人
                    List<BdcQlr> bdcYwrList = bdcQlrService.queryBdcYwrByProid(bdcXmRel.getYproid());
                    if (CollectionUtils.isNotEmpty(bdcYwrList)) {
                        StringBuilder ywr = new StringBuilder();
                        for (BdcQlr bdcYwr : bdcYwrList) {
                            ywr.append(bdcYwr.getQlrmc());
                            ywr.append(",");
                        }
                        if (StringUtils.isNoneBlank(ywr)) {
                            bdcSjglXm.setYwr(StringUtils.substring(ywr.toString(), 0, ywr.length() - 1));
                        }
                    }

                    //不动产证书号
                    List<BdcZs> bdcZsList = bdcZsService.queryBdcZsByProid(bdcXmRel.getYproid());
                    if (CollectionUtils.isNotEmpty(bdcZsList)) {
                        StringBuilder cqzh = new StringBuilder();
                        for (BdcZs bdcZs : bdcZsList) {
                            cqzh.append(bdcZs.getBdcqzh());
                            cqzh.append(",");
                        }
                        if (StringUtils.isNoneBlank(cqzh)) {
                            bdcSjglXm.setCqzh(StringUtils.substring(cqzh.toString(), 0, cqzh.length() - 1));
                        }
                    }
                    // xmly comes from the link itself, not from the earlier project.
                    bdcSjglXm.setXmly(bdcXmRel.getYdjxmly());
                }
                // A single save after the loop persists all accumulated fields, keyed on the row's
                // proid.
                entityMapper.saveOrUpdate(bdcSjglXm, bdcSjglXm.getProid());
            }
        }
        return null;
    }

    @Override
    public Xmxx updateWorkFlow(Xmxx xmxx) {
        if (xmxx instanceof BdcSjglXm) {
            BdcSjglXm bdcSjglXm = (BdcSjglXm) xmxx;
            if (StringUtils.isNoneBlank(bdcSjglXm.getYproid())) {
                BdcXm bdcXm = bdcXmService.getBdcXmByProid(bdcSjglXm.getYproid());
                List<BdcXm> bdcXmList = null;
                HashMap map = new HashMap<>();
                String remark = "";
                BdcSpxx bdcSpxx = null;
                String sqlxDm = "";
                if (bdcXm != null && StringUtils.isNoneBlank(bdcXm.getProid())) {
                    sqlxDm = bdcXm.getSqlx();
                    // When the original project belongs to a workflow, every project sharing that
                    // wiid is loaded, and this list is later used to count distinct units. sqlxDm
                    // is then taken from the first of them, replacing the value read from the
                    // original project.
                    if (StringUtils.isNotBlank(bdcXm.getWiid())) {
                        map.put("wiid", bdcXm.getWiid());
                        bdcXmList = bdcXmService.andEqualQueryBdcXm(map);
                        sqlxDm = bdcXmList.get(0).getSqlx();
                    }

                    bdcSpxx = bdcSpxxService.queryBdcSpxxByProid(bdcXm.getProid());
                    Example qlrQuery = new Example(BdcQlr.class);
                    // Holders and obligors both live in BdcQlr, told apart by qlrlx "qlr" or
                    // "ywr". Both queries sort by sxh, so names appear in their stored order.
                    qlrQuery.createCriteria().andEqualTo("proid", bdcXm.getProid()).andEqualTo("qlrlx", "qlr");
                    qlrQuery.setOrderByClause("sxh");
                    List<BdcQlr> qlrList = entityMapper.selectByExampleNotNull(BdcQlr.class, qlrQuery);

                    Example ywrQuery = new Example(BdcQlr.class);
                    ywrQuery.createCriteria().andEqualTo("proid", bdcXm.getProid()).andEqualTo("qlrlx", "ywr");
                    ywrQuery.setOrderByClause("sxh");
                    List<BdcQlr> ywrList = entityMapper.selectByExampleNotNull(BdcQlr.class, ywrQuery);

                    List<String> bdcdyidList = null;
                    // bdcdyidList stays null when the original project has no wiid. Otherwise it
                    // holds each distinct non-blank bdcdyid; for example, projects on units U1, U1
                    // and U2 give [U1, U2].
                    if (CollectionUtils.isNotEmpty(bdcXmList)) {
                        bdcdyidList = new ArrayList<String>();
                        for (BdcXm tempBdcXm : bdcXmList) {
                            if (StringUtils.isNotBlank(tempBdcXm.getBdcdyid()) && !bdcdyidList.contains(tempBdcXm.getBdcdyid())) {
                                bdcdyidList.add(tempBdcXm.getBdcdyid());
                            }
                        }
                    }

                    PfWorkFlowInstanceVo pfWorkFlowInstanceVo = sysWorkFlowInstanceService.getWorkflowInstance(bdcSjglXm.getWiid());
                    if (pfWorkFlowInstanceVo != null) {
                        String qlr = "";
                        String ywr = "";
                        // Unlike initVoFromOldData, blank names are skipped here, and lastIndexOf
                        // strips the final comma, so names A, "", B give "A,B".
                        if (qlrList != null) {
                            for (BdcQlr bdcQlr : qlrList) {
                                if (StringUtils.isNotBlank(bdcQlr.getQlrmc())) {
                                    qlr += bdcQlr.getQlrmc() + ",";
                                }
                            }
                        }
                        if (ywrList != null) {
                            for (BdcQlr bdcQlr : ywrList) {
                                if (StringUtils.isNotBlank(bdcQlr.getQlrmc())) {
                                    ywr += bdcQlr.getQlrmc() + ",";
                                }
                            }
                        }
                        if (StringUtils.isNoneBlank(qlr)) {
                            qlr = StringUtils.substring(qlr, 0, qlr.lastIndexOf(","));
                        }
                        if (StringUtils.isNoneBlank(ywr)) {
                            ywr = StringUtils.substring(ywr, 0, ywr.lastIndexOf(","));
                        }
                        // This is only a first value for the name; both branches below set it
                        // again.
                        if (StringUtils.isNotBlank(qlr)) {
                            pfWorkFlowInstanceVo.setWorkflowIntanceName(qlr);
                        }
                        if (bdcSpxx != null) {
                            String bhTemp = CommonUtil.formatEmptyValue(bdcSjglXm.getBh());
                            String qlrTemp = CommonUtil.formatEmptyValue(qlr);
                            String ywrTemp = CommonUtil.formatEmptyValue(ywr);
                            String bdcdyhTemp = CommonUtil.formatEmptyValue(bdcSpxx.getBdcdyh());
                            String zlTemp = CommonUtil.formatEmptyValue(bdcSpxx.getZl());
                            String ybhTemp = CommonUtil.formatEmptyValue(bdcXm.getBh());
                            // The "等" suffix marks a multi-unit batch and is added only when more
                            // than one distinct unit is present. The holder, obligor and
                            // old-number slots get it only when they already contain a comma; unit
                            // number and location get it whenever they are non-blank. Example: two
                            // units, holders "A,B" and obligor "C" give qlrTemp "A,B等" and ywrTemp
                            // "C".
                            if (CollectionUtils.isNotEmpty(bdcdyidList) && bdcdyidList.size() > 1) {
                                if (StringUtils.isNotBlank(qlrTemp) && StringUtils.indexOf(qlrTemp, ",") > -1) {
                                    qlrTemp += "等";
                                }
                                if (StringUtils.isNotBlank(ywrTemp) && StringUtils.indexOf(ywrTemp, ",") > -1) {
                                    ywrTemp += "等";
                                }
                                if (bdcdyidList == null || bdcdyidList.size() == 0) {
                                    bdcdyhTemp = "";
                                }
                                if (StringUtils.isNotBlank(bdcdyhTemp)) {
                                    bdcdyhTemp += "等";
                                }
                                if (StringUtils.isNotBlank(zlTemp)) {
                                    zlTemp += "等";
                                }
                                if (StringUtils.isNotBlank(ybhTemp) && StringUtils.indexOf(ybhTemp, ",") > -1) {
                                    ybhTemp += "等";
                                }
                            }
                            // The slots, in order, are this row's bh, holders, unit number,
                            // location, the original project's bh and obligors.
                            remark = bhTemp + "$" + qlrTemp + "$" + bdcdyhTemp + "$" + zlTemp + "$" + ybhTemp + "$" + ywrTemp;
                            // The instance name becomes the holder slot, including any "等" suffix,
                            // replacing the earlier value.
                            pfWorkFlowInstanceVo.setWorkflowIntanceName(qlrTemp);
                        } else {
                            // Fallback without approval info: the same six slots as above, with
                            // an empty unit-number slot.
                            remark = CommonUtil.formatEmptyValue(bdcSjglXm.getBh()) + "$" + CommonUtil.formatEmptyValue(qlr) + "$" + "" + "$" + CommonUtil.formatEmptyValue(bdcXm.getZl()) + "$" + CommonUtil.formatEmptyValue(bdcXm.getBh()) + "$" + CommonUtil.formatEmptyValue(ywr);
                            pfWorkFlowInstanceVo.setWorkflowIntanceName(qlr);
                        }


                        if (StringUtils.isNotBlank(remark)) {
                            pfWorkFlowInstanceVo.setRemark(remark);
                        }
                        // Remark and name are written by two separate calls on the same value
                        // object, and both calls run even when no holder was found.
                        sysWorkFlowInstanceService.updateWorkFlowInstanceRemark(pfWorkFlowInstanceVo);
                        sysWorkFlowInstanceService.updateWorkFlowIntanceName(pfWorkFlowInstanceVo);
                    }

                }
            }
        }
        // The input object is returned untouched; only the workflow instance is changed.
        return xmxx;
    }

}
