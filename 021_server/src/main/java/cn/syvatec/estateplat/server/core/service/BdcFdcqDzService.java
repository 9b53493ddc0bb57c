package cn.syvatec.estateplat.server.core.service;

import cn.syvatec.estateplat.model.server.core.BdcFdcqDz;

/**
 * 房地产权(多幢): the house right of several buildings of a project (bdc_fdcq_dz).
 */
public interface BdcFdcqDzService {

    /**
     * The project's right of several buildings; null for none or a blank proid.
     */
    BdcFdcqDz getBdcFdcqDz(String proid);
}
