package cn.syvatec.estateplat.server.core.service;

import cn.syvatec.estateplat.model.server.core.BdcSpxx;

/**
 * 审批信息 (bdc_spxx): what a project registers, with its credit review (xysh*).
 */
public interface BdcSpxxService {

    /**
     * The approval information of the project proid; null for a blank proid or none.
     */
    BdcSpxx queryBdcSpxxByProid(String proid);
}
