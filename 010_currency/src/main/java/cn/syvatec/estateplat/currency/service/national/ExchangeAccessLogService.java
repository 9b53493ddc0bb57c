package cn.syvatec.estateplat.currency.service.national;

import cn.syvatec.estateplat.currency.core.entity.log.ExchangeAccessLog;
import cn.syvatec.estateplat.model.server.core.BdcXm;

/**
 * Process trace log per project: it can be built from a proid or from an already loaded BdcXm, and
 * either replaced whole or updated in the cache.
 */
public interface ExchangeAccessLogService {

    /**
     * 根据项目proid初始化现有的流程记录
     *
     * @param proid
     * @return
     */
    ExchangeAccessLog generateNewLogByProid(String proid);

    /**
     * 根据当前项目Bdcxm对象初始化现有的流程记录
     *
     * @param bdcXm
     * @return
     */
    ExchangeAccessLog generateNewLogByBdcXm(BdcXm bdcXm);

    /**
     * 更新数据库数据
     *
     * @param accessLog
     * @return
     */
    ExchangeAccessLog delAndInsertNewLog(ExchangeAccessLog accessLog);

    /**
     * 更新logCache
     *
     * @param accessLog
     * @return
     */
    ExchangeAccessLog updateAccessLog(ExchangeAccessLog accessLog);

    /**
     * 根据proid获取类容
     *
     * @param proid
     * @return
     */
    ExchangeAccessLog getAccessLogByProid(String proid);
}
