/*
 * Builds the insert records for a new project from an earlier project's data. initVoFromOldData
 * first reads the rights holders of the project named by yxmid. It then creates the workflow node,
 * deletes rows already saved under the same wiid, and rebuilds the project's relation list from
 * the BdcZjjzwxxService lookup. For each relation it resets the project's fields, links the
 * earlier project to the current proid, copies the earlier holders, and appends the records from
 * the injected creatProjectDydjServiceImpl. A single Project object is changed in place and reused
 * by every pass, and it draws a new proid before the next pass.
 */
package cn.syvatec.estateplat.server.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.server.core.BdcBdcdy;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmRel;
import cn.syvatec.estateplat.ret.common.model.server.core.InsertVo;
import cn.syvatec.estateplat.model.server.core.Project;
import cn.syvatec.estateplat.ret.common.model.server.core.Xmxx;
import cn.syvatec.estateplat.server.core.service.BdcQlrService;
import cn.syvatec.estateplat.server.core.service.BdcSjdService;
import cn.syvatec.estateplat.server.core.service.BdcZjjzwxxService;
import cn.syvatec.estateplat.server.core.service.BdcdyService;
import cn.syvatec.estateplat.server.service.CreatProjectService;
import cn.syvatec.estateplat.server.service.DelProjectService;
import cn.syvatec.estateplat.server.service.ProjectService;

import com.alnerex.common.util.UUIDGenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

public class CreatProjectZjdyazxDjServiceImpl extends CreatProjectDefaultServiceImpl {

    @Autowired
    ProjectService projectService;
    @Resource(name = "creatProjectDydjServiceImpl")
    CreatProjectService creatProjectDydjServiceImpl;
    @Resource(name = "delProjectDydjServiceImpl")
    DelProjectService delProjectDydjServiceImpl;

    @Autowired
    BdcSjdService bdcSjdService;
    @Autowired
    EntityMapper entityMapper;
    @Autowired
    BdcdyService bdcdyService;
    @Autowired
    BdcZjjzwxxService bdcZjjzwxxService;
    @Autowired
    BdcQlrService bdcQlrService;

    /**
     * Only a Project with a non-blank proid produces records. Any other Xmxx, null, or a blank
     * proid returns an empty list.
     */
    @Override
    public List<InsertVo> initVoFromOldData(Xmxx xmxx) {
        Project project = null;
        List<InsertVo> insertVoList = new ArrayList<InsertVo>();
        if (xmxx instanceof Project) {
            project = (Project) xmxx;
        }
        if (project != null && StringUtils.isNotBlank(project.getProid())) {
            String ydyProid = project.getYxmid();
            String wiid = project.getWiid();
            String proid = project.getProid();
            // Holders are read once, before the project is refreshed. They use the yxmid given on
            // entry, even though initProjectParam later overwrites yxmid for each relation.
            List<BdcQlr> yDyBdcQlrs = bdcQlrService.queryBdcQlrByProid(ydyProid);

            //创建工作流节点
            creatProjectNode(project);
            //删除原来备份数据
            deleteHisXm(project);

            //按原抵押项目重新构造bdcXmRel
            project = refreshProject(project);
            // If refreshProject found nothing, this is the list the caller put on the project. A
            // null or empty list builds nothing, and the result is an empty list.
            List<BdcXmRel> bdcXmRelList = project.getBdcXmRelList();
            //多个项目权证号则生成多条bdcXmrel
            if (CollectionUtils.isNotEmpty(bdcXmRelList)) {
                for (BdcXmRel bdcXmRel : bdcXmRelList) {
                    // This overwrites yxmid, proid, bdcdyh, djbid and related fields on the shared
                    // Project, so the delegate call below sees this relation's values.
                    initProjectParam(bdcXmRel, project, proid);
                    List<InsertVo> list = new ArrayList<InsertVo>();
                    //添加原抵押项目与现项目关系
                    insertVoList = addYdyBdcXmRel(ydyProid, proid, insertVoList);
                    //拷贝抵押权利人到现项目
                    insertVoList = addYdyQlrForXQlr(yDyBdcQlrs, proid, insertVoList);
                    // The empty list created just above is replaced by the delegate's result,
                    // which is then appended after the link and holder records.
                    list = creatProjectDydjServiceImpl.initVoFromOldData(project);
                    insertVoList.addAll(list);
                    // The next relation gets a fresh id. With two relations, the first uses the
                    // incoming proid and the second a generated one. Each pass adds its own link
                    // record and its own copies of the same holders.
                    proid = UUIDGenerator.generate18();
                }
            }
        }
        return insertVoList;
    }

    //拷贝抵押权利人到现项目
    private List<InsertVo> addYdyQlrForXQlr(List<BdcQlr> yDyBdcQlrs, String proid, List<InsertVo> insertVoList) {
        // Each holder becomes a new BdcQlr with a new qlrid, the current proid and qlrlx "qlr".
        // Only the name, the id type, the id number, gyfs and gyqk are copied. A null or empty
        // holder list leaves the list unchanged. The list passed in is the one that is extended
        // and returned.
        if(CollectionUtils.isNotEmpty(yDyBdcQlrs)){
            List<BdcQlr> bdcQlrList = new ArrayList<BdcQlr>();
            for(BdcQlr bdcQlr : yDyBdcQlrs){
                BdcQlr bdcQlrTemp = new BdcQlr();
                bdcQlrTemp.setProid(proid);
                bdcQlrTemp.setQlrid(UUIDGenerator.generate18());
                bdcQlrTemp.setQlrmc(bdcQlr.getQlrmc());
                bdcQlrTemp.setQlrsfzjzl(bdcQlr.getQlrsfzjzl());
                bdcQlrTemp.setQlrzjh(bdcQlr.getQlrzjh());
                bdcQlrTemp.setQlrlx("qlr");
                bdcQlrTemp.setGyfs(bdcQlr.getGyfs());
                bdcQlrTemp.setGyqk(bdcQlr.getGyqk());
                bdcQlrList.add(bdcQlrTemp);
            }
            insertVoList.addAll(bdcQlrList);
        }
        return insertVoList;
    }

    //添加原抵押项目与现项目关系
    private List<InsertVo> addYdyBdcXmRel(String ydyProid, String proid, List<InsertVo> insertVoList) {
        // Adds one relation with ydjxmly "1" from the earlier proid to the current one. The same
        // list is appended to and returned.
        BdcXmRel bdcXmRelTemp = new BdcXmRel();
        bdcXmRelTemp.setYdjxmly("1");
        bdcXmRelTemp.setYproid(ydyProid);
        bdcXmRelTemp.setProid(proid);
        bdcXmRelTemp.setRelid(UUIDGenerator.generate18());
        insertVoList.add(bdcXmRelTemp);
        return insertVoList;
    }

    /**
     * Each map from the lookup becomes one relation with ydjxmly "1". Its value under "PROID" must
     * be present, because toString is called on it. These relations carry no qjid or yqlid, so
     * initProjectParam later sets djId and yqlid to null.
     */
    private Project refreshProject(Project project) {
        String proid = project.getProid();
        List<Map> zjjzwZsMapList = bdcZjjzwxxService.getZjjzwZsXxByYDyProid(project);
        if (CollectionUtils.isNotEmpty(zjjzwZsMapList)) {
            List<BdcXmRel> bdcXmRelList = new ArrayList<BdcXmRel>();
            for (Map zjjzwZs : zjjzwZsMapList) {
                BdcXmRel bdcXmRel = new BdcXmRel();
                bdcXmRel.setProid(proid);
                bdcXmRel.setYproid(zjjzwZs.get("PROID").toString());
                bdcXmRel.setYdjxmly("1");
                bdcXmRel.setRelid(UUIDGenerator.generate18());
                bdcXmRelList.add(bdcXmRel);
            }
            // When the lookup returns nothing, this branch is skipped and the caller's relation
            // list stays on the project.
            project.setBdcXmRelList(null);
            project.setBdcXmRelList(bdcXmRelList);
        }

        return project;
    }

    //初始化项目信息及相关参数
    private void initProjectParam(BdcXmRel bdcXmRel, Project project, String proid) {
        // The map is created fresh on every call, so it only holds an entry when the unit was
        // found just below. Example: a unit is found with a djbid, so that djbid is reused. No
        // unit is found but bdcdyh is still set from an earlier pass, so a new djbid is generated.
        Map<String, String> djbidMap = new HashMap<String, String>();
        //初始化project参数
        project.setDjId(bdcXmRel.getQjid());
        project.setYxmid(bdcXmRel.getYproid());
        project.setGdproid(bdcXmRel.getYproid());
        project.setXmly(bdcXmRel.getYdjxmly());
        project.setYqlid(bdcXmRel.getYqlid());
        // The earlier certificate number is cleared, so it does not carry over between relations.
        project.setYbdcqzh(null);
        project.setProid(proid);
        //不动产单元待专项
        if (StringUtils.isNotBlank(project.getYxmid())) {
            BdcBdcdy bdcBdcdy = bdcdyService.queryBdcBdcdyByProid(project.getYxmid());
            if (bdcBdcdy != null) {
                project.setBdcdyh(bdcBdcdy.getBdcdyh());
                project.setBdclx(bdcBdcdy.getBdclx());
                // The key is the first 19 characters of bdcdyh. That is the same value later
                // stored as zdzhh, and substring needs at least 19 characters.
                djbidMap.put(bdcBdcdy.getBdcdyh().substring(0,19),bdcBdcdy.getDjbid());
            }
        }
        //宗地宗海待专项
        if (StringUtils.isNotBlank(project.getBdcdyh())) {
            // zdzhh is the first 19 characters of bdcdyh. A shorter bdcdyh would make substring
            // throw.
            project.setZdzhh(project.getBdcdyh().substring(0,19));
            if (djbidMap.containsKey(project.getBdcdyh().substring(0,19))) {
                project.setDjbid(djbidMap.get(project.getBdcdyh().substring(0,19)));
            }else {
                String djbid = UUIDGenerator.generate18();
                djbidMap.put(project.getBdcdyh().substring(0,19),djbid);
                project.setDjbid(djbid);
            }
        }
    }

    //删除之前备份数据
    private void deleteHisXm(Project project) {
        // Every BdcXm sharing this wiid is removed through the delete service. Its related data is
        // deleted first, then the project row. A blank wiid skips deletion entirely.
        Example example = new Example(BdcXm.class);
        if(StringUtils.isNoneBlank(project.getWiid())){
            example.createCriteria().andEqualTo("wiid", project.getWiid());
            List<BdcXm> xmList = entityMapper.selectByExample(example);
            if (xmList != null && xmList.size() > 0) {
                for (BdcXm bdcXm : xmList) {
                    delProjectDydjServiceImpl.delBdcBdxx(bdcXm);
                    delProjectDydjServiceImpl.delBdcXm(bdcXm.getProid());
                }
            }
        }
    }

    //创建工作流节点
    private void creatProjectNode(Project project) {
        // The workflow proid is preferred, and proid is the fallback. If both are blank, an empty
        // string is passed to the inherited CreatProjectNode.
        String workflowProid = "";
        if (StringUtils.isNotBlank(project.getWorkflowProid())) {
            workflowProid = project.getWorkflowProid();
        } else if (StringUtils.isNotBlank(project.getProid())) {
            workflowProid = project.getProid();
        }
        CreatProjectNode(workflowProid);
    }
}
