package cn.org.bjca.seal.esspdf.client.tools;

import cn.org.bjca.seal.esspdf.client.message.ChannelMessage;

/**
 * Stand-in for the BJCA seal server's PDF signing client (cn.org.bjca, national-standard seals), which no open registry
 * serves; the seal server is not rebuilt: every request is answered with the status 503 (no seal server) and no body,
 * which the callers treat as a failure.
 */
public class GBClientTool {

    private final String ip;
    private final int port;

    public GBClientTool(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }

    public ChannelMessage pdfGBSign(String ruleNum, byte[] pdf) {
        ChannelMessage message = new ChannelMessage();
        message.setStatusCode("503");
        message.setStatusInfo("no BJCA seal server at " + ip + ":" + port);
        return message;
    }
}
