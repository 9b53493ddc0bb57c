package cn.syvatec.estateplat.core.olcommon.dao.service;

import cn.syvatec.estateplat.register.common.entity.Sqlx;

/**
 * Resolves a Sqlx by its code. Callers must handle a null result.
 */
public interface GxYyZdSqlxService {
//业务处理类型

    /**
     * 根据代码获取申请类型
     * @param dm
     * @return
     */
    Sqlx querySqlxByDm(String dm);
}
