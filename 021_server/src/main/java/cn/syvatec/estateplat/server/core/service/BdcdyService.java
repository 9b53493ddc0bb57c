package cn.syvatec.estateplat.server.core.service;

import cn.syvatec.estateplat.model.server.core.BdcBdcdy;

import java.util.List;

/**
 * 不动产单元 (bdc_bdcdy): the units that the registration's projects register.
 */
public interface BdcdyService {

    /**
     * The unit bdcdyid; null for a blank or unknown one.
     */
    BdcBdcdy queryBdcdyById(String bdcdyid);

    /**
     * The number (bdcdyh) of the unit of the project proid; null for none.
     */
    String getBdcdyhByProid(String proid);

    /**
     * The units of the projects of the workflow wiid, once each; none for a blank wiid.
     */
    List<BdcBdcdy> queryBdcBdcdy(String wiid);

    /**
     * The unit of the project proid; null for none.
     */
    BdcBdcdy queryBdcBdcdyByProid(String proid);
}
