/*
 * Declares one contract: send a text message to a phone number, returning a Boolean outcome.
 */
package cn.syvatec.estateplat.server.core.service;

import cn.syvatec.estateplat.ret.common.core.ex.AppException;

public interface HaSmsService {

    Boolean sendSms(String tel,String content) throws AppException;

}
