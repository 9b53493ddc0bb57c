/*
 * Passes lookups of a unit's change history to BdcdyLsBgDao, handing each call's parameter map on
 * unchanged and returning the DAO's rows as they come.
 */
package cn.syvatec.estateplat.analysis.service.impl;

import cn.syvatec.estateplat.analysis.dao.BdcdyLsBgDao;
import cn.syvatec.estateplat.analysis.service.BdcdyLsBgService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The history of a unit's changes (单元历史变更), read by BdcdyLsBgDao.
 */
@Service
public class BdcdyLsBgServiceImpl implements BdcdyLsBgService {

    @Autowired
    private BdcdyLsBgDao bdcdyLsBgDao;

    @Override
    public List<Map<String, Object>> getBdclxByBdcdyid(Map<String, Object> params) {
        // The rows and their keys are whatever the DAO's query yields; no mapping happens here.
        return bdcdyLsBgDao.getBdclxByBdcdyid(params);
    }

    @Override
    public List<Map<String, Object>> getLsbdcdyBgRel(Map<String, Object> params) {
        return bdcdyLsBgDao.getLsbdcdyBgRel(params);
    }
}
