package cn.syvatec.estateplat.currency.service;

import cn.syvatec.estateplat.currency.core.model.check.CheckResult;
import cn.syvatec.estateplat.model.server.core.Project;

/**
 * 010's service, with the members that GxWwSqCheckServiceImpl implements.
 */
public interface GxWwSqCheckService {

    String getIntetfacaCode();

    CheckResult getCheckMsg(Project project);
}
