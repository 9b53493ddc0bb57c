package cn.syvatec.estateplat.server.core.mapper;

import cn.syvatec.estateplat.model.server.core.BdcXtConfig;

import java.util.HashMap;

/**
 * 系统配置: the certificate numbers' parts of a unit (bdc_xt_config); statement in mapper/server/BdcXtConfigMapper.xml.
 */
public interface BdcXtConfigMapper {

    /**
     * The configuration of the unit map.dwdm for the year map.nf.
     */
    BdcXtConfig selectBdcXtConfig(HashMap map);
}
