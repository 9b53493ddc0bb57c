package cn.syvatec.estateplat.server.core.service;

import cn.syvatec.estateplat.ret.common.model.server.core.BdcDoState;

import java.util.List;

/**
 * @description 描述:<br> 读取登记包中流程信息接口
 */
@Deprecated
public interface SysDoStateService {
    /**
     * @param workflowDefKey
     * @return 读出方案 sql 返回 List<BdcDoState>
     */
    public List<BdcDoState> queryBdcDoStateList(String workflowDefKey);
}
