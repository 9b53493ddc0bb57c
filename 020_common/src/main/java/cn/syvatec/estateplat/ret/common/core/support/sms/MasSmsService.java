package cn.syvatec.estateplat.ret.common.core.support.sms;

import cn.syvatec.estateplat.ret.common.core.ex.AppException;

/**
 * Sending returns a message id that getStatus takes later to check delivery.
 */
public interface MasSmsService {
    /**
     * 发送短信
     *
     * @param mobilePhone
     * @param content
     * @return
     * @throws AppException
     */
    public String sendSms(String mobilePhone, String content) throws AppException;

    /**
     * 通过messageId 来获取短信发送状态
     *
     * @param messageId
     * @return
     */
    public Boolean getStatus(String messageId);
}
