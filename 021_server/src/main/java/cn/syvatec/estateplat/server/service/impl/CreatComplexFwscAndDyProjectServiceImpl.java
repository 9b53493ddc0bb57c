/*
 * Builds the data for a combined first house registration plus mortgage case from the incoming
 * project. It first clears records already tied to the workflow instance and resolves two
 * application types from the workflow definition. It then builds the first-registration records
 * through the first-registration service, inserts them at once, and links the new project to the
 * land-use rights under the house's land parcel. For every current mortgage on that land and every
 * unreleased transitional mortgage, it reuses the same Project object with reassigned identifiers
 * to build mortgage records, which are returned for the caller to insert. changeYBdcXmxxToBdcXm
 * copies holders and prior certificate numbers from each linked land project onto the
 * first-registration project.
 */
package cn.syvatec.estateplat.server.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.server.core.BdcDyaq;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcGdDyhRel;
import cn.syvatec.estateplat.model.server.core.BdcJsydzjdsyq;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcSjxx;
import cn.syvatec.estateplat.model.server.core.BdcSpxx;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmRel;
import cn.syvatec.estateplat.model.server.core.BdcZs;
import cn.syvatec.estateplat.model.server.core.GdBdcQlRel;
import cn.syvatec.estateplat.model.server.core.GdDy;
import cn.syvatec.estateplat.model.server.core.GdQlr;
import cn.syvatec.estateplat.model.server.core.GdTdsyq;
import cn.syvatec.estateplat.ret.common.model.server.core.InsertVo;
import cn.syvatec.estateplat.model.server.core.Project;
import cn.syvatec.estateplat.ret.common.model.server.core.Xmxx;
import cn.syvatec.estateplat.server.core.mapper.BdcZsMapper;
import cn.syvatec.estateplat.server.core.service.BdcDyaqService;
import cn.syvatec.estateplat.server.core.service.BdcGdDyhRelService;
import cn.syvatec.estateplat.server.core.service.BdcQlrService;
import cn.syvatec.estateplat.server.core.service.BdcSjdService;
import cn.syvatec.estateplat.server.core.service.BdcSpxxService;
import cn.syvatec.estateplat.server.core.service.BdcSqlxDjsyRelService;
import cn.syvatec.estateplat.server.core.service.BdcXmRelService;
import cn.syvatec.estateplat.server.core.service.BdcXmService;
import cn.syvatec.estateplat.server.core.service.BdcZdGlService;
import cn.syvatec.estateplat.server.core.service.BdcdyService;
import cn.syvatec.estateplat.server.core.service.GdFwService;
import cn.syvatec.estateplat.server.core.service.GdQlrService;
import cn.syvatec.estateplat.server.core.service.GdTdService;
import cn.syvatec.estateplat.server.core.service.QllxParentService;
import cn.syvatec.estateplat.server.service.ProjectService;
import cn.syvatec.estateplat.server.utils.Constants;
import cn.syvatec.estateplat.server.utils.PlatformUtil;
import cn.syvatec.estateplat.server.utils.ReadXmlProps;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.plat.service.SysWorkFlowInstanceService;
import com.alnerex.plat.vo.PfWorkFlowInstanceVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 复杂的房屋首次登记及抵押 初始化数据
 * 1.从办件数据中读取抵押信息
 * 2.创建复杂流程（业务受理流程：首次登记、抵押）
 */
public class CreatComplexFwscAndDyProjectServiceImpl extends CreatProjectDefaultServiceImpl {

    @Autowired
    PlatformUtil platformUtil;

    @Autowired
    ProjectService projectService;

    @Autowired
    EntityMapper entityMapper;

    /**
     * Builds the mortgage project records. It is called once for each mortgage found on the land.
     */
    @Resource(name = "creatProjectDyBgdjServiceImpl")
    CreatProjectDyBgdjServiceImpl creatProjectDyBgdjService;

    /**
     * Builds the first-registration records. Their BdcXm also supplies the house unit id that
     * every mortgage project reuses.
     */
    @Resource(name = "creatProjectScdjService")
    CreatProjectScdjServiceImpl creatProjectScdjService;

    /**
     * Together with delProjectDydjService, removes the unit data and project rows of projects
     * already tied to the same wiid before the case is rebuilt.
     */
    @Resource(name = "delProjectScdjServiceImpl")
    DelProjectScdjServiceImpl delProjectScdjServiceImpl;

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
    private SysWorkFlowInstanceService sysWorkFlowInstanceService;

    @Autowired
    private BdcZdGlService bdcZdGlService;

    @Autowired
    private BdcDyaqService bdcDyaqService;

    @Autowired
    private GdTdService gdTdService;

    @Autowired
    private GdQlrService gdQlrService;

    @Autowired
    private BdcSpxxService bdcSpxxService;

    @Autowired
    private BdcSqlxDjsyRelService bdcSqlxDjsyRelService;

    /**
     * Used only to load the certificates of a linked land project when its certificate numbers are
     * collected.
     */
    @Autowired
    private BdcZsMapper bdcZsMapper;

    /**
     * The returned list holds only rel, acceptance, approval and mortgage records. The
     * first-registration records are inserted inside this method through insertProjectDate and are
     * not part of the result.
     */
    @Override
    public List<InsertVo> initVoFromOldData(Xmxx xmxx) {
        Project project = null;
        List<InsertVo> insertVoList = new ArrayList<InsertVo>();
        if (xmxx instanceof Project) {
            project = (Project)xmxx;
        }
        // 获取工作流项目ID
        String workflowProid ="";
        // The workflow project id prefers workflowProid, falls back to proid, and stays empty when
        // both are blank. It goes to the inherited CreatProjectNode before any data is touched.
        if(StringUtils.isNotBlank(project.getWorkflowProid())){
            workflowProid = project.getWorkflowProid();
        }else if(StringUtils.isNotBlank(project.getProid())){
            workflowProid = project.getProid();
        }
        CreatProjectNode(workflowProid);
        //如果wiid有值  则先将wiid相关的数据删除
        Example example = new Example(BdcXm.class);
        // Rebuilding for a wiid starts by deleting every BdcXm carrying that wiid, together with
        // its unit data and its acceptance records. This way a repeat run for the same instance
        // does not leave the earlier projects beside the new ones.
        if(StringUtils.isNoneBlank(project.getWiid())){
            example.createCriteria().andEqualTo("wiid",project.getWiid());
            List<BdcXm> xmList = entityMapper.selectByExample(example);
            if(CollectionUtils.isNotEmpty(xmList)){
                for(BdcXm bdcXm : xmList){
                    delProjectScdjServiceImpl.delBdcBdxx(bdcXm);
                    delProjectDydjService.delBdcXm(bdcXm.getProid());
                }
            }

            List<BdcSjxx> list = bdcSjdService.queryBdcSjdByWiid(project.getWiid());
            if(CollectionUtils.isNotEmpty(list)){
                bdcSjdService.delBdcSjxxByWiid(project.getWiid());
            }
        }

        String sqlx1 = null;
        String sqlx2 = null;
        // The two application types are resolved only when the project carries an sqlx. The wiid
        // leads to the workflow definition, that leads to an sqlx code, and the configuration map
        // for that code gives sqlx1 for first registration and sqlx2 for the mortgages. When sqlx
        // is blank, both stay null.
        if(StringUtils.isNotBlank(project.getSqlx())){
            String sqlxdm = "";
            if(StringUtils.isNotBlank(project.getWiid())){
                PfWorkFlowInstanceVo pfWorkFlowInstanceVo = sysWorkFlowInstanceService.getWorkflowInstance(project.getWiid());
                if(pfWorkFlowInstanceVo != null && StringUtils.isNotBlank(pfWorkFlowInstanceVo.getWorkflowDefinitionId())){
                    sqlxdm = bdcZdGlService.getBdcSqlxdmByWdid(pfWorkFlowInstanceVo.getWorkflowDefinitionId());
                }
            }

            HashMap hbSqlxMap = ReadXmlProps.getHbSqlx(sqlxdm);
            if(hbSqlxMap != null){
                sqlx1 = CommonUtil.formatEmptyValue(hbSqlxMap.get("sqlx1"));
                sqlx2 = CommonUtil.formatEmptyValue(hbSqlxMap.get("sqlx2"));
            }
        }

        if(project != null){
            // djid is kept here because the land-mortgage branch clears djId and the transitional
            // branch puts it back.
            String djid = project.getDjId();
            String fwBdcdyid="";
            // Keeps the first-registration proid. The mortgage loops later overwrite the project's
            // proid, so every later lookup of first-registration data goes through this copy.
            String fwsyqProid= project.getProid();
            project.setSqlx(sqlx1);
            project.setDjlx("100");
            List<InsertVo> fwsyqVoList = new ArrayList<InsertVo>();
            List<InsertVo> list = creatProjectScdjService.initVoFromOldData(project);
            // For each first-registration BdcXm, the house unit id is recorded and a new
            // acceptance record bound to the project's proid and wiid is placed just before that
            // BdcXm in the insert list.
            for(InsertVo vo:list){
                if(vo instanceof BdcXm){
                    fwBdcdyid=((BdcXm) vo).getBdcdyid();
                    BdcSjxx bdcSjxx = bdcSjdService.createSjxxByBdcxmByProid((BdcXm)vo);
                    if(bdcSjxx!=null){
                        bdcSjxx.setSjxxid(UUIDGenerator.generate());
                        bdcSjxx.setProid(project.getProid());
                        bdcSjxx.setWiid(project.getWiid());
                        fwsyqVoList.add(bdcSjxx);
                    }
                }
                fwsyqVoList.add(vo);
            }
            // Inserted here rather than returned. The later lookups by fwsyqProid, in this method
            // and in changeYBdcXmxxToBdcXm, read these rows.
            super.insertProjectDate(fwsyqVoList);
            // The land unit number is the first 19 characters of the house unit number followed by
            // W00000000. For a 28-character house number only its leading 19 are kept, and a
            // shorter number is kept whole.
            String zdBdcdyh = StringUtils.substring(project.getBdcdyh(), 0, 19) + "W00000000";
            //根据不动产单元号 获取不动产单元ID
            String bdcdyid = bdcdyService.getBdcdyidByBdcdyh(zdBdcdyh);//房屋所属土地使用权
            //创建与房屋所在土地的原项目的 xm_rel 关联
            //1）建设用地使用权
            if(StringUtils.isNotBlank(bdcdyid)){
                Example jsydzjdsyqExample = new Example(BdcJsydzjdsyq.class);
                // Only land-use rights in the current state are linked. Each gets a rel from the
                // first-registration proid with ydjxmly 1, and its holders and certificates are
                // carried over. Project still holds the first-registration proid at this point.
                jsydzjdsyqExample.createCriteria().andEqualTo("bdcdyid",bdcdyid).andEqualTo("qszt", Constants.QLLX_QSZT_XS);
                List<BdcJsydzjdsyq> bdcJsydzjdsyqList = entityMapper.selectByExample(jsydzjdsyqExample);
                if(CollectionUtils.isNotEmpty(bdcJsydzjdsyqList)){
                    for(BdcJsydzjdsyq bdcJsydzjdsyq : bdcJsydzjdsyqList){
                        BdcXmRel bdcXmRel = new BdcXmRel();
                        bdcXmRel.setRelid(UUIDGenerator.generate18());
                        bdcXmRel.setProid(project.getProid());
                        bdcXmRel.setYproid(bdcJsydzjdsyq.getProid());
                        bdcXmRel.setYdjxmly("1");
                        insertVoList.add(bdcXmRel);
                        //处理总登记的原项目
                        changeYBdcXmxxToBdcXm(fwsyqProid,bdcJsydzjdsyq.getProid());
                    }
                }
            }
            //2）过渡土地使用权

            List<BdcGdDyhRel> bdcGdDyhRelList = bdcGdDyhRelService.getGdDyhRel(zdBdcdyh,null);
            // Transitional land-use rights are reached through the land unit's transitional
            // relations. Only those with iszx null or 0 are linked, with ydjxmly 2 and the right's
            // qlid stored as yqlid. The same relation list is walked again for transitional
            // mortgages at the end.
            if(CollectionUtils.isNotEmpty(bdcGdDyhRelList)){
                for(BdcGdDyhRel bdcGdDyhRel : bdcGdDyhRelList){
                    List<GdTdsyq> gdTdsyqList = gdTdService.queryTdsyqByTdid(bdcGdDyhRel.getGdid());
                    if(CollectionUtils.isNotEmpty(gdTdsyqList)){
                        for(GdTdsyq gdTdsyq : gdTdsyqList){
                            if(gdTdsyq!=null && (gdTdsyq.getIszx()==null || gdTdsyq.getIszx() == 0)){
                                BdcXmRel bdcXmRel = new BdcXmRel();
                                bdcXmRel.setRelid(UUIDGenerator.generate18());
                                bdcXmRel.setProid(project.getProid());
                                bdcXmRel.setYproid(gdTdsyq.getProid());
                                bdcXmRel.setYdjxmly("2");
                                bdcXmRel.setYqlid(gdTdsyq.getQlid());
                                insertVoList.add(bdcXmRel);

                                //处理总登记的原项目
                                changeYBdcXmxxToBdcXm(fwsyqProid,gdTdsyq.getProid());
                            }
                        }
                    }

                }
            }

            // (1)土地上现势的抵押权 dyaq
            if(StringUtils.isNotBlank(bdcdyid)){
                HashMap<String,String> map = new HashMap<String,String>();
                // Mortgages on the land are queried by the land unit id and the current-state
                // code.
                map.put("bdcdyid",bdcdyid);
                map.put("qszt", String.valueOf(Constants.QLLX_QSZT_XS));
                List<BdcDyaq> bdcDyaqList = bdcDyaqService.queryBdcDyaq(map);

                if(CollectionUtils.isNotEmpty(bdcDyaqList)){
                    // Each mortgage reuses the same project object. Proid gets a fresh id, yxmid
                    // points at the mortgage's project, djId is cleared, and qllx 18 with djlx 300
                    // is set. Records built in an earlier pass keep their own proid.
                    for(BdcDyaq bdcDyaq : bdcDyaqList){
                        project.setYxmid(bdcDyaq.getProid());
                        project.setSqlx(sqlx2);
                        project.setDjId("");
                        project.setQllx("18");
                        project.setDjlx("300");
                        project.setProid(UUIDGenerator.generate18());
                        // When no reason is configured for sqlx2, the djsy already on the project
                        // is kept, including one set by an earlier pass.
                        String djsy = bdcSqlxDjsyRelService.getDjsyBySqlx(sqlx2);
                        if(StringUtils.isNotBlank(djsy)){
                            project.setDjsy(djsy);
                        }
                        List<InsertVo> dyaqVoList = creatProjectDyBgdjService.initVoFromOldData(project);
                        for(InsertVo vo:dyaqVoList){
                            if(vo instanceof BdcXm){
                                // The mortgage BdcXm takes the house unit id from first
                                // registration and the bdclx and zl of the first-registration
                                // project, then gets its own acceptance record under the new
                                // proid. The BdcXm itself is also added through the else branch
                                // below, because it is not a BdcSpxx.
                                BdcXm bdcXm = bdcXmService.getBdcXmByProid(fwsyqProid);
                                ((BdcXm) vo).setBdcdyid(fwBdcdyid);
                                ((BdcXm) vo).setBdclx(bdcXm.getBdclx());
                                ((BdcXm) vo).setZl(bdcXm.getZl());
                                BdcSjxx bdcSjxx = bdcSjdService.createSjxxByBdcxmByProid((BdcXm)vo);
                                if(bdcSjxx!=null){
                                    bdcSjxx.setSjxxid(UUIDGenerator.generate());
                                    bdcSjxx.setProid(project.getProid());
                                    bdcSjxx.setWiid(project.getWiid());
                                    insertVoList.add(bdcSjxx);
                                }
                            }
                            if(vo instanceof BdcSpxx){
                                // The mortgage's approval record is replaced by a copy of the
                                // first-registration one, relabelled with the mortgage's spxxid
                                // and proid. If first registration has no approval record, none is
                                // added for this mortgage.
                                BdcSpxx bdcSpxx = bdcSpxxService.queryBdcSpxxByProid(fwsyqProid);
                                if(bdcSpxx != null){
                                    bdcSpxx.setSpxxid(((BdcSpxx) vo).getSpxxid());
                                    bdcSpxx.setProid(((BdcSpxx) vo).getProid());
                                    insertVoList.add(bdcSpxx);
                                }
                            }else {
                                insertVoList.add(vo);
                            }
                        }
                    }
                }
            }


            //（2）过渡数据中未解押的抵押
            if(CollectionUtils.isNotEmpty(bdcGdDyhRelList)){
                // Transitional mortgages come from the same transitional ids. Only those with isjy
                // null or 0 are built, with yxmid and gdproid set to the mortgage's project, yqlid
                // set to its dyid, xmly set to 2, and the saved djid restored.
                for(BdcGdDyhRel bdcGdDyhRel : bdcGdDyhRelList){
                    List<GdBdcQlRel> gdBdcQlRelList = gdFwService.getGdBdcQlRelByBdcidOrQlid(bdcGdDyhRel.getGdid(),null);
                    if(CollectionUtils.isNotEmpty(gdBdcQlRelList)){
                        for(GdBdcQlRel gdBdcQlRel : gdBdcQlRelList){
                            GdDy gdDy = gdFwService.getGdDyByDyid(gdBdcQlRel.getQlid(),null);
                            if(gdDy != null && (gdDy.getIsjy()==null || gdDy.getIsjy()==0)){
                                project.setYxmid(gdDy.getProid());
                                project.setYqlid(gdDy.getDyid());
                                project.setGdproid(gdDy.getProid());

                                project.setDjId(djid);
                                project.setSqlx(sqlx2);
                                project.setQllx("18");
                                project.setDjlx("300");
                                project.setProid(UUIDGenerator.generate18());
                                project.setXmly("2");
                                String djsy = bdcSqlxDjsyRelService.getDjsyBySqlx(sqlx2);
                                if(StringUtils.isNotBlank(djsy)){
                                    project.setDjsy(djsy);
                                }
                                List<InsertVo> dyaqVoList = creatProjectDyBgdjService.initVoFromOldData(project);
                                for(InsertVo vo:dyaqVoList){
                                    if(vo instanceof BdcXm){
                                        // Same adjustments as for land mortgages: house unit id,
                                        // first-registration bdclx and zl, a fresh acceptance
                                        // record, and an approval record copied from first
                                        // registration.
                                        BdcXm bdcXm = bdcXmService.getBdcXmByProid(fwsyqProid);
                                        ((BdcXm) vo).setBdclx(bdcXm.getBdclx());
                                        ((BdcXm) vo).setZl(bdcXm.getZl());
                                        ((BdcXm) vo).setBdcdyid(fwBdcdyid);
                                        BdcSjxx bdcSjxx = bdcSjdService.createSjxxByBdcxmByProid((BdcXm)vo);
                                        if(bdcSjxx!=null){
                                            bdcSjxx.setSjxxid(UUIDGenerator.generate());
                                            bdcSjxx.setProid(project.getProid());
                                            bdcSjxx.setWiid(project.getWiid());
                                            insertVoList.add(bdcSjxx);
                                        }
                                    }
                                    if(vo instanceof BdcSpxx){
                                        BdcSpxx bdcSpxx = bdcSpxxService.queryBdcSpxxByProid(fwsyqProid);
                                        if(bdcSpxx != null){
                                            bdcSpxx.setSpxxid(((BdcSpxx) vo).getSpxxid());
                                            bdcSpxx.setProid(((BdcSpxx) vo).getProid());
                                            insertVoList.add(bdcSpxx);
                                        }
                                    }else {
                                        insertVoList.add(vo);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Holds, in order, the land rels, the land-mortgage records and the transitional-mortgage
        // records. It is empty when the land had no linked rights and no mortgages.
        return insertVoList;
    }

    /**
     * 通过已登记项目获取相关信息
     * @param fwsyqProid
     * @param proid
     */
    private void changeYBdcXmxxToBdcXm(String fwsyqProid,String proid){
        //1.更新原项目的bdcqlr信息
        BdcXm yBdcxm = bdcXmService.getBdcXmByProid(proid);
        // bdcXm is the first-registration project. Its ybdcqzh is extended in memory across both
        // parts of this method and saved after each part.
        BdcXm bdcXm = bdcXmService.getBdcXmByProid(fwsyqProid);
        if(yBdcxm != null){
            List<BdcQlr> ybdcQlrList = bdcQlrService.queryBdcQlrByProid(proid);
            // Each holder of the linked project is converted for the first-registration proid by
            // bdcQlrTurnProjectBdcQlr and saved under the qlrid it returns.
            for (BdcQlr bdcQlr : ybdcQlrList){
                bdcQlr = bdcQlrService.bdcQlrTurnProjectBdcQlr(bdcQlr,null,fwsyqProid);
                entityMapper.saveOrUpdate(bdcQlr,bdcQlr.getQlrid());
            }
            //2.更新原项目的证书信息
            HashMap<String,String> map = new HashMap<String,String>();
            map.put("proid",proid);
            List<BdcZs> bdcZsList = bdcZsMapper.queryBdcZs(map);
            if(bdcXm != null && CollectionUtils.isNotEmpty(bdcZsList)){
                for(BdcZs bdcZs : bdcZsList){
                    // A certificate number is appended with a slash unless it already occurs in
                    // ybdcqzh as a substring. For example, ybdcqzh "A" with numbers "B" then "A"
                    // gives "A/B".
                    if(!StringUtils.contains(bdcXm.getYbdcqzh(),bdcZs.getBdcqzh())){
                        if(StringUtils.isNotBlank(bdcXm.getYbdcqzh())){
                            bdcXm.setYbdcqzh(bdcXm.getYbdcqzh() + "/" + bdcZs.getBdcqzh());
                        }else{
                            bdcXm.setYbdcqzh(bdcZs.getBdcqzh());
                        }
                    }
                }
                entityMapper.saveOrUpdate(bdcXm,bdcXm.getProid());
            }
        }
        //继承过渡土地使用权的权利人和证号
        List<GdTdsyq> gdTdsyqList = gdTdService.getGdTdsyqListByGdproid(proid,null);
        // Only the first transitional land-use right found for the linked project is used. When it
        // has holders of kind qlr, the first-registration project's qlr holders are deleted and
        // replaced by converted copies with new qlrid values.
        if(CollectionUtils.isNotEmpty(gdTdsyqList)){
            GdTdsyq gdTdsyq = gdTdsyqList.get(0);
            List<GdQlr> gdQlrList = gdQlrService.queryGdQlrs(gdTdsyq.getQlid(),"qlr");
            if(CollectionUtils.isNotEmpty(gdQlrList)){
                bdcQlrService.delBdcQlrByProid(fwsyqProid,"qlr");
                List<BdcQlr> bdcQlrList = gdQlrService.readGdQlrs(gdQlrList);
                if(CollectionUtils.isNotEmpty(bdcQlrList)){
                    for(BdcQlr bdcQlr : bdcQlrList){
                        bdcQlr.setProid(fwsyqProid);
                        bdcQlr.setQlrid(UUIDGenerator.generate());
                        entityMapper.saveOrUpdate(bdcQlr,bdcQlr.getQlrid());
                    }
                }
            }

            // The land certificate number tdzh is appended by the same substring rule, and the
            // project is saved again only when tdzh was added.
            if(bdcXm != null && !StringUtils.contains(bdcXm.getYbdcqzh(),gdTdsyq.getTdzh())){
                if(StringUtils.isNotBlank(bdcXm.getYbdcqzh())){
                    bdcXm.setYbdcqzh(bdcXm.getYbdcqzh() + "/" +gdTdsyq.getTdzh());
                }else{
                    bdcXm.setYbdcqzh(gdTdsyq.getTdzh());
                }
                entityMapper.saveOrUpdate(bdcXm,bdcXm.getProid());
            }
        }
    }


}
