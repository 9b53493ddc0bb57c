/*
 * Unchecked exception built from a message or a wrapped cause; no throws clause needed.
 */
package cn.syvatec.estateplat.olcommon.util.secret.exception;

/**
 * @ClassName SecretException
 */
public class SecretException extends RuntimeException {
    public SecretException(String s) {
        super(s);
    }

    public SecretException(Throwable t) {
        super(t);
    }
}
