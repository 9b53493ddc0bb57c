package cn.syvatec.estateplat.currency.core.service;

import cn.syvatec.estateplat.currency.core.model.hlw.ww.FwInfoResponseParam;
import cn.syvatec.estateplat.model.server.core.DjsjFwHs;

import java.util.List;
import java.util.Map;

/**
 * 010's service of the cadastre's houses (权籍 djsj_fwhs), with the members that its callers use.
 */
public interface DjsjFwService {

    DjsjFwHs queryDjsjFwhsByBdcdyh(String bdcdyh);

    /** the houses of the ids given (fwHsIndexs) in the internet side's fields */
    List<FwInfoResponseParam> queryDjsjFwhsxxByFwHsIndex(Map map);

    /** the house number (fwbm) of the cadastre's house of the unit, "" when none */
    String getFwbmByBdcdyh(String bdcdyh);
}
