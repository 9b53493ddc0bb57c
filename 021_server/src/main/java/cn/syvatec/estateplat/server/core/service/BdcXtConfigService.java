package cn.syvatec.estateplat.server.core.service;

import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.BdcXtConfig;

/**
 * 系统配置 (bdc_xt_config): the parts of a unit's certificate numbers.
 */
public interface BdcXtConfigService {

    /**
     * The numbering configuration of the project's unit (its dwdm); null without a dwdm or a configuration.
     */
    BdcXtConfig queryBdczsBhConfig(BdcXm bdcXm);
}
