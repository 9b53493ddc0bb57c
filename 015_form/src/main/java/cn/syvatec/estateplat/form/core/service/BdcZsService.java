package cn.syvatec.estateplat.form.core.service;

import cn.syvatec.estateplat.model.server.core.BdcZs;

import java.util.List;

/**
 * 证书: the certificates of a project.
 */
public interface BdcZsService {

    /**
     * The certificates of the project proid (bdc_xmzs_rel).
     */
    List<BdcZs> getPlZsByProid(String proid);
}
