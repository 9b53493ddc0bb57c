/*
 * Declares the reads and writes of BdcQlr records that an implementation must supply. The lookups
 * are keyed by proid, zsid, qlrid or a raw Map of terms. The writes are a bulk insert, a delete by
 * proid and qlrlx, and a single save. Two methods fold a list into one String. Some lookups return
 * other models (YgxxQlr, ZttGyQlr, DjfDjSqr) or untyped Maps instead of BdcQlr.
 */
package cn.syvatec.estateplat.currency.core.service;

import cn.syvatec.estateplat.currency.core.model.hlw.cxygxx.YgxxQlr;
import cn.syvatec.estateplat.model.exchange.national.DjfDjSqr;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.ZttGyQlr;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 010's service, with the members that BdcQlrServiceImpl implements.
 */
public interface BdcQlrService {

    List<BdcQlr> queryBdcQlrList(Map map);

    void insertAllQlrList(List<BdcQlr> bdcQlrList);

    void deleteQlrByProid(String bdcProid,String qlrlx);

    Map<String,String> getDyrAndDyqr(String xmly,String proid);

    List<BdcQlr> queryBdcQlrByProid(String proid);

    List<BdcQlr> queryBdcQlrByZsid(String zsid);

    List<BdcQlr> queryBdcQlrYwrByProid(String proid);

    BdcQlr getBdcQlrByQlrid(String qlrid);

    List<BdcQlr> queryBdcYwrByProid(String proid);

    String combinationYwr(List<BdcQlr> bdcYwrList);

    String combinationQlr(List<BdcQlr> bdcQlrList);

    String getQlrmcByProid(String proid, String qlrlx);

    /**
     * Of the writes declared here, only this one returns a value (an int); the bulk insert and the
     * delete are void.
     */
    int saveBdcQlr(BdcQlr bdcQlr);

    List<YgxxQlr> queryYgxxQlrByProid(String proid);

    List<ZttGyQlr> queryZttGyQlrList(Map map);

    /**
     * Takes a HashMap of String to String rather than the raw Map of queryBdcQlrList and
     * queryZttGyQlrList, so a caller holding only a Map type cannot pass it here.
     */
    List<DjfDjSqr> queryDjfDjSqrList(HashMap<String, String> map);

    List<Map> queryBdcYwrList(String proid);

    List<BdcQlr> queryBdcQlrListByProidAndQlrlx(String proid, String qlrlx);

    /** the projects whose holder (qlr) has the name (qlrmc) and ID number (qlrzjh) given; none when neither is given */
    List<String> getProidsByQlr(Map<String, String> paramMap);
}
