/*
 * Declares one mapper query that takes a Map and returns rows as raw Maps.
 */
package cn.syvatec.estateplat.bank.mapper.server;

import java.util.List;
import java.util.Map;

/**
 * 过渡房屋所有权: statements in mapper/bank/GdFwsyqMapper.xml.
 */
public interface GdFwsyqMapper {

    List<Map> getGdFwsyq(Map map);
}
