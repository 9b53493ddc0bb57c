/*
 * Declares one lookup that returns a Map for a bdcdyid string.
 */
package cn.syvatec.estateplat.bank.service.server;

import java.util.Map;

public interface BdcBdcdyService {

    Map getBdcBdcdyByBdcdyid(String bdcdyid);
}
