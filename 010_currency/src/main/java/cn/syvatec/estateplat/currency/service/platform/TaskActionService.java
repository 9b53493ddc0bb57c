/*
 * Declares two return actions, one keyed by project id and one by workflow task id.
 */
package cn.syvatec.estateplat.currency.service.platform;

/**
 * 不动产项目操作
 */
public interface TaskActionService {
    //退回项目并生成记录
    void turnBack(String turnBackBdcXmId, String turnBackReason);

    void turnBackTask(String taskId, String turnBackOption, String turnBackReason, String turnBack, String turnBackFlag);
}
