/*
 * Declares one mapper query that takes a Map and returns string-valued rows.
 */
package cn.syvatec.estateplat.bank.mapper.server;

import java.util.List;
import java.util.Map;

/**
 * 查封查询: statements in mapper/bank/CfCxMapper.xml.
 */
public interface CfCxMapper {

    List<Map<String, String>> CfxxCx(Map param);
}
