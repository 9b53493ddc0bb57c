package com.supermap.scp.framework.starter.app.message.producer;

/**
 * Stand-in for the SuperMap SCP framework's message (not on Maven Central): what a
 * {@link MessageProducer} sends; its callers here only hand it on.
 */
public class MessageSource {
}
