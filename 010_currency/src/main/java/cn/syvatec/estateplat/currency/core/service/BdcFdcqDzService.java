package cn.syvatec.estateplat.currency.core.service;

import cn.syvatec.estateplat.model.server.core.BdcFdcqDz;

import java.util.List;
import cn.syvatec.estateplat.model.server.core.BdcFwfzxx;

/**
 * 010's service of the several-building house rights of the register (bdc_fdcq_dz).
 */
public interface BdcFdcqDzService {

    /** the rights of the state (qszt) of the unit's projects */
    List<BdcFdcqDz> getBdcFdcqDzByBdcdyhAndQszt(String bdcdyh, String qszt);

    BdcFdcqDz getBdcFdcqDzByProid(String proid);

    List<BdcFwfzxx> getFwFzxxByQlid(String qlid);

    void saveBdcFdcqDz(BdcFdcqDz bdcFdcqDz);

    /** the house right of several buildings of a transaction contract's number (fdcjyhth), null when none */
    BdcFdcqDz getBdcFdcqDzByFdcjyhth(String fdcjyhth);
}
