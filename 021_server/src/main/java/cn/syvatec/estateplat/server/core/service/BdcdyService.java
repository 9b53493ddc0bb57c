package cn.syvatec.estateplat.server.core.service;

import cn.syvatec.estateplat.model.server.core.BdcBdcdy;

import java.util.List;
import java.util.Map;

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

    /**
     * The units of the survey data (地籍) of the record map.id, with their BDCDYH: a parcel's (djh) for the kind
     * map.bdclx TD, else a household's (fw_hs_index); none without an id.
     */
    List<Map> getDjBdcdyListByPage(Map map);
}
