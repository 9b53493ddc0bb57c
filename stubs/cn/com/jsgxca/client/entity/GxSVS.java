package cn.com.jsgxca.client.entity;

/**
 * Stand-in for the Jiangsu CA client SDK's answer of a signature's check (the SDK is not on an open registry): its code
 * (0: the signature is valid) and message.
 */
public class GxSVS {

    private final long respCode;
    private final String respCodeMessage;

    public GxSVS(long respCode, String respCodeMessage) {
        this.respCode = respCode;
        this.respCodeMessage = respCodeMessage;
    }

    public long getRespCode() {
        return respCode;
    }

    public String getRespCodeMessage() {
        return respCodeMessage;
    }
}
