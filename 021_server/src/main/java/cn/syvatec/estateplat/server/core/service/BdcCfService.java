package cn.syvatec.estateplat.server.core.service;

import cn.syvatec.estateplat.model.server.core.BdcCf;
import cn.syvatec.estateplat.model.server.core.BdcXm;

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

    /**
     * The pre-seizures (预查封: the seizure kind of that name in bdc_zd_cflx) in force (qszt 1) on the unit bdcdyh; none
     * for a blank bdcdyh.
     */
    List<BdcCf> queryYcfByBdcdyh(String bdcdyh);

    /**
     * Turns the pre-seizure into a seizure (查封: the seizure kind of that name in bdc_zd_cflx), once the project bdcXm
     * has registered the house it pre-seized; nothing without a project or a seizure.
     */
    void ycfChangeCf(BdcXm bdcXm, BdcCf bdcCf);

    /**
     * The seizures in force (现势, qszt 1) of the units of number bdcdyh; none for a blank number.
     */
    List<BdcCf> getAllXsCfByBdcdyh(String bdcdyh);
}
