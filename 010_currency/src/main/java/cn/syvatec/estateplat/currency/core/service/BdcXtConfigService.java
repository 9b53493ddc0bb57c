package cn.syvatec.estateplat.currency.core.service;

import cn.syvatec.estateplat.model.server.core.BdcXtConfig;
import cn.syvatec.estateplat.model.server.core.BdcXm;

/**
 * The registration's configuration (bdc_xt_config: the authority djjg, the region dwdm, the certificates' numbering).
 */
public interface BdcXtConfigService {

    /** the configuration of the project's region (dwdm); null for a project without one or a region not configured */
    BdcXtConfig queryBdczsBhConfig(BdcXm bdcXm);
}
