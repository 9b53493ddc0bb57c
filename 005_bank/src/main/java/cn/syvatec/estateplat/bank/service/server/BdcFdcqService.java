/*
 * Declares a single lookup that returns a Map for a given bdcqzh.
 */
package cn.syvatec.estateplat.bank.service.server;

import java.util.Map;

public interface BdcFdcqService {

    Map getBdcFdcqByBdcqzh(String bdcqzh);

}
