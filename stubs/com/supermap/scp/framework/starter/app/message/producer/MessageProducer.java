package com.supermap.scp.framework.starter.app.message.producer;

/**
 * Stand-in for the SuperMap SCP framework's message producer (not on Maven Central): the client of
 * the platform's message service (short messages).
 */
public interface MessageProducer {

    void send(MessageSource message);
}
