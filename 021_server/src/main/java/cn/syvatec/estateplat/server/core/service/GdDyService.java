package cn.syvatec.estateplat.server.core.service;

import cn.syvatec.estateplat.model.server.core.GdDy;

import java.util.List;
import java.util.Map;

/**
 * 过渡抵押 (gd_dy): the mortgages of the old (过渡) register.
 */
public interface GdDyService {

    /**
     * The old mortgages on the house or land fwid (the map's key fwid: their rights' gd_bdc_ql_rel.bdcid); none without it.
     */
    List<GdDy> getGdDy(Map map);
}
