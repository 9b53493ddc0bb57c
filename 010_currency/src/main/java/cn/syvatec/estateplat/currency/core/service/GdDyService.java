/*
 * Declares reads of GdDy records by a Map of terms, by bdcdyid, or by a cqzh or proid together
 * with bdclx. It also declares getSbDyaqList, which returns Dyaq models from a String-to-String
 * map.
 */
package cn.syvatec.estateplat.currency.core.service;

import cn.syvatec.estateplat.currency.core.model.sbj.guanyun.Dyaq;
import cn.syvatec.estateplat.model.server.core.GdDy;
import java.util.List;
import java.util.Map;

/**
 * 010's service, with the members that GdDyServiceImpl implements.
 */
public interface GdDyService {

    List<GdDy> queryGdDyList(Map map);

    List<Dyaq> getSbDyaqList(Map<String, String> paramMap);

    List<GdDy> queryGdDyListByBdcdyid(String bdcdyid);

    GdDy queryGdDyByDydjzmh(String cqzh, String bdclx);

    GdDy queryGdDyByProid(String proid, String bdclx);
}
