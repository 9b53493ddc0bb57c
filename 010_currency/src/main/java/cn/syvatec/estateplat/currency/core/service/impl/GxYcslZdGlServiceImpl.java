package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.currency.core.service.BdcZdGlService;
import cn.syvatec.estateplat.currency.core.service.GxYcslZdGlService;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The dictionaries of the remote acceptance: the register's dictionaries (BdcZdGlService), the exchange's comparison
 * table bdc_exchange_zddz and the application types (statements in mapper/currency/WwsqDataMapper.xml).
 */
@Service
public class GxYcslZdGlServiceImpl implements GxYcslZdGlService {
    @Autowired
    private BdcZdGlService bdcZdGlService;
    @Autowired
    private Repo repository;

    @Override
    public String getZdbDmByMc(String zdbDm, String mc) {
        return bdcZdGlService.getZdbDmByMc(zdbDm, mc);
    }

    @Override
    public String getZdbMcByDm(String zdbMc, String dm) {
        return bdcZdGlService.getZdbMcByDm(zdbMc, dm);
    }

    @Override
    public List<Map> getZdSqlxList() {
        return repository.selectList("getWwsqZdSqlxList", null);
    }

    /** the standard code of the register's name (or code) dzmc in the dictionary zddzbDm; "" when none */
    @Override
    public String getZddzbDmByDzmc(String dzmc, String zddzbDm) {
        if (StringUtils.isBlank(dzmc) || StringUtils.isBlank(zddzbDm)) {
            return "";
        }
        Map map = new HashMap();
        map.put("dzmc", dzmc);
        map.put("zdlx", zddzbDm);
        List<String> dms = repository.selectList("getZddzbDmByDzmc", map);
        return dms.isEmpty() ? "" : StringUtils.defaultString(dms.get(0));
    }
}
