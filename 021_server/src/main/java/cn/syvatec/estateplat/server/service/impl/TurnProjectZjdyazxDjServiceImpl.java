/*
 * Sets up the mortgage right record for a project and creates its certificates. saveQllxVo
 * resolves the project's right object and scans the project's predecessor links for two things: a
 * prior mortgage, which supplies the debt period, and a prior non-mortgage predecessor. When xmly
 * is "1" and that predecessor holds a house ownership right, it fills the new mortgage from the
 * ownership record. It then inserts or updates the right by proid. saveBdcZs loads every project
 * that shares the workflow instance id. Depending on sqlx, it issues either one certificate set
 * shared by all of them or one set per project, then links owners and projects to the
 * certificates.
 */
package cn.syvatec.estateplat.server.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.model.server.core.BdcDyaq;
import cn.syvatec.estateplat.model.server.core.BdcFdcq;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmRel;
import cn.syvatec.estateplat.model.server.core.BdcZs;
import cn.syvatec.estateplat.model.server.core.QllxVo;
import cn.syvatec.estateplat.server.core.service.BdcDyaqService;
import cn.syvatec.estateplat.server.core.service.BdcQlrService;
import cn.syvatec.estateplat.server.core.service.BdcSpxxService;
import cn.syvatec.estateplat.server.core.service.BdcXmRelService;
import cn.syvatec.estateplat.server.core.service.BdcXmService;
import cn.syvatec.estateplat.server.core.service.BdcXmZsRelService;
import cn.syvatec.estateplat.server.core.service.BdcXtConfigService;
import cn.syvatec.estateplat.server.core.service.BdcZsQlrRelService;
import cn.syvatec.estateplat.server.core.service.BdcZsService;
import cn.syvatec.estateplat.server.core.service.BdcdyService;
import cn.syvatec.estateplat.server.core.service.QllxService;

import com.alnerex.common.util.UUIDGenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class TurnProjectZjdyazxDjServiceImpl extends TurnProjectDefaultServiceImpl {
    private static final Log log = LogFactory.getLog(TurnProjectDefaultServiceImpl.class);
    @Autowired
    public BdcXtConfigService bdcXtConfigService;
    @Autowired
    public BdcZsQlrRelService bdcZsQlrRelService;
    @Autowired
    public BdcXmZsRelService bdcXmZsRelService;
    @Autowired
    BdcXmRelService bdcXmRelService;
    @Autowired
    BdcdyService bdcdyService;
    @Autowired
    QllxService qllxService;
    @Autowired
    EntityMapper entityMapper;
    @Autowired
    BdcZsService bdcZsService;
    @Autowired
    BdcQlrService bdcQlrService;
    @Autowired
    BdcXmService bdcXmService;
    @Autowired
    BdcSpxxService bdcSpxxService;
    @Autowired
    BdcDyaqService bdcDyaqService;

    /**
     * 在建建筑物抵押和转移抵押登记
     * @param bdcXm
     */
    @Override
    public QllxVo saveQllxVo(BdcXm bdcXm){
        QllxVo qllxVo = null;
        if(bdcXm != null){
            // Stays an empty object when no predecessor mortgage with records is found, so the
            // debt period copied later is then null.
            BdcDyaq bdcZjjzwDyaq = new BdcDyaq();
            qllxVo = qllxService.makeSureQllx(bdcXm);
            List<BdcXmRel> bdcXmRelList=bdcXmRelService.queryBdcXmRelByProid(bdcXm.getProid());
            // Holds the predecessor link whose project's right is not a mortgage; with several
            // such links, the last one in list order wins.
            BdcXmRel bdcXmRel = new BdcXmRel();
            if(CollectionUtils.isNotEmpty(bdcXmRelList)){
                for(BdcXmRel bdcXmRelTemp:bdcXmRelList){
                    BdcXm bdcXmtemp = bdcXmService.getBdcXmByProid(bdcXmRelTemp.getYproid());
                    // A predecessor whose right is a mortgage is only a source for the debt
                    // period; if several mortgage predecessors have records, the first record of
                    // the last one is kept.
                    if(qllxService.queryQllxVo(bdcXmtemp) instanceof BdcDyaq){
                        HashMap map = new HashMap();
                        map.put("proid",bdcXmRelTemp.getYproid());
                        List<BdcDyaq> bdcDyaqList = bdcDyaqService.queryBdcDyaq(map);
                        if(CollectionUtils.isNotEmpty(bdcDyaqList)){
                            bdcZjjzwDyaq = bdcDyaqList.get(0);
                        }
                    }else{
                        bdcXmRel = bdcXmRelTemp;
                    }
                }
            }
            // The ownership-to-mortgage copy only runs for projects with xmly "1" whose remembered
            // predecessor link has a non-blank yproid.
            if(StringUtils.equals(bdcXm.getXmly(),"1") && bdcXmRel != null && StringUtils.isNotBlank(bdcXmRel.getYproid())){
                BdcXm ybdcxm = bdcXmService.getBdcXmByProid(bdcXmRel.getYproid());
                if(ybdcxm != null){
                    QllxVo yqllxVo = qllxService.queryQllxVo(ybdcxm);
                    if(yqllxVo instanceof BdcFdcq && qllxVo instanceof BdcDyaq){
                        BdcFdcq fdcq = (BdcFdcq)yqllxVo;
                        BdcDyaq dyaq = (BdcDyaq)qllxVo;
                        // A fresh qlid is set here, but if a right is already stored for this
                        // proid it is replaced below by the stored qlid, so repeated calls update
                        // one row instead of adding rows.
                        dyaq.setQlid(UUIDGenerator.generate18());
                        dyaq.setProid(bdcXm.getProid());
                        dyaq.setYwh(bdcXm.getBh());
                        // Registrar and registration time are cleared so the new mortgage starts
                        // without registration data.
                        dyaq.setDbr(null);
                        dyaq.setDjsj(null);
                        dyaq.setQllx(bdcXm.getQllx());
                        dyaq.setBdcdyid(bdcXm.getBdcdyid());
                        // The house mortgage area is taken from the ownership record's building
                        // area; the shared land area is only copied when present, otherwise the
                        // existing value is kept.
                        dyaq.setFwdymj(fdcq.getJzmj());
                        if(fdcq.getFttdmj() != null){
                            dyaq.setFttdmj(fdcq.getFttdmj());
                        }
                        // The debt period start and end come from the predecessor mortgage found
                        // in the loop, or are null when none was found.
                        dyaq.setZwlxksqx(bdcZjjzwDyaq.getZwlxksqx());
                        dyaq.setZwlxjsqx(bdcZjjzwDyaq.getZwlxjsqx());
                        qllxVo = dyaq;
                    }
                }
            }
            // Looks up any right already stored for this proid, so the save below acts as
            // insert-or-update.
            QllxVo qllxVoTemp = qllxService.queryQllxVo(qllxVo,bdcXm.getProid());
            // Nothing is written when no right was resolved or it has no proid, yet the value is
            // still returned as is.
            if(qllxVo != null && StringUtils.isNotBlank(qllxVo.getProid())) {
                if (qllxVoTemp == null) {
                    entityMapper.insertSelective(qllxVo);
                } else {
                    qllxVo.setQlid(qllxVoTemp.getQlid());
                    entityMapper.updateByPrimaryKeySelective(qllxVo);
                }
            }
        }
        return qllxVo;
    }
    @Override
    public List<BdcZs> saveBdcZs(BdcXm bdcXm) {
        List<BdcZs> list = new ArrayList<BdcZs>();
        // Without a workflow instance id no project group can be found, so an empty list is
        // returned.
        if (bdcXm!=null && StringUtils.isNotBlank(bdcXm.getWiid())) {
            List<BdcXm> bdcXmList = new ArrayList<BdcXm>();
            HashMap map = new HashMap();
            map.put("wiid",bdcXm.getWiid());
            bdcXmList = bdcXmService.andEqualQueryBdcXm(map);
            // For this sqlx, one certificate set is built from the current project and its owners,
            // and each project in the workflow is then linked to that same set together with its
            // own owners.
            if (StringUtils.equals(bdcXm.getSqlx(), "9999909")) {
                List<BdcQlr> bdcQlrList = bdcQlrService.queryBdcQlrByProid(bdcXm.getProid());
                list = bdcZsService.creatDyBdcqz(bdcXm, bdcQlrList);
                if(CollectionUtils.isNotEmpty(bdcXmList)){
                    for(BdcXm bdcXmTemp:bdcXmList) {
                        List<BdcQlr> bdcQlrListTemp = bdcQlrService.queryBdcQlrByProid(bdcXmTemp.getProid());
                        bdcZsQlrRelService.creatBdcZsQlrRel(bdcXmTemp, list, bdcQlrListTemp);
                        bdcXmZsRelService.creatBdcXmZsRel(list, bdcXmTemp.getProid());
                    }
                }
            }
            // For this sqlx, each project in the workflow gets its own certificates, and all of
            // them are gathered into the returned list; any other sqlx value leaves the list
            // empty.
            if (StringUtils.equals(bdcXm.getSqlx(), "9999913")
                    && bdcXmList != null && bdcXmList.size() > 0) {
                for (BdcXm bdcXmTemp : bdcXmList) {
                    List<BdcQlr> bdcQlrList = bdcQlrService.queryBdcQlrByProid(bdcXmTemp.getProid());
                    List<BdcZs> bdcZsList = bdcZsService.creatDyBdcqz(bdcXmTemp, bdcQlrList);
                    if(bdcZsList != null && bdcZsList.size() > 0){
                        list.addAll(bdcZsList);
                    }
                    bdcZsQlrRelService.creatBdcZsQlrRel(bdcXmTemp, bdcZsList, bdcQlrList);
                    bdcXmZsRelService.creatBdcXmZsRel(bdcZsList, bdcXmTemp.getProid());
                }
            }
        }
        return list;
    }
}
