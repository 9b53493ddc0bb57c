/*
 * Hands a filter map for the units of a project or workflow to BdcBdcdyDao and returns its rows
 * unchanged; the service keeps no state of its own.
 */
package cn.syvatec.estateplat.analysis.service.impl;

import cn.syvatec.estateplat.analysis.dao.BdcBdcdyDao;
import cn.syvatec.estateplat.analysis.service.BdcBdcdyService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The units (不动产单元) of a project or workflow, read by BdcBdcdyDao.
 */
@Service
public class BdcBdcdyServiceImpl implements BdcBdcdyService {

    @Autowired
    private BdcBdcdyDao bdcBdcdyDao;

    @Override
    public List<Map<String, Object>> queryBdcdyByProid(Map<String, Object> map) {
        // The DAO method is named by id, not proid; the map goes through as given.
        return bdcBdcdyDao.queryBdcdyById(map);
    }
}
