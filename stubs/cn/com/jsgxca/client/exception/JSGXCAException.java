package cn.com.jsgxca.client.exception;

/**
 * Stand-in for the Jiangsu CA client SDK's exception (the SDK is not on an open registry).
 */
public class JSGXCAException extends Exception {

    public JSGXCAException(String message, Throwable cause) {
        super(message, cause);
    }
}
