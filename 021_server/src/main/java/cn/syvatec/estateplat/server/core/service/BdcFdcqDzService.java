package cn.syvatec.estateplat.server.core.service;

import cn.syvatec.estateplat.model.server.core.BdcFdcqDz;
import cn.syvatec.estateplat.model.server.core.QllxVo;

/**
 * 房地产权(多幢): the house right of several buildings of a project (bdc_fdcq_dz).
 */
public interface BdcFdcqDzService {

    /**
     * The project's right of several buildings; null for none or a blank proid.
     */
    BdcFdcqDz getBdcFdcqDz(String proid);

    /**
     * Deletes the multi-building house right (bdc_fdcq_dz) of the project proid; nothing for a blank one.
     */
    void delBdcFdcqDzByProid(String proid);

    /**
     * Saves the multi-building house right: a new one when the project has none (qllxVoTemp null), else it replaces
     * the stored one qllxVoTemp under its id.
     */
    void saveBdcFdcqDz(BdcFdcqDz bdcFdcqDz, QllxVo qllxVoTemp);
}
