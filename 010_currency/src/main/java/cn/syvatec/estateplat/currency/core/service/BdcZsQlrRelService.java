/*
 * Declares three lookups of BdcZsQlrRel links, by a Map given to queryBdcZsQlrRelByQlrInfo, by
 * proid or by zsid, each returning a list.
 */
package cn.syvatec.estateplat.currency.core.service;

import cn.syvatec.estateplat.model.server.core.BdcZsQlrRel;
import java.util.List;
import java.util.Map;

/**
 * 010's service, with the members that BdcZsQlrRelServiceImpl implements.
 */
public interface BdcZsQlrRelService {

    List<BdcZsQlrRel> queryBdcZsQlrRelByQlrInfo(Map map);

    List<BdcZsQlrRel> queryBdcZsQlrRelByProid(String proid);

    List<BdcZsQlrRel> queryBdcZsQlrRelByZsid(String zsid);
}
