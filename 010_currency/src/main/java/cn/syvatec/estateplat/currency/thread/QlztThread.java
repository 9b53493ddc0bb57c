/*
 * Runnable that calls QlztParamService.initParam on a QlztParam list with its
 * ThreadExecuteParameter, so the list is prepared on a pool thread.
 */
package cn.syvatec.estateplat.currency.thread;

import cn.syvatec.estateplat.currency.core.model.Qlzt.QlztParam;
import cn.syvatec.estateplat.currency.service.qlzt.QlztParamService;
import cn.syvatec.estateplat.currency.thread.par.ThreadExecuteParameter;

import java.util.List;

public class QlztThread implements Runnable{
    private List<QlztParam> qlztParamList;
    private QlztParamService qlztParamService;
    private ThreadExecuteParameter threadExecuteParameter;

    public QlztThread(List<QlztParam> qlztParamList, QlztParamService qlztParamService, ThreadExecuteParameter threadExecuteParameter) {
        this.qlztParamList = qlztParamList;
        this.qlztParamService = qlztParamService;
        this.threadExecuteParameter = threadExecuteParameter;
    }

    @Override
    public void run() {
        // The list that initParam returns is discarded here, so run produces no result of its own.
        qlztParamService.initParam(qlztParamList, threadExecuteParameter);
    }
}
