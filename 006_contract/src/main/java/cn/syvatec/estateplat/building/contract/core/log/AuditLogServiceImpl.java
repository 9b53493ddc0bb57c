/*
 * Saves a BdcXtLog record through the shared EntityMapper inside one Spring transaction. A blank
 * logid is first replaced with a new UUID.hex32 value.
 */
package cn.syvatec.estateplat.building.contract.core.log;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.ret.common.log.AuditLogService;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXtLog;
import cn.syvatec.estateplat.utils.UUID;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

public class AuditLogServiceImpl implements AuditLogService {

    @Autowired
    private EntityMapper entityMapper;

    @Override
    @Transactional
    public void saveAuditLog(BdcXtLog bdcXtLog) {
        if (StringUtils.isBlank(bdcXtLog.getLogid())) {
            bdcXtLog.setLogid(UUID.hex32());
        }
        // The logid is passed as the key to saveOrUpdate, and it is never blank at this point. An
        // id the caller supplied is kept as it is.
        entityMapper.saveOrUpdate(bdcXtLog, bdcXtLog.getLogid());
    }
}
