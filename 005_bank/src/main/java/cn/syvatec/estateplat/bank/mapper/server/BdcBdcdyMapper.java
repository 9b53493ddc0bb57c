/*
 * Declares one mapper query that takes a Map and returns rows as raw Maps.
 */
package cn.syvatec.estateplat.bank.mapper.server;

import java.util.List;
import java.util.Map;

/**
 * 不动产单元: statements in mapper/bank/BdcBdcdyMapper.xml.
 */
public interface BdcBdcdyMapper {

    List<Map> getBdcBdcdy(Map map);
}
