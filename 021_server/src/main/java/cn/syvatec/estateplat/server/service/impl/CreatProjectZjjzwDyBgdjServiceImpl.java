/*
 * Assembles the records for a new project that is built from an older one, and returns them as a
 * list of InsertVo for the caller to insert. The flow runs in this order: the project record and
 * its relation records, the registration data, the register book and land records, then the
 * approval info and the unit. Next it replaces the project's applicants, obligors and borrowers
 * with copies taken from the old project. Last, it clears this project's building info and copies
 * in the building info of every related old project. The deletions and the building-info saves are
 * written straight away, and only the other records wait in the returned list.
 */
package cn.syvatec.estateplat.server.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.model.server.core.BdcBdcdjb;
import cn.syvatec.estateplat.model.server.core.BdcBdcdy;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcSpxx;
import cn.syvatec.estateplat.model.server.core.BdcTd;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmRel;
import cn.syvatec.estateplat.model.server.core.BdcZjjzwxx;
import cn.syvatec.estateplat.ret.common.model.server.core.InsertVo;
import cn.syvatec.estateplat.model.server.core.Project;
import cn.syvatec.estateplat.ret.common.model.server.core.Xmxx;
import cn.syvatec.estateplat.server.core.service.BdcQlrService;
import cn.syvatec.estateplat.server.core.service.BdcSpxxService;
import cn.syvatec.estateplat.server.core.service.BdcTdService;
import cn.syvatec.estateplat.server.core.service.BdcXmRelService;
import cn.syvatec.estateplat.server.core.service.BdcXmService;
import cn.syvatec.estateplat.server.core.service.BdcZjjzwxxService;
import cn.syvatec.estateplat.server.core.service.BdcdjbService;
import cn.syvatec.estateplat.server.core.service.BdcdyService;

import com.alnerex.common.util.UUIDGenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Overrides initVoFromOldData from the default project builder. It reuses that class's helpers,
 * such as getDjxx, initBdcdjb, initBdcSpxx, initBdcdy and the getYbdc*List methods, as well as its
 * inherited djsj fields.
 */
public class CreatProjectZjjzwDyBgdjServiceImpl extends CreatProjectDefaultServiceImpl {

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
    BdcZjjzwxxService bdcZjjzwxxService;

    @Override
    public List<InsertVo> initVoFromOldData(Xmxx xmxx) {
        List<InsertVo> list = new ArrayList<InsertVo>();
        // project stays null unless xmxx is a Project, and the later steps read project without
        // checking it, so callers are expected to pass a Project.
        Project project = null;
        BdcXm bdcxm = new BdcXm();
        List<BdcQlr> ybdcQlrList = null;
        List<BdcQlr> ybdcYwrList = null;
        List<BdcQlr> ybdcjKrList = null;
        if (xmxx instanceof Project) {
            project = (Project) xmxx;
            ybdcQlrList = getYbdcQlrList(project);
            ybdcYwrList = getYbdcYwrList(project);
            ybdcjKrList = getYbdcJkrList(project);
        }
        //申请
        bdcxm = bdcXmService.newBdcxm(project);
        // The old project's data is pulled into the new record only when an old project id is set
        // and the registration type of the new record equals "1000".
        if (bdcxm !=null && StringUtils.isNotBlank(project.getYxmid())&& StringUtils.equals(bdcxm.getDjlx(),"1000")){
            bdcXmService.getYBdcXmDjzx(project.getYxmid(),bdcxm);
        }
        list.add(bdcxm);
        //关系
        List<BdcXmRel> bdcXmRelList = bdcXmRelService.creatBdcXmRelFromProject(project);
        list.addAll(bdcXmRelList);
        //djxx
        super.getDjxx(xmxx);
        //不动产单元信息
        BdcBdcdjb bdcdjb = null;
        // The register book and land steps run only when zdzhh is non-blank. When it is blank,
        // bdcdjb stays null and is passed to initBdcdy that way.
        if (StringUtils.isNotBlank(project.getZdzhh())) {
            List<BdcBdcdjb> bdcdjbTemps = bdcDjbService.selectBdcdjb(project.getZdzhh());
            if (bdcdjbTemps == null || bdcdjbTemps.size() == 0) {
                bdcdjb = initBdcdjb(project);
                list.add(bdcdjb);
            } else {
                // If several register books match zdzhh, only the first one is used, and an
                // existing book is not added to the list again.
                bdcdjb = bdcdjbTemps.get(0);


            }
            // A land record is built from the registration data and listed only when none exists
            // for zdzhh. It relies on getDjxx having already been called above.
            BdcTd bdcTd = bdcTdService.selectBdcTd(project.getZdzhh());
            if (null == bdcTd) {
                bdcTd = bdcTdService.getBdcTdFromDjxx(djsjZdxx, djsjQszdDcbList, djsjNydDcbList, project, bdcTd, bdcxm.getQllx());
                list.add(bdcTd);
            }

        }
        //不动产单元

        BdcSpxx bdcSpxx = bdcSpxxService.queryBdcSpxxByProid(project.getProid());
        // The stored approval info, which may be null, is handed to initBdcSpxx, and the result is
        // listed only when it is non-null.
        bdcSpxx = initBdcSpxx(project, bdcSpxx);
        if (null != bdcSpxx) {
            list.add(bdcSpxx);
        }
        BdcBdcdy bdcdy = initBdcdy(project, bdcdjb);
        if (null != bdcdy) {
            // bdcxm is already in the list, so setting the unit id here changes that same listed
            // object.
            bdcxm.setBdcdyid(bdcdy.getBdcdyid());
            list.add(bdcdy);
        }

        // Applicants are replaced only when the old project has some. If the old list is empty,
        // the current applicants are kept as they are.
        if (null != ybdcQlrList && ybdcQlrList.size() > 0) {
                //申请人
                List<BdcQlr> tempBdcQlrList = bdcQlrService.queryBdcQlrByProid(project.getProid());
                if (null != tempBdcQlrList && tempBdcQlrList.size() > 0) {
                    for (BdcQlr bdcQlr : tempBdcQlrList) {
                        bdcQlrService.delBdcQlrByQlrid(bdcQlr.getQlrid(), "qlr");
                    }
                }

                for (BdcQlr bdcQlr : ybdcQlrList) {
                    //复制bdcQlr，添加bdcQlr
                    bdcQlr = bdcQlrService.bdcQlrTurnProjectBdcQlr(bdcQlr, tempBdcQlrList, project.getProid());
                    list.add(bdcQlr);
                }
            }

        if (null != ybdcYwrList && ybdcYwrList.size() > 0) {

            //被申请人
            List<BdcQlr> tempBdcYwrList = bdcQlrService.queryBdcYwrByProid(project.getProid());
            if (null != tempBdcYwrList && tempBdcYwrList.size() > 0) {
                for (BdcQlr bdcYwr : tempBdcYwrList) {
                    bdcQlrService.delBdcQlrByQlrid(bdcYwr.getQlrid(), "ywr");
                }
            }

            for (BdcQlr bdcYwr : ybdcYwrList) {
                bdcYwr = bdcQlrService.bdcQlrTurnProjectBdcQlr(bdcYwr, tempBdcYwrList, project.getProid());
                list.add(bdcYwr);
            }
        }

        // Borrowers go through the same delete-then-copy steps as the two blocks above.
        if (null != ybdcjKrList && ybdcjKrList.size() > 0) {

            //被申请人
            List<BdcQlr> tempBdcYwrList = bdcQlrService.queryBdcYwrByProid(project.getProid());
            if (null != tempBdcYwrList && tempBdcYwrList.size() > 0) {
                for (BdcQlr bdcYwr : tempBdcYwrList) {
                    bdcQlrService.delBdcQlrByQlrid(bdcYwr.getQlrid(), "jkr");
                }
            }

            for (BdcQlr bdcYwr : ybdcjKrList) {
                bdcYwr = bdcQlrService.bdcQlrTurnProjectBdcQlr(bdcYwr, tempBdcYwrList, project.getProid());
                list.add(bdcYwr);
            }
        }
        //清除本项目已有的建筑物信息
        if(StringUtils.isNotBlank(bdcxm.getProid())){
            bdcZjjzwxxService.delBdcZjjzwxxByProid(bdcxm.getProid());
        }
        //从原项目复制建筑物信息到本项目
        if(bdcXmRelList != null && bdcXmRelList.size()>0){
            for (BdcXmRel bdcXmRel : bdcXmRelList){
                if(bdcXmRel!= null && StringUtils.isNotBlank(bdcXmRel.getYproid())){
                    Map map = new HashMap();
                    map.put("proid",bdcXmRel.getYproid());
                    List<BdcZjjzwxx> bdcZjjzwxxList = bdcZjjzwxxService.getZjjzwxx(map);
                    if(CollectionUtils.isNotEmpty(bdcZjjzwxxList)){
                        for(BdcZjjzwxx bdcZjjzwxx:bdcZjjzwxxList){
                            bdcZjjzwxx.setProid(bdcxm.getProid());
                            // Giving the copy a fresh id means saveOrUpdate inserts a new row
                            // instead of updating the old project's row and moving it over to this
                            // project.
                            bdcZjjzwxx.setZjwid(UUIDGenerator.generate());
                            entityMapper.saveOrUpdate(bdcZjjzwxx,bdcZjjzwxx.getZjwid());
                        }
                    }
                }
            }
        }
        // The building info saved above is not part of the returned list.
        return list;
    }
}
