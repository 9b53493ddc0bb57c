package cn.syvatec.estateplat.currency.service;

import cn.syvatec.estateplat.register.core.common.service.InterfaceCode;
import cn.syvatec.estateplat.currency.thread.par.ThreadExecuteParameter;

/**
 * 010's service, with the members that ZzGxSqxxServiceImpl, ZzGxYyServiceImpl, ZzGxDyaqServiceImpl, ZzGxCfServiceImpl implement.
 */
public interface ZzBdcDataService extends InterfaceCode {

    void zzBdcData(ThreadExecuteParameter threadExecuteParameter);

    int queryCount();

    void zzGdData(ThreadExecuteParameter threadExecuteParameter);

    int queryGdCount();

    void deleteData();
}
