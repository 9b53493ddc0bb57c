/*
 * Serves text-message record lookups from BdcMessageDao.
 */
package cn.syvatec.estateplat.analysis.service.impl;

import cn.syvatec.estateplat.analysis.dao.BdcMessageDao;
import cn.syvatec.estateplat.analysis.service.BdcMessageService;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;
import cn.syvatec.estateplat.ret.common.log.AuditLog;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BdcMessageServiceImpl implements BdcMessageService {
    @Autowired
    private BdcMessageDao bdcMessageDao;

    @Override
    @AuditLog(name = "短信查询", description = "短信查询")
    public Map<String, Object> getBdcDxfsjl(String ps) {
        // The caller sends the query as one string, which CommonUtil.turnStrToMap turns into the
        // parameter map that the DAO expects.
        Map<String, Object> params = CommonUtil.turnStrToMap(ps);
        return bdcMessageDao.getBdcDxfsjl(params);
    }

    @Override
    public List<Map<String, Object>> getSendMessageSqlx() {
        // No parameters are needed, so the DAO's list comes back as it is.
        return bdcMessageDao.getSendMessageSqlx();
    }
}
