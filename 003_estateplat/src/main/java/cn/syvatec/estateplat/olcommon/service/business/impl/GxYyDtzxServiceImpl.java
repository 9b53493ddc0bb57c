package cn.syvatec.estateplat.olcommon.service.business.impl;

import cn.syvatec.estateplat.olcommon.dao.GxYyDtzxDao;
import cn.syvatec.estateplat.olcommon.entity.GxYyDtzx;
import cn.syvatec.estateplat.olcommon.service.business.GxYyDtzxService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * A user's registration center (登记中心), kept in gx_yy_dtzx when the user is registered with one.
 */
@Service
public class GxYyDtzxServiceImpl implements GxYyDtzxService {

    @Autowired
    GxYyDtzxDao gxYyDtzxDao;

    @Override
    public void insert(GxYyDtzx gxYyDtzx) {
        gxYyDtzxDao.insert(gxYyDtzx);
    }
}
