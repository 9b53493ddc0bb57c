/*
 * Declares one operation, encrypt, mapping a body string to another string.
 */
package cn.syvatec.estateplat.olcommon.service.payment;

/**
 * 兴业银行加密
 */
public interface CibEncryptService {
    String encrypt(String body);
}
