/*
 * Writes one log row per call. The row holds the log kind (stored as controller), the reason, the
 * user, the data serialized as JSON by fastjson, the ip, the wiid and the current time. The user
 * id comes from the argument or else the session.
 */
package cn.syvatec.estateplat.server.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXtLog;
import cn.syvatec.estateplat.server.core.service.BdcXtLogService;

import com.alibaba.fastjson.JSON;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.web.SessionUtil;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 系统日志, written through EntityMapper.
 */
@Service
public class BdcXtLogServiceImpl implements BdcXtLogService {
    @Autowired
    private EntityMapper entityMapper;

    @Override
    public void saveLog(String kind, String reason, String userid, Object data, String ip, String wiid) {
        BdcXtLog bdcXtLog = new BdcXtLog();
        bdcXtLog.setLogid(UUIDGenerator.generate18());
        bdcXtLog.setController(kind);
        bdcXtLog.setReason(reason);
        // Only a null userid falls back to the session's current user id; an empty string is
        // stored as given.
        bdcXtLog.setUserid(userid != null ? userid : SessionUtil.getCurrentUserId());
        // The username is filled only when the session has a current user; otherwise it stays
        // unset.
        if (SessionUtil.getCurrentUser() != null) {
            bdcXtLog.setUsername(SessionUtil.getCurrentUser().getUsername());
        }
        bdcXtLog.setParmjson(JSON.toJSONString(data));
        bdcXtLog.setIp(ip);
        bdcXtLog.setWiid(wiid);
        bdcXtLog.setCzrq(new Date());
        // The logid is generated just above, so the key is new on every call.
        entityMapper.saveOrUpdate(bdcXtLog, bdcXtLog.getLogid());
    }
}
