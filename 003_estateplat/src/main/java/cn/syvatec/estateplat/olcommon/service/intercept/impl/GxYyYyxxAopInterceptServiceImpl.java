/*
 * Updates and inserts appointment records by passing each straight to ApointDao. The update is
 * tagged PushToReport(yyxxQx = true) and the insert PushToReport(yyxx = true), so the two calls
 * carry different flags on the same annotation.
 */
package cn.syvatec.estateplat.olcommon.service.intercept.impl;

import cn.syvatec.estateplat.olcommon.annotion.PushToReport;
import cn.syvatec.estateplat.olcommon.dao.ApointDao;
import cn.syvatec.estateplat.olcommon.service.intercept.GxYyYyxxAopInterceptService;
import cn.syvatec.estateplat.register.common.entity.GxyyYyxx;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GxYyYyxxAopInterceptServiceImpl implements GxYyYyxxAopInterceptService {


    @Autowired
    ApointDao apointDao;


    @Override
    @PushToReport(yyxxQx = true)
    public void updateGxyyYyxx(GxyyYyxx gxYyYyxx) {
        apointDao.updateGxYyYyxx(gxYyYyxx);
    }

    @Override
    @PushToReport(yyxx = true)
    public void insertGxYyxx(GxyyYyxx gxyyYyxx) {
        apointDao.inertGxYyxx(gxyyYyxx);
    }
}
