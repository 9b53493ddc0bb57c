package cn.syvatec.estateplat.currency.core.service;

import cn.syvatec.estateplat.currency.core.model.hlw.ww.FwInfoResponseParam;
import cn.syvatec.estateplat.model.server.core.DjsjFwHs;

import java.util.List;
import java.util.Map;
import cn.syvatec.estateplat.model.server.core.DjsjFwLjz;
import cn.syvatec.estateplat.model.server.core.DjsjFwXmxx;
import cn.syvatec.estateplat.model.server.core.DjsjFwYcHs;

/**
 * 010's service of the cadastre's houses (权籍 djsj_fwhs), with the members that its callers use.
 */
public interface DjsjFwService {

    DjsjFwHs queryDjsjFwhsByBdcdyh(String bdcdyh);

    /** the houses of the ids given (fwHsIndexs) in the internet side's fields */
    List<FwInfoResponseParam> queryDjsjFwhsxxByFwHsIndex(Map map);

    /** the house number (fwbm) of the cadastre's house of the unit, "" when none */
    String getFwbmByBdcdyh(String bdcdyh);

    /** the cadastre's holders of a house (its id) */
    List<Map> getDjsjFwQlrById(String id);

    /** a house of a kind (fwlx: fwhs, fwychs, ljz, xmxx) and id */
    List<Map<String, Object>> getFwxx(Map map);

    /** the houses of a unit (bdcdyh) */
    List<Map> getHsxx(Map map);

    /** the forecast houses of a unit (bdcdyh) */
    List<Map> getYchsxx(Map map);

    /** the logical building of a unit's house (bdcdyh) */
    List<Map> getLjzxxV2(Map<String, Object> map);

    List<DjsjFwLjz> queryDjsjFwLjz(Map map);

    List<DjsjFwXmxx> queryDjsjFwXmxx(Map map);

    List<DjsjFwYcHs> queryDjsjFwYchs(Map map);

    List<DjsjFwHs> queryDjsjFwhs(Map map);

    /** the logical buildings of a building id (fwDcbIndex), an address (zldz), a building number (dh), a parcel (lszd) or a parcel's holder (zdqlr), ordered by sort */
    List<Map> getLjzxx(Map map);

    /** the unit number of the cadastre's house of a house number (fwbm), "" when none */
    String getBdcdyhByFwbm(String fwbm);
}
