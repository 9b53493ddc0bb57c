package cn.syvatec.estateplat.currency.core.service;

import java.util.List;
import java.util.Map;

/**
 * The rights on a unit: those in force of a kind (qllx), the current property rights and advance notices.
 */
public interface BdcQllxService {

    /** the rights in force of a kind (qllx, cflx, ygdjzl) on the registered unit (bdcdyid) and on the old house or land (bdcid) */
    List<Map> queryQllx(Map map);

    List<Map> getXsBdcQlxx(Map map);

    List<Map> getXsYgxx(Map map);
}
