package cn.syvatec.estateplat.currency.core.service;

import cn.syvatec.estateplat.model.server.core.GdFwsyq;

import java.util.List;
import java.util.Map;

/**
 * 010's service of the old (过渡) house rights (gd_fwsyq).
 */
public interface GdFwSyqService {

    /** the rights of the project (proid), right (qlid), certificate (fczh) or cancel state (iszx) given */
    List<GdFwsyq> queryGdFwsyqList(Map map);

    /** the rights not cancelled on the houses matched to the unit: their ids (yqlids) and projects (yxmids), joined by commas; null when none */
    Map<String, String> getYqlidsAndYxmidsByBdcdyh(String bdcdyh);

    /** the old house rights not cancelled of a certificate (cqzh) and its holder (qlr or qlrmc, qlrzjh) */
    List<String> getFwQlidListByCqzhAndQlrInfo(Map map);

    /** the old house rights not cancelled of a unit (bdcdyh), address (zl) or certificate (cqzh, cqzhjc) */
    List<String> getFwsyqid(Map map);

    /** the old house rights not cancelled on the houses matched to the unit */
    List<GdFwsyq> getXsGdFwsyqByBdcdyh(String bdcdyh);
}
