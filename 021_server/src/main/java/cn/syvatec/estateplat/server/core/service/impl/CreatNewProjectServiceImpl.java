/*
 * Builds and saves registration project records for each registration ID carried by a Project,
 * then creates the matching right record for each. The public entry loops over the IDs. For each
 * one, the private builder gathers the project item, its relations, register book, land, approval
 * info, property unit and right holders into one InsertVo list, which the inherited save method
 * stores. After each save the project item is read back by ID, and the right step decides which
 * right record to insert or update, first clearing any record of the other house-right form. One
 * Project object is shared and changed in place across these steps, so values set on it in one
 * step are seen by the next.
 */
package cn.syvatec.estateplat.server.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.server.core.BdcBdcdjb;
import cn.syvatec.estateplat.model.server.core.BdcBdcdy;
import cn.syvatec.estateplat.model.server.core.BdcDyaq;
import cn.syvatec.estateplat.model.server.core.BdcFdcq;
import cn.syvatec.estateplat.model.server.core.BdcFdcqDz;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcSjxx;
import cn.syvatec.estateplat.model.server.core.BdcSpxx;
import cn.syvatec.estateplat.model.server.core.BdcTd;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmRel;
import cn.syvatec.estateplat.ret.common.model.server.core.DjsjFwxx;
import cn.syvatec.estateplat.ret.common.model.server.core.InsertVo;
import cn.syvatec.estateplat.model.server.core.Project;
import cn.syvatec.estateplat.model.server.core.QllxVo;
import cn.syvatec.estateplat.ret.common.model.server.core.Xmxx;
import cn.syvatec.estateplat.server.core.service.BdcFdcqDzService;
import cn.syvatec.estateplat.server.core.service.BdcFdcqService;
import cn.syvatec.estateplat.server.core.service.BdcQlrService;
import cn.syvatec.estateplat.server.core.service.BdcSjdService;
import cn.syvatec.estateplat.server.core.service.BdcSpxxService;
import cn.syvatec.estateplat.server.core.service.BdcTdService;
import cn.syvatec.estateplat.server.core.service.BdcXmRelService;
import cn.syvatec.estateplat.server.core.service.BdcXmService;
import cn.syvatec.estateplat.server.core.service.BdcdjbService;
import cn.syvatec.estateplat.server.core.service.BdcdyService;
import cn.syvatec.estateplat.server.core.service.CreatNewProjectService;
import cn.syvatec.estateplat.server.core.service.DjsjFwService;
import cn.syvatec.estateplat.server.core.service.QllxService;
import cn.syvatec.estateplat.server.service.impl.CreatProjectDefaultServiceImpl;

import com.alnerex.common.util.UUIDGenerator;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Relies on inherited helpers and state: getDjxx, initBdcdjb, initBdcSpxx, initBdcdy,
 * initBdcQlrFromDjsj, saveOrUpdateProjectDate, and fields such as djsjZdxx, djsjQszdDcbList and
 * djsjFwQlrList, none of which is assigned in this class.
 */
public class CreatNewProjectServiceImpl extends CreatProjectDefaultServiceImpl implements CreatNewProjectService {
    @Autowired
    BdcdjbService bdcDjbService;
    @Autowired
    BdcSjdService bdcSjdService;
    @Autowired
    BdcXmService bdcXmService;
    @Autowired
    DjsjFwService djsjFwService;
    @Autowired
    BdcXmRelService bdcXmRelService;
    @Autowired
    QllxService qllxService;
    @Autowired
    EntityMapper entityMapper;
    @Autowired
    BdcTdService bdcTdService;
    @Autowired
    BdcSpxxService bdcSpxxService;
    @Autowired
    BdcQlrService bdcQlrService;
    @Autowired
    BdcFdcqService bdcFdcqService;
    @Autowired
    BdcFdcqDzService bdcFdcqDzService;
    @Autowired
    BdcdyService bdcdyService;

    /**
     * 按登记ID逐个创建项目数据并保存权利信息
     */
    @Override
    public List<InsertVo> initNewVoFromOldData(Xmxx xmxx) {
        // Input that is not a Project, or a Project with a blank proid or no registration IDs,
        // gives an empty list and saves nothing.
        Project project = null;
        List<InsertVo> insertVoList = new ArrayList<InsertVo>();
        if (xmxx instanceof Project) {
            project = (Project) xmxx;
        }
        if (project != null && StringUtils.isNotBlank(project.getProid()) && project.getDjIds() != null && project.getDjIds().size() > 0) {
            String wiid = project.getWiid();
            if (StringUtils.isNoneBlank(wiid)) {
                // Intake records found by the workflow ID go to the head of the list, so they are
                // saved together with the first registration ID's items.
                List<BdcSjxx> bdcSjxxList = bdcSjdService.queryBdcSjdByWiid(wiid);
                if (bdcSjxxList != null && bdcSjxxList.size() > 0) {
                    insertVoList.addAll(bdcSjxxList);
                }
            }
            // The incoming proid only has to pass the guard. Each registration ID is built under a
            // freshly generated proid, and a new one is made after every pass for the next.
            String proid = UUIDGenerator.generate18();
            String bdcdyh = project.getBdcdyh();
            // The djbid is set once, before the loop, so when none was given all registration IDs
            // share the same generated register book ID.
            if (StringUtils.isBlank(project.getDjbid()))
                project.setDjbid(UUIDGenerator.generate18());
            for (String djId : project.getDjIds()) {
                // The shared Project object is changed in place for each djId. Fields set in an
                // earlier pass stay unless this pass overwrites them; bdcdyh is reset each pass.
                project.setDjId(djId);
                project.setProid(proid);
                project.setBdcdyh(bdcdyh);
                DjsjFwxx djsjFwxx = djsjFwService.getDjsjFwxx(project.getDjId());
                // The bdcdyh is replaced only when the house record has a non-blank value. If not,
                // the bdcdyh originally passed in is kept.
                if (djsjFwxx != null && djsjFwxx != null && StringUtils.isNotBlank(djsjFwxx.getBdcdyh())) {
                    project.setBdcdyh(djsjFwxx.getBdcdyh());
                }
                List<InsertVo> list = null;
                list = initNewVoFromOldDataSingle(project);
                if (list != null && list.size() > 0) {
                    insertVoList.addAll(list);
                }
                // The list passed to save is the running total. On the second pass it again holds
                // the intake records and the first pass's items, along with the new ones.
                if (insertVoList != null && insertVoList.size() > 0) {
                    this.saveOrUpdateProjectDate(insertVoList);
                }

                //保存完数据之后，添加权利信息
                BdcXm bdcXm = bdcXmService.getBdcXmByProid(proid);
                this.saveQllxVo(bdcXm);
                proid = UUIDGenerator.generate18();
            }
        }
        return insertVoList;
    }


    /**
     * 单个登记ID的项目数据处理
     */
    private List<InsertVo> initNewVoFromOldDataSingle(Xmxx xmxx) {
        List<InsertVo> list = new ArrayList<InsertVo>();
        Project project = (Project) xmxx;

        BdcXm bdcxm = null;

        Example example = new Example(BdcXmRel.class);
        example.createCriteria().andEqualTo("proid", project.getProid());
        List<BdcXmRel> bdcXmRelList = entityMapper.selectByExample(BdcXmRel.class, example);

        // If relations are already stored under this proid, the project takes a new proid, so the
        // items built below do not attach to an existing project.
        if (bdcXmRelList != null && bdcXmRelList.size() > 0) {
            project.setProid(UUIDGenerator.generate18());
        }
        bdcxm = new BdcXm();
        // getDjxx runs with the same project before the build steps below, which read the
        // inherited cadastral fields.
        super.getDjxx(xmxx);
        bdcxm = bdcXmService.newBdcxm(project);
        list.add(bdcxm);

        //bdcxmrel
        List<BdcXmRel> bdcXmRel = bdcXmRelService.creatBdcXmRelFromProject(project);
        list.addAll(bdcXmRel);

        BdcBdcdjb bdcdjb = null;
        // With a blank zdzhh, no register book or land record is built, and bdcdjb stays null when
        // the property unit is made.
        if (StringUtils.isNotBlank(project.getZdzhh())) {
            //bdcdjb
            List<BdcBdcdjb> bdcdjbTemps = bdcDjbService.selectBdcdjb(project.getZdzhh());
            // The first register book found for the zdzhh is reused and not re-added. A new one is
            // built and listed only when none exists.
            if (bdcdjbTemps == null || bdcdjbTemps.size() == 0) {
                bdcdjb = initBdcdjb(project);
                list.add(bdcdjb);
            } else {
                bdcdjb = bdcdjbTemps.get(0);
            }

            //bdc_td

            BdcTd bdcTd = bdcTdService.selectBdcTd(project.getZdzhh());

            // An existing land record is left as it is and not re-added. Only a newly built one,
            // typed by the project item's qllx, goes into the list.
            if (bdcTd == null) {
                bdcTd = bdcTdService.getBdcTdFromDjxx(djsjZdxx, djsjQszdDcbList, djsjNydDcbList, project, bdcTd, bdcxm.getQllx());
                list.add(bdcTd);
            }
        }

        // The approval info already stored for this proid, or null if there is none, is handed to
        // initBdcSpxx. Only a non-null result is listed.
        BdcSpxx bdcSpxx = bdcSpxxService.queryBdcSpxxByProid(project.getProid());
        //bdcspxx
        bdcSpxx = initBdcSpxx(project, bdcSpxx);
        if (bdcSpxx != null) {
            list.add(bdcSpxx);
        }

        //bdcdy
        BdcBdcdy bdcdy = initBdcdy(project, bdcdjb);
        if (bdcdy != null) {
            // bdcxm is already in the list, so setting the unit ID here changes the very object
            // that will be saved.
            bdcxm.setBdcdyid(bdcdy.getBdcdyid());
            list.add(bdcdy);
        }

        BdcQlr bdcQlr = null;
        //bdcQlr
        List<BdcQlr> tempBdcQlrList = bdcQlrService.queryBdcQlrByProid(project.getProid());
        // Stored right holders for this proid are deleted at once, before the rebuilt holders are
        // saved by the caller.
        if (tempBdcQlrList != null && tempBdcQlrList.size() > 0) {
            bdcQlrService.delBdcQlrByProid(project.getProid());
        }

        // Holders are built from the cadastral data with the role "qlr". Each one is then passed
        // through qlrTurnProjectYwr with the current proid, and the converted objects replace the
        // list.
        List<BdcQlr> bdcQlrList = initBdcQlrFromDjsj(project, djsjFwQlrList, djsjLqxx, djsjZdxxList, djsjQszdDcbList, cbzdDcb, "qlr");
        if (CollectionUtils.isNotEmpty(bdcQlrList)) {
            List<BdcQlr> oldbdcQlrs = new ArrayList<>();
            for (BdcQlr ybdcQlr : bdcQlrList) {
                bdcQlr = bdcQlrService.qlrTurnProjectYwr(ybdcQlr, null, project.getProid());
                oldbdcQlrs.add(bdcQlr);
            }
            bdcQlrList = oldbdcQlrs;
        }
        if (bdcQlrList != null && bdcQlrList.size() > 0) {
            list.addAll(bdcQlrList);
        }
        return list;
    }


    /**
     * 保存完数据后，添加权利信息QLLX_VO
     */
    private QllxVo saveQllxVo(BdcXm bdcXm) {
        // Writes nothing and returns null when bdcXm is null. The caller ignores the returned
        // value.
        QllxVo qllxVo = null;
        if (bdcXm != null) {
            //确定要创建的权利类型
            qllxVo = qllxService.makeSureQllx(bdcXm);
            List<BdcXmRel> bdcXmRelList = bdcXmRelService.queryBdcXmRelByProid(bdcXm.getProid());
            BdcXmRel bdcXmRel = null;
            // When a project has several relations, only the first one is passed on to build the
            // right.
            if (bdcXmRelList != null && bdcXmRelList.size() > 0)
                bdcXmRel = bdcXmRelList.get(0);
            QllxVo qllxVoTemp = qllxService.queryQllxVo(qllxVo, bdcXm.getProid());

            qllxVo = qllxService.getQllxVoFromBdcXm(bdcXm, bdcXmRel, qllxVo);
            if (qllxVo != null) {
                // A multi-house certificate and a single house right are kept exclusive per proid:
                // each of the two branches deletes stored records of the other form before saving
                // its own.
                if (qllxVo instanceof BdcFdcqDz) {
                    //首先删除以前的BdcFdcq
                    List<BdcFdcq> bdcFdcqList=bdcFdcqService.getBdcFdcqByProid(qllxVo.getProid());
                    if(bdcFdcqList!=null&&bdcFdcqList.size()>0)
                        bdcFdcqService.delBdcFdcqByProid(qllxVo.getProid());
                    //保存一证多房
                    BdcFdcqDz bdcFdcqDz = (BdcFdcqDz) qllxVo;
                    bdcFdcqDzService.saveBdcFdcqDz(bdcFdcqDz, qllxVoTemp);
                } else if (qllxVo instanceof BdcFdcq) {
                    //首先删除以前的BdcFdcqDz
                    BdcFdcqDz bdcFdcqDz = bdcFdcqDzService.getBdcFdcqDz(qllxVo.getProid());
                    if (bdcFdcqDz != null) bdcFdcqDzService.delBdcFdcqDzByProid(qllxVo.getProid());
                    if (qllxVoTemp == null)
                        entityMapper.insertSelective(qllxVo);
                    else {
                        // For example, if a right with qlid Q is already stored for this proid,
                        // the new object takes Q, so updateByPrimaryKeySelective rewrites that row
                        // instead of inserting a second one.
                        qllxVo.setQlid(qllxVoTemp.getQlid());
                        entityMapper.updateByPrimaryKeySelective(qllxVo);
                    }
                    //修改不动产单元的备注信息
                    BdcBdcdy bdcBdcdy=bdcdyService.queryBdcBdcdyByProid(bdcXm.getProid());
                    if (bdcBdcdy!=null&&StringUtils.isNoneBlank(bdcBdcdy.getBdcdyid())){
                        // After a single house right is saved, the property unit found by this
                        // proid gets the remark "整幢" (whole building) and is saved under its
                        // bdcdyid.
                        bdcBdcdy.setBz("整幢");
                        entityMapper.saveOrUpdate(bdcBdcdy,bdcBdcdy.getBdcdyid());
                    }

                } else if (qllxVo instanceof BdcDyaq) {
                    if (qllxVo != null) {
                        BdcDyaq bdcDyaq = (BdcDyaq) qllxVo;
                        // When sqlx is "1015", the mortgage's zjgczl is filled from the approval
                        // info's location (zl). Without approval info it keeps the value it was
                        // built with.
                        if("1015".equals(bdcXm.getSqlx())){
                            BdcSpxx bdcSpxx = bdcSpxxService.queryBdcSpxxByProid(bdcXm.getProid());
                            //取对应的不动产单元的坐落
                            if(bdcSpxx!=null){
                                bdcDyaq.setZjgczl(bdcSpxx.getZl());
                            }
                        }
                        if (qllxVoTemp == null)
                            entityMapper.insertSelective(bdcDyaq);
                        else {
                            bdcDyaq.setQlid(qllxVoTemp.getQlid());
                            entityMapper.updateByPrimaryKeySelective(bdcDyaq);
                        }
                    }
                } else {
                    // Any other right type follows the same rule: insert when nothing is stored,
                    // otherwise reuse the stored qlid and update.
                    if (qllxVo != null) {
                        if (qllxVoTemp == null)
                            entityMapper.insertSelective(qllxVo);
                        else {
                            qllxVo.setQlid(qllxVoTemp.getQlid());
                            entityMapper.updateByPrimaryKeySelective(qllxVo);
                        }
                    }
                }
            }
        }
        return qllxVo;
    }
}
