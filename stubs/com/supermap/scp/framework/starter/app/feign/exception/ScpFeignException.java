package com.supermap.scp.framework.starter.app.feign.exception;

/**
 * Stand-in for the SuperMap SCP framework's Feign exception (not on Maven Central): the failure of a
 * call to another SCP service, carrying the body that service answered with.
 */
public class ScpFeignException extends RuntimeException {

    private final String msgBody;

    public ScpFeignException(String message, String msgBody) {
        super(message);
        this.msgBody = msgBody;
    }

    public String getMsgBody() {
        return msgBody;
    }
}
