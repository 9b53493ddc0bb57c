/*
 * Rebuilds the projects of one workflow instance that turns a pre-sale registration into a
 * completed-sale one. initVoFromOldData first passes every project found under the instance's wiid
 * to both delete services and removes its received-info records. It then clones the incoming
 * project into a qllx 4 project and, when the unit has a pre-notice of kind 3, also a qllx 18
 * project whose yxmid points at the first. Last, it builds a cancellation project for each
 * pre-notice on the unit, from registered pre-notices or else from transitional ones, and may
 * rewrite the original certificate number of the qllx 4 or 18 project. All of this is saved here
 * rather than returned.
 */
package cn.syvatec.estateplat.server.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcSjxx;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.BdcYg;
import cn.syvatec.estateplat.model.server.core.BdcZs;
import cn.syvatec.estateplat.model.server.core.GdQlDyhRel;
import cn.syvatec.estateplat.ret.common.model.server.core.InsertVo;
import cn.syvatec.estateplat.model.server.core.Project;
import cn.syvatec.estateplat.model.server.core.QllxVo;
import cn.syvatec.estateplat.ret.common.model.server.core.Xmxx;
import cn.syvatec.estateplat.server.core.service.BdcGdDyhRelService;
import cn.syvatec.estateplat.server.core.service.BdcXmService;
import cn.syvatec.estateplat.server.core.service.BdcZdGlService;
import cn.syvatec.estateplat.server.core.service.BdcZsService;
import cn.syvatec.estateplat.server.core.service.QllxService;
import cn.syvatec.estateplat.server.service.CreatProjectService;
import cn.syvatec.estateplat.server.service.DelProjectService;
import cn.syvatec.estateplat.server.service.TurnProjectService;
import cn.syvatec.estateplat.server.utils.Constants;

import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.plat.service.SysWorkFlowInstanceService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

/**
 *
 * @description 预售转现售登记
 *              说明：
 *              1、清空流程已有项目数据，新建转移项目，存在预告抵押时再建抵押项目
 *              2、为预告及预告抵押生成注销项目
 *
 */
public class CreatComplexNewYzxdjServiceImpl extends CreatProjectDefaultServiceImpl implements CreatProjectService {

    /**
     * Used both to find the instance's existing projects by wiid and to write back a changed
     * original certificate number.
     */
    @Autowired
    private EntityMapper entityMapper;
    /**
     * Both delete services are applied to every existing project, whatever its type, before
     * anything new is created.
     */
    @Resource(name = "delProjectDydjServiceImpl")
    DelProjectService delProjectDydjServiceImpl;
    @Resource(name = "delProjectZydjServiceImpl")
    DelProjectService delProjectZydjServiceImpl;
    @Resource(name = "creatProjectDyForYzxServiceImpl")
    CreatProjectService creatProjectDyForYzxServiceImpl;
    @Resource(name = "creatProjectZyForYzxServiceImpl")
    CreatProjectService creatProjectZyForYzxServiceImpl;
    @Autowired
    private SysWorkFlowInstanceService sysWorkFlowInstanceService;
    @Autowired
    private BdcZdGlService bdcZdGlService;
    @Autowired
    QllxService qllxService;
    @Autowired
    private BdcZsService bdcZsService;
    @Autowired
    BdcGdDyhRelService bdcGdDyhRelService;
    @Autowired
    BdcXmService bdcXmService;
    /**
     * Builds the project records for each cancellation project; its output is saved together with
     * a received-info record.
     */
    @Resource(name = "creatProjectZxTxdjServiceImpl")
    CreatProjectService creatProjectZxTxdjServiceImpl;
    /**
     * Saves the right that belongs to each saved cancellation project.
     */
    @Resource(name = "turnProjectZxdjServiceImpl")
    TurnProjectService turnProjectZxdjServiceImpl;

    /**
     * Returns an empty list on every path, so callers that insert the returned items insert
     * nothing; all inserts happen inside this method and the methods it calls.
     */
    @Override
    public List<InsertVo> initVoFromOldData(Xmxx xmxx) {
        Project project = null;
        // Input that is not a Project skips all the work below.
        if (xmxx instanceof Project) {
            project = (Project) xmxx;
        }

        if (null != project) {
            //先清空该流程已有的项目数据
            Example example = new Example(BdcXm.class);
            // Old data is cleared only when wiid is non-blank; with a blank wiid, new projects are
            // added next to whatever already exists.
            if (StringUtils.isNoneBlank(project.getWiid())) {
                example.createCriteria().andEqualTo("wiid", project.getWiid());
                List<BdcXm> xmList = entityMapper.selectByExample(example);
                if (CollectionUtils.isNotEmpty(xmList)) {
                    for (BdcXm bdcXm : xmList) {
                        delProjectDydjServiceImpl.delBdcBdxx(bdcXm);
                        delProjectZydjServiceImpl.delBdcBdxx(bdcXm);
                    }
                }
                List<BdcSjxx> bdcSjxxList = bdcSjdService.queryBdcSjdByWiid(project.getWiid());
                if (CollectionUtils.isNotEmpty(bdcSjxxList)) {
                    bdcSjdService.delBdcSjxxByWiid(project.getWiid());
                }
            }
            // Prefers workflowProid, falls back to proid, and passes an empty string when both are
            // blank.
            String workflowProid = "";
            if (StringUtils.isNotBlank(project.getWorkflowProid())) {
                workflowProid = project.getWorkflowProid();
            } else if (StringUtils.isNotBlank(project.getProid())) {
                workflowProid = project.getProid();
            }

            CreatProjectNode(workflowProid);
            String proid = project.getProid();
            try {
                // Works on a property copy so the code overrides below leave the caller's project
                // untouched; ygAndYgdyZx later clones that same project again.
                Project projectDto = (Project) BeanUtils.cloneBean(project);
                // The first project keeps the incoming proid, so its id is the one the caller
                // already holds.
                projectDto.setProid(proid);
                projectDto.setQllx("4");
                projectDto.setSqlx("211");
                projectDto.setDjlx("200");
                projectDto.setDjsy("2/9");
                List<InsertVo> insertVoList = creatProjectZyForYzxServiceImpl.initVoFromOldData(projectDto);

                //存在预告抵押时，保存转移项目并生成抵押项目
                Boolean CheckExsitYdy = checkExsitYdy(project);
                // The first list is saved before the second project is built, then cleared so no
                // item is inserted twice.
                if (CheckExsitYdy) {
                    super.insertProjectDate(insertVoList);
                    insertVoList.clear();

                    // The second project gets a fresh 18-character id, and its yxmid is the first
                    // project's proid; e.g. an incoming proid P gives a pair (P, qllx 4) and (new
                    // id, qllx 18, yxmid P).
                    projectDto.setProid(UUIDGenerator.generate18());
                    projectDto.setQllx("18");
                    projectDto.setSqlx("1019");
                    projectDto.setDjlx("1000");
                    projectDto.setDjsy("13");
                    projectDto.setYxmid(proid);
                    insertVoList = creatProjectDyForYzxServiceImpl.initVoFromOldData(projectDto);
                    super.insertProjectDate(insertVoList);
                } else {
                    super.insertProjectDate(insertVoList);
                }
            } catch (Exception e) {
                // Any failure while building or saving these projects is only logged with the unit
                // number; the cancellation step below still runs.
                logger.error("预转现项目创建异常，bdcdyh：{}", project.getBdcdyh());
            }
            //生成预告及预告抵押注销项目
            ygAndYgdyZx(project);
        }
        return new ArrayList<InsertVo>();
    }

    /**
     * Reports whether the unit has a pre-notice of kind 3, looking at transitional pre-notices
     * only when no registered one exists; a blank unit number gives false.
     */
    private Boolean checkExsitYdy(Project project) {
        boolean exsitYdy = false;
        if (project != null && StringUtils.isNotBlank(project.getBdcdyh())) {
            List<QllxVo> ygList = qllxService.getQllxByBdcdyh(new BdcYg(), project.getBdcdyh());
            if (CollectionUtils.isNotEmpty(ygList)) {
                // Keyed by kind, so several pre-notices of one kind collapse into one entry; only
                // whether key "3" is present matters.
                Map<String, BdcYg> mapYgList = new HashMap();
                for (Object qllxVo : ygList) {
                    BdcYg yg = (BdcYg) qllxVo;
                    mapYgList.put(yg.getYgdjzl(), yg);
                }
                if (mapYgList.containsKey("3")) {
                    exsitYdy = true;
                }
            } else {
                List<Map> gdygList = qllxService.getGdYgByBdcdyh(project.getBdcdyh());
                if (CollectionUtils.isNotEmpty(gdygList)) {
                    Map<String, Map> mapYgList = new HashMap();
                    for (Map gdygMap : gdygList) {
                        // Transitional rows come back as maps keyed by upper-case column names.
                        mapYgList.put((String) gdygMap.get("YGDJZL"), gdygMap);
                    }
                    if (mapYgList.containsKey("3")) {
                        exsitYdy = true;
                    }
                }
            }
        }
        return exsitYdy;
    }

    /**
     * @param project
     * @return void
     * @description 为不动产单元的预告及预告抵押生成注销项目
     */
    public void ygAndYgdyZx(Project project) {
        //获得该不动产单元的所有预告登记
        if (StringUtils.isNotBlank(project.getBdcdyh())) {
            // Registered pre-notices take precedence; the transitional branch below runs only when
            // this list is empty.
            List<QllxVo> bdcYgList = qllxService.getQllxByBdcdyh(new BdcYg(), project.getBdcdyh());
            if (CollectionUtils.isNotEmpty(bdcYgList)) {
                for (Object bdcYg : bdcYgList) {
                    if (bdcYg != null) {
                        BdcYg yg = (BdcYg) bdcYg;
                        // The first certificate of the pre-notice's own project supplies the
                        // original certificate number for both the new cancellation project and
                        // editXmYbdcqzh.
                        List<BdcZs> bdcZsList = bdcZsService.queryBdcZsByProid(yg.getProid());
                        //预告登记种类为3时为预告抵押
                        String ygdjlx = yg.getYgdjzl();
                        if (StringUtils.isNotBlank(ygdjlx) && ygdjlx.equals("3")) {
                            try {
                                // Each cancellation project is a fresh copy with a new id, xmly
                                // "1" and yxmid pointing at the pre-notice's project; an exception
                                // anywhere in this block is logged and the loop moves on to the
                                // next pre-notice.
                                Project projectDto = (Project) BeanUtils.cloneBean(project);
                                projectDto.setYxmid(yg.getProid());
                                projectDto.setXmly("1");
                                projectDto.setProid(UUIDGenerator.generate());
                                projectDto.setYbdcqzh(bdcZsList.get(0).getBdcqzh());
                                //预抵押注销
                                initYgDyZx(projectDto);
                                // The original project is passed here, not the copy, so the xmly
                                // checked inside is the incoming project's, not the "1" set above.
                                editXmYbdcqzh(bdcZsList.get(0).getBdcqzh(), ygdjlx, project);
                            } catch (Exception e) {
                                logger.error("生成预告抵押注销数据异常，bdcdyh：{}", project.getBdcdyh());
                            }
                        } else {
                            try {
                                Project projectDto = (Project) BeanUtils.cloneBean(project);
                                projectDto.setYxmid(yg.getProid());
                                projectDto.setProid(UUIDGenerator.generate());
                                projectDto.setXmly("1");
                                projectDto.setYbdcqzh(bdcZsList.get(0).getBdcqzh());
                                //预告注销
                                initYgZx(projectDto);
                                editXmYbdcqzh(bdcZsList.get(0).getBdcqzh(), ygdjlx, project);
                            } catch (Exception e) {
                                logger.error("生成预告注销数据异常，bdcdyh：{}", project.getBdcdyh());
                            }
                        }

                    }
                }
            } else {
                //无登记预告时取过渡预告数据
                List<Map> gdygList = qllxService.getGdYgByBdcdyh(project.getBdcdyh());
                if (CollectionUtils.isNotEmpty(gdygList)) {
                    for (Map gdygMap : gdygList) {
                        if (gdygMap != null) {
                            //取过渡预告与不动产单元的关系
                            List<GdQlDyhRel> ddQlDyhRelList = bdcGdDyhRelService.getGdQlDyhRel(project.getBdcdyh(), (String) gdygMap.get("YGID"), "");
                            // The first relation's djid is written onto the shared incoming
                            // project, so it carries into this copy, the copies made for later
                            // rows and the caller's object.
                            project.setDjId(ddQlDyhRelList.get(0).getDjid());
                            String ygdjzl = (String) gdygMap.get("YGDJZL");
                            //预告登记种类为3时为预告抵押
                            if (StringUtils.isNotBlank(ygdjzl) && ygdjzl.equals("3")) {
                                String ygDyQlid = (String) gdygMap.get("YGID");
                                String ygdyGdproid = (String) gdygMap.get("PROID");
                                try {
                                    Project projectDto = (Project) BeanUtils.cloneBean(project);
                                    // Transitional cancellations point at the source through yqlid
                                    // and gdproid instead of yxmid, which is nulled, and are
                                    // marked with xmly "3".
                                    projectDto.setYqlid(ygDyQlid);
                                    projectDto.setGdproid(ygdyGdproid);
                                    projectDto.setYxmid(null);
                                    projectDto.setProid(UUIDGenerator.generate());
                                    projectDto.setXmly("3");
                                    // The pre-notice certificate number here comes straight from
                                    // the YGDJZMH column rather than from a certificate record.
                                    projectDto.setYbdcqzh((String) gdygMap.get("YGDJZMH"));
                                    //预抵押注销
                                    initYgDyZx(projectDto);
                                    editXmYbdcqzh((String) gdygMap.get("YGDJZMH"), ygdjzl, project);
                                } catch (Exception e) {
                                    logger.error("生成预告抵押注销数据异常，bdcdyh：{}", project.getBdcdyh());
                                }
                            } else {
                                String ygQlid = (String) gdygMap.get("YGID");
                                String ygProid = (String) gdygMap.get("PROID");
                                try {
                                    Project projectDto = (Project) BeanUtils.cloneBean(project);
                                    projectDto.setYqlid(ygQlid);
                                    projectDto.setGdproid(ygProid);
                                    projectDto.setYxmid(null);
                                    projectDto.setProid(UUIDGenerator.generate());
                                    projectDto.setXmly("3");
                                    projectDto.setYbdcqzh((String) gdygMap.get("YGDJZMH"));
                                    //预告注销
                                    initYgZx(projectDto);
                                    // As in the other branches, the original project is passed, so
                                    // its own xmly decides between prepending and overwriting.
                                    editXmYbdcqzh((String) gdygMap.get("YGDJZMH"), ygdjzl, project);
                                } catch (Exception e) {
                                    logger.error("生成预告注销数据异常，bdcdyh：{}", project.getBdcdyh());
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    //按配置更新本流程中转移或抵押项目的原不动产权证号
    private void editXmYbdcqzh(String ygdjzmh, String ygdjzl, Project project) {
        // Does nothing unless the Constants switch is on and a certificate number is given.
        if (Constants.xgXmYbdcqzh && StringUtils.isNotBlank(ygdjzmh)) {
            Map map = new HashMap();
            map.put("wiid", project.getWiid());
            map.put("bdcdyh", project.getBdcdyh());
            // Kind 3 targets the qllx 18 project and every other kind the qllx 4 project, matching
            // the two projects initVoFromOldData builds in this wiid.
            if (StringUtils.equals(ygdjzl, "3")) {
                map.put("qllx", "18");
            } else {
                map.put("qllx", "4");
            }
            List<BdcXm> bdcXmList = bdcXmService.getBdcXmList(map);
            if (CollectionUtils.isNotEmpty(bdcXmList)) {
                // Only the first matching project is changed.
                BdcXm bdcXm = bdcXmList.get(0);
                //追加到原权证号之前
                if (StringUtils.equals("1", project.getXmly()) && !StringUtils.equals(ygdjzl, "3") && StringUtils.isNotBlank(bdcXm.getYbdcqzh())) {
                    StringBuilder ybdcqzh = new StringBuilder(ygdjzmh).append(",").append(bdcXm.getYbdcqzh());
                    bdcXm.setYbdcqzh(ybdcqzh.toString());
                } else {
                    //覆盖原权证号
                    bdcXm.setYbdcqzh(ygdjzmh);
                }
                // Selective update writes only the non-null fields of the loaded project.
                entityMapper.updateByPrimaryKeySelective(bdcXm);
            }
        }
    }

    /**
     * Builds and saves one pre-notice cancellation project from a prepared copy; a null project or
     * blank proid does nothing.
     */
    public void initYgZx(Project project) {
        List<InsertVo> insertVoList = new ArrayList<InsertVo>();
        if (project != null && StringUtils.isNotBlank(project.getProid())) {
            // Overwrites the type codes on the given object, which is why callers pass a copy.
            project.setDjlx("700");
            project.setSqlx("703");
            project.setQllx("19");
            BdcXm bdcXm = new BdcXm();
            List<InsertVo> list = creatProjectZxTxdjServiceImpl.initVoFromOldData(project);
            for (InsertVo insertVo : list) {
                if (insertVo instanceof BdcXm) {
                    bdcXm = (BdcXm) insertVo;
                    // Each project record gets a received-info record with a new id, tied to this
                    // proid and wiid and placed in the list just ahead of it.
                    BdcSjxx bdcSjxx = bdcSjdService.createSjxxByBdcxmByProid((BdcXm) insertVo);
                    if (bdcSjxx != null) {
                        bdcSjxx.setSjxxid(UUIDGenerator.generate());
                        bdcSjxx.setProid(project.getProid());
                        bdcSjxx.setWiid(project.getWiid());
                        ((List) insertVoList).add(bdcSjxx);
                    }
                }
                // Every generated item is saved, project records and others alike.
                insertVoList.add(insertVo);
            }
            super.insertProjectDate(insertVoList);
            //保存项目对应的权利
            QllxVo qllxVo = turnProjectZxdjServiceImpl.saveQllxVo(bdcXm);
            if (null == qllxVo) {
                logger.info("预告注销没有权利生成，bdcdyh：{}", project.getBdcdyh());
            }
        }
    }

    /**
     * Same steps as initYgZx for a kind 3 pre-notice, differing only in the sqlx code set below
     * and the log text.
     */
    public void initYgDyZx(Project project) {
        List<InsertVo> insertVoList = new ArrayList<InsertVo>();
        if (project != null && StringUtils.isNotBlank(project.getProid())) {
            project.setDjlx("700");
            project.setSqlx("708");
            project.setQllx("19");
            List<InsertVo> list = creatProjectZxTxdjServiceImpl.initVoFromOldData(project);
            BdcXm bdcXm = new BdcXm();
            for (InsertVo insertVo : list) {
                if (insertVo instanceof BdcXm) {
                    bdcXm = (BdcXm) insertVo;
                    // Same received-info handling as in initYgZx: new id, this proid and wiid,
                    // added ahead of its project record.
                    BdcSjxx bdcSjxx = bdcSjdService.createSjxxByBdcxmByProid((BdcXm) insertVo);
                    if (bdcSjxx != null) {
                        bdcSjxx.setSjxxid(UUIDGenerator.generate());
                        bdcSjxx.setProid(project.getProid());
                        bdcSjxx.setWiid(project.getWiid());
                        ((List) insertVoList).add(bdcSjxx);
                    }
                }
                insertVoList.add(insertVo);
            }
            super.insertProjectDate(insertVoList);
            //保存项目对应的权利
            QllxVo qllxVo = turnProjectZxdjServiceImpl.saveQllxVo(bdcXm);
            if (null == qllxVo) {
                logger.info("预告抵押注销没有权利生成，bdcdyh：{}", project.getBdcdyh());
            }
        }
    }
}
