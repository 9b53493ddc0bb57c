/*
 * Builds and stores the records for a batch preliminary (预告) registration that combines several
 * source projects under one workflow instance. initVoFromOldData deletes what is already stored
 * for the project's wiid. It then runs initPlyg over the incoming relations with one set of codes
 * and saves the result through saveOrUpdateProjectDate. Next it reads the saved projects back by
 * wiid and runs initPlyg again over relations that point at them, with a second code set,
 * returning that list unsaved. initPlyg clones the project per relation, fills in unit number,
 * parcel number and register id, and hands record building to the creatProjectYgdjServiceImpl
 * bean.
 */
package cn.syvatec.estateplat.server.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.server.core.BdcBdcdjb;
import cn.syvatec.estateplat.model.server.core.BdcBdcdy;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcSjxx;
import cn.syvatec.estateplat.model.server.core.BdcTd;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmRel;
import cn.syvatec.estateplat.ret.common.model.server.core.InsertVo;
import cn.syvatec.estateplat.model.server.core.Project;
import cn.syvatec.estateplat.ret.common.model.server.core.Xmxx;
import cn.syvatec.estateplat.server.core.service.BdcSjdService;
import cn.syvatec.estateplat.server.core.service.BdcXmRelService;
import cn.syvatec.estateplat.server.core.service.BdcXmService;
import cn.syvatec.estateplat.server.core.service.BdcZdGlService;
import cn.syvatec.estateplat.server.core.service.BdcdyService;
import cn.syvatec.estateplat.server.core.service.DjsjFwService;
import cn.syvatec.estateplat.server.core.service.GdFwService;
import cn.syvatec.estateplat.server.service.CreatProjectService;
import cn.syvatec.estateplat.server.service.DelProjectService;
import cn.syvatec.estateplat.server.service.ProjectService;
import cn.syvatec.estateplat.server.utils.PlatformUtil;
import cn.syvatec.estateplat.ret.common.utils.AnnotationsUtils;

import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.plat.service.SysWorkFlowInstanceService;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * 预告登记批量组合项目生成实现类
 */
public class CreatComplexYgdjPlServiceImpl extends CreatComplexProjectServiceImpl {
    @Autowired
    PlatformUtil platformUtil;
    @Autowired
    ProjectService projectService;
    @Autowired
    BdcXmService bdcXmService;
    /**
     * Named bean that builds the records of a single project; initPlyg calls it once for each
     * relation.
     */
    @Resource(name = "creatProjectYgdjServiceImpl")
    CreatProjectService creatProjectYgdjServiceImpl;
    /**
     * Named bean used by initVoFromOldData to remove the projects and unit data already stored
     * under the workflow instance before they are rebuilt.
     */
    @Resource(name = "delProjectYgdjServiceImpl")
    DelProjectService delProjectYgdjServiceImpl;
    @Resource(name = "creatComplexYgdjPlProjectServiceImpl")
    CreatComplexYgdjPlProjectServiceImpl creatComplexYgdjPlProjectServiceImpl;
    @Autowired
    private DjsjFwService djsjFwService;
    @Autowired
    BdcSjdService bdcSjdService;
    @Autowired
    GdFwService gdFwService;
    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    BdcXmRelService bdcXmRelService;
    @Autowired
    BdcdyService bdcdyService;
    @Autowired
    private SysWorkFlowInstanceService sysWorkFlowInstanceService;
    @Autowired
    private BdcZdGlService bdcZdGlService;

    @Override
    public List<InsertVo> initVoFromOldData(Xmxx xmxx) {
        // Only a Project is cast here, and everything below dereferences project, so callers must
        // pass a Project.
        Project project = null;
        List<InsertVo> insertVoList = new ArrayList<>();
        if (xmxx instanceof Project) {
            project = (Project) xmxx;
        }
        // A register id is set before cloning so every clone starts with one, though initPlyg may
        // replace it for each relation.
        if(StringUtils.isBlank(project.getDjbid())){
            project.setDjbid(UUIDGenerator.generate18());
        }
        Example example = new Example(BdcXm.class);
        // Running again for the same wiid first deletes each stored project of that instance, with
        // its unit data, and its BdcSjxx rows, so regenerated records are not stored twice.
        if (StringUtils.isNoneBlank(project.getWiid())) {
            example.createCriteria().andEqualTo("wiid", project.getWiid());
            List<BdcXm> xmList = entityMapper.selectByExample(example);
            if (xmList != null && xmList.size() > 0) {
                for (BdcXm bdcXm : xmList) {
                    delProjectYgdjServiceImpl.delBdcBdxx(bdcXm);
                    delProjectYgdjServiceImpl.delBdcXm(bdcXm.getProid());
                }
            }
            List<BdcSjxx> bdcSjxxList = bdcSjdService.queryBdcSjdByWiid(project.getWiid());
            if(CollectionUtils.isNotEmpty(bdcSjxxList)){
                bdcSjdService.delBdcSjxxByWiid(project.getWiid());
            }
        }
        // Falls back to proid, and stays empty when both ids are blank.
        String workflowProid = "";
        if (StringUtils.isNotBlank(project.getWorkflowProid())) {
            workflowProid = project.getWorkflowProid();
        } else {
            if (StringUtils.isNotBlank(project.getProid())) {
                workflowProid = project.getProid();
            }
        }
        //构造节点
        CreatProjectNode(workflowProid);
        String proid = project.getProid();
        //项目列表重新拼成project
        Project projectDto = null;
        try {
            // bdclx is set on the original project, not on the clone, so both clones made in this
            // method carry TDFW, which initPlyg passes on as the unit-type filter.
            project.setBdclx("TDFW");
            projectDto = (Project) BeanUtils.cloneBean(project);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // First pass: one project per incoming relation with codes 19/714/700; the first of them
        // reuses the caller's proid.
        List<BdcXmRel> bdcXmRelList = projectDto.getBdcXmRelList();
        projectDto.setQllx("19");
        projectDto.setSqlx("714");
        projectDto.setDjlx("700");
        List<InsertVo> list = initPlyg(bdcXmRelList, projectDto, proid);
        //保存数据
        if (CollectionUtils.isNotEmpty(list)) {
            // Saved before the second pass, because that pass builds its relations from the
            // projects read back by wiid.
            saveOrUpdateProjectDate(list);
        }
        //根据已生成的项目创建项目关系
        List<BdcXm> bdcXmList = bdcXmService.getBdcXmListByWiid(project.getWiid());
        List<BdcXmRel> bdcXmRelDtoList = new ArrayList<>();
        for (int i = 0; i < bdcXmList.size(); i++) {
            Project newProject = new Project();
            newProject.setYxmid(bdcXmList.get(i).getProid());
            // Each new relation takes one stored project as its source, with xmly set to "1".
            newProject.setXmly("1");
            List<BdcXmRel> bdcXmRelTemp = bdcXmRelService.creatBdcXmRelFromProject(newProject);
            if (bdcXmRelTemp != null) {
                bdcXmRelDtoList.addAll(bdcXmRelTemp);
            }
        }
        //不动产登记项目
        try {
            projectDto = (Project) BeanUtils.cloneBean(project);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Second pass uses a fresh proid with codes 19/715/700 and djsy 13; its records go back to
        // the caller and are not saved here.
        projectDto.setProid(UUIDGenerator.generate18());
        projectDto.setQllx("19");
        projectDto.setSqlx("715");
        projectDto.setDjlx("700");
        projectDto.setDjsy("13");
        projectDto.setBdcXmRelList(bdcXmRelDtoList);
        insertVoList = initPlyg(bdcXmRelDtoList, projectDto, projectDto.getProid());

        return insertVoList;
    }

    @Override
    @Transactional
    public void saveOrUpdateProjectDate(List<InsertVo> list) {
        // newList holds one list per entity class in order of first appearance, and map finds that
        // list by simple class name.
        List<List<InsertVo>> newList = new ArrayList<>();
        HashMap<String, List<InsertVo>> map = new HashMap<>();
        List<InsertVo> voList = new ArrayList<>();
        List<String> zdzhhList = new ArrayList<>();
        List<String> bdcdyhList = new ArrayList<>();
        List<String> bdcTdList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            InsertVo vo = list.get(i);
            // AnnotationsUtils supplies the getter whose value serves as the key; if invoking it
            // throws, the exception is printed, id stays null and the vo takes the insert path.
            Method method = AnnotationsUtils.getAnnotationsName(vo);
            String id = null;
            try {
                if (method.invoke(vo) != null) {
                    id = method.invoke(vo).toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // An existing row is updated with its non-null fields only.
            if(StringUtils.isNotBlank(id) && entityMapper.selectByPrimaryKey(vo.getClass(), id) != null){
                entityMapper.updateByPrimaryKeySelective(vo);
            }else{
                // Among new rows, units are deduplicated by bdcdyh, and registers and parcels by
                // zdzhh; only repeats within this list are dropped, and the first one is kept.
                if(vo instanceof BdcBdcdy){
                    BdcBdcdy bdcdy = (BdcBdcdy) vo;
                    if(bdcdyhList.contains(bdcdy.getBdcdyh())){
                        continue;
                    }
                    bdcdyhList.add(bdcdy.getBdcdyh());
                }else if(vo instanceof BdcBdcdjb){
                    BdcBdcdjb bdcdjb = (BdcBdcdjb) vo;
                    if(zdzhhList.contains(bdcdjb.getZdzhh())){
                        continue;
                    }
                    zdzhhList.add(bdcdjb.getZdzhh());
                }else if(vo instanceof BdcTd){
                    BdcTd bdcTd = (BdcTd) vo;
                    if(bdcTdList.contains(bdcTd.getZdzhh())){
                        continue;
                    }
                    bdcTdList.add(bdcTd.getZdzhh());
                }
                if (map.get(vo.getClass().getSimpleName()) == null) {
                    voList = new ArrayList<>();
                    map.put(vo.getClass().getSimpleName(), voList);
                    newList.add(voList);
                } else {
                    voList = map.get(vo.getClass().getSimpleName());
                }
                voList.add(vo);
            }
        }

        // One batch insert per class in order of first appearance: a list of BdcXm, BdcBdcdy,
        // BdcXm gives two inserts, first the two BdcXm rows, then the BdcBdcdy.
        if (newList != null && newList.size() > 0) {
            for (int j = 0; j < newList.size(); j++) {
                entityMapper.insertBatchSelective(newList.get(j));
            }
        }
    }

    /**
     * Collects the records of every relation into one list; the first relation gets the given
     * proid and each later one a newly generated id, so three relations get the caller's proid and
     * then two generated ids.
     */
    public List<InsertVo> initPlyg(List<BdcXmRel> bdcXmRelList, Project project, String proid) {
        List<InsertVo> insertVoList = new ArrayList<>();
        for (BdcXmRel bdcXmRel : bdcXmRelList) {
            Project projectDto = null;
            try {
                // Each relation works on its own clone, so values set for one relation do not
                // carry into the next.
                projectDto = (Project) BeanUtils.cloneBean(project);
            } catch (Exception e) {
                e.printStackTrace();
            }
            List<InsertVo> list = null;
            // The map is created anew for every relation, so it holds at most the register id
            // found through the source unit in this same iteration.
            HashMap<String, String> djbidMap = new HashMap<>();
            projectDto.setDjId(bdcXmRel.getQjid());
            projectDto.setYxmid(bdcXmRel.getYproid());
            //原项目关联的不动产单元
            if (StringUtils.isNotBlank(bdcXmRel.getYproid())) {
                // The source project's unit id is copied as ybdcdyid when the project exists and
                // has one.
                BdcXm bdcXm = bdcXmService.getBdcXmByProid(bdcXmRel.getYproid());
                if (bdcXm != null && StringUtils.isNotBlank(bdcXm.getBdcdyid())) {
                    projectDto.setYbdcdyid(bdcXm.getBdcdyid());
                }
            }
            projectDto.setGdproid(bdcXmRel.getYproid());
            //原项目的项目来源
            if (StringUtils.isNotBlank(bdcXmRel.getYdjxmly())) {
                projectDto.setXmly(bdcXmRel.getYdjxmly());
            }
            projectDto.setYqlid(bdcXmRel.getYqlid());
            projectDto.setProid(proid);
            //设置不动产单元号
            if (StringUtils.isNotBlank(projectDto.getDjId())) {
                HashMap map = new HashMap<>();
                if (StringUtils.isNotBlank(projectDto.getBdclx())) {
                    map.put("bdclx", projectDto.getBdclx());
                }
                map.put("id", projectDto.getDjId());
                List<Map> bdcdyList = bdcdyService.getDjBdcdyListByPage(map);
                if (bdcdyList != null && bdcdyList.size() > 0 && bdcdyList.get(0).containsKey("BDCDYH") && bdcdyList.get(0).get("BDCDYH") != null) {
                    projectDto.setBdcdyh(bdcdyList.get(0).get("BDCDYH").toString());
                }
            } else {
                if (StringUtils.isNotBlank(projectDto.getYxmid())) {
                    BdcBdcdy bdcBdcdy = bdcdyService.queryBdcBdcdyByProid(projectDto.getYxmid());
                    if (bdcBdcdy != null) {
                        projectDto.setBdcdyh(bdcBdcdy.getBdcdyh());
                        // The source unit's register id is stored under its first 19 characters so
                        // the branch below reuses it.
                        djbidMap.put(bdcBdcdy.getBdcdyh().substring(0, 19), bdcBdcdy.getDjbid());
                    }
                }
            }
            //设置宗地宗海号
            if (StringUtils.isNotBlank(projectDto.getBdcdyh())) {
                // The first 19 characters of the unit number are taken as the parcel number, so
                // bdcdyh must be at least 19 characters long.
                projectDto.setZdzhh(projectDto.getBdcdyh().substring(0, 19));
                if (djbidMap.containsKey(projectDto.getBdcdyh().substring(0, 19))) {
                    // Reuses the source unit's register id; for a relation with a qjid the map is
                    // empty, so a new register id is generated each time.
                    projectDto.setDjbid(djbidMap.get(projectDto.getBdcdyh().substring(0, 19)));
                } else{
                    //生成新的登记簿id
                    String djbid = UUIDGenerator.generate18();
                    djbidMap.put(projectDto.getBdcdyh().substring(0, 19),djbid);
                    projectDto.setDjbid(djbid);
                }
            }
            if (projectDto != null) {
                // Record building for the single project, with all fields set above, is left to
                // the injected bean.
                list = creatProjectYgdjServiceImpl.initVoFromOldData(projectDto);
            }
            if (CollectionUtils.isNotEmpty(list)) {
                insertVoList.addAll(list);
            }
            // Generated after each relation so the next relation gets a project id of its own.
            proid = UUIDGenerator.generate18();
        }
        return insertVoList;
    }
}
