/*
 * Declares one mapper query that returns rows as raw Maps.
 */
package cn.syvatec.estateplat.bank.mapper.server;

import java.util.List;
import java.util.Map;

/**
 * 房地产权: statements in mapper/bank/BdcFdcqMapper.xml.
 */
public interface BdcFdcqMapper {

    List<Map> getBdcFdcq(Map map);
}
