package cn.syvatec.estateplat.currency.core.mapper.bdcdj;

import cn.syvatec.estateplat.model.server.core.GdFw;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The old houses (gd_fw) and their house rights (gd_fwsyq, related by gd_bdc_ql_rel).
 */
public interface GdFwMapper {

    List<GdFw> queryGdFwList(Map map);

    Map queryGdFwQlxxByQlid(String qlid);

    List<String> getCqqidByGdProid(HashMap map);

    List<String> getFwbmListByCqzhAndQlr(Map map);
}
