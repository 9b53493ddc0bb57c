/*
 * Declares one lookup that returns a String for a given bdcdyh.
 */
package cn.syvatec.estateplat.analysis.service;



/**
 * Implemented by BdcDjsjServiceImpl.
 */
public interface BdcDjsjService {
    String getBdcdyfwlxByBdcdyh(String bdcdyh);
}
