package cn.com.jsgxca.client.entity;

/**
 * Stand-in for the Jiangsu CA client SDK's answer of the signature server's computations (the SDK is not on an open
 * registry): its code (0: done), message and result in Base64.
 */
public class GxPCS {

    private final long respCode;
    private final String respCodeMessage;
    private final String retBase64String;

    public GxPCS(long respCode, String respCodeMessage, String retBase64String) {
        this.respCode = respCode;
        this.respCodeMessage = respCodeMessage;
        this.retBase64String = retBase64String;
    }

    public long getRespCode() {
        return respCode;
    }

    public String getRespCodeMessage() {
        return respCodeMessage;
    }

    public String getRetBase64String() {
        return retBase64String;
    }
}
