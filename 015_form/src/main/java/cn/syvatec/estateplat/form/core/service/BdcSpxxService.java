package cn.syvatec.estateplat.form.core.service;

import cn.syvatec.estateplat.model.server.core.BdcSpxx;

import java.util.List;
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

    /**
     * The spxx of the work item's projects.
     */
    List<BdcSpxx> getBdcSpxxByWiid(String wiid);

    /**
     * Puts the names of its codes in place for the form: the unit of area (mjdw), the use (yt), the parcel's use
     * (zdzhyt) and nature of right (zdzhqlxz); a code without a name stays.
     */
    void dealSpxxForShow(BdcSpxx bdcSpxx);
}
