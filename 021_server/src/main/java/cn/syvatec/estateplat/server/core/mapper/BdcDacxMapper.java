/*
 * Spring repository mapper returning paged rows as HashMaps, filtered by a parameter Map.
 */
package cn.syvatec.estateplat.server.core.mapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public interface BdcDacxMapper  {
    List<HashMap> getBdcDaxxByPage(Map map);
}
