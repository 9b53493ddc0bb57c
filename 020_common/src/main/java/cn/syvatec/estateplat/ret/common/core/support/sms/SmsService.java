/*
 * Sends one text message to a phone number and reports the outcome as a Boolean.
 */
package cn.syvatec.estateplat.ret.common.core.support.sms;

import cn.syvatec.estateplat.ret.common.core.ex.AppException;

public interface SmsService {

    Boolean sendSms(String mobilePhone, String content) throws AppException;

}
