/*
 * Resolves an application type (Sqlx) from its code through SqlxDao.
 */
package cn.syvatec.estateplat.core.olcommon.dao.service.impl;

import cn.syvatec.estateplat.core.olcommon.dao.service.GxYyZdSqlxService;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.olcommon.dao.SqlxDao;
import cn.syvatec.estateplat.register.common.entity.Sqlx;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GxYyZdSqlxServiceImpl implements GxYyZdSqlxService {

    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    SqlxDao sqlxDao;
    /**
     * A blank code returns null without touching the DAO, and InitLcxxServiceImpl then leaves the
     * flow DTO unfilled.
     */
    @Override
    public Sqlx querySqlxByDm(String dm) {
        if (StringUtils.isNotBlank(dm)){
            return sqlxDao.getSqlxmcByDm(dm);
        }
        return null;
    }
}
