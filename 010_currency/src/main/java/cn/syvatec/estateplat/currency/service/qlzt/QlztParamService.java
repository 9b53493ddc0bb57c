/*
 * Declares shared operations that prepare QlztParam objects, singly or as lists, and query a
 * status from them.
 */
package cn.syvatec.estateplat.currency.service.qlzt;

import cn.syvatec.estateplat.currency.core.model.Qlzt.JyQlzt;
import cn.syvatec.estateplat.currency.core.model.Qlzt.QlztParam;
import cn.syvatec.estateplat.currency.thread.par.ThreadExecuteParameter;

import java.util.List;

/**
 * 需要使用此接口查询权利状态的方法加入参数选择放入队列
 * @Description 调用接口查询权利状态共用接口
 */
public interface QlztParamService {

    void threadInitParam(List<QlztParam> qlztParamList);

    /**
     * QlztThread calls this list overload from its run method and passes its
     * ThreadExecuteParameter along.
     */
    List<QlztParam> initParam(List<QlztParam> qlztParamList, ThreadExecuteParameter threadExecuteParameter);

    QlztParam initParam(QlztParam qlztParam);

    void queryQlzt(QlztParam qlztParam);

    JyQlzt queryJyQlzt(QlztParam qlztParam);
}
