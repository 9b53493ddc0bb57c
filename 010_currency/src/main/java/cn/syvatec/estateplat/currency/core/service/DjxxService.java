package cn.syvatec.estateplat.currency.core.service;

import java.util.Map;

/**
 * 010's service of the cadastre's units (地籍信息), with the members that WwsqInitXmDataServiceImpl calls.
 */
public interface DjxxService {

    /** the cadastre's id of the unit, of the kind (bdclx: TD, TDFW) when one is given */
    String getDjidByBdcdyh(String bdcdyh, String bdclx);

    /** the kind of the unit (TD land, TDFW land and houses) */
    String getBdclxByBdcdyh(String bdcdyh);

    /** the unit of the id (id) or unit number (bdcdyh) given: ID, BDCDYH, BDCLX; empty when there is none */
    Map getDjsjxx(Map map);
}
