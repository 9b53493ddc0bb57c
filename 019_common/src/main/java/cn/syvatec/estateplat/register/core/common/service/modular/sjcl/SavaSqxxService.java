package cn.syvatec.estateplat.register.core.common.service.modular.sjcl;

import cn.syvatec.estateplat.register.core.common.model.lcgc.LcgcDto;
import cn.syvatec.estateplat.register.core.common.model.lcgc.MkfwDto;
import cn.syvatec.estateplat.register.core.common.service.InterfaceCode;

/**
 * 保存抵押权人联系信息接口
 */
public interface SavaSqxxService extends InterfaceCode{
    /**
     * 执行功能模块“保存抵押权人联系信息”动作的方法
     * @param lcgcDto 流程信息全局变量
     * @param mkfwDto 功能模块详细信息
     * @return LcgcDto 流程信息全局变量
     */
    LcgcDto savaSqxx(LcgcDto lcgcDto, MkfwDto mkfwDto);
}
