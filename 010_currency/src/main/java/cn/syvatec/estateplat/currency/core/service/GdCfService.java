package cn.syvatec.estateplat.currency.core.service;

import cn.syvatec.estateplat.model.server.core.GdCf;

import java.util.List;
import java.util.Map;

/**
 * 010's service of the old (过渡) seizures (gd_cf).
 */
public interface GdCfService {

    /** the seizures of the project (proid), house or land (bdcid), seizure number (cfwh) or release state (isjf) given */
    List<GdCf> queryGdCfList(Map map);

    /** the old seizures not released on the unit (its id, or the id of its old house or land) */
    List<GdCf> queryGdCfListByBdcdyid(String bdcdyid);
}
