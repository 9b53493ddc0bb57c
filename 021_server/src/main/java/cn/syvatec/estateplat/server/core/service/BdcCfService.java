package cn.syvatec.estateplat.server.core.service;

import cn.syvatec.estateplat.model.server.core.BdcCf;

import java.util.List;

/**
 * 查封 (bdc_cf): the seizures that the registration's projects register.
 */
public interface BdcCfService {

    /**
     * The seizure that the project proid registers; null for a blank proid or none.
     */
    BdcCf selectCfByProid(String proid);

    /**
     * The seizures in force (qszt 1) on the unit bdcdyid; none for a blank bdcdyid (BdcCfBzServiceImpl).
     */
    List<BdcCf> getCfByBdcdyid(String bdcdyid);
}
