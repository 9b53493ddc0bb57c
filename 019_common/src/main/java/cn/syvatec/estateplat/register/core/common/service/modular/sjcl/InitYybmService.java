/*
 * Module service contract: it inherits a code string from InterfaceCode and adds one method that
 * takes an LcgcDto and an MkfwDto and returns an LcgcDto.
 */
package cn.syvatec.estateplat.register.core.common.service.modular.sjcl;

import cn.syvatec.estateplat.register.core.common.model.lcgc.LcgcDto;
import cn.syvatec.estateplat.register.core.common.model.lcgc.MkfwDto;
import cn.syvatec.estateplat.register.core.common.service.InterfaceCode;

/**
 * 获取预约编码
 */
public interface InitYybmService extends InterfaceCode {

    LcgcDto initDyqr(LcgcDto lcgcDto,MkfwDto mkfwDto);
}
