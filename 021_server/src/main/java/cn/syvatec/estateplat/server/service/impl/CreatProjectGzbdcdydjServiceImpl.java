/*
 * Builds the insert list for a new project from a Project passed as Xmxx. It collects records in
 * this order: rights-holder records from djsj data when djId is set, a new BdcXm with its BdcXmRel
 * rows, and, when zdzhh is set, a BdcBdcdjb and a BdcTd added only if none exist yet. Then come
 * BdcSpxx and BdcBdcdy, and finally qlr records (and ywr records under config or qllx conditions)
 * taken from getYbdcQlrList and getYbdcYwrList. Existing qlr/ywr rows for the proid are deleted
 * immediately through BdcQlrService. The replacement rows only go into the returned list, so
 * inserting them is left to the caller.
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
import cn.syvatec.estateplat.server.core.service.BdcZdGlService;
import cn.syvatec.estateplat.server.core.service.BdcdjbService;

import com.alnerex.config.AppConfig;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 改正不动产单元登记生成项目
 */
public class CreatProjectGzbdcdydjServiceImpl extends CreatProjectBgdjServiceImpl {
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
    BdcZdGlService bdcZdGlService;

    @Override
    public List<InsertVo> initVoFromOldData(Xmxx xmxx) {
        List<InsertVo> list = new ArrayList<InsertVo>();
        Project project = null;
        // Read once here but only consulted in the ywr condition further down, where the value
        // "gc" forces ywr carry-over.
        final String pplx = AppConfig.getProperty("sjpp.type");
        List<BdcQlr> ybdcQlrList = null;
        List<BdcQlr> YbdcYwrList = null;
        // Only a Project argument is supported: project is dereferenced below without a null
        // check, so any other Xmxx leaves project null there.
        if (xmxx instanceof Project) {
            project = (Project) xmxx;
            ybdcQlrList = getYbdcQlrList(project);
            YbdcYwrList = getYbdcYwrList(project);
        }
        if (StringUtils.isNotBlank(project.getDjId())) {
            // getDjxx runs before the inherited djsj* fields are passed to initBdcQlrFromDjsj; a
            // null or empty result adds nothing.
            super.getDjxx(xmxx);
            List<BdcQlr> bdcQlrList = initBdcQlrFromDjsj(project, djsjFwQlrList, djsjLqxx, djsjZdxxList, djsjQszdDcbList, cbzdDcb, "qlr");
            if (bdcQlrList != null && bdcQlrList.size() > 0) {
                list.addAll(bdcQlrList);
            }
        }
        // The list holds this same BdcXm instance, so setting its bdcdyid later, once the BdcBdcdy
        // is built, still reaches the object that gets inserted.
        BdcXm bdcxm = bdcXmService.newBdcxm(project);
        list.add(bdcxm);

        List<BdcXmRel> bdcXmRel = bdcXmRelService.creatBdcXmRelFromProject(project);
        list.addAll(bdcXmRel);
        // Called again unconditionally, so getDjxx has also run before djsjZdxx and the other djsj
        // fields are read for the BdcTd, even when djId was blank.
        super.getDjxx(xmxx);
        BdcBdcdjb bdcdjb = null;
        if (StringUtils.isNotBlank(project.getZdzhh())) {
            //从登记簿获取登记簿信息
            List<BdcBdcdjb> bdcdjbTemps = bdcDjbService.selectBdcdjb(project.getZdzhh());
            // A new BdcBdcdjb is built and inserted only when none exists for zdzhh; otherwise the
            // first existing one is reused and not re-added. When zdzhh is blank, bdcdjb stays
            // null and is passed to initBdcdy as null.
            if (bdcdjbTemps == null || bdcdjbTemps.size() == 0) {
                bdcdjb = initBdcdjb(project);
                list.add(bdcdjb);
            } else {
                bdcdjb = bdcdjbTemps.get(0);
            }
            BdcTd bdcTd = bdcTdService.selectBdcTd(project.getZdzhh());
            // The BdcTd is only built and queued when the lookup by zdzhh finds nothing, so an
            // existing land record is never duplicated.
            if (bdcTd == null) {
                bdcTd = bdcTdService.getBdcTdFromDjxx(djsjZdxx, djsjQszdDcbList, djsjNydDcbList, project, bdcTd, bdcxm.getQllx());
                list.add(bdcTd);
            }
        }
        BdcSpxx bdcSpxx = bdcSpxxService.queryBdcSpxxByProid(project.getProid());
        // initBdcSpxx receives the existing BdcSpxx for this proid (possibly null), and its result
        // is queued only when non-null.
        bdcSpxx = initBdcSpxx(project, bdcSpxx);
        if (bdcSpxx != null) {
            list.add(bdcSpxx);
        }
        BdcBdcdy bdcdy = initBdcdy(project, bdcdjb);
        if (bdcdy != null) {
            bdcxm.setBdcdyid(bdcdy.getBdcdyid());
            list.add(bdcdy);
        }

        // Old qlr rows for the proid are removed first. The list fetched before deletion is still
        // passed to qlrTurnProjectQlr for each carried-over qlr.
        if (ybdcQlrList != null && ybdcQlrList.size() > 0) {
            //找到原有权利人删除
            List<BdcQlr> tempBdcQlrList = bdcQlrService.queryBdcQlrByProid(project.getProid());
            if (tempBdcQlrList != null && tempBdcQlrList.size() > 0) {
                for (BdcQlr bdcQlr : tempBdcQlrList) {
                    bdcQlrService.delBdcQlrByQlrid(bdcQlr.getQlrid(), "qlr");
                }
            }

            for (BdcQlr bdcQlr : ybdcQlrList) {
                bdcQlr = bdcQlrService.qlrTurnProjectQlr(bdcQlr, tempBdcQlrList, project.getProid());
                list.add(bdcQlr);
            }
        }

        String fwghTdwgh = AppConfig.getProperty("fwghTdwgh");
        // ywr carry-over happens when fwghTdwgh is "true", pplx is "gc", qllx is 17, 18 or 19, or
        // qllx is 20 with bdclx "TDFW". For example, qllx "20" with bdclx "TDF" qualifies only
        // through the first two conditions.
        if (StringUtils.equals(fwghTdwgh, "true") || StringUtils.equals(pplx, "gc") || StringUtils.equals(project.getQllx(), "18") || StringUtils.equals(project.getQllx(), "19") || StringUtils.equals(project.getQllx(), "17") || (StringUtils.equals(project.getQllx(), "20") && StringUtils.equals(project.getBdclx(), "TDFW"))) {
            List<BdcQlr> tempBdcYwrList = bdcQlrService.queryBdcYwrByProid(project.getProid());
            if (tempBdcYwrList != null && tempBdcYwrList.size() > 0) {
                //删除原有义务人
                for (BdcQlr bdcYwr : tempBdcYwrList) {
                    // Deletion runs whenever the condition holds, even if YbdcYwrList is empty, in
                    // which case the project is left with no ywr rows.
                    bdcQlrService.delBdcQlrByQlrid(bdcYwr.getQlrid(), "ywr");
                }
            }

            //原义务人转为本项目义务人
            if (YbdcYwrList != null && YbdcYwrList.size() > 0) {
                for (BdcQlr bdcYwr : YbdcYwrList) {
                    bdcYwr = bdcQlrService.bdcQlrTurnProjectBdcQlr(bdcYwr, tempBdcYwrList, project.getProid());
                    list.add(bdcYwr);
                }
            }
        }
        return list;
    }
}
