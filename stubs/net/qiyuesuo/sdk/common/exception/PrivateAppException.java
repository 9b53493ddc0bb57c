package net.qiyuesuo.sdk.common.exception;

/**
 * Stand-in for the exception of a failed request of the older Qiyuesuo private-cloud e-signature SDK
 * (net.qiyuesuo.sdk, not on an open registry), with the members that 003_estateplat's EsignHljzwfwServiceImpl calls.
 */
public class PrivateAppException extends Exception {
    public PrivateAppException(String message) {
        super(message);
    }
}
