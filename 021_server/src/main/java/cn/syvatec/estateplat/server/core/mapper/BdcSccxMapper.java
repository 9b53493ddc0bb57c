/*
 * Repository mapper returning paged rows as Maps from a parameter Map.
 */
package cn.syvatec.estateplat.server.core.mapper;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public interface BdcSccxMapper {
    List<Map> getScrzByPage(Map map);
}
