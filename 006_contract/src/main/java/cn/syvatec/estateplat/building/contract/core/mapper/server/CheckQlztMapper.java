/*
 * Data-access interface used by CheckQlztServiceImpl. Its five queries each receive a non-empty
 * map holding lowercase bdcdyh and/or fwbm keys, and return rows as maps.
 */
package cn.syvatec.estateplat.building.contract.core.mapper.server;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public interface CheckQlztMapper {

    public List<Map<String, Object>> getBdcDyaqAndGdDy(Map ps);

    public List<Map<String, Object>> getZjgcdy(Map ps);

    public List<Map<String, Object>> getCfList(Map ps);

    public List<Map<String, Object>> getYcfList(Map ps);

    public List<Map<String, Object>> getYdyList(Map ps);
}
