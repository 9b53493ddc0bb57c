package cn.syvatec.estateplat.register.core.common.service.modular;

import cn.syvatec.estateplat.register.core.common.model.lcgc.LcgcDto;
import cn.syvatec.estateplat.register.core.common.service.InterfaceCode;

/**
 * 功能模块处理接口
 */
public interface ModularService extends InterfaceCode {

    /**
     * 执行模块动作的方法，需要实现接口的类重写此方法，在此方法内实现模块的动作
     * @param lcgcDto 流程信息全局变量
     * @return LcgcDto 流程信息全局变量
     */
    LcgcDto modularDoWork(LcgcDto lcgcDto);
}
