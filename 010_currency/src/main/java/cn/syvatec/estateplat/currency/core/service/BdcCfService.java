/*
 * Declares six methods over BdcCf: lookups by bdcdyid, by proid or by a raw Map, a raw Map by
 * qlid, Cfdj records from a String map, and an int-returning save.
 */
package cn.syvatec.estateplat.currency.core.service;

import cn.syvatec.estateplat.currency.core.model.sbj.guanyun.Cfdj;
import cn.syvatec.estateplat.model.server.core.BdcCf;
import java.util.List;
import java.util.Map;

/**
 * 010's service, with the members that BdcCfServiceImpl implements.
 */
public interface BdcCfService {

    List<BdcCf> queryBdcCfByBdcdyid(String bdcdyid);

    List<Cfdj> getBdccfList(Map<String, String> paramMap);

    Map getCfxxByQlid(String qlid);

    BdcCf getBdcCfByProid(String proid);

    int saveBdcCf(BdcCf bdcCf);

    List<BdcCf> queryBdcCf(Map map);
}
