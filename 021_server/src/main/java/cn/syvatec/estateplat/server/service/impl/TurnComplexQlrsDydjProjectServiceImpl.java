/*
 * Creates mortgage certificates and fee records for every project in a workflow instance, handling
 * each project on its own. saveBdcZs loads all projects that share the given project's wiid. For
 * each one it creates certificates from that project's own right-holders, then links those
 * certificates to the right-holders and to the project. createSfxx runs the same wiid query and,
 * for each project, saves one fee record followed by fee items copied from the configuration for
 * the passed project's sqlx. The two methods share no state beyond the injected services, so
 * neither depends on the other having run first.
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
 * 抵押登记：为同一工作流下的每个项目分别创建证书及收费信息
 */
public class TurnComplexQlrsDydjProjectServiceImpl extends TurnProjectDydjServiceImpl {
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
    public List<BdcZs> saveBdcZs(BdcXm bdcXm){
        List<BdcXm> bdcXmList = null;
        List<BdcZs> list=new ArrayList();
        if(bdcXm!=null&& StringUtils.isNotBlank(bdcXm.getWiid())) {
            HashMap map = new HashMap();
            map.put("wiid", bdcXm.getWiid());
            // The map holds only wiid, so every project of the workflow instance matches whatever
            // its sqlx, and each one gets its own certificates.
            bdcXmList = bdcXmService.andEqualQueryBdcXm(map);
            if (bdcXmList != null && bdcXmList.size() > 0) {
                for (BdcXm bdcxmTemp : bdcXmList) {
                    // Right-holders are fetched per project, so each project's certificates are
                    // built from that project's own holders, not from those of bdcXm.
                    List<BdcQlr> bdcQlrList = bdcQlrService.queryBdcQlrByProid(bdcxmTemp.getProid());
                    List<BdcZs> listTemp = bdcZsService.creatDyBdcqz(bdcxmTemp, bdcQlrList);
                    if (listTemp != null && listTemp.size() > 0) {
                        list.addAll(listTemp);
                    }
                    //证书与权利人关系
                    bdcZsQlrRelService.creatBdcZsQlrRel(bdcxmTemp, listTemp, bdcQlrList);
                    // Runs even when listTemp is null or empty, and passes that value on to the
                    // relation service unchanged.
                    bdcXmZsRelService.creatBdcXmZsRel(listTemp, bdcxmTemp.getProid());
                }
            }
        }
        // The result is empty but never null when bdcXm is null, its wiid is blank or the query
        // finds no project.
        return list;
    }
    @Override
    public void createSfxx(BdcXm bdcXm){
        List<BdcXm> bdcXmList = null;
        String wiid="";
        if(bdcXm!=null&& StringUtils.isNotBlank(bdcXm.getWiid())){
            wiid=bdcXm.getWiid();
        }
        if(StringUtils.isNotBlank(wiid)){
            HashMap map=new HashMap();
            map.put("wiid", wiid);
            bdcXmList=bdcXmService.andEqualQueryBdcXm(map);
            if(bdcXmList!=null&&bdcXmList.size()>0){
                for(BdcXm bdcXmTemp:bdcXmList){
                    String proid="";
                    if(bdcXmTemp!=null&&StringUtils.isNotBlank(bdcXmTemp.getProid())){
                        proid=bdcXmTemp.getProid();
                    }
                    if(StringUtils.isNotBlank(proid)){
                        String zl = "";
                        String jkr="";
                        // The location falls back to an empty string when no approval record
                        // exists or its zl is blank.
                        BdcSpxx bdcSpxx=bdcSpxxService.queryBdcSpxxByProid(proid);
                        if(bdcSpxx!=null&&StringUtils.isNotBlank(bdcSpxx.getZl())){
                            zl=bdcSpxx.getZl();
                        }
                        //创建首先生成收费信息
                        BdcSfxx bdcSfxx = new BdcSfxx();
                        jkr= bdcSfxxService.getJkr(proid);
                        bdcSfxx.setJkr(jkr);
                        bdcSfxx.setZl(zl);
                        // Each record gets a fresh UUID, and the fee items below point back to it
                        // through sfxxid.
                        bdcSfxx.setSfxxid(UUIDGenerator.generate());
                        bdcSfxx.setWiid(wiid);
                        bdcSfxx.setProid(proid);
                        // The parent record is saved before any item so that it already exists
                        // when items carrying its sfxxid are written.
                        bdcSfxxService.saveSfxx(bdcSfxx);
                        //创建收费项目
                        List<BdcSfxm> bdcSfxmList = new ArrayList<BdcSfxm>();
                        // The configuration is looked up with bdcXm's sqlx, not bdcXmTemp's, so
                        // every project in the loop receives the same set of items.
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
                                    String sqlxdm="";
                                    // The type code comes from the workflow definition behind
                                    // bdcXm's wiid, and the lookup is repeated for every item with
                                    // that same wiid. If the instance or its definition id is
                                    // missing, sqlxdm stays empty.
                                    if (StringUtils.isNotBlank(bdcXm.getWiid())) {
                                        PfWorkFlowInstanceVo pfWorkFlowInstanceVo = sysWorkFlowInstanceService.getWorkflowInstance(bdcXm.getWiid());
                                        if (pfWorkFlowInstanceVo != null && StringUtils.isNotBlank(pfWorkFlowInstanceVo.getWorkflowDefinitionId())) {
                                            sqlxdm = bdcZdGlService.getBdcSqlxdmByWdid(pfWorkFlowInstanceVo.getWorkflowDefinitionId());
                                        }
                                    }
                                    if (StringUtils.isNotBlank(sqlxdm)) {
                                        // Unless the workflow's type code is 218, the quantity is
                                        // the project count of this fee record, which covers a
                                        // single project, so every item gets quantity 1.0.
                                        if(CollectionUtils.isNotEmpty(bdcXmList)&&!StringUtils.equals(sqlxdm,"218")){
                                            bdcSfxm.setSl(1.0);
                                        }else {
                                            // For code 218 the item keeps the configured default
                                            // quantity mrsl, converted through its string form
                                            // into a double.
                                            bdcSfxm.setSl(Double.parseDouble(bdcXtSfxm.getMrsl().toString()));
                                        }
                                    }else {
                                        // When no workflow type code can be resolved, the
                                        // configured default quantity applies as well.
                                        bdcSfxm.setSl(Double.parseDouble(bdcXtSfxm.getMrsl().toString()));
                                    }

                                    bdcSfxmList.add(bdcSfxm);
                                    // Each item is saved as soon as it is built; bdcSfxmList only
                                    // collects the items locally.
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
