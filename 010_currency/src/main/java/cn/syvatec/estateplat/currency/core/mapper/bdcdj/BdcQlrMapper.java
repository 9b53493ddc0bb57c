/*
 * Reads right-holder records keyed by project id, certificate id, or criteria maps, and maps them
 * to several model types. It also bulk-inserts a list of BdcQlr.
 */
package cn.syvatec.estateplat.currency.core.mapper.bdcdj;

import cn.syvatec.estateplat.currency.core.model.hlw.cxygxx.YgxxQlr;
import cn.syvatec.estateplat.model.exchange.national.DjfDjSqr;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.ZttGyQlr;
import cn.syvatec.estateplat.model.server.core.BdcQlr;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface BdcQlrMapper{
    List<BdcQlr> queryBdcQlrList(Map map);

    /**
     * Inserts the whole list in one statement and returns no count.
     */
    void insertAllQlrList(List<BdcQlr> bdcQlrList);

    List<BdcQlr> queryBdcQlrByProid(String proid);

    List<BdcQlr> queryBdcYwrByProid(String proid);

    List<YgxxQlr> queryYgxxQlrByProid(String proid);

    List<ZttGyQlr> queryZttGyQlrList(Map map);

    /**
     * Declared with a concrete HashMap of strings, so callers must build that exact type.
     */
    List<DjfDjSqr> queryDjfDjSqrList(HashMap<String, String> paramMap);

    List<Map> queryBdcYwrList(String proid);

    List<BdcQlr> queryBdcQlrByZsid(String zsid);


    List<BdcQlr> queryBdcQlrListByProidAndQlrlx(@Param(value = "proid")String proid, @Param(value = "qlrlx")String qlrlx);

}
