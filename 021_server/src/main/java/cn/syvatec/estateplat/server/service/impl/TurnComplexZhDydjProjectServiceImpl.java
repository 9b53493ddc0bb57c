/*
 * Creates certificates and fee records for a combined mortgage workflow whose projects are split
 * by sqlx codes 1031 and 1032. saveBdcZs creates certificates once from the first project of each
 * code, attaches that one set to every project of the same code, and returns both sets together.
 * createSfxx branches on the passed project's sqlx. Under 1030 it writes one fee record per
 * project in the workflow; otherwise it writes a single record for the passed project, whose item
 * quantities count all projects. Both methods find projects by the passed project's wiid and
 * otherwise rely only on the injected services.
 */
package cn.syvatec.estateplat.server.service.impl;

import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcSfxm;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcSfxx;
import cn.syvatec.estateplat.model.server.core.BdcSpxx;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.BdcXtSfxm;
import cn.syvatec.estateplat.model.server.core.BdcZs;
import cn.syvatec.estateplat.server.core.service.BdcQlrService;
import cn.syvatec.estateplat.server.core.service.BdcSfxxService;
import cn.syvatec.estateplat.server.core.service.BdcSpxxService;
import cn.syvatec.estateplat.server.core.service.BdcXmService;
import cn.syvatec.estateplat.server.core.service.BdcZdGlService;
import cn.syvatec.estateplat.server.core.service.BdcZsQlrRelService;
import cn.syvatec.estateplat.server.core.service.BdcZsService;

import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.plat.service.SysWorkFlowInstanceService;
import com.alnerex.plat.vo.PfWorkFlowInstanceVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 组合抵押登记创建证书及收费信息
 */
public class TurnComplexZhDydjProjectServiceImpl extends TurnProjectDydjServiceImpl {
    /**
     * The project-certificate relation service used in saveBdcZs, bdcXmZsRelService, is not
     * declared among these fields and is reached through the superclass.
     */
    @Autowired
    private BdcQlrService bdcQlrService;
    @Autowired
    private BdcZsService bdcZsService;
    @Autowired
    private BdcXmService bdcXmService;
    @Autowired
    private BdcZsQlrRelService bdcZsQlrRelService;
    @Autowired
    private BdcSfxxService bdcSfxxService;
    @Autowired
    private BdcSpxxService bdcSpxxService;
    @Autowired
    private BdcZdGlService bdcZdGlService;
    @Autowired
    private SysWorkFlowInstanceService sysWorkFlowInstanceService;

    @Override
    public List<BdcZs> saveBdcZs(BdcXm bdcXm) {
        List<BdcXm> zbdcXmList = null;
        List<BdcXm> fbdcXmList = null;
        List<BdcZs> list = new ArrayList<BdcZs>();
        List<BdcZs> zlist = new ArrayList<BdcZs>();
        List<BdcZs> flist = new ArrayList<BdcZs>();

        // Filtering on both wiid and sqlx selects only the 1031 projects of this workflow
        // instance.
        HashMap zmap = new HashMap();
        zmap.put("wiid", bdcXm.getWiid());
        zmap.put("sqlx", "1031");
        zbdcXmList = bdcXmService.andEqualQueryBdcXm(zmap);
        if (zbdcXmList != null && zbdcXmList.size() > 0) {
            // Only the first project's right-holders feed certificate creation. For example, three
            // 1031 projects yield one certificate set, and all three projects share it.
            BdcXm zbdcXm = zbdcXmList.get(0);
            List<BdcQlr> bdcQlrList = bdcQlrService.queryBdcQlrByProid(zbdcXm.getProid());
            zlist = bdcZsService.creatDyBdcqz(zbdcXm, bdcQlrList);
            //同一申请类型的项目共用首个项目生成的证书
            for (BdcXm bdcxmTemp : zbdcXmList) {
                // Holders are re-read for each project, so each project's own right-holders are
                // related to the shared certificates.
                bdcQlrList = bdcQlrService.queryBdcQlrByProid(bdcxmTemp.getProid());
                bdcZsQlrRelService.creatBdcZsQlrRel(bdcxmTemp, zlist, bdcQlrList);
                //项目与证书关系
                bdcXmZsRelService.creatBdcXmZsRel(zlist, bdcxmTemp.getProid());
            }
        }
        // The 1032 projects go through the same steps and get their own certificate set, separate
        // from the 1031 set.
        HashMap fmap = new HashMap();
        fmap.put("wiid", bdcXm.getWiid());
        fmap.put("sqlx", "1032");
        fbdcXmList = bdcXmService.andEqualQueryBdcXm(fmap);
        if (fbdcXmList != null && fbdcXmList.size() > 0) {
            BdcXm fbdcXm = fbdcXmList.get(0);
            List<BdcQlr> bdcQlrList = bdcQlrService.queryBdcQlrByProid(fbdcXm.getProid());
            flist = bdcZsService.creatDyBdcqz(fbdcXm, bdcQlrList);
            //同一申请类型的项目共用首个项目生成的证书
            for (BdcXm bdcxmTemp : fbdcXmList) {
                bdcQlrList = bdcQlrService.queryBdcQlrByProid(bdcxmTemp.getProid());
                bdcZsQlrRelService.creatBdcZsQlrRel(bdcxmTemp, flist, bdcQlrList);
                //项目与证书关系
                bdcXmZsRelService.creatBdcXmZsRel(flist, bdcxmTemp.getProid());
            }
        }
        // These null checks cover creatDyBdcqz returning null; when no project matched a code, the
        // list is still the empty list created at the top.
        if (zlist != null) {
            list.addAll(zlist);
        }
        if (flist != null) {
            list.addAll(flist);
        }
        // The 1031 certificates come first, followed by the 1032 ones.
        return list;
    }

    @Override
    public void createSfxx(BdcXm bdcXm) {
        List<BdcXm> bdcXmList = null;
        String wiid = "";
        String sqlxdm = "";
        // sqlxdm holds the passed project's own type code and chooses the branch below; sqlxdm1
        // and sqlxdm2 later hold the code derived from the workflow definition.
        if(bdcXm != null && StringUtils.isNotBlank(bdcXm.getSqlx())){
            sqlxdm=bdcXm.getSqlx();
        }
        if (bdcXm != null && StringUtils.isNotBlank(bdcXm.getWiid())) {
            wiid = bdcXm.getWiid();
        }
        if (StringUtils.isNotBlank(wiid)) {
            HashMap map = new HashMap();
            map.put("wiid", wiid);
            // This returns all projects of the instance regardless of sqlx, and in the else branch
            // its size becomes the item quantity.
            bdcXmList = bdcXmService.andEqualQueryBdcXm(map);
            if (bdcXmList != null && bdcXmList.size() > 0) {
                //申请类型为1030时每个项目分别生成收费信息，否则只按当前项目生成一份
                if(StringUtils.isNoneBlank(sqlxdm)&&StringUtils.equals(sqlxdm,"1030")) {
                    // Each project with a non-blank proid gets its own fee record, with its own
                    // location and payer.
                    for (BdcXm bdcXmTemp : bdcXmList) {
                        String proid = "";
                        if (bdcXmTemp != null && StringUtils.isNotBlank(bdcXmTemp.getProid())) {
                            proid = bdcXmTemp.getProid();
                        }
                        if (StringUtils.isNotBlank(proid)) {
                            String zl = "";
                            String jkr = "";
                            BdcSpxx bdcSpxx = bdcSpxxService.queryBdcSpxxByProid(proid);
                            if (bdcSpxx != null && StringUtils.isNotBlank(bdcSpxx.getZl())) {
                                zl = bdcSpxx.getZl();
                            }
                            //创建首先生成收费信息
                            BdcSfxx bdcSfxx = new BdcSfxx();
                            jkr = bdcSfxxService.getJkr(proid);
                            bdcSfxx.setJkr(jkr);
                            bdcSfxx.setZl(zl);
                            bdcSfxx.setSfxxid(UUIDGenerator.generate());
                            bdcSfxx.setWiid(wiid);
                            bdcSfxx.setProid(proid);
                            bdcSfxxService.saveSfxx(bdcSfxx);
                            //创建收费项目
                            List<BdcSfxm> bdcSfxmList = new ArrayList<BdcSfxm>();
                            // Items come from the configuration for bdcXm's sqlx, which in this
                            // branch is 1030, so every project gets the same set.
                            List<BdcXtSfxm> bdcXtSfxmList = bdcZdGlService.getBdcSfdBysqlx(bdcXm.getSqlx());
                            if (bdcSfxx != null) {
                                if (CollectionUtils.isNotEmpty(bdcXtSfxmList)) {
                                    //批量创建收费子项
                                    for (BdcXtSfxm bdcXtSfxm : bdcXtSfxmList) {
                                        BdcSfxm bdcSfxm = new BdcSfxm();
                                        bdcSfxm.setSfxmid(UUIDGenerator.generate());
                                        bdcSfxm.setSfxxid(bdcSfxx.getSfxxid());
                                        bdcSfxm.setBdcsfxmmc(bdcXtSfxm.getBdcsfxmmc());
                                        bdcSfxm.setSfxmmc(bdcXtSfxm.getSfxmmc());
                                        bdcSfxm.setJe(bdcXtSfxm.getJe());
                                        bdcSfxm.setSfxmdm(bdcXtSfxm.getSfxmdm());
                                        bdcSfxm.setJsff(bdcXtSfxm.getJsff());
                                        bdcSfxm.setDw(bdcXtSfxm.getDw());
                                        bdcSfxm.setQlrlx(bdcXtSfxm.getQlrlx());
                                        bdcSfxm.setBz(bdcXtSfxm.getSfxmbz());
                                        //计算子项数量
                                        String sqlxdm1 = "";
                                        // The workflow type code is resolved from bdcXm's wiid,
                                        // again once per item. A missing instance or definition id
                                        // leaves sqlxdm1 empty.
                                        if (StringUtils.isNotBlank(bdcXm.getWiid())) {
                                            PfWorkFlowInstanceVo pfWorkFlowInstanceVo = sysWorkFlowInstanceService.getWorkflowInstance(bdcXm.getWiid());
                                            if (pfWorkFlowInstanceVo != null && StringUtils.isNotBlank(pfWorkFlowInstanceVo.getWorkflowDefinitionId())) {
                                                sqlxdm1 = bdcZdGlService.getBdcSqlxdmByWdid(pfWorkFlowInstanceVo.getWorkflowDefinitionId());
                                            }
                                        }
                                        if (StringUtils.isNotBlank(sqlxdm1)) {
                                            // When the workflow code is not 218, each project's
                                            // record stands for that one project only, so 1030
                                            // with 4 projects gives four records with quantity
                                            // 1.0 each.
                                            if (CollectionUtils.isNotEmpty(bdcXmList) && !StringUtils.equals(sqlxdm1, "218")) {
                                                bdcSfxm.setSl(1.0);
                                            } else {
                                                // Code 218, or no resolvable code in the outer else,
                                                // keeps the configured default quantity mrsl.
                                                bdcSfxm.setSl(Double.parseDouble(bdcXtSfxm.getMrsl().toString()));
                                            }
                                        } else {
                                            bdcSfxm.setSl(Double.parseDouble(bdcXtSfxm.getMrsl().toString()));
                                        }
                                        bdcSfxmList.add(bdcSfxm);
                                        bdcSfxxService.saveSfxm(bdcSfxm);
                                    }
                                }
                            }
                        }
                    }
                }else {
                    // Any sqlx other than 1030, including a blank one, lands here. It writes one
                    // fee record for bdcXm alone, and nothing at all if bdcXm's proid is blank.
                    String proid = "";
                    if (bdcXm != null && StringUtils.isNotBlank(bdcXm.getProid())) {
                        proid = bdcXm.getProid();
                    }
                    if (StringUtils.isNotBlank(proid)) {
                        String zl = "";
                        String jkr ="";
                        BdcSpxx bdcSpxx = bdcSpxxService.queryBdcSpxxByProid(proid);
                        if (bdcSpxx != null && StringUtils.isNotBlank(bdcSpxx.getZl())) {
                            zl = bdcSpxx.getZl();
                        }
                        // When the instance has more than one project, the location gets the 等
                        // suffix, so zl "X" with 3 projects becomes "X等". A blank zl stays blank.
                        if(StringUtils.isNotBlank(zl)&&bdcXmList.size()>1){
                            zl = zl+"等";
                        }
                        //创建首先生成收费信息
                        BdcSfxx bdcSfxx = new BdcSfxx();
                        // The payer is taken from the passed project only, even though the record
                        // covers every project of the instance.
                        jkr= bdcSfxxService.getJkr(proid);
                        bdcSfxx.setJkr(jkr);
                        bdcSfxx.setZl(zl);
                        bdcSfxx.setSfxxid(UUIDGenerator.generate());
                        bdcSfxx.setWiid(wiid);
                        bdcSfxx.setProid(proid);
                        // The record is saved before its items so that they can reference its
                        // sfxxid.
                        bdcSfxxService.saveSfxx(bdcSfxx);
                        //创建收费项目
                        List<BdcSfxm> bdcSfxmList = new ArrayList<BdcSfxm>();
                        // The items come from the configuration for the passed project's sqlx and
                        // are created only once, under this single record.
                        List<BdcXtSfxm> bdcXtSfxmList = bdcZdGlService.getBdcSfdBysqlx(bdcXm.getSqlx());
                        if(bdcSfxx!=null){
                            if(CollectionUtils.isNotEmpty(bdcXtSfxmList)){
                                //批量创建收费子项
                                for (BdcXtSfxm bdcXtSfxm : bdcXtSfxmList){
                                    BdcSfxm bdcSfxm=new BdcSfxm();
                                    bdcSfxm.setSfxmid(UUIDGenerator.generate());
                                    bdcSfxm.setSfxxid(bdcSfxx.getSfxxid());
                                    bdcSfxm.setBdcsfxmmc(bdcXtSfxm.getBdcsfxmmc());
                                    bdcSfxm.setSfxmmc(bdcXtSfxm.getSfxmmc());
                                    bdcSfxm.setJe(bdcXtSfxm.getJe());
                                    bdcSfxm.setSfxmdm(bdcXtSfxm.getSfxmdm());
                                    bdcSfxm.setJsff(bdcXtSfxm.getJsff());
                                    bdcSfxm.setDw(bdcXtSfxm.getDw());
                                    bdcSfxm.setQlrlx(bdcXtSfxm.getQlrlx());
                                    bdcSfxm.setBz(bdcXtSfxm.getSfxmbz());
                                    //计算子项数量
                                    String sqlxdm2 = "";
                                    // The workflow type code is resolved from the same wiid for
                                    // each item; if the instance or its definition id is missing,
                                    // sqlxdm2 stays empty.
                                    if (StringUtils.isNotBlank(bdcXm.getWiid())) {
                                        PfWorkFlowInstanceVo pfWorkFlowInstanceVo = sysWorkFlowInstanceService.getWorkflowInstance(bdcXm.getWiid());
                                        if (pfWorkFlowInstanceVo != null && StringUtils.isNotBlank(pfWorkFlowInstanceVo.getWorkflowDefinitionId())) {
                                            sqlxdm2 = bdcZdGlService.getBdcSqlxdmByWdid(pfWorkFlowInstanceVo.getWorkflowDefinitionId());
                                        }
                                    }
                                    // Unlike the 1030 branch, the quantity here is the number of
                                    // projects in the instance. With 4 projects and a code other
                                    // than 218, each item gets 4.0, built through the string form
                                    // of the count.
                                    if (StringUtils.isNotBlank(sqlxdm2)) {
                                        if(CollectionUtils.isNotEmpty(bdcXmList)&&!StringUtils.equals(sqlxdm2,"218")){
                                            bdcSfxm.setSl(Double.parseDouble(String.valueOf(bdcXmList.size())));
                                        }else {
                                            bdcSfxm.setSl(Double.parseDouble(bdcXtSfxm.getMrsl().toString()));
                                        }
                                    }else {
                                        // When no workflow code resolves, the configured default
                                        // quantity mrsl is used.
                                        bdcSfxm.setSl(Double.parseDouble(bdcXtSfxm.getMrsl().toString()));
                                    }
                                    bdcSfxmList.add(bdcSfxm);
                                    // Each item is saved immediately after it is built;
                                    // bdcSfxmList only gathers the items locally.
                                    bdcSfxxService.saveSfxm(bdcSfxm);
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
