package cn.syvatec.estateplat.olcommon.service.bank;

import java.util.Map;

/**
 * Pushes a bank's mortgage application to the registration system: the service its callers use (its methods as
 * they call them).
 */
public interface BankDyTsService {

    Map pushDyxx(String slbh);
}
