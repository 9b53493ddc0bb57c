/*
 * Each method binds by name to the statement of the same id, so renaming a method means renaming
 * its statement too.
 */
package cn.syvatec.estateplat.currency.core.mapper.bdcdj;

import cn.syvatec.estateplat.model.server.core.BdcZdQllx;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcExchangeZddz;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * The registration dictionaries (bdc_zd_*: code dm, name mc) and the exchange's code mapping
 * (bdc_exchange_zddz), statements in mapper/currency/BdcZdGlMapper.xml.
 */
@Repository
public interface BdcZdGlMapper {

    /**
     * A single-value return means the statement must yield at most one row: MyBatis returns null
     * for none and throws for more.
     */
    String getGyfsMcByDm(String dm);

    String getZjzlMcByDm(String dm);

    String getSqlxMcByDm(String dm);

    List<Map> getAllLxByWfName(String workFlowName);

    /**
     * Like getbdcZdQllx, getZdbDmByMc and queryBdcExchangeZdSqlx, this takes a HashMap, so callers
     * must pass that type.
     */
    List<HashMap> getBdcZdDjsyList(HashMap map);

    List<BdcZdQllx> getbdcZdQllx(HashMap map);

    String getGyfsByDm(String dm);

    String getQlrsfzjzlMcByDm(String dm);

    String getQlrsfzjzlDmByMc(String mc);

    String getZdbDmByMc(HashMap map);

    String getZdbMcByDm(Map map);

    List<String> getBdcYhMcList();

    Map queryBdcExchangeZdSqlx(HashMap map);

    List<String> getExchangeZdlx();

    BdcExchangeZddz queryBdcdjExchangeZddz(Map map);

    String getSfztMcByDm(String dm);
}
