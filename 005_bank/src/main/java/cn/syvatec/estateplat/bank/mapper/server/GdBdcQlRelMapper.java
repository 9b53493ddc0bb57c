/*
 * Declares one mapper query that takes a Map and returns rows as raw Maps.
 */
package cn.syvatec.estateplat.bank.mapper.server;

import java.util.List;
import java.util.Map;

/**
 * 过渡与不动产权利关系: statements in mapper/bank/GdBdcQlRelMapper.xml.
 */
public interface GdBdcQlRelMapper {

    List<Map> getGdBdcQlRel(Map map);
}
