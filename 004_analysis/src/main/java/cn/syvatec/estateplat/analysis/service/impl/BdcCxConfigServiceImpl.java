/*
 * Returns the configuration list by passing the caller's parameter map straight to BdcCxConfigDao
 * and handing back its rows; @Repository registers it as a Spring bean.
 */
package cn.syvatec.estateplat.analysis.service.impl;

import cn.syvatec.estateplat.analysis.dao.BdcCxConfigDao;
import cn.syvatec.estateplat.analysis.service.BdcCxConfigService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class BdcCxConfigServiceImpl implements BdcCxConfigService {

    @Autowired
    private BdcCxConfigDao bdcCxConfigDao;

    @Override
    public List<Map<String, Object>> getBdcCxCnfigList(Map<String, Object> map) {
        return bdcCxConfigDao.getBdcCxCnfigList(map);
    }
}
