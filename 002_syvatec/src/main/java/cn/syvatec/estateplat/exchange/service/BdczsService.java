/*
 * Declares one lookup that takes qlr and slbh and returns its result as a String.
 */
package cn.syvatec.estateplat.exchange.service;

public interface BdczsService {

    String queryBdcqzJson(String qlr, String slbh);
}
