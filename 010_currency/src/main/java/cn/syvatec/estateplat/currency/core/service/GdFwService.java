/*
 * Declares reads of GdFw records and of values tied to them, keyed by a Map of terms, a qlid, an
 * fwbm or a raw HashMap.
 */
package cn.syvatec.estateplat.currency.core.service;

import cn.syvatec.estateplat.model.server.core.GdFw;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 010's service, with the members that GdFwServiceImpl implements.
 */
public interface GdFwService {

    List<GdFw> queryGdFwList(Map map);

    Map queryGdFwQlxxByQlid(String qlid);

    List<String> getCqqidByGdProid(HashMap map);

    GdFw queryGdFwByFwbm(String fwbm);

    List<String> getFwbmListByCqzhAndQlr(Map map);
}
