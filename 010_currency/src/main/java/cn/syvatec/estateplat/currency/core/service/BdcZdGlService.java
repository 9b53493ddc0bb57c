/*
 * Declares lookups over code tables. Most methods take a dm and return a String named by their Mc
 * suffix. A few go the other way, such as getQlrsfzjzlDmByMc and getZdbDmByMc. The rest return
 * lists or maps of rows such as BdcZdSqlx, BdcZdQllx, BdcSqlxDjsyRel and BdcExchangeZddz.
 */
package cn.syvatec.estateplat.currency.core.service;

import cn.syvatec.estateplat.ret.common.model.server.core.BdcExchangeZddz;
import cn.syvatec.estateplat.model.server.core.BdcSqlxDjsyRel;
import cn.syvatec.estateplat.model.server.core.BdcZdQllx;
import cn.syvatec.estateplat.model.server.core.BdcZdSqlx;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 010's service, with the members that BdcZdGlServiceImpl implements.
 */
public interface BdcZdGlService {

    String getGyfsMcByDm(String dm);

    String getZjzlMcByDm(String dm);

    String getZjlxmcByZjlxdm(String qlrsfzjzl);

    String getWdidBySqlxdm(String sqlxdm);

    List<BdcZdSqlx> getBdcSqlxList();

    String getSqlxMcByDm(String dm);

    List<Map> getAllLxByWfName(String workFlowName);

    String getQlrxzmcByQlrxzdm(String holderclass);

    List<BdcSqlxDjsyRel> andEqualQueryBdcSqlxDjsyRel(Map<String, String> map);

    String getDjsyBySqlx(String sqlx);

    String getDyfsmcbyDyfs(String dyfs);

    String getBdcZdDjsyMcByDm(String dm);

    /**
     * Takes a raw HashMap, like queryBdcExchangeZdSqlx, while andEqualQueryBdcSqlxDjsyRel takes a
     * Map of String to String.
     */
    List<BdcZdQllx> getBdcZdQllx(HashMap hashMap);

    String getGyfsByDm(String dm);

    String getQlrsfzjzlMcByDm(String qlrsfzjzl);

    String getQlrsfzjzlDmByMc(String qlrsfzjzl);

    String getBdcSqlxdmByWdid(String wdid);

    String getZdzhqlxzMcByDm(String dm);

    /**
     * Unlike the fixed-table lookups here, it takes the table by its name along with the value;
     * getZdbMcByDm is its counterpart in the other direction.
     */
    String getZdbDmByMc(String tableName, String mc);

    String getQllxBySqlx(String sqlx);

    String getFwytMcByDm(String dm);

    String getFwjgMcByDm(String dm);

    String getFwlxMcByDm(String dm);

    String getZdbMcByDm(String tableName, String dm);

    String getCflxMcByCflx(String cflx);

    List<String> getBdcYhMcList();

    Map queryBdcExchangeZdSqlx(HashMap map);

    List<String> getExchangeZdlx();

    BdcExchangeZddz queryBdcdjExchangeZddz(Map map);

    String getSfztMcByDm(String dm);
}
