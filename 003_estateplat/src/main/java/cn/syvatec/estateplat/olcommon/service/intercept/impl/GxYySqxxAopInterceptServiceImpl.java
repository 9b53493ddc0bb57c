/*
 * Examines an application record by passing it straight to SqxxDao.examineSqxx. The call is tagged
 * with PushToReport(sqxx = true); the method body itself does nothing beyond delegating to the
 * DAO.
 */
package cn.syvatec.estateplat.olcommon.service.intercept.impl;

import cn.syvatec.estateplat.olcommon.annotion.PushToReport;
import cn.syvatec.estateplat.olcommon.dao.SqxxDao;
import cn.syvatec.estateplat.olcommon.service.intercept.GxYySqxxAopInterceptService;
import cn.syvatec.estateplat.register.common.entity.Sqxx;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GxYySqxxAopInterceptServiceImpl implements GxYySqxxAopInterceptService {


    @Autowired
    SqxxDao sqxxDao;
    @Override
    @PushToReport(sqxx = true)
    public void examineSqxx(Sqxx sqxx) {
         sqxxDao.examineSqxx(sqxx);
    }
}
