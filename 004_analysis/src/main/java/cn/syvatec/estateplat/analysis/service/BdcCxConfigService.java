/*
 * Lists query configuration rows, each a column-to-value map, selected by the terms in the map.
 */
package cn.syvatec.estateplat.analysis.service;

import java.util.List;
import java.util.Map;

/**
 * Implemented by BdcCxConfigServiceImpl.
 */
public interface BdcCxConfigService {
    List<Map<String, Object>> getBdcCxCnfigList(Map<String, Object> map);
}
