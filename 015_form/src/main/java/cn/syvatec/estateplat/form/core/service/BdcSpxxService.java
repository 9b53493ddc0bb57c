package cn.syvatec.estateplat.form.core.service;

import cn.syvatec.estateplat.model.server.core.BdcSpxx;

import java.util.Map;

/**
 * 审批信息 (bdc_spxx): the unit's data as the project's application gives it.
 */
public interface BdcSpxxService {

    BdcSpxx queryBdcSpxxByProid(String proid);

    void saveBdcSpxx(BdcSpxx bdcSpxx);

    /**
     * The first spxx of the keys the map names ("spxxid", "proid"), null when none or when it names none.
     */
    BdcSpxx getBdcSpxx(Map map);
}
