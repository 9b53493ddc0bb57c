package cn.syvatec.estateplat.currency.core.service;

import cn.syvatec.estateplat.model.server.core.GdTdQl;
import java.util.List;
import java.util.Map;

/**
 * 010's service, with the members that GdTdQlServiceImpl implements.
 */
public interface GdTdQlService {

    List<GdTdQl> getGdTdQlList(Map map);
}
