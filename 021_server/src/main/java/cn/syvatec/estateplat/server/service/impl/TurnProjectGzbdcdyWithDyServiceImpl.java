/*
 * Issues certificates for all projects of one workflow in two ordered passes. The first pass
 * covers projects with a BdcYg of ygdjzl "1" or a qllx other than "18" and "19", and records a
 * certificate number and a proid. The second pass covers projects with a BdcYg of ygdjzl "3" or
 * qllx "18". It stores the recorded number as their ybdcqzh, repoints all their relations to the
 * recorded proid, and then issues their certificates. A project that meets both tests is handled
 * in both passes.
 */
package cn.syvatec.estateplat.server.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmRel;
import cn.syvatec.estateplat.model.server.core.BdcYg;
import cn.syvatec.estateplat.model.server.core.BdcZs;
import cn.syvatec.estateplat.server.core.service.BdcQlrService;
import cn.syvatec.estateplat.server.core.service.BdcXmRelService;
import cn.syvatec.estateplat.server.core.service.BdcXmService;
import cn.syvatec.estateplat.server.core.service.BdcXmZsRelService;
import cn.syvatec.estateplat.server.core.service.BdcXtConfigService;
import cn.syvatec.estateplat.server.core.service.BdcYgService;
import cn.syvatec.estateplat.server.core.service.BdcZsQlrRelService;
import cn.syvatec.estateplat.server.core.service.BdcZsService;
import cn.syvatec.estateplat.server.core.service.BdcdyService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * @description 先为非抵押项目生成证书,再以其证号和项目为原证号、原项目生成抵押项目证书
 */
public class TurnProjectGzbdcdyWithDyServiceImpl extends TurnProjectDefaultServiceImpl {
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
    private EntityMapper entityMapper;

    @Autowired
    private BdcXmService bdcXmService;

    @Autowired
    private BdcYgService bdcYgService;

    @Autowired
    private BdcQlrService bdcQlrService;

    @Autowired
    private BdcZsService bdcZsService;


    /**
     * Returns certificates from both passes, or an empty list when bdcXm is null, its wiid is
     * blank, or the workflow has no projects.
     */
    @Override
    public List<BdcZs> saveBdcZs(BdcXm bdcXm) {
        List<BdcXm> bdcXmList = null;
        // These two values carry data from the first pass to the second. If the first pass handles
        // no project, the second writes "" into ybdcqzh and into every yproid.
        String bdcqzmh = "";
        String yproid = "";
        List<BdcZs> list = new ArrayList<BdcZs>();
        if (bdcXm != null && StringUtils.isNotBlank(bdcXm.getWiid())) {
            HashMap map = new HashMap();
            map.put("wiid", bdcXm.getWiid());
            bdcXmList = bdcXmService.andEqualQueryBdcXm(map);
            if (bdcXmList != null && bdcXmList.size() > 0) {
                //产生证书
                for (BdcXm bdcXmTemp : bdcXmList) {
                    BdcYg bdcYg = bdcYgService.getBdcYgByProid(bdcXmTemp.getProid());
                    // When no BdcYg exists, only the qllx test applies. For example, a qllx "19"
                    // project with no BdcYg is issued nothing in either pass.
                    if ((bdcYg!=null&&StringUtils.equals(bdcYg.getYgdjzl(),"1")) ||
                            (!StringUtils.equals(bdcXmTemp.getQllx(), "18")&&
                                    !StringUtils.equals(bdcXmTemp.getQllx(), "19"))) {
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
                        // The number is taken only when creatBdcqz returned a certificate. If the first pass
                        // handles several projects, only the last one's number and proid are kept.
                        if (bdcZsList != null && bdcZsList.size() > 0) {
                            bdcqzmh = bdcZsList.get(0).getBdcqzh();
                        }
                        // Unlike bdcqzmh, yproid is updated even when creatBdcqz returned no
                        // certificate.
                        yproid = bdcXmTemp.getProid();
                    }
                }
                //抵押项目
                for (BdcXm bdcXmTemp : bdcXmList) {
                    BdcYg bdcYg = bdcYgService.getBdcYgByProid(bdcXmTemp.getProid());
                    // A qllx "18" project whose BdcYg has ygdjzl "1" already got a certificate in
                    // the first pass and gets another one here.
                    if ((bdcYg!=null&&StringUtils.equals(bdcYg.getYgdjzl(),"3")) ||StringUtils.equals(bdcXmTemp.getQllx(), "18")) {
                        // ybdcqzh is set and saved before creatBdcqz is called, so certificate
                        // creation sees the first-pass number.
                        bdcXmTemp.setYbdcqzh(bdcqzmh);
                        entityMapper.saveOrUpdate(bdcXmTemp, bdcXmTemp.getProid());
                        List<BdcXmRel> bdcXmRelList = bdcXmRelService.queryBdcXmRelByProid(bdcXmTemp.getProid());
                        // Every relation row of the project is repointed, not only the first, so
                        // all of them name the first-pass project as their original.
                        for(BdcXmRel bdcXmRel:bdcXmRelList){
                            bdcXmRel.setYproid(yproid);
                            entityMapper.saveOrUpdate(bdcXmRel, bdcXmRel.getRelid());
                        }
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
            }
        }
        // Certificates from both passes are returned in creation order: first-pass ones before
        // second-pass ones.
        return list;
    }



}
