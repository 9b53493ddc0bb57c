/*
 * For every project that shares the given project's workflow instance id, this class walks that
 * project's relation records to its predecessor projects and updates their state. When the
 * project's source flag equals "1", each predecessor whose resolved right type is a BdcDyaq has
 * its right status set to 2 through qllxService. Otherwise each related transitional mortgage
 * record (GdDy), looked up by the relation's yqlid, is flagged isjy = 1 and saved. bdcXmRelService
 * and entityMapper are not declared here, so they come from EndComplexProjectServiceImpl.
 */
package cn.syvatec.estateplat.server.service.impl;

import cn.syvatec.estateplat.model.server.core.BdcDyaq;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmRel;
import cn.syvatec.estateplat.model.server.core.GdDy;
import cn.syvatec.estateplat.model.server.core.QllxVo;
import cn.syvatec.estateplat.server.core.service.BdcXmService;
import cn.syvatec.estateplat.server.core.service.BdcdyService;
import cn.syvatec.estateplat.server.core.service.QllxService;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

public class EndComplexZjZxServiceImpl extends EndComplexProjectServiceImpl {

    @Autowired
    private QllxService qllxService;
    @Autowired
    BdcdyService bdcdyService;

    @Autowired
    private BdcXmService bdcXmService;

    //项目来源为1时注销原抵押权，否则将原过渡抵押标记为已解押
    @Override
    public void changeYqllxzt(BdcXm bdcXm) {
        String wiid = bdcXm.getWiid();
        // The passed project is used only for its wiid, so every project in the same workflow
        // instance is processed, the passed one included.
        List<BdcXm> bdcXmLst = bdcXmService.getBdcXmListByWiid(wiid);
        List<BdcXmRel> bdcXmRelList = null;
        if (CollectionUtils.isNotEmpty(bdcXmLst)) {
            for (BdcXm newBdcXm : bdcXmLst) {
                if (newBdcXm != null) {
                    // The relation list is fetched again for each project and is iterated directly
                    // by whichever branch runs below.
                    bdcXmRelList = bdcXmRelService.queryBdcXmRelByProid(newBdcXm.getProid());
                    String xmly = newBdcXm.getXmly();
                    if (StringUtils.isNotBlank(xmly) && StringUtils.equals(xmly, "1")) {
                        for (BdcXmRel bdcXmRel : bdcXmRelList) {
                            String oldProid = bdcXmRel.getYproid();
                            BdcXm oldBdcXm = bdcXmService.getBdcXmByProid(oldProid);
                            // makeSureQllx resolves the predecessor's concrete right record, and
                            // the instanceof test limits the status change to mortgage rights.
                            QllxVo qllxVo = qllxService.makeSureQllx(oldBdcXm);
                            if (qllxVo instanceof BdcDyaq) {
                                qllxService.changeQllxZt(oldProid, 2);
                            }
                        }
                    } else {
                        for (BdcXmRel bdcXmRel : bdcXmRelList) {
                            String gdQlid = bdcXmRel.getYqlid();
                            // The relation's yqlid is used as the GdDy primary key, and a missing
                            // record is skipped.
                            GdDy gdDy = entityMapper.selectByPrimaryKey(GdDy.class, gdQlid);
                            if (null != gdDy) {
                                gdDy.setIsjy(1);
                                // The record is written back keyed by its own dyid, so only the
                                // isjy flag changes.
                                entityMapper.saveOrUpdate(gdDy, gdDy.getDyid());
                            }
                        }
                    }
                }
            }
        }
    }
}
