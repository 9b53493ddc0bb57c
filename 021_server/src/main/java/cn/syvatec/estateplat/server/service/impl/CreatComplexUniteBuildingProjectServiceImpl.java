/*
 * Creates one project for each djId and bdcdyh pair on the incoming Project and saves it
 * immediately. Pairs whose unit has BdcZjjzwxx rows get a different sqlx, and their proids are
 * collected. The collected proids are then turned into BdcXmRel links, and initPlDy builds the
 * returned pledge batch from those links. djIds, bdcdyhs and BdcXmRelList are read by the same
 * index, so they must line up.
 */
package cn.syvatec.estateplat.server.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmRel;
import cn.syvatec.estateplat.model.server.core.BdcZjjzwxx;
import cn.syvatec.estateplat.ret.common.model.server.core.InsertVo;
import cn.syvatec.estateplat.model.server.core.Project;
import cn.syvatec.estateplat.ret.common.model.server.core.Xmxx;
import cn.syvatec.estateplat.server.core.service.BdcXmRelService;
import cn.syvatec.estateplat.server.core.service.BdcdyService;
import cn.syvatec.estateplat.server.service.CreatProjectService;

import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.plat.service.SysWorkFlowInstanceService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 创建组合登记房屋所有权首次登记
 */
@Service
public class CreatComplexUniteBuildingProjectServiceImpl extends CreatComplexProjectServiceImpl {
    @Autowired
    EntityMapper entityMapper;
    @Autowired
    BdcXmRelService bdcXmRelService;
    @Autowired
    CreatComplexScdjAndPldyProjectServiceImpl creatComplexScdjAndPldyProjectServiceImpl;
    @Resource(name = "creatComplexProjectServiceImpl")
    CreatProjectService creatComplexProjectServiceImpl;
    @Autowired
    private SysWorkFlowInstanceService sysWorkFlowInstanceService;
    @Autowired
    private BdcdyService bdcdyService;
    @Override
    public List<InsertVo> initVoFromOldData(Xmxx xmxx) {
        Project project =null;
        if(xmxx instanceof Project){
            project = (Project) xmxx;
        }
        List<InsertVo> insertVoList = new ArrayList<>();
        List<String> djids = project.getDjIds();
        List<String> bdcdyhs = project.getBdcdyhs();
        List<BdcXmRel> bdcXmRels = project.getBdcXmRelList();
        List<String> djidsdy = new ArrayList<>();
        List<String> bdcdyhsdy = new ArrayList<>();
        List<BdcXmRel> bdcXmRelsdy = new ArrayList<>();
        List<String> dyproids = new ArrayList<>();
        String workflowProid = "";
        if (StringUtils.isNotBlank(project.getWorkflowProid())) {
            workflowProid = project.getWorkflowProid();
        } else if (StringUtils.isNotBlank(project.getProid())) {
            workflowProid = project.getProid();
        }
        CreatProjectNode(workflowProid);
        BdcXm bdcXmTemp = bdcXmService.getBdcXmByProid(project.getProid());
        String ybdcdyh = bdcdyService.getBdcdyhByProid(project.getProid());
        //判断单元是否存在，存在返回
        if (StringUtils.isNoneBlank(ybdcdyh) && bdcdyhs.contains(ybdcdyh)) {
            return insertVoList;
        }
        // When the existing BdcXm already has a bdcdyid, the first created project gets a new
        // proid instead of that record's id.
        if (StringUtils.isNotBlank(bdcXmTemp.getBdcdyid())) {
            project.setProid(UUIDGenerator.generate18());
        }
        if(CollectionUtils.isNotEmpty(bdcdyhs)&&CollectionUtils.isNotEmpty(djids)) {
            // The first pass marks pairs whose unit has at least one BdcZjjzwxx row. The second
            // pass matches by djId value, so a djId that appears twice is treated as marked in
            // both places if either one is marked.
            for (int i = 0; i < djids.size(); i++) {
                //判断组合生产的土地过程中是否存在抵押登记信息
                boolean existBuildPledge = IsExistBuildPledge(bdcdyhs.get(i));
                //存在抵押单子的话进行分开处理
                if (existBuildPledge) {
                    djidsdy.add(djids.get(i));
                    bdcdyhsdy.add(bdcdyhs.get(i));
                    bdcXmRelsdy.add(bdcXmRels.get(i));
                }
            }
            for (int i = 0; i < djids.size(); i++) {
                project.setSqlx("130");
                if (djidsdy.contains(djids.get(i))) {
                    project.setSqlx("111");
                    // A marked pair's proid is recorded before the project is saved, so each later
                    // link points at a project that is created here.
                    dyproids.add(project.getProid());
                }
                project.setDjId(djids.get(i));
                project.setBdcdyh(bdcdyhs.get(i));
                project.setQllx("4");
                project.setDjsy("2/9");
                creatComplexProjectServiceImpl.saveOrUpdateProjectDate(creatProjectScdjService.initVoFromOldData(project));
                // After the last pair, project holds a new, unused proid, and initPlDy receives it
                // as the batch's own id.
                project.setProid(UUIDGenerator.generate18());
            }
            List<BdcXmRel> bdcXmRelDtoList = new ArrayList<>();
            // For each recorded proid, a Project with only yxmid and xmly set is turned into
            // links, and all non-empty results are collected into one list.
            for (int i = 0; i < dyproids.size(); i++) {
                Project newProject = new Project();
                newProject.setYxmid(dyproids.get(i));
                newProject.setXmly("1");
                List<BdcXmRel> bdcXmRelTemp = bdcXmRelService.creatBdcXmRelFromProject(newProject);
                if (CollectionUtils.isNotEmpty(bdcXmRelTemp)) {
                    bdcXmRelDtoList.addAll(bdcXmRelTemp);
                }
            }
            // The project is set to fixed qllx, sqlx, djlx and djsy codes. If no pair was marked,
            // the link list is empty but initPlDy is still called.
            project.setQllx("18");
            project.setSqlx("1028");
            project.setDjlx("1000");
            project.setDjsy("13");
            project.setBdcXmRelList(bdcXmRelDtoList);
            insertVoList = creatComplexScdjAndPldyProjectServiceImpl.initPlDy(bdcXmRelDtoList, project, project.getProid());
            return insertVoList;
        }
        // An empty list is returned when either bdcdyhs or djIds is empty.
        return insertVoList;
    }
    /**
     * Returns true when at least one BdcZjjzwxx row has this bdcdyh.
     */
    private boolean IsExistBuildPledge(String bdcdyh) {
        boolean flag = false;
        Example zjjzwxxExample = new Example(BdcZjjzwxx.class);
        zjjzwxxExample.createCriteria().andEqualTo("bdcdyh", bdcdyh);
        if (CollectionUtils.isNotEmpty(entityMapper.selectByExample(zjjzwxxExample))) {
            flag = true;
        }
        return flag;
    }
}
