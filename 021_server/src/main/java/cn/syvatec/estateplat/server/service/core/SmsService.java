package cn.syvatec.estateplat.server.service.core;

/**
 * Takes only the message id; the content is resolved elsewhere.
 */
public interface SmsService {
	/**
	 * 调用web插入消息
	 * @param smsId
	 */
	public void sendMessage(String smsId);

}
