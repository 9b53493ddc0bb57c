/*
 * Declares one mapper query that takes a Map and returns rows as raw Maps.
 */
package cn.syvatec.estateplat.bank.mapper.server;

import java.util.List;
import java.util.Map;

/**
 * 过渡土地使用权: statements in mapper/bank/GdTdsyqMapper.xml.
 */
public interface GdTdsyqMapper {

    List<Map> getGdTdsyq(Map map);
}
