/*
 * Counts citizen-hotline records matching the caller's filter map by passing the map unchanged to
 * GxYySmrxDao and returning its count.
 */
package cn.syvatec.estateplat.olcommon.service.business.impl;

import cn.syvatec.estateplat.olcommon.dao.GxYySmrxDao;
import cn.syvatec.estateplat.olcommon.service.business.SmrxModelService;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The citizen hotline (市民热线): its records counted for the administrators' menu (FunctionMenuServiceImpl.getUndoNum).
 */
@Service
public class SmrxModelServiceImpl implements SmrxModelService {

    @Autowired
    GxYySmrxDao gxYySmrxDao;

    @Override
    public int getSmrxNumByMap(Map map) {
        // The map's keys are read by the DAO query; this service adds no filter or default of its
        // own.
        return gxYySmrxDao.getSmrxNumByMap(map);
    }
}
