package cn.syvatec.estateplat.currency.service;

/**
 * 010's service, with the members that WwsqGlServiceImpl implements.
 */
public interface WwsqGlService {

    String wwgl(String xmid, String djid, String bdcdyh, String proid, String bdcqzh, String fwqlid, String fczh, String tdqlid, String tdzh);
}
