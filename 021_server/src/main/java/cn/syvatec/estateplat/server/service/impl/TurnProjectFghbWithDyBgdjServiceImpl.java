/*
 * Issues certificates for every project in the same workflow (wiid) as the given project. It works
 * in two passes over the projects loaded for that wiid. The first pass issues certificates for
 * each project whose qllx is not "18". The second pass handles the qllx "18" projects whose
 * original project is missing or belongs to another workflow. For each one it points the relation
 * at a non-"18" project on the same unit in this workflow and copies that project's certificate
 * number into ybdcqzh. It then issues the project's certificate and relinks sibling projects in
 * the same workflow that shared the old original. The first pass must run first, because the
 * second pass reads certificates it created.
 */
package cn.syvatec.estateplat.server.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmRel;
import cn.syvatec.estateplat.model.server.core.BdcZs;
import cn.syvatec.estateplat.server.core.service.BdcQlrService;
import cn.syvatec.estateplat.server.core.service.BdcXmService;
import cn.syvatec.estateplat.server.core.service.BdcZsService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * @description 变更登记,同时为同一工作流中的抵押项目生成证书并更新原项目关系
 */
public class TurnProjectFghbWithDyBgdjServiceImpl extends TurnProjectBgdjServiceImpl {

    @Autowired
    private BdcQlrService bdcQlrService;

    @Autowired
    private BdcZsService bdcZsService;

    @Autowired
    private BdcXmService bdcXmService;

    @Autowired
    private EntityMapper entityMapper;

    /**
     * Returns the certificates created in both passes. The list is empty when bdcXm is null, its
     * wiid is blank, or no project matches that wiid.
     */
    @Override
    public List<BdcZs> saveBdcZs(BdcXm bdcXm) {
        List<BdcXm> bdcXmList = null;
        List<BdcZs> list = new ArrayList<BdcZs>();
        if (bdcXm != null && StringUtils.isNotBlank(bdcXm.getWiid())) {
            HashMap map = new HashMap();
            map.put("wiid", bdcXm.getWiid());
            // The query map holds only the wiid, so every project registered under the same
            // workflow is returned, whatever its qllx.
            bdcXmList = bdcXmService.andEqualQueryBdcXm(map);
            //产生新证
            if (bdcXmList != null && bdcXmList.size() > 0) {
                for (BdcXm bdcXmTemp : bdcXmList) {
                    // Projects with qllx "18" are left to the second loop. Any other value,
                    // including null, gets a certificate here.
                    if (!StringUtils.equals(bdcXmTemp.getQllx(), "18")) {
                        List<BdcQlr> bdcQlrList = bdcQlrService.queryBdcQlrByProid(bdcXmTemp.getProid());
                        //创建证书
                        List<BdcZs> bdcZsList = bdcZsService.creatBdcqz(bdcXmTemp, bdcQlrList);
                        if (bdcZsList != null && bdcZsList.size() > 0) {
                            list.addAll(bdcZsList);
                        }
                        //保存证书权利人关系
                        bdcZsQlrRelService.creatBdcZsQlrRel(bdcXmTemp, bdcZsList, bdcQlrList);
                        //保存证书项目关系
                        bdcXmZsRelService.creatBdcXmZsRel(bdcZsList, bdcXmTemp.getProid());
                    }
                }
                //抵押项目
                for (BdcXm bdcXmTemp : bdcXmList) {
                    if (StringUtils.equals(bdcXmTemp.getQllx(), "18")) {

                        List<BdcXmRel> bdcXmRelList = bdcXmRelService.queryBdcXmRelByProid(bdcXmTemp.getProid());
                        // Only the first relation row of the project is used as the link to its
                        // original project.
                        BdcXmRel bdcXmRel = bdcXmRelList.get(0);
                        BdcXm ybdcXm = bdcXmService.getBdcXmByProid(bdcXmRel.getYproid());
                        // Work is done only when the original is missing or sits under a different
                        // wiid. A qllx "18" project whose original is already in this workflow
                        // gets no certificate from this method.
                        if (ybdcXm == null || !StringUtils.equals(ybdcXm.getWiid(), bdcXmTemp.getWiid())) {
                            String yproid = bdcXmRel.getYproid();
                            Example example = new Example(BdcXm.class);
                            // Finds projects on the same unit (bdcdyid) in the same workflow whose
                            // qllx is not "18". Only the first match is used.
                            example.createCriteria().andEqualTo("bdcdyid", bdcXmTemp.getBdcdyid()).andEqualTo("wiid", bdcXmTemp.getWiid()).andNotEqualTo("qllx", "18");
                            List<BdcXm> bdcXms = entityMapper.selectByExample(example);
                            if (CollectionUtils.isNotEmpty(bdcXms)) {
                                // Repoints the relation from the outside original to the
                                // in-workflow project and persists it by relid.
                                bdcXmRel.setYproid(bdcXms.get(0).getProid());
                                entityMapper.saveOrUpdate(bdcXmRel, bdcXmRel.getRelid());
                                List<BdcZs> bdcZsList = bdcZsService.queryBdcZsByProid(bdcXms.get(0).getProid());
                                if (CollectionUtils.isNotEmpty(bdcZsList)) {
                                    bdcXmTemp.setYbdcqzh(bdcZsList.get(0).getBdcqzh());
                                    entityMapper.saveOrUpdate(bdcXmTemp, bdcXmTemp.getProid());
                                }
                            }
                            // This step runs even when no same-unit project was found. In that
                            // case the relation and ybdcqzh stay as they were.
                            List<BdcQlr> bdcQlrList = bdcQlrService.queryBdcQlrByProid(bdcXmTemp.getProid());
                            //创建证书
                            List<BdcZs> bdcZsList = bdcZsService.creatBdcqz(bdcXmTemp, bdcQlrList);
                            if (bdcZsList != null && bdcZsList.size() > 0) {
                                list.addAll(bdcZsList);
                            }
                            //保存证书权利人关系
                            bdcZsQlrRelService.creatBdcZsQlrRel(bdcXmTemp, bdcZsList, bdcQlrList);
                            //保存证书项目关系
                            bdcXmZsRelService.creatBdcXmZsRel(bdcZsList, bdcXmTemp.getProid());

                            List<BdcXmRel> bdcXmRelList1 = bdcXmRelService.queryBdcXmRelByYproid(yproid);
                            if (CollectionUtils.isNotEmpty(bdcXmRelList1)) {
                                BdcXm bdcXm1 = null;
                                for (BdcXmRel bdcXmRel1 : bdcXmRelList1) {
                                    if (!StringUtils.equals(bdcXmRel1.getProid(), bdcXmRel.getProid())) {
                                        bdcXm1 = bdcXmService.getBdcXmByProid(bdcXmRel1.getProid());
                                        // Siblings under another wiid are not touched. A sibling
                                        // in this workflow gets no certificate of its own; it is
                                        // attached to the certificates just created for bdcXmTemp.
                                        if (bdcXm1 != null && StringUtils.equals(bdcXm1.getWiid(), bdcXmTemp.getWiid())) {
                                            bdcXmZsRelService.creatBdcXmZsRel(bdcZsList, bdcXm1.getProid());
                                            Example example1 = new Example(BdcXm.class);
                                            example1.createCriteria().andEqualTo("bdcdyid", bdcXm1.getBdcdyid()).andEqualTo("wiid", bdcXm1.getWiid()).andNotEqualTo("qllx", "18");
                                            List<BdcXm> bdcXms1 = entityMapper.selectByExample(example1);
                                            if (CollectionUtils.isNotEmpty(bdcXms1)) {
                                                bdcXmRel1.setYproid(bdcXms1.get(0).getProid());
                                                entityMapper.saveOrUpdate(bdcXmRel1, bdcXmRel1.getRelid());
                                                List<BdcZs> bdcZss = bdcZsService.queryBdcZsByProid(bdcXms1.get(0).getProid());
                                                if (CollectionUtils.isNotEmpty(bdcZss)) {
                                                    bdcXm1.setYbdcqzh(bdcZss.get(0).getBdcqzh());
                                                    entityMapper.saveOrUpdate(bdcXm1, bdcXm1.getProid());
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    }
                }
            }
        }
        return list;
    }


}
