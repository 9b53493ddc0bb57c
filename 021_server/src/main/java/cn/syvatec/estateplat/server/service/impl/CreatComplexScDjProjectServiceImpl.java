/*
 * Builds InsertVo lists for a Project that has several BdcXmRel links. It first deletes the BdcXm
 * rows already tied to the project's wiid, then passes the project to creatProjectScdjService once
 * per link, each time with a list holding only that link. The first pass uses the incoming proid
 * and every later pass uses a new one. The caller's Project is modified along the way and keeps
 * the values from the last pass, including a BdcXmRelList that holds only the last link.
 */
package cn.syvatec.estateplat.server.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmRel;
import cn.syvatec.estateplat.ret.common.model.server.core.InsertVo;
import cn.syvatec.estateplat.model.server.core.Project;
import cn.syvatec.estateplat.ret.common.model.server.core.Xmxx;
import cn.syvatec.estateplat.server.core.service.BdcdyService;
import cn.syvatec.estateplat.server.service.CreatProjectService;
import cn.syvatec.estateplat.server.service.DelProjectService;

import com.alnerex.common.util.UUIDGenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 功    能：生产登记项目InsertVo service
 */
@Service
public class CreatComplexScDjProjectServiceImpl extends CreatProjectDefaultServiceImpl {

    @Resource(name = "creatProjectScdjService")
    CreatProjectService creatProjectScdjService;
    @Resource(name = "delProjectScdjServiceImpl")
    DelProjectService delProjectScdjServiceImpl;
    @Autowired
    BdcdyService bdcdyService;
    @Autowired
    EntityMapper entityMapper;

    @Override
    public List<InsertVo> initVoFromOldData(Xmxx xmxx) {
        Project project = null;
        List<InsertVo> insertVoList = new ArrayList<>();
        if (xmxx instanceof Project) {
            project = (Project) xmxx;
        }
        // Any input that is not a Project with a non-blank proid and at least one link yields an
        // empty list, not null.
        if (project != null && StringUtils.isNotBlank(project.getProid()) && project.getBdcXmRelList() != null && project
                .getBdcXmRelList().size() > 0) {
            List<BdcXmRel> bdcXmRelList = project.getBdcXmRelList();
            String wiid = project.getWiid();
            String workflowProid = "";
            // workflowProid uses the workflow id when set, otherwise proid; it is computed before
            // the loop replaces proid, so it always reflects the incoming project.
            if (StringUtils.isNotBlank(project.getWorkflowProid())) {
                workflowProid = project.getWorkflowProid();
            } else if (StringUtils.isNotBlank(project.getProid())) {
                workflowProid = project.getProid();
            }
            CreatProjectNode(workflowProid);

            //删除原有的项目数据
            Example example = new Example(BdcXm.class);
            // Deletion runs only when wiid is non-blank; for each matching BdcXm, its unit data is
            // removed before the BdcXm row itself.
            if (StringUtils.isNoneBlank(project.getWiid())) {
                example.createCriteria().andEqualTo("wiid", project.getWiid());
                List<BdcXm> xmList = entityMapper.selectByExample(example);
                if (xmList != null && xmList.size() > 0) {
                    for (BdcXm bdcXm : xmList) {
                        delProjectScdjServiceImpl.delBdcBdxx(bdcXm);
                        delProjectScdjServiceImpl.delBdcXm(bdcXm.getProid());
                    }
                }
            }

            String proid = project.getProid();
            if (CollectionUtils.isNotEmpty(bdcXmRelList)) {
                for (BdcXmRel bdcXmRel : bdcXmRelList) {
                    bdcXmRel.setYdjxmly("1");
                    // On every pass djId is set to the link's qjid, and xmly, sqlx and bdclx are
                    // set to the same fixed codes whatever the input was.
                    project.setDjId(bdcXmRel.getQjid());
                    project.setXmly("1");
                    project.setProid(proid);
                    project.setSqlx("137");
                    project.setBdclx("TD");
                    List<BdcXmRel> bdcXmRelLists = new ArrayList<>();
                    bdcXmRelLists.add(bdcXmRel);
                    project.setBdcXmRelList(bdcXmRelLists);
                    if (StringUtils.isNotBlank(project.getDjId())) {
                        HashMap map = new HashMap();
                        if (StringUtils.isNotBlank(project.getBdclx())) {
                            map.put("bdclx", project.getBdclx());
                        }
                        map.put("id", project.getDjId());
                        // The lookup sends bdclx and djId as id and uses only the first row's
                        // BDCDYH. zdzhh is set to the first 18 characters of that value. If no
                        // value is found, bdcdyh and zdzhh keep their current values, which are
                        // null on every pass after the first.
                        List<Map> bdcdyList = bdcdyService.getDjBdcdyListByPage(map);
                        if (bdcdyList != null && bdcdyList.size() > 0 && bdcdyList.get(0).containsKey("BDCDYH") && bdcdyList.get(0).get("BDCDYH") != null) {
                            String bdcdyh = bdcdyList.get(0).get("BDCDYH").toString();
                            project.setBdcdyh(bdcdyh);
                            project.setZdzhh(bdcdyh.substring(0, 18));
                        }
                    }
                    List<InsertVo> list = null;
                    // The result is added without a null check, so the delegate must return a
                    // list.
                    list = creatProjectScdjService.initVoFromOldData(project);
                    insertVoList.addAll(list);
                    proid = UUIDGenerator.generate18();
                    // Clearing these values keeps one link's unit number from carrying into the
                    // next pass when that pass's lookup finds nothing.
                    project.setBdcdyh(null);
                    project.setZdzhh(null);
                }
            }
        }
        return insertVoList;
    }
}
