/*
 * Declares eight methods over BdcDyaq. They cover lists by bdcdyid, Dyaq records from a String
 * map, raw Maps by qlid or proid, maps by cqzh, bdcdyid and gdid, and an int-returning save.
 */
package cn.syvatec.estateplat.currency.core.service;

import cn.syvatec.estateplat.currency.core.model.sbj.guanyun.Dyaq;
import cn.syvatec.estateplat.model.server.core.BdcDyaq;
import java.util.List;
import java.util.Map;

/**
 * 010's service, with the members that BdcDyaqServiceImpl implements.
 */
public interface BdcDyaqService {

    List<BdcDyaq> queryBdcDyaqByBdcdyid(String bdcdyid);

    BdcDyaq getBdcDyaqByProid(String proid);

    List<Dyaq> getSbDyaqList(Map<String, String> paramMap);

    int saveBdcDyaq(BdcDyaq bdcDyaq);

    List<Map<String, Object>> getDyaqxx(String cqzh, String bdcdyid,String gdid);

    Map getDyaqxxByQlid(String qlid);

    Map getDyaqxxByProid(String proid);

    /**
     * Takes a String named proid, as getBdcDyaqByProid does, so only the method name tells the two
     * lookups apart.
     */
    BdcDyaq getBdcDyaqByYproid(String proid);
}
