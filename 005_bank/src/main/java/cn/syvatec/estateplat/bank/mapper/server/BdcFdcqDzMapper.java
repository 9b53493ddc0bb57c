/*
 * Declares one mapper query that takes a Map and returns rows as raw Maps.
 */
package cn.syvatec.estateplat.bank.mapper.server;

import java.util.List;
import java.util.Map;

/**
 * 房地产权(多幢): statements in mapper/bank/BdcFdcqDzMapper.xml.
 */
public interface BdcFdcqDzMapper {

    List<Map> getBdcFdcqDz(Map map);
}
