package cn.syvatec.estateplat.form.core.service;

import cn.syvatec.estateplat.model.server.core.BdcFdcqDz;

/**
 * 房地产权(多幢) (bdc_fdcq_dz): the house right of a project over several buildings.
 */
public interface BdcFdcqDzService {
    /**
     * The several-building house right of the project proid, null when it has none.
     */
    BdcFdcqDz getBdcFdcqDz(String proid);
}
