/*
 * Replaces any existing info for the project's wiid, sets up the workflow node, and then creates
 * and inserts projects itself through creatProjectYgdjServiceImpl. It creates one with qllx 19 and
 * sqlx 704, then one sqlx 717 project per BdcYg found for the bdcdyh. When gdproid is set and xmly
 * is "3", it also creates one sqlx 717 project per transition map from GdXmService. A clone taken
 * before any changes feeds the 717 projects, because generateBdcYgBg overwrites fields on the
 * original. All inserts go through insertProjectDate, so the method returns an empty list.
 */
package cn.syvatec.estateplat.server.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.model.server.core.BdcYg;
import cn.syvatec.estateplat.model.server.core.BdcZs;
import cn.syvatec.estateplat.ret.common.model.server.core.InsertVo;
import cn.syvatec.estateplat.model.server.core.Project;
import cn.syvatec.estateplat.ret.common.model.server.core.Xmxx;
import cn.syvatec.estateplat.server.core.mapper.BdcZsMapper;
import cn.syvatec.estateplat.server.core.service.BdcSqlxDjsyRelService;
import cn.syvatec.estateplat.server.core.service.BdcYgService;
import cn.syvatec.estateplat.server.core.service.GdXmService;
import cn.syvatec.estateplat.server.utils.Constants;

import com.google.common.collect.Maps;
import com.alnerex.common.util.UUIDGenerator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * 生成预告变更及抵押预告变更项目
 */
public class CreatProjectYgZydjServiceImpl extends CreatProjectDefaultServiceImpl {
    @Autowired
    EntityMapper entityMapper;
    @Resource(name = "creatProjectYgdjServiceImpl")
    CreatProjectYgdjServiceImpl creatProjectYgdjServiceImpl;
    @Autowired
    BdcZsMapper bdcZsMapper;
    @Autowired
    BdcYgService bdcYgService;
    @Autowired
    GdXmService gdXmService;
    @Autowired
    BdcSqlxDjsyRelService bdcSqlxDjsyRelService;
    protected final Logger logger = LoggerFactory.getLogger(getClass());

    @Override
    @Transactional
    public List<InsertVo> initVoFromOldData(Xmxx xmxx) {
        Project project = null;
        if (xmxx instanceof Project) {
            project = (Project) xmxx;
        }
        if (null != project) {
            // Cloned before generateBdcYgBg sets qllx, sqlx, djlx and djsy on project, so
            // newProject keeps the caller's original values.
            Project newProject = cloneProject(project);
            // 添加项目前先删除原来的项目
            super.delOldInfo(project.getWiid());
            // 创建 workflow 实例
            super.thisProjectNode(project);
            //生成预告变更项目
            generateBdcYgBg(project);
            //抵押预告变更
            generateBdcYgDyaBg(project, newProject);
        }

        // Empty because every project was already inserted above; a caller inserting this list
        // adds nothing.
        return new ArrayList<InsertVo>();
    }

    /**
     * 生成抵押预告变更
     *
     * @param project
     * @param newProject
     */
    private void generateBdcYgDyaBg(Project project, Project newProject) {
        //不动产项目生成抵押预告变更
        if (StringUtils.isNotBlank(project.getBdcdyh())) {
            // Filters the BdcYg records for this bdcdyh by Constants.QLLX_QSZT_XS (as a string)
            // and the value "3,4".
            List<BdcYg> yBdcYgDyList = bdcYgService.getBdcYgList(project.getBdcdyh(), String.valueOf(Constants.QLLX_QSZT_XS), "3,4");
            if (null != newProject && CollectionUtils.isNotEmpty(yBdcYgDyList)) {
                for (BdcYg bdcYg : yBdcYgDyList) {
                    // Each notice gets its own copy of newProject and a regenerated proid, so no
                    // field carries over from the previous loop.
                    generateBdcYgDyBg(cloneProject(newProject), bdcYg);
                }
            }
        }

        //根据不动产单元号获取过渡抵押预告并生成变更
        if (StringUtils.isNotBlank(project.getBdcdyh()) && StringUtils.isNotBlank(project.getGdproid())) {
            List<Map> yGdYgDyList = gdXmService.getGdYgDyListByBdcdyh(project.getBdcdyh());
            if (null != newProject && StringUtils.equals(project.getXmly(), "3") && CollectionUtils.isNotEmpty(yGdYgDyList)) {
                for (Map ygDyMap : yGdYgDyList) {
                    // Unlike the BdcYg loop, the same newProject instance is passed on each pass,
                    // so each call overwrites proid, gdproid, yqlid and the type fields on the
                    // shared object.
                    generateGdYgDyBgFromTransition(newProject, ygDyMap);
                }

            }
        }
    }

    /**
     * BeanUtils.cloneBean copies the bean's properties into a new instance. If it throws, the
     * failure is logged at info level and an empty Project with no fields set is returned instead.
     */
    private Project cloneProject(Project project) {
        Project newProject = new Project();
        try {
            newProject = (Project) BeanUtils.cloneBean(project);
        } catch (Exception e) {
            logger.info("clone对象异常！异常不动产单元号：".concat(project.getBdcdyh()));
        }
        return newProject;
    }

    /**
     * 生成预告变更登记项目
     *
     * @param project
     */
    private void generateBdcYgBg(Project project) {
        // Mutates the caller's project in place, which is why the clone was taken earlier.
        project.setQllx("19");
        project.setSqlx("704");
        project.setDjlx("700");
        String djsy = bdcSqlxDjsyRelService.getDjsyBySqlx("704");
        project.setDjsy(djsy);
        super.insertProjectDate(creatProjectYgdjServiceImpl.initVoFromOldData(project));
    }

    /**
     * 基于原预告登记生成原预告的抵押预告变更登记
     *
     * @param project
     * @param bdcYg
     */
    private void generateBdcYgDyBg(Project project, BdcYg bdcYg) {
        //reset项目属性
        String proid = UUIDGenerator.generate();
        // A fresh proid keeps each 717 project distinct from the 704 project and from the others
        // in the loop.
        project.setProid(proid);
        project.setQllx("19");
        project.setSqlx("717");
        project.setDjlx("700");
        String djsy = bdcSqlxDjsyRelService.getDjsyBySqlx("717");
        project.setDjsy(djsy);

        Map<String, String> param = Maps.newHashMap();
        param.put("proid", bdcYg.getProid());
        // Only the first certificate's bdcqzh is used; with no certificate, ybdcqzh keeps whatever
        // value was cloned from newProject.
        List<BdcZs> bdcZses = bdcZsMapper.queryBdcZs(param);
        if (CollectionUtils.isNotEmpty(bdcZses)) {
            project.setYbdcqzh(bdcZses.get(0).getBdcqzh());
        }
        // Links the new project to the old notice through its proid, ywh and bdcdyid.
        project.setYxmid(bdcYg.getProid());
        project.setYbh(bdcYg.getYwh());
        project.setYbdcdyid(bdcYg.getBdcdyid());
        List<InsertVo> insertVos = creatProjectYgdjServiceImpl.initVoFromOldData(project);
        super.insertProjectDate(insertVos);
    }

    /**
     * 基于过渡抵押预告生成抵押预告变更项目
     *
     * @param project
     * @param ygDyMap
     */
    private void generateGdYgDyBgFromTransition(Project project, Map ygDyMap) {
        //reset项目属性
        String proid = UUIDGenerator.generate();
        project.setProid(proid);
        project.setQllx("19");
        project.setSqlx("717");
        project.setDjlx("700");
        String djsy = bdcSqlxDjsyRelService.getDjsyBySqlx("717");
        project.setDjsy(djsy);
        // The map is read with upper-case keys "PROID" and "YGID"; a missing key makes toString
        // throw a NullPointerException.
        project.setGdproid(ygDyMap.get("PROID").toString());
        project.setYqlid(ygDyMap.get("YGID").toString());
        List<InsertVo> insertVos = creatProjectYgdjServiceImpl.initVoFromOldData(project);
        super.insertProjectDate(insertVos);
    }
}
