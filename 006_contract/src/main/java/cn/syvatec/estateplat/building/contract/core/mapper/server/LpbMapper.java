/*
 * Data-access interface with three list queries. Each takes a string-keyed parameter map and
 * returns rows as maps, and LpbService declares the same three signatures.
 */
package cn.syvatec.estateplat.building.contract.core.mapper.server;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public interface LpbMapper {

    List<Map<String, Object>> listFwHs(Map<String, Object> ps);

    List<Map<String, Object>> listYcFwHs(Map<String, Object> ps);

    List<Map<String, Object>> listLjz(Map<String, Object> ps);
}
