/*
 * Declares one operation that maps a parameter map to a result map.
 */
package cn.syvatec.estateplat.analysis.service;

import java.util.Map;

/**
 * @Description 登记助征情况
 * Project Name:bdcdjfw
 */
public interface BdcdjZzQkQueryService {
    public Map<String, Object> getBdcdjZzQk(Map<String, Object> params);
}
