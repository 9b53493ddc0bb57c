package cn.syvatec.estateplat.currency.service;

import java.util.Map;

/**
 * 010's service, with the members that GxWwSbjServiceImpl implements.
 */
public interface GxWwSbjService {

    void jsSbjxx(String json);

    void initSbjxx(String json);

    Map changeShzt(String xmid,String shzt,String byslyy);
}
