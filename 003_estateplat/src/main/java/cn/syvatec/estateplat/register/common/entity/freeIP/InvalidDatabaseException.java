/*
 * Unchecked exception without a message or cause, so only its type tells it apart.
 */
package cn.syvatec.estateplat.register.common.entity.freeIP;

public class InvalidDatabaseException extends RuntimeException {

    public InvalidDatabaseException() {
    }
}
