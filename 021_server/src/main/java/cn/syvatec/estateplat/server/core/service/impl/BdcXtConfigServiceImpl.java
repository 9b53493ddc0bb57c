/*
 * Returns the bdc_xt_config row whose dwdm equals the project's unit code dwdm. It gives null when
 * the project is null, its dwdm is blank, or no row matches.
 */
package cn.syvatec.estateplat.server.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.BdcXtConfig;
import cn.syvatec.estateplat.server.core.service.BdcXtConfigService;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 系统配置 (bdc_xt_config), read through EntityMapper (010_currency's copy is a bean of its own servlet's context).
 */
@Service
public class BdcXtConfigServiceImpl implements BdcXtConfigService {
    @Autowired
    private EntityMapper entityMapper;

    @Override
    public BdcXtConfig queryBdczsBhConfig(BdcXm bdcXm) {
        // The guard returns null before any query is built, so a project without a unit code never
        // reaches the mapper.
        if (bdcXm == null || StringUtils.isBlank(bdcXm.getDwdm())) {
            return null;
        }
        Example example = new Example(BdcXtConfig.class);
        example.createCriteria().andEqualTo("dwdm", bdcXm.getDwdm());
        List<BdcXtConfig> configs = entityMapper.selectByExample(BdcXtConfig.class, example);
        // When several configuration rows share one dwdm, the first in query order wins.
        return configs.isEmpty() ? null : configs.get(0);
    }
}
