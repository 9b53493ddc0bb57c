package cn.syvatec.estateplat.form.core.service;

import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.QllxVo;

/**
 * 权利类型 (bdc_zd_qllx).
 */
public interface QllxService {

    String getQllxMcByQllxDm(String qllxdm);

    /**
     * The right of the project, from the first of the rights' tables that holds one for it; null when none does.
     */
    QllxVo queryQllxVo(BdcXm bdcXm);
}
