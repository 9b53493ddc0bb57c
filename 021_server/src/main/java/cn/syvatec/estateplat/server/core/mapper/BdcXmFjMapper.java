/*
 * Declares one query that takes a parameter map and returns each row as a HashMap.
 */
package cn.syvatec.estateplat.server.core.mapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface BdcXmFjMapper {
    List<HashMap> getFjcxListByPage(Map map);
}
