package cn.syvatec.estateplat.olcommon.service.payment;

/**
 * The Industrial Bank's encryption service, as PayMentController holds it (it calls none of its members).
 */
public interface CIBEncryptService {
}
