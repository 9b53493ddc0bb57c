/*
 * Persists audit records through the entity mapper inside the transactionManager transaction,
 * giving a record a fresh id when it has none.
 */
package cn.syvatec.estateplat.currency.core.log;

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

    @Transactional(value = "transactionManager")
    @Override
    public void saveAuditLog(BdcXtLog bdcXtLog) {
        // A null, empty or whitespace logid is replaced with a new hex id; a caller-supplied id is
        // kept as the saveOrUpdate key.
        if (StringUtils.isBlank(bdcXtLog.getLogid())) {
            bdcXtLog.setLogid(UUID.hex32());
        }
        entityMapper.saveOrUpdate(bdcXtLog, bdcXtLog.getLogid());
    }
}
