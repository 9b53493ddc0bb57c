package cn.syvatec.estateplat.register.core.common.service.modular.push;

import cn.syvatec.estateplat.register.core.common.model.lcgc.LcgcDto;
import cn.syvatec.estateplat.register.core.common.model.lcgc.MkfwDto;
import cn.syvatec.estateplat.register.core.common.service.InterfaceCode;

/**
 * ca调用上报登簿信息接口
 */
public interface ReportSqxxService extends InterfaceCode {

    /**
     * 执行功能模块“上报相关登簿信息”动作的方法
     * @param lcgcDto 流程信息全局变量
     * @param mkfwDto 功能模块详细信息
     * @return LcgcDto 流程信息全局变量
     */
    LcgcDto reportSqxx(LcgcDto lcgcDto, MkfwDto mkfwDto);
}
