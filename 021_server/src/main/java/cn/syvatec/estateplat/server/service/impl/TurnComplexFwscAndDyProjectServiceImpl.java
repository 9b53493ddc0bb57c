/*
 * Builds and saves the rights record and the certificates for the projects of one workflow
 * instance that combines a property registration with a mortgage. saveQllxVo resolves the rights
 * object for a project and fills it from the project and its project relation. For a mortgage it
 * also looks up a sibling project of rights type code 4 on the same unit, overlays terms from the
 * original mortgage through getQlxxFromOldQl, and then inserts or updates the row. saveBdcZs walks
 * all projects of the instance in numeric sqlx order and creates certificates plus holder and
 * project links for each. Each project of rights type code 18 also gets the comma-joined
 * certificate numbers already created for a sibling project on the same unit.
 */
package cn.syvatec.estateplat.server.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.server.core.BdcDyaq;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmRel;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmzsRel;
import cn.syvatec.estateplat.model.server.core.BdcZs;
import cn.syvatec.estateplat.model.server.core.GdDy;
import cn.syvatec.estateplat.model.server.core.QllxVo;
import cn.syvatec.estateplat.server.core.service.BdcDyaqService;
import cn.syvatec.estateplat.server.core.service.BdcQlrService;
import cn.syvatec.estateplat.server.core.service.BdcZsService;
import cn.syvatec.estateplat.server.core.service.GdFwService;
import cn.syvatec.estateplat.server.core.service.QllxService;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

public class TurnComplexFwscAndDyProjectServiceImpl extends TurnProjectDefaultServiceImpl {
    @Autowired
    private BdcQlrService bdcQlrService;
    @Autowired
    private BdcZsService bdcZsService;
    @Autowired
    private GdFwService gdFwService;
    @Autowired
    EntityMapper entityMapper;
    @Autowired
    private QllxService qllxService;
    @Autowired
    private BdcDyaqService bdcDyaqService;

    /**
     * 收件后，缮证前保存Qllx
     *
     * @param bdcXm 不动产项目
     * @return Qllx
     */
    @Override
    public QllxVo saveQllxVo(BdcXm bdcXm) {
        QllxVo qllxVo = null;

        // makeSureQllx picks the rights object for the project, and its concrete type decides
        // which branch below runs.
        qllxVo = qllxService.makeSureQllx(bdcXm);

        List<BdcXmRel> bdcXmRelList = bdcXmRelService.queryBdcXmRelByProid(bdcXm.getProid());
        if (qllxVo instanceof BdcDyaq) {
            // Only the first project relation is used; when the project has none, an empty
            // BdcXmRel is used, so getRelid and getYproid return null instead of the list access
            // failing.
            BdcXmRel bdcXmRel = CollectionUtils.isNotEmpty(bdcXmRelList) ? bdcXmRelList.get(0) : new BdcXmRel();
            // A separate relation is built so that the original project id passed to
            // getQllxVoFromBdcXm is the sibling found below, while bdcXmRel keeps its own yproid
            // for getQlxxFromOldQl.
            BdcXmRel tempBdcXmRel = new BdcXmRel();
            tempBdcXmRel.setRelid(bdcXmRel.getRelid());
            //原项目
            Example example = new Example(BdcXm.class);
            // The sibling is a project in the same workflow instance and on the same unit with
            // rights type code 4; if several match, the first returned is used, and if none match,
            // yproid stays unset.
            example.createCriteria().andEqualTo("wiid", bdcXm.getWiid()).andEqualTo("qllx", "4").andEqualTo("bdcdyid", bdcXm.getBdcdyid());
            List<BdcXm> bdcXmList = entityMapper.selectByExample(example);
            if (CollectionUtils.isNotEmpty(bdcXmList)) {
                tempBdcXmRel.setYproid(bdcXmList.get(0).getProid());
            }
            tempBdcXmRel.setYdjxmly("1");
            //权利信息从传入的实体中获取
            qllxVo = qllxService.getQllxVoFromBdcXm(bdcXm, tempBdcXmRel, qllxVo, null);
            // This runs after the fill from the project, so non-empty terms of the original
            // mortgage overwrite the values just set.
            qllxVo = getQlxxFromOldQl(qllxVo, bdcXmRel);
        } else if (CollectionUtils.isNotEmpty(bdcXmRelList)) {
            for (BdcXmRel bdcXmRel : bdcXmRelList) {
                // Only relations without an original project id feed the fill step; with several
                // such relations, each pass receives the object returned by the previous one.
                if (StringUtils.isBlank(bdcXmRel.getYproid())) {
                    //权利信息从传入的实体中获取
                    qllxVo = qllxService.getQllxVoFromBdcXm(bdcXm, bdcXmRel, qllxVo, null);
                }
            }
        }

        //查询已有的权利信息
        QllxVo qllxVoTemp = qllxService.queryQllxVo(qllxVo, bdcXm.getProid());
        // The upsert is keyed on the project: a null result means no rights row exists for this
        // proid yet, so the object is inserted.
        if (qllxVoTemp == null) {
            entityMapper.insertSelective(qllxVo);
        } else {
            // Copying the existing qlid makes the selective update hit that row instead of adding
            // a second one.
            qllxVo.setQlid(qllxVoTemp.getQlid());
            entityMapper.updateByPrimaryKeySelective(qllxVo);
        }
        return qllxVo;
    }

    /**
     * Overlays mortgage terms from the original project named by bdcXmRel.yproid onto qllxVo and
     * returns the same object; with a blank yproid it returns qllxVo unchanged. The casts need a
     * BdcDyaq, and the only call sits in the mortgage branch.
     */
    private QllxVo getQlxxFromOldQl(QllxVo qllxVo, BdcXmRel bdcXmRel) {
        if (StringUtils.isNotBlank(bdcXmRel.getYproid())) {
            BdcDyaq bdcDyaq = bdcDyaqService.queryBdcDyaqByProid(bdcXmRel.getYproid());
            if (bdcDyaq != null) {
                BdcDyaq dyaq = (BdcDyaq) qllxVo;
                if (StringUtils.isNotBlank(bdcDyaq.getDyfs()))
                    dyaq.setDyfs(bdcDyaq.getDyfs());
                if (bdcDyaq.getZwlxksqx() != null)
                    dyaq.setZwlxksqx(bdcDyaq.getZwlxksqx());
                if (bdcDyaq.getZwlxjsqx() != null)
                    dyaq.setZwlxjsqx(bdcDyaq.getZwlxjsqx());
                // A numeric amount counts as absent when it is null or zero, so a zero in the
                // source never clears a value already set; text fields must be non-blank and dates
                // non-null.
                if (bdcDyaq.getBdbzzqse() != null && bdcDyaq.getBdbzzqse() != 0)
                    dyaq.setBdbzzqse(bdcDyaq.getBdbzzqse());
                if (bdcDyaq.getTddymj() != null && bdcDyaq.getTddymj() != 0)
                    dyaq.setTddymj(bdcDyaq.getTddymj());
                if (bdcDyaq.getZgzqqdse() != null && bdcDyaq.getZgzqqdse() != 0)
                    dyaq.setZgzqqdse(bdcDyaq.getZgzqqdse());
                if (StringUtils.isNotBlank(bdcDyaq.getDkfs()))
                    dyaq.setDkfs(bdcDyaq.getDkfs());
                if (bdcDyaq.getDysw() != null)
                    dyaq.setDysw(bdcDyaq.getDysw());
            }
            // The first GdDy row for the same project id is applied second, so where both sources
            // carry a value the GdDy value wins; its start and end dates fill the debt term
            // fields, and its certificate number fills bdcqzmh.
            List<GdDy> gdDyList=gdFwService.getGdDyListByGdproid(bdcXmRel.getYproid(),0);
            if(CollectionUtils.isNotEmpty(gdDyList)){
                GdDy gdDy=gdDyList.get(0);
                BdcDyaq dyaq = (BdcDyaq) qllxVo;
                if (StringUtils.isNotBlank(gdDy.getDyfs()))
                    dyaq.setDyfs(gdDy.getDyfs());
                if (gdDy.getDyksrq() != null)
                    dyaq.setZwlxksqx(gdDy.getDyksrq());
                if (gdDy.getDyjsrq() != null)
                    dyaq.setZwlxjsqx(gdDy.getDyjsrq());
                if (gdDy.getBdbzzqse() != null && gdDy.getBdbzzqse() != 0)
                    dyaq.setBdbzzqse(gdDy.getBdbzzqse());
                if (gdDy.getZgzqqdse() != null && gdDy.getZgzqqdse() != 0)
                    dyaq.setZgzqqdse(gdDy.getZgzqqdse());
                if (StringUtils.isNotBlank(gdDy.getDkfs()))
                    dyaq.setDkfs(gdDy.getDkfs());
                if(StringUtils.isNotBlank(gdDy.getDydjzmh()))
                    dyaq.setBdcqzmh(gdDy.getDydjzmh());
            }

        }
        return qllxVo;
    }

    /**
     * 收件和发证前保存证书
     *
     * @param bdcXm 不动产项目
     * @return List<BdcZs>
     */
    @Override
    public List<BdcZs> saveBdcZs(BdcXm bdcXm) {
        List<BdcXm> bdcXmList = null;
        List<BdcQlr> bdcQlrList;
        List<BdcZs> list = new ArrayList();
        // Returns an empty list when the project is null or its wiid is blank; otherwise list
        // collects the certificates of every project in the instance.
        if (bdcXm != null && StringUtils.isNotBlank(bdcXm.getWiid())) {
            Example example = new Example(BdcXm.class);
            example.createCriteria().andEqualTo("wiid", bdcXm.getWiid());
            // Numeric sqlx order fixes which projects get their certificates first, which matters
            // for the previous-number lookup below.
            example.setOrderByClause("to_number(sqlx)");
            bdcXmList = entityMapper.selectByExample(example);
            if (CollectionUtils.isNotEmpty(bdcXmList)) {
                for (int i = 0; i < bdcXmList.size(); i++) {
                    BdcXm bdcxmTemp = bdcXmList.get(i);
                    if (bdcxmTemp.getQllx().equals("18")) {
                        String proid = "";
                        String ybdcqzh = "";
                        //获取同一不动产单元上非18权利类型的项目proid
                        for (BdcXm xm : bdcXmList) {
                            // Takes the first project on the same unit whose rights type is not
                            // code 18.
                            if (xm.getBdcdyid().equals(bdcxmTemp.getBdcdyid()) && !xm.getQllx().equals("18")) {
                                proid = xm.getProid();
                                break;
                            }

                        }
                        Example vbcXmzsRelexample = new Example(BdcXmzsRel.class);
                        vbcXmzsRelexample.createCriteria().andEqualTo("proid", proid);
                        List<BdcXmzsRel> bdcXmzsRelList = entityMapper.selectByExample(vbcXmzsRelexample);
                        //拼接原不动产证号
                        if (CollectionUtils.isNotEmpty(bdcXmzsRelList)) {
                            for (BdcXmzsRel bdcXmzsRel : bdcXmzsRelList) {
                                // Only certificates already in list can match, so a sibling's
                                // numbers are joined only if that sibling sorted earlier by sqlx;
                                // for example, certificates A then B give ybdcqzh "A,B".
                                for (BdcZs bdcZs : list) {
                                    if (bdcZs.getZsid().equals(bdcXmzsRel.getZsid())) {
                                        if (StringUtils.isNotBlank(ybdcqzh)) {
                                            ybdcqzh = ybdcqzh + "," + bdcZs.getBdcqzh();
                                        } else {
                                            ybdcqzh = bdcZs.getBdcqzh();
                                        }
                                    }
                                }
                            }
                        }
                        //更新原不动产权证号
                        bdcxmTemp.setYbdcqzh(ybdcqzh);
                        // The project is saved with its new ybdcqzh before creatBdcqz runs, and
                        // the same object is passed on, so certificate creation sees the joined
                        // numbers.
                        entityMapper.saveOrUpdate(bdcxmTemp, bdcxmTemp.getProid());


                        bdcQlrList = bdcQlrService.queryBdcQlrByProid(bdcxmTemp.getProid());
                        // Certificates are created from the project and its holders, then linked
                        // to those holders and to the project; an empty result is not added to
                        // list but is still passed to both link calls.
                        List<BdcZs> listTemp = bdcZsService.creatBdcqz(bdcxmTemp, bdcQlrList);
                        if (CollectionUtils.isNotEmpty(listTemp)) {
                            list.addAll(listTemp);
                        }
                        bdcZsQlrRelService.creatBdcZsQlrRel(bdcxmTemp, listTemp, bdcQlrList);
                        bdcXmZsRelService.creatBdcXmZsRel(listTemp, bdcxmTemp.getProid());
                    } else {
                        //获取权利人信息
                        bdcQlrList = bdcQlrService.queryBdcQlrByProid(bdcxmTemp.getProid());
                        // Other projects go through the same create-and-link steps without
                        // touching ybdcqzh.
                        List<BdcZs> listTemp = bdcZsService.creatBdcqz(bdcxmTemp, bdcQlrList);
                        if (CollectionUtils.isNotEmpty(listTemp)) {
                            list.addAll(listTemp);
                        }
                        bdcZsQlrRelService.creatBdcZsQlrRel(bdcxmTemp, listTemp, bdcQlrList);
                        bdcXmZsRelService.creatBdcXmZsRel(listTemp, bdcxmTemp.getProid());
                    }


                }
            }
        }
        return list;
    }
}
