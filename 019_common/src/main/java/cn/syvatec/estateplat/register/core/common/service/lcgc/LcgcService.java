package cn.syvatec.estateplat.register.core.common.service.lcgc;

import cn.syvatec.estateplat.register.core.common.model.lcgc.LcgcDto;

/**
 * 流程服务调用主接口，主要有两个方法，一个是流程初始化加载方法initLc(String lcid)，另一个是流程引擎的执行方法LcgcDoWork(LcgcDto lcgcDto)
 */
public interface LcgcService {
    /**
     * 流程初始化方法
     * @param lcid 流程编号
     * @return 流程信息封装
     */
    LcgcDto initLc(String lcid);

    /**
     * 流程引擎执行方法
     * @param lcgcDto 流程信息封装
     * @return 流程信息封装
     */
    LcgcDto LcgcDoWork(LcgcDto lcgcDto);
}
