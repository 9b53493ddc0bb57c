package cn.syvatec.estateplat.currency.core.mapper.bdcdj;

import cn.syvatec.estateplat.model.server.core.GdDy;

import java.util.List;
import java.util.Map;

/**
 * The old (过渡) mortgages (gd_dy) and the houses or lands they lie on (gd_bdc_ql_rel).
 */
public interface GdDyMapper {

    List<GdDy> queryGdDyList(Map map);

    List<Map> getGdDyList(Map map);

    List<GdDy> queryGdDyListByBdcdyid(String bdcdyid);
}
