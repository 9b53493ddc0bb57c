package cn.syvatec.estateplat.currency.core.service;

import cn.syvatec.estateplat.model.server.core.GdBdcQlRel;

import java.util.List;
import java.util.Map;

/**
 * 010's service of the relations of the old (过渡) rights to their houses and lands (gd_bdc_ql_rel).
 */
public interface GdBdcQlRelService {

    /** the relations of the right (qlid) or the house or land (bdcid) given */
    List<GdBdcQlRel> queryGdBdcQlRelList(Map map);

    /** the old property rights not cancelled (house, land) matched to the unit: their ids (QLID) */
    List<Map> getXsGdCqQlidByBdcdyh(String bdcdyh);
}
