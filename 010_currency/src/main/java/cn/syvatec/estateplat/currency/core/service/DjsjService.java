package cn.syvatec.estateplat.currency.core.service;

import java.util.List;
import java.util.Map;

/**
 * 010's service of the cadastre's parcels (地籍), with the member that LpbQueryServiceImpl calls.
 */
public interface DjsjService {

    /** the parcels (djsj_zdjbxx) of the address zldz, their keys in lower case */
    List<Map> getZdxxByZl(Map map);
}
