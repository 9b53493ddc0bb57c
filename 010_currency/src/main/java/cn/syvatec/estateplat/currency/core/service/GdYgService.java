/*
 * Declares the lookups that GdYgServiceImpl provides. They take a string map, a single ygdjzmh or
 * proid, a raw map, or five filter lists, and they return Ygdj, GdYg or YgxxData objects.
 */
package cn.syvatec.estateplat.currency.core.service;

import cn.syvatec.estateplat.currency.core.model.hlw.cxygxx.YgxxData;
import cn.syvatec.estateplat.currency.core.model.sbj.guanyun.Ygdj;
import cn.syvatec.estateplat.model.server.core.GdYg;
import java.util.List;
import java.util.Map;

/**
 * 010's service, with the members that GdYgServiceImpl implements.
 */
public interface GdYgService {

    List<Ygdj> getSbYgList(Map<String, String> paramMap);

    GdYg queryGdYgByYgdjzmh(String ygdjzmh);

    GdYg queryGdYgByProid(String proid);

    List<GdYg> queryGdYgList(Map map);

    List<GdYg> queryGdYg(Map map);

    List<YgxxData> queryGdYgxxByQlr(List<String> qlrmcList, List<String> qlrzjhList, List<String> ygzmhList, List<String> zlList, List<String> bdcdyhList);
}
