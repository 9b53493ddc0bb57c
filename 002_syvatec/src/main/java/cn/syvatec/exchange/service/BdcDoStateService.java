/*
 * Declares one lookup keyed by slbh that returns its result as a String.
 */
package cn.syvatec.exchange.service;

public interface BdcDoStateService {

    String queryBdcDoStateJson(String slbh);
}
