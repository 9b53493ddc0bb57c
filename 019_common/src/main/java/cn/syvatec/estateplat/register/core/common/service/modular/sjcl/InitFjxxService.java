package cn.syvatec.estateplat.register.core.common.service.modular.sjcl;

import cn.syvatec.estateplat.register.core.common.model.lcgc.LcgcDto;
import cn.syvatec.estateplat.register.core.common.model.lcgc.MkfwDto;
import cn.syvatec.estateplat.register.core.common.service.InterfaceCode;

/**
 * 功能接口
 * 获取不动产附件信息
 */
public interface InitFjxxService extends InterfaceCode {

    /**
     * 过程初始化附件信息
     * @param lcgcDto 流程信息全局变量
     * @param mkfwDto 功能模块详细信息
     * @return LcgcDto 流程信息全局变量
     */
    LcgcDto initFjxx(LcgcDto lcgcDto, MkfwDto mkfwDto);
}
