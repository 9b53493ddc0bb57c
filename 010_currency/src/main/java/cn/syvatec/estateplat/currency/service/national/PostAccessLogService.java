package cn.syvatec.estateplat.currency.service.national;

import cn.syvatec.estateplat.currency.core.entity.log.PostAccessLog;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * Log of outbound posts: it is built from the request parameters, saved, then filled in with the
 * response, and can be read back by log id.
 */
public interface PostAccessLogService {
    /**
     * 生成Log
     * @param postParam
     * @return
     */
    PostAccessLog generateNewLog(Map postParam);

    /**
     * 保存新的
     * @param newPostAccessLog
     * @return
     */
    PostAccessLog saveOrUpdateNewLog(PostAccessLog newPostAccessLog);

    /**
     * 更新日志
     * @param postAccessLog
     * @param responseDate
     * @return
     */
    PostAccessLog updateAccessLogResponse(PostAccessLog postAccessLog, JSONObject responseDate);

    /**
     * Looks up one post log by its id.
     */
    PostAccessLog getAccessLogByLogid(String logid);
}
