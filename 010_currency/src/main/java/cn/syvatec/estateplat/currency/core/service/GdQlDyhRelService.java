package cn.syvatec.estateplat.currency.core.service;

import cn.syvatec.estateplat.model.server.core.GdQlDyhRel;
import java.util.List;
import java.util.Map;

/**
 * 010's service, with the members that GdQlDyhRelServiceImpl implements.
 */
public interface GdQlDyhRelService {

    List<GdQlDyhRel> queryGdQlDyhRelList(Map map);
}
