package cn.syvatec.estateplat.server.service;

/**
 * 短信业务: the messages of a registration project to its holders and to other systems.
 */
public interface SendMessageService {

    /**
     * Sends the message template (messageTemplet) to the project's holders (qlrlx qlr) with a phone number, by the SMS
     * service under etl.url.
     */
    void sendMessage(String proid);

    /**
     * Pushes the project's change of the electricity account holder (former and new holders, unit, location, number,
     * the electronic certificate) to the electricity system (electric.url).
     */
    void pushInfoToElectric(String proid);
}
