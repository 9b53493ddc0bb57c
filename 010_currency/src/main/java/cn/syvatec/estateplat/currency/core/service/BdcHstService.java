package cn.syvatec.estateplat.currency.core.service;

import cn.syvatec.estateplat.model.server.core.DjsjZdZdt;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcHst;

import java.util.List;
import java.util.Map;

/**
 * 010's service, with the members that its callers use: the house plans and parcel maps of the cadastre.
 */
public interface BdcHstService {

    List<BdcHst> selectBdcHst(String bdcdyh);

    List<DjsjZdZdt> selectBdcZdt(String djh);

    List<BdcHst> selectBdcHstByParam(Map map);

    List<DjsjZdZdt> selectBdcZdtByParam(Map map);
}
