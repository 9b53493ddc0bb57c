package cn.syvatec.estateplat.analysis.service.impl;

import cn.syvatec.estateplat.analysis.service.BdcLogService;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXtLog;

import com.alibaba.fastjson.JSON;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.web.SessionUtil;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The log of what a user looked up under an application (查询申请书日志): one bdc_xt_log row a query, with the log's
 * name, the application as JSON and what was asked for.
 */
@Service
public class BdcLogServiceImpl implements BdcLogService {

    @Autowired
    private EntityMapper entityMapper;

    @Override
    public void saveLog(String logName, String name, Object before, Object after, String content) {
        BdcXtLog bdcXtLog = new BdcXtLog();
        bdcXtLog.setLogid(UUIDGenerator.generate18());
        bdcXtLog.setController(logName);
        bdcXtLog.setParmjson(JSON.toJSONString(after != null ? after : before));
        bdcXtLog.setReason(content);
        bdcXtLog.setCzrq(new Date());
        bdcXtLog.setUserid(SessionUtil.getCurrentUserId());
        if (SessionUtil.getCurrentUser() != null) {
            bdcXtLog.setUsername(SessionUtil.getCurrentUser().getUsername());
        }
        entityMapper.insertSelective(bdcXtLog);
    }
}
