/*
 * Declares access to InterfaceLog records: a lookup by proid, a query by a free-form parameter
 * map, a resend driven by a parameter map, and an autoTsXqw resend run that takes no arguments.
 */
package cn.syvatec.estateplat.currency.core.service;

import cn.syvatec.estateplat.currency.core.entity.log.InterfaceLog;

import java.util.List;
import java.util.Map;

public interface InterfaceLogService {
    /**
     * 根据流水号查询日志详情
     *
     * @param proid 流水号
     * @return
     */
    List<InterfaceLog> queryLogByProid(String proid);

    /**
     * 根据查询条件查询日志
     *
     * @param paramMap
     * @return
     */
    List<InterfaceLog> queryLogByMap(Map<String, Object> paramMap);

    /**
     * 导入日志文件，重传第三方日志文件
     */
    void restSb(Map<String, Object> paramMap);

    /**
     * 自动重传不动产推送至司法信息管理平台日志
     */
    void autoTsXqw();
}
