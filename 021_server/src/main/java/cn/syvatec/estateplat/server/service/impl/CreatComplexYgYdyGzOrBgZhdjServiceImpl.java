/*
 * Builds the records to insert for a combined correction or change registration of advance notices
 * on one unit, by handing one prepared Project to the change-registration service once per live
 * notice found. Any projects and receipt records already stored for the workflow instance (wiid)
 * are deleted first. Notices come from two places: registry notices on the unit with the status
 * Constants.QLLX_QSZT_XS, then legacy notices on the linked legacy unit that are not cancelled.
 * The same Project object is changed and passed on each time, so fields set for one notice carry
 * into the next call unless they are overwritten.
 */
package cn.syvatec.estateplat.server.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcGdDyhRel;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcSjxx;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.BdcYg;
import cn.syvatec.estateplat.model.server.core.GdBdcQlRel;
import cn.syvatec.estateplat.model.server.core.GdYg;
import cn.syvatec.estateplat.ret.common.model.server.core.InsertVo;
import cn.syvatec.estateplat.model.server.core.Project;
import cn.syvatec.estateplat.ret.common.model.server.core.Xmxx;
import cn.syvatec.estateplat.server.core.service.BdcGdDyhRelService;
import cn.syvatec.estateplat.server.core.service.BdcXmService;
import cn.syvatec.estateplat.server.core.service.BdcYgService;
import cn.syvatec.estateplat.server.core.service.GdFwService;
import cn.syvatec.estateplat.server.service.CreatProjectService;
import cn.syvatec.estateplat.server.service.DelProjectService;
import cn.syvatec.estateplat.server.utils.Constants;
import cn.syvatec.estateplat.bank.utils.PlatformUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alnerex.common.util.UUIDGenerator;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 预告抵押改正或变更综合登记
 */
public class CreatComplexYgYdyGzOrBgZhdjServiceImpl extends CreatComplexProjectServiceImpl {

    @Autowired
    PlatformUtil platformUtil;

    @Autowired
    BdcXmService bdcXmService;

    @Resource(name = "creatProjectBgdjServiceImpl")
    CreatProjectService creatProjectBgdjServiceImpl;

    @Resource(name = "delProjectYgdjServiceImpl")
    DelProjectService delProjectYgdjServiceImpl;

    @Autowired
    GdFwService gdFwService;

    @Autowired
    private EntityMapper entityMapper;

    @Autowired
    private BdcYgService bdcYgService;

    @Autowired
    private BdcGdDyhRelService bdcGdDyhRelService;

    @Override
    public List<InsertVo> initVoFromOldData(Xmxx xmxx) {
        Project project = null;
        List<InsertVo> insertVoList = new ArrayList<InsertVo>();
        if (xmxx instanceof Project) {
            project = (Project) xmxx;
        }
        // Clears any relation list carried in, so every delegated call starts without one.
        project.setBdcXmRelList(null);
        // Ids are generated only once, before the loops, so every delegated project built from
        // this call shares the same djbid and bdcdyid.
        if (StringUtils.isBlank(project.getDjbid())) {
            project.setDjbid(UUIDGenerator.generate18());
        }
        if (StringUtils.isBlank(project.getBdcdyid())) {
            project.setBdcdyid(UUIDGenerator.generate18());
        }
        // 如果该工作流下已存在项目，则删除这些项目及相关信息
        Example example = new Example(BdcXm.class);
        // With a blank wiid nothing is deleted, and building goes on.
        if (StringUtils.isNoneBlank(project.getWiid())) {
            example.createCriteria().andEqualTo("wiid", project.getWiid());
            List<BdcXm> xmList = entityMapper.selectByExample(example);
            if (CollectionUtils.isNotEmpty(xmList)) {
                for (BdcXm bdcXm : xmList) {
                    // Unit data is removed before the project row itself, for each project already
                    // under this workflow instance.
                    delProjectYgdjServiceImpl.delBdcBdxx(bdcXm);
                    delProjectYgdjServiceImpl.delBdcXm(bdcXm.getProid());
                }
            }
            //收件模块:如果收件表中已经存在，则删除该不动产单元及相关信息
            List<BdcSjxx> bdcSjxxList = bdcSjdService.queryBdcSjdByWiid(project.getWiid());
            if (CollectionUtils.isNotEmpty(bdcSjxxList)) {
                bdcSjdService.delBdcSjxxByWiid(project.getWiid());
            }
        }
        // Counts delegated projects across both loops. The first one keeps the incoming proid and
        // each later one gets a fresh 18-character id: two registry notices and one legacy notice
        // give the original proid, a new id and another new id.
        int i = 0;
        // If proid is blank but bdcdyh is set, neither branch runs and an empty list is returned.
        if (project != null && StringUtils.isNotBlank(project.getProid()) && StringUtils.isNotBlank(project.getBdcdyh())) {
            List<BdcYg> bdcYgList = bdcYgService.getBdcYgList(project.getBdcdyh(), Constants.QLLX_QSZT_XS.toString());
            if (CollectionUtils.isNotEmpty(bdcYgList)) {
                for (BdcYg bdcYg : bdcYgList) {
                    // Marks the project as built from a registry notice, as opposed to "3" for a
                    // legacy one.
                    project.setXmly("1");
                    if (i > 0) {
                        project.setProid(UUIDGenerator.generate18());
                    }
                    // The earlier registry project supplies the djsy copied onto the new project.
                    BdcXm bdcXm = bdcXmService.getBdcXmByProid(bdcYg.getProid());
                    project.setDjsy(bdcXm.getDjsy());
                    project.setYxmid(bdcYg.getProid());
                    // Each call returns that notice's records, which are added in order to the
                    // combined result.
                    List<InsertVo> bdcList = creatProjectBgdjServiceImpl.initVoFromOldData(project);
                    insertVoList.addAll(bdcList);
                    i++;
                }
            }
            if (StringUtils.isNotBlank(project.getBdcdyh())) {
                // Only the first legacy link for the unit is used, and its djid is copied onto the
                // project.
                List<BdcGdDyhRel> bdcGdDyhRelList = bdcGdDyhRelService.getGdDyhRel(project.getBdcdyh(), "");
                if (CollectionUtils.isNotEmpty(bdcGdDyhRelList)) {
                    BdcGdDyhRel gdDyhRel = bdcGdDyhRelList.get(0);
                    project.setDjId(gdDyhRel.getDjid());
                    List<GdBdcQlRel> gdBdcQlRelList = gdFwService.getGdBdcQlRelByBdcidOrQlid(gdDyhRel.getGdid(), null);
                    if (CollectionUtils.isNotEmpty(gdBdcQlRelList)) {
                        for (GdBdcQlRel gdBdcQlRel : gdBdcQlRelList) {
                            // Each linked right is looked up as a legacy notice by its qlid.
                            // Rights with no such row, or with iszx set to anything other than
                            // null or 0, are skipped and do not advance the counter.
                            GdYg gdYg = entityMapper.selectByPrimaryKey(GdYg.class, gdBdcQlRel.getQlid());
                            if (gdYg != null && (gdYg.getIszx() == null || gdYg.getIszx().intValue() == 0)) {
                                project.setXmly("3");
                                if (i > 0) {
                                    project.setProid(UUIDGenerator.generate18());
                                }
                                project.setGdproid(gdYg.getProid());
                                project.setYxmid(gdYg.getProid());
                                project.setYqlid(gdYg.getYgid());
                                // A notice kind listed in Constants.YG_YGDJZL_DY gets djsy "13".
                                // Every other kind gets "2/9".
                                if (CommonUtil.indexOfStrs(Constants.YG_YGDJZL_DY, gdYg.getYgdjzl())) {
                                    project.setDjsy("13");
                                } else {
                                    project.setDjsy("2/9");
                                }
                                List<InsertVo> bdcList = creatProjectBgdjServiceImpl.initVoFromOldData(project);
                                insertVoList.addAll(bdcList);
                                i++;
                            }
                        }
                    }
                }
            }
        } else if(StringUtils.isBlank(project.getBdcdyh()) && !StringUtils.equals(project.getXmly(), "1") && StringUtils.isNotBlank(project.getGdproid())){
            // Only the first legacy notice for the given project id is used to find the unit.
            List<GdYg> gdYgList = gdFwService.getGdYgListByGdproid(project.getGdproid(), 0);
            if (CollectionUtils.isNotEmpty(gdYgList)) {
                GdYg gdYg = gdYgList.get(0);
                // The notice's own right links give the legacy unit (bdcid). All rights on that
                // unit are then walked, so sibling notices on the same unit are included too.
                List<GdBdcQlRel> gdBdcQlRels = gdFwService.getGdBdcQlRelByBdcidOrQlid(null, gdYg.getYgid());
                if(CollectionUtils.isNotEmpty(gdBdcQlRels)){
                    List<GdBdcQlRel> gdBdcQlRelList = gdFwService.getGdBdcQlRelByBdcidOrQlid(gdBdcQlRels.get(0).getBdcid(), null);
                    if (CollectionUtils.isNotEmpty(gdBdcQlRelList)) {
                        for (GdBdcQlRel gdBdcQlRel : gdBdcQlRelList) {
                            GdYg yg = entityMapper.selectByPrimaryKey(GdYg.class, gdBdcQlRel.getQlid());
                            // Applies the same not-cancelled test as the unit-number branch: iszx
                            // null or 0.
                            if (yg != null && (yg.getIszx() == null || yg.getIszx().intValue() == 0)) {
                                project.setXmly("3");
                                if (i > 0) {
                                    project.setProid(UUIDGenerator.generate18());
                                }
                                // gdproid is overwritten with each matching notice's project id,
                                // so after the loop it holds the last one.
                                project.setGdproid(yg.getProid());
                                project.setYxmid(yg.getProid());
                                project.setYqlid(yg.getYgid());
                                if (CommonUtil.indexOfStrs(Constants.YG_YGDJZL_DY, yg.getYgdjzl())) {
                                    project.setDjsy("13");
                                } else {
                                    project.setDjsy("2/9");
                                }
                                List<InsertVo> bdcList = creatProjectBgdjServiceImpl.initVoFromOldData(project);
                                insertVoList.addAll(bdcList);
                                i++;
                            }
                        }
                    }
                }
            }
        }
        return insertVoList;
    }
}
