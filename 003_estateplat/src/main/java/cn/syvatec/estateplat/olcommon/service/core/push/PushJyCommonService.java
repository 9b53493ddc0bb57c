/*
 * Contract for pushing a second-hand housing transaction acceptance record built from a parameter
 * map, returning the remote result entity.
 */
package cn.syvatec.estateplat.olcommon.service.core.push;

import cn.syvatec.estateplat.olcommon.entity.push.jy.southis.jyacceptinfo.ResponseResultEntity;
import cn.syvatec.estateplat.register.core.common.service.InterfaceCode;

import java.util.Map;

public interface PushJyCommonService extends InterfaceCode {
    ResponseResultEntity PushClfJyAcceptInfo(Map params);
}
