/*
 * Unchecked exception that only wraps an underlying cause, never a message.
 */
package cn.syvatec.estateplat.olcommon.util.secret.exception;

/**
 * @ClassName RsaException
 */
public class RsaException extends RuntimeException {
    public RsaException(Throwable t) {
        super(t);
    }
}
