package cn.syvatec.estateplat.register.core.common.service.modular.query;

import cn.syvatec.estateplat.register.core.common.model.lcgc.LcgcDto;
import cn.syvatec.estateplat.register.core.common.model.lcgc.MkfwDto;
import cn.syvatec.estateplat.register.core.common.service.InterfaceCode;

/**
 * 获取接收到外网ca电子证照的情况的接口
 */
public interface QueryCqzxxService extends InterfaceCode {

    /**
     * 过程执行获取传过外网的电子证照信息
     * @param lcgcDto 流程信息全局变量
     * @param mkfwDto 模块方法信息
     * @return LcgcDto 流程信息全局变量
     */
    LcgcDto queryCqzxx(LcgcDto lcgcDto, MkfwDto mkfwDto);
}
