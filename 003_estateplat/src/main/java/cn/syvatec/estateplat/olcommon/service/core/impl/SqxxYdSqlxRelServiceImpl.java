/*
 * Serves the links between mobile registration application types and registration reasons by
 * passing a filled-in SqxxYdSqlxRel straight to SqxxYdSqlxRelDao. The entity itself serves as the
 * query filter.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl;

import cn.syvatec.estateplat.olcommon.dao.SqxxYdSqlxRelDao;
import cn.syvatec.estateplat.olcommon.entity.SqxxYdSqlxRel;
import cn.syvatec.estateplat.olcommon.service.core.SqxxYdSqlxRelService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 移动登记申请类型与登记原因关联接口实现
 */
@Service
public class SqxxYdSqlxRelServiceImpl implements SqxxYdSqlxRelService {
    @Autowired
    SqxxYdSqlxRelDao dao;
    @Override
    public List<SqxxYdSqlxRel> selectSqxxYdSqlxRelList(SqxxYdSqlxRel sqxxYdSqlxRel) {
        return dao.selectSqxxYdSqlxRelList(sqxxYdSqlxRel);
    }

    /**
     * Takes the same filter entity as the method above, but calls the DAO's separate reason-list
     * query.
     */
    @Override
    public List<SqxxYdSqlxRel> selectSqxxYdSqlxRelDjyyList(SqxxYdSqlxRel ydSqlxRel) {
        return dao.selectSqxxYdSqlxRelDjyyList(ydSqlxRel);
    }
}
