package cn.syvatec.estateplat.currency.core.service;

import java.util.List;
import java.util.Map;
import cn.syvatec.estateplat.model.server.core.DjsjZdxx;

/**
 * 010's service of the cadastre's parcels (地籍), with the member that LpbQueryServiceImpl calls.
 */
public interface DjsjService {

    /** the parcels (djsj_zdjbxx) of the address zldz, their keys in lower case */
    List<Map> getZdxxByZl(Map map);

    /** the cadastre's parcel of a parcel number (djh) */
    List<Map> getDjsjZdxx(Map map);

    DjsjZdxx getZdxx(Map map);

    /** the holders of the parcel of a parcel number (djh) */
    List<Map> getDjsjZdQlr(Map map);
}
