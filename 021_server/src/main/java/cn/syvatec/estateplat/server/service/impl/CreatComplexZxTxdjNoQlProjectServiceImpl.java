/*
 * Builds and inserts one project per source relation of an incoming project, and provides a save
 * routine that updates existing rows and batch-inserts new ones. initVoFromOldData first
 * initialises workflow nodes once. Then, for each relation, it copies that relation's source
 * fields onto the same Project object, creates sjxx, has creatProjectZxTxdjNoQlServiceImpl build
 * the insert records, and inserts them at once through the parent. Because insertion happens
 * inside the loop, it always returns an empty list. saveOrUpdateProjectDate runs in one
 * transaction and groups new records by class for batch insertion.
 */
package cn.syvatec.estateplat.server.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.model.server.core.BdcBdcdjb;
import cn.syvatec.estateplat.model.server.core.BdcBdcdy;
import cn.syvatec.estateplat.model.server.core.BdcTd;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmRel;
import cn.syvatec.estateplat.ret.common.model.server.core.InsertVo;
import cn.syvatec.estateplat.model.server.core.Project;
import cn.syvatec.estateplat.ret.common.model.server.core.Xmxx;
import cn.syvatec.estateplat.server.core.service.BdcSjdService;
import cn.syvatec.estateplat.server.service.CreatProjectService;
import cn.syvatec.estateplat.server.service.ProjectService;
import cn.syvatec.estateplat.bank.utils.PlatformUtil;
import cn.syvatec.estateplat.ret.common.utils.AnnotationsUtils;

import com.alnerex.common.util.UUIDGenerator;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

public class CreatComplexZxTxdjNoQlProjectServiceImpl extends CreatProjectDefaultServiceImpl {
    @Autowired
    ProjectService projectService;

    @Resource(name = "creatProjectZxTxdjNoQlServiceImpl")
    CreatProjectService creatProjectZxTxdjNoQlServiceImpl;

    @Autowired
    BdcSjdService bdcSjdService;

    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    PlatformUtil platformUtil;

    @Override
    public Integer CreatProjectNode(String proid) {
        return super.CreatProjectNode(proid);
    }

    @Override
    public List<InsertVo> initVoFromOldData(Xmxx xmxx) {
        Project project=null;
        List<InsertVo> insertVoList=new ArrayList<InsertVo>();
        if(xmxx instanceof Project){
            project=(Project)xmxx;
        }
        // Runs only for a Project with a non-blank proid and at least one relation. Anything else
        // returns the empty list with no side effects.
        if(project!=null  &&  StringUtils.isNotBlank(project.getProid())  && project.getBdcXmRelList()!=null && project.getBdcXmRelList().size()>0){
            List<BdcXmRel> bdcXmRelList = project.getBdcXmRelList();
            project.getWiid();
            String workflowProid="";
            // workflowProid prefers the project's workflowProid. Otherwise it falls back to proid,
            // which the guard above ensures is non-blank.
            if(StringUtils.isNotBlank(project.getWorkflowProid())){
                workflowProid=project.getWorkflowProid();
            }else if(StringUtils.isNotBlank(project.getProid())){
                workflowProid=project.getProid();
            }
            //初始化节点
            CreatProjectNode(workflowProid);
            //每条原项目关系创建一个项目，第一个沿用原proid，之后生成新proid
            String proid = project.getProid();
            if(CollectionUtils.isNotEmpty(bdcXmRelList)) {
                int i = 0;
                for (BdcXmRel bdcXmRel : bdcXmRelList) {
                    // The same Project instance is mutated on each pass, so every delegate call
                    // sees only the current relation's yproid, ydjxmly and yqlid.
                    project.setYxmid(bdcXmRel.getYproid());
                    project.setGdproid(bdcXmRel.getYproid());
                    project.setXmly(bdcXmRel.getYdjxmly());
                    project.setYqlid(bdcXmRel.getYqlid());
                    project.setProid(proid);
                    project.setCjr(platformUtil.getCurrentUserName(project.getUserId()));
                    project.setCjsj(new Date());
                    // sjxx is created for the current proid before the delegate builds that pass's
                    // insert records.
                    bdcSjdService.createSjxxByBdcxmByProid(project);
                    List<InsertVo> list=null;
                    list=creatProjectZxTxdjNoQlServiceImpl.initVoFromOldData(project);
                    // Records are inserted here, one relation at a time, so insertVoList is never
                    // filled.
                    super.insertProjectDate(list);
                    // The first relation keeps the original proid, and each later one gets a fresh
                    // 18-character id. With three relations, ids go original, new1, new2, and one
                    // more id is generated after the last pass.
                    proid=UUIDGenerator.generate18();
                    // bdcdyid is cleared so the next pass does not carry the previous pass's
                    // value.
                    project.setBdcdyid(null);
                    i++;
                }
            }
        }
        return insertVoList;
    }

    @Override
    @Transactional
    public void saveOrUpdateProjectDate(List<InsertVo> list) {
        //已存在的记录更新，其余按类型分组批量插入，相同的不动产单元号、宗地宗海号只插入一次
        List<List<InsertVo>> newList = new ArrayList<List<InsertVo>>();
        HashMap<String, List<InsertVo>> map = new HashMap<String, List<InsertVo>>();
        List<InsertVo> voList = new ArrayList<InsertVo>();
        List<String> zdzhhList = new ArrayList<String>();
        List<String> bdcdyhList = new ArrayList<String>();
        List<String> bdcTdList = new ArrayList<String>();
        for (int i = 0; i < list.size(); i++) {
            InsertVo vo = list.get(i);
            // The returned Method is invoked reflectively to read the record's id. If invocation
            // throws, id stays null and the record is treated as new.
            Method method1 = AnnotationsUtils.getAnnotationsName(vo);
            String id = null;
            try {
                if (method1.invoke(vo) != null) {
                    id = method1.invoke(vo).toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (StringUtils.isNotBlank(id) && entityMapper.selectByPrimaryKey(vo.getClass(), id) != null) {
                entityMapper.updateByPrimaryKeySelective(vo);
            } else {
                // Among new records only, the first BdcBdcdy per bdcdyh, the first BdcBdcdjb per
                // zdzhh and the first BdcTd per zdzhh are kept, and later ones are skipped. For
                // example, two new BdcBdcdy with the same bdcdyh insert once. Updated records do
                // not count toward these checks.
                if (vo instanceof BdcBdcdy) {
                    BdcBdcdy bdcdy = (BdcBdcdy) vo;
                    if (bdcdyhList.contains(bdcdy.getBdcdyh())) {
                        continue;
                    }
                    bdcdyhList.add(bdcdy.getBdcdyh());
                } else if (vo instanceof BdcBdcdjb) {
                    BdcBdcdjb bdcdjb = (BdcBdcdjb) vo;
                    if (zdzhhList.contains(bdcdjb.getZdzhh())) {
                        continue;
                    }
                    zdzhhList.add(bdcdjb.getZdzhh());
                } else if (vo instanceof BdcTd) {
                    BdcTd bdcTd = (BdcTd) vo;
                    if (bdcTdList.contains(bdcTd.getZdzhh())) {
                        continue;
                    }
                    bdcTdList.add(bdcTd.getZdzhh());
                }
                // Groups are keyed by simple class name. newList holds the same list objects, so
                // adding to voList fills the group that will be inserted.
                if (map.get(vo.getClass().getSimpleName()) == null) {
                    voList = new ArrayList<InsertVo>();
                    map.put(vo.getClass().getSimpleName(), voList);
                    newList.add(voList);
                } else {
                    voList = map.get(vo.getClass().getSimpleName());
                }
                voList.add(vo);
            }
        }
        if (newList != null && newList.size() > 0) {
            for (int j = 0; j < newList.size(); j++) {
                entityMapper.insertBatchSelective(newList.get(j));
            }
        }
    }
}
