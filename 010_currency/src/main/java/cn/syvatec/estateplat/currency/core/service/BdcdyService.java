package cn.syvatec.estateplat.currency.core.service;

import cn.syvatec.estateplat.model.server.core.BdcBdcdy;
import java.util.List;

/**
 * The registration units (bdc_bdcdy) that 010's exchanges read.
 */
public interface BdcdyService {

    BdcBdcdy getBdcdyByBdcdyh(String bdcdyh);

    /**
     * The unit of a project (bdc_xm.bdcdyid).
     */
    BdcBdcdy getBdcdyByProid(String proid);

    String getBdcdyhByProid(String proid);

    /** the type of right of the unit (that of its latest project with one), "" when none */
    String getQllxFormBdcdy(String bdcdyh);

    /** the unit of the id (bdcdyid) */
    BdcBdcdy getBdcBdcdyByKey(String bdcdyid);

    /** saves the unit's values that are set (its key bdcdyid) */
    int updateBdcBdcdy(BdcBdcdy bdcBdcdy);

    /** the projects of the current property rights on the unit */
    List<String> getXsBdcCqProidByBdcdyh(String bdcdyh);

    /** the district ids (cqqid) of the unit's houses */
    List<String> getCqqidByBdcdy(String bdcdyh);
}
