/*
 * Declares one lookup by qlr and slbh that returns a String result.
 */
package cn.syvatec.exchange.service;

public interface BdczsService {

    String queryBdcqzJson(String qlr, String slbh);
}
