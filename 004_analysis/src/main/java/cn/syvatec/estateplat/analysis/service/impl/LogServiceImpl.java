/*
 * Stores query records: saveLog hands the record to saveBdcXxcxjl and returns 0 whatever the DAO
 * does.
 */
package cn.syvatec.estateplat.analysis.service.impl;

import cn.syvatec.estateplat.analysis.dao.BdcXxcxjlDao;
import cn.syvatec.estateplat.analysis.service.LogService;
import cn.syvatec.estateplat.model.server.core.BdcXxcxjl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LogServiceImpl implements LogService {

    @Autowired
    private BdcXxcxjlDao bdcXxcxjlDao;

    // 保存查询记录
    @Override
    public int saveLog(BdcXxcxjl bdcXxCxjl) {
        bdcXxcxjlDao.saveBdcXxcxjl(bdcXxCxjl);
        return 0;
    }
}
