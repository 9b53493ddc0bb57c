/*
 * Creates certificates for a workflow instance that mixes property projects with mortgage
 * projects. Each project is classed by whether its rights object is a BdcDyaq, and each property
 * project gets its own certificates, linked to its holders and to itself. For the mortgage
 * projects, the instance's workflow definition is mapped to a sqlx code. When that code is
 * 9980409, each mortgage project is handled like a property project; otherwise one certificate set
 * is created from the first mortgage project and linked to every mortgage project. The returned
 * list holds all certificates created, property ones first.
 */
package cn.syvatec.estateplat.server.service.impl;

import cn.syvatec.estateplat.model.server.core.BdcDyaq;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.BdcZs;
import cn.syvatec.estateplat.model.server.core.QllxVo;
import cn.syvatec.estateplat.server.core.service.BdcQlrService;
import cn.syvatec.estateplat.server.core.service.BdcXmService;
import cn.syvatec.estateplat.server.core.service.BdcZdGlService;
import cn.syvatec.estateplat.server.core.service.BdcZsQlrRelService;
import cn.syvatec.estateplat.server.core.service.BdcZsService;
import cn.syvatec.estateplat.server.core.service.QllxService;

import com.alnerex.plat.service.SysWorkFlowInstanceService;
import com.alnerex.plat.vo.PfWorkFlowInstanceVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

public class TurnMulComplexYzxProjectServiceImpl extends TurnProjectDydjServiceImpl {
    @Autowired
    private BdcQlrService bdcQlrService;
    @Autowired
    private BdcZsService bdcZsService;
    @Autowired
    private BdcXmService bdcXmService;
    @Autowired
    private BdcZsQlrRelService bdcZsQlrRelService;
    @Autowired
    private QllxService qllxService;
    @Autowired
    private SysWorkFlowInstanceService sysWorkFlowInstanceService;
    @Autowired
    private BdcZdGlService bdcZdGlService;

    @Override
    public List<BdcZs> saveBdcZs(BdcXm bdcXm) {
        List<BdcXm> bdcXmList = null;//项目列表
        List<BdcZs> list = new ArrayList();
        // A null project or a blank wiid returns an empty list with nothing written.
        if (bdcXm != null && StringUtils.isNotBlank(bdcXm.getWiid())) {
            HashMap map = new HashMap();
            map.put("wiid", bdcXm.getWiid());
            bdcXmList = bdcXmService.andEqualQueryBdcXm(map);
            List<BdcXm> cqXmList = new ArrayList();//产权项目列表
            List<BdcXm> cqdyXmList = new ArrayList();//产权抵押项目列表
            if (CollectionUtils.isNotEmpty(bdcXmList)) {
                //初始化产权 产权抵押 信息
                for (BdcXm xm : bdcXmList) {
                    // The rights object decides the group, not sqlx; a project whose query returns
                    // null is not a BdcDyaq, so it is treated as a property project.
                    QllxVo qllxVo = qllxService.queryQllxVo(xm);
                    if (!(qllxVo instanceof BdcDyaq)) {
                        cqXmList.add(xm);
                    } else {
                        cqdyXmList.add(xm);
                    }
                }
            }
            //产权
            if (cqXmList != null && cqXmList.size() > 0) {
                for (BdcXm bdcxmTemp : cqXmList) {
                    List<BdcQlr> bdcQlrList = bdcQlrService.queryBdcQlrByProid(bdcxmTemp.getProid());
                    List<BdcZs> bdcZsList = bdcZsService.creatDyBdcqz(bdcxmTemp, bdcQlrList);
                    bdcZsQlrRelService.creatBdcZsQlrRel(bdcxmTemp, bdcZsList, bdcQlrList);
                    bdcXmZsRelService.creatBdcXmZsRel(bdcZsList, bdcxmTemp.getProid());
                    list.addAll(bdcZsList);
                }
            }
            //产权抵押登记
            if (CollectionUtils.isNotEmpty(cqdyXmList)) {
                // sqlxdm stays blank when the workflow instance or its definition id is missing,
                // which sends the mortgage projects down the shared-certificate branch.
                String sqlxdm = "";
                if (StringUtils.isNotBlank(bdcXm.getWiid())) {
                    PfWorkFlowInstanceVo pfWorkFlowInstanceVo = sysWorkFlowInstanceService.getWorkflowInstance(bdcXm.getWiid());
                    if (pfWorkFlowInstanceVo != null && StringUtils.isNotBlank(pfWorkFlowInstanceVo.getWorkflowDefinitionId())) {
                        sqlxdm = bdcZdGlService.getBdcSqlxdmByWdid(pfWorkFlowInstanceVo.getWorkflowDefinitionId());
                    }
                }

                if (StringUtils.equals(sqlxdm, "9980409")) {
                    // With this code, every mortgage project gets its own certificates, built from
                    // its own holders.
                    for (BdcXm bdcxmTemp : cqdyXmList) {
                        List bdcQlrList = bdcQlrService.queryBdcQlrByProid(bdcxmTemp.getProid());
                        List<BdcZs> bdcZsList = bdcZsService.creatDyBdcqz(bdcxmTemp, bdcQlrList);
                        list.addAll(bdcZsList);
                        bdcZsQlrRelService.creatBdcZsQlrRel(bdcxmTemp, bdcZsList, bdcQlrList);
                        bdcXmZsRelService.creatBdcXmZsRel(bdcZsList, bdcxmTemp.getProid());
                    }
                }else{
                    // In the shared branch, the first mortgage project in query order supplies the
                    // data and holders, and only its holders are linked to the certificates. The
                    // loop below then links the set to each mortgage project.
                    List bdcQlrList = bdcQlrService.queryBdcQlrByProid(cqdyXmList.get(0).getProid());
                    List<BdcZs> bdcZsList = bdcZsService.creatDyBdcqz(cqdyXmList.get(0), bdcQlrList);
                    list.addAll(bdcZsList);
                    bdcZsQlrRelService.creatBdcZsQlrRel(cqdyXmList.get(0), bdcZsList, bdcQlrList);
                    for (BdcXm bdcxmTemp : cqdyXmList) {
                        bdcXmZsRelService.creatBdcXmZsRel(bdcZsList, bdcxmTemp.getProid());
                    }
                }
            }
        }
        return list;
    }
}
