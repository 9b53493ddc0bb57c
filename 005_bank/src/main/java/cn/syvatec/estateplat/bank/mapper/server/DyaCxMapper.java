/*
 * Declares one mapper query that takes a Map and returns rows as Maps of Object values.
 */
package cn.syvatec.estateplat.bank.mapper.server;

import java.util.List;
import java.util.Map;

/**
 * 抵押查询: statements in mapper/bank/DyaCxMapper.xml.
 */
public interface DyaCxMapper {

    List<Map<String, Object>> DyaxxCx(Map param);
}
