/*
 * Declares one lookup that returns a Map for a bdcqzh string.
 */
package cn.syvatec.estateplat.bank.service.server;

import java.util.Map;

public interface BdcFdcqDzService {

    Map getBdcFdcqDzByBdcqzh(String bdcqzh);
}
