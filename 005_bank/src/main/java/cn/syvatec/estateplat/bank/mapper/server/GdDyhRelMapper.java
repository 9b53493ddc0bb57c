/*
 * Declares one mapper query that takes a Map and returns rows as raw Maps.
 */
package cn.syvatec.estateplat.bank.mapper.server;

import java.util.List;
import java.util.Map;

/**
 * 过渡单元号关系: statements in mapper/bank/GdDyhRelMapper.xml.
 */
public interface GdDyhRelMapper {

    List<Map> getGdDyhRel(Map map);
}
