/*
 * Assembles the insert records for a new project built from an older one: the project record, its
 * relations, the register book, land, approval info and unit. After that it replaces the project's
 * right holders with the old project's obligors. getDjxx is called first, so the registration data
 * is ready before the land step needs it.
 */
package cn.syvatec.estateplat.server.service.impl;

import cn.syvatec.estateplat.model.server.core.BdcBdcdjb;
import cn.syvatec.estateplat.model.server.core.BdcBdcdy;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcSpxx;
import cn.syvatec.estateplat.model.server.core.BdcTd;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmRel;
import cn.syvatec.estateplat.ret.common.model.server.core.InsertVo;
import cn.syvatec.estateplat.model.server.core.Project;
import cn.syvatec.estateplat.ret.common.model.server.core.Xmxx;
import cn.syvatec.estateplat.server.core.service.BdcQlrService;
import cn.syvatec.estateplat.server.core.service.BdcSpxxService;
import cn.syvatec.estateplat.server.core.service.BdcTdService;
import cn.syvatec.estateplat.server.core.service.BdcXmRelService;
import cn.syvatec.estateplat.server.core.service.BdcXmService;
import cn.syvatec.estateplat.server.core.service.BdcYgService;
import cn.syvatec.estateplat.server.core.service.BdcdjbService;
import cn.syvatec.estateplat.server.core.service.QllxService;
import cn.syvatec.estateplat.server.service.CreatProjectService;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Overrides initVoFromOldData from the default builder, and also declares CreatProjectService.
 */
public class CreatProjectZjjzwdyzxForScdjServiceImpl extends CreatProjectDefaultServiceImpl implements CreatProjectService {
    @Autowired
    QllxService qllxService;
    @Autowired
    private BdcXmService bdcXmService;
    @Autowired
    private BdcQlrService bdcQlrService;
    @Autowired
    private BdcXmRelService bdcXmRelService;
    @Autowired
    private BdcTdService bdcTdService;
    @Autowired
    private BdcdjbService bdcDjbService;
    @Autowired
    private BdcSpxxService bdcSpxxService;
    @Autowired
    private BdcYgService bdcYgService;

    @Override
    public List<InsertVo> initVoFromOldData(Xmxx xmxx) {
        List<InsertVo> list = new ArrayList<InsertVo>();
        // The cast means that an xmxx which is not a Project throws ClassCastException here, and a
        // null xmxx fails at the first use of project.
        Project project = (Project) xmxx;
        BdcXm bdcxm = new BdcXm();
        //不产单元信息
        super.getDjxx(xmxx);
        //申请
        bdcxm = bdcXmService.newBdcxm(project);
        // ybdcqzh is set on the record before it is listed, so the record added to the list
        // already carries the empty value.
        bdcxm.setYbdcqzh("");
        list.add(bdcxm);
        //关系
        List<BdcXmRel> bdcXmRel = bdcXmRelService.creatBdcXmRelFromProject(project);
        list.addAll(bdcXmRel);

        BdcBdcdjb bdcdjb = null;
        // When zdzhh is blank, the book and land steps are skipped and bdcdjb stays null.
        if (StringUtils.isNotBlank(project.getZdzhh())) {
            List<BdcBdcdjb> bdcdjbTemps = bdcDjbService.selectBdcdjb(project.getZdzhh());
            if (bdcdjbTemps == null || bdcdjbTemps.size() == 0) {
                bdcdjb = initBdcdjb(project);
                list.add(bdcdjb);
            } else {
                bdcdjb = bdcdjbTemps.get(0);
            }
            BdcTd bdcTd = bdcTdService.selectBdcTd(project.getZdzhh());
            // A land record is made and listed only when no land exists for zdzhh.
            if (null == bdcTd) {
                bdcTd = bdcTdService.getBdcTdFromDjxx(djsjZdxx, djsjQszdDcbList, djsjNydDcbList, project, bdcTd, bdcxm.getQllx());
                list.add(bdcTd);
            }
        }

        BdcSpxx bdcSpxx = bdcSpxxService.queryBdcSpxxByProid(project.getProid());
        // The approval info is listed only when initBdcSpxx returns a non-null result, and the
        // unit is listed only when initBdcdy does.
        bdcSpxx = initBdcSpxx(project, bdcSpxx);
        if (null != bdcSpxx) {
            list.add(bdcSpxx);
        }
        BdcBdcdy bdcdy = initBdcdy(project, bdcdjb);
        if (null != bdcdy) {
            bdcxm.setBdcdyid(bdcdy.getBdcdyid());
            list.add(bdcdy);
        }
        List<BdcQlr> ybdcYwrList = null;
        // The obligors of the old project become the right holders here. Existing right holders
        // are deleted only when at least one obligor was found, and each obligor is converted with
        // qlrTurnProjectQlr against the list fetched before the deletion.
        ybdcYwrList = getYbdcYwrList(project);
        if (CollectionUtils.isNotEmpty(ybdcYwrList)) {
            //申请人
            List<BdcQlr> tempBdcQlrList = bdcQlrService.queryBdcQlrByProid(project.getProid());
            if (null != tempBdcQlrList && tempBdcQlrList.size() > 0) {
                for (BdcQlr bdcQlr : tempBdcQlrList) {
                    bdcQlrService.delBdcQlrByQlrid(bdcQlr.getQlrid(), "qlr");
                }
            }
            for (BdcQlr bdcQlr : ybdcYwrList) {
                //复制bdcQlr，添加bdcQlr
                bdcQlr = bdcQlrService.qlrTurnProjectQlr(bdcQlr, tempBdcQlrList, project.getProid());
                list.add(bdcQlr);
            }
        }
        return list;
    }

}
