/*
 * Builds the list of entities a new project needs, taking rights holders from the project it is
 * based on. initVoFromOldData first gathers a land register book and land record when a parcel
 * number is given, then approval info, the real-estate unit, the new project and its links to
 * earlier projects. It then adds holders or obligors, choosing them by the application type code
 * and the sjpp.type setting. Besides returning entities, it deletes the project's existing holder
 * or obligor rows through BdcQlrService before their replacements are added to the list.
 */
package cn.syvatec.estateplat.server.service.impl;

import cn.syvatec.estateplat.model.server.core.BdcBdcdjb;
import cn.syvatec.estateplat.model.server.core.BdcBdcdy;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcSpxx;
import cn.syvatec.estateplat.model.server.core.BdcTd;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmRel;
import cn.syvatec.estateplat.model.server.core.BdcYg;
import cn.syvatec.estateplat.ret.common.model.server.core.InsertVo;
import cn.syvatec.estateplat.model.server.core.Project;
import cn.syvatec.estateplat.model.server.core.QllxVo;
import cn.syvatec.estateplat.ret.common.model.server.core.Xmxx;
import cn.syvatec.estateplat.server.core.mapper.BdcDyMapper;
import cn.syvatec.estateplat.server.core.service.BdcQlrService;
import cn.syvatec.estateplat.server.core.service.BdcSpxxService;
import cn.syvatec.estateplat.server.core.service.BdcTdService;
import cn.syvatec.estateplat.server.core.service.BdcXmRelService;
import cn.syvatec.estateplat.server.core.service.BdcXmService;
import cn.syvatec.estateplat.server.core.service.BdcdjbService;
import cn.syvatec.estateplat.server.core.service.BdcdyService;
import cn.syvatec.estateplat.server.core.service.QllxService;
import cn.syvatec.estateplat.server.utils.Constants;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alnerex.config.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * @Description 初始化生成新的数据列表简单方法
 */

public class CreatProjectWptZxdjServiceImpl extends CreatProjectDefaultServiceImpl {
    @Autowired
    private BdcXmService bdcXmService;
    @Autowired
    private BdcQlrService bdcQlrService;
    @Autowired
    private BdcdyService bdcdyService;
    @Autowired
    private BdcXmRelService bdcXmRelService;
    @Autowired
    private BdcDyMapper bdcDyMapper;
    @Autowired
    private BdcdjbService bdcDjbService;
    @Autowired
    private BdcTdService bdcTdService;
    @Autowired
    private BdcSpxxService bdcSpxxService;
    @Autowired
    private QllxService qllxService;

    @Override
    public List<InsertVo> initVoFromOldData(Xmxx xmxx) {
        List<InsertVo> list = new ArrayList<InsertVo>();
        Project project = null;
        BdcXm bdcxm = new BdcXm();
        List<BdcQlr> ybdcQlrList = null;
        List<BdcQlr> ybdcYwrList = null;
        BdcXm ybdcXm = null;

        // Matching mode from application config; the value "gc" changes how holders are handled
        // further down.
        String pplx = AppConfig.getProperty("sjpp.type");
        //第一步、验证数据是否满足条件
        if (xmxx instanceof Project) {
            project = (Project) xmxx;
            //第二步、获取数据
            //获取原项目权利人和义务人
            ybdcQlrList = getYbdcQlrList(project);
            ybdcYwrList = getYbdcYwrList(project);

        }
        // The steps below read project directly, so the input is expected to be a Project.
        bdcxm = bdcXmService.newBdcxm(project);
        //  查询不动产地籍信息
        super.getDjxx(xmxx);
        BdcBdcdjb bdcdjb = null;
        // Without a parcel number, no register book or land record is touched, and bdcdjb is still
        // null when the unit is built. An existing book is reused (the first match); only a
        // missing one is initialised and added.
        if (StringUtils.isNotBlank(project.getZdzhh())) {
            List<BdcBdcdjb> bdcdjbTemps = bdcDjbService.selectBdcdjb(project.getZdzhh());
            if (bdcdjbTemps == null || bdcdjbTemps.size() == 0) {
                bdcdjb = initBdcdjb(project);
                list.add(bdcdjb);
            } else {
                bdcdjb = bdcdjbTemps.get(0);
            }
            BdcTd bdcTd = bdcTdService.selectBdcTd(project.getZdzhh());
            // A land record is built from cadastral data and added only when none exists yet for
            // this parcel number.
            if (bdcTd == null) {
                //不动产土地
                bdcTd = bdcTdService.getBdcTdFromDjxx(djsjZdxx, djsjQszdDcbList
                        , djsjNydDcbList, project, bdcTd, bdcxm.getQllx());
                list.add(bdcTd);
            }
        }
        BdcSpxx bdcSpxx = bdcSpxxService.queryBdcSpxxByProid(project.getProid());
        // The stored approval info, or null when there is none, is passed to initBdcSpxx, and its
        // result is added only when non-null.
        bdcSpxx = initBdcSpxx(project, bdcSpxx);
        if (bdcSpxx != null) {
            list.add(bdcSpxx);
        }
        //不动产单元
        BdcBdcdy bdcdy = initBdcdy(project, bdcdjb);
        list.add(bdcdy);
        if (bdcdy != null) {
            // The new project is linked to its unit through bdcdyid before the project is added.
            bdcxm.setBdcdyid(bdcdy.getBdcdyid());
        }
        list.add(bdcxm);

        List<BdcXmRel> bdcXmRelList = bdcXmRelService.creatBdcXmRelListFromProject(project);
        if (CollectionUtils.isNotEmpty(bdcXmRelList)) {
            list.addAll(bdcXmRelList);
        }

        //初始化权利人信息
        String sqlx = bdcxm.getSqlx();
        // For codes 707, 701 and 704, obligors are rebuilt; every other code rebuilds holders
        // instead. This test reads bdcxm.getSqlx, while the 604 test below reads project.getSqlx.
        if (StringUtils.isNotBlank(sqlx)
                && (StringUtils.equals(sqlx, "707") || StringUtils.equals(sqlx, "701") || StringUtils.equals(sqlx, "704"))) {
            // For codes listed in SQLX_FWDYSCDJ_DM, holders are copied from a current BdcYg right
            // with ygdjzl "3" on the same unit, using only the first match. tempBdcQlrs, the
            // holders converted so far, is passed into each conversion.
            if (CommonUtil.indexOfStrs(Constants.SQLX_FWDYSCDJ_DM, bdcxm.getSqlx())) {
                HashMap param = new HashMap();
                param.put("bdcdyid", bdcdy.getBdcdyid());
                //状态：现势
                param.put("qszt", Constants.QLLX_QSZT_XS);
                param.put("ygdjzl", "3");
                List<QllxVo> bdcYgList = qllxService.andEqualQueryQllx(new BdcYg(), param);
                if (CollectionUtils.isNotEmpty(bdcYgList)) {
                    List<BdcQlr> ybdcDyQlrList = bdcQlrService.queryBdcQlrByProid(bdcYgList.get(0).getProid());

                    if (CollectionUtils.isNotEmpty(ybdcDyQlrList)) {

                        List<BdcQlr> tempBdcQlrs = new ArrayList<BdcQlr>();
                        for (BdcQlr bdcQlr : ybdcDyQlrList) {
                            //生成项目权利人
                            bdcQlr = bdcQlrService.bdcQlrTurnProjectBdcQlr(bdcQlr, tempBdcQlrs
                                    , project.getProid());
                            tempBdcQlrs.add(bdcQlr);
                        }

                        list.addAll(tempBdcQlrs);
                    }
                }
            }
            // The default obligors come from cadastral data. They are replaced below when original
            // holders exist, and ignored in the gc case.
            List<BdcQlr> bdcYwrList = initBdcQlrFromDjsj(project, djsjFwQlrList, djsjLqxx, djsjZdxxList,
                    djsjQszdDcbList, cbzdDcb, "ywr");

            List<BdcQlr> bdcQlrList = null;
            //匹配类型为gc时按匹配结果保留权利人
            if (StringUtils.equals(pplx, "gc") && !StringUtils.equals(project.getXmly(), "1") && StringUtils.equals(project.getBdclx(), "TDFW")) {
                List<BdcQlr> qlrList = keepQlrByGcPp(project);
                if (CollectionUtils.isNotEmpty(qlrList)) {
                    list.addAll(qlrList);
                }
            } else {
                // The original project's holders become this project's obligors. Existing obligor
                // rows of this proid are deleted first, and that fetched list is still passed to
                // qlrTurnProjectYwr.
                if (ybdcQlrList != null && ybdcQlrList.size() > 0) {
                    //bdc_ywr处理
                    List<BdcQlr> tempBdcYwrList = bdcQlrService.queryBdcYwrByProid(project.getProid());
                    if (tempBdcYwrList != null && tempBdcYwrList.size() > 0) {
                        for (BdcQlr bdcYwr : tempBdcYwrList) {
                            bdcQlrService.delBdcQlrByQlrid(bdcYwr.getQlrid(), "ywr");
                        }
                    }
                    List<BdcQlr> tempBdcYwrs = new ArrayList<BdcQlr>();
                    for (BdcQlr bdcQlr : ybdcQlrList) {
                        //生成项目义务人
                        bdcQlr = bdcQlrService.qlrTurnProjectYwr(bdcQlr, tempBdcYwrList, project.getProid());
                        tempBdcYwrs.add(bdcQlr);
                    }
                    bdcYwrList = tempBdcYwrs;
                }
                // Whichever obligor list remains is added after another delete pass over this
                // proid's current obligor rows.
                if (bdcYwrList != null && bdcYwrList.size() > 0) {
                    //bdc_ywr处理
                    List<BdcQlr> tempBdcYwrList = bdcQlrService.queryBdcYwrByProid(project.getProid());
                    if (tempBdcYwrList != null && tempBdcYwrList.size() > 0) {
                        for (BdcQlr bdcYwr : tempBdcYwrList) {
                            bdcQlrService.delBdcQlrByQlrid(bdcYwr.getQlrid(), "ywr");
                        }
                    }
                    list.addAll(bdcYwrList);
                }
            }
        } else {
            // For other codes, the original holders stay holders, and this proid's existing holder
            // rows are deleted first. For example, two old rows are removed and three original
            // holders become three new entries.
            if (ybdcQlrList != null && ybdcQlrList.size() > 0) {
                //bdc_qlr处理
                List<BdcQlr> tempBdcQlrList = bdcQlrService.queryBdcQlrByProid(project.getProid());
                if (tempBdcQlrList != null && tempBdcQlrList.size() > 0) {
                    for (BdcQlr bdcQlr : tempBdcQlrList) {
                        bdcQlrService.delBdcQlrByQlrid(bdcQlr.getQlrid(), "qlr");
                    }
                }
                for (BdcQlr bdcQlr : ybdcQlrList) {
                    //生成项目权利人
                    bdcQlr = bdcQlrService.qlrTurnProjectQlr(bdcQlr, tempBdcQlrList, project.getProid());
                    list.add(bdcQlr);
                }
            }
            // Only code 604 also carries the original obligors over as obligors, after removing
            // this proid's current obligor rows.
            if (StringUtils.equals(project.getSqlx(), "604")) {
                if (CollectionUtils.isNotEmpty(ybdcYwrList)) {
                    //bdc_ywr处理
                    List<BdcQlr> bdcYwrList = bdcQlrService.queryBdcYwrByProid(project.getProid());
                    if (CollectionUtils.isNotEmpty(bdcYwrList)) {
                        for (BdcQlr bdcYwr : bdcYwrList) {
                            bdcQlrService.delBdcQlrByQlrid(bdcYwr.getQlrid(), "ywr");
                        }
                    }

                    for (BdcQlr bdcYwr : ybdcYwrList) {
                        bdcYwr = bdcQlrService.qlrTurnProjectYwr(bdcYwr, bdcYwrList, project.getProid());
                        list.add(bdcYwr);
                    }
                }
            }
        }

        return list;
    }


}
