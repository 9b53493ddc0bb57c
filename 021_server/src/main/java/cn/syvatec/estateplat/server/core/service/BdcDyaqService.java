package cn.syvatec.estateplat.server.core.service;

import cn.syvatec.estateplat.model.server.core.BdcDyaq;

import java.util.List;
import java.util.Map;

/**
 * 抵押权 (bdc_dyaq): the mortgages that the registration's projects register.
 */
public interface BdcDyaqService {

    /**
     * The mortgages whose fields (by their property names, such as proid) equal the map's values; none for an empty map.
     */
    List<BdcDyaq> queryBdcDyaq(Map map);
}
