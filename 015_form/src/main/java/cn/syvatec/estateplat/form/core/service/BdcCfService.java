package cn.syvatec.estateplat.form.core.service;

import cn.syvatec.estateplat.model.server.core.BdcCf;

import java.util.List;
import java.util.Map;

/**
 * 查封 (bdc_cf): the seizures of projects.
 */
public interface BdcCfService {

    void saveBdcCf(BdcCf bdcCf);

    BdcCf selectCfByProid(String proid);

    /**
     * The seizures of the projects "proids" (an array) names, else of the work item "wiid".
     */
    List<BdcCf> queryBdcCf(Map map);
}
