package cn.syvatec.estateplat.analysis.service.impl;

import cn.syvatec.estateplat.analysis.dao.BdcdjZzQkDao;
import cn.syvatec.estateplat.analysis.service.BdcdjZzQkQueryService;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The counts of the registrations done and under way (办证情况), read by BdcdjZzQkDao.
 */
@Service
public class BdcdjZzQkQueryServiceImpl implements BdcdjZzQkQueryService {

    @Autowired
    private BdcdjZzQkDao bdcdjZzQkDao;

    @Override
    public Map<String, Object> getBdcdjZzQk(Map<String, Object> params) {
        return bdcdjZzQkDao.getBdcdjZzQk(params);
    }
}
