/*
 * Declares one mapper query that takes a Map and returns rows as HashMaps.
 */
package cn.syvatec.estateplat.bank.mapper.server;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 办件进度查询: statements in mapper/bank/JdCxMapper.xml.
 */
public interface JdCxMapper {

    List<HashMap> queryJd(Map map);
}
