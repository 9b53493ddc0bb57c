/*
 * Creates certificates for a workflow instance that holds advance-notice projects alongside
 * advance-notice mortgage projects. Projects are split by sqlx code 700, and each such project
 * gets its own certificates, linked to its holders and to itself. All other projects share one
 * certificate set built from the first of them and its holders, and that set is linked to every
 * one of those projects. The returned list holds every certificate created, advance-notice ones
 * first.
 */
package cn.syvatec.estateplat.server.service.impl;

import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.BdcZs;
import cn.syvatec.estateplat.server.core.service.BdcQlrService;
import cn.syvatec.estateplat.server.core.service.BdcXmService;
import cn.syvatec.estateplat.server.core.service.BdcZsQlrRelService;
import cn.syvatec.estateplat.server.core.service.BdcZsService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

public class TurnMulComplexYgdjProjectServiceImpl extends TurnProjectDydjServiceImpl {
    @Autowired
    private BdcQlrService bdcQlrService;
    @Autowired
    private BdcZsService bdcZsService;
    @Autowired
    private BdcXmService bdcXmService;
    @Autowired
    private BdcZsQlrRelService bdcZsQlrRelService;

    @Override
    public List<BdcZs> saveBdcZs(BdcXm bdcXm) {
        List<BdcXm> bdcXmList = null;//项目列表
        List<BdcZs> list = new ArrayList();
        // A null project or a blank wiid returns an empty list with nothing written.
        if (bdcXm != null && StringUtils.isNotBlank(bdcXm.getWiid())) {
            HashMap map = new HashMap();
            map.put("wiid", bdcXm.getWiid());
            bdcXmList = bdcXmService.andEqualQueryBdcXm(map);
            List<BdcXm> ygXmList = new ArrayList();//预告项目列表
            List<BdcXm> ygdyXmList = new ArrayList();//预告抵押项目列表
            if (CollectionUtils.isNotEmpty(bdcXmList)) {
                //初始化预告登记 预告抵押 信息
                for (BdcXm xm : bdcXmList) {
                    // Every project whose sqlx is not code 700 goes to the mortgage group, so the
                    // split has no third case.
                    if (xm.getSqlx().equals("700")) {
                        ygXmList.add(xm);
                    } else {
                        ygdyXmList.add(xm);
                    }
                }
            }
            //预告登记
            if (ygXmList != null && ygXmList.size() > 0) {
                for (BdcXm bdcxmTemp : ygXmList) {
                    List<BdcQlr> bdcQlrList = bdcQlrService.queryBdcQlrByProid(bdcxmTemp.getProid());
                    List<BdcZs> bdcZsList = bdcZsService.creatDyBdcqz(bdcxmTemp, bdcQlrList);
                    bdcZsQlrRelService.creatBdcZsQlrRel(bdcxmTemp, bdcZsList, bdcQlrList);
                    bdcXmZsRelService.creatBdcXmZsRel(bdcZsList, bdcxmTemp.getProid());
                    list.addAll(bdcZsList);
                }
            }
            //预告抵押登记
            if (ygdyXmList != null && ygdyXmList.size() > 0) {
                // The shared set uses the first project in the order andEqualQueryBdcXm returned,
                // so that order decides whose data and holders shape the certificates.
                List bdcQlrList = bdcQlrService.queryBdcQlrByProid(ygdyXmList.get(0).getProid());
                List<BdcZs> bdcZsList = bdcZsService.creatDyBdcqz(ygdyXmList.get(0), bdcQlrList);
                list.addAll(bdcZsList);
                // This passes only the shared set, so the first grouped project's holders are
                // linked to the shared certificates alone.
                bdcZsQlrRelService.creatBdcZsQlrRel(ygdyXmList.get(0), bdcZsList, bdcQlrList);
                // Each grouped project, the first included, gets a project-certificate link to the
                // same shared certificates.
                for (BdcXm bdcxmTemp : ygdyXmList) {
                    bdcXmZsRelService.creatBdcXmZsRel(bdcZsList, bdcxmTemp.getProid());
                }
            }
        }
        return list;
    }
}
