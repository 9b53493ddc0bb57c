package cn.syvatec.estateplat.olcommon.service.bank;

/**
 * The banks' remote service, as BankDyController holds it (it calls none of its members).
 */
public interface BankRemoteService {
}
