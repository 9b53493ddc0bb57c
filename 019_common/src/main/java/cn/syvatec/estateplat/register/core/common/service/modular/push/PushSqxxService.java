package cn.syvatec.estateplat.register.core.common.service.modular.push;

import cn.syvatec.estateplat.register.core.common.model.lcgc.LcgcDto;
import cn.syvatec.estateplat.register.core.common.model.lcgc.MkfwDto;
import cn.syvatec.estateplat.register.core.common.service.InterfaceCode;

/**
 * 供CA系统调用的推送申请信息接口
 */
public interface PushSqxxService extends InterfaceCode {

    /**
     * 执行功能模块“推送相关申请信息”动作的方法
     * @param lcgcDto 流程信息全局变量
     * @param mkfwDto 功能模块详细信息
     * @return LcgcDto 流程信息全局变量
     */

    LcgcDto pushSqxx(LcgcDto lcgcDto, MkfwDto mkfwDto);
}
