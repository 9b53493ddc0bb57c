package cn.syvatec.estateplat.currency.core.service;

import cn.syvatec.estateplat.model.server.core.GdTdsyq;

import java.util.List;
import java.util.Map;

/**
 * 010's service of the old (过渡) land rights (gd_tdsyq).
 */
public interface GdTdSyqService {

    /** the rights of the project (proid), right (qlid), certificate (tdzh) or cancel state (iszx) given */
    List<GdTdsyq> queryGdTdsyqList(Map map);

    /** the rights not cancelled on the lands matched to the unit: their ids (yqlids) and projects (yxmids), joined by commas; null when none */
    Map<String, String> getTdYqlidsAndYxmidsByBdcdyh(String bdcdyh);

    /** the old land rights not cancelled of a certificate (cqzh) and its holder (qlr or qlrmc, qlrzjh) */
    List<String> getTdQlidListByCqzhAndQlrInfo(Map map);

    /** the old land rights not cancelled of a unit (bdcdyh), address (zl) or certificate (cqzh, cqzhjc) */
    List<String> getTdsyqid(Map map);

    /** the old land rights not cancelled on the lands matched to the unit */
    List<GdTdsyq> getXsGdTdsyqByBdcdyh(String bdcdyh);
}
