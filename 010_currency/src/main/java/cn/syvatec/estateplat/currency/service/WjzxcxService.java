package cn.syvatec.estateplat.currency.service;

/**
 * 010's service, with the members that WjzxcxServiceImpl implements.
 */
public interface WjzxcxService {

    void createNode(Integer parentId, Integer xhcs);
}
