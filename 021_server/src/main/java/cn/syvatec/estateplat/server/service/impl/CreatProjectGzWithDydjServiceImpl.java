/*
 * Builds a correction project with djlx 500 and sqlx 501 from a Project and saves its records at
 * once. It then chains follow-up projects for every live advance notice or mortgage on the same
 * unit. initVoFromOldData first assembles the new BdcXm, its history relations, register book,
 * land, review and unit records, and, under set conditions, the prior project's holders, obligors
 * and borrowers. It saves all of these through the injected CreatProjectGzdjServiceImpl. It then
 * finds encumbrances, in the Gd tables when xmly is "3" and in the Bdc tables otherwise, and hands
 * a reconfigured Project to whatever service ProjectService picks for each. All chained projects
 * reuse the caller's Project object, so its proid, sqlx, djlx, qllx, yxmid and yqlid are
 * overwritten in turn.
 */
package cn.syvatec.estateplat.server.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.server.core.BdcBdcdjb;
import cn.syvatec.estateplat.model.server.core.BdcBdcdy;
import cn.syvatec.estateplat.model.server.core.BdcDyaq;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcSpxx;
import cn.syvatec.estateplat.model.server.core.BdcTd;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmRel;
import cn.syvatec.estateplat.model.server.core.BdcYg;
import cn.syvatec.estateplat.model.server.core.DjsjFwXmxx;
import cn.syvatec.estateplat.model.server.core.GdBdcQlRel;
import cn.syvatec.estateplat.model.server.core.GdDy;
import cn.syvatec.estateplat.model.server.core.GdFwsyq;
import cn.syvatec.estateplat.model.server.core.GdTdsyq;
import cn.syvatec.estateplat.model.server.core.GdYg;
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
import cn.syvatec.estateplat.server.core.service.BdcdyService;
import cn.syvatec.estateplat.server.core.service.GdXmService;
import cn.syvatec.estateplat.server.service.CreatProjectService;
import cn.syvatec.estateplat.server.service.ProjectService;
import cn.syvatec.estateplat.server.utils.Constants;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Inherits getDjxx and the cadastral fields it fills (djsjFwQlrList, djsjZdxx, djsjQszdDcbList and
 * the rest). It also inherits helpers such as readYbdcxm, initBdcdjb, initBdcSpxx, initBdcdy and
 * the prior-holder readers used below.
 */
public class CreatProjectGzWithDydjServiceImpl extends CreatProjectBgdjServiceImpl {

    /**
     * Dispatcher that returns the CreatProjectService matching a Project's current sqlx, djlx and
     * related settings; every chained project goes through it.
     */
    @Autowired
    ProjectService projectService;
    @Autowired
    private BdcXmService bdcXmService;
    @Autowired
    private BdcQlrService bdcQlrService;
    @Autowired
    private BdcdyService bdcdyService;
    @Autowired
    private BdcXmRelService bdcXmRelService;
    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private BdcTdService bdcTdService;
    @Autowired
    private BdcdjbService bdcDjbService;
    @Autowired
    private BdcSpxxService bdcSpxxService;
    @Autowired
    private GdXmService gdXmService;
    /**
     * Maps the new BdcXm to the platform sqlx code, which is checked against
     * Constants.SQLX_SAVE_YBCQZH.
     */
    @Autowired
    BdcZdGlService bdcZdGlService;
    /**
     * Injected by bean name and used only to save the assembled correction records. Those records
     * are therefore written before any chained project is built.
     */
    @Resource(name = "creatProjectGzdjServiceImpl")
    CreatProjectGzdjServiceImpl creatProjectGzdjServiceImpl;

    /**
     * xmxx is expected to be a Project, since project is only assigned in that case and every
     * later step reads it. The result holds only the VOs of the chained projects; the correction
     * project's own records are saved inside this method.
     */
    @Override
    public List<InsertVo> initVoFromOldData(Xmxx xmxx) {
        //需要更新的或者新增加的数据
        List<InsertVo> list = new ArrayList<InsertVo>();
        Project project = null;
        // Match-type setting. The value "gc" forces obligors to be copied further down.
        String pplx = AppConfig.getProperty("sjpp.type");
        List<BdcQlr> ybdcQlrList = null;
        List<BdcQlr> ybdcYwrList = null;
        List<BdcQlr> ybdcJkrList = null;
        if (xmxx instanceof Project) {
            project = (Project) xmxx;
            // The prior project's holders, obligors and borrowers are read now, while project
            // still has its original ids. They are moved onto the new proid later.
            ybdcQlrList = getYbdcQlrList(project);
            ybdcYwrList = getYbdcYwrList(project);
            ybdcJkrList = getYbdcJkrList(project);
        }

        //创建不动产项目
        if (StringUtils.isNotBlank(project.getDjId())) {
            //加载登记宗地、登记宗海等登记mapper层数据
            super.getDjxx(xmxx);
            //设置申请人
            List<BdcQlr> bdcQlrList = initBdcQlrFromDjsj(project, djsjFwQlrList, djsjLqxx, djsjZdxxList,
                    djsjQszdDcbList, cbzdDcb, "qlr");
            // Applicants built from cadastral data are collected only when a cadastral id was
            // given. An empty or null result adds nothing.
            if (bdcQlrList != null && bdcQlrList.size() > 0) {
                list.addAll(bdcQlrList);
            }
        }
        // The correction codes are fixed on the shared project before newBdcxm runs, so the BdcXm
        // it builds sees djlx 500 and sqlx 501.
        project.setDjlx("500");
        project.setSqlx("501");
        BdcXm bdcxm = bdcXmService.newBdcxm(project);
        // With a prior project id, the new BdcXm is filled from the prior BdcXm through
        // readYbdcxm, and its qllx may also seed the project's.
        if (StringUtils.isNoneBlank(project.getYxmid())) {
            BdcXm ybdcxm = bdcXmService.getBdcXmByProid(project.getYxmid());
            bdcxm = readYbdcxm(bdcxm, ybdcxm);
            if (ybdcxm!=null&&StringUtils.isNotBlank(ybdcxm.getQllx())&&StringUtils.isBlank(project.getQllx())) {
                //原项目有权利类型而新项目qllx为空则赋值
                project.setQllx(ybdcxm.getQllx());
            }
            //项目对应的平台申请类型代码
            String platSqlx = bdcZdGlService.getPlatformSqlx(bdcxm);
            //若项目没有预不动产权证号 可选择上一证号
            if ((CommonUtil.indexOfStrs(Constants.SQLX_SAVE_YBCQZH, platSqlx)
                    || StringUtils.isNotBlank(project.getYbdcqzh())
                    && project.getYbdcqzh().indexOf("不动产证明") > -1)
                    && ybdcxm != null && StringUtils.isNotBlank(ybdcxm.getYbdcqzh())) {
                // The prior certificate number is copied when the platform sqlx is listed in
                // SQLX_SAVE_YBCQZH, or when the project's ybdcqzh contains 不动产证明. The || sits
                // inside the parentheses, so in both cases the prior BdcXm must exist and have a
                // non-blank ybdcqzh.
                bdcxm.setYbdcqzh(ybdcxm.getYbdcqzh());
            }
        } else {
            if (StringUtils.equals(project.getSqlx(), "902")) {
                if (StringUtils.contains(project.getGdproid(), "dy")) {
                    bdcxm.setQllx("18");
                    List bdcidList = gdXmService.getGdBdcidByProid(project.getGdproid());
                    if (bdcidList != null && bdcidList.size() > 0) {
                        HashMap map = new HashMap();
                        map.put("bdcid", bdcidList.get(0));
                        //根据bdcid获取gd_bdc_qlrel
                        List<GdBdcQlRel> gdBdcQlRelList = gdXmService.getGdBdcQlRelByQlidAndBdcId(map);
                        if (gdBdcQlRelList != null && gdBdcQlRelList.size() > 0) {
                            for (GdBdcQlRel gdBdcQlRel : gdBdcQlRelList) {
                                //根据qlid获取gdfwsyq
                                GdFwsyq gdFwsyq = gdXmService.getFwsyqByQlid(gdBdcQlRel.getQlid());
                                if (gdFwsyq != null && StringUtils.isNotBlank(gdFwsyq.getFczh()) && !StringUtils.equals(gdFwsyq.getIszx(), "1")) {
                                    bdcxm.setYbdcqzh(gdFwsyq.getFczh());
                                }
                            }
                        }
                    }
                } else if (StringUtils.contains(project.getGdproid(), "yg")) {
                    bdcxm.setQllx("19");
                }
            }
        }


        // The BdcXm is added now but gets its bdcdyid later. The list holds this same object, so
        // that later assignment is what gets saved.
        list.add(bdcxm);
        //创建不动产项目和历史项目的关系
        List<BdcXmRel> bdcXmRel = bdcXmRelService.creatBdcXmRelFromProject(project);
        list.addAll(bdcXmRel);
        //将从服务中取出的地籍数据、登记数据等保存到旧的mapper中
        //父类方法
        super.getDjxx(xmxx);

        BdcBdcdjb bdcdjb = null;
        // The register book and land record depend on the parcel number. With a blank zdzhh,
        // bdcdjb stays null and initBdcdy receives null.
        if (StringUtils.isNotBlank(project.getZdzhh())) {
            List<BdcBdcdjb> bdcdjbTemps = bdcDjbService.selectBdcdjb(project.getZdzhh());
            // An existing register book for the parcel is reused (first match). Only a newly built
            // one is added to the list, so the book is never stored twice.
            if (bdcdjbTemps == null || bdcdjbTemps.size() == 0) {
                bdcdjb = initBdcdjb(project);
                list.add(bdcdjb);
            } else {
                bdcdjb = bdcdjbTemps.get(0);
            }
            BdcTd bdcTd = bdcTdService.selectBdcTd(project.getZdzhh());
            // The land record is built from cadastral data only when none exists for the parcel,
            // using the qllx the new BdcXm holds at this point.
            if (bdcTd == null) {
                bdcTd = bdcTdService.getBdcTdFromDjxx(djsjZdxx, djsjQszdDcbList, djsjNydDcbList, project, bdcTd, bdcxm.getQllx());
                list.add(bdcTd);
            }

        }
        // Any stored review record for this proid is handed to initBdcSpxx, so it is updated
        // rather than duplicated; a null result is left out.
        BdcSpxx bdcSpxx = bdcSpxxService.queryBdcSpxxByProid(project.getProid());
        bdcSpxx = initBdcSpxx(project, bdcSpxx);
        if (bdcSpxx != null) {
            list.add(bdcSpxx);
        }
        BdcBdcdy bdcdy = initBdcdy(project, bdcdjb);
        if (bdcdy != null) {
            // Writes the unit id back onto the BdcXm already in the list.
            bdcxm.setBdcdyid(bdcdy.getBdcdyid());
            list.add(bdcdy);
        }
        if (ybdcQlrList != null && ybdcQlrList.size() > 0) {
            // Holders already stored under this proid are deleted first, then each prior holder is
            // converted onto the proid. The pre-delete list is passed to qlrTurnProjectQlr. When
            // the prior project has no holders, nothing is deleted.
            List<BdcQlr> tempBdcQlrList = bdcQlrService.queryBdcQlrByProid(project.getProid());
            if (tempBdcQlrList != null && tempBdcQlrList.size() > 0) {
                for (BdcQlr bdcQlr : tempBdcQlrList) {
                    bdcQlrService.delBdcQlrByQlrid(bdcQlr.getQlrid(),"qlr");
                }

            }
            for (BdcQlr bdcQlr : ybdcQlrList) {
                bdcQlr = bdcQlrService.qlrTurnProjectQlr(bdcQlr, tempBdcQlrList, project.getProid());
                list.add(bdcQlr);
            }
        }
        // Obligors are replaced when this flag is "true", when pplx is "gc", when qllx is 17, 18
        // or 19, or when qllx is 20 with bdclx TDFW.
        String fwghTdwgh = AppConfig.getProperty("fwghTdwgh");
        //义务人
        if (StringUtils.equals(fwghTdwgh, "true")||StringUtils.equals(pplx, "gc") || StringUtils.equals(project.getQllx(), "18") || StringUtils.equals(project.getQllx(), "19")
                || StringUtils.equals(project.getQllx(), "17") ||
                (StringUtils.equals(project.getQllx(), "20") && StringUtils.equals(project.getBdclx(), "TDFW"))) {
            // Stored obligors are deleted even when the prior project has none, so in that case
            // the new project ends up with no obligors.
            List<BdcQlr> tempBdcYwrList = bdcQlrService.queryBdcYwrByProid(project.getProid());
            if (tempBdcYwrList != null && tempBdcYwrList.size() > 0) {
                for (BdcQlr bdcYwr : tempBdcYwrList) {
                    bdcQlrService.delBdcQlrByQlrid(bdcYwr.getQlrid(),"ywr");
                }

            }
            if (ybdcYwrList != null && ybdcYwrList.size() > 0) {
                for (BdcQlr bdcYwr : ybdcYwrList) {
                    bdcYwr = bdcQlrService.bdcQlrTurnProjectBdcQlr(bdcYwr, tempBdcYwrList, project.getProid());
                    list.add(bdcYwr);
                }
            }
        }

        // Borrowers are replaced only for sqlx codes listed in DJLX_DY_BGDJ_SQLXDM. A non-null but
        // empty prior list still deletes the stored borrowers and adds none.
        if (CommonUtil.indexOfStrs(Constants.DJLX_DY_BGDJ_SQLXDM, project.getSqlx()) && ybdcJkrList != null) {
            List<BdcQlr> tempBdcJkrList = bdcQlrService.queryBdcJkrByProid(project.getProid());
            if (tempBdcJkrList != null && tempBdcJkrList.size() > 0) {
                for (BdcQlr bdcJkr : tempBdcJkrList) {
                    bdcQlrService.delBdcQlrByQlrid(bdcJkr.getQlrid(), "jkr");
                }
            }
            for (BdcQlr bdcJkr : ybdcJkrList) {
                bdcJkr = bdcQlrService.qlrTurnProjectJkr(bdcJkr, tempBdcJkrList, project.getProid());
                list.add(bdcJkr);
            }
        }

        // Everything gathered so far is saved in this one call, before any chained project is
        // created. None of it goes into the returned list.
        if (list != null && list.size() > 0) {
            //生成项目信息
            creatProjectGzdjServiceImpl.saveOrUpdateProjectDate(list);
        }
        List<InsertVo> insertVoList = new ArrayList<InsertVo>();
        // proid and yqlid are captured now because the steps below assign project to newproject
        // and overwrite these fields on the same object. The first chained project of each
        // encumbrance uses the saved values.
        String proid = project.getProid();
        String yqlid = project.getYqlid();
        // Each holder is reassigned per chained call, and its contents are appended to
        // insertVoList.
        List<InsertVo> ygdyList=null;
        List<InsertVo> dyList=null;
        List<InsertVo> gdZxList=null;
        //判断预抵押注销情况
        if (StringUtils.equals(project.getXmly(), "3")) {
            // With xmly "3", encumbrances are looked up in the Gd tables under gdproid. Otherwise
            // they come from the Bdc tables through the unit.
            String gdproid = project.getGdproid();
            //查询proid下的房屋所有权
            Example gdFwsyqExample = new Example(GdFwsyq.class);
            gdFwsyqExample.createCriteria().andEqualTo("proid", gdproid);
            List<GdFwsyq> gdFwsyqList = entityMapper.selectByExample(gdFwsyqExample);
            //查询proid下的土地所有权
            Example gdTdsyqExample = new Example(GdTdsyq.class);
            gdTdsyqExample.createCriteria().andEqualTo("proid", gdproid);
            List<GdTdsyq> gdTdsyqList = entityMapper.selectByExample(gdTdsyqExample);

            //验证proid下是否有未注销的预告
            Example example = new Example(GdYg.class);
            // An undeleted notice of kind ygdjzl 1 under gdproid takes priority over the ownership
            // records, and only the first match is followed.
            example.createCriteria().andEqualTo("proid", gdproid).andEqualTo("ygdjzl", "1").andNotEqualTo("iszx", "1");
            List<GdYg> gdYgList = entityMapper.selectByExample(example);
            if (CollectionUtils.isNotEmpty(gdYgList) && StringUtils.isNotBlank(gdYgList.get(0).getYgid())) {
                //获取关系
                Example gdBdcQlRelExample = new Example(GdBdcQlRel.class);
                gdBdcQlRelExample.createCriteria().andEqualTo("qlid", gdYgList.get(0).getYgid());
                //预告与bdc关系
                List<GdBdcQlRel> gdBdcQlRelList = entityMapper.selectByExample(gdBdcQlRelExample);
                if (CollectionUtils.isNotEmpty(gdBdcQlRelList)) {
                    Example example1 = new Example(GdBdcQlRel.class);
                    // All rights sharing the first related bdcid are gathered, so notices recorded
                    // on the same unit under other projects are found too.
                    example1.createCriteria().andEqualTo("bdcid", gdBdcQlRelList.get(0).getBdcid());
                    List<GdBdcQlRel> gdBdcQlRels = entityMapper.selectByExample(example1);
                    if (CollectionUtils.isNotEmpty(gdBdcQlRels)) {
                        for (GdBdcQlRel gdBdcQlRel : gdBdcQlRels) {
                            Example example2 = new Example(GdYg.class);
                            // Each right is checked for live notices of kind ygdjzl 3 with iszx
                            // not 1. Every notice found yields two chained projects.
                            example2.createCriteria().andEqualTo("ygid", gdBdcQlRel.getQlid()).andNotEqualTo("iszx", "1").andEqualTo("ygdjzl", "3");
                            List<GdYg> gdYgList1 = entityMapper.selectByExample(example2);
                            if (CollectionUtils.isNotEmpty(gdYgList1)) {
                                Project newproject = new Project();
                                // newproject becomes the caller's project itself, not a copy.
                                // Every setter below changes project, and each chained call sees
                                // whatever the previous one left behind.
                                newproject = project;
                                for (GdYg gdYg : gdYgList1) {
                                    String dyid = gdYg.getProid();
                                    // For bdclx TD the sqlx is not set, so it keeps whatever value
                                    // the shared project currently holds.
                                    if (!StringUtils.equals(project.getBdclx(), "TD")) {
                                        newproject.setSqlx("702");
                                    }
                                    newproject.setDjlx("700");
                                    newproject.setQllx("19");
                                    // Each chained project gets its own generated proid, keeping
                                    // the two projects of one notice and those of later notices
                                    // apart.
                                    newproject.setProid(UUIDGenerator.generate18());
                                    //yproid
                                    newproject.setYxmid(proid);//原项目ID
                                    // The service is chosen from the project's current settings,
                                    // so the setters above must run before this call.
                                    CreatProjectService creatProjectService = projectService.getCreatProjectService(newproject);
                                    ygdyList = creatProjectService.initVoFromOldData(newproject);
                                    if (CollectionUtils.isNotEmpty(ygdyList)) {
                                        for (InsertVo vo : ygdyList) {
                                            // Returned relation rows are repointed at the notice's
                                            // own proid, so the new project links to the notice.
                                            if (vo instanceof BdcXmRel) {
                                                ((BdcXmRel) vo).setYproid(dyid);
                                            }
                                        }
                                    }

                                    insertVoList.addAll(ygdyList);
                                    //正向
                                    if (!StringUtils.equals(project.getBdclx(), "TD")) {
                                        // The second project uses the notice's ygid as yqlid and
                                        // the notice's proid as yxmid, and its relation rows are
                                        // kept as returned. yqlid is not reset before the next
                                        // notice's first project.
                                        newproject.setSqlx("708");
                                    }
                                    newproject.setDjlx("700");
                                    newproject.setQllx("19");
                                    newproject.setYqlid(gdYg.getYgid());
                                    newproject.setProid(UUIDGenerator.generate18());
                                    //yproid
                                    newproject.setYxmid(gdYg.getProid());//原项目ID
                                    CreatProjectService creatProjectService1 = projectService.getCreatProjectService(newproject);
                                    //预告正向注销流程获取
                                    gdZxList = creatProjectService1.initVoFromOldData(newproject);
                                    insertVoList.addAll(gdZxList);
                                }
                            }
                        }
                    }
                }

            } else if (CollectionUtils.isNotEmpty(gdFwsyqList) || CollectionUtils.isNotEmpty(gdTdsyqList)) {
                String qlid = "";
                if (CollectionUtils.isNotEmpty(gdFwsyqList)) {
                    qlid = gdFwsyqList.get(0).getQlid();
                }
                // When both ownership lists have rows, the land-right qlid wins because it is
                // assigned last.
                if (CollectionUtils.isNotEmpty(gdTdsyqList)) {
                    qlid = gdTdsyqList.get(0).getQlid();
                }

                if (StringUtils.isNotBlank(qlid)) {
                    Example gdBdcExample = new Example(GdBdcQlRel.class);
                    gdBdcExample.createCriteria().andEqualTo("qlid", qlid);
                    List<GdBdcQlRel> gdBdcQlRelList = entityMapper.selectByExample(gdBdcExample);
                    // This uses the same two-step lookup as the notice path: first the relation by
                    // qlid, then all rights on that bdcid.
                    if (CollectionUtils.isNotEmpty(gdBdcQlRelList)) {
                        //第一步 通过bdcid获取所有的关系
                        Example gdBdcQlRelyExample = new Example(GdBdcQlRel.class);
                        gdBdcQlRelyExample.createCriteria().andEqualTo("bdcid", gdBdcQlRelList.get(0).getBdcid());
                        List<GdBdcQlRel> gdBdcQlRelList1 = entityMapper.selectByExample(gdBdcQlRelyExample);
                        //第二步查找抵押信息
                        if (CollectionUtils.isNotEmpty(gdBdcQlRelList1)) {
                            for (GdBdcQlRel gdBdcQlRel : gdBdcQlRelList1) {
                                Example gdDyExample = new Example(GdDy.class);
                                // Only mortgages not marked isjy 1 produce chained projects, and
                                // each one yields two.
                                gdDyExample.createCriteria().andEqualTo("dyid", gdBdcQlRel.getQlid()).andNotEqualTo("isjy", "1");
                                List<GdDy> gdDyList = entityMapper.selectByExample(gdDyExample);
                                if (CollectionUtils.isNotEmpty(gdDyList)) {
                                    Project newproject = new Project();
                                    newproject = project;
                                    for (GdDy gdDy : gdDyList) {
                                        String dyid = gdDy.getProid();
                                        // bdclx TD selects 1001 and any other value 1019 for the
                                        // first project. The second project uses 1007 or 1014 in
                                        // the same way.
                                        if (StringUtils.equals(project.getBdclx(), "TD")) {
                                            newproject.setSqlx("1001");
                                        } else {
                                            newproject.setSqlx("1019");
                                        }
                                        newproject.setDjlx("1000");
                                        newproject.setQllx("18");
                                        newproject.setProid(UUIDGenerator.generate18());
                                        //yproid
                                        newproject.setYxmid(proid);//原项目ID
                                        // The first project keeps the corrected project's original
                                        // yqlid, captured before the loops.
                                        newproject.setYqlid(yqlid);
                                        CreatProjectService creatProjectService = projectService.getCreatProjectService(newproject);
                                        dyList = creatProjectService.initVoFromOldData(newproject);
                                        //数据回填
                                        if (CollectionUtils.isNotEmpty(dyList)) {
                                            for (InsertVo vo : dyList) {
                                                if (vo instanceof BdcXmRel) {
                                                    ((BdcXmRel) vo).setYproid(dyid);
                                                }
                                            }
                                        }
                                        insertVoList.addAll(dyList);
                                        //正向
                                        if (StringUtils.equals(project.getBdclx(), "TD")) {
                                            newproject.setSqlx("1007");
                                        } else {
                                            newproject.setSqlx("1014");
                                        }
                                        newproject.setDjlx("1000");
                                        newproject.setQllx("18");
                                        newproject.setProid(UUIDGenerator.generate18());
                                        // The second project points at the mortgage itself: yqlid
                                        // is its dyid and yxmid is its proid.
                                        newproject.setYqlid(gdDy.getDyid());
                                        //yproid
                                        newproject.setYxmid(gdDy.getProid());//原项目ID
                                        CreatProjectService creatProjectService1 = projectService.getCreatProjectService(newproject);
                                        gdZxList = creatProjectService1.initVoFromOldData(newproject);
                                        insertVoList.addAll(gdZxList);
                                    }
                                }
                            }
                        }
                    }
                }

            }
        } else {
            //bdcdyid->DYAQ1->YXM(yproid)(700)-->YXM.BDCDYID(yg(*logicalfield))----创建新项目(new)proid(702)
            //附属登记要求-->创建新项目（正向注销）YQLID参数设置为前选件权利.qlid proid参数设置为前选件中YXM.PROID
            BdcBdcdy bdcBdcdy = bdcdyService.queryBdcdyByBdcdyh(project.getBdcdyh());
            // Live notices (qszt 1, ygdjzl 3) and live mortgages (qszt 1) on the unit are both
            // loaded. The prior project's sqlx decides which list is used.
            Example example = new Example(BdcYg.class);
            example.createCriteria().andEqualTo("bdcdyid", bdcBdcdy.getBdcdyid()).andEqualTo("qszt", "1").andEqualTo("ygdjzl", "3");
            List<BdcYg> bdcYgList = entityMapper.selectByExample(example);
            Example exampledyaq = new Example(BdcDyaq.class);
            exampledyaq.createCriteria().andEqualTo("bdcdyid", bdcBdcdy.getBdcdyid()).andEqualTo("qszt", "1");
            List<BdcDyaq> bdcDyaqList = entityMapper.selectByExample(exampledyaq);
            // yxmid is still the caller's original value here, since nothing in this branch has
            // changed project yet. sqlx 700 on that prior project selects the notice path; any
            // other value selects the mortgage path.
            BdcXm ybdcXm = entityMapper.selectByPrimaryKey(BdcXm.class, project.getYxmid());
            if (StringUtils.equals(ybdcXm.getSqlx(), "700")) {
                if (CollectionUtils.isNotEmpty(bdcYgList)) {
                    for (BdcYg bdcYg : bdcYgList) {
                        // Each notice gives a project with sqlx 702 and yxmid set to the corrected
                        // project. Its relation rows are then repointed to the notice's proid.
                        String dyid = bdcYg.getProid();
                        //正向
                        Project newproject = new Project();
                        newproject = project;
                        newproject.setSqlx("702");
                        newproject.setDjlx("700");
                        newproject.setQllx("19");
                        newproject.setProid(UUIDGenerator.generate18());
                        //yproid
                        newproject.setYxmid(proid);//原项目ID
                        CreatProjectService creatProjectService = projectService.getCreatProjectService(newproject);
                        ygdyList = creatProjectService.initVoFromOldData(newproject);
                        if (CollectionUtils.isNotEmpty(ygdyList)) {
                            for (InsertVo vo : ygdyList) {
                                if (vo instanceof BdcXmRel) {
                                    ((BdcXmRel) vo).setYproid(dyid);
                                }
                            }
                        }
                        insertVoList.addAll(ygdyList);
                    }
                }
            } else {
                //正向
                Project newproject = new Project();
                BdcXm bdcXm2 = null;
                newproject = project;
                List<BdcQlr> yDybdcQlrList = null;
                List<BdcQlr> ybdcQlrByProidList = null;
                if (CollectionUtils.isNotEmpty(bdcDyaqList)) {
                    for (BdcDyaq bdcDyaq : bdcDyaqList) {
                        String dyid = bdcDyaq.getProid();
                        // The chained project copies sqlx, djlx and qllx from the mortgage's own
                        // BdcXm.
                        bdcXm2 = bdcXmService.getBdcXmByProid(bdcDyaq.getProid());
                        newproject.setSqlx(bdcXm2.getSqlx());
                        newproject.setDjlx(bdcXm2.getDjlx());
                        newproject.setQllx(bdcXm2.getQllx());
                        newproject.setProid(UUIDGenerator.generate18());
                        newproject.setYxmid(proid);
                        //CreatProjectService 初始化
                        CreatProjectService creatProjectService = projectService.getCreatProjectService(newproject);
                        //初始化valueVo 传递的是invo对象
                        dyList = creatProjectService.initVoFromOldData(newproject);
                        // If the new proid has no stored holders but the mortgage project has
                        // some, those holder objects get the new proid and fresh qlrids and are
                        // appended to dyList. For example, a mortgage with two holders and a new
                        // project with none adds two holders.
                        yDybdcQlrList = bdcQlrService.queryBdcQlrByProid(dyid);
                        ybdcQlrByProidList = bdcQlrService.queryBdcQlrByProid(newproject.getProid());
                        if (CollectionUtils.isNotEmpty(yDybdcQlrList) && CollectionUtils.isEmpty(ybdcQlrByProidList)) {
                            ybdcQlrByProidList = yDybdcQlrList;
                            for (BdcQlr bdcQlr : ybdcQlrByProidList) {
                                bdcQlr.setProid(newproject.getProid());
                                bdcQlr.setQlrid(UUIDGenerator.generate18());
                            }
                            //新项目没有权利人时复制原抵押项目的权利人
                            dyList.addAll(ybdcQlrByProidList);
                        }
                        //数据回填
                        if (CollectionUtils.isNotEmpty(dyList)) {
                            for (InsertVo vo : dyList) {
                                if (vo instanceof BdcXmRel) {
                                    ((BdcXmRel) vo).setYproid(dyid);
                                }
                            }
                        }
                        insertVoList.addAll(dyList);
                    }
                }

            }
            //逆向选择参数 PROID参数对应前选件yxm
            //提供CreatProjectService调取逻辑，自动创建逆向流程
            List<InsertVo> zxList = null;
            // The second pass builds the reverse side. The notice path makes one 708 project per
            // notice pointing at the notice's proid; the mortgage path makes one project per
            // mortgage pointing at the mortgage's proid.
            if (StringUtils.equals(ybdcXm.getSqlx(), "700")) {
                Project newproject = new Project();
                newproject = project;
                if (CollectionUtils.isNotEmpty(bdcYgList)) {
                    for (BdcYg bdcYg : bdcYgList) {
                        newproject.setSqlx("708");
                        newproject.setDjlx("700");
                        newproject.setQllx("19");
                        newproject.setProid(UUIDGenerator.generate18());
                        newproject.setYxmid(bdcYg.getProid());
                        CreatProjectService creatProjectService = projectService.getCreatProjectService(newproject);
                        zxList = creatProjectService.initVoFromOldData(newproject);
                        insertVoList.addAll(zxList);
                    }
                }
            } else {
                //正向
                Project newproject = new Project();
                BdcXm bdcXm1 = null;
                newproject = project;
                if (CollectionUtils.isNotEmpty(bdcDyaqList)) {
                    for (BdcDyaq bdcDyaq : bdcDyaqList) {
                        bdcXm1 = bdcXmService.getBdcXmByProid(bdcDyaq.getProid());
                        //按不动产单元号第20位区分注销申请类型
                        if (project.getBdcdyh().substring(19, 20).equals("W")) {
                            newproject.setSqlx("1007");
                        } else if (project.getBdcdyh().substring(19, 20).equals("F")) {
                            newproject.setSqlx("1014");
                        }
                        // djlx and qllx come from the mortgage's BdcXm when it exists. Otherwise
                        // the shared project's current values are kept.
                        if (bdcXm1 != null) {
                            newproject.setDjlx(bdcXm1.getDjlx());
                            newproject.setQllx(bdcXm1.getQllx());
                        }
                        newproject.setProid(UUIDGenerator.generate18());
                        if (CollectionUtils.isNotEmpty(bdcDyaqList)) {
                            newproject.setYxmid(bdcDyaq.getProid());
                        }
                        CreatProjectService creatProjectService = projectService.getCreatProjectService(newproject);
                        zxList = creatProjectService.initVoFromOldData(newproject);
                        insertVoList.addAll(zxList);
                    }
                }
            }
        }
        // Only chained-project VOs are returned. If no live encumbrance is found, the list is
        // empty.
        return insertVoList;
    }

    /**
     * When djId and bdcdyh are both blank, this fills them from the project's single relation row.
     * It also sets yqlid, gdproid and, if missing, qllx. With zero or several relations, or no
     * matching house record, the project is left unchanged.
     */
    private void dealDz(Project project) {
        List<BdcXmRel> bdcXmRels = project.getBdcXmRelList();
        if(CollectionUtils.isNotEmpty(bdcXmRels)&&bdcXmRels.size()==1&&
                StringUtils.isBlank(project.getDjId())&&
                StringUtils.isBlank(project.getBdcdyh())){
            BdcXmRel bdcXmRel = bdcXmRels.get(0);
            String djid = bdcXmRel.getQjid();
            Example example = new Example(DjsjFwXmxx.class);
            // The relation's qjid is matched against fwXmxxIndex, and the first hit supplies both
            // djId and bdcdyh.
            example.createCriteria().andEqualTo("fwXmxxIndex", djid);
            List<DjsjFwXmxx> djsjFwXmxxes = entityMapper.selectByExample(example);
            if (CollectionUtils.isNotEmpty(djsjFwXmxxes)) {
                String yqlid = bdcXmRel.getYqlid().split(",")[0];
                DjsjFwXmxx djsjFwXmxx = djsjFwXmxxes.get(0);
                project.setDjId(djsjFwXmxx.getFwXmxxIndex());
                project.setBdcdyh(djsjFwXmxx.getBdcdyh());
                // yqlid is copied whole, including any comma-separated ids, and gdproid takes the
                // relation's yproid.
                project.setYqlid(bdcXmRel.getYqlid());
                project.setGdproid(bdcXmRel.getYproid());
                // qllx is derived from the unit number only when none is set, so an existing qllx
                // is kept.
                if(StringUtils.isBlank(project.getQllx())){
                    String qllxdm = bdcdyService.getQllxFormBdcdy(project.getBdcdyh());
                    project.setQllx(qllxdm);
                }
            }
        }
    }
}
