/*
 * Unchecked exception built from a wrapped cause or a message; callers declare nothing.
 */
package cn.syvatec.estateplat.olcommon.util.secret.exception;

/**
 * @ClassName AesException
 */
public class AesException extends RuntimeException {
    public AesException(Throwable t) {
        super(t);
    }

    public AesException(String t) {
        super(t);
    }
}
