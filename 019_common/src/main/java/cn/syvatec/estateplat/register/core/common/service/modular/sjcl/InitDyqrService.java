package cn.syvatec.estateplat.register.core.common.service.modular.sjcl;

import cn.syvatec.estateplat.register.core.common.model.lcgc.LcgcDto;
import cn.syvatec.estateplat.register.core.common.model.lcgc.MkfwDto;
import cn.syvatec.estateplat.register.core.common.service.InterfaceCode;

/**
 * 国土获取抵押权人接口
 */
public interface InitDyqrService extends InterfaceCode {

    /**
     * 国土获取抵押权人接口
     * @param lcgcDto 流程信息全局变量
     * @param mkfwDto 功能模块详细信息
     * @return  流程信息全局变量
     */
    LcgcDto initDyqr(LcgcDto lcgcDto, MkfwDto mkfwDto);
}
