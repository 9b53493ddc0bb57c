package cn.syvatec.estateplat.form.service;

import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.ret.common.model.server.core.InsertVo;

import java.util.List;

/**
 * The general steps of a project.
 */
public interface ProjectGeneralService {
    /**
     * The right (权利信息) that the project's data make, to be saved: for a mortgage project (qllx 18) its mortgage
     * bdc_dyaq (the one it has, else a new one, temporary: qszt 0) with the project's id, unit, business number and
     * right type; nothing for other right types.
     */
    List<InsertVo> copyBdcxxListFromBdcxm(BdcXm bdcXm);
}
