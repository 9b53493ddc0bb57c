package cn.syvatec.estateplat.server.service;

import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.BdcZs;
import cn.syvatec.estateplat.model.server.core.QllxVo;

import java.util.List;

/**
 * 转发项目: what a registration project keeps when its workflow is turned on (after acceptance, before the
 * certificates are made): its right, its certificates and its fees.
 */
public interface TurnProjectService {

    /**
     * Saves the project's right (权利), built from the project and its sources; null where the project's kind keeps
     * none.
     */
    QllxVo saveQllxVo(BdcXm bdcXm);

    /**
     * Makes the certificates (证书) of the project's workflow, each related to its holders and its project.
     */
    List<BdcZs> saveBdcZs(BdcXm bdcXm);

    /**
     * Makes the project's fee record (收费信息).
     */
    void createSfxx(BdcXm bdcXm);
}
