/*
 * Unchecked exception with no message or cause, so callers need not declare it.
 */
package cn.syvatec.estateplat.register.common.entity.freeIP;

public class IPFormatException extends RuntimeException {

    public IPFormatException() {
    }
}
