package cn.syvatec.estateplat.server.core.service;

import cn.syvatec.estateplat.model.server.core.BdcSpxx;

import java.util.List;

/**
 * 审批信息 (bdc_spxx): what a project registers, with its credit review (xysh*).
 */
public interface BdcSpxxService {

    /**
     * The approval information of the project proid; null for a blank proid or none.
     */
    BdcSpxx queryBdcSpxxByProid(String proid);

    /**
     * The approval information of the projects of the workflow wiid; none for a blank wiid.
     */
    List<BdcSpxx> getBdcSpxxByWiid(String wiid);

    /**
     * The approval information of the projects of the workflow wiid, as getBdcSpxxByWiid.
     */
    List<BdcSpxx> queryBdcSpxxByWiid(String wiid);
}
