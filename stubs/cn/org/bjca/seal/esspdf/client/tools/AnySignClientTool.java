package cn.org.bjca.seal.esspdf.client.tools;

import cn.org.bjca.seal.esspdf.client.message.ChannelMessage;

/**
 * Stand-in for the BJCA seal server client (cn.org.bjca), which no open registry serves; the seal server is not rebuilt: every request is answered with the status 503 (no seal server), which the callers treat as a failure.
 */
public class AnySignClientTool {

    private final String ip;
    private final int port;

    public AnySignClientTool(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }

    public ChannelMessage anyWriteEncPackage(byte[] encPackage) {
        return unavailable();
    }

    public ChannelMessage anyWriteDataSign(byte[] encPackage) {
        return unavailable();
    }

    public ChannelMessage anyWriteDataVerify(byte[] signedPackage, String contents) {
        return unavailable();
    }

    private ChannelMessage unavailable() {
        ChannelMessage message = new ChannelMessage();
        message.setStatusCode("503");
        message.setStatusInfo("no BJCA seal server at " + ip + ":" + port);
        return message;
    }
}
