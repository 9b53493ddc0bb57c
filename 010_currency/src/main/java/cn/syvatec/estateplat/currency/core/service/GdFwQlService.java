package cn.syvatec.estateplat.currency.core.service;

import cn.syvatec.estateplat.model.server.core.GdFwQl;
import java.util.List;
import java.util.Map;

/**
 * 010's service, with the members that GdFwQlServiceImpl implements.
 */
public interface GdFwQlService {

    List<GdFwQl> getGdFwQlList(Map map);

    Map getPpxx(String qlid);
}
