/*
 * Declares three lookups that GdQlrServiceImpl provides. Two take a loose parameter map and one
 * takes a project id (proid), and they return GdQlr entities, id strings or YgxxQlr records.
 */
package cn.syvatec.estateplat.currency.core.service;

import cn.syvatec.estateplat.currency.core.model.hlw.cxygxx.YgxxQlr;
import cn.syvatec.estateplat.model.server.core.GdQlr;
import java.util.List;
import java.util.Map;

/**
 * 010's service, with the members that GdQlrServiceImpl implements.
 */
public interface GdQlrService {

    List<GdQlr> queryGdQlrList(Map map);

    List<YgxxQlr> queryYgxxQlrByProid(String proid);

    List<String> queryGdQlidList(Map map);
}
