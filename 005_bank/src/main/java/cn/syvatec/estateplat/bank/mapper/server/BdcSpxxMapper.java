/*
 * Declares two mapper queries that each take a Map and return rows as raw Maps.
 */
package cn.syvatec.estateplat.bank.mapper.server;

import java.util.List;
import java.util.Map;

/**
 * 审批信息: statements in mapper/bank/BdcSpxxMapper.xml.
 */
public interface BdcSpxxMapper {

    List<Map> getBdcSpxx(Map map);

    List<Map> getBdcSpxxByBdcdyh(Map map);
}
