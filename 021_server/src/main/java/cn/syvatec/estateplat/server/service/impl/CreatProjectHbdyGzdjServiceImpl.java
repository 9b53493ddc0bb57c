/*
 * Builds and saves the records for a combined mortgage workflow in which one workflow instance
 * holds an ownership project followed by mortgage projects. initVoFromOldData reads the projects
 * under the workflow instance and treats the first as ownership. It builds that project's records
 * through the transfer builder and inserts them at once, then builds mortgage records for every
 * later project through the mortgage-change builder and returns only those. The ownership unit id
 * is written into the shared Project before any mortgage copy is made, and every mortgage relation
 * points back at the proid the caller passed in. saveOrUpdateProjectDate then updates rows that
 * already exist and batch-inserts the rest grouped by type.
 */
package cn.syvatec.estateplat.server.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.model.server.core.BdcBdcdjb;
import cn.syvatec.estateplat.model.server.core.BdcBdcdy;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcTd;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmRel;
import cn.syvatec.estateplat.ret.common.model.server.core.InsertVo;
import cn.syvatec.estateplat.model.server.core.Project;
import cn.syvatec.estateplat.ret.common.model.server.core.Xmxx;
import cn.syvatec.estateplat.server.core.mapper.BdcQllxMapper;
import cn.syvatec.estateplat.server.core.service.BdcGdDyhRelService;
import cn.syvatec.estateplat.server.core.service.BdcQlrService;
import cn.syvatec.estateplat.server.core.service.BdcSjdService;
import cn.syvatec.estateplat.server.core.service.BdcSqlxDjyyRelService;
import cn.syvatec.estateplat.server.core.service.BdcXmRelService;
import cn.syvatec.estateplat.server.core.service.BdcXmService;
import cn.syvatec.estateplat.server.core.service.BdcZdGlService;
import cn.syvatec.estateplat.server.core.service.BdcdyService;
import cn.syvatec.estateplat.server.core.service.GdFwService;
import cn.syvatec.estateplat.server.core.service.QllxParentService;
import cn.syvatec.estateplat.server.core.service.QllxService;
import cn.syvatec.estateplat.server.service.ProjectService;
import cn.syvatec.estateplat.server.utils.PlatformUtil;
import cn.syvatec.estateplat.ret.common.utils.AnnotationsUtils;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.plat.service.SysWorkFlowInstanceService;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 合并抵押工作流实现类
 **/
public class CreatProjectHbdyGzdjServiceImpl extends CreatProjectDefaultServiceImpl {
    //引入的类
    @Autowired
    PlatformUtil platformUtil;
    @Autowired
    ProjectService projectService;
    @Autowired
    EntityMapper entityMapper;
    /**
     * Both builders below are looked up by bean name: the mortgage-change builder produces the
     * mortgage records, and the transfer builder produces the ownership records.
     */
    @Resource(name = "creatProjectDyBgdjServiceImpl")
    CreatProjectDyBgdjServiceImpl creatProjectDyBgdjService;
    @Resource(name = "creatProjectZydjService")
    CreatProjectZydjServiceImpl creatProjectZydjService;
    @Resource(name = "delProjectZydjServiceImpl")
    DelProjectZydjServiceImpl delProjectZydjService;
    @Resource(name = "delProjectDydjServiceImpl")
    DelProjectDydjServiceImpl delProjectDydjService;
    @Autowired
    GdFwService gdFwService;
    @Autowired
    BdcGdDyhRelService bdcGdDyhRelService;
    @Autowired
    QllxParentService qllxParentService;
    @Autowired
    BdcXmService bdcXmService;
    @Autowired
    BdcXmRelService bdcXmRelService;
    @Autowired
    BdcdyService bdcdyService;
    @Autowired
    BdcQlrService bdcQlrService;
    @Autowired
    BdcSjdService bdcSjdService;
    @Autowired
    BdcQllxMapper bdcQllxMapper;
    @Autowired
    BdcSqlxDjyyRelService bdcSqlxDjyyRelService;
    @Autowired
    private SysWorkFlowInstanceService sysWorkFlowInstanceService;
    @Autowired
    private BdcZdGlService bdcZdGlService;
    @Autowired
    private QllxService qllxService;

    /**
     * The returned list holds only mortgage records, because the ownership records are already
     * inserted inside this method through super.insertProjectDate.
     */
    @Override
    public List<InsertVo> initVoFromOldData(Xmxx xmxx) {
        Project project = null;
        List<InsertVo> insertVoList = new ArrayList();
        if (xmxx instanceof Project) {
            project = (Project) xmxx;
        }
        //组装流程节点
        String workflowProid = "";
        // Falls back to proid when no workflow proid is set; if both are blank, an empty string
        // reaches CreatProjectNode.
        if (StringUtils.isNotBlank(project.getWorkflowProid()))
            workflowProid = project.getWorkflowProid();
        else if (StringUtils.isNotBlank(project.getProid()))
            workflowProid = project.getProid();
        CreatProjectNode(workflowProid);
        // Keeps the incoming proid before the loop overwrites it with each project's proid; it
        // later becomes the yproid of every mortgage relation.
        String proid = project.getProid();
        // Both codes are the same non-blank value, so ownership and mortgage BdcXm records get one
        // application type and the qllx-based mapping in the init methods is skipped on this path.
        String sqlx1 = "5000404";
        String sqlx2 = "5000404";
        //查询不动产项目生成项目前先判断项目
        if (StringUtils.isBlank(project.getDjId()) && CollectionUtils.isNotEmpty(project.getDjIds())) {
            // When no single djId is set, the first entry of djIds is used.
            project.setDjId((String) project.getDjIds().get(0));
        }
        List<BdcXm> bdcXmList = bdcXmService.getBdcXmListByWiid(project.getWiid());
        // When exactly one project exists under the workflow instance, it is saved again under a
        // newly generated 18-character proid and the list is re-read by wiid before the split
        // below.
        if (CollectionUtils.isNotEmpty(bdcXmList) && bdcXmList.size() == 1) {
            BdcXm bdcXm = bdcXmList.get(0);
            bdcXm.setProid(UUIDGenerator.generate18());
            entityMapper.saveOrUpdate(bdcXm, bdcXm.getProid());
            bdcXmList = bdcXmService.getBdcXmListByWiid(project.getWiid());
        }
        if (project != null && CollectionUtils.isNotEmpty(bdcXmList)) {
            // Only xmly "1" runs the split; any other value leaves insertVoList empty and nothing
            // is built.
            if (project.getXmly().equals("1")) {
                // Position decides the role: index 0 is ownership, later ones are mortgages. For
                // projects A, B, C, A's records are inserted now, and the records for B and C are
                // returned.
                int i = 0;
                for (BdcXm bdcXm : bdcXmList) {
                    if (i == 0) {
                        project.setProid(bdcXm.getProid());
                        //所有权 主流程
                        List<InsertVo> fwsyqVoList = initSyqFromBdc(project, sqlx1);
                        //保存所有权
                        super.insertProjectDate(fwsyqVoList);
                        // If several BdcBdcdy records are built, the last one's id wins; with
                        // none, the id stays an empty string.
                        String bdcdyid = "";
                        if (CollectionUtils.isNotEmpty(fwsyqVoList)) {
                            for (InsertVo insertVo : fwsyqVoList) {
                                if (insertVo instanceof BdcBdcdy) {
                                    bdcdyid = ((BdcBdcdy) insertVo).getBdcdyid();
                                }
                            }
                        }
                        // Set on the shared project so that the copy made in initDyFromBdc for
                        // each later project carries the ownership unit id.
                        project.setBdcdyid(bdcdyid);
                    } else {
                        project.setProid(bdcXm.getProid());
                        //抵押
                        insertVoList.addAll(initDyFromBdc(project, sqlx2, proid));
                    }
                    i++;
                }
            }
            //设置登记原因 登记事由
            if (CollectionUtils.isNotEmpty(insertVoList)) {
                // For each returned BdcXm, djsy is taken from the first row of the lookup by qllx
                // and djyy from the lookup by sqlx. Since all mortgages share sqlx2, they all get
                // the same djyy.
                for (InsertVo vo : insertVoList) {
                    if (vo instanceof BdcXm) {
                        ((BdcXm) vo).setDjsy(CommonUtil.formatEmptyValue(bdcQllxMapper.queryDjsyByQllx(((BdcXm) vo).getQllx()).get(0)));
                        ((BdcXm) vo).setDjyy(bdcSqlxDjyyRelService.getDjyyBySqlx(((BdcXm) vo).getSqlx()));
                    }
                }
            }
        }
        return insertVoList;
    }

    /**
     * Builds ownership records through the transfer builder only when the project has a proid and
     * a djId. Each BdcXm gets sqlx1 or, when that is blank, a code derived from bdclx and qllx:
     * "TD" with qllx "1" gives "214", and "TDFW" with "8" gives "213". Pairs that are not listed
     * keep the builder's sqlx. Every vo is kept.
     */
    public List<InsertVo> initSyqFromGd(Project project, String sqlx1) {
        List<InsertVo> insertVoList = new ArrayList<InsertVo>();
        if (project != null && StringUtils.isNotBlank(project.getProid()) && project.getDjId() != null) {
            List<InsertVo> list = creatProjectZydjService.initVoFromOldData(project);
            for (InsertVo vo : list) {
                String qllxdm = project.getQllx();
                if (vo instanceof BdcXm) {
                    if (StringUtils.isNotBlank(sqlx1)) {
                        ((BdcXm) vo).setSqlx(sqlx1);
                    } else if (StringUtils.equals(project.getBdclx(), "TDFW")) {
                        if (qllxdm.equals("4")) {
                            //集合建设用地
                            ((BdcXm) vo).setSqlx("225");
                        } else if (qllxdm.equals("6")) {
                            //海域使用权
                            ((BdcXm) vo).setSqlx("229");
                        } else if (qllxdm.equals("8")) {
                            //房屋所有权
                            ((BdcXm) vo).setSqlx("213");
                        }
                    } else if (StringUtils.equals(project.getBdclx(), "TD")) {
                        if (qllxdm.equals("1")) {
                            //国有建设用地使用权
                            ((BdcXm) vo).setSqlx("214");
                        } else if (qllxdm.equals("7")) {
                            //地役权
                            ((BdcXm) vo).setSqlx("217");
                        } else if (qllxdm.equals("3")) {
                            //集体建设用地
                            ((BdcXm) vo).setSqlx("215");
                        }
                    }
                }
                insertVoList.add(vo);
            }
        }
        return insertVoList;
    }

    /**
     * Works on a property copy (BeanUtils.copyProperties takes the destination first), so the
     * caller's Project is not changed here. The copy takes ybh from bh, has qllx forced to "18"
     * and has its ybdcqzh cleared before it is handed to the mortgage-change builder.
     */
    public List<InsertVo> initDyFromBdc(Project project, String sqlx2, String cqProid) {
        List<InsertVo> insertVoList = new ArrayList<InsertVo>();
        Project dyProject = new Project();
        try {
            org.apache.commons.beanutils.BeanUtils.copyProperties(dyProject, project);
            dyProject.setYbh(project.getBh());
            dyProject.setProid(project.getProid());
            // A blank sqlx2 falls back to "1019" for bdclx "TDFW" and "1001" for "TD"; any other
            // bdclx keeps the sqlx copied from the project.
            if (StringUtils.isNotBlank(sqlx2))
                dyProject.setSqlx(sqlx2);
            else if (StringUtils.equals(dyProject.getBdclx(), "TDFW")) {
                //国有建设用地使用权及房屋所有权首次登记
                dyProject.setSqlx("1019");
            } else if (StringUtils.equals(dyProject.getBdclx(), "TD")) {
                //国有建设用地使用权首次登记
                dyProject.setSqlx("1001");
            }
            dyProject.setQllx("18");
            dyProject.setYbdcqzh("");
            List<InsertVo> dylist = creatProjectDyBgdjService.initVoFromOldData(dyProject);
            // Rights-holder records from the builder are dropped, and every BdcXm in the output
            // also has ybdcqzh cleared, not only the input copy.
            for (InsertVo vo : dylist) {
                if (vo instanceof BdcQlr) {
                    //权利人不加入
                    continue;
                } else if (vo instanceof BdcXm) {
                    BdcXm bdcXm = (BdcXm) vo;
                    bdcXm.setYbdcqzh("");
                }
                insertVoList.add(vo);
            }
            // After the relations pass through replaceBdcXmRel, every BdcXmRel gets cqProid as
            // yproid. For example, with cqProid "P0", all the mortgage relations point at P0.
            insertVoList = replaceBdcXmRel(insertVoList);
            for (InsertVo insertVo : insertVoList) {
                if (insertVo instanceof BdcXmRel) {
                    BdcXmRel bdcXmRel = (BdcXmRel) insertVo;
                    bdcXmRel.setYproid(cqProid);
                }
            }
        } catch (Exception e) {
            // Any failure is passed on to the caller so no partial list is returned.
            throw new RuntimeException(e);
        }
        return insertVoList;
    }

    /**
     * Looks up qllx from the unit number and writes it into the caller's project, so the value
     * stays in place for later mortgage copies. The transfer builder's BdcXm records then get the
     * same sqlx mapping as initSyqFromGd.
     */
    public List<InsertVo> initSyqFromBdc(Project project, String sqlx1) {
        List<InsertVo> insertVoList = new ArrayList<InsertVo>();
        String qllxdm = bdcdyService.getQllxFormBdcdy(project.getBdcdyh());
        project.setQllx(qllxdm);
        List<InsertVo> list = creatProjectZydjService.initVoFromOldData(project);
        for (InsertVo vo : list) {
            if (vo instanceof BdcXm) {
                if (StringUtils.isNotBlank(sqlx1)) {
                    ((BdcXm) vo).setSqlx(sqlx1);
                } else if (StringUtils.equals(project.getBdclx(), "TDFW")) {
                    if (qllxdm.equals("4")) {
                        //集合建设用地
                        ((BdcXm) vo).setSqlx("225");
                    } else if (qllxdm.equals("6")) {
                        //海域使用权
                        ((BdcXm) vo).setSqlx("229");
                    } else if (qllxdm.equals("8")) {
                        //房屋所有权
                        ((BdcXm) vo).setSqlx("213");
                    }
                } else if (StringUtils.equals(project.getBdclx(), "TD")) {
                    if (qllxdm.equals("1")) {
                        //国有建设用地使用权
                        ((BdcXm) vo).setSqlx("214");
                    } else if (qllxdm.equals("7")) {
                        //地役权
                        ((BdcXm) vo).setSqlx("217");
                    } else if (qllxdm.equals("3")) {
                        //集体建设用地
                        ((BdcXm) vo).setSqlx("215");
                    }
                }
            }
        }
        // All builder records are returned in the builder's order, with only the sqlx of each
        // BdcXm changed.
        insertVoList.addAll(list);
        return insertVoList;
    }

    /**
     * Each vo whose key is set and already present in the database is updated in place; the rest
     * are deduplicated by unit or parcel number, grouped by type and batch-inserted one type at a
     * time.
     */
    @Override
    public void saveOrUpdateProjectDate(List<InsertVo> list) {
        List<List<InsertVo>> newList = new ArrayList<List<InsertVo>>();
        HashMap<String, List<InsertVo>> map = new HashMap<String, List<InsertVo>>();
        List<InsertVo> voList = new ArrayList<InsertVo>();
        List<String> zdzhhList = new ArrayList<String>();
        List<String> bdcdyhList = new ArrayList<String>();
        List<String> bdcTdList = new ArrayList<String>();
        for (int i = 0; i < list.size(); i++) {
            InsertVo vo = list.get(i);
            //判断宗地宗海，不动产单元与日志中是否有重复，如果存在则不添加
            Method method = AnnotationsUtils.getAnnotationsName(vo);
            String id = null;
            try {
                if (method.invoke(vo) != null) {
                    id = method.invoke(vo).toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // An existing row gets only the vo's non-null fields written over it.
            if (StringUtils.isNotBlank(id) && entityMapper.selectByPrimaryKey(vo.getClass(), id) != null)
                entityMapper.updateByPrimaryKeySelective(vo);
            else {
                // Duplicates are checked only against earlier vos in this same list. Two BdcBdcdy
                // records with one bdcdyh keep only the first; BdcBdcdjb and BdcTd records are
                // compared by zdzhh in separate lists.
                if (vo instanceof BdcBdcdy) {
                    BdcBdcdy bdcdy = (BdcBdcdy) vo;
                    if (bdcdyhList.contains(bdcdy.getBdcdyh()))
                        continue;
                    bdcdyhList.add(bdcdy.getBdcdyh());
                } else if (vo instanceof BdcBdcdjb) {
                    BdcBdcdjb bdcdjb = (BdcBdcdjb) vo;
                    if (zdzhhList.contains(bdcdjb.getZdzhh()))
                        continue;
                    zdzhhList.add(bdcdjb.getZdzhh());
                } else if (vo instanceof BdcTd) {
                    BdcTd bdcTd = (BdcTd) vo;
                    if (bdcTdList.contains(bdcTd.getZdzhh()))
                        continue;
                    bdcTdList.add(bdcTd.getZdzhh());
                }
                // Groups are keyed by simple class name. newList keeps the order in which each
                // type first appears, so [BdcXm, BdcBdcdy, BdcXm] yields a BdcXm batch of two,
                // then a BdcBdcdy batch of one.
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
        // Runs one batch insert per type group, in that first-seen order.
        if (newList != null && newList.size() > 0) {
            for (int j = 0; j < newList.size(); j++) {
                entityMapper.insertBatchSelective(newList.get(j));
            }
        }
    }
}
