package cn.syvatec.estateplat.currency.service;

import cn.syvatec.estateplat.register.core.common.service.InterfaceCode;
import cn.syvatec.estateplat.currency.core.model.check.CheckResult;
import cn.syvatec.estateplat.model.server.core.Project;

/**
 * 010's service, with the members that GxWwSqCheckServiceImpl implements.
 */
public interface GxWwSqCheckService extends InterfaceCode {

    CheckResult getCheckMsg(Project project);
}
