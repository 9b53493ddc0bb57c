package cn.syvatec.estateplat.server.service.impl;

import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.server.core.service.BdcXmService;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 办结项目 of a combined workflow (several projects under one wiid): each of the workflow's projects is ended as the
 * default service ends one.
 */
public class EndComplexProjectServiceImpl extends EndProjectDefaultServiceImpl {
    @Autowired
    private BdcXmService bdcXmService;

    @Override
    public void changeXmzt(BdcXm bdcXm) {
        if (bdcXm == null) {
            return;
        }
        for (BdcXm wfBdcXm : bdcXmService.getBdcXmListByWiid(bdcXm.getWiid())) {
            super.changeXmzt(wfBdcXm);
        }
    }
}
