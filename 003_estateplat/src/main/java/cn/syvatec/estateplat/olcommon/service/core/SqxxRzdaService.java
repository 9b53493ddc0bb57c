package cn.syvatec.estateplat.olcommon.service.core;

import cn.syvatec.estateplat.olcommon.entity.SqxxRzda;

/**
 * 申请的认证档案 (gx_yy_sqxx_rzda): a user's login, application and submission checks of an application (its methods
 * as its callers call them).
 */
public interface SqxxRzdaService {

    SqxxRzda selectSqxxRzda(SqxxRzda sqxxRzda);

    void insertSqxxRzda(SqxxRzda sqxxRzda);
}
