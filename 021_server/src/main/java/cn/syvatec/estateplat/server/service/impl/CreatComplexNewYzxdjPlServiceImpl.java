/*
 * Builds the batch of cancellation projects for one workflow instance from the relations attached
 * to a Project. initVoFromOldData first deletes any projects and receipt records already stored
 * under the instance's wiid and creates the workflow node. It then builds one project per relation
 * through initPlZy and saves those rows at once with saveOrUpdateProjectDate. Next it lists the
 * projects now stored under the wiid and builds a second set per relation through initPlDy, which
 * it returns without saving. Last, ygAndYgdyZx finds advance-notice records by unit number and
 * inserts their cancellation projects directly. Each step works on a BeanUtils clone of the shared
 * Project, so codes set for one step do not carry into the next.
 */
package cn.syvatec.estateplat.server.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.server.core.BdcBdcdjb;
import cn.syvatec.estateplat.model.server.core.BdcBdcdy;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcGdDyhRel;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcSjxx;
import cn.syvatec.estateplat.model.server.core.BdcTd;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmRel;
import cn.syvatec.estateplat.model.server.core.BdcYg;
import cn.syvatec.estateplat.model.server.core.BdcZs;
import cn.syvatec.estateplat.model.server.core.GdBdcQlRel;
import cn.syvatec.estateplat.ret.common.model.server.core.InsertVo;
import cn.syvatec.estateplat.model.server.core.Project;
import cn.syvatec.estateplat.model.server.core.QllxVo;
import cn.syvatec.estateplat.ret.common.model.server.core.Xmxx;
import cn.syvatec.estateplat.server.core.service.BdcGdDyhRelService;
import cn.syvatec.estateplat.server.core.service.BdcSjdService;
import cn.syvatec.estateplat.server.core.service.BdcXmRelService;
import cn.syvatec.estateplat.server.core.service.BdcXmService;
import cn.syvatec.estateplat.server.core.service.BdcZdGlService;
import cn.syvatec.estateplat.server.core.service.BdcZsService;
import cn.syvatec.estateplat.server.core.service.BdcdyService;
import cn.syvatec.estateplat.server.core.service.DjsjFwService;
import cn.syvatec.estateplat.server.core.service.GdBdcQlRelService;
import cn.syvatec.estateplat.server.core.service.GdFwService;
import cn.syvatec.estateplat.server.core.service.QllxService;
import cn.syvatec.estateplat.server.service.CreatProjectService;
import cn.syvatec.estateplat.server.service.DelProjectService;
import cn.syvatec.estateplat.server.service.ProjectService;
import cn.syvatec.estateplat.server.service.TurnProjectService;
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

public class CreatComplexNewYzxdjPlServiceImpl extends CreatComplexProjectServiceImpl {
    @Autowired
    PlatformUtil platformUtil;
    @Autowired
    ProjectService projectService;
    @Autowired
    BdcXmService bdcXmService;
    @Autowired
    QllxService qllxService;
    @Autowired
    private BdcZsService bdcZsService;
    @Autowired
    BdcGdDyhRelService bdcGdDyhRelService;
    @Resource(name = "turnProjectZxdjServiceImpl")
    TurnProjectService turnProjectZxdjServiceImpl;
    @Resource(name = "creatProjectYgdjServiceImpl")
    CreatProjectService creatProjectYgdjServiceImpl;
    @Resource(name = "delProjectYgdjServiceImpl")
    DelProjectService delProjectYgdjServiceImpl;
    @Resource(name = "creatComplexYgdjPlProjectServiceImpl")
    CreatComplexYgdjPlProjectServiceImpl creatComplexYgdjPlProjectServiceImpl;
    @Resource(name = "creatProjectZyForYzxServiceImpl")
    CreatProjectService creatProjectZyForYzxServiceImpl;
    @Resource(name = "creatProjectDyForYzxServiceImpl")
    CreatProjectService creatProjectDyForYzxServiceImpl;
    @Resource(name = "creatProjectZxTxdjServiceImpl")
    CreatProjectService creatProjectZxTxdjServiceImpl;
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
    @Autowired
    private GdBdcQlRelService gdBdcQlRelService;

    /**
     * Runs the full batch for one workflow instance and returns the value objects from the second,
     * initPlDy, step; the first batch and the advance-notice cancellations are already written to
     * the database when it returns. The rest of the method reads project, so the input is expected
     * to be a Project.
     */
    @Override
    public List<InsertVo> initVoFromOldData(Xmxx xmxx) { Project project=null;
        List<InsertVo> insertVoList=new ArrayList<InsertVo>();
			if(xmxx instanceof  Project){
				project= (Project) xmxx;
			}
            // A registration-book id is filled in only when the caller gave none, so an existing
            // djbid is kept and carried into every clone made below.
            if(StringUtils.isBlank(project.getDjbid())) {
                project.setDjbid(UUIDGenerator.generate18());
            }

            //删除该工作流是否已存在了项目以及项目关联
            Example example=new Example(BdcXm.class);
            // Cleanup runs only when a wiid is present. Each BdcXm already stored for the instance
            // has its unit data removed before the BdcXm row itself, and receipt records are
            // deleted only when the query finds some. Calling the method again for the same wiid
            // therefore replaces the earlier results instead of adding to them.
            if(StringUtils.isNoneBlank(project.getWiid())){
                example.createCriteria().andEqualTo("wiid",project.getWiid());
                List<BdcXm> xmList=entityMapper.selectByExample(example);
                if(xmList!=null&&xmList.size()>0){
                    for(BdcXm bdcXm:xmList){
                        //删除不动产信息
                        delProjectYgdjServiceImpl.delBdcBdxx(bdcXm);
                        //删除BDC_XM
                        delProjectYgdjServiceImpl.delBdcXm(bdcXm.getProid());
                    }
                }
                List<BdcSjxx> bdcSjxxList = bdcSjdService.queryBdcSjdByWiid(project.getWiid());
                if(CollectionUtils.isNotEmpty(bdcSjxxList)){
                    bdcSjdService.delBdcSjxxByWiid(project.getWiid());
                }
            }

            // The node id prefers workflowProid, then proid; when both are blank an empty string
            // is passed on.
            String workflowProid="";
            if(StringUtils.isNotBlank(project.getWorkflowProid())){
                workflowProid=project.getWorkflowProid();
            }else if(StringUtils.isNotBlank(project.getProid())){
                workflowProid=project.getProid();
            }

            //创建流程节点
            CreatProjectNode(workflowProid);

            List<GdBdcQlRel> gdBdcQlRelList=new ArrayList<GdBdcQlRel>();
            List<String> DjIds=new ArrayList<String>();
            List<String> bdcdyhs=new ArrayList<String>();

            // Archived rights are collected only for xmly "3" with sqlx "145" and a non-empty
            // relation list. Each relation's yqlid may yield several archived right links, and all
            // of them are added.
            if(StringUtils.isNotBlank(project.getXmly()) && StringUtils.equals(project.getXmly(),"3") && StringUtils.equals(project.getSqlx(),"145") && project.getBdcXmRelList()!=null && project.getBdcXmRelList().size()>0){
                for(BdcXmRel bdcXmRel:project.getBdcXmRelList()){
                    List<GdBdcQlRel> gdBdcQlRelListtemp = gdBdcQlRelService.queryGdBdcQlListByQlid(bdcXmRel.getYqlid());
                    gdBdcQlRelList.addAll(gdBdcQlRelListtemp);
                }

            }

            //通过权利获取ID 获取户编码
            if(gdBdcQlRelList!=null && gdBdcQlRelList.size()>0){
                for (GdBdcQlRel gdBdcQlRel:gdBdcQlRelList){
                    if(gdBdcQlRel!=null){
                        List<BdcGdDyhRel> gdDyhRelList=bdcGdDyhRelService.getGdDyhRelByGdId(gdBdcQlRel.getBdcid());
                        if(gdDyhRelList!=null && gdDyhRelList.size()>0){
                            BdcGdDyhRel gdDyhRel=gdDyhRelList.get(0);
                            DjIds.add(gdDyhRel.getDjid());
                            bdcdyhs.add(gdDyhRel.getBdcdyh());
                        }
                    }
                }

            }

            //将djid 存至实体类
            if(DjIds!=null && DjIds.size()>0){
                project.setDjIds(DjIds);
                project.setBdcdyhs(bdcdyhs);
            }

            //注销证 梳理
            String proid=project.getProid();
            Project projectDto=null;

            try{
                // bdclx is set on the original project before cloning, so it also reaches the
                // later clones and the advance-notice step, where it is sent as the "bdclx" filter
                // of the unit query.
                project.setBdclx("TDFW");
                // cloneBean copies the properties, so the codes set below do not change project.
                // List properties such as bdcXmRelList are still the same objects that project
                // holds.
                projectDto=(Project) BeanUtils.cloneBean(project);
            }catch(Exception e){
                e.printStackTrace();
            }

            List<BdcXmRel> bdcXmRelList=projectDto.getBdcXmRelList();

            // The first project in this batch keeps the incoming proid. initPlZy gives every later
            // relation a fresh id.
            projectDto.setProid(proid);
            // Fixed type, application, registration and reason codes shared by every project in
            // the first batch.
            projectDto.setQllx("4");
            projectDto.setSqlx("211");
            projectDto.setDjlx("200");
            projectDto.setDjsy("2/9");

            // Saving happens before the second step so that it sees this batch. An empty result
            // skips the save.
            List<InsertVo> list = initPlZy(bdcXmRelList, projectDto,proid);
            if(CollectionUtils.isNotEmpty(list)){
                //存在则为修改，不存则为新增
                saveOrUpdateProjectDate(list);
            }

            //注销抵押证书 梳理
            List<BdcXm> bdcXmList=bdcXmService.getBdcXmListByWiid(project.getWiid());
            List<BdcXmRel> bdcXmRelDtoList=new ArrayList<BdcXmRel>();

            for (int i=0;i<bdcXmList.size();i++){
                Project newProject=new Project();
                newProject.setYxmid(bdcXmList.get(i).getProid());
                newProject.setXmly(bdcXmList.get(i).getXmly());
                List<BdcXmRel> bdcXmRelTemp=bdcXmRelService.creatBdcXmRelFromProject(newProject);
                if(CollectionUtils.isNotEmpty(bdcXmRelTemp)){
                    bdcXmRelDtoList.addAll(bdcXmRelTemp);
                }
            }

            try{
                // The second clone is taken from project again, not from the first batch's dto, so
                // none of that batch's codes carry over. It gets a new proid and its own relation
                // list.
                projectDto=(Project) BeanUtils.cloneBean(project);
            }catch(Exception e){
                e.printStackTrace();
            }
            projectDto.setProid(UUIDGenerator.generate18());
            projectDto.setQllx("18");
            projectDto.setSqlx("1028");
            projectDto.setDjlx("1000");
            projectDto.setDjsy("13");
            projectDto.setBdcXmRelList(bdcXmRelDtoList);

            // These value objects go back to the caller unsaved, unlike the first batch.
            insertVoList=initPlDy(bdcXmRelDtoList, projectDto,projectDto.getProid());

            //注销预告及预告抵押
            ygAndYgdyZx(project);

        return insertVoList;
    }

    /**
     * 数据保存或修改
     * @param list
     */
    @Override
    @Transactional
    public void saveOrUpdateProjectDate(List<InsertVo> list) {
       //不同对象分集保存
        List<List<InsertVo>>  newList=new ArrayList<List<InsertVo>>();
        // Rows are grouped by entity class simple name in the map, and newList keeps the groups in
        // first-seen order so each class is batch-inserted once. For example, a list with BdcXm(id
        // found in the table), BdcBdcdy(h1), BdcBdcdy(h1) and another new entity updates the
        // BdcXm, inserts one BdcBdcdy group holding a single row, and inserts a group for the
        // other class.
        HashMap<String,List<InsertVo>> map=new HashMap<String,List<InsertVo>>();
        List<InsertVo> voList=new ArrayList<InsertVo>();
        List<String> zdzhhList=new ArrayList<String>();
        List<String> bdcdyhList=new ArrayList<String>();
        List<String> bdcTdList=new ArrayList<String>();
        for(int i=0;i<list.size();i++){
            InsertVo vo=list.get(i);
            // The id getter is found by annotation and called twice. A getter that returns null or
            // throws leaves id null, and the row is then handled as new.
            Method idMethod = AnnotationsUtils.getAnnotationsName(vo);//获取实体类中带有ID注解的方法
            String id=null;
            try {
                if(idMethod.invoke(vo)!=null){
                    id=idMethod.invoke(vo).toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A row whose id already exists in its table is updated selectively and skips the
            // duplicate checks and the batch insert.
            if(StringUtils.isNotBlank(id) && entityMapper.selectByPrimaryKey(vo.getClass(),id)!=null){
                entityMapper.updateByPrimaryKeySelective(vo);
            }else{
                // Among new rows, units are dropped when their bdcdyh was already queued in this
                // call. Registration books and land rows are dropped when their zdzhh repeats. The
                // check covers only rows seen in this call, and each of the three classes keeps
                // its own list.
                if(vo instanceof BdcBdcdy){
                    BdcBdcdy bdcdy=(BdcBdcdy)vo;
                    if(bdcdyhList.contains(bdcdy.getBdcdyh())){
                        continue;
                    }else{
                        bdcdyhList.add(bdcdy.getBdcdyh());
                    }
                }else if(vo instanceof BdcBdcdjb){
                    BdcBdcdjb bdcdjb=(BdcBdcdjb)vo;
                    if(zdzhhList.contains(bdcdjb.getZdzhh())){
                        continue;
                    }else{
                        zdzhhList.add(bdcdjb.getZdzhh());
                    }
                }else if(vo instanceof BdcTd){
                    BdcTd bdcTd=(BdcTd)vo;
                    if(bdcTdList.contains(bdcTd.getZdzhh())){
                        continue;
                    }else{
                        bdcTdList.add(bdcTd.getZdzhh());
                    }
                }
                if(map.get(vo.getClass().getSimpleName())==null){
                    voList = new ArrayList<InsertVo>();
                    map.put(vo.getClass().getSimpleName(),voList);
                    newList.add(voList);
                }else{
                    voList=map.get(vo.getClass().getSimpleName());
                }
                voList.add(vo);
            }
        }
        // One insertBatchSelective per class group. Nothing is inserted when every row was an
        // update or a duplicate.
        if(newList!=null&&newList.size()>0){
            for(int j=0;j<newList.size();j++){
                entityMapper.insertBatchSelective(newList.get(j));
            }
        }
    }

    /**
     * Builds one transfer-type project per relation by cloning the template, filling in the ids
     * and the unit number taken from the relation, and passing the result to
     * creatProjectZyForYzxServiceImpl. The i-th relation falls back to the i-th entry of the
     * template's djIds. The first relation uses the proid passed in, and each later one gets a new
     * generated id. The value objects from all relations are concatenated in relation order.
     */
    public List<InsertVo> initPlZy(List<BdcXmRel> bdcXmRelList_temp, Project project,String proid) {
        List<InsertVo> insertVoList=new ArrayList<InsertVo>();
        int i=0;
        for(BdcXmRel bdcXmRel:bdcXmRelList_temp){
            Project projectDto=null;
            try{
                projectDto=(Project) BeanUtils.cloneBean(project);
            }catch(Exception e){
                e.printStackTrace();
            }

            List<InsertVo> list=null;
            HashMap<String,String> djbidMap=new HashMap<String,String>();

            // The relation's own qjid wins. Only when it is blank is the djIds entry at the same
            // index used, and only if that index exists.
            if(StringUtils.isNotBlank(bdcXmRel.getQjid())){
                projectDto.setDjId(bdcXmRel.getQjid());
            }else{
                if(projectDto.getDjIds()!=null &&projectDto.getDjIds().size()>i){
                    projectDto.setDjId(projectDto.getDjIds().get(i));
                }
            }

            projectDto.setYxmid(bdcXmRel.getYproid());
            if(StringUtils.isNotBlank(bdcXmRel.getYproid())){
                // The source project's unit id is copied only when the stored BdcXm exists and has
                // one.
                BdcXm bdcXm=bdcXmService.getBdcXmByProid(bdcXmRel.getYproid());
                if(bdcXm!= null && StringUtils.isNotBlank(bdcXm.getBdcdyid())){
                    projectDto.setYbdcdyid(bdcXm.getBdcdyid());
                }
            }
            // gdproid mirrors yproid, and xmly is replaced only when the relation carries a
            // non-blank ydjxmly. Otherwise the template's xmly stays.
            projectDto.setGdproid(bdcXmRel.getYproid());
            if(StringUtils.isNotBlank(bdcXmRel.getYdjxmly())){
                projectDto.setXmly(bdcXmRel.getYdjxmly());
            }
            projectDto.setYqlid(bdcXmRel.getYqlid());
            projectDto.setProid(proid);

            // With a djId, the unit number is the BDCDYH column of the first row of the unit query
            // filtered by id and bdclx, and it stays unset if that column is absent or null.
            // Without a djId, it comes from the unit stored for the source project, whose djbid is
            // also remembered under the number's first 19 characters.
            if(StringUtils.isNotBlank(projectDto.getDjId())){
                Map temp=new HashMap();
                if(StringUtils.isNotBlank(projectDto.getBdclx())){
                    temp.put("bdclx",projectDto.getBdclx());
                }
                temp.put("id",projectDto.getDjId());
                List<Map> bdcdyList= bdcdyService.getDjBdcdyListByPage(temp);
                if(bdcdyList!=null&&bdcdyList.size()>0&&bdcdyList.get(0).containsKey("BDCDYH")&&bdcdyList.get(0).get("BDCDYH")!=null){
                    projectDto.setBdcdyh(bdcdyList.get(0).get("BDCDYH").toString());
                }
            }else{
                if(StringUtils.isNotBlank(projectDto.getYxmid())){
                    BdcBdcdy bdcBdcdy=bdcdyService.queryBdcBdcdyByProid(projectDto.getYxmid());
                    if(bdcBdcdy!=null){
                        projectDto.setBdcdyh(bdcBdcdy.getBdcdyh());
                        djbidMap.put(bdcBdcdy.getBdcdyh().substring(0,19),bdcBdcdy.getDjbid());
                    }
                }
            }
            // zdzhh is the first 19 characters of the unit number. The map is new on each pass, so
            // a djbid is reused only when the stored-unit branch just filled it; otherwise a new
            // id is generated. For example, a stored unit with djbid B yields B, while a unit
            // found via djId gets a fresh id. Shorter unit numbers make substring throw.
            if(StringUtils.isNotBlank(projectDto.getBdcdyh())){
                projectDto.setZdzhh(projectDto.getBdcdyh().substring(0,19));
                if(djbidMap.containsKey(projectDto.getBdcdyh().substring(0,19))){
                    projectDto.setDjbid(djbidMap.get(projectDto.getBdcdyh().substring(0,19)));
                }else{
                    String djbid= UUIDGenerator.generate18();
                    djbidMap.put(projectDto.getBdcdyh().substring(0,19),djbid);
                    projectDto.setDjbid(djbid);
                }
            }

            // The transfer service builds the value objects from the prepared clone; a null or
            // empty result adds nothing.
            if(projectDto!=null){
                list=creatProjectZyForYzxServiceImpl.initVoFromOldData(projectDto);
            }

            if(CollectionUtils.isNotEmpty(list)){
                insertVoList.addAll(list);
            }

            // Every relation after the first gets its own project id.
            proid=UUIDGenerator.generate18();
            i++;
        }

        return insertVoList;
    }

    /**
     * Same per-relation preparation as initPlZy, but the djId comes only from the relation's qjid
     * with no djIds fallback, and the clone goes to creatProjectDyForYzxServiceImpl. Here the list
     * holds relations derived from stored projects, and the first relation uses the proid passed
     * in.
     */
    public List<InsertVo> initPlDy(List<BdcXmRel> bdcXmRelList_temp, Project project,String proid) {
        List<InsertVo> insertVoList=new ArrayList<InsertVo>();
        for(BdcXmRel bdcXmRel:bdcXmRelList_temp) {
            Project projectDto=null;
            try {
                    projectDto=(Project) BeanUtils.cloneBean(project);
            }catch (Exception e) {
                e.printStackTrace();
            }
            List<InsertVo> list = null;
            HashMap<String,String> djbidMap=new HashMap<String,String>();

            // A blank qjid sends the unit lookup to the source project's stored unit below.
            projectDto.setDjId(bdcXmRel.getQjid());
            projectDto.setYxmid(bdcXmRel.getYproid());
            if(StringUtils.isNotBlank(bdcXmRel.getYproid())){
                BdcXm bdcXm=bdcXmService.getBdcXmByProid(bdcXmRel.getYproid());
                if(bdcXm!= null && StringUtils.isNotBlank(bdcXm.getBdcdyid())){
                    projectDto.setYbdcdyid(bdcXm.getBdcdyid());
                }
            }
            projectDto.setGdproid(bdcXmRel.getYproid());
            if(StringUtils.isNotBlank(bdcXmRel.getYdjxmly())){
                projectDto.setXmly(bdcXmRel.getYdjxmly());
            }
            projectDto.setYqlid(bdcXmRel.getYqlid());
            projectDto.setProid(proid);


            if(StringUtils.isNotBlank(projectDto.getDjId())){
                Map temp=new HashMap();
                if(StringUtils.isNotBlank(projectDto.getBdclx())){
                    temp.put("bdclx",projectDto.getBdclx());
                }
                temp.put("id",projectDto.getDjId());
                // The first row's BDCDYH is used when present; a missing or null column leaves
                // bdcdyh unset, and no zdzhh or djbid is derived for this relation.
                List<Map> bdcdyList= bdcdyService.getDjBdcdyListByPage(temp);
                if(bdcdyList!=null&&bdcdyList.size()>0&&bdcdyList.get(0).containsKey("BDCDYH")&&bdcdyList.get(0).get("BDCDYH")!=null){
                    projectDto.setBdcdyh(bdcdyList.get(0).get("BDCDYH").toString());
                }
            }else{
                if(StringUtils.isNotBlank(projectDto.getYxmid())){
                    BdcBdcdy bdcBdcdy=bdcdyService.queryBdcBdcdyByProid(projectDto.getYxmid());
                    if(bdcBdcdy!=null){
                        projectDto.setBdcdyh(bdcBdcdy.getBdcdyh());
                        djbidMap.put(bdcBdcdy.getBdcdyh().substring(0,19),bdcBdcdy.getDjbid());
                    }
                }
            }
            // The djbid map is rebuilt on each pass, so the reuse branch applies only to a djbid
            // found through the source project's stored unit.
            if(StringUtils.isNotBlank(projectDto.getBdcdyh())){
                projectDto.setZdzhh(projectDto.getBdcdyh().substring(0,19));
                if(djbidMap.containsKey(projectDto.getBdcdyh().substring(0,19))){
                    projectDto.setDjbid(djbidMap.get(projectDto.getBdcdyh().substring(0,19)));
                }else{
                    String djbid= UUIDGenerator.generate18();
                    djbidMap.put(projectDto.getBdcdyh().substring(0,19),djbid);
                    projectDto.setDjbid(djbid);
                }
            }

            // The mortgage-side service turns the prepared clone into value objects, which are
            // collected but not saved here.
            if(projectDto!=null){
                list=creatProjectDyForYzxServiceImpl.initVoFromOldData(projectDto);
            }


            if(CollectionUtils.isNotEmpty(list)){
                insertVoList.addAll(list);
            }

            // Later relations each get a new project id.
            proid=UUIDGenerator.generate18();
        }

        return insertVoList;
    }

    /**
     * @description 注销预告及预告抵押
     */
    public void ygAndYgdyZx(Project project){
        //多个户信息 按户分别进行预告注销或预告抵押注销
        List<BdcXmRel> bdcXmRelList=project.getBdcXmRelList();

        // A project that already carries a unit number is handled as a single unit. Otherwise each
        // relation is prepared like initPlZy and handled one unit at a time, and no relations
        // means nothing happens.
        if(StringUtils.isNotBlank(project.getBdcdyh())){
            initZxYgAndYgdy(project);
        }else{
            if(CollectionUtils.isNotEmpty(bdcXmRelList)){
                String proid=project.getProid();
                int i=0;
                for(BdcXmRel bdcXmRel:bdcXmRelList){
                    Project projectDto=null;
                    try{
                        projectDto=(Project) BeanUtils.cloneBean(project);
                    }catch(Exception e){
                        e.printStackTrace();
                    }

                    List<InsertVo> list=null;
                    HashMap<String,String> djbidMap=new HashMap<String,String>();

                    // qjid is set first but is overwritten below by djIds at the same index when
                    // that entry exists, so here the collected djIds take precedence over qjid,
                    // the reverse of initPlZy.
                    projectDto.setDjId(bdcXmRel.getQjid());

                    projectDto.setYxmid(bdcXmRel.getYproid());
                    if(StringUtils.isNotBlank(bdcXmRel.getYproid())){
                        BdcXm bdcXm=bdcXmService.getBdcXmByProid(bdcXmRel.getYproid());
                        if(bdcXm!= null && StringUtils.isNotBlank(bdcXm.getBdcdyid())){
                            projectDto.setYbdcdyid(bdcXm.getBdcdyid());
                        }
                    }
                    projectDto.setGdproid(bdcXmRel.getYproid());
                    if(StringUtils.isNotBlank(bdcXmRel.getYdjxmly())){
                        projectDto.setXmly(bdcXmRel.getYdjxmly());
                    }
                    projectDto.setYqlid(bdcXmRel.getYqlid());
                    projectDto.setProid(proid);

                    if(projectDto.getDjIds()!=null &&projectDto.getDjIds().size()>i){
                        projectDto.setDjId(projectDto.getDjIds().get(i));
                    }

                    // The unit number is resolved the same way as in the batch builders; a
                    // relation that ends with no unit number is still passed on.
                    if(StringUtils.isNotBlank(projectDto.getDjId())){
                        Map temp=new HashMap();
                        if(StringUtils.isNotBlank(projectDto.getBdclx())){
                            temp.put("bdclx",projectDto.getBdclx());
                        }
                        temp.put("id",projectDto.getDjId());
                        List<Map> bdcdyList= bdcdyService.getDjBdcdyListByPage(temp);
                        if(bdcdyList!=null&&bdcdyList.size()>0&&bdcdyList.get(0).containsKey("BDCDYH")&&bdcdyList.get(0).get("BDCDYH")!=null){
                            projectDto.setBdcdyh(bdcdyList.get(0).get("BDCDYH").toString());
                        }
                    }else{
                        if(StringUtils.isNotBlank(projectDto.getYxmid())){
                            BdcBdcdy bdcBdcdy=bdcdyService.queryBdcBdcdyByProid(projectDto.getYxmid());
                            if(bdcBdcdy!=null){
                                projectDto.setBdcdyh(bdcBdcdy.getBdcdyh());
                                djbidMap.put(bdcBdcdy.getBdcdyh().substring(0,19),bdcBdcdy.getDjbid());
                            }
                        }
                    }
                    if(StringUtils.isNotBlank(projectDto.getBdcdyh())){
                        projectDto.setZdzhh(projectDto.getBdcdyh().substring(0,19));
                        if(djbidMap.containsKey(projectDto.getBdcdyh().substring(0,19))){
                            projectDto.setDjbid(djbidMap.get(projectDto.getBdcdyh().substring(0,19)));
                        }else{
                            String djbid= UUIDGenerator.generate18();
                            djbidMap.put(projectDto.getBdcdyh().substring(0,19),djbid);
                            projectDto.setDjbid(djbid);
                        }
                    }

                    // The helper reads only the unit number and clones this project again for each
                    // advance-notice record it finds.
                    if(projectDto!=null){
                        initZxYgAndYgdy(projectDto);
                    }

                    proid=UUIDGenerator.generate18();

                    i++;
                }
            }
        }

    }
    /**
     * Finds advance notices on the project's unit, first among current BdcYg records and only when
     * none exist among archived ones. Each notice gets a cancellation project: kind "3" goes to
     * initYgDyZx and every other kind to initYgZx. Each record runs in its own try, so an
     * exception is printed and the loop moves on to the next record.
     */
    private  void initZxYgAndYgdy(Project project){
        // 梳理预告注销 抵押注销
        List<QllxVo> bdcYgList=qllxService.getQllxByBdcdyh(new BdcYg(),project.getBdcdyh());

        if(CollectionUtils.isNotEmpty(bdcYgList)){
            // Entries are cast to BdcYg, which relies on the query returning that type when given
            // a BdcYg template. Null entries are skipped.
            for(Object bdcYg:bdcYgList){
                if (null != bdcYg) {
                    BdcYg yg = (BdcYg) bdcYg;
                    // The cancellation references the first certificate of the notice's project,
                    // and if that certificate list is empty the record is dropped by the catch.
                    List<BdcZs> bdcZsList=bdcZsService.queryBdcZsByProid(yg.getProid());
                    String ygdjlx = yg.getYgdjzl();
                    if(StringUtils.isNotBlank(ygdjlx) && ygdjlx.equals("3")){
                        try{
                            Project projectDto=(Project) BeanUtils.cloneBean(project);
                            projectDto.setYxmid(yg.getProid());
                            // Current records are linked through yxmid with xmly "1", and each
                            // gets a new proid from generate().
                            projectDto.setXmly("1");
                            projectDto.setProid(UUIDGenerator.generate());
                            projectDto.setYbdcqzh(bdcZsList.get(0).getBdcqzh());
                            initYgDyZx(projectDto);
                        }catch( Exception e){
                            e.printStackTrace();
                        }
                    }else{
                        try{
                            Project projectDto=(Project) BeanUtils.cloneBean(project);
                            projectDto.setYxmid(yg.getProid());
                            projectDto.setProid(UUIDGenerator.generate());
                            projectDto.setXmly("1");
                            projectDto.setYbdcqzh(bdcZsList.get(0).getBdcqzh());
                            initYgZx(projectDto);
                        }catch( Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            }
        }else{
            // Archived rows are read as column maps. YGID becomes yqlid, PROID becomes gdproid and
            // YGDJZMH becomes the old certificate number, while yxmid is cleared and xmly is "3"
            // so the cancellation points at archive data instead of a current project.
            List<Map> gdygList=qllxService.getGdYgByBdcdyh(project.getBdcdyh());
            if(CollectionUtils.isNotEmpty(gdygList)){
                for (Map gdYg:gdygList){
                    if(null!=gdYg){
                        String ygdjlx = (String) gdYg.get("YGDJZL");
                        // Archived kind "3" rows become the combined cancellation, and every other
                        // kind becomes a plain advance-notice cancellation.
                        if(StringUtils.isNotBlank(ygdjlx) && ygdjlx.equals("3")){
                            String ygDyQlid = (String) gdYg.get("YGID");
                            String ygdyGdproid = (String) gdYg.get("PROID");
                            try{
                                Project projectDto=(Project) BeanUtils.cloneBean(project);
                                projectDto.setYqlid(ygDyQlid);
                                projectDto.setGdproid(ygdyGdproid);
                                projectDto.setYxmid(null);
                                projectDto.setProid(UUIDGenerator.generate());
                                projectDto.setXmly("3");
                                projectDto.setYbdcqzh((String) gdYg.get("YGDJZMH"));
                                initYgDyZx(projectDto);
                            }catch( Exception e){
                                e.printStackTrace();
                            }
                        }else{
                            // The plain branch copies the same three columns; only the target
                            // method differs.
                            String ygQlid = (String) gdYg.get("YGID");
                            String ygProid = (String) gdYg.get("PROID");
                            try{
                                Project projectDto=(Project) BeanUtils.cloneBean(project);
                                projectDto.setYqlid(ygQlid);
                                projectDto.setGdproid(ygProid);
                                projectDto.setYxmid(null);
                                projectDto.setProid(UUIDGenerator.generate());
                                projectDto.setXmly("3");
                                projectDto.setYbdcqzh((String) gdYg.get("YGDJZMH"));
                                initYgZx(projectDto);
                            }catch( Exception e){
                                e.printStackTrace();
                            }
                        }
                    }

                }
            }
        }
    }


    /***
     * 添加预告注销流程信息
     */
    public void initYgZx(Project project) {
        // Sets the cancellation codes on the given project, which callers pass as a fresh clone,
        // and builds its rows with creatProjectZxTxdjServiceImpl. Each BdcXm among them gets a
        // receipt record with a new id, this project's proid and wiid, queued just before that
        // BdcXm. All rows are inserted through the inherited insertProjectDate before the rights
        // are saved.
        List<InsertVo> insertVoList=new ArrayList<InsertVo>();

        // A null project or blank proid does nothing.
        if(project!=null&&StringUtils.isNotBlank(project.getProid())){
            project.setDjlx("700");
            project.setSqlx("703");
            project.setQllx("19");

            BdcXm bdcXm=new BdcXm();
            List<InsertVo> list=creatProjectZxTxdjServiceImpl.initVoFromOldData(project);
            for(InsertVo vo:list){
                if(vo instanceof BdcXm ){
                    bdcXm=(BdcXm) vo;
                    BdcSjxx bdcSjxx = bdcSjdService.createSjxxByBdcxmByProid((BdcXm)vo);
                    if(bdcSjxx!=null){
                        bdcSjxx.setSjxxid(UUIDGenerator.generate());
                        bdcSjxx.setProid(project.getProid());
                        bdcSjxx.setWiid(project.getWiid());
                        insertVoList.add(bdcSjxx);
                    }
                }
                insertVoList.add(vo);
            }
            super.insertProjectDate(insertVoList);

            // Receives the last BdcXm in the list, or an empty BdcXm when the service returned
            // none.
            turnProjectZxdjServiceImpl.saveQllxVo(bdcXm);
        }

    }
    /***
     * 添加预告抵押注销流程信息
     */
    public void initYgDyZx(Project project) {
        // Same flow as initYgZx with a different application code. The rows, including the receipt
        // records added before each BdcXm, are inserted before saveQllxVo runs.
        List<InsertVo> insertVoList=new ArrayList<InsertVo>();
        if(project!=null&&StringUtils.isNotBlank(project.getProid())){
            project.setDjlx("700");
            project.setSqlx("708");
            project.setQllx("19");
            List<InsertVo> list=creatProjectZxTxdjServiceImpl.initVoFromOldData(project);


            BdcXm bdcXm=new BdcXm();
            for(InsertVo vo:list){
                if(vo instanceof BdcXm ){
                    bdcXm=(BdcXm) vo;
                    BdcSjxx bdcSjxx = bdcSjdService.createSjxxByBdcxmByProid((BdcXm)vo);
                    if(bdcSjxx!=null){
                        bdcSjxx.setSjxxid(UUIDGenerator.generate());
                        bdcSjxx.setProid(project.getProid());
                        bdcSjxx.setWiid(project.getWiid());
                        insertVoList.add(bdcSjxx);
                    }
                }
                insertVoList.add(vo);
            }
            // Insertion goes through the inherited method, not saveOrUpdateProjectDate, so no
            // duplicate filtering or update-by-id applies here.
            super.insertProjectDate(insertVoList);

            turnProjectZxdjServiceImpl.saveQllxVo(bdcXm);
        }

    }
}
