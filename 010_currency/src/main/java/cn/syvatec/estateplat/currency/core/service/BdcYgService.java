/*
 * Declares reads and a save of BdcYg records, plus lookups into other models: Ygdj and Dyygdj from
 * a String-to-String map, and YgxxData from six String lists.
 */
package cn.syvatec.estateplat.currency.core.service;

import cn.syvatec.estateplat.currency.core.model.hlw.cxygxx.YgxxData;
import cn.syvatec.estateplat.currency.core.model.sbj.guanyun.Dyygdj;
import cn.syvatec.estateplat.currency.core.model.sbj.guanyun.Ygdj;
import cn.syvatec.estateplat.model.server.core.BdcYg;
import java.util.List;
import java.util.Map;

/**
 * 010's service, with the members that BdcYgServiceImpl implements.
 */
public interface BdcYgService {

    BdcYg getBdcYgByProid(String proid);

    void saveBdcYg(BdcYg bdcYg);

    List<Ygdj> getSbYgList(Map<String, String> paramMap);

    List<Dyygdj> getSbDygList(Map<String, String> paramMap);

    /**
     * All six parameters are List<String>, so the compiler does not check their order (qlrmcList,
     * qlrzjhList, ygzmhList, zlList, bdcdyhList, ygzmhjcList).
     */
    List<YgxxData> queryYgxxByQlr(List<String> qlrmcList,List<String> qlrzjhList,List<String> ygzmhList,List<String> zlList,List<String> bdcdyhList,List<String> ygzmhjcList);

    Map getBdcxxByYgdjzmh(String ygdjzmh);

    List<BdcYg> getBdcYgByBdcdyid(String bdcdyid,String ygdjzl);
}
