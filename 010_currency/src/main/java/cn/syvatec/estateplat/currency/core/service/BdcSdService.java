package cn.syvatec.estateplat.currency.core.service;

import java.util.List;
import java.util.Map;

/**
 * 010's service, with the members that BdcSdServiceImpl implements.
 */
public interface BdcSdService {

    List<Map> querySdxx(Map map);
}
