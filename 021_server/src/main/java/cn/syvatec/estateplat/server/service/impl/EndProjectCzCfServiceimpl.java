/*
 * Customises two steps of the default project-ending flow. Ending the project is delegated to
 * bdcXmService.endBdcXm, and the step for the original right's state is overridden with an empty
 * body.
 */
package cn.syvatec.estateplat.server.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.server.core.service.BdcXmRelService;
import cn.syvatec.estateplat.server.core.service.BdcXmService;
import cn.syvatec.estateplat.server.core.service.GdTdService;
import cn.syvatec.estateplat.server.core.service.QllxService;

import org.springframework.beans.factory.annotation.Autowired;

public class EndProjectCzCfServiceimpl extends EndProjectDefaultServiceImpl {
    @Autowired
    private QllxService qllxService;
    @Autowired
    private GdTdService gdTdService;
    @Autowired
    private BdcXmRelService bdcXmRelService;
    @Autowired
    private BdcXmService bdcXmService;
    @Autowired
    EntityMapper entityMapper;
    @Override
    public void changeXmzt(BdcXm bdcXm) {
       bdcXmService.endBdcXm(bdcXm);
    }

    @Override
    public void changeYqllxzt(BdcXm bdcXm) {

    }
}
