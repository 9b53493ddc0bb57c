package cn.syvatec.estateplat.server.service.impl;

import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.QllxVo;
import cn.syvatec.estateplat.server.service.TurnProjectService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

/**
 * 转发项目 of a mortgage's change registration (抵押变更登记, TurnSyqDyBgdjProjectServiceImpl's mortgage projects): its
 * right as a change registration's (the mortgage it changes, copied to the project); its certificate the mortgage's
 * registration proof (证明), as a mortgage registration's.
 */
@Service("turnProjectDyBgdjServiceImpl")
public class TurnProjectDyBgdjServiceImpl extends TurnProjectDydjServiceImpl {

    @Autowired
    @Qualifier("turnProjectBgdjServiceImpl")
    private TurnProjectService turnProjectBgdjServiceImpl;

    @Override
    public QllxVo saveQllxVo(BdcXm bdcXm) {
        return turnProjectBgdjServiceImpl.saveQllxVo(bdcXm);
    }
}
