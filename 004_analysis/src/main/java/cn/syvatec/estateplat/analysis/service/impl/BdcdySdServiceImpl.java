/*
 * Delegates every lock operation on units to BdcdySdDao, passing the caller's map through
 * untouched. Reads return the DAO's map or rows, and insertBdcdySd and updateBdcdySd return the
 * DAO's int result unchanged.
 */
package cn.syvatec.estateplat.analysis.service.impl;

import cn.syvatec.estateplat.analysis.dao.BdcdySdDao;
import cn.syvatec.estateplat.analysis.service.BdcdySdService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The locks of units (单元锁定), read by BdcdySdDao.
 */
@Service
public class BdcdySdServiceImpl implements BdcdySdService {

    @Autowired
    private BdcdySdDao bdcdySdDao;

    @Override
    public Map<String, Object> getBdcdySdxx(Map<String, Object> params) {
        return bdcdySdDao.getBdcdySdxx(params);
    }

    @Override
    public List<Map<String, Object>> getBdcDySdList(Map<String, Object> params) {
        return bdcdySdDao.getBdcDySdList(params);
    }

    @Override
    public int insertBdcdySd(Map<String, Object> params) {
        // No validation or defaulting happens here, so the DAO receives exactly the caller's keys.
        return bdcdySdDao.insertBdcdySd(params);
    }

    @Override
    public int updateBdcdySd(Map<String, Object> params) {
        return bdcdySdDao.updateBdcdySd(params);
    }
}
