package cn.syvatec.estateplat.service.pub.wechat;

import cn.syvatec.estateplat.ret.common.model.server.core.BdcDoState;

import java.util.List;

/**
 * 办理状态: the processing state of an application, read for the public state query.
 */
public interface SysBdcDoStateService {
    /**
     * 根据申请编号获取当前办理状态
     *
     * @param slbh 申请编号
     */
    List<BdcDoState> queryBdcDoStateList(String slbh);
}
