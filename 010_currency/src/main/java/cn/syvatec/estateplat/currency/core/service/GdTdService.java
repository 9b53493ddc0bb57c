package cn.syvatec.estateplat.currency.core.service;

import cn.syvatec.estateplat.model.server.core.GdTd;
import java.util.List;
import java.util.Map;

/**
 * 010's service, with the members that GdTdServiceImpl implements.
 */
public interface GdTdService {

    List<GdTd> queryGdTdList(Map map);
}
