/*
 * Spring component that passes an already assembled MessageSource straight to the injected
 * MessageProducer. It adds no formatting, retry or error handling of its own, so failures surface
 * from the producer.
 */
package cn.syvatec.estateplat.supervise.core.utils.sms;

import com.supermap.scp.framework.starter.app.message.producer.MessageProducer;
import com.supermap.scp.framework.starter.app.message.producer.MessageSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @description: 发送短信 这里只放最简单的短信发送
 */
@Component
public class ShortMessageUtil {
    @Autowired
    private MessageProducer messageProducer;

    /**
     * 发送消息
     * @param msg 组装好的消息
     */
    public void send(MessageSource msg) {
        messageProducer.send(msg);
    }
}
