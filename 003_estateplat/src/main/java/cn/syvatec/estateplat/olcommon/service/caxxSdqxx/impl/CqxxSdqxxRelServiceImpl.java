/*
 * Forwards each relation-record call unchanged to CqxxSdqxxRelDao. The save and update methods
 * report true whenever the DAO call returns without throwing, so a failure shows only as an
 * exception and never as false.
 */
package cn.syvatec.estateplat.olcommon.service.caxxSdqxx.impl;

import cn.syvatec.estateplat.olcommon.dao.CqxxSdqxxRelDao;
import cn.syvatec.estateplat.olcommon.service.caxxSdqxx.CqxxSdqxxRelService;

import java.util.HashMap;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CqxxSdqxxRelServiceImpl implements CqxxSdqxxRelService {

    @Autowired
    CqxxSdqxxRelDao cqxxSdqxxRelDao;

    @Override
    public boolean saveCqxxSdqxxRelEntity(HashMap cqxxSdqxxRelEntity) {
        cqxxSdqxxRelDao.saveCqxxSdqxxRelEntity(cqxxSdqxxRelEntity);
        // The true result does not depend on how many rows the DAO changed.
        return true;
    }

    @Override
    public boolean updateCqxxSdqxxRelEntity(HashMap cqxxSdqxxRelEntity) {
        cqxxSdqxxRelDao.updateCqxxSdqxxRelEntity(cqxxSdqxxRelEntity);
        return true;
    }

    @Override
    public List<HashMap> selectCqxxSdqxxRelEntityByCqid(HashMap cqxxSdqxxRelEntity) {
        return cqxxSdqxxRelDao.selectCqxxSdqxxRelEntityByCqid(cqxxSdqxxRelEntity);
    }
}
